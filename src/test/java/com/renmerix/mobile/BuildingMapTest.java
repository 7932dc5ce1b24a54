/*
 * Exercises the census-area map screen under Robolectric. Before each test the sample data pack is
 * imported, so the area boundaries are stored. Each test then opens DataFillMapActivity and draws
 * it into an off-screen bitmap, which gives the map view a size and a working projection. The
 * tests drive the map with touch events whose pixels come from converting geographic points
 * through that projection. They cover selecting a saved building by tap, refusing a building
 * dragged outside the area, handing a dragged position back to the add screen, correcting the GPS
 * location, and deleting a building. The draw, touch and drag helpers share no state beyond the
 * activity passed in.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.gaode.WFLocationOverlay;
import com.renmerix.mobile.pushdata.PushDataParser;
import com.renmerix.mobile.pushdata.SydedexDataParserAndReader;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PolygonItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The census-area map: the boundary comes with the data pack's shapefile (stubs/sample/data,
 * area 11010100100101 and its neighbour ...02), buildings are tapped, added and placed on it.
 */
public class BuildingMapTest extends BuildingTestBase {

	/** Inside area ...01 (116.409-116.415 E, 39.918-39.923 N); the other point lies in ...02. */
	private static final GeoPoint INSIDE = new GeoPoint(39920500, 116412000);
	/**
	 * Same latitude as INSIDE but at 116.418 E, east of area ...01's 116.415 edge, so the polygon
	 * lookup there returns null.
	 */
	private static final GeoPoint OUTSIDE = new GeoPoint(39920500, 116418000);

	@Before
	public void importDataPack() throws Exception {
		// what the online update does with the data pack: unzip it flat, then parse it
		File dir = new File(PathConstant.DATA_DIRNAME);
		// The pack is copied into the app's data directory so the parser reads it from the place
		// where an online update leaves it.
		copyTree(new File("stubs/sample/data").toPath(), dir.toPath());
		// Parsing stores the shapefile areas that getAreaShap and the map's polygon overlay read
		// back in the tests.
		new PushDataParser(RuntimeEnvironment.getApplication(), process(), null).onlinedoPushData();
	}

	/**
	 * Builds the activity through its whole lifecycle, then draws it once, because the pixel
	 * conversion and the overlay hit tests below need a drawn map.
	 */
	private DataFillMapActivity openMap(Intent intent) {
		DataFillMapActivity map = Robolectric.buildActivity(DataFillMapActivity.class, intent).setup().get();
		draw(map);
		return map;
	}

	private static MapView mapView(Activity map) {
		return (MapView) map.findViewById(R.id.itemizedoverlayview);
	}

	private static void draw(Activity map) {
		MapView view = mapView(map);
		// The bitmap matches the view's size so the map and its overlays run a full draw pass;
		// createBitmap throws if the width or height is zero.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static void touch(MapView view, int action, Point p) {
		// Down time and event time are both now; the last argument is meta state 0, meaning no
		// modifier keys.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
	}

	/** A finger put down just above the point (on its marker), moved to the target, lifted. */
	private static void drag(Activity map, GeoPoint from, GeoPoint to) {
		MapView view = mapView(map);
		Point a = view.getProjection().toPixels(from, null);
		Point b = view.getProjection().toPixels(to, null);
		// Only the start point is shifted; b stays on the target's pixel, so the marker is dropped
		// at the target.
		a.y -= 4;
		touch(view, MotionEvent.ACTION_DOWN, a);
		touch(view, MotionEvent.ACTION_MOVE, b);
		touch(view, MotionEvent.ACTION_UP, b);
		// idle() runs before the redraw so the work queued by the touch handling is done before
		// the map is drawn again.
		idle();
		draw(map);
	}

	@Test
	public void mapShowsImportedBoundaryAndTapSelectsBuilding() {
		// 116.412, 39.9205 is INSIDE (39920500, 116412000 in E6), so the tap below lands on this
		// building's marker.
		saveBuilding("1号楼", "116.412", "39.9205");
		// both areas of the shapefile are stored, longitude and latitude where they belong
		PolygonItem next = SydedexDataParserAndReader.getAreaShap("11010100100102");
		// The first outer point of area ...02 must read latitude 39.923 and longitude 116.415
		// within one micro-degree, which catches swapped axes.
		GeoPoint corner = next.getOuterPolygonItems().get(0).getOuterGeoPnts().get(0);
		assertEquals(39923000, corner.getLatitudeE6(), 1);
		assertEquals(116415000, corner.getLongitudeE6(), 1);

		BuildingListActivity list = Robolectric.buildActivity(BuildingListActivity.class).setup().get();
		list.onList2Map(null);
		DataFillMapActivity map = next(list);
		draw(map);
		assertTrue(map.findViewById(R.id.gis_building_add).isEnabled());
		// The imported boundary answers hit tests: INSIDE falls in an area and OUTSIDE in none.
		assertNotNull(map.polygonOverlay.getPolygonItem(INSIDE));
		assertNull(map.polygonOverlay.getPolygonItem(OUTSIDE));

		// A down and up with no move is a tap; it selects the building, which enables edit and
		// delete.
		Point p = mapView(map).getProjection().toPixels(INSIDE, null);
		p.y -= 4;
		touch(mapView(map), MotionEvent.ACTION_DOWN, p);
		touch(mapView(map), MotionEvent.ACTION_UP, p);
		idle();
		assertTrue(map.findViewById(R.id.gis_building_edit).isEnabled());
		assertTrue(map.findViewById(R.id.gis_building_del).isEnabled());
		// The enter button opens the selected building's object list, and that list needs its
		// params extra.
		click(map, R.id.gis_building_in);
		Intent in = shadowOf(map).getNextStartedActivity();
		assertEquals(SurveyObjListActivity.class.getName(), in.getComponent().getClassName());
		assertNotNull(in.getSerializableExtra("params"));

		// back to the list and to the map again: the open map is reused, not stacked
		click(map, R.id.gis_map_to_list);
		BuildingListActivity list2 = next(map);
		list2.onList2Map(null);
		assertNull(shadowOf(list2).getNextStartedActivity());
		assertTrue(list2.isFinishing());
	}

	@Test
	public void addingOutsideTheBoundaryIsRefused() {
		// The pcxqcode extra names the area whose boundary the map checks additions against.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataFillMapActivity.class);
		intent.putExtra("pcxqcode", PCXQ);
		DataFillMapActivity map = openMap(intent);
		click(map, R.id.gis_building_add);
		// After the add button is pressed, item 0 of the building overlay is the movable marker;
		// dragging from its point puts the finger on it.
		GeoPoint centre = map.mBuildingOverlay.getItem(0).getPoint();

		drag(map, centre, OUTSIDE);
		// onAddOk checks the marker's point against the area: outside gives a toast and starts no
		// activity.
		map.onAddOk(null);
		assertEquals("建筑物不在当前普查小区内!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());

		// The second drag starts at OUTSIDE because that is where the first one left the marker.
		drag(map, OUTSIDE, INSIDE);
		map.onAddOk(null);
		// Accepted, the position reaches AddBuildingActivity as decimal degrees, 116.412 and
		// 39.9205 within 0.0005.
		AddBuildingActivity add = next(map);
		assertEquals(116.412, Double.parseDouble(text(add, R.id.building_map_longitude)), 0.0005);
		assertEquals(39.9205, Double.parseDouble(text(add, R.id.building_map_latitude)), 0.0005);
		assertEquals("1", AppUtil.getBdFlag());
	}

	@Test
	public void mapWalkReturnsPositionToAddBuilding() {
		BuildingListActivity list = Robolectric.buildActivity(BuildingListActivity.class).setup().get();
		// The walk starts from the add screen, so the map is opened for a result instead of as a
		// plain screen.
		click(list, R.id.addBuilding);
		AddBuildingActivity add = next(list);
		((EditText) add.findViewById(R.id.building_name)).setText("2号楼");
		click(add, R.id.building_map);
		Intent walk = shadowOf(add).getNextStartedActivityForResult().intent;
		DataFillMapActivity map = openMap(walk);
		// no GPS fix: the movable marker starts at the area's centre
		GeoPoint centre = map.mBuildingOverlay.getItem(0).getPoint();
		// The starting centre must itself lie inside an area polygon, or the drag below would
		// start off the boundary.
		assertNotNull(map.polygonOverlay.getPolygonItem(centre));
		drag(map, centre, INSIDE);
		map.onAddOk(null);
		// In walk mode, accepting the position finishes the map with RESULT_OK instead of opening
		// a new add screen.
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// Robolectric does not deliver results by itself; receiveResult hands the map's result
		// intent to the add screen for the request it started.
		shadowOf(add).receiveResult(walk, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertEquals(116.412, Double.parseDouble(text(add, R.id.building_map_longitude)), 0.0005);
		assertEquals(39.9205, Double.parseDouble(text(add, R.id.building_map_latitude)), 0.0005);
		// The cached building still carries the name typed before the walk, so the round trip
		// through the map keeps the form's state.
		assertEquals("2号楼", AppUtil.getCacheBuilding().getName());
	}

	@Test
	public void myLocationIsCorrectedAndDeletedBuildingLeavesTheMap() throws Exception {
		Building b = saveBuilding("3号楼", "116.412", "39.9205");
		startCorrection();
		// The correction runs before the fix is simulated; the raw 116.4058, 39.9192 plus its
		// offset gives 116.412, 39.9205, which is INSIDE.
		setGpsFix(116.4058, 39.9192);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataFillMapActivity.class);
		intent.putExtra("pcxqcode", PCXQ);
		DataFillMapActivity map = openMap(intent);
		click(map, R.id.gis_mylocation);
		settle();
		WFLocationOverlay me = null;
		// The loop keeps the last WFLocationOverlay found among the map's overlays.
		for (Overlay o : mapView(map).getOverlays()) {
			me = o instanceof WFLocationOverlay ? (WFLocationOverlay) o : me;
		}
		GeoPoint at = me.getItem(0).getPoint();
		assertEquals(116.4058 + 0.0062, at.getLongitudeE6() / 1e6, 0.0005);
		assertEquals(39.9192 + 0.0013, at.getLatitudeE6() / 1e6, 0.0005);

		// selectBuildingOnMap selects the saved building directly, with no tap, before the delete.
		map.selectBuildingOnMap(b);
		click(map, R.id.gis_building_del);
		confirm();
		// After the confirm, the building is gone from storage and from the overlay, and with no
		// selection left, delete is disabled.
		assertEquals(0, new BuildingDataProcess().getBuildings(PCXQ).size());
		assertEquals(0, map.mBuildingOverlay.size());
		assertFalse(map.findViewById(R.id.gis_building_del).isEnabled());
	}
}
