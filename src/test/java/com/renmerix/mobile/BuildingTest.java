/*
 * Drives the building screens from the building list. The tests cover adding a building with a
 * corrected GPS fix, refusing to save when the correction service gives no answer, editing and
 * deleting through the list, taking and viewing the building photo, and opening the bare building
 * map. Every test works on the area PCXQ that the base class picks, so stored buildings are read
 * back with getBuildings(PCXQ).
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.photo.BuildingCapturePictureActivity;
import com.renmerix.mobile.photo.BuildingViewPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The building list, the add/edit screen with its GPS correction, and the building photo. */
public class BuildingTest extends BuildingTestBase {

	/**
	 * Shared start for the add tests: open the list, press add, and fill in the name and address;
	 * no position is set, so each caller chooses how the building is placed.
	 */
	private AddBuildingActivity addFromList() {
		BuildingListActivity list = Robolectric.buildActivity(BuildingListActivity.class).setup().get();
		click(list, R.id.addBuilding);
		AddBuildingActivity add = next(list);
		((EditText) add.findViewById(R.id.building_name)).setText("1号楼");
		((EditText) add.findViewById(R.id.building_address)).setText("多福巷1号");
		return add;
	}

	@Test
	public void addBuildingWithCorrectedGpsPosition() throws Exception {
		startCorrection();
		// The raw fix is 116.4058, 39.9192; the add screen shows it only after the correction
		// service has shifted it.
		setGpsFix(116.4058, 39.9192);
		AddBuildingActivity add = addFromList();
		click(add, R.id.building_gps);
		settle();
		assertEquals("GPS定位成功", ShadowToast.getTextOfLatestToast());
		// the map's coordinates lie about 530 m east and 150 m north of the raw fix here
		assertEquals(116.4058 + 0.0062, Double.parseDouble(text(add, R.id.building_gps_longitude)), 0.0005);
		assertEquals(39.9192 + 0.0013, Double.parseDouble(text(add, R.id.building_gps_latitude)), 0.0005);
		// Saving only works with a position; the next test shows the refusal when there is none.
		click(add, R.id.add_bd_save);

		List<Building> saved = new BuildingDataProcess().getBuildings(PCXQ);
		assertEquals(1, saved.size());
		Building b = saved.get(0);
		assertEquals("1号楼", b.getName());
		// The building is stored with type "1", as saveBuilding does; the stored longitude is the
		// corrected text, while getOrginalLongitude keeps the raw 116.4058.
		assertEquals("1", b.getType());
		assertEquals(text(add, R.id.building_gps_longitude), b.getLongitude());
		assertEquals("116.4058", b.getOrginalLongitude());
		// After the save, the add screen moves straight on to the new building's object list,
		// carrying params.
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(SurveyObjListActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getSerializableExtra("params"));
	}

	@Test
	public void withoutCorrectionNoPositionAndNoSave() throws Exception {
		// the setting points at a port where nothing answers
		startCorrection();
		// stopCorrection clears the field, so the @After call after this test does nothing, while
		// serverUrl still names the stopped port.
		stopCorrection();
		setGpsFix(116.4058, 39.9192);
		AddBuildingActivity add = addFromList();
		click(add, R.id.building_gps);
		settle();
		assertEquals("无法获取调整GPS信息", ShadowToast.getTextOfLatestToast());
		click(add, R.id.add_bd_save);
		// Without a GPS or map position, save shows this toast and stores nothing.
		assertEquals("必须GPS定位或者地图定位", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new BuildingDataProcess().getBuildings(PCXQ).size());
	}

	@Test
	public void editAndDeleteBuilding() {
		saveBuilding("旧楼", "116.412", "39.9205");
		BuildingListActivity list = Robolectric.buildActivity(BuildingListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.buildingList);
		// A click on row 0 with a null view selects the first building, which the edit and delete
		// buttons then act on.
		rows.performItemClick(null, 0, 0);
		click(list, R.id.editBuilding);
		AddBuildingActivity edit = next(list);
		// Editing pre-fills the stored longitude as the exact saved text, not a reformatted
		// number.
		assertEquals("116.412", text(edit, R.id.building_gps_longitude));
		((EditText) edit.findViewById(R.id.building_name)).setText("新楼");
		click(edit, R.id.add_bd_save);
		assertEquals("新楼", new BuildingDataProcess().getBuildings(PCXQ).get(0).getName());

		// A fresh list is built so its rows come from storage again after the rename.
		list = Robolectric.buildActivity(BuildingListActivity.class).setup().get();
		rows = (ListView) list.findViewById(R.id.buildingList);
		rows.performItemClick(null, 0, 0);
		assertTrue(list.findViewById(R.id.delBuilding).isEnabled());
		click(list, R.id.delBuilding);
		confirm();
		assertEquals(0, new BuildingDataProcess().getBuildings(PCXQ).size());
		// Deleting empties both the store and the shown adapter, and with no row selected the
		// delete button is turned off.
		assertEquals(0, rows.getAdapter().getCount());
		assertFalse(list.findViewById(R.id.delBuilding).isEnabled());
	}

	@Test
	public void buildingPhotoIsTakenAndShown() throws Exception {
		AddBuildingActivity add = addFromList();
		// The building code is read before the camera opens because the photo file is named "bd" +
		// code + ".jpg" in the area's picture directory.
		String code = text(add, R.id.building_code);
		click(add, R.id.add_bd_camera);
		BuildingCapturePictureActivity capture = next(add);
		shoot(capture);
		assertTrue(new File(PathConstant.getBuildingPicturesPath(PCXQ), "bd" + code + ".jpg").isFile());

		BuildingViewPictureActivity view = next(capture);
		assertNotNull(view.findViewById(R.id.sView));
		view.onConfirmPicture(null);
		// Confirming the photo returns to an add screen that still holds the name and code typed
		// before the camera opened.
		AddBuildingActivity back = next(view);
		assertEquals("1号楼", text(back, R.id.building_name));
		assertEquals(code, text(back, R.id.building_code));
	}

	@Test
	public void buildingMapSkeletonOpens() {
		// Only checks that BuildingMapActivity can go through setup without throwing.
		assertNotNull(Robolectric.buildActivity(BuildingMapActivity.class).setup().get());
	}
}
