/*
 * Lists the buildings of the current Pcxq and lets the user select one row to enter, edit or
 * delete it, or add a new building. The selection lives in the adapter's selectedPosition;
 * setSelectedPosition also enables or disables the three action buttons, so the handlers can index
 * mData with it. Entering and editing copy the chosen building's fields into shared Building
 * objects from AppUtil before the next screen opens. The list is reloaded from storage on restart
 * and after a delete, each time with a fresh adapter and no selection. Switching to the map view
 * records that choice in preferences and leaves this screen.
 */
package com.renmerix.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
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

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.common.ConfirmDialog;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.Pcxq;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class BuildingListActivity extends Activity{

    ListView listView;
    private List<Building> mData;	
    MyAdapter adapter;
    Button enterBd,editBd,delBd;
    private String pcxqCode;
    /**
     * Shared by the activity and the adapter for loading buildings, counting survey objects and
     * deleting.
     */
    private BuildingDataProcess process = new BuildingDataProcess();
    
    /**
     * A null result becomes an empty list so the adapter always has a list to size and index.
     */
    private List<Building> getData(String pcxqCode){
    	List<Building> data;
    	data = process.getBuildings(pcxqCode);
    	if(data == null) data = new ArrayList<Building>();
        return data;
    }
    
    public void onCreate(Bundle savedInstanceState){
   
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list);
        Pcxq pcxq = AppUtil.getCurrentPcxq();
        // Captured once and reused by every reload on restart and after delete.
        pcxqCode = pcxq.getCode();
        mData = getData(pcxqCode);
        listView = (ListView)findViewById(R.id.buildingList);
        adapter = new MyAdapter(this,mData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the selected row again clears the selection; invalidating redraws rows
				// so the focus image follows.
				if(adapter.getSelectedPosition() == position){
					adapter.setSelectedPosition(-1);
				}else{
					adapter.setSelectedPosition(position);
				}
				adapter.notifyDataSetInvalidated();
			}        	
        });
        
        Button addBuildingBtn =(Button)findViewById(R.id.addBuilding);
        Button backBtn = (Button)findViewById(R.id.btn_bd_back);
        enterBd = (Button)findViewById(R.id.enterBuilding);
        // All three action buttons start disabled; only setSelectedPosition with a real row
        // enables them.
        enterBd.setEnabled(false);
        editBd = (Button)findViewById(R.id.editBuilding);
        editBd.setEnabled(false);
        delBd = (Button)findViewById(R.id.delBuilding);
        delBd.setEnabled(false);
        
        OnClickListener btnOnClick = new OnClickListener() {
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.addBuilding:
						// The add path sets the add flag before opening AddBuildingActivity; the
						// edit path opens the same activity without it, after filling the cached
						// building.
						AppUtil.setAddBdFlag();
						Intent intent = new Intent(BuildingListActivity.this, AddBuildingActivity.class);
						startActivity(intent);
						break;
					case R.id.enterBuilding:
						int selectId = adapter.getSelectedPosition();
						Building bd1 = mData.get(selectId);
						// The current building is updated in place, and only its code, Pcxq code
						// and address are copied.
						Building current =AppUtil.getCurrentBuilding();
						current.setCode(bd1.getCode());
						current.setPcxqCode(bd1.getPcxqCode());
						current.setAddress(bd1.getAddress());
						Intent intent2 = new Intent(BuildingListActivity.this,SurveyObjListActivity.class);
						intent2.putExtra("params", new IntentParams());
						startActivity(intent2);
						break;
					case R.id.editBuilding:
						Intent intent3 = new Intent(BuildingListActivity.this,AddBuildingActivity.class);
						// Every field of the selected building is copied into the cached building
						// before the edit screen starts.
						Building cacheBuilding = AppUtil.getCacheBuilding();
						Building bd = mData.get(adapter.getSelectedPosition());
						cacheBuilding.setAddress(bd.getAddress());
						cacheBuilding.setAdjustLatitude(bd.getAdjustLatitude());
						cacheBuilding.setAdjustLongitude(bd.getAdjustLongitude());
						cacheBuilding.setCode(bd.getCode());
						cacheBuilding.setLatitude(bd.getLatitude());
						cacheBuilding.setLongitude(bd.getLongitude());
						cacheBuilding.setName(bd.getName());
						cacheBuilding.setPcxqCode(bd.getPcxqCode());
						cacheBuilding.setSurveyTime(bd.getSurveyTime());
						cacheBuilding.setUsed(bd.getUsed());
						startActivity(intent3);
						break;
					case R.id.delBuilding:
						// Deletion needs confirmation; the negative button does nothing and keeps
						// the selection.
						ConfirmDialog dialog = new ConfirmDialog();
						dialog.setMessage("确认要删除当前建筑物吗？");
						dialog.setContext(BuildingListActivity.this);
						dialog.setView(view);
						dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener() {
							@Override
							public void onClick() {
								int selectId = adapter.getSelectedPosition();
								Building bd1 = mData.get(selectId);
								process.delBuilding(bd1);
								// After deleting, the list is rebuilt from storage rather than
								// removing the row locally.
								mData = getData(pcxqCode);
						 		adapter = new MyAdapter(BuildingListActivity.this, mData);
								// Clearing the selection on the new adapter disables all three
								// action buttons again.
								adapter.setSelectedPosition(-1);
								listView.setAdapter(adapter);
							}
						}).setNegativeButtonListener(new ConfirmDialog.OnClickListener() {
							@Override
							public void onClick() {
								//取消 什么都不动
							}
						}).show();
						break;
					case R.id.btn_bd_back:
						finish();
						break;
				}
			}
        };
        
        addBuildingBtn.setOnClickListener(btnOnClick);
        backBtn.setOnClickListener(btnOnClick);
        enterBd.setOnClickListener(btnOnClick);
        editBd.setOnClickListener(btnOnClick);
        delBd.setOnClickListener(btnOnClick);

    }

	public void onList2Map(View view){
        // Records that the map view was the last way chosen; commit writes it before this screen
        // finishes.
        SharedPreferences sp = getSharedPreferences("LAST_BUILDING_VIEW_WAY", 0);
        Editor edit = sp.edit();
        edit.putBoolean("VIEW_WAY_IS_MAP", true);
        edit.commit();
    	Object obj = BeanFactory.getBean(BeanFactory.BEAN_MAPVIEW);
    	// The map activity is started only when no map screen is open (it registers the
    	// BEAN_MAPVIEW bean while alive). This screen finishes in either case.
    	if(obj == null){
    		Intent intent = new Intent(BuildingListActivity.this,DataFillMapActivity.class);
            intent.putExtra("pcxqcode", pcxqCode);
            startActivity(intent);        		
    	}
    	finish();
    }
    
    /**
     * Caches the four row views so recycled rows skip findViewById.
     */
    public final class ViewHolder{
        public TextView bdName;
        public TextView bdAddress;
        public TextView bdCount;
        public ImageView focusImage;
    }
    
    
    public class MyAdapter extends BaseAdapter{
    	
        private LayoutInflater mInflater;
        private List<Building> mData ;
        /**
         * -1 means no row is selected.
         */
        private int selectedPosition = -1;
        
        public MyAdapter(Context context,List<Building> data){
            this.mInflater = LayoutInflater.from(context);
            mData = data;
        }

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions.
			return position;
		}
		
		public int getSelectedPosition(){
			return selectedPosition;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.building_item, null);
				holder.bdName = (TextView)convertView.findViewById(R.id.buildings_item_name);
				holder.bdAddress =(TextView)convertView.findViewById(R.id.buildings_item_adress);
				holder.bdCount = (TextView)convertView.findViewById(R.id.buildings_item_count);
				holder.focusImage = (ImageView)convertView.findViewById(R.id.buildings_focus_image);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			Building bd = mData.get(position);
			// Type "1" rows get a distinct background; the same type check gates deletion in
			// setSelectedPosition.
			if("1".equals(bd.getType())){
			   convertView.setBackgroundResource(R.drawable.new_building_selector);
			}else{
			   convertView.setBackgroundResource(R.drawable.list_item_selector);				
			}
			// The survey object count is queried for each row every time it is drawn. The count is
			// stored on the building only when the list is non-null, and setSelectedPosition reads
			// that stored count.
			List soList = process.getAllSurveyObjects(bd.getPcxqCode(), bd.getCode());
			if(soList==null){
				holder.bdCount.setText("0");
			}else{
				int count = soList.size();
				bd.setCount(count);
				holder.bdCount.setText(String.valueOf(count));
			}
			holder.bdName.setText(bd.getName());
			holder.bdName.setTextColor(Color.BLACK);
			holder.bdAddress.setText(bd.getAddress());
			// Only the selected row shows its focus image; INVISIBLE keeps the row layout the same
			// size.
			if (selectedPosition == position) {
				holder.focusImage.setVisibility(View.VISIBLE);
			} else {
				holder.focusImage.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		/**
		 * Delete is enabled only for a type "1" building whose stored count is 0. For example, a
		 * type "1" building with 3 survey objects allows enter and edit but not delete.
		 */
		public void setSelectedPosition(int pos){
			selectedPosition = pos;
			if(pos!=-1){
				enterBd.setEnabled(true);
				editBd.setEnabled(true);
				Building currentBd = mData.get(pos);
				if("1".equals(currentBd.getType()) && currentBd.getCount()==0){
					delBd.setEnabled(true);
				}else{
					delBd.setEnabled(false);
				}
			}else{
				enterBd.setEnabled(false);
				editBd.setEnabled(false);
				delBd.setEnabled(false);				
			}
		}
    }
    
    /**
     * Reloads on return from another screen, so adds and edits made there appear, and clears any
     * selection.
     */
    @Override
    protected void onRestart() {
    	mData = getData(pcxqCode);
        adapter = new MyAdapter(getApplicationContext(),mData);
        listView.setAdapter(adapter);
        adapter.setSelectedPosition(-1);
    	super.onRestart();
    }

}
