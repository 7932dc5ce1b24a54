/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.RouteProtoBufHandler (outside code that
 * can't be had): the base of the route searches that talk protobuf. It keeps the start and target
 * of the search and turns the server's coordinate lists into points.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SearchTask;

import java.net.Proxy;

abstract class RouteProtoBufHandler extends SearchTask<RouteParams, Route> {

	protected String mStartPlace = "起点";
	protected String mStopPlace = "终点";
	protected GeoPoint mStartPos;
	protected GeoPoint mStopPos;

	public RouteProtoBufHandler(RouteParams params, Proxy proxy, String key, String arg1, String arg2) {
		super(params, proxy, key, arg1, arg2);
		mStartPos = params.fromAndTo.mFrom;
		mStopPos = params.fromAndTo.mTo;
	}

	/** Called once a route's segments are set, before they are linked back to the route. */
	protected abstract void onRouteBuildFinish(Route route);

	/** Coordinates as longitude, latitude pairs in degrees; a trailing odd value is ignored. */
	protected GeoPoint[] buildShape(String[] coordinates) {
		GeoPoint[] points = new GeoPoint[coordinates.length / 2];
		for (int i = 0; i < points.length; i++) {
			double longitude = Double.parseDouble(coordinates[2 * i]);
			double latitude = Double.parseDouble(coordinates[2 * i + 1]);
			points[i] = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		}
		return points;
	}
}
