/*
 * Fetches notices from the remote API with the caller's params and returns them only when ret is
 * positive, otherwise null. Unlike the other services here, it never writes to its CommonDAO, so
 * notices are not cached.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.common.CommonService;
import com.brinolix.nhams.db.CommonDAO;
import com.brinolix.nhams.db.model.Notice;

import java.util.HashMap;
import java.util.List;

public class NoticeService extends CommonService {

	private Context mContext;
	private CommonDAO<Notice> dao;

	public NoticeService(Context mContext) {
		this.mContext = mContext;
		this.dao = new CommonDAO<Notice>(mContext, Notice.class);
	}

	public List<Notice> getNoticeList(HashMap<String, String> params) {
		List<Notice> result = null;
		try {
			String retStr = post("http://api.example/mnotice!getNoticeList.do", params);
			NoticeResult noticeResult = new Gson().fromJson(retStr, NoticeResult.class);
			int ret = noticeResult.ret;
			if (ret > 0) {
				result = noticeResult.list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private class NoticeResult {
		Integer ret;
		List<Notice> list;
	}
}
