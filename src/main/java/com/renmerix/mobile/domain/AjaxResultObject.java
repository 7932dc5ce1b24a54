package com.renmerix.mobile.domain;

import com.alibaba.fastjson.JSON;

/**
 * The census server's reply envelope: {"status":"SUCCESS"|"FAIL"|"TIMEOUT","result":...,
 * "errorCode":n}. The result keeps fastjson's own types (JSONObject, JSONArray, String...).
 */
public class AjaxResultObject {
	private static final String SUCCESS = "SUCCESS";
	private static final String FAIL = "FAIL";
	private static final String TIMEOUT = "TIMEOUT";

	private String status;
	private Object result;
	private int errorCode;

	public AjaxResultObject() {
	}

	/**
	 * Parses a reply; null or empty text gives null, text that is not JSON throws fastjson's
	 * JSONException.
	 */
	public static AjaxResultObject getSimpleObject(String json) {
		return JSON.parseObject(json, AjaxResultObject.class);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return SUCCESS.equals(status);
	}

	public boolean isFail() {
		return FAIL.equals(status);
	}

	public boolean isTimeout() {
		return TIMEOUT.equals(status);
	}
}
