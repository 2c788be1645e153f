/*
 * An image view that scales its image matrix with a two-finger pinch. Single-finger touches go to
 * normal ImageView handling, so click listeners still fire.
 */
package com.brinolix.nhams.view.other;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的ImageView，单击仍交给点击监听
 *
 */
public class TouchImageView extends ImageView {

	/**
	 * Scale steps accumulate here across gestures. Each onScale call multiplies in the new factor
	 * around the pinch focus point and reapplies the matrix.
	 */
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Touches during a pinch, or with more than one pointer, are consumed here. This keeps a
		// pinch from also counting as a click.
		if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
