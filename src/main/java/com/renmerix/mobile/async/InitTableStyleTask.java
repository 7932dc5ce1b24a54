/*
 * Builds table views on a background thread. It disables the views before the build starts,
 * renders each style id through TableStyleProcess, and then re-enables the views and copies the
 * results into the main layout on the UI thread.
 */
package com.renmerix.mobile.async;

import android.os.AsyncTask;
import android.os.Looper;

import com.renmerix.mobile.style.TableStyleProcess;

import java.util.List;
import java.util.Map;

public class InitTableStyleTask extends AsyncTask<Object, Object, Object> {

	private TableStyleProcess style = null;
	
	public InitTableStyleTask(TableStyleProcess style) {
		this.style = style;
	}
	@Override
	protected Object doInBackground(Object... params) {
		// Expects three arguments in this order: a list of style ids, the mark-button flag and a
		// map from id to table name.
		List<Integer> styleList = (List<Integer>) params[0];
		boolean markBtnEnabled = (Boolean) params[1];
		Map<Integer, String> tableMap = (Map<Integer, String>) params[2];
		// 确保工作线程上存在 Looper
		if (Looper.myLooper() == null)  {
			// Looper.prepare throws if the thread already has a Looper, and pool threads are
			// reused, so it is called only when none exists.
			Looper.prepare();
		}
		// The completion flag stays false during rendering and is set true in onPostExecute.
		style.setAsyncInitCompleted(false);
		for (int id : styleList) {
			style.showReportAll(tableMap, id,markBtnEnabled);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		style.setAsyncInitCompleted(true);
		style.setViewsEnabled(true);
		style.copyMapToMainLayout();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		style.setViewsEnabled(false);//表格未初始化，控件不可点击
	}
	
	

}
