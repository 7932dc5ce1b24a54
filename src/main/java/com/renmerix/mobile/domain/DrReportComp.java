/*
 * Holds one report layout as plain mutable fields: a title, a code line, a grid, a binLan object,
 * column widths and two int switches. The int constants list the values drType and prjType are
 * meant to hold, but the setters accept any int, so code that branches on these fields must handle
 * other values itself.
 */
package com.renmerix.mobile.domain;

public class DrReportComp {
	public static final int DRTYPE_NORMAL = 0; //普通显示
	public static final int DRTYPE_ACCOUNT = 1; //涉及科目
	public static final int DRTYPE_PROJECT = 2;//涉及项目
	
	public static int PRJTYPE_ROWPROJECT = 0; //项目以行的形式展现
	public static final int PRJTYPE_COLPROJECT = 1; //项目以列的形式展现
	
	private String drReportTitle; //报表标题
	private int prjType; //0表示denghang 1表示dengxing
	private DrReportCodeLine codeLine; //数据头，包含科目和代码
	private DrReportGrid drReportGrid; //网格
	private DrReportBinLan binLan; //底栏
	private int drType; //0普通 , 1涉及科目, 2涉及项目
	/**
	 * Stored and returned as the same array reference with no copy, so changing the array after
	 * setColWids or through getColWids changes it for every holder of this object.
	 */
	private int[] colWids;

	public DrReportBinLan getBinLan() {
		return binLan;
	}

	public DrReportCodeLine getCodeLine() {
		return codeLine;
	}

	public int[] getColWids() {
		return colWids;
	}

	public DrReportGrid getDrReportGrid() {
		return drReportGrid;
	}

	public String getDrReportTitle() {
		return drReportTitle;
	}

	public int getDrType() {
		return drType;
	}

	public int getPrjType() {
		return prjType;
	}

	public void setBinLan(DrReportBinLan binLan) {
		this.binLan = binLan;
	}

	public void setCodeLine(DrReportCodeLine codeLine) {
		this.codeLine = codeLine;
	}

	public void setColWids(int[] colWids) {
		this.colWids = colWids;
	}

	public void setDrReportGrid(DrReportGrid drReportGrid) {
		this.drReportGrid = drReportGrid;
	}

	public void setDrReportTitle(String drReportTitle) {
		this.drReportTitle = drReportTitle;
	}

	public void setDrType(int drType) {
		this.drType = drType;
	}

	public void setPrjType(int prjType) {
		this.prjType = prjType;
	}
}
