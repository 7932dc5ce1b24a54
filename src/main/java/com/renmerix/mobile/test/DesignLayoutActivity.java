/*
 * Shows a layout for trying out a design. Three handlers only show an alert that names the
 * handler, and two handlers switch parts of the layout between visible and gone.
 */
package com.renmerix.mobile.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renmerix.mobile.R;
import com.renmerix.mobile.common.DialogUtil;

public class DesignLayoutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designlayout);
	}

	public void onErrorView(View v) {
		DialogUtil.showAlertDialogOnlyPositive(this, "onErrorView");
	}

	public void onInputView(View v) {
		DialogUtil.showAlertDialogOnlyPositive(this, "onInputView");
	}

	public void onListView(View v) {
		DialogUtil.showAlertDialogOnlyPositive(this, "onListView");
	}

	public void onShowOrHideDanwei(View v) {
		View listView = this.findViewById(R.id.danwei_list);
		// 8 is View.GONE, so a gone list becomes visible and any other state, including invisible,
		// becomes gone.
		listView.setVisibility(8 == listView.getVisibility() ? View.VISIBLE : View.GONE);
	}

	public void onShowOrHideError(View v) {
		View listView = this.findViewById(R.id.checkerror_list);
		listView.setVisibility(8 == listView.getVisibility() ? View.VISIBLE : View.GONE);
	}
}
