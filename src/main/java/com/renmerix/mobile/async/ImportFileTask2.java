/*
 * Runs the confirmed overwrite of local data. It shows a progress dialog, calls updateDatabase on
 * the given ImportFileTask in the background, and then shows either that task's message or a
 * generic failure alert.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.AjaxResultObject;

public class ImportFileTask2 extends AsyncTask<ImportFileTask, Integer, AjaxResultObject> {
	private Context context = null;
	private ProgressDialog progressDialog;

	public ImportFileTask2(Context context) {
		this.context = context;
	}

	@Override
	protected AjaxResultObject doInBackground(ImportFileTask... params) {
		// Only the first argument is used; createTask passes the import task that holds the parsed
		// data.
		ImportFileTask task = params[0];
		AjaxResultObject result = null;
		try{
			result = task.updateDatabase();
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		this.progressDialog.dismiss();
		if(result==null){
			DialogUtil.showAlertDialogOnlyPositive(context, "执行导入时出现异常,导入失败!");
		}else{
			DialogUtil.showAlertDialogOnlyPositive(context, result.getResult().toString());
		}
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog = ProgressDialog.show(this.context, "导入数据", "正在更新本地数据,请稍等...", true, true,
				new DialogInterface.OnCancelListener() {
		    public void onCancel(DialogInterface dialog) {
		        cancel(true);
		    }
		});
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

}
