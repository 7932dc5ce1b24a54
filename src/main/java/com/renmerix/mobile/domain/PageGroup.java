/*
 * Holds one group's model id list, int ids, group id, data index, names, and its disabled and
 * report flags. clone gives a copy its own ids array and modelIds list, so the copy can be changed
 * without touching the original. getMemoryId tells instances apart.
 */
package com.renmerix.mobile.domain;

import java.util.ArrayList;
import java.util.List;

  /**
  * 添加制定问卷与modelId的映射结构
  */
public class PageGroup implements Cloneable{
	private String itemLinkStr; //问卷项目链接字符串
	private List<String> modelIds ;	
	/**
	 * groupId and dataIndex are -1 until they are set.
	 */
	private int groupId = -1; 
	private int[] ids = null;
	private int dataIndex=-1;
	private String groupInfo = null;
	private String blockName = null;		

	private boolean isDisabled = false;
	private boolean needReport = true;
	private boolean disabledByProgram = false;
	private boolean isDrComponent = false;
	private String groupName = null;
	/**
	 * Sets the same defaults as the field initializers; blockName and groupName stay null.
	 */
	public PageGroup(){
		itemLinkStr=null;
		modelIds = new ArrayList<String>();
		groupId = -1;
		dataIndex = -1;
		groupInfo = null;
		isDisabled = false;
		disabledByProgram = false;
		isDrComponent = false;
		needReport = true;
		modelIds=new ArrayList<String>();
		itemLinkStr=null;
	}
	
	
	
	/**
	 * super.clone copies every field by reference. Strings are immutable, so the ids array is the
	 * other field that needs its own copy. The catch cannot run, because the class implements
	 * Cloneable.
	 */
	@Override
	public PageGroup clone(){
		try{
			PageGroup result=(PageGroup)super.clone();
			if(ids!=null)
			 result.ids=ids.clone();
			// super.clone() shares the list, so give the copy its own
			result.modelIds=new ArrayList<String>();
			result.modelIds.addAll(modelIds);
			return result;
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the live list, so adding ids through it changes this group.
	 */
	public List<String> getModelIds() {
		return modelIds;
	}
	public String getItemLinkStr() {
		return itemLinkStr;
	}
	public void setItemLinkStr(String itemLinkStr) {
		this.itemLinkStr = itemLinkStr;
	}
	
	
	/**
	 * Object.toString gives the class name, '@' and the hash code in hex. hashCode is not
	 * overridden here, so a clone normally reports a different value from its source.
	 */
	public String getMemoryId(){
		return super.toString();
	}
	public int getDataIndex() {
		return dataIndex;
	}
	public void setDataIndex(int dataIndex) {
		this.dataIndex = dataIndex;
	}

	public int getGroupId(){
		return groupId;
	}
	
	public void setGroupId(int groupId){
		this.groupId  = groupId;
	}
	
	public void setGroupInfo(String groupInfo){
		this.groupInfo = groupInfo;
	}
	
	public String getGroupInfo(){
		return groupInfo;
	}
	
	public boolean isDisabled(){
		return isDisabled;
	}
	
	public void setDisabled(boolean isDisabled){
		this.isDisabled = isDisabled;
	}
	
	public void setBlockName(String blockName){
		this.blockName = blockName;
	}
	
	public String getBlockName(){
		return blockName;
	}
	public boolean isNeedReport() {
		return needReport;
	}
	public void setNeedReport(boolean needReport) {
		this.needReport = needReport;
	}
	public boolean isDisabledByProgram() {
		return disabledByProgram;
	}
	public void setDisabledByProgram(boolean disabledByProgram) {
		this.disabledByProgram = disabledByProgram;
	}
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public boolean isDrComponent() {
		return isDrComponent;
	}
	public void setDrComponent(boolean isDrComponent) {
		this.isDrComponent = isDrComponent;
	}
	
	/**
	 * Stores the array reference without copying it; only clone gives a copy its own array.
	 */
	public void setIds(int[] ids){
		this.ids = ids;
	}
	
	public int[] getIds(){
		return ids;
	}
	
}
