/*
 * Groups a table id, a report period, an org id and name, and a start and end date as a
 * serializable value. Equality and hashing use only statTableId, reportperiod and orgId, so two
 * instances that differ only in orgName or the dates count as the same key in hash-based
 * collections.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;
import java.util.Date;

public class GatherInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String reportperiod;

	private String orgId;

	private String orgName;

	private String statTableId;

	private Date reportStartDate;

	private Date reportEndDate;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof GatherInfo) {
			GatherInfo ta = (GatherInfo) obj;
			// A null ID matches only a null ID.
			if (eq(ta.getStatTableId(), this.statTableId) && eq(ta.getReportperiod(), this.reportperiod)
					&& eq(ta.getOrgId(), this.orgId))
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public int hashCode() {
		// Chains the same three fields equals compares with multiplier 31, counting null as 0, so
		// equal objects get equal hashes; with all three null the result is 0.
		int h = statTableId == null ? 0 : statTableId.hashCode();
		h = 31 * h + (reportperiod == null ? 0 : reportperiod.hashCode());
		return 31 * h + (orgId == null ? 0 : orgId.hashCode());
	}

	/**
	 * Null-tolerant comparison for equals: eq(null, null) is true, while eq(null, "x") and eq("x",
	 * null) are false.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Drops the first two characters of orgId, e.g. "AB1234" gives "1234"; orgId must be non-null
	 * and at least two characters long, or substring throws.
	 */
	public String getDealArea() {
		return this.orgId.substring(2);
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public Date getReportEndDate() {
		return reportEndDate;
	}

	public Date getReportStartDate() {
		return reportStartDate;
	}

	public String getReportperiod() {
		return reportperiod;
	}

	public String getStatTableId() {
		return statTableId;
	}

	/**
	 * orgId, statTableId and reportperiod feed hashCode, so changing them while the object is a
	 * key in a hash map or set leaves it stored under the old hash.
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setReportEndDate(Date reportEndDate) {
		this.reportEndDate = reportEndDate;
	}

	public void setReportStartDate(Date reportStartDate) {
		this.reportStartDate = reportStartDate;
	}

	public void setReportperiod(String reportperiod) {
		this.reportperiod = reportperiod;
	}

	public void setStatTableId(String statTableId) {
		this.statTableId = statTableId;
	}

}
