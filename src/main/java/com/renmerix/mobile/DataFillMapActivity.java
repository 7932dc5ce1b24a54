/*
 * Shows one census area's boundary and its buildings on a map, and lets the user select, enter,
 * edit, delete or place a new building there. onCreate reads the area code and a walking-mode flag
 * from the intent, initMap builds the boundary overlay, and afterInitMap adds the location and
 * building layers only when getPcxqCenter returns a center. Position requests go through
 * getTestPoint: without a valid GPS fix it returns the area center at once, otherwise it starts a
 * CorrectCoordTask whose result arrives in correctCoordCallBack. lastGps and lastGpsCC keep the
 * raw and the corrected fix for onAddOk, which either hands the placed point back to the caller in
 * walking mode or fills the cached building and opens the add screen.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PolygonItem;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.PolygonOverlay;
import com.sydedex.shp.lib.ShapeReadLauncher;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.common.ConfirmDialog;
import com.renmerix.mobile.common.Point2D;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.gaode.BuildingOverlay;
import com.renmerix.mobile.gaode.CorrectCoordTask;
import com.renmerix.mobile.gaode.MapUtil;
import com.renmerix.mobile.gaode.WFLocationOverlay;
import com.renmerix.mobile.pushdata.SydedexDataParserAndReader;

import java.util.ArrayList;
import java.util.List;

public class DataFillMapActivity extends MapActivity {

	private static final String TAG = "DataFillMapActivity";

	/**
	 * Area code taken from the "pcxqcode" intent extra; it keys the boundary lookup, the building
	 * list, new building codes and deletes.
	 */
	private String pcxqcode;
	
	MapView mMapView = null;
	ShapeReadLauncher shapeReadLauncher = null;
	MapController mMapController = null;

	/**
	 * Holds the area boundary as its only polygon when one was found; getPcxqCenter and
	 * viewEntireBySTRCN read item 0 of its list.
	 */
	PolygonOverlay polygonOverlay;

	/** 选择建筑物后的对应编码 */
	private String selectedBuildingCode = null;

	/** 选择建筑物后的对应地址 */
	private String selectedBuildingAddress = null;

	/** 是否地图行走模式 */
	private boolean isMapGpsMode = false;

	/**
	 * Bar shown while a building point is being placed; it swaps visibility with buildingBar and
	 * the map-to-list button.
	 */
	private View buildingAddBar = null;

	private View buildingBar = null;

	/** 建筑物图层 */
	BuildingOverlay mBuildingOverlay = null;

	/** 我的位置图层 */
	WFLocationOverlay mMyLocationOverlay = null;

	/** 上次进行GPS定位的位置(无偏) */
	private Gps lastGps = null;

	/** 上次进行GPS定位的位置(有偏) */
	private Gps lastGpsCC = null;
	
	/** correctCoord任务参数:定位当前位置 */
	public final static int ON_MY_LOCATION = 1;
	/** correctCoord任务参数:地图行走模式 */
	public final static int ON_MAP_GPS_MODE = 2;
	/** correctCoord任务参数:添加建筑物 */
	public final static int ON_BUILDING_ADD = 3;
	

	private View btnMyLocation = null;
	private View btnCurrentPcxq = null;
	private View btnBuildingAdd = null;
	private View btnBuildingIn = null;
	private View btnBuildingEdit = null;
	private View btnBuildingDel = null;
	private View btnMap2List = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		pcxqcode = intent.getStringExtra("pcxqcode");
		// In walking mode the screen only lets the user position the cached building and returns
		// its coordinate to the caller through setResult.
		isMapGpsMode = intent.getBooleanExtra("isMapGpsMode", false);
		setMapMode(1);
		setContentView(R.layout.datafill_gis_activity);
		
		buildingAddBar = this.findViewById(R.id.gis_building_add_cbar);
		buildingBar = this.findViewById(R.id.gis_building_cbar);

		btnMyLocation = this.findViewById(R.id.gis_mylocation);
		btnCurrentPcxq = this.findViewById(R.id.gis_currentorg);
		btnBuildingAdd = this.findViewById(R.id.gis_building_add);
		btnBuildingIn = this.findViewById(R.id.gis_building_in);
		btnBuildingEdit = this.findViewById(R.id.gis_building_edit);
		btnBuildingDel = this.findViewById(R.id.gis_building_del);
		btnMap2List = this.findViewById(R.id.gis_map_to_list);

		// initMap needs the layout set above because it looks up the map view, and afterInitMap
		// needs the polygonOverlay that initMap creates.
		int initMapConfig = initMap();
		this.afterInitMap(initMapConfig);
		// The "mapView" bean is set while this screen exists and reset to null in onDestroy.
		BeanFactory.putBean("mapView", "mapview");
	}

	@Override
	protected void onDestroy() {
		BeanFactory.putBean("mapView", null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// Reloads buildings so changes made on screens started from here show after returning; the
		// check matters because mBuildingOverlay exists only when afterInitMap found a center.
		if (this.getPcxqCenter() != null) {
			this.initBuildings();
		}
		super.onRestart();

		Log.e(TAG, "initBuildings at OnRestart!!!");
	}

	public int initMap() {
		mMapView = (MapView) findViewById(R.id.itemizedoverlayview);

		mMapView.setBuiltInZoomControls(true);
		mMapView.setMapGestureRotate(false);

		mMapController = mMapView.getController();
		mMapController.setZoom(14);
		// Coordinates are in millionths of a degree: 39936363 is latitude 39.936363, 116451584 is
		// longitude 116.451584; viewEntireBySTRCN later refits the view to the area.
		mMapController.setCenter(new GeoPoint(39936363, 116451584));

		ArrayList<PolygonItem> polygonitems = new ArrayList<PolygonItem>();
		// 从数据库中读取普查小区范围数据
		PolygonItem polygonItem = SydedexDataParserAndReader.getAreaShap(this.pcxqcode);
		// No stored boundary leaves the overlay with an empty polygon list.
		if (polygonItem != null) {
			polygonitems.add(polygonItem);
		}

		polygonOverlay = new PolygonOverlay(polygonitems);
		polygonOverlay.addToMap(mMapView);

		return 1;
	}

	public void afterInitMap(int initMapConfig) {

		// Without a center no location or building layer is created, so the buttons that would use
		// them are disabled and the method stops here.
		if (this.getPcxqCenter() == null) {
			this.btnMyLocation.setEnabled(false);
			this.btnCurrentPcxq.setEnabled(false);
			this.btnBuildingAdd.setEnabled(false);
			this.showToast("没有找到小区边界，无法显示地图!");
			return;
		}

		this.initMyLocationLayer();
		this.initBuildingLayer();
		this.viewEntireBySTRCN();
	}

	private void initMyLocationLayer() {
		// 加载我的位置图层
		mMyLocationOverlay = new WFLocationOverlay(this);
		mMapView.getOverlays().add(mMyLocationOverlay);
	}

	private void initBuildingLayer() {
		// 加载建筑物图层
		mBuildingOverlay = new BuildingOverlay(getResources().getDrawable(
				R.drawable.map_building_blue), getResources().getDrawable(
				R.drawable.map_building_selected_red), getResources()
				.getDrawable(R.drawable.map_building_redsmall), this);
		mMapView.getOverlays().add(mBuildingOverlay);
		// Walking mode shows only the cached building as a single movable item instead of loading
		// the area's building list.
		if (this.isMapGpsMode) {
			this.setMapGpsMode();
		} else {
			this.initBuildings();
		}

	}

	/**
	 * 初始化建筑物信息, 以列表形式在地图上显示
	 */
	private void initBuildings() {
		List<Building> buildings = new BuildingDataProcess()
				.getBuildings(pcxqcode);
		this.updateOverlayBuildings(buildings);

	}

	/**
	 * 公共事件:相应定为点更新后的业务委托
	 * 
	 * @param commonMode
	 *            公共操作:当前我的位置,地图行走,添加建筑物
	 * @param point
	 *            纠偏后的坐标
	 * @param status
	 *            纠偏是否成功（0:成功，1:失败）。如果失败了，点就是未纠偏的坐标 。
	 */
	public void correctCoordCallBack(int commonMode, GeoPoint point ,
			int status) {
		// commonMode is the value getTestPoint gave to CorrectCoordTask, so it tells which action
		// asked for the position.
		switch (commonMode) {
		case ON_MY_LOCATION:
			this.mMyLocationOverlay.setMyLocation(point);
			this.mMapController.setCenter(point);
			break;
		case ON_MAP_GPS_MODE:
			this.mBuildingOverlay.setSingleItemMode(point, "可移动建筑物", "");
			this.refreshMapView();
			break;
		case ON_BUILDING_ADD:
			this.mBuildingOverlay.setSingleItemMode(point, "新增建筑物", "");
			this.refreshMapView();
			break;
		default:
			break;
		}

		// Status 1 means correction failed and the point is raw GPS, so lastGpsCC is cleared and
		// onAddOk stores only the raw fix; otherwise E6 values are turned back into degrees, e.g.
		// 116451584 / 1E6 = 116.451584.
		if (status == 1) {
			this.lastGpsCC = null;
			this.showToast("网络原因导致无法获得纠偏坐标，只能使用原始GPS坐标!");
		} else {
			this.lastGpsCC = new Gps();
			this.lastGpsCC.setLongitude(point.getLongitudeE6() / 1E6);
			this.lastGpsCC.setLatitude(point.getLatitudeE6() / 1E6);
		}

	}

	/**
	 * 重新刷屏
	 */
	public void refreshMapView() {
		this.mMapView.invalidate();
	}

	/**
	 * 获取调查小区的范围中心点
	 * 
	 * @return null为空
	 */
	private GeoPoint getPcxqCenter() {
		// The center is taken over every outer-ring point of the first polygon; the method's doc
		// comment allows a null result.
		PolygonItem polygonItem = this.polygonOverlay
				.getPolygons().get(0);
		List<PolygonItem.OuterPolygonItem> outer = polygonItem
				.getOuterPolygonItems();
		List<GeoPoint> geoPoints = this.getAllOuterPoint(outer);
		GeoPoint center = MapUtil.getCenterPoint(geoPoints,
				new MapUtil.MAPPOINT());
		return center;
	}

	/**
	 * 当前定位附近的坐标信息
	 * 
	 * @param correctCommon
	 *            纠偏任务参数
	 * @param strLon
	 *            经度
	 * @param strLat
	 *            纬度
	 * @return 无GPS信息时为普查小区中心点，否则为null（坐标由纠偏任务回调）
	 */
	private Point2D getTestPoint(int correctCommon, String strLon ,
			String strLat) {

		// 查看是否是行走模式,以前已经有经纬度
		Gps gps = new Gps();
		// A null, empty or "-1" coordinate counts as missing and the stored GPS fix is used
		// instead; onBuildingAdd and onMyLocation pass null, so they always take this branch.
		if (strLon==null||strLat==null || "".equals(strLon) || "".equals(strLat)
				|| "-1".equals(strLon) || "-1".equals(strLat)) {
			BuildingDataProcess bdProcess = new BuildingDataProcess();
			gps = bdProcess.getGps(); 
		} else {
			gps.setLongitude(Double.parseDouble(strLon));
			gps.setLatitude(Double.parseDouble(strLat));
		}
		// 没有得到GPS信息，定位到普查中心位置
		if (!gps.isValid()) {
			// Both fixes are cleared so onAddOk does not copy an older position into a building
			// placed at the area center.
			lastGps = null;
			lastGpsCC = null;
			GeoPoint point = getPcxqCenter();
			// Point2D keeps x as longitude and y as latitude, in degrees.
			Point2D selfPoint = new Point2D(point.getLongitudeE6() / 1E6,
					point.getLatitudeE6() / 1E6);
			return selfPoint;
		}
		// 有经纬度,启动纠偏任务
		this.lastGps = gps;
		CorrectCoordTask correctCoordTask = new CorrectCoordTask(this, correctCommon);
		List<Gps> gpss = new ArrayList<Gps>();
		gpss.add(gps);
		correctCoordTask.execute(gpss);
		// Null tells the caller the position comes later through correctCoordCallBack, so it must
		// not place anything itself.
		return null;
	}

	/**
	 * 获取图形列表里头的所有点
	 * 
	 * @param outer
	 * @return
	 */
	private List<GeoPoint> getAllOuterPoint(
			List<PolygonItem.OuterPolygonItem> outer) {
		List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
		// Only outer-ring points are gathered, concatenated ring after ring.
		for (PolygonItem.OuterPolygonItem item : outer) {
			geoPoints.addAll(item.getOuterGeoPnts());
		}
		return geoPoints;
	}

	private Context getMyContext() {
		return this.getApplicationContext();
	}

	/**
	 * 设置地图行走模式
	 */
	private void setMapGpsMode() {
		Point2D selfPoint = null;
		Building building = AppUtil.getCacheBuilding();
		
		// Coordinate priority: the adjusted point first, then the corrected GPS point, and only
		// when both are missing the original GPS pair, which may need a correction round trip.
		String strLon = building.getAdjustLongitude();
		String strLat = building.getAdjustLatitude();
		String strLonGps = building.getLongitude();
		String strLatGps = building.getLatitude();
		String strLonYuancao = building.getOrginalLongitude();
		String strLatYuancao = building.getOrginalLatitude();
		
		// 原始的移动经纬度信息，用于显示
		if (strLon!=null && strLat!=null && !"".equals(strLon)
				&& !"".equals(strLat) && !"-1".equals(strLon)
				&& !"-1".equals(strLat)) {
			selfPoint = new Point2D(Double.parseDouble(strLon),
					Double.parseDouble(strLat));
		}
		// 校正后的GPS信息
		else if (strLonGps!=null && strLatGps!=null && !"".equals(strLonGps)
				&& !"".equals(strLatGps) && !"-1".equals(strLonGps)
				&& !"-1".equals(strLatGps)) {
			selfPoint = new Point2D(Double.parseDouble(strLonGps),
					Double.parseDouble(strLatGps));
		}
		// 原始的Gps经纬度信息
		else {
			 selfPoint = getTestPoint(ON_MAP_GPS_MODE, strLonYuancao, strLatYuancao);
		}
		
		if (selfPoint != null)
		{
			// GeoPoint takes latitude first in E6 units, so Point2D(116.45, 39.93) becomes
			// GeoPoint(39930000, 116450000); the int cast drops any digits past the sixth decimal.
			GeoPoint selfMapPoi = new GeoPoint((int) (selfPoint.getY() * 1E6),
					(int) (selfPoint.getX() * 1E6));
			this.mBuildingOverlay.setSingleItemMode(selfMapPoi, "可移动建筑物", "");
		}
		// The screen opens directly in placing mode, with the selection bar and list button
		// hidden.
		this.buildingBar.setVisibility(View.INVISIBLE);
		this.btnMap2List.setVisibility(View.INVISIBLE);
		this.buildingAddBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 清除添加状态
	 */
	private void clearAddContext() {
		// Resets the overlay mode used while placing a point and switches the bars back to
		// building selection.
		this.mBuildingOverlay.setCommonMode(null);
		this.buildingBar.setVisibility(View.VISIBLE);
		this.btnMap2List.setVisibility(View.VISIBLE);
		this.buildingAddBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * 所有建筑物显示在图层上
	 * 
	 * @param all
	 */
	public void updateOverlayBuildings(List<Building> all) {
		// A null list is replaced by an empty one so the overlay always receives a list.
		if (all == null) {
			all = new ArrayList<Building>();
		}
		this.mBuildingOverlay.setBuildingList(all);
	}

	/**
	 * 使某个建筑物选中
	 * 
	 * @param building
	 */
	public void selectBuildingOnMap(Building building) {
		// The code and address are kept for the In, Edit and Delete handlers; delete is enabled
		// only for type "1" with a count of zero.
		String bType = building.getType();
		this.selectedBuildingCode = building.getCode();
		this.selectedBuildingAddress = building.getAddress();
		btnBuildingIn.setEnabled(true);
		btnBuildingEdit.setEnabled(true);

		if ("1".equals(bType) && building.getCount() == 0) {
			btnBuildingDel.setEnabled(true);
		} else {
			btnBuildingDel.setEnabled(false);
		}

	}

	/**
	 * 清除地图上的选中标志
	 */
	public void clearSelectedBuilding() {
		// With nothing selected this returns without touching the overlay or the buttons.
		if (this.selectedBuildingCode == null) {
			return;
		}
		this.mBuildingOverlay.clearSelectedItem();

		this.selectedBuildingCode = null;
		this.selectedBuildingCode = null;
		btnBuildingIn.setEnabled(false);
		btnBuildingEdit.setEnabled(false);
		btnBuildingDel.setEnabled(false);
	}

	/** 缩放地图以显示整个普查小区 */
	private void viewEntireBySTRCN() {
		// MapUtil fits zoom and center to all outer points of the area polygon.
		PolygonItem polygonItem = polygonOverlay.getPolygons()
				.get(0);
		List<PolygonItem.OuterPolygonItem> outer = polygonItem
				.getOuterPolygonItems();

		List<GeoPoint> geoPoints = getAllOuterPoint(outer);
		MapUtil.setZoomAndLevel(geoPoints, mMapController);
	}

	/** 转到普查小区 */
	public void onCurrentOrg(View component) {
		viewEntireBySTRCN();
	}

	/** 添加建筑物 */
	public void onBuildingAdd(View component) {
		// 地图中选中建筑物
		this.clearSelectedBuilding();

		// 查看是否是行走模式,以前已经有经纬度
		Point2D selfPoint = getTestPoint(ON_BUILDING_ADD, null, null);
		// A point exists here only in the no-GPS case; otherwise correctCoordCallBack places the
		// new item when correction finishes.
		if (selfPoint != null) {
			GeoPoint selfMapPoi = new GeoPoint((int) (selfPoint.getY() * 1E6),
					(int) (selfPoint.getX() * 1E6));
			this.mBuildingOverlay.setSingleItemMode(selfMapPoi, "新增建筑物", "");
			this.refreshMapView();
		}
		// The add bar appears at once, even while a correction task is still running.
		this.buildingBar.setVisibility(View.INVISIBLE);
		this.btnMap2List.setVisibility(View.INVISIBLE);
		this.buildingAddBar.setVisibility(View.VISIBLE);
	}

	/** 我的位置按钮 */
	public void onMyLocation(View component) {

		Point2D selfPoint = getTestPoint(ON_MY_LOCATION, null, null);
		if (selfPoint != null) {
			GeoPoint selfMapPoi = new GeoPoint((int) (selfPoint.getY() * 1E6),
					(int) (selfPoint.getX() * 1E6));
			this.mMyLocationOverlay.setMyLocation(selfMapPoi);
			this.mMapController.setCenter(selfMapPoi);
		}

	}

	/**
	 * 建筑物编辑
	 * 
	 * @param component
	 */
	public void onBuildingEdit(View component) {
		// 参数检查
		if (selectedBuildingCode == null) {
			this.showToast("请在地图上选中一个建筑物!");
			return;
		}
		Intent intent = new Intent(this, AddBuildingActivity.class);
		intent.putExtra("code", this.selectedBuildingCode);
		this.startActivity(intent);
		// Selection is cleared after the edit screen starts; onRestart later reloads buildings to
		// show the edits.
		this.clearSelectedBuilding();
	}

	/**
	 * 调查对象操作 内部标签有两种实现、点击后会有两种概念实体 标签实体用于返回到调查对象列表。
	 *  普通标签为普查中对应的调查对象列表。
	 * 
	 * @param component
	 */
	public void onBuildingIn(View component) {
		// 参数检查
		if (selectedBuildingCode == null) {
			this.showToast("请在地图上选中一个建筑物!");
			return;
		}

		// 准备好当前建筑物
		Building cBuilding = AppUtil.getCurrentBuilding();
		cBuilding.setCode(this.selectedBuildingCode);
		cBuilding.setPcxqCode(this.pcxqcode);
		cBuilding.setAddress(this.selectedBuildingAddress);

		// 跳转建筑物
		Intent intent = new Intent(this, SurveyObjListActivity.class);
		intent.putExtra("params", new IntentParams());
		this.startActivity(intent);
		this.clearSelectedBuilding();
	}

	public void onAddCancel(View component) {
		// In walking mode the caller gets RESULT_CANCELED and the screen finishes, though the add
		// context below is still cleared.
		if (this.isMapGpsMode) {
			this.setResult(RESULT_CANCELED);
			this.finish();
		}

		// 清除添加模式
		this.clearAddContext();
		this.refreshMapView();
	}

	public void onAddOk(View component) {
		// 判断当前坐标是否在普查小区中

		GeoPoint point = mBuildingOverlay.getSingleItemPoint();
		// A null polygon for the point means it lies outside the area, and nothing is saved.
		if (this.polygonOverlay.getPolygonItem(point) == null) {
			this.showToast("建筑物不在当前普查小区内!");
			return;
		}
		// 获得调查坐标
		Point2D position = new Point2D(point.getLongitudeE6() / 1E6,
				point.getLatitudeE6() / 1E6);
		
		// 地图行走模式只需要返回坐标
		if (this.isMapGpsMode) {
			// The caller receives x as longitude and y as latitude, both as decimal strings.
			Intent intent = new Intent();
			intent.putExtra("x", String.valueOf(position.getX()));
			intent.putExtra("y", String.valueOf(position.getY()));
			this.setResult(RESULT_OK, intent);
			this.finish();
			return;
		}

		// 增加建筑物(设置自动编码)
		BuildingDataProcess bdProcess = new BuildingDataProcess();
		// A new code is generated for the area and written with the add flag into the cached
		// building, which AddBuildingActivity then edits.
		String newCode = bdProcess.getNewBdCode(this.pcxqcode);
		Intent intent = new Intent(this, AddBuildingActivity.class);
		AppUtil.setAddBdFlag();
		AppUtil.getCacheBuilding().setCode(newCode);

		// 设置实时坐标
		if (lastGps != null) {
			AppUtil.getCacheBuilding().setOrginalLongitude(
					String.valueOf(lastGps.getLongitude()));
			AppUtil.getCacheBuilding().setOrginalLatitude(
					String.valueOf(lastGps.getLatitude()));
		}

		// 设置纠偏后坐标
		if (lastGpsCC != null) {
			AppUtil.getCacheBuilding().setLongitude(
					String.valueOf(lastGpsCC.getLongitude()));
			AppUtil.getCacheBuilding().setLatitude(
					String.valueOf(lastGpsCC.getLatitude()));
		}

		// 设置最终调整坐标
		String sAdjustX = String.valueOf(position.getX());
		String sAdjustY = String.valueOf(position.getY());
		// Adjusted coordinates are stored only when the placed point's strings differ from the
		// stored corrected ones, e.g. a marker moved from "116.451584" or placed without any
		// correction.
		if (!sAdjustX.equals(AppUtil.getCacheBuilding().getLongitude())
				|| !sAdjustY.equals(AppUtil.getCacheBuilding().getLatitude())) {
			AppUtil.getCacheBuilding().setAdjustLongitude(sAdjustX);
			AppUtil.getCacheBuilding().setAdjustLatitude(sAdjustY);
		}
		this.startActivity(intent);
		this.clearAddContext();
	}

	/**
	 * 删除建筑物
	 * 
	 * @param view2
	 */
	public void onBuildingDel(View view2) {
		// 参数检查
		if (selectedBuildingCode == null) {
			this.showToast("请在地图上选中一个建筑物!");
			return;
		}

		// Deletion runs only from the positive button; the negative listener does nothing.
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.setMessage("确认要删除当前建筑物吗？");
		dialog.setContext(this);
		dialog.setView(view2);
		dialog.setPositiveButtonListener(new ConfirmDialog.OnClickListener() {

					@Override
					public void onClick() {
						Building b = new Building();
						b.setCode(selectedBuildingCode);
						b.setPcxqCode(pcxqcode);
						// The Building is built from the selected code before
						// clearSelectedBuilding runs, so the delete still has the code; it is
						// removed from storage and then from the overlay.
						clearSelectedBuilding();
						BuildingDataProcess process = new BuildingDataProcess();
						process.delBuilding(b);
						mBuildingOverlay.delBuilding(b.getCode());
						refreshMapView();
					}
				}).setNegativeButtonListener(new ConfirmDialog.OnClickListener() {
					@Override
					public void onClick() {
					}
				}).show();
	}

	public void onZoomIn(View v) {
		// Zooms the map out one level, and only while the current level is above 12.
		if (this.mMapController != null && mMapView.getZoomLevel() > 12) {
			this.mMapController.zoomOut();
		}
	}

	public void onZoomOut(View v) {
		// Zooms in one level, with no level check.
		if (this.mMapController != null) {
			this.mMapController.zoomIn();
		}
	}

	public void onMap2List(View component) {
		// 地图跳转之前,清空所有状态
		if (this.getPcxqCenter() != null) {
			this.clearAddContext();
			this.clearSelectedBuilding();
		}

		// 跳转前记录当前显示模式为地图
		SharedPreferences buildingSP = this.getSharedPreferences("LAST_BUILDING_VIEW_WAY", MODE_PRIVATE);
		SharedPreferences.Editor buildingEditor = buildingSP.edit();
		buildingEditor.putBoolean("VIEW_WAY_IS_MAP", true);
		buildingEditor.commit();

		Intent intent = new Intent(this, BuildingListActivity.class);
		this.startActivity(intent);
	}

	public void onBackParent(View component) {
		this.finish();
	}

	public void showToast(String msg) {
		Toast aToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		aToast.setDuration(Toast.LENGTH_LONG);
		aToast.setText(msg);
		aToast.show();
	}

}
