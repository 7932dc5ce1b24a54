package com.renmerix.mobile.ocr;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger pinch detection by the platform detector; onScale is also given the point midway
 * between the fingers.
 */
public class ScaleGestureDetector {

	public static class SimpleOnScaleGestureListener {
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		/** Returning false keeps the factor growing from the last event that was taken. */
		public boolean onScale(ScaleGestureDetector detector, float middleX, float middleY) {
			return false;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	private final android.view.ScaleGestureDetector mDetector;

	public ScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
		mDetector = new android.view.ScaleGestureDetector(context, new android.view.ScaleGestureDetector.OnScaleGestureListener() {
			public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
				return listener.onScaleBegin(ScaleGestureDetector.this);
			}

			public boolean onScale(android.view.ScaleGestureDetector d) {
				return listener.onScale(ScaleGestureDetector.this, d.getFocusX(), d.getFocusY());
			}

			public void onScaleEnd(android.view.ScaleGestureDetector d) {
				listener.onScaleEnd(ScaleGestureDetector.this);
			}
		});
		// Pinch only: a double tap zooms by its own rule in the caller.
		mDetector.setQuickScaleEnabled(false);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return mDetector.onTouchEvent(ev);
	}

	public float getScaleFactor() {
		return mDetector.getScaleFactor();
	}

	public boolean isInProgress() {
		return mDetector.isInProgress();
	}
}
