/*
 * Downloads the report list for one regime id from the server and merges it into the local
 * database, then reports the outcome in dialogs. doInBackground does the GET, parsing and saving,
 * and fills the period and lastPeriod fields that onPostExecute reads to pick a dialog. When the
 * server period differs from the stored one, nothing is saved in the background. After the user
 * confirms, createTask hands this instance to OnlineUpdateTask2, which calls updateDatabase to
 * replace local reports with the reportList kept here.
 */
package com.renmerix.mobile.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.FileOperationUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.GatherInfo;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.renmerix.mobile.domain.MobileConstant;

public class OnlineUpdateTask extends AsyncTask<String, Object, AjaxResultObject> {
	private Context context;
	private ProgressDialog progressDialog;
	
	//从服务器下载下来的数据
	private List<Map<String,String>> reportList = null;
	private List<GatherInfo> gatherInfoList = null;
	private String lastPeriod = null;
	/**
	 * Period of the first downloaded report, or null when the server sent no reports; written in
	 * the background and read by onPostExecute.
	 */
	private String period = null;
	
	/**
	 * Set in onPreExecute, so doInBackground and updateDatabase rely on that having run first.
	 */
	private DatabaseManager dm = null;
	
	public OnlineUpdateTask(Context context) {
		this.context = context;
	}
	
	/**
	 * Treats the whole list as one period: only the first row's period column is read, and null or
	 * empty input gives null.
	 */
	private String getPeriodFromReports(List<Map<String,String>> reportList) {		
		if( reportList == null || reportList.isEmpty() )
			return null;
		
		Map<String,String> firstReport = reportList.get(0);
		return firstReport.get(String.valueOf(MobileConstant.PERIOD_ID));
	}
	
	@Override
	protected void onPreExecute() {
		dm = (DatabaseManager)WFApplication.getBean("databaseManager");
		
		progressDialog = ProgressDialog.show(context, "下载数据", "正在下载数据,请稍等...", 
				true, true, 
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						OnlineUpdateTask.this.cancel(true);
					}
		});
    }
	
	@Override
	protected AjaxResultObject doInBackground(String... params) {
		String regimeId = params[0];
		
		String serverURL = NetUtil.getOLPUrl(context);
		String macAddress = NetUtil.getWifiMacAddress(context);
		// GET URL carrying the first task parameter as regimeId and the device's Wi-Fi MAC address
		// as query parameters.
		String getReportListURL = new StringBuilder(String.valueOf(serverURL))
									.append("/mobile/getReportList.do")
									.append("?regimeId=")
									.append(regimeId)
									.append("&macAddress=")
									.append(macAddress)
									.toString();
		AjaxResultObject ajaxResultObject = null;
		try {
			String responseText = ThreadSafeHttpClient.get(getReportListURL, true);
			Log.d("getReportList", responseText);
			
			//解析返回结果
			ajaxResultObject = AjaxResultObject.getSimpleObject(responseText);
			// A non-success reply is returned as is, leaving period null and nothing saved.
			if( !ajaxResultObject.isSuccess() ) {
				return ajaxResultObject;
			}
			
			//解析服务器返回的报告数据并保存
			JSONObject resultObj = (JSONObject) ajaxResultObject.getResult(); 
			String reportListText = resultObj.getString("reportList");
			reportList = JSON.parseObject(reportListText, 
										new TypeReference<List<Map<String,String>>>() {
										});
			
			String gatherInfoListText = resultObj.getString("gatherInfoList");
			gatherInfoList = JSON.parseArray(gatherInfoListText, GatherInfo.class);
			
			//比较一下最新报告期
			lastPeriod = dm.queryLastPeriod();
			period = getPeriodFromReports(reportList);
			// Three cases. With no local period, every downloaded row is saved. With the same
			// period, rows are merged one by one. With a different period, nothing is saved here
			// and onPostExecute asks first.
			if( lastPeriod != null ) {
				if( period != null && period.equals(lastPeriod)) {
					//比较数据
					Map<String, String> localMap = dm.queryAllKeysByPeriod(period);
					for(Map<String, String> map : reportList) {
						String tableNo = map.get(String.valueOf(MobileConstant.TABLEID_ID));
						String areaZoneId = map.get(String.valueOf(MobileConstant.KEY_ID));
						// Merge key is tableNo_keyValue, for example table "T1" with key "5" gives
						// "T1_5", looked up in the map from queryAllKeysByPeriod.
						String key = new StringBuilder(String.valueOf(tableNo))
										.append('_')
										.append(areaZoneId)
										.toString();
						String localStatus = localMap.get(key);

						//不存在报告或者报告的状态等于2
						if( !localMap.containsKey(key) || "2".equals(localStatus) ) {
							// Runs only when the key is absent locally or its local status is "2";
							// the row is wrapped in a one-element list because saveReportList
							// takes a list.
							List<Map<String,String>> tempList = new ArrayList<Map<String,String>>(1);
							tempList.add(map);
							dm.saveReportList(tempList);
						}
					}
				}
			} else {
				dm.saveReportList(reportList);
			}
		} catch(Throwable e) {
			e.printStackTrace();
			// Any exception or error, including parse failures, becomes null, which onPostExecute
			// shows as a server communication error.
			ajaxResultObject = null;
		}
		
		return ajaxResultObject;
	}	
	
	@Override
	protected void onProgressUpdate(Object... progress) {
	}
	
	protected void createTask() {
		new OnlineUpdateTask2(context).execute(this);
	}
	
	@Override
	protected void onPostExecute(AjaxResultObject ajaxResultObject) {
		progressDialog.dismiss();
		if( ajaxResultObject == null ) {
			DialogUtil.showAlertDialogOnlyPositive(context, "服务器通信错误,请与统计局联系!");
		} else if( ajaxResultObject.isFail() || ajaxResultObject.isTimeout() ) {
			DialogUtil.showAlertDialogOnlyPositive(context, ajaxResultObject.getResult().toString());
		} else if( ajaxResultObject.isSuccess() ) {
			// Checks run in order: null result, fail or timeout, then success; on success a null
			// period means the server returned no reports.
			if( period == null ) {
				DialogUtil.showAlertDialogOnlyPositive(context, "没有数据可以下载!");
			} else if( lastPeriod != null && !period.equals(lastPeriod) ) {
				// Example: local period A and server period B give a non-cancelable dialog; OK
				// starts the replacement, Cancel leaves local data untouched.
				String message = new StringBuilder("本地的数据报告期为")
									.append(lastPeriod)
									.append(",服务器的最新报告期为")
									.append(period)
									.append(",确认下载将清除本地数据")
									.toString();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								createTask();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} else  {
				DialogUtil.showAlertDialogOnlyPositive(context, "数据下载完毕!");
			}
		}
	}
	
	/**
	 * Runs on OnlineUpdateTask2's background thread. It clears the signature directory, deletes
	 * every stored report, then saves the downloaded list, and returns a SUCCESS result whose
	 * message the follow-up task shows.
	 */
	public AjaxResultObject updateDatabase() {
		FileOperationUtil.clearDirecotry(PathConstant.getSignaturePath());
		dm.deleteAllReport();
		dm.saveReportList(reportList);
		
		AjaxResultObject ajaxResultObject = new AjaxResultObject();
		ajaxResultObject.setStatus("SUCCESS");
		ajaxResultObject.setResult("数据下载完毕!");
		
		return ajaxResultObject;
	}
}
