/*
 * Sends a background request to the server's "deadcomplement" method for the current regime's
 * organisation and a given period, then hands the returned rows to an ICallUploadEntity callback
 * on the UI thread. onPreExecute shows a progress dialog, doInBackground posts the encrypted
 * request, and onPostExecute delivers the result or shows an error message, then cancels the
 * dialog.
 */
package com.renmerix.mobile.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.crypt.MobileCryptUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileInvokeParams;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CompareDataViewTask extends
		AsyncTask<String, Integer, AjaxResultObject> {
	private ProgressDialog dialog;
	private Context context;

	private ICallUploadEntity callback = null;

	public CompareDataViewTask(Context context, ICallUploadEntity callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected AjaxResultObject doInBackground(String... params) {
		String olpUrl = NetUtil.getOLPUrl(context);

		// 获取版本 orgId
		BuildingDataProcess bdp = (BuildingDataProcess) WFApplication
				.getBean("buildingDataProcess");
		// The org id comes from the version record of AppUtil's current regime id; it is sent with
		// "86" in front, e.g. "1234" becomes "861234".
		String orgId = bdp.getVersionByRegimeId(AppUtil
				.getCurrentRegimeId()).getOrgid();

		String period = params[0];

		MobileInvokeParams mip = new MobileInvokeParams();
		mip.setMethod("deadcomplement");
		mip.setParameter("orgId", "86" + orgId);
		mip.setParameter("period", period);
		String json = JSON.toJSONString(mip);
		String url = new StringBuilder("").append(olpUrl)
				.append("/mobile/api.do?").toString();
		try {
			// The JSON of the invoke parameters is encrypted and sent as the single form field
			// "invoke"; any Throwable, whether from the network or from parsing the reply, is
			// printed and turns into a null result.
			String postResult = ThreadSafeHttpClient.post(url,
					new BasicNameValuePair("invoke", MobileCryptUtil
							.encrypt(json, false)));
			return AjaxResultObject.getSimpleObject(postResult);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		List<String[]> dataList = new ArrayList<String[]>();
		String errorStr = "";
		if (result != null) {
			if (result.isSuccess()) {
				// On success the result payload is cast unchecked to a list of string arrays and
				// passed to the callback, and errorStr stays empty.
				dataList = (List<String[]>) result.getResult();

				callback.callEntity(dataList);
			} else {
				errorStr = result.getResult().toString();
			}
		} else {
			errorStr = "请求失败，请与服务器端联系！";
		}

		// The alert is shown only for a message that MobileConstant.isValid accepts; its button
		// just closes it.
		if(MobileConstant.isValid(errorStr)) {
			AlertDialog ad = new AlertDialog.Builder(context)
					.setTitle("提示：")
					.setMessage(errorStr)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					}).create();
			
			ad.show();
		}

		// Cancelled on every path, after the callback has run or the alert has been shown.
		if (dialog != null) {
			dialog.cancel();
		}
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(context, "请等待...", "操作进行中...");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	public void setDialog(ProgressDialog dialog) {
		this.dialog = dialog;
	}
}
