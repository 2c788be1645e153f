/*
 * Stand-in for the SectorProgressView library's ColorfulRingProgressView, which no registry
 * serves. Written from this app's caller (util.UpdateManager): a view from a layout that draws
 * the given share of a ring.
 */
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float percent;

	public ColorfulRingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(16);
	}

	public void setPercent(float percent) {
		this.percent = percent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#0098FF"));
		canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);
	}
}
