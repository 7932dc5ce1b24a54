/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.RingIntersector (outside code that can't be
 * had): tests a small ring (PolygonOverlay's tap triangle) against a polygon ring.
 */
package com.sydedex.mapapi.map;

public class RingIntersector {

	/**
	 * The result is not intersecting only when every point of probe lies inside ring and no edge
	 * of probe meets an edge of ring, i.e. probe lies wholly inside; a probe that lies outside,
	 * or crosses or touches the boundary, intersects. PolygonOverlay reads "not intersecting" as
	 * "the tap is inside this ring".
	 */
	public static HitTestResult intersect(CoordRing ring, CoordRing probe) {
		int n = ring.points.size();
		int m = probe.points.size();
		for (int k = 0; k < m; k++) {
			double[] p = probe.points.get(k);
			if (!ring.contains(p[0], p[1])) {
				return new HitTestResult(true);
			}
		}
		for (int i = 0, j = n - 1; i < n; j = i++) {
			for (int k = 0, l = m - 1; k < m; l = k++) {
				if (segmentsMeet(ring.points.get(j), ring.points.get(i), probe.points.get(l), probe.points.get(k))) {
					return new HitTestResult(true);
				}
			}
		}
		return new HitTestResult(n == 0 || m == 0);
	}

	private static boolean segmentsMeet(double[] a, double[] b, double[] c, double[] d) {
		double d1 = side(c, d, a);
		double d2 = side(c, d, b);
		double d3 = side(a, b, c);
		double d4 = side(a, b, d);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && onSegment(c, d, a)) || (d2 == 0 && onSegment(c, d, b))
				|| (d3 == 0 && onSegment(a, b, c)) || (d4 == 0 && onSegment(a, b, d));
	}

	/** Sign of the turn from p->q to p->r. */
	private static double side(double[] p, double[] q, double[] r) {
		return (q[0] - p[0]) * (r[1] - p[1]) - (q[1] - p[1]) * (r[0] - p[0]);
	}

	/** r, known to be on the line p-q, lies within the segment. */
	private static boolean onSegment(double[] p, double[] q, double[] r) {
		return Math.min(p[0], q[0]) <= r[0] && r[0] <= Math.max(p[0], q[0])
				&& Math.min(p[1], q[1]) <= r[1] && r[1] <= Math.max(p[1], q[1]);
	}
}
