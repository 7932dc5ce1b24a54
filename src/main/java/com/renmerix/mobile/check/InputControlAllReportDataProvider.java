package com.renmerix.mobile.check;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The values on screen across all blocks of the form, for sums and counts over persons: its
 * blocks are those the form has registered (dataIndexList), built yet or not.
 */
public class InputControlAllReportDataProvider extends InputControlReportDataProvider {

	private final List<Integer> dataIndexList;

	public InputControlAllReportDataProvider(LinearLayout mainLayout, LinearLayout currLayout,
			List<Integer> dataIndexList) {
		super(mainLayout, currLayout);
		this.dataIndexList = dataIndexList;
	}

	@Override
	public List<Integer> getDataIndexes() {
		List<Integer> indexes = new ArrayList<Integer>(dataIndexList);
		Collections.sort(indexes);
		return indexes;
	}
}
