package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.check.InputControlAllReportDataProvider;
import com.renmerix.mobile.check.InputControlReportDataProvider;
import com.renmerix.mobile.check.ModelInputControl;
import com.renmerix.mobile.domain.AttachmentComp;
import com.renmerix.mobile.domain.AttachmentGroup;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.MobileAttachment;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.domain.TableStyleObj;
import com.renmerix.mobile.util.OrgUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {

	private Activity context = null;

	private ILogicJavaFormulaMobile engine;

	private int DEFAULT_IMAGE_MARGIN_H, DEFAULT_IMAGE_MARGIN_V;

	private Map<Integer, View> enableViews;

	private boolean readOnly;

	private IReportDataProvider inputControlReportDataProvider;
	
	private IReportDataProvider inputControlAllReportDataProvider;

	private int questionId;

	private MobileReport mr;

	private boolean isShowStyleByBlock;

	// 判断表格是否已加载完毕
	private boolean isAsyncCompleted;
	private boolean isAsyncInitCompleted;

	private Map<Integer, TableStyleObj> prjMap;

	private Set<String> attachModelIds;

	private LinearLayout currLayout;

	private List<Integer> dataIndexList;

	private Set<Integer> idSet;

	private String period;

	private int initloadtopDataindex;

	private Map<Integer, String> existRenCodesMap;

	private Map<Integer, Map<Integer, List<Integer>>> linkageMapMap;

	private Map<Integer, List<PageGroup>> idGroupsMap = null;

	private boolean hasPrjBlock;

	/**
	 * 相应的Table是否被编辑过，true：编辑过，false:未编辑，缺省值为false;key:table_id
	 */
	private static Map<String, Boolean> dataChangeStatusMap = new HashMap<String, Boolean>();

	private boolean isDRUnit;

	/**
	 * Applies the enabled levels in levelArray to the area spinners linked to this model id, and
	 * returns after the first linkage key whose list holds the id. levelArray must have at least
	 * as many entries as the area layout has children.
	 */
	public void setAreaCompShowLevel(String modelId, int dataIndex, String[] levelArray, String defaultValue, String[][] defaultCodeNames) {
		// The spinners count as disabled unless at least one level is "1".
		boolean isDisableSpinner = true;
		for (int i = 0; i < levelArray.length; i++) {
			if ("1".equals(levelArray[i])) {
				isDisableSpinner = false;
				break;
			}
		}
		Map<Integer, List<Integer>> tmpLinkageMap = linkageMapMap.get(dataIndex);
		if (tmpLinkageMap == null || tmpLinkageMap.size() == 0) {
			return;
		}

		for (int idLevel : tmpLinkageMap.keySet()) {
			// This id does not depend on idLevel; only the linkage key that lists it is used.
			int id = MobileConstant.parseModelId2Id(modelId, dataIndex);
			if (tmpLinkageMap.get(idLevel).contains(id)) {
				LinearLayout areaLayout = (LinearLayout) getCurrLayout().findViewById(idLevel);
				View levelView = getCurrLayout().findViewById(id);

				if (levelView != null && levelView instanceof EditText) {
					EditText levelText = (EditText) levelView;
					// When any level is enabled, both the text field's group and its parent row's
					// group are flagged to be reported.
					if (!isDisableSpinner) {
						ViewParent vp = levelText.getParent();
						if (vp != null && vp instanceof LinearLayout) {
							PageGroup pg = (PageGroup) ((LinearLayout) vp).getTag();
							pg.setNeedReport(true);
						}
						PageGroup pg = (PageGroup) levelText.getTag();
						pg.setNeedReport(true);
					}

					String textOrgCode = levelText.getText().toString();
					// This applies only when the top level is on and the bottom level is off: the
					// stored code is cut to the deepest enabled level. For example, with levels
					// "1","1","0" it is cut to level 2.
					if (MobileConstant.isValid(textOrgCode) && "1".equals(levelArray[0]) && "0".equals(levelArray[levelArray.length - 1])) {
						for (int i = levelArray.length - 1; i >= 0; i--) {
							if ("1".equals(levelArray[i])) {
								String newOrgCode = OrgUtils.getOrgIdbyLevel(i + 1, textOrgCode);
								// The first two characters of the code returned for that level are
								// dropped before display.
								levelText.setText(newOrgCode.substring(2));
								break;
							}
						}
					}

				}

				if (areaLayout == null) {
					// With no area layout for this key, the method stops without trying other
					// keys.
					return;
				}

				enableView((LinearLayout) areaLayout.getParent());

				for (int i = 0; i < areaLayout.getChildCount(); i++) {
					View component = areaLayout.getChildAt(i);
					if ("1".equals(levelArray[i])) {
						enableView(component);
					} else {
						// Disabled spinners are reset to their first entry only in the top-on,
						// bottom-off case.
						if ("1".equals(levelArray[0]) && "0".equals(levelArray[levelArray.length - 1]) && component instanceof Spinner) {
							((Spinner) component).setSelection(0);
						}
						disableView(component);
					}
				}
				// 判断当前是否存在分店
				if ("0".equals(levelArray[0]) && "1".equals(levelArray[levelArray.length - 1])) {
					// When the top level is off and the bottom level is on, the first spinner is
					// preset to the entry whose code equals getGrpCodeByLevel(0).
					Spinner spinner = (Spinner) areaLayout.getChildAt(0);
					@SuppressWarnings("unchecked")
					ArrayAdapter<GrpSet> spinnerAdapter = (ArrayAdapter<GrpSet>) spinner.getAdapter();
					if (spinnerAdapter == null) {
						// Without an adapter, this moves on to the next linkage key and skips
						// setLevel0Items.
						continue;
					}
					for (int i = 0, j = spinnerAdapter.getCount(); i < j; i++) {
						GrpSet grpSet = spinnerAdapter.getItem(i);
						if (getGrpCodeByLevel(0).equals(grpSet.getCode())) {
							((Spinner) areaLayout.getChildAt(0)).setSelection(i);
							setLevel0Items((Spinner) areaLayout.getChildAt(0), defaultValue, defaultCodeNames);
							return;
						}
					}
				}

				setLevel0Items((Spinner) areaLayout.getChildAt(0), defaultValue, defaultCodeNames);
				return;
			}
		}
	}

	public void setAsyncCompleted(boolean isAsyncCompleted) {
		this.isAsyncCompleted = isAsyncCompleted;
	}

	public void setAsyncInitCompleted(boolean isAsyncInitCompleted) {
		this.isAsyncInitCompleted = isAsyncInitCompleted;
	}

	/***
	 * 
	 * 设置report的数据发生变化了
	 * 
	 */
	public void setDataChange() {
		// The map is static, so this flag is keyed by table id and is shared by every instance.
		dataChangeStatusMap.put(mr.getTableId(), true);
	}

	public void setEnable(boolean flag, View component) {
		if (flag) {
			enableView(component);
		} else {
			disableView(component);
		}
	}

	public void setInitloadtopDataindex(int initloadtopDataindex) {
		this.initloadtopDataindex = initloadtopDataindex;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * This does nothing when no enable views were recorded.
	 */
	public void setViewsEnabled(boolean isEnableOperator) {

		if (enableViews == null || enableViews.size() == 0) {
			return;
		}
		for (View view : enableViews.values()) {
			view.setEnabled(isEnableOperator);
		}
	}

	/**
	 * Every child that does not match is hidden. Disabled or untagged children are always hidden.
	 * Tags must be PageGroup.
	 */
	public void showComponentByQuestionName(String questionName, int targetDataIndex) {
		LinearLayout layout = getMainLayout();
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			boolean isVisiableFlag = false;
			View v = layout.getChildAt(i);
			if (null != v) {
				if (v.isEnabled() && null != v.getTag()) {
					PageGroup pg = (PageGroup) v.getTag();
					// With project blocks, rows match on data index, and also on group name in
					// block style. Without project blocks, rows match on block name.
					if (hasPrjBlock) {
						if (pg.getDataIndex() == targetDataIndex) {
							if (mr.isShowStyleByBlock()) {
								isVisiableFlag = questionName.equals(pg.getGroupName());
							} else {
								isVisiableFlag = true;
							}
						}
					} else {
						isVisiableFlag = questionName.equals(pg.getBlockName());
					}
				}

				if (isVisiableFlag) {
					v.setVisibility(View.VISIBLE);
				} else {
					v.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 表格展示
	 * 
	 * @param data
	 *            key is MobileConstant.parseModelId2Id(componentVO.modelId)
	 *            value is componentVO.modelValue
	 */
	public void showReportAll(Map<Integer, String> data) {
		showReportAll(data, -1, false);
	}

	/**
	 * 表格展示
	 * 
	 * @param data
	 *            key is MobileConstant.parseModelId2Id(componentVO.modelId)
	 *            value is componentVO.modelValue
	 * @param dataIndex
	 * @param isKeepEditState
	 */
	public void showReportAll(Map<Integer, String> data, int dataIndex, boolean isKeepEditState) {
		// Null data is treated as an empty report.
		if (null == data) {
			data = new HashMap<Integer, String>();
		}
		String tableId = mr.getTableId();
		// The index must be registered before the all-report providers below receive
		// dataIndexList.
		if (!dataIndexList.contains(dataIndex)) {
			addDataIndex(dataIndex);
		}
		// view ids of the period and currency unit fields
		period = ((TextView) getMainLayout().findViewById(1000000001)).getText().toString();
		String currencyUnit = ((TextView) getMainLayout().findViewById(1000000002)).getText().toString();

		engine = getFormulaEngine(tableId, context);

		// 执行对应可操作模型
		Set<String> modelIdSRet = engine.getCanInvokeInputControlModelIds();
		Set<String> calInputCanModelIds = engine.getCanInvokeCalModelIds();
		inputControlReportDataProvider = new InputControlReportDataProvider(getMainLayout(), getMainLayout());
		inputControlAllReportDataProvider = new InputControlAllReportDataProvider(getMainLayout(), getMainLayout(), dataIndexList);

		Set<String> countModelIdSet = getCountModelIdSet(mr);

		boolean isShowGroupInfoImg = isShowGroupInfo();
		List<PageGroup> groups = new ArrayList<PageGroup>();
		Map<Integer, List<Integer>> linkageMap = new HashMap<Integer, List<Integer>>();

		currLayout = getLayout(true);
		TableStyleObj tableStyleObj = new TableStyleObj();
		tableStyleObj.setDataIndex(dataIndex);
		tableStyleObj.setComplete(false);
		tableStyleObj.setMain(currLayout);

		// The table object is kept in prjMap while either async flag is still false.
		if (!isAsyncCompleted) {
			prjMap.put(dataIndex, tableStyleObj);
		}

		if (!isAsyncInitCompleted) {
			prjMap.put(dataIndex, tableStyleObj);
		}

		// Bottom padding is set in pixels.
		currLayout.setPadding(0, 0, 0, 220);

		Set<String> tmpOrgCodeSet = new HashSet<String>();
		Map<String, Component> signatureLInkedCompMap = new HashMap<String, Component>();
		// Autoincrement values are recorded for every data index present in data, not only for the
		// one being shown.
		for (int id : data.keySet()) {
			String modelId = MobileConstant.parseId2ModelId(id);
			if (mr.getAutoincrementModelId().equals(modelId)) {
				int tmpDataIndex = MobileConstant.parseId2DataIndex(id);
				existRenCodesMap.put(tmpDataIndex, data.get(id));
			}
		}

		// Index -1 is the main table. Only the main table gets the attachment layout. Its hidden,
		// disabled TextViews hold attachment values so they can be looked up by id.
		if (dataIndex == -1) {
			LinearLayout attachLayout = new LinearLayout(context); // 添加的附件
			attachLayout.setId(1000000028);
			PageGroup pgAttachment = new PageGroup();
			pgAttachment.setDataIndex(dataIndex);
			pgAttachment.setDisabled(false);
			attachLayout.setTag(pgAttachment);
			currLayout.addView(attachLayout);

			MobileAttachment mobileAttach = mr.getMobileAttach();
			if (mobileAttach != null) {
				for (AttachmentGroup attachGroup : mobileAttach.getGroups()) {
					for (AttachmentComp attachComp : attachGroup.getComps()) {
						attachModelIds.add(attachComp.getModelId());
					}
				}
			}
			// attachModelIds persists across calls; being a Set, repeated model ids collapse.
			for (String attachModel : attachModelIds) {
				TextView textView = new TextView(context);
				idSet.add(MobileConstant.parseModelId2Id(attachModel, dataIndex));
				int textViewId = MobileConstant.parseModelId2Id(attachModel, dataIndex);

				textView.setText(data.get(textViewId));
				textView.setId(textViewId);
				textView.setVisibility(View.GONE);
				textView.setEnabled(false);
				textView.setTag(pgAttachment.clone());
				attachLayout.addView(textView);
			}
		}
		List<ReportBlock> reportBlocks = mr.getGroups();

		focusOnInitQuestionNameSet();

		// collect the signature components by the model they are linked to
		for (ReportBlock block : reportBlocks) {
			// The main table uses non-project blocks, and project indexes use project blocks. The
			// same filter is applied in the loop below.
			if (dataIndex == -1 ? block.isProject() : !block.isProject()) {
				continue;
			}
			for (ComponentGroup group : block.getGroups()) {
				for (Component com : group.getComponents()) {
					// Signature components are keyed by their linked model; a later one with the
					// same linked model replaces the earlier one.
					if (com.getType() == 5 && com.getAttachType() == 0) {
						signatureLInkedCompMap.put(com.getSignatureLinkedModel(), com);
					}
				}
			}
		}

		for (ReportBlock component : reportBlocks) {
			boolean isMain = true;
			if (dataIndex == -1) {
				isMain = component.isProject() == false;
			} else {
				isMain = component.isProject() == true;
			}
			if (!isMain) {
				continue;
			}
			// 1 marks project blocks; -1 marks all others.
			int prjTitleNeedShow = -1;
			if (component.isProject()) {
				prjTitleNeedShow = 1;
			}
			ComponentGroup[] groupArray = component.getGroups();
			for (int i = 0; i < groupArray.length; i++) {
				ComponentGroup group = groupArray[i];
				String tmpSinImgGrpModelId = null;
				if (!group.isInvisible()) {
					tmpSinImgGrpModelId = getLastGpsCompModelId(group);
				}

				boolean isAuthGroup = group.isInvisible();

				// questionId keeps increasing across calls, so group ids stay unique within this
				// instance.
				int ruid = questionId++;
				PageGroup pg = new PageGroup();
				pg.setBlockName(component.getName());
				pg.setGroupName(group.getName());
				pg.setGroupInfo(group.getGroupInfo());
				pg.setGroupId(ruid);
				pg.setDataIndex(dataIndex);
				pg.setDisabled(isAuthGroup);

				List<String> modelIdIList = new ArrayList<String>();

				List<Integer> dataIds = new ArrayList<Integer>();
				Component[] componentArray = group.getComponents();
				String groupNameTem = "";
				boolean groupNeedShow = true;

				boolean needShowGroupHeader = false;
				// The header is shown in block style, for groups with more than one component, or
				// for groups with DR report components.
				if (isShowStyleByBlock || (!isShowStyleByBlock && (componentArray.length > 1) || group.getDrReportComps().length > 0)) {
					needShowGroupHeader = true;
				}

				if (needShowGroupHeader) {
					LinearLayout groupLayout = addGroupInfoTitle(currLayout, isKeepEditState, group, isAuthGroup, pg, dataIds);
					if (!isShowStyleByBlock && isShowGroupInfoImg) {
						addGroupInfoImage(groupLayout, group.getGroupInfo());
					}
				} else {
					// Without a header, the group name is passed to each component instead.
					groupNameTem = group.getName();
					groupNeedShow = false;
				}
				for (int k = 0; k < componentArray.length; k++) {
					Component com = componentArray[k];
					boolean isSingleImage = MobileConstant.isValid(tmpSinImgGrpModelId) ? tmpSinImgGrpModelId.equals(com.getModelId()) : false;

					String viewModelId = com.getModelId();
					idSet.add(MobileConstant.parseModelId2Id(viewModelId, dataIndex));
					modelIdIList.add(viewModelId);
					PageGroup pg2 = pg.clone();
					LinearLayout layout = new LinearLayout(context);
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					lp.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
					if (isShowStyleByBlock) {
						layout.setOrientation(LinearLayout.VERTICAL);
					} else {
						if (groupNeedShow) {
							// Right margin is reserved for the group info image only when the
							// header is shown.
							lp.rightMargin = DEFAULT_IMAGE_MARGIN_H * 2 + 30;
						}
						layout.setOrientation(LinearLayout.HORIZONTAL);
					}
					layout.setVerticalGravity(Gravity.CENTER_VERTICAL);

					layout.setTag(pg2);

					boolean isInvisible = false;
					// The row is hidden when its group is invisible, or when the component is
					// invisible and has no valid value.
					if (isAuthGroup || (com.isInvisible() && !MobileConstant.isValid(data.get(MobileConstant.parseModelId2Id(com.getModelId(), dataIndex))))) {
						isInvisible = true;
					}
					setRowParams(isKeepEditState, isInvisible, pg2, dataIds, layout);
					if (isDRUnit && !tmpOrgCodeSet.contains(com.getModelId())) {
						disableView(layout);
					}
					currLayout.addView(layout, lp);

					boolean isEdit = false;

					if (!readOnly && com.isCanEdit()) {
						isEdit = true;
					}
					int type = com.getType();
					// Type 1, type 5 with attach type 1, and type 4 with auto-complete type 1 are
					// all rendered as edit text. Types not listed below get only the empty row.
					if (type == 1 || (type == 5 && com.getAttachType() == 1)
							|| (type == 4 && com.getAutoCompType() == 1)) {
						addEditTextComponent(data, currLayout, dataIndex, tableId, period, currencyUnit, engine, inputControlReportDataProvider,
								inputControlAllReportDataProvider, signatureLInkedCompMap, dataIndex, prjTitleNeedShow, modelIdSRet, groupNameTem, com, pg2, layout,
								isEdit, calInputCanModelIds, countModelIdSet, isSingleImage);

					} else if (type == 4 && com.getAutoCompType() != 1) {
						addAutoCompleteTextCoponent(data, currLayout, dataIndex, tableId, period, engine, inputControlReportDataProvider,
								inputControlAllReportDataProvider, signatureLInkedCompMap, currencyUnit, dataIndex, prjTitleNeedShow, modelIdSRet, groupNameTem, com,
								pg2, layout, isEdit, calInputCanModelIds);
					} else if (type == 3) {
						addCheckBoxComponent(data, currLayout, period, engine, modelIdSRet, calInputCanModelIds, inputControlReportDataProvider,
								inputControlAllReportDataProvider, dataIndex, prjTitleNeedShow, dataIds, com, pg2, layout, isEdit);
					} else if (type == 2 || type == 7) {
						addRadioButtonComponent(data, currLayout, period, engine, inputControlReportDataProvider, inputControlAllReportDataProvider, dataIndex,
								prjTitleNeedShow, modelIdSRet, componentArray.length, ruid, groupNameTem, com, pg2, layout, isEdit, calInputCanModelIds);
					} else if (type == 0) {
						addLabel(com, pg2, layout);
					} else if (type == 8) {
						addLinkageSpinnerComponent(data, period, engine, modelIdSRet, calInputCanModelIds, inputControlReportDataProvider,
								inputControlAllReportDataProvider, dataIndex, prjTitleNeedShow, dataIds, com, pg2, layout, isEdit, groupNameTem, linkageMap);
					} else if (type == 9) {
						addPrjcontrolComponent(data, currLayout, dataIndex, dataIds, com, pg2, layout, isEdit, linkageMap);
					}
					if (!isShowStyleByBlock && !groupNeedShow && isShowGroupInfoImg) {
						addGroupInfoImage(layout, group.getGroupInfo());
					}
					disableByParent(layout);
				}

				parseDR(data, currLayout, isKeepEditState, period, engine, inputControlReportDataProvider, inputControlAllReportDataProvider, dataIndex,
						prjTitleNeedShow, modelIdSRet, group, isAuthGroup, pg, dataIds, calInputCanModelIds);
				if (isShowStyleByBlock && group.getGroupInfo() != null && !"".equals(group.getGroupInfo())) {
					addGroupInfo(currLayout, isKeepEditState, group, isAuthGroup, pg, dataIds);
				}

				if (needShowGroupHeader) {
					addSeparateLine(currLayout, isKeepEditState, isAuthGroup, pg, dataIds);
				}
				// Invisible groups get no ids and are left out of the groups list.
				if (!isAuthGroup) {
					int[] idss = new int[dataIds.size()];
					for (int j = 0; j < idss.length; j++) {
						idss[j] = dataIds.get(j);
					}
					pg.setIds(idss);
					pg.getModelIds().addAll(modelIdIList);
					groups.add(pg);
				}
			}
		}

		// The linkage map read by setAreaCompShowLevel is replaced for this index on every call.
		linkageMapMap.put(dataIndex, linkageMap);
		idGroupsMap.put(dataIndex, groups);

		// This walks every id this instance has seen, including those of earlier data indexes.
		for (int idInit : idSet) {
			if (MobileConstant.isModelId(idInit)) {
				Set<Integer> lst = getIdList(MobileConstant.parseId2ModelId(idInit), MobileConstant.parseId2DataIndex(idInit));
				lst.add(idInit);
			}
		}

		// Input control and total calculation run only after all rows are added, so the providers
		// can find every view.
		InputControlReportDataProvider reportDataProvider = new InputControlReportDataProvider(getMainLayout(), currLayout);
		InputControlAllReportDataProvider reportAllDataProvider = new InputControlAllReportDataProvider(getMainLayout(), currLayout, dataIndexList);
		ModelInputControl modelInputControl = engine.genModelInputControl(reportDataProvider, period, null, dataIndex, reportAllDataProvider);
		executeModelInputControl(currLayout, dataIndex, null, modelInputControl, false);

		List cals2 = engine.execTotalCal(reportAllDataProvider);
		executeCal(currLayout, cals2);

		// If anything above throws, the table stays marked incomplete.
		tableStyleObj.setComplete(true);
	}

	/**
	 * 表格展示
	 * 
	 * @param data
	 *            key is MobileConstant.parseModelId2Id(componentVO.modelId)
	 *            value is componentVO.modelValue
	 */
	public void showReportAllReadOnly(Map<Integer, String> data, LinearLayout mainLayout) {
		showReportAllReadOnly(data, mainLayout, -1);
	}
}
