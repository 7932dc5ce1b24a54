/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.CoordRing (outside code that can't be had): a
 * closed ring of geographic points, the last joined back to the first, for RingIntersector.
 */
package com.sydedex.mapapi.map;

import java.util.ArrayList;

public class CoordRing {

	/** Each entry is {latitude, longitude} in degrees. */
	final ArrayList<double[]> points = new ArrayList<double[]>();

	public void addPoint(double latitude, double longitude) {
		points.add(new double[] { latitude, longitude });
	}

	/** Even-odd rule: a point on no edge is inside when a ray from it crosses the ring an odd number of times. */
	boolean contains(double lat, double lon) {
		boolean inside = false;
		int n = points.size();
		for (int i = 0, j = n - 1; i < n; j = i++) {
			double[] a = points.get(i);
			double[] b = points.get(j);
			if ((a[0] > lat) != (b[0] > lat)
					&& lon < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) {
				inside = !inside;
			}
		}
		return inside;
	}

	public void dispose() {
		points.clear();
	}
}
