/*
 * Keeps a row of indicator images in step with a ViewPager. When a page is selected, the image at
 * that index gets the selected background and every other image gets the unselected one.
 */
package com.brinolix.nhams.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brinolix.nhams.R;

public class ImageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView[] circleImages;

	public ImageChangeListener(ImageView[] circleImages) {
		this.circleImages = circleImages;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The position must be below circleImages.length, so the array needs one image per page.
		circleImages[position].setBackgroundResource(R.drawable.img_circle_selected);

		for (int i = 0; i < circleImages.length; i++) {
			if (position != i) {
				circleImages[i].setBackgroundResource(R.drawable.img_circle_unselected);
			}
		}
	}
}
