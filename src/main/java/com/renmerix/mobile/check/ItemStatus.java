package com.renmerix.mobile.check;

/**
 * 选项状态: whether one option of a radio field is checked, enabled and shown.
 */
public class ItemStatus {
	private final boolean checked;
	private final boolean enable;
	private final boolean visible;

	public ItemStatus(boolean checked, boolean enable, boolean visible) {
		this.checked = checked;
		this.enable = enable;
		this.visible = visible;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isVisible() {
		return visible;
	}
}
