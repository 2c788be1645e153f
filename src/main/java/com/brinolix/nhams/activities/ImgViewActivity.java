/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching Intent, starting at
 * a given index. The activity reads the list and start position, hands the list to an inner
 * PagerAdapter that builds one touch-enabled ImageView per page, and keeps a "current/total" title
 * updated as pages change. The activity is also the click listener for every page view, so a tap
 * on any image finishes it.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Serves as both the click listener handed to each page view and the page-change listener that
 * drives the title text.
 */
public class ImgViewActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private Context mContext;

	private TextView title;
	private ViewPager imgsPager;
	private ArrayList<String> imgsList;
	private int position;
	private ImageViewAdapter viewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_view);
		mContext = this;
		// Expects a String ArrayList under "imgs"; the adapter guards against null in getCount,
		// but the title lines call size() on it directly.
		imgsList = getIntent().getStringArrayListExtra("imgs");
		position = getIntent().getIntExtra("position", 0);

		title = (TextView) findViewById(R.id.images_view_title);
		imgsPager = (ViewPager) findViewById(R.id.images_view_pager);

		// Arithmetic runs left to right before string concatenation, so position 2 with five
		// images shows "3/5".
		title.setText(position + 1 + "/" + imgsList.size());

		viewAdapter = new ImageViewAdapter(mContext, imgsList);
		imgsPager.setAdapter(viewAdapter);
		// Set after the adapter is attached so the pager can jump straight to the requested page.
		imgsPager.setCurrentItem(position);

		imgsPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// tapping any image closes the viewer
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Shows the same one-based "n/total" text as onCreate, using the newly selected page
		// index.
		title.setText(position + 1 + "/" + imgsList.size());
	}

	private class ImageViewAdapter extends PagerAdapter {

		private Context mContext;
		private ArrayList<String> imgs;

		public ImageViewAdapter(Context context, ArrayList<String> imgs) {
			this.mContext = context;
			this.imgs = imgs;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of an exception.
			return imgs != null ? imgs.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object here is the ImageView returned by instantiateItem, so removing it undoes
			// exactly what that method added.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = SimpleViewUtil.createTouchImageView(mContext,
					ImageView.ScaleType.MATRIX);
			// Loads asynchronously through the shared ImageLoader singleton using the big-picture
			// display options.
			ImageLoader.getInstance().displayImage(imgs.get(position),
					imageView, ImageOptions.bigPicOption);
			container.addView(imageView, 0);
			imageView.setOnClickListener(ImgViewActivity.this);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key and the page view are the same object, so identity of the view decides
			// ownership.
			return view.equals(object);
		}
	}
}
