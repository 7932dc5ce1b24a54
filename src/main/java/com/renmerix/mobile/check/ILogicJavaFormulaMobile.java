package com.renmerix.mobile.check;

import com.renmerix.mobile.domain.Item;

import java.util.List;
import java.util.Set;

/**
 * 报表公式（输入控制、计算、审核）: the rules of one form. Rule classes come in the regime pack and
 * are loaded by DynLoadManager. Model ids are those of the form (Component.modelId); dataIndex -1
 * is the main part of the form, other values are its blocks (persons, project items). No method
 * returns null.
 */
public interface ILogicJavaFormulaMobile {

	/** Model ids whose change triggers genModelInputControl. */
	Set<String> getCanInvokeInputControlModelIds();

	/** Model ids whose change triggers execModelCal. */
	Set<String> getCanInvokeCalModelIds();

	/**
	 * The fields to disable and to enable after model modelId of block dataIndex changed; a null
	 * modelId asks for the whole form.
	 */
	ModelInputControl genModelInputControl(IReportDataProvider dataProvider, String period,
			String modelId, int dataIndex, IReportDataProvider allDataProvider);

	/** The values computed after model modelId of block dataIndex changed. */
	List<CalResultData> execModelCal(String modelId, int dataIndex, IReportDataProvider allDataProvider);

	/** The values computed over the whole form. */
	List<CalResultData> execTotalCal(IReportDataProvider allDataProvider);

	/** Whether one option of a radio field is checked, enabled and shown. */
	ItemStatus getItemStatus(String modelId, int dataIndex, IReportDataProvider allDataProvider, Item item);

	/** 审核: the errors the form's values break. */
	List<CheckErrorForMobile> executeFormulaCheck(IReportDataProvider dataProvider, String period);
}
