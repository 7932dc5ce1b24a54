/*
 * Uploads locally stored survey reports to a server in an Android background task, one encrypted
 * post per record, in three passes: deletion requests for locally deleted records, then newly
 * added household records, then ordinary reports. onPreExecute fetches the database manager and
 * sets up a progress dialog or listener messages. doInBackground queries the database, sends each
 * record and tallies successes per table id. Its finally block prints the counts and writes the
 * collected success and deletion keys back through the database manager, even after an exception.
 * onPostExecute turns the "1" or "0" result into a completed or terminated message, and dm is only
 * assigned in onPreExecute, so the task must be started through execute.
 */
package com.renmerix.mobile.async.jp3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.LoginTask;
import com.renmerix.mobile.common.FileCompressor;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.common.ZIPFileCompressor;
import com.renmerix.mobile.constants.RkcyCustom;
import com.renmerix.mobile.crypt.MobileCryptUtil;
import com.renmerix.mobile.dao.ReasonDAO;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileInvokeParams;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.Reason;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.http.ThreadSafeHttpClient;
import com.renmerix.mobile.util.OrgUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Takes string parameters, publishes Integer progress and yields an AjaxResultObject whose result
 * text is "1" when all passes finished and "0" when one was aborted by an exception.
 */
public class OnlineUploadTask extends AsyncTask<String, Integer, AjaxResultObject> {
	private final String logTitle = "OnlineUploadTask";
	private Context context;						
	private DatabaseManager dm = null;			
	private ProgressDialog progressDialog;		
	private TaskMessageListener listener;		
	/**
	 * Table and period selection passed to every dm query; when it is null and the upload mode is
	 * "0", doInBackground builds it from the configured tables.
	 */
	private List list = null;
	BuildingDataProcess dataProcess = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
	private ReasonDAO reasonDAO = (ReasonDAO) BeanFactory.getBean("ReasonDAO");
	public OnlineUploadTask(Context context) {
		this.context = context;
	}
	
	public OnlineUploadTask(Context context, TaskMessageListener listener, List list) {
		this.context = context;
		this.listener = listener;
		this.list = list;
	}
	
	/**
	 * Counts records per table id: a newc record counts only when AppUtil.isDCUpload accepts it
	 * against reports, while every reports record counts. For example, two newc records of table A
	 * with one accepted, plus three reports of table A, give A=4. Passing null for newc counts
	 * deletions only.
	 */
	private Map<String, Integer> getCountDataForTable(Map<Integer, Map<String, String>> newc, Map<Integer, Map<String, String>> reports) {
		Map<String, Integer> result = new HashMap<String, Integer>();
		if(newc !=null && newc.size() > 0) {
			for(Integer key: newc.keySet()) {
				Map<String, String> report = newc.get(key);
				String tableId = report.get(String.valueOf(MobileConstant.TABLEID_ID));
				boolean roomReport = AppUtil.isDCUpload(tableId, report.get(String.valueOf(MobileConstant.KEY_ID)),
						report.get(String.valueOf(MobileConstant.PERIOD_ID)), reports);
				if(roomReport) {
					// A table's counter starts at 0 on first sight so the increment below yields
					// 1.
					if(result.get(tableId) == null) {
						result.put(tableId, 0);
					}
					result.put(tableId, result.get(tableId)+1);
				}
			}
		}
		if(reports != null && reports.size() > 0) {
			for(Map.Entry<Integer, Map<String, String>> reportEntry: reports.entrySet()) {
				Map<String, String> report = reportEntry.getValue();
				String tableId = report.get(String.valueOf(MobileConstant.TABLEID_ID));
				if(result.get(tableId) == null) {
					result.put(tableId, 0);
				}
				result.put(tableId, result.get(tableId)+1);
			}
		}
		return result;
	}
	
	
	/**
	 * Posts one report with its signature package: 压缩签名包, then the report goes as a
	 * multipart post, with the package as its file part when one was produced.
	 */
	static AjaxResultObject postWithSignature(String onlineUrl, Map<String, String> report,
			String tableId, String period, String code) throws IOException {
		// The signature folder is derived from table, period and code, and the archive is written
		// inside that same folder.
		String tempPath = PathConstant.getSignaturePath(tableId, period, code);
		String names = tempPath + "signature.zip";
		File file = new File(names);
		// Removes an archive left from an earlier call before compressing again, so a stale
		// package is never attached.
		file.delete();
		FileCompressor zipFile = new ZIPFileCompressor(names);
		zipFile.addFile(new File(tempPath));
		zipFile.compress();
		// The report map is serialized to JSON with fastjson, encrypted and sent as the
		// dataEncoded field.
		BasicNameValuePair pair = new BasicNameValuePair("dataEncoded", MobileCryptUtil.encrypt(JSON.toJSONString(report), false));
		String resultStr;
		// If compression produced no archive file, the report is posted without a file part.
		if(new File(names).exists()){
			resultStr = ThreadSafeHttpClient.postAttachFile(onlineUrl, pair, new BasicNameValuePair("file", names));
		}else{
			resultStr = ThreadSafeHttpClient.postAttachFile(onlineUrl, pair);
		}
		// An invalid response string throws, which ends every remaining upload in doInBackground
		// through its catch block.
		if (!MobileConstant.isValid(resultStr)) {
			throw new RuntimeException("终端与服务器通讯连接失败!");
		}
		Log.d("uploadReportList", resultStr);
		AjaxResultObject response = AjaxResultObject.getSimpleObject(resultStr);
		// The archive is removed only after a response was parsed; when an exception escapes, the
		// file stays until the delete at the start of the next call.
		file.delete();
		return response;
	}

	//获取空户报表 参数格式
	static Map<String, String> getKonghuReport(Map<String, String> param) {
		// Builds the post body for a report with status "2"; when no MobileReport exists for the
		// derived so table id, an empty map is returned and posted as is.
		Map<String, String> res = new HashMap<String, String>();
		String tableId = param.get(String.valueOf(MobileConstant.TABLEID_ID));
		String soTableId = AppUtil.getSoTableId(tableId);
		MobileReport mr = WFApplication.getMobileReport(soTableId);
		if (mr == null) {
			return res;
		}
		String emptySoModelId = mr.getEmptySoModelId();
		// A report already on the so table is copied whole; otherwise only table id, period and
		// the key value, moved onto the key model's field id, are carried over.
		if (tableId.equals(soTableId)) {
			res.putAll(param);
		} else {
			String keyModelId = mr.getKeyModelId();
			res.put(String.valueOf(MobileConstant.TABLEID_ID), soTableId);
			res.put(String.valueOf(MobileConstant.PERIOD_ID), param
					.get(String.valueOf(MobileConstant.PERIOD_ID)));
			if (MobileConstant.isValid(keyModelId)) { // so表索引
				res.put(String.valueOf(MobileConstant.parseModelId2Id(keyModelId, -1)),
						param.get(String.valueOf(MobileConstant.KEY_ID)));
			}
		}
		// The empty-household model field, when defined, is set to "1" in either case.
		if (MobileConstant.isValid(emptySoModelId)) { 
			res.put(String.valueOf(MobileConstant.parseModelId2Id(emptySoModelId, -1)), "1");
		}
		return res;
	}
	//获取新户表上报信息
	static Map<String, String> getNewlyAddedHuReport(Map<String, String> param) {
		Map<String, String> res = new HashMap<String, String>();
		if(param!=null){
			// The caller's map is reused and changed in place, so the entry held in newc also
			// gains the confirm-added flag; a null argument yields a new empty map.
			res = param;
			res.put(String.valueOf(MobileConstant.CONFIRMADDED_ID), "1");
		}
		return res;
	}
	//填报原因转化为json格式
	public static void setReasons(Map<String, String> params, List<Reason> reasons) {
		// A null list leaves params untouched, while an empty list writes "[]"; each element is
		// the reason's toString text.
		if (reasons != null) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < reasons.size(); i++) {
				array.add(i, reasons.get(i).toString());
			}
			params.put(String.valueOf(MobileConstant.REASONS_ID), array.toString());
		}
	}
	
	@Override
	protected AjaxResultObject doInBackground(String... params) {
		listener.sendMsg(logTitle, "正在在线上报调查数据......");
		listener.sendDetaileMsg(logTitle, "正在在线上报调查数据......");
		// Parameter positions used: 1 is the re-report flag, 3 the org id placed in the upload
		// URL, 4 the upload mode.
		final String orgId = params[3];
		String isReportAgain = params[1]; //是否重新上报状态
		String isAllUpload = params[4]; //判断上报情况0 上报未审核和新增户采数据，1重新上报审核未通过，2处理
		Map<String, String> rkcyTableNames = RkcyCustom.getRkcyTables();
		
		// Builds the selection only when the caller passed none and the mode is "0", adding one
		// tableId and period entry per table that is also in the custom table map.
		if(list == null && "0".equals(isAllUpload)){
			list = new ArrayList();
			List<Table> tables = AppUtil.getTables();
			if(tables != null && !tables.isEmpty()) {
				Map map = null;
				for(Table table: tables) {
					if(rkcyTableNames.containsKey(table.getId())){
						map = new HashMap();
						map.put("tableId", table.getId());
						map.put("period", ConfigUtils.getRkcyPeriod());
						list.add(map);
						// Replaces the map value with the table's name; later messages are only
						// printed for tables whose stored name passes isValid.
						rkcyTableNames.put(table.getId(), table.getName());
					}
				}
			}
		}
		Map<Integer, Map<String, String>> newc = dm.queryDcNewPuChaReports(list); //查新户采上报数据
		Map<Integer, Map<String, String>> delDatas = dm.queryDeletedDataReports(list); //查询删除表数据
		Map<Integer, Map<String, String>> reports = null;
		Map<String, List<Reason>> allReasons = null;
		// Re-reporting queries all reports and loads every reason at once, while the normal path
		// queries only incremental reports and later reads reasons per record.
		if("1".equals(isReportAgain)) {
			reports = dm.queryPuChaReports(list);
			allReasons = reasonDAO.getAllReasons();
		} else {
			reports = dm.queryIncrePuChaReports(list);
		}
		// The progress total covers only ordinary reports, not new households or deletions.
		int maxRecord = reports.size();
		if(listener == null) {
			progressDialog.setMax(maxRecord);
		} else {
			listener.setTotalCount(maxRecord);
		}
		
		// Pending counts combine accepted new-household records with all ordinary reports;
		// deletion counts use the deleted records alone.
		Map<String, Integer> newcData = getCountDataForTable(newc, reports);
		Map<String, Integer> delCdata = getCountDataForTable(null, delDatas);
		for(String tableId: rkcyTableNames.keySet()){
			if(MobileConstant.isValid(rkcyTableNames.get(tableId))) {
				listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+((newcData.get(tableId)!=null && newcData.get(tableId) > 0)?(newcData.get(tableId)+"条"):"无")+"数据待报");
				listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+((delCdata.get(tableId)!=null && delCdata.get(tableId) > 0)?(delCdata.get(tableId)+"条"):"无")+"删除数据待提交");
			}
		}
		
		String olpUrl = NetUtil.getOLPUrl(context);
		String imi = LoginTask.getLocalUser().get("accountId");
		// Upload posts carry the org id parameter and the local user's account id as deviceId;
		// deletions go to the separate api endpoint below.
		String onlineUrl = olpUrl + "/mobile/upload.do?online=false&orgId="+orgId+"&deviceId="+imi;
		String apiUrl = olpUrl+"/mobile/api.do?";
		
		AjaxResultObject result = new AjaxResultObject();
		// 成功上报数量 按表统计
		Map<String, Integer> reportedCount = new HashMap<String, Integer>();
		// 成功删除数量 按表统计
		Map<String, Integer> deletedCount = new HashMap<String, Integer>();
		
		// 本次上报成功的报表记录
		Set<String> successReportKeys = new HashSet<String>();
		// 本次上报失败的报表记录keys为code + period
		List<String> failureROomKeys = new ArrayList<String>();
		// 本次可在本地删除的已删除数据 keys为id
		List<String> deletedKeys = new ArrayList<String>();
		// 本次上报成功且需要更新状态的报表记录
		Set<String> updateReportStatus = new HashSet<String>();
		// Any Throwable stops the remaining records, but the finally block still persists the keys
		// gathered up to that point.
		try {
			if(delDatas != null && delDatas.size() > 0) {
				// 删除数据
				RegimeInfo regimeInfo = dataProcess.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
				String tableId, code, period =""; 
				Map<String, String> report = null;
				// Each deletion is sent as an encrypted "deletereport" invoke posted under the
				// invoke field.
				for(int key: delDatas.keySet()){
					report = delDatas.get(key);
					tableId = report.get(String.valueOf(MobileConstant.TABLEID_ID));
					code = report.get(String.valueOf(MobileConstant.KEY_ID));
					period = report.get(String.valueOf(MobileConstant.PERIOD_ID));
					MobileInvokeParams mobileInvoke = new MobileInvokeParams();
					mobileInvoke.setMethod("deletereport");
					mobileInvoke.setParameter("tableId", tableId);
					mobileInvoke.setParameter("period", period);
					mobileInvoke.setParameter("code", code);
					// The org id sent here comes from the current regime's info, not from the task
					// parameter.
					String orgId2 = OrgUtils.getOrgId(regimeInfo.getOrgid());
					mobileInvoke.setParameter("orgId", orgId2);
					String json = JSON.toJSONString(mobileInvoke);
					BasicNameValuePair pair = new BasicNameValuePair("invoke",
					MobileCryptUtil.encrypt(json, false));
					String resultStr = ThreadSafeHttpClient.post(apiUrl, pair);
					if (!MobileConstant.isValid(resultStr)) {
						throw new RuntimeException("终端与服务器通讯连接失败!");
					}
					Log.d("uploadNewDcReportList", resultStr);
					AjaxResultObject response = AjaxResultObject.getSimpleObject(resultStr);
					// Success both counts the deletion and queues the local record for removal.
					if(response.isSuccess()) {
						if(deletedCount.get(tableId) == null){
							deletedCount.put(tableId, 0);
						}
						deletedCount.put(tableId, deletedCount.get(tableId) + 1);
						// 删除数据
						deletedKeys.add(String.valueOf(key));
						listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+" 数据删除成功");
					} else {
						// error_code = 999 时同样删除本地数据
						if(response.getErrorCode() == 999) {
							// 删除数据
							deletedKeys.add(String.valueOf(key));
						}
						listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+" 数据删除失败 原因:"+response.getResult(), false);
					}
				}
			}
			
			if(newc != null && newc.size() > 0) {
				// 上报新户表数据
				String resultStr = null;
				String tableId, code, period = "";
				Map<String, String> report = null;
				// A new-household record is sent only when isDCUpload accepts it; otherwise
				// continue skips it, so a previous resultStr is never parsed again.
				for(int key: newc.keySet()){
					report = newc.get(key);
					report = getNewlyAddedHuReport(report);
					tableId = report.get(String.valueOf(MobileConstant.TABLEID_ID));
					code =  report.get(String.valueOf(MobileConstant.KEY_ID));
					period =  report.get(String.valueOf(MobileConstant.PERIOD_ID));
					boolean roomReport = AppUtil.isDCUpload(tableId, code,  
							period, reports);
					if(roomReport) {
						BasicNameValuePair pair  = new BasicNameValuePair("dataEncoded", MobileCryptUtil.encrypt(JSON.toJSONString(report), false));
						resultStr = ThreadSafeHttpClient.post(onlineUrl, pair);
						if (!MobileConstant.isValid(resultStr)) {
							throw new RuntimeException("终端与服务器通讯连接失败!");
						}
					} else {
						continue;
					}
					Log.d("uploadNewDcReportList", resultStr);
					AjaxResultObject response = AjaxResultObject.getSimpleObject(resultStr);
					if(response.isSuccess()) {
						if(reportedCount.get(tableId) == null){
							reportedCount.put(tableId, 0);
						}
						reportedCount.put(tableId, reportedCount.get(tableId) + 1);
						// Successful new records go to updateReportStatus, which is handed to
						// dm.updateStatus at the end.
						updateReportStatus.add(String.valueOf(key));
						listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+" 数据上传成功");
					} else {
						// The code plus period key, e.g. code A01 with period P1 giving A01P1,
						// makes the third pass skip the ordinary report with the same code and
						// period.
						failureROomKeys.add(code+period);
						listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+" 数据上传失败 原因:"+response.getResult(), false);
					}
				}
			}
			
			String resultStr = null;
			String tableId, code, period = "";
			Map<String, String> report = null;
			// Third pass: each ordinary report is posted, and its Integer database key, as text,
			// identifies it for reasons and status updates.
			for(Map.Entry<Integer, Map<String, String>> reportEntry: reports.entrySet()){
				report = reportEntry.getValue();
				String key = reportEntry.getKey().toString();
				code = report.get(String.valueOf(MobileConstant.KEY_ID));
				tableId = report.get(String.valueOf(MobileConstant.TABLEID_ID));
				period = report.get(String.valueOf(MobileConstant.PERIOD_ID));
				String status = report.get(String.valueOf(MobileConstant.STATUS_ID));
				// 对应的新增数据上报失败时跳过
				if(failureROomKeys.size() > 0 && failureROomKeys.contains(code+period)) {
					listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+
							" 数据上传失败 原因:"+rkcyTableNames.get("8600000002014102207004676")+" 中对应新增数据上报失败!", false);
					continue;
				}
				AjaxResultObject response;
				// Status "2" sends the reduced empty-household form without reasons or signature
				// package; any other status attaches reasons and the signature archive.
				if("2".equals(status)){
					// 上报空户表信息
					report = getKonghuReport(report);
					BasicNameValuePair pair = new BasicNameValuePair("dataEncoded", MobileCryptUtil.encrypt(JSON.toJSONString(report), false));
					resultStr = ThreadSafeHttpClient.post(onlineUrl, pair);
					if (!MobileConstant.isValid(resultStr)) {
						throw new RuntimeException("终端与服务器通讯连接失败!");
					}
					Log.d("uploadReportList", resultStr);
					response = AjaxResultObject.getSimpleObject(resultStr);
				} else {
					List<Reason> rs = null;
					// The preloaded reasons map is used when re-reporting; otherwise the reasons
					// are queried for this record's key.
					if(allReasons != null) {
						rs  = allReasons.get(key);
					} else {
						rs = reasonDAO.queryReasons(Integer.parseInt(key));
					}
					setReasons(report, rs);
					response = postWithSignature(onlineUrl, report, tableId, period, code);
				}
				if(response.isSuccess()) {
					if(reportedCount.get(tableId) == null){
						reportedCount.put(tableId, 0);
					}
					reportedCount.put(tableId, reportedCount.get(tableId) + 1);
					// Every success is added to successReportKeys, and successes with status "7"
					// are additionally marked in updateReportStatus.
					if("7".equals(status)){
						updateReportStatus.add(key);
					}
					successReportKeys.add(key);
					listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+" 数据上传成功");
				} else {
					listener.sendDetaileMsg(logTitle, rkcyTableNames.get(tableId)+": "+code+" 数据上传失败 原因:"+response.getResult(), false);
				}
			}
			// The result is "1" even if single records failed; such failures appear only in the
			// detail messages.
			result.setStatus("SUCCESS");
			result.setResult("1");
		} catch(Throwable e) {
			e.printStackTrace();
			// Status stays SUCCESS with result "0", so onPostExecute shows the terminated message
			// rather than the fail branch.
			result.setStatus("SUCCESS");
			result.setResult("0");
			listener.sendMsg(logTitle, e.getMessage(), false);
			listener.sendDetaileMsg(logTitle, e.getMessage(), false);
		} finally {
			// Per-table summaries print only for tables with valid names, while the total below
			// adds every table with a positive count.
			int totalUploadCount = 0;
			for(String key: rkcyTableNames.keySet()){
				if(MobileConstant.isValid(rkcyTableNames.get(key))) {
					listener.sendDetaileMsg(logTitle, rkcyTableNames.get(key)+": "+((reportedCount.get(key)!=null && reportedCount.get(key) > 0)?(reportedCount.get(key)+"条"):"无")+"数据上报");
					listener.sendDetaileMsg(logTitle, rkcyTableNames.get(key)+": "+((deletedCount.get(key)!=null && deletedCount.get(key) > 0)?(deletedCount.get(key)+"条"):"无")+"数据删除");
				}
				if(reportedCount.get(key) != null && reportedCount.get(key) > 0){
					listener.sendMsg(logTitle, rkcyTableNames.get(key)+": "+reportedCount.get(key)+"条数据上报");
					totalUploadCount += reportedCount.get(key);
				}
			}
			listener.sendMsg(logTitle, "本次任务共上报"+totalUploadCount+"条数据");
			List<String> reportKeys = new ArrayList<String>();
			reportKeys.addAll(successReportKeys);
			// Write-back order: successful report keys go to updateReportStatus, marked keys to
			// updateStatus, deletion keys to deletedatasdeleteds, each first copied into a list.
			dm.updateReportStatus(reportKeys);
			// 进行数据的标记
			List<String> statusKeys = new ArrayList<String>();
			statusKeys.addAll(updateReportStatus);
			dm.updateStatus(statusKeys);
			List<String> delKeys = new ArrayList<String>();
			delKeys.addAll(deletedKeys);
			dm.deletedatasdeleteds(delKeys);
		}
		return result;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		// The listener is told the task ended before any result message is sent.
		listener.setEnd();
		// A null result is reported as a server communication error and nothing else is shown.
		if (result == null) {// 解析结果异常
			listener.sendMsg(logTitle, "服务器通信错误,请与统计局联系!", false);
			listener.sendDetaileMsg(logTitle, "服务器通信错误,请与统计局联系!", false);
			return;
		}
		// For fail or timeout the result text itself is shown as the message.
		if (result.isFail() || result.isTimeout()) {
			listener.sendMsg(logTitle, result.getResult().toString(), false); // 如果是失败或超时，返回消息参数
			listener.sendDetaileMsg(logTitle, result.getResult().toString(), false);
		} else {
			// "0" is the value set in the catch block of doInBackground.
			if("0".equals(result.getResult().toString())) {
				listener.sendMsg(logTitle, "本次上报任务终止！", true);
				listener.sendDetaileMsg(logTitle, "本次上报任务终止！", true);
			} else {
				listener.sendMsg(logTitle, "本次上报任务完成！", true);
				listener.sendDetaileMsg(logTitle, "本次上报任务完成！", true);
			}
		}
	}

	@Override
	protected void onPreExecute(){ 
		// The database manager is fetched on the UI thread before doInBackground runs, which
		// relies on dm being set.
		dm = (DatabaseManager) WFApplication.getBean("databaseManager");
		// Without a listener a cancelable horizontal dialog is shown, and cancelling it calls
		// cancel(true) on the task.
		if(listener == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("上报数据");
			progressDialog.setMessage("正在上报数据,请稍等...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			progressDialog.show();
		} else {
			listener.sendMsg("正在上报数据,请稍等...");
			listener.sendDetaileMsg("正在上报数据,请稍等...");
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		if(listener == null) {
			// Each progress update advances the dialog by one step, whatever value is passed.
			progressDialog.incrementProgressBy(1);
		}
	}
}
