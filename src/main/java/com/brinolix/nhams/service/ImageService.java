/*
 * Posts the given parameters to a fixed picture endpoint and parses the JSON reply into a numeric
 * ret and a list of strings. The list is returned only when ret is positive; otherwise the result
 * is null.
 */
package com.brinolix.nhams.service;

import android.content.Context;

import com.google.gson.Gson;
import com.brinolix.nhams.common.CommonService;

import java.util.HashMap;
import java.util.List;

public class ImageService extends CommonService {

	private Context mContext;

	public ImageService(Context mContext) {
		this.mContext = mContext;
	}

	public List<String> getImages(HashMap<String, String> params) {
		List<String> result = null;
		try {
			String retStr = post("http://api.example/mapkinfo!getPics.do", params);
			ImageResult imageResult = new Gson().fromJson(retStr, ImageResult.class);
			// A ret of 0 or less gives null. A missing ret or an unparsable reply throws inside
			// the try, is caught, and also gives null.
			if (imageResult.ret > 0) {
				result = imageResult.list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private class ImageResult {
		Integer ret;
		List<String> list;
	}
}
