package com.renmerix.mobile.check;

import java.util.List;

/**
 * What a form rule reads: the values of the form by model id and data index.
 */
public interface IReportDataProvider {

	/**
	 * The value of model modelId in block dataIndex (-1: the main part of the form), "" when
	 * nothing is entered, null when the form has no such field.
	 */
	String getValue(String modelId, int dataIndex);

	/** The data indexes of the form's blocks, in ascending order; -1 is not among them. */
	List<Integer> getDataIndexes();
}
