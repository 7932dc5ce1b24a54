/*
 * Builds a horizontal command bar from its inflated children: buttons marked left go before a
 * stretching spacer, and all others go after it. A nested CommandBar becomes an overflow bar, and
 * when one exists a "more" button is appended. The first click on that button shows the overflow
 * bar in a separate panel window above this bar, and later clicks toggle the panel's visibility.
 * Touches on the overflow bar, and touches outside it, hide the panel again; the needExecMore flag
 * keeps an outside touch on the more button from reopening the panel at once. Detaching the bar
 * removes the panel window.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renmerix.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CommandBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
	private CommandBar moreBar = null;
	private MoreBarWindow morePop;
	private View moreButton = null;
	private Rect moreRect = null;
	/**
	 * Cleared when an outside touch lands on the more button, so the click that follows is
	 * swallowed instead of reopening the panel that touch just closed.
	 */
	private boolean needExecMore = true;
	private int childViewMargin = 0;
	/**
	 * Last view added after the spacer; its right margin depends on whether a more button or a
	 * placeholder follows it.
	 */
	private View lastRight = null;
	private boolean isAlign = false;

	public CommandBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.commandBarStyle);
	}

	public CommandBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommandBar, defStyle, 0);
		// The first CommandBar attribute, in pixels, becomes the gap before each child and after
		// the last right-side child when no more button follows.
		childViewMargin = (int) ta.getDimension(0, 0);
		ta.recycle();
		if(isInEditMode()){ return; }
		init(context, attrs, defStyle);
	}

	protected void init(final Context context, final AttributeSet attrs, final int defStyle) {

	}
	
	/**
	 * Called by the parent bar on its overflow bar. It adds an invisible copy of the more button
	 * so the overflow bar's buttons end where the parent's do, and it drops the right margin given
	 * to the last button, since the placeholder now sits after it.
	 */
	private void rightAlign() {
		if (moreBar == null) {
			if (lastRight != null) {
				((LinearLayout.LayoutParams) lastRight.getLayoutParams()).rightMargin = 0;
			}
			moreButton = LayoutInflater.from(getContext()).inflate(R.layout.command_btn_more, null);
			moreButton.setVisibility(View.INVISIBLE);
			this.addView(moreButton);
		}
	}

	public void hideMoreBar() {
		if (morePop != null && morePop.isShowing()) {
			morePop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// An outside touch on the more button already dismissed the panel, so this click is
		// consumed and the flag is rearmed.
		if (!needExecMore) {
			needExecMore = true;
			return;
		}
		if (morePop != null) {
			if(morePop.isShowing()){ morePop.dismiss(); return; }
			morePop.showAbove();
			return;
		}
		// The panel is created lazily on the first click, when this bar is attached, because the
		// panel takes its window token from this bar.
		morePop = new MoreBarWindow(this, moreBar);
		moreBar.setOnTouchListener(this);
		morePop.showAbove();
		int[] location = new int[2];
		moreButton.getLocationOnScreen(location);
		// The more button's screen bounds are recorded once, in the same screen coordinates as the
		// raw touch positions checked in onTouch.
		if (moreRect == null) {
			moreRect = new Rect(location[0], location[1], location[0] + moreButton.getWidth(), location[1] + moreButton.getHeight());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the panel from the WindowManager and forgets it, so a click after reattaching
		// builds a new panel.
		if (morePop != null) {
			morePop.detach();
			morePop = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		// Children are taken out from index 0 until none remain, then re-added as left buttons, a
		// weight-1 spacer, then right-side views. Example: A (left), B (right), nested bar M and
		// plain view C become A, spacer, B, C, more button, with M kept aside.
		if (!isInEditMode()) {
			List<View> left = new ArrayList<View>();
			List<View> right = new ArrayList<View>();
			while(getChildCount() > 0){
				View v = getChildAt(0);
				removeViewAt(0);
				// The nested bar is not re-added; MoreBarWindow later shows it in its own window.
				if (v instanceof CommandBar) {
					moreBar = (CommandBar) v;
					continue;
				}
				if (v instanceof CommandButton) {
					CommandButton cb = (CommandButton) v;
					((LinearLayout.LayoutParams) cb.getLayoutParams()).leftMargin = childViewMargin;
					if(cb.isLeftPosition()){
						left.add(v);
					}else{
						right.add(v);
					}
					continue;
				}
				((LinearLayout.LayoutParams) v.getLayoutParams()).leftMargin = childViewMargin;
				right.add(v);
			}
			for (View v : left) {
				addView(v);
			}
			View mid = new View(getContext());
			mid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			addView(mid);
			for (View v : right) {
				lastRight = v;
				addView(v);
			}
			// Android runs onFinishInflate on the nested bar before this one, so its lastRight is
			// already set when rightAlign runs.
			if (moreBar != null) {
				moreButton = LayoutInflater.from(getContext()).inflate(R.layout.command_btn_more, null);
				moreButton.setOnClickListener(this);
				this.addView(moreButton);
				moreBar.rightAlign();
			} else {
				if (lastRight != null) {
					((LinearLayout.LayoutParams) lastRight.getLayoutParams()).rightMargin = childViewMargin;
				}
			}
		}
		super.onFinishInflate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw coordinates are screen positions, comparable with moreRect.
		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		// A tap that ends or is cancelled on the overflow bar closes the panel; returning false
		// never consumes the event.
		case MotionEvent.ACTION_UP:
			morePop.dismiss();
			break;
		// Delivered because the panel watches outside touches; if that touch hit the more button,
		// the click that follows is suppressed.
		case MotionEvent.ACTION_OUTSIDE:
			if (moreRect.contains(x, y)) {
				needExecMore = false;
			}
			morePop.dismiss();
			break;
		}

		return false;
	}

	/**
	 * Panel holding the overflow bar. The content view is added to the WindowManager once, hidden;
	 * showAbove and dismiss only switch its visibility, and isShowing tracks that state.
	 */
	private static class MoreBarWindow {
		private View mAnchor;
		private View mContentView;
		private Context mContext;
		private WindowManager.LayoutParams mLayoutParams;
		private WindowManager mWindowManager;
		private boolean isShowing = false;

		MoreBarWindow(final View anchor, final View contentView) {
			if (contentView != null) {
				mContentView = contentView;
				mAnchor = anchor;
				mContext = contentView.getContext();
				mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				createLayoutParams();
				mContentView.setFitsSystemWindows(false);
				mContentView.setVisibility(View.GONE);
				mWindowManager.addView(mContentView, mLayoutParams);
			}
		}

		/**
		 * Clears the listed flags, then sets not-focusable so key input stays with the activity
		 * window, and watch-outside-touch so touches elsewhere reach onTouch as ACTION_OUTSIDE.
		 */
		private int computeFlags(int curFlags) {
			curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
		            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
		            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
		            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
		            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
		            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
		            WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
			curFlags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			return curFlags;        
		}

		/**
		 * Places the panel directly above the anchor. Content is measured unbounded, x is the
		 * anchor's left within its window, and y is the anchor's top minus the content height.
		 * Example: anchor at y 900 with content 120 tall gives y 780. The anchor's window token
		 * ties the panel to that window.
		 */
		private WindowManager.LayoutParams createLayoutParams() {
			mLayoutParams = new WindowManager.LayoutParams();
			mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mLayoutParams.format = PixelFormat.TRANSLUCENT;
			mLayoutParams.flags = computeFlags(mLayoutParams.flags);
			mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			mLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
			mLayoutParams.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));
			mLayoutParams.token = mAnchor.getWindowToken();
			mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int location[] = new int[2];
			mAnchor.getLocationInWindow(location);
			mLayoutParams.x = location[0];
			mLayoutParams.y = location[1] - mContentView.getMeasuredHeight();
			mLayoutParams.packageName = mContext.getPackageName();
			return mLayoutParams;
		}

		public void detach() {
			mWindowManager.removeViewImmediate(mContentView);
		}

		public void dismiss() {
			if (isShowing()) {
				mContentView.setVisibility(View.GONE);
				isShowing = false;
			}
		}

		public boolean isShowing() {
			return isShowing;
		}

		public void showAbove() {
			if (isShowing()) { return; }
			mContentView.setVisibility(View.VISIBLE);
			isShowing = true;
		}
	}
}
