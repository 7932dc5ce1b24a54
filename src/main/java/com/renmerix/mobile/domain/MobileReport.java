/*
 * Keeps one report's settings as plain fields with getters and setters and no checks. These cover
 * the key, name and label model ids, the table ids, attachment and block data, the error-message
 * flags and the options for a missing order. Getters hand out the stored references, so the set,
 * map and list they return are the live objects.
 */
package com.renmerix.mobile.domain;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
  * 保存问卷的Report表要的内容,用于生成问卷表
  */
public class MobileReport {

	private String keyModelId;
	private String info;
	private boolean infoByAllError;
	private boolean infoByPerError;
	private Map<String, ModelIdDbInfo> modelIdDbInfoMap;
	private ExtendDrInfo extendDrInfo;
	
	private String keyLabelModelId;
	
	private String tableId=null;
	
	private String nameModelId;

	/**
	 * Stays null until setMobileAttach is called, because no default attachment object is created.
	 */
	private MobileAttachment mobileAttach;
	private List<ReportBlock> groups=null;
	private String autoincrementModelId=null;//自增长字段modelID
	private Set<String> yearPromptModelId=new HashSet<String>();//强提示字段modelID
	private String inputFilter;  //筛选条件

	/**
	 * Takes the Java default of false. The constructor does not set it, so it reads false until
	 * setHasPrjBlock is called.
	 */
	private boolean hasPrjBlock;//含有PRJCONTROL块
	private String areaModelId;
	
	private boolean showStyleByBlock = false;

	//没有对应的订单时，是否新建订单
	private boolean canNewSo=false;
	//没有对应的订单时，是否允许空订单
	private boolean canEmptySo=false;
	
	//空订单处理
	private String emptySoModelId;
	private String soTableId;
	// 对应的projectId
	private String prjId;
	private String newSoModelId;
	
	public String getAreaModelId() {
		return areaModelId;
	}

	public void setAreaModelId(String areaModelId) {
		this.areaModelId = areaModelId;
	}
	
	/**
	 * Sets the same values the field initializers already give. Every field not named here, such
	 * as info, tableId and the map, starts as null or false.
	 */
	public MobileReport(){
		keyModelId=null;
		groups=null;
		autoincrementModelId=null;
		yearPromptModelId=new HashSet<String>();
		infoByAllError=false;
		infoByPerError=false;
		
		showStyleByBlock = false;
		
		canNewSo=false;
		canEmptySo=false;
	}
	
	public String getKeyModelId(){
		return keyModelId;
	}
	
	
	public void setKeyModelId(String keyModelId) {
		this.keyModelId = keyModelId;
	}
	public String getInfo() {
		return info;
	}

	public String getInputFilter() {
		return inputFilter;
	}

	public void setInputFilter(String inputFilter) {
		this.inputFilter = inputFilter;
	}

	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * Returns the stored map itself, or null if setModelIdDbInfoMap was never called.
	 */
	public Map<String, ModelIdDbInfo> getModelIdDbInfoMap() {
		return modelIdDbInfoMap;
	}


	public void setModelIdDbInfoMap(Map<String, ModelIdDbInfo> modelIdDbInfoMap) {
		this.modelIdDbInfoMap = modelIdDbInfoMap;
	}


	public ExtendDrInfo getExtendDrInfo() {
		return extendDrInfo;
	}


	public void setExtendDrInfo(ExtendDrInfo extendDrInfo) {
		this.extendDrInfo = extendDrInfo;
	}
	public String getKeyLabelModelId() {
		return keyLabelModelId;
	}
	public void setKeyLabelModelId(String keyLabelModelId) {
		this.keyLabelModelId = keyLabelModelId;
	}
	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	public String getNameModelId() {
		return nameModelId;
	}
	public void setNameModelId(String nameModelId) {
		this.nameModelId = nameModelId;
	}
	public MobileAttachment getMobileAttach() {
		return mobileAttach;
	}
	public void setMobileAttach(MobileAttachment mobileAttach) {
		this.mobileAttach = mobileAttach;
	}
	/**
	 * Returns the stored list itself. It is null until setGroups runs, so callers must handle
	 * null.
	 */
	public List<ReportBlock> getGroups() {
		return groups;
	}
	public void setGroups(List<ReportBlock> groups) {
		this.groups = groups;
	}
	public String getAutoincrementModelId() {
		return autoincrementModelId;
	}
	public void setAutoincrementModelId(String autoincrementModelId) {
		this.autoincrementModelId = autoincrementModelId;
	}
	/**
	 * Returns the live set, so adding to it changes this report.
	 */
	public Set<String> getYearPromptModelId() {
		return yearPromptModelId;
	}
	/**
	 * Replaces the set reference, so passing null makes getYearPromptModelId return null.
	 */
	public void setYearPromptModelId(Set<String> yearPromptModelId) {
		this.yearPromptModelId = yearPromptModelId;
	}
	public boolean isInfoByAllError() {
		return infoByAllError;
	}
	public void setInfoByAllError(boolean infoByAllError) {
		this.infoByAllError = infoByAllError;
	}
	public boolean isInfoByPerError() {
		return infoByPerError;
	}
	public void setInfoByPerError(boolean infoByPerError) {
		this.infoByPerError = infoByPerError;
	}
	public boolean isHasPrjBlock() {
		return hasPrjBlock;
	}
	public void setHasPrjBlock(boolean hasPrjBlock) {
		this.hasPrjBlock = hasPrjBlock;
	}
	public boolean isShowStyleByBlock() {
		return showStyleByBlock;
	}
	public void setShowStyleByBlock(boolean showStyleByBlock) {
		this.showStyleByBlock = showStyleByBlock;
	}
	public boolean isCanNewSo() {
		return canNewSo;
	}
	public void setCanNewSo(boolean canNewSo) {
		this.canNewSo = canNewSo;
	}
	public boolean isCanEmptySo() {
		return canEmptySo;
	}
	public void setCanEmptySo(boolean canEmptySo) {
		this.canEmptySo = canEmptySo;
	}
	
	
	public String getEmptySoModelId() {
		return emptySoModelId;
	}
	public void setEmptySoModelId(String emptySoModelId) {
		this.emptySoModelId = emptySoModelId;
	}
	public String getSoTableId() {
		return soTableId;
	}
	public void setSoTableId(String soTableId) {
		this.soTableId = soTableId;
	}
	public String getPrjId() {
		return prjId;
	}
	public void setPrjId(String prjId) {
		this.prjId = prjId;
	}
	public String getNewSoModelId() {
		return newSoModelId;
	}
	public void setNewSoModelId(String newSoModelId) {
		this.newSoModelId = newSoModelId;
	}

}
