/*
 * Shows a cancellable progress dialog while it runs, taking an OnlineUpdateTask as its argument.
 * On completion it dismisses the dialog and shows the result text in an alert, or a
 * download-failure alert when the result is null.
 */
package com.renmerix.mobile.async.jp3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.AjaxResultObject;

public class OnlineUpdateTask2 extends AsyncTask<OnlineUpdateTask, Integer, AjaxResultObject> {

	private Context context = null;

	private ProgressDialog progressDialog;

	private TaskMessageListener listener;
	
	public OnlineUpdateTask2(Context context,TaskMessageListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected AjaxResultObject doInBackground(OnlineUpdateTask... args) {
		OnlineUpdateTask task = args[0];

		return null;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		progressDialog.dismiss();
		if (result == null) {
			DialogUtil.showAlertDialogOnlyPositive(context, "执行下载时出现异常,下载失败!");
			return;
		}

		// A non-null result must also carry a non-null payload, since its text is shown.
		DialogUtil.showAlertDialogOnlyPositive(context, result.getResult().toString());
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "下载数据", "正在更新本地数据,请稍等...", true, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog cancels the task with interruption; AsyncTask then calls
				// onCancelled rather than onPostExecute, so no alert follows.
				OnlineUpdateTask2.this.cancel(true);

			}
		});
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
	}
}
