/*
 * Sends account changes for the logged-in user to the remote API. Password changes are keyed by
 * the UID stored at login, and mobile changes by the stored EMPID. Each method returns the
 * server's ret, or -1 if the request or parsing throws.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.common.CommonService;
import com.brinolix.nhams.util.PreferenceUtil;

import java.util.HashMap;

public class SettingService extends CommonService {

	private Context mContext;

	public SettingService(Context mContext) {
		this.mContext = mContext;
	}

	public Integer modifyPassword(String newpwd) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", PreferenceUtil.getUserInfo(CommonConfig.Constants.UID));
		params.put("newpwd", newpwd);
		// The initial 0 is always replaced, either by the server's ret or by -1 on an exception.
		Integer ret = 0;
		try {
			String retStr = post("http://api.example/mapkinfo!modifyPassword.do", params);
			SettingResult result = new Gson().fromJson(retStr, SettingResult.class);
			ret = result.ret;
		} catch (Exception e) {
			ret = -1;
		}
		return ret;
	}
	
	public Integer modifyMobile(String mobile) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("empid", PreferenceUtil.getUserInfo(CommonConfig.Constants.EMPID));
		params.put("mobile", mobile);
		// Same flow as modifyPassword, but keyed by empid instead of uid.
		Integer ret = 0;
		try {
			String retStr = post("http://api.example/mapkinfo!modifyMobile.do", params);
			SettingResult result = new Gson().fromJson(retStr, SettingResult.class);
			ret = result.ret;
		} catch (Exception e) {
			ret = -1;
		}
		return ret;
	}

	private class SettingResult {
		Integer ret;
	}
}
