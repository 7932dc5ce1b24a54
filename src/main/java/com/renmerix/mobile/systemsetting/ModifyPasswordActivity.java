/*
 * Lets the signed-in user change the password stored in the private OFFLINE_USERINFO preferences
 * under the session user's ID. onConfirm checks the three fields in order and stops at the first
 * failure with an alert. It then compares the old password with the stored one before it writes
 * the new value and closes the screen. onCancel closes the screen without changing anything.
 */
package com.renmerix.mobile.systemsetting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renmerix.mobile.R;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.session.SessionManagerUtils;

public class ModifyPasswordActivity extends Activity {
	public void onCancel(View view) {
		finish();
	}

	public void onConfirm(View view) {
		String oldPassword = ((EditText) this.findViewById(R.id.oldPasswordEdit)).getText().toString();
		if ((oldPassword == null) || (oldPassword.length() == 0)) {
			DialogUtil.showAlertDialogOnlyPositive(this, "请输入当前的密码！");
			return;
		}

		String newPassword = ((EditText) this.findViewById(R.id.newPasswordEdit)).getText().toString();
		if ((newPassword == null) || (newPassword.length() == 0)) {
			DialogUtil.showAlertDialogOnlyPositive(this, "请输入新密码！");
			return;
		}

		String confirmPassword = ((EditText) this.findViewById(R.id.newPasswordConfirmEdit)).getText().toString();
		// Only equality with the new password is checked here; an empty confirmation fails because
		// the new password is already known to be non-empty.
		if ((confirmPassword == null) || (!confirmPassword.equals(newPassword))) {
			DialogUtil.showAlertDialogOnlyPositive(this, "两次输入的新密码不一致，请重新输入！");
			return;
		}

		String userID = SessionManagerUtils.getInstance().getSessionUser().getUserID();
		SharedPreferences sp = getSharedPreferences("OFFLINE_USERINFO", MODE_PRIVATE);
		// A user with no stored entry gets an empty string, which the non-empty old password
		// required above can never match, so the change is refused.
		String currentPasswod = sp.getString(userID, "");
		if (!oldPassword.equals(currentPasswod)) {
			DialogUtil.showAlertDialogOnlyPositive(this, "输入当前的密码不正确，请重新输入！");
			return;
		}

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(userID, newPassword);
		// commit writes synchronously, so the new value is saved before finish closes the screen.
		editor.commit();

		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypassword);
	}
}
