/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.GeoPoint (outside code that can't be had):
 * a geographic point in millionths of a degree, latitude first.
 */
package com.sydedex.mapapi.core;

public class GeoPoint {

	/** Map projections; the stand-in map view projects with Web Mercator (EPSG:900913). */
	public enum EnumMapProjection {
		projection_900913
	}

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public GeoPoint(long latitudeE6, long longitudeE6) {
		this((int) latitudeE6, (int) longitudeE6);
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public long getlongLatitudeE6() {
		return latitudeE6;
	}

	public long getlongLongitudeE6() {
		return longitudeE6;
	}

	public GeoPoint copy() {
		return new GeoPoint(latitudeE6, longitudeE6);
	}
}
