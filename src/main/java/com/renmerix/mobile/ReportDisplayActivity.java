/*
 * Shows one survey report form for a key and period inside a scroll view, lets the user edit it,
 * and drives save, submit, force, photo, preview and back actions. onCreate gathers the starting
 * values from intent params, the database and OCR results, lets initDatas add defaults, appends a
 * hidden group of parameter fields, and then has a static TableStyleProcess build the form into
 * the root layout `main`. Later methods read the table id, period, data index, group id, block
 * flag and hc status back from those hidden fields rather than from the intent. Save and submit
 * start a SaveTask that calls back into this activity through before/after and callback, where
 * markErr turns check results into error wraps and narrows the visible groups. The isKonghu flag
 * starts from hc status "2" and is toggled by konghuListner, which keeps the name field, the
 * button text and the hidden hc status in step.
 */
package com.renmerix.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.application.DisplayUtil;
import com.renmerix.mobile.async.ICallback;
import com.renmerix.mobile.async.IDataChangeSettingCallback;
import com.renmerix.mobile.async.InitTableStyleTask;
import com.renmerix.mobile.async.SaveTask;
import com.renmerix.mobile.async.jp3.IProcessCallback;
import com.renmerix.mobile.check.CheckErrorForMobile;
import com.renmerix.mobile.check.ErrorModel;
import com.renmerix.mobile.check.ErrorModelWrap;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.ConfirmDialog;
import com.renmerix.mobile.common.EditDialog;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MainTag;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.ModelIdDbInfo;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.photo.PcTakePictureActivity;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;
import com.renmerix.mobile.style.StyleUtils;
import com.renmerix.mobile.style.TableStyleProcess;
import com.renmerix.mobile.table.TableListActivity;
import com.renmerix.mobile.util.BString;
import com.renmerix.mobile.widget.CommandBar;
import com.renmerix.mobile.widget.CommandButton;
import com.renmerix.mobile.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * To display a report
 *
 */
@SuppressLint({ "UseSparseArrays", "NewApi" })
public class ReportDisplayActivity extends Activity implements ICallback,
		IDataChangeSettingCallback,IProcessCallback {

	// Root vertical layout placed in the scroll view. filterComps and showAllComps cast every
	// child to LinearLayout, and the hidden parameter fields are looked up under it by id.
	private LinearLayout main = null;
	private ScrollView sv;
	private LinearLayout naviBar;
	// Static, so it is shared through getStyle and replaced on each onCreate; the most recently
	// created activity's processor is the one returned.
	private static TableStyleProcess style = null;
	private IntentParams intentParams;
	private UserDataProcess process = null;
	private DatabaseManager manager = null;
	// Filled through TableStyleProcess. location reads only the list stored under key -1.
	private Map<Integer, List<PageGroup>> idGroupsMap = new HashMap<Integer, List<PageGroup>>();
	private MobileReport mr = null;
	private BuildingDataProcess bdp = null;
	private UserSession us = null;
	private boolean isNew = false;
	// Query cache keyed "table_period", filled lazily by getDatas and never cleared here.
	private Map<String, Map<Integer, String>> dataMap = new HashMap<String, Map<Integer, String>>();
	// Time frequency per table id, filled by getTimeFreq on a miss.
	private Map<String, String> freqMap = new HashMap<String, String>();
	private Map<String, Table> tableMap = new HashMap<String, Table>();
	// Indicator names keyed "table_model". On any miss getIndctName clears it and reloads one
	// table's models, so it holds one table at a time.
	private Map<String, String> indctMap = new HashMap<String, String>();
	// Static list of view ids highlighted by markDrComponent. resetDrComponents restores their
	// background and empties it, so it is shared by every instance.
	private static List<Integer> markedDRComponents = new ArrayList<Integer>();
	private SurveyObject surveyObject = null;
	
	
	// Set in onCreate when hc status is "2" and flipped by konghuListner. putKonghuValue writes
	// "1" or "2" into the empty-so field depending on it.
	private boolean isKonghu=false;  //是否空户
	
	
	/**
	 * To append some hidden input nodes
	 * 
	 * @param datas
	 */
	private void appendHiddens(MobileReport mReport, Map<Integer, String> datas) {
		// The hidden fields are written once here and read back later by id. Reading them from the
		// view lets the static showAllComps work with only the layout.
		String subTable = mReport.getTableId();
		String key = intentParams.getKey();
		String period = intentParams.getPeriod();
		// The PageGroup tag has data index -1 and is not disabled, so showAllComps treats this
		// group like any other enabled group; its children are all GONE, though.
		LinearLayout gp = new LinearLayout(this);
		gp.setId(MobileConstant.PARAM_ID);

		PageGroup pg = new PageGroup();
		pg.setDataIndex(-1);
		pg.setDisabled(false);
		gp.setTag(pg);

		TextView tid = new TextView(this);
		tid.setText(subTable);
		tid.setId(MobileConstant.TABLEID_ID);
		tid.setVisibility(View.GONE);
		tid.setEnabled(false);
		gp.addView(tid);

		TextView et = new TextView(this);
		et.setText(key);
		et.setId(MobileConstant.KEY_ID);
		et.setVisibility(View.GONE);
		et.setEnabled(false);
		gp.addView(et);

		TextView pt = new TextView(this);
		pt.setText(period);
		pt.setId(MobileConstant.PERIOD_ID);
		pt.setVisibility(View.GONE);
		pt.setEnabled(false);
		gp.addView(pt);

		// The data index and group id fields start empty. showAllComps parses both as integers in
		// block mode, so they must hold numbers by the time it runs.
		TextView st = new TextView(this);
		st.setId(MobileConstant.DATAINDEX_ID);
		st.setVisibility(View.GONE);
		st.setEnabled(false);
		gp.addView(st);

		TextView ct = new TextView(this);
		ct.setText(key);
		ct.setId(MobileConstant.ORGCODE_ID);
		ct.setVisibility(View.GONE);
		ct.setEnabled(false);
		gp.addView(ct);

		TextView grid = new TextView(this);
		grid.setId(MobileConstant.GROUPID_ID);
		grid.setVisibility(View.GONE);
		grid.setEnabled(false);
		gp.addView(grid);

		TextView stb = new TextView(this);
		stb.setId(MobileConstant.SHOWSTYLEBYBLOCK_ID);
		// Stored as "1" or "0" because showAllComps compares the text with "1".
		stb.setText(mReport.isShowStyleByBlock() ? "1" : "0");
		stb.setVisibility(View.GONE);
		stb.setEnabled(false);
		gp.addView(stb);

		TextView hc = new TextView(this);
		hc.setId(MobileConstant.HC_STATUS_ID);
		// initDatas has already copied a valid hc status from the intent params into datas, so
		// this picks it up; otherwise the field is "".
		String hcStatus = datas.get(MobileConstant.HC_STATUS_ID);
		hc.setText(MobileConstant.isValid(hcStatus) ? hcStatus : "");
		hc.setVisibility(View.GONE);
		hc.setEnabled(false);
		gp.addView(hc);

		main.addView(gp);
	}
	
	
	
	// Runs from after(), once each SaveTask finishes for that one table id. It reads the
	// dead-count field, treats a blank value as 0, and on a parse failure prints the trace and
	// keeps 0. bdp then creates that many records from all current form values; nothing happens if
	// the field is absent.
	private void createDeadRecord() {
		int pCountValue = 0;
		String tableId = intentParams.getTableId();
		Integer pcountId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_PCOUNT_DEAD(tableId), -1);
		EditText pCountEt = (EditText) main.findViewById(pcountId);
		if (pCountEt != null) {
			try {
				String pCount = StyleUtils.getViewValue(pCountEt);
				pCountValue = MobileConstant.isValid(pCount) ? Integer
						.parseInt(pCount) : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pCountValue >= 0) {
				bdp.createDeadRecordsByDJDatas(pCountValue,StyleUtils.fetchUserDatas(main));
			}
		}
	}
	
	private void fillNoUploadPhotoReason(String value){
		// Writes the text accepted in saveReport's dialog into the same field, model "20" at data
		// index -1, whose text saveReport reads before showing the dialog.
		Integer NO_UPLOAD_PHOTO_Id = MobileConstant.parseModelId2Id("20", -1);
		EditText et=(EditText) main.findViewById(NO_UPLOAD_PHOTO_Id);
		et.setText(value);
	}

	/**
	 * To filter some button for online upload 
	 * 
	 * @param tableId
	 */
	private void filterButton(String tableId){
		// Hides upload when there is no session user or it is offline. The add button gets a
		// Boolean tag that is false only for one table id. The konghu button is shown only outside
		// md mode, and its text depends on isKonghu, so onCreate must set the flag before calling
		// this.
		CommandButton upload=(CommandButton)findViewById(R.id.button_report_upload);
		UserSession us=SessionManagerUtils.getInstance().getSessionUser();
		if (us==null || !us.isOnLine()) {
			upload.setVisibility(Button.GONE);
		}
		CommandButton btn=(CommandButton)findViewById(R.id.cb_datafill_addrendata);
		if ("8600000002015011907005118".equals(tableId)) {
			btn.setTag(false);
		}else{
			btn.setTag(true);
		}
		btn=(CommandButton)findViewById(R.id.cb_datafill_konghu);
		if(!intentParams.isMd()){
			btn.setVisibility(View.VISIBLE);
			if(this.isKonghu){
				btn.setText(R.string.text_datafill_cancelkonghu);
			}else{
				btn.setText(R.string.text_datafill_konghu);
			}
		}else{
			btn.setVisibility(View.GONE);
		}
		
	}

	/**
	 * To filter components which need displayed
	 * 
	 * @param showIds
	 */
	private void filterComps(Set<Integer> showIds) {
		// Clears the old highlights first. isContainMarkId highlights matched fields as it walks,
		// so resetting afterwards would wipe the new marks.
		resetDrComponents(main);
		for (int i = 0; i < main.getChildCount(); i++) {
			LinearLayout gp = (LinearLayout) main.getChildAt(i);
			// A child group is shown only if some field inside it, at any depth, has an id in
			// showIds.
			boolean isContain = isContainMarkId(showIds, gp);
			if (isContain) {
				gp.setVisibility(View.VISIBLE);
			} else {
				gp.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * To forbidden the buttons on commandbar
	 */
	private void forbiddenBtn() {
		// Disables every CommandButton that is a direct child of the bottom bar while a save runs;
		// after() re-enables them through showBtn.
		CommandBar cb = (CommandBar)findViewById(R.id.unproject_bottombar);
		for (int i = 0; i < cb.getChildCount(); i++) {
			if (cb.getChildAt(i) instanceof CommandButton) {
				cb.getChildAt(i).setEnabled(false);
			}
		}
	}

	/**
	 * To get table's cached using defined table id and period
	 * 
	 * @param table
	 * @param period
	 * @return
	 */
	private Map<Integer, String> getDatas(String table, String period) {
		// Example: table "T" and period "P" give the key "T_P". A null table becomes "null"
		// through String.valueOf. The query result is cached whole and callers index it by field
		// id.
		String tmpKey = new StringBuilder(String.valueOf(table)).append("_").append(period)
				.toString();
		Map<Integer, String> cache = dataMap.get(tmpKey);
		if (cache == null) {
			cache = manager.query(table, intentParams.getKey(), period);
			dataMap.put(tmpKey, cache);
		}
		return cache;
	}

	/**
	 * To get indicator name using defined table and model
	 * 
	 * @param table
	 * @param model
	 * @return
	 */
	private String getIndctName(String table, String model) {
		// An empty cached name counts as a miss. Alternating between two tables therefore reloads
		// the map on every switch.
		String tmpKey = new StringBuilder(String.valueOf(table)).append("_").append(model)
				.toString();
		if (!MobileConstant.isValid(indctMap.get(tmpKey))) {
			indctMap.clear();
			MobileReport mr = WFApplication.getMobileReport(table);
			Map<String, ModelIdDbInfo> modelMap = mr.getModelIdDbInfoMap();
			Set<String> models = modelMap.keySet();
			for (String model_ : models) {
				ModelIdDbInfo info = modelMap.get(model_);
				indctMap.put(
						new StringBuilder(String.valueOf(table)).append("_").append(model_)
								.toString(), info.getModelInfo());
			}
		}
		return indctMap.get(tmpKey);
	}

	/**
	 * To return model id of project name
	 * 
	 * @return
	 */
	private String getItemNameModelId() {
		// Returns the item name model of the first block marked as project, or null when there is
		// none. markErr uses it to reveal the name field on an error's row.
		List<ReportBlock> blocks = mr.getGroups();
		for (ReportBlock block : blocks) {
			if (block.isProject()) {
				return block.getItemNameModelId();
			}
		}
		return null;
	}

	// Null until the first onCreate builds a processor.
	public static TableStyleProcess getStyle() {
		return style;
	}

	/**
	 * To get Table using defined table id
	 * 
	 * @param tableId
	 * @return
	 */
	private Table getTable(String tableId) {
		// On a miss it scans AppUtil.getTables linearly. A table id with no match returns null and
		// is not cached, so the next call scans again.
		Table table = tableMap.get(tableId);
		if (table == null) {
			List<Table> tables = AppUtil.getTables();
			for (Table t : tables) {
				if (tableId.equals(t.getId())) {
					table = t;
					tableMap.put(tableId, table);
					break;
				}
			}
		}
		return table;
	}

	/**
	 * To get time frequency using defined table
	 * 
	 * @param tableId
	 * @return
	 */
	private String getTimeFreq(String tableId) {
		// Same lookup as getTable, but it caches the frequency. An empty frequency counts as
		// invalid, so that table is scanned again on each call.
		String freq = freqMap.get(tableId);
		if (!MobileConstant.isValid(freq)) {
			List<Table> tables = AppUtil.getTables();
			for (Table table : tables) {
				if (tableId.equals(table.getId())) {
					freq = table.getTimeFreq();
					freqMap.put(tableId, freq);
					break;
				}
			}
		}
		return freq;
	}

	/**
	 * To get unicode using 7-11 code
	 * 
	 * @param code711
	 * @return
	 * @see AppUtil
	 */
	public static String getUniCode711(String code711) {
		// Concatenates the current pcxq code, the PDA code and the given code; for example "A",
		// "B" and "C" give "ABC".
		return new StringBuilder(String.valueOf(AppUtil.getCurrentPcxq().getCode())).append(
				JP3Constant.getPdaCode()).append(code711).toString();
	}

	/**
	 * To initial survey data
	 * 
	 * @param datas
	 */
	private void initDatas(Map<Integer, String> datas) {
		// Fills datas in place before the form is built. It decides isNew, overlays survey object
		// values and hc status, adds the key and region only for new records, and then always
		// writes today's date, the period fields and, if configured, the pcxq field.
		String keyModel = mr.getKeyModelId();
		String tableId = mr.getTableId();
		
		// An empty key field marks the record as new. verifyKey may already have set isNew, and
		// nothing here sets it back to false.
		String indexNoValue=datas.get(MobileConstant.parseModelId2Id(keyModel, -1));
		if (!MobileConstant.isValid(indexNoValue)) {
			isNew = true;
		}
		// Survey object values overwrite whatever was loaded. The keys of its changevalue map are
		// model ids.
		if (surveyObject != null) {
			datas.put(MobileConstant.parseModelId2Id(mr.getNameModelId(), -1),
					surveyObject.getName());
			if (MobileConstant.isValid(mr.getAreaModelId())) {
				datas.put(
						MobileConstant.parseModelId2Id(mr.getAreaModelId(), -1),
						surveyObject.getArea());
			}
			if (MobileConstant.isValid(mr.getNewSoModelId())) {
				datas.put(
						MobileConstant.parseModelId2Id(mr.getNewSoModelId(), -1),
						surveyObject.getNewSO());
			}
			Map<String, String> chvalues = surveyObject.getChangevalue();
			if (chvalues != null) {
				Set<String> changesids = chvalues.keySet();
				for (String changemdid : changesids) {
					datas.put(MobileConstant.parseModelId2Id(changemdid, -1),
							chvalues.get(changemdid));
				}
			}
		}

		String hcStatus = intentParams.getHcStatus();
		if (MobileConstant.isValid(hcStatus)) {
			datas.put(MobileConstant.HC_STATUS_ID, hcStatus);
		}

		if (isNew) {
			// set defaults where need new
			// set key value
			Integer msid = MobileConstant.parseModelId2Id(keyModel, -1);
			datas.put(msid, intentParams.getKey());

			// For this one table, the address fields come from the first DcLdl record for the key
			// and period, with null parts stored as "".
			if("8600000002013022207240002".equals(tableId)){
				List<DcLdl> dcldlList=bdp.getAllDcLdlByHuCodePeriods(intentParams.getKey(), intentParams.getPeriod());
				if(dcldlList!=null&&dcldlList.size()>0){
					DcLdl dcldl=dcldlList.get(0);
					Integer countyId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_COUNTY_203(), -1);
					datas.put(countyId, dcldl.getCounty()==null?"":dcldl.getCounty());
					
					Integer townId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_TOWN_203(), -1);
					datas.put(townId, dcldl.getTown()==null?"":dcldl.getTown());
					
					Integer villageId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_VILLAGE_203(), -1);
					datas.put(villageId, dcldl.getVillage()==null?"":dcldl.getVillage());
					
					Integer zucodeId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_ZUCODE_203(), -1);
					datas.put(zucodeId, dcldl.getZucode()==null?"":dcldl.getZucode());
					
					Integer adressId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_ADRESS_203(), -1);
					datas.put(adressId, dcldl.getAdress()==null?"":dcldl.getAdress());
				}
			}else{
				// get region
				Canton ctn = AppUtil.getCurrentCanton();
				// Canton model id positions 0 to 4 take province, city, county, town and village.
				// A later position would get "", and blank model ids are skipped.
				if (ctn != null) {
					String cantons[] = AppUtil.getCantonModelIds(intentParams.getTableId());
					for (int i = 0; i < cantons.length; i++) {
						if (MobileConstant.isValid(cantons[i])) {
							String value = null;
							if (i == 0) {
								value = ctn.getProvince();
							} else if (i == 1) {
								value = ctn.getCity();
							} else if (i == 2) {
								value = ctn.getCounty();
							} else if (i == 3) {
								value = ctn.getTown();
							} else if (i == 4) {
								value = ctn.getVillage();
							} 
							msid = MobileConstant.parseModelId2Id(cantons[i], -1);
							datas.put(msid, value == null ? "" : value);
						}
					}
			   }
			}
			

		}

		// initial date value
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so March gives 2 and stores "3". Values are not
		// zero-padded. Date positions 0 to 2 are overwritten on every open, including for existing
		// records.
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DATE));
		String dates[] = AppUtil.getDateModelIds(intentParams.getTableId());
		for (int i = 0; i < dates.length; i++) {
			if (MobileConstant.isValid(dates[i])) {
				String value = null;
				if (i == 0) {
					value = year;
				} else if (i == 1) {
					value = month;
				} else if (i == 2) {
					value = day;
				}
				Integer msid = MobileConstant.parseModelId2Id(dates[i], -1);
				datas.put(msid, value == null ? "" : value);
			}
		}

		// initial period value
		String[] periods = AppUtil
				.getPeriodModelIds(tableId);
		// pd is indexed in parallel with periods, so it must have an entry for every valid
		// position in periods.
		String[] pd = BString.getPeriodDatas(intentParams.getPeriod());
		for (int i = 0; i < periods.length; i++) {
			if (MobileConstant.isValid(periods[i])) {
				String value = pd[i];
				Integer msid = MobileConstant.parseModelId2Id(periods[i], -1);
				datas.put(msid, value == null ? "" : value);
			}
		}
		
		//set pcxq
		if (ConfigUtils.needSelectPcxq()) {
			String pcxqColumn = JP3Constant.MODELID_PCXQ(tableId);
			if (MobileConstant.isValid(pcxqColumn)) {
				// Mode 0 is a private preferences file. A missing V_NUMBER gives "", which is
				// stored as "".
				SharedPreferences sharedPef = getSharedPreferences("VILLAGE_NUMBER", 0);
				String villageNumber = sharedPef.getString(
						"V_NUMBER", "");
				Integer msid = MobileConstant.parseModelId2Id(pcxqColumn, -1);
				datas.put(msid, MobileConstant.isValid(villageNumber) ? villageNumber: "");
			}
		}
	}

	/**
	 * To init some konghu operations
	 */
	private void initKonghuOper() {
		// Locks the name field while isKonghu is set. It passes needReset true so a name loaded
		// for a normal record is not cleared on open.
		CommandButton cb = (CommandButton) findViewById(R.id.cb_datafill_konghu);
		cb.setOnClickListener(new konghuListner());// 设为空户按钮事件

		int ntnId = MobileConstant.parseModelId2Id(mr.getNameModelId(), -1);
		View ntView = findViewById(ntnId);
		style.setEnable(this.isKonghu ? false : true, ntView);// 户名开放编辑

		putKonghuValue(true);
	}

	// Acts only for the save and upload button ids; any other view leaves the bars untouched. Each
	// path keeps its own button visible, shows check-back, and hides the navigation bar and the
	// other actions.
	private void isBtnVisible(View view) {
		CommandButton tmpBtn = (CommandButton) findViewById(R.id.cb_datafill_tempsave);
		CommandButton saveBtn = (CommandButton) findViewById(R.id.button_report_save);
		CommandButton submitBtn = (CommandButton) findViewById(R.id.button_report_upload);
		
		CommandButton forceBtn = (CommandButton) findViewById(R.id.cb_datafill_force);
		CommandButton forceUploadBtn = (CommandButton) findViewById(R.id.button_report_force_upload);
		CommandButton takePictrueBtn = (CommandButton) findViewById(R.id.button_report_takepicture);
		CommandButton queryBtn = (CommandButton) findViewById(R.id.button_report_query);
		CommandButton btn_report_check_back = (CommandButton)findViewById(R.id.buton_report_check_back);
		CommandButton backBtn = (CommandButton)findViewById(R.id.buton_report_back);
		CommandButton clearBtn = (CommandButton)findViewById(R.id.cb_datafill_clearrendata);
		

		if (R.id.button_report_save == view.getId()) {
			tmpBtn.setVisibility(View.GONE);
			submitBtn.setVisibility(View.GONE);
			forceUploadBtn.setVisibility(View.GONE);
			takePictrueBtn.setVisibility(View.GONE);
			queryBtn.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			clearBtn.setVisibility(View.GONE);
			btn_report_check_back.setVisibility(View.VISIBLE);
			naviBar.setVisibility(View.GONE);
			forceBtn.setVisibility(View.GONE);
		} else if (R.id.button_report_upload == view.getId()) {
			tmpBtn.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
			forceBtn.setVisibility(View.GONE);
			forceUploadBtn.setVisibility(View.GONE);
			takePictrueBtn.setVisibility(View.GONE);
			queryBtn.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			btn_report_check_back.setVisibility(View.VISIBLE);
			naviBar.setVisibility(View.GONE);
			clearBtn.setVisibility(View.GONE);
		}
	}

	// Walks the view tree and skips any subtree whose tag is a disabled PageGroup. RadioGroup and
	// Spinner count as leaves, so their own id is matched and not their children's.
	private boolean isContainMarkId(Set<Integer> showIds, View view) {
		boolean isMark = false;
		if (view.getTag() == null
				|| !(view.getTag() instanceof PageGroup)
				|| ((PageGroup) view.getTag()).isDisabled() == false) {
			if ((view instanceof ViewGroup && !(view instanceof RadioGroup) && !(view instanceof Spinner))) {
				ViewGroup tmp = (ViewGroup) view;
				// The loop keeps going after a match so that every matching leaf gets highlighted,
				// not just the first.
				for (int i = 0; i < tmp.getChildCount(); i++) {
					boolean isM = isContainMarkId(showIds, tmp.getChildAt(i));
					if (!isMark) {
						isMark = isM;
					}
				}
			} else {
				if (showIds.contains(view.getId())) {
					markDrComponent(view);
					return true;
				}
			}
		}
		return isMark;
	}

	// Check type "3" is used for normal save and submit. Force uses "2", and temp save uses "0".
	private void isNeedCheck(boolean isSubmit) {
		if (isSubmit) {
			reportSubmit(false, "3");
		} else {
			reportSave(false, "3");
		}
	}

	// Only views whose PageGroup tag is marked as a DR component are highlighted. Any non-null tag
	// is cast to PageGroup. With several matches, the scroll position of the last one wins.
	private void markDrComponent(View view) {
		if (view == null)
			return;
		if (view.getTag() == null)
			return;
		int id = view.getId();
		PageGroup pg = (PageGroup) view.getTag();
		if (pg.isDrComponent()) {
			markedDRComponents.add(id);
			view.setBackgroundResource(R.color.violet);
			View parentView = (View) view.getParent();// find parent
			if (parentView != null) {
				sv.scrollTo(0, parentView.getTop());
			}
		}
	}

	// Errors for this table in the current period (period type 0) add their field ids to showIds.
	// Every other error becomes an ErrorModelWrap, with its period built from the table's
	// frequency and the period offset. The returned list holds only those other errors, and
	// filterComps then shows just the groups holding flagged fields.
	private List<ErrorModelWrap> markErr(CheckErrorForMobile cem) {
		List<ErrorModelWrap> rtn = new ArrayList<ErrorModelWrap>();
		List<ErrorModel> errors = cem.getErrorModels();
		Set<Integer> showIds = new HashSet<Integer>();
		for (ErrorModel em : errors) {
			int id = em.getId();
			String tableId = em.getTableId();
			int deltaPeriod = em.getPeriodType();
			String markPeriod = null;
			if (!intentParams.getTableId().equals(tableId)
					|| deltaPeriod != 0) {// 如果不是本表单或本周期数据
				String freq = getTimeFreq(tableId);
				markPeriod = BString.buildPeriod(freq, deltaPeriod,
						intentParams.getPeriod());
			} else {
				showIds.add(id);
				// For this one table, fields "90" and "91" on the error's data index are revealed.
				// Otherwise the project item name field on that index is revealed. Index -1 adds
				// nothing extra.
				if("8600000002013101107003164".equals(intentParams.getTableId())){
					int dcid=MobileConstant.parseId2DataIndex(id);
					if(dcid!=-1){
						showIds.add(MobileConstant.parseModelId2Id("90", dcid));
						showIds.add(MobileConstant.parseModelId2Id("91", dcid));
					}
				}else{
					String itemNameModelId = getItemNameModelId();
					if (MobileConstant.isValid(itemNameModelId)) {
						int dataIndex = MobileConstant.parseId2DataIndex(id);
						if (dataIndex != -1) {
							showIds.add(MobileConstant.parseModelId2Id(
									itemNameModelId, dataIndex));
						}
					}
				}
				continue;
			}

			String modelId = MobileConstant.parseId2ModelId(id);
			ErrorModelWrap emw = new ErrorModelWrap();
			// getTable returns null for an unknown table id, so the error's table must be present
			// in AppUtil.getTables.
			emw.setTableNum(getTable(tableId).getNum());
			emw.setPeriodString(BString.periodString(markPeriod));
			emw.setIndctName(getIndctName(tableId, modelId));
			String value = getDatas(tableId, markPeriod).get(id);
			emw.setValue(value);
			rtn.add(emw);
		}
		filterComps(showIds);
		return rtn;
	}

	// Runs only when the report defines an empty-so model. In that case the empty-so field gets
	// "1" or "2", and the name field gets a fixed literal while isKonghu is set. When the flag is
	// off, the name field is cleared only if needReset is false; the listener passes false, so
	// cancelling clears the name.
	private void putKonghuValue(boolean needReset) {
		if (MobileConstant.isValid(mr.getEmptySoModelId())) {// 设置空户字段值
			int lb = MobileConstant.parseModelId2Id(mr.getEmptySoModelId(), -1);
			View v = findViewById(lb);
			if (v != null) {
				if (v instanceof TextView) {
					EditText tv = (EditText) v;
					if (MobileConstant.isValid(mr.getEmptySoModelId())) {
						if (this.isKonghu) {
							tv.setText("1");
						} else {
							tv.setText("2");
						}
					}
				}
			}

			lb = MobileConstant.parseModelId2Id(mr.getNameModelId(), -1);
			v = findViewById(lb);
			if (v != null) {
				if (v instanceof EditText) {
					EditText ntn = (EditText) v;
					if (MobileConstant.isValid(mr.getNameModelId())) {
						if (this.isKonghu) {
							ntn.setText("空");
						} else {
							if (!needReset) {
								ntn.setText(null);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 只读表单控制保存、提交按钮
	 */
	private void readOnlyReport(){
		// Hides temp save, save, upload and query, leaving back and the other actions usable.
		View viewTmp=findViewById(R.id.cb_datafill_tempsave);
		viewTmp.setVisibility(View.GONE);
		viewTmp=findViewById(R.id.button_report_save);
		viewTmp.setVisibility(View.GONE);
		viewTmp=findViewById(R.id.button_report_upload);
		viewTmp.setVisibility(View.GONE);
		viewTmp=findViewById(R.id.button_report_query);
		viewTmp.setVisibility(View.GONE);
	}
	
	// Focuses the tapped view first so a field still being edited loses focus, then uses check
	// type "2".
	private void reportForce(View view, boolean isSubmit) {
		requestFocus(view);
		if (isSubmit) {
			reportSubmit(false, "2");
		} else {
			reportSave(false, "2");
		}
	}

	private void reportSave(boolean errorIntercept, String checErrorTypePlaceholderGuard) {
		reportSave(errorIntercept, checErrorTypePlaceholderGuard, false, false);
	}

	/**
	 * 保存
	 * 
	 * @param errorIntercept
	 *            show error message?
	 * @param checkErrorType
	 *            what kind of error intercept.
	 */
	private void reportSave(boolean errorIntercept, String checkErrorType,
			boolean isNeedClose, boolean isSubmit) {
		// Table id and period come from the hidden fields under main, not from intentParams.
		String tableId = ((TextView) main.findViewById(MobileConstant.TABLEID_ID)).getText()
				.toString();
		boolean isSpecial = "8600000002013022207240002".equals(tableId);
		// Buttons stay disabled until the task's after() callback runs showBtn.
		forbiddenBtn();
		String period = ((TextView) main.findViewById(MobileConstant.PERIOD_ID)).getText()
				.toString();
		SaveTask task = new SaveTask(this, process, this, this, this);
		// isNeedClose makes the task silent; both shown callers pass false.
		task.setSilent(isNeedClose);
		if (surveyObject != null) {
			task.setSurObject(surveyObject);
		}
		// This activity is passed as the callback, the data change callback and the process
		// callback, so the task returns to before, after and callback.
		task.execute(period, tableId, errorIntercept, checkErrorType, isSubmit);
	}

	private void reportSubmit(boolean intercept, String errorType) {
		reportSave(intercept, errorType, false, true);
	}

	private void requestFocus(View view) {
		view.requestFocusFromTouch();
	}

	private static void resetDrComponents(LinearLayout view) {
		Iterator<Integer> iterator = markedDRComponents.iterator();
		while (iterator.hasNext()) {
			View tmp = view.findViewById(iterator.next());
			if (tmp != null) {
				tmp.setBackgroundResource((Integer) BeanFactory
						.getBean("drComponentBackground"));
			}
			iterator.remove();
		}
	}

	private void saveReport(View v, boolean action) {
		requestFocus(v);
		String tableId = intentParams.getTableId();
        // For this one table, a reason value "1" with no unit photo for the key requires a reason
        // text before checking. An empty entry shows a toast and keeps the dialog open through
        // setClosedAfterClick(false). Any other case clears the reason field and checks at once.
        if("8600000002013101107003165".equals(tableId)){
		    Integer NO_UPLOAD_REASON_Id = MobileConstant.parseModelId2Id("13", -1);
		    Integer NO_UPLOAD_PHOTO_Id = MobileConstant.parseModelId2Id("20", -1);
	    	Spinner sp=(Spinner)main.findViewById(NO_UPLOAD_REASON_Id);
	    	String noUpload_photo_reason=StyleUtils.getViewValue(sp);
	    	
	    	EditText et=(EditText) main.findViewById(NO_UPLOAD_PHOTO_Id);
	    	String noUpload_photo=et.getText().toString();
	    	
	    	String key=intentParams.getKey();
	    	boolean isExists=bdp.isUnitPhotoExist(tableId,key);
	    	
	    	if ("1".equals(noUpload_photo_reason) && !isExists) {
	    		EditDialog ed=new EditDialog();
				ed.setSureText("确定");
				ed.setCancelText("取消");
				if(!noUpload_photo.equals("")){
					ed.setText(noUpload_photo);
				}
	    		ed.setHintText("有执照而未拍原因");
	    		ed.setContext(this);
	    		ed.setView(v);
		    	ed.setPositiveButtonListener(new EditDialog.OnClickListener(){
					public void onClick(String str){
						if (str.equals("")) {
							Toast.makeText(ReportDisplayActivity.this,"请输入有执照而未拍原因", Toast.LENGTH_LONG).show();
							ed.setClosedAfterClick(false);
							return;
						}
						isBtnVisible(v);
						fillNoUploadPhotoReason(str);
						isNeedCheck(action);
						ed.setClosedAfterClick(true);
					}
				}).show();           
			}else{
				et.setText("");
				isBtnVisible(v);
				isNeedCheck(action);
			}
        }else{
        	isBtnVisible(v);
			isNeedCheck(action);
        }
		// Runs as soon as the dialog is shown, not after it is confirmed.
		showAllComps(main, mr);
	}

	private void setTitle() {
		// The title is replaced with the household label for the key only in block style.
		if (mr.isShowStyleByBlock()) {
			String tableName = DcLdl.getHuLabel(intentParams
					.getKey());
			((TitleBar)findViewById(R.id.datafillgui_title)).setTitle(tableName);
		}
	}

	// Static so it needs only the layout: the mode, group id and data index come from the hidden
	// fields. Example: in block mode with data index 3 and group id -1, every enabled group with
	// data index 3 is shown. Outside block mode, both values are -1, so only enabled groups with
	// data index -1 stay visible. Untagged or disabled groups are always hidden.
	public static void showAllComps(LinearLayout layout, MobileReport mr) {
		resetDrComponents(layout);
		boolean isShowStyleByBlock = "1"
				.equals(((TextView) layout.findViewById(MobileConstant.SHOWSTYLEBYBLOCK_ID)).getText()
						.toString());
		int DataIndex = -1;
		int groupid = -1;
		if (isShowStyleByBlock) {
			groupid = Integer.parseInt(((TextView) layout
					.findViewById(MobileConstant.GROUPID_ID)).getText().toString());
			DataIndex = Integer.parseInt(((TextView) layout
					.findViewById(MobileConstant.DATAINDEX_ID)).getText().toString());
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			LinearLayout gp = (LinearLayout) layout.getChildAt(i);
			PageGroup tag = (PageGroup) gp.getTag();
			if (tag != null && tag.isDisabled() == false) {
				if (tag.getDataIndex() == DataIndex
						&& (groupid == -1 || tag.getGroupId() == groupid)) {
					gp.setVisibility(View.VISIBLE);
				} else {
					gp.setVisibility(View.GONE);
				}
			} else {
				gp.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * To active buttons on CommandBar
	 */
	private void showBtn() {
		CommandBar cb = (CommandBar)findViewById(R.id.unproject_bottombar);
		for (int i = 0; i < cb.getChildCount(); i++) {
			if (cb.getChildAt(i) instanceof CommandButton) {
				cb.getChildAt(i).setEnabled(true);
			}
		}
	}

	// Collects the data indexes of model fields that have values, always adding -1, and returns
	// them sorted. Example: values at indexes 0, 2 and 7 give [-1, 0, 2, 7].
	private List<Integer> showReport(Map<Integer, String> datas) {
		List<Integer> datalist = new ArrayList<Integer>();
		Set<Integer> tmpDatas = new HashSet<Integer>();
		tmpDatas.add(-1);
		// 把不为空的字段ID对应的DataIndex保存到集合中
		Set<Integer> ids = datas.keySet();
		for (Integer id : ids) {
			if (MobileConstant.isModelId(id)
					&& MobileConstant.isValid(datas.get(id))) {
				tmpDatas.add(MobileConstant.parseId2DataIndex(id));
			}
		}
		datalist.addAll(tmpDatas);
		Collections.sort(datalist);
		// 显示表单
		if (mr.isShowStyleByBlock()) {
			List<Integer> asyncDataIndex = new ArrayList<Integer>();
			// The size test uses the position while the split below uses the index value. In the
			// example, the size is 4 so no top index is set, -1, 0 and 2 are drawn now, and 7 goes
			// to InitTableStyleTask.
			if (datalist.size() > 5) {
				style.setInitloadtopDataindex(datalist.get(5));
			}
			for (Integer dataIndex : datalist) {
				if (dataIndex <= 5) {
					style.showReportAll(datas, dataIndex, true);
				} else {
					asyncDataIndex.add(dataIndex);
				}
			}

			if (asyncDataIndex != null && asyncDataIndex.size() != 0) {
				InitTableStyleTask task = new InitTableStyleTask(style);
				task.execute(asyncDataIndex, true, datas);
			}

		} else {
			style.showReportAll(datas);
		}
		return datalist;
	}

	// With no from value, or an unknown one, it returns to SurveyObjListActivity, and the omission
	// list is used when from names it. For those last two cases, from is set to this activity
	// first. CLEAR_TOP removes activities above the target.
	private void startReportBackActivity() {
		Intent it = null;
		String from = intentParams.getFrom();
		if (!MobileConstant.isValid(from)) {
			it = new Intent(this, SurveyObjListActivity.class);
		} else if ("TableListActivity".equals(from)) {
			it = new Intent(this, TableListActivity.class);
		} else if ("SurveyObjOmissionListActivity".equals(
				from)) {
			intentParams.setFrom("ReportDisplayActivity");
			it = new Intent(this, SurveyObjOmissionListActivity.class);
		} else {
			intentParams.setFrom("ReportDisplayActivity");
			it = new Intent(this, SurveyObjListActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", intentParams);
		it.putExtras(bundle);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
	}

	/**
	 * To verify Survey key,if none,return userId
	 * 
	 * @return
	 */
	private String verifyKey() {
		// Falls back to the session user id and marks the record new. us must be set before this
		// runs, as onCreate does.
		String key = intentParams.getKey();
		if (!MobileConstant.isValid(key)) {
			key = us.getUserID();
			intentParams.setKey(key);
			isNew = true;
		}
		return key;
	}

	@Override
	public void after() {
		showBtn();
		if("8600000002014102207004677".equals(intentParams.getTableId())){
			createDeadRecord();
		}
	}

	@Override
	public void before() {

	}

	@Override
	public List<ErrorModelWrap> callback(Object obj) {
		return markErr((CheckErrorForMobile) obj);
	}

	public void cancelDataChange() {
		style.cancelDataChange();
	}
	
	
	// Adds one vertical button per non-project block, with each character on its own line and '-'
	// shown as 'I'; for example "A-B" becomes "A\nI\nB". A block name must be non-empty, since the
	// last newline is deleted.
	public void initNaviBar(String tableId){
		MobileReport mr = WFApplication.getMobileReport(tableId);
		final List<ReportBlock> blocks = mr.getGroups();
		for (int i = 0; i < blocks.size(); i++) {
			if (!blocks.get(i).isProject()) {// 跳过项目栏位
				final String blockName = blocks.get(i).getName();
				StringBuffer buffer = new StringBuffer();
				char[] blockNameFlag = blockName.toCharArray();// 将块名称用字符数组显示
				for (int j = 0; j < blockNameFlag.length; j++) {
					char c = blockNameFlag[j];
					if (c == '-') {
						c = 'I';
					}
					buffer.append(c + "\n");
				}

				buffer.deleteCharAt(buffer.length() - 1); //去掉最后一个换行符
				Button button = new Button(this);
				button.setTextSize(DisplayUtil.dib2sp(this, 16.0f));
				button.setText(buffer.toString());
				button.setTextColor(Color.WHITE);
				button.setPadding(-1, 0, 0, 0);
				button.setTypeface(null, Typeface.BOLD);
				int len = blockNameFlag.length;
				// Names over 8 characters use the third background, and names over 12 also get a
				// height of 22 per character (15 characters give 330). Names of 5 to 8 characters
				// use the second background.
				if (len > 8) { // 块名称过长
					button.setBackgroundResource(R.drawable.datafill_leftbtn_bg_selector3);
					if (len > 12) {  //大于12的自行设置高度
						button.setHeight(blockName.length()*22);
					}
				} else if (len > 4) { //块名称稍长
					button.setBackgroundResource(R.drawable.datafill_leftbtn_bg_selector2);
				} else { //块名称正常
					button.setBackgroundResource(R.drawable.datafill_leftbtn_bg_selector);
				}
				
				ComponentGroup[] componentGroups = blocks.get(i).getGroups();// 根据组名点击导航按钮跳转
				String groupName = null;
				// Targets the first visible component group. If all are invisible, groupName stays
				// null and location finds no match.
				for (int j = 0; j < componentGroups.length; j++) {
					if (!componentGroups[j].isInvisible()) {
						groupName = componentGroups[j].getName();
						break;
					}
				}
				final String fGroupName = groupName;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						location(blockName, fGroupName);
					}
				});
				// 将每一块段的导航按钮添加到自定义的navibar中
				naviBar.addView(button);
			}
		}
	}
	
	
	
	// Looks only in the list stored under key -1 and scrolls to the first field of the first group
	// matching both names.
	public void location(String blockName, String groupName) {
		List<PageGroup> pgs = idGroupsMap.get(-1);
		for (PageGroup pageGroup : pgs) {
			if (pageGroup.getBlockName().equals(blockName)
					&& pageGroup.getGroupName().equals(groupName)) {
				int[] ids = pageGroup.getIds();
				View mView = main.findViewById(ids[0]);
				sv.scrollTo(mView.getLeft(), mView.getTop());
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of these steps matters. The key is verified before MainTag is built, main is
		// in the scroll view before UserDataProcess gets it, and initDatas runs before
		// appendHiddens reads hc status from the same map. The hidden group is added before the
		// processor renders, so it is the first child of main.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_reportdisplayall);
		Intent jpintent = getIntent();
		intentParams = (IntentParams) jpintent.getSerializableExtra("params");
		intentParams.setLatestPeriod(true);
		// isKonghu has to be known before filterButton sets the konghu button text.
		if("2".equals(intentParams.getHcStatus())){
			this.isKonghu=true;
		}else{
			this.isKonghu=false;
		}
		surveyObject = (SurveyObject) jpintent.getSerializableExtra("so");
		bdp = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");

		manager = (DatabaseManager) WFApplication.getBean("databaseManager");

		sv = (ScrollView) findViewById(R.id.viewStyle);
		naviBar = (LinearLayout) findViewById(R.id.content_main_left);
		us = SessionManagerUtils.getInstance().getSessionUser();

		String tableId = intentParams.getTableId();// get table
		String key = verifyKey();
		String period = intentParams.getPeriod();// get period
		mr = WFApplication.getMobileReport(tableId);
		main = new LinearLayout(this);
		main.setId(MobileConstant.MAIN_VIEW_ID);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setFocusable(false);
		main.setFocusableInTouchMode(true);

		sv.addView(main);

		// 初始化
		process = new UserDataProcess(main, this);

		MainTag mtag = new MainTag();
		mtag.setKey(key);
		mtag.setReportPeriod(period);
		mtag.setTableId(tableId);
		// Reasons stored for this table, key and period are attached to the root tag.
		mtag.getReasons().addAll(process.queryReasons(tableId, key, period));

		main.setTag(mtag);

		Map<Integer, String> initStyleDatas = new HashMap<Integer, String>();// query datas
		if (MobileConstant.isValid(key)) {
			// Data that onReportTakePicture placed in the params take precedence over the database
			// copy, once: the params go on to the object list, whose next new object starts empty.
			Map<Integer, String> datas = intentParams.getFetchUserDatas();
			if (datas != null) {
				initStyleDatas.putAll(datas);
				intentParams.setFetchUserDatas(null);
			} else {
				datas = process.queryUserDatas(tableId, key, period);
				initStyleDatas.putAll(datas);
			}
		}
		// What SmartOCRActivity recognized (model id -> text) fills those fields.
		Map<String, String> ocrResult = (Map<String, String>) jpintent.getSerializableExtra("ocrResult");
		// Applied after the loaded data, so recognized text overrides stored values.
		if (ocrResult != null) {
			for (Map.Entry<String, String> e : ocrResult.entrySet()) {
				initStyleDatas.put(MobileConstant.parseModelId2Id(e.getKey(), -1), e.getValue());
			}
		}

		initDatas(initStyleDatas);
		appendHiddens(mr, initStyleDatas);
		filterButton(tableId);

		TableStyleProcess.InitialParams initParams = new TableStyleProcess.InitialParams();

		// layout
		style = new TableStyleProcess(this, idGroupsMap, initParams, mr,
				initStyleDatas, main);
		style.getParams().setShowGroupInfo("0");
		
		if(!intentParams.isLatestPeriod()){
			style.setReadOnly(true);
			readOnlyReport();
		}

		setTitle();

		// Block style draws by data index and sets up household groups; otherwise the whole form
		// is drawn and the left navigation bar is built.
		if (mr.isShowStyleByBlock()) {
			View viewStyle = findViewById(R.id.content_main_top);
			viewStyle.setVisibility(View.VISIBLE);
			List<Integer> dataIndexList = showReport(initStyleDatas);
			style.initHuGroups(dataIndexList,tableId);
		}else{
			style.showReportAll(initStyleDatas);
			initNaviBar(tableId);
		}
		
		// Konghu handling, like its button in filterButton, exists only outside md mode.
		if(!intentParams.isMd()){
			initKonghuOper();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The code picked in IndustrySelectedActivity goes into the code field next to the name
		// view it names, and its name into that view.
		if (requestCode == 16 && resultCode == 20) {
			// The code field is taken as the first child of the name view's grandparent.
			// setDataChange makes a later back press ask for confirmation.
			TextView name = (TextView) main.findViewById(data.getIntExtra("nameVId", 0));
			EditText code = (EditText) ((ViewGroup) name.getParent().getParent()).getChildAt(0);
			code.setText(data.getStringExtra("value"));
			name.setText("（" + data.getStringExtra("name") + "）");
			style.setDataChange();
		}
	}

	public void onEditProject(View view) {
		// Swaps the bottom bars and retitles the screen for entering project units.
		CommandBar projectBar = (CommandBar)findViewById(R.id.project_bottombar);
		CommandBar unprojectBar = (CommandBar)findViewById(R.id.unproject_bottombar);
		TitleBar titleBar = (TitleBar)findViewById(R.id.datafillgui_title);
		unprojectBar.setVisibility(View.GONE);
		projectBar.setVisibility(View.VISIBLE);
		titleBar.setTitle("录入产业活动单位");
	}

	public void onReportBack(View view) {
		// Confirmation is asked only when there are changes and the period is the latest.
		// Confirming clears the change flag before leaving.
		boolean isDataChange = style.isDataChange();
		requestFocus(view);
		if (isDataChange&&intentParams.isLatestPeriod()) {
			ConfirmDialog cd = new ConfirmDialog();
			cd.setMessage("未保存的数据将会丢失，是否确定继续返回？");
			cd.setContext(this);
			cd.setView(view);
			cd.setPositiveButtonListener(new ConfirmDialog.OnClickListener() {
				public void onClick() {
					style.cancelDataChange();
					startReportBackActivity();
				}
			}).show();
		} else {
			startReportBackActivity();
		}
	}

	public void onReportForce(View view) {
		reportForce(view, false);
	}

	public void onReportForceSubmit(View view) {
		reportForce(view, true);
	}

	/**
	 * 空户
	 * 
	 * @param view
	 */
	public void onReportKonghu(View view) {

	}

	public void onReportPrjAdd(View view) {
		// Adds a new block through the processor at data index -1.
		style.createRenBlockByBtn(main, -1, true);
	}

	public void onReportSave(View view) {
		// Blocked until both the initial async drawing (indexes above 5 from showReport) and other
		// async work are finished, so that the saved values cover the whole form.
		if (!style.isAsyncInitCompleted() || !style.isAsyncCompleted()) {
			CommonUtil.showMessage(this, "请稍等，正在初始化表样...");
		} else {
			saveReport(view, false);
		}
	}

	public void onReportSubmit(View view) {
		if (!style.isAsyncInitCompleted() || !style.isAsyncCompleted()) {
			CommonUtil.showMessage(this, "请稍等，正在初始化表样...");
		} else {
			saveReport(view, true);
		}
	}

	public void onReportTakePicture(View view) {
		requestFocus(view);
		// The current form values travel in the params, so that onCreate restores them instead of
		// reloading from the database when this screen is reopened.
		Map<Integer, String> map = process.fetchUserDatas();
		intentParams.setFetchUserDatas(map);
		// The unit's photos go under its code (model 108), where the save check looks for them.
		intentParams.setUniCode(map.get(MobileConstant.parseModelId2Id("108", -1)));
		Intent it = new Intent(this, PcTakePictureActivity.class);
		// Setting from makes the photo screen's params name this activity as the source.
		intentParams.setFrom("ReportDisplayActivity");
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", intentParams);
		it.putExtras(bundle);
		startActivity(it);
	}

	public void onReportView(View view) {
		requestFocus(view);
		Intent it = new Intent(this, ReportWebViewActivity.class);
		// Only model-id fields are copied, each as a string extra keyed by the id's decimal text;
		// the table id goes under the text of TABLEID_ID.
		Map<Integer, String> map = process.fetchUserDatas();
		Bundle bundle = new Bundle();
		Set<Integer> ids = map.keySet();
		for (Integer id : ids) {
			if (MobileConstant.isModelId(id)) {
				bundle.putString(id.toString(), map.get(id));
			}

		}
		it.putExtra(String.valueOf(MobileConstant.TABLEID_ID), intentParams.getTableId());
		it.putExtras(bundle);
		startActivity(it);
	}

	public void onTempSave(View view) {
		requestFocus(view);
		// Temp save uses check type "0" and never submits; like save, it waits for async drawing
		// to finish.
		if (!style.isAsyncInitCompleted() || !style.isAsyncCompleted()) {
			CommonUtil.showMessage(this, "请稍等，正在初始化表样...");
		} else {
			reportSave(false, "0");
		}
	}
	
	
	/**
	 * 空户设置事件，按钮“设为空户”、“取消空户”，户名“编辑”、“不可编辑”的设置
	 */
	private class konghuListner implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Toggles the konghu state. Entering it writes "2" to the hidden hc field and the
			// params, and leaving it writes "3". The button text and the name field's editability
			// follow the new state. For example, with the flag off a click sets kh to "2", turns
			// the flag on, locks the name and writes "1" to the empty-so field. The field values
			// are then rewritten with needReset false, marked as changed, and model input control
			// runs again.
			int ntnId = MobileConstant.parseModelId2Id(mr.getNameModelId(),
					-1);
			View ntView = findViewById(ntnId);
			String kh="2";
			if (isKonghu) {
				kh="3";
				((CommandButton) view).setText(R.string.text_datafill_konghu);
			}else{
				((CommandButton) view).setText(R.string.text_datafill_cancelkonghu);
			}
			isKonghu = isKonghu ? false : true;
			style.setEnable(isKonghu ? false : true, ntView);
			TextView hc = (TextView) findViewById(MobileConstant.HC_STATUS_ID);
			if (hc != null) {
				hc.setText(kh);
			}
			
			if(isKonghu){
				intentParams.setHcStatus("2");
			}else{
				intentParams.setHcStatus("3");
			}

			putKonghuValue(false);

			style.setDataChange();
			style.executeModelInputControl();// 是否空户，重新设置字段值

		}
	}
}
