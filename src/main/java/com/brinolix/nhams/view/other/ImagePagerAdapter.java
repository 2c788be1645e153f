/*
 * Gives a ViewPager one image view per URL and loads each image with the big-picture options of
 * Universal Image Loader. Tapping a page starts ImgViewActivity with the whole URL list and the
 * tapped index. instantiateItem adds each view to the container and returns the view itself as the
 * page key. destroyItem removes that view again, and isViewFromObject matches pages by identity.
 */
package com.brinolix.nhams.view.other;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinolix.nhams.activities.ImgViewActivity;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 详情页相册，点击图片打开大图浏览
 *
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<String> imgs;

	public ImagePagerAdapter(Context context, ArrayList<String> imgs) {
		this.mContext = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		// A null URL list gives zero pages.
		return imgs != null ? imgs.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = SimpleViewUtil.createImageView(mContext, ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(imgs.get(position), imageView, ImageOptions.bigPicOption);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImgViewActivity.class);
				// Sends the full list, not just the tapped URL, so the viewer can page through
				// every image.
				intent.putStringArrayListExtra("imgs", imgs);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so this cast always holds.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
