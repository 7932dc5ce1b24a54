/*
 * Carries one survey object: its name, key id, address id and codes, several status strings, the
 * survey period, org details, two flags, and a map of changed values keyed by string. It is
 * Serializable with a fixed serialVersionUID. Every value is stored and returned as given, except
 * that getKey turns a null key into an empty string. The fields declared after the accessors are
 * ordinary instance fields; their position in the class has no effect.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;
import java.util.Map;

public class SurveyObject implements Serializable {

	private static final long serialVersionUID = 293764234399894868L;
	/**
	 * 对象的名称
	 */
	private String name;
	/**
	 * 主键Id
	 */
	private String soid;
	private String pcxqCode;
	/**
	 * hcCode starts null explicitly, like changevalue, area, newSO, emptySO and key further down;
	 * the other reference fields default to null anyway.
	 */
	private String hcCode = null;
	/**
	 * 地址id
	 */
	private String id;
	/**
	 * 相对应的社区编制信息的状态
	 */
	private String status;
	/**
	 * 地址完整性检查状态
	 */
	private String checkstatus;
	/**
	 * 地址关键性检查状态
	 */
	private String comparestatus;
	/**
	 * 相对应的调查信息上报状态
	 */
	private String reportstatus;
	/**
	 * 相关的图片上报状态
	 */
	private String photostatus;
	private String scalestatus;

	/**
	 * 调查的时期
	 */
	private String reportperiod;

	private String buildingCode;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	/**
	 * Returns the stored map itself, or null if setChangevalue was never called, so callers must
	 * check for null before reading entries.
	 */
	public Map<String, String> getChangevalue() {
		return changevalue;
	}

	public String getCheckstatus() {
		return checkstatus;
	}

	public String getComparestatus() {
		return comparestatus;
	}

	public String getEmptySO() {
		return emptySO;
	}

	public String getHcCode() {
		return hcCode;
	}

	public String getId() {
		return id;
	}

	/**
	 * Never returns null: an unset or null key gives "", so callers can compare or concatenate
	 * without a null check, but cannot tell an empty key from a missing one.
	 */
	public String getKey() {
		if (key == null) {
			return "";
		} else {
			return key;
		}
	}

	public String getName() {
		return name;
	}

	public String getNewSO() {
		return newSO;
	}

	public String getOrgMan() {
		return orgMan;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgType() {
		return orgType;
	}

	public String getPcxqCode() {
		return pcxqCode;
	}

	public String getPhotostatus() {
		return photostatus;
	}

	public String getReportperiod() {
		return reportperiod;
	}

	public String getReportstatus() {
		return reportstatus;
	}

	public String getScalestatus() {
		return scalestatus;
	}

	public String getSoid() {
		return soid;
	}

	public String getStatus() {
		return status;
	}

	public String getTableid() {
		return tableid;
	}

	public String getUnCode() {
		return unCode;
	}

	/**
	 * drReport and kongguahu both default to false.
	 */
	public boolean isDrReport() {
		return drReport;
	}

	public boolean isKongguahu() {
		return kongguahu;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	/**
	 * Keeps a reference to the caller's map rather than a copy, so later changes to that map are
	 * visible through getChangevalue.
	 */
	public void setChangevalue(Map<String, String> changevalue) {
		this.changevalue = changevalue;
	}

	public void setCheckstatus(String checkstatus) {
		this.checkstatus = checkstatus;
	}

	public void setComparestatus(String comparestatus) {
		this.comparestatus = comparestatus;
	}

	public void setDrReport(boolean drReport) {
		this.drReport = drReport;
	}

	public void setEmptySO(String emptySO) {
		this.emptySO = emptySO;
	}

	public void setHcCode(String hcCode) {
		this.hcCode = hcCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * setKey(null) is allowed and makes getKey return "" again.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public void setKongguahu(boolean kongguahu) {
		this.kongguahu = kongguahu;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewSO(String newSO) {
		this.newSO = newSO;
	}

	public void setOrgMan(String orgMan) {
		this.orgMan = orgMan;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public void setPcxqCode(String pcxqCode) {
		this.pcxqCode = pcxqCode;
	}

	public void setPhotostatus(String photostatus) {
		this.photostatus = photostatus;
	}

	public void setReportperiod(String reportperiod) {
		this.reportperiod = reportperiod;
	}

	public void setReportstatus(String reportstatus) {
		this.reportstatus = reportstatus;
	}

	public void setScalestatus(String scalestatus) {
		this.scalestatus = scalestatus;
	}

	public void setSoid(String soid) {
		this.soid = soid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public void setUnCode(String unCode) {
		this.unCode = unCode;
	}

	/**
	 * 变更的值，按键保存
	 */
	private Map<String, String> changevalue = null;
	private String area = null;
	private String address;
	private String newSO = null;

	private String emptySO = null;

	private String orgType;

	private boolean drReport = false;

	private boolean kongguahu = false;

	private String orgMan;// 负责人

	private String key = null;

	private String orgName;// 名称

	private String unCode;

	private String tableid;

}
