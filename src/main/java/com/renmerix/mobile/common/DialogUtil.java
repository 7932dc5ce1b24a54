package com.renmerix.mobile.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class DialogUtil {

	/**
	 * Builds, without showing, a progress dialog; the caller shows and cancels it.
	 */
	public static ProgressDialog addprossDiadog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * Shows a message box whose only button closes it.
	 */
	public static void showAlertDialogOnlyPositive(Context context, String message) {
		new AlertDialog.Builder(context).setTitle("提示：").setMessage(message)
				.setPositiveButton("确定", null).create().show();
	}

	public static void showToastAtCenterTop(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
