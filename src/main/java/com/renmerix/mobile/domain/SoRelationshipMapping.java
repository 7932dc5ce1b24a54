/*
 * Each mapping links one table/model pair to its parent table/model pair, with a match length kept
 * as text and a flag marking the relation as mock.
 */
package com.renmerix.mobile.domain;

/**
 * 调查对象的链接关系：表、指标与上级表、上级指标的对应
 */
public class SoRelationshipMapping {
	private String tableId;
	private String modelId;
	private String parentTableId;
	private String parentModelId;
	/**
	 * matchlength is a String, so any numeric use needs parsing by the caller and can fail on
	 * non-digit text.
	 */
	private String matchlength;

	/**
	 * 是否为程序虚拟出的关系
	 */
	private boolean mockRelation = false;

	public String getMatchlength() {
		return matchlength;
	}

	public String getModelId() {
		return modelId;
	}

	public String getParentModelId() {
		return parentModelId;
	}

	public String getParentTableId() {
		return parentTableId;
	}

	public String getTableId() {
		return tableId;
	}

	/**
	 * Returns false for any mapping never passed to setMockRelation(true), since the field starts
	 * false.
	 */
	public boolean isMockRelation() {
		return mockRelation;
	}

	public void setMatchlength(String matchlength) {
		this.matchlength = matchlength;
	}

	public void setMockRelation(boolean mockRelation) {
		this.mockRelation = mockRelation;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setParentModelId(String parentModelId) {
		this.parentModelId = parentModelId;
	}

	public void setParentTableId(String parentTableId) {
		this.parentTableId = parentTableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
}
