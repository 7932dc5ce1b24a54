/*
 * Lists administrative areas one level at a time from the level map in AppUtil, and lets the user
 * walk down or back through the levels. Each row shows an area's name and its parent's name, plus
 * two counts that are queried while the row is drawn. Tapping a row shows the children of that
 * area, skipping levels that have no entries. Tapping an area at the deepest level copies it into
 * the app's current area instead, then opens the survey object list or a table list. The levels
 * are tracked in the shared fields currentlevel and currentCode, and the back handler undoes the
 * steps until the activity finishes.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.PuChaQuDao;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.pcq.StatisticsInfoActivity;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.table.TableListActivity;
import com.renmerix.mobile.util.OrgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc 开展数据数据填报
 */
public class DataFillActivity extends Activity {

	List<Map<String, String>> cantons;
	/**
	 * SimpleAdapter binds tableItems[i] to the view tableItemIds[i], so both arrays must keep the
	 * same order and length; the "code" key stays in each row map without being shown.
	 */
	final private int[] tableItemIds = new int[] { R.id.ItemPcqAddress, R.id.ItemPcqName };
	final private String[] tableItems = new String[] { "address", "name" };

	ListView soListView;
	CustomAdapter adapter;
	private IPuChaQuDao pcqDao = null;

	/**
	 * Looked up when the activity object is built, before onCreate runs; initData uses it for each
	 * row's entered count.
	 */
	private BuildingDataProcess process = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");

	// 省、市、区、街道（乡镇）、社区（村）
	Map<Integer, List<Canton>> cantonlevels = null;

	/**
	 * Scratch values: initData writes them for one row and getView reads them straight after, so
	 * they only ever hold the last row drawn.
	 */
	private int alreadytb = 0;
	private int totalcompany = 0;
	/**
	 * Level whose areas are listed. The value 5 is only a starting ceiling, which InitfetchData
	 * lowers to the smallest level key.
	 */
	private int currentlevel = 5;

	/**
	 * Deepest and shallowest levels found. In enterSurveyObjList, currentlevel reaching maxlevel +
	 * 1 means the tapped area has no deeper level.
	 */
	private int maxlevel = 0;
	private int minlevel = 5;

	private String prjId = null;
	
	/**
	 * Taken from the intent's isMd flag; it picks prjId and is passed on to every screen opened
	 * from here.
	 */
	private boolean isDCTable = false;

	private void InitfetchData() {
		cantonlevels = AppUtil.getCantonLevelMap();

		// The keys are visited in the map's iteration order. A key below the lowest seen so far
		// lowers both currentlevel and minlevel, and any other key is written to maxlevel.
		// Visiting 3, 4, 5 gives currentlevel = minlevel = 3 and maxlevel = 5.
		for (int l : cantonlevels.keySet()) {
			if (currentlevel > l) {
				currentlevel = l;
				minlevel = l;
			} else {
				maxlevel = l;
			}
		}
	}

		/**
		 * Returns the rows for every area at a level, with no parent filter; the top level and
		 * onRestart use it. It gives an empty list when the level is absent or empty.
		 */
		private List<Map<String, String>> fetchData(int level) {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// 如果该级没有节点，返回空列表
		if (cantonlevels == null || cantonlevels.get(level) == null || cantonlevels.get(level).isEmpty()) {
			return list;
		}

		final List<Canton> levelCantons = cantonlevels.get(level);

		// 按代码排序
		Collections.sort(levelCantons, new Comparator<Canton>() {

			// Codes compare as strings, so "110" sorts before "12". The sort also reorders the
			// list held inside cantonlevels itself.
			public int compare(Canton lhs, Canton rhs) {
				return lhs.getCode().toString().compareTo(rhs.getCode().toString());
			}

		});

		list = getListViewData(levelCantons, level);

		if (list == null) {
			list = new ArrayList<Map<String, String>>();
		}

		return list;
	}

	/**
	 * Returns the rows for the areas at a level that lie under the area yjcjid, matched by a
	 * prefix test on the parent-level ids from OrgUtils.
	 */
	private List<Map<String, String>> fetchData(int level, String yjcjid, boolean gotoparent) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// 如果该级没有节点，返回空列表
		if (cantonlevels == null || cantonlevels.get(level) == null || cantonlevels.get(level).isEmpty()) {
			return list;
		}

		final List<Canton> levelCantons = cantonlevels.get(level);

		List<Canton> ptlevelCantons = new ArrayList<Canton>();

		// Only cantons whose parent-level id is that of yjcjid are kept: going down, yjcjid is the
		// area tapped, so its children are listed; going back (gotoparent), it is the area whose
		// children were shown, so it is listed with its siblings.
		String currentid = OrgUtils.getOrgIdbyLevel(level - 1, yjcjid);

		for (int i = 0; i < levelCantons.size(); i++) {
			// Entries that are null or have no code are dropped before reaching OrgUtils.
			if (levelCantons.get(i) != null && levelCantons.get(i).getCode() != null) {
				String levelid = OrgUtils.getOrgIdbyLevel(level - 1, levelCantons.get(i).getCode());
				if (levelid.startsWith(currentid)) {
					ptlevelCantons.add(levelCantons.get(i));
				}
			}
		}

		list = getListViewData(ptlevelCantons, level);

		if (list == null) {
			list = new ArrayList<Map<String, String>>();
		}

		return list;
	}

	/**
	 * Maps each area to a row: "name" is the field for this level and "address" is the one above
	 * it. At level 3, for example, name is the county and address is the city. A level outside 1
	 * to 5 gives an empty list.
	 */
	private List<Map<String, String>> getListViewData(final List<Canton> levelCantons, int level) {

		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();

		switch (level) {
		case 1: {
			for (int i = 0; i < levelCantons.size(); i++) {
				Canton cantontemp = levelCantons.get(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("code", cantontemp.getCode());
				map.put("name", cantontemp.getProvince());
				map.put("address", "");
				listdata.add(map);
			}
		}
			break;
		case 2: {
			for (int i = 0; i < levelCantons.size(); i++) {
				Canton cantontemp = levelCantons.get(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("code", cantontemp.getCode());
				map.put("name", cantontemp.getCity());
				map.put("address", cantontemp.getProvince());
				listdata.add(map);
			}
		}
			break;
		case 3: {
			for (int i = 0; i < levelCantons.size(); i++) {
				Canton cantontemp = levelCantons.get(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("code", cantontemp.getCode());
				map.put("name", cantontemp.getCounty());
				map.put("address", cantontemp.getCity());
				listdata.add(map);
			}
		}
			break;
		case 4: {
			for (int i = 0; i < levelCantons.size(); i++) {
				Canton cantontemp = levelCantons.get(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("code", cantontemp.getCode());
				map.put("name", cantontemp.getTown());
				map.put("address", cantontemp.getCounty());
				listdata.add(map);
			}
		}
			break;
		case 5: {
			for (int i = 0; i < levelCantons.size(); i++) {
				Canton cantontemp = levelCantons.get(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("code", cantontemp.getCode());
				map.put("name", cantontemp.getVillage());
				map.put("address", cantontemp.getTown());
				listdata.add(map);
			}
		}
			break;
		}

		return listdata;
	}

	/**
	 * Code of the area last tapped. enterSurveyObjList sets it, the filtered fetchData reads it,
	 * and going back leaves it unchanged, so each back step filters by that same code.
	 */
	private String currentCode;

	/**
	 * Adds per-row counts and click handling to the standard two-text binding.
	 */
	class CustomAdapter extends SimpleAdapter {
		private Context context;

		public CustomAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			if (row == null) {
				return row;
			}

			// The row map must be set as the tag before initData, which reads it back from the
			// tag; onStatisticsInfo later reads the same tag through a child's parent.
			final Map<String, String> data = (Map<String, String>) getItem(position);
			row.setTag(data);

			// Both counts are queried again every time a row is drawn or recycled.
			initData(row);

			TextView total_company = (TextView) row.findViewById(R.id.total_company);
			total_company.setText(getResources().getString(R.string.gxgy_total_company) + String.valueOf(totalcompany));

			TextView already_entry = (TextView) row.findViewById(R.id.already_entry);
			already_entry.setText(getResources().getString(R.string.gxgy_already_entry) + String.valueOf(alreadytb));
			RelativeLayout relativeLayout = (RelativeLayout) row.findViewById(R.id.inner_layout);
			ImageButton buttontbqk = (ImageButton) row.findViewById(R.id.pcqStatisticsButton);

			// The row body and the statistics button both drill into the tapped area.
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterSurveyObjList(data);
				}
			});
			buttontbqk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					enterSurveyObjList(data);
				}
			});

			return row;
		}

		/**
		 * Turns the row's code into a condition with OrgUtils.buildOrgCond. It then takes the
		 * total from the DAO and the entered count from the data process.
		 */
		private void initData(View row) {

			Map<String, String> data = (Map<String, String>) row.getTag();
			String yjcjid = data.get("code");
			yjcjid = OrgUtils.buildOrgCond(yjcjid);

			totalcompany = pcqDao.getGxgyKeysCount(yjcjid);

			alreadytb = process.getGxgyKeysbyCantoncode(yjcjid);
		}

		/**
		 * Rebuilds the list at currentlevel, keeping only the areas under currentCode.
		 */
		private void onNextToMainActivity() {
			adapter = new CustomAdapter(context, fetchData(currentlevel, currentCode, false), R.layout.listitem_puchaqu, tableItems,
					tableItemIds);
			soListView.setAdapter(adapter);
		}

		/**
		 * Moves one level down from the tapped area. The loop keeps raising currentlevel past
		 * levels with no entries until it either shows a list or handles a deepest-level area.
		 */
		public void enterSurveyObjList(Map<String, String> data) {
			currentlevel++;
			currentCode = data.get("code");
			boolean quietmode = true;
			while (quietmode) {
				// The tapped area has no deeper level. If the DAO finds it, its fields are copied
				// into the shared current area, and currentlevel drops back so the list stays at
				// the deepest level.
				if (currentlevel == maxlevel + 1) {
					String code = data.get("code");
					String codename = data.get("name");

					Canton canton = pcqDao.getCanton(code);
					if (canton != null) {
						Canton currentCanton = AppUtil.getCurrentCanton();
						currentCanton.setCode(canton.getCode());
						currentCanton.setCity(canton.getCity());
						currentCanton.setCounty(canton.getCounty());
						currentCanton.setCxcode(canton.getCxcode());
						currentCanton.setPcxq(canton.getPcxq());
						currentCanton.setProvince(canton.getProvince());
						currentCanton.setTown(canton.getTown());
						currentCanton.setVillage(canton.getVillage());

						currentlevel--;
						SharedPreferences settings = getSharedPreferences("titleBar", 0);
						// The area name is kept in the "titleBar" preferences for the screens
						// opened next.
						settings.edit().putString("name", codename).commit();

						List<String> periods = TableListActivity.getPeriods();
						List<Integer> periodTypes = TableListActivity.getPeriodTypes();

						// A table count is only worked out when there is exactly one period type
						// and one period; otherwise the table list is always opened.
						if (periodTypes.size() == 1 && periods.size() == 1) {
							PuChaQuDao pcqDao = (PuChaQuDao) BeanFactory.getBean("puChaQuDao");
							List<String> percentrateTableIds = new ArrayList<String>();
							for (Table t : AppUtil.getTablesByPrjId(prjId)) {
								// Skips repeated ids so each table is asked for once.
								if (!percentrateTableIds.contains(t.getId())) {
									percentrateTableIds.add(t.getId());
								}
							}
							List<Table> sortedTables = pcqDao.getTableDatas(percentrateTableIds, String.valueOf(periodTypes.get(0)),
									periods.get(0), currentCanton.getCode());

							// 过滤掉配置中排除的表
							List<String> excludeTableIds = ConfigUtils.getExcludeTableIds();
							if (excludeTableIds.size() > 0) {
								if (sortedTables.size() > 0) {
									Iterator<Table> iterator = sortedTables.iterator();
									while (iterator.hasNext()) {
										Table table = iterator.next();
										if (excludeTableIds.contains(table.getId())) {
											iterator.remove();
										}
									}
								}
							}
							
							// Exactly one table left after the exclusions opens its survey object
							// list directly. None left shows a message, and more than one opens
							// the table list.
							if (sortedTables.size() == 1) {
								Table st = sortedTables.get(0);
								surveyObjTableId = st.getId();
								surveyObjPeriod = periods.get(0);

								SessionManagerUtils.getInstance().getSessionUser();
								AppUtil.startSurveyObjListActivity(DataFillActivity.this, isDCTable, surveyObjTableId, surveyObjPeriod, null);
							} else if (sortedTables.size() == 0) {
								CommonUtil.showMessage(DataFillActivity.this, "无报表信息，请检查制度是否完整！");
							} else {
								Intent intent = new Intent(DataFillActivity.this, TableListActivity.class);
								IntentParams param = new IntentParams();
								param.setMd(isDCTable);
								
								Bundle bundle = new Bundle();
								bundle.putSerializable("params", param);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(DataFillActivity.this, TableListActivity.class);
							IntentParams param = new IntentParams();
							param.setMd(isDCTable);
							
							Bundle bundle = new Bundle();
							bundle.putSerializable("params", param);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {
						currentlevel--;
						quietmode = false;
					}
					// The loop keeps running with currentlevel back at maxlevel. If that level has
					// entries, the next pass rebuilds the list of the tapped area and its
					// siblings. When the area was not found, quietmode is already false and the
					// loop ends.
					continue;
				}

				// Reached only when currentlevel is not maxlevel + 1, so the second test here
				// means currentlevel is beyond that. In that case the level is stepped back once
				// and nothing is shown.
				if (cantonlevels.get(currentlevel) != null && !cantonlevels.get(currentlevel).isEmpty() || currentlevel >= maxlevel + 1) {
					if (currentlevel <= maxlevel + 1) {
						onNextToMainActivity();
						quietmode = false;
					} else {
						currentlevel--;
						quietmode = false;
					}
				} else {
					// 跳过没有节点的层级
					currentlevel++;
				}
			}

		}
	}

	/**
	 * Steps up until it reaches a level with entries. Going below minlevel closes the activity,
	 * and minlevel itself shows every top-level area without a filter.
	 */
	public void onBackToMainActivity(View view) {
		boolean quietmode = true;
		while (quietmode) {
			currentlevel--;
			if (currentlevel < minlevel) {
				finish();
				quietmode = false;
			} else if (currentlevel == minlevel) {

				adapter = new CustomAdapter(this, fetchData(currentlevel), R.layout.listitem_puchaqu, tableItems, tableItemIds);
				soListView.setAdapter(adapter);
				quietmode = false;
			} else if (cantonlevels.get(currentlevel) != null && !cantonlevels.get(currentlevel).isEmpty()) {
				adapter = new CustomAdapter(this, fetchData(currentlevel, currentCode, true), R.layout.listitem_puchaqu, tableItems,
						tableItemIds);
				soListView.setAdapter(adapter);
				quietmode = false;
			}
		}
	}

	/**
	 * pcqDao must be set before the first adapter, because getView queries it for every row. The
	 * level map must be loaded before fetchData reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取基础数据
		pcqDao = (IPuChaQuDao) WFApplication.getBean("puChaQuDao");

		setContentView(R.layout.activity_datafill);
		soListView = (ListView) findViewById(R.id.listViewPcq);

		InitfetchData();
		adapter = new CustomAdapter(this, fetchData(currentlevel), R.layout.listitem_puchaqu, tableItems, tableItemIds);
		soListView.setAdapter(adapter);
		
		Intent intent = getIntent();
		IntentParams param = (IntentParams) intent.getSerializableExtra("params");
		isDCTable = param.isMd();
		// prjId is only read when a deepest-level area is tapped, so setting it after the list is
		// built still comes in time.
		if(isDCTable){
			prjId = ConfigUtils.getDjPrjId();
		}else{
			prjId = ConfigUtils.getMdPrjId();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Rebuilds the current level without the parent filter, so the counts are queried again
		// after the user returns from another screen.
		adapter = new CustomAdapter(this, fetchData(currentlevel), R.layout.listitem_puchaqu, tableItems, tableItemIds);
		soListView.setAdapter(adapter);
		super.onRestart();
	}

	/**
	 * The counts of a row (android:onClick of its child) open the statistics of that area.
	 */
	public void onStatisticsInfo(View view) {
		Map<String, String> data = (Map<String, String>) ((View) view.getParent()).getTag();
		Intent intent = new Intent(this, StatisticsInfoActivity.class);
		intent.putExtra("pcqCode", data.get("code"));
		intent.putExtra("pcqName", data.get("name"));
		startActivity(intent);
	}

	/**
	 * Set only when a single table remains, then passed to the survey object list.
	 */
	private String surveyObjTableId;
	private String surveyObjPeriod;
}
