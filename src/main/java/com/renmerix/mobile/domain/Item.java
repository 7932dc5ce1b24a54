/*
 * Holds one entry's value, display text, suffix text, model id and condition. toString builds its
 * label from the value, when shown, and the text; suffixText and modelId are stored but not used
 * there.
 */
package com.renmerix.mobile.domain;

public class Item {
	private String value = null;
	private String suffixText;
	public ItemCondition getItemCondition() {
		return itemCondition;
	}

	public void setItemCondition(ItemCondition itemCondition) {
		this.itemCondition = itemCondition;
	}

	private String text = null, modelId;
	private boolean isShowValue;
	private ItemCondition itemCondition;
	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public Item() {
		this.text = null; // 默认的是value的值可以被查看的
		isShowValue = true;
		// modelId starts as "-1" rather than null, so getModelId returns that until setModelId is
		// called.
		modelId = "-1";
	}

	public String getSuffixText() {
		return suffixText;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public void setShowValue(boolean isShowValue) {
		this.isShowValue = isShowValue;
	}

	public void setSuffixText(String suffixText) {
		this.suffixText = suffixText;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// With value "5" and text "kg" this gives "5 kg"; after setShowValue(false) it gives "
		// kg"; with both null it gives a single space.
		return (isShowValue && value != null ? value : "") + " "
				+ (text == null ? "" : text);
	}

}
