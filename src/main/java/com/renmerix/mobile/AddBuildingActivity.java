/*
 * Shows a form for creating or editing a building in the current Pcxq. It then saves the building
 * through BuildingDataProcess. The building comes from the "code" extra when the store has it;
 * otherwise it comes from the building cached in AppUtil. The camera, photo and map buttons first
 * copy the form into that cached building, so the form can be rebuilt from the cache when the
 * screen opens again. The GPS button keeps the raw fix in the cache and corrects it on a
 * background task. Save checks the form, inserts or updates the building by AppUtil's flag, clears
 * the cache and opens the survey object list.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.gaode.CorrectCoordUtil;
import com.renmerix.mobile.photo.BuildingCapturePictureActivity;
import com.renmerix.mobile.photo.BuildingViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

public class AddBuildingActivity extends Activity {

	private Button cancel;

	private Intent intent;

	private Button camera;

	private Button viewPhoto;

	private Button save;

	EditText longitude;

	EditText latitude;

	EditText adjustLongitude;

	EditText adjustLatitude;

	EditText buildName;

	EditText address;

	Spinner used;

	Building bd;

	Pcxq pcxq;

	private Handler handler;

	EditText buildCode;

	Button gps;

	Button mapgps;

	EditText pcxqCode;

	private ProgressDialog pd;

	/**
	 * Each entry lines up with a spinner position, so R.array.building_used must keep this order.
	 * Index 0, the empty string, stands for no choice; for example, position 6 stores "9".
	 */
	private String[] bdUsed = new String[] { "", "1", "2", "3", "4", "5", "9" };

	private BuildingDataProcess process = new BuildingDataProcess();

	public AddBuildingActivity() {

	}

	/**
	 * Inverts the bdUsed lookup, so "9" gives 6. A null or unknown id falls through to 0, the
	 * empty entry.
	 */
	private int getSelectPosition(String id) {
		if ("1".equals(id))
			return 1;
		else if ("2".equals(id))
			return 2;
		else if ("3".equals(id))
			return 3;
		else if ("4".equals(id))
			return 4;
		else if ("5".equals(id))
			return 5;
		else if ("9".equals(id))
			return 6;
		return 0;
	}

	/**
	 * Copies the form into the given building. It is used both for the new building built on save
	 * and for the cached building before leaving the screen.
	 */
	private void setBuildingInfo(Building building) {
		building.setCode(buildCode.getText().toString());
		building.setName(buildName.getText().toString());
		building.setAddress(address.getText().toString());
		// The full Pcxq code is taken from pcxq, not from the field, which shows only its last two
		// characters.
		building.setPcxqCode(pcxq.getCode());
		building.setLongitude(longitude.getText().toString());
		building.setLatitude(latitude.getText().toString());
		building.setAdjustLongitude(adjustLongitude.getText().toString());
		building.setAdjustLatitude(adjustLatitude.getText().toString());

		// The spinner position is used directly as an index into bdUsed.
		building.setUsed(bdUsed[used.getSelectedItemPosition()]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the map screen is started for a result, so the request code is not checked. Its "x"
		// and "y" extras fill the map (adjusted) coordinates.
		if (resultCode == Activity.RESULT_OK) {
			String x = data.getStringExtra("x");
			String y = data.getStringExtra("y");
			adjustLongitude.setText(x);
			adjustLatitude.setText(y);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_building);

		intent = getIntent();
		cancel = (Button) findViewById(R.id.add_bd_cancel);
		camera = (Button) findViewById(R.id.add_bd_camera);
		viewPhoto = (Button) findViewById(R.id.add_bd_view_photo);
		save = (Button) findViewById(R.id.add_bd_save);

		pcxq = AppUtil.getCurrentPcxq();

		((EditText) findViewById(R.id.building_cantonCode)).setText(pcxq.getCantoncode());
		((EditText) findViewById(R.id.building_cantonName)).setText(pcxq.getName());

		pcxqCode = (EditText) findViewById(R.id.building_pcxqCode);
		// Shows only the last two characters of the Pcxq code; for example, "xx0312" shows "12".
		pcxqCode.setText(pcxq.getCode().substring(pcxq.getCode().length() - 2));

		((EditText) findViewById(R.id.building_cxCode)).setText(pcxq.getCxcode());

		buildCode = (EditText) findViewById(R.id.building_code);
		buildName = (EditText) findViewById(R.id.building_name);
		longitude = (EditText) findViewById(R.id.building_gps_longitude);
		latitude = (EditText) findViewById(R.id.building_gps_latitude);
		adjustLongitude = (EditText) findViewById(R.id.building_map_longitude);
		adjustLatitude = (EditText) findViewById(R.id.building_map_latitude);
		address = (EditText) findViewById(R.id.building_address);
		used = (Spinner) findViewById(R.id.building_used);

		ArrayAdapter<String> used_aa = new ArrayAdapter(this, R.layout.style_spinner, getResources().getStringArray(R.array.building_used));
		used.setAdapter(used_aa);

		gps = (Button) findViewById(R.id.building_gps);
		mapgps = (Button) findViewById(R.id.building_map);

		buildName.requestFocus();

		String code = intent.getStringExtra("code");

		// With no "code" extra, or no stored building for it, the cached building is used instead.
		// This is how the form gets its values back after the camera or photo screen.
		if (code != null) {
			bd = process.getBuilding(code, pcxq.getCode());
		}
		if (bd == null) {
			bd = AppUtil.getCacheBuilding();
		}

		// A non-empty code means an existing or cached building, so every field is filled. A new
		// building gets a fresh code from getNewBdCode, and only its adjusted coordinates come
		// back from the cache.
		if (bd.getCode() != null && bd.getCode().length() > 0) {
			cancel.setText("返回");

			buildCode.setText(bd.getCode());
			longitude.setText(bd.getLongitude());
			latitude.setText(bd.getLatitude());
			adjustLongitude.setText(bd.getAdjustLongitude());
			adjustLatitude.setText(bd.getAdjustLatitude());
			buildName.setText(bd.getName());
			address.setText(bd.getAddress());

			used.setSelection(getSelectPosition(bd.getUsed()));

		} else {
			cancel.setText("取消");

			String buildingCode = process.getNewBdCode(pcxq.getCode());
			buildCode.setText(buildingCode);

			adjustLongitude.setText(bd.getAdjustLongitude());
			adjustLatitude.setText(bd.getAdjustLatitude());

		}

		// One listener serves all six buttons and switches on the view id.
		OnClickListener listener = new OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.add_bd_cancel:
					finish();
					return;
				case R.id.add_bd_camera:
					// Leaving for the camera saves the form into the cache first, because this
					// activity finishes.
					setBuildingInfo(AppUtil.getCacheBuilding());
					Intent camera = new Intent(AddBuildingActivity.this, BuildingCapturePictureActivity.class);
					camera.putExtra("type", "addBuilding");
					camera.putExtra("cantonCode", pcxq.getCode());
					camera.putExtra("buildingCode", buildCode.getText().toString());
					startActivity(camera);
					finish();
					return;
				case R.id.add_bd_view_photo:
					setBuildingInfo(AppUtil.getCacheBuilding());
					Intent intent = new Intent(AddBuildingActivity.this, BuildingViewPictureActivity.class);
					intent.putExtra("type", "addBuilding");
					intent.putExtra("cantonCode", pcxq.getCode());
					intent.putExtra("buildingCode", buildCode.getText().toString());
					startActivity(intent);
					finish();
					return;
				case R.id.add_bd_save:
					// Checks run in order: name, then address, then coordinates. The first failure
					// shows a message and stops the save.
					if ("".equals(buildName.getText().toString().trim())) {
						CommonUtil.showMessage(AddBuildingActivity.this, "请输入建筑物名称");
						buildName.requestFocus();
						return;
					}
					if ("".equals(address.getText().toString().trim())) {
						CommonUtil.showMessage(AddBuildingActivity.this, "请输入建筑物地址");
						address.requestFocus();
						return;
					}

					// For example, GPS longitude set with latitude empty still passes when both
					// map fields are filled.
					String tx = longitude.getText().toString();
					String ty = latitude.getText().toString();
					String ax = adjustLongitude.getText().toString();
					String ay = adjustLatitude.getText().toString();

					// a complete GPS position or a complete map position is required
					if (("".equals(tx) || "".equals(ty)) && ("".equals(ax) || "".equals(ay))) {
						CommonUtil.showMessage(AddBuildingActivity.this, "必须GPS定位或者地图定位");
						return;
					}
					// A fresh Building is saved. The raw GPS values exist only on the cached
					// building, set by the GPS button, so they are copied from there.
					Building bd = new Building();
					setBuildingInfo(bd);

					Building temp = AppUtil.getCacheBuilding();

					bd.setOrginalLongitude(temp.getOrginalLongitude());
					bd.setOrginalLatitude(temp.getOrginalLatitude());

					// When the flag is "1", the building is inserted with type "1" and the device
					// code. Otherwise it is updated and keeps the type of the building loaded in
					// onCreate; the outer field is reached explicitly because the local bd hides
					// it.
					if ("1".equals(AppUtil.getBdFlag())) {
						bd.setType("1");
						bd.setPdaCode(JP3Constant.getPdaCode());
						process.saveBuilding(bd);
					} else {
						bd.setType(AddBuildingActivity.this.bd.getType());
						process.updateBuilding(bd);
					}

					AppUtil.clearCacheBuilding();

					// The current building is changed in place to point at the saved code, Pcxq
					// and address.
					Building bb = AppUtil.getCurrentBuilding();
					bb.setCode(bd.getCode());
					bb.setPcxqCode(bd.getPcxqCode());
					bb.setAddress(bd.getAddress());

					Intent main = new Intent(AddBuildingActivity.this, SurveyObjListActivity.class);
					main.putExtra("params", new IntentParams());
					startActivity(main);
					finish();
					return;
				case R.id.building_map:
					// The map screen does not finish this activity; its coordinates come back
					// through onActivityResult.
					setBuildingInfo(AppUtil.getCacheBuilding());
					Intent map = new Intent(AddBuildingActivity.this, DataFillMapActivity.class);
					map.putExtra("pcxqcode", pcxq.getCode());
					map.putExtra("isMapGpsMode", true);
					startActivityForResult(map, 0);
					return;
				case R.id.building_gps:
					if (!process.isGPSOpen()) {
						CommonUtil.showMessage(AddBuildingActivity.this, "GPS没有打开");
						return;
					}
					Gps org = process.getGps();
					// A longitude of -1 from getGps is taken to mean no fix.
					if (org.getLongitude() == -1) {
						CommonUtil.showMessage(AddBuildingActivity.this, "无法获取GPS信息");
						return;
					}
					Building b = AppUtil.getCacheBuilding();
					// The raw fix is stored as the original coordinates in the cache. The visible
					// GPS fields get the corrected values once the task ends.
					b.setOrginalLongitude(String.valueOf(org.getLongitude()));
					b.setOrginalLatitude(String.valueOf(org.getLatitude()));

					// Kept in a field so onPostExecute can dismiss it.
					pd = new ProgressDialog(AddBuildingActivity.this);
					pd.setMessage("正在获取调整GPS信息");
					pd.show();

					AsyncTask<Gps, Integer, Gps> task = createGpsTask();
					task.execute(org);
					return;
				}
			}

			// CorrectCoordUtil works on lists, so the single fix is wrapped and only the first
			// result is used. A null or empty result returns null, and onPostExecute reports that
			// on the UI thread.
			private AsyncTask<Gps, Integer, Gps> createGpsTask() {
				return new AsyncTask<Gps, Integer, Gps>() {

					@Override
					protected Gps doInBackground(Gps... params) {
						List<Gps> list = new ArrayList<Gps>();
						list.add(params[0]);
						List<Gps> data = CorrectCoordUtil.correctCoord(list);
						if (data != null && data.size() > 0) {
							return data.get(0);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Gps gps) {
						if (gps == null) {
							CommonUtil.showMessage(AddBuildingActivity.this, "无法获取调整GPS信息");
						} else {
							longitude.setText(String.valueOf(gps.getLongitude()));
							latitude.setText(String.valueOf(gps.getLatitude()));

							CommonUtil.showMessage(AddBuildingActivity.this, "GPS定位成功");
						}
						// The dialog is dismissed on both the success path and the failure path.
						pd.dismiss();

						super.onPostExecute(gps);
					}
				};
			}
		};

		cancel.setOnClickListener(listener);
		save.setOnClickListener(listener);
		gps.setOnClickListener(listener);
		mapgps.setOnClickListener(listener);
		camera.setOnClickListener(listener);
		viewPhoto.setOnClickListener(listener);
	}
}
