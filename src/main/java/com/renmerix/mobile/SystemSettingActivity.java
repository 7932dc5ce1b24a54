/*
 * Settings screen whose password handler opens ModifyPasswordActivity only when the session user's
 * status is not "ONLINE"; online users get an alert with one button and stay here.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.systemsetting.ModifyPasswordActivity;

/**
 * @description : 系统设置
 */
public class SystemSettingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemsetting);
	}
	
	public void onModifyPassword(View view)
	{
		// Exact, case-sensitive match against "ONLINE"; any other status continues to the password
		// screen.
		if("ONLINE".equals(SessionManagerUtils.getInstance().getSessionUser().getUserStatus()))
		{
			DialogUtil.showAlertDialogOnlyPositive(this, "不支持修改在线密码！");
			return;
		}
		Intent intent = new Intent(SystemSettingActivity.this,ModifyPasswordActivity.class);
		startActivity(intent);
	}
}
