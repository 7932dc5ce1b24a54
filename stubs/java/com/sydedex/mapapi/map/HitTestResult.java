/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.HitTestResult (outside code that can't be
 * had): the answer of RingIntersector.intersect.
 */
package com.sydedex.mapapi.map;

public class HitTestResult {

	private final boolean intersecting;

	HitTestResult(boolean intersecting) {
		this.intersecting = intersecting;
	}

	/** False when the tested ring lies wholly inside the ring it was tested against. */
	public boolean isIntersecting() {
		return intersecting;
	}

	/** Holds no resources; kept for the callers that release each result. */
	public void dispose() {
	}
}
