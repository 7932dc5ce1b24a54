/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.Overlay (outside code that can't be had):
 * a layer that MapView draws over the map and hands touches and taps to.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Called by MapView on every draw; returns true if the overlay wants to be drawn again soon. */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/** A tap at p; returning true stops the overlays below from getting it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	/** Every touch event, before the map pans; returning true keeps it from the map. */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}

	public boolean onLongPress(GeoPoint p, MotionEvent e, MapView mapView) {
		return false;
	}
}
