/*
 * Holds one sampled organisation as strings: its code, name, pcxq code and name, a
 * province-to-village address breakdown, business, contacts, card fields, area code and worker
 * count. It is Serializable with a fixed serialVersionUID, so serialized forms keep matching while
 * the field layout stays compatible.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;

public class SampleData implements Serializable {
	/**
	 * Changing this value makes previously serialized SampleData fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7207435687311896217L;
	private String uniCode = null;
	private String orgName;

	private String pcxqCode;
	private String pcxqName;

	/**
	 * province, city, county, town and village are independent strings; nothing here keeps them
	 * consistent with areaCode or pcxqCode.
	 */
	private String province;
	private String city;
	private String county;
	private String town;
	private String village;
	private String primaryBusiness;
	private String orgAdress;
	private String phone;// 办公联系电话
	/**
	 * orgMan, like uniCode, starts null explicitly, the same as the other unassigned String
	 * fields.
	 */
	private String orgMan = null;
	private String universe;
	private String buildingCode;

	private String shuiWCard;
	private String gongSHCard;
	private String areaCode;
	/**
	 * workerCount is kept as text; nothing here parses or validates it as a number.
	 */
	private String workerCount;
	/**
	 * Unlike every other field, tableId starts with a fixed non-null value. A fresh instance
	 * reports it from getTableId until setTableId replaces it, including with null.
	 */
	private String tableId = "8600000002013101107003166";

	public String getAreaCode() {
		return areaCode;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getGongSHCard() {
		return gongSHCard;
	}

	public String getOrgAdress() {
		return orgAdress;
	}

	public String getOrgMan() {
		return orgMan;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPcxqCode() {
		return pcxqCode;
	}

	public String getPcxqName() {
		return pcxqName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPrimaryBusiness() {
		return primaryBusiness;
	}

	public String getProvince() {
		return province;
	}

	public String getShuiWCard() {
		return shuiWCard;
	}

	public String getTableId() {
		return tableId;
	}

	public String getTown() {
		return town;
	}

	public String getUniCode() {
		return uniCode;
	}

	public String getUniverse() {
		return universe;
	}

	public String getVillage() {
		return village;
	}

	public String getWorkerCount() {
		return workerCount;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setGongSHCard(String gongSHCard) {
		this.gongSHCard = gongSHCard;
	}

	public void setOrgAdress(String orgAdress) {
		this.orgAdress = orgAdress;
	}

	public void setOrgMan(String orgMan) {
		this.orgMan = orgMan;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPcxqCode(String pcxqCode) {
		this.pcxqCode = pcxqCode;
	}

	public void setPcxqName(String pcxqName) {
		this.pcxqName = pcxqName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPrimaryBusiness(String primaryBusiness) {
		this.primaryBusiness = primaryBusiness;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setShuiWCard(String shuiWCard) {
		this.shuiWCard = shuiWCard;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public void setUniCode(String uniCode) {
		this.uniCode = uniCode;
	}

	public void setUniverse(String universe) {
		this.universe = universe;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	/**
	 * Like every setter here, stores the value as given, with no trimming or null check.
	 */
	public void setWorkerCount(String workerCount) {
		this.workerCount = workerCount;
	}
}
