/*
 * Logs in offline by checking the entered credentials against an account XML file on external
 * storage. doInBackground builds a JSON status string from that comparison. onPostExecute then
 * either creates the user session and opens the main screen, or shows an error. Progress and
 * dialog handling run on the UI thread around the comparison.
 */
package com.renmerix.mobile.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.renmerix.mobile.MainGuiActivity;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.LoginParam;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LoginTask extends AsyncTask<LoginParam, Integer, AjaxResultObject> {

	/** 浮动消息框 */
	private ProgressDialog progressDialog;

	private AlertDialog dialog;

	private Context context;
	
	private String userId;
	
	private String password;
	
	/**
	 * Reads four attributes from the account file into a map. All four are read before any is
	 * stored, so a missing file or element leaves the map empty instead of partly filled.
	 */
	public static Map<String,String> getLocalUser(){
		String staticsDataPath = Environment.getExternalStorageDirectory()
		.getAbsolutePath();
		String staticsfile = staticsDataPath + File.separator + "sso" + File.separator + "mdm_auto_account.xml";
		Map<String,String> user = new HashMap<String,String>();
		SAXReader reader = new SAXReader();//创建读取器对象
		// 禁止解析外部实体
		try {
			// Turns off external general and parameter entity resolution in the SAX parser; a
			// failure to set these features is only logged.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		FileInputStream filein = null;
		try {
			filein = new FileInputStream(staticsfile);
			Document doc = reader.read(filein);
			Element root = doc.getRootElement();
			String password = root.element("AccountPwd").attributeValue("pwd");
			String userId = root.element("AccountDisplayName").attributeValue("name");
			String accountId = root.element("AccountId").attributeValue("id");
			String regionCode = root.element("RegionCode").attributeValue("value");
			user.put("userId", userId);
			user.put("password", password);
			user.put("accountId", accountId);
			user.put("regionCode", regionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(filein != null ) {
				try {
					filein.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return user;
	}

	public LoginTask(Context context) {
		this.context = context;
	}

	@Override
	protected AjaxResultObject doInBackground(LoginParam... params) {
		LoginParam loginParam = params[0];
		NetUtil.getOLPUrl(this.context);
		this.userId = loginParam.getUserId();
		this.password = loginParam.getPassWord();
		String jsonStr = null;
		try {
			Map<String,String> userInfo = getLocalUser();
			// This fixed value becomes the result on success and is later stored as the session's
			// org ID.
			String result = "860000000000000";
			String status = "SUCCESS";
			// With an empty local map, get returns null and equals is false, so the login fails
			// with the wrong-credentials message.
			if(!this.userId.equals(userInfo.get("userId"))
					|| !this.password.equals(userInfo.get("password"))){
				result = "帐号或密码不正确，请重新输入！";
				status = "FAIL";
			}
			// The response uses single-quoted JSON with the same result and status fields as a
			// server reply, so the usual AjaxResultObject parser handles it.
			jsonStr = "{\'result\':\'" + result + "\',\'status\':\'" + status 
			+ "\'}";
		} catch (Throwable e) {
			e.printStackTrace();
		}
		AjaxResultObject loginResult=AjaxResultObject.getSimpleObject(jsonStr);
		return loginResult;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		// A null result or payload is shown as a communication error.
		if (result == null || result.getResult() == null) {
			progressDialog.dismiss();
			DialogUtil.showAlertDialogOnlyPositive(this.context, "服务器通信错误,请与统计局联系!");
			return;
		}
		if (result.isSuccess()) {
			UserSession userSession = new UserSession(this.userId);
			userSession.setUserStatus("ONLINE");// 在线
			userSession.setPwd(this.password);
			userSession.setUserID(this.userId);
			// The result string from doInBackground becomes the organisation id of the session.
			userSession.setOrgID(result.getResult().toString());// 此处返回组织编号
			// 设置SESSION
			SessionManagerUtils.getInstance().setSessionUser(userSession);
			Intent mainIndex = new Intent(this.context, MainGuiActivity.class);
			this.context.startActivity(mainIndex);
			// The dialog is optional and set through setDialog; it is closed only after a
			// successful login.
			if (dialog != null) {
				dialog.dismiss();
			}
			/** 消除浮动消息框 */
			progressDialog.dismiss();
		} else if (result.isFail()) {
			progressDialog.dismiss();
			DialogUtil.showAlertDialogOnlyPositive(this.context, (String) result.getResult());
		} else {
			progressDialog.dismiss();
			DialogUtil.showAlertDialogOnlyPositive(this.context, "用户名或者密码错误！");
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "在线登录", "正在登录,请稍等...", true, true,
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

	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

}
