package rules;

import com.renmerix.mobile.check.CalResultData;
import com.renmerix.mobile.check.CheckErrorForMobile;
import com.renmerix.mobile.check.ErrorModel;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.check.ItemStatus;
import com.renmerix.mobile.check.ModelInputControl;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sample rules plug-in of the census server stand-in's regime pack, standing in for the rule
 * classes a regime pack brings compiled in its dex: the rules of the household roster table
 * 8600000002014102207004676 (form 4676.json). Input control: a household reported on the web
 * (5 = "1") has its counts by sex (6, 7) disabled. Calculation: persons (3) = men (6) + women (7).
 * Check: persons (3) must be above 0 (a hard error).
 */
public class HouseholdRules implements ILogicJavaFormulaMobile {
	private static final String TABLE_ID = "8600000002014102207004676";
	private static final String PCOUNT = "3";
	private static final String DR = "5";
	private static final String MALE = "6";
	private static final String FEMALE = "7";

	@Override
	public Set<String> getCanInvokeInputControlModelIds() {
		return new HashSet<String>(Arrays.asList(DR));
	}

	@Override
	public Set<String> getCanInvokeCalModelIds() {
		return new HashSet<String>(Arrays.asList(MALE, FEMALE));
	}

	@Override
	public ModelInputControl genModelInputControl(IReportDataProvider dataProvider, String period,
			String modelId, int dataIndex, IReportDataProvider allDataProvider) {
		ModelInputControl control = new ModelInputControl();
		if (modelId == null || DR.equals(modelId)) {
			List<String> counts = "1".equals(dataProvider.getValue(DR, -1))
					? control.getDisableModels() : control.getEnableModels();
			counts.add(MALE);
			counts.add(FEMALE);
		}
		return control;
	}

	@Override
	public List<CalResultData> execModelCal(String modelId, int dataIndex, IReportDataProvider allDataProvider) {
		return execTotalCal(allDataProvider);
	}

	@Override
	public List<CalResultData> execTotalCal(IReportDataProvider allDataProvider) {
		List<CalResultData> results = new ArrayList<CalResultData>();
		String male = allDataProvider.getValue(MALE, -1);
		String female = allDataProvider.getValue(FEMALE, -1);
		if (MobileConstant.isValid(male) || MobileConstant.isValid(female)) {
			results.add(new CalResultData(PCOUNT, -1, String.valueOf(toInt(male) + toInt(female))));
		}
		return results;
	}

	@Override
	public ItemStatus getItemStatus(String modelId, int dataIndex, IReportDataProvider allDataProvider, Item item) {
		return new ItemStatus(false, true, true);
	}

	@Override
	public List<CheckErrorForMobile> executeFormulaCheck(IReportDataProvider dataProvider, String period) {
		List<CheckErrorForMobile> errors = new ArrayList<CheckErrorForMobile>();
		if (toInt(dataProvider.getValue(PCOUNT, -1)) <= 0) {
			CheckErrorForMobile error = new CheckErrorForMobile();
			error.setFormulaId(1);
			error.setErrorIndex(0);
			error.setRelationType(1);
			error.setErrorStatement("户内人数应大于0");
			List<ErrorModel> fields = new ArrayList<ErrorModel>();
			fields.add(new ErrorModel(MobileConstant.parseModelId2Id(PCOUNT, -1), TABLE_ID, 0, -1));
			error.setErrorModels(fields);
			errors.add(error);
		}
		return errors;
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
