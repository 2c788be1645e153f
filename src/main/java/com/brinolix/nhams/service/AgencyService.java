/*
 * Fetches estate data from the remote API through the inherited post and parses each JSON reply
 * with Gson. Estate lists and single estates fetched this way are also stored in a local table
 * through CommonDAO, while apartment lists are only returned. getEstateByid reads the local table
 * and never the network. Every method prints any exception and returns null instead of throwing.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.common.CommonService;
import com.brinolix.nhams.db.CommonDAO;
import com.brinolix.nhams.db.model.Apartment;
import com.brinolix.nhams.db.model.Estate;

import java.util.HashMap;
import java.util.List;

/**
 * 中介业务层
 * 
 */
public class AgencyService extends CommonService {

	/**
	 * Page number from the last successful getEstateList. It stays 0 until such a call.
	 */
	private Integer pagenum = 0;

	private Context mContext;

	private CommonDAO<Estate> dao;

	public AgencyService(Context mContext) {
		this.mContext = mContext;
		this.dao = new CommonDAO<Estate>(mContext, Estate.class);
	}

	public Integer getPagenum() {
		return pagenum;
	}

	public List<Estate> getEstateList(HashMap<String, String> params, boolean isMore) {
		List<Estate> result = null;
		try {
			String retStr = post("http://api.example/mestate!getEstateList.do", params);
			EstateResult estateResult = new Gson().fromJson(retStr, EstateResult.class);
			int ret = estateResult.ret;
			// Only a positive ret counts as success. Otherwise result stays null, and both the
			// table and pagenum are left untouched.
			if (ret > 0) {
				result = estateResult.list;
				// With isMore false, the cache is cleared before addAll, so a first page replaces
				// it. With isMore true, the page is appended to what is already stored.
				if (!isMore) {
					dao.deleteAll();
				}
				pagenum = estateResult.pagenum;
				dao.addAll(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Estate getEstateByid(String enid) {
		Estate estate = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("enid", enid);
		try {
			// Finds an estate only if a list fetch or getEstateByidForNet stored it earlier.
			estate = dao.queryListByid(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return estate;
	}

	public Estate getEstateByidForNet(String enid) {
		Estate estate = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("enid", enid);
		try {
			String retStr = post("http://api.example/mestate!getEstateInfoById.do", params);
			EstateInfoResult result = new Gson().fromJson(retStr, EstateInfoResult.class);
			if (result.ret > 0) {
				estate = result.estate;
				dao.add(estate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return estate;
	}

	public List<Apartment> getApartList(HashMap<String, String> params) {
		List<Apartment> result = null;
		try {
			String retStr = post("http://api.example/mestate!getEstateApartment.do", params);
			ApartResult apartResult = new Gson().fromJson(retStr, ApartResult.class);
			int ret = apartResult.ret;
			if (ret > 0) {
				result = apartResult.list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private class EstateInfoResult {
		Integer ret;
		Estate estate;
	}

	private class EstateResult {
		Integer ret;
		Integer pagenum;
		List<Estate> list;
	}

	private class ApartResult {
		Integer ret;
		List<Apartment> list;
	}
}
