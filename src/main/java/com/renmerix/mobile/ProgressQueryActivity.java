/*
 * Lists every record returned by the puChaQuDao bean and fills in per-record tallies of buildings
 * and survey objects on background tasks. onCreate loads the list once and hands it to the
 * adapter. Each time a row is bound, the adapter shows the name and address at once and starts a
 * QueryCountTask for the row's code. When a task finishes, it writes its counts into the row only
 * if that row's holder still points at it. allOrgCode is shared by all tasks. Tapping a count cell
 * opens a detail screen with the row's code, plus a "type" extra for every cell except the
 * building cell.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.domain.SurveyObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProgressQueryActivity extends Activity {

	/**
	 * Raw set of HcData codes, shared by every QueryCountTask of this activity. It stays empty
	 * until the first doInBackground fills it, and later tasks see a nonzero size and skip the
	 * load.
	 */
	private Set allOrgCode = new HashSet();
	private IPuChaQuDao pcqDao = null;
	private BuildingDataProcess process = new BuildingDataProcess();
	/**
	 * Set once in onCreate. The adapter keeps its own reference to the same list.
	 */
	List<Map<String,String>> mData;
	
	/**
	 * Dereferences pcqDao, so it can only run after onCreate has looked up the bean.
	 */
	private List<Map<String,String>> fetchData(){
		return pcqDao.getAllPuChaQu();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_query);
		// Must come before fetchData, which would otherwise call through a null field.
		pcqDao = (IPuChaQuDao)WFApplication.getBean("puChaQuDao");
		
		mData = fetchData();
		
		ListView lv = (ListView) findViewById(R.id.progressList);
		MyAdapter adapter = new MyAdapter(getApplicationContext(),mData);
		lv.setAdapter(adapter);
		
		Button back = (Button)findViewById(R.id.progress_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Cached on each row view through setTag. The TextViews show the counts and the plain View
	 * fields are the clickable cells. task holds the most recent QueryCountTask started for this
	 * row view, and onPostExecute compares against it.
	 */
	public final class ViewHolder {
		public TextView pcxq_address;
		public TextView pcxq_name;
		public TextView building_num;
		public TextView obj_num;
		public TextView force_save_num;
		public TextView normal_complet_num;
		public TextView base_obj_num;
		public TextView new_obj_num;
		public TextView has_photo_num;
		public TextView no_photo_num;
		public TextView is_reported_num;
		public TextView no_reported_num;
		public TextView gth_num;
		public TextView normal_complet_num_gth;
		public TextView force_save_num_gth;
		public TextView has_photo_num_gth;
		public TextView no_photo_num_gth;
		public QueryCountTask task;
		
		public View building_count;
		public View obj_count;
		public View normal_complet;
		public View force_save;
		public View base_obj;
		public View new_obj;
		public View has_photo;
		public View no_photo;
		public View is_reported;
		public View no_reported;
		public View gth_count;
		public View normal_complet_gth;
		public View force_save_gth;
		public View has_photo_gth;
		public View no_photo_gth;
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Map<String,String>> mData; 

		public MyAdapter(Context context, List<Map<String,String>> data) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = data;
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only a newly inflated view pays for the findViewById lookups. A recycled view
			// returns its holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.progress_item, null);
				holder.pcxq_address = (TextView) convertView.findViewById(R.id.pcxq_address);
				holder.pcxq_name = (TextView) convertView.findViewById(R.id.pcxq_name);
				holder.building_num = (TextView) convertView.findViewById(R.id.building_num);
				holder.obj_num = (TextView) convertView.findViewById(R.id.obj_num);
				holder.force_save_num = (TextView) convertView.findViewById(R.id.force_save_num);
				holder.normal_complet_num = (TextView) convertView.findViewById(R.id.normal_complet_num);
				holder.base_obj_num = (TextView) convertView.findViewById(R.id.base_obj_num);
				holder.new_obj_num = (TextView) convertView.findViewById(R.id.new_obj_num);
				holder.has_photo_num = (TextView) convertView.findViewById(R.id.has_photo_num);
				holder.no_photo_num = (TextView) convertView.findViewById(R.id.no_photo_num);
				holder.is_reported_num = (TextView) convertView.findViewById(R.id.is_reported_num);
				holder.no_reported_num = (TextView) convertView.findViewById(R.id.no_reported_num);
				holder.gth_num = (TextView) convertView.findViewById(R.id.gth_num);
				holder.normal_complet_num_gth = (TextView) convertView.findViewById(R.id.normal_complet_num_gth);
				holder.force_save_num_gth = (TextView) convertView.findViewById(R.id.force_save_num_gth);
				holder.has_photo_num_gth = (TextView) convertView.findViewById(R.id.has_photo_num_gth);
				holder.no_photo_num_gth = (TextView) convertView.findViewById(R.id.no_photo_num_gth);
				
				holder.building_count = convertView.findViewById(R.id.building_count);
				holder.obj_count = convertView.findViewById(R.id.obj_count);
				holder.building_count = convertView.findViewById(R.id.building_count);
				holder.normal_complet = convertView.findViewById(R.id.normal_complet);
				holder.force_save = convertView.findViewById(R.id.force_save);
				holder.base_obj = convertView.findViewById(R.id.base_obj);
				holder.new_obj = convertView.findViewById(R.id.new_obj);
				holder.has_photo = convertView.findViewById(R.id.has_photo);
				holder.no_photo = convertView.findViewById(R.id.no_photo);
				holder.is_reported = convertView.findViewById(R.id.is_reported);
				holder.no_reported = convertView.findViewById(R.id.no_reported);
				holder.gth_count = convertView.findViewById(R.id.gth_count);
				holder.normal_complet_gth = convertView.findViewById(R.id.normal_complet_gth);
				holder.force_save_gth = convertView.findViewById(R.id.force_save_gth);
				holder.has_photo_gth = convertView.findViewById(R.id.has_photo_gth);
				holder.no_photo_gth = convertView.findViewById(R.id.no_photo_gth);
				
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Map<String,String> pcxq = mData.get(position);
			holder.pcxq_address.setText(pcxq.get("address"));
			holder.pcxq_name.setText(pcxq.get("name"));
			// A fresh task starts on every bind, and storing it in holder.task makes any older
			// task on this recycled view stale. Example: a view bound to position 0 is reused for
			// position 7 before task 0 ends; task 0 then finds task 7 in the holder and writes
			// nothing. The count TextViews keep whatever the previous bind left until the new
			// result arrives.
			holder.task = new QueryCountTask(convertView);
			holder.task.execute(pcxq.get("code"));
			
			// Captures this bind's pcxq map. Each bind therefore installs a new listener tied to
			// the row's current data rather than to the view.
			OnClickListener lister = new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = null;
					final String code = pcxq.get("code");
					switch(v.getId()){
						// Before opening QueryBuildingsActivity, copies code, name, cantoncode and
						// cxcode into the object AppUtil.getCurrentPcxq returns. No type extra is
						// added for this target.
						case R.id.building_count:final String finalCode = pcxq.get("code");
												final String finalName = pcxq.get("name");
												final String finalCantoncode = pcxq.get("cantoncode");
												final String finalCxcode = pcxq.get("cxcode");
												
												Pcxq usedPcxq  = AppUtil.getCurrentPcxq();
												usedPcxq.setCode(finalCode);
												usedPcxq.setCantoncode(finalCantoncode);
												usedPcxq.setName(finalName);
												usedPcxq.setCxcode(finalCxcode);
												
												intent = new Intent(ProgressQueryActivity.this,QueryBuildingsActivity.class);
												break;
						case R.id.obj_count:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "obj_count");
											break;
						case R.id.normal_complet:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "normal_complet_obj");
											break;
						case R.id.force_save:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "force_save_obj");
											break;
						case R.id.base_obj:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "base_obj_obj");
											break;
						case R.id.new_obj:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "new_obj_obj");
											break;
						case R.id.has_photo:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "has_photo_obj");
											break;
						case R.id.no_photo:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "no_photo_obj");
											break;
						case R.id.is_reported:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "is_reported_obj");
											break;
						case R.id.no_reported:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "no_reported_obj");
											break;
						case R.id.gth_count:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "gth_count");
											break;
						case R.id.normal_complet_gth:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "normal_complet_gth");
											break;
						case R.id.force_save_gth:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "force_save_gth");
											break;
						case R.id.has_photo_gth:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "has_photo_gth");
											break;
						case R.id.no_photo_gth:intent = new Intent(ProgressQueryActivity.this,QueryListActivity.class);
											intent.putExtra("type", "no_photo_gth");
											break;
						// Ids not listed return here, so intent is never null at the putExtra
						// below.
						default:return;
					}
					// Every opened screen receives the row's code. QueryBuildingsActivity reads it
					// back in getData.
					intent.putExtra("code", code);
					startActivity(intent);
				}};
			
			// One listener serves all cells, and the switch on the clicked view's id picks the
			// target and type.
			holder.building_count.setOnClickListener(lister);
			holder.obj_count.setOnClickListener(lister);
			holder.building_count.setOnClickListener(lister);
			holder.normal_complet.setOnClickListener(lister);
			holder.force_save.setOnClickListener(lister);
			holder.base_obj.setOnClickListener(lister);
			holder.new_obj.setOnClickListener(lister);
			holder.has_photo.setOnClickListener(lister);
			holder.no_photo.setOnClickListener(lister);
			holder.is_reported.setOnClickListener(lister);
			holder.no_reported.setOnClickListener(lister);
			holder.gth_count.setOnClickListener(lister);
			holder.normal_complet_gth.setOnClickListener(lister);
			holder.force_save_gth.setOnClickListener(lister);
			holder.has_photo_gth.setOnClickListener(lister);
			holder.no_photo_gth.setOnClickListener(lister);
			return convertView;
		}

	}
	
	/**
	 * Takes one row code and returns a map of count strings keyed to match the holder's TextViews.
	 * view is the row view whose tagged holder decides whether the result is still wanted.
	 */
	private class QueryCountTask extends AsyncTask<String,Integer,Map<String, String>> {
		
		private View view;
		
		public QueryCountTask(View v){
			view = v;
		}
		
		@Override
		protected Map<String, String> doInBackground(String... vgCode) {
			// org codes are loaded once per activity and reused by later tasks
			if(allOrgCode.size() == 0){
				List datas = process.getAllHcDatas(null);
				for(int i = 0;i < datas.size();i++){
					HcData data = (HcData)datas.get(i);
					allOrgCode.add(data.getCode());
				}
			}
			// Only vgCode[0] is read; execute is always called with a single code.
			Map<String,String> result = new HashMap<String, String>();
			String code = vgCode[0];
			List buildings = process.getBuildings(code);
			// A null building list is reported as "0" rather than failing.
			if(buildings == null){
				result.put("building_num","0");
			}else{
				result.put("building_num",String.valueOf(buildings.size()));
			}
			
			int obj_num = 0;
			int force_save_num = 0;
			int normal_complet_num = 0;
			int base_obj_num = 0;
			int new_obj_num = 0;
			int has_photo_num = 0;
			int no_photo_num = 0;
			int is_reported_num = 0;
			int no_reported_num = 0;
			int gth_num = 0;
			int normal_complet_num_gth = 0;
			int force_save_num_gth = 0;
			int has_photo_num_gth = 0;
			int no_photo_num_gth = 0;
			// First pass: each object adds one to obj_num and is then tallied independently. Check
			// status "2" or "3" counts in force_save or normal_complet, and any other status
			// counts in neither. Report status "1" versus anything else, org-code membership and
			// photo presence each split the objects fully. So is_reported+no_reported, base+new
			// and has+no photo each equal obj_num. Example: three objects with check statuses "2",
			// "3" and "1" give force_save 1 and normal_complet 1.
			List<SurveyObject> objs = process.getSurveyObjects(code, null);
			for(int i = 0;i < objs.size();i++){
				SurveyObject obj = objs.get(i);
				obj_num ++;
				
				if("2".equals(obj.getCheckstatus()))
					force_save_num ++;
				
				if("3".equals(obj.getCheckstatus()))
					normal_complet_num ++;
				
				if("1".equals(obj.getReportstatus()))
					is_reported_num ++;
				else 
					no_reported_num ++;
				
				// allOrgCode must already be filled (see above); if it were empty, every object
				// would count as new.
				if(allOrgCode.contains(obj.getHcCode()))
					base_obj_num ++;
				else 
					new_obj_num ++;
				
				// The photo lookup here is keyed by table id and unit code.
				if(process.isUnitPhotoExist(obj.getTableid(),obj.getUnCode())){
					has_photo_num ++;
				}else{
					no_photo_num ++;
				}
					
			}
			// Second pass over a separate list, tallying only check status and photo presence.
			// There is no report or org-code split here.
			objs = process.getSurveyObjectsGth(code, null);
			for(int i = 0;i < objs.size();i++){
				SurveyObject obj = objs.get(i);
				gth_num ++;
				
				if("2".equals(obj.getCheckstatus()))
					force_save_num_gth ++;
				
				if("3".equals(obj.getCheckstatus()))
					normal_complet_num_gth ++;
				
				// Unlike the first pass, the photo lookup here uses the hc code rather than the
				// unit code.
				if(process.isUnitPhotoExist(obj.getTableid(),obj.getHcCode())){
					has_photo_num_gth ++;
				}else{
					no_photo_num_gth ++;
				}
			}
			// Stored as strings so onPostExecute can pass them straight to setText.
			result.put("obj_num", String.valueOf(obj_num));
			result.put("normal_complet_num", String.valueOf(normal_complet_num));
			result.put("force_save_num", String.valueOf(force_save_num));
			result.put("base_obj_num", String.valueOf(base_obj_num));
			result.put("new_obj_num", String.valueOf(new_obj_num));
			result.put("has_photo_num", String.valueOf(has_photo_num));
			result.put("no_photo_num", String.valueOf(no_photo_num));
			result.put("is_reported_num", String.valueOf(is_reported_num));
			result.put("no_reported_num", String.valueOf(no_reported_num));
			result.put("gth_num", String.valueOf(gth_num));
			result.put("normal_complet_num_gth", String.valueOf(normal_complet_num_gth));
			result.put("force_save_num_gth", String.valueOf(force_save_num_gth));
			result.put("has_photo_num_gth", String.valueOf(has_photo_num_gth));
			result.put("no_photo_num_gth", String.valueOf(no_photo_num_gth));
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, String> result) {
			// The holder comes from the tag set in getView, the same object whose task field was
			// replaced on each rebind.
			ViewHolder holder = (ViewHolder)view.getTag();
			// A newer bind has taken this view, so this row's numbers would be wrong and are
			// dropped.
			if (holder.task != this) {
				return;
			}
			holder.building_num.setText(result.get("building_num"));
			holder.obj_num.setText(result.get("obj_num"));
			holder.force_save_num.setText(result.get("force_save_num"));
			holder.normal_complet_num.setText(result.get("normal_complet_num"));
			holder.base_obj_num.setText(result.get("base_obj_num"));
			holder.new_obj_num.setText(result.get("new_obj_num"));
			holder.has_photo_num.setText(result.get("has_photo_num"));
			holder.no_photo_num.setText(result.get("no_photo_num"));
			holder.is_reported_num.setText(result.get("is_reported_num"));
			holder.no_reported_num.setText(result.get("no_reported_num"));
			holder.gth_num.setText(result.get("gth_num"));
			holder.normal_complet_num_gth.setText(result.get("normal_complet_num_gth"));
			holder.force_save_num_gth.setText(result.get("force_save_num_gth"));
			holder.has_photo_num_gth.setText(result.get("has_photo_num_gth"));
			holder.no_photo_num_gth.setText(result.get("no_photo_num_gth"));
			super.onPostExecute(result);
		}
		
	}
}
