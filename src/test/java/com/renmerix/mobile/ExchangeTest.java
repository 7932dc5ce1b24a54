/*
 * Runs the data-exchange paths under Robolectric: local import from sample packs, online update,
 * offline zip export, online and incremental upload, the data manager's export, upload and .jn
 * import, the automatic report service and an online password change. save() writes households
 * directly through UserDataProcess without the form. Results are read from the activities' log
 * text, toasts, alert dialogs, the written zip, the server's stored reports or the DAOs.
 * onlineWithTask starts a CensusServer and runs an online update before the rest of a test, and
 * the @After hook stops any server a test started.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.ModifyPwdTask;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.PwdParam;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.host.CensusServer;
import com.renmerix.mobile.host.SamplePacks;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Import, export, online update and upload, the data manager and the automatic reporting. */
public class ExchangeTest extends AppTestBase {
	/**
	 * MD is the table id of every saved household. HU is the key prefix to which save appends a
	 * three-digit number.
	 */
	private static final String MD = "8600000002014102207004676";
	private static final String HU = "110101001001001";

	/**
	 * Kept in a field so that stopServer can stop it even after a failed assertion.
	 */
	private CensusServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private MainGuiActivity onlineWithTask() throws Exception {
		server = CensusServer.start(0);
		MainGuiActivity main = login(server.getUrl());
		// The online update runs on a background thread. settle waits for it, and confirm then
		// accepts the dialog it shows.
		click(dataManager(main), R.id.onlineUpdateButton);
		settle();
		confirm();
		return main;
	}

	private DataManagerActivity dataManager(MainGuiActivity main) {
		// The data manager is reached by tapping the view that shows its label.
		tap(main.getWindow().getDecorView(), main.getString(R.string.button_data_manager));
		return (DataManagerActivity) next(main);
	}

	private static void confirm() throws Exception {
		// Accepting the dialog can start more background work, so settle follows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Saves a household of table …4676 as SaveTask does (check status 3 = passed, 2 = forced, 1 = failed). */
	private static void save(String no, String checkStatus) {
		// The current canton is set to the first cached one, so a task must have been imported
		// before save is called.
		AppUtil.getCurrentCanton().setCode(AppUtil.getcacheCantonList().get(0).getCode());
		// The integer keys hold the table, the period, the key, the head's name and the check
		// status. The 3 under 10000003 is read back from every exported line.
		Map<Integer, String> datas = new HashMap<Integer, String>();
		datas.put(1000000000, MD);
		datas.put(1000000001, "20130000");
		datas.put(1000000002, HU + no);
		datas.put(1000000005, "户主" + no);
		datas.put(1000000012, checkStatus);
		datas.put(10000003, "3");
		new UserDataProcess(null, RuntimeEnvironment.getApplication()).saveUserDatas(datas);
	}

	@Test
	public void localImportWithoutARegimePackEndsAsFailed() throws Exception {
		MainGuiActivity main = login(null);
		click(main, R.id.maingui_btn_retrivedata);
		ImpPuChaTaskActivity imp = next(main);
		click(imp, R.id.impTaskButton);
		settle();
		// Without installed sample packs, no regime pack is found, and the log ends with the line
		// for an abnormal end.
		String log = text(imp, R.id.impTaskMsgText);
		assertTrue(log, log.contains("无法获取制度包"));
		assertTrue(log, log.endsWith("数据导入任务操作异常结束!\n"));
	}

	private static RegimeInfo regime() {
		return ((BuildingDataProcess) WFApplication.getBean("buildingDataProcess"))
				.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
	}

	@Test
	public void localImportFillsTablesAndDynDex() throws Exception {
		// The packs go two folders above the dyndex push path, where the local import looks for
		// them.
		SamplePacks.install(new File(PathConstant.PUSH_DYNDEX_PATH).getParentFile().getParentFile());
		MainGuiActivity main = login(null);
		click(main, R.id.maingui_btn_retrivedata);
		ImpPuChaTaskActivity imp = next(main);
		click(imp, R.id.impTaskButton);
		// The back button stays disabled while the import runs.
		assertFalse(imp.findViewById(R.id.to_back_btn).isEnabled());
		settle();
		confirm();
		assertTrue(text(imp, R.id.impTaskMsgText), text(imp, R.id.impTaskMsgText).contains("已导入7个报表"));
		assertTrue(text(imp, R.id.impTaskMsgText).endsWith("数据导入任务操作正常结束!\n"));
		assertEquals(5, AppUtil.getTables().size()); // the report tables; the two sum tables aside
		assertTrue(new File(PathConstant.DYNDEX_DIRNAME, "tableInfo.json").exists());
		// The stored regime version equals the stylever property of the pack.
		assertEquals(SamplePacks.regimeInfo().getProperty("stylever"), regime().getVersion());
		assertEquals("110101001001", AppUtil.getcacheCantonList().get(0).getCode());
		click(imp, R.id.to_back_btn);
		assertTrue(imp.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(imp).getResultCode());
	}

	@Test
	public void onlineUpdateFetchesBothPacks() throws Exception {
		onlineWithTask();
		assertEquals("数据在线获取完成，在线获取成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("处理地信息获取正常"));
		assertEquals(5, AppUtil.getTables().size());
		assertEquals("1", regime().getDataversion());
		assertEquals("110101001001", regime().getOrgid());
	}

	@Test
	public void brokenRegimePackFailsBeforeTheDataPack() throws Exception {
		// Builds a regime-pack zip with a stylever of 9 and a tableInfo.json whose only entry
		// holds just a fileId. The HttpServer returns it for every path.
		ByteArrayOutputStream pack = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(pack)) {
			zip.putNextEntry(new ZipEntry("info.properties"));
			zip.write("stylever=9\n".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("tableInfo.json"));
			zip.write("[{\"fileId\":\"1\"}]".getBytes(StandardCharsets.UTF_8));
		}
		// Records each requested path, so the test can show that the data pack was never fetched.
		final List<String> asked = new ArrayList<String>();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().set("Content-Type", "application/x-msdownload");
			exchange.sendResponseHeaders(200, pack.size());
			exchange.getResponseBody().write(pack.toByteArray());
			exchange.close();
		});
		http.start();
		try {
			MainGuiActivity main = login("http://127.0.0.1:" + http.getAddress().getPort() + "/DR84");
			click(dataManager(main), R.id.onlineUpdateButton);
			settle();
		} finally {
			http.stop(0);
		}
		// Only updatemeta.do was requested: the update stopped after the regime pack.
		assertEquals("[/DR84/mobile/updatemeta.do]", asked.toString());
		assertFalse(ShadowToast.showedToast("数据在线获取完成，在线获取成功"));
	}

	@Test
	public void offlineExportWritesTheSavedReports() throws Exception {
		MainGuiActivity main = login(null);
		importTask(main, true);
		// Three households with check status 3, 2 and 1. Only the first two, passed and forced,
		// are exported.
		save("001", "3");
		save("002", "2");
		save("003", "1");
		click(main, R.id.maingui_btn_uploaddata);
		ExpPuChaTaskActivity exp = next(main);
		click(exp, R.id.expTaskButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.refilenameEdit)).setText("东城二组.zip");
		dialog.findViewById(R.id.filewindow_ok).performClick();
		settle();
		assertTrue(text(exp, R.id.expTaskMsgText).contains("成功导出文件至SD卡!"));

		// the forms that passed or were forced through the checks, one encoded line each, under the typed name
		try (ZipFile zip = new ZipFile(new File(ext, "东城二组.zip"))) {
			TreeSet<String> codes = new TreeSet<String>();
			// Each line of the table's .txt entry is Base64 of a JSON object whose keys are the
			// integer ids written as strings.
			for (String line : new String(zip.getInputStream(zip.getEntry(MD + ".txt")).readAllBytes(),
					StandardCharsets.UTF_8).split("\n")) {
				Map<?, ?> report = JSON.parseObject(new String(Base64.getDecoder().decode(line), StandardCharsets.UTF_8));
				assertEquals("3", report.get("10000003"));
				codes.add((String) report.get("1000000002"));
			}
			assertEquals("[" + HU + "001, " + HU + "002]", codes.toString());
			Properties info = new Properties();
			info.load(zip.getInputStream(zip.getEntry("info.property")));
			// totalCount counts only the two exported households.
			assertEquals("2", info.getProperty("totalCount"));
			assertEquals("110101001001", info.getProperty("orgId"));
		}
	}

	@Test
	public void onlineUploadReachesTheServerAndMarksReports() throws Exception {
		MainGuiActivity main = onlineWithTask();
		save("001", "3");
		save("002", "3");
		// A signature file in the first household's folder is sent with it as its attachment.
		File sign = new File(PathConstant.getSignaturePath(MD, "20130000", HU + "001"), "a5.png");
		sign.getParentFile().mkdirs();
		Files.write(sign.toPath(), new byte[] { 1, 2, 3 });
		click(main, R.id.maingui_btn_uploaddata);
		ExpPuChaTaskActivity exp = next(main);
		click(exp, R.id.expTaskButton);
		settle();
		assertTrue(text(exp, R.id.expTaskMsgText), text(exp, R.id.expTaskMsgText).contains("本次任务共上报2条数据"));
		assertEquals("户主002", server.getReport(MD, "20130000", HU + "002").get("1000000005"));
		assertNotNull(server.getAttachment(MD, "20130000", HU + "001"));

		// incremental: nothing is due, but the deletion goes; all: the reported one goes again
		((BuildingDataProcess) WFApplication.getBean("buildingDataProcess")).deleteSO(MD, "20130000", HU + "001");
		click(exp, R.id.expTaskButton);
		settle();
		// The incremental upload sends 0 reports, but the local deletion of 001 still reaches the
		// server.
		assertTrue(text(exp, R.id.expTaskMsgText).contains("本次任务共上报0条数据"));
		assertNull(server.getReport(MD, "20130000", HU + "001"));
		((Spinner) exp.findViewById(R.id.uploadTypeSpinner)).setSelection(1);
		click(exp, R.id.expTaskButton);
		settle();
		// With the all mode, the remaining household 002 is sent again, so the count is 1.
		assertTrue(text(exp, R.id.expTaskMsgText).contains("本次任务共上报1条数据"));
	}

	@Test
	public void dataManagerExportsAndUploads() throws Exception {
		MainGuiActivity main = onlineWithTask();
		save("001", "3");
		DataManagerActivity dm = dataManager(main);
		click(dm, R.id.dataExportButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.file_ok).performClick();
		settle();
		assertEquals("成功导出文件至SD卡!", ShadowToast.getTextOfLatestToast());
		// The data manager names its export after the area code and the period.
		assertTrue(new File(ext, "ExportData_110101001001_20130000.zip").exists());
		click(dm, R.id.onlineUploadButton);
		settle();
		assertEquals("本次上报任务完成！", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.getReport(MD, "20130000", HU + "001"));
	}

	/**
	 * Builds a .jn payload with a village name map, one building row and one unit row. Its model
	 * maps name the keys that hold each field, and the building's canton is the village code
	 * followed by 01.
	 */
	private static String jn(String village, String unit) {
		return "{\"status\":\"SUCCESS\",\n\"result\":{\"villageNameMap\":{\"" + village + "\":\"村\"},\n"
				+ "\"buildingModelMap\":{\"code\":\"BH\",\"cantonCode\":\"XQ\",\"name\":\"MC\",\"surveytime\":\"SJ\"},\n"
				+ "\"buildingReportList\":[{\"BH\":\"0001\",\"XQ\":\"" + village + "01\",\"MC\":\"1号楼\",\"SJ\":\"2013-11-01 10:00:00\"}],\n"
				+ "\"hcModelMap\":{\"areacode\":\"QH\",\"code\":\"DM\",\"orgname\":\"MC\"},\n"
				+ "\"hcReportList\":[{\"QH\":\"" + village + "\",\"DM\":\"" + unit + "\",\"MC\":\"某公司\"}]}}";
	}

	/**
	 * Clicks each list entry whose name matches, using the position as the id. If the file isn't
	 * listed, nothing is picked.
	 */
	private static void importJn(DataManagerActivity dm, String name) {
		click(dm, R.id.dataImportButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView files = (ListView) ((ViewGroup) dialog.findViewById(R.id.file_view)).getChildAt(0);
		for (int i = 0; i < files.getCount(); i++) {
			if (name.equals(((Map<?, ?>) files.getItemAtPosition(i)).get("name"))) {
				files.performItemClick(null, i, i);
			}
		}
		dialog.findViewById(R.id.file_ok).performClick();
	}

	@Test
	public void jnImportFillsCantonsBuildingsAndUnits() throws Exception {
		Files.write(new File(ext, "a.jn").toPath(), jn("110101001001", "U1").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(ext, "b.jn").toPath(), jn("110101001002", "U2").getBytes(StandardCharsets.UTF_8));
		DataManagerActivity dm = dataManager(login(null));
		IPuChaQuDao dao = (IPuChaQuDao) WFApplication.getBean("puChaQuDao");
		importJn(dm, "a.jn");
		settle();
		assertEquals("数据导入完毕!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, dao.getAllPuChaQuCount());
		// The building is stored under canton 11010100100101, which is village 110101001001
		// followed by 01.
		assertEquals("1号楼", dao.getBuildings("11010100100101").get(0).getName());
		assertEquals("某公司", dao.getHcData("U1").getOrgName());

		// with data on the device, the second file replaces it after a confirmation
		importJn(dm, "b.jn");
		settle();
		// Before the confirmation, the first file's building is still there.
		assertEquals(1, dao.getBuildings("11010100100101").size());
		confirm();
		assertEquals(0, dao.getBuildings("11010100100101").size());
		assertEquals(1, dao.getBuildings("11010100100201").size());
		assertEquals("110101001002", dao.getCanton("110101001002").getCode());
		// getHcData still returns an object for U1, but its name is null once the second file has
		// replaced the data.
		assertNull(dao.getHcData("U1").getOrgName());
	}

	@Test
	public void autoReportServiceUploadsPendingReports() throws Exception {
		// the application starts it at start-up
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// resolveService maps the intent the application started to the service's class.
		assertEquals(AutoReportService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(start, 0).serviceInfo.name);
		onlineWithTask();
		save("001", "3");
		// Household 002 failed its checks, so the service leaves it unreported.
		save("002", "1");
		Robolectric.buildService(AutoReportService.class, start).create();
		// Moving the main looper five minutes on lets the service's delayed work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle(); // the service uploads on its own thread
		}
		assertEquals("户主001", server.getReport(MD, "20130000", HU + "001").get("1000000005"));
		assertNull(server.getReport(MD, "20130000", HU + "002"));
		DatabaseManager dm = (DatabaseManager) WFApplication.getBean("databaseManager");
		// Nothing is left to report, and the task log holds one success line for 001.
		assertFalse(dm.hasDataToReport());
		assertEquals(HU + "001上报成功\n", dm.getAllTaskInfos().get(0).getMsg());
	}

	@Test
	public void onlinePasswordChangeShowsTheServersRefusal() throws Exception {
		server = CensusServer.start(0);
		MainGuiActivity main = login(server.getUrl());
		PwdParam param = new PwdParam();
		// The old password is accepted here, so the change succeeds.
		param.setOldpwd("pc2013");
		param.setNewpwd("abc123");
		param.setNewpwd2("abc123");
		new ModifyPwdTask(main).execute(param);
		settle();
		assertEquals("密码修改成功！", SettingsTest.alert());

		// With a wrong old password, the alert shows the reason the server gave.
		param.setOldpwd("wrong");
		param.setNewpwd("xyz789");
		param.setNewpwd2("xyz789");
		new ModifyPwdTask(main).execute(param);
		settle();
		assertEquals("密码修改失败：原密码不正确", SettingsTest.alert());
	}
}
