/*
 * Describes one report block: a name and category id, an array of ComponentGroup, the model ids
 * used for counting, item naming and keying, and two flags for initial focus and project status.
 */
package com.renmerix.mobile.domain;

public class ReportBlock {
	private String name = null;
	private String catgryId;
	/**
	 * groups is null until setGroups is called, so callers of getGroups must allow for null; the
	 * array is stored and returned by reference, not copied.
	 */
	private ComponentGroup[] groups = null;
	private String[] countModelId;
	private String itemName;
	private String itemNameModelId;
	private String itemLabel;
	private String itemKeyModelId;
	/**
	 * Both booleans default to false.
	 */
	private boolean focusOnInit;
	private boolean isProject;

	public String getCatgryId() {
		return catgryId;
	}

	public String[] getCountModelId() {
		return countModelId;
	}

	public ComponentGroup[] getGroups() {
		return groups;
	}

	public String getItemKeyModelId() {
		return itemKeyModelId;
	}

	public String getItemLabel() {
		return itemLabel;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemNameModelId() {
		return itemNameModelId;
	}

	public String getName() {
		return name;
	}

	public boolean isFocusOnInit() {
		return focusOnInit;
	}

	/**
	 * isProject/setProject follow the JavaBeans boolean convention, so bean-mapping code sees the
	 * property as "project", not "isProject".
	 */
	public boolean isProject() {
		return isProject;
	}

	public void setCatgryId(String catgryId) {
		this.catgryId = catgryId;
	}

	public void setCountModelId(String[] countModelId) {
		this.countModelId = countModelId;
	}

	public void setFocusOnInit(boolean focusOnInit) {
		this.focusOnInit = focusOnInit;
	}

	public void setGroups(ComponentGroup[] groups) {
		this.groups = groups;
	}

	public void setItemKeyModelId(String itemKeyModelId) {
		this.itemKeyModelId = itemKeyModelId;
	}

	public void setItemLabel(String itemLabel) {
		this.itemLabel = itemLabel;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemNameModelId(String itemNameModelId) {
		this.itemNameModelId = itemNameModelId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProject(boolean isProject) {
		this.isProject = isProject;
	}
}
