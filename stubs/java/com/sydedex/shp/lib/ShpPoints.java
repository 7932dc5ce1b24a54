/*
 * Stand-in for the shapefile reader's com.sydedex.shp.lib.ShpPoints (outside code that can't be
 * had): one vertex of a shape, constructed latitude first (as InitSydedexDAO builds it).
 * ShapeReadLauncher builds it as (Y, X), so for data in geographic coordinates getLatitude()
 * gives the latitude and getLongtitude() the longitude.
 */
package com.sydedex.shp.lib;

public class ShpPoints {

	private final double latitude;
	private final double longtitude;

	public ShpPoints(double latitude, double longtitude) {
		this.latitude = latitude;
		this.longtitude = longtitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
