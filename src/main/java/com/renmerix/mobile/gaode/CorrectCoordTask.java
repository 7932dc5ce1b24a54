/*
 * Runs coordinate correction off the UI thread. A progress dialog is shown first, doInBackground
 * sends the list to CorrectCoordUtil, and onPostExecute hands one GeoPoint back to the activity
 * with the operate code the task was created with.
 */
package com.renmerix.mobile.gaode;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sydedex.mapapi.core.GeoPoint;
import com.renmerix.mobile.DataFillMapActivity;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.Gps;

import java.util.List;

/**
 * 坐标纠偏
 *
 */
public class CorrectCoordTask extends AsyncTask<List<Gps>, Integer, List<Gps>> {
	private DataFillMapActivity activity;
	private ProgressDialog processDialog;
	private List<Gps> before = null;
	private int operate = -1;

	public CorrectCoordTask(DataFillMapActivity activity, int operate) {
		this.activity = activity;
		this.operate = operate;
	}

	@Override
	protected List<Gps> 
			doInBackground(List<Gps>... params) {
		// The input is kept so onPostExecute can fall back to the raw first point.
		before = params[0];
		List<Gps> afters = CorrectCoordUtil.correctCoord(params[0]);
		return afters;
	}

	@Override
	protected void onPostExecute(List<Gps> params) {
		GeoPoint geoPoint = null;
		int isBefore = 0;
		// Only the first corrected point is used; a null or empty result means correction failed.
		if (params != null && params.size() > 0) {
			Gps gps = params.get(0);
			geoPoint = new GeoPoint((int) (gps.getLatitude() * 1e6), (int) (gps.getLongitude() * 1e6));
		} else {
			geoPoint = null;
		}
		if (geoPoint == null) {
			// 纠偏失败时，直接用原始坐标转化成geoPoint
			Gps gps = before.get(0);
			geoPoint = new GeoPoint((int) (gps.getLatitude() * 1e6), (int) (gps.getLongitude() * 1e6));
			// isBefore is 1 for an uncorrected point and 0 for a corrected one.
			isBefore = 1;
		}
		activity.correctCoordCallBack(operate, geoPoint, isBefore);
		processDialog.cancel();
		activity = null;
		processDialog = null;
	}

	@Override
	protected void onPreExecute() {
		this.processDialog = DialogUtil.addprossDiadog(activity, null, "正在获取纠偏后的坐标...");
		this.processDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

}
