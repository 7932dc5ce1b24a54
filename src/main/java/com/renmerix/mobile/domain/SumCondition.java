/*
 * Holds one aggregate specification: a type code selecting sum or count, a condition string, and
 * the source model and table ids.
 */
package com.renmerix.mobile.domain;

/**
 * 相关的计算条件：记录数（count）或数据字段求和的计算
 */
public class SumCondition {

	/**
	 * 计算类型：0 求和运算， 1 count
	 */
	private int sumType;

	/**
	 * sumType's default of 0 equals SUM_TYPE_SUM, so a new condition is a sum until
	 * setSumType(SUM_TYPE_COUNT) is called.
	 */
	public static int SUM_TYPE_SUM = 0;

	public static final int SUM_TYPE_COUNT = 1;

	/**
	 * 计算所用的条件
	 */
	private String condition;

	/**
	 * 参与运算的model id
	 */
	private String srcModelId;

	/**
	 * 所关联的表id
	 */
	private String srcTableId;

	public String getCondition() {
		return condition;
	}

	public String getSrcModelId() {
		return srcModelId;
	}

	public String getSrcTableId() {
		return srcTableId;
	}

	public int getSumType() {
		return sumType;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setSrcModelId(String srcModelId) {
		this.srcModelId = srcModelId;
	}

	public void setSrcTableId(String srcTableId) {
		this.srcTableId = srcTableId;
	}

	/**
	 * Accepts any int; values other than 0 and 1 are stored as is.
	 */
	public void setSumType(int sumType) {
		this.sumType = sumType;
	}

}
