/*
 * Wraps an ORMLite Dao for one entity class, taken from the shared DBHelper. Write failures become
 * unchecked IllegalStateException, while the two query methods still declare SQLException. add and
 * addAll insert or replace by primary key, and deleteAll empties the table. The queries return
 * either the first match or every row in a chosen column order.
 */
package com.brinolix.nhams.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 通用数据访问类，所有DAO共用一个DBHelper
 * 
 */
public class CommonDAO<T> {

	private Dao<T, ?> dao;

	public CommonDAO(Context context, Class<T> clazz) {
		DBHelper helper = OpenHelperManager.getHelper(context, DBHelper.class);
		try {
			dao = helper.getDao(clazz);
		} catch (SQLException e) {
			// Turns a failed Dao lookup into an unchecked exception, so callers cannot get a
			// CommonDAO without a Dao.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 保存，同编号的记录被替换
	 */
	public void add(T entity) {
		try {
			dao.createOrUpdate(entity);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addAll(final List<T> list) {
		try {
			// Runs the whole loop as one ORMLite batch task. Any failure inside it, checked or
			// not, surfaces as IllegalStateException.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (T entity : list) {
						dao.createOrUpdate(entity);
					}
					return null;
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void deleteAll() {
		try {
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 按字段值查询第一条记录，没有时返回null
	 */
	public T queryListByid(Map<String, Object> fieldValues) throws SQLException {
		List<T> list = dao.queryForFieldValuesArgs(fieldValues);
		// With several matches, the first row returned wins; no ordering is requested, so which
		// row that is depends on the database.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<T> queryAll(String column, boolean ascending) throws SQLException {
		return dao.queryBuilder().orderBy(column, ascending).query();
	}
}
