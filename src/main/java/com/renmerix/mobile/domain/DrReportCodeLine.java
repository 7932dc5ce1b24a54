package com.renmerix.mobile.domain;

/**
 * The header line of a report grid: the codes of its columns.
 */
public class DrReportCodeLine {
	private String[] codes;

	public String[] getCodes() {
		return codes;
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}
}
