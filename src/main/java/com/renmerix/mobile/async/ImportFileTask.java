/*
 * Imports a data file into the local census database in one or two steps, depending on whether
 * local data already exists. onPreExecute fetches the DAO. doInBackground reads the file as one
 * JSON response and converts its lists into Building and HcData objects. If the local census-area
 * count is zero, it writes the data at once. Otherwise onPostExecute asks the user to confirm
 * deleting local data and then starts ImportFileTask2. That task calls updateDatabase on a
 * background thread, using the pcqMap, buildingList and hcList fields that this task filled in.
 * Messages go to the listener when one is given, otherwise to dialogs.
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
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.HcData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * pcqCount is set in doInBackground and read in onPostExecute to choose between reporting
 * completion and asking for confirmation.
 */
public class ImportFileTask extends AsyncTask<String, Integer, AjaxResultObject> {
	private List<Building> buildingList = null;
	private List<HcData> hcList = null;
	private Map<String, String> pcqMap = null;
	private IPuChaQuDao pcqDao = null;
	private Context context = null;
	private ProgressDialog dialog = null;
	private int pcqCount = 0;
	private TaskMessageListener listener;

	public ImportFileTask(Context context) {
		this.context = context;
	}

	public ImportFileTask(Context context, TaskMessageListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Passes this instance so the second task can call updateDatabase on the lists parsed here; it
	 * must run only after doInBackground has succeeded.
	 */
	protected void createTask() {
		ImportFileTask2 task2 = new ImportFileTask2(this.context);
		task2.execute(this);
	}


	@Override
	protected AjaxResultObject doInBackground(String... params) {
		String filePath = params[0];
		AjaxResultObject ajaxObj = null;
		try {
			FileInputStream fis = new FileInputStream(filePath);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bw = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String line = null;
			try {
				// readLine drops line terminators, so the lines are joined with no separator
				// before being parsed as one JSON document.
				while ((line = bw.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				bw.close();
			}
			Log.d("getReportList", sb.toString());
			ajaxObj = AjaxResultObject.getSimpleObject(sb.toString());
			// Only a successful response is unpacked; a failed or timed-out one is returned
			// unchanged for onPostExecute to show its message.
			if (ajaxObj.isSuccess()) {
				JSONObject jsonObj = (JSONObject) ajaxObj.getResult();
				// 房屋列表
				String hcReportListStr = jsonObj.getString("hcReportList");
				List<Map<String, String>> hcReportList = JSON.parseObject(hcReportListStr,
						new TypeReference<List<Map<String, String>>>() {
						});
				// 楼栋列表
				String buildingReportListStr = jsonObj.getString("buildingReportList");
				List<Map<String, String>> buildingReportList = JSON
						.parseObject(buildingReportListStr, new TypeReference<List<Map<String, String>>>() {
						});
				// 普查区列表
				String pcqMapStr = jsonObj.getString("villageNameMap");
				this.pcqMap = JSON.parseObject(pcqMapStr,
						new TypeReference<Map<String, String>>() {
						});
				// 楼栋模版
				String buildingModelMapStr = jsonObj.getString("buildingModelMap");
				Map<String, String> buildingModelMap = JSON.parseObject(buildingModelMapStr,
						new TypeReference<Map<String, String>>() {
						});
				// 房屋模版
				String hcModelMapStr = jsonObj.getString("hcModelMap");
				Map<String, String> hcModelMap = JSON.parseObject(hcModelMapStr,
						new TypeReference<Map<String, String>>() {
						});
				// 更新本地楼栋、房屋列表
				this.buildingList = new ArrayList<Building>();
				this.hcList = new ArrayList<HcData>();
				// Entries for which the converter returns null are dropped, so the lists may be
				// shorter than the JSON arrays.
				for (Map<String, String> map : buildingReportList) {
					Building building = Building.convertMap2Building(map, buildingModelMap);
					if (building != null) {
						this.buildingList.add(building);
					}
				}
				for (Map<String, String> map : hcReportList) {
					HcData hc = HcData.convertMap2Object(map, hcModelMap);
					if (hc != null) {
						this.hcList.add(hc);
					}
				}
				// With no local census areas there is nothing to overwrite, so the three tables
				// are written here; otherwise the write waits for the user's confirmation in
				// onPostExecute.
				pcqCount = this.pcqDao.getAllPuChaQuCount();
				if (pcqCount == 0) {
					this.pcqDao.clearAndSavePuChaQu(pcqMap);
					this.pcqDao.clearAndSaveBuildingList(buildingList);
					this.pcqDao.clearAndSaveHcList(hcList);
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
			ajaxObj = null;
		}
		return ajaxObj;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		// The progress dialog exists only when there is no listener, so it is dismissed under the
		// same condition.
		if (listener == null)
			dialog.dismiss();
		if (result == null) {
			if (listener != null) {
				listener.sendMsg("导入文件内容出错!");
			} else {
				DialogUtil.showAlertDialogOnlyPositive(context, "导入文件内容出错!");
			}
		} else {
			if (result.isFail() || result.isTimeout()) {
				if (listener == null)
					DialogUtil.showAlertDialogOnlyPositive(context, result.getResult().toString());
				else
					listener.sendMsg(result.getResult().toString());
			} else if (result.isSuccess()) {
				if (pcqCount == 0) {
					if (listener == null)
						DialogUtil.showAlertDialogOnlyPositive(context, "数据导入完毕!");
					else
						listener.sendMsg("数据导入完毕!");
				} else {
					// Existing local data leads to a confirmation dialog. Choosing Continue starts
					// the second task, which clears and rewrites the tables. Choosing Cancel
					// leaves the parsed data unused.
					AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
					builder.setMessage("你本机的普查数据将全部被删除，是否继续？").setCancelable(false)
							.setPositiveButton("继续", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									createTask();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		// The DAO is fetched here on the UI thread before doInBackground runs, because both
		// doInBackground and updateDatabase use it.
		pcqDao = (IPuChaQuDao) WFApplication.getBean("puChaQuDao");
		if (listener == null) {
			dialog = ProgressDialog.show(this.context, "导入数据", "正在导入数据，请稍候...", true, true,
					new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							// Cancelling the progress dialog cancels the task, so onPostExecute is
							// not called.
							cancel(true);
						}
					});
		} else {
			listener.sendMsg("正在导入数据，请稍候...");
		}
	}

	/**
	 * Runs on ImportFileTask2's worker thread. It clears and saves census areas, then buildings,
	 * then houses, and returns a SUCCESS result whose message the second task displays.
	 */
	public AjaxResultObject updateDatabase() {

		this.pcqDao.clearAndSavePuChaQu(this.pcqMap);
		this.pcqDao.clearAndSaveBuildingList(this.buildingList);
		this.pcqDao.clearAndSaveHcList(this.hcList);

		AjaxResultObject result = new AjaxResultObject();
		result.setStatus("SUCCESS");
		result.setResult("数据导入完毕!");
		return result;
	}
}
