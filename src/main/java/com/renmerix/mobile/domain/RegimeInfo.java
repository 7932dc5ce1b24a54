/*
 * Groups a regime id, its version, a data version and an org id as plain strings; the setters
 * store values as given, with no checks.
 */
package com.renmerix.mobile.domain;

public class RegimeInfo {
	private String regimeid;
	private String version;
	private String dataversion;
	private String orgid;

	public String getDataversion() {
		return dataversion;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getRegimeid() {
		return regimeid;
	}

	public String getVersion() {
		return version;
	}

	public void setDataversion(String dataversion) {
		this.dataversion = dataversion;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public void setRegimeid(String regimeid) {
		this.regimeid = regimeid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
