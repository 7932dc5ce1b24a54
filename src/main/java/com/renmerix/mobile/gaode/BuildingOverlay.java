/*
 * Map overlay that shows buildings as markers and works in two modes. In common mode,
 * setBuildingList turns each building that has usable coordinates into an OverlayItem. It keeps
 * buildingList and overlayItemList index-aligned, so a tapped index maps straight back to its
 * building, which is then passed to the activity. In single-item mode, setSingleItemMode replaces
 * the set with one draggable marker: size reports 1, createItem returns that marker, and touches
 * move it. populate is called after every change to the item set, and the constructor's context
 * must be a DataFillMapActivity because it is cast to one.
 */
package com.renmerix.mobile.gaode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.ItemizedOverlay;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Projection;
import com.renmerix.mobile.DataFillMapActivity;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuildingOverlay extends ItemizedOverlay<OverlayItem> {
	/**
	 * Keyed by building code, so delBuilding can find an item without scanning the list.
	 */
	private Map<String, OverlayItem> buildingMap = new HashMap<String, OverlayItem>();
	// 建筑物集合
	private List<Building> buildingList = new ArrayList<Building>();
	// 真正的叠加物集合
	private List<OverlayItem> overlayItemList = new ArrayList<OverlayItem>();
	// 当前选中的叠加物
	private int selectedItem = -1;
	// 用于创建新建筑物的叠加物
	private OverlayItem singleItem = null;

	/**
	 * True while the single draggable marker is being edited; it turns off tap selection and sends
	 * touches to onTouchMoveGeometry.
	 */
	private boolean isNewStatus = false;

	private Drawable defaultMarker = null;
	private Drawable selectedMarker = null;
	private Drawable moveMarker = null;

	// 按下时是否点中了可移动的Marker
	private boolean downIt = false;

	private DataFillMapActivity mContext;

	public BuildingOverlay(Drawable defaultMarker, Drawable selectedMarker, Drawable moveSingleMarker, Context context) {
		// All three drawables are bounded so that their bottom centre sits on the geographic
		// point; populate runs once while both lists are empty and singleItem is null.
		super(boundCenterBottom(defaultMarker));
		this.defaultMarker = boundCenterBottom(defaultMarker);
		this.selectedMarker = boundCenterBottom(selectedMarker);
		this.moveMarker = boundCenterBottom(moveSingleMarker);
		mContext = (DataFillMapActivity) context;
		populate();
	}

	private void addBuilding(Building building) {
		buildingList.add(building);
		OverlayItem item = convert2OverlayItem(building);
		buildingMap.put(building.getCode(), item);
		overlayItemList.add(item);
		populate();
	}

	/**
	 * Puts the default marker back on the item at index; -1 means nothing is selected and is
	 * ignored.
	 */
	private void cancelSelectedItem(int index) {
		if (index != -1) {
			OverlayItem renamePlace = getItem(index);
			if (renamePlace != null) {
				renamePlace.setMarker(defaultMarker);
			}
		}
	}

	public void clearSelectedItem() {
		cancelSelectedItem(selectedItem);
		selectedItem = -1;
	}

	/**
	 * 建筑物适配成叠加物
	 * 
	 * @param mBuilding
	 * @return 无经纬度时返回null
	 */
	public OverlayItem convert2OverlayItem(Building mBuilding) {
		String mStringLat = null;
		String mStringLng = null;
		GeoPoint mPoint = null;

		// 1、校正后的经纬度
		mStringLat = mBuilding.getAdjustLatitude();
		mStringLng = mBuilding.getAdjustLongitude();
		// Coordinates are stored as strings of degrees and converted to integer microdegrees, e.g.
		// "39.904211" becomes 39904211. A null or "-1" in either value marks the pair as missing.
		if (mStringLat != null && mStringLng != null && !"-1".equals(mStringLat) && !"-1".equals(mStringLng)) {
			mPoint = new GeoPoint((int) (Double.parseDouble(mStringLat) * 1e6), (int) (Double.parseDouble(mStringLng) * 1e6));
		} else {
			// 2、校正前的经纬度
			mStringLat = mBuilding.getLatitude();
			mStringLng = mBuilding.getLongitude();
			// The uncorrected coordinates are used only when the corrected pair is missing.
			if (mStringLat != null && mStringLng != null && !"-1".equals(mStringLat) && !"-1".equals(mStringLng)) {
				mPoint = new GeoPoint((int) (Double.parseDouble(mStringLat) * 1e6), (int) (Double.parseDouble(mStringLng) * 1e6));
			} else {
				// 3、去掉无经纬度建筑物
				return null;
			}
		}

		OverlayItem item = new OverlayItem(mPoint, mBuilding.getName(), mBuilding.getAddress());
		return item;
	}

	@Override
	protected OverlayItem createItem(int i) {
		// When the edit marker exists, size returns 1, so only index 0 is requested and the
		// building list is bypassed.
		if (singleItem != null) {
			return singleItem;
		} else {
			return overlayItemList.get(i);
		}
	}

	public void delBuilding(String code) {
		// Clear the selection first: removing an item shifts later indices, so selectedItem could
		// otherwise point at a different building.
		clearSelectedItem();
		OverlayItem item = buildingMap.remove(code);
		if (item != null) {
			overlayItemList.remove(item);
		}
		// Removes only the first building with that code; len is read once, which holds because
		// the loop breaks right after the removal.
		for (int i = 0, len = buildingList.size(); i < len; i++) {
			Building b = buildingList.get(i);
			if (b.getCode().equals(code)) {
				buildingList.remove(i);
				break;
			}
		}
		populate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Dots, and in edit mode 30px titles, are painted before super.draw so the markers land on
		// top. Each title is centred by subtracting half its measured width and sits 60px above
		// the point, e.g. a 120px-wide title at x=500 starts at x=440.
		Projection projection = mapView.getProjection();

		// 画每个建筑物位置的圆点
		for (int index = size() - 1; index >= 0; index--) {
			OverlayItem item = getItem(index);
			String title = item.getTitle();
			Point point = projection.toPixels(item.getPoint(), null);
			Paint paintRed1 = new Paint();
			paintRed1.setColor(Color.RED);
			canvas.drawCircle(point.x, point.y, 5.0f, paintRed1);

			Paint paint = new Paint();
			paint.setColor(Color.RED);
			if (isNewStatus()) {
				paint.setTextSize(30.0f);
				float tWidth = paint.measureText(title);
				int w = (int) (tWidth / 2);
				int pos = -60;
				canvas.drawText(title, point.x - w, pos + point.y, paint);
			}

		}
		// Markers are drawn here; the selected title is drawn afterwards so it stays above them,
		// at 20px and the same 60px offset.
		super.draw(canvas, mapView, shadow);
		if (selectedItem != -1) {
			OverlayItem item = getItem(selectedItem);
			// 画已选中的title，并居中显示
			String title = item.getTitle();
			Point point = projection.toPixels(item.getPoint(), null);
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setTextSize(20.0f);
			float tWidth = paint.measureText(title);
			int w = (int) (tWidth / 2);
			int pos = -60;
			canvas.drawText(title, point.x - w, pos + point.y, paint);
		}
	}

	/**
	 * Valid only in single-item mode, since singleItem is null in common mode.
	 */
	public GeoPoint getSingleItemPoint() {
		return this.singleItem.getPoint();
	}

	public boolean isNewStatus() {
		return isNewStatus;
	}

	// 拦截掉长按
	@Override
	public boolean onLongPress(GeoPoint p, MotionEvent e, MapView mapView) {
		return true;
	}

	@Override
	protected boolean onTap(int i) {
		// In edit mode, taps are consumed without changing the selection.
		if (isNewStatus()) {
			return true;
		}
		// 重设选中的点
		if (i != selectedItem) {
			// The old item gets its default marker back before the new one is highlighted, so only
			// one item looks selected.
			cancelSelectedItem(selectedItem);
			OverlayItem newPlace = getItem(i);
			newPlace.setMarker(selectedMarker);
			// 关联选择列表里对应的建筑物
			Building b = buildingList.get(i);
			// Index i can be used on buildingList because setBuildingList removes buildings
			// without coordinates from it, keeping it aligned with overlayItemList.
			mContext.selectBuildingOnMap(b);

			selectedItem = i;
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// super.onTap reports false when no item was hit, which is taken as a tap on empty map.
		boolean b = super.onTap(p, mapView);
		if (!b) {
			// 去掉列表过滤
			mContext.clearSelectedBuilding();
		}
		return b;
	}

	/**
	 * onTouchEvent函数主要检测用户对main中添加的Marker的位置经行移动的处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		boolean b = false;
		// Drag handling runs only in edit mode; any event it does not consume goes on to the
		// superclass.
		if (isNewStatus()) {
			b = onTouchMoveGeometry(e, mapView);
		}
		if (b) {
			return b;
		}
		return super.onTouchEvent(e, mapView);
	}

	private boolean onTouchMoveGeometry(MotionEvent e, MapView mapView) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 如果单击的点在Marker上的话，downIt赋值为true。否则为false
			GeoPoint geoPointTmp = singleItem.getPoint();
			// The hit test takes the tap relative to the marker's anchor pixel, so the offsets are
			// measured from the projected point.
			Point point = mapView.getProjection().toPixels(geoPointTmp, null);
			int tapX = x - point.x;
			int tapY = y - point.y;
			boolean b = hitTest(singleItem, singleItem.getmMarker(), tapX, tapY);
			// Remembered so that later MOVE and UP events know whether the drag began on the
			// marker; the down event is consumed only when it did.
			downIt = b;
			return downIt;
		case MotionEvent.ACTION_MOVE:
			// 当点击Marker并且移动的时候改变Marker的位置，并且return true。这样可以保证点击Marker移动的时候不移动地图。
			if (downIt) {
				move2point(mapView, singleItem, x, y);
				return true;
			}
			break;
		// 当松开的时候更新所在位置的经纬度坐标，并把downIt赋值为false。这样再次点击到Marker移动地图的时候不会移动Marker
		case MotionEvent.ACTION_UP:
			if (downIt) {
				move2point(mapView, singleItem, x, y);
				downIt = false;
				return true;
			}
			break;
		default:
			// Any other action, such as a cancel, ends a drag in progress.
			downIt = false;
			break;
		}
		return false;
	}

	// 把叠加物移动到屏幕坐标对应的位置
	private void move2point(MapView mapView, OverlayItem item, int x, int y) {
		// fromPixels turns the screen point into a geographic one; postInvalidate schedules a
		// redraw from any thread.
		item.setPoint(mapView.getProjection().fromPixels(x, y));
		mapView.postInvalidate();
	}

	/**
	 * 通过编号选中建筑物
	 * 
	 * @param code
	 * @return
	 */
	private boolean selectBuildingItem(String code) {
		OverlayItem item = buildingMap.get(code);
		if (item != null) {
			setFocus(item);
			return true;
		}
		return false;
	}

	public void setBuildingList(List<Building> buildingList) {
		// The selection is reset because indices from the old list no longer apply.
		selectedItem = -1;
		// The caller's list is kept and changed in place: the iterator below removes buildings
		// without coordinates from it.
		this.buildingList = buildingList;
		// 转成叠加物
		buildingMap.clear();
		overlayItemList.clear();
		BuildingDataProcess dataDao = new BuildingDataProcess();
		List<?> objectList;
		Iterator<Building> it = this.buildingList.iterator();
		// 循环删掉无法显示的覆盖物
		while (it.hasNext()) {
			Building b = it.next();
			OverlayItem item = convert2OverlayItem(b);
			if (item == null) {
				it.remove();
				continue;
			}
			// 预加载P级界址点个数
			if ("1".equals(b.getType())) {
				// Buildings of type "1" get their survey-object count loaded now; a null result
				// counts as 0.
				objectList = dataDao.getAllSurveyObjects(b.getPcxqCode(), b.getCode());
				int cCount = objectList == null ? 0 : objectList.size();
				b.setCount(cCount);
			}
			buildingMap.put(b.getCode(), item);
			overlayItemList.add(item);
		}
		populate();
	}

	/**
	 * 普通模式
	 */
	public void setCommonMode(List<Building> buildingList) {
		// Leaves edit mode and drops the single marker, so size and createItem use the building
		// list again. With a null list, the current buildings are repopulated unchanged.
		setNewStatus(false);
		this.singleItem = null;
		if (buildingList != null) {
			setBuildingList(buildingList);
		} else {
			populate();
		}
	}

	public void setNewStatus(boolean isNewStatus) {
		this.isNewStatus = isNewStatus;
	}

	/**
	 * 单个编辑模式
	 */
	public void setSingleItemMode(GeoPoint singlePoint, String title, String snippet) {
		// The selection is cleared before the switch, because afterwards index 0 refers to the
		// single marker, not to a building.
		clearSelectedItem();
		setNewStatus(true);
		singleItem = new OverlayItem(singlePoint, title, snippet);
		singleItem.setMarker(moveMarker);
		populate();
	}

	@Override
	public int size() {
		if (singleItem != null) {
			return 1;
		} else {
			return overlayItemList.size();
		}
	}

}
