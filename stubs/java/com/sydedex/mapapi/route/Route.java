/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.Route (outside code that can't be had): one
 * planned route, a list of segments (steps) from a start to a target place.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.List;

public class Route {

	/** Start, target and up to ten waypoints of a route search. */
	public static class FromAndTo {
		public GeoPoint mFrom;
		public GeoPoint mTo;
		public List<GeoPoint> wayPoints;

		public FromAndTo(GeoPoint from, GeoPoint to) {
			mFrom = from;
			mTo = to;
		}
	}

	private final int routeType;
	private List<Segment> segments;
	private String startPlace;
	private String targetPlace;

	public Route(int routeType) {
		this.routeType = routeType;
	}

	public void setSegments(List<Segment> segments) {
		this.segments = segments;
	}

	public List<Segment> getSegments() {
		return segments;
	}

	public void setStartPlace(String place) {
		startPlace = place;
	}

	public void setTargetPlace(String place) {
		targetPlace = place;
	}

	public int getStepCount() {
		return segments == null ? 0 : segments.size();
	}

	public Segment getStep(int index) {
		return segments.get(index);
	}
}
