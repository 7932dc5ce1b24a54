package com.renmerix.mobile.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view, which the user can zoom and pan. The image matrix is the
 * base matrix (the fit) followed by the user's zoom and pan, and getScale() is that zoom: 1 shows
 * the whole bitmap.
 */
public class ImageViewTouch extends ImageView {

	/** The bitmap on show. */
	public static class DisplayedBitmap {
		private Bitmap mBitmap;

		public Bitmap getBitmap() {
			return mBitmap;
		}

		public void recycle() {
			if (mBitmap != null) {
				mBitmap.recycle();
				mBitmap = null;
			}
		}
	}

	public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();
	/** Screen pixels per bitmap pixel when the whole bitmap fits the view. */
	public float mBaseZoom = 1f;
	public float mMinZoom = 1f;
	public float mMaxZoom = 4f;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Shows the bitmap (null shows nothing) fitted into the view; resetSupp also drops the user's zoom and pan. */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed.mBitmap = bitmap;
		if (bitmap == null) {
			setImageDrawable(null);
		} else {
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			// One drawable unit per bitmap pixel, so the image matrix maps bitmap pixels.
			drawable.setTargetDensity(bitmap.getDensity());
			setImageDrawable(drawable);
		}
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setupBase();
	}

	public void clear() {
		setImageBitmapResetBase(null, true);
	}

	private void setupBase() {
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		float w = getWidth();
		float h = getHeight();
		mBaseMatrix.reset();
		if (bitmap != null && w > 0 && h > 0) {
			mBaseZoom = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
			mBaseMatrix.setScale(mBaseZoom, mBaseZoom);
			mBaseMatrix.postTranslate((w - bitmap.getWidth() * mBaseZoom) / 2, (h - bitmap.getHeight() * mBaseZoom) / 2);
			// Zoom in until a bitmap pixel covers two screen pixels, and at least 4 times.
			mMaxZoom = Math.max(4f, 2f / mBaseZoom);
		}
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			setupBase();
		}
	}

	/** Maps bitmap pixels to view coordinates. */
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/** Zooms about the middle of the view. */
	public void zoomTo(float scale) {
		zoomToNoCenter(scale, getWidth() / 2f, getHeight() / 2f);
		center(true, true);
	}

	/** Zooms about (x, y) and brings that point to the middle of the view. */
	public void zoomToPoint(float scale, float x, float y) {
		zoomToNoCenter(scale, x, y);
		panBy(getWidth() / 2f - x, getHeight() / 2f - y);
		center(true, true);
	}

	/** Zooms about (centerX, centerY), leaving the image where that puts it. */
	public void zoomToNoCenter(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	/** Sets the zoom at once; zoomToNoCenterWithAni shows the way to it. */
	public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
		zoomToNoCenter(scale, centerX, centerY);
	}

	/**
	 * Plays the view scaling from one factor to the other about (centerX, centerY), over the image
	 * as it stands; the zoom itself is not changed.
	 */
	public void zoomToNoCenterWithAni(float from, float to, float centerX, float centerY) {
		ScaleAnimation animation = new ScaleAnimation(from, to, from, to, Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, centerY);
		animation.setDuration(300);
		startAnimation(animation);
	}

	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Moves the image so that along each asked axis it fills the view, with no gap at either
	 * edge, or sits in the middle when it is smaller than the view.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		panBy(horizontal ? shift(rect.left, rect.right, getWidth()) : 0,
				vertical ? shift(rect.top, rect.bottom, getHeight()) : 0);
	}

	private static float shift(float from, float to, int size) {
		if (to - from < size) {
			return (size - (to - from)) / 2 - from;
		}
		if (from > 0) {
			return -from;
		}
		if (to < size) {
			return size - to;
		}
		return 0;
	}
}
