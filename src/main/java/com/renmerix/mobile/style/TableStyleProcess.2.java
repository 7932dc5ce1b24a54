package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.IndustrySelectedActivity;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.DisplayUtil;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.DialogListener;
import com.renmerix.mobile.common.InfoInputDialog;
import com.renmerix.mobile.common.ShengXiao;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.data.MetaDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess{

	private Activity context = null;
	private MobileReport mr;
	private DatabaseManager manager;
	private float DEFAULT_TEXT_SIZE;
	private int DEFAULT_EDITTEXT_WIDTH;
	private int DEFAULT_EDITTEXT_HEIGHT;
	private int DEFAULT_BIG_IMAGE_MARGIN_V;
	private List<Integer> dataIndexList;
	/**
	 * Counter for ids of generated labels, layouts and buttons; each one takes the next value and
	 * the counter is never reset here.
	 */
	private int seriesId = 1100000000;
	private boolean readOnly;
	private Map<Integer,View> enableViews;
	private boolean isShowStyleByBlock; // 是否按块样式来显示
	private boolean hasPrjBlock;        // 项目相关操作块是否存在
	private ProgressDialog pd;
	/** 代码名称显示控件id */
	private Map<String, Integer> codeItemMap;
	private boolean isCalledCreateRenBlockMethod;
	private BuildingDataProcess buildingDataProcess;
	private String[] gpsModelId;

	/**
	 * Ignores -1 and values already present, so each data index is listed at most once.
	 */
	private  void addDataIndex(int dataIndex) {
		if(dataIndex!=-1&&!dataIndexList.contains(dataIndex)){
			dataIndexList.add(dataIndex);
		}
	}

	/**
	 * Saving the memo writes it through MetaDataProcess and then re-renders the field text from
	 * the updated item.
	 */
	private void addComment(final Button but,final AutoCompleteTextView component,final String groupId){
		but.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final MetaDataProcess process = new MetaDataProcess();
				String itemCode = component.getText().toString();
				// The code is the text before the first space, e.g. "0101 Farming" gives "0101";
				// text without a space is used whole.
				String code = itemCode.indexOf(" ")!=-1?itemCode.substring(0, itemCode.indexOf(" ")):itemCode;
				if(code==null||"".equals(code)){
					Toast.makeText(context, "请先选择条目！", Toast.LENGTH_LONG).show();
				}else{
					final CodeItem item = process.getCodeItem(groupId, code);
					String memoStr = null==item?null:item.getMemo();
					final String itemId = code;
					// The dialog opens prefilled with the stored memo, or with null when no item
					// matches the code.
					InfoInputDialog.createDialog(context, "添加备注", new DialogListener(){
						public void dialogConfirm(Object object) {
							try{
								String memoStr = (String) object;
								process.updateCodeItem(groupId, itemId, memoStr);
								item.setMemo(memoStr);
								component.setText(item.toString());
							}catch(Exception e){
								Toast.makeText(context, "添加备注出错！", Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
						}
					},memoStr).show();
				}
			}
		});
	}

	/** 添加文本输入控件 */
	private void addEditTextComponent(Map<Integer, String> dateMap,
			LinearLayout layout,int componentNum,String topId,String pid,String code,
			ILogicJavaFormulaMobile jb,
			IReportDataProvider curr,
			IReportDataProvider data,
			Map<String, Component> button_codeTable,
			final int finalDataIndex , int j, Set<String> set,
			String widthPrefix,
			Component component2,
			PageGroup page,
			LinearLayout li,boolean enable,Set<String> sets,final Set<String> countModelIdSet,boolean flag) {
		 String modelLabel= widthPrefix + component2.getText();
		int i = componentNum;
		final Component component = component2;
		if(modelLabel!=null&&!"".equals(modelLabel)){
			LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(-1, -2);
			textLP.weight = 1;
			
			TextView text = new TextView(context);
			text.setTextSize(DEFAULT_TEXT_SIZE);
			text.setText(modelLabel);
			text.setId(seriesId++);
			text.setTag(page);
			
			Map<String, Component> buttomComponentMap = button_codeTable;
			// Components listed in button_codeTable get their label placed through addSignIcon
			// instead of being added directly.
			if(null!=button_codeTable.get(component2.getModelId())){
				addSignIcon(i, topId, pid, code, buttomComponentMap, finalDataIndex, component2, page, li, text, textLP);
			}else{
				li.addView(text, textLP);
			}
		}
		
		LinearLayout.LayoutParams editLP = new LinearLayout.LayoutParams(DEFAULT_EDITTEXT_WIDTH, DEFAULT_EDITTEXT_HEIGHT);
		// dateMap is keyed by this same id, so the saved value for this model and data index is
		// read back with it.
		int id = MobileConstant.parseModelId2Id(component2.getModelId(), finalDataIndex);
		final EditText edit = new EditText(context);
		edit.setPadding(2, 2, 0, 0);
		edit.setTextSize(DEFAULT_TEXT_SIZE);
		edit.setId(id);
		// Caps input at the component's configured length in characters.
		InputFilter[] filters = {new InputFilter.LengthFilter(component2.getLength())};
		edit.setFilters(filters);
		// A saved value always wins; an auto number is generated only for the autoincrement model
		// when nothing valid is saved.
		if(MobileConstant.isValid(dateMap.get(id))){
			String value = dateMap.get(id);
			edit.setText(value);
		}else{
			//自动编号的控件生成编号
			if(mr.getAutoincrementModelId().equals(component2.getModelId())){
				edit.setText(createRenCode(i));
			}
		}
		edit.setBackgroundResource(JarAdaptor.getDrawableEditviewBgSelector());
		if(enable){
			// Value type 0 is numeric and accepts decimals and a sign; any other type is free
			// text.
			if(component2.getValueType()==0){
				edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
			}else{
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			
			edit.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					//只要焦点有改动，就提示有数据改动
					setDataChange();
					// All checks and dependent updates run only when focus leaves the field, in
					// this order: code name, formula checks, canton, project, org code, then
					// person block.
					if(!hasFocus){
						String itemCode = ((TextView)v).getText().toString();
						if(component2.getAutoCompType()==1){
							if(codeItemMap.get(component2.getModelId()) != null){
								TextView view = (TextView)getMainLayout().findViewById(codeItemMap.get(component2.getModelId()));
								if(MobileConstant.isValid(itemCode)){
									CodeItem codeItem = manager.getCodeItem(component2.getItemGroupId(),itemCode);
									if(null!=codeItem){
										view.setText("（"+codeItem.getName()+"）");
									}else{
										view.setText("（无此代码）");
									}
								}else{
									view.setText(null);
								}
							}
						}
						displayCheckResultAndExecuteModelInputControl(pid,jb, curr, finalDataIndex, set, component2.getModelId(), data,sets);
						cantonInitial(component2, itemCode);
						//更新项目代码和名称
						refreshProjectCodeAndName(getMainLayout(),finalDataIndex,component2,itemCode);
						//校验组织机构代码
						orgCodeValidate(getMainLayout(),component2,itemCode,finalDataIndex);
						//更新自动创建的人
						createRenBlock(getMainLayout(),component2,itemCode,finalDataIndex,countModelIdSet,(EditText)v);
					}
				}
			});
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Any edit to a person-count field hides the bottom navigation until the
					// person block is rebuilt.
					if(isCreateRenComponent(component, countModelIdSet)){
						//屏蔽掉底部按钮显示
						setEnableNaviBar(false, false);
					}
				}
			});
		}else{
			// Read-only fields wrap their height instead of using the fixed edit height.
			editLP.height = -2;
			cannotEditView(edit);
		}
		// Places the cursor after the existing text.
		edit.setSelection(edit.getText().length(), edit.getText().length());
		edit.setTag(page);
		//是否是显示按生肖选择的控件
		Set yearPromptModelId = mr.getYearPromptModelId();
		boolean createRen = isCreateRenComponent(component, countModelIdSet);
		if(yearPromptModelId.contains(component2.getModelId())){
			LinearLayout shengXiaoLayout = new LinearLayout(context);
			shengXiaoLayout.setOrientation(LinearLayout.HORIZONTAL);
			shengXiaoLayout.setId(seriesId++);
			shengXiaoLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			shengXiaoLayout.setTag(page);
			li.addView(shengXiaoLayout,editLP);
			// The field is 400 wide in block style and 80 otherwise, with the button beside it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(isShowStyleByBlock?400:80, -1);
			lp.setMargins(0, 0, 10, 0);
			shengXiaoLayout.addView(edit, lp);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
			Button shengXiaoBtn = new Button(context);
			shengXiaoBtn.setId(seriesId++);
			getIdList(component2.getModelId(),i).add(shengXiaoBtn.getId());
			shengXiaoBtn.setText("按生肖选择");
			shengXiaoBtn.setTag(page);
			shengXiaoBtn.setTextColor(Color.WHITE);
			shengXiaoBtn.setTextSize(DisplayUtil.dib2sp(context,20));
			shengXiaoBtn.setPadding(0, -2, 0, 0);
			shengXiaoBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			if(enable){
				new ShengXiao(context, shengXiaoBtn, edit,this).append();
			}else{
				cannotEditView(shengXiaoBtn);
			}
			shengXiaoLayout.addView(shengXiaoBtn, lp1);
		}else if(createRen){
			LinearLayout shengXiaoLayout = new LinearLayout(context);
			shengXiaoLayout.setOrientation(LinearLayout.HORIZONTAL);
			shengXiaoLayout.setId(seriesId++);
			shengXiaoLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			shengXiaoLayout.setTag(page);
			li.addView(shengXiaoLayout,editLP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(isShowStyleByBlock?400:80, -1);
			lp.setMargins(0, 0, 10, 0);
			shengXiaoLayout.addView(edit, lp);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
			Button shengXiaoBtn = new Button(context);
			// Keys 0 and 1 hold the button and field of the last person-count component built; a
			// later one overwrites them.
			enableViews.put(0, shengXiaoBtn);
			enableViews.put(1, edit);
			shengXiaoBtn.setId(seriesId++);
			getIdList(component2.getModelId(),i).add(shengXiaoBtn.getId());
			shengXiaoBtn.setText("生成人标签");
			shengXiaoBtn.setTag(page);
			shengXiaoBtn.setTextColor(Color.WHITE);
			shengXiaoBtn.setTextSize(DisplayUtil.dib2sp(context,20));
			shengXiaoBtn.setPadding(0, -2, 0, 0);
			shengXiaoBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			if(enable){
				// Captured once while building, so a regeneration click uses the text the field
				// had at that time.
				final String upperText = edit.getText().toString();
				shengXiaoBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.requestFocusFromTouch();
						// After the block has been created once, a click rebuilds it; before that,
						// the click only checks the count.
						if(isCalledCreateRenBlockMethod){
							//已生成过则重新生成
							createRenBlock(getMainLayout(),component,upperText,finalDataIndex,countModelIdSet,edit);
						}else{
							int renCount = getRencount(layout, component, countModelIdSet);
							// Accepted counts are 1 to 45; anything else only shows a message.
							if(renCount<=0){
								CommonUtil.showMessage(context, "请输入大于0的整数！");
							}else if(renCount>45){
								CommonUtil.showMessage(context, "每户人口不多于45人");
							}else{
								CommonUtil.showMessage(context, "人标签已生成！");
							}
						}
					}
				});
			}else{
				cannotEditView(shengXiaoBtn);
			}
			shengXiaoLayout.addView(shengXiaoBtn, lp1);
		}else{
			if(component2.getAutoCompType()==1){
				LinearLayout codeL = new LinearLayout(context);
				codeL.setOrientation(LinearLayout.HORIZONTAL);
				codeL.setId(seriesId++);
				codeL.setVerticalGravity(Gravity.CENTER_VERTICAL);
				codeL.setTag(page);
				li.addView(codeL,editLP);
				// Code field is 120 wide, followed by a 310-wide scrolling name and the picker
				// button.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(120, -1);
				codeL.addView(edit, lp);
				HorizontalScrollView scroll = new HorizontalScrollView(context);
				scroll.setId(seriesId++);
				scroll.setPadding(10, 0, 10, 0);
				TextView textViews = new TextView(context);
				String itemCode = ((TextView)edit).getText().toString();
				if(MobileConstant.isValid(itemCode)){
					CodeItem codeItem = manager.getCodeItem(component2.getItemGroupId(),itemCode);
					if(null!=codeItem){
						textViews.setText("（"+codeItem.getName()+"）");
					}else{
						textViews.setText("（无此代码）");
					}
				}
				textViews.setId(seriesId++);
				textViews.setTextSize(DEFAULT_TEXT_SIZE);
				scroll.addView(textViews);
				codeL.addView(scroll,new LinearLayout.LayoutParams(310,-1));
				// Lets the focus listener and the picker activity find the name view for this
				// model.
				codeItemMap.put(component2.getModelId(), textViews.getId());
				Button popBtn = new Button(context);
				popBtn.setId(seriesId++);
				popBtn.setText("选择");
				popBtn.setTag(page);
				popBtn.setTextColor(Color.WHITE);
				popBtn.setTextSize(DisplayUtil.dib2sp(context,20));
				popBtn.setPadding(0, -2, 0, 0);
				popBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
				getIdList(component2.getModelId(),i).add(popBtn.getId());
				if(enable){
					popBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context,IndustrySelectedActivity.class);
							intent.putExtra("itemGroupId", component2.getItemGroupId());
							intent.putExtra("modelId", component2.getModelId());
							intent.putExtra("nameVId", codeItemMap.get(component2.getModelId()));
							// The selected code comes back through the activity result with
							// request code 16.
							context.startActivityForResult(intent, 16);
						}
					});
				}else{
					cannotEditView(popBtn);
				}
				codeL.addView(popBtn);
			}else{
				li.addView(edit, editLP);
			}
		}
		// The GPS button depends on readOnly, not on the enable flag used for the field itself.
		if(flag){
			Button gpsBtn = new Button(context);
			gpsBtn.setText("GPS定位");
			gpsBtn.setTag(page);
			gpsBtn.setTextColor(Color.WHITE);
			gpsBtn.setTextSize(DisplayUtil.dib2sp(context,20));
			gpsBtn.setPadding(0, -2, 0, 0);
			gpsBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
			lp.topMargin = 20;
			lp.rightMargin = 30;
			lp.gravity = Gravity.RIGHT;
			li.addView(gpsBtn, lp);
			if(!readOnly){
				gpsBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// 判断GPS是否打开
						if (!buildingDataProcess.isGPSOpen()) {
							CommonUtil.showMessage(context, "GPS没有打开");
							return;
						}
						Gps gps = buildingDataProcess.getGps();
						// A longitude of -1 is treated as no position available.
						if (gps.getLongitude() == -1) {
							CommonUtil.showMessage(context, "无法获取GPS信息");
							return;
						}
						//GPS对话框
						pd = new ProgressDialog(context);
						pd.setMessage("正在获取GPS信息");
						pd.show();
						// 设置GPS信息
						EditText orgNameEdit = (EditText) context.findViewById(MobileConstant.parseModelId2Id(gpsModelId[0], -1));
						orgNameEdit.setText(String.valueOf(gps.getLongitude()));
						EditText orgCodeEdit = (EditText) context.findViewById(MobileConstant.parseModelId2Id(gpsModelId[1], -1));
						orgCodeEdit.setText(String.valueOf(gps.getLatitude()));
						CommonUtil.showMessage(context, "GPS定位成功");
						pd.dismiss();
					}
				});
			}else{
				cannotEditView(gpsBtn);
			}
		}
		
		// Runs after the field is attached to the layout.
		showAddProjectItemsButton(getMainLayout(), finalDataIndex, page, component, li, edit);
	}
	
	/**
	 * Builds a collapsed and an expanded help text for the group; clicking either swaps which one
	 * is visible, so only one shows at a time.
	 */
	private void addGroupInfo(LinearLayout element,boolean isNewStyle,
			ComponentGroup group,boolean noSignAble,PageGroup page,List<Integer> blockViewIds) {
		LinearLayout li = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DEFAULT_EDITTEXT_WIDTH,-2);
		if(hasPrjBlock){
			// Extra top margin only when the project block is present.
			lp.topMargin = DEFAULT_BIG_IMAGE_MARGIN_V;
		}
		setRowParams(isNewStyle, noSignAble, page, blockViewIds, li);
		element.addView(li);
		// Both help views are given this same id.
		final int index = seriesId++;
		final TextView expand = new TextView(context);
		expand.setId(index);
		expand.setPadding(5, 0, 5, 0);
		expand.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorGroupinfoBg()));
		expand.setText("\t\b\b填写说明（点击展开说明信息）：\t.  .  .  .  .  .\n");
		expand.setTextSize(20);
		expand.setBackgroundResource(JarAdaptor.getDrawableGroupinfoBgLayer());
		expand.setTag(page);
		li.addView(expand,lp);
		final TextView hidden = new TextView(context);
		hidden.setId(index);
		hidden.setPadding(5, 0, 5, 0);
		hidden.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorGroupinfoBg()));
		hidden.setText("\t\b\b填写说明（点击隐藏说明信息）：\n"
				+group.getGroupInfo());
		hidden.setTextSize(20);
		hidden.setBackgroundResource(JarAdaptor.getDrawableGroupinfoBgLayer());
		hidden.setTag(page);
		hidden.setVisibility(View.GONE);
		li.addView(hidden,lp);
		expand.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				expand.setVisibility(View.GONE);
				hidden.setVisibility(View.VISIBLE);
			}
		});
		hidden.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				expand.setVisibility(View.VISIBLE);
				hidden.setVisibility(View.GONE);
			}
		});
	}
}
