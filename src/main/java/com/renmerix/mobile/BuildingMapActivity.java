/*
 * Builds the building map screen, nearest-building lookup, marker images and a building info
 * dialog. getBd picks the building closest to a given point from bds, and getMarkLable renders a
 * marker bitmap with a text label for it. showBuildingInfoDialog shows a building's name and
 * coordinates; its enter button opens the survey object list with the building passed as an extra.
 * The building list bds and the marker bitmaps bpic and rpic are fields these methods read, so
 * they must be set before the methods are called.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.domain.Building;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingMapActivity extends Activity{
	private String cantonCode;
	
	private LinearLayout buildinglist;
	
	private LinearLayout more;
	private LinearLayout backToPcqlist;
	private LinearLayout mylocation;
	
	String mapURL = "http://sampleserver1.arcgisonline.com/ArcGIS/rest/services/PublicSafety/PublicSafetyBasemap/MapServer";
	
	Map<String,String> idMap = new HashMap<String,String>();
	Map<String,Building> bdMap = new HashMap<String,Building>();
	/**
	 * Marker images read by getMarkLable; bpic is drawn for size 0 and rpic otherwise.
	 */
	Bitmap bpic,rpic;
	AutoCompleteTextView edit;
	Button search,add;
	List<Building> bds;
	ProgressDialog dialog;
    
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_map);
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
    }
    
    private void getBds(String pcxqCode){
    }
    
    private List<Building> getBuildings(String pcxqCode){
    	List<Building> data = new ArrayList<Building>();
    	return data;
    }
    
    private void queryBds(String pcqCode){
    	boolean hasBd = false;
		// hasBd stays false here, so every call shows the message that no building was found.
		if(!hasBd) showMessage("没有搜索到建筑物，请新增。");
    }
    
    private void selectBds(Building bd){
    }
    
    public void showMessage(String msg){
    	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    
	public void showBds(){
	    if (bds != null && bds.size() == 0){
	    }
	}
	
	/**
	 * For "add" the passed coordinates are shown; for "edit" the building's stored coordinate
	 * strings are shown; any other action leaves the coordinates and title unset.
	 */
	private void showBuildingInfoDialog(final Building bd,double longitude,double latitude,String action){
		final Dialog dialog = new Dialog(this);    
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.building_map_info, null);
		dialog.setContentView(layout);
		final EditText name = (EditText)layout.findViewById(R.id.buildingName);
		name.setText(bd.getName());
		name.selectAll();
		TextView lo = (TextView)layout.findViewById(R.id.longitude);
		TextView la = (TextView)layout.findViewById(R.id.latitude);
		if("add".equals(action)){
			lo.setText(new StringBuilder("").append(longitude).toString());
			la.setText(new StringBuilder("").append(latitude).toString());
			dialog.setTitle("添加建筑物");
		}else if("edit".equals(action)){
			lo.setText(bd.getLongitude());
			la.setText(bd.getLatitude());
			dialog.setTitle("修改建筑物");
		}
		Button save = (Button) layout.findViewById(R.id.btn_save);
		Button discard = (Button) layout.findViewById(R.id.btn_discard);
		Button enter = (Button) layout.findViewById(R.id.btn_enter);
		dialog.show();
		enter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BuildingMapActivity.this,SurveyObjListActivity.class);
				Bundle bundle = new Bundle();
				// The building travels to the survey object list as a serializable extra named
				// "building".
				bundle.putSerializable("building", bd);
				intent.putExtras(bundle);
				startActivity(intent);
				dialog.dismiss();				
			}
		});
	}
    	
    /**
     * Returns the building with the smallest squared distance to (x, y), provided it is below 10,
     * else null. For the point (1, 1) and a building at (3, 2), d = 2² + 1² = 5, which qualifies.
     * The strict comparison keeps the earlier of two equal distances. bds must be non-null, and
     * each coordinate string must parse as a float.
     */
    public Building getBd(float x,float y){
    	Building bd = null;
    	float dis = 10;
    	for(int i=0;i<bds.size();i++){
    		Building tb = bds.get(i);

    		float bx = Float.parseFloat(tb.getLongitude());
    		float by = Float.parseFloat(tb.getLatitude());

    		float tx = Math.abs(bx-x);
    		float ty = Math.abs(by-y);
    		
    		BigDecimal b00 = new BigDecimal(tx);  
    		BigDecimal b01 = new BigDecimal(ty);  
    		BigDecimal b0 = b00.multiply(b00);
    		BigDecimal b1 = b01.multiply(b01);
    		
    		float d = b0.add(b1).floatValue(); 
    		
    		if(d<dis){
    			dis = d;
    			bd = tb;
    		}
		}
    	return bd;
    }
    
    public Bitmap getMarkLable(String lab,int size){
    	// The canvas is eight marker heights wide and two marker widths tall; a 20×20 marker gives
    	// a 160×40 bitmap.
    	Bitmap icpic = Bitmap.createBitmap(bpic.getHeight()*8, bpic.getWidth()*2, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(icpic);  
        Paint paint2 = new Paint();  
        paint2.setColor(Color.BLACK);  
        paint2.setTextSize(15);//设置一个测试的字体大小  
        int delt = 10;
        // Size 0 draws bpic with black text; any other size draws rpic and switches the text to
        // red. Both sit at x = bpic width × 4 − 10, which is 70 for a 20 pixel marker.
        if(size==0){
        	canvas.drawBitmap(bpic, bpic.getWidth()*4-delt, 5, paint2);
        }else{
        	canvas.drawBitmap(rpic, bpic.getWidth()*4-delt, 5, paint2);
        	paint2.setColor(Color.RED);
        }
        // The label baseline sits 15 pixels below the height of rpic, so it falls under the
        // marker.
        canvas.drawText(lab, bpic.getWidth()*4-delt, rpic.getHeight()+15, paint2);
        return icpic;
    	
    }

}
