/*
 * Describes a data query by period, org id, table id, filter condition and an array of DataItem
 * model/table pairs. All five fields are package-private, so same-package code can read and set
 * them without the accessors.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;

public class QueryObject implements Serializable {

	/**
	 * DataItem is an inner, non-static class, so each instance needs an enclosing QueryObject
	 * (outer.new DataItem()), and serializing it also serializes that enclosing object.
	 */
	public class DataItem implements Serializable {
		private static final long serialVersionUID = -2325930047598904059L;

		private String modelId = null;
		private String tableId = null;

		public String getModelId() {
			return modelId;
		}

		public String getTableId() {
			return tableId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public void setTableId(String tableId) {
			this.tableId = tableId;
		}
	}

	String period;
	String orgId;
	String tableId;
	DataItem[] dataItems;

	String filterCond;

	public DataItem[] getDataItems() {
		return dataItems;
	}

	public String getFilterCond() {
		return filterCond;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPeriod() {
		return period;
	}

	public String getTableId() {
		return tableId;
	}

	/**
	 * Stores the array reference given, so later changes to the caller's array show through
	 * getDataItems.
	 */
	public void setDataItems(DataItem[] dataItems) {
		this.dataItems = dataItems;
	}

	public void setFilterCond(String filterCond) {
		this.filterCond = filterCond;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
}
