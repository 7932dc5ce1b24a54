/*
 * Imports packages delivered to the device on a background thread and reports each step through a
 * TaskMessageListener. doInBackground copies the newest push regime zip and data zip into the
 * offline directory, unzips the regime package into the dyndex directory and parses it with
 * PushDataParser. If a data package is found, the worker blocks on a lock object while a
 * confirmation dialog runs on the UI thread, and the dialog's buttons set needParseData and wake
 * it. onPostExecute reports the outcome and warns when the local area code differs from the
 * registered one.
 */
package com.renmerix.mobile.async;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.ZIPFileUnCompressor;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.pushdata.PushDataParser;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class ImpLocalFileTask extends
		AsyncTask<String, Object, AjaxResultObject> {

	public static final String FILESPERATOR = System.getProperties()
			.getProperty("file.separator");

	private Context context;
	private TaskMessageListener listener;
	private String dexZipName = AppUtil.getCurrentDyndexPackName();
	private String dynDexName = PathConstant.DYNDEX_DIRNAME;
	private String dataZipName = AppUtil.getCurrentDataPackName();// 数据包名称
	private String offlineName = PathConstant.OFFLINE_DIRNAME;
	/**
	 * Written by the dialog buttons on the UI thread and read by the worker after wait returns;
	 * both sides hold the lock of the same mark object.
	 */
	private boolean needParseData = false;// 是否需要继续解析数据
	private PushDataParser parser;

	public ImpLocalFileTask(TaskMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * The parser, the confirmation dialog and the alerts in onPostExecute all use this context.
	 */
	public ImpLocalFileTask(TaskMessageListener listener, Context context) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.sendMsg("正在导入数据，请稍候...");
	}

	/**
	 * 清空文件夹下所有内容，没有文件夹则新建
	 * 
	 * @param file
	 */
	private void checkFile(File file) {
		// An existing directory is kept but each child is deleted; errors are printed per entry,
		// so one failure does not stop the rest. Otherwise a single level is created with mkdir.
		if (file.exists() && file.isDirectory()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					try {
						CommonUtil.deletefile(files[i].getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			file.mkdir();
		}
	}

	/**
	 * 复制push file到离线根目录
	 * 
	 * @param sourceFile
	 * @param targetPath
	 */
	private void copyFile(File sourceFile, String targetPath) {

		// The offline root is created whatever targetPath is, and a failed copy is only logged, so
		// a missing package shows up later in the existence check in doInBackground.
		File offlineDir = new File(PathConstant.OFFLINE_DIRNAME
				+ File.separator);
		if (!offlineDir.exists() || !offlineDir.isDirectory()) {
			offlineDir.mkdirs();
		}

		if (!CommonUtil.fileCopy(sourceFile, new File(targetPath))) {
			Log.e("ImpLocalFileTask", "复制推送文件文件操作出错");
		}
	}

	/**
	 * 删除目标路径后，把最新的推送制度包和推送数据包复制到目标路径下
	 * 
	 * @param targetPath
	 */
	private void dealwithPushFile(String targetPath) {
		// Deleting the target first means a package left by an earlier import cannot survive when
		// no new one is present.
		CommonUtil.fileDelete(targetPath);

		File dyndexDir = new File(PathConstant.PUSH_DYNDEX_PATH);
		if (dyndexDir.exists() && dyndexDir.isDirectory()) {
			File[] dyndexFiles = dyndexDir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.getName().startsWith("PMR_")
							&& file.getName().endsWith("zip") && file.isFile();
				}
			});
			if (dyndexFiles.length > 0) {
				// 取最后修改的制度包
				File latestFile = null;
				// Keeps the file with the greatest lastModified, e.g. times 100, 300, 200 pick the
				// second; on a tie the file listed first stays.
				for (File file : dyndexFiles) {
					if (latestFile == null) {
						latestFile = file;
					}
					if (file.lastModified() > latestFile.lastModified()) {
						latestFile = file;
					}
				}
				if (latestFile != null) {
					// Copied under the current regime package name so doInBackground finds it at a
					// fixed path.
					copyFile(latestFile, targetPath + File.separator
							+ dexZipName);
				}
			}
		}

		File dataDir = new File(PathConstant.PUSH_DATA_PATH);
		if (dataDir.exists() && dataDir.isDirectory()) {
			File[] dataFiles = dataDir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					if (file.isFile()) {
						// Names must be digits followed by .zip: 123.zip matches, a123.zip and
						// 123.zip.bak do not.
						return Pattern.compile("^\\d+\\.zip$")
								.matcher(file.getName()).matches();
					}
					return false;
				}
			});
			if (dataFiles.length > 0) {
				// 取最后修改的数据包
				File latestFile = null;
				for (File file : dataFiles) {
					if (latestFile == null) {
						latestFile = file;
					}
					if (file.lastModified() > latestFile.lastModified()) {
						latestFile = file;
					}
				}
				if (latestFile != null) {
					copyFile(latestFile, targetPath + File.separator
							+ dataZipName);
				}
			}
		}
	}

	@Override
	protected AjaxResultObject doInBackground(String... params) {

		AjaxResultObject ajaxResultObject = new AjaxResultObject();

		/**
		 * 查询推送文件到离线根目录下
		 */
		String targetPath = offlineName;
		dealwithPushFile(targetPath);

		try {

			String dexZipPath = targetPath + File.separator + dexZipName;

			File targetDir = new File(targetPath);

			if (!targetDir.exists() || !targetDir.isDirectory()) {
				targetDir.mkdir();
			}

			// 无法获取制度包
			if (!new File(dexZipPath).exists()) {
				listener.sendMsg("无法获取制度包，请检查路径 "
						+ PathConstant.PUSH_DYNDEX_PATH_RELATIVE + "。");
				// Returns as FAIL with nothing parsed.
				ajaxResultObject.setStatus("FAIL");
				return ajaxResultObject;
			}

			listener.sendMsg("正在解压制度文件...");
			ZIPFileUnCompressor uncompressor = new ZIPFileUnCompressor(
					dexZipPath);

			String targetFileName = dynDexName;

			File targetFileDir = new File(targetFileName);
			// Empties the dyndex directory first so files from an earlier package do not mix with
			// the new ones.
			this.checkFile(targetFileDir);

			uncompressor.unZipAllFile(targetFileName);

			AppUtil.clearCacheImport();

			parser = new PushDataParser(
					this.context,
					(BuildingDataProcess) WFApplication
							.getBean("buildingDataProcess"), listener);

			try {
				/***************************************************************
				 * 解析制度数据
				 **************************************************************/
				parser.parsingDyndexData();

				/***************************************************************
				 * 解析数据包
				 **************************************************************/
				if (parser.parsingPushData()) {

					// 等待用户在界面上确认是否导入数据包
					final Object mark = new Object();
					// The lock travels with signal 1 to onProgressUpdate on the UI thread, so the
					// dialog later notifies the same object this thread waits on.
					publishProgress(mark, 1);
					synchronized (mark) {
						mark.wait();
					}

					// Set true only by the continue button; cancel leaves the data package
					// unimported.
					if (this.needParseData) {
						parser.doPushData();
					} else {
						listener.sendMsg("取消数据包导入");
					}
				}
			} catch (Throwable e) {
				ajaxResultObject.setStatus("FAIL");
				listener.sendMsg(e.getMessage());
				return ajaxResultObject;
			}

			ajaxResultObject.setStatus("SUCCESS");

		} catch (Throwable e) {
			e.printStackTrace();
			ajaxResultObject.setStatus("FAIL");
			listener.sendMsg(e.getMessage());
		}

		return ajaxResultObject;
	}

	@Override
	protected void onProgressUpdate(Object... values) {

		Object mark = values[0];
		// Signal 1 is the only value handled; it asks for import confirmation.
		int signal = (Integer) values[1];

		if (signal == 1) {// 确认是否导入数据包
			showMessageDioalg(mark);
		}
	}

	private void showMessageDioalg(final Object mark) {
		ContextThemeWrapper cw = new ContextThemeWrapper(context,
				R.style.gxgydialog);
		TextView msg = new TextView(context);
		msg.setText("导入任务会删除设备已有数据，请确认！");
		msg.setTextSize(20);
		msg.setTextColor(context.getResources().getColor(R.color.red));
		AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		// The dialog cannot be cancelled, so only one of its two buttons releases the waiting
		// worker.
		builder.setTitle("提示：")
				.setIcon(R.drawable.error)
				.setView(msg)
				.setCancelable(false)
				.setPositiveButton("继续",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Setting the flag and notifying under the same lock makes the new
								// value visible to the waiting worker.
								synchronized (mark) {
									needParseData = true;
									mark.notifyAll();
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								synchronized (mark) {
									needParseData = false;
									mark.notifyAll();
								}
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		String log = "正常";
		boolean isSuccess = true;
		// A FAIL or timeout status is reported as an abnormal end with isSuccess false.
		if (result.isFail() || result.isTimeout()) {
			log = "异常";
			isSuccess = false;
		}

		listener.setEnd();
		listener.sendMsg("数据导入任务操作" + log + "结束!", isSuccess);

		// The area-code check runs after each import, successful or not, and shows an alert only
		// on a mismatch.
		if (!AppUtil.isMatchCantonCode()) {

			BuildingDataProcess buildingDataProcess = (BuildingDataProcess) WFApplication
					.getBean("buildingDataProcess");
			RegimeInfo regimeInfo = buildingDataProcess
					.getVersionByRegimeId(AppUtil.getCurrentRegimeId());

			String cantonCode = null;
			if (regimeInfo != null) {
				// Reached only when regimeInfo was found; otherwise the message reports the local
				// code as missing.
				cantonCode = buildingDataProcess.getVersionByRegimeId(
						AppUtil.getCurrentRegimeId()).getOrgid();
			}

			String validCantonCode = AppUtil.getRegistCantonCode();
			// With a valid registered code both codes are shown for comparison; otherwise the user
			// is told the registration is missing.
			if (MobileConstant.isValid(validCantonCode)) {
				DialogUtil.showAlertDialogOnlyPositive(context, "本地文件地址码("
						+ (cantonCode == null ? "不存在" : cantonCode)
						+ ")与MDM注册地址("
						+ validCantonCode
						+ ")不一致，请核实！");
			} else {
				DialogUtil.showAlertDialogOnlyPositive(context,
						"MDM注册地址不存在，请核实！");
				return;
			}
		}
	}

}
