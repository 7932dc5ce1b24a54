/*
 * Plain data holder for one table's settings: ids, name, number, ordering, type and time
 * frequency, two survey-object flags and a list of survey objects. Values are filled through
 * setters after construction. The only logic is isData, which compares the table's id with
 * soTableId.
 */
package com.renmerix.mobile.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 表信息
 * 
 */
public class Table {

	private String dataType;
	private String fileId;
	private String id;
	// 用于筛选查询查询条件模板,查询结果列表过滤条件模板
	private String inputfilter;
	// 表名
	private String name;
	private String num;
	// 项目ID
	private String prjId;
	// 用于新增图形模板
	private String rangeModelId;
	private String regimeId;
	private String soTableId;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean canNewSo = false;
	private boolean canEmptySo = false;
	// 排序
	private int tabOrder;
	// 用来区分业务表与调查表
	private int tabType;
	private String timeFreq;

	// 是否为聚合表
	private boolean isGather;

	/**
	 * Created empty by the constructor and never replaced, since there is no setter for it.
	 */
	private List<SurveyObject> surveyObjects;
	
 
	/**
	 * The null assignments only restate Java's defaults; the real work is creating the empty
	 * survey-object list and leaving isGather false.
	 */
	public Table() {
		prjId = null;
		rangeModelId = null;
		inputfilter = null;
		fileId = null;
		isGather = false;
		surveyObjects = new ArrayList<SurveyObject>();
	}

	public String getDataType() {
		return dataType;
	}

	public String getFileId() {
		return fileId;
	}

	public String getId() {
		return id;
	}

 

	public String getInputfilter() {
		return inputfilter;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getPrjId() {
		return prjId;
	}

	public String getRangeModelId() {
		return rangeModelId;
	}

	public String getRegimeId() {
		return regimeId;
	}

	public String getSoTableId() {
		return soTableId;
	}

	/**
	 * Returns the field itself, not a copy, so a caller's additions or removals change this
	 * table's list.
	 */
	public List<SurveyObject> getSurveyObjects() {
		return surveyObjects;
	}

	public int getTabOrder() {
		return tabOrder;
	}

	public int getTabType() {
		return tabType;
	}

	public String getTimeFreq() {
		return timeFreq;
	}

	public boolean isCanEmptySo() {
		return canEmptySo;
	}

	public boolean isCanNewSo() {
		return canNewSo;
	}

	/**
	 * Returns false when id equals soTableId and true otherwise, e.g. id "T1" with soTableId "T1"
	 * gives false, with soTableId "T2" gives true. id must be set first, because equals is called
	 * on it.
	 */
	public boolean isData() {
		if (id.equals(soTableId)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isGather() {
		return isGather;
	}

	public void setCanEmptySo(boolean canEmptySo) {
		this.canEmptySo = canEmptySo;
	}

	public void setCanNewSo(boolean canNewSo) {
		this.canNewSo = canNewSo;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setGather(boolean isGather) {
		this.isGather = isGather;
	}

	public void setId(String id) {
		this.id = id;
	}

 

	public void setInputfilter(String inputfilter) {
		this.inputfilter = inputfilter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPrjId(String prjId) {
		this.prjId = prjId;
	}

	public void setRangeModelId(String rangeModelId) {
		this.rangeModelId = rangeModelId;
	}

	public void setRegimeId(String regimeId) {
		this.regimeId = regimeId;
	}

	public void setSoTableId(String soTableId) {
		this.soTableId = soTableId;
	}

	public void setTabOrder(int tabOrder) {
		this.tabOrder = tabOrder;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public void setTimeFreq(String timeFreq) {
		this.timeFreq = timeFreq;
	}

}
