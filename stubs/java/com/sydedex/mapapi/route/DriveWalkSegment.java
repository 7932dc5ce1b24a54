/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.DriveWalkSegment (outside code that can't
 * be had): a driving or walking step, along one road, with the action that starts it.
 */
package com.sydedex.mapapi.route;

public class DriveWalkSegment extends Segment {

	private String roadName;
	private String actionDescription;
	private String accessorialInfo;
	private int actionCode;
	private String consumeTime;

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public void setActionDescription(String actionDescription) {
		this.actionDescription = actionDescription;
	}

	public String getActionDescription() {
		return actionDescription;
	}

	public void setAccessorialInfo(String accessorialInfo) {
		this.accessorialInfo = accessorialInfo;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public int getActionCode() {
		return actionCode;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}
}
