/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.OverlayItem (outside code that can't be had):
 * one marker of an ItemizedOverlay, a point with a title and its own marker drawable.
 */
package com.sydedex.mapapi.core;

import android.graphics.drawable.Drawable;

public class OverlayItem {

	private GeoPoint point;
	private final String title;
	/** Null until setMarker; the overlay then draws its default marker. */
	private Drawable marker = null;

	/** The snippet is not shown: the stand-in map has no info balloons. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setPoint(GeoPoint point) {
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	/** The marker is drawn with its own bounds around the item's point, as given. */
	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public Drawable getmMarker() {
		return marker;
	}
}
