/*
 * Shows a list of certificate photo slots for one record and sends each slot to viewing, capturing
 * or deleting its picture. onCreate reads the incoming IntentParams, picks the return activity
 * from its from value, works out the picture directory, then builds three lists in order:
 * filenames, names and mData. These lists must stay index-aligned, because the adapter and
 * intentParams look them up by the same row position. A row's state comes only from whether
 * directory/filename.jpg exists, and every outgoing intent carries the shared intentParams object,
 * updated with the tapped row's certificate name and file name.
 */
package com.renmerix.mobile.photo;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmerix.mobile.AddSurveyObjActivity;
import com.renmerix.mobile.R;
import com.renmerix.mobile.ReportDisplayActivity;
import com.renmerix.mobile.SurveyObjListActivity;
import com.renmerix.mobile.common.ConfirmDialog;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.widget.CommandButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PcTakePictureActivity extends ListActivity {
	private List<Map<String, Object>> mData;
	private List<String> names;
	private String fromActivityName;
	private String directory;
	private IntentParams intentParams;
	private boolean isGthUnit;
	private Class toActivity;

	String filenamePrefix = null;
	private String uniCode = null;

	private List<String> filenames = null;

	/**
	 * Returns with FLAG_ACTIVITY_CLEAR_TOP, so any instances above the target in the task are
	 * cleared. Only the ReportDisplayActivity route gets the params back, and toActivity is set
	 * only for the three from values handled in onCreate.
	 */
	public void onBack(View view) {
		Intent intent = new Intent(this, toActivity);
		if (fromActivityName.equals("ReportDisplayActivity")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("params", intentParams);
			intent.putExtras(bundle);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_takepicture);
		intentParams = (IntentParams) getIntent()
				.getSerializableExtra("params");
		fromActivityName = intentParams.getFrom();

		// fromActivityName decides where onBack goes; the ReportDisplayActivity case also hides
		// the datafill view.
		if (fromActivityName.equals("AddSurveyObjActivity")) {
			toActivity = AddSurveyObjActivity.class;
		} else if (fromActivityName.equals("SurveyObjListActivity")) {
			toActivity = SurveyObjListActivity.class;
		} else if (fromActivityName.equals("ReportDisplayActivity")) {
			View dataFill = findViewById(R.id.datafill);
			dataFill.setVisibility(View.GONE);
			toActivity = ReportDisplayActivity.class;
		}

		// Must be set before getFileName, getCertificationNames and getData, which all branch on
		// it.
		isGthUnit = isGthUnit();

		// For one fixed table id the folder and file names use the record's uniCode; for every
		// other table they use its key.
		if ("8600000002013101107003164".equals(intentParams.getTableId())) {
			uniCode = intentParams.getUniCode();
		} else {
			uniCode = intentParams.getKey();
		}

		directory = PathConstant.getPicturesPath(intentParams.getTableId(),
				uniCode);
		// Written back into intentParams so later screens can read it through getPicturepath, as
		// PcViewPictureActivity does.
		intentParams.setPicturepath(directory);

		// Order matters: getData reads names, and all three lists share row indexes.
		filenames = getFileName();
		names = getCertificationNames();
		mData = getData();
		MyAdapter adapter = new MyAdapter(this);
		getListView().setAdapter(adapter);
	}

	/**
	 * Takes entry 6 for isGthUnit tables and entries 0 to 5 otherwise, so the resource array needs
	 * at least seven items or the isGthUnit case throws ArrayIndexOutOfBoundsException.
	 */
	private List<String> getCertificationNames() {
		List<String> names = new ArrayList<String>();
		String[] stringArray = this.getResources().getStringArray(
				R.array.string_unit_certification_type);
		if (isGthUnit) {
			names.add(stringArray[6]);
		} else {
			for (int i = 0; i < 6; i++) {
				names.add(stringArray[i]);
			}
		}
		return names;
	}

	/**
	 * Wraps each name in a map under certificateName, giving one row for isGthUnit tables and six
	 * otherwise; names must already hold that many entries.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (isGthUnit) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("certificateName", names.get(0));
			list.add(map);
		} else {
			Map<String, Object> map0 = new HashMap<String, Object>();
			map0.put("certificateName", names.get(0));
			list.add(map0);

			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("certificateName", names.get(1));
			list.add(map1);

			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("certificateName", names.get(2));
			list.add(map2);

			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("certificateName", names.get(3));
			list.add(map3);

			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put("certificateName", names.get(4));
			list.add(map4);

			Map<String, Object> map5 = new HashMap<String, Object>();
			map5.put("certificateName", names.get(5));
			list.add(map5);

		}

		return list;
	}

	/**
	 * A row tap only logs the certificate name; the actions happen through the row's buttons.
	 */
	protected void onListItemClick(ListView l, View v, int position,
			long individualId) {

		Log.v("MyListView4-click", (String) mData.get(position).get(
				"certificateName"));
	}

	/**
	 * Holds a row's child views in the row view's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public final class ViewHolder {
		public TextView certificateName;
		public CommandButton viewBtn; // 观看
		public CommandButton reCaptureBtn; // 重拍
		public CommandButton delBtn; // 删除
		public CommandButton captureBtn; // 拍照
		public RelativeLayout capturedLayout;
		public RelativeLayout capturingLayout;
		public RelativeLayout itemLayout;
	}

	/**
	 * getCount comes from mData while getItem and getItemId return null and 0, so row data is read
	 * from mData by position.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(final int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Checked on every call; for example, with uniCode U at position 2 in a non-isGthUnit
			// table the file is directory/U3.jpg.
			File file = new File(directory, filenames.get(position) + ".jpg");
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.pc_takepicture_item_layout, null);
				holder.certificateName = (TextView) convertView
						.findViewById(R.id.names);
				holder.capturedLayout = (RelativeLayout) convertView
						.findViewById(R.id.captured_layout);
				holder.capturingLayout = (RelativeLayout) convertView
						.findViewById(R.id.capturing_layout);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_layout);
				holder.viewBtn = (CommandButton) convertView
						.findViewById(R.id.cbtn_picture_view);
				holder.reCaptureBtn = (CommandButton) convertView
						.findViewById(R.id.cbtn_picture_recapture);
				holder.delBtn = (CommandButton) convertView
						.findViewById(R.id.cbtn_picture_del);
				holder.captureBtn = (CommandButton) convertView
						.findViewById(R.id.cbtn_picture_capture);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Captured and capturing layouts and the background are chosen on every call, so a
			// recycled row view shows the state of its current position.
			if (!file.exists()) {
				holder.capturedLayout.setVisibility(View.GONE);
				holder.capturingLayout.setVisibility(View.VISIBLE);
				holder.itemLayout
						.setBackgroundResource(R.color.pc_capturing_bg);
			} else {
				holder.capturedLayout.setVisibility(View.VISIBLE);
				holder.capturingLayout.setVisibility(View.GONE);
				holder.itemLayout
						.setBackgroundResource(R.color.pc_captured_bg);
			}

			holder.certificateName.setText((String) mData.get(position).get(
					"certificateName"));

			// Each listener captures this call's final position, so rebinding a recycled view
			// replaces its listeners with ones for its new row.
			holder.viewBtn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(PcTakePictureActivity.this,
							PcViewPictureActivity.class);
					intentParams(intent, position);
					startActivity(intent);
				}
			});
			holder.reCaptureBtn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(PcTakePictureActivity.this,
							PcCapturePictureActivity.class);
					intentParams(intent, position);
					startActivity(intent);
				}
			});
			holder.delBtn.setOnClickListener(new OnClickListener() {

				public void onClick(final View v) {
					ConfirmDialog dlg = new ConfirmDialog();
					dlg.setMessage("确定要删除此照片?");
					dlg.setSureText("确定");
					dlg.setCancelText("取消");
					dlg.setContext(PcTakePictureActivity.this);
					dlg.setView(v);
					// On confirm the photo is removed and the activity starts a fresh copy of
					// itself and finishes, so the list is rebuilt and the row's file check runs
					// again.
					dlg.setPositiveButtonListener(new ConfirmDialog.OnClickListener() {

								@Override
								public void onClick() {
									File file = new File(directory, filenames
											.get(position) + ".jpg");
									file.delete();
									Intent intent = new Intent(
											PcTakePictureActivity.this,
											PcTakePictureActivity.class);
									intentParams(intent, position);
									startActivity(intent);
									PcTakePictureActivity.this.finish();
								}
							}).show();
				}
			});
			holder.captureBtn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(PcTakePictureActivity.this,
							PcCapturePictureActivity.class);
					intentParams(intent, position);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Opens the report form with the shared params, which include the picture path set in
	 * onCreate.
	 */
	public void onFormFill(View view) {
		Intent intent = new Intent(this, ReportDisplayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", intentParams);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * One name per row: uniCode alone for isGthUnit tables, otherwise uniCode followed by 1 to 6,
	 * for example U1 through U6.
	 */
	private List<String> getFileName() {
		List<String> filenames = new ArrayList<String>();

		if (isGthUnit) {
			filenames.add(0, uniCode);
		} else {
			for (int i = 0; i < 6; i++) {
				filenames.add(i, uniCode + String.valueOf(i + 1));
			}
		}
		return filenames;
	}

	/**
	 * Changes the shared intentParams itself before bundling, so the last tapped row's names also
	 * stay in this activity's object.
	 */
	private void intentParams(Intent intent, int position) {
		Bundle bundle = new Bundle();
		intentParams.setCertificationName(names.get(position));
		intentParams.setpName(filenames.get(position));
		bundle.putSerializable("params", intentParams);
		intent.putExtras(bundle);
	}

	/**
	 * True only when the table id equals one fixed value; this decides between one row and six.
	 */
	private boolean isGthUnit() {
		boolean flag = false;
		if ("8600000002013101107003165".equals(intentParams.getTableId())) {
			flag = true;
		}
		return flag;
	}

}
