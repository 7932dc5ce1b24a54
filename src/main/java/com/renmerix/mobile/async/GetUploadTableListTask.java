/*
 * Fetches from the server, on a background thread, the tables and report periods that can be
 * uploaded now, then asks the user to confirm before handing them on. onPreExecute shows a
 * cancellable progress dialog. doInBackground calls getDRInfo.do and wraps the parsed JSON array
 * in an AjaxResultObject. onPostExecute dismisses the dialog and shows either an error or one line
 * per table; only the continue button passes the raw server list to the ICallUploadEntity
 * callback.
 */
package com.renmerix.mobile.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.http.ThreadSafeHttpClient;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;
import com.renmerix.mobile.util.BString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetUploadTableListTask extends
		AsyncTask<String, Integer, AjaxResultObject> {

	private ProgressDialog progressDialog;
	private Context context;
	/**
	 * Receives the unformatted server list when the user chooses to continue uploading.
	 */
	private ICallUploadEntity callback = null;

	public GetUploadTableListTask(Context context, ICallUploadEntity callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Converts the list into an array for the dialog items; each element must be a String, as
	 * parseTables produces, or the cast throws.
	 */
	private String[] getStrs(List list) {
		String[] strs = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strs[i] = (String) list.get(i);
		}
		return strs;
	}

	/**
	 * Builds one dialog line from a table id and a comma-separated period string. The name is a
	 * fixed label for one hard-coded id, otherwise that of the first matching Table in
	 * AppUtil.getTables(). For periods "a,b" the text is the report prefix, the name, a newline,
	 * the period prefix, then periodString(a)、periodString(b).
	 */
	private String parseTables(String tableId, String periods) {
		String tableName = "";

		List<Table> tbList = AppUtil.getTables();
		if ("8600000002014022707004013".equalsIgnoreCase(tableId)) {
			tableName = "劳动力调查户表";
		} else {
			for (Table tb : tbList) {
				if (tb.getId().equals(tableId)) {
					tableName = tb.getName();
					break;
				}
			}
		}

		String[] strs = periods.split(",");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			// Every period except the last is followed by a separator, so none trails the list.
			if (i != strs.length - 1) {
				sb.append(BString.periodString(strs[i])).append("、");
			} else {
				sb.append(BString.periodString(strs[i]));
			}
		}

		StringBuilder sb_ = new StringBuilder();
		sb_.append("报表：").append(tableName).append("\n报告期：")
				.append(sb.toString());
		return sb_.toString();

	}

	@Override
	protected AjaxResultObject doInBackground(String... arg0) {
		String olpUrl = NetUtil.getOLPUrl(this.context);
		// Only the first argument is used: the table ids, appended to the query string as given.
		String tableIds = arg0[0];

		AjaxResultObject ajaxResultObject = new AjaxResultObject();

		UserSession userSession = SessionManagerUtils.getInstance()
				.getSessionUser();

		try {
			StringBuilder url = new StringBuilder();
			url.append(olpUrl).append("/mobile/getDRInfo.do?userId=")
					.append(userSession.getUserID()).append("&tableIds=")
					.append(tableIds);

			String json = ThreadSafeHttpClient.get(url.toString(), true);
			// A response that is not a JSON array fails this cast and is caught below, giving
			// FAIL.
			JSONArray result = (JSONArray) JSON.parse(json);

			ajaxResultObject.setResult(result);
			ajaxResultObject.setStatus("SUCCESS");

		} catch (Throwable e) {
			e.printStackTrace();
			ajaxResultObject.setStatus("FAIL");
		}

		return ajaxResultObject;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {

		progressDialog.dismiss();

		if (result == null) {
			DialogUtil.showAlertDialogOnlyPositive(context,
					"服务器通信错误,请与统计局联系!");
			return;
		} else {
			// Failures show the result's text when one was set, otherwise the default server error
			// message.
			if (result.isFail() || result.isTimeout()) {
				DialogUtil.showAlertDialogOnlyPositive(context,
						result.getResult() != null ? result.getResult()
								.toString() : "服务器通信错误,请与统计局联系!");
				return;
			} else if (result.isSuccess()) {
				final List tables = (List) result.getResult();

				// A null or empty list means nothing can be uploaded, so only an alert is shown.
				if (tables != null && tables.size() > 0) {
					List list = new ArrayList();
					Map map = null;
					for (Object object : tables) {
						map = (Map) object;
						list.add(parseTables((String) map.get("tableId"),
								(String) map.get("period")));
					}

					String[] items = this.getStrs(list);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("提示：在上报期范围内的报表及报告期如下：")
							.setItems(items, null)
							.setCancelable(false)
							.setPositiveButton("继续上报",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Passes the original list of maps, not the formatted
											// strings, to the caller.
											callback.callEntity(tables);
										}
									})
							.setNegativeButton("取消上报",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();

				} else {
					DialogUtil.showAlertDialogOnlyPositive(context,
							"当前上报期范围内无法上传报表!");
					return;
				}

			}

		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "获取信息",
				"正在下载上报期范围内的报表及报告期,请稍等...", true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog cancels the task with interrupt, so onCancelled
						// runs instead of onPostExecute.
						GetUploadTableListTask.this.cancel(true);
					}
				});
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

}
