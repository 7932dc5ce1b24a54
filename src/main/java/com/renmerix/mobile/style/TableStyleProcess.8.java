package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.DrReportBinLanCell;
import com.renmerix.mobile.domain.DrReportComp;
import com.renmerix.mobile.domain.DrReportGridItem;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.ReportBlock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {

	private Button currentBtn;
	private Activity context = null;
	private TextView groupId_textView;
	private MobileReport mr;
	private int seriesId = 1100000000;
	private List<Integer> dataIndexList;
	private Map<Integer, List<PageGroup>> idGroupsMap = null;
	private float DEFAULT_TEXT_SIZE;
	private int DR_WIDTH;
	private int DR_FIGHT_MARGIN;
	
	private String PROJECT_ITEM_CODE_MODELID;
	private String MODELID_ORGCODE_GS_711;
	private boolean isShowStyleByBlock;
	private boolean readOnly;
	
	private void loadLeftAndBottomBtn(String curray_question, LinearLayout container, int index, boolean flag) {
		if (mr.isShowStyleByBlock()) {
			initGroup(curray_question, container, index, context, flag);
		} else {
			initGroupByLocation(container, index, context);
		}
		// Disabling runs after the groups are built, so it applies to the buttons just created.
		controlGroup(getNeedDisabledGroupIds(index), index, false);
		showOrHiddenBtn(index);
	}

	private void location(String questionName, int index) {
		List<ReportBlock> blocks = this.mr.getGroups();
		ScrollView contentMainSc = (ScrollView) context.findViewById(JarAdaptor.getIdViewStyle());
		for (ReportBlock block : blocks) {
			boolean isProject = block.isProject();
			// Index -1 selects non-project blocks, and any other index selects project blocks.
			// idGroupsMap must hold an entry for index.
			if (index == -1 ? !isProject : isProject) {
				for (PageGroup pageGroup : (List<PageGroup>) this.idGroupsMap.get(index)) {
					if (pageGroup.getGroupName().equals(questionName)) {
						int[] ids = pageGroup.getIds();
						// Scrolls to the first view of the group with this name, so ids must not
						// be empty and that view must be in the layout.
						View menuView = context.findViewById(ids[0]);
						contentMainSc.scrollTo(menuView.getLeft(), menuView.getTop());
						break;
					}
				}
			}
		}
	}

	private void nextQuestion(LinearLayout rightView, int index, int currentGroupBtnId, boolean direction) {
		if (!this.isShowStyleByBlock) {
			return;
		}
		String leftBtnTxt = null;
		LinearLayout contentMainLeft = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
		List<Button> lefts = new ArrayList<Button>();
		// Only enabled group buttons count, so disabled groups are skipped when moving next or
		// back.
		for (int index_left = 0; index_left < contentMainLeft.getChildCount(); index_left++) {
			Button leftButton = (Button) contentMainLeft.getChildAt(index_left);
			if (leftButton.isEnabled()) {
				lefts.add(leftButton);
			}
		}
		ScrollView contentMainSc;
		Button leftButton;
		// true moves to the next enabled group, false to the previous one.
		if (direction) {
			Iterator<Button> it = lefts.iterator();
			while (it.hasNext()) {
				leftButton = (Button) it.next();
				if (leftButton.getId() == currentGroupBtnId) {
					if (it.hasNext()) {
						leftButton = (Button) it.next();
						// getText is cast to String, so the left buttons must carry String text.
						leftBtnTxt = (String) leftButton.getText();
					}
					if (leftBtnTxt != null) {
						this.currentBtn.setBackgroundResource(JarAdaptor.getDrawableDefaultGroupbtn());
						leftButton.setBackgroundResource(JarAdaptor.getDrawableSelectedGroupbtn());
						this.groupId_textView.setText(String.valueOf(leftButton.getId()));
						currentBtn = leftButton;
						contentMainSc = (ScrollView) context.findViewById(JarAdaptor.getIdContentMainLeftSv());
						contentMainSc.scrollTo(0, leftButton.getTop() - 142);
						break;
					}
				}
			}
		} else {
			int size = lefts.size() - 1;
			int position = size;
			while (position >= 0) {
				leftButton = (Button) lefts.get(position);
				if (leftButton.getId() == currentGroupBtnId) {
					if (position != 0) {
						leftButton = (Button) lefts.get(position - 1);
						leftBtnTxt = (String) leftButton.getText();
					}
					if (leftBtnTxt != null) {
						this.currentBtn.setBackgroundResource(JarAdaptor.getDrawableDefaultGroupbtn());
						leftButton.setBackgroundResource(JarAdaptor.getDrawableSelectedGroupbtn());
						this.groupId_textView.setText(String.valueOf(leftButton.getId()));
						currentBtn = leftButton;
						contentMainSc = (ScrollView) context.findViewById(JarAdaptor.getIdContentMainLeftSv());
						contentMainSc.scrollTo(0, leftButton.getTop() - 142);
						break;
					}
				}
				position--;
			}
		}
		// leftBtnTxt stays null when the current button is first, last or not among the enabled
		// ones. In that case the current group is re-highlighted and no new component is shown.
		if (leftBtnTxt == null) {
			highlightCurrentGroup();
			return;
		}
		showComponentByQuestionName(leftBtnTxt, index);
	}

	// Compacts the data indexes in use and renumbers view ids, group tags and project items to match.
	private void normal(LinearLayout mainTable) {
		List<Integer> idList = new ArrayList();
		Set<Integer> dataIndexSet = new HashSet();
		Set<Integer> keySet = StyleUtils.fetchUserDatas(mainTable).keySet();
		for (Iterator localIterator1 = keySet.iterator(); localIterator1.hasNext();) {
			Integer id = (Integer) localIterator1.next();
			if (MobileConstant.isModelId(id.intValue())) {
				int dataIndex = MobileConstant.parseId2DataIndex(id.intValue());
				if (dataIndex > 0) {
					dataIndexSet.add(Integer.valueOf(dataIndex));
					idList.add(id);
				}
			}
		}
		List<Integer> dataIndexList = new ArrayList(dataIndexSet);
		Collections.sort(dataIndexList);
		Collections.sort(idList);
		Map<Integer, Integer> diffMap = new HashMap<Integer, Integer>();
		// Maps each data index in use to its compacted value. For sorted {1, 3, 4}: 1 stays 1, 3
		// becomes 2, 4 becomes 3. An index already at its place (id - i == 1) keeps its value.
		for (int i = 0; i < dataIndexList.size(); i++) {
			int id = ((Integer) dataIndexList.get(i)).intValue();
			if (id - i > 1) {
				diffMap.put(Integer.valueOf(id), Integer.valueOf(i + 1));
			} else if (id - i == 1) {
				diffMap.put(Integer.valueOf(id), Integer.valueOf(id));
			} else {
				diffMap.put(Integer.valueOf(id), Integer.valueOf(id));
			}
		}
		for (Iterator localIterator2 = idList.iterator(); localIterator2.hasNext();) {
			int id = ((Integer) localIterator2.next()).intValue();
			int dataIndex = MobileConstant.parseId2DataIndex(id);
			
			// Never null here, because idList only holds ids whose data index went into
			// dataIndexSet and so into diffMap.
			int newDataIndex = ((Integer) diffMap.get(Integer.valueOf(dataIndex))).intValue();
			if (dataIndex != newDataIndex) {
				View changeView = mainTable.findViewById(id);
				// The new id keeps the model id and swaps in the compacted data index, so lookups
				// by model id and data index stay consistent.
				int newId = MobileConstant.parseModelId2Id(MobileConstant.parseId2ModelId(id), newDataIndex);
				changeView.setId(newId);
			}
		}
		Set<Integer> hadUsedIds = new HashSet<Integer>();
		List<View> views = StyleUtils.fetchViews(mainTable);
		for (View view : views) {
			if ((view != null) && (view.getTag() != null)) {
				PageGroup group = (PageGroup) view.getTag();
				// Only the first view seen for each memory id has its group renumbered. Views
				// sharing that memory id are skipped, and groups whose index has no mapping are
				// left as they are.
				if ((group.getDataIndex() >= 1) && (!hadUsedIds.contains(Integer.valueOf(group.getMemoryId())))
						&& (diffMap.get(Integer.valueOf(group.getDataIndex())) != null)) {
					hadUsedIds.add(Integer.valueOf(group.getMemoryId()));
					group.setDataIndex(((Integer) diffMap.get(Integer.valueOf(group.getDataIndex()))).intValue());
				}
			}
		}
		for (int i = 0; i < this.dataIndexList.size(); i++) {
			int id = ((Integer) this.dataIndexList.get(i)).intValue();
			if (diffMap.get(Integer.valueOf(id)) != null) {
				this.dataIndexList.set(i, (Integer) diffMap.get(Integer.valueOf(id)));
			} else {
				// Indexes with no mapping are dropped. Stepping i back keeps the element that
				// shifts into slot i from being skipped.
				this.dataIndexList.remove(i);
				i--;
			}
		}
		ListView itemListView = (ListView) mainTable.findViewById(JarAdaptor.getIdProjectItems());
		if (itemListView == null) {
			return;
		}
		ProjectItemAdapter pia = (ProjectItemAdapter) itemListView.getAdapter();
		List<Map<String, String>> itemListDatas = pia.getData();
		for (Iterator<Map<String, String>> it = itemListDatas.iterator(); it.hasNext();) {
			Map<String, String> item = it.next();
			// parseInt throws if an itemNum is not numeric. Items whose number has no mapping are
			// removed, so the adapter data holds only compacted numbers.
			int index = Integer.parseInt((String) item.get("itemNum"));
			if (diffMap.get(Integer.valueOf(index)) != null) {
				item.put("itemNum", String.valueOf(diffMap.get(Integer.valueOf(index))));
			} else {
				it.remove();
			}
		}
	}

	private void orgCodeValidate(final LinearLayout container, Component component, String value, int dataIndex) {
		LinearLayout mainTable = getMainLayout();
		// The report id is read from the view with id 1000000000. Validation runs only when it
		// equals the constant below.
		TextView valueText = (TextView) mainTable.findViewById(1000000000);
		String reportId = (String) valueText.getText();
		if (!"8600000002013101107003164".equals(reportId)) {
			return;
		}
		String modelId = component.getModelId();
		// Only these three model ids are checked as organisation codes.
		if (("10".equals(modelId)) || (MODELID_ORGCODE_GS_711.equals(modelId))
				|| (PROJECT_ITEM_CODE_MODELID.equals(modelId))) {
			// Values that MobileConstant.isValid rejects are not checked.
			if (!MobileConstant.isValid(value)) {
				return;
			}
			boolean orgIsValid = CommonUtil.isOrgCodeValid(value);
			String msg = null;
			if (!orgIsValid) {
				msg = "组织机构代码包含非法字符，请重新录入。";
			}
			if (msg != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle("提示：").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							// The button only closes the dialog, and the entered value is left
							// unchanged.
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				Dialog alertDialog = builder.create();
				alertDialog.show();
				return;
			}
		}
	}

	private void parseDR(Map<Integer, String> userdatas, LinearLayout linearLayout_r, boolean firstBottom,
			String varCondition, ILogicJavaFormulaMobile logicJavaStandardFormulaMobile,
			IReportDataProvider inputControlReportDataProvider,
			IReportDataProvider inputControlAllReportDataProvider, int dataIndex, int modelId,
			Set<String> hitControlInputs, ComponentGroup componentGroup, boolean lastBottom, PageGroup pagegroup,
			List<Integer> dataIndexes, Set<String> needCalcControlInputGroupStr) {
		// A component group without DR report components adds nothing.
		DrReportComp[] drReportComps = componentGroup.getDrReportComps();
		if (drReportComps == null) {
			return;
		}
		for (int i = 0; i < drReportComps.length; i++) {
			DrReportComp drReportComp = drReportComps[i];

			LinearLayout innerLinearLayout = new LinearLayout(this.context);
			LinearLayout.LayoutParams innerLinearLayoutLP = new LinearLayout.LayoutParams(-1, -2);
			
			setRowParams(firstBottom, lastBottom, pagegroup.clone(), dataIndexes, innerLinearLayout);
			
			innerLinearLayout.setOrientation(1);
			linearLayout_r.addView(innerLinearLayout, innerLinearLayoutLP);
	
			if (MobileConstant.isValid(drReportComp.getDrReportTitle())) {
				LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(-1, -2);
				textLP.weight = 1.0F;
				
				TextView titlett = new TextView(this.context);
				titlett.setTextSize(DEFAULT_TEXT_SIZE);
				titlett.setText(drReportComp.getDrReportTitle());
				// Non-input views draw unique ids from the seriesId counter. It only ever
				// increases, so ids never repeat within this instance.
				titlett.setId(this.seriesId++);
				// Every view gets its own clone of the page group, so a change to one tag does not
				// reach the others. For example, the drComponent flag is set only on edit-text
				// tags.
				titlett.setTag(pagegroup.clone());
				innerLinearLayout.addView(titlett, textLP);
			}
			if ((drReportComp.getBinLan() != null) && (drReportComp.getBinLan().getBinLanCells() != null)) {
				// Split DR_WIDTH by the column percentages; the last column takes the remainder.
				int fixedWidth = this.DR_WIDTH;
				int[] lastColColumnWids = new int[drReportComp.getColWids().length];
				for (int j = 0; j < drReportComp.getColWids().length; j++) {
					int widths = drReportComp.getColWids()[j];
					// Columns take their percentage of DR_WIDTH and the last one takes what is
					// left, so rounding never changes the total. With DR_WIDTH 1000 and colWids
					// {33, 33, 33}: 330, 330, then 1000 - 660 = 340.
					int aa = (int) Math.round(widths / 100.0D * this.DR_WIDTH);
					if (j < drReportComp.getColWids().length - 1) {
						lastColColumnWids[j] = aa;
						fixedWidth -= aa;
					} else {
						lastColColumnWids[j] = fixedWidth;
					}
				}
				

				TableLayout.LayoutParams tableLayoutLP = new TableLayout.LayoutParams(-1, -2);
				
				TableLayout table = new TableLayout(this.context);
				
				tableLayoutLP.topMargin = 5;
				tableLayoutLP.rightMargin = this.DR_FIGHT_MARGIN;  
				
				table.setId(this.seriesId++);
				table.setTag(pagegroup.clone());
				// The black table background shows through the padding and the 1-pixel right
				// margins as grid lines between cells.
				table.setBackgroundResource(JarAdaptor.getColorBlack());
				table.setPadding(2, 2, 2, 0);
				
				innerLinearLayout.addView(table, tableLayoutLP);
	
				if (drReportComp.getBinLan() != null) {
					LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(-1, -2);
					
					
					TableRow tr = new TableRow(this.context);
					tr.setId(this.seriesId++);
					tr.setTag(pagegroup.clone());
					tr.setPadding(0, 0, 0, 0);
					table.addView(tr, trLp);
	
					TableRow.LayoutParams tdLayoutLP;
					for (int z1 = 0; z1 < drReportComp.getBinLan().getBinLanCells().length; z1++) {				
						DrReportBinLanCell binLanCell = drReportComp.getBinLan().getBinLanCells()[z1];
						
						// lastColColumnWids has one entry per colWids value, so a row with more
						// cells than colWids throws ArrayIndexOutOfBoundsException. The same holds
						// for code lines and grid rows.
						tdLayoutLP = new TableRow.LayoutParams(lastColColumnWids[z1], -1);
						
						if (z1 < drReportComp.getBinLan().getBinLanCells().length - 1) {
							tdLayoutLP.rightMargin = 1;
						}
						tdLayoutLP.weight = 1.0F;
						TextView textView = new TextView(this.context);
						textView.setId(this.seriesId++);
						textView.setText(binLanCell.getText());
						textView.setTextSize(DEFAULT_TEXT_SIZE);
						textView.setGravity(17);
						textView.setBackgroundResource(JarAdaptor.getColorLightgrey());
						textView.setTag(pagegroup.clone());
						tr.addView(textView, tdLayoutLP);
					}
				}
				if (drReportComp.getCodeLine() != null) {
					LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(-1, -2);
					
					TableRow tr = new TableRow(this.context);
					tr.setId(this.seriesId++);
					tr.setTag(pagegroup.clone());
					tr.setPadding(0, 1, 0, 0);
					table.addView(tr, trLp);
	
					TableRow.LayoutParams tdLayoutLP;
					
					for (int z1 = 0; z1 < drReportComp.getCodeLine().getCodes().length; z1++) {
						String code = drReportComp.getCodeLine().getCodes()[z1];
						
						tdLayoutLP = new TableRow.LayoutParams(lastColColumnWids[z1], -1);
						
						if (z1 < drReportComp.getCodeLine().getCodes().length - 1) {
							tdLayoutLP.rightMargin = 1;
						}
						tdLayoutLP.weight = 1.0F;
						TextView textView = new TextView(this.context);
						textView.setId(this.seriesId++);
						textView.setText(code);
						textView.setTextSize(DEFAULT_TEXT_SIZE);
						textView.setGravity(17);
						textView.setBackgroundResource(JarAdaptor.getColorLightgrey());
						textView.setTag(pagegroup.clone());
						tr.addView(textView, tdLayoutLP);
					
					}
				}
				if (drReportComp.getDrReportGrid() != null) {			
					TableLayout.LayoutParams tableLayoutLP1 = new TableLayout.LayoutParams(-1, -2);
					
					tableLayoutLP1.bottomMargin = 15; 
					tableLayoutLP1.rightMargin = this.DR_FIGHT_MARGIN;  

					TableLayout gridTable = new TableLayout(this.context);
					gridTable.setId(this.seriesId++);
					gridTable.setTag(pagegroup.clone());
					gridTable.setBackgroundResource(JarAdaptor.getColorBlack());
					gridTable.setPadding(2, 0, 2, 2);
					innerLinearLayout.addView(gridTable, tableLayoutLP1);
	
					DrReportGridItem[][] items = drReportComp.getDrReportGrid().getItems();
					for (int tr_i = 0; tr_i < items.length; tr_i++) {					
						LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(-1, -2);
						
						TableRow tr = new TableRow(this.context);
						tr.setId(this.seriesId++);
						tr.setTag(pagegroup.clone());
						tr.setPadding(0, 1, 0, 0);
						gridTable.addView(tr, trLp);
	
						int bg_color_id = JarAdaptor.getColorGhostwhite();
						// Odd rows get a different background from even rows, so grid rows
						// alternate.
						if (tr_i % 2 != 0) {
							bg_color_id = JarAdaptor.getColorMintcream();
						}

						DrReportGridItem[] tds = items[tr_i];
						
						for (int td_i = 0; td_i < tds.length; td_i++) {					
							DrReportGridItem drReportGridItem = tds[td_i];
							int itemType = drReportGridItem.getItemType();
							TableRow.LayoutParams tdLayoutLP = new TableRow.LayoutParams(lastColColumnWids[td_i], -1);
							
							if (td_i < tds.length - 1) {
								tdLayoutLP.rightMargin = 1;
							}
							tdLayoutLP.weight = 1.0F;
						
							if (itemType == 1) {
								// Edit texts take an id built from model id and data index instead
								// of the seriesId counter, so normal() can recognise and renumber
								// them.
								int viewId = MobileConstant.parseModelId2Id(drReportGridItem.getModelId(), dataIndex);
								
								// Marked as a DR component so this edit text's tag can be told
								// apart from the plain labels around it.
								final PageGroup pageGroup = pagegroup.clone();						
								pageGroup.setDrComponent(true);
								
								EditText edittext = new EditText(this.context);
								
								edittext.setPadding(2, 0, 2, 0);
								edittext.setTextSize(DEFAULT_TEXT_SIZE);
								edittext.setId(viewId);				
								edittext.setBackgroundResource(JarAdaptor.getDrawableDREditviewBgSelector());							
								
								edittext.setTag(pageGroup);
								// Existing user data for this exact view id fills in the field.
								// Without an entry the field starts empty.
								if (userdatas.get(Integer.valueOf(viewId)) != null) {
									edittext.setText((CharSequence) userdatas.get(Integer.valueOf(viewId)));
								}							
								
								int gravity = 19;
								// Value type 0 gets a different gravity and input type from all
								// other value types.
								if (drReportGridItem.getValueType() == 0) {
									gravity = 21;
								}
								edittext.setGravity(gravity);
								boolean editable = true;
								// In read-only mode no input type or focus listener is set, and
								// cannotEditView handles the field instead.
								if (this.readOnly) {
									editable = false;
								}
								if (editable) {
									
									if (drReportGridItem.getValueType() == 0) {
										edittext.setInputType(12290);
									} else {
										edittext.setInputType(1);
									}
								
									final String modelID = drReportGridItem.getModelId();
									
									edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
										// Every focus change marks the data as changed. The check
										// and input control run only when focus leaves the field.
										public void onFocusChange(View v, boolean hasFocus) {
											TableStyleProcess.this.setDataChange();
											if (!hasFocus) {
												TableStyleProcess.this
														.displayCheckResultAndExecuteModelInputControl(varCondition,
																logicJavaStandardFormulaMobile,
																inputControlReportDataProvider, dataIndex,
																hitControlInputs, modelID,
																inputControlAllReportDataProvider,
																needCalcControlInputGroupStr);
											}
										}
									});
								} else {
									cannotEditView(edittext);
								}
								tr.addView(edittext, tdLayoutLP);
							} else {
								int gravity = 17;
								// The first column's labels get their own gravity, and the rest
								// use a shared one.
								if (td_i == 0) {
									gravity = 19;
								}
								TextView aTextView = new TextView(this.context);
								aTextView.setId(this.seriesId++);
								aTextView.setText(drReportGridItem.getText());
								aTextView.setTextSize(DEFAULT_TEXT_SIZE);
								aTextView.setPadding(2, 8, 2, 8);
								aTextView.setGravity(gravity);
								aTextView.setBackgroundResource(bg_color_id);
								aTextView.setTag(pagegroup.clone());
								tr.addView(aTextView, tdLayoutLP);
							}
						}
					}
				}
			}
			// Runs after all rows and cells have been added to innerLinearLayout.
			disableByParent(innerLinearLayout);
		}
	}
}
