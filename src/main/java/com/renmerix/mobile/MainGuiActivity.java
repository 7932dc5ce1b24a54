/*
 * Main menu screen of the survey app, from which each button opens another activity once the
 * cached tasks, region code and village number it needs are present. On the first start, onCreate
 * copies a map style asset to external storage and runs initData on a worker thread. That thread
 * reads the regions and buildings CSV files under BASEPATH and stores them through the DAOs. It
 * then signals the handler, which records that the import is done in the "initdata" preferences
 * and closes the progress dialog.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.constants.CommonConstants;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.PuChaQuDao;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.pushdata.PushDataParser;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.supermap.CSVUtil;
import com.renmerix.mobile.table.TableListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainGuiActivity extends Activity {
	private Button processBut;
	private Button datafillButZS;
	private Button exportBut;
	private Button inputBut;
	private Button datafillButMD;
	/**
	 * Root folder on external storage for the imported data, ending in a separator, so
	 * "data/regions.csv" or "data/<code>.udb" can be appended directly.
	 */
	public static final String BASEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ CommonConstants.WFDATA_BASEPATH + File.separator + "gaode" + File.separator;

	private BuildingDataProcess buildingDataProcess;
	/**
	 * Set in onDataFill just before the survey object list is started, when exactly one table
	 * matches.
	 */
	private String surveyObjPeriod;
	private String surveyObjTableId;
	/**
	 * True when the pressed fill button's tag is not "1".
	 */
	private boolean isMdStage = false;

	private PushDataParser parser;
	private ProgressDialog processDialog;



	/**
	 * Copies the asset named inputFile into filePath under the same name, creating the folder
	 * first and overwriting any existing file. Returns filePath on success and null if opening,
	 * reading or writing throws IOException.
	 */
	private String copyFile2Dir(String inputFile, String filePath) {
		try {
			File dirFile = new File(filePath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			InputStream assetsInput = getAssets().open(inputFile);
			OutputStream myOutput = new FileOutputStream(filePath
					+ File.separator + inputFile, false);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = assetsInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			assetsInput.close();
			return filePath;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 数据初始化结束后的回调：标记数据已导入并关闭进度框
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 2 clears isAddData, so the import runs again on the next start unless
			// initData reached its end.
			if (msg.what == 2) {
				SharedPreferences sp = getSharedPreferences("initdata",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isAddData", false);
				editor.commit();
			}
			// Every message closes the dialog; initData creates that dialog before it starts the
			// worker thread.
			processDialog.cancel();
		};
	};

	/**
	 * 初始化镇 村 片区 组团 数据
	 */
	private void initData() {
		// Closes any dialog that is still open before a new one replaces the field the handler
		// later cancels.
		if (processDialog != null) {
			processDialog.cancel();
		}
		processDialog = DialogUtil.addprossDiadog(this, null, "正在初始化数据...");
		processDialog.show();
		new Thread() {
			@Override
			public void run() {
				super.run();
				CSVUtil csvUtil = new CSVUtil(
						BASEPATH+ "data/regions.csv");
				List<ArrayList<String>> regionList;
				regionList = csvUtil.getContent();
				List<Map<String, String>> pcxq = new ArrayList<Map<String, String>>();
				Map<String, String> xzqh = new HashMap<String, String>();

				// Region rows use column 0 as the code, column 1 as the name and column 7 as the
				// classification, so each row needs at least eight columns.
				for (int i = 0; i < regionList.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					String regionCode = regionList.get(i).get(0);
					map.put("QH_CODE", regionCode);
					String regionName = regionList.get(i).get(1);

					map.put("QH_NAME", regionName); 
					map.put("XA_CLASSIFY", regionList.get(i).get(7));

					// A region is kept only if a matching "<code>.udb" file exists in the data
					// folder. Only kept regions go into xzqh, which later supplies the region
					// names for buildings.
					File file = new File(BASEPATH + "data/" + regionCode +".udb");
					if (file.exists()) {
						pcxq.add(map);
						xzqh.put(regionCode, regionName);
					}
				}
				// The kept regions are saved before the building pass, which only reads the
				// in-memory xzqh map.
				IPuChaQuDao puChaQuDao = (IPuChaQuDao) WFApplication.getBean("puChaQuDao");
				puChaQuDao.addPcxqList(pcxq);
				/* 导入建筑物数据 */
				csvUtil = new CSVUtil(
							BASEPATH + "data/builds.csv");
				regionList = csvUtil.getContent();
				List<Map<String, String>> buildList = new ArrayList<Map<String, String>>();
				for (int i = 0; i < regionList.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					String jzbm = regionList.get(i).get(0);
					// Keeps only the last four characters of the building code, so "4401060001"
					// becomes "0001"; a code shorter than four characters makes substring throw.
					map.put("jzwbm", jzbm.substring(jzbm.length() - 4));
					map.put("jzwmc", regionList.get(i).get(1));
					map.put("jzwdz", regionList.get(i).get(2));
					map.put("xzqhdm", regionList.get(i).get(3));
					// Resolves the name from column 3; a building whose region had no .udb file
					// gets a null name.
					map.put("xzqhmc", xzqh.get(regionList.get(i).get(3)));
					map.put("jzlx",regionList.get(i).get(4));
					map.put("jzzt",regionList.get(i).get(5));
					map.put("jzwsm",regionList.get(i).get(6));
					map.put("gpsX",regionList.get(i).get(7));
					map.put("gpsY",regionList.get(i).get(8));
					// Building rows are read up to column 10, so each needs at least eleven
					// columns.
					map.put("geometryX",regionList.get(i).get(9));
					map.put("geometryY",regionList.get(i).get(10));
					buildList.add(map);
				}
				new BuildingDataProcess().addBuildingList(buildList);
				// Sent only after both the regions and the buildings have been stored.
				handler.sendEmptyMessage(2);
			}

		}.start();
	}

	/**
	 * Copies the style XML asset into sydedex/config on external storage, overwriting it each time
	 * the activity is created.
	 */
	private void initMapEnv() {
		String wftechpath = "sydedex" + File.separator + "config";
		copyFile2Dir("vc_mapstylev1.0.xml", Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + wftechpath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maingui_activity);
		buildingDataProcess = (BuildingDataProcess) WFApplication
				.getBean("buildingDataProcess");
		// Runs before the first-start check, so the style file is refreshed on every creation, not
		// only when data is imported.
		initMapEnv();
		// The census areas and buildings are loaded on the first start; the handler then clears
		// isAddData.
		if (getSharedPreferences("initdata", MODE_PRIVATE).getBoolean("isAddData", true)) {
			initData();
		}
		processBut = (Button) findViewById(R.id.maingui_btn_progressquery);
		datafillButZS = (Button) findViewById(R.id.maingui_btn_datafillzs);
		inputBut = (Button) findViewById(R.id.maingui_btn_retrivedata);
		exportBut = (Button) findViewById(R.id.maingui_btn_uploaddata);
	}

	/**
	 * 任务管理按钮点击事件
	 * 
	 * @param view
	 */
	public void exportTask(View view) {

		// Task export needs cached cantons; an empty or null list only shows a message.
		List<Canton> cantonList = AppUtil.getcacheCantonList();
		if (cantonList == null || cantonList.size() == 0) {
			CommonUtil.showMessage(this, "请先采集数据");
			return;
		}
		Intent intent = new Intent(this, ExpPuChaTaskActivity.class);
		startActivity(intent);
	}

	public void importTask(View view) {
		SharedPreferences villsp = getSharedPreferences("VILLAGE_NUMBER",
				Activity.MODE_PRIVATE);
		String villageNumber = villsp.getString("V_NUMBER", "");
		// The village number may be missing only when the configuration says no area needs to be
		// selected.
		if (!MobileConstant.isValid(villageNumber) && ConfigUtils.needSelectPcxq()) {
			CommonUtil.showMessage(this, "请先到设置界面选择小区码!");
			return;
		}
		Intent intent = new Intent(this, ImpPuChaTaskActivity.class);
		// Request code 0 is the one onActivityResult checks when the import screen returns.
		startActivityForResult(intent, 0);
	}

	/**
	 * 将输入流写入文件，结束后关闭两个流
	 */
	public void inputStreamToFile(InputStream ins, File file) {
		// Errors are printed rather than thrown, so the caller cannot tell whether the copy
		// succeeded.
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[1024];
			while ((bytesRead = ins.read(buffer)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			System.out.println("Done!");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output be closed.
			try {
				if (ins != null) {
					ins.close();

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the bundled APK into the renmerix folder on external storage, then asks the system to
	 * open it with the package installer.
	 */
	public void intallApp() {
		try {
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "renmerix"
					+ File.separator + "RKCYMobile.apk");
			// Creates an empty file first; inputStreamToFile then overwrites it with the asset's
			// bytes.
			if (!file.exists()) {
				file.createNewFile();
			}
			InputStream inputStream = this.getAssets().open("RKCYMobile.apk");
			inputStreamToFile(inputStream, file);
			Intent intent = new Intent();
			// 执行动作
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The installer is opened on a file Uri pointing to the copied APK; a missing handler
			// or an IO error is only printed.
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void ldlonProgressQuery(View view) {
		// Progress query needs the summary tables from an earlier task download.
		List<?> list = AppUtil.getSumTables();
		if (list == null || list.size() == 0) {
			CommonUtil.showMessage(this, "请先获取任务");
			return;
		}
		Intent intent = new Intent(this, LdlProgressQueryActivity.class);
		startActivity(intent);
	}

	/**
	 * Fill entry shared by two buttons whose tag chooses the project. The method checks in order
	 * the cached cantons, the canton code match and the village number. It then picks a screen
	 * from the number of cantons, periods and tables.
	 */
	public void onDataFill(View view) {
		Button bt = (Button) view;
		List<Table> listTable = new ArrayList<Table>();
		List<String> tableIds = new ArrayList<String>();
		String prjId;
		// Tag "1" uses the Md project id but passes md=false onward; any other tag uses the Dj
		// project id with md=true.
		if (bt.getTag().equals("1")) {
			// 下发
			prjId = ConfigUtils.getMdPrjId();
		} else {
			// 定期
			prjId = ConfigUtils.getDjPrjId();
		}
		listTable = AppUtil.getTablesByPrjId(prjId);
		for (Table table : listTable) {
			if (!tableIds.contains(table.getSoTableId())) {
				tableIds.add(table.getId());
			}
		}

		List<Canton> cantonList = AppUtil.getcacheCantonList();
		if (cantonList == null || cantonList.size() == 0) {
			CommonUtil.showMessage(this, "请先获取任务");
			return;
		}

		// On a mismatch, the message shows the orgid of the current regime version, or "不存在" when
		// no version is found. It also shows the registered canton code, or a separate message if
		// that code is invalid.
		if (!AppUtil.isMatchCantonCode()) {
			BuildingDataProcess bdp = (BuildingDataProcess) WFApplication
					.getBean("buildingDataProcess");
			RegimeInfo regimeInfo = bdp.getVersionByRegimeId(AppUtil
					.getCurrentRegimeId());
			String orgid = null;
			if(regimeInfo != null)
				orgid = bdp.getVersionByRegimeId(AppUtil.getCurrentRegimeId())
					.getOrgid();
			String regionCode = AppUtil.getRegistCantonCode();
			if (!MobileConstant.isValid(regionCode)) {

				DialogUtil.showAlertDialogOnlyPositive(this,
						"MDM注册地址不存在，请核实！");
			} else {
				DialogUtil.showAlertDialogOnlyPositive(this,
						"本地文件地址码(" + (orgid ==null? "不存在":orgid) +")与MDM注册地址("
								+ regionCode + ")不一致，请核实！");
			}
			return;
		}

		SharedPreferences villsp = getSharedPreferences("VILLAGE_NUMBER",
				Activity.MODE_PRIVATE);
		String villageNumber = villsp.getString("V_NUMBER", "");
		if (!MobileConstant.isValid(villageNumber) && ConfigUtils.needSelectPcxq()) {
			CommonUtil.showMessage(this, "请先到设置界面选择小区码!");
			return;
		}

		// With a single canton, its fields are copied into the shared current canton, so later
		// screens work on it without a selection step.
		if (cantonList.size() == 1) {
			Canton canton = cantonList.get(0);
			Canton currentCanton = AppUtil.getCurrentCanton();
			currentCanton.setCode(canton.getCode());
			currentCanton.setCity(canton.getCity());
			currentCanton.setCounty(canton.getCounty());
			currentCanton.setCxcode(canton.getCxcode());
			currentCanton.setPcxq(canton.getPcxq());
			currentCanton.setProvince(canton.getProvince());
			currentCanton.setTown(canton.getTown());
			currentCanton.setVillage(canton.getVillage());

			List<String> periodTypes = TableListActivity.getPeriods();
			List<?> periodsVals = TableListActivity
						.getPeriodTypesByPrjId(prjId);
			SharedPreferences sp1 = getSharedPreferences("titleBar", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp1.edit();
			// Stores the village name under "titleBar" for other screens to show as the title.
			editor.putString("name", AppUtil.getCurrentCanton().getVillage()).commit();
			// Tables are looked up only when there is exactly one period value and one period
			// type, using both first entries and the current canton code.
			if (periodsVals.size() == 1 && periodTypes.size() == 1) {
				PuChaQuDao puChaQuDao = (PuChaQuDao) BeanFactory
						.getBean("puChaQuDao");
				List<Table> tables = puChaQuDao.getTableDatas(tableIds, String
						.valueOf(periodsVals.get(0)), periodTypes.get(0),
						currentCanton.getCode());

				// Tables whose ids are in the configured exclude list are removed through the
				// iterator before the result is counted.
				List<String> excludeids = ConfigUtils.getExcludeTableIds();
				if(excludeids.size() > 0 && tables.size() > 0){
					for(Iterator<Table> iterator = tables.iterator(); iterator.hasNext();){
						Table t = iterator.next();
						if(excludeids.contains(t.getId())){
							iterator.remove();
						}
					}
				}
				
				
				// One table goes straight to the survey object list, none shows a message, and
				// several open the table list.
				if (tables.size() == 1) {
					Table table = tables.get(0);
					surveyObjPeriod = periodTypes.get(0);
					surveyObjTableId = table.getId();
					isMdStage = bt.getTag().equals("1") ? false : true;
					SessionManagerUtils.getInstance().getSessionUser();
					AppUtil.startSurveyObjListActivity(this, isMdStage,
							surveyObjTableId, surveyObjPeriod, null);
				} else if (tables.size() == 0) {
					CommonUtil.showMessage(this, "无报表信息，请检查制度是否完整！");
				} else {
					Intent intent = new Intent(this, TableListActivity.class);
					IntentParams params = new IntentParams();
					if (bt.getTag().equals("1")) {
						// 下发
						params.setMd(false);
					} else {
						// 定期
						params.setMd(true);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("params", params);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else if (periodsVals.size() > 1 && periodTypes.size() > 1) {
				Intent intent = new Intent(this, TableListActivity.class);
				IntentParams params = new IntentParams();
				if (bt.getTag().equals("1")) {
					// 下发
					params.setMd(false);
				} else {
					// 定期
					params.setMd(true);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("params", params);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				CommonUtil.showMessage(this, "制度文件有误,请重新获取任务!");
			}
		} else {
			// With several cantons, DataFillActivity is opened with the md flag instead.
			Intent intent = new Intent(this, DataFillActivity.class);
			IntentParams params = new IntentParams();
			if (bt.getTag().equals("1")) {
				// 下发
				params.setMd(false);
			} else {
				// 定期
				params.setMd(true);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("params", params);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	public void onProgressQuery(View view) {
		Intent intent = new Intent(this, ProgressQueryActivity.class);
		startActivity(intent);
	}

	public void onDataManager(View view) {
		Intent intent = new Intent(this, DataManagerActivity.class);
		startActivity(intent);
	}

	public void onSystemSetting(View view) {
		Intent intent = new Intent(this, SetPageActivity.class);
		startActivity(intent);
	}

	public void onSystemReLogin(View view) {
		Intent intent = new Intent(this, LoginNewActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Responds only to the import screen started with request code 0, and only when it reports
		// RESULT_OK.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			onRestart();
		}
	}

	public void showShortView(View view) {
		Intent intent = new Intent(this, ShortViewActivity.class);
		startActivity(intent);
	}

}
