/*
 * Holds one area's code, the names of its levels down to the village, and two further codes, all
 * as plain strings set and read through getters and setters. Nothing here checks, trims or derives
 * a value, so every field stays null until its setter runs.
 */
package com.renmerix.mobile.domain;

/**
 * A canton (area): its code, the names of its province, city, county, town and village, its
 * urban/rural code and its census-area (pcxq) code.
 */
public class Canton {
	private String code;
	private String province;
	private String city;
	private String county;
	private String town;
	private String village;
	private String cxcode;
	private String pcxq;

	/**
	 * Returns exactly what setCode last stored, with no format or length check applied.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getCxcode() {
		return cxcode;
	}

	public void setCxcode(String cxcode) {
		this.cxcode = cxcode;
	}

	public String getPcxq() {
		return pcxq;
	}

	public void setPcxq(String pcxq) {
		this.pcxq = pcxq;
	}
}
