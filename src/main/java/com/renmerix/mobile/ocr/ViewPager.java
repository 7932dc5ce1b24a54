package com.renmerix.mobile.ocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lays its pages side by side, one pager width apart, and scrolls between them by horizontal
 * drags. Only the current page and its two neighbours exist at a time. The adapter is asked for
 * its count only when the pager is measured, so it may be set before its data exists.
 */
public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position, int oldPosition);

		void onPageScrollStateChanged(int state);
	}

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;

	private static class Page {
		final Object object;
		final int position;

		Page(Object object, int position) {
			this.object = object;
			this.position = position;
		}
	}

	private final List<Page> mPages = new ArrayList<Page>();
	private PagerAdapter mAdapter;
	private OnPageChangeListener mListener;
	private int mCurItem;
	private int mScrollState = SCROLL_STATE_IDLE;
	/** True while the adapter adds or removes pages during measuring. */
	private boolean mInLayout;
	private boolean mTracking;
	private float mDownX;
	private float mLastX;
	private final int mTouchSlop;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Destroys the pages of the old adapter; the new one is asked for pages at the next layout. */
	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.mPager = null;
			mAdapter.startUpdate(this);
			for (Page page : mPages) {
				mAdapter.destroyItem(this, page.position, page.object);
			}
			mAdapter.finishUpdate(this);
			mPages.clear();
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.mPager = this;
		}
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	/** Goes to the page at once; an item past the end is brought back to the last page at the next layout. */
	public void setCurrentItem(int item, boolean smoothScroll) {
		selectItem(Math.max(0, item));
		scrollTo(mCurItem * getWidth(), 0);
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	void dataSetChanged() {
		requestLayout();
	}

	private void selectItem(int item) {
		int old = mCurItem;
		mCurItem = item;
		if (old != item && mListener != null) {
			mListener.onPageSelected(item, old);
		}
	}

	private void setScrollState(int state) {
		if (mScrollState != state) {
			mScrollState = state;
			if (mListener != null) {
				mListener.onPageScrollStateChanged(state);
			}
		}
	}

	/** Keeps pages mCurItem-1 .. mCurItem+1 and destroys the rest. */
	private void populate() {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		if (mCurItem >= count) {
			mCurItem = Math.max(0, count - 1);
		}
		int first = Math.max(0, mCurItem - 1);
		int last = Math.min(count - 1, mCurItem + 1);
		mInLayout = true;
		mAdapter.startUpdate(this);
		for (Iterator<Page> it = mPages.iterator(); it.hasNext();) {
			Page page = it.next();
			if (page.position < first || page.position > last) {
				mAdapter.destroyItem(this, page.position, page.object);
				it.remove();
			}
		}
		for (int i = first; i <= last; i++) {
			if (findPage(i) == null) {
				mPages.add(new Page(mAdapter.instantiateItem(this, i), i));
			}
		}
		mAdapter.finishUpdate(this);
		mInLayout = false;
	}

	private Page findPage(int position) {
		for (Page page : mPages) {
			if (page.position == position) {
				return page;
			}
		}
		return null;
	}

	private int positionOf(View child) {
		for (Page page : mPages) {
			if (mAdapter.isViewFromObject(child, page.object)) {
				return page.position;
			}
		}
		return mCurItem;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mInLayout) {
			addViewInLayout(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public void removeView(View view) {
		if (mInLayout) {
			removeViewInLayout(view);
		} else {
			super.removeView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		populate();
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = positionOf(child) * w;
			child.layout(left, 0, left + w, b - t);
		}
		if (mScrollState == SCROLL_STATE_IDLE) {
			scrollTo(mCurItem * w, 0);
		}
	}

	/**
	 * Drags the pages with the finger. On release the pager settles on the page that shows most,
	 * or on the next one in the drag's direction once a third of it shows.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int w = getWidth();
		if (mAdapter == null || w == 0) {
			return false;
		}
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			mTracking = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The caller may pass on a gesture from its middle, when the image reaches its edge.
			if (!mTracking) {
				mDownX = mLastX = x;
				mTracking = true;
			}
			if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(x - mDownX) > mTouchSlop) {
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			if (mScrollState == SCROLL_STATE_DRAGGING) {
				int max = Math.max(0, mAdapter.getCount() - 1) * w;
				scrollTo(Math.max(0, Math.min(max, (int) (getScrollX() + mLastX - x))), 0);
				pageScrolled(w);
			}
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			if (mScrollState == SCROLL_STATE_DRAGGING) {
				int item = (getScrollX() + (x < mDownX ? w * 2 / 3 : w / 3)) / w;
				selectItem(item);
				scrollTo(item * w, 0);
				pageScrolled(w);
				setScrollState(SCROLL_STATE_IDLE);
				requestLayout();
			}
			break;
		}
		return true;
	}

	private void pageScrolled(int w) {
		if (mListener != null) {
			int position = getScrollX() / w;
			int offsetPixels = getScrollX() - position * w;
			mListener.onPageScrolled(position, offsetPixels / (float) w, offsetPixels);
		}
	}
}
