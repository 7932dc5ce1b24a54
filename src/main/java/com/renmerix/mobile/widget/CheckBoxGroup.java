/*
 * A LinearLayout that stacks its children vertically, setting that orientation once when
 * constructed through init.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class CheckBoxGroup extends LinearLayout{
	public CheckBoxGroup(final Context context){
		super(context);
		init();
	}
	
	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
}
