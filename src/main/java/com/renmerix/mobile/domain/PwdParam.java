/*
 * Carries an old password and a new password entered twice; nothing here compares newpwd with
 * newpwd2 or checks oldpwd.
 */
package com.renmerix.mobile.domain;

public class PwdParam {
	private String oldpwd;
	private String newpwd;
	private String newpwd2;

	public String getNewpwd() {
		return newpwd;
	}

	public String getNewpwd2() {
		return newpwd2;
	}

	public String getOldpwd() {
		return oldpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public void setNewpwd2(String newpwd2) {
		this.newpwd2 = newpwd2;
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

}
