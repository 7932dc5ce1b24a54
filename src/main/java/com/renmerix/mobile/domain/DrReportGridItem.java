/*
 * Describes one grid cell: its text, an item type, a value type, and metaId and modelId strings.
 * All fields are plain get/set properties with no validation; a new item starts with itemType and
 * valueType 0 and null strings until the setters are called.
 */
package com.renmerix.mobile.domain;

public class DrReportGridItem {
	public static int ITEMTYPE_TEXT = 0; //文本标签
	public static final int ITEMTYPE_DATA = 1;  //数字标签
	
	private int itemType;
	private int valueType;
	private String text;
	private String metaId;
	private String modelId;

	public int getItemType() {
		return itemType;
	}

	public String getMetaId() {
		return metaId;
	}

	public String getModelId() {
		return modelId;
	}

	public String getText() {
		return text;
	}

	public int getValueType() {
		return valueType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setMetaId(String metaId) {
		this.metaId = metaId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
}
