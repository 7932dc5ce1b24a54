package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.async.ShowTableStyleTask;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.TableStyleObj;
import com.renmerix.mobile.util.OrgUtils;
import com.renmerix.mobile.widget.CommandButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Integer-keyed HashMaps are used on purpose instead of SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class TableStyleProcess {

	private Activity context = null;
	private MobileReport mr;
	private Map<Integer, TableStyleObj> prjMap;
	/**
	 * 按人索引存放的视图ID及其关联控件ID
	 */
	private Map<Integer,Map<Integer,List<Integer>>> linkageMapMap;
	/**
	 * 主数据数据库管理器
	 */
	private DatabaseManager manager;
	
	private Button currentBtn;
	/**
	 * 处理建筑基础数据
	 */
	private BuildingDataProcess buildingDataProcess;
	/**
	 * 是否已经调用过createRenBlock()方法
	 */
	private boolean isCalledCreateRenBlockMethod;
	/**
	 * 用于判断异步加载是否完成
	 */
	private boolean isAsyncCompleted;
	/**
	 * 人的数据索引列表
	 */
	private List<Integer> dataIndexList;
	/**
	 * 已使用的人代码（按人的数据索引）
	 */
	private Map<Integer,String> existRenCodesMap;
	/**
	 * 各级联层的代码长度
	 */
	private int[] lengths;
	
	/**
	 * 构造级联下拉框，并在选中项变化时递归构造下一级。
	 * @param addressCodes 每个控件级联层最新选中的code
	 * @param versionId
	 * @param engine LogicJavaFormulaMobile 计算引擎的实例
	 * @param taskUseModels 任务中使用码表的集合
	 * @param calCompModels 计算型控件码表集合
	 * @param dataProvider
	 * @param allpdp 此IReportDataProvider实例使用的是全部数据表名称
	 * @param finalDataIndex 数据索引
	 * @param finalInstantDataIndex
	 * @param dataIndexList
	 * @param component 访问的{@link Component}实例，用来实现级联操作
	 * @param mTag 页面视图元素
	 * @param rl mTag的内容布局
	 * @param isEdit 是否可编辑
	 * @param ls 级联下拉框所在的父级布局
	 * @param list1 本级下拉框的选项集合
	 * @param spinner 级联对应的下拉列表
	 * @param level 级联层级
	 * @param selectedCode
	 */
	private void buildLinkageMethod(Map<Integer, String> addressCodes, final String versionId, final ILogicJavaFormulaMobile engine,
			final Set<String> taskUseModels, final Set<String> calCompModels, final IReportDataProvider dataProvider,
			final IReportDataProvider allpdp, final int finalDataIndex, final int finalInstantDataIndex, List<Integer> dataIndexList,
			final Component component, final PageGroup mTag, final LinearLayout rl,
			final boolean isEdit, final LinearLayout ls, final List<GrpSet> list1, final Spinner spinner, final int level, String selectedCode) {
		final ArrayAdapter a1 = new ArrayAdapter(context, JarAdaptor.getLayoutStyleLinkageSpinner(), list1);
		spinner.setAdapter(a1);
		if (spinner.isEnabled()) {
			//默认可编辑的下拉框
			if (level > 0) {
				//下级控件数据填充
				List<GrpSet> currList = getCurrGrpSet(component.getAreaCompAddItems(), ls, level, spinner);
				a1.clear();
				a1.addAll(currList);
				a1.notifyDataSetChanged();
				int pos = getSelectionPosition(currList, level, selectedCode);
				spinner.setSelection(pos);
			} else {
				//第一级下拉框
				int pos = getSelectionPosition(list1, level, selectedCode);
				spinner.setSelection(pos);
			}
		} else if (level > 0) {
			//默认不可编辑的下拉框
			Spinner prev = (Spinner)ls.findViewById(spinner.getId()-1);
			if (!prev.isEnabled()) {
				//上一级下拉框也是不可编辑状态，就直接赋值
				List<GrpSet> currList = getCurrGrpSet(component.getAreaCompAddItems(), ls, level, spinner);
				a1.clear();
				a1.addAll(currList);
				a1.notifyDataSetChanged();
				// A locked level under a locked parent is not chosen by the user; it shows the
				// code stored for this level.
				for (int i = 0; i < currList.size(); i++) {
					GrpSet gs = currList.get(i);
					String grpCode = getGrpCodeByLevel(level);
					if (grpCode.equals(gs.getCode())) {
						spinner.setSelection(i);
						break;
					}
				}
			}
		}
		spinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDataChange();
				if (level > 0) {
					Spinner sp = (Spinner) v;
					// The list of a lower level is rebuilt on each touch so it follows the current
					// upper selection; returning false lets the spinner still open.
					List<GrpSet> currList = getCurrGrpSet(component.getAreaCompAddItems(), ls, level, sp);
					ArrayAdapter aa = (ArrayAdapter)sp.getAdapter();
					aa.clear();
					aa.addAll(currList);
					aa.notifyDataSetChanged();
				}
				return false;
			}
		});
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				Spinner spin = (Spinner) parent;
				GrpSet selectIt = (GrpSet) spin.getItemAtPosition(position);
				EditText et = (EditText) getMainLayout().findViewById(MobileConstant.parseModelId2Id(component.getModelId(),finalDataIndex));
				String etstr = et.getText().toString();
				String code = selectIt.getCode();
				boolean needExecute = false;
				if (level != 0 || MobileConstant.isValid(selectIt.getName())) {
					// Below the top level (or with a named top item) only a two-character code is
					// written straight into the field.
					if (MobileConstant.isValid(code) && code.length() == 2) {
						et.setText(code);
						needExecute = true;
					}
				} else {
					et.setText(code);
					needExecute = true;
				}
				if (MobileConstant.isValid(selectIt.getName()) && code.length() > 2) {
					// Longer codes are written without their first two characters.
					et.setText(OrgUtils.getOrgIdbyLevel(component.getAreaCompLevel(), code).substring(2));
					needExecute = true;
				} else if (!MobileConstant.isValid(selectIt.getName()) && MobileConstant.isValid(etstr) && etstr.length() > 2) {
					et.setText(getAddressCodeByLevelAndTotalLevel(level, component.getAreaCompLevel(), etstr));
					needExecute = true;
				}
				String currentCode = et.getText().toString();
				if (needExecute) {
					displayCheckResultAndExecuteModelInputControl(versionId, engine, dataProvider, finalDataIndex, taskUseModels, component.getModelId(), allpdp, calCompModels);
				}
				List<GrpSet> emptyList = new ArrayList<GrpSet>();
				emptyList.add(new GrpSet());
				Spinner nextLevel = (Spinner) ls.findViewById(spin.getId()+1);
				if (nextLevel != null) {
					// When the next level is locked, the stored code is cut to this level's length
					// from lengths, e.g. length 4 turns "110105" into "1101".
					if (spin.isEnabled() && !nextLevel.isEnabled()
							&& MobileConstant.isValid(currentCode) && currentCode.length() >= lengths[level]) {
						//1)本级下拉框控件可编辑；2)下一级下拉框不可编辑；且当前代码项有值，且该值的长度满足预期时
						//则把当前代码截取为本级长度
						et.setText(currentCode.substring(0, lengths[level]));
					}
					// The next level starts with one empty placeholder item; its real list is
					// filled by getCurrGrpSet when that spinner is enabled.
					buildLinkageMethod(addressCodes, versionId, engine, taskUseModels, calCompModels, dataProvider, allpdp, finalDataIndex, finalInstantDataIndex, dataIndexList, component, mTag, rl, isEdit, ls, emptyList, nextLevel, 1+level,selectedCode);
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	/**
	 * 设置视图不可编辑、不可获取焦点
	 * 
	 * @param v
	 */
	private void cannotEditView(View v) {
		// A missing view is ignored.
		if (null != v) {
			v.setEnabled(false);
			v.setFocusable(false);
		}
	}

	/**
	 * 城区进行联动
	 * 
	 * @param component
	 * @param selectedCode
	 */
	private void cantonInitial(Component component, String selectedCode) {
		// Runs only for the one table ID and model "6"; the filled fields use data index -1, the
		// main table.
		if ("8600000002013101107003164".equals((String) ((TextView) context.findViewById(1000000000)).getText())
				&& "6".equals(component.getModelId())) {
			Canton canton = buildingDataProcess.getCanton(selectedCode);
			if (null != canton) {
				String province = canton.getProvince();
				if (MobileConstant.isValid(province)) {
					EditText etProvince = (EditText) getMainLayout()
							.findViewById(MobileConstant.parseModelId2Id("25",-1));
					etProvince.setText(province);
				}
				String city = canton.getCity();
				if (MobileConstant.isValid(city)) {
					EditText etCity = (EditText) getMainLayout().findViewById(
							MobileConstant.parseModelId2Id("26",-1));
					etCity.setText(city);
				}
				String county = canton.getCounty();
				if (MobileConstant.isValid(county)) {
					EditText etCounty = (EditText) getMainLayout().findViewById(
							MobileConstant.parseModelId2Id("27",-1));
					etCounty.setText(county);
				}

				String village = canton.getVillage();
				if (MobileConstant.isValid(village)) {
					EditText etVillage = (EditText) getMainLayout().findViewById(
							MobileConstant.parseModelId2Id("31",-1));
					etVillage.setText(village);
				}
				String town = canton.getTown();
				if (MobileConstant.isValid(town)) {
					EditText etTown = null;
					// selectedCode must have at least seven characters; its seventh picks the town
					// field: 1–3 go to model 28, 0, 4, 5 to model 30, any other leaves town unset.
					if ("123".indexOf(selectedCode.substring(6, 7)) > -1) {
						// 城区乡镇
						etTown = (EditText) getMainLayout().findViewById(
								MobileConstant.parseModelId2Id("28",-1));
					} else if ("045".indexOf(selectedCode.substring(6, 7)) > -1) {
						// 农村乡镇
						etTown = (EditText) getMainLayout().findViewById(
								MobileConstant.parseModelId2Id("30",-1));
					}
					if (null != etTown) {
						etTown.setText(town);
					}
				}
			}
		}
	}
	
	/**
	 * 根据附件列表给附件文件加上或去掉删除标识（.del）
	 */
	private void changeAttachFormat(LinearLayout taskBody,String prjName,List<String>noDelAttachs,List<String>delAttachs){
		String deptId = ((TextView) context.findViewById(1000000001)).getText().toString();
		TextView tvReportid = (TextView) context.findViewById(1000000027);
		if (tvReportid != null) {
			File attachDir = new File(PathConstant.getAttachmentPath(prjName,deptId, tvReportid.getText().toString()));
			if (attachDir.exists()) {
				File[] allAttach = attachDir.listFiles();
				String absAttach;
				for (int i = 0; i < allAttach.length; i++) {
					absAttach = allAttach[i].getAbsolutePath();
					boolean isDelFile = absAttach.endsWith(".del");
					int suffixIndex = absAttach.length() - 1;
					if (isDelFile) {
						// For a ".del" file the search for the extension dot starts before ".del",
						// so the real extension is still the one cut off.
						suffixIndex = absAttach.length() - ".del".length() - 1;
					}
					int subIndex = absAttach.lastIndexOf("/");
					// The title starts two characters after the last '/', so the first character
					// of the file name is never part of it; for "/dir/Xreport.pdf" or
					// "/dir/Xreport.pdf.del" the title is "report".
					String attachTitle = absAttach.substring(subIndex + 2	,absAttach.lastIndexOf(".", suffixIndex));
					// Titles in noDelAttachs gain the ".del" suffix and titles in delAttachs lose
					// it; a file already in the target state is left untouched.
					if (noDelAttachs.contains(attachTitle) && !isDelFile) {
						//删除标识（.del）
						File delAttach = new File(absAttach + ".del");
						allAttach[i].renameTo(delAttach);
					} else if (delAttachs.contains(attachTitle) && isDelFile) {
						File q = new File(absAttach.substring(0,absAttach.indexOf(".del")));
						allAttach[i].renameTo(q);
					}
				}
			}
		}
	}
	/**
	 * 清空视图的值<br />
	 * 1）普通布局逐个清空子视图 2)其余（含RadioGroup、Spinner）直接清空
	 */
	private void clearAttachViewDatas(final View v) {
		// RadioGroup and Spinner are ViewGroups but are cleared as one value instead of through
		// their children.
		if (v instanceof ViewGroup && !(v instanceof RadioGroup) && !(v instanceof Spinner)) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View childView = vg.getChildAt(i);
				clearAttachViewDatas(childView);
			}
		} else {
			StyleUtils.clearViewValue(v);
		}
	}
	/**
	 * 清空某人的所有的采集数据：视图 + 数据库
	 */
	private void clearProjectItems(int zh){
		LinearLayout taskBody = getMainLayout();
		//先清空视图显示
		Map<Integer,List<Integer>> modelInfoMap = linkageMapMap.get(zh);
		for (final Integer textViewId : modelInfoMap.keySet()) {
			List<Integer> list0 = modelInfoMap.get(textViewId);
			for (Integer last_cs : list0) {
				int index = MobileConstant.parseId2DataIndex(last_cs);
				// A view is cleared only if one of its linked controls belongs to this person.
				if (zh == index) {
					clearAttachViewDatas(taskBody.findViewById(textViewId));
					break;
				}
			}
		}
		//再清空数据
		StyleUtils.clearUserDatas(taskBody, zh);
		// The record key is built from the three header fields, and all rows of this person under
		// it are deleted.
		String prjName = ((TextView) taskBody.findViewById(1000000000)).getText().toString();
		String deptId = ((TextView) taskBody.findViewById(1000000002)).getText().toString();
		String census_date = ((TextView) taskBody.findViewById(1000000001)).getText().toString();
		int keyId = manager.getKeyId(prjName, deptId, census_date);
		manager.deleteItems(keyId, zh);
	}
	/**
	 * 清空某一人的所有数据
	 * @param zh : 人标签
	 * @param button : ”清空按钮“
	 */
	private void clearProjectItems(final int zh,CommandButton button){
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("清空数据后不可恢复，是否清空当前人的所有数据？").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							int which) {
								clearProjectItems(zh);
								dialog.dismiss();
								CommonUtil.showMessage(context, "人" + zh + "的数据已被清空");
							}
						}).setNegativeButton("取消",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.create().show(); 
			}
		});
	}
	/**
	 * 清除附件报表不显示的标识
	 * @param v
	 */
	private void clearReportFlag(View v) {
		setReportFlag(v, false);
	}

	/**
	 * 分块显示时，禁用集合中的分组按钮，启用其余分组按钮
	 * @param disabledIds 需要禁用的分组按钮ID
	 * @param zh
	 * @param resetBackground 是否重置启用按钮的背景并高亮当前按钮
	 */
	private void controlGroup(Set<Integer> disabledIds, int zh, boolean resetBackground) {
		// Group buttons are touched only when the report is shown block by block.
		if (mr.isShowStyleByBlock()) {
			LinearLayout groupLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
			for (int i = 0; i < groupLayout.getChildCount(); i++) {
				View child = groupLayout.getChildAt(i);
				if (disabledIds.contains(child.getId())) {
					child.setEnabled(false);
					child.setBackgroundResource(JarAdaptor.getDrawableDisableGroupbtn());
				} else {
					child.setEnabled(true);
					if (resetBackground) {
						child.setBackgroundResource(JarAdaptor.getDrawableDefaultGroupbtn());
						// The current button is highlighted again after each reset, so currentBtn
						// must be set whenever resetBackground is true and some button is enabled.
						currentBtn.setBackgroundResource(JarAdaptor.getDrawableSelectedGroupbtn());
					}
				}
			}
		}
	}

	/**
	 * 把源布局的子视图全部移到目标布局中
	 */
	private void copyChildViews(LinearLayout from, LinearLayout to) {
		while (from.getChildCount() > 0) {
			// Always index 0, because removing a child shifts the rest down; the view must leave
			// its old parent before addView.
			View child = from.getChildAt(0);
			from.removeView(child);
			to.addView(child);
		}
	}

	/**
	 * 下一个人的数据索引：当前最后一个索引加1，没有人时为1
	 */
	private int createNextDataIndex() {
		if (dataIndexList.size() == 0) {
			return 1;
		}
		// Relies on the list being in ascending order; indexes freed in the middle are not reused,
		// e.g. [1, 2, 5] gives 6.
		return dataIndexList.get(dataIndexList.size() - 1) + 1;
	}

	/**
	 * 通过按钮增加或删除一个人
	 * @return 包含-1（主表）在内的人数据索引列表
	 */
	private List<Integer> createPrjItemByBtn(boolean isAdd, int zh, LinearLayout taskBody) {
		// The returned list is copied before deletion, so zh is removed from the copy separately;
		// -1 always stays.
		List<Integer> tmp = new ArrayList<Integer>();
		tmp.add(-1);
		tmp.addAll(dataIndexList);
		if (isAdd) {
			int next = createNextDataIndex();
			addDataIndex(next);
			tmp.add(next);
			showReportAll(null, next, true);
		} else {
			deleteProjectItems(null, zh, taskBody, false);
			deleteDataIndex(zh);
			removeIdGroup(zh);
			if (zh != -1 && tmp.contains(zh)) {
				Iterator<Integer> it = tmp.iterator();
				while (it.hasNext()) {
					if (zh == it.next()) {
						it.remove();
						break;
					}
				}
			}
		}
		return tmp;
	}

	/**
	 * 按人数增加或删除人：增加时第一个直接显示，其余异步加载；删除时只删除空的人
	 * @return 包含-1（主表）在内的人数据索引列表
	 */
	private List<Integer> createRen(int renCount, LinearLayout taskBody) {
		List<Integer> tmp = new ArrayList<Integer>();
		tmp.add(-1);
		tmp.addAll(dataIndexList);
		int currCount = getDataIndexListSize();
		if (renCount > currCount) {
			int addCount = renCount - currCount;
			List<Integer> asyncList = new ArrayList<Integer>();
			for (int i = 0; i < addCount; i++) {
				int next = createNextDataIndex();
				addDataIndex(next);
				tmp.add(next);
				// Only the first new person is built at once; the rest go to ShowTableStyleTask in
				// one batch.
				if (i == 0) {
					showReportAll(null, next, true);
				} else {
					asyncList.add(next);
				}
			}
			if (asyncList.size() != 0) {
				// Cleared so that createRenBlock does not re-enable the views while the background
				// task is still building the other people.
				isAsyncCompleted = false;
				ShowTableStyleTask task = new ShowTableStyleTask();
				task.execute(new Object[] { asyncList, true, this, null });
			}
		} else if (renCount < currCount) {
			List<Integer> emptyList = getEmptyDataIndexList(taskBody);
			int removeCount = currCount - renCount;
			Set<Integer> removed = new HashSet<Integer>();
			// Only people with no data are removed, newest first; if fewer are empty than
			// removeCount, fewer people are removed than asked.
			for (int i = emptyList.size() - 1; i >= 0; i--) {
				int index = emptyList.get(i);
				existRenCodesMap.remove(index);
				prjMap.remove(index);
				removeIdGroup(index);
				deleteProjectItems(null, index, taskBody, false);
				removed.add(index);
				if (--removeCount == 0) {
					break;
				}
			}
			Iterator<Integer> it = tmp.iterator();
			while (it.hasNext()) {
				if (removed.contains(it.next())) {
					it.remove();
				}
			}
		}
		return tmp;
	}

	/**
	 * 根据人数控件的值生成人标签
	 */
	private void createRenBlock(LinearLayout taskBody, Component component, String selectedCode, int zh, Set<String> taskUseModels,
			EditText et) {
		isCalledCreateRenBlockMethod = false;
		String tableId = (String) ((TextView) getMainLayout().findViewById(1000000000)).getText();
		if (isCreateRenComponent(component, taskUseModels)) {
			setViewsEnabled(false);
			int renCount = getRencount(taskBody, component, taskUseModels);
			if (renCount > 0) {
				// Person count is capped at 45; views are re-enabled before returning because they
				// were disabled above.
				if (renCount > 45) {
					setViewsEnabled(true);
					CommonUtil.showMessage(context, "每户人口不多于45人");
					return;
				}
				List<Integer> renList = createRen(renCount, taskBody);
				LinearLayout huRenLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainHuRen());
				int childCount = huRenLayout.getChildCount();
				int size = renList.size();
				// The header layout holds one extra button when the main table (-1) has a biaowei
				// group, so the expected child count is raised to match.
				if (isContainBiaoweiGroup(-1)) {
					size++;
				}
				// The header buttons are rebuilt only when their count differs from the person
				// count.
				if (childCount != size) {
					if (childCount > 0) {
						huRenLayout.removeViews(0, childCount);
					}
					addTopBlockBtn(renList, tableId);
				}
				setEnableNaviBar(true, true);
				if (isAsyncCompleted) {
					setViewsEnabled(true);
				}
				CommonUtil.showMessage(context, "人标签已生成！");
				return;
			}
			setViewsEnabled(true);
			CommonUtil.showMessage(context, "请输入大于0的整数！");
		}
	}

	/**
	 * 生成一个未使用的两位人代码（01-99）并登记
	 */
	private String createRenCode(int zh) {
		String code = null;
		for (int i = 1; i < 100; i++) {
			// Adding 100 and dropping the first digit zero-pads to two digits, e.g. 7 -> "107" ->
			// "07".
			code = String.valueOf(i + 100).substring(1);
			if (!existRenCodesMap.values().contains(code)) {
				existRenCodesMap.put(zh, code);
				return code;
			}
		}
		// When 01–99 are all taken, the loop ends holding "99", which is returned without being
		// recorded for zh.
		return code;
	}

	/**
	 * 删除某一人：先清空数据，再删除人块
	 * @param zh : 人标签
	 * @param button : ”删除按钮“
	 */
	private void delProjectItems(final int zh, CommandButton button) {
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("删除后数据不可恢复，确定删除？").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Data is cleared before the person block is removed, so the
								// stored rows go too.
								clearProjectItems(zh);
								createRenBlockByBtn(getMainLayout(), zh, false);
								dialog.dismiss();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.create().show();
			}
		});
	}

	/**
	 * 从人数据索引列表中移除指定的人
	 */
	private void deleteDataIndex(int zh) {
		// The main table (-1) is never removed, and only the first match is.
		if (zh != -1 && dataIndexList.contains(zh)) {
			Iterator<Integer> it = dataIndexList.iterator();
			while (it.hasNext()) {
				if (zh == it.next()) {
					it.remove();
					return;
				}
			}
		}
	}

	private void deleteProjectItems(String s, int zh, LinearLayout taskBody) {
		// Passes true as the last argument; the callers in this class pass false.
		deleteProjectItems(s, zh, taskBody, true);
	}

}
