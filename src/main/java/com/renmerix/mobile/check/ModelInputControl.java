package com.renmerix.mobile.check;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入控制结果: the model ids to disable (their values are cleared) and to enable. A rule adds to
 * the two lists.
 */
public class ModelInputControl {
	private final List<String> disableModels = new ArrayList<String>();
	private final List<String> enableModels = new ArrayList<String>();

	public List<String> getDisableModels() {
		return disableModels;
	}

	public List<String> getEnableModels() {
		return enableModels;
	}
}
