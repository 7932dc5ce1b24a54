/*
 * Saves a signature bitmap from an ExportParam as a PNG file on external storage in the
 * background, with a progress dialog before and a toast of the outcome after.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.renmerix.mobile.domain.ExportParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 签名导出异步任务
 */
public class ExportSignatureTask extends AsyncTask<ExportParam, Void, String> {

	private ProgressDialog dialog = null;
	private Context context = null;
	
	public ExportSignatureTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(ExportParam... params) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return "未找到SD卡";
		}

		String fileName = null;
		if (params != null) 
			if (params[0] != null) 
				fileName = params[0].getFileName();
		
		// The directory is the part before the last "/", e.g. "/sdcard/sign/a.png" gives
		// "/sdcard/sign", and mkdirs creates every missing level.
		File dirFile = new File(fileName.substring(0,fileName.lastIndexOf("/")));
		
		try {
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			
			OutputStream stream = new FileOutputStream(fileName);
			try {
				// PNG is lossless, so the quality argument 100 does not change the output; the
				// stream is flushed, then closed even when compress or flush throws.
				params[0].getSignaturePicture().compress(Bitmap.CompressFormat.PNG, 100, stream);
		        stream.flush();
			} finally {
		        stream.close();
			}
		} catch (IOException e)	{
			e.printStackTrace();
			return "签名保存失败!";
		}
		return "签名已保存!";
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		Toast.makeText(context, result, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在保存签名，请稍候...");
		dialog.show();
	}
}
