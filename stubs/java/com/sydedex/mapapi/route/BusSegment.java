/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.BusSegment (outside code that can't be
 * had): a ride on one bus line, with the stops it passes (first and last included).
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class BusSegment extends Segment {

	private String lineName;
	private String firstStationName;
	private String lastStationName;
	private GeoPoint[] passStopPos;
	private String[] passStopName;

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getLineName() {
		return lineName;
	}

	public void setFirstStationName(String name) {
		firstStationName = name;
	}

	public void setLastStationName(String name) {
		lastStationName = name;
	}

	public void setPassStopPos(GeoPoint[] pos) {
		passStopPos = pos;
	}

	public void setPassStopName(String[] names) {
		passStopName = names;
	}

	public String[] getPassStopName() {
		return passStopName;
	}
}
