/*
 * Copies the app's database file to a path on external storage in the background, showing a
 * progress dialog before and a toast with the outcome after. doInBackground returns that outcome
 * text, whether storage is missing, the copy fails or it succeeds.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.renmerix.mobile.domain.ExportParam;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 导出数据库备份异步任务
 */
public class ExportDatabaseTask extends AsyncTask<ExportParam, Void, String> {

	private ProgressDialog dialog = null;
	private Context context = null;

	public ExportDatabaseTask(Context context) {
		this.context = context;
	}

	/**
	 * 拷贝文件
	 * 
	 * @param src
	 *            - 原文件
	 * @param desc
	 *            - 目标文件
	 * @throws IOException
	 */
	private void copyFile(File src, File desc) throws IOException {
		FileChannel in = new FileInputStream(src).getChannel();
		FileChannel out = new FileOutputStream(desc).getChannel();
		try {
			// Transfers the whole source, from offset zero to its current size, in one call; both
			// channels are closed even when it throws, and the IOException then reaches
			// doInBackground.
			in.transferTo(0, in.size(), out);
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	@Override
	protected String doInBackground(ExportParam... params) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return "未找到SD卡";
		}
		// The live database (BeanFactory's), wherever the system keeps the app's databases.
		File src = context.getDatabasePath(PathConstant.DB_NAME_JP3);

		String fileName = null;
		if (params != null)
			if (params[0] != null)
				fileName = params[0].getFileName();

		// A missing or empty file name falls back to renmerixDB.db inside PathConstant.DIR_NAME.
		if (fileName == null || "".equals(fileName)) {
			fileName = PathConstant.DIR_NAME + "renmerixDB.db";
		}
		// The directory is everything up to and including the last separator, e.g.
		// "/sdcard/bak/a.db" gives "/sdcard/bak/"; mkdir creates only that last level, and
		// createNewFile plus the copy then overwrite any existing file.
		File dirFile = new File(fileName.substring(0, fileName.lastIndexOf(
				File.separator) + 1));

		try {
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			File desc = new File(fileName);
			desc.createNewFile();
			copyFile(src, desc);
		} catch (IOException e) {
			e.printStackTrace();
			return "导出失败!";
		}
		return "成功导出数据库文件至SD卡!";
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
		dialog.setMessage("正在导出数据库文件至SD卡，请稍候...");
		dialog.show();
	}
}
