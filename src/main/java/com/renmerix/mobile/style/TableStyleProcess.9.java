package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.check.ModelInputControl;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.constants.RkcyCustom;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.TableStyleObj;
import com.renmerix.mobile.domain.TableStyleParams;
import com.renmerix.mobile.widget.CommandButton;
import com.renmerix.mobile.widget.TitleBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {

	/**
	 * Static, so the changed flag is shared by every instance and kept per table id. It therefore
	 * outlives any one TableStyleProcess, and cancelDataChange on one instance clears it for all
	 * of them.
	 */
	private static Map<String,Boolean> dataChangeStatusMap = new HashMap<String,Boolean>();
	private Activity context = null;

	private LinearLayout mainLayout;
	private Map<Integer, TableStyleObj> prjMap;
	private Map<Integer, List<PageGroup>> idGroupsMap = null;
	/**
	 * Counter for ids given to generated rows and buttons. It is bumped after each use, so no two
	 * views made by this instance get the same id.
	 */
	private int seriesId = 1100000000;

	private int currentDataIndex;

	private String period;
	private IReportDataProvider inputControlReportDataProvider;
	private IReportDataProvider inputControlAllReportDataProvider;
	private ILogicJavaFormulaMobile engine;

	private Object mark;
	private boolean isAsyncCompleted;
	private boolean isAsyncInitCompleted;
	private int initloadtopDataindex;

	private boolean readOnly;

	private int DEFAULT_EDITTEXT_WIDTH;
	private int DEFAULT_EDITTEXT_HEIGHT;

	private Map<Integer, String> originalDatas;

	private String PROJECT_ITEM_COUNT_MODELID;

	private String PROJECT_ITEM_CODE_MODELID;  
	private String PROJECT_ITEM_NAME_MODELID; 

	private String[] prjTbBlockItemNames;

	private TableStyleParams styleParams;

	private MobileReport mr;


	/**
	 * Acts only for the table whose id equals this literal, and only when the component is the
	 * project code or name field. The value is copied into the list row whose item number equals
	 * itemNum. Only rows the ListView currently holds as children are checked, and a non-numeric
	 * item number in a row throws NumberFormatException.
	 */
	private void refreshProjectCodeAndName(LinearLayout mainLayout, int itemNum, Component component, String inputIntegerVal) {
		TextView tableIdEdittext = (TextView) getMainLayout()
				.findViewById(1000000000);
		String tableId = (String) tableIdEdittext.getText();
		if ("8600000002013101107003164".equals(tableId)) {
			if (PROJECT_ITEM_CODE_MODELID.equals(component.getModelId())) {
				ListView prjItems = (ListView) mainLayout
						.findViewById(JarAdaptor.getIdProjectItems());
				for (int i = 0; i < prjItems.getChildCount(); i++) {
					LinearLayout toreachlayout = (LinearLayout) prjItems
							.getChildAt(i);
					TextView tv = (TextView) toreachlayout
							.findViewById(JarAdaptor.getIdProjectItemNum());
					String itemNumStr = tv.getText().toString();
					if (Integer.parseInt(itemNumStr)==itemNum) {
						TextView tvItemCode = (TextView) toreachlayout
								.findViewById(JarAdaptor.getIdProjectItemCode());
						tvItemCode.setText(inputIntegerVal);
					}
				}
			}
			if (PROJECT_ITEM_NAME_MODELID.equals(component.getModelId())) {
				ListView prjItems = (ListView) mainLayout
						.findViewById(JarAdaptor.getIdProjectItems());
				for (int i = 0; i < prjItems.getChildCount(); i++) {
					LinearLayout toreachlayout = (LinearLayout) prjItems
							.getChildAt(i);
					TextView tv = (TextView) toreachlayout
							.findViewById(JarAdaptor.getIdProjectItemNum());
					String itemNumStr = tv.getText().toString();
					if (Integer.parseInt(itemNumStr)==itemNum) {
						TextView tvItemName =(TextView) toreachlayout
								.findViewById(JarAdaptor.getIdProjectItemName());
						tvItemName.setText(inputIntegerVal);
					}
				}
			}
		}
	}


	private void removeIdGroup(int itemNum) {
		idGroupsMap.remove(itemNum);
	}

	/**
	 * Returns quietly when no dead-month spinner exists for this item. Otherwise a new adapter
	 * replaces the old one on every call.
	 */
	private void setDeadMonthItems(int itemNum, String genPeriod) {
		Spinner deadMonSpinner = (Spinner) context
				.findViewById(MobileConstant.parseModelId2Id(
						RkcyCustom.MODELID_MONTH_DEAD(), itemNum));
		if (deadMonSpinner == null) {
			return;
		}
		List<Item> deadMonList = getDeadMonthItemsUtil(itemNum, genPeriod);

		ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(context,
				JarAdaptor.getLayoutStyleSpinner(),
				deadMonList.toArray(new Item[] {}));
		deadMonSpinner.setAdapter(adapter);
	}

	/**
	 * hideUnReport both disables and hides the view, while hideNotExisted only hides it.
	 * showProjectItems shows enabled children only, so a disabled row stays gone there but a
	 * merely hidden one can come back.
	 */
	private void setEnableAndVisibility(View layout, boolean hideUnReport,
			boolean hideNotExisted) {
		if (hideUnReport) {
			layout.setEnabled(false);
			layout.setVisibility(View.GONE);
		}
		if (hideNotExisted) {
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dimmed to 0.4 alpha when disabled. Every child must be a Button, or the cast throws.
	 */
	private void setEnableLeftNaviBar(boolean enable) {
		LinearLayout contentMainLeft = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainLeft());
		if (enable) {
			contentMainLeft.setAlpha(1f);
		} else {
			contentMainLeft.setAlpha(0.4f);
		}
		for (int i = 0; i < contentMainLeft.getChildCount(); i++) {
			Button b = (Button) contentMainLeft.getChildAt(i);
			b.setClickable(enable);
		}
	}

	/**
	 * killFirst is the enable flag for the top bar and killLate for the left bar; true enables.
	 */
	private void setEnableNaviBar(boolean killFirst, boolean killLate) {
		setEnableTopNaviBar(killFirst);
		setEnableLeftNaviBar(killLate);
	}

	private void setEnableTopNaviBar(boolean enable) {
		LinearLayout contentMainHuren = (LinearLayout) context.findViewById(JarAdaptor
				.getIdContentMainHuRen());
		if (enable) {
			contentMainHuren.setAlpha(1f);
		} else {
			contentMainHuren.setAlpha(0.4f);
		}
		for (int i = 0; i < contentMainHuren.getChildCount(); i++) {
			Button b = (Button) contentMainHuren.getChildAt(i);
			b.setClickable(enable);
		}
	}


	// Adds or removes the chosen level0 items in the spinner's adapter.
	private void setLevel0Items(Spinner level0Spinner, String op,
			String[][] chooseval) {
		ArrayAdapter<GrpSet> arrayAdapter = (ArrayAdapter<GrpSet>) level0Spinner
				.getAdapter();
		if (arrayAdapter == null) {
			return;
		}
		List<GrpSet> origin = new ArrayList<GrpSet>();
		int spcount = arrayAdapter.getCount();
		for (int i = 0; i < spcount; i++) {
			GrpSet gs = arrayAdapter.getItem(i);
			origin.add(gs);
		}
		// A null chooseval leaves the adapter untouched. Each row must hold at least a code and a
		// name.
		if (chooseval != null) {
			List<GrpSet> target = new ArrayList<GrpSet>();
			List<GrpSet> choosed = new ArrayList<GrpSet>();
			for (int j = 0; j < chooseval.length; j++) {
				String[] choose = chooseval[j];
				// choose item
				GrpSet item = new GrpSet();
				item.setCode(choose[0]);
				item.setName(choose[1]);
				item.setId("-1");
				choosed.add(item);
				for (GrpSet gs : origin) {
					if (choose[0].equals(gs.getCode())) {
						target.add(gs);
					}
				}
			}
			// Placeholders built from chooseval carry id "-1". They are used only when no code
			// matched an adapter item.
			if (target.size() == 0) {
				// no matching items in the adapter, fall back to the chosen ones
				target.addAll(choosed);
			}
			// contains and remove rely on GrpSet equality. A code given twice yields the same item
			// twice in target, but "add" still inserts it only once.
			for (GrpSet chooselevel0 : target) {
				if ("add".equals(op)) {
					if (!origin.contains(chooselevel0)) {
						origin.add(chooselevel0);
					}
				} else if ("del".equals(op)) {
					if (origin.contains(chooselevel0)) {
						origin.remove(chooselevel0);
					}
				}
			}

			// Rebuilt from origin, so existing items keep their order and added ones go to the
			// end.
			arrayAdapter.clear();
			arrayAdapter.addAll(origin);
			arrayAdapter.notifyDataSetChanged();
		}
	}

	private void setReportFlag(View inputJs) {
		setReportFlag(inputJs, true);
	}

	/**
	 * A null view is ignored. A missing tag is replaced by a new PageGroup, and any tag of another
	 * type makes the cast throw.
	 */
	private void setReportFlag(View inputJs, boolean reportFlag) {
		if (inputJs == null) {
			return;
		}
		if (inputJs.getTag() == null) {
			inputJs.setTag(new PageGroup());
		}
		PageGroup pageGroup = (PageGroup) inputJs.getTag();
		pageGroup.setNeedReport(reportFlag);
	}

	/**
	 * The id is recorded in viewIDList so the caller can find this row again later.
	 */
	private void setRowParams(boolean hideNotExisted, boolean hideUnReport,
			PageGroup tag, List<Integer> viewIDList, LinearLayout rowLayout) {
		setEnableAndVisibility(rowLayout, hideUnReport, hideNotExisted);
		rowLayout.setTag(tag);

		// generate view ID for it for later reuse
		rowLayout.setId(seriesId);
		viewIDList.add(seriesId);
		seriesId++;
	}

	private void showAddProjectItemsButton(LinearLayout mainLayout,
			final int initloadtopDataindex, PageGroup pageGroup,
			final Component component, final LinearLayout verticalL,
			EditText proInputView) {
		// table main,[相关产业活动单位数]
		if (("8600000002013101107003164".equals(mr.getTableId()))
				&& PROJECT_ITEM_COUNT_MODELID.equals(
						component.getModelId())) {
			// Integer division runs first. A default width of 300 gives 300 / 3 * 2 - 10 = 190,
			// and 100 gives 33 * 2 - 10 = 56.
			LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
					DEFAULT_EDITTEXT_WIDTH / 3 * 2 - 10, DEFAULT_EDITTEXT_HEIGHT);
			buttonLayoutParam.setMargins(10, 0, 0, 0);

			Button addItemBtn = new Button(context);
			addItemBtn.setTextSize(18);
			addItemBtn.setTextColor(Color.WHITE);
			addItemBtn.setText("新增产业单位");
			addItemBtn.setGravity(Gravity.CENTER);
			addItemBtn.setPadding(0, -2, 0, 0);
			addItemBtn.setBackgroundResource(JarAdaptor
					.getDrawableButtonBgSelector());

			addItemBtn.setId(seriesId);
			seriesId++;
			addItemBtn.setTag(pageGroup);
			addItemBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					addProjectItems(getMainLayout(), initloadtopDataindex,
							component.getModelId());
				}
			});
			verticalL.addView(addItemBtn, buttonLayoutParam);
			// When the field already holds a count above 1, items are built right away instead of
			// waiting for a click. parseInt runs only after MobileConstant.isValid accepts the
			// text.
			String inputIntegerVal = proInputView.getText().toString();
			if ((MobileConstant.isValid(inputIntegerVal))
					&& (Integer.parseInt(inputIntegerVal) > 1)) {
				addProjectItems(getMainLayout(), initloadtopDataindex,
						component.getModelId());
			}
		}
	}

	private void showOrHiddenBtn(int initloadtopDataindex) {
		CommandButton clearBtn = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbDatafillClearrendata());
		CommandButton addBtn = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbDatafillAddrendata());
		CommandButton delBtn = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbDatafillDelrendata());

		// A tag of "true" means this button's visibility is left alone. A missing tag counts as
		// "false".
		String clearTag = "false";
		if (clearBtn.getTag() != null) {
			clearTag = clearBtn.getTag().toString();
		}
		boolean disClear = "true".equals(clearTag);

		String addTag = "false";
		if (addBtn.getTag() != null) {
			addTag = addBtn.getTag().toString();
		}

		boolean disAdd = "true".equals(addTag);

		String delTag = "false";
		if (delBtn.getTag() != null) {
			delTag = delBtn.getTag().toString();
		}

		boolean disDel = "true".equals(delTag);

		// 清除按钮
		if (disClear == false) {
			// At data index -1 or 1, clear and delete are hidden. The add button is shown only at
			// -1.
			if ((initloadtopDataindex == -1) || (initloadtopDataindex == 1)) {
				clearBtn.setVisibility(View.GONE);
			} else {
				clearBtn.setVisibility(View.VISIBLE);
				clearProjectItems(initloadtopDataindex, clearBtn);
			}
		}

		// 新增按钮
		if (disAdd == false) {
			if (initloadtopDataindex == -1) {
				addBtn.setVisibility(View.VISIBLE);
			} else {
				addBtn.setVisibility(View.GONE);
			}
		}
		// 删除按钮
		if (disDel == false) {
			if ((initloadtopDataindex == -1) || (initloadtopDataindex == 1)) {
				delBtn.setVisibility(View.GONE);
			} else {
				delBtn.setVisibility(View.VISIBLE);
				delProjectItems(initloadtopDataindex, delBtn);
			}
		}
	}

	private void showProjectItems(final String blockName,
			final int initloadtopDataindex, LinearLayout mainLayout,
			final View returnFocusView) {
		// Only enabled children tagged with this block name and data index are shown. Every other
		// child is hidden, untagged ones included. Any tag is assumed to be a PageGroup.
		for (int i = 0, layoutChildCount = mainLayout.getChildCount(); i < layoutChildCount; i++) {
			View child = mainLayout.getChildAt(i);
			boolean show = false;
			if (child.isEnabled()) {
				Object tagObj = child.getTag();
				if (tagObj != null) {
					PageGroup pageGroup = (PageGroup) child.getTag();
					if (blockName.equals(pageGroup.getBlockName())) {
						if (pageGroup.getDataIndex() == initloadtopDataindex) {
							show = true;
						}
					}
				}
			}
			if (show) {
				child.setVisibility(View.VISIBLE);
			} else {
				child.setVisibility(View.GONE);
			}
		}


		// Setup bottom navi bar
		LinearLayout unprojectBottomBar = (LinearLayout) context
				.findViewById(JarAdaptor.getIdUnprojectBottomBar());
		unprojectBottomBar.setVisibility(View.GONE);
		LinearLayout projectbottombar = (LinearLayout) context
				.findViewById(JarAdaptor.getIdProjectBottombar());
		projectbottombar.setVisibility(View.VISIBLE);

		TitleBar titleBar = (TitleBar) context
				.findViewById(JarAdaptor.getIdDatafillguiTitle());
		ListView listCheck = (ListView) context
				.findViewById(JarAdaptor.getIdListCheck());
		// Only change the title while the check list is hidden
		if(listCheck.getVisibility()==View.GONE){
			String tablenameItemTxt = "录入产业活动单位";
			titleBar.setTitle(tablenameItemTxt);		
		}
		
		LinearLayout leftNaviBar = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainLeft());
		leftNaviBar.setVisibility(View.GONE);

		// handle bottombar event;
		CommandButton projectBack = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectBack());
		// Before hiding, the code and name typed for each item are copied back into the adapter
		// data, so the list shows the edits. Each listed item must have both fields in the main
		// layout.
		projectBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ListView prjItems = (ListView) getMainLayout()
						.findViewById(JarAdaptor.getIdProjectItems());
				ProjectItemAdapter projectItemAdapter = (ProjectItemAdapter) prjItems
						.getAdapter();
				List<Map<String, String>> projectItems = projectItemAdapter
						.getData();
				for (Iterator<Map<String, String>> iterator = projectItems
						.iterator(); iterator.hasNext();) {
					Map<String, String> item = iterator.next();
					// keep data
					int tmpItemNum = Integer.parseInt(item.get("itemNum"));
					int codeT = MobileConstant.parseModelId2Id(
							TableStyleProcess.this.PROJECT_ITEM_CODE_MODELID,
							tmpItemNum);
					EditText tv = (EditText) getMainLayout()
							.findViewById(codeT);
					item.put("itemCode", tv.getText().toString());
					codeT = MobileConstant.parseModelId2Id(
							TableStyleProcess.this.PROJECT_ITEM_NAME_MODELID,
							tmpItemNum);
					tv = (EditText) getMainLayout().findViewById(codeT);
					item.put("itemName", tv.getText().toString());
				}
				projectItemAdapter.notifyDataSetChanged();
				hiddenProjectItems(blockName, initloadtopDataindex,
						getMainLayout(), returnFocusView);
			}
		});

		CommandButton projectPrevious = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectPrevious());
		projectPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// -1 means there is no earlier item, so the current one stays shown.
				int predataindex = getPreviousDataIndex(initloadtopDataindex);
				if (predataindex == -1) {
					Toast.makeText(context, "当前已经到达第一个产业活动单位。", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// show project items
				showProjectItems(blockName, predataindex, getMainLayout(),
						returnFocusView);
			}
		});

		CommandButton projectNext = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectNext());
		projectNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// -1 means there is no later item, so the current one stays shown.
				int nexitdataindex = getNextDataIndex(initloadtopDataindex);
				if (nexitdataindex == -1) {
					Toast.makeText(context, "当前已经到达最后一个产业活动单位。", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// show project items
				showProjectItems(blockName, nexitdataindex, getMainLayout(),
						returnFocusView);
			}
		});

		CommandButton projectAdd = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectAdd());
		projectAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Code and name are seeded from originalDatas and are null when it holds no entry.
				// The order matters: the adapter row is added first, then showReportAll builds the
				// item's fields, then showProjectItems displays it, and only then is the table
				// marked changed.
				int itemNum = createNextDataIndex();
				// add one record
				List<Map<String, String>> newProjectItems = new ArrayList<Map<String, String>>();
				Map<String, String> pitem = new HashMap<String, String>();
				pitem.put("itemNum", String.valueOf(itemNum));
				int codeT = MobileConstant.parseModelId2Id(
						TableStyleProcess.this.PROJECT_ITEM_CODE_MODELID,
						itemNum);
				pitem.put("itemCode", originalDatas.get(codeT));
				codeT = MobileConstant.parseModelId2Id(
						TableStyleProcess.this.PROJECT_ITEM_NAME_MODELID,
						itemNum);
				pitem.put("itemName", originalDatas.get(codeT));
				newProjectItems.add(pitem);

				// add new item
				ListView prjItems = (ListView) getMainLayout()
						.findViewById(JarAdaptor.getIdProjectItems());
				ProjectItemAdapter projectItemAdapewr = (ProjectItemAdapter) prjItems
						.getAdapter();
				List<Map<String, String>> data = projectItemAdapewr.getData();
				data.addAll(newProjectItems);
				projectItemAdapewr.notifyDataSetChanged();
				// The list height is recomputed after the row count changes.
				CommonUtil.setListViewHeightBasedOnChildren(prjItems);

				showReportAll(originalDatas, itemNum, true);
				showProjectItems(blockName, itemNum, getMainLayout(),
						returnFocusView);

				setDataChange();
			}
		});

	}

	private void showReportAllReadOnly(Map<Integer, String> datas,
			LinearLayout mainLayout, int initloadtopDataindex) {
		// readOnly is forced on only for this call and then set back.
		boolean oriValue = this.readOnly;
		this.readOnly = true;
		showReportAll(datas, initloadtopDataindex, false);
		this.readOnly = oriValue;
	}

	public void cancelDataChange() {
		TableStyleProcess.dataChangeStatusMap.put(mr.getTableId(), false);
	}

	public void copyMapToMainLayout() {
		// Each entry is removed after its views are copied, null entries included, so prjMap is
		// empty afterwards.
		for (Iterator<Integer> iterator = prjMap.keySet().iterator(); iterator
				.hasNext();) {
			int index = iterator.next();
			TableStyleObj o = prjMap.get(index);
			if (o != null) {
				copyChildViews(o.getMain(), mainLayout);
			}
			iterator.remove();
		}
	}

	public void createRenBlockByBtn(LinearLayout rootlayout,
			int initloaddataindex, boolean isAddBtn2Create) {
		TextView tableIdEdittext = (TextView) getMainLayout()
				.findViewById(1000000000);
		String tableId = (String) tableIdEdittext.getText();
		
		List<Integer> huIdGroups = createPrjItemByBtn(isAddBtn2Create,
				initloaddataindex, rootlayout);

		LinearLayout contentTable = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainHuRen());
		int childAddedCount = contentTable.getChildCount();
		// Top buttons are rebuilt only when their count differs from the group count. With an
		// equal count the existing buttons are kept.
		if (childAddedCount != huIdGroups.size()) {
			// remove all first
			if (childAddedCount > 0) {
				contentTable.removeViews(0, childAddedCount);
			}
			addTopBlockBtn(huIdGroups, tableId);
		}
		if (isAddBtn2Create) {
			// prjTbBlockItemNames must hold at least two names.
			String info = prjTbBlockItemNames[1] + "标签已生成！";
			CommonUtil.showMessage(context, info);
		} else {
			String info = prjTbBlockItemNames[1] + (initloaddataindex) + "标签已删除！";
			CommonUtil.showMessage(context, info);
		}
	}

	public void displayCheckResultAndExecuteModelInputControl(String period,
			ILogicJavaFormulaMobile engine,
			IReportDataProvider inputControlReportDataProvider,
			int currentDataIndex, Set<String> reportInputControlModelids,
			String logicJavaFormulaMobilekey,
			IReportDataProvider inputControlAllReportDataProvider,
			Set<String> reportCharSet) {
		// The calculation runs only for keys in reportCharSet, and input control only for keys in
		// reportInputControlModelids. A key in both gets the calculation first.
		if (reportCharSet.contains(logicJavaFormulaMobilekey)) {
			List calResultDatas = engine.execModelCal(
					logicJavaFormulaMobilekey, currentDataIndex,
					inputControlAllReportDataProvider);
			executeCal(getMainLayout(), calResultDatas);
		}
		if (reportInputControlModelids.contains(logicJavaFormulaMobilekey)) {
			ModelInputControl modelInputControl = engine
					.genModelInputControl(inputControlReportDataProvider,
							period, logicJavaFormulaMobilekey,
							currentDataIndex, inputControlAllReportDataProvider);
			executeModelInputControl(getMainLayout(), currentDataIndex,
					logicJavaFormulaMobilekey, modelInputControl, true);
		}
	}

	// execute the model input control for the whole report
	public void executeModelInputControl() {
		// get modelid input control result
		ModelInputControl modelInputControl = engine.genModelInputControl(
				inputControlReportDataProvider, period, null, -1,
				inputControlAllReportDataProvider);
		// Unlike the per-field call, the last argument here is false.
		executeModelInputControl(getMainLayout(), -1, null, modelInputControl,
				false);
	}

	public int getCurrentDataIndex() {
		return currentDataIndex;
	}

	public int getInitloadtopDataindex() {
		return initloadtopDataindex;
	}

	public Object getMark() {
		return mark;
	}

	public TableStyleParams getParams() {
		return styleParams;
	}

	public void initHuGroups(List<Integer> huIdGroups, String tableId) {
		addTopBlockBtn(huIdGroups, tableId);
	}

	public boolean isAsyncCompleted() {
		return isAsyncCompleted;
	}

	public boolean isAsyncInitCompleted() {
		return isAsyncInitCompleted;
	}

	/**
	 * A table with no entry counts as unchanged.
	 */
	public boolean isDataChange() {
		if (dataChangeStatusMap.get(mr.getTableId()) == null) {
			return false;
		} else {
			return dataChangeStatusMap.get(mr.getTableId());
		}
	}

	public void loadLeftBlocks(String blockName, LinearLayout mainLayout) {
		// Left blocks are built and checked at data index -1.
		initBlock(blockName, mainLayout, -1, context);

		// disable the groups that do not apply
		Set<Integer> needDisableBlockSet = getNeedDisabledGroupIds(-1);
		controlGroup(needDisableBlockSet, -1, false);
	}
}
