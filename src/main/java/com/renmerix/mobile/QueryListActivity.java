/*
 * Shows a filtered list of survey records and opens the chosen one in a detail screen. onCreate
 * first calls getData, which reads the "type" and "code" extras and loads records for that code.
 * filterListByType then sets the title and prunes that same list in place before it is handed to
 * MyAdapter, so the activity and the adapter share one list object. Tapping a row toggles a single
 * selection held in the adapter, and the view button is enabled only while a row is selected. The
 * view button opens ReportWebViewActivity for records of one fixed table id and GthViewActivity
 * for every other record.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QueryListActivity extends Activity {
	
	MyAdapter adapter;
	
	ListView listView;
	
	String type;
	
	String pcxqCode;
	
	/**
	 * Fetched from the application's bean lookup when the activity object is constructed, before
	 * onCreate runs.
	 */
	DatabaseManager dm = (DatabaseManager) WFApplication.getBean("databaseManager");
	
	private TitleBar titleBar;
	
	Intent intent;
	
private BuildingDataProcess process = new BuildingDataProcess();
	
	Button bdview;
	
	/**
	 * Records shown by the list; filterListByType removes entries from this very list, and
	 * MyAdapter reads the same object.
	 */
	private List<SurveyObject> mData;
	
	/**
	 * Sets the title for the given type and keeps only the matching records. Each loop removes at
	 * index i and then steps i back, because removal shifts later entries down: with [A, B, C],
	 * removing A at 0 moves B to index 0, and i-- followed by i++ checks index 0 again instead of
	 * skipping B. The obj_count and gth_count types, and any unknown type, leave the list
	 * unchanged; an unknown type also leaves the title as the layout set it.
	 */
	private void filterListByType(String type) {
		if("obj_count".equals(type)) {
			this.titleBar.setTitle(R.string.obj_list);
		} else if("normal_complet_obj".equals(type)) {
			this.titleBar.setTitle(R.string.check_pass_list);
			for(int i=0; i<this.mData.size(); i++) {
				// Keeps only records whose checkstatus is "3"; the force_save branches keep "2" in
				// the same way.
				if(!"3".equals(this.mData.get(i).getCheckstatus())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("force_save_obj".equals(type)) {
			this.titleBar.setTitle(R.string.force_pass_list);
			for(int i=0; i<this.mData.size(); i++) {
				if(!"2".equals(this.mData.get(i).getCheckstatus())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("base_obj_obj".equals(type)) {
			this.titleBar.setTitle(R.string.base_obj_list);
			// Codes of all HcData rows; base_obj keeps records whose hc code is in this set, and
			// new_obj below keeps the complement.
			Set<String> baseSet = new HashSet<String>();
			List<HcData> baseHcdata = process.getAllHcDatas(null);
			for(int i=0; i<baseHcdata.size(); i++) {
				baseSet.add(baseHcdata.get(i).getCode());
			}
			for(int i=0; i<this.mData.size(); i++) {
				if(!baseSet.contains(this.mData.get(i).getHcCode())) {
					this.mData.remove(i);
					i--;
				} 
			}
		} else if("new_obj_obj".equals(type)) {
			this.titleBar.setTitle(R.string.new_obj_list);
			Set<String> baseSet = new HashSet<String>();
			List<HcData> baseHcdata = process.getAllHcDatas(null);
			for(int i=0; i<baseHcdata.size(); i++) {
				baseSet.add(baseHcdata.get(i).getCode());
			}
			for(int i=0; i<this.mData.size(); i++) {
				if(baseSet.contains(this.mData.get(i).getHcCode())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("has_photo_obj".equals(type)) {
			this.titleBar.setTitle(R.string.has_photo_obj_list);
			for(int i=0; i<this.mData.size(); i++) {
				SurveyObject surveyObj = this.mData.get(i);
				// Object types look up the photo by table id and un code, while the gth branches
				// below use the hc code instead.
				if(!process.isUnitPhotoExist(surveyObj.getTableid(), surveyObj.getUnCode())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("no_photo_obj".equals(type)) {
			this.titleBar.setTitle(R.string.no_photo_obj_list);
			for(int i=0; i<this.mData.size(); i++) {
				SurveyObject surveyObj = this.mData.get(i);
				if(process.isUnitPhotoExist(surveyObj.getTableid(), surveyObj.getUnCode())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("is_reported_obj".equals(type)) {
			this.titleBar.setTitle(R.string.is_reported_obj_list);
			for(int i=0; i<this.mData.size(); i++) {
				// Keeps records whose report status is "1"; no_reported keeps all the others,
				// including records with a null status.
				if(!"1".equals(this.mData.get(i).getReportstatus())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("no_reported_obj".equals(type)) {
			this.titleBar.setTitle(R.string.no_reported_obj_list);
			for(int i=0; i<this.mData.size(); i++) {
				if("1".equals(this.mData.get(i).getReportstatus())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("gth_count".equals(type)) {
			this.titleBar.setTitle(R.string.gth_list);
		} else if("normal_complet_gth".equals(type)) {
			this.titleBar.setTitle(R.string.check_pass_gth_list);
			for(int i=0; i<this.mData.size(); i++) {
				if(!"3".equals(this.mData.get(i).getCheckstatus())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("force_save_gth".equals(type)) {
			this.titleBar.setTitle(R.string.force_pass_gth_list);
			for(int i=0; i<this.mData.size(); i++) {
				if(!"2".equals(this.mData.get(i).getCheckstatus())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("has_photo_gth".equals(type)) {
			this.titleBar.setTitle(R.string.has_photo_gth_list);
			for(int i=0; i<this.mData.size(); i++) {
				SurveyObject surveyObj = this.mData.get(i);
				if(!process.isUnitPhotoExist(surveyObj.getTableid(), surveyObj.getHcCode())) {
					this.mData.remove(i);
					i--;
				}
			}
		} else if("no_photo_gth".equals(type)) {
			this.titleBar.setTitle(R.string.no_photo_gth_list);
			for(int i=0; i<this.mData.size(); i++) {
				SurveyObject surveyObj = this.mData.get(i);
				if(process.isUnitPhotoExist(surveyObj.getTableid(), surveyObj.getHcCode())) {
					this.mData.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Stores the type and code extras in fields that onCreate and filterListByType rely on, so it
	 * must run before filtering. A type containing "gth" anywhere selects the gth loader. A null
	 * result becomes an empty list, so getCount returns 0 instead of failing.
	 */
	private List<SurveyObject> getData() {
		this.intent = this.getIntent();
		this.type = intent.getStringExtra("type");
		this.pcxqCode = intent.getStringExtra("code");

		List<SurveyObject> infos = null;
		if(this.type.indexOf("gth") > -1) {
			infos = process.getSurveyObjectsGth(this.pcxqCode, null);
		} else {
			infos = process.getSurveyObjects(this.pcxqCode, null);
		}
		
		if(infos == null) {
			infos = new ArrayList<SurveyObject>();
		}
		return infos;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_list);
		titleBar = (TitleBar)findViewById(R.id.query_list_title);
		this.mData = getData();
		// Must follow both the titleBar lookup and getData, because filtering sets the title and
		// reads the type that getData stored.
		this.filterListByType(this.type);
		listView = (ListView) findViewById(R.id.queryList);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the selected row clears the selection to -1 and disables the view
				// button; tapping any other row moves the selection there and enables the button.
				// bdview is assigned further down, but this handler only runs after onCreate has
				// returned.
				if(adapter.getSelectedPosition() == position) {
					adapter.setSelectedPosition(-1);
					bdview.setEnabled(false);
				} else {
					adapter.setSelectedPosition(position);
					bdview.setEnabled(true);
				}
	        	// Redraws every row so getView moves the focus marker to the new selection.
	        	adapter.notifyDataSetInvalidated();
			}
		});
		Button back = (Button) findViewById(R.id.query_list_back);
		bdview = (Button) findViewById(R.id.query_list_view);
		// Starts disabled because nothing is selected yet; the view case below reads
		// getSelectedData, which returns null when there is no selection.
		bdview.setEnabled(false);
		adapter = new MyAdapter(this, this.mData);
		listView.setAdapter(adapter);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					// 返回
				case R.id.query_list_back:
					QueryListActivity.this.finish();
					break;
				case R.id.query_list_view:
					// Non-null here, because the button is enabled only while a row is selected.
					SurveyObject obj = adapter.getSelectedData();
					if("8600000002013101107003164".equals(obj.getTableid())) {
						Map<Integer, String> dataMap = QueryListActivity.this.dm.query(
								"8600000002013101107003164", obj.getHcCode(),
								"20130000");
						JP3Constant.normalShowPcxqCode(dataMap, "8600000002013101107003164");
						Intent intent = new Intent(
								QueryListActivity.this, ReportWebViewActivity.class);
						Bundle data = new Bundle();
						// Only keys that MobileConstant.isModelId accepts are copied, each under
						// its decimal string form, so ReportWebViewActivity can parse it back to
						// an int.
						for(Iterator<Integer> iter = dataMap.keySet().iterator(); iter.hasNext();) {
							int key = iter.next();
							if(MobileConstant.isModelId(key)) {
								data.putString(String.valueOf(key), dataMap.get(key));
							}
						}
						intent.putExtras(data);
						// ReportWebViewActivity reads this extra to pick the HTML page; its key is
						// numeric as well, so that activity's loop over the extras parses it too.
						intent.putExtra("1000000000", "8600000002013101107003164");
						startActivity(intent);
					} else {
						Intent intent = new Intent(QueryListActivity.this, GthViewActivity.class);
						intent.putExtra("key", obj.getHcCode());
						startActivity(intent);
					}	
					break;
				// 其他
				default:
					break;
				}
			}
		};
		back.setOnClickListener(listener);
		bdview.setOnClickListener(listener);
	}
	
	/**
	 * Adapter over the shared record list, holding one selected position where -1 means none.
	 */
	public  class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		private List<SurveyObject> mData;
		
		private int selectedPosition = -1;
		
		/**
		 * Returns null when nothing is selected; otherwise returns the record at the selected
		 * index, which must still be inside the list.
		 */
		public SurveyObject getSelectedData() {
			if(this.selectedPosition == -1)
				return null;
			return this.mData.get(this.selectedPosition);
		}
		
		public MyAdapter(Context context, List<SurveyObject> data) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = data;
		}
		
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}
		
		public int getSelectedPosition() {
			return this.selectedPosition;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so no row carries
			// state from another; hiding objType below therefore affects only this row.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.survey_obj_item, null);
			holder.objName = (TextView) convertView.findViewById(R.id.sur_obj_name);
			holder.objType = (TextView) convertView.findViewById(R.id.sur_obj_type);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.sur_obj_checkstatus_image);
			holder.focusImage = (ImageView) convertView.findViewById(R.id.sur_obj_focus_image);
			holder.checkStatus = (TextView) convertView.findViewById(R.id.sur_obj_checkstatus);
			holder.keyInfo = (TextView) convertView.findViewById(R.id.sur_obj_key_info);
			SurveyObject obj = this.mData.get(position);
			// Checkstatus values "0", "2", "3" and "1" map to status strings 1, 2, 3 and 4, each
			// with its own icon and colour; any other value keeps the layout's defaults.
			if("0".equals(obj.getCheckstatus())) {
				holder.statusImage.setBackgroundResource(R.drawable.report_temp);
				
				holder.checkStatus.setText(
						QueryListActivity.this.getResources().getString(R.string.obj_status_1));
				holder.checkStatus.setTextColor(
						QueryListActivity.this.getResources().getColor(R.color.obj_status_color1));
			} else if("2".equals(obj.getCheckstatus())) {
				holder.statusImage.setBackgroundResource(R.drawable.report_force);
				
				holder.checkStatus.setText(
						QueryListActivity.this.getResources().getString(R.string.obj_status_2));
				holder.checkStatus.setTextColor(
						QueryListActivity.this.getResources().getColor(R.color.obj_status_color2));
			} else if("3".equals(obj.getCheckstatus())) {
				holder.statusImage.setBackgroundResource(R.drawable.report_success);
				holder.checkStatus.setText(
						QueryListActivity.this.getResources().getString(R.string.obj_status_3));
				holder.checkStatus.setTextColor(
						QueryListActivity.this.getResources().getColor(R.color.obj_status_color3));
			} else if("1".equals(obj.getCheckstatus())) {
				holder.statusImage.setBackgroundResource(R.drawable.report_failed);
				holder.checkStatus.setText(
						QueryListActivity.this.getResources().getString(R.string.obj_status_4));
				holder.checkStatus.setTextColor(
						QueryListActivity.this.getResources().getColor(R.color.obj_status_color4));
			}
			
			// Only the selected row shows the focus marker; INVISIBLE keeps the marker's space, so
			// rows do not shift when the selection moves.
			if(this.selectedPosition == position) {
				holder.focusImage.setVisibility(View.VISIBLE);
			} else {
				holder.focusImage.setVisibility(View.INVISIBLE);
			}
			
			// Records of this table id show the name and the organization code, plus a type label
			// chosen by org type: "1" picks high or low by scale status, "2" the chanye label, and
			// anything else hides the label. All other records show the org name, the operator's
			// name and the geti label.
			if("8600000002013101107003164".equals(obj.getTableid())) {
				holder.objName.setText(obj.getName());
				holder.keyInfo.setText("组织机构代码："+obj.getKey());

				if("1".equals(obj.getOrgType())) {
					if("1".equals(obj.getScalestatus())) {
						holder.objType.setText(R.string.scale_stats_high);
					} else {
						holder.objType.setText(R.string.scale_stats_low);
					}
				} else if("2".equals(obj.getOrgType())) {
					holder.objType.setText(R.string.chanye);
				} else {
					holder.objType.setVisibility(View.GONE);
				}
			} else {
				holder.objName.setText(obj.getOrgName());
				holder.keyInfo.setText("户主经营姓名："+obj.getOrgMan());
				holder.objType.setText(R.string.geti);
			}
			
	
			return convertView;
		}


	}
	
	/**
	 * Holds the view references for one row; MyAdapter fills a new one on each call and does not
	 * store it as a tag.
	 */
	public final class ViewHolder{
		public TextView objName;
		public ImageView focusImage;
		public TextView objType;
		public ImageView statusImage;
		public TextView checkStatus;
		public TextView keyInfo;
	}
}
