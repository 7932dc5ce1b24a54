package com.renmerix.mobile.check;

import com.renmerix.mobile.domain.MobileConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The values of a form as they are saved (full view id to value), for the check on saving.
 */
public class ReportDataProvider implements IReportDataProvider {

	private final Map<Integer, String> userDatas;

	public ReportDataProvider(Map<Integer, String> userDatas) {
		this.userDatas = userDatas;
	}

	@Override
	public String getValue(String modelId, int dataIndex) {
		return userDatas.get(MobileConstant.parseModelId2Id(modelId, dataIndex));
	}

	@Override
	public List<Integer> getDataIndexes() {
		TreeSet<Integer> indexes = new TreeSet<Integer>();
		for (int id : userDatas.keySet()) {
			if (MobileConstant.isModelId(id) && MobileConstant.parseId2DataIndex(id) != -1) {
				indexes.add(MobileConstant.parseId2DataIndex(id));
			}
		}
		return new ArrayList<Integer>(indexes);
	}
}
