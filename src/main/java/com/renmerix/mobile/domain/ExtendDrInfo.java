/*
 * Carries four string identifiers, subDbIndex, drIndex, codeModelId and refCodeModelId, as plain
 * get/set properties. All start null, and nothing here validates them or links one to another.
 */
package com.renmerix.mobile.domain;

public class ExtendDrInfo {
	private String subDbIndex;
	
	private String drIndex;
	
	private String codeModelId;
	private String refCodeModelId;
	
	public String getCodeModelId() {
		return codeModelId;
	}
	public String getDrIndex() {
		return drIndex;
	}
	public String getRefCodeModelId() {
		return refCodeModelId;
	}
	public String getSubDbIndex() {
		return subDbIndex;
	}
	public void setCodeModelId(String codeModelId) {
		this.codeModelId = codeModelId;
	}
	public void setDrIndex(String drIndex) {
		this.drIndex = drIndex;
	}
	public void setRefCodeModelId(String refCodeModelId) {
		this.refCodeModelId = refCodeModelId;
	}
	public void setSubDbIndex(String subDbIndex) {
		this.subDbIndex = subDbIndex;
	}
	
}
