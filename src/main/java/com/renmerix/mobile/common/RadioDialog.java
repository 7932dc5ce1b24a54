/*
 * Shows a popup of radio buttons below an anchor view and reports the index of the one tapped.
 * setContext, setTypes and setView must all be called before show, which reads them. The change
 * listener passes the chosen index to onClickListener and closes the popup. The layout is measured
 * with no size limit, so the popup fits its content.
 */
package com.renmerix.mobile.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.renmerix.mobile.R;
import com.renmerix.mobile.widget.Indicator;

public class RadioDialog extends BaseDialog {

	private int layoutid;
	private String[] types;
	private View view;
	private Context context;
	private OnClickListener onClickListener = null;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns this so calls can be chained; without a listener, a choice only closes the popup.
	 */
	public RadioDialog setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		return this;
	}
	
	public void setTypes(String[] types) {
		this.types = types;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void show() {
		layoutid = R.layout.radio_dialog_layout;
		final View layout = LayoutInflater.from(context.getApplicationContext()).inflate(layoutid, null);
		Indicator tipTop = (Indicator) layout.findViewById(R.id.indtop);
		Indicator tipBot = (Indicator) layout.findViewById(R.id.ind);
		tipTop.setAnchor(view);
		tipBot.setAnchor(view);
		final PopupWindow popupWindow = new PopupWindow(layout);
		RadioGroup rgroup = (RadioGroup) layout.findViewById(R.id.rgroup);
		for (int i = 0; i < types.length; i++) {
			RadioButton rb = new RadioButton(context);
			rb.setText(types[i]);
			// Ids run from 0 to types.length-1, which lets onCheckedChanged map the checked id
			// straight back to an index.
			rb.setId(i);
			rb.setTextColor(Color.WHITE);
			rb.setTextSize(20);
			rb.setButtonDrawable(R.drawable.radio_button_select);
			rgroup.addView(rb);
		}

		rgroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The loop stops at the first index equal to the checked id. An id outside that
				// range reports nothing and leaves the popup open.
				for (int i = 0; i < types.length; i++) {
					if ((group.getCheckedRadioButtonId() == i)) {
						if(onClickListener != null) {
							onClickListener.onClick(i);
						}
						popupWindow.dismiss();
						break;
					}
				}
			}
		});

		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// Measuring with UNSPECIFIED gives the content's natural size, which then becomes the
		// popup's width and height.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		int popWidth = layout.getMeasuredWidth();
		int popHeight = layout.getMeasuredHeight();
		popupWindow.setWidth(popWidth);
		popupWindow.setHeight(popHeight);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(view);
	}

	public interface OnClickListener {
		void onClick(int index);
	}
}
