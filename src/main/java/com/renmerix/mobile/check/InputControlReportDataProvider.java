package com.renmerix.mobile.check;

import android.view.View;
import android.widget.LinearLayout;

import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.style.StyleUtils;

import java.util.List;
import java.util.Map;

/**
 * The values on screen while a form is filled in. currLayout may be a block still being built and
 * not yet added to mainLayout; a field is looked up there first, then in mainLayout.
 */
public class InputControlReportDataProvider implements IReportDataProvider {

	private final LinearLayout mainLayout;
	private final LinearLayout currLayout;

	public InputControlReportDataProvider(LinearLayout mainLayout, LinearLayout currLayout) {
		this.mainLayout = mainLayout;
		this.currLayout = currLayout;
	}

	@Override
	public String getValue(String modelId, int dataIndex) {
		int id = MobileConstant.parseModelId2Id(modelId, dataIndex);
		View view = currLayout.findViewById(id);
		if (view == null) {
			view = mainLayout.findViewById(id);
		}
		return view == null ? null : StyleUtils.getViewValue(view);
	}

	@Override
	public List<Integer> getDataIndexes() {
		Map<Integer, String> datas = StyleUtils.fetchUserDatas(mainLayout);
		if (currLayout != mainLayout) {
			datas.putAll(StyleUtils.fetchUserDatas(currLayout));
		}
		return new ReportDataProvider(datas).getDataIndexes();
	}
}
