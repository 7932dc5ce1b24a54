package com.renmerix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.GpsEngine;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.host.CoordCorrectServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The building screens work on the census area the progress query picked (AppUtil's current
 * pcxq); this picks the sample area 11010100100101 of village 110101001001 the same way.
 */
public abstract class BuildingTestBase extends AppTestBase {

	static final String PCXQ = "11010100100101";

	private CoordCorrectServer correction;

	@Before
	public void pickArea() throws Exception {
		Pcxq pcxq = AppUtil.getCurrentPcxq();
		pcxq.setCode(PCXQ);
		pcxq.setCantoncode("110101001001");
		pcxq.setName("多福巷社区");
		pcxq.setCxcode("111");
		// the GPS engine keeps the location manager of the application it was first made in
		setStatic(GpsEngine.class, "instance", null);
	}

	@After
	public void stopCorrection() {
		if (correction != null) {
			correction.stop();
			correction = null;
		}
	}

	/** Starts the correction stand-in and points the app's setting (gaodekey.txt's URL) at it. */
	void startCorrection() throws Exception {
		correction = CoordCorrectServer.start(0);
		Field url = AppUtil.class.getDeclaredField("serverUrl");
		url.setAccessible(true);
		url.set(getStatic(AppUtil.class, "instance"), correction.getUrl());
	}

	static void setGpsFix(double lon, double lat) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lon);
		fix.setLatitude(lat);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
	}

	static BuildingDataProcess process() {
		return (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
	}

	/** A building this device added (type 1), as AddBuildingActivity saves it. */
	static Building saveBuilding(String name, String lon, String lat) {
		Building b = new Building();
		b.setCode(process().getNewBdCode(PCXQ));
		b.setName(name);
		b.setAddress("多福巷" + name);
		b.setPcxqCode(PCXQ);
		b.setLongitude(lon);
		b.setLatitude(lat);
		b.setType("1");
		b.setPdaCode(JP3Constant.getPdaCode());
		process().saveBuilding(b);
		return b;
	}

	static String text(android.app.Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/** Presses 确定 on the ConfirmDialog last shown. */
	static void confirm() {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.prompt_sure_btn).performClick();
		idle();
	}
}
