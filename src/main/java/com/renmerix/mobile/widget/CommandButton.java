/*
 * A button whose icon and label come from a typed-array resource named by a styleable attribute,
 * and which records whether it belongs on the left of a CommandBar.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.renmerix.mobile.R;

public class CommandButton extends Button {
	private boolean mIsLeft = false;
	
	private static final int POSITIONINBAR_RIGHT = 0x3;
	private static final int POSITIONINBAR_LEFT = 0x2;

	public CommandButton(Context context) {
		this(context, null);
	}

	public CommandButton(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.attr.commandButtonStyle);
	}

	public CommandButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) { return; }
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommandButton, defStyle, 0);
		// The position attribute defaults to right; only the value 0x2 makes the button
		// left-positioned, and any other value counts as right.
		int isLeft = ta.getInt(0, POSITIONINBAR_RIGHT);
		mIsLeft = isLeft == POSITIONINBAR_LEFT ? true : false;
		int menuRes = ta.getResourceId(1, 0);
		// The array resource is required; without it, construction fails.
		if (menuRes == 0) { throw new IllegalArgumentException("This Button's attribute name is illegel, please check!"); }
		ta.recycle();
		// Item 0 of the array becomes the top icon; item 1 becomes the label only when it is a
		// resource reference.
		ta = getResources().obtainTypedArray(menuRes);
		this.setCompoundDrawablesWithIntrinsicBounds(null, ta.getDrawable(0), null, null);
		if (ta.getResourceId(1, 0) != 0) {
			this.setText(ta.getString(1));
		}
		this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		ta.recycle();
	}

	public boolean isLeftPosition(){
		return mIsLeft;
	}
	
}
