/*
 * Wraps a two-dimensional array of grid cells, stored and returned by reference.
 */
package com.renmerix.mobile.domain;

public class DrReportGrid {
	private DrReportGridItem[][] items;

	public DrReportGridItem[][] getItems() {
		return items;
	}

	public void setItems(DrReportGridItem[][] items) {
		this.items = items;
	}
}
