package com.renmerix.mobile.check;

/**
 * 审核错误涉及的单元格: one field named by a check error.
 */
public class ErrorModel {
	/** full view id (MobileConstant.parseModelId2Id) */
	private final int id;
	private final String tableId;
	/** period offset from the period being filled in; 0 is this period */
	private final int periodType;
	private final int dataIndex;

	public ErrorModel(int id, String tableId, int periodType, int dataIndex) {
		this.id = id;
		this.tableId = tableId;
		this.periodType = periodType;
		this.dataIndex = dataIndex;
	}

	public int getId() {
		return id;
	}

	public String getTableId() {
		return tableId;
	}

	public int getPeriodType() {
		return periodType;
	}

	public int getDataIndex() {
		return dataIndex;
	}
}
