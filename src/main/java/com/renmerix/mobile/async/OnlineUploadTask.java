/*
 * Uploads every locally stored report to the server, one request per report, behind a horizontal
 * progress bar sized to the stored report count. Reports with status "2" are sent as a generated
 * substitute record without a file. Other reports need a signature file on disk and are posted
 * with it attached. Per-report failures are collected into the final message, a timeout stops the
 * loop and is returned as is, and any exception gives a communication error dialog.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OnlineUploadTask extends AsyncTask<String, Integer, AjaxResultObject> {
	private Context context;
	private ProgressDialog progressDialog;
	private DatabaseManager dm = null;
	
	public OnlineUploadTask(Context context) {
		this.context = context;
	}
	
	//构造空户数据
	private Map<String,String> getKonghuReport(Map<String,String> data) {
		// Builds the substitute record from four entries. It holds a fixed table id and the source
		// period. It adds the source key column under the id parseModelId2Id gives for "1", and
		// the value "1" under the id for "9".
		Map<String,String> konghuReport = new HashMap<String, String>();
		
		konghuReport.put(String.valueOf(MobileConstant.TABLEID_ID), "8600000002014022707004013");
		konghuReport.put(String.valueOf(MobileConstant.PERIOD_ID), data.get(String.valueOf(MobileConstant.PERIOD_ID)));
		konghuReport.put(String.valueOf(MobileConstant.parseModelId2Id("1", -1)), data.get(String.valueOf(MobileConstant.KEY_ID)));
		konghuReport.put(String.valueOf(MobileConstant.parseModelId2Id("9", -1)), "1");
		
		return konghuReport;
	}
	
	@Override
	protected void onPreExecute() {
		dm = (DatabaseManager)WFApplication.getBean("databaseManager");
		// Sets the bar's maximum; each report handled without a timeout advances it by one.
		int uploadCount = dm.queryAllReportCount();
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上报数据");
		progressDialog.setMessage("正在上报数据,请稍等...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(uploadCount);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
  			public void onCancel(DialogInterface uploadDialog) {
  				OnlineUploadTask.this.cancel(true);
  			}	
  		});
  		progressDialog.show();
    }
	
	@Override
	protected AjaxResultObject doInBackground(String... params) {
		String serverURL = NetUtil.getOLPUrl(context);
		String macAddress = NetUtil.getWifiMacAddress(context);
		String uploadURL = new StringBuilder(String.valueOf(serverURL)).append("/mobile/upload.do").toString();
		String responseText = null;
		AjaxResultObject ajaxResultObject = new AjaxResultObject();
		AjaxResultObject responseObject = null;
		try {
			//为了便于循环向服务器上传数据,在此处重新查询数据库
			List<String> failList = new LinkedList<String>();
			Map<Integer, Map<String,String>> reportMap = dm.queryAllReports();			
			
			//逐条上报
			Iterator<Map.Entry<Integer, Map<String,String>>> iterator = reportMap.entrySet().iterator();
			while( iterator.hasNext() ) {
				Map.Entry<Integer, Map<String,String>> entry = iterator.next();
				Map<String,String> data = entry.getValue();
				// The key column labels the report in failure messages and locates its signature
				// file.
				String tableNo = data.get(String.valueOf(MobileConstant.KEY_ID));
				String reportStatus = data.get(String.valueOf(MobileConstant.STATUS_ID));
				
				// Status "2" reports are replaced by the substitute record and posted without a
				// signature file.
				if( "2".equals(reportStatus) ) {
					//空户
					Map<String,String> konghuMap = getKonghuReport(data);
					String dataStr = JSON.toJSONString(konghuMap);
					NameValuePair dataPair = new BasicNameValuePair("dataEncoded", dataStr);
					NameValuePair macAddressPair = new BasicNameValuePair("macAddress", macAddress);
					responseText = ThreadSafeHttpClient.post(uploadURL, macAddressPair, dataPair);
					Log.d("uploadReportList", responseText);
					
					//解析返回结果
					responseObject = AjaxResultObject.getSimpleObject(responseText);
					// A failure is recorded as label plus server reason and the loop continues. A
					// timeout returns immediately, skipping the remaining reports.
					if( responseObject.isFail() ) {
						failList.add(new StringBuilder(String.valueOf(tableNo)).append("失败原因:").append(responseObject.getResult()).toString());
					} else if( responseObject.isTimeout() ) {
						return responseObject;
					}
				} else {
					String signatureFilename = PathConstant.getSignatureFileName(tableNo);
					File file = new File(signatureFilename);
					// A missing signature file counts as a failure for this report without
					// contacting the server.
					if( file.exists() == false  ) {
						failList.add(new StringBuilder(String.valueOf(tableNo)).append("失败原因:没有找到签名文件").toString());
					} else {
						String dataStr = JSON.toJSONString(data);
						
						NameValuePair dataPair = new BasicNameValuePair("dataEncoded", dataStr);
						// The file pair carries the signature file's path, given to postAttachFile
						// alongside the form fields.
						NameValuePair filePair = new BasicNameValuePair("file", signatureFilename);
						NameValuePair macAddressPair = new BasicNameValuePair("macAddress", macAddress);
						responseText = ThreadSafeHttpClient.postAttachFile(uploadURL, macAddressPair, dataPair, filePair);
						Log.d("uploadReportList", responseText);
					
						//解析返回结果
						responseObject = AjaxResultObject.getSimpleObject(responseText);
						if( responseObject.isFail() ) {
							failList.add(new StringBuilder(String.valueOf(tableNo)).append("失败原因:").append(responseObject.getResult()).toString());
						} else if( responseObject.isTimeout() ) {
							return responseObject;
						}
					}
				}
				// Sent with no values; onProgressUpdate ignores them and adds one, so a report
				// that timed out is never counted.
				this.publishProgress();
			}
			
			// Only an empty failure list sets SUCCESS. Otherwise the status stays unset, and the
			// message is the completion text followed by one "label失败原因:reason" line per failure.
			if( failList.size() == 0 ) {
				ajaxResultObject.setStatus("SUCCESS");
				ajaxResultObject.setResult("数据上报完毕!");
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("数据上报完毕!");
				for( String failItem : failList) {
					sb.append('\n').append(failItem);
				}
				ajaxResultObject.setResult(sb.toString());
			}
		} catch(Throwable e) {
			e.printStackTrace();
			// Any exception discards the partial result, so the communication error is shown even
			// if some reports were already sent.
			ajaxResultObject = null;
		}
		
		return ajaxResultObject;
	}	
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		progressDialog.incrementProgressBy(1);
	}
	
	@Override
	protected void onPostExecute(AjaxResultObject ajaxResultObject) {
		progressDialog.dismiss();
		if( ajaxResultObject == null ) {
			DialogUtil.showAlertDialogOnlyPositive(context, "服务器通信错误,请与统计局联系!");
		} else {
			DialogUtil.showAlertDialogOnlyPositive(context, ajaxResultObject.getResult().toString());
		}
	}
}
