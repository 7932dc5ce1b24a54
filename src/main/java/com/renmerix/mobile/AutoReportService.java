/*
 * Runs a background upload loop on its own handler thread: every five minutes it checks network
 * connectivity and whether pending user data exists, then posts each pending record to the server.
 * onCreate creates the data process, starts the thread and schedules the first run. Each run
 * reschedules itself after its checks, so the loop continues until onDestroy removes the callback
 * and quits the thread. Accepted records are marked reported in one batch by their row keys, and a
 * task log entry lists the outcome of each record.
 */
package com.renmerix.mobile;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.renmerix.mobile.domain.MobileConstant;

public class AutoReportService extends Service{
	
	private UserDataProcess process;
	private Handler objHandler;
	private HandlerThread reportThread;
	/**
	 * 1000*60*5 = 300000 ms, five minutes; used both for the first delay and for the gap between
	 * runs.
	 */
	private long reportDelay = 1000*60*5;
	/**
	 * Serves as the thread name, the log tag and the title of the task log entry.
	 */
	private String taskTag = "autoreport";
	private String taskType = "ar";
	
	public AutoReportService(){
		// The runnable is built here but reads process and objHandler, which are only assigned in
		// onCreate, so it must not run before onCreate. It executes on the report thread's looper,
		// not the main thread.
		mTasks = new Runnable() {
			@Override
			public void run() {
				Context ctx = getApplicationContext();
				if(CommonUtil.isNetworkConnected(ctx)){
					if(process.hasDataToReport()){
						autoReportData();
					}
				}
				// Reposted whether or not there was network or data, so a quiet cycle simply waits
				// another five minutes.
				objHandler.postDelayed(mTasks, reportDelay);
			}
		};
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service can only be started.
		return null;
	}
	
	@Override
	public void onCreate() {
		process = new UserDataProcess(null, getApplicationContext());
		reportThread = new HandlerThread(taskTag);
		reportThread.start();
		// Handler bound to the report thread's looper so network uploads stay off the main thread.
		objHandler = new Handler(reportThread.getLooper());
		objHandler.postDelayed(mTasks, reportDelay);
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// Pending runs are removed before the looper quits, so no scheduled upload survives
		// destruction.
		objHandler.removeCallbacks(mTasks);
		if(reportThread != null) reportThread.quit();
		super.onDestroy();
	}
	
	private Runnable mTasks;

	/**
	 * Each pending item is posted separately. Only items that neither fail nor time out are marked
	 * as reported. The rest stay pending and are retried next cycle. An exception aborts the
	 * remaining items; items already accepted are still marked as reported.
	 */
	private void autoReportData() {
		String olpUrl = NetUtil.getOLPUrl(getApplicationContext());
		String macAddress = NetUtil.getWifiMacAddress(getApplicationContext());
		String actionUrl = new StringBuilder(String.valueOf(olpUrl)).append("/mobile/upload.do").toString();
		AjaxResultObject result = new AjaxResultObject();
		List<String> succsessDataCodes = new ArrayList<String>();
		try {
			// Keys are database row ids and values map column names to values; the row ids are
			// what updateReportStatus receives.
			Map<Integer, Map<String, String>> all = process.getNeedReportData();
			StringBuffer msg = new StringBuffer();
			for(Map.Entry<Integer, Map<String, String>> e: all.entrySet()){
				Map<String, String> item = e.getValue();
				// The KEY_ID column value only labels this record in the log message.
				String dataCode = item.get(String.valueOf(MobileConstant.KEY_ID));
				// The whole record is sent as a single JSON string field.
				NameValuePair objDataProperty = new BasicNameValuePair("dataEncoded", JSON.toJSONString(item));
				NameValuePair regimIdPair = new BasicNameValuePair("regimeId", "8600000002013101106000015");
				NameValuePair objMacAddressPair = new BasicNameValuePair("macAddress", macAddress);
				String mResult = ThreadSafeHttpClient.post(actionUrl, new NameValuePair[]{objMacAddressPair,regimIdPair,objDataProperty});
				Log.d(taskTag, mResult);
				// A fail or timeout result keeps the record pending; any other result counts as
				// accepted.
				result  = AjaxResultObject.getSimpleObject(mResult);
				if(result.isFail()){
					msg.append(dataCode).append("失败原因:").append(result.getResult());
				}else if(result.isTimeout()){
					msg.append(dataCode).append("失败原因:").append(result.getResult());
				}else{
					// updateReportStatus reads keys row ids, which are this map's keys.
					succsessDataCodes.add(String.valueOf(e.getKey()));
					msg.append(dataCode).append("上报成功");
				}
				msg.append('\n');
			}
			// One batch status update covers every accepted record of this cycle.
			if(succsessDataCodes.size()>0) process.updateReportStatus(succsessDataCodes);
			succsessDataCodes.clear();
			// Every attempted record adds a line, so with two records, one accepted and one
			// failed, the entry has two lines.
			if(msg.length()>0){
				Calendar cdr = Calendar.getInstance();
				// Fourteen digits: year, month, day, hour, minute, second.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				TaskInfo info = new TaskInfo();
				info.setMsg(msg.toString());
				info.setTitle(taskTag);
				info.setTime(format.format(cdr.getTime()));
				info.setType(taskType);
				process.addTaskInfo(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(taskTag, "自动上报出现异常");
			if(succsessDataCodes.size()>0){
				try {
					// Nested try so a failure while marking status is only printed and does not
					// escape the service thread.
					process.updateReportStatus(succsessDataCodes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
