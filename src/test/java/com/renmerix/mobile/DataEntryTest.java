/*
 * Drives the data-entry screens under Robolectric. Each test logs in, imports the sample packs and
 * then moves from the main menu through the area list, the object list and the form. It checks the
 * widgets and also what DatabaseManager, ReasonDAO or the test server stored. Screens are chained
 * by taking the activity the previous one started, so the helpers must be called in the order a
 * user would tap. Form fields are found through MobileConstant.parseModelId2Id, which turns a
 * model id and a repeat index into a view id.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.ReasonDAO;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.host.CensusServer;
import com.renmerix.mobile.pcq.StatisticsInfoActivity;
import com.renmerix.mobile.photo.PcTakePictureActivity;
import com.renmerix.mobile.table.TableListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Data entry as a user goes through it from the main menu, on the sample packs of the census
 * server stand-in: area, table, object list, form, checks, save and submit.
 */
public class DataEntryTest extends AppTestBase {
	/**
	 * Table id of the household form. Saved rows and status records are looked up under it, and
	 * the object list receives it in its IntentParams.
	 */
	private static final String HOUSEHOLDS = "8600000002014102207004676";
	/**
	 * Report period that every database lookup in these tests uses together with the table id and
	 * the key.
	 */
	private static final String PERIOD = "20130000";
	/**
	 * Key the first new household gets in the one area. The object list shows it as 110101001001
	 * 第001小区 第001户.
	 */
	private static final String KEY = "110101001001001001";

	/** Logs in (online against the server when one is given) and imports the sample packs. */
	private MainGuiActivity start(CensusServer server) throws Exception {
		MainGuiActivity main = login(server == null ? null : server.getUrl());
		importTask(main, true);
		return main;
	}

	/**
	 * String.valueOf turns a null message into the text "null", so a dialog without a message
	 * fails the assertion instead of throwing.
	 */
	private static String message() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The issued-list data fill of the main menu: the household table of the one area. */
	private SurveyObjListActivity households(MainGuiActivity main) {
		click(main, R.id.maingui_btn_datafillmd);
		return next(main);
	}

	/** Types into a form field and leaves it, as a user moving on does. */
	private static void type(Activity form, String modelId, String value) {
		// Index -1 addresses a field that has no repeat, as opposed to the numbered project items
		// that use indices 2 and 3.
		type(form, MobileConstant.parseModelId2Id(modelId, -1), value);
	}

	private static void type(Activity form, int id, String value) {
		EditText field = (EditText) form.findViewById(id);
		// Focusing the field before the edit and clearing focus after it lets the form's
		// focus-leave handling see the change as a user's.
		field.requestFocus();
		field.setText(value);
		field.clearFocus();
		// Idling runs the work the form posted, so derived fields such as the persons count are
		// filled before the next read.
		idle();
	}

	private static String value(Activity form, String modelId) {
		return ((TextView) form.findViewById(MobileConstant.parseModelId2Id(modelId, -1))).getText().toString();
	}

	/** A new household with its counts by sex, saved with its checks. */
	private ReportDisplayActivity newHousehold(SurveyObjListActivity list, String male, String female)
			throws Exception {
		// Field 2 takes the head's name, and fields 6 and 7 take the counts by sex. For example, 2
		// and 1 give 3 in field 3.
		click(list, R.id.sur_obj_add);
		ReportDisplayActivity form = next(list);
		type(form, "2", "张三");
		type(form, "6", male);
		type(form, "7", female);
		click(form, R.id.button_report_save);
		// Waits for the save and its checks, so the returned form already shows either the error
		// list or the result dialog.
		settle();
		return form;
	}

	/** Back from the form to the object list it came from. */
	private SurveyObjListActivity back(ReportDisplayActivity form) {
		click(form, R.id.buton_report_back);
		// No activity is started yet when the form holds unsaved edits, because it first asks in a
		// popup.
		Intent list = shadowOf(form).getNextStartedActivity();
		if (list == null) { // 未保存的数据将会丢失，是否确定继续返回？
			popup(R.id.prompt_sure_btn).performClick();
			list = shadowOf(form).getNextStartedActivity();
		}
		// A fresh list is built from the started intent, so its rows are reloaded from the
		// database instead of reused.
		return Robolectric.buildActivity(SurveyObjListActivity.class, list).setup().get();
	}

	/** The list's row at position i, laid out as on the screen. */
	private static View row(ListView list, int i) {
		// A list that was never laid out has zero size, so at least 300 by 300 is forced. Without
		// a measure and layout pass, getChildAt finds no children.
		int w = Math.max(list.getWidth(), 300);
		int h = Math.max(list.getHeight(), 300);
		list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
		// getChildAt counts the visible children, so i equals the adapter position only while the
		// list is scrolled to the top.
		return list.getChildAt(i);
	}

	private static View popup(int id) {
		// Prompts and explanation editors are PopupWindows, not dialogs, so they are reached
		// through the application's latest popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static DatabaseManager db() {
		return (DatabaseManager) WFApplication.getBean("databaseManager");
	}

	@Test
	public void areaToObjectList() throws Exception {
		MainGuiActivity main = start(null);
		newHousehold(households(main), "2", "1");
		// several areas arrive through the workspace import, which keeps them by code
		Map<String, String> areas = new HashMap<String, String>();
		areas.put("110101001000", "东华门街道");
		areas.put("110101001001", "多福巷社区");
		areas.put("110101001002", "银闸社区");
		((IPuChaQuDao) WFApplication.getBean("puChaQuDao")).clearAndSavePuChaQu(areas);

		click(main, R.id.maingui_btn_datafillmd);
		DataFillActivity fill = next(main);
		ListView list = (ListView) fill.findViewById(R.id.listViewPcq);
		// Of the three areas saved, only the street is listed at first. Its two communities appear
		// one level down.
		assertEquals(1, list.getCount());
		View street = row(list, 0);
		assertEquals("东华门街道", ((TextView) street.findViewById(R.id.ItemPcqName)).getText().toString());
		street.findViewById(R.id.inner_layout).performClick();
		// one level down: the street's two communities, with the objects entered in each
		assertEquals(2, list.getCount());
		// The order of the two communities isn't fixed, so the row holding the household is found
		// by name: 0 if 多福巷社区 comes first, else 1.
		int entered = "多福巷社区".equals(((TextView) row(list, 0).findViewById(R.id.ItemPcqName)).getText()) ? 0 : 1;
		View area = row(list, entered);
		assertNotEquals("单位总数：0", ((TextView) area.findViewById(R.id.total_company)).getText().toString());
		assertEquals("单位总数：0",
				((TextView) row(list, 1 - entered).findViewById(R.id.total_company)).getText().toString());
		((View) area.findViewById(R.id.total_company).getParent()).performClick();
		Intent statistics = shadowOf(fill).getNextStartedActivity();
		assertEquals(StatisticsInfoActivity.class.getName(), statistics.getComponent().getClassName());
		assertEquals("110101001001", statistics.getStringExtra("pcqCode"));

		// The row's inner layout, unlike the count, opens the object list of that area.
		area.findViewById(R.id.inner_layout).performClick();
		SurveyObjListActivity objects = next(fill);
		IntentParams params = (IntentParams) objects.getIntent().getSerializableExtra("params");
		assertEquals(HOUSEHOLDS, params.getTableId());
		ListView rows = (ListView) objects.findViewById(R.id.surveyObjList);
		assertEquals(1, rows.getCount());
		assertEquals("110101001001 第001小区 第001户",
				((TextView) row(rows, 0).findViewById(R.id.sur_obj_name)).getText().toString());
	}

	@Test
	public void newObjectIsSavedFromItsForm() throws Exception {
		ReportDisplayActivity form = newHousehold(households(start(null)), "2", "1");
		// the rules plug-in computed the persons from the counts by sex, and its check passed
		assertEquals("3", value(form, "3"));
		assertEquals("操作已完成。", message());
		// query returns the saved values keyed by view id. Field 15 holds the area name although
		// the test never typed it.
		Map<Integer, String> saved = db().query(HOUSEHOLDS, KEY, PERIOD);
		assertEquals("张三", saved.get(MobileConstant.parseModelId2Id("2", -1)));
		assertEquals("3", saved.get(MobileConstant.parseModelId2Id("3", -1)));
		assertEquals("多福巷社区", saved.get(MobileConstant.parseModelId2Id("15", -1)));
		// Check status 3 marks a save whose checks passed.
		assertEquals("3", db().queryDataStatus(HOUSEHOLDS, KEY, PERIOD).getCheckstatus());
	}

	@Test
	public void reopenedObjectShowsItsValues() throws Exception {
		SurveyObjListActivity list = back(newHousehold(households(start(null)), "2", "1"));
		// the row carries the head's name, and the search finds it by that name
		((EditText) list.findViewById(R.id.obj_search_Text)).setText("张三");
		click(list, R.id.obj_search_Btn);
		// After the search, the saved household is the only row and sits at position 0.
		View saved = row((ListView) list.findViewById(R.id.surveyObjList), 0);
		assertEquals("张三", ((TextView) saved.findViewById(R.id.sur_obj_key_info)).getText().toString());
		assertEquals(list.getString(R.string.obj_status_3),
				((TextView) saved.findViewById(R.id.sur_obj_checkstatus)).getText().toString());
		saved.findViewById(R.id.so_linearlayout).performClick();
		ReportDisplayActivity form = next(list);
		assertEquals(KEY, value(form, "1"));
		assertEquals("张三", value(form, "2"));
		assertEquals("2", value(form, "6"));
		assertEquals("3", value(form, "3"));
	}

	@Test
	public void checkErrorBlocksSaveAndForceWithExplanationPasses() throws Exception {
		SurveyObjListActivity list = households(start(null));
		// Counts of 8 and 5 give 13 persons, more than the check allows, so the save lists one
		// error and records status 1.
		ReportDisplayActivity form = newHousehold(list, "8", "5");
		View error = row((ListView) form.findViewById(R.id.list_check), 0);
		assertEquals("户内人数多于10人，请核实并说明", ((TextView) error.findViewById(R.id.infoText)).getText().toString());
		assertEquals("1", db().queryDataStatus(HOUSEHOLDS, KEY, PERIOD).getCheckstatus());

		// The form is reopened from the list so that it loads the saved values again.
		row((ListView) back(form).findViewById(R.id.surveyObjList), 0).findViewById(R.id.so_linearlayout)
				.performClick();
		form = next(list);
		// forced, an error still needs its explanation
		click(form, R.id.cb_datafill_force);
		settle();
		assertEquals("请逐条填写所有审核错误说明。", message());
		// Dismissing the prompt leaves status 1, because a forced save without every explanation
		// stores no new status.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("1", db().queryDataStatus(HOUSEHOLDS, KEY, PERIOD).getCheckstatus());
		// The explanation is typed in the popup that the error row opens. The following forced
		// save then records status 2.
		row((ListView) form.findViewById(R.id.list_check), 0).findViewById(R.id.explain).performClick();
		((EditText) popup(R.id.edit_text)).setText("三代同堂，另有寄住亲属");
		popup(R.id.prompt_sure_btn).performClick();
		click(form, R.id.cb_datafill_force);
		settle();
		assertEquals("操作已完成。", message());
		assertEquals("2", db().queryDataStatus(HOUSEHOLDS, KEY, PERIOD).getCheckstatus());
		// a save of the reasons that fails keeps the saved explanation
		ReasonDAO reasons = (ReasonDAO) WFApplication.getBean("ReasonDAO");
		reasons.saveReasons(HOUSEHOLDS, KEY, PERIOD, null);
		assertEquals("三代同堂，另有寄住亲属", reasons.queryReasons(HOUSEHOLDS, KEY, PERIOD).get(0).getStatement());
	}

	@Test
	public void submitReachesTheServer() throws Exception {
		// Port 0 lets the server pick a free port, and getUrl gives the address that login uses.
		CensusServer server = CensusServer.start(0);
		try {
			SurveyObjListActivity list = households(start(server));
			click(list, R.id.sur_obj_add);
			ReportDisplayActivity form = next(list);
			type(form, "2", "李四");
			type(form, "6", "1");
			((Spinner) form.findViewById(MobileConstant.parseModelId2Id("5", -1))).setSelection(1); // 是否网报: 是
			idle();
			click(form, R.id.button_report_upload);
			settle();
			// A second settle lets the work posted by the first one finish before the result
			// dialog is read.
			settle();
			assertEquals(KEY + " 数据上传成功", message());
			// The server keys a report's values by the view id written as a string.
			Map<String, String> report = server.getReport(HOUSEHOLDS, PERIOD, KEY);
			assertEquals("李四", report.get(String.valueOf(MobileConstant.parseModelId2Id("2", -1))));
			// The local status record marks the household as uploaded with report status 1.
			assertEquals("1", db().queryDataStatus(HOUSEHOLDS, KEY, PERIOD).getReportStatus());

			// 查看数据: the web-reported household, as the server returns it
			list = back(form);
			// 查看数据 loads its rows from the server, so settle must run before the view activity
			// exists.
			click(list, R.id.sur_obj_viewdata);
			settle();
			QueryDataViewActivity view = next(list);
			ViewGroup rows = (ViewGroup) view.findViewById(R.id.query_dataview_tablelayout);
			// The household is the second of two rows, and its first cell holds the key.
			assertEquals(2, rows.getChildCount());
			assertEquals(KEY, ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText().toString());
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the server's port bound.
			server.stop();
		}
	}

	@Test
	public void deleteObject() throws Exception {
		SurveyObjListActivity list = back(newHousehold(households(start(null)), "2", "1"));
		ListView rows = (ListView) list.findViewById(R.id.surveyObjList);
		row(rows, 0).findViewById(R.id.sur_obj_deleteDcldl_button).performClick();
		assertEquals("确认要删除该户么？", ((TextView) popup(R.id.prompt_info_text)).getText().toString());
		popup(R.id.prompt_sure_btn).performClick();
		// Confirming removes the row at once and deletes its status record, so queryDataStatus
		// then returns null.
		assertEquals(0, rows.getCount());
		assertNull(db().queryDataStatus(HOUSEHOLDS, KEY, PERIOD));
	}

	@Test
	public void industryCodePickedFillsTheField() throws Exception {
		ReportDisplayActivity form = newUnit(start(null));
		View code = form.findViewById(MobileConstant.parseModelId2Id("15", -1));
		((ViewGroup) code.getParent()).getChildAt(2).performClick(); // 选择
		// The picker is started for a result, so it is built from the captured intent and its
		// result is handed back through receiveResult.
		IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		IndustrySelectedActivity picker = Robolectric.buildActivity(IndustrySelectedActivity.class, pick.intent)
				.setup().get();
		ListView codes = (ListView) picker.findViewById(R.id.IndustryList);
		// The row at position 3 is picked. Its code 5211 and its name （百货零售） then come back to the
		// form.
		codes.performItemClick(row(codes, 3), 3, 0);
		click(picker, R.id.industry_sel_ok);
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("5211", value(form, "15"));
		// The picked name sits in the first child of the second container beside the code field.
		TextView name = (TextView) ((ViewGroup) ((ViewGroup) code.getParent()).getChildAt(1)).getChildAt(0);
		assertEquals("（百货零售）", name.getText().toString());
	}

	@Test
	public void projectItemsAreAddedAndDeleted() throws Exception {
		ReportDisplayActivity form = newUnit(start(null));
		// The 3 in field 88 sets how many project items the add button creates.
		type(form, "88", "3");
		View count = form.findViewById(MobileConstant.parseModelId2Id("88", -1));
		((ViewGroup) count.getParent()).getChildAt(2).performClick(); // 新增产业单位
		ListView items = (ListView) form.findViewById(R.id.project_items);
		assertEquals(3, items.getCount());
		row(items, 0).findViewById(R.id.proiect_item_edit).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.project_bottombar).getVisibility());
		// Field 91 of the third item uses index 3 in parseModelId2Id.
		type(form, MobileConstant.parseModelId2Id("91", 3), "分厂三");
		// the items after a deleted one move up a number
		row(items, 1).findViewById(R.id.proiect_item_del).performClick();
		assertEquals(2, items.getCount());
		// After the second item is deleted, the third item's field is found under index 2, and
		// index 3 maps to no view.
		assertNull(form.findViewById(MobileConstant.parseModelId2Id("91", 3)));
		assertEquals("分厂三", ((TextView) form.findViewById(MobileConstant.parseModelId2Id("91", 2))).getText().toString());
	}

	@Test
	public void forceReasonPassesTheMissingPhoto() throws Exception {
		ReportDisplayActivity form = newUnit(start(null));
		type(form, "11", "东城商贸公司");
		click(form, R.id.cb_datafill_force);
		settle();
		// the unit has no certificate photo: a force save asks for its reason
		assertEquals("强制通过原因", ((TextView) popup(R.id.hint_text)).getText().toString());
		((EditText) popup(R.id.edit_text)).setText("证照原件存于总部");
		popup(R.id.prompt_sure_btn).performClick();
		settle();
		assertEquals("操作已完成。", message());
		// The force reason typed in the popup is written into field 110 of the form.
		assertEquals("证照原件存于总部", value(form, "110"));
		// The unit form is saved under its own table id, and status 2 marks a forced pass.
		assertEquals("2", db().queryDataStatus("8600000002013101107003164", KEY, PERIOD).getCheckstatus());
	}

	@Test
	public void nextNewUnitStartsEmptyAfterAUnitsPhotos() throws Exception {
		ReportDisplayActivity form = newUnit(start(null));
		type(form, "11", "东城商贸公司");
		click(form, R.id.button_report_takepicture);
		PcTakePictureActivity photos = next(form);
		click(photos, R.id.back);
		// Coming back from the photo screen gives a new form activity, and it still shows the name
		// typed before.
		form = next(photos);
		assertEquals("东城商贸公司", value(form, "11"));
		click(form, R.id.button_report_save);
		settle();
		SurveyObjListActivity list = back(form);
		click(list, R.id.sur_obj_add);
		ReportDisplayActivity next = next(list);
		// The next unit gets the following key, ending 002 after the saved 001, and its name
		// starts empty instead of keeping the previous unit's.
		assertEquals("110101001001001002", value(next, "108"));
		assertEquals("", value(next, "11"));
	}

	@Test
	public void errorNamingAnotherTableShowsItsValue() throws Exception {
		MainGuiActivity main = start(null);
		newHousehold(households(main), "2", "1");
		// The registered-data menu lists tables, and the first row opens its own object list.
		click(main, R.id.maingui_btn_datafillzs);
		TableListActivity tables = next(main);
		ListView list = (ListView) tables.findViewById(R.id.tableObjList);
		list.performItemClick(row(list, 0), 0, 0);
		SurveyObjListActivity registered = next(tables);
		row((ListView) registered.findViewById(R.id.surveyObjList), 0).findViewById(R.id.so_linearlayout).performClick();
		ReportDisplayActivity form = next(registered);
		// Saving this form runs its checks, which give an error that refers to the household
		// table.
		click(form, R.id.button_report_save);
		settle();
		ListView errors = (ListView) form.findViewById(R.id.list_check);
		errors.performItemClick(row(errors, 0), 0, 0);
		// the roster table's persons, in the popup of other tables' and periods' values
		View other = row((ListView) popup(R.id.list_check_otherperioddata), 0);
		assertEquals("R1表", ((TextView) other.findViewById(R.id.tableNumText)).getText().toString());
		assertEquals("户内人数", ((TextView) other.findViewById(R.id.indctNameText)).getText().toString());
		// 3 is the persons count computed for the household saved at the start from the counts 2
		// and 1.
		assertEquals("3", ((TextView) other.findViewById(R.id.indctValueText)).getText().toString());
	}
}
