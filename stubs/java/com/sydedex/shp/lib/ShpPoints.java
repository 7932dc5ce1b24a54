/*
 * Stand-in for the shapefile reader's com.sydedex.shp.lib.ShpPoints (outside code that can't be
 * had): one vertex of a shape. ShapeReadLauncher builds it as (X, Y), so for data in geographic
 * coordinates getLongtitude() gives the longitude and getLatitude() the latitude.
 */
package com.sydedex.shp.lib;

public class ShpPoints {

	private final double longtitude;
	private final double latitude;

	public ShpPoints(double longtitude, double latitude) {
		this.longtitude = longtitude;
		this.latitude = latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
