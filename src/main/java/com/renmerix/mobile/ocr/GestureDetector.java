/*
 * Feeds each touch event to the platform gesture detector, which passes tap, confirmed-tap,
 * double-tap and scroll callbacks unchanged to the caller's listener; on a finger lift the
 * listener's onUp is also called. Every event of the view must go through onTouchEvent, because
 * the platform detector follows a gesture from its down event.
 */
package com.renmerix.mobile.ocr;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tap, double-tap and scroll detection by the platform detector, with one more callback: onUp,
 * told of every finger lift.
 */
public class GestureDetector {

	public static class SimpleOnGestureListener {
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		public boolean onUp(MotionEvent e) {
			return false;
		}
	}

	private final android.view.GestureDetector mDetector;
	private final SimpleOnGestureListener mListener;

	public GestureDetector(Context context, SimpleOnGestureListener listener) {
		mListener = listener;
		mDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// True so that onTouchEvent reports the down as handled; a view that returns false
				// on the down gets no further events of that gesture, and no tap or scroll could
				// follow.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return mListener.onSingleTapUp(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return mListener.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return mListener.onDoubleTap(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return mListener.onScroll(e1, e2, distanceX, distanceY);
			}
		});
	}

	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = mDetector.onTouchEvent(ev);
		// Runs after the platform detector has seen the lift, on every lift whether or not a tap
		// or scroll took it; its result is ORed in.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			handled |= mListener.onUp(ev);
		}
		return handled;
	}
}
