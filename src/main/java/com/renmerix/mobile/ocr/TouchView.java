package com.renmerix.mobile.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The selection box drawn over the photo, given by its four corners in view coordinates. A box
 * with no area (the corners are all set to -10 to hide it) is not drawn. While enabled, the user
 * may drag a corner, and the two corners beside it follow so that it stays a rectangle.
 */
public class TouchView extends View {

	/** While true, touches pass through to the views below. */
	public boolean isDisabled = true;

	private float mLeftTopPosX = -10, mLeftTopPosY = -10;
	private float mRightTopPosX = -10, mRightTopPosY = -10;
	private float mLeftBottomPosX = -10, mLeftBottomPosY = -10;
	private float mRightBottomPosX = -10, mRightBottomPosY = -10;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final float mGrabRadius;
	/** The dragged corner: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom; -1 none. */
	private int mCorner = -1;

	public TouchView(Context context) {
		this(context, null);
	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mGrabRadius = 24 * density;
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2 * density);
	}

	public void setmLeftTopPosX(float x) {
		mLeftTopPosX = x;
	}

	public void setmLeftTopPosY(float y) {
		mLeftTopPosY = y;
	}

	public void setmRightTopPosX(float x) {
		mRightTopPosX = x;
	}

	public void setmRightTopPosY(float y) {
		mRightTopPosY = y;
	}

	public void setmLeftBottomPosX(float x) {
		mLeftBottomPosX = x;
	}

	public void setmLeftBottomPosY(float y) {
		mLeftBottomPosY = y;
	}

	public void setmRightBottomPosX(float x) {
		mRightBottomPosX = x;
	}

	public void setmRightBottomPosY(float y) {
		mRightBottomPosY = y;
	}

	public float getmLeftTopPosX() {
		return mLeftTopPosX;
	}

	public float getmLeftTopPosY() {
		return mLeftTopPosY;
	}

	public float getmRightBottomPosX() {
		return mRightBottomPosX;
	}

	public float getmRightBottomPosY() {
		return mRightBottomPosY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mRightBottomPosX <= mLeftTopPosX || mRightBottomPosY <= mLeftTopPosY) {
			return;
		}
		mPath.reset();
		mPath.moveTo(mLeftTopPosX, mLeftTopPosY);
		mPath.lineTo(mRightTopPosX, mRightTopPosY);
		mPath.lineTo(mRightBottomPosX, mRightBottomPosY);
		mPath.lineTo(mLeftBottomPosX, mLeftBottomPosY);
		mPath.close();
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isDisabled) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[][] corners = { { mLeftTopPosX, mLeftTopPosY }, { mRightTopPosX, mRightTopPosY },
					{ mLeftBottomPosX, mLeftBottomPosY }, { mRightBottomPosX, mRightBottomPosY } };
			mCorner = -1;
			for (int i = 0; i < corners.length; i++) {
				if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mGrabRadius) {
					mCorner = i;
				}
			}
			return mCorner >= 0;
		case MotionEvent.ACTION_MOVE:
			if (mCorner < 0) {
				return false;
			}
			// A left corner moves the left side, a top corner the top side, and so on.
			if (mCorner % 2 == 0) {
				mLeftTopPosX = mLeftBottomPosX = x;
			} else {
				mRightTopPosX = mRightBottomPosX = x;
			}
			if (mCorner < 2) {
				mLeftTopPosY = mRightTopPosY = y;
			} else {
				mLeftBottomPosY = mRightBottomPosY = y;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean dragged = mCorner >= 0;
			mCorner = -1;
			return dragged;
		}
		return mCorner >= 0;
	}
}
