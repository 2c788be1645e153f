/*
 * Creates and opens the app's SQLite database through ORMLite, with one table for each of six
 * model classes. On first open, onCreate builds all six tables. When DATABASE_VERSION is higher
 * than the version stored on the device, onUpgrade drops every table and builds them again, so
 * every stored row is lost. Any error in either step is logged and not thrown again.
 */
package com.brinolix.nhams.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.brinolix.nhams.db.model.Apartment;
import com.brinolix.nhams.db.model.Estate;
import com.brinolix.nhams.db.model.House;
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.db.model.Notice;
import com.brinolix.nhams.db.model.User;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * 执行创建数据表操作
 * 
 * Version为版本号，新增了实体类或者变更字段了则需要变更致数据表更新生效
 * 
 * SQLiteOpenHelpe是一个抽象类，你必须继承它并且实现两个方法： onCreate(SQLiteDatabase, ConnectionSource)
 * 创建数据库的时候被调用。 onUpgrade(SQLiteDatabase, ConnectionSource, int, int)
 * 当你升级你的应用需要更新数据库中的表的时候被调用。
 * 
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
	// 第一个参数是Context,第二个参数是数据库名
	private static final String DATABASE_NAME = "hzlysoft.db";
	// 每次对象或者字段有变更需要修改此处
	private static final int DATABASE_VERSION = 1;
	private static String DATABASE_PATH = Environment
			.getExternalStorageDirectory() + "hzlysoft.db";

	/**
	 * The third argument, null, is the cursor factory. DATABASE_NAME and DATABASE_VERSION decide
	 * which database file is opened and whether onCreate or onUpgrade runs; raising the version
	 * from 1 to 2 would cause onUpgrade(…, 1, 2) on the next open.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 创建数据表方法
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		// The tables are built from the helper's inherited connectionSource field, not from the
		// source parameter. If one createTable fails, the tables made before it remain, the later
		// ones are skipped, and the caller sees no exception.
		try {
			Log.e(DBHelper.class.getName(), "开始创建数据库");
			// 创建用户表
			TableUtils.createTable(connectionSource, User.class);
			TableUtils.createTable(connectionSource, Estate.class);
			TableUtils.createTable(connectionSource, Apartment.class);
			TableUtils.createTable(connectionSource, House.class);
			TableUtils.createTable(connectionSource, Inquiry.class);
			TableUtils.createTable(connectionSource, Notice.class);

			Log.e(DBHelper.class.getName(), "创建数据库成功");
		} catch (Exception e) {
			Log.e(DBHelper.class.getName(), "创建数据库失败", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onUpgrade(android
	 * .database.sqlite.SQLiteDatabase,
	 * com.j256.ormlite.support.ConnectionSource, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source,
			int oldVersion, int newVersion) {
		// Passing false means a table that is not there makes dropTable throw, which jumps to the
		// catch block. That skips the tables still to be dropped and the onCreate call that would
		// rebuild them. Old and new version numbers are ignored, so every upgrade discards all
		// data.
		try {
			TableUtils.dropTable(connectionSource, User.class, false);
			TableUtils.dropTable(connectionSource, Estate.class, false);
			TableUtils.dropTable(connectionSource, Apartment.class, false);
			TableUtils.dropTable(connectionSource, House.class, false);
			TableUtils.dropTable(connectionSource, Inquiry.class, false);
			TableUtils.dropTable(connectionSource, Notice.class, false);
			// Rebuilds the six tables only after all of them have been dropped, so each table is
			// re-created from its model's current fields.
			onCreate(db, connectionSource);
			Log.e(DBHelper.class.getName(), "更新数据库成功");
		} catch (Exception e) {
			Log.e(DBHelper.class.getName(), "更新数据库失败", e);
		}

	}

	/**
	 * 关闭数据连接的方法
	 */
	@Override
	public void close() {
		// Only closes through the superclass; nothing else is released here.
		super.close();
	}
}
