/*
 * Lists the records returned by queryNeedMarkHcDatas so the user can multi-select them and mark
 * them as not found or as duplicates, or open one for viewing. Tapping a row toggles its position
 * in the adapter's selection set, and the three action buttons are enabled only while that set is
 * non-empty. "Not found" opens a radio dialog and writes status "0" plus the chosen code for each
 * selected record. "Repeat" passes the selected codes to MarkRepeatActivity and reloads when it
 * reports success. Each new adapter (reload or search) starts with an empty selection and disables
 * the buttons again.
 */
package com.renmerix.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.RadioDialog;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.HcData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@SuppressLint("ResourceAsColor")
public class MarkNoFindActivity extends Activity {

	List<HcData> mData;
	MyAdapter adapter;
	Intent intent;
	ListView listView;
	Button mark_nofind, mark_repeat, mark_view;
	EditText editInput;

	private BuildingDataProcess process = new BuildingDataProcess();

	/**
	 * Rebuilds the adapter from the data source and never leaves mData null, so the search code
	 * can iterate it safely.
	 */
	private void fetchData() {
		mData = process.queryNeedMarkHcDatas();
		if (mData == null) {
			mData = new ArrayList<HcData>();
		}
		adapter = new MyAdapter(getApplicationContext(), mData);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one used when MarkRepeatActivity is started; a cancelled or
		// back-pressed result leaves the list unchanged.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			fetchData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_nofind);
		CommonUtil.setSoftInputMode(MarkNoFindActivity.this);
		intent = getIntent();

		listView = (ListView) findViewById(R.id.objList);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The set is the adapter's own live set, so changing it here changes what getView
				// highlights and what getSelectedData returns.
				Set sets = adapter.getSelectedPosition();
				if (sets.contains(position)) {
					sets.remove(position);
				} else {
					sets.add(position);
				}
				if (sets.size() > 0) {
					mark_nofind.setEnabled(true);
					mark_repeat.setEnabled(true);
					mark_view.setEnabled(true);
				} else {
					mark_nofind.setEnabled(false);
					mark_repeat.setEnabled(false);
					mark_view.setEnabled(false);
				}
				adapter.notifyDataSetInvalidated();
			}
		});

		Button obj_search_btn = (Button) findViewById(R.id.obj_search_btn);
		mark_nofind = (Button) findViewById(R.id.mark_nofind);
		Button mark_back = (Button) findViewById(R.id.mark_obj_back);
		mark_repeat = (Button) findViewById(R.id.mark_obj_repeat);
		mark_view = (Button) findViewById(R.id.mark_obj_view);

		editInput = (EditText) findViewById(R.id.obj_search_text);

		// This must run after the three buttons are looked up, because the MyAdapter constructor
		// disables them and would fail on null fields.
		fetchData();

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.mark_nofind:

					RadioDialog rDialog = new RadioDialog();
					rDialog.setContext(MarkNoFindActivity.this);
					rDialog.setView(v);
					String[] texts = getResources().getStringArray(R.array.string_unit_notfound_type);
					// The chosen dialog index picks the code at the same index, so the string
					// array resource must list its five labels in this order.
					final String[] values = new String[] { "GT", "XW", "QC", "NZ", "FT" };
					rDialog.setTypes(texts);
					rDialog.setOnClickListener(new RadioDialog.OnClickListener() {
						@Override
						public void onClick(int which) {
							List<HcData> selData = adapter.getSelectedData();
							for (HcData hc : selData) {
								process.updateHCStatus(hc.getCode(), "0", values[which]);
							}
							// Reloading replaces the adapter, which clears the selection and
							// disables the action buttons.
							fetchData();
						}
					});
					rDialog.show();

					break;
				case R.id.mark_obj_back:
					finish();
					break;
				case R.id.mark_obj_repeat:
					Intent it = new Intent(MarkNoFindActivity.this, MarkRepeatActivity.class);
					List<HcData> selData = adapter.getSelectedData();
					// selected codes are passed joined with "_"
					StringBuffer sb = new StringBuffer();
					for (HcData hc : selData) {
						// The separator goes only before the second and later codes, so codes A
						// and B give "A_B" with no trailing separator.
						if (sb.length() > 0) {
							sb.append("_");
						}
						sb.append(hc.getCode());
					}
					it.putExtra("orgcodes", sb.toString());
					startActivityForResult(it, 0);
					break;
				case R.id.mark_obj_view:
					Intent it2 = new Intent(MarkNoFindActivity.this, ViewUnitActivity.class);
					// Positions are kept in ascending order, so with rows 5 and 2 selected this
					// opens row 2.
					it2.putExtra("orgcode", adapter.getSelectedData().get(0).getCode());
					startActivity(it2);
					break;
				case R.id.obj_search_btn:
					List<HcData> tempData;
					String txt = editInput.getText().toString();
					// With empty text the full loaded list is reused; otherwise a case-sensitive
					// substring match on name or organisation code builds a new list.
					if ("".equals(txt)) {
						tempData = mData;
					} else {
						tempData = new ArrayList<HcData>();
						for (int i = 0; i < mData.size(); i++) {
							HcData obj = mData.get(i);
							if (obj.getOrgName() != null && obj.getOrgName().indexOf(txt) > -1
									|| obj.getOrgCode() != null && obj.getOrgCode().indexOf(txt) > -1) {
								tempData.add(obj);
							}
						}
					}

					// The new adapter's positions refer to the filtered list, and the previous
					// selection is discarded.
					adapter = new MyAdapter(MarkNoFindActivity.this, tempData);
					listView.setAdapter(adapter);
					break;
				}
			}
		};
		mark_back.setOnClickListener(listener);
		mark_nofind.setOnClickListener(listener);
		mark_repeat.setOnClickListener(listener);
		obj_search_btn.setOnClickListener(listener);
		mark_view.setOnClickListener(listener);
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip repeated findViewById
	 * calls.
	 */
	public final class ViewHolder {
		public TextView objName;
		public TextView objType;
		public ImageView focusImage;
		public TextView keyInfo;
		public TextView markInfo;
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<HcData> mData;
		/**
		 * A TreeSet keeps positions sorted, so selected data comes back in list order rather than
		 * tap order.
		 */
		private Set selectedPositions = new TreeSet();

		public MyAdapter(Context context, List<HcData> mData) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = mData;
			// Disabling here keeps the buttons consistent with the new adapter's empty selection.
			mark_nofind.setEnabled(false);
			mark_repeat.setEnabled(false);
			mark_view.setEnabled(false);
		}

		public void addSelectedPosition(int position) {
			selectedPositions.add(position);
		}

		public void delSelectedPosition(int position) {
			selectedPositions.remove(position);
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

		public List<HcData> getSelectedData() {
			List<HcData> holds = new ArrayList<HcData>();
			if (selectedPositions.size() > 0) {
				Iterator it = selectedPositions.iterator();
				while (it.hasNext()) {
					// Positions are indexes into this adapter's list, which may be the filtered
					// one rather than the activity's mData.
					holds.add(mData.get((Integer) it.next()));
				}
				return holds;
			}
			return holds;
		}

		public Set getSelectedPosition() {
			return selectedPositions;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.mark_obj_item, null);
				holder.objName = (TextView) convertView.findViewById(R.id.obj_name);
				holder.keyInfo = (TextView) convertView.findViewById(R.id.obj_key_info);
				holder.objType = (TextView) convertView.findViewById(R.id.obj_type);
				holder.focusImage = (ImageView) convertView.findViewById(R.id.base_obj_focus_image);
				holder.markInfo = (TextView) convertView.findViewById(R.id.mark_info);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (selectedPositions.contains(position)) {
				// 0 is View.VISIBLE and 4 is View.INVISIBLE; INVISIBLE keeps the image's space so
				// rows do not shift when selected.
				holder.focusImage.setVisibility(0);
			} else {
				holder.focusImage.setVisibility(4);
			}

			HcData obj = mData.get(position);

			// status "0": not found, "9": marked as repeat
			if ("0".equals(obj.getStatus())) {
				convertView.setBackgroundResource(R.drawable.mark_no_find_selector);
				holder.markInfo.setText(R.string.obj_nofind);
				holder.markInfo.setTextColor(Color.RED);
			} else if ("9".equals(obj.getStatus())) {
				convertView.setBackgroundResource(R.drawable.green_item_selector);
				holder.markInfo.setText(R.string.repeat);
				holder.markInfo.setTextColor(Color.BLACK);
			} else {
				convertView.setBackgroundResource(R.drawable.obj_item_selector);
				// Clearing the text matters because a recycled row may still show a label from a
				// previously bound record.
				holder.markInfo.setText("");
			}

			holder.objName.setText(obj.getOrgName());
			holder.keyInfo.setText("组织机构代码：" + obj.getOrgCode());
			// Only organisation type "1" is split into high or low scale by isDrUnit; every other
			// type shows the same label.
			if ("1".equals(obj.getOrgTypeCode())) {
				if (obj.isDrUnit()) {
					holder.objType.setText(R.string.scale_stats_high);
				} else {
					holder.objType.setText(R.string.scale_stats_low);
				}
			} else {
				holder.objType.setText(R.string.chanye);
			}

			return convertView;
		}

	}

}
