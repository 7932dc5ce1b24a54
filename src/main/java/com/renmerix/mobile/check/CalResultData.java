/*
 * Immutable record fixed in the constructor: the target model id, its block (dataIndex, where -1
 * is the form's main part) and the computed value as text.
 */
package com.renmerix.mobile.check;

/**
 * 计算结果: the value a rule computed for one field.
 */
public class CalResultData {
	private final String modelId;
	private final int dataIndex;
	private final String value;

	public CalResultData(String modelId, int dataIndex, String value) {
		this.modelId = modelId;
		this.dataIndex = dataIndex;
		this.value = value;
	}

	public String getModelId() {
		return modelId;
	}

	public int getDataIndex() {
		return dataIndex;
	}

	public String getValue() {
		return value;
	}
}
