/*
 * Single-setting bean whose showGroupInfo string defaults to "1" until set.
 */
package com.renmerix.mobile.domain;

/**
 * 表格样式参数对象
 *
 */
public class TableStyleParams {
	// 是否显示关联父表信息
	private String showGroupInfo = "1";

	public String getShowGroupInfo() {
		return showGroupInfo;
	}

	public void setShowGroupInfo(String showGroupInfo) {
		this.showGroupInfo = showGroupInfo;
	}

}
