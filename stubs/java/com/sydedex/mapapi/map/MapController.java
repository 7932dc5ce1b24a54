/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.MapController (outside code that can't be had):
 * moves and zooms the MapView it belongs to.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** A snapshot's controller: it moves the engine's map, which refreshes the engine's layers. */
	MapController(MapEngine engine) {
		this(engine.view);
	}

	/** Returns the level set, kept within MapView.MIN_ZOOM_LEVEL..MAX_ZOOM_LEVEL. */
	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = Math.max(MapView.MIN_ZOOM_LEVEL, Math.min(MapView.MAX_ZOOM_LEVEL, zoomLevel));
		mapView.postInvalidate();
		return mapView.zoomLevel;
	}

	public void setCenter(GeoPoint point) {
		mapView.centerLat = point.getLatitudeE6() / 1e6;
		mapView.centerLon = point.getLongitudeE6() / 1e6;
		mapView.postInvalidate();
	}

	/** One level closer; false when already at the highest level. */
	public boolean zoomIn() {
		int before = mapView.zoomLevel;
		return setZoom(before + 1) != before;
	}

	/** One level farther; false when already at the lowest level. */
	public boolean zoomOut() {
		int before = mapView.zoomLevel;
		return setZoom(before - 1) != before;
	}
}
