/*
 * Identifies one formula error by formula id and element index, plus a statement text; both ints
 * start at -1 until set.
 */
package com.renmerix.mobile.domain;

public class Reason {
	private String statement = null;

	/**
	 * 公式ID
	 */
	private int formulaId = -1;

	/**
	 * 公式元素的下标
	 */
	private int errorIndex = -1;

	@Override
	public boolean equals(Object anObject) {
		// Equality looks only at formulaId and errorIndex, so two reasons with different
		// statements are equal and collapse to one entry in a set or as a map key.
		if (anObject instanceof Reason) {
			Reason anotherReason = (Reason) anObject;
			return this.formulaId == anotherReason.formulaId
					&& this.errorIndex == anotherReason.errorIndex;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares: formulaId 2 with errorIndex 5 gives
		// 31*2+5 = 67, and the unset -1/-1 gives -32.
		return 31 * this.formulaId + this.errorIndex;
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	public int getFormulaId() {
		return formulaId;
	}

	public String getStatement() {
		return statement;
	}

	public void setErrorIndex(int errorIndex) {
		this.errorIndex = errorIndex;
	}

	public void setFormulaId(int formulaId) {
		this.formulaId = formulaId;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	@Override
	public String toString() {
		// Yields for example "2_5_null" when no statement has been set.
		return "" + this.formulaId + "_" + this.errorIndex + "_"
				+ this.statement;
	}
}
