/*
 * Sets up the app once per process when Android creates the Application, before any activity runs.
 * It keeps the application context and itself in static fields for global access, makes sure the
 * user storage folder exists, and starts the log collector, the image loader and the search data.
 */
package com.brinolix.nhams.common;

import android.app.Application;
import android.content.Context;

import com.brinolix.nhams.util.FileUtil;
import com.brinolix.nhams.util.SearchData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qihoo.linker.logcollector.LogCollector;

/**
 * 应用主配置入口类
 * 
 * 
 */
public class HamsApplication extends Application {
	// 获取全局的application
	private static HamsApplication hamsAppInstance;

	// 获取全局的context上下文
	public static Context mContext;

	// 获取实例，单例的存放model
	public static HamsApplication getInstance() {
		return hamsAppInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this.getApplicationContext();
		// 初始化实例
		synchronized (HamsApplication.class) {
			// getInstance returns null until this line has run, so any code that runs before
			// onCreate must not rely on it.
			hamsAppInstance = this;
		}
		// 查看sd卡路径是否存在，不存在创建
		FileUtil.foundFolder(CommonConfig.LocalStorage.APP_USER_PATH);

		// 初始化360建立日志收集SDK
		LogCollector.setDebugMode(true);
		LogCollector.init(this.getApplicationContext(), null, null);

		// 配置图片加载框架
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);
		// ImageLoader must be given a configuration before it can load images, so this has to run
		// before any screen asks it to display one.
		ImageLoader.getInstance().init(config);

		// This runs last, after the folders and libraries above are ready.
		SearchData.initData();

	}
}
