package com.renmerix.mobile.session;

import com.renmerix.mobile.application.AppUtil;

/**
 * The logged-in user: "ONLINE" after a login checked against the device account, "OFFLINE" for
 * the local offline user.
 */
public class UserSession {
	private String userID;
	private String pwd;
	private String orgID;
	private String userStatus;

	public UserSession(String userId) {
		this.userID = userId;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public boolean isOnLine() {
		return "ONLINE".equals(userStatus);
	}

	/**
	 * The canton the device account is registered in (its region code, first 12 digits), or null.
	 */
	public String getCantonCode() {
		return AppUtil.getRegistCantonCode();
	}
}
