/*
 * Logs a user in against the remote API and fetches app update info. userLogin sends the
 * credentials together with the device's IP and the fixed device tag "Android". On success it
 * copies the returned user's fields into preferences through PreferenceUtil, where later requests
 * read them: InquiryService reads EMPID, and SettingService reads UID and EMPID. Login results
 * come back as a [code, message] array. getAppInfo returns null unless the server reports success.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.common.CommonService;
import com.brinolix.nhams.db.model.AppInfo;
import com.brinolix.nhams.db.model.User;
import com.brinolix.nhams.util.NetworkUtil;
import com.brinolix.nhams.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginService extends CommonService {

	private Context mContext;

	public LoginService(Context mContext) {
		this.mContext = mContext;
	}

	public Object[] userLogin(String username, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		params.put("ip", NetworkUtil.getLocalIpAddress());
		params.put("device", "Android");
		// result[0] is always set. result[1] is set only on failure or exception, so it stays null
		// after a successful login.
		Object[] result = new Object[2];
		try {
			String retStr = post("http://api.example/mapkinfo!userLogin.do", params);
			LoginResult loginResult = new Gson().fromJson(retStr, LoginResult.class);
			int ret = loginResult.ret;
			result[0] = ret;
			if (ret > 0) {
				// A successful login overwrites every stored field, so logging in as another
				// account replaces the previous ids.
				User user = loginResult.user;
				// 设置操作员信息
				PreferenceUtil.setUserInfo(CommonConfig.Constants.USERNAME, user.getUsername());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.PASSWORD, user.getPassword());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.UID, user.getUid());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.EMPID, user.getEmpid());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.EMPNAME, user.getEmpname());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.STOREID, user.getStoreid());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.COMID, user.getComid());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.MOBILE, user.getContactmobile());
				PreferenceUtil.setUserInfo(CommonConfig.Constants.USERHEAD, user.getHeadportrait());
			} else {
				result[1] = loginResult.msg;
			}
		} catch (Exception e) {
			// Network errors, malformed JSON and an empty reply all end here as -1 with the
			// service_error text.
			result[0] = -1;
			result[1] = mContext.getString(R.string.service_error);
		}
		return result;
	}

	public AppInfo getAppInfo() {
		AppInfo appInfo = null;
		try {
			String retStr = post("http://api.example/mapkinfo!getAppInfo.do", null);
			UpdateResult updateResult = new Gson().fromJson(retStr, UpdateResult.class);
			// A non-positive ret leaves appInfo null, the same result as an exception.
			if (updateResult.ret > 0) {
				appInfo = updateResult.info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	private class UpdateResult {
		Integer ret;
		AppInfo info;
	}

	private class LoginResult {
		Integer ret;
		String msg;
		// 登录用户信息
		User user;
	}
}
