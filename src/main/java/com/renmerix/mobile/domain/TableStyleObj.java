/*
 * Bean pairing the LinearLayout that holds a rendered table with the index of the data row it
 * shows and a completeness flag, which starts true until setComplete changes it.
 */
package com.renmerix.mobile.domain;

import android.widget.LinearLayout;

/**
 * 方向表格样式对象实体类
 *
 */
public class TableStyleObj {

	// 数据序号
	private int dataIndex;

	private boolean isComplete = true;

	// 总布局
	private LinearLayout main;

	public int getDataIndex() {
		return dataIndex;
	}

	public LinearLayout getMain() {
		return main;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setDataIndex(int dataIndex) {
		this.dataIndex = dataIndex;
	}

	public void setMain(LinearLayout main) {
		this.main = main;
	}

}
