/*
 * A plain data holder for a table id, a report period, a key and a list of reasons, with getters
 * and setters only.
 */
package com.renmerix.mobile.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 基本信息标签主表
 *
 */
public class MainTag {
	private String tableId = null;
	/** 填报期 **/
	private String reportPeriod = null;
	private String key = null;
	/** 状态原因列表 **/
	private List<Reason> reasons = new ArrayList<Reason>();
	
	public MainTag(){
	}
	
	public String getKey() {
		return key;
	}
	/**
	 * Returns the list itself, not a copy. Since there is no setter, callers fill it by adding to
	 * it, and it starts empty rather than null.
	 */
	public List<Reason> getReasons() {
		return reasons;
	}
	public String getReportPeriod() {
		return reportPeriod;
	}
	public String getTableId() {
		return tableId;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setReportPeriod(String reportPeriod) {
		this.reportPeriod = reportPeriod;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
}
