/*
 * Mutable row of four display strings that the popup adapter writes straight into its TextViews;
 * nothing here validates or formats them.
 */
package com.renmerix.mobile.check;

/**
 * 其他表或其他期的审核数据: one row of the popup that ShowOtherPeriodCheckResult shows.
 */
public class ErrorModelWrap {
	private String tableNum;
	private String periodString;
	private String indctName;
	/**
	 * The value is shown as given, with no number formatting.
	 */
	private String value;

	public String getTableNum() {
		return tableNum;
	}

	public void setTableNum(String tableNum) {
		this.tableNum = tableNum;
	}

	public String getPeriodString() {
		return periodString;
	}

	public void setPeriodString(String periodString) {
		this.periodString = periodString;
	}

	public String getIndctName() {
		return indctName;
	}

	public void setIndctName(String indctName) {
		this.indctName = indctName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
