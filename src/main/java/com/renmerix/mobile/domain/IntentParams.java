/*
 * Holds a set of named string values, two flags, a query map and an integer-keyed map as one
 * serializable object, so the group can be handed along as a unit. Each field has a plain getter
 * and setter except the query map, whose getter hands it out once and then drops it. Nothing
 * checks or derives values; every field holds whatever its setter last received, and the query map
 * holds it only until the next read.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;
import java.util.Map;

public class IntentParams implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes;
	 * changing it makes those forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4918835988455028223L;
	private String from;
	private String pName;
	private String key;
	private String orgCode;
	private String uniCode;
	private String period;
	/**
	 * Starts null, so getQueryData returns null until setQueryData is called.
	 */
	private Map<String, String[]> queryData = null;
	private boolean isLatestPeriod = false;
	private String cantonCode;
	private String picturepath;
	private String certificationName;
	private String tableId;
	private String datafrom;
	private String hcStatus = null;
	private boolean isMd = false;

	public IntentParams() {
		hcStatus = null;
		queryData = null;
	}

	public String getCantonCode() {
		return cantonCode;
	}

	public String getCertificationName() {
		return certificationName;
	}

	public String getDatafrom() {
		return datafrom;
	}

	/**
	 * Package-private, unlike the other fields, so classes in this package can read or replace it
	 * without the accessors.
	 */
	Map<Integer, String> fetchUserDatas = null;

	public Map<Integer, String> getFetchUserDatas() {
		return fetchUserDatas;
	}

	public String getFrom() {
		return from;
	}

	public String getHcStatus() {
		return hcStatus;
	}

	public String getKey() {
		return key;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getPeriod() {
		return period;
	}

	public String getPicturepath() {
		return picturepath;
	}

	/** Returns the query data once; the stored reference is cleared. */
	public Map<String, String[]> getQueryData() {
		// With setQueryData(m) then two calls, the first returns m and the second null; a caller
		// that needs the map again must keep its own reference, and a copy serialized after the
		// read carries no query map.
		Map<String, String[]> query = queryData;
		queryData = null;
		return query;
	}

	public String getTableId() {
		return tableId;
	}

	public String getUniCode() {
		return uniCode;
	}

	public String getpName() {
		return pName;
	}

	public boolean isLatestPeriod() {
		return isLatestPeriod;
	}

	public boolean isMd() {
		return isMd;
	}

	public void setCantonCode(String cantonCode) {
		this.cantonCode = cantonCode;
	}

	public void setCertificationName(String certificationName) {
		this.certificationName = certificationName;
	}

	public void setDatafrom(String datafrom) {
		this.datafrom = datafrom;
	}

	public void setFetchUserDatas(Map<Integer, String> fetchUserDatas) {
		this.fetchUserDatas = fetchUserDatas;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setHcStatus(String hcStatus) {
		this.hcStatus = hcStatus;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The field, this setter and the isLatestPeriod getter follow the boolean-property naming
	 * pattern, so the property is named latestPeriod.
	 */
	public void setLatestPeriod(boolean isLatestPeriod) {
		this.isLatestPeriod = isLatestPeriod;
	}

	public void setMd(boolean isMd) {
		this.isMd = isMd;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPicturepath(String picturepath) {
		this.picturepath = picturepath;
	}

	public void setQueryData(Map<String, String[]> queryData) {
		this.queryData = queryData;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setUniCode(String uniCode) {
		this.uniCode = uniCode;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

}
