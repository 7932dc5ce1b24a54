/*
 * Records where one entry is stored, namely a column name, a model info string and a sub-database
 * index, through plain getters and setters with no checks.
 */
package com.renmerix.mobile.domain;

/**
  * 用于ModelId在数据库中保存的Table以及Column
  */
public class ModelIdDbInfo {
	private String columnName;
	private String modelInfo;
	/**
	 * Holds 0 until set.
	 */
	private int subDbIndex;
	
	
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getModelInfo() {
		return modelInfo;
	}
	public void setModelInfo(String modelInfo) {
		this.modelInfo = modelInfo;
	}
	public int getSubDbIndex() {
		return subDbIndex;
	}
	public void setSubDbIndex(int subDbIndex) {
		this.subDbIndex = subDbIndex;
	}
	
	
	
}
