/*
 * Shows the survey objects of one table, period and canton code in a ListView, and lets the user
 * search, open, add, clear and delete them or open the query-data and missing-report screens.
 * onCreate reads IntentParams from the launching intent. fetchData then loads rows through
 * BuildingDataProcess, reorders them and binds MDMyAdapter or ZSMyAdapter depending on the isMd
 * flag. onRestart reruns fetchData, and the row handlers call onRestart after each change so the
 * whole list is rebuilt. The static queryData map outlives single instances and feeds each row's
 * compare status. New codes are built from the canton code, a village sequence kept in shared
 * preferences and a zero-padded counter.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.ICallUploadEntity;
import com.renmerix.mobile.async.QueryDataViewTask;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.ConfirmDialog;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;
import com.renmerix.mobile.widget.TitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SurveyObjListActivity extends Activity implements ICallUploadEntity
{
	protected final int REQ_CODE = 0;
	EditText searchText;
	BaseAdapter adapter;
	ListView listView;
	LinearLayout msg;
	TitleBar titleBar;
	Intent intent;
	private List<SurveyObject> mData;
	private IntentParams intentParams;
	private Button searchBtn;
	private EditText searchEdit;
	/**
	 * Set only on the non-isMd path of fetchData, from getMaxHuCode. setMDLayoutState shows the
	 * delete button only on the row whose key equals it, or on every row when it is not a valid
	 * value.
	 */
	private String maxKey = null;//最大代码号
	/**
	 * Copied from intentParams.isMd() in onCreate; true selects ZSMyAdapter and false selects
	 * MDMyAdapter, both in fetchData and in showSearchList.
	 */
	private boolean isDCTable = false;
	private BuildingDataProcess process = null;
	private ProgressDialog dialog = null;
	/**
	 * Static, so it is shared by every instance of this activity and kept when the list screen is
	 * recreated. It is keyed by element [1] of each row array. It is replaced only by a non-empty
	 * map arriving in the intent params, or by callEntity.
	 */
	private static Map<String, String[]> queryData = null;

	/**
	 * Builds the key for a brand-new object and opens ReportDisplayActivity with it. getNewHuCode
	 * queries the store first in every case; for an isMd list of the table
	 * 8600000002015011907005118 that result is discarded and the key comes from
	 * getNewRenCode("999") instead.
	 */
	public void addNewbtnClick(View view)
	{
		intentParams.setFrom("SurveyObjListActivity");
		String tableId = intentParams.getTableId();
		String huCode = getNewHuCode(); 
		if(isDCTable && "8600000002015011907005118".equals(tableId))
		{
			huCode = getNewRenCode("999");
		}
		intentParams.setKey(huCode);
		// Status "7" is the value setStatusButtonLayoutZS treats as a new object, for which it
		// hides the empty-household buttons.
		intentParams.setHcStatus("7");
		// 记录数据
		intent = new Intent(SurveyObjListActivity.this, ReportDisplayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", intentParams);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Maps exactly one table id to another and returns every other input, null included,
	 * unchanged.
	 */
	public static String getTableId(String tableId)
	{
		if ("8600000002014022707004013".equals(tableId))
		{
			return "8600000002013022207240002";
		}
		return tableId;
	}

	// 通过反射设置对话框的显示标志, 使点击按钮后对话框不关闭
	private void pretendClosed(DialogInterface di)
	{
		// AlertDialog buttons dismiss the dialog after their listener returns, and Dialog skips
		// the dismiss when its mShowing flag is false. Clearing the flag therefore keeps the
		// dialog on screen so the user can correct the input. The flag is looked up on the
		// superclass because it is declared by Dialog, not by AlertDialog itself.
		try
		{
			Field field = di.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(di, false);
		}
		catch (Exception e)
		{
			// Any reflection failure is swallowed, and the dialog then simply closes as usual.
			return;
		}
	}

	// 恢复对话框的显示标志, 使对话框可以正常关闭
	private void cancelPretendClosed(DialogInterface di)
	{
		// Both button handlers call this first, so a dialog kept open by an earlier failed attempt
		// can close normally this time.
		try
		{
			Field field = di.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(di, true);
		}
		catch (Exception e)
		{
			return;
		}
	}

	// 新增户对话框
	protected void addnewSo(final String tableId, final String period, String key, String name, String area)
	{
		// Builds a non-cancelable dialog from add_obj_info with key, name, address and area
		// fields. Each field is hidden when its model id is not valid, relabelled with the
		// indicator name when one exists, and locked when a preset value was passed in.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("新增户");
		builder.setCancelable(false);
		TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.add_obj_info, null);
		builder.setView(layout);
		MobileReport mobileReport = AppUtil.getMobileReport(tableId);
		// These model ids come from the report definition of tableId. The address model id below
		// comes from JP3Constant instead.
		String keyModelId = mobileReport.getKeyModelId();
		String nameModelId = mobileReport.getNameModelId();
		String areaModelId = mobileReport.getAreaModelId();

		final TextView key_code_label = (TextView) layout.findViewById(R.id.key_label);
		final EditText key_code = (EditText) layout.findViewById(R.id.key_code);
		if (!MobileConstant.isValid(keyModelId))
		{
			key_code_label.setVisibility(View.GONE);
			key_code.setVisibility(View.GONE);
		}
		else
		{
			String indctName = AppUtil.getIndctName(tableId, keyModelId);
			if (MobileConstant.isValid(indctName))
			{
				key_code_label.setText(indctName);
			}
			// A preset key is shown but cannot be edited, so the new object keeps the caller's
			// code.
			if (MobileConstant.isValid(key))
			{
				key_code.setText(key);
				key_code.setEnabled(false);
			}
		}

		final TextView obj_name_label = (TextView) layout.findViewById(R.id.obj_name_label);
		final EditText obj_name = (EditText) layout.findViewById(R.id.obj_name);
		if (!MobileConstant.isValid(nameModelId))
		{
			obj_name_label.setVisibility(View.GONE);
			obj_name.setVisibility(View.GONE);
		}
		else
		{
			String indctName = AppUtil.getIndctName(tableId, nameModelId);
			if (MobileConstant.isValid(indctName))
			{
				obj_name_label.setText(indctName);
			}
			if (MobileConstant.isValid(name))
			{
				obj_name.setText(name);
				obj_name.setEnabled(false);
			}
		}

		final TextView changeable_name_label = (TextView) layout.findViewById(R.id.changeable_label);
		final EditText changeable_name = (EditText) layout.findViewById(R.id.changeable_code);
		final String changeableModelId = JP3Constant.MODELID_ADRESS(tableId);
		// Not tied to any field: used only to store "2" in the change values of the new object.
		final String drreportModelId = JP3Constant.getDRModelId(tableId);
		if (!MobileConstant.isValid(changeableModelId))
		{
			changeable_name_label.setVisibility(View.GONE);
			changeable_name.setVisibility(View.GONE);
		}
		else
		{
			String indctName = AppUtil.getIndctName(tableId, changeableModelId);
			if (MobileConstant.isValid(indctName))
			{
				changeable_name_label.setText(indctName);
			}
		}

		TextView obj_area_label = (TextView) layout.findViewById(R.id.obj_area_label);
		final EditText obj_area = (EditText) layout.findViewById(R.id.obj_area);
		// The area field is optional and is not part of the required-field check in the positive
		// handler.
		if (!MobileConstant.isValid(areaModelId))
		{
			obj_area_label.setVisibility(View.GONE);
			obj_area.setVisibility(View.GONE);
		}
		else
		{
			String indctName = AppUtil.getIndctName(tableId, areaModelId);
			if (MobileConstant.isValid(indctName))
			{
				obj_area_label.setText(indctName);
			}
			if (MobileConstant.isValid(area))
			{
				obj_area.setText(area);
				obj_area.setEnabled(false);
			}
		}

		builder.setPositiveButton("新增", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface di, int which)
			{
				// Restores the flag before validating, so a successful add lets the automatic
				// dismiss close the dialog.
				cancelPretendClosed(di);
				// Only key, name and address are required. The text is read even when a field is
				// hidden, and a hidden field keeps its empty text.
				if (MobileConstant.isValid(key_code.getText().toString())
						&& MobileConstant.isValid(obj_name.getText().toString())
						&& MobileConstant.isValid(changeable_name.getText().toString()))
				{
					SurveyObject so = new SurveyObject();
					// The table id stored on the object is mapped through AppUtil.getSoTableId,
					// not the raw tableId.
					so.setTableid(AppUtil.getSoTableId(tableId));
					so.setKey(key_code.getText().toString());
					so.setReportperiod(period);
					so.setName(obj_name.getText().toString());
					so.setArea(obj_area.getText().toString());
					so.setAddress(changeable_name.getText().toString());
					// The change values carry the address under its model id and "2" under the DR
					// model id. ReportDisplayActivity receives them in the "so" extra together
					// with newSO "1".
					Map changeValue = new HashMap();
					changeValue.put(changeableModelId, changeable_name.getText().toString());
					changeValue.put(drreportModelId, "2");
					so.setChangevalue(changeValue);
					so.setNewSO("1");
					intent = new Intent(SurveyObjListActivity.this, ReportDisplayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("params", intentParams);
					bundle.putSerializable("so", so);
					intent.putExtras(bundle);
					startActivity(intent);
					// Returns before the message code, and the restored flag lets the dialog
					// close.
					return;
				}
				// 拼接未录入项的名称
				String message = "";
				if (!MobileConstant.isValid(key_code.getText().toString()))
				{
					message = message + key_code_label.getText().toString() + "、";
				}
				if (!MobileConstant.isValid(obj_name.getText().toString()))
				{
					message = message + obj_name_label.getText().toString() + "、";
				}
				if (!MobileConstant.isValid(changeable_name.getText().toString()))
				{
					message = message + changeable_name_label.getText().toString() + "、";
				}
				message = message.substring(0, message.length() - 1) + "未录入,请录入!";
				CommonUtil.showMessage(builder.getContext(), message);
				// Called last, after the message is shown, so the dialog stays open for
				// correction.
				pretendClosed(di);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface di, int which)
			{
				cancelPretendClosed(di);
				// Explicit dismiss, because the flag was just restored and the Cancel button must
				// close the dialog even after failed attempts.
				di.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_obj_list);
		CommonUtil.setSoftInputMode(this);// 防止 输入框获取焦点 弹出软键盘
		// The shared data-access object; every load, delete and status update in this activity
		// goes through it.
		process = (BuildingDataProcess) BeanFactory.getBean("buildingDataProcess");
		Button btn_add = (Button) findViewById(R.id.sur_obj_add);
		Button btn_back = (Button) findViewById(R.id.sur_obj_back);

		Button btn_viewdata = (Button) findViewById(R.id.sur_obj_viewdata);// 查看数据按钮
		Button btn_submit = (Button) findViewById(R.id.sur_obj_missing_submit);
		// Assumed non-null from here on: getQueryData is called on the next line without a check.
		intentParams = (IntentParams) getIntent().getSerializableExtra("params");
		
		Map<String, String[]> currentQueryData = intentParams.getQueryData();
		//如果查询数据不为空,则将查询数据重新赋值
		if(currentQueryData!=null&&currentQueryData.size()>0){
			queryData = currentQueryData;
		}
		
		isDCTable = intentParams.isMd();
		// The view-data button appears for isMd lists of any table except
		// 8600000002015011907005118. The submit button appears only for that table, so at most one
		// of the two is shown.
		if (isDCTable && "8600000002015011907005118".equals(intentParams.getTableId()) == false)
		{
			btn_viewdata.setVisibility(View.VISIBLE);
		}
		if (isDCTable && "8600000002015011907005118".equals(intentParams.getTableId()))
		{
			btn_submit.setVisibility(View.VISIBLE);
		}
		
		if(null!=intentParams&&"8600000002014102207004677".equals(intentParams.getTableId())){
			btn_add.setVisibility(View.GONE);
		}
		UserSession userSession = SessionManagerUtils.getInstance().getSessionUser();
		// Runs after the visibility choices above and overrides them: without an online session
		// neither button is shown.
		if (null == userSession || !userSession.isOnLine())
		{
			btn_viewdata.setVisibility(View.GONE);
			btn_submit.setVisibility(View.GONE);
		}
		// The title is read from the "titleBar" preferences under key "name", with an empty string
		// as default.
		SharedPreferences userInfos = getSharedPreferences("titleBar", 0);
		String djTableName = userInfos.getString("name", "");
		titleBar = (TitleBar) findViewById(R.id.obj_list_title);
		titleBar.setTitle(djTableName);
		listView = (ListView) findViewById(R.id.surveyObjList);
		searchEdit = (EditText) findViewById(R.id.obj_search_Text);
		searchBtn = (Button) findViewById(R.id.obj_search_Btn);
		// Filters a copy, so mData keeps the full list for the next search. A row matches when the
		// search text occurs anywhere in key + name + address joined together. Example: "001",
		// "A", "B" gives "001AB", so the search "1A" matches across the field boundary. An empty
		// search keeps every row, and a null field joins as the text "null".
		searchBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String searchStr = searchEdit.getText().toString();
				List<SurveyObject> strTemp = new ArrayList<SurveyObject>();
				strTemp.addAll(mData);
				Iterator<SurveyObject> iterator = strTemp.iterator();
				while (iterator.hasNext())
				{
					SurveyObject next = iterator.next();
					String key = next.getKey();
					String name = next.getName();
					String address = next.getAddress();
					String valid = key + name + address;
					if (!valid.contains(searchStr))
					{
						iterator.remove();
					}
				}
				showSearchList(strTemp);
			}
		});
		// Must run after listView has been looked up, because fetchData sets its adapter.
		fetchData();

		// 返回事件
		btn_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.sur_obj_back:
						 // 返回键
						SurveyObjListActivity.this.finish();
						break;
				}
			}

		});
	}

	/**
	 * Binds a new adapter of the same kind fetchData picks, over the filtered list only. maxKey is
	 * not recomputed. Row handlers then index this filtered list, and their onRestart call
	 * rebuilds from the full data, which drops the filter.
	 */
	protected void showSearchList(List<SurveyObject> strTemp)
	{
		if (false == isDCTable)
		{
			adapter = new MDMyAdapter(this, strTemp);
		}
		else
		{
			adapter = new ZSMyAdapter(this, strTemp);
		}
		// 为ListView设置一个适配器
		listView.setAdapter(adapter);

	}

	@Override
	protected void onRestart()
	{
		// Reloads before the superclass call. Row handlers also call this method directly to
		// refresh the list after a change.
		fetchData();
		super.onRestart();
	}

	// 查看数据按钮
	public void viewDatabtnClick(View view)
	{
		// Kept in a field so callEntity can cancel it when the task delivers its result.
		dialog = ProgressDialog.show(this, "请等待...", "获取数据中...");
		RegimeInfo regimeInfo = process.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
		String orgid = null;
		// Without regime info, orgid stays null and is passed to preQuery as is.
		if (regimeInfo != null)
		{
			orgid = regimeInfo.getOrgid();
		}
		String jsonStr = JSON.toJSONString(AppUtil.preQuery(intentParams.getPeriod(), orgid));
		// The task receives this activity, which implements ICallUploadEntity; its result comes
		// back through callEntity.
		QueryDataViewTask task = new QueryDataViewTask(this, SurveyObjListActivity.this);
		task.execute(new String[] { jsonStr });
	}

	@Override
	public void callEntity(List entity)
	{
		// Rebuilt from scratch on every call, so rows from an earlier query do not survive. A null
		// or empty result leaves an empty map, and fetchData then skips the compare step.
		queryData = new HashMap<String, String[]>();
		if (entity != null)
		{
			int size = entity.size();
			if (size > 0)
			{
				for (int i = 0; i < size; i++)
				{
					String parseJson = entity.get(i).toString();
					// Each item's toString is parsed as a JSON string array. Example:
					// ["x","K1","a"] has three elements and is stored under "K1". fetchData reads
					// elements [3] and [4], so only rows with at least five elements change a
					// compare status.
					String[] state = JSONArray.parseObject(parseJson, String[].class);
					// 长度大于2存放到map
					if (state.length > 2)
					{
						queryData.put(state[1], state);
					}
				}
			}
		}
		// The map travels inside intentParams to QueryDataViewActivity. The progress dialog is
		// closed only after that activity is started.
		intent = new Intent(SurveyObjListActivity.this, QueryDataViewActivity.class);
		Bundle bundle = new Bundle();
		intentParams.setQueryData(queryData);
		bundle.putSerializable("params", intentParams);
		intent.putExtras(bundle);
		startActivity(intent);
		if (dialog != null)
		{
			dialog.cancel();
		}
	}

	/**
	 * 查看缺报数据
	 * 
	 * @param view
	 */
	public void mSubmitbtnClick(View view)
	{
		// Opens CompareDataViewActivity with the current params unchanged.
		intent = new Intent(SurveyObjListActivity.this, CompareDataViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", intentParams);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 获取数据
	private void fetchData()
	{
		// Loads only when table id, period and canton code are all present. Otherwise mData keeps
		// its previous list, or becomes an empty one below.
		if (intentParams.getTableId() != null && intentParams.getPeriod() != null
				&& intentParams.getCantonCode() != null)
		{
			mData = process.getDcGxgyKeysListByCantonCode(intentParams.getTableId(), intentParams.getPeriod(),
					intentParams.getCantonCode());
		}
		// Ensures the adapters get a non-null list, so an empty result shows an empty list instead
		// of failing.
		if (mData == null)
		{
			mData = new ArrayList<SurveyObject>();
		}

		// 网报数据 ,空户数据 置后
		List<SurveyObject> drReportDatas = new ArrayList<SurveyObject>();// 网报数据
		List<SurveyObject> errorDatas = new ArrayList<SurveyObject>();// 空户数据
		
	
		// Compare status and reordering are skipped entirely for these two table ids.
		if(!"8600000002015011907005118".equals(intentParams.getTableId())
				&&!"8600000002014102207004675".equals(intentParams.getTableId())){
				Iterator<SurveyObject> it = mData.iterator();
				while (it.hasNext())
				{
					SurveyObject bean = it.next();
					//设置查询单行补后/未补数据
					if (queryData != null && queryData.size() > 0)
					{
						
						// Compare status is set only for keys found in the map with five or more
						// elements. It starts at "2", becomes "1" when element [4] is not valid,
						// and "0" when [4] equals [3]. Example: [3]="5", [4]="5" gives "0"; [4]=""
						// gives "1"; [4]="6" gives "2". setStatusInfoZS shows these codes as 完成,
						// 补报 and 核实.
						String[] state = queryData.get(bean.getKey());
						if (null!=state&&state.length >= 5)
						{
							bean.setComparestatus("2");
							//未补
							if (MobileConstant.isValid(state[4]) == false)
							{
								bean.setComparestatus("1");
							}
							//补后
							else if (state[4].equals(state[3]))
							{
								bean.setComparestatus("0");
							}
						}
					}
					// The drReport test comes first, so a row that is both drReport and status "2"
					// goes into drReportDatas. Removal goes through the iterator so the loop can
					// keep walking mData.
					boolean drReport = bean.isDrReport();
					if (drReport)
					{
						drReportDatas.add(bean);
						it.remove();
						continue;
					}
					if ("2".equals(bean.getStatus()))
					{
						errorDatas.add(bean);
						it.remove();
						continue;
					}
		
				}
				// Appending after the loop yields: plain rows in their original order, then
				// drReport rows, then status "2" rows. Example: [A(dr), B, C(status 2), D] becomes
				// [B, D, A, C].
				if (drReportDatas.size() > 0)
				{
					mData.addAll(drReportDatas);
				}
				if (errorDatas.size() > 0)
				{
					mData.addAll(errorDatas);
				}	
		}
	

		if (false == isDCTable)
		{
			// Only the non-isMd path recomputes maxKey; the isMd path keeps whatever value it held
			// before.
			maxKey = getMaxHuCode();
			adapter = new MDMyAdapter(this, mData);
		}
		else
		{
			adapter = new ZSMyAdapter(this, mData);
		}

		// 为ListView设置一个适配器
		listView.setAdapter(adapter);

		// 取出第一个显示的view距离顶部的距离
		View v = listView.getChildAt(0);
		// Reads the top offset of the first child currently in the list, or 0 when the list has no
		// children.
		int top = (null == v) ? 0 : v.getTop();

		// On return from ReportDisplayActivity, scrolls to the row whose key matches the params
		// key. The loop does not stop at the first match, so if keys repeat the last match decides
		// the position.
		if ("ReportDisplayActivity".equals(intentParams.getFrom()))
		{
			// 根据坐标,找到对应的item的位置
			for (int i = 0; i < mData.size(); i++)
			{
				if (intentParams.getKey().equals(mData.get(i).getKey()))
				{
					// 设置坐标
					listView.setSelectionFromTop(i, top);
				}
			}
		}
	}

	// 表格是否可新增且可设为空户
	private boolean getAdapterStyleByTable(String tableId)
	{
		// Returns true only when the id is valid, a table with that id exists, and the table
		// allows both new objects and empty objects.
		if (!MobileConstant.isValid(tableId))
		{
			return false;
		}
		Table current = null;
		List<Table> tables = AppUtil.getTables();
		for (Table table : tables)
		{
			if (tableId.equals(table.getId()))
			{
				current = table;
				break;
			}
		}
		if (current == null)
		{
			return false;
		}
		return current.isCanNewSo() && current.isCanEmptySo();
	}

	// 获取一个表的最大户码
	private String getMaxHuCode()
	{
		// Collects the distinct so-table ids of the md project and of the dj project, so the
		// highest code is searched across all of them. The dj loop tests table.getId() against
		// 8600000002015011907005118 but adds the so-table id. The list's contains check removes
		// duplicates while keeping insertion order.
		String hucode = null;
		// 户码不重复
		List<String> keyCodeTableId = new ArrayList<String>();

		List<Table> mdTables = AppUtil.getTablesByPrjId(ConfigUtils.getMdPrjId());// 全部表格
		for (Table table : mdTables)
		{
			if (!keyCodeTableId.contains(table.getSoTableId()))
			{
				keyCodeTableId.add(table.getSoTableId());
			}
		}
		List<Table> djTables = AppUtil.getTablesByPrjId(ConfigUtils.getDjPrjId());// 全部表格
		for (Table table : djTables)
		{
			if (!keyCodeTableId.contains(table.getSoTableId()) && !"8600000002015011907005118".equals(table.getId()))
			{
				keyCodeTableId.add(table.getSoTableId());
			}
		}

		String maxHuCodeStr = process.getMaxHuCode(keyCodeTableId, intentParams.getPeriod(),
				intentParams.getCantonCode());
		// 片村序列
		String vnumber = "001";
		// 判断是否需要片村序列
		if (ConfigUtils.needSelectPcxq())
		{
			SharedPreferences shared = getSharedPreferences("VILLAGE_NUMBER", 0);
			vnumber = shared.getString("V_NUMBER", "");
			if (!MobileConstant.isValid(vnumber))
			{
				vnumber = "001";
			}
		}
		// Example: canton "110101", village "002" and max "7" give "110101002007". With no max the
		// method returns null, and setMDLayoutState then shows the delete button on every row.
		if (maxHuCodeStr != null)
		{
			hucode = intentParams.getCantonCode() + vnumber + String.format("%03d", Integer.parseInt(maxHuCodeStr));
		}
		return hucode;
	}

	// 新增户
	private String getNewHuCode()
	{
		String hucode = "";

		// 户码不重复
		List<String> keyCodeTableId = new ArrayList<String>();

		// Unlike getMaxHuCode, only the current table is searched here.
		keyCodeTableId.add(intentParams.getTableId());

		String maxHuCodeStr = process.getMaxHuCode(keyCodeTableId, intentParams.getPeriod(),
				intentParams.getCantonCode());
		// 片村序列
		String vnumber = "001";
		// 判断是否需要片村序列
		if (ConfigUtils.needSelectPcxq())
		{
			SharedPreferences shared = getSharedPreferences("VILLAGE_NUMBER", 0);
			vnumber = shared.getString("V_NUMBER", "");
			if (!MobileConstant.isValid(vnumber))
			{
				vnumber = "001";
			}
		}
		// The first object gets counter 001. Otherwise the stored max is parsed, increased by one
		// and padded to at least three digits. Example: max "12" gives "...013".
		if (maxHuCodeStr == null)
		{
			hucode = intentParams.getCantonCode() + vnumber + "001";
		}
		else
		{
			hucode = intentParams.getCantonCode() + vnumber
					+ String.format("%03d", Integer.parseInt(maxHuCodeStr) + 1);
		}
		return hucode;
	}

	/**
	 * 获取新的代码号
	 * 
	 * @param huCode
	 *            户码
	 * @return 新的代码号
	 */
	private String getNewRenCode(String huCode)
	{
		// 片村序列
		String vnumber = "001";
		// 判断是否需要片村序列
		if (ConfigUtils.needSelectPcxq())
		{
			SharedPreferences shared = getSharedPreferences("VILLAGE_NUMBER", 0);
			vnumber = shared.getString("V_NUMBER", "");
			if (!MobileConstant.isValid(vnumber))
			{
				vnumber = "001";
			}
		}
		// 先查询最大人码
		huCode = intentParams.getCantonCode() + vnumber + huCode;
		String maxRenCode = process.getMaxRenCode(intentParams.getTableId(), intentParams.getPeriod(), huCode);
		// Example: canton "110101", village "001", part "999" and max "04" give "11010100199905".
		// An invalid or missing max gives the suffix "01".
		if (!MobileConstant.isValid(maxRenCode))
		{
			return huCode + "01";
		}
		else
		{
			return huCode + String.format("%02d", Integer.parseInt(maxRenCode) + 1);
		}
	}

	/**
	 * 需要初始化视图
	 *
	 */
	public class MDMyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private List<SurveyObject> mData;

		public MDMyAdapter(Context c, List<SurveyObject> addr)
		{
			// Create a LayoutInflator
			mInflater = LayoutInflater.from(c);
			this.mData = addr;
		}

		public int getCount()
		{
			return mData.size();
		}

		public Object getItem(int position)
		{
			return mData.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;

			// 判断是否需要重新实例化对象
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.survey_obj_item, null);
				holder.objId = (TextView) convertView.findViewById(R.id.sur_obj_id);
				holder.objName = (TextView) convertView.findViewById(R.id.sur_obj_name);
				holder.objType = (TextView) convertView.findViewById(R.id.sur_obj_type);
				holder.statusImage = (ImageView) convertView.findViewById(R.id.sur_obj_checkstatus_image);
				holder.checkStatus = (TextView) convertView.findViewById(R.id.sur_obj_checkstatus);
				holder.focusImage = (ImageView) convertView.findViewById(R.id.sur_obj_focus_image);
				holder.keyInfo = (TextView) convertView.findViewById(R.id.sur_obj_key_info);
				holder.setIsKonghuLayout = (LinearLayout) convertView.findViewById(R.id.set_is_konghu);// 设为空户
				holder.cancleIsKonghuLayout = (LinearLayout) convertView.findViewById(R.id.cancle_is_konghu);// 取消空户
				holder.setiskhBtn = (Button) convertView.findViewById(R.id.set_btnw);
				holder.cancleiskhBtn = (Button) convertView.findViewById(R.id.sur_obj_cancle_konghu);
				holder.cleardataLayout = (LinearLayout) convertView.findViewById(R.id.clear_data_layout);// 清空
				holder.cleardataBtn = (Button) convertView.findViewById(R.id.sur_obj_clear_data);
				holder.deleteBtnLayout = (LinearLayout) convertView.findViewById(R.id.delete_button_layout);
				holder.deleteitemBtn = (Button) convertView.findViewById(R.id.sur_obj_deleteDcldl_button);
				holder.objDress = (TextView) convertView.findViewById(R.id.sur_obj_dress_info);
				holder.soLinearLayout = (LinearLayout) convertView.findViewById(R.id.so_linearlayout);
				holder.allsurobjitem = (RelativeLayout) convertView.findViewById(R.id.sur_obj_item_all);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			final SurveyObject bean = mData.get(position);

			// A new listener is attached on each bind. It reads the row again at click time
			// instead of using the captured bean.
			holder.soLinearLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SurveyObject current = mData.get(position);
					if (null != current)
					{
						// 记录数据
						intent = new Intent(SurveyObjListActivity.this, ReportDisplayActivity.class);
						Bundle bundle = new Bundle();

						// Mutates the shared intentParams before it is serialized, so later
						// launches from this screen see the last opened key.
						intentParams.setFrom("SurveyObjListActivity");
						intentParams.setKey(current.getKey());
						intentParams.setHcStatus(current.getStatus());
						bundle.putSerializable("params", intentParams);
						intent.putExtras(bundle);
						startActivity(intent);

					}
				}
			});
			// After confirmation, deletes the object from its own table and then, through
			// deleteRelationSO, from every dj project table. It also removes its signature file
			// and reloads the list. The previous row is selected afterwards, which is -1 when the
			// first row was deleted.
			holder.deleteitemBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View view)
				{

					ConfirmDialog dialog = new ConfirmDialog();
					dialog.setMessage("确认要删除该户么？");
					dialog.setContext(SurveyObjListActivity.this);
					dialog.setView(view);
					dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
							SurveyObject current = mData.get(position);
							// 删除户数据
							process.deleteSO(current.getTableid(), current.getReportperiod(), current.getKey());
							deleteRelationSO(current);
							// 删除电子签名
							CommonUtil.fileDelete(PathConstant.getSignaturePath(current.getTableid(),
									current.getReportperiod(), current.getKey()));
							onRestart();
							listView.setSelection(position - 1);
						}
					}).setNegativeButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
						}
					}).show();
				}
			});
			// Button state is set before the status look; both overwrite what a recycled view
			// still shows.
			setMDLayoutState(holder, bean);
			setStatusInfoMD(convertView, holder, bean);

			holder.objName.setText(DcLdl.getHuLabel(bean.getKey()));
			holder.keyInfo.setText(bean.getName());
			holder.objDress.setText(bean.getAddress());

			// 户采集状态
			if ("1".equals(bean.getReportstatus()))
			{
				holder.objType.setVisibility(View.VISIBLE);
				holder.objType.setText(R.string.is_reported);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.soLinearLayout.getLayoutParams();

				lp.setMargins(0, 0, 10, 0);
				holder.soLinearLayout.setLayoutParams(lp);
			}
			else
			{
				holder.objType.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.soLinearLayout.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				holder.soLinearLayout.setLayoutParams(lp);
			}

			if (bean.isDrReport())
			{
				holder.objId.setTextSize(29);
				holder.objId.setText(getResources().getString(R.string.net_work));
			}
			else
			{
				holder.objId.setTextSize(17);
				holder.objId.setText(getResources().getString(R.string.pad_work));
			}

			return convertView;
		}

	}

	/**
	 * Hides all four action areas first, then shows only delete. Only the row holding the highest
	 * household code gets it, and getNewHuCode issues new codes as that max plus one. Works only
	 * with holders from MDMyAdapter, which fills these layouts.
	 */
	private void setMDLayoutState(ViewHolder holder, SurveyObject bean)
	{
		holder.setIsKonghuLayout.setVisibility(View.GONE);
		holder.cancleIsKonghuLayout.setVisibility(View.GONE);
		holder.deleteBtnLayout.setVisibility(View.GONE);
		holder.cleardataLayout.setVisibility(View.GONE);

		if (!MobileConstant.isValid(maxKey))
		{
			holder.deleteBtnLayout.setVisibility(View.VISIBLE);
		}
		else if (maxKey.equals(bean.getKey()))
		{
			holder.deleteBtnLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置清单层信息
	 * 
	 * @param convertView
	 * @param holder
	 * @param bean
	 */
	private void setStatusInfoMD(View convertView, ViewHolder holder, SurveyObject bean)
	{
		if ("2".equals(bean.getStatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.error);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_6));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.red));// 字体颜色
			holder.allsurobjitem.setBackgroundResource(R.drawable.red_item_selector);
		}
		else if (!MobileConstant.isValid(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_force);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_5));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color2));
			holder.allsurobjitem.setBackgroundResource(R.drawable.list_item_selector);
		}
		else if ("2".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_force);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_2));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color2));// 强制审核字体颜色
			holder.allsurobjitem.setBackgroundResource(R.drawable.force_item_selector);
		}
		else if ("0".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_temp);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_1));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color1));
			holder.allsurobjitem.setBackgroundResource(R.drawable.obj_item_selector);
		}
		else if ("3".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_success);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_3));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color3));
			holder.allsurobjitem.setBackgroundResource(R.drawable.green_item_selector);
		}
		else if ("1".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_failed);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_4));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color4));
			holder.allsurobjitem.setBackgroundResource(R.drawable.error_item_selector);
		}
	}

	/**
	 * Shared by both adapters, and each fills only the fields its layout has. MDMyAdapter leaves
	 * the network, settings and kongguahu fields null, and ZSMyAdapter leaves the four layout
	 * fields null. Helpers must therefore be used with the matching adapter.
	 */
	public class ViewHolder
	{
		public TextView objId;
		public TextView objName;
		public TextView objType;
		public ImageView statusImage;
		//审核状态
		public TextView checkStatus;
		public ImageView focusImage;
		public TextView keyInfo;// 名称

		public LinearLayout setIsKonghuLayout;

		public LinearLayout cancleIsKonghuLayout;

		public LinearLayout cleardataLayout;

		public LinearLayout deleteBtnLayout;
		
		public LinearLayout soLinearLayout;

		public Button setiskhBtn;// 设为空户

		public Button cancleiskhBtn;

		public Button cleardataBtn;

		public Button deleteitemBtn;
		public Button canclenetwork;
		public Button setnetwork;
		
		public TextView objdrreport;
		public TextView objDress; // 地址

		public Button setupobjdataBtn;

		public LinearLayout surbuttonslayout;

		public Button setkongguahuBtn;

		public View addressLine;

		public TextView kongguahustatus;
		
		public RelativeLayout allsurobjitem;
	}

	/**
	 * Layout survey_obj_newitem, with extra network, empty-household and kongguahu controls. Row
	 * status and buttons are refreshed in place and then rebuilt through onRestart.
	 */
	public class ZSMyAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;
		private List<SurveyObject> mData;

		public ZSMyAdapter(Context c, List<SurveyObject> addr)
		{
			// Create a LayoutInflator
			mInflater = LayoutInflater.from(c);
			this.mData = addr;
		}

		public int getCount()
		{
			return mData.size();
		}

		public Object getItem(int position)
		{
			return mData.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;

			// 判断是否需要重新实例化对象
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.survey_obj_newitem, null);
				holder.objId = (TextView) convertView.findViewById(R.id.sur_obj_id);
				holder.objdrreport = (TextView) convertView.findViewById(R.id.sur_obj_drreport);
				holder.objName = (TextView) convertView.findViewById(R.id.sur_obj_name);
				holder.objType = (TextView) convertView.findViewById(R.id.sur_obj_type);
				holder.statusImage = (ImageView) convertView.findViewById(R.id.sur_obj_checkstatus_image);
				holder.checkStatus = (TextView) convertView.findViewById(R.id.sur_obj_checkstatus);
				holder.focusImage = (ImageView) convertView.findViewById(R.id.sur_obj_focus_image);
				holder.keyInfo = (TextView) convertView.findViewById(R.id.sur_obj_key_info);
				holder.deleteitemBtn = (Button) convertView.findViewById(R.id.sur_obj_deleteDcldl_button);
				holder.setiskhBtn = (Button) convertView.findViewById(R.id.set_konghu);
				holder.cancleiskhBtn = (Button) convertView.findViewById(R.id.cancel_konghu);
				holder.cleardataBtn = (Button) convertView.findViewById(R.id.clear_data);
				holder.setnetwork = (Button) convertView.findViewById(R.id.set_network);
				holder.canclenetwork = (Button) convertView.findViewById(R.id.cancle_network);
				holder.setkongguahuBtn = (Button) convertView.findViewById(R.id.set_kongguahu);
				holder.setupobjdataBtn = (Button) convertView.findViewById(R.id.set_up_obj_data);
				holder.objDress = (TextView) convertView.findViewById(R.id.sur_obj_dress_info);
				holder.addressLine = convertView.findViewById(R.id.address_line);
				holder.kongguahustatus = (TextView) convertView.findViewById(R.id.sur_obj_kongguahustatus);
				holder.surbuttonslayout = (LinearLayout) convertView.findViewById(R.id.sur_buttons_layout);
				holder.soLinearLayout = (LinearLayout) convertView.findViewById(R.id.so_linearlayout);
				holder.allsurobjitem = (RelativeLayout) convertView.findViewById(R.id.sur_obj_item_all);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			final SurveyObject bean = mData.get(position);
			// Captured as final so the empty-household handler can redraw this row at once, before
			// the list reload.
			final View view = convertView;
			final ViewHolder viewTag = holder;
			holder.soLinearLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SurveyObject current = mData.get(position);
					if (null != current)
					{
						// Empty objects (status "2") cannot be opened. Otherwise a row opens when
						// it belongs to 8600000002015011907005118 or is not a drReport row;
						// drReport rows of other tables only get a message.
						if ("2".equals(current.getStatus()))
						{
							CommonUtil.showMessage(SurveyObjListActivity.this, "空户不能填报数据！");
						}
						else
						{
							if ("8600000002015011907005118".equals(current.getTableid()) || !current.isDrReport())
							{
								// 记录数据
								intent = new Intent(SurveyObjListActivity.this, ReportDisplayActivity.class);
								Bundle bundle = new Bundle();

								intentParams.setFrom("SurveyObjListActivity");
								intentParams.setKey(current.getKey());
								intentParams.setHcStatus(current.getStatus());
								bundle.putSerializable("params", intentParams);
								intent.putExtras(bundle);
								startActivity(intent);

							}
							else
							{
								CommonUtil.showMessage(SurveyObjListActivity.this, "网报用户不支持PDA录入");
							}
						}

					}
				}
			});
			holder.setupobjdataBtn.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Button btn = (Button) v;
					// Toggles the action panel and updates the button text with the new state:
					// obj_status_3 while open, button_set while closed. The list then scrolls to
					// this row.
					viewTag.surbuttonslayout.setVisibility(viewTag.surbuttonslayout.getVisibility() == View.VISIBLE
							? View.GONE : View.VISIBLE);
					String text = viewTag.surbuttonslayout.getVisibility() == View.VISIBLE
							? getResources().getString(R.string.obj_status_3)
									: getResources().getString(R.string.button_set);
					btn.setText(text);
					listView.setSelection(position);

				}
			});

			// 删除按钮
			holder.deleteitemBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View view)
				{

					ConfirmDialog dialog = new ConfirmDialog();
					// The confirm text depends on the table id of the row being deleted.
					if ("8600000002015011907005118".equals(bean.getTableid()))
					{
						dialog.setMessage("确认要删除该人么？");
					}
					else
					{
						dialog.setMessage("确认要删除该户么？");
					}

					dialog.setContext(SurveyObjListActivity.this);
					dialog.setView(view);
					dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
							SurveyObject current = mData.get(position);
							// 删除户数据
							process.deleteSO(current.getTableid(), current.getReportperiod(), current.getKey());
							// 表码映射
							if (!current.getTableid().equals(AppUtil.getSoTableId(current.getTableid())))
							{
								process.deleteSO(AppUtil.getSoTableId(current.getTableid()), current.getReportperiod(),
										current.getKey());
							}
							// 删除电子签名
							CommonUtil.fileDelete(PathConstant.getSignaturePath(current.getTableid(),
									current.getReportperiod(), current.getKey()));
							onRestart();
							listView.setSelection(position - 1);
						}
					}).setNegativeButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
						}
					}).show();
				}
			});

			// 清空数据按钮
			holder.cleardataBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View view)
				{
					ConfirmDialog dialog = new ConfirmDialog();
					dialog.setMessage("确认要清空当前户的数据吗？");
					dialog.setContext(SurveyObjListActivity.this);
					dialog.setView(view);
					dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
							SurveyObject current = mData.get(position);
							// The object returned by updateKongHuStatus replaces the list entry,
							// and its signature file is removed. For table
							// 8600000002014102207004677 data under 8600000002015011907005118 with
							// the same period and key is also deleted.
							SurveyObject kongSo = process.updateKongHuStatus(current);
							mData.set(position, kongSo);

							CommonUtil.fileDelete(
									PathConstant.getSignaturePath(kongSo.getTableid(), kongSo.getReportperiod(), kongSo.getKey()));
							if ("8600000002014102207004677".equals(kongSo.getTableid()))
							{
								process.deleteDatasForRKCY("8600000002015011907005118", kongSo.getReportperiod(), kongSo.getKey());
							}
							onRestart();
						}
					}).setNegativeButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
						}
					}).show();
				}
			});

			// 网报按钮
			holder.setnetwork.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View view)
				{

					ConfirmDialog dialog = new ConfirmDialog();
					dialog.setMessage("您是否确认将该住户从网络调查改为PDA调查？");
					dialog.setContext(SurveyObjListActivity.this);
					dialog.setView(view);
					dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
							// Looks up the object id under the so-table, finds the DR question id
							// (defaulting to -1) and writes "2" to it. The sibling canclenetwork
							// handler writes "1" the same way.
							SurveyObject current = mData.get(position);
							int soId = process.getKeyId(AppUtil.getSoTableId(current.getTableid()),
									current.getKey(), current.getReportperiod());
							// 网报问题id
							int drReport = MobileConstant.parseModelId2Id(
									JP3Constant.getDRModelId(AppUtil.getSoTableId(current.getTableid())), -1);
							// 取消网报
							process.updateDrReportStatus(String.valueOf(soId), drReport, "2");
							onRestart();

						}
					}).setNegativeButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
						}
					}).show();
				}
			});

			//设为网报
			holder.canclenetwork.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View view)
				{
					ConfirmDialog dialog = new ConfirmDialog();
					dialog.setMessage("您是否确认将该住户从PDA调查改为网络调查？");
					dialog.setContext(SurveyObjListActivity.this);
					dialog.setView(view);
					dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
							SurveyObject current = mData.get(position);
							// 户id
							int soId = process.getKeyId(AppUtil.getSoTableId(current.getTableid()),
									current.getKey(), current.getReportperiod());
							// 网报问题id
							int drReport = MobileConstant.parseModelId2Id(
									JP3Constant.getDRModelId(AppUtil.getSoTableId(current.getTableid())), -1);
							// 设为网报
							process.updateDrReportStatus(String.valueOf(soId), drReport, "1");
							onRestart();
						}
					}).setNegativeButtonListener(new ConfirmDialog.OnClickListener()
					{
						@Override
						public void onClick()
						{
						}
					}).show();

				}
			});

			holder.setiskhBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The same updateKongHuStatus call is used by the cancel handler below. The
					// row is redrawn straight away from the returned object, then the whole list
					// reloads.
					SurveyObject currentObj = mData.get(position);
					SurveyObject kongSo = process.updateKongHuStatus(currentObj);
					mData.set(position, kongSo);
					setStatusButtonLayoutZS(viewTag, kongSo);
					setStatusInfoZS(view, viewTag, kongSo);
					onRestart();
				}
			});

			holder.cancleiskhBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SurveyObject currentObj = mData.get(position);
					// Three cases: an empty object (status "2") is reverted, with report status
					// cleared when it was reported; a kongguahu object gets "2" written to its
					// konggua question; any other object is left unchanged.
					if ("2".equals(currentObj.getStatus()))
					{
						SurveyObject kongSo = process.updateKongHuStatus(currentObj);
						mData.set(position, kongSo);


						//删除所有采集数据
						if("1".equals(kongSo.getReportstatus()))
						{
							process.clearReportStatus(kongSo.getTableid(),kongSo.getKey(),kongSo.getReportperiod());			
						}
						setStatusButtonLayoutZS(viewTag, kongSo);

						setStatusInfoZS(view, viewTag, kongSo);

						onRestart();
					}
					else if (currentObj.isKongguahu())
					{

						// 户id
						int soId = process.getKeyId(AppUtil.getSoTableId(currentObj.getTableid()),
								currentObj.getKey(), currentObj.getReportperiod());
						// 空挂户问题id
						int drReport = MobileConstant.parseModelId2Id(
								JP3Constant.MODELID_KONGGUA(AppUtil.getSoTableId(currentObj.getTableid())), -1);
						// 取消空挂户
						process.updateDrReportStatus(String.valueOf(soId), drReport, "2");
						onRestart();
					}
				}
			});

			holder.setkongguahuBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Writes "1" to the konggua question of this object; the cancel handler above
					// writes "2".
					SurveyObject currentObj = mData.get(position);
					// 户id
					int soId = process.getKeyId(AppUtil.getSoTableId(currentObj.getTableid()), currentObj.getKey(),
							currentObj.getReportperiod());
					// 空挂户问题id
					int drReport = MobileConstant.parseModelId2Id(
							JP3Constant.MODELID_KONGGUA(AppUtil.getSoTableId(currentObj.getTableid())), -1);
					// 设为空挂户
					process.updateDrReportStatus(String.valueOf(soId), drReport, "1");
					onRestart();
				}
			});

			setStatusButtonLayoutZS(holder, bean);

			setStatusInfoZS(convertView, holder, bean);

			holder.objName.setText(DcLdl.getRenLabel(bean.getKey()));
			holder.keyInfo.setText(bean.getName());
			holder.objDress.setText(bean.getAddress());

			// 户采集状态
			if ("1".equals(bean.getReportstatus()))
			{
				holder.objType.setVisibility(View.VISIBLE);
				holder.objType.setText(R.string.is_reported);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.soLinearLayout.getLayoutParams();

				lp.setMargins(0, 0, 10, 0);
				holder.soLinearLayout.setLayoutParams(lp);
			}
			else
			{
				holder.objType.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.soLinearLayout.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				holder.soLinearLayout.setLayoutParams(lp);
			}

			// Defaults reset on every bind, because only rows of table 8600000002015011907005118
			// override them below.
			holder.objId.setVisibility(View.VISIBLE);
			holder.deleteitemBtn.setText(getResources().getString(R.string.delete_dcldl));
			if ("8600000002015011907005118".equals(bean.getTableid()))
			{
				holder.objdrreport.setVisibility(View.GONE);
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.checkStatus.setVisibility(View.VISIBLE);
				holder.objId.setVisibility(View.INVISIBLE);
				holder.setupobjdataBtn.setVisibility(View.GONE);
				holder.setnetwork.setVisibility(View.GONE);
				holder.setkongguahuBtn.setVisibility(View.GONE);
				holder.kongguahustatus.setVisibility(View.GONE);
				holder.addressLine.setVisibility(View.GONE);
				holder.objDress.setVisibility(View.GONE);

				// setStatusButtonLayoutZS only ever hides the delete button, so in this adapter it
				// becomes visible only here, for the row holding the highest person code.
				if (isMaxCode(bean))
				{
					holder.deleteitemBtn.setVisibility(View.VISIBLE);
				}
				holder.deleteitemBtn.setText(getResources().getString(R.string.delete_dead_ren));
				// Reapplies the check-status look after setStatusInfoZS, so these rows get it even
				// when they are drReport.
				setCheckStatus(convertView, holder, bean);
			}
			return convertView;
		}
	}

	/**
	 * 判断该户/人码是否为最大码
	 * 
	 * @param bean
	 * @return
	 */
	private boolean isMaxCode(SurveyObject bean)
	{
		// The key is read as household part, then a three-character middle, then a two-character
		// person code. Only keys whose middle is "999" qualify. Example: "11010100199905" has
		// middle "999" and prefix "110101001999", so it is the max when the stored max person code
		// is "05". The comparison is done as text.
		if (null == bean || null == bean.getKey())
		{
			return false;
		}
		// 户码部分须为999
		if (!"999".equals(bean.getKey().substring(bean.getKey().length() - 5, bean.getKey().length() - 2)))
		{
			return false;
		}
		// 先查询最大人码
		String maxCode = process.getMaxRenCode(bean.getTableid(), bean.getReportperiod(),
				bean.getKey().substring(0, bean.getKey().length() - 2));
		// 代码号相同,则为最大代码号
		if (MobileConstant.isValid(maxCode) && maxCode
				.equals(bean.getKey().substring(bean.getKey().length() - 2, bean.getKey().length())))
		{
			return true;
		}
		return false;
	}

	private void setCheckStatus(View convertView, ViewHolder holder, SurveyObject bean)
	{
		// Same mapping as setStatusInfoMD, used by ZSMyAdapter rows.
		if ("2".equals(bean.getStatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.error);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_6));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.red));
			holder.allsurobjitem.setBackgroundResource(R.drawable.red_item_selector);
		}
		else if (!MobileConstant.isValid(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_force);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_5));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color2));
			holder.allsurobjitem.setBackgroundResource(R.drawable.list_item_selector);
		}
		else if ("2".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_force);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_2));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color2));
			holder.allsurobjitem.setBackgroundResource(R.drawable.force_item_selector);
		}
		else if ("0".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_temp);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_1));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color1));
			holder.allsurobjitem.setBackgroundResource(R.drawable.obj_item_selector);
		}
		else if ("3".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_success);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_3));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color3));
			holder.allsurobjitem.setBackgroundResource(R.drawable.green_item_selector);
		}
		else if ("1".equals(bean.getCheckstatus()))
		{
			holder.statusImage.setBackgroundResource(R.drawable.report_failed);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_4));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color4));
			holder.allsurobjitem.setBackgroundResource(R.drawable.error_item_selector);
		}
	}

	/**
	 * 设置清单层信息
	 * 
	 * @param convertView
	 * @param holder
	 * @param bean
	 */
	private void setStatusInfoZS(final View convertView, final ViewHolder holder, final SurveyObject bean)
	{
		// 网报用户
		if (bean.isDrReport())
		{
			holder.objId.setTextSize(29);
			holder.objId.setText(getResources().getString(R.string.net_work));
			holder.objdrreport.setVisibility(View.VISIBLE);
			holder.statusImage.setVisibility(View.GONE);
			holder.checkStatus.setVisibility(View.GONE);
			holder.allsurobjitem.setBackgroundResource(R.color.bg_wang);

			String drStatus = bean.getComparestatus();
			if (MobileConstant.isValid(drStatus))
			{
				// 完成
				if ("0".equals(drStatus))
				{
					holder.objdrreport.setText("完成");
					holder.objdrreport.setTextColor(getResources().getColor(R.color.bolv));
				}
				//补报
				else if ("1".equals(drStatus))
				{
					holder.objdrreport.setText("补报");
					holder.objdrreport.setTextColor(getResources().getColor(R.color.red));
				}
				//核实
				else if ("2".equals(drStatus))
				{
					holder.objdrreport.setText("核实");
					holder.objdrreport.setTextColor(getResources().getColor(R.color.obj_wang_heshi));
				}
			}
			//无
			else
			{
				holder.objdrreport.setText("无");
				holder.objdrreport.setTextColor(getResources().getColor(R.color.obj_wang_wu));
			}
		}
		// pda
		else
		{
			// PDA rows show the check status and reveal the kongguahu marker only for kongguahu
			// objects.
			holder.objdrreport.setVisibility(View.GONE);
			holder.statusImage.setVisibility(View.VISIBLE);
			holder.checkStatus.setVisibility(View.VISIBLE);

			holder.objId.setTextSize(17);
			holder.objId.setText(getResources().getString(R.string.pad_work));

			setCheckStatus(convertView, holder, bean);
			if (bean.isKongguahu())
			{
				holder.kongguahustatus.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.kongguahustatus.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据户状态设置操作按钮区域
	 * 
	 * @param bean
	 */
	private void setStatusButtonLayoutZS(ViewHolder holder, SurveyObject bean)
	{
		// Every button and the panel are hidden first, so a recycled row starts clean before the
		// status rules show some again.
		holder.deleteitemBtn.setVisibility(View.GONE);
		holder.setiskhBtn.setVisibility(View.GONE);
		holder.cancleiskhBtn.setVisibility(View.GONE);
		holder.cleardataBtn.setVisibility(View.GONE);
		holder.setnetwork.setVisibility(View.GONE);
		holder.canclenetwork.setVisibility(View.GONE);
		holder.setupobjdataBtn.setVisibility(View.GONE);
		holder.surbuttonslayout.setVisibility(View.GONE);
		holder.setkongguahuBtn.setVisibility(View.GONE);

		// 需要添加按钮
		if (!"1".equals(bean.getReportstatus()))
		{
			setBtnTextZS(holder, bean);

			// 新户不显示空户操作按钮
			if ("7".equals(bean.getStatus()))
			{
				holder.cancleiskhBtn.setVisibility(View.GONE);
				holder.setiskhBtn.setVisibility(View.GONE);
			}

			// 空户按钮
			if ("2".equals(bean.getStatus()))
			{
				holder.surbuttonslayout.setVisibility(View.GONE);
				holder.cancleiskhBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.setupobjdataBtn.setText(getResources().getString(R.string.button_set));
				holder.setupobjdataBtn.setVisibility(View.VISIBLE);
			}
			// 网报
			if (bean.isDrReport())
			{
				// 网报住户
				holder.setnetwork.setVisibility(View.VISIBLE);
				holder.setiskhBtn.setVisibility(View.GONE);
				holder.setkongguahuBtn.setVisibility(View.GONE);
			}
			else
			{
				holder.canclenetwork.setVisibility(View.VISIBLE);

			}

			// 空挂户独有的按钮操作及显示
			if (bean.isKongguahu())
			{
				// A kongguahu object with status "3" shows only cancel-empty. Any other kongguahu
				// object keeps just the clear-data button.
				if ("3".equals(bean.getStatus()))
				{
					holder.setupobjdataBtn.setVisibility(View.GONE);
					holder.surbuttonslayout.setVisibility(View.GONE);
					holder.cancleiskhBtn.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.deleteitemBtn.setVisibility(View.GONE);
					holder.setiskhBtn.setVisibility(View.GONE);
					holder.cancleiskhBtn.setVisibility(View.GONE);
					holder.cleardataBtn.setVisibility(View.VISIBLE);
					holder.setnetwork.setVisibility(View.GONE);
					holder.canclenetwork.setVisibility(View.GONE);
					holder.surbuttonslayout.setVisibility(View.GONE);
					holder.setkongguahuBtn.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			// Reported objects get no buttons except cancel-empty when their status is "2".
			if ("2".equals(bean.getStatus()))
			{
				holder.cancleiskhBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置空户按钮状态
	 * 
	 * @param bean
	 */
	private void setBtnTextZS(ViewHolder holder, SurveyObject bean)
	{
		// Status "2" offers cancel-empty, and status "3" offers set-empty and set-kongguahu. Every
		// other status, "7" included, offers clear-data.
		if ("2".equals(bean.getStatus()))
		{
			holder.cancleiskhBtn.setVisibility(View.VISIBLE);
		}
		else if ("3".equals(bean.getStatus()))
		{
			holder.setiskhBtn.setVisibility(View.VISIBLE);
			holder.setkongguahuBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.cleardataBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除某个表格的记录后,删除项目下其他表格的记录
	 * 
	 * @param current
	 */
	private void deleteRelationSO(SurveyObject current)
	{
		// 根据项目获取所有表格
		List<Table> tables = AppUtil.getTablesByPrjId(ConfigUtils.getDjPrjId());
		// The LinkedHashSet removes duplicate ids while keeping their insertion order. Both the
		// so-table id and the id of each dj project table are collected.
		Set<String> deleteTables = new LinkedHashSet<String>();
		for (Table table : tables)
		{
			deleteTables.add(table.getSoTableId());
			deleteTables.add(table.getId());
		}
		for (String table : deleteTables)
		{
			// This table id is cleared through deleteDatasForRKCY; every other id goes through
			// deleteSO with the same period and key.
			if ("8600000002015011907005118".equals(table))
			{
				process.deleteDatasForRKCY(table, current.getReportperiod(), current.getKey());
			}
			else
			{
				process.deleteSO(table, current.getReportperiod(), current.getKey());
			}

		}
	}
}
