/*
 * Runs data transfer for the survey: exporting to a chosen folder, importing a .jn file, and
 * online download or upload while the session user is online. Export and the project-type-1 online
 * tasks report through handler, which shows messages whose what is 0 as centered toasts. Project
 * type 1 uses the jp3 task classes with a fixed id string, and other types use the older async
 * tasks keyed by the current regime id. getTaskOrgId supplies the canton code for export and
 * upload.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.ExportFileTask;
import com.renmerix.mobile.async.ImportFileTask;
import com.renmerix.mobile.async.jp3.OnlineUpdateTask;
import com.renmerix.mobile.async.jp3.OnlineUploadTask;
import com.renmerix.mobile.async.jp3.TaskMessageHandler;
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.common.DialogListener;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.FileSelectDialog;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.ExportParam;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.session.SessionManagerUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DataManagerActivity extends Activity {

	/**
	 * 对话框的提示消息
	 * @param message
	 */
	private void showDialogMess(String message){
		// The application context is used and the toast is centered on screen.
		Toast aToast=Toast.makeText(this.getApplicationContext(),message, Toast.LENGTH_LONG);
		aToast.setGravity(Gravity.CENTER, 0, 0);
		aToast.show();
	}

	/**
	 * The tasks report through this listener; their summary messages show as toasts.
	 */
	private TaskMessageListener handler = new TaskMessageHandler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with what equal to 0 are shown, using the "msgStr" entry of their data
			// bundle.
			if (msg.what == 0) {
				showDialogMess(msg.getData().getString("msgStr"));
			}
		}
	};

	/**
	 * The canton code of the imported task (RegimeInfo.orgid), or null before any import.
	 */
	private String getTaskOrgId() {
		// Looks up the regime record for the current regime id through the "buildingDataProcess"
		// bean.
		RegimeInfo regimeInfo = ((BuildingDataProcess) WFApplication.getBean("buildingDataProcess"))
				.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
		return regimeInfo == null ? null : regimeInfo.getOrgid();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datamanager);
	}

	/**
	 * 导出工作空间文件
	 * 
	 * @param v
	 */
	public void onDataExport(View v) {

		String selfSDRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		Map<String, Integer> images = new HashMap<String, Integer>();
		// 根目录图标
		images.put(FileSelectDialog.sRoot, R.drawable.filedialog_root);
		// 返回上一层的图标
		images.put("..",
				R.drawable.filedialog_folder_up);
		// 文件夹图标
		images.put(".", R.drawable.filedialog_folder);
		// 文件的图标
		images.put("", R.drawable.filedialog_file);

		// 创建对话框
		FileSelectDialog fileDialog = new FileSelectDialog(this,
				new DialogListener() {
					// 确定事件
					@Override
					public void dialogConfirm(Object sender) {
						String fileOfFull = (String) sender;
						// 读取所选目录下的文件
						File[] files = null;
						try {
							File selectedFile = new File(fileOfFull);
							// listFiles returns null when the path is not a readable directory,
							// and any exception leaves files null, so no export starts; an empty
							// folder still exports.
							files = selectedFile.listFiles();
						} catch (Exception ex) {
							// 无法读取时不导出
						}

						if (files != null) {
							// 开启线程进行导出操作
							ExportFileTask exp = new ExportFileTask(DataManagerActivity.this,
									handler, getTaskOrgId(), ConfigUtils.getRkcyPeriod());
							ExportParam ep = new ExportParam();
							// The zip goes into the chosen folder under the task's default name.
							ep.setFilepath(fileOfFull);
							ep.setFileName("");
							exp.execute(ep);
						}
					}
				}, null, images, selfSDRoot, false);
		fileDialog.show();// 显示对话框

	}

	/**
	 * 导入工作空间文件
	 * 
	 * @param v
	 */
	public void onDataImport(View v) {

		String selfSDRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		Map<String, Integer> images = new HashMap<String, Integer>();
		// 根目录图标
		images.put(FileSelectDialog.sRoot, R.drawable.filedialog_root);
		// 返回上一层的图标
		images.put("..",
				R.drawable.filedialog_folder_up);
		// 文件夹图标
		images.put(".", R.drawable.filedialog_folder);
		// 文件的图标
		images.put("", R.drawable.filedialog_file);

		// 创建对话框
		FileSelectDialog fileDialog = new FileSelectDialog(this,
				new DialogListener() {
					@Override
					public void dialogConfirm(Object fileFullPath) {
						String selectFile = (String)fileFullPath;
						if(selectFile==null){
							showDialogMess("请选择要导入的文件");
							return;
						}
						//获取所选择文件的后缀名
						int position=selectFile.lastIndexOf(".");
						if(position==-1){
							showDialogMess("请选择要导入的文件");
							return;
						}
						String filenamesuffix=selectFile.substring(position+1);
						if(!"jn".equals(filenamesuffix)){
							showDialogMess("文件格式出错,请选择后缀为jn的文件！");
							return;
						}
						ImportFileTask imp = new ImportFileTask(
								DataManagerActivity.this);
						imp.execute(selectFile);
					}
				}, null, images, selfSDRoot, true);
		fileDialog.show();// 显示对话框
	}

	public void onOnlineUpdate(View component) {
		// Both online actions require the session user to be online; otherwise only an alert is
		// shown.
		if (SessionManagerUtils.getInstance().getSessionUser().isOnLine()) {
			// Type 1 passes the handler so task messages appear as toasts; the older task takes
			// only the activity.
			if (WFApplication.getProjectType() == 1) {
				OnlineUpdateTask updateTask = new OnlineUpdateTask(this, handler);
				updateTask.execute("8600000002013101106000015");
			} else {
				com.renmerix.mobile.async.OnlineUpdateTask updateTask = new com.renmerix.mobile.async.OnlineUpdateTask(this);
				updateTask.execute(AppUtil.getCurrentRegimeId());
			}
		} else {
			DialogUtil.showAlertDialogOnlyPositive(this, "在线登录后才能执行下载");
		}
	}

	public void onOnlineUpload(View component) {
		if (SessionManagerUtils.getInstance().getSessionUser().isOnLine()) {
			if (WFApplication.getProjectType() == 1) {
				// Incremental upload of every table, as the export screen's online upload runs it.
				OnlineUploadTask uploadTask = new OnlineUploadTask(this, handler, null);
				uploadTask.execute("8600000002013101106000015", "0", "0", getTaskOrgId(), "0");
			} else {
				com.renmerix.mobile.async.OnlineUploadTask uploadTask = new com.renmerix.mobile.async.OnlineUploadTask(this);
				uploadTask.execute(AppUtil.getCurrentRegimeId());
			}
		} else {
			DialogUtil.showAlertDialogOnlyPositive(this, "在线登录后才能执行上报");
		}
	}
}
