/*
 * Answers every rules hook with empty sets, empty lists, a new input control or a fixed item
 * status, except executeFormulaCheck, which returns one error when field 3 is invalid or "0",
 * marking that field in both tables.
 */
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
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Sample rules plug-in of the census server stand-in's regime pack: the rules of the registered
 * household table 8600000002014102207004677 (form 4677.json). Check: a household registered with
 * no persons (3) is to be compared with the persons of its roster record (table
 * 8600000002014102207004676, field 3), a field of another table (a soft error).
 */
public class RegistrationRules implements ILogicJavaFormulaMobile {
	private static final String TABLE_ID = "8600000002014102207004677";
	private static final String ROSTER_TABLE_ID = "8600000002014102207004676";
	private static final String PCOUNT = "3";

	@Override
	public Set<String> getCanInvokeInputControlModelIds() {
		return Collections.emptySet();
	}

	@Override
	public Set<String> getCanInvokeCalModelIds() {
		return Collections.emptySet();
	}

	@Override
	public ModelInputControl genModelInputControl(IReportDataProvider dataProvider, String period,
			String modelId, int dataIndex, IReportDataProvider allDataProvider) {
		return new ModelInputControl();
	}

	@Override
	public List<CalResultData> execModelCal(String modelId, int dataIndex, IReportDataProvider allDataProvider) {
		return new ArrayList<CalResultData>();
	}

	@Override
	public List<CalResultData> execTotalCal(IReportDataProvider allDataProvider) {
		return new ArrayList<CalResultData>();
	}

	@Override
	public ItemStatus getItemStatus(String modelId, int dataIndex, IReportDataProvider allDataProvider, Item item) {
		return new ItemStatus(false, true, true);
	}

	@Override
	public List<CheckErrorForMobile> executeFormulaCheck(IReportDataProvider dataProvider, String period) {
		List<CheckErrorForMobile> errors = new ArrayList<CheckErrorForMobile>();
		String persons = dataProvider.getValue(PCOUNT, -1);
		if (!MobileConstant.isValid(persons) || "0".equals(persons.trim())) {
			CheckErrorForMobile error = new CheckErrorForMobile();
			error.setFormulaId(1);
			error.setErrorIndex(0);
			error.setRelationType(2);
			error.setErrorStatement("登记人数为0，请与摸底住户表的户内人数核对");
			List<ErrorModel> fields = new ArrayList<ErrorModel>();
			int id = MobileConstant.parseModelId2Id(PCOUNT, -1);
			fields.add(new ErrorModel(id, TABLE_ID, 0, -1));
			fields.add(new ErrorModel(id, ROSTER_TABLE_ID, 0, -1));
			error.setErrorModels(fields);
			errors.add(error);
		}
		return errors;
	}
}
