/*
 * A bar holding a single title TextView, inflated and added in the constructor, whose text can
 * come from the first styleable attribute or from either setTitle.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerix.mobile.R;

public class TitleBar extends LinearLayout {
	private TextView tv;

	public TitleBar(final Context context) {
		this(context, null);
	}

	public TitleBar(final Context context, final AttributeSet attrs) {
		super(context, attrs, R.attr.titleBarStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		int n = ta.getIndexCount();
		// Inflated before the attribute loop, since setTitle writes into it.
		tv = (TextView) View.inflate(getContext(), R.layout.system_title_item, null);
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
			case 0:
				// A resource reference is resolved through setTitle(int); a literal string is used
				// as it is.
				int titleid = ta.getResourceId(0, 0);
				if(titleid > 0 ){
					setTitle(titleid);
				}else{
					setTitle(ta.getString(0));
				}
				break;
			}
		}
		ta.recycle();
		this.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String text) {
		tv.setText(text);
	}

	public void setTitle(int resid) {
		tv.setText(getResources().getText(resid));
	}

}
