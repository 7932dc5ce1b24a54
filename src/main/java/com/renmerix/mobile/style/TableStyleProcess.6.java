package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.check.CalResultData;
import com.renmerix.mobile.check.DynLoadManager;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.ModelInputControl;
import com.renmerix.mobile.constants.RkcyCustom;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.domain.BtnTag;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.util.OrgUtils;
import com.renmerix.mobile.widget.CheckBoxGroup;
import com.renmerix.mobile.widget.CommandButton;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {
	private MobileReport mr;
	private boolean hasPrjBlock;
	private Activity context = null;
	private boolean readOnly;
	private boolean isDRUnit;
	private Map<String, Set<Integer>> modelId2IdMap;
	private String focusOnInitBlockName, focusOnInitGroupName, focusOninitPrjGroupName;
	private List<Item> monthLists;
	public static ILogicJavaFormulaMobile getFormulaEngine(String dllName, Context ctx){
	  return 	  DynLoadManager.getInstance(ctx).getFormulaEngine(dllName);
	}
	private String PROJECT_ITEM_COUNT_MODELID;
	private List<Integer> dataIndexList;
	
	private int[] lengths;
	private Map<Integer,  List<PageGroup>> idGroupsMap = null;
	private Map<Integer, Map<Integer, List<Integer>>> linkageMapMap;
	private Set<String> attachModelIds;
	
	private BuildingDataProcess buildingDataProcess; 
	private LinearLayout currLayout;
	private boolean isAsyncCompleted;
	private boolean isAsyncInitCompleted;

	private LinearLayout getCurrLayout(){
		// The layout is re-read only after both async stages finish. Until then the last assigned
		// value is returned, which may be null.
		if(isAsyncInitCompleted&&isAsyncCompleted){
			currLayout = getMainLayout();
		}
		return currLayout;
	}
	
	private void deleteProjectItems(String prjBlockName, int dataIndex, LinearLayout ll,boolean isAutoIndex){
		for (int i = 0; i < ll.getChildCount(); i++) {
			View currView = ll.getChildAt(i);
			boolean isValidToRemove = false;
			if(currView.getTag()!=null){
			   PageGroup group = (PageGroup)currView.getTag();
			   //如果是需要删除对应数据dataindex的项目板块
			   if(group.getDataIndex()==dataIndex){
				    isValidToRemove = true; //现根据dataindex判断，如果是则标记为删除
				    if(MobileConstant.isValid(prjBlockName)){
				    	 // With a block name given, a group is removed only if both its data index
				    	 // and its block name match. Without one, every group with this data index
				    	 // goes.
				    	 isValidToRemove = prjBlockName.equals(group.getBlockName());    //再根据指定要删除的板块名字
				    }
			   }
			}
			if(isValidToRemove){
			    ll.removeView(currView);
			    // Removing a child shifts the later children one place left, so the index steps
			    // back to avoid skipping the child that moved into this slot.
			    i--;
			}
		}
		// Auto-indexed layouts are renumbered by normal(). Otherwise the removed index is dropped
		// from the index list.
		if(isAutoIndex){
			normal(ll); //整理
		}else{
			deleteDataIndex(dataIndex);
		}
	}

	/**
	 * 设置控件的无效状态
	 * 
	 * @param view
	 */
	private void disableView(View view) {
		if (view == null) {
			return;
		}
		// Alpha stays fully opaque. The disabled look comes from the enabled flag and the disabled
		// background drawables.
		view.setAlpha(1.0F);
		view.setEnabled(false);
		if (view instanceof RadioGroup) {
			RadioGroup rg = (RadioGroup) view;
			for (int i = 0; i < rg.getChildCount(); i++) {
				rg.getChildAt(i).setEnabled(false);
			}
		} else if (view instanceof CheckBoxGroup) {
			CheckBoxGroup cbg = (CheckBoxGroup) view;
			for (int i = 0; i < cbg.getChildCount(); i++) {
				cbg.getChildAt(i).setEnabled(false);
			}
		} else if (view instanceof Spinner) {
			view.setBackgroundResource(JarAdaptor.getDrawableSpinnerBgDisabled());
		} else if (view instanceof EditText) {
			// enableView undoes this with setFocusableInTouchMode(true), which also makes the view
			// focusable again.
			view.setFocusable(false);
			view.setBackgroundResource(JarAdaptor.getDrawableEditviewBgDisabled());
		} else if (view instanceof LinearLayout) {
			LinearLayout ll = (LinearLayout) view;
			for (int i = 0; i < ll.getChildCount(); i++) {
				disableView(ll.getChildAt(i));
			}
		}
	}
	private void disableByParent(LinearLayout currLayout) {
		if (!currLayout.isEnabled()) {
			for (int i = 0; i < currLayout.getChildCount(); i++) {
				disableView(currLayout.getChildAt(i));
			}
		}

	}

	private void enableByParent(LinearLayout currLayout) {
		if (currLayout.isEnabled()) {
			for (int i = 0; i < currLayout.getChildCount(); i++) {
				enableView(currLayout.getChildAt(i));
			}
		}
	}
	
	private void enableView(View v) {
		if(v==null){
			return ;
		}
		// Every view reached here must carry a PageGroup tag. Views disabled by the program stay
		// disabled, and so do their children, since recursion stops here.
		PageGroup pg = (PageGroup)v.getTag();
		if(pg.isDisabledByProgram()){
			return ;
		}
		v.setAlpha(1.0F);
		v.setEnabled(true);
		if (v instanceof RadioGroup) {
			RadioGroup rg = (RadioGroup) v;
			for (int i = 0; i < rg.getChildCount(); i++) {
				rg.getChildAt(i).setEnabled(true);
			}
		} else if (v instanceof Spinner) {
			v.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
		} else if (v instanceof CheckBoxGroup) {
			CheckBoxGroup cbg = (CheckBoxGroup) v;
			for (int i = 0; i < cbg.getChildCount(); i++) {
				cbg.getChildAt(i).setEnabled(true);
			}
		} else if (v instanceof EditText) {
			v.setFocusableInTouchMode(true);
			v.setBackgroundResource(JarAdaptor.getDrawableEditviewBgSelector());
		} else if (v instanceof LinearLayout) {
			LinearLayout ll = (LinearLayout) v;
			for (int i = 0; i < ll.getChildCount(); i++) {
				enableView(ll.getChildAt(i));
			}
		}
	}

	/**
	 * 动态设置组合框的值列表
	 * 
	 * @param ll 组合框所在的GroupView的父组件
	 * @param adapter 需要重新设置的组合框的适配器
	 * @param jc 重新设置对应的组合框
	 */
	private void dynAdapter(LinearLayout ll, WFArrayAdapter<CodeItem> adapter, Component jc) {
		// Old entries are cleared first so repeated calls do not accumulate names.
		adapter.clear(); // 清除已存在的值
		List<String> rows = getDynRenNames(ll, jc);
		for (int i = 0; i < rows.size(); i++) {
			CodeItem item = new CodeItem();
			item.setName(rows.get(i));
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	private List<String> getDynRenNames(LinearLayout currLayout,Component jc) {
		List<String> rows = new ArrayList<String>();
		// Names follow dataIndexList order. Empty names are skipped, so the result can be shorter
		// than the index list.
		for(int i:dataIndexList){
		 // 生成的动态被调查单位控件内容跟使用数据序号对应的二级模板的源模板ID对应的值相同
			EditText tf = (EditText) currLayout.findViewById(
					MobileConstant.parseModelId2Id(jc.getSourceModel(), i));
			if (tf != null) {
				String currname = tf.getText().toString();
				if (!"".equals(currname) && currname != null) {
					rows.add(currname); // 将该对应的被调查单位名称控件的值（被调查单位名称）加入出参数组
				}
			}
		}
		return rows;
	}

	/** 根据年份手动初始化月份 */
	private List<Item> getDeadMonthItems(int dataIndex) {
		// The year spinner is looked up in the whole activity. If it is missing or has no
		// selection, an empty list is returned.
		Spinner yearSp = ((Spinner) context.findViewById(MobileConstant
				.parseModelId2Id(RkcyCustom.MODELID_YEAR_DEAD(), dataIndex)));
		List<Item> items = new ArrayList<Item>();
		if (yearSp != null) {
			Item item = (Item) yearSp.getSelectedItem();
			if (item != null) {
				String year = item.getValue();
				items = getDeadMonthItemsUtil(dataIndex, year);
			}
		}
		return items;
	}

	private List<Item> getDeadMonthItemsUtil(int dataIndex, String year) {
		List<Item> items = new ArrayList<Item>();
		String itemKey = "";
		// 2013 keeps month "12" plus items with no valid value. 2014 drops months 1 to 3. 2015
		// keeps only months 1 to 3 plus items with no valid value.
		if (MobileConstant.isValid(year) && "2013".equals(year)) {
			itemKey = "12";
			for (Item item : monthLists) {
				String key = item.getValue();
				if (itemKey.equals(key) || !MobileConstant.isValid(key)) {
					items.add(item);
				}
			}
		} else if (MobileConstant.isValid(year) && "2014".equals(year)) {
			for (Item item : monthLists) {
				String key = item.getValue();
				if ("1".equals(key) || "2".equals(key) || "3".equals(key)) {
					continue;
				}
				items.add(item);
			}
		} else if (MobileConstant.isValid(year) && "2015".equals(year)) {
			for (Item item : monthLists) {
				String key = item.getValue();
				boolean bl = (MobileConstant.isValid(key)) && (!"1".equals(key))&& (!"2".equals(key)) && (!"3".equals(key));
				if (bl) {
					continue;
				}
				items.add(item);
				}
		} else {
			// Any other or invalid year returns monthLists itself, not a copy.
			return monthLists;
		}
		return items;
	}

	/**
	 * A data index counts as filled when any of its data ids holds a valid value. Values of the
	 * autoincrement model are ignored except at index 1. Example: index 2 whose only value is in
	 * that model is reported empty.
	 */
	private List<Integer> getEmptyDataIndexList(LinearLayout currLayout) {
		List<Integer> list = new ArrayList<Integer>();
		Set<Integer> notEmptyDataIndexSet = new HashSet<Integer>();
		Map<Integer, String> resultmap = new UserDataProcess(currLayout, context).fetchUserDatas();
		Set<Integer> ids = resultmap.keySet();
		Iterator<Integer> it = ids.iterator();
		while (it.hasNext()) {
			int displayId = it.next();
			if(!MobileConstant.isModelId(displayId)){ //不是数据ID
				continue;
			}
			//如果id代表的数据序号等于1或者不是autoincrement
			if(MobileConstant.parseId2DataIndex(displayId)==1 || !mr.getAutoincrementModelId().equals(MobileConstant.parseId2ModelId(displayId))){
				if(MobileConstant.isValid(resultmap.get(displayId))){
					notEmptyDataIndexSet.add(MobileConstant.parseId2DataIndex(displayId));
				}
			}
		}

		for (int dataIndex:dataIndexList) {
			if (!notEmptyDataIndexSet.contains(dataIndex)) {
				list.add(dataIndex);
			}
		}
		return list;
	}

	private int getDataIndexListSize() {
		return dataIndexList.size();
	}

	/**
	 * Blank ids are skipped, and the set removes duplicates across blocks.
	 */
	private Set<String> getCountModelIdSet(MobileReport report) {
		Set<String> countModelIdSet = new HashSet<String>();
		List<ReportBlock> rbList = report.getGroups();
		for (int i = 0; i < rbList.size(); i++) {
			String[] countModelIds = rbList.get(i).getCountModelId();
			for (int j = 0; j < countModelIds.length; j++) {
				if (MobileConstant.isValid(countModelIds[j])) {
					countModelIdSet.add(countModelIds[j]);
				}
			}
		}
		return countModelIdSet;
	}

	/**
	 * Takes the org id at level + 1, drops its first two characters and right-pads with '0' to 12.
	 * A 6-character prefix gives 4 characters plus 8 zeros. Anything longer than 12 is kept
	 * unpadded. A missing or one-character prefix yields twelve zeros.
	 */
	private String getGrpCodeByLevel(int level){
		String orgId = AppUtil.getCurrentCanton().getCode();
		StringBuffer grpCode = new StringBuffer();
		String codePrix = OrgUtils.getOrgIdbyLevel(level + 1,orgId);
		if (MobileConstant.isValid(codePrix)  && codePrix.length()>1) {
			grpCode.append(OrgUtils.getOrgIdbyLevel(level + 1,orgId).substring(2));
		}

		while (grpCode.length() < 12) {
			grpCode.append("0");
		}
		return grpCode.toString();
	}

	/**
	 * orgId needs at least 4 characters, and totalLevel must lie in 1..lengths.length. The result
	 * is padded with '0' to lengths[totalLevel - 1].
	 */
	private String getAddressCodeByLevelAndTotalLevel(int level, int totalLevel, String orgId){
		StringBuffer addCode = new StringBuffer();
		String grpCodePrx = orgId.substring(0,4);
		if(level>=2){
			if(("4419".equals(grpCodePrx)||"4420".equals(grpCodePrx))){
				level++;
			}
		}
		addCode.append(OrgUtils.getOrgIdbyLevel(level,orgId).substring(2));
		int addressLen = lengths[totalLevel-1];
		while(addCode.length()<addressLen){
			addCode.append("0");
		}
		return addCode.toString();
	}

	/**
	 * A key is generated only while the key view is empty: canton code + organization + current
	 * max project code. The key EditText for this order must exist.
	 */
	private void generateKey(LinearLayout currLayout,int order, String organization) {
		TextView tvKey = (TextView) currLayout.findViewById(1000000002);
		if(tvKey==null) return ;
		String currValue = tvKey.getText().toString();
		if(!MobileConstant.isValid(currValue)){
			String prjCode = AppUtil.getCurrentCanton().getCode()+organization;
			//根据行政区划编码和单位，加上当前最大编码生成
			String maxCode = buildingDataProcess.getMaxProjectCodeByPJCode(prjCode);
			prjCode = prjCode+maxCode;
			EditText keyValue = (EditText) currLayout.findViewById(MobileConstant.parseModelId2Id(mr.getKeyModelId(),order));
			keyValue.setText(prjCode);
			tvKey = (TextView) currLayout.findViewById(1000000002);
			tvKey.setText(prjCode);
		}
	}
	
	/**
	 * Ids that match none of the three view types, or no view at all, are skipped.
	 */
	private void executeCal(LinearLayout currLayout, List<CalResultData> list){
		for(CalResultData resultData: list){
			View view = currLayout.findViewById(MobileConstant.parseModelId2Id(resultData.getModelId(), resultData.getDataIndex()));
			if(view instanceof EditText){
				EditText et = (EditText)view;
				et.setText(resultData.getValue());
			} else if(view instanceof CheckBox){
				CheckBox cb = (CheckBox)view;
				if(MobileConstant.isValid(resultData.getValue())){
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				// The raw value is kept in the content description, while the box is checked only
				// for a valid value.
				cb.setContentDescription(resultData.getValue());
			} else if(view instanceof RadioGroup){
				RadioGroup rgp = (RadioGroup) view;
				if(MobileConstant.isValid(resultData.getValue())){
					for(int i=0;i<rgp.getChildCount();i++){
						RadioButton rb = (RadioButton)rgp.getChildAt(i);
						if(resultData.getValue().equals(rb.getContentDescription())){
							rb.setChecked(true);
						} else {
							rb.setChecked(false);
						}
					}
				}
				// The group's description is set even when the value is empty and no button was
				// changed.
				rgp.setContentDescription(resultData.getValue());
			}
		}
	}
	

	/**
	 * Steps run in a fixed order: disable models, disable linked controls, enable models, enable
	 * linked controls. A model listed as both disabled and enabled therefore ends up enabled. In
	 * read-only mode the disable and enable steps are skipped, but the photo button and project
	 * groups are still processed.
	 */
	private void executeModelInputControl(LinearLayout currLayout, int dataIndex, String modelId, ModelInputControl modelInputControl, boolean isAutoSum) {
		if(isDRUnit){
			return ;
		}
		String tableId = mr.getTableId();
		//先禁用
		List<Integer> isDisabledIdList = new ArrayList<Integer>();
		List<String> disableModels = modelInputControl.getDisableModels();
		if(!readOnly){ //如果只是查看，则不处理禁用
			for(String dm: disableModels){
				int currId = MobileConstant.parseModelId2Id(dm, dataIndex);
				isDisabledIdList.add(currId);
				//禁用控件
				Set<Integer> idSet = getIdList(dm, dataIndex);
				if (idSet == null || idSet.size() == 0) {
					continue;
				}

				for (Integer id : idSet) {
					View disableView = currLayout.findViewById(id);
					disableView(disableView);
					// Same as dataIndex == -1 || isAutoSum. Entered values are cleared only in
					// that case; otherwise they are kept, just disabled.
					if((dataIndex==-1 && !isAutoSum)||isAutoSum){ //如果不允许录入，则同时将之前的录入值清除
						StyleUtils.clearViewValue(disableView);
					}
					clearReportFlag(disableView);
				}
				
				if("8600000002013101107003164".equals(tableId)&&PROJECT_ITEM_COUNT_MODELID.equals(dm)){
					LinearLayout groupView = (LinearLayout)currLayout.findViewById(JarAdaptor.getIdProjectPlaceholder2());
					if(groupView!=null){
					   groupView.setVisibility(View.GONE);
					   
					   PageGroup pgGroup = (PageGroup)groupView.getTag();   //项目管理信息panel必须禁用， 不然enable的时候，可能不会启用子控件
					   		pgGroup.setDisabled(true);
					}
				}	
			}
			
		}

		if(attachModelIds.size()!=0){   //执行控件控制时
				Set<String> enableModelSet = new HashSet<String>(disableModels);//转换为set集合方便使用containsAll方法
				CommandButton reportTakePicture = (CommandButton)context.findViewById(JarAdaptor.getIdButtonReportTakepicture());
				// The photo button is disabled when the disabled models exactly match
				// attachModelIds, and enabled when attachModelIds is a strict superset. Any other
				// overlap leaves its enabled state unchanged. The tag always records the disabled
				// set.
				if(attachModelIds.size() == enableModelSet.size() && attachModelIds.containsAll(enableModelSet)){
					reportTakePicture.setEnabled(false);
				}else if(attachModelIds.size() > enableModelSet.size() && attachModelIds.containsAll(enableModelSet)){
					reportTakePicture.setEnabled(true);
				}

				BtnTag bt = new BtnTag();
				bt.setIsctrlbytag(true);
				bt.setDms(enableModelSet);
				reportTakePicture.setTag(bt);
		}

		//先禁用连锁控件
		Map<Integer, List<Integer>> linkageMap =  linkageMapMap.get(dataIndex);
		if(!readOnly)
		for (int keyValue : linkageMap.keySet()) {    //被管理控件keys
			// A linked control is disabled only when every one of its source ids was disabled in
			// this call. Re-enabling below needs just one enabled source.
			if (isDisabledIdList.containsAll(linkageMap.get(keyValue))) {   //所有连接控件都已经被禁用，则禁用需要控制的控件
				View disableView = currLayout.findViewById(keyValue);
				disableView(disableView);

				if((dataIndex==-1 && !isAutoSum)||isAutoSum){ //单次录入或自动计算时，同时清除之前的录入值
					StyleUtils.clearViewValue(disableView);
				}
				clearReportFlag(disableView);
			}
		}
		List<Integer> isEnabledIdList = new ArrayList<Integer>();
		//再启用
		List<String> enabledModels = modelInputControl.getEnableModels();
		if(!readOnly){
		for(String em: enabledModels){
			int currId = MobileConstant.parseModelId2Id(em, dataIndex);
			isEnabledIdList.add(currId);
			//启用控件
			Set<Integer> idSet = getIdList(em, dataIndex);
			if (idSet == null || idSet.size() == 0) {
				continue;
			}
			
			if(!readOnly)
			for (Integer id : idSet) {
				View enableView = currLayout.findViewById(id);
				if (enableView != null) {
					enableView(enableView);
					setReportFlag(enableView);
				}
			}
			
			if("8600000002013101107003164".equals(tableId)&&PROJECT_ITEM_COUNT_MODELID.equals(em)){
				LinearLayout groupView = (LinearLayout)currLayout.findViewById(JarAdaptor.getIdProjectPlaceholder2());
				if(groupView!=null){
				   groupView.setVisibility(View.VISIBLE);
				   PageGroup pgGroup = (PageGroup)groupView.getTag();
		   			pgGroup.setDisabled(false);
				}
			}

		}
		}
		//再启用连锁控件
		if(!readOnly)
			for (int keyValue : linkageMap.keySet()) {    //被管理控件keys
				for (int unableKeyValue : linkageMap.get(keyValue)) {
					if (isEnabledIdList.contains(unableKeyValue)) {
						View enableView = currLayout.findViewById(keyValue);
						enableView(enableView);
						setReportFlag(enableView);
						break;
					}
				}
			}
		changeAttachFormat(currLayout, tableId, disableModels, enabledModels);
		
		if(!hasPrjBlock){
			return ;
		}
		
		//禁用项目板块组
		Set<Integer> disableGrpIdSet = getNeedDisabledGroupIds(dataIndex);
		List<PageGroup> groups = idGroupsMap.get(dataIndex);
		for(PageGroup group: groups){
			List<String> enableGroupModels = group.getModelIds(); 
			 boolean isDisableGroup = true;
			 for(String groupModel:enableGroupModels){
				 if("-1".equals(groupModel)){   //如果是“-1”则忽略
					 continue;
				 }
				 if(!disableModels.contains(groupModel)){  //该界面组有模型ID不在disableModels列表中时，不禁用该界面组
					 isDisableGroup = false;
					 break;
				 }
			 }
			 if(isDisableGroup){   //禁用该界面组
				 disableGrpIdSet.add(group.getGroupId());
			 }
			 isDisableGroup = false;
			 for(String groupModel:enableGroupModels){
				 if(enabledModels.contains(groupModel)){  //该界面组有模型ID在enabledModels列表中存在时，启用该界面组
					 isDisableGroup = true;
					 break;
				 }
			 }
			 if(isDisableGroup){   //启用该界面组
				 disableGrpIdSet.remove(group.getGroupId());
			 }
		}
		
		// Group state is applied only for single entry (dataIndex -1) or auto-sum. Otherwise the
		// computed set is discarded.
		if((dataIndex==-1&& !isAutoSum)||isAutoSum){ //单次录入执行时或者是被自动计算时，需要执行实际的禁用逻辑
			controlGroup(disableGrpIdSet, dataIndex, isAutoSum);
		}
		
	}


	/**
	 * Never returns null. A miss stores a new empty set under "modelId_dataIndex", for example
	 * "X_3" for model X and index 3.
	 */
	private Set<Integer> getIdList(String modelId, int dataIndex) {
		Set<Integer> idSet = modelId2IdMap.get(modelId + "_" + dataIndex);
		if (idSet == null) {
			idSet = new HashSet<Integer>();
			modelId2IdMap.put(modelId + "_" + dataIndex, idSet);
		}
		return idSet;
	}
	
	/**
	 * Replaces every '-' with 'I': "a-b" becomes "aIb". s must not be null.
	 */
	private String formatName(String s) {
		StringBuffer b = new StringBuffer();
		char[] arr = s.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			b.append(arr[i] == '-' ? 'I' : arr[i]);
		}
		return b.toString();
	}

	/**
	 * Later assignments overwrite earlier ones. A later block's first group can replace an earlier
	 * flagged group, and an invisible first group gives no fallback.
	 */
	private void focusOnInitQuestionNameSet(){
		List<ReportBlock> rbList = mr.getGroups();
		for(int i=0;i<rbList.size();i++){
			 ReportBlock rb = rbList.get(i);
			 if(hasPrjBlock){
			   ComponentGroup[] componentGroupList = rb.getGroups();
			   for (int j=0;j<componentGroupList.length;j++){
				   ComponentGroup cg = componentGroupList[j];
				   if(cg.isInvisible()){
					   continue;
				   }
				   if(!rb.isProject()){
						  if(cg.isFocusOnInit()){
							    focusOnInitGroupName = cg.getName();
						   }else{
							   if(j==0){
							      focusOnInitGroupName = cg.getName();
							   }
						   }
				   }else{
					   if(cg.isFocusOnInit()){
						    focusOninitPrjGroupName = cg.getName();
					   }else{
						   if(j==0){
							   focusOninitPrjGroupName = cg.getName();
						   }
					   }
					   
				   }
			   }
			 }else{
				 if(rb.isFocusOnInit()){
					 focusOnInitBlockName = rb.getName();
				 }else{
					 if(i==0){
						 focusOnInitBlockName = rb.getName();
					 }
				 }
			 }
		 }
	}
	

	/**
	 * The parent spinner must have id currSper.getId() - 1 and a selected item.
	 */
	private List<GrpSet> getCurrGrpSet(String[][] grpSetData, LinearLayout ll, int dataIndex, Spinner currSper){
		Spinner superiorSper = (Spinner)ll.findViewById(currSper.getId()-1);
		GrpSet superior = (GrpSet)superiorSper.getSelectedItem();
		List<GrpSet> grpSets = new ArrayList<GrpSet>();
		// The list always begins with an empty placeholder. Child entries are added only when the
		// parent selection has a valid id.
		grpSets.add(new GrpSet());  //默认添加一个空元素，用来标识此次获取数据时需要填写的元素，使用改元素动态设置下级元素列表
		if(MobileConstant.isValid(superior.getId())){   //不是第一个组合框的时候，获得对应的值填充对应的下级组合框
			grpSets.addAll(JarAdaptor.getGrpSets(superior.getId(), grpSetData));   ///获得直接下级组合框的值集合
		}
		return grpSets;
	}
}
