/*
 * Loads, saves and looks up inquiries for the logged-in employee. The list fetch adds the employee
 * id saved at login to the caller's params, posts them, and caches the returned list locally.
 * getInquiryById reads only that cache. saveInquiry returns the server's code and message in a
 * two-element array.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.common.CommonService;
import com.brinolix.nhams.db.CommonDAO;
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.util.PreferenceUtil;

import java.util.HashMap;
import java.util.List;

public class InquiryService extends CommonService {

	private Context mContext;

	private CommonDAO<Inquiry> dao;

	public InquiryService(Context mContext) {
		this.mContext = mContext;
		dao = new CommonDAO<Inquiry>(mContext, Inquiry.class);
	}

	public List<Inquiry> getMyInquiryList(HashMap<String, String> params) {
		List<Inquiry> result = null;
		// This writes into the caller's map, so the empid entry stays there after the call
		// returns.
		params.put("empid", PreferenceUtil.getUserInfo(CommonConfig.Constants.EMPID));
		try {
			String retStr = post("http://api.example/minquiry!getInquiryList.do", params);
			InquiryResult inquiryResult = new Gson().fromJson(retStr, InquiryResult.class);
			int ret = inquiryResult.ret;
			if (ret > 0) {
				result = inquiryResult.list;
				// A request without lastDate is treated as a fresh load and clears the cache
				// first. With lastDate present, the returned page is appended to the cache.
				if (!params.containsKey("lastDate")) {
					dao.deleteAll();
				}
				dao.addAll(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Object[] saveInquiry(HashMap<String, String> params) {
		// result[0] holds the server's ret and result[1] its msg. On any exception they become -1
		// and the service_error string.
		Object[] result = new Object[2];
		try {
			String retStr = post("http://api.example/minquiry!saveInquiry.do", params);
			AddInquiryResult inquiryResult = new Gson().fromJson(retStr, AddInquiryResult.class);
			result[0] = inquiryResult.ret;
			result[1] = inquiryResult.msg;
		} catch (Exception e) {
			result[0] = -1;
			result[1] = mContext.getResources().getString(R.string.service_error);
		}
		return result;
	}

	public Inquiry getInquiryById(String inquiryid) {
		Inquiry inquiry = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("inquiryid", inquiryid);
		try {
			inquiry = dao.queryListByid(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inquiry;
	}

	private class InquiryResult {
		Integer ret;
		List<Inquiry> list;
	}

	private class AddInquiryResult {
		int ret;
		String msg;
	}
}
