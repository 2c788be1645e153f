/*
 * Builds the static option lists behind the listing filters. initData fills the price, unit price,
 * room, sort, direction and floor lists directly, and two AsyncTasks fetch districts with their
 * streets, plus extra directions, from the server. Each left list pairs by index with a right list
 * of sub-options. The downloaded data is appended on the main thread in onPostExecute, so those
 * lists stay empty or partial until the requests finish.
 */
package com.brinolix.nhams.util;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.brinolix.nhams.common.CommonService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 筛选数据
 *
 */
public class SearchData {
	/**
	 * 行政区域
	 */
	public static ArrayList<String> dsList;

	/**
	 * 街道
	 */
	public static ArrayList<ArrayList<String>> piceList;
	
	/**
	 * 价格
	 */
	public static ArrayList<String> priceLeftList;
	/**
	 * Its only entry is priceLeftList itself, so its single sub-list is the same object as the
	 * left list.
	 */
	public static ArrayList<ArrayList<String>> priceRightList;
	
	/**
	 * 单价
	 */
	public static ArrayList<String> unitPriceLeftList;
	public static ArrayList<ArrayList<String>> unitPriceRightList;

	/**
	 * 居室
	 */
	public static ArrayList<String> houseList;
	
	/**
	 * 更多
	 */
	public static ArrayList<String> moreLeftList;
	/**
	 * Index i matches index i of moreLeftList: sort, then direction, then floor.
	 */
	public static ArrayList<ArrayList<String>> moreRightList;
	
	/**
	 * 排序
	 */
	public static ArrayList<String> sortList;
	
	/**
	 * 朝向
	 */
	public static ArrayList<String> directionList;

	/**
	 * 楼层
	 */
	public static ArrayList<String> floorList;
	
	
	public static ArrayList<String> agencySortList;
	
	/**
	 * 初始化数据
	 */
	public static void initData(){
		// Both lists are created fresh on each call, and the area task then appends to them.
		dsList = new ArrayList<String>();
		piceList = new ArrayList<ArrayList<String>>();
		new GetAllArea().execute();
		
		priceLeftList = new ArrayList<String>(){{
			add("不限");
			add("0");
			add("20");
			add("40");
			add("60");
			add("80");
			add("100");
			add("120");
			add("150");
			add("200");
			add("250");
			add("300");
			add("350");
		}};
		
		priceRightList = new ArrayList<ArrayList<String>>(){{
			add(priceLeftList);
		}};
		
		unitPriceLeftList = new ArrayList<String>(){{
			add("不限");
			add("0");
			add("2000");
			add("4000");
			add("6000");
			add("8000");
			add("10000");
			add("12000");
			add("14000");
			add("16000");
			add("18000");
			add("20000");
			add("25000");
			add("30000");
		}};
		
		unitPriceRightList = new ArrayList<ArrayList<String>>(){{
			add(unitPriceLeftList);
		}};
		
		houseList = new ArrayList<String>(){{
			add("不限");
			add("1室");
			add("2室");
			add("3室");
			add("4室");
			add("5室");
			add("5室以上");
		}};
		
		moreLeftList = new ArrayList<String>(){{
			add("排序");
			add("朝向");
			add("楼层");
		}};
		
		sortList = new ArrayList<String>(){{
			add("默认排序");
			add("总价由低到高");
			add("总价由高到低");
			add("面积由小到大");
			add("面积由大到小");
		}};
		
		directionList = new ArrayList<String>(){{
			add("不限");
		}};
		// Server directions are appended after the "不限" entry. moreRightList holds this same list
		// object, so they appear there too.
		new GetDirection().execute();
		
		floorList = new ArrayList<String>(){{
			add("低层");
			add("中层");
			add("高层");
		}};
		
		moreRightList = new ArrayList<ArrayList<String>>(){{
			add(sortList);
			add(directionList);
			add(floorList);
		}};
		
		agencySortList = new ArrayList<String>() {
			{
				add("默认排序");
				add("单价由低到高");
				add("单价由高到低");
			}
		};
	}
	
	/**
	 * 数据转换处理
	 * @param map
	 */
	private static void dataConversion(LinkedHashMap<String, List<String>> map){
		// The LinkedHashMap keeps the server's key order, so dsList and piceList stay parallel.
		// For example, {"A":["x","y"]} adds "A" to dsList and ["不限","x","y"] to piceList at the
		// same index.
		Set<String> set = map.keySet();
		for (String key : set) {
			dsList.add(key);
			
			ArrayList<String> list = new ArrayList<String>();
			list.add("不限");
			list.addAll(map.get(key));
			piceList.add(list);
		}
	}
	
	
	private static class GetAllArea extends AsyncTask<Void, Void, LinkedHashMap<String, List<String>>>{
		@Override
		protected LinkedHashMap<String, List<String>> doInBackground(
				Void... params) {
			// Any failure, including an unreadable reply, is caught and returns null, which
			// onPostExecute ignores, so the lists stay empty.
			LinkedHashMap<String, List<String>> result = null;
			try {
				String url = "http://hams.example/mapkinfo!getAllArea.do";
				CommonService requestService = new CommonService();
				String retStr = requestService.post(url, null);
				AreaResult areaResult = new Gson().fromJson(retStr, AreaResult.class);
				result = areaResult.area;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(
				LinkedHashMap<String, List<String>> result) {
			// Runs on the main thread after doInBackground. An empty map is skipped as well.
			if(result != null && result.size() > 0){
				dataConversion(result);
			}
			super.onPostExecute(result);
		}
	}
	
	private static class GetDirection extends AsyncTask<Void, Void, List<String>>{
		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> result = null;
			try {
				String url = "http://hams.example/mapkinfo!getDirection.do";
				CommonService requestService = new CommonService();
				String retStr = requestService.post(url, null);
				DirectionResult directionResult = new Gson().fromJson(retStr, DirectionResult.class);
				result = directionResult.direction;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(List<String> result) {
			if(result != null && result.size() > 0){
				directionList.addAll(result);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 封装朝向返回结果
	 *
	 */
	private class DirectionResult{
		/**
		 * Gson fills this by matching the field name to the JSON key.
		 */
		List<String> direction;
	}
	
	/**
	 * 封装地区返回结果
	 *
	 */
	private class AreaResult{
		LinkedHashMap<String, List<String>> area;
	}
}
