/*
 * Shows the building photo saved by BuildingCapturePictureActivity, finding it from the same
 * canton and building extras, and offers two exits: retake, which reopens the capture activity
 * with the same extras, and confirm, which navigates by the type extra.
 */
package com.renmerix.mobile.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.renmerix.mobile.AddBuildingActivity;
import com.renmerix.mobile.R;
import com.renmerix.mobile.SurveyObjListActivity;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;

public class BuildingViewPictureActivity extends Activity {
	private ImageView img;
	/** 图片路径**/
	private String picturepath;
	/** 图片名称**/
	private String pName;
	/**要跳转的类型**/
	private String type;
	private String cantonCode;
	private String buildingCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_viewpicture);

		cantonCode = getIntent().getStringExtra("cantonCode");
		buildingCode=getIntent().getStringExtra("buildingCode");
		
		picturepath = PathConstant.getBuildingPicturesPath(cantonCode);
		pName = "bd" + buildingCode;
		img = (ImageView) findViewById(R.id.sView);

		type = getIntent().getStringExtra("type");
		
		// Rebuilds the exact file name the capture activity wrote, for example bd0012.jpg for
		// building code 0012.
		File f = new File(picturepath, pName + ".jpg");
		// decodeFile returns null for a missing or unreadable file, and the image view then shows
		// nothing.
		Bitmap bm = BitmapFactory.decodeFile(f.getPath());
		img.setImageBitmap(bm);
		// FIT_XY stretches the picture to the view's size without keeping its aspect ratio.
		img.setScaleType(ScaleType.FIT_XY);

	}

	/**
	 * 重新拍摄
	 * 
	 * @param view
	 */
	public void onReCapturePicture(View view) {
		// All three extras are passed back so the new capture writes to the same file, replacing
		// this photo.
		Intent i = new Intent(this, BuildingCapturePictureActivity.class);
		i.putExtra("type", type);
		i.putExtra("cantonCode", cantonCode);
		i.putExtra("buildingCode", buildingCode);

		startActivity(i);
		finish();
	}

	/** 确认 **/
	public void onConfirmPicture(View view) {
		Intent intent;
		// The type extra must be set; "enterBuilding" leads to the survey list with empty
		// IntentParams, and any other value leads to AddBuildingActivity.
		if (type.equals("enterBuilding")) {
			intent = new Intent(this, SurveyObjListActivity.class);
			intent.putExtra("params", new IntentParams());
		} else {
			intent = new Intent(this, AddBuildingActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
