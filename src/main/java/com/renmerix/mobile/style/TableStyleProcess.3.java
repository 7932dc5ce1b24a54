package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PageGroup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {
	private Activity context = null;
	private Map<Integer, String> originalDatas;
	
	private String PROJECT_ITEM_CODE_MODELID;
	private String PROJECT_ITEM_NAME_MODELID;
	
	private float DEFAULT_TEXT_SIZE;
	private int DEFAULT_IMAGE_MARGIN_H;
	private int DEFAULT_IMAGE_WIDTH;
	private int DEFAULT_IMAGE_MARGIN_V;// 页面中各显示项目元素之间垂直方向的默认间隔。
	private int DEFAULT_GROUPNAME_HEIGHT;
	private int DEFAULT_EDITTEXT_HEIGHT;
	
	/**
	 * Every view built here takes the next value of this counter, which only grows.
	 */
	private int seriesId = 1100000000;
	private Dialog dialog;

	/**
	 * 添加分组说明按钮，点击后弹出指标解释对话框
	 * @param body
	 * @param groupInfo
	 */
	private void addGroupInfoImage(LinearLayout body, final String groupInfo) {
		// 设置按钮属性
		LinearLayout.LayoutParams layoutparams_image = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutparams_image.leftMargin = DEFAULT_IMAGE_MARGIN_H;
		layoutparams_image.rightMargin = DEFAULT_IMAGE_MARGIN_H;
		ImageButton ivHelp = new ImageButton(this.context);
		ivHelp.setId(seriesId++);
		ivHelp.setBackgroundResource(JarAdaptor.getDrawableImageHelpGroup()); // 点击项目帮助按钮
		ivHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LayoutInflater mLiLayoutInflater = context
						.getLayoutInflater();
				final View dialogView = mLiLayoutInflater.inflate(
						JarAdaptor.getLayoutDialogReportdisplayGroupinfo(),
						null);

				// The field is replaced on each click. The close button dismisses whichever dialog
				// the field holds when it is clicked.
				dialog = new Dialog(context,
								JarAdaptor.getStyleDialog());
				dialog.setContentView(dialogView);

				TextView title = (TextView) dialogView
						.findViewById(JarAdaptor.getIdTitle());
				ImageView cancel = (ImageView) dialogView
						.findViewById(JarAdaptor.getIdCloseBtn());
				TextView message = (TextView) dialogView
						.findViewById(JarAdaptor.getIdMessage());

				title.setText("指标解释");
				message.setText(groupInfo);

				// 自定义dialog的关闭按钮不需要监听和显示错误信息,默认只是关闭自定义dialog
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		body.addView(ivHelp, layoutparams_image);
	}

	/**
	 * 获取动态显示分组区件名称
	 * 
	 * @param layout
	 * @param _editOnFlag
	 * @param componentGroup
	 * @param _defaultCollapse
	 * @param pageGrp
	 * @param _collapseExcept
	 */
	private LinearLayout addGroupInfoTitle(LinearLayout layout,
			boolean _editOnFlag, ComponentGroup componentGroup,
			boolean _defaultCollapse, PageGroup pageGrp,
			List<Integer> _collapseExcept) {
		// 表格行布局
		LinearLayout layout_grpName = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParam_grpName = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DEFAULT_GROUPNAME_HEIGHT);
		layoutParam_grpName.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
		// This leaves room for a help button of DEFAULT_IMAGE_WIDTH with DEFAULT_IMAGE_MARGIN_H on
		// each side. For example, a margin of 10 and a width of 40 give 60.
		layoutParam_grpName.rightMargin = DEFAULT_IMAGE_MARGIN_H * 2
				+ DEFAULT_IMAGE_WIDTH;
		layout_grpName.setOrientation(LinearLayout.HORIZONTAL);
		layout_grpName.setVerticalGravity(Gravity.CENTER_VERTICAL);

		// 设置行属性
		setRowParams(_editOnFlag, _defaultCollapse, pageGrp, _collapseExcept,
				layout_grpName);
		
		layout_grpName.setBackgroundColor(context.getResources().getColor(
				JarAdaptor.getColorGroupnameBg()));
		
		layout.addView(layout_grpName, layoutParam_grpName);

		// 文本框
		LinearLayout.LayoutParams layoutParam_textView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setTextSize(this.DEFAULT_TEXT_SIZE);
		textView.setText(componentGroup.getName());
		textView.setId(seriesId++);
		textView.setTag(pageGrp);
		layout_grpName.addView(textView, layoutParam_textView);

		return layout_grpName;
	}

	/**
	 * 添加label文本信息
	 * @param component
	 * @param componentGroup
	 * @param layout_row
	 */
	private void addLabel(Component component, PageGroup componentGroup,
			LinearLayout layout_row) {
		String label = component.getText();
		// 加载表格行中左侧的的字符串[带序号的字符串作为前缀]
		if (label != null && !"".equals(label)) {
			LinearLayout.LayoutParams layoutparams_label = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the label take the width left over in the row.
			layoutparams_label.weight = 1;
			TextView textView_label = new TextView(context);
			textView_label.setTextSize(this.DEFAULT_TEXT_SIZE);
			textView_label.setText(label);
			textView_label.setId(seriesId++);
			textView_label.setTag(componentGroup);
			layout_row.addView(textView_label, layoutparams_label);
		}
	}

	/**
	 * 增加地址联动组合控件组件
	 * @param dataIndex
	 * @param component
	 * @param compGrp
	 * @param table_layout
	 * @param _editOnFlag
	 * @param prefix
	 */
	private void addLinkageSpinnerComponent(Map<Integer, String> originData,
			String countryModelId, ILogicJavaFormulaMobile logicJavaFormulaMobile, Set<String> warningModelIds,
			Set<String> itemShouldBeQueried, IReportDataProvider provider, IReportDataProvider otherProvider,
			int dataIndex, int VArrangedIndex, List<Integer> list,
			Component component, PageGroup compGrp,
			LinearLayout table_layout, boolean _editOnFlag, String prefix,
			Map<Integer, List<Integer>> associationComps) {

		// String.valueOf turns a null prefix into the text "null", and append does the same with
		// null text.
		String label = new StringBuilder(String.valueOf(prefix)).append(component.getText())
				.toString();

		// 加载表格行中左侧的的字符串[带序号的字符串作为前缀]
		if (label != null && !"".equals(label)) {
			LinearLayout.LayoutParams layoutparams_label = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutparams_label.weight = 1;
			TextView textView_label = new TextView(context);
			textView_label.setTextSize(this.DEFAULT_TEXT_SIZE);
			textView_label.setText(label);
			textView_label.setId(seriesId++);
			textView_label.setTag(compGrp.clone());
			table_layout.addView(textView_label,
					layoutparams_label);
		}

		/** 作为地址控件的唯一标志ModelId */
		int compId = MobileConstant.parseModelId2Id(component.getModelId(),
				dataIndex);
		// 隐藏的输入框，保存地址控件的值
		EditText editText = new EditText(context);
		// The hidden field takes the model-derived id, so lookups by model id find the address
		// value here and not in the spinners.
		editText.setId(compId);

		// 加载原始值
		if (originData.get(compId) != null) {
			editText.setText(originData.get(compId));
		}

		editText.setTag(compGrp.clone());
		// The field is hidden and disabled; the user changes it only through the spinners.
		editText.setVisibility(View.GONE);
		editText.setEnabled(false);
		table_layout.addView(editText);

		List<Integer> cancelCompIds = new ArrayList<Integer>();
		cancelCompIds.add(compId);

		LinearLayout linearLayout_subitemLayout = new LinearLayout(context);
		LinearLayout.LayoutParams androidLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DEFAULT_EDITTEXT_HEIGHT + 2);
		androidLayoutParams.rightMargin = 10;
		linearLayout_subitemLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_subitemLayout.setId(seriesId++);
		linearLayout_subitemLayout.setTag(compGrp.clone());
		table_layout.addView(linearLayout_subitemLayout,
				androidLayoutParams);
		// This links the spinner row to the hidden field that holds its value.
		associationComps
				.put(linearLayout_subitemLayout.getId(), cancelCompIds);

		// 加载地址码表
		List<GrpSet> grpList = new ArrayList<GrpSet>();
		// A default GrpSet comes before the loaded list, so position 0 is not a loaded entry.
		grpList.add(new GrpSet());
		List<GrpSet> provinceGrpSets = JarAdaptor.getGrpSets(
				"8600000002015011530000000", component.getAreaCompAddItems());
		grpList.addAll(provinceGrpSets);

		androidLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DEFAULT_EDITTEXT_HEIGHT);
		androidLayoutParams.setMargins(0, 0, 15, 0);
		androidLayoutParams.weight = 1;
		
		// This is read after the original value is loaded, so the first spinner can start from the
		// saved address.
		String modelValue = editText.getText().toString();

		// 生成省、市、县或区Spinner控件
		Spinner spinner = null;
		// One spinner is made per area level. Only the first is wired through buildLinkageMethod;
		// the rest are added empty here.
		for (int i = 0; i < component.getAreaCompLevel(); i++) {
			spinner = new Spinner(context);
			spinner.setId(seriesId++);
			spinner.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
			spinner.setMinimumHeight(30);
			spinner.setTag(compGrp.clone());
			if(i == 0){
				if (provinceGrpSets == null) {
					CommonUtil
							.showMessage(context,"没有获取到初始数据，请联系客服人员！");
				} else{
					/* 组件获取时触发 */
					buildLinkageMethod(originData, countryModelId, logicJavaFormulaMobile, warningModelIds,
							itemShouldBeQueried, provider, otherProvider, dataIndex, VArrangedIndex, list,
							component, compGrp, table_layout, _editOnFlag,
							linearLayout_subitemLayout, grpList, spinner, i,
							modelValue);
				}
			}
			linearLayout_subitemLayout.addView(spinner,
					androidLayoutParams);
		}
	}

	/**
	 * 生成项目标题及增加、删除项目控制项的按钮
	 * @param originData
	 * @param body
	 * @param dataIndex
	 * @param collapseExceptIds
	 * @param component
	 * @param pageGrp
	 * @param layout
	 * @param _editOnFlag
	 * @param simulateComps
	 */
	private void addPrjcontrolComponent(Map<Integer, String> originData, LinearLayout body, final int dataIndex, List<Integer> collapseExceptIds,
			 Component component, PageGroup pageGrp, final LinearLayout layout,
			boolean _editOnFlag, final Map<Integer, List<Integer>> simulateComps) {

		// -------------------------生成项目标题begin---------------------------------
		TextView prjlabel = new TextView(context);
		prjlabel.setTextSize(22.0F);
		prjlabel.setText(component.getText());
		prjlabel.setId(seriesId++);
		// The title, add button and delete button ids go into collapseExceptIds.
		collapseExceptIds.add(prjlabel.getId());
		layout.addView(prjlabel, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// -----------------------生成项目标题end-------------------------------------

		// -----------------------生成项目控制部分begin-----------------------------
		// 控制button所在的布局
		LinearLayout linearlayout_prjcontrol = new LinearLayout(context);
		LinearLayout.LayoutParams layoutparams_linearlayout_prjcontrol = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutparams_linearlayout_prjcontrol.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
		layoutparams_linearlayout_prjcontrol.rightMargin = 30;
		layoutparams_linearlayout_prjcontrol.topMargin = 20;
		linearlayout_prjcontrol.setId(seriesId++);
		linearlayout_prjcontrol.setHorizontalGravity(Gravity.RIGHT);
		linearlayout_prjcontrol.setVerticalGravity(Gravity.CENTER_VERTICAL);
		linearlayout_prjcontrol.setTag(pageGrp);
		layout.addView(linearlayout_prjcontrol,
				layoutparams_linearlayout_prjcontrol);
		// This list collects the control item ids for this block, keyed by the id of the button
		// row.
		simulateComps.put(linearlayout_prjcontrol.getId(),
				new ArrayList<Integer>());

		/* ------------------判断模拟项目是否应该隐藏--------------------------------- */
		final List<String[]> projectAvailable = new ArrayList<String[]>();

		final List<String[]> projectUnavailable = new ArrayList<String[]>();

		String[][] projectModel = component.getPrjControlModels();
		// -----------判断该项目各控制项是否应该显示--------------------------------
		Map<Integer, String> originalData = originData;

		for (int i = 0; i < projectModel.length; i++) {// 对每个控制项进行处理
			String[] prjcontrol = projectModel[i];
			boolean show = false;
			// A control group counts as shown as soon as one of its model ids has a valid original
			// value. Because of the break, ids after that one are not recorded in simulateComps.
			for (int modelId = 0; modelId < prjcontrol.length; modelId++) {// 只要有一个modeId
																			// 有值，就进行显示
				int tempId = MobileConstant.parseModelId2Id(prjcontrol[modelId],
						dataIndex);

				simulateComps.get(linearlayout_prjcontrol.getId()).add(
						tempId);

				if (MobileConstant.isValid(originalData.get(tempId))) {
					show = true;
					break;
				}
			}
			if (!show) {
				projectUnavailable.add(projectModel[i]);

			} else {
				projectAvailable.add(projectModel[i]);
			}
		}

		// -----------------------判断项目各控制项是否应该显示end--------------------------------
		final Button btn_lessprj = new Button(context);
		final Button btn_addprj = new Button(context);

		/* 增加按钮 */
		btn_addprj.setId(seriesId++);
		btn_addprj.setText("增加");
		btn_addprj.setTextColor(Color.WHITE);
		btn_addprj.setTextSize(22.0F);
		// 设置背景后，上下空格会很大，故清空上下空格
		btn_addprj.setPadding(0, -2, 0, 0);
		btn_addprj.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
		btn_addprj.setTag(pageGrp);

		/* 记录该按钮需要保持的状态 */
		if (projectUnavailable.size() <= 0) {
			btn_addprj.setEnabled(false);
			btn_addprj
					.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
		}
		collapseExceptIds.add(btn_addprj.getId());

		// Read-only pages get no click handlers; the buttons are passed to cannotEditView instead.
		if (_editOnFlag) {
			btn_addprj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (projectUnavailable.size() > 0) {
						// Groups are added back from the front of the hidden list.
						String[] prjstr_tag_array = projectUnavailable.remove(0);

						Set<Integer> prjControlIds = new HashSet<Integer>();

						// 生成id
						for (int i = 0; i < prjstr_tag_array.length; i++) {
							prjControlIds.add(MobileConstant.parseModelId2Id(
									prjstr_tag_array[i], dataIndex));
						}

						// 主布局中控件项个数
						int mainlayoutChildCount = getMainLayout()
								.getChildCount();
						LinearLayout tempChildLayout_other;
						// Every child of the main layout is cast to LinearLayout, so the main
						// layout must hold only LinearLayout children.
						for (int k = 0; k < mainlayoutChildCount; k++) {
							tempChildLayout_other = (LinearLayout) getMainLayout()
									.getChildAt(k);
							if (isContainMarkId(prjControlIds,
									tempChildLayout_other)) {
								// 如果主布局中的控件项存在模拟配置区id中，显示该项
								tempChildLayout_other.setVisibility(View.VISIBLE);
								tempChildLayout_other.setEnabled(true);
								enableByParent(tempChildLayout_other);
							}
						}
						// 将移除的控制项添加到可显示控制项中
						projectAvailable.add(prjstr_tag_array);

						btn_lessprj.setEnabled(true);
						btn_lessprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
					}
					// This is checked again after removing a group, so the button turns off once
					// the last hidden group is shown.
					if (projectUnavailable.size() <= 0) {
						btn_addprj.setEnabled(false);
						btn_addprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
					}
				}
			});
		} else {
			cannotEditView(btn_addprj);
		}
		LinearLayout.LayoutParams prjButtonLayoutParams = new LinearLayout.LayoutParams(
				DEFAULT_EDITTEXT_HEIGHT * 2, DEFAULT_EDITTEXT_HEIGHT);
		prjButtonLayoutParams.rightMargin = 10;
		prjButtonLayoutParams.leftMargin = 10;
		linearlayout_prjcontrol.addView(btn_addprj, prjButtonLayoutParams);

		/* 删除按钮 */
		btn_lessprj.setId(seriesId++);
		btn_lessprj.setText("删除");
		btn_lessprj.setTextColor(Color.WHITE);
		btn_lessprj.setTextSize(22.0F);

		// 设置背景后，上下空格会很大，故清空上下空格
		btn_lessprj.setPadding(0, -2, 0, 0);
		btn_lessprj.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
		btn_lessprj.setTag(pageGrp);

		/* 记录该按钮需要保持的状态 */
		if (projectAvailable.size() <= 0) {
			btn_lessprj.setEnabled(false);
			btn_lessprj
					.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
		}
		collapseExceptIds.add(btn_lessprj.getId());

		if (_editOnFlag) {
			btn_lessprj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (projectAvailable.size() > 0) {
						// Groups are removed from the end of the shown list and put back at the
						// front of the hidden list. Add and delete therefore work as a stack:
						// delete then add brings back the same group.
						String[] prjstr_tag_array = projectAvailable
								.remove(projectAvailable.size() - 1);

						Set<Integer> prjControlIds = new HashSet<Integer>();

						// 生成id
						for (int i = 0; i < prjstr_tag_array.length; i++) {
							int tempId = MobileConstant.parseModelId2Id(
									prjstr_tag_array[i], dataIndex);
							View tempView = getMainLayout().findViewById(
									tempId);
							// Values are cleared before the rows are hidden, so a deleted group
							// does not keep its data.
							StyleUtils.clearViewValue(tempView);
							prjControlIds.add(tempId);
						}

						// 主布局中控件项个数
						int mainlayoutChildCount = getMainLayout()
								.getChildCount();
						LinearLayout tempChildLayout_other;
						for (int k = 0; k < mainlayoutChildCount; k++) {
							tempChildLayout_other = (LinearLayout) getMainLayout()
									.getChildAt(k);

							// 如果主布局中的控件项存在模拟配置区id中，隐藏该项
							if (isContainMarkId(prjControlIds,
									tempChildLayout_other)) {
								tempChildLayout_other
										.setVisibility(View.GONE);
								tempChildLayout_other.setEnabled(false);
								disableByParent(tempChildLayout_other);
							}
						}
						// 将移除的控制项添加到隐藏控制项的开头
						projectUnavailable.add(0, prjstr_tag_array);

						btn_addprj.setEnabled(true);
						btn_addprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
					}
					// This is checked again after removing a group, so the button turns off once
					// the last shown group is hidden.
					if (projectAvailable.size() <= 0) {
						btn_lessprj.setEnabled(false);
						btn_lessprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
					}
				}
			});
		} else {
			cannotEditView(btn_lessprj);
		}
		linearlayout_prjcontrol.addView(btn_lessprj, prjButtonLayoutParams);
		// -----------------------生成项目控制部分end-----------------------------

	}
	
	class ProjectItemAdapterParams{
		private String blockName = null;
		private LinearLayout layout = null;
		private LinearLayout table = null;
		private Object tag = null;
		
		public String getBlockName() {
			return blockName;
		}
		public LinearLayout getLayout() {
			return layout;
		}
		public LinearLayout getTable() {
			return table;
		}

		public Object getTag() {
			return tag;
		}
		public void setBlockName(String blockName) {
			this.blockName = blockName;
		}
		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}
		public void setTable(LinearLayout table) {
			this.table = table;
		}
		public void setTag(Object tag) {
			this.tag = tag;
		}
	}

	/**
	 * 增加项目明细
	 * @param table
	 * @param dataIndex
	 * @param refModelId
	 */
	private void addProjectItems(LinearLayout table,
			int dataIndex, String refModelId) {
		/* 生成N个项目单位 */
		View view = table.findViewById(MobileConstant.parseModelId2Id(refModelId, dataIndex));
		// The placeholder goes directly after the row holding the count field, so the field's
		// parent must be a direct child of table.
		int insertIndex = table.indexOfChild((View) view.getParent()) + 1;
		String projectCount = StyleUtils.getViewValue(view);
		if (MobileConstant.isValid(projectCount)) {
			int count = Integer.parseInt(projectCount);
			// A count of 1 or less adds no units and only shows a hint.
			if (count > 1) {
				
				LinearLayout placeholder2 = (LinearLayout) table
						.findViewById(JarAdaptor.getIdProjectPlaceholder2());
				
				// 初次增加项目单位
				if (placeholder2 == null) {
					placeholder2 = (LinearLayout) View.inflate(context,
							JarAdaptor.getIdProjectPlaceholder2(), null);
					placeholder2.setTag(view.getTag());
					table.addView(placeholder2, insertIndex);

					TextView label = (TextView) placeholder2
							.findViewById(JarAdaptor.getIdProjectPlaceholder2Label());
					label.setText("多产业法人所属产业单位情况");
					label.setTag(view.getTag());

					placeholder2.setTag(view.getTag());
				}
				placeholder2.setVisibility(View.VISIBLE);

				ListView projectItems = (ListView) table.findViewById(JarAdaptor.getIdProjectItems());
				// Numbering resumes after the rows already listed, so only new units are added.
				// With 2 rows listed and a count of 5, units 3, 4 and 5 are added; with a count of
				// 2 or less, nothing is added.
				int prjSeriNum = projectItems.getCount() + 1;
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				// Each new unit reads its code and name from originalDatas under its own series
				// number, then triggers showReportAll and setDataChange once per unit.
				for (int i = prjSeriNum; i <= count; i++) {
					Map<String, String> subItem = new HashMap<String, String>();
					subItem.put("itemNum", String.valueOf(i));
					
					int codeModelId = MobileConstant.parseModelId2Id(PROJECT_ITEM_CODE_MODELID, i);
					subItem.put("itemCode", originalDatas.get(codeModelId));
					
					int nameModelId = MobileConstant.parseModelId2Id(PROJECT_ITEM_NAME_MODELID, i);
					subItem.put("itemName", originalDatas.get(nameModelId));
					
					items.add(subItem);
					
					//多产业复写汇总
					this.showReportAll(originalDatas, i, true);

					setDataChange();
				}
				
				ProjectItemAdapterParams params = new ProjectItemAdapterParams();
				params.setBlockName("多产业法人所属产业单位情况");
				params.setLayout(table);
				params.setTag(view.getTag());
				params.setTable(placeholder2);
				// The first call creates the adapter. Later calls append to the list it already
				// holds and refresh it, which keeps earlier rows and what was entered in them.
				if(projectItems.getAdapter() == null){
					ProjectItemAdapter adapter = new ProjectItemAdapter(context,
							items, params);
					projectItems.setAdapter(adapter);	
				}else{
					ProjectItemAdapter mAdapter = (ProjectItemAdapter) projectItems.getAdapter();
					List<Map<String, String>> mList = mAdapter.getData();
					mList.addAll(items);
					mAdapter.notifyDataSetChanged();
					mAdapter.showImageButton();
				}

				// The height is recomputed after the rows change so the list shows all its rows.
				CommonUtil.setListViewHeightBasedOnChildren(projectItems);
			} else {
				Toast.makeText(context,
						"产业活动单位数量大于 1 时,才需要新增单位。", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(context, "请先录入产业活动单位数量。", Toast.LENGTH_LONG)
					.show();
		}
	}
	
}
