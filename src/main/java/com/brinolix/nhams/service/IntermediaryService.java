/*
 * Fetches house listings from the remote API and caches them in a local table through CommonDAO.
 * Both the top list and the paged list store what they receive. Only a paged fetch with isMore
 * false clears the table first, and only a paged fetch records pagenum. getHouseListLocal and
 * getHouseByid read the cache without using the network. Failures are printed and yield null.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.common.CommonService;
import com.brinolix.nhams.db.CommonDAO;
import com.brinolix.nhams.db.model.House;

import java.util.HashMap;
import java.util.List;

public class IntermediaryService extends CommonService {

	private Context mContext;
	private CommonDAO<House> dao;
	/**
	 * Set by the last successful getHouseList and 0 before that.
	 */
	private int pagenum;

	public IntermediaryService(Context mContext) {
		this.mContext = mContext;
		dao = new CommonDAO<House>(mContext, House.class);
	}

	public int getPagenum() {
		return pagenum;
	}

	public List<House> getHouseTopList() {
		List<House> result = null;
		try {
			String retStr = post("http://api.example/mhouse!getHouseTopList.do", new HashMap<String, String>());
			HouseResult houseResult = new Gson().fromJson(retStr, HouseResult.class);
			int ret = houseResult.ret;
			if (ret > 0) {
				result = houseResult.list;
				// The table is not cleared first, so top houses are added to whatever is already
				// cached.
				dao.addAll(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<House> getHouseList(HashMap<String, String> params, boolean isMore) {
		List<House> result = null;
		try {
			String retStr = post("http://api.example/mhouse!getHouseList.do", params);
			HouseResult houseResult = new Gson().fromJson(retStr, HouseResult.class);
			int ret = houseResult.ret;
			if (ret > 0) {
				result = houseResult.list;
				if (!isMore) {
					dao.deleteAll();
				}
				pagenum = houseResult.pagenum;
				dao.addAll(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<House> getHouseListLocal() {
		List<House> list = null;
		try {
			// Returns cached rows ordered by the regdate column.
			list = dao.queryAll("regdate", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public House getHouseByid(String houseid) {
		House house = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("houseid", houseid);
		try {
			house = dao.queryListByid(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return house;
	}

	private class HouseResult {
		Integer ret;
		Integer pagenum;
		List<House> list;
	}
}
