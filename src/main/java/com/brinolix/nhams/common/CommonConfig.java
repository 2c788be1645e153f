/*
 * Holds the app's fixed settings as constants in nested interfaces: colour lists, key names,
 * server endpoints, preference keys, file-type tags and local storage paths. Every endpoint in
 * ServiceURL is built by joining CLIENTSITE with a path, so the base address sets where all
 * requests go. The LocalStorage paths call Environment when that interface is first initialised,
 * so they are worked out at run time rather than fixed when compiled. HamsApplication reads
 * APP_USER_PATH at start-up to make sure the user folder exists.
 */
package com.brinolix.nhams.common;

import android.os.Environment;

/**
 * 公共配置接口
 * 
 */
 public interface CommonConfig {
	// 工程配置参数
	public interface Constants {
		// 判断标记
		public static final int CANREF = 1;
		// 配置应用颜色
		public final static String[] eColors = { "#1FBDC4", "#5C9DED",
				"#FFAB00" };
		/**
		 * Like eColors, this holds three strings in "#RRGGBB" form, the form
		 * android.graphics.Color.parseColor reads; a new entry must keep that form.
		 */
		public final static String[] hColors = { "#37BD9C", "#22AC38",
				"#50C1E9" };

		/**
		 * These key names are plain strings, so code that stores a value and code that reads it
		 * must use the same constant. Renaming one string makes values saved under the old name
		 * unreachable.
		 */
		public final static String COMID = "comid";
		public final static String EMPID = "empid";
		public final static String USERNAME = "username";
		public final static String EMPNAME = "empname";
		public final static String STOREID = "storeid";
		public final static String USERHEAD = "userhead";
		public final static String PASSWORD = "password";
		public final static String MOBILE = "mobile";
		public final static String UID = "uid";

		/**
		 * A fixed identifier kept exactly as written; because it is a compile-time constant, code
		 * that uses it holds its own copy until that code is recompiled.
		 */
		public final static String STATUS_DEAL = "8a216724511837790151188104c20033";

	}

	// 服务器地址
	public interface ServiceURL {
		// 服务器根地址
		public static final String SERVERSITE = "http://crm.server.example";
		/**
		 * Each ServiceURL endpoint below is CLIENTSITE plus a path, for example LOGIN is
		 * CLIENTSITE followed by "/mapkinfo!userLogin.do". Changing this base moves every request,
		 * but only after the code that uses these inlined constants is recompiled.
		 */
		public static final String CLIENTSITE = "http://client.server.example";

		// 登陆
		public static final String LOGIN = CLIENTSITE
				+ "/mapkinfo!userLogin.do";
		// 公告列表
		public static final String NOTICELIST = CLIENTSITE
				+ "/mnotice!getNoticeList.do";
		// 公告详情
		public static final String NOTICEINFO = CLIENTSITE
				+ "/mnotice!getNoticeInfo.do";
		// 获取应用信息
		public static final String APPINFO = CLIENTSITE
				+ "/mapkinfo!getAppInfo.do";
		// 根据编号获取楼盘信息
		public static final String ESTATEINFO = CLIENTSITE
				+ "/mestate!getEstateInfoById.do";
		// 获取推荐房源
		public static final String HOUSETOP = CLIENTSITE
				+ "/mhouse!getHouseTopList.do";
		// 楼盘列表
		public static final String AGENCYLIST = CLIENTSITE
				+ "/mestate!getEstateList.do";
		// 中介列表
		public static final String INTERMEDIARYLIST = CLIENTSITE
				+ "/mhouse!getHouseList.do";
		// 楼盘户型
		public static final String APARTLIST = CLIENTSITE
				+ "/mestate!getEstateApartment.do";
		// 楼盘详情页相册
		public static final String GETIMAGES = CLIENTSITE
				+ "/mapkinfo!getPics.do";
		// 楼盘交通地址
		public static final String DIRECTION = CLIENTSITE
				+ "/mapkinfo!getDirection.do";
		// 保存询盘
		public static final String SAVEINQUIRY = CLIENTSITE
				+ "/minquiry!saveInquiry.do";
		// 我的询盘
		public static final String MYINQUIRYLIST = CLIENTSITE
				+ "/minquiry!getInquiryList.do";
		// 获取行政区
		public static final String ALLAREA = CLIENTSITE
				+ "/mapkinfo!getAllArea.do";
		// 修改密码
		public static final String MODIFYPASSWORD = CLIENTSITE
				+ "/mapkinfo!modifyPassword.do";
		// 修改手机号码
		public static final String MODIFYMOBILE = CLIENTSITE
				+ "/mapkinfo!modifyMobile.do";

	}

	// 首选项存储
	public interface SystemSettings {
		/**
		 * Key for the remember-password preference; it must match between the code that writes the
		 * setting and the code that reads it.
		 */
		public static final String REMEMBERPWD = "rememberpwd";
	}

	// 文件分类
	public interface FileType {
		/**
		 * File-type tags are upper-case strings, and String.equals is case-sensitive, so "pic"
		 * would not match PIC.
		 */
		public static final String PIC = "PIC";
		public static final String SOUNDS = "SOUNDS";
		public static final String VIDEO = "VIDEO";

	}

	// 本地存储参数
	public interface LocalStorage {
		// SD卡应用根路径
		public static final String APP_ROOT_PATH = Environment
				.getExternalStorageDirectory() + "/nhams";
		// 数据目录下的应用根路径
		public static final String APP_ROOT_PATH_WITHSD = Environment
				.getDataDirectory() + "/nhams";
		// SD卡应用存放系统信息的路径
		public static final String APP_SYS_PATH = APP_ROOT_PATH + "/system";
		// SD卡应用存放用户信息的路径
		public static final String APP_USER_PATH = APP_ROOT_PATH + "/user";
		// SD卡应用存放下载文件的路径
		public static final String APP_DOWNLOAD_PATH = APP_ROOT_PATH
				+ "/downlaod";

		// 系统任务时间
		public static final int SYSTASKTIME = 50000;

	}

}
