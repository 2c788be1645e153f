/*
 * Shared Universal Image Loader display settings, built once when the class loads, with memory and
 * disk caching turned on in all three.
 */
package com.brinolix.nhams.util;

import com.brinolix.nhams.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Small pictures get a corner radius of 10 and heads a radius of 100, while big pictures are not
 * rounded. Heads show an image only on failure and have no loading placeholder.
 */
public class ImageOptions {
	
	/**
	 * 小图片配置
	 */
	public static DisplayImageOptions smallPicOption = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_loading_small)
			.showImageOnFail(R.drawable.img_error_small).cacheInMemory(true)
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10))
			.build();
	
	
	/**
	 * 大图片配置
	 */
	public static DisplayImageOptions bigPicOption = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_loading_big)
			.showImageOnFail(R.drawable.img_error_big).cacheInMemory(true)
			.cacheOnDisk(true).build();
	
	
	/**
	 * 头像图片配置
	 */
	public static DisplayImageOptions headPicOption = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.img_default_head).cacheInMemory(true)
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(100))
			.build();
}
