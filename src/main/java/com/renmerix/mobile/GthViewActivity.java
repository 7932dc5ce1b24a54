/*
 * Shows the gth_view_activity layout and closes itself when the layout's onReportBack handler is
 * invoked.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class GthViewActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gth_view_activity);
	}
	
	public void onReportBack(View v) {
		finish();
	}
}
