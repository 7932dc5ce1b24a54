/*
 * Runs the confirmed local replacement for an OnlineUpdateTask off the UI thread, behind a
 * cancelable spinner. It calls updateDatabase on the task passed to execute and shows either that
 * call's message or a failure alert.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.AjaxResultObject;

public class OnlineUpdateTask2 extends AsyncTask<OnlineUpdateTask, Integer, AjaxResultObject> {
	private Context context = null;
	private ProgressDialog progressDialog;
	
	public OnlineUpdateTask2(Context context) {
		this.context = context;
	}	
	
	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "下载数据", "正在更新本地数据,请稍等...", 
				true, true, 
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						OnlineUpdateTask2.this.cancel(true);
					}
		});
    }
	
	@Override
	protected AjaxResultObject doInBackground(OnlineUpdateTask... onlineUpdateTasks) {
		// Only the first argument is used; createTask passes the originating OnlineUpdateTask.
		OnlineUpdateTask onlineUpdateTask = onlineUpdateTasks[0];
		
		AjaxResultObject ajaxResultObject = null;
		try {
			ajaxResultObject = onlineUpdateTask.updateDatabase();
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		return ajaxResultObject;
	}
	
	@Override
	protected void onPostExecute(AjaxResultObject ajaxResultObject) {
		progressDialog.dismiss();
		if( ajaxResultObject == null ) {
			DialogUtil.showAlertDialogOnlyPositive(context, "执行下载时出现异常,下载失败!");
		} else {
			DialogUtil.showAlertDialogOnlyPositive(context, ajaxResultObject.getResult().toString());
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		
	}
}
