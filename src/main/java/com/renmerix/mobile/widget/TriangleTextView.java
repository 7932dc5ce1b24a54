/*
 * A TextView drawn over a filled right triangle covering its upper-right half, with text aligned
 * top-right. The triangle colour is captured from a colour background at construction, after which
 * the background is replaced with transparent.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TriangleTextView extends TextView {
	Paint mPaint = null;
	Path mPath = null;
	int bgColor;

	public TriangleTextView(Context context) {
		super(context);
		initPainter();
	}

	public TriangleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPainter();
	}

	public TriangleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPainter();
	}

	protected void initPainter() {
		if (mPaint == null) {
			mPaint = new Paint();
			Drawable drawable = this.getBackground();
			// Without a colour background, the paint keeps its default black.
			if (drawable instanceof ColorDrawable) {
				bgColor = ((ColorDrawable) drawable).getColor();
				mPaint.setColor(bgColor);
			}
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setGravity(Gravity.RIGHT | Gravity.TOP);
		}
	}

	/**
	 * Built once on the first draw from the measured size and reused afterwards, with corners at
	 * top-left, top-right and bottom-right.
	 */
	protected void initPath() {
		if (mPath == null) {
			mPath = new Path();
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			mPath.moveTo(0, 0);
			mPath.lineTo(w, 0);
			mPath.lineTo(w, h);
			mPath.lineTo(0, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		initPath();
		// Drawn before super.onDraw so the text lands on top of the triangle.
		canvas.drawPath(mPath, mPaint);
		super.onDraw(canvas);
	}

}
