package com.renmerix.mobile.session;

/**
 * Holds the current user session for the whole process.
 */
public class SessionManagerUtils {
	private static final SessionManagerUtils instance = new SessionManagerUtils();

	private UserSession sessionUser;

	private SessionManagerUtils() {
	}

	public static SessionManagerUtils getInstance() {
		return instance;
	}

	/**
	 * Null until a login has set the session.
	 */
	public UserSession getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(UserSession sessionUser) {
		this.sessionUser = sessionUser;
	}
}
