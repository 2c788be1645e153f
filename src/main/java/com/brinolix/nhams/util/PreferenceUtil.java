/*
 * Static accessors over one private SharedPreferences file, opened through the application
 * instance when the class first loads. Getters read with fixed defaults. Setters write through one
 * shared editor and commit synchronously on every call.
 */
package com.brinolix.nhams.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinolix.nhams.common.HamsApplication;

public class PreferenceUtil {
	private static final String GLOBAL_PREFERENCES = "system_setting";
	private static SharedPreferences globalPreferences;
	private static SharedPreferences.Editor mEditor;
	private static final String VERSIONNAME = "versionname"	;
	private static final String ISLOGIN = "islogin";
	private static final String VERSIONCODE = "versioncode";

	/**
	 * 通过application获得SharedPreferences实例
	 */
	static {
		// Runs on first use of the class, so HamsApplication.getInstance() must already return the
		// application by then.
		globalPreferences = HamsApplication.getInstance()
				.getSharedPreferences(GLOBAL_PREFERENCES,
						Context.MODE_PRIVATE);
		mEditor = globalPreferences.edit();
	}

	/**
	 * 获取版本名称
	 * @return
	 */
	public static String getVersionname(){
		return globalPreferences.getString(VERSIONNAME, "1.0.0");
	}
	
	/**
	 * 设置版本名称
	 * @param versionname
	 */
	public static void setVersionname(String versionname){
		mEditor.putString(VERSIONNAME, versionname).commit();
	}
	
	/**
	 * 获取版本号
	 * @return
	 */
	public static String getVersioncode(){
		// Stored as a string, and returns "1" when it was never set.
		return globalPreferences.getString(VERSIONCODE,"1");
	}
	
	/**
	 * 设置版本号
	 * @param versioncode
	 */
	public static void setVersioncode(String versioncode){
		mEditor.putString(VERSIONCODE,versioncode).commit();
	}
	
	/**
	 * 设置登录状态
	 * @param islogin
	 */
	public static void setIslogin(boolean islogin){
		mEditor.putBoolean(ISLOGIN, islogin).commit();
	}
	
	/**
	 * 获取登录状态
	 * @return
	 */
	public static boolean getIslogin(){
		// Returns false until setIslogin(true) has been committed.
		return globalPreferences.getBoolean(ISLOGIN,false);
	}

	/**
	 * 保存用户信息
	 */
	public static void setUserInfo(String key, String value) {
		// Any key shares the file with the version and login keys, so passing "islogin" or
		// "versionname" here overwrites those values.
		mEditor.putString(key, value).commit();
	}

	/**
	 * 获取用户信息
	 * @param key
	 * @return
	 */
	public static String getUserInfo(String key) {
		// A missing key comes back as an empty string.
		return globalPreferences.getString(key, "");
	}

	/**
	 * 设置系统设置开关状态
	 * @param key
	 * @param flag
	 */
	public static void setSystemSettingBtn(String key, Boolean flag) {
		mEditor.putBoolean(key, flag).commit();
	}

	/****************** 系统设置 ********************/
	public static Boolean getSystemSettingBtn(String key) {
		return globalPreferences.getBoolean(key, false);
	}

}
