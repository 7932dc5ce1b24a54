/*
 * Holds one record's code, name, canton code, address and cx code as plain strings, and derives a
 * relative code by stripping a 12-character prefix from code.
 */
package com.renmerix.mobile.domain;

public class Pcxq {
	private String code = null;
	private String name = null;
	private String cantoncode;
	private String address;
	private String cxcode;


	public String getAddress() {
		return address;
	}


	public String getCantoncode() {
		return cantoncode;
	}


	public String getCode() {
		return code;
	}


	public String getCxcode() {
		return cxcode;
	}


	public String getName() {
		return name;
	}

	/**
	 * 获取相对编码，也就是从第13位(从1开始)开始的编码值（前面12位为区划code）
	 */
	public String getRelativeCode(){
		if(MobileConstant.isValid(this.code)){
			// Only codes longer than 12 characters are cut. A 15-character code returns its last 3
			// characters. A code of exactly 12 characters, or one failing MobileConstant.isValid,
			// is returned unchanged.
			if(this.code.length()> 12){
				return this.code.substring(12);
			}
		}
		return code;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public void setCantoncode(String cantoncode) {
		this.cantoncode = cantoncode;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public void setCxcode(String cxcode) {
		this.cxcode = cxcode;
	}


	public void setName(String name) {
		this.name = name;
	}
	

}
