package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.DisplayUtil;
import com.renmerix.mobile.async.ExportSignatureTask;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.check.ItemStatus;
import com.renmerix.mobile.common.DialogListener;
import com.renmerix.mobile.common.WritePadDialog;
import com.renmerix.mobile.constants.RkcyCustom;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ExportParam;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.widget.TitleBar;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess{
	
	private Button currentTopBtn;
	private TextView dataIndex_textView;
	private Activity context = null;
	private boolean readOnly;
	//用于动态生成视图元素的ID。每次生成一个视图，这个ID就会增加1。
	private int seriesId = 1100000000;
	private int DEFAULT_IMAGE_WIDTH;
	private int DEFAULT_IMAGE_MARGIN_H;
	private int DEFAULT_IMAGE_MARGIN_V;
	private int DEFAULT_EDITTEXT_WIDTH;
	private float DEFAULT_TEXT_SIZE;
	private int DEFAULT_BIG_IMAGE_MARGIN_V;

	private MobileReport mr;
	private List<Item> monthLists;

	private boolean isShowStyleByBlock;
	private int FOLD_COUNT;
	private String BIAOWEI_NAME;
	//　标识是否是712被修改成的711
	private boolean isIndustryCodeChange711;
	//　定制化开发-项目表块名称
	private String[] prjTbBlockItemNames;

	/**
	 * 向页面中添加一个单选框控件
	 * 
	 * @param componentCount
	 * @param prefix
	 * @param component
	 * @param group
	 * @param isEditting
	 * @param needCalModelIds
	 */
	private void addRadioButtonComponent(final Map<Integer, String> map,
			LinearLayout mainLayout_p, final String period,
			final ILogicJavaFormulaMobile engine,
			final IReportDataProvider inputControlReportDataProvider,
			final IReportDataProvider inputControlAllReportDataProvider,
			final int finalDataIndex, final int finalInstantDataIndex,
			final Set<String> modelIdSet, final int componentCount,
			final int currentGroupId, String prefix,
			final Component component, final PageGroup group,
			LinearLayout mainLayout,
			final boolean isEditting, final Set<String> needCalModelIds) {
		// 1. 显示标题
		TextView tView = new TextView(context);
		tView.setTextSize(DEFAULT_TEXT_SIZE);
		tView.setText(prefix + component.getText());
		tView.setId(seriesId++);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		// 设置分组信息
		tView.setTag(group);
		mainLayout.addView(tView, layoutParams);

		// The same id is given to the RadioGroup or Spinner below, so map.get(id) reads this
		// component's saved value for the current data index.
		final int id = MobileConstant.parseModelId2Id(component.getModelId(),
				finalDataIndex);

		Item[] items = component.getItems();
		int itemSize = items.length;
		// 选项少、无选项组且非类型7时用单选框，否则用下拉框
		if (itemSize < FOLD_COUNT && !MobileConstant
				.isValid(component.getItemGroupId())
				&& component.getType() != 7) {
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			RadioGroup radioGroup = new RadioGroup(context);
			radioGroup.setId(id);
			for (int i = 0; i < itemSize; i++) {
				RadioButton rb = new RadioButton(context);
				rb.setText(items[i].getText()
						+ ((MobileConstant.isValid(items[i].getSuffixText())) ? (" " + items[i].getSuffixText())
								: ""));
				rb.setTextSize(DEFAULT_TEXT_SIZE);
				rb.setContentDescription(items[i].getValue());
				rb.setId(seriesId++);
				rb.setPadding(0 + rb.getPaddingLeft(), 10, 0, 10);
				radioGroup.addView(rb);
			}
			
			// Child i is paired with items[i]. This holds only because the loop above adds exactly
			// one button per item, in item order.
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
				Item item = items[i];
				ItemStatus status = engine.getItemStatus(component.getModelId(), finalDataIndex,
                        inputControlAllReportDataProvider, item);
				if (status.isChecked()) {
					rb.setChecked(true);
				}
				if (!status.isEnable()) {
					// 设置不可用
					disableView(rb);
				}
                if (!status.isVisible()) {
                    rb.setVisibility(View.GONE);
                }
				
			}
			
			// Runs after the engine statuses are applied, so a saved value is checked last. A null
			// saved value matches nothing and leaves the engine's choice in place.
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
				if (rb.getContentDescription().equals(map.get(id))) {
					rb.setChecked(true);
					break;
				}
			}
			

			// 3.设置单选框监听
			if (isEditting) {
				radioGroup
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group_r,
									int checkedId) {
								setDataChange();
								for (int i = 0; i < group_r.getChildCount(); i++) {
									RadioButton rb = (RadioButton) group_r
											.getChildAt(i);
									if (rb.isChecked()) {
										rb.getContentDescription().toString();
										// 将焦点放在选中按钮上
										rb.requestFocusFromTouch();
										String value = rb
												.getContentDescription()
												.toString();
										// 指标TZ_DCGZ选"1"时按报告期生成键
										String tzDcgz = JP3Constant
												.MODELID_TZ_METAID_TZ_DCGZ(mr
														.getTableId());
										if (MobileConstant.isValid(tzDcgz)
												&& tzDcgz.equals(component
														.getModelId())
												&& "1".equals(value)
												&& MobileConstant.isValid(period)
												&& period.length() > 4) {
											// The two characters after the first two of the period
											// become the key; for example "201503" gives "15". The
											// length check above guarantees substring(2, 4) is in
											// range.
											generateKey(getMainLayout(),
													finalInstantDataIndex,
													period.substring(2, 4));
										}
										break;
									}
								}
								displayCheckResultAndExecuteModelInputControl(
										period, engine,
										inputControlReportDataProvider,
										finalDataIndex, modelIdSet,
										component.getModelId(),
										inputControlAllReportDataProvider,
										needCalModelIds);

								// 组内只有一题且可用时，跳到下一题
								if (componentCount == 1 && group_r.isEnabled()) {
									nextQuestion(getMainLayout(),
											finalDataIndex, currentGroupId,
											true);
								}
							}
						});
			}
			else {
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
					cannotEditView(rb);
				}
			}
			LayoutParams layoutParams2 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 设置分组信息
			radioGroup.setTag(group);
			mainLayout.addView(radioGroup, layoutParams2);
		}
		else {
			String valueOfTopLevel_p = map.get(id);

			List<Item> list = new ArrayList<>();
			// A blank Item at index 0 lets the spinner show no answer. Every later position,
			// including pos, is offset by this entry.
			list.add(new Item());
			String itemGroupId = component.getItemGroupId();
			if (itemGroupId == null || "".equals(itemGroupId)) {
				for (int i = 0; i < items.length; i++) {
					list.add(items[i]);
				}
			}
			else {
				// With an item group, the list holds only the blank entry and the group item that
				// matches the saved value. It stays blank when there is no saved value or no
				// match.
				if (MobileConstant.isValid(valueOfTopLevel_p)) {
					List<Item> gitems = getItemList(itemGroupId);
					for (Item item: gitems) {
						if (valueOfTopLevel_p.equals(item.getValue())) {
							list.add(item);
							break;
						}
					}
				}
			}

			final Spinner spinner = new Spinner(context);
			spinner.setId(id);
			spinner.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
			spinner.setMinimumHeight(30);
			// 定制化开发 月(剔除死亡)
            if("8600000002015011907005118".equals(mr.getTableId()) 
            		//查询月
            		&& component.getModelId().equals(RkcyCustom.MODELID_MONTH_DEAD())
            		) {
            	// Keeps the unfiltered list before it is replaced by the month items for this data
            	// index.
            	monthLists = list;
            	list = getDeadMonthItems(finalDataIndex);
			}
			// Stays -1 when there is no saved value or no entry matches it.
			int pos = -1;
			if (MobileConstant.isValid(valueOfTopLevel_p)) {
				for (int i = 0; i < list.size(); i++) {
					if (valueOfTopLevel_p.equals(list.get(i).getValue())) {
						pos = i;
						break;
					}
				}
			}

			ArrayAdapter<Item> adapter = new ArrayAdapter<>(
					context, JarAdaptor.getLayoutStyleSpinner(),
					list.toArray(new Item[0]));
			if (isEditting) {
	            //　定制化开发
				spinner.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 行业代码改为711时，按行业代码重新筛选选项
						if((isIndustryCodeChange711 && "8600000002013101107003164".equals(mr.getTableId()) && "8".equals(component.getModelId()))) {
							List<Item> tyList = new ArrayList<Item>(); 
							tyList.add(new Item());
							String biaozhiId2 = "4";
							// Reads the value of model "4" at data index -1 from the main layout.
							String industyCode = StyleUtils.getViewValue(getMainLayout().findViewById(MobileConstant.parseModelId2Id(biaozhiId2, -1)));
							if (MobileConstant.isValid(industyCode)) {
								List<Item> gitems = getItemList(component.getItemGroupId());
								for (Item gitem : gitems) {
									String value = gitem.getValue();
									// Values shorter than 17 characters are skipped. For the rest,
									// characters 3 to 6 (substring(3, 7)) must equal the industry
									// code, e.g. "4711" for a value whose fourth to seventh
									// characters are "4711".
									if (MobileConstant.isValid(value) && value.length() >= 17) {
										if(industyCode.equals(value.substring(3, 7))) {
											tyList.add(gitem);
										}
									}
								}
							}
				            ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(
									context, JarAdaptor.getLayoutStyleSpinner(),
									tyList.toArray(new Item[0]));
				            spinner.setAdapter(adapter);
				            
				            // Cleared so the list is rebuilt only on the first touch after the
				            // flag was set.
				            isIndustryCodeChange711 = false;
						}
						// Returning false leaves the touch to the spinner, so the dropdown still
						// opens.
						return false;
					}
				});
				spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					// 首次一定会响应,须过滤掉
					private boolean isFirst = true;

					@Override
					public void onItemSelected(AdapterView<?> parent_si,
							View view, int position, long id) {
						if (isFirst) {
							isFirst = false;
							return;
						}
						parent_si.requestFocusFromTouch();
						setDataChange();

						Item seleteItem = (Item) parent_si.getSelectedItem();
						String selectedValue = seleteItem.getValue();

						// 定制化开发, 查询年联动
						if("8600000002015011907005118".equals(mr.getTableId()) 
	                    		&& component.getModelId().equals(RkcyCustom.MODELID_YEAR_DEAD())
	                    		) {
							setDeadMonthItems(finalDataIndex, selectedValue);
						}
				        
						final String tzKaigong = JP3Constant.MODELID_TZ_KAIGONG_YEAR(mr.getTableId());
						// 找对应的开工时间(年)
						if (MobileConstant.isValid(tzKaigong)
								&& tzKaigong.equals(component.getModelId())
								&& MobileConstant.isValid(selectedValue)) {
							// 取年份后两位生成键
							if (selectedValue.length() >= 4) {
								generateKey(getMainLayout(), finalInstantDataIndex,
										selectedValue.substring(2, 4));
							}
							else if (selectedValue.length() == 2) {
								generateKey(getMainLayout(), finalInstantDataIndex,
										selectedValue);
							}
						}
						displayCheckResultAndExecuteModelInputControl(period,
								engine, inputControlReportDataProvider,
								finalDataIndex, modelIdSet,
								component.getModelId(),
								inputControlAllReportDataProvider, needCalModelIds);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				// The adapter is set after the listeners, and the position is applied last.
				spinner.setAdapter(adapter);
			}
			else {
				cannotEditView(spinner);
				spinner.setAdapter(adapter);
			}
			spinner.setSelection(pos);
			LayoutParams spinnerLayoutParams = new LayoutParams(
					DEFAULT_EDITTEXT_WIDTH, LayoutParams.WRAP_CONTENT);
			
			// 设置分组信息
			spinner.setTag(group);
			mainLayout.addView(spinner, spinnerLayoutParams);
		}
	}
    
	/**
	 * 画图片分隔符
	 */
	private void addSeparateLine(LinearLayout mainLayout_p, boolean first,
			boolean last, PageGroup bigGroup, List<Integer> rowNumOfBigGroup) {
		// 0.新建一行视图
		LinearLayout subLayout = new LinearLayout(context);
		LayoutParams subLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 块样式时上下都留边距，下边距更大
		if (isShowStyleByBlock) {
			subLayoutParams.topMargin = DEFAULT_IMAGE_MARGIN_V;
			subLayoutParams.bottomMargin = DEFAULT_BIG_IMAGE_MARGIN_V;
		} else {
			subLayoutParams.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
		}
		// The right margin leaves room for one image plus its horizontal margin on both sides.
		subLayoutParams.rightMargin = 2 * DEFAULT_IMAGE_MARGIN_H
				+ DEFAULT_IMAGE_WIDTH;
		// 设置分组信息
		setRowParams(first,last,bigGroup,rowNumOfBigGroup,subLayout);
		mainLayout_p.addView(subLayout, subLayoutParams);
		// 1.画图片
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		View view;
		view = new View(context);
		view.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorGroupnameBg()));
		view.setId(seriesId++);
		// 设置分组信息
		view.setTag(bigGroup);
		subLayout.addView(view, layoutParams);
		// 设置分组信息
		subLayout.setTag(bigGroup);

	}

	/**
	 * 添加签名图标
	 * 
	 * @param ptNumber_p
	 * @param reportName_p
	 * @param stagecode_p
	 * @param endReportId_p
	 * @param componentMap_p
	 * @param dataIndex_p
	 * @param component_p
	 * @param currentGroup_p
	 * @param mainLayout_p
	 */
	private void addSignIcon(final int ptNumber_p, final String reportName_p,
			final String stagecode_p, String endReportId_p,
			Map<String, Component> componentMap_p, final int dataIndex_p,
			final Component component_p, final PageGroup currentGroup_p,
			LinearLayout mainLayout_p, TextView signText_p,
			LayoutParams layoutParams_p) {
		final Component component = componentMap_p.get(component_p.getModelId());
		LinearLayout subLayout = new LinearLayout(context);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setId(seriesId++);
		subLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		// 设置分组信息
		subLayout.setTag(currentGroup_p);
		mainLayout_p.addView(subLayout, layoutParams_p);
		LayoutParams layoutParams_text = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subLayout.addView(signText_p, layoutParams_text);
		ImageButton imageBtn;
		imageBtn = new ImageButton(context);
		final int id = MobileConstant.parseModelId2Id(component.getModelId(),
				dataIndex_p);
		imageBtn.setId(id);
		// 对于有索引管理的，必须得给控件加上ID。
		// 这里等同于处于相同分组中的第ptNumber个
		getIdList(component_p.getModelId(), ptNumber_p).add(imageBtn.getId());
		final String reportId = component.getModelId();
		
		TextView tv = (TextView) context.findViewById(1000000027);
		if (tv != null && tv.getText() != null) {
			tv.getText().toString();
		}
		final String path = JarAdaptor.getSignatureFileName(reportName_p,
				stagecode_p, endReportId_p, reportId);
		imageBtn.setBackgroundResource(JarAdaptor.getDrawableSign());
		// 设置分组信息
		imageBtn.setTag(currentGroup_p);
		addSign(imageBtn, path);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subLayout.addView(imageBtn, layoutParams);
	}

	/**
	 * 画顶层按钮
	 * 
	 * @param dataIndexList
	 * @param tableId_p
	 */
	private void addTopBlockBtn(final List<Integer> dataIndexList,
			final String tableId_p) {
		if (currentTopBtn == null) {
			currentTopBtn = new Button(context);
		}
		// The top block buttons are added to this layout. Its title bar is hidden when a biaowei
		// group exists for index -1, and is shown only when -1 is the only data index.
		LinearLayout topBlockLayout = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainHuRen());
		TitleBar bar = (TitleBar) context.findViewById(JarAdaptor.getIdContentMainHu());
		bar.setTitle(prjTbBlockItemNames[0]);
		if (isContainBiaoweiGroup(-1)) {
			bar.setVisibility(View.GONE);
		} else if(dataIndexList.size() == 1 && dataIndexList.contains(-1)){
			bar.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
		}
		if (dataIndexList == null || dataIndexList.size() == 0) {
			return;
		} 
		else {
			// The text view holds the currently selected data index, which starts as the first
			// entry.
			dataIndex_textView.setText(String.valueOf(dataIndexList.get(0)));
		}
		for (int i = 0; i < dataIndexList.size(); i++) {
			final Button btnDataIndex = new Button(context);
			// Each button's id is its position in the list, not its data index.
			btnDataIndex.setId(i);
			btnDataIndex.setTextSize(DisplayUtil.dib2sp(context, 18.0f));
			// The first button uses the first block name, or "户" if that name is not valid. The
			// others use the second name, or "人", followed by their data index.
			if (0 == i) {
				if (!MobileConstant.isValid(prjTbBlockItemNames[0])) {
					btnDataIndex.setText("户");
				} else {
					btnDataIndex.setText(prjTbBlockItemNames[0]);
				}
			}
			else {
				if (!MobileConstant.isValid(prjTbBlockItemNames[1])) {
					btnDataIndex.setText("人" + (dataIndexList.get(i)));
				} else {
					btnDataIndex.setText(prjTbBlockItemNames[1] + (dataIndexList.get(i)));
				}
			}
			final int dataIndex = (dataIndexList.get(i));
			btnDataIndex.setTextColor(Color.WHITE);
			btnDataIndex.setPadding(-1, 0, 0, 0);
			btnDataIndex.setTypeface(null, Typeface.BOLD);
			// Only the first button starts selected, and only its left and bottom buttons are
			// loaded now, with no main layout passed.
			if (i == 0) {
				btnDataIndex
						.setBackgroundResource(JarAdaptor.getDrawableSelectedblocktopbtn());
				currentTopBtn = btnDataIndex;
				loadLeftAndBottomBtn(tableId_p, null, dataIndex,false);
			} else {
				btnDataIndex
						.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
			}
			// The click listener receives this button's data index and the button itself.
			btnDataIndex
					.setOnClickListener(new CustomOnClickListener(dataIndex, btnDataIndex, tableId_p));

			topBlockLayout.addView(btnDataIndex);
		}
		// 一旦确定有多少块，就给添加上标位的数据索引
		if (isContainBiaoweiGroup(-1)) {
			// The biaowei button's id comes from getNewDataIndex(), but clicking it always loads
			// data index -1.
			int biaoweiDataIndex = getNewDataIndex();
			final Button biaoweiDataIndexBtn = new Button(context);
			biaoweiDataIndexBtn.setId(biaoweiDataIndex);
			biaoweiDataIndexBtn.setTextSize(DisplayUtil.dib2sp(context,
					18.0f));
			biaoweiDataIndexBtn.setText(BIAOWEI_NAME);
			biaoweiDataIndexBtn.setTextColor(Color.WHITE);
			biaoweiDataIndexBtn.setPadding(-1, 0, 0, 0);
			biaoweiDataIndexBtn.setTypeface(null, Typeface.BOLD);
			biaoweiDataIndexBtn
					.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
			// 设置监听
			biaoweiDataIndexBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dataIndex_textView.setText(String.valueOf(-1));
					// The previously selected button is reset before currentTopBtn is reassigned,
					// so only one top button shows as selected.
					currentTopBtn
							.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
					biaoweiDataIndexBtn
							.setBackgroundResource(JarAdaptor.getDrawableSelectedblocktopbtn());
					currentTopBtn = biaoweiDataIndexBtn;
					// The left scroll view is moved back to the top after switching blocks, if it
					// exists.
					loadLeftAndBottomBtn(tableId_p, getMainLayout(), -1,true);
					final ScrollView sv = (ScrollView)(context.findViewById(JarAdaptor.getIdContentMainLeftSv()));
					if (sv != null) {
						sv.scrollTo(0, 0);				
					}
				}
			});
			topBlockLayout.addView(biaoweiDataIndexBtn);
		}
	}

	/**
	 * 添加电子签名
	 * 
	 * @param imageBtn
	 * @param path
	 */
	private void addSign(final ImageButton imageBtn, final String path) {
		imageBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The data is marked changed as soon as the pad opens, whether or not a signature
				// is confirmed.
				setDataChange();
				WritePadDialog writeTabletDialog = new WritePadDialog(
						readOnly, path, context, new DialogListener() {
							@Override
							public void dialogConfirm(Object data) {
								Bitmap bmp = (Bitmap) data;

								ExportParam param = new ExportParam();
								param.setFileName(path);
								param.setSignaturePicture(bmp);

								// The bitmap is written to path by a background task, so the file
								// may not exist yet when the dialog closes.
								ExportSignatureTask taskExport = new ExportSignatureTask(
										context);
								taskExport.execute(param);
							}

						});
				writeTabletDialog.show();

			}
		});

	}

}
