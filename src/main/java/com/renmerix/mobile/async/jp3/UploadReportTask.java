/*
 * Runs the upload off the UI thread. onPreExecute shows a progress dialog, doInBackground posts up
 * to two encrypted JSON requests and updates the local status, and onPostExecute dismisses the
 * dialog and shows the result text. Any Throwable, including the one parse throws on an invalid
 * reply, ends as a FAIL result that carries its message.
 */
package com.renmerix.mobile.async.jp3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.async.LoginTask;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.crypt.MobileCryptUtil;
import com.renmerix.mobile.dao.ReasonDAO;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.util.Collections;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads one saved report (tableId, key, period) to the census server, as OnlineUploadTask
 * uploads each record: first the new household (status 7) of its survey-object table with the
 * same code and period, if there is one, then the report itself, which is not sent when that new
 * household was refused. What the server took is marked locally, and the outcome is shown in a
 * dialog.
 */
public class UploadReportTask extends AsyncTask<String, Integer, AjaxResultObject> {
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * These beans are fetched from the registries when the task is constructed, so they must
	 * already be registered by then.
	 */
	private DatabaseManager dm = (DatabaseManager) WFApplication.getBean("databaseManager");
	private BuildingDataProcess dataProcess = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
	private ReasonDAO reasonDAO = (ReasonDAO) BeanFactory.getBean("ReasonDAO");

	public UploadReportTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上报数据");
		progressDialog.setMessage("正在上报数据,请稍等...");
		// Back cannot close the dialog; only onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected AjaxResultObject doInBackground(String... params) {
		// execute must get tableId, code and period in this order; these reads sit outside the
		// try, so fewer arguments throw instead of producing a FAIL result.
		String tableId = params[0];
		String code = params[1];
		String period = params[2];
		AjaxResultObject result = new AjaxResultObject();
		try {
			RegimeInfo regimeInfo = dataProcess.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
			// A missing regime puts the text null into the URL as orgId, through string
			// concatenation.
			String orgId = regimeInfo != null ? regimeInfo.getOrgid() : null;
			String imi = LoginTask.getLocalUser().get("accountId");
			String onlineUrl = NetUtil.getOLPUrl(context) + "/mobile/upload.do?online=false&orgId=" + orgId
					+ "&deviceId=" + imi;

			String soTableId = AppUtil.getSoTableId(tableId);
			// The map stays empty unless the survey-object table passes isDC and holds a matching
			// new household, so the first upload is skipped otherwise.
			Map<String, String> newHu = Collections.emptyMap();
			if (AppUtil.isDC(soTableId)) {
				newHu = dm.queryDcNewUpLoadReport(soTableId, code, period);
			}
			if (!newHu.isEmpty()) {
				String newHuId = newHu.get(String.valueOf(MobileConstant.KEYID_ID));
				AjaxResultObject response = parse(ThreadSafeHttpClient.post(onlineUrl,
						dataPair(OnlineUploadTask.getNewlyAddedHuReport(newHu))));
				if (!response.isSuccess()) {
					result.setStatus("FAIL");
					result.setResult(code + " 数据上传失败 原因:" + response.getResult());
					return result;
				}
				// The status is updated only after the server accepted the upload; on any failure
				// the local status stays as it was.
				dm.updateStatus(Collections.singletonList(newHuId));
				// The report was that new household itself.
				if (soTableId.equals(tableId)) {
					dm.updateReportStatus(Collections.singletonList(newHuId));
					result.setStatus("SUCCESS");
					result.setResult(code + " 数据上传成功");
					return result;
				}
			}

			// The row is keyed by column number as text, which is why KEYID_ID and STATUS_ID go
			// through String.valueOf.
			Map<String, String> report = dm.queryUpLoadReport(tableId, code, period);
			String keyId = report.get(String.valueOf(MobileConstant.KEYID_ID));
			String status = report.get(String.valueOf(MobileConstant.STATUS_ID));
			AjaxResultObject response;
			// Status 2 is sent as an empty-household report, encrypted, with no reasons or
			// signature. Any other status gets the stored explanations for keyId attached and goes
			// through postWithSignature.
			if ("2".equals(status)) {
				// 上报空户表信息
				response = parse(ThreadSafeHttpClient.post(onlineUrl,
						dataPair(OnlineUploadTask.getKonghuReport(report))));
			} else {
				// keyId must be numeric text; a null or non-numeric keyId throws
				// NumberFormatException, which the catch turns into FAIL.
				OnlineUploadTask.setReasons(report, reasonDAO.queryReasons(Integer.parseInt(keyId)));
				response = OnlineUploadTask.postWithSignature(onlineUrl, report, tableId, period, code);
			}
			if (response.isSuccess()) {
				dm.updateReportStatus(Collections.singletonList(keyId));
				// A status-7 report is itself a new household, so its record status is updated as
				// well as its report status.
				if ("7".equals(status)) {
					dm.updateStatus(Collections.singletonList(keyId));
				}
				result.setStatus("SUCCESS");
				result.setResult(code + " 数据上传成功");
			} else {
				result.setStatus("FAIL");
				result.setResult(code + " 数据上传失败 原因:" + response.getResult());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result.setStatus("FAIL");
			result.setResult(e.getMessage());
		}
		return result;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		progressDialog.dismiss();
		DialogUtil.showAlertDialogOnlyPositive(context, String.valueOf(result.getResult()));
	}

	private static BasicNameValuePair dataPair(Map<String, String> report) {
		// The whole row goes as the single form field dataEncoded: its fastjson text, encrypted
		// with false as the second argument.
		return new BasicNameValuePair("dataEncoded", MobileCryptUtil.encrypt(JSON.toJSONString(report), false));
	}

	/**
	 * An empty reply stops the upload, as in OnlineUploadTask.
	 */
	private static AjaxResultObject parse(String resultStr) {
		// When isValid rejects the reply, this throws, and doInBackground reports the connection
		// message as FAIL.
		if (!MobileConstant.isValid(resultStr)) {
			throw new RuntimeException("终端与服务器通讯连接失败!");
		}
		Log.d("uploadReportList", resultStr);
		return AjaxResultObject.getSimpleObject(resultStr);
	}
}
