package com.renmerix.mobile.domain;

/**
 * A node of the GRPSET code tree (region and code lists). Spinners show its name; the blank
 * placeholder shows nothing.
 */
public class GrpSet {
	private String id;
	private String name;
	private String code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return name == null ? "" : name;
	}
}
