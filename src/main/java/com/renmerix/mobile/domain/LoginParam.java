package com.renmerix.mobile.domain;

/**
 * What the login screen sends to the login task; the task checks only the user id and password.
 */
public class LoginParam {
	private String userId;
	private String passWord;
	private String validateCode;
	private String serialNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}
}
