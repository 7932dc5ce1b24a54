/*
 * Screen that either uploads survey data to a server (online mode) or exports it to a ZIP file on
 * external storage (offline mode). onCreate binds the views, loads the cached cantons and the
 * period, and takes the starting mode from the user session. changeExportType redraws the screen
 * for a mode and fills one shared spinner with either upload types or places. exportPuChaData
 * starts an OnlineUploadTask, or an ExportFileTask once a folder is picked, and both report
 * through UIHander, which appends messages and drives the progress bar. While a task runs the back
 * and export buttons stay disabled, and that state also blocks mode switching and the hardware
 * back key.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.ExportFileTask;
import com.renmerix.mobile.async.jp3.OnlineUploadTask;
import com.renmerix.mobile.async.jp3.TaskMessageHandler;
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.DialogWindowListener;
import com.renmerix.mobile.common.FileSelectWindowDialog;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.PuChaQuDao;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.ExportParam;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;
import com.renmerix.mobile.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpPuChaTaskActivity extends Activity {
	private ImageButton expButton = null;
	private ImageView expTaskImagFrom = null;
	private ImageView expTaskImagTo = null;

	private View expLayout = null;
	private View onlineLayout = null;
	private TextView operationText = null;
	private TextView expTaskMsgText = null;
	private TextView expDetailedTaskMsgText = null;
	private TextView detailedMsgText = null;
	private TextView expNeedMsg = null;
	private ScrollView expDetailedTaskMsgScrollView = null;
	private ScrollView expTaskMsgScrollView = null;

	private Button toBackBtn = null;
	private Button expOnlineBtn = null;
	private Button expOfflineBtn = null;
	private Spinner uploadTypeSpinner = null;
	private int uploadType = 0;
	/**
	 * Current mode, first taken from the session and then changed by exportTypeSelect; it decides
	 * which task exportPuChaData starts and which one stopExport cancels.
	 */
	private boolean isOnline = false;
	/**
	 * Set by netTypeDetect to 1 on Wi-Fi and 0 on other working networks, and passed as a string
	 * to the online upload task; it is left unchanged when no network is available.
	 */
	private int netType = 0;
	private ProgressBar progressBar = null;
	/**
	 * One handler is shared by both task kinds, so messages from either update the same views.
	 */
	private TaskMessageListener handler = new UIHander();
	/**
	 * The last task started of each kind is kept so that stopExport can cancel it.
	 */
	private AsyncTask<ExportParam, Void, String> taskLocal = null;
	private AsyncTask<String, Integer, AjaxResultObject> taskOnline = null;
	private TextView uploadtypeTextview = null;
	private ArrayAdapter<Item> ldladapter;

	private IPuChaQuDao puChaQuDao = null;
	/**
	 * Canton code used both in the export file name and by ExportFileTask; it is set automatically
	 * when there is exactly one canton, otherwise by the spinner.
	 */
	private String selectPlace = null;
	private String selectPeriod = null;
	private List<Canton> cantons = new ArrayList<Canton>();
	private BuildingDataProcess dataProcess = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exptask_activity);

		puChaQuDao = (PuChaQuDao) BeanFactory.getBean("puChaQuDao");

		dataProcess = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");

		expLayout = findViewById(R.id.expTaskButtonLayout);
		expButton = (ImageButton) findViewById(R.id.expTaskButton);
		toBackBtn = (Button) findViewById(R.id.to_back_btn);
		operationText = (TextView) findViewById(R.id.operationText);
		expTaskImagTo = (ImageView) findViewById(R.id.expTaskImagTo);
		expTaskImagFrom = (ImageView) findViewById(R.id.expTaskImagFrom);
		expTaskMsgText = (TextView) findViewById(R.id.expTaskMsgText);

		onlineLayout = findViewById(R.id.onlineLayout);
		expOnlineBtn = (Button) findViewById(R.id.online_exp_task_title_btn);
		expOfflineBtn = (Button) findViewById(R.id.not_online_exp_task_title_btn);

		progressBar = (ProgressBar) findViewById(R.id.exp_task_progressbar);

		uploadTypeSpinner = (Spinner) findViewById(R.id.uploadTypeSpinner);

		uploadtypeTextview = (TextView) findViewById(R.id.uploadtype_textview);

		expDetailedTaskMsgScrollView = (ScrollView) findViewById(R.id.expDetailedTaskMsgScrollView);
		expTaskMsgScrollView = (ScrollView) findViewById(R.id.expTaskMsgScrollView);
		expDetailedTaskMsgText = (TextView) findViewById(R.id.expDetailedTaskMsgText);

		detailedMsgText = (TextView) findViewById(R.id.detailed_msg_text);
		// The underline and blue colour make the detail toggle look like a link.
		detailedMsgText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		detailedMsgText.setTextColor(Color.BLUE);
		detailedMsgText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click swaps the summary view for the detailed view and back, and changes
				// the label to match.
				if (expDetailedTaskMsgScrollView.getVisibility() == View.GONE) {
					expTaskMsgScrollView.setVisibility(View.GONE);
					expDetailedTaskMsgScrollView.setVisibility(View.VISIBLE);
					detailedMsgText.setText(getResources().
							getString(R.string.button_report_hidden));
				} else if (expDetailedTaskMsgScrollView.getVisibility() == View.VISIBLE) {
					expTaskMsgScrollView.setVisibility(View.VISIBLE);
					expDetailedTaskMsgScrollView.setVisibility(View.GONE);
					detailedMsgText.setText(getResources().
							getString(R.string.task_detailed_msg));
				}
			}
		});

		// Cantons must be loaded before changeExportType runs, because offline mode reads them to
		// build the place spinner.
		cantons = AppUtil.getcacheCantonList();
		selectPeriod = ConfigUtils.getRkcyPeriod();

		UserSession userSession = SessionManagerUtils.getInstance().getSessionUser();
		isOnline = userSession.isOnLine();
		// expNeedMsg must be bound before changeExportType, which writes to it.
		expNeedMsg = (TextView) findViewById(R.id.expNeedMsg);
		changeExportType(isOnline);
		// With an offline session both mode buttons are made unclickable, so the screen stays in
		// offline export.
		if (!userSession.isOnLine()) {
			expOnlineBtn.setClickable(false);
			expOfflineBtn.setClickable(false);
		}
	}

	public void backForword(View view) {
		finish();
	}

	/*
	 * 在线上报或离线导出ZIP数据
	 */
	public void exportPuChaData(View view) {
		if (isOnline) {
			String olpUrl = NetUtil.getOLPUrl(this);
			// With no server URL configured, only the alert is shown and no upload starts.
			if (!MobileConstant.isValid(olpUrl)) {
				DialogUtil.showAlertDialogOnlyPositive(this, "服务器地址为空，请返回到登录页面填写服务器地址!");
				return;
			} else {
				// Project type 1 sends extra arguments: the spinner position as the upload type,
				// the network type refreshed just before, the org id of the current regime (null
				// when there is no regime info), and "0". Other project types send only the first
				// argument.
				if (WFApplication.getProjectType() == 1) {
					netTypeDetect();
					taskOnline = new OnlineUploadTask(ExpPuChaTaskActivity.this, handler, null);
					String type = String.valueOf(uploadTypeSpinner.getSelectedItemPosition());
					RegimeInfo regimeInfo = dataProcess.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
					String taskId = null;
					if (regimeInfo != null) {
						taskId = regimeInfo.getOrgid();
					}
					taskOnline.execute("8600000002013022206000004", type, String.valueOf(netType)
							, taskId, "0");
				} else {
					taskOnline = new OnlineUploadTask(this);
					taskOnline.execute("8600000002013022206000004");
				}
				// Disabling the controls here marks the task as running for exportTypeSelect and
				// onKeyDown.
				setButtonStyle();
				return;
			}
		} else {
			final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			Map<String, Integer> images = new HashMap<String, Integer>();
			// "." marks folders, "" marks files
			images.put(".", R.drawable.filedialog_folder);
			images.put("", R.drawable.filedialog_file);

			// The export name is built from the period and the place; being a set, equal values
			// collapse into one entry.
			Set<String> dlFileset = new HashSet<String>();
			dlFileset.add(selectPeriod);
			dlFileset.add(selectPlace);
			String fileName = dataProcess.getExportFileName(dlFileset);
			fileName = fileName + ".zip";

			FileSelectWindowDialog dia = new FileSelectWindowDialog(this,
					new DialogWindowListener() {

						@Override
						public void dialogConfirm(String filePath, String fileName) {
							// listFiles gives null when the path is not a listable directory, and
							// then no export is started.
							File[] files = null;
							try {
								files = new File(filePath).listFiles();
							} catch (Exception e) {
								files = null;
							}

							if (files != null) {
								taskLocal = new ExportFileTask(ExpPuChaTaskActivity.this,
										handler, selectPlace, selectPeriod);
								ExportParam exportParam = new ExportParam();
								expNeedMsg.setVisibility(View.VISIBLE);
								// The storage root is stripped so the hint shows a path relative
								// to the SD card; for example, with root /storage/emulated/0 and a
								// chosen folder /storage/emulated/0/Download, the hint shows
								// /Download. Choosing the root itself gives an empty string, shown
								// as "/". replaceAll reads the root as a regular expression.
								String filePathtmp = filePath.replaceAll(root, "");
								expNeedMsg.setText("提示：离线导出的数据位于SD卡的"
										+ (filePathtmp.length() == 0 ? "/" : filePathtmp)
										+ "目录");
								// This fileName is the dialog's parameter, the name confirmed in
								// the dialog, which setFilename below pre-fills with the generated
								// ZIP name.
								exportParam.setFileName(fileName);
								exportParam.setFilepath(filePath);
								taskLocal.execute(exportParam);
								setButtonStyle();
							}
						}
					}, null, images, root, false, true, "");
			dia.setTitle("导出文件到:");
			dia.setCanceledOnTouchOutside(false);
			dia.setFilename(fileName);
			dia.show();
		}
	}

	private void netTypeDetect() {
		boolean isNetValid = NetworkUtil.isNetworkAvailable(this);
		if (isNetValid) {
			if (NetworkUtil.isWifiOk(this)) {
				expNeedMsg.setVisibility(View.GONE);
				this.netType = 1;
			} else {
				// Both branches set 0; they differ only in whether the recommendation hint is
				// shown.
				if (NetworkUtil.isNetworkOk(this)) {
					this.netType = 0;
				} else {
					expNeedMsg.setText("本应用推荐使用WIFI或者3G网络！");
					this.netType = 0;
				}
			}
		} else {
			expNeedMsg.setText("当前网络不可用！");
		}
	}


	/**
	 * Both message views are cleared so each run starts with empty output.
	 */
	private void setButtonStyle() {
		toBackBtn.setEnabled(false);
		expButton.setEnabled(false);
		if (isOnline) {
			operationText.setText("上报中...");
			detailedMsgText.setVisibility(View.GONE);
		} else {
			operationText.setText("导出中...");
		}
		expTaskMsgText.setText(null);
		expDetailedTaskMsgText.setText(null);
	}

	private void changeExportType(boolean isOnline) {
		expTaskMsgText.setText(null);
		expDetailedTaskMsgText.setText(null);
		detailedMsgText.setVisibility(View.GONE);
		if (isOnline) {
			expNeedMsg.setVisibility(View.VISIBLE);
			expNeedMsg.setText(R.string.online_3g_upload_msg);
			expOnlineBtn.setBackgroundResource(R.drawable.btn_select);
			expOfflineBtn.setBackgroundResource(R.drawable.btn_notselect_gray);
			expTaskImagFrom.setBackgroundResource(R.drawable.task_upload);
			expTaskImagTo.setBackgroundResource(R.drawable.task_server);
			expButton.setBackgroundResource(R.drawable.btn_exp_online_selector);
			operationText.setText(R.string.online_exp_task_oper);
				// Online mode turns the spinner into the upload-type list, and netTypeDetect
				// refreshes the network hint.
				changeuploadToviewplace("uploadtype");
				onlineLayout.setVisibility(View.VISIBLE);
				netTypeDetect();
		} else {
			expNeedMsg.setVisibility(View.GONE);
			expOnlineBtn.setBackgroundResource(R.drawable.btn_notselect_gray);
			expOfflineBtn.setBackgroundResource(R.drawable.btn_select);
			expTaskImagFrom.setBackgroundResource(R.drawable.task_export);
			expTaskImagTo.setBackgroundResource(R.drawable.task_client);
			expButton.setBackgroundResource(R.drawable.btn_exp_offline_selector);
			operationText.setText(R.string.not_online_exp_task_oper);
			// With several cantons the user picks a place from the spinner; with exactly one the
			// row is hidden and that canton is chosen; with none neither branch runs and
			// selectPlace keeps its value.
			if (cantons.size() > 1) {
				onlineLayout.setVisibility(View.VISIBLE);
				changeuploadToviewplace("viewplace");
			} else if (cantons.size() == 1) {
				onlineLayout.setVisibility(View.INVISIBLE);
				selectPlace = cantons.get(0).getCode();
			}
		}
	}

	public void exportTypeSelect(View view) {
		// A disabled back button means a task is running, so mode switches are ignored until
		// hideProgressBar enables it again.
		if (!toBackBtn.isEnabled()) {
			return;
		}
		if (view.getId() == R.id.online_exp_task_title_btn) {
			isOnline = true;
			changeExportType(isOnline);
		} else if (view.getId() == R.id.not_online_exp_task_title_btn) {
			isOnline = false;
			changeExportType(isOnline);
		}
	}

	private void changeuploadToviewplace(String str) {
		if (str == null) {
			return;
		}
		if (str.equalsIgnoreCase("viewplace")) {
			uploadtypeTextview.setText(R.string.ldlprogress_export_place);
			List<Item> tmp = new ArrayList<Item>();
			if (cantons != null) {
				for (Canton canton : cantons) {
					// Each item carries the canton code as its value and the village as its text,
					// so the listener below stores the code.
					Item item = new Item();
					item.setValue(canton.getCode());
					item.setText(canton.getVillage());
					item.setShowValue(false);
					tmp.add(item);
				}
			}

			ldladapter = new ArrayAdapter<Item>(this, R.layout.style_spinner, tmp.toArray(new Item[]{}));
			uploadTypeSpinner.setAdapter(ldladapter);
			uploadTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Spinner spinner = (Spinner) arg0;
					Item item = (Item) spinner.getItemAtPosition(arg2);
					selectPlace = item.getValue();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
		// No listener is added for upload types, because exportPuChaData reads only the selected
		// position.
		if (str.equalsIgnoreCase("uploadtype")) {
			uploadtypeTextview.setText(R.string.online_upload_type);
			String[] tempList= getResources().getStringArray(R.array.uploadTypeArray);
			List<Item> tmp = new ArrayList<Item>();
			if (tempList != null) {
				for (int i = 0; i < tempList.length; i++) {
					String str1= tempList[i];
					Item item = new Item();
					item.setValue(str1);
					item.setText(str1);
					item.setShowValue(false);
					tmp.add(item);
				}
			}
			ldladapter = new ArrayAdapter<Item>(this, R.layout.style_spinner, tmp.toArray(new Item[]{}));
			uploadTypeSpinner.setAdapter(ldladapter);
		}
	}

	/**
	 * 停止任务
	 */
	public void stopExport(View view) {
		// The task of the current mode is cancelled, if one was created. cancel(true) also
		// interrupts the worker thread.
		if (isOnline) {
			if (taskOnline != null) {
				taskOnline.cancel(true);
			}
		} else if (taskLocal != null) {
			taskLocal.cancel(true);
		}

		// The export layout is shown again and the stop is reported both in the summary text and
		// in a dialog.
		expLayout.setVisibility(View.VISIBLE);
		expTaskMsgText.setText("您已经停止任务");
		showDialog();
	}

	private void showDialog() {
		DialogUtil.showAlertDialogOnlyPositive(this, "导出任务已经结束！");
	}

	/**
	 * Restores the idle state after a task: the buttons are enabled again, the idle label is
	 * shown, and the detail toggle appears in online mode.
	 */
	private void hideProgressBar() {
		toBackBtn.setEnabled(true);
		expButton.setEnabled(true);
		if (isOnline) {
			operationText.setText(R.string.online_exp_task_oper);
			detailedMsgText.setVisibility(View.VISIBLE);
		} else {
			operationText.setText(R.string.not_online_exp_task_oper);
		}
		if (progressBar.getVisibility() == View.VISIBLE) {
			// A determinate bar is reset to zero so the next run starts empty; an indeterminate
			// bar has no values to reset.
			if (!progressBar.isIndeterminate()) {
				progressBar.setMax(0);
				progressBar.setProgress(0);
				progressBar.setSecondaryProgress(0);
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed while a task runs, so the screen cannot be left mid-export.
		if (!toBackBtn.isEnabled() && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Message codes: 0 adds a summary line, 4 adds a detailed line, 2 sets the progress maximum, 3
	 * adds a progress step, and 1 marks the end. isHighLight and fontColor come from
	 * TaskMessageHandler.
	 */
	private final class UIHander extends TaskMessageHandler {
		@Override
		public void handleMessage(Message msg) {
			final Bundle bundle = msg.getData();
			String _msg = bundle.getString("msgStr");
			switch (msg.what) {
			case 0: // append message
				if (isHighLight()) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(_msg);
					// The span colours the whole message, from 0 to its length.
					ssb.setSpan(new ForegroundColorSpan(fontColor), 0, _msg
							.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					bundle.putString("msgStr", ssb.toString());

					expTaskMsgText.append(ssb);
				} else {
					expTaskMsgText.append(_msg);
				}
				expTaskMsgText.append("\n");
				break;
			case 4: // append detailed message
				if (isHighLight()) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(_msg);
					ssb.setSpan(new ForegroundColorSpan(fontColor), 0, _msg
							.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					bundle.putString("msgStr", ssb.toString());

					expDetailedTaskMsgText.append(ssb);
				} else {
					expDetailedTaskMsgText.append(_msg);
				}
				expDetailedTaskMsgText.append("\n");
				break;
			case 2: // progress maximum
				progressBar.setVisibility(View.VISIBLE);
				// The maximum arrives as text, so a non-numeric value makes parseInt throw
				// NumberFormatException.
				progressBar.setMax(Integer.parseInt(_msg));
				break;
			case 3: // progress step
				int progress = progressBar.getProgress();
				int addProgress = Integer.parseInt(_msg);
				// Reaching or passing the maximum ends the run. For example, at 40 of 100 a step
				// of 60 gives 100, so hideProgressBar resets the bar to a maximum of 0 and hides
				// it, and the following setProgress calls act on the hidden bar.
				int toProgress = progress + addProgress;
				if (toProgress >= progressBar.getMax()) {
					hideProgressBar();
				}
				progressBar.setProgress(toProgress);
				progressBar.setSecondaryProgress(toProgress);
				break;
			case 1: // task finished
				hideProgressBar();
				// The whole summary text is logged at error level when the task finishes.
				Log.e(ExpPuChaTaskActivity.class.getSimpleName(), expTaskMsgText.getText().toString());
				break;
			}

		}
	}

}
