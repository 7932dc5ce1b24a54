package com.renmerix.mobile.ocr;

import android.view.View;

/**
 * Supplies the pages of a {@link ViewPager}. The pager asks for a page only while it is near the
 * current item and destroys it again once it is out of reach.
 */
public abstract class PagerAdapter {
	/** The pager this adapter is set on, told of data changes; null while detached. */
	ViewPager mPager;

	public abstract int getCount();

	public abstract void startUpdate(View container);

	/** Adds the page's view to the container and returns the key that stands for the page. */
	public abstract Object instantiateItem(View container, int position);

	public abstract void destroyItem(View container, int position, Object object);

	public abstract void finishUpdate(View container);

	public abstract boolean isViewFromObject(View view, Object object);

	/** Makes the attached pager build its pages again from the current count. */
	public void notifyDataSetChanged() {
		if (mPager != null) {
			mPager.dataSetChanged();
		}
	}
}
