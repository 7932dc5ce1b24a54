/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.Segment (outside code that can't be had):
 * one step of a route, a line of points with a length in metres.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class Segment {

	private GeoPoint[] shapes;
	private int length;
	private Route route;

	public void setShapes(GeoPoint[] shapes) {
		this.shapes = shapes;
	}

	public GeoPoint[] getShapes() {
		return shapes;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public GeoPoint getFirstPoint() {
		return shapes[0];
	}

	public GeoPoint getLastPoint() {
		return shapes[shapes.length - 1];
	}
}
