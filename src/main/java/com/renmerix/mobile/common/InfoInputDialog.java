/*
 * Builds, without showing, an AlertDialog with one text field that is prefilled with curText when
 * it is not null. The positive button passes the field's text to callback.dialogConfirm, and the
 * negative button only closes the dialog. The caller must call show on the returned dialog.
 */
package com.renmerix.mobile.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renmerix.mobile.R;

public class InfoInputDialog {
	public static Dialog createDialog(final Context context,final String title,final DialogListener callback,String curText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.commenticon);
		builder.setTitle(title);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
    	final View view = layoutInflater.inflate(R.layout.dialogview, null);
    	final EditText edit = (EditText)view.findViewById(R.id.editText);
    	if(curText != null) {
    		edit.setText(curText);
    	}
    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				callback.dialogConfirm(edit.getText().toString());
			}
    		
    	}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
    	builder.setView(view);
    	return builder.create();
	}
}
