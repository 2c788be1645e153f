/*
 * Static factories that build small views in code: bordered text tags, full-size image views
 * (plain or the touch-enabled TouchImageView) and a padded wrapper layout. The tag and image views
 * carry LinearLayout.LayoutParams, so they are meant for LinearLayout parents.
 */
package com.brinolix.nhams.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brinolix.nhams.view.other.TouchImageView;

/**
 * 简单的视图创建工具类
 *
 */
public class SimpleViewUtil {
	
	/**
	 * 创建标签标签字样
	 * @param mContext
	 * @param label
	 * @param color
	 * @return
	 */
	public static TextView createLabelTextView(Context mContext,String label,String color){
		// 生成标签
		LayoutParams tagParms = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 间隔
		tagParms.setMargins(2, 2, 2, 2);
		
		
		// TextView的主题
		GradientDrawable drawable = new GradientDrawable();
		// These sizes are raw pixels, not dp: 3px corners, a 2px stroke, 2px margins and 3/1px
		// padding. Only the 13 text size is in sp.
		drawable.setCornerRadius(3f);
		drawable.setColor(mContext.getResources().getColor(
				android.R.color.white));
		// One color string sets both the border and the text. Color.parseColor throws
		// IllegalArgumentException for a malformed value.
		drawable.setStroke(2,
				Color.parseColor(color));

		// 新建TextView
		TextView tagTV = new TextView(mContext);
		tagTV.setText(label);
		tagTV.setTextSize(13f);
		tagTV.setTextColor(Color.parseColor(color));
		tagTV.setLayoutParams(tagParms);
		tagTV.setPadding(3, 1, 3, 1);
		tagTV.setGravity(Gravity.CENTER);
		tagTV.setBackground(drawable);
		
		return tagTV;
	}
	
	/**
	 * 创建一个指定缩放类型的ImageView
	 * @param mContext
	 * @param scaleXY
	 * @return
	 */
	public static ImageView createImageView(Context mContext,ScaleType scaleXY){
		// 填充父容器
		LayoutParams viewParms = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(viewParms);
		// Both dimensions are MATCH_PARENT, so the view fills its parent and the scale type
		// decides how the bitmap fits.
		imageView.setScaleType(scaleXY);
		return imageView;
	}
	
	/**
	 * 创建一个图片触摸视图
	 * @param mContext
	 * @param scaleXY
	 * @return
	 */
	public static TouchImageView createTouchImageView(Context mContext,ScaleType scaleXY){
		// 填充父容器
		LayoutParams viewParms = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TouchImageView imageView = new TouchImageView(mContext);
		imageView.setLayoutParams(viewParms);
		imageView.setScaleType(scaleXY);
		return imageView;
	}
	
	/**
	 * 创建一个水平布局并添加view
	 * @param mContext
	 * @param view
	 * @return
	 */
	public static View createLinearLayout(Context mContext,View view){
		LinearLayout linerLayout = new LinearLayout(mContext);
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		linerLayout.setPadding(5, 0, 5, 0);
		// The weight of 1 applies to the child inside this horizontal LinearLayout, so the child
		// takes the leftover width. The returned layout has no layout params of its own, so its
		// parent decides its size.
		linerLayout.addView(view, layoutParams);
		return linerLayout;
	}
	
}
