/*
 * Checks the progress query, statistics, mark and individual-business screens against data the
 * tests put in place. mainMenu copies sample map data into MainGuiActivity.BASEPATH before an
 * offline login, and importUnits runs ImportFileTask on the village's workspace file.
 * saveUnitReport and saveGthReport write report rows straight through DatabaseManager. Field keys
 * come from model ids through id, so the same ids also find the matching form views. The screens
 * are reached by clicks from the main menu or built directly with an Intent, and their counts and
 * rows are checked against the seeded data.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmerix.mobile.async.ImportFileTask;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.host.CensusServer;
import com.renmerix.mobile.pcq.StatisticsInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Progress, statistics and unit-census screens, on the census areas and buildings the main menu
 * loads on its first start (stubs/sample/gaode), the base units of a workspace import
 * (stubs/sample/workspace) and unit reports as data entry saves them.
 */
public class ProgressTest extends AppTestBase {

	/**
	 * Census area code the seeded reports carry; the first progress row and the building checks
	 * depend on it.
	 */
	static final String PCXQ = "11010100100101";
	static final String UNIT_TABLE = "8600000002013101107003164";

	/** Offline login into the main menu, which loads the census areas on its first start. */
	MainGuiActivity mainMenu() throws Exception {
		// The copy must precede the login, and the settle after it lets the first-start loading
		// finish with these files present.
		copyTree(new File("stubs/sample/gaode").toPath(), new File(MainGuiActivity.BASEPATH).toPath());
		MainGuiActivity main = offlineLogin("111111");
		settle();
		return main;
	}

	/** The workspace import (.jn) of the village's base units. */
	static void importUnits(Activity a) throws Exception {
		// The task runs in the background; settle waits for it, so the units exist when callers
		// query them.
		new ImportFileTask(a).execute(new File("stubs/sample/workspace/110101001001.jn").getAbsolutePath());
		settle();
	}

	static int id(String modelId) {
		// Turns a model id into the integer used both as a row key and as a form view id, so
		// findViewById(id("10")) reaches the field saveUnitReport fills.
		return MobileConstant.parseModelId2Id(modelId, -1);
	}

	/** A unit report of the census area as data entry saves it, with its check status. */
	static void saveUnitReport(String code, String name, String check) {
		Map<Integer, String> r = new HashMap<Integer, String>();
		r.put(1000000000, UNIT_TABLE);
		r.put(1000000001, "20130000");
		r.put(1000000002, code);
		r.put(1000000005, name);
		r.put(1000000012, check);
		// Area and village codes place the report under the first progress row.
		r.put(id("2"), PCXQ);
		r.put(id("5"), "110101001001");
		// Code and name are stored both as row key and title and as form fields;
		// queryListOpensARecord reads the name back through id("11").
		r.put(id("10"), code);
		r.put(id("11"), name);
		r.put(id("7"), "1");
		((DatabaseManager) WFApplication.getBean("databaseManager")).save(r);
	}

	/** An individual-business report of the census area, as data entry saves it. */
	static void saveGthReport() {
		saveGthReport("11111111111111000001", "老王小吃", "王五");
	}

	static void saveGthReport(String key, String name, String owner) {
		Map<Integer, String> r = new HashMap<Integer, String>();
		// A table id other than UNIT_TABLE makes this an individual-business row; the list shows
		// it as name(owner), from ids 9 and 10.
		r.put(1000000000, "8600000002013101107003165");
		r.put(1000000001, "20130000");
		r.put(1000000002, key);
		r.put(id("8"), PCXQ);
		r.put(id("9"), name);
		r.put(id("10"), owner);
		((DatabaseManager) WFApplication.getBean("databaseManager")).save(r);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	ProgressQueryActivity progressQuery(MainGuiActivity main) throws Exception {
		click(main, R.id.maingui_btn_progressquery);
		ProgressQueryActivity pq = next(main);
		settle();
		return pq;
	}

	/** The first census area's row of the progress query. */
	static View firstArea(ProgressQueryActivity pq) {
		// getChildAt(0) is the first visible row, so it exists only once the list is laid out.
		return ((ListView) pq.findViewById(R.id.progressList)).getChildAt(0);
	}

	@Test
	public void progressCountsAfterASavedReport() throws Exception {
		MainGuiActivity main = mainMenu();
		importUnits(main);
		saveUnitReport("100000017", "东华门食品有限公司", "3");
		View area = firstArea(progressQuery(main));

		assertEquals("多福巷社区第01普查小区", text(area, R.id.pcxq_name));
		assertEquals("1", text(area, R.id.building_num));
		assertEquals("1", text(area, R.id.obj_num));
		// The report was saved with status 3, so it counts as a normal completion and not as a
		// forced save.
		assertEquals("1", text(area, R.id.normal_complet_num));
		assertEquals("0", text(area, R.id.force_save_num));
		assertEquals("1", text(area, R.id.base_obj_num));
		assertEquals("0", text(area, R.id.new_obj_num));
		// The report was never uploaded, so it also counts as not reported.
		assertEquals("1", text(area, R.id.no_reported_num));
	}

	@Test
	public void queryListOpensARecord() throws Exception {
		MainGuiActivity main = mainMenu();
		importTask(main, false);
		importUnits(main);
		saveUnitReport("100000017", "东华门食品有限公司", "3");
		ProgressQueryActivity pq = progressQuery(main);
		firstArea(pq).findViewById(R.id.normal_complet).performClick();
		QueryListActivity list = next(pq);
		// Selects the first row; the view button then opens that selection.
		shadowOf((ListView) list.findViewById(R.id.queryList)).performItemClick(0);
		click(list, R.id.query_list_view);

		// Peeking leaves the started intent in place, so next(list) below can still take the same
		// activity.
		Intent started = shadowOf(list).peekNextStartedActivity();
		assertEquals("东华门食品有限公司", started.getStringExtra(String.valueOf(id("11"))));
		ReportWebViewActivity web = next(list);
		String page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		// The report page is loaded from the dyndex directory by file name.
		assertTrue(page, page.endsWith("/renmerix.dynDex/711.htm"));
	}

	@Test
	public void individualBusinessViewShowsItsScreen() throws Exception {
		MainGuiActivity main = mainMenu();
		saveGthReport();
		ProgressQueryActivity pq = progressQuery(main);
		// The single individual-business row counts for this area.
		assertEquals("1", text(firstArea(pq), R.id.gth_num));
		firstArea(pq).findViewById(R.id.gth_count).performClick();
		QueryListActivity list = next(pq);
		assertEquals("老王小吃", text(((ListView) list.findViewById(R.id.queryList)).getChildAt(0), R.id.sur_obj_name));
		shadowOf((ListView) list.findViewById(R.id.queryList)).performItemClick(0);
		click(list, R.id.query_list_view);

		GthViewActivity view = next(list);
		// Only checks that the screen built some content.
		assertTrue(((ViewGroup) view.findViewById(android.R.id.content)).getChildCount() > 0);
	}

	@Test
	public void buildingsQueryListsABuilding() throws Exception {
		ProgressQueryActivity pq = progressQuery(mainMenu());
		firstArea(pq).findViewById(R.id.building_count).performClick();
		QueryBuildingsActivity buildings = next(pq);
		ListView lv = (ListView) buildings.findViewById(R.id.buildingList);
		// The map data holds exactly one building for this area.
		assertEquals(1, lv.getCount());
		assertEquals("多福巷1号楼", text(lv.getChildAt(0), R.id.buildings_item_name));
		shadowOf(lv).performItemClick(0);
		click(buildings, R.id.bd_list_view);

		BuildingViewActivity view = next(buildings);
		assertEquals("0001", text(view.getWindow().getDecorView(), R.id.building_code));
		// Shows 01, the area suffix of PCXQ, rather than the full code.
		assertEquals("01", text(view.getWindow().getDecorView(), R.id.building_pcxqCode));
		assertEquals("居民楼", text(view.getWindow().getDecorView(), R.id.building_used));
	}

	@Test
	public void ldlRefreshFillsTheServersStatistics() throws Exception {
		CensusServer server = CensusServer.start(0);
		try {
			// a registered household uploaded from another device: reported on the web, 2 births
			String household = "{\"1000000000\":\"8600000002014102207004677\",\"1000000001\":\"20130000\","
					+ "\"1000000002\":\"110101001001001001\",\"10000005\":\"1\",\"10000006\":\"2\"}";
			// Posts the household URL-encoded as the dataEncoded form field, as if another device
			// had uploaded it.
			HttpURLConnection upload = (HttpURLConnection) new URL(server.getUrl() + "/mobile/upload.do").openConnection();
			upload.setDoOutput(true);
			try (OutputStream os = upload.getOutputStream()) {
				os.write(("dataEncoded=" + URLEncoder.encode(household, "UTF-8")).getBytes("UTF-8"));
			}
			// A 200 means the server accepted it before the app asks for statistics.
			assertEquals(200, upload.getResponseCode());
			MainGuiActivity main = mainMenu();
			// Points the app at this server through the stored SERVER_URL before the LDL screen is
			// opened.
			main.getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE).edit()
					.putString("SERVER_URL", server.getUrl()).commit();
			importTask(main, true);
			clickText(main.getWindow().getDecorView(), main.getString(R.string.modi_progress));
			LdlProgressQueryActivity ldl = next(main);
			// Before a refresh the first statistic reads 0.
			assertEquals("0", text(ldl.getWindow().getDecorView(), MobileConstant.parseModelId2Id("1", 1)));
			// The refresh fetches the statistics from the server; settle waits for the reply.
			click(ldl, R.id.view_dj_to_md);
			settle();

			View root = ldl.getWindow().getDecorView();
			// Each value now reflects the one household uploaded above, including its two births.
			assertEquals("1", text(root, id("3")));
			assertEquals("1", text(root, id("4")));
			assertEquals("2", text(root, id("5")));
			assertEquals("0", text(root, id("7")));
		} finally {
			server.stop();
		}
	}

	static void clickText(View v, String text) {
		// Depth-first walk clicking each matching Button and idling after each click; siblings are
		// still visited, so every match is clicked.
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			v.performClick();
			idle();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}

	/** The status the mark screens show for a base unit ("0" not found, "9" repeat). */
	static String markOf(String code) {
		// A fresh query each call, so a mark made moments before is seen; null means the code is
		// not among the units needing a mark.
		for (HcData hc : new BuildingDataProcess().queryNeedMarkHcDatas()) {
			if (code.equals(hc.getCode())) {
				return hc.getStatus();
			}
		}
		return null;
	}

	@Test
	public void statisticsMarksAUnitNotFound() throws Exception {
		MainGuiActivity main = mainMenu();
		importUnits(main);
		importTask(main, true);
		saveUnitReport("100000017", "东华门食品有限公司", "3");
		// a unit that is not in the base list, entered on the unit table's form with its area code
		ReportDisplayActivity form = newUnit(main);
		((TextView) form.findViewById(id("10"))).setText("100000041");
		((TextView) form.findViewById(id("11"))).setText("多福巷新开商店");
		((TextView) form.findViewById(id("5"))).setText("110101001001");
		// Saving this form adds a unit that is not in the base list.
		click(form, R.id.button_report_save);
		settle();

		// Opened directly with the village code and name extras the screen reads.
		Intent intent = new Intent(main, StatisticsInfoActivity.class);
		intent.putExtra("pcqCode", "110101001001");
		intent.putExtra("pcqName", "多福巷社区");
		StatisticsInfoActivity stats = Robolectric.buildActivity(StatisticsInfoActivity.class, intent).setup().get();
		assertEquals("未普查:2", text(stats.getWindow().getDecorView(), R.id.buttonstatisticsinfo11));
		assertEquals("已普查:1", text(stats.getWindow().getDecorView(), R.id.buttonstatisticsinfo12));
		// The unit saved through the form counts as new.
		assertEquals("新增单位:1", text(stats.getWindow().getDecorView(), R.id.buttonstatisticsinfo2));
		View row = ((ListView) stats.findViewById(R.id.listViewSoInPcq)).getChildAt(0);
		String code = text(row, R.id.ItemSoCode);
		row.findViewById(R.id.markMemoButton).performClick();
		AlertDialog marks = ShadowAlertDialog.getLatestAlertDialog();
		// Item 3 of the mark menu is the not-found choice, shown afterwards as 未找到 and stored as
		// status 0.
		shadowOf(marks).clickOnItem(3);
		marks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals("未找到", text(row, R.id.ItemSoMarkInfo));
		assertEquals("0", markOf(code));
	}

	@Test
	public void markNotFoundAndMarkRepeatChangeTheUnitsStatus() throws Exception {
		MainGuiActivity main = mainMenu();
		importUnits(main);
		saveUnitReport("100000017", "东华门食品有限公司", "3");
		MarkNoFindActivity mark = Robolectric.buildActivity(MarkNoFindActivity.class).setup().get();
		ListView lv = (ListView) mark.findViewById(R.id.objList);
		List<HcData> units = new BuildingDataProcess().queryNeedMarkHcDatas();
		// Both base units are listed for marking.
		assertEquals(2, lv.getCount());
		shadowOf(lv).performItemClick(0);
		click(mark, R.id.mark_nofind);
		// The not-found reasons appear in a popup with five radio choices, and picking one applies
		// the mark straight away.
		RadioGroup reasons = (RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.rgroup);
		assertEquals(5, reasons.getChildCount());
		reasons.getChildAt(1).performClick();
		idle();
		assertEquals("0", markOf(units.get(0).getCode()));

		shadowOf(lv).performItemClick(1);
		click(mark, R.id.mark_obj_repeat);
		// Mark as repeat opens a screen listing the one reported unit to pair the selected unit
		// with.
		MarkRepeatActivity repeat = next(mark);
		ListView reported = (ListView) repeat.findViewById(R.id.objList);
		assertEquals(1, reported.getCount());
		shadowOf(reported).performItemClick(0);
		click(repeat, R.id.repeat_confirm);
		// Robolectric doesn't pass results between activities by itself, so the result repeat set
		// is handed back to mark by hand.
		shadowOf(mark).receiveResult(shadowOf(mark).getNextStartedActivityForResult().intent,
				shadowOf(repeat).getResultCode(), null);

		assertEquals("9", markOf(units.get(1).getCode()));
		// The list's adapter item changes too, not only the stored status.
		assertEquals("9", ((HcData) lv.getAdapter().getItem(1)).getStatus());
	}

	@Test
	public void viewUnitShowsItsFields() throws Exception {
		importUnits(mainMenu());
		MarkNoFindActivity mark = Robolectric.buildActivity(MarkNoFindActivity.class).setup().get();
		ListView lv = (ListView) mark.findViewById(R.id.objList);
		HcData unit = (HcData) lv.getAdapter().getItem(0);
		shadowOf(lv).performItemClick(0);
		click(mark, R.id.mark_obj_view);

		ViewUnitActivity view = next(mark);
		ListView fields = (ListView) view.findViewById(R.id.viewUnitListView);
		// The unit screen lists 75 field values; positions 13, 14 and 16 hold code, name and
		// village code.
		assertEquals(75, fields.getCount());
		assertEquals(unit.getOrgCode(), fields.getAdapter().getItem(13));
		assertEquals(unit.getOrgName(), fields.getAdapter().getItem(14));
		assertEquals("110101001001", fields.getAdapter().getItem(16));
	}

	@Test
	public void individualBusinessListOpensTheFormWithItsRecord() throws Exception {
		MainGuiActivity main = mainMenu();
		saveGthReport();
		Intent intent = new Intent(main, GthObjListActivity.class);
		// The screen reads a params extra, so an empty IntentParams is passed.
		intent.putExtra("params", new IntentParams());
		GthObjListActivity gth = Robolectric.buildActivity(GthObjListActivity.class, intent).setup().get();
		View row = ((ListView) gth.findViewById(R.id.gthObjList)).getChildAt(0);
		assertEquals("老王小吃(王五)", text(row, R.id.gthObjInfo));
		row.findViewById(R.id.gth_pc).performClick();

		// The 普查 button starts the form with the record's table, period and key.
		IntentParams params = (IntentParams) shadowOf(gth).getNextStartedActivity().getSerializableExtra("params");
		assertEquals("8600000002013101107003165", params.getTableId());
		assertEquals("20130000", params.getPeriod());
		assertEquals("11111111111111000001", params.getKey());
	}

	@Test
	public void individualBusinessQueryKeepsTheMatchingOnes() throws Exception {
		MainGuiActivity main = mainMenu();
		saveGthReport();
		saveGthReport("11111111111111000002", "刘记修鞋铺", "刘强");
		Intent intent = new Intent(main, GthObjListActivity.class);
		intent.putExtra("params", new IntentParams());
		GthObjListActivity gth = Robolectric.buildActivity(GthObjListActivity.class, intent).setup().get();
		ListView lv = (ListView) gth.findViewById(R.id.gthObjList);
		EditText query = (EditText) gth.findViewById(R.id.searchGth);
		// The search matches the business name; the second search matches the owner.
		query.setText("修鞋");
		click(gth, R.id.searchGthByInfo);
		assertEquals(1, lv.getCount());
		assertEquals("刘记修鞋铺", ((HcData) lv.getAdapter().getItem(0)).getOrgName());
		query.setText("王五");
		click(gth, R.id.searchGthByInfo);
		assertEquals(1, lv.getCount());
		assertEquals("老王小吃", ((HcData) lv.getAdapter().getItem(0)).getOrgName());
		query.setText("张");
		click(gth, R.id.searchGthByInfo);
		// With no match the list empties and a toast says none was found.
		assertEquals(0, lv.getCount());
		assertEquals("没有查到满足条件的个体户", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addSurveyObjBackOpensTheAreasUnitList() throws Exception {
		MainGuiActivity main = mainMenu();
		importTask(main, false);
		importUnits(main);
		// the building count sets the current area
		firstArea(progressQuery(main)).findViewById(R.id.building_count).performClick();
		// as the certificate photos' 返回 starts it
		AddSurveyObjActivity add = Robolectric.buildActivity(AddSurveyObjActivity.class).setup().get();
		// The settle lets the screen's loading finish before back is pressed.
		settle();
		// Back opens the unit list for the current area and the unit table.
		click(add, R.id.base_obj_back);
		SurveyObjListActivity list = next(add);
		IntentParams params = (IntentParams) list.getIntent().getSerializableExtra("params");
		assertEquals(UNIT_TABLE, params.getTableId());
		assertEquals("110101001001", params.getCantonCode());
	}
}
