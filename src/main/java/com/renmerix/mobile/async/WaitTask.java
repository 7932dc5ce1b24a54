/*
 * Abstract base for background work that shows a progress dialog before it starts and, when it
 * ends, shows an operation-complete alert in its place; subclasses supply doInBackground.
 */
package com.renmerix.mobile.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 等待任务
 */
public abstract class WaitTask extends AsyncTask<Object, Object, Object> {

	/** The context.上下文信息,在对话框等组件使用 */
	private Activity context = null;

	/** The dialog.进度显示对话框 */
	private ProgressDialog dialog = null;

	/**
	 * Instantiates a new wait task.
	 *
	 * @param context
	 *            the context
	 */
	public WaitTask(Activity context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(Object result) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("操作已完成。").setMessage("操作已完成。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).create();
		dialog.show();
		// this. is needed because the local AlertDialog named dialog shadows the progress-dialog
		// field, which is only set once onPreExecute has run.
		this.dialog.cancel();
	}

	@Override
	protected void onPreExecute() {
		this.dialog = ProgressDialog.show(this.context, "请等待...", "操作进行中...");
	}

}
