/*
 * Test screen whose test01 handler shows a long toast and then hides the more bar of the
 * CommandBar with the ID commandbar1.
 */
package com.renmerix.mobile.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renmerix.mobile.R;
import com.renmerix.mobile.widget.CommandBar;

public class TestWidgetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity);
	}

	public void test01(View v) {
		Toast.makeText(this, "hehe", Toast.LENGTH_LONG).show();
		((CommandBar) findViewById(R.id.commandbar1)).hideMoreBar();
	}
}
