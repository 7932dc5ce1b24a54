/*
 * Runs the activity's initMap off the UI thread and hands its integer result to afterInitMap on
 * the UI thread, with a progress dialog shown from onPreExecute until then.
 */
package com.renmerix.mobile.async.jp3;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.renmerix.mobile.DataFillMapActivity;
import com.renmerix.mobile.common.DialogUtil;

/**
 * 异步加载地图
 */
public class MapOpenTask extends AsyncTask<String, Integer, Integer> {

	private DataFillMapActivity activity;
	private ProgressDialog processDialog;

	public MapOpenTask(DataFillMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... arg0) {
		return activity.initMap();
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.afterInitMap(result);
		processDialog.cancel();
		// Dropping both references after use keeps the finished task from holding on to the
		// activity.
		activity = null;
		processDialog = null;
	}

	@Override
	protected void onPreExecute() {
		processDialog = DialogUtil.addprossDiadog(activity, null, "正在加载地图...");
		processDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

}
