/*
 * Shows one building read-only: area fields come from the current Pcxq in AppUtil, and building
 * fields come from the Building passed as the serializable extra "bd". The stored use code is
 * turned into a readable label, and the back button only finishes the screen.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Pcxq;

public class BuildingViewActivity extends Activity{

	Building bd;
	Button back;
	Pcxq pcxq;
	EditText pcxqCode;
	EditText buildName,buildCode,longitude,latitude,address,used;
	EditText adjustLatitude,adjustLongitude;
	private String[] bdUsed = {"1","2","3","4","5","9"};//1：居民楼 2：商业楼 3：办公楼 4:工业生产用  5：混合型 9：其他 
	private Intent intent;
	
	/**
	 * Maps codes 1 to 5 and 9 to labels; any other value, including null, gives an empty string
	 * without throwing.
	 */
	private String getBdUsed(String u){
		if("1".equals(u))return "居民楼";
		else if("2".equals(u))return "商业楼";
		else if("3".equals(u))return "办公楼";
		else if("4".equals(u))return "工业生产用";
		else if("5".equals(u))return "混合型";
		else if("9".equals(u))return "其他";
		else return "";
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_building_view);
		this.intent = this.getIntent();
		
		pcxq = AppUtil.getCurrentPcxq();
		
		EditText cantonCode = (EditText)this.findViewById(R.id.building_cantonCode);
		cantonCode.setText(pcxq.getCantoncode());
		
		EditText cantonName = (EditText)this.findViewById(R.id.building_cantonName);
		cantonName.setText(pcxq.getName());
		
		pcxqCode = (EditText)this.findViewById(R.id.building_pcxqCode);
		// Shows only the last two characters of the Pcxq code, so "ABC07" displays "07"; a code
		// shorter than two characters throws.
		pcxqCode.setText(pcxq.getCode().substring(pcxq.getCode().length()-2));
		
		EditText cxCode = (EditText)this.findViewById(R.id.building_cxCode);
		cxCode.setText(pcxq.getCxcode());
		
		buildCode = (EditText)this.findViewById(R.id.building_code);
		buildName = (EditText)this.findViewById(R.id.building_name);
		longitude = (EditText)this.findViewById(R.id.building_gps_longitude);
		latitude = (EditText)this.findViewById(R.id.building_gps_latitude);

		adjustLongitude = (EditText)this.findViewById(R.id.building_map_longitude);
		adjustLatitude = (EditText)this.findViewById(R.id.building_map_latitude);

		address = (EditText)this.findViewById(R.id.building_address);
		used = (EditText)this.findViewById(R.id.building_used);

		buildName.requestFocus();
		
		// The "bd" extra is required; every building field below is read from it.
		bd = (Building)this.intent.getSerializableExtra("bd");
		buildCode.setText(bd.getCode());
		longitude.setText(bd.getLongitude());
		latitude.setText(bd.getLatitude());
		adjustLongitude.setText(bd.getAdjustLongitude());
		adjustLatitude.setText(bd.getAdjustLatitude());
		buildName.setText(bd.getName());
		address.setText(bd.getAddress());
		used.setText(getBdUsed(bd.getUsed()));
		
		
		back = (Button)this.findViewById(R.id.bd_view_back);
		back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		
		//隐藏软键盘   
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
