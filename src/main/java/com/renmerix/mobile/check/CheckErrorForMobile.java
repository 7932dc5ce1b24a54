package com.renmerix.mobile.check;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核错误. relationType 0 and 1 are hard errors, 2 may be passed with an explanation, 9 is the
 * app's own missing-photo error. formulaId and errorIndex together key the explanation (Reason).
 */
public class CheckErrorForMobile {
	private int formulaId;
	private int errorIndex;
	private int relationType;
	private String errorStatement;
	/**
	 * The fields the error names. It starts with one entry for the main part of the form as a
	 * whole, which the app's own errors use; a rule sets its fields with setErrorModels.
	 */
	private List<ErrorModel> errorModels = new ArrayList<ErrorModel>();

	public CheckErrorForMobile() {
		errorModels.add(new ErrorModel(-1, null, 0, -1));
	}

	public int getFormulaId() {
		return formulaId;
	}

	public void setFormulaId(int formulaId) {
		this.formulaId = formulaId;
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	public void setErrorIndex(int errorIndex) {
		this.errorIndex = errorIndex;
	}

	public int getRelationType() {
		return relationType;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}

	public String getErrorStatement() {
		return errorStatement;
	}

	public void setErrorStatement(String errorStatement) {
		this.errorStatement = errorStatement;
	}

	public List<ErrorModel> getErrorModels() {
		return errorModels;
	}

	public void setErrorModels(List<ErrorModel> errorModels) {
		this.errorModels = errorModels;
	}
}
