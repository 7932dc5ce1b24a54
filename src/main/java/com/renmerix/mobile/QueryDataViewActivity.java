/*
 * Builds a table of household rows from the IntentParams "params" extra, keeping only entries
 * whose key carries the current village number. onCreate chooses the number, filters the map and
 * calls init. init puts a bold header row first and draws columns 1 onward of every row with
 * alternating backgrounds.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryDataViewActivity extends Activity {
	private String period = null;
	/* 可伸缩的tablelayout， 数据显示界面原有的 */
	private TableLayout dataviewLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_query_data_view);

		dataviewLayout = (TableLayout) findViewById(R.id.query_dataview_tablelayout);
		dataviewLayout.setStretchAllColumns(true);
		IntentParams params = (IntentParams) (getIntent()
				.getSerializableExtra("params"));

		// Maps a key to one row's cell array.
		Map<String,String[]> queryData = params.getQueryData();
		SharedPreferences sharedPreferences = getSharedPreferences("VILLAGE_NUMBER", Context.MODE_PRIVATE);
		String number = sharedPreferences.getString("V_NUMBER", "");
		// Households are numbered as SurveyObjListActivity.getNewHuCode numbers them: under the
		// stored village number where the setting asks for one, else under "001".
		if (!ConfigUtils.needSelectPcxq() || !MobileConstant.isValid(number)) {
			number = "001";
		}
		List<String[]> data = new ArrayList<String[]>();
		// With no query data, the table shows only the header.
		if(queryData == null){
			queryData = new HashMap<String,String[]>();
		}else{
			for(String key:queryData.keySet()){
				// Keys of six characters or fewer are skipped. The three characters that end three
				// before the end must equal number. Example: for "X12001045" (length 9),
				// substring(3,6) is "001". Rows are added in the map's key iteration order with no
				// sorting, and null arrays are skipped.
				if(key.length() > 6){
					String subNumber = key.substring(key.length() - 6,key.length() - 3);
					if(subNumber.equals(number)){
						if(queryData.get(key) != null)
							data.add(queryData.get(key));
					}
				}
			}
		}
		period = params.getPeriod();
		dataviewLayout.setPadding(1, 0, 1, 0);
		init(data);
	}
	
	private void init(List<String[]> data){
		// Clears earlier rows, so calling init again rebuilds the table instead of appending to
		// it.
		if (dataviewLayout.getChildCount() > 0) {
			dataviewLayout.removeAllViews();
		}
		
		// Column 0 is left empty to match the data arrays, whose column 0 is never drawn. Columns
		// 1 to 4 hold the header labels.
		String[] rowStr = new String[5];
		rowStr[0] = "";
		rowStr[1] = getResources().getString(R.string.dataview_hucode);
		rowStr[2] = getResources().getString(R.string.dataview_huzhu_name);
		rowStr[3] = getResources().getString(R.string.dataview_dicedj_number);
		rowStr[4] = getResources().getString(R.string.dataview_diaochadj_number);
		data.add(0, rowStr);
		
		int len = data.size();

		for (int row = 0; row < len; row++) {
			/* 布局参数 */
			LayoutParams rowParam = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			TableRow tableRow = new TableRow(this);
			tableRow.setPadding(0, 1, 0, 0);

			dataviewLayout.addView(tableRow, rowParam);
			// Row 0 uses system_blue, odd rows use mintcream and other data rows use ghostwhite.
			// So rows 1, 2 and 3 use mintcream, ghostwhite and mintcream.
			int idx = R.color.ghostwhite;
			if (row == 0) {
				idx = R.color.system_blue;
			} else if (row % 2 != 0) {
				idx = R.color.mintcream;
			}
			String[] rowdata = data.get(row);
			int columnLen = rowdata.length;
			// column 0 is skipped
			for (int column = 1; column < columnLen; column++) {
				TextView textView = new TextView(this);
				textView.setBackgroundResource(idx);
				TableRow.LayoutParams textParam = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				// Every cell but the last gets a 1 right margin. The last cell gets -1.
				if (column < columnLen - 1) {
					textParam.rightMargin = 1;
				} else {
					textParam.rightMargin = -1;
				}
				textView.setPadding(2, 8, 2, 8);
				textView.setTextSize(20);
				if (row == 0) {
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				}
				textView.setText(rowdata[column]);
				textView.setGravity(Gravity.CENTER);
				tableRow.addView(textView, textParam);
			}
		}
	}

	/**
	 * Takes a View so it can serve as a click handler, and simply closes the screen.
	 */
	public void onback(View vw){
		finish();
	}
}
