package com.renmerix.mobile;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the shortview_activity layout; started from the main menu.
 */
public class ShortViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortview_activity);
	}
}
