/*
 * Checks the certificate-photo screens as the form opens them: PcTakePictureActivity lists a
 * table's photo slots, and each row leads to PcCapturePictureActivity or PcViewPictureActivity.
 * Those screens hand control back by starting the list again, so every step takes the next started
 * activity. params builds the IntentParams the form passes, takePicture opens the list from them,
 * and unitForm installs the sample regime's unit form so ReportDisplayActivity can be built. A
 * photo file is named by the uniCode, or by the key when uniCode is null, followed by the slot's
 * number counted from one.
 */
package com.renmerix.mobile.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmerix.mobile.AppTestBase;
import com.renmerix.mobile.R;
import com.renmerix.mobile.ReportDisplayActivity;
import com.renmerix.mobile.SmartOCRActivity;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.Table;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Certificate photos of a unit, as the form's take-picture button opens them, their OCR screen, and the form. */
public class PhotoTest extends AppTestBase {

	/**
	 * Serves as the unit table's id and is stored under 1000000000 in the seeded report; together
	 * with the key, it names the photo folder.
	 */
	private static final String UNIT = "8600000002013101107003164";

	/** What ReportDisplayActivity.onReportTakePicture hands the slot list. */
	private static IntentParams params(String tableId) {
		IntentParams p = new IntentParams();
		p.setTableId(tableId);
		p.setKey("K1");
		p.setUniCode("U1");
		p.setPeriod("20130000");
		p.setFrom("ReportDisplayActivity");
		// The map is mutable and starts empty, so a test can add the values the form is to show.
		p.setFetchUserDatas(new HashMap<Integer, String>());
		return p;
	}

	private PcTakePictureActivity takePicture(String tableId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PcTakePictureActivity.class);
		intent.putExtra("params", params(tableId));
		return Robolectric.buildActivity(PcTakePictureActivity.class, intent).setup().get();
	}

	private static View row(PcTakePictureActivity take, int slot) {
		// getChildAt indexes the rows now on screen, which match slot positions only while the
		// list sits at its top.
		return take.getListView().getChildAt(slot);
	}

	@Test
	public void photoIsCapturedListedViewedAndDeleted() throws Exception {
		// as on a device, bytes that are no picture don't decode (the host's camera gives none)
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// a reported unit whose photos were uploaded
		DatabaseManager db = (DatabaseManager) WFApplication.getBean("databaseManager");
		// Seeds a report that is already sent. It is saved, its row id is found by table, key and
		// period, and then it and its photos are marked as sent. Taking a photo must then put it
		// back among the reports whose photos are to be uploaded.
		Map<Integer, String> unit = new HashMap<Integer, String>();
		unit.put(1000000000, UNIT);
		unit.put(1000000001, "20130000");
		unit.put(1000000002, "K1");
		unit.put(1000000012, "3");
		unit.put(1000000016, "1");
		unit.put(1000000025, "86110101");
		db.save(unit);
		int id = db.getKeyId(UNIT, "K1", "20130000");
		db.updateReportStatus(String.valueOf(id));
		db.updatePhotoStatus(Arrays.asList(String.valueOf(id)));

		// through the form's own take-picture button, which is handed no uniCode
		unitForm();
		IntentParams p = params(UNIT);
		// With no uniCode, the photo is named by the key "K1".
		p.setUniCode(null);
		ReportDisplayActivity form = Robolectric.buildActivity(ReportDisplayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportDisplayActivity.class).putExtra("params", p)).setup().get();
		click(form, R.id.button_report_takepicture);
		PcTakePictureActivity take = next(form);
		assertEquals(6, take.getListView().getAdapter().getCount());
		// A GONE captured layout marks a slot without a photo; it turns VISIBLE after capture and
		// GONE again after deletion.
		assertEquals(View.GONE, row(take, 2).findViewById(R.id.captured_layout).getVisibility());
		row(take, 2).findViewById(R.id.cbtn_picture_capture).performClick();
		PcCapturePictureActivity capture = next(take);
		assertEquals("营业执照拍照", ((TextView) capture.findViewById(R.id.certificationName)).getText());
		shoot(capture);

		// under the unit's code, where the form's save check looks
		File photo = new File(PathConstant.getPicturesPath(UNIT, "K1"), "K13.jpg");
		// Slot 2 is the third slot, so its file is "K1" + "3", that is K13.jpg.
		assertTrue(photo.exists());
		assertTrue(BuildingDataProcess.hasphoto(UNIT, "K1", 0));
		// the unit's photos are to be uploaded again
		assertTrue(db.queryIncrePhotoPuChaReports().containsKey(id));
		// A successful capture moves on to the view screen, whose title is the certificate name
		// without the 拍照 suffix.
		PcViewPictureActivity view = next(capture);
		assertEquals("营业执照", ((TextView) view.findViewById(R.id.certificationName)).getText());

		click(view, R.id.btn_back);
		take = next(view);
		assertEquals(View.VISIBLE, row(take, 2).findViewById(R.id.captured_layout).getVisibility());
		row(take, 2).findViewById(R.id.cbtn_picture_view).performClick();
		view = next(take);
		// Deletion asks in a popup window, not an AlertDialog, so the confirm button is reached
		// through the application's latest popup.
		click(view, R.id.btn_del);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.prompt_sure_btn).performClick();
		assertFalse(photo.exists());
		take = next(view);
		assertEquals(View.GONE, row(take, 2).findViewById(R.id.captured_layout).getVisibility());
	}

	/**
	 * The individual-business table has a single slot. Its capture intent carries the key K1 as
	 * the picture name, and the pictures path is built from that table and key.
	 */
	@Test
	public void individualBusinessHasOneSlotNamedByItsKey() {
		PcTakePictureActivity take = takePicture("8600000002013101107003165");
		assertEquals(1, take.getListView().getAdapter().getCount());
		assertEquals("个体工商户营业执照", ((TextView) row(take, 0).findViewById(R.id.names)).getText());
		row(take, 0).findViewById(R.id.cbtn_picture_capture).performClick();
		IntentParams p = (IntentParams) shadowOf(take).getNextStartedActivity().getSerializableExtra("params");
		assertEquals("K1", p.getpName());
		assertEquals(PathConstant.getPicturesPath("8600000002013101107003165", "K1"), p.getPicturepath());
	}

	@Test
	public void ocrScreenStopsAtTheLicenceCheck() throws Exception {
		// the engine's dictionary folder is there: the engine answers "not licensed"
		new File(ext, "ocr").mkdirs();
		// With uniCode U1 set, slot 2's file is U13.jpg; an empty file is enough for the view
		// screen to open and offer recognition.
		File dir = new File(PathConstant.getPicturesPath(UNIT, "U1"));
		dir.mkdirs();
		new File(dir, "U13.jpg").createNewFile();

		PcTakePictureActivity take = takePicture(UNIT);
		row(take, 2).findViewById(R.id.cbtn_picture_view).performClick();
		PcViewPictureActivity view = next(take);
		click(view, R.id.btn_identigy);
		SmartOCRActivity ocr = next(view);
		// the business licence's fields
		assertNotNull(ocr.findViewById(R.id.smartocr_yy_gshcode));
		assertEquals("单位名称", ((TextView) ocr.findViewById(R.id.smartocr_select_zhibiao)).getText());
		// The licence refusal is an AlertDialog; pressing its positive button and idling the
		// looper finishes the OCR screen.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("OCR功能未授权使用", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ocr.isFinishing());
	}

	/** The unit table's form from the sample regime pack, where the pack puts it. */
	private static void unitForm() throws Exception {
		// The files go into PathConstant.DYNDEX_DIRNAME before reLoadDynDex, so the reload finds
		// 711.json through the 711.style entry. Files.copy fails if 711.json is already there, so
		// this runs only once while that file remains.
		File dyndex = new File(PathConstant.DYNDEX_DIRNAME);
		dyndex.mkdirs();
		Files.copy(new File("stubs/sample/regime/711.json").toPath(), new File(dyndex, "711.json").toPath());
		Files.write(new File(dyndex, "info.properties").toPath(), "711.style=711.json\n".getBytes("UTF-8"));
		Table table = new Table();
		table.setId(UNIT);
		table.setFileId("711");
		table.setGather(true);
		((BuildingDataProcess) WFApplication.getBean("buildingDataProcess")).addTables(Arrays.asList(table));
		CommonUtil.reLoadDynDex();
	}

	private static String name(ReportDisplayActivity form) {
		// The view id comes from model id "11", the same id the test below uses to key its OCR
		// result.
		return ((TextView) form.findViewById(MobileConstant.parseModelId2Id("11", -1))).getText().toString();
	}

	/**
	 * The form is built as SmartOCRActivity starts it: the old value of field 11 sits in
	 * fetchUserDatas and the recognized value in the ocrResult extra. The recognized value wins,
	 * and it is still shown after a round trip to the photo list and back.
	 */
	@Test
	public void formTakesTheOcrResultAndKeepsItThroughThePhotos() throws Exception {
		unitForm();
		// as SmartOCRActivity starts the form: the values the form held, and what was recognized
		IntentParams p = params(UNIT);
		p.setFrom("SmartOCRActivity");
		p.getFetchUserDatas().put(MobileConstant.parseModelId2Id("11", -1), "旧名称");
		HashMap<String, String> ocrResult = new HashMap<String, String>();
		ocrResult.put("11", "某某公司");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDisplayActivity.class);
		intent.putExtra("params", p);
		intent.putExtra("ocrResult", ocrResult);
		ReportDisplayActivity form = Robolectric.buildActivity(ReportDisplayActivity.class, intent).setup().get();
		assertEquals("某某公司", name(form));

		click(form, R.id.button_report_takepicture);
		PcTakePictureActivity take = next(form);
		click(take, R.id.back);
		form = next(take);
		assertEquals("某某公司", name(form));
	}
}
