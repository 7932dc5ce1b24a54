/*
 * Lets the user pick a base record of a unit not yet surveyed, then view it, start filling its
 * survey through the photo screen, or add a new unit through a dialog. Choosing a search range in
 * the spinner calls fetchData, which queries on a worker thread and posts to handler. The handler
 * replaces the suggestion adapter and the list adapter from the new mData, and filterObjList
 * narrows mData by the text in the search box. MyAdapter keeps the single selected row and enables
 * the view and fill buttons only while a row is selected. The add dialog uses pretendClosed and
 * cancelPretendClosed to stay open on bad input and close on demand.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.CustomOrgCodeUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.photo.PcTakePictureActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSurveyObjActivity extends Activity {
	private Button obj_view;
	private Button fill;
	private Spinner searchRange;
	private ProgressDialog pd;
	ListView listView;
	MyAdapter adapter;
	BuildingDataProcess process = new BuildingDataProcess();

	/**
	 * Replaced as a whole by the worker thread in fetchData, then read on the main thread by the
	 * handler, filterObjList and the suggestion adapter.
	 */
	private List<HcData> mData = new ArrayList<HcData>();
	/**
	 * Built while the activity is constructed, so a no-argument Handler binds to the main thread's
	 * looper; that is why the worker thread's message can safely rebuild the views here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			pd.dismiss();
			SurObjAdapter sAdapter = new SurObjAdapter(mData,
					getApplicationContext());
			editInput.setAdapter(sAdapter);		
			// The new results are filtered with whatever text is already in the search box, so
			// changing the range keeps the current filter.
			List<HcData> validData = filterObjList();
			adapter = new MyAdapter(AddSurveyObjActivity.this, validData);
			listView.setAdapter(adapter);
			super.handleMessage(msg);
		};

	};
	AutoCompleteTextView editInput;
	protected final int REQ_CODE = 0;

	// Marks the dialog as showing again so that dismiss() really closes it
	final void cancelPretendClosed(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
		}
	}

	/**
	 * The current area and building are read on the calling thread before the worker starts. The
	 * spinner position picks the query: 0 searches by the building's address, 1 by the area's full
	 * canton code, and any other position by the first six characters of that code, so a
	 * twelve-character code is cut to its leading six.
	 */
	private void fetchData() {
		final Pcxq pcxq = AppUtil.getCurrentPcxq();
		final Building bd = AppUtil.getCurrentBuilding();
		pd = ProgressDialog.show(AddSurveyObjActivity.this, "数据查询",
				"正在查询数据，请稍后...");
		new Thread(new Runnable() {

			public void run() {
				int pos = searchRange.getSelectedItemPosition();
				if (pos == 0) {
					mData = process.queryNoSurBaseHcDatasInBuilding(bd
							.getAddress());
				} else if (pos == 1) {
					mData = process.queryNoSurBaseHcDatas(pcxq.getCantoncode());
				} else {
					mData = process.queryNoSurBaseHcDatas(pcxq.getCantoncode()
							.substring(0, 6));
				}
				// The worker only sends message 0; all view work happens in the handler on the
				// main thread.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * With an empty filter the very mData list is returned, not a copy. Otherwise each record is
	 * kept, in its original order, when its org name or org code contains the filter as a
	 * case-sensitive substring, and a null name or code never matches. For example, the filter
	 * "12" keeps a record whose code is "A123".
	 */
	final List<HcData> filterObjList() {

		List<HcData> validData = null;
		String filter = editInput.getText().toString();
		if ("".equals(filter)) {
			validData = mData;
		} else {
			validData = new ArrayList<HcData>();
			for (int i = 0; i < mData.size(); i++) {
				HcData data = mData.get(i);
				if ((data.getOrgName() != null && data.getOrgName().indexOf(
						filter) > -1)
						|| (data.getOrgCode() != null && data.getOrgCode()
								.indexOf(filter) > -1)) {
					validData.add(data);
				}
			}
		}
		return validData;
	}

	// Marks the dialog as not showing so that the button click does not close it
	final void pretendClosed(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_survey_obj_add);
		// The soft keyboard stays hidden when the screen opens, even though the search box can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		listView = (ListView) findViewById(R.id.objList);
		Button objSearchButton = (Button) findViewById(R.id.obj_search_btn);
		Button backButton = (Button) findViewById(R.id.base_obj_back);
		Button addButton = (Button) findViewById(R.id.base_obj_add);
		obj_view = (Button) findViewById(R.id.base_obj_view);
		fill = (Button) findViewById(R.id.base_data_fill);

		searchRange = (Spinner) findViewById(R.id.obj_search_range);
		// This listener also starts the first query: a spinner reports its initial selection after
		// layout, and onCreate has no other call to fetchData.
		searchRange.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				fetchData();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		editInput = (AutoCompleteTextView) findViewById(R.id.obj_search_text);
		// 设置最少输入的文字
		editInput.setThreshold(1);
		// A suggestion row whose text equals the hint_info string is not a unit, so picking it
		// clears the box. Any other row fills the box and rebuilds the list with that text as the
		// filter.
		editInput.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				TextView textView = (TextView) view
						.findViewById(R.id.editText);
				// 如果不是提示信息，那么就直接填充到自动填充的文字填充当中去
				String hintText = getResources().getString(
						R.string.hint_info);
				if (hintText != null && !hintText.equals(textView.getText())) {
					editInput.setText(textView.getText());
					List<HcData> validData = filterObjList();
					adapter = new MyAdapter(AddSurveyObjActivity.this, validData);
					listView.setAdapter(adapter);
					return;
				}
				editInput.setText("");
			}
		});

		// Tapping the selected row again clears the selection to -1, which also disables the view
		// and fill buttons. Invalidating the data redraws every row so the focus image moves.
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int pos, long arg3) {
				if (adapter.getSelectedPosition() == pos) {
					adapter.setSelectedPosition(-1);
				} else {
					adapter.setSelectedPosition(pos);
				}
				adapter.notifyDataSetInvalidated();
			}
		});
		// 按钮单击
		OnClickListener myListener = new OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {
				// Re-filters the data already loaded; no new query is run.
				case R.id.obj_search_btn:
					List<HcData> validData = filterObjList();
					adapter = new MyAdapter(AddSurveyObjActivity.this, validData);
					listView.setAdapter(adapter);
					break;
				case R.id.base_obj_back:
					Intent intent = new Intent(AddSurveyObjActivity.this,
							SurveyObjListActivity.class);
					// If SurveyObjListActivity is already on the back stack, this flag closes the
					// activities above it, including this one, instead of stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The units' object list of the current area, as the list's other starters give it.
					IntentParams params = new IntentParams();
					params.setTableId("8600000002013101107003164");
					params.setPeriod("20130000");
					params.setCantonCode(AppUtil.getCurrentPcxq().getCantoncode());
					params.setLatestPeriod(true);
					intent.putExtra("params", params);
					startActivity(intent);

					break;
				case R.id.base_obj_view:
					// The view and fill buttons are enabled only while a row is selected, so a
					// selected record is expected here.
					HcData data = adapter.getSelectedData();
					Intent intent2 = new Intent(AddSurveyObjActivity.this,
							ViewUnitActivity.class);
					intent2.putExtra("orgcode", data.getCode());
					startActivity(intent2);

					break;
				case R.id.base_obj_add:
					final AlertDialog.Builder adb = new AlertDialog.Builder(
							AddSurveyObjActivity.this);
					adb.setTitle("新增单位信息");
					LayoutInflater inflater = AddSurveyObjActivity.this
							.getLayoutInflater();
					TableLayout inputLayout = (TableLayout) inflater.inflate(
							R.layout.add_obj_info, null);
					adb.setView(inputLayout);
					final EditText keyCode = (EditText) inputLayout
							.findViewById(R.id.key_code);
					final EditText objName = (EditText) inputLayout
							.findViewById(R.id.obj_name);
					final Spinner objType = (Spinner) inputLayout
							.findViewById(R.id.obj_type);
					final String[] objTypes = getResources().getStringArray(
							R.array.obj_type);
					// A one-entry map serves as a mutable holder for the status, because the
					// anonymous listeners below can capture only final locals. Both the focus
					// listener and the positive button write it.
					final Map<String, String> statusMap = new HashMap<String, String>();
					final Pcxq pcxq = AppUtil.getCurrentPcxq();
					OnFocusChangeListener listener = new OnFocusChangeListener() {

						// Runs when the code field loses focus. A reported record with a valid
						// name sets "reported". Otherwise a base record sets "unreported" if its
						// area code equals the current area's canton code, and "8" if not. No
						// record at all sets "7". A found record fills the name, and type "1"
						// selects the first spinner entry while anything else selects the second.
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus)
								return;

							HcData reportedSOData = process
									.getReportedSOData(keyCode.getText()
											.toString());
							if (reportedSOData!=null && MobileConstant.isValid(reportedSOData.getOrgName())) {
								statusMap.put("status", "reported");
								objName.setText(reportedSOData.getOrgName());
								if ("1".equals(reportedSOData.getOrgTypeCode())) {
									objType.setSelection(0);
								} else {
									objType.setSelection(1);
								}
								return;
							}

							HcData hcDataByOrgCode = process.getHcDataByOrgCode(keyCode.getText().toString());
							if (hcDataByOrgCode != null) {
								if (pcxq.getCantoncode().equals(
										hcDataByOrgCode.getAreaCode())) {
									statusMap.put("status", "unreported");
								} else {
									statusMap.put("status", "8");
								}
								objName.setText(hcDataByOrgCode.getOrgName());
								if ("1".equals(hcDataByOrgCode.getOrgTypeCode())) {
									objType.setSelection(0);
								} else {
									objType.setSelection(1);
								}
							} else {
								statusMap.put("status", "7");
							}
						}

					};
					keyCode.setOnFocusChangeListener(listener);
					adb.setPositiveButton("新增",
							new DialogInterface.OnClickListener() {
								/*
								 * orgCode - 不用生成
								 */
								final void addSurveyobj(final EditText keyCode,
										final EditText objName,
										final Spinner objType,
										final String[] objTypes,
										final Pcxq pcxq,
										final DialogInterface dialog,
										final Building building,
										final String status) {
									HcData newObj = new HcData();
									String orgCode = keyCode.getText()
											.toString();
									String uniCode = "";
									if (MobileConstant.isValid(orgCode)) {
										uniCode = ReportDisplayActivity
												.getUniCode711(keyCode.getText()
														.toString());

									} else {
										uniCode = ReportDisplayActivity
												.getUniCode711(CustomOrgCodeUtil
														.getCustomOrgCode());

									}

									newObj.setOrgCode(orgCode);
									newObj.setUniCode(uniCode);
									newObj.setOrgName(objName.getText()
											.toString());
									newObj.setAreaCode(pcxq.getCantoncode());
									newObj.setStatus(status);
									newObj.setBuildingCode(building.getCode());

									String checkedType = objType
											.getSelectedItem().toString();
									String orgType = "";
									// Spinner entries map by their position in the obj_type array:
									// the first gives "1", the second "2", and any other text
									// leaves the type empty.
									if (objTypes[0].equals(checkedType)) {
										orgType = "1";
									} else if (objTypes[1]
											.equals(checkedType)) {
										orgType = "2";
									}

									newObj.setOrgTypeCode(orgType);
									process.saveNew(newObj);

									Intent intent = new Intent(
											AddSurveyObjActivity.this,
											PcTakePictureActivity.class);
									IntentParams newParams = new IntentParams();
									// 之前的活动对象名(方便返回).
									newParams.setFrom("AddSurveyObjActivity");
									newParams.setTableId("8600000002013101107003164");
									newParams.setPeriod("20130000");
									newParams.setKey(uniCode);
									newParams.setOrgCode(keyCode.getText()
											.toString());
									newParams.setDatafrom("3");
									newParams.setUniCode(uniCode);
									Bundle b = new Bundle();
									b.putSerializable("params", newParams);
									intent.putExtras(b);

									startActivity(intent);
									// Needed because an earlier failed check or the empty-code
									// prompt may have set mShowing to false; without this, dismiss
									// would do nothing and the dialog would stay open.
									cancelPretendClosed(dialog);
									dialog.dismiss();
								}

								public void onClick(final DialogInterface dialog,
										int which) {
									String orgCode = keyCode.getText()
											.toString();
									// Each failed check calls pretendClosed, so the dialog stays
									// open with the user's input intact.
									if (!CommonUtil.isOrgCodeValid(orgCode)) {
										CommonUtil.showMessage(AddSurveyObjActivity.this,
												"组织机构代码包含非法字符！");
										pretendClosed(dialog);
										return;
									}
									if ("".equals(objName.getText().toString())) {
										CommonUtil.showMessage(AddSurveyObjActivity.this,
												"请输入单位名称！");
										pretendClosed(dialog);
										return;
									}
									final Building building = AppUtil
											.getCurrentBuilding();
									// 设置状态信息
									HcData reportedSOData = process.getReportedSOData(keyCode.getText().toString());
									if (reportedSOData != null && MobileConstant.isValid(reportedSOData.getOrgName())) {
										statusMap.put("status", "reported");
									} else {

										HcData hcDataByOrgCode = process.getHcDataByOrgCode(keyCode.getText().toString());
										if (hcDataByOrgCode != null) {
											if (pcxq.getCantoncode().equals(hcDataByOrgCode.getAreaCode())) {
												statusMap.put("status", "unreported");
											} else {
												statusMap.put("status", "8");
											}
										} else {
											statusMap.put("status", "7");
										}
									}

									final String status = statusMap
											.get("status");
									// For an empty code the add dialog is kept open and a
									// confirmation is shown. Confirming adds the unit with the
									// status computed above and skips the reported and unreported
									// checks below. Cancelling leaves the add dialog open for
									// editing.
									if ("".equals(orgCode)) {
										pretendClosed(dialog);

										AlertDialog.Builder builder = new AlertDialog.Builder(
												AddSurveyObjActivity.this);
										builder.setMessage("组织机构代码为空，确认新增吗？")
												.setPositiveButton(
														"确认",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface confirmDialog,
																	int id) {
																addSurveyobj(
																		keyCode,
																		objName,
																		objType,
																		objTypes,
																		pcxq,
																		dialog,
																		building,
																		status);
																confirmDialog.dismiss();
															}
														})
												.setNegativeButton(
														"取消",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {

															}
														}).show();
										return;
									}

									// Both known cases close the dialog without adding, so for a
									// non-empty code only "7" or "8" reach addSurveyobj.
									if ("reported".equals(status)) {
										CommonUtil.showMessage(AddSurveyObjActivity.this,
												"当前单位已经普查，不能新增！");
										cancelPretendClosed(dialog);
										dialog.dismiss();
										return;
									} else if ("unreported".equals(status)) {
										CommonUtil.showMessage(AddSurveyObjActivity.this,
												"当前单位已在底册中存在，不能新增！");
										cancelPretendClosed(dialog);
										dialog.dismiss();
										return;
									}
									addSurveyobj(keyCode, objName,
											objType, objTypes, pcxq, dialog,
											building, status);
								}

							});
					adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is marked as showing first, because a rejected add may
							// have left mShowing false, which would make dismiss a no-op.
							cancelPretendClosed(dialog);
							dialog.dismiss();
						}
					});
					AlertDialog add = adb.create();
					add.show();
					break;
				case R.id.base_data_fill:
					HcData hcData = adapter.getSelectedData();
					// A record whose BianZhDepInfo is "4" only gets a notice that it is not a
					// survey object, and nothing is opened.
					if ("4".equals(hcData.getBianZhDepInfo())) {
						Dialog messageDialg = new AlertDialog.Builder(
								AddSurveyObjActivity.this)
								.setTitle("提示：")
								.setMessage("该单位是非普查对象，无需普查。")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create();
						messageDialg.show();
						return;
					}
					Intent intent1 = new Intent(AddSurveyObjActivity.this,
							PcTakePictureActivity.class);
					IntentParams newParams = new IntentParams();
					// 之前的活动对象名(方便返回).
					newParams.setFrom("AddSurveyObjActivity");
					newParams.setTableId(hcData.getTableId());
					newParams.setPeriod("20130000");
					newParams.setKey(hcData.getCode());
					newParams.setDatafrom("2");
					// For this table only, a uniCode is derived from the org code, or from a
					// generated custom code when the org code is not valid. The params keep the
					// record's original org code, while the selected list record gets the
					// generated code and the uniCode. Nothing in this method saves that change.
					if ("8600000002013101107003164".equals(hcData.getTableId())) {
						String orgCode = hcData.getOrgCode();
						newParams.setOrgCode(orgCode);
						String uniCode = "";
						if (MobileConstant.isValid(orgCode)) {
							uniCode = ReportDisplayActivity.getUniCode711(orgCode);
						} else {
							orgCode = CustomOrgCodeUtil.getCustomOrgCode();
							uniCode = ReportDisplayActivity.getUniCode711(orgCode);
						}
						newParams.setUniCode(uniCode);
						hcData.setUniCode(uniCode);
						hcData.setOrgCode(orgCode);
					}
					Bundle b1 = new Bundle();
					b1.putSerializable("params", newParams);
					intent1.putExtras(b1);
					startActivity(intent1);
					break;
				default:
					break;
				}
			}
		};
		addButton.setOnClickListener(myListener);
		obj_view.setOnClickListener(myListener);
		fill.setOnClickListener(myListener);
		backButton.setOnClickListener(myListener);
		objSearchButton.setOnClickListener(myListener);
	}

	/**
	 * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public final class ViewHolder {
		public TextView objName;
		public TextView keyInfo;
		public TextView objType;
		public ImageView focusImage;
		public TextView markInfo;
	}

	/**
	 * Shows a list that may be mData itself, from the empty-filter case. A selection of -1 means
	 * none. The constructor resets the selection, so every rebuild after a fetch or search clears
	 * it and disables the view and fill buttons.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<HcData> mData;
		private int selectedPosition;

		public MyAdapter(Context context, List<HcData> data) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = data;
			this.setSelectedPosition(-1);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns null when nothing is selected; otherwise the record at the selected index of
		 * this adapter's list.
		 */
		public HcData getSelectedData() {
			if (selectedPosition == -1) {
				return null;
			}
			return mData.get(selectedPosition);
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * The background and mark text come from the status first: "0" shows the obj_nofind text
		 * in red, "9" the repeat text in black, and any other status a plain row. The type check
		 * runs afterwards, so for type "1" with isDrUnit the scale_high background replaces the
		 * status background, while the mark text stays.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.mark_obj_item, null);
					holder.objName = (TextView) convertView
						.findViewById(R.id.obj_name);
				holder.keyInfo = (TextView) convertView
						.findViewById(R.id.obj_key_info);
				holder.objType = (TextView) convertView
						.findViewById(R.id.obj_type);
				holder.focusImage = (ImageView) convertView
						.findViewById(R.id.base_obj_focus_image);
				holder.markInfo = (TextView) convertView
						.findViewById(R.id.mark_info);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (selectedPosition == position) {
				holder.focusImage.setVisibility(View.VISIBLE);
			} else {
				holder.focusImage.setVisibility(View.INVISIBLE);
			}
			HcData data = mData.get(position);

			if ("0".equals(data.getStatus())) {
				convertView.setBackgroundResource(R.drawable.mark_no_find_selector);
				holder.markInfo.setText(R.string.obj_nofind);
				holder.markInfo.setTextColor(Color.RED);
			} else if ("9".equals(data.getStatus())) {
				convertView.setBackgroundResource(R.drawable.green_item_selector);
				holder.markInfo.setText(R.string.repeat);
				holder.markInfo.setTextColor(Color.BLACK);
			} else {
				convertView.setBackgroundResource(R.drawable.obj_item_selector);
				holder.markInfo.setText("");
			}
			holder.objName.setText(data.getOrgName());
			holder.keyInfo.setText("组织机构代码："+data.getOrgCode());
			if ("1".equals(data.getOrgTypeCode())) {
				if (data.isDrUnit()) {
					holder.objType.setText(R.string.scale_stats_high);
					convertView
							.setBackgroundResource(R.drawable.scale_high_selector);
				} else {
					holder.objType.setText(R.string.scale_stats_low);
				}
			} else {
				holder.objType.setText(R.string.chanye);
			}

			return convertView;
		}

		/**
		 * This is the only place that enables or disables the view and fill buttons, so the
		 * adapter's selection and those buttons stay in step.
		 */
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
			if (-1 == selectedPosition) {
				obj_view.setEnabled(false);
				fill.setEnabled(false);
			} else {
				obj_view.setEnabled(true);
				fill.setEnabled(true);
			}
		}

	};

}
