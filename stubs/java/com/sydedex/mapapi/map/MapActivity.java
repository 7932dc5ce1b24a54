/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.MapActivity (outside code that can't be had):
 * the base activity of screens that hold a MapView.
 */
package com.sydedex.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {

	/**
	 * Picks the kind of base map the SDK's engine renders. The stand-in draws no base map (the
	 * renderer is not rebuilt), so every mode shows the same overlays on a plain background.
	 */
	public void setMapMode(int mode) {
	}
}
