/*
 * Lets the user choose one survey object as the record that the codes passed in the "orgcodes"
 * extra duplicate. Objects come from getSurveyObjects(null, null), minus those whose status is in
 * AppUtil.getallStatus(), and are shown as a single-selection list. Confirm splits the extra on
 * "_", writes status "9" with the chosen object's HC code for each code, and returns RESULT_OK so
 * the caller reloads. Search rebuilds the adapter from a substring filter, which resets the
 * selection and disables confirm.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.SurveyObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MarkRepeatActivity extends Activity {

	EditText searchText;
	Button confirm;
	private List<SurveyObject> mData;
	MyAdapter adapter;

	private BuildingDataProcess process = new BuildingDataProcess();

	Intent intent;

	ListView listView;

	private List<SurveyObject> getData() {
		List<SurveyObject> objData = process.getSurveyObjects(null, null);
		if (objData == null) {
			objData = new ArrayList<SurveyObject>();
		} else {
			// drop objects whose status is one of the known statuses
			Set whiteStatus = AppUtil.getallStatus();
			// Decrementing i after a removal re-checks the element that shifted into slot i; with
			// statuses [a, a, b] and a listed, both a entries are removed, where without it the
			// second would be skipped.
			for (int i = 0; i < objData.size(); i++) {
				if (whiteStatus.contains(objData.get(i).getStatus())) {
					objData.remove(i);
					i--;
				}
			}
		}
		return objData;
	}

	private List<SurveyObject> getFilterSurveyObject(String filter) {

		List<SurveyObject> tempData = new ArrayList<SurveyObject>();

		// The empty filter returns a copy, so the adapter never shares the mData list; other text
		// keeps objects whose name or key contains it, case-sensitively.
		if ("".equals(filter)) {
			tempData.addAll(mData);
		} else {
			for (int i = 0; i < mData.size(); i++) {
				SurveyObject obj = mData.get(i);
				if (obj.getName() != null && obj.getName().indexOf(filter) > -1 || obj.getKey() != null
						&& obj.getKey().indexOf(filter) > -1) {
					tempData.add(obj);
				}
			}
		}
		return tempData;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_repeat);
		CommonUtil.setSoftInputMode(MarkRepeatActivity.this);
		mData = getData();
		listView = (ListView) findViewById(R.id.objList);
		// The item click listener is attached only when the first load returned rows.
		if (mData.size() > 0) {
			adapter = new MyAdapter(MarkRepeatActivity.this, mData);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tapping the selected row again clears the selection to -1; tapping another
					// row moves it, so at most one row is ever selected.
					if (adapter.getSelectedPosition() == position) {
						adapter.setSelectedPosition(-1);
						confirm.setEnabled(false);
					} else {
						adapter.setSelectedPosition(position);
						confirm.setEnabled(true);
					}
					adapter.notifyDataSetInvalidated();
				}
			});
		}

		Button obj_search_btn = (Button) findViewById(R.id.obj_search_btn);

		searchText = (EditText) findViewById(R.id.obj_search_text);

		confirm = (Button) findViewById(R.id.repeat_confirm);
		// Confirm stays disabled until a row is selected, which keeps the selected position valid
		// when confirm reads it.
		confirm.setEnabled(false);
		Button mark_back = (Button) findViewById(R.id.mark_repeat_back);

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.repeat_confirm:
					// The position indexes the current adapter, which may hold a filtered list.
					SurveyObject so = (SurveyObject) adapter.getItem(adapter.getSelectedPosition());
					String orgcodes = MarkRepeatActivity.this.getIntent().getStringExtra("orgcodes");
					// Without the extra no record is updated, but the caller is still sent
					// RESULT_OK and reloads.
					if (orgcodes != null) {
						String[] orgcodeArr = orgcodes.split("_");
						for (int i = 0; i < orgcodeArr.length; i++) {
							process.updateHCStatus(orgcodeArr[i], "9", so.getHcCode());
						}
					}
					setResult(RESULT_OK);
					finish();
					break;
				case R.id.mark_repeat_back:
					finish();
					break;
				case R.id.obj_search_btn:
					List<SurveyObject> tempData = getFilterSurveyObject(searchText.getText().toString());
					adapter = new MyAdapter(MarkRepeatActivity.this, tempData);
					listView.setAdapter(adapter);
					confirm.setEnabled(false);
					break;
				}
			}
		};
		mark_back.setOnClickListener(listener);
		confirm.setOnClickListener(listener);
		obj_search_btn.setOnClickListener(listener);
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<SurveyObject> mData;
		/**
		 * -1 means no row is selected.
		 */
		private int selectedPosition = -1;

		public MyAdapter(Context context, List<SurveyObject> mData) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.add_obj_item, null);

				holder.objName = (TextView) convertView.findViewById(R.id.obj_name);
				holder.objType = (TextView) convertView.findViewById(R.id.obj_type);
				holder.focusImage = (ImageView) convertView.findViewById(R.id.base_obj_focus_image);
				holder.keyInfo = (TextView) convertView.findViewById(R.id.obj_key_info);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SurveyObject obj = mData.get(position);
			if (selectedPosition == position) {
				holder.focusImage.setVisibility(0);
			} else {
				holder.focusImage.setVisibility(4);
			}
			holder.objName.setText(obj.getName());
			holder.keyInfo.setText("组织机构代码：" + obj.getKey());
			// Visibility is reset on every bind because a recycled row may have been set to GONE
			// for an object of another type.
			holder.objType.setVisibility(View.VISIBLE);
			// Type "1" shows a high or low scale label from scalestatus, type "2" shows a fixed
			// label, and any other type hides the field.
			if ("1".equals(obj.getOrgType())) {
				if ("1".equals(obj.getScalestatus())) {
					holder.objType.setText(R.string.scale_stats_high);
				} else {
					holder.objType.setText(R.string.scale_stats_low);
				}
			} else if ("2".equals(obj.getOrgType())) {
				holder.objType.setText(R.string.chanye);
			} else {
				holder.objType.setVisibility(View.GONE);
			}
			return convertView;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

	}

	public final class ViewHolder {
		public TextView objName;
		public TextView objType;
		public ImageView focusImage;
		public TextView keyInfo;
	}

}
