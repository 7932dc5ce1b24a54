/*
 * Changes the user's online password. onPreExecute shows a cancelable progress dialog,
 * doInBackground posts the old, new and confirmation passwords to the server, and onPostExecute
 * closes the progress dialog and reports the outcome. On success it also writes the new password
 * into the session user and closes any dialog given through setDialog.
 */
package com.renmerix.mobile.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PwdParam;
import com.renmerix.mobile.http.ThreadSafeHttpClient;
import com.renmerix.mobile.session.SessionManagerUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改在线密码的异步任务
 */
public class ModifyPwdTask extends AsyncTask<PwdParam, Integer, AjaxResultObject> {

	/** 浮动消息框 */
	private ProgressDialog progressDialog;
	
	private AlertDialog dialog;

	private Context context;

	private BuildingDataProcess process;
	
	/**
	 * Kept from the background step so onPostExecute can copy the new password into the session.
	 */
	private String password;

	public ModifyPwdTask(Context context) {

		this.context = context;
	}

	@Override
	protected AjaxResultObject doInBackground(PwdParam... params) {

		// Only the first parameter is read, and it is read outside the try block.
		PwdParam pwdParam = params[0];
		this.password = pwdParam.getNewpwd();
		String urlPath = NetUtil.getOLPUrl(this.context);
		// Returned unchanged when the response is not valid or the post throws.
		AjaxResultObject loginResult = new AjaxResultObject();
		String result = null;
		try {
			String url = urlPath + "/user/modifypassword.do";
			result = ThreadSafeHttpClient.post(url, new NameValuePair[] {
					new BasicNameValuePair("oldPwd",pwdParam.getOldpwd()),
					new BasicNameValuePair("newPwd", this.password),
					new BasicNameValuePair("confirmPwd",pwdParam.getNewpwd2()),
			});
			if (MobileConstant.isValid(result)) {
				loginResult = AjaxResultObject.getSimpleObject(result);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return loginResult;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		/** 消除浮动消息框 */
		progressDialog.dismiss();
		// Failure shows the server's message, and any other result shows a generic communication
		// error.
		if(result.isSuccess()){
			//修改内存中的密码
			SessionManagerUtils.getInstance().getSessionUser().setPwd(this.password);
			process = new BuildingDataProcess();
			DialogUtil.showAlertDialogOnlyPositive(this.context, "密码修改成功！");
			// Closed only on success, so after a failure the caller's dialog stays open.
			if (dialog != null) {
				dialog.dismiss();
			}
		}else if(result.isFail()){
			DialogUtil.showAlertDialogOnlyPositive(this.context, "密码修改失败：" + result.getResult());
		}else {
			DialogUtil.showAlertDialogOnlyPositive(this.context, "服务器通信错误,请与统计局联系!");
		}
	}

	@Override
	protected void onPreExecute() {

		// Cancelling the progress dialog cancels the task, and AsyncTask then skips onPostExecute.
		progressDialog = ProgressDialog.show(context, "在线修改密码", "正在修改,请稍等...", true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						cancel(true);
					}
				});
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	/**
	 * Must be set before the task finishes to be closed on success.
	 */
	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

}
