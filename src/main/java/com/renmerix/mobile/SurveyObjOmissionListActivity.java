/*
 * Lists the survey objects of one household so missing people can be checked. Before the list is
 * queried, onCreate asks the building data process to create death records from intent extras. It
 * then loads the rows and hands them to the inner adapter. The adapter fills each row and calls
 * setCheckStatus to pick its icon, text and colours. Every row click changes the one shared
 * intentParams object and opens ReportDisplayActivity with it, so the order is: create records,
 * query, bind, then click.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @description : 遗漏的人
 */
public class SurveyObjOmissionListActivity extends Activity {

	/**
	 * Rows shown in the list; onCreate replaces the empty list made at creation with the query
	 * result, and the adapter keeps a reference to that same list.
	 */
	private List<SurveyObject> mData;
	/**
	 * Looked up by bean name from BeanFactory in onCreate rather than constructed here.
	 */
	private BuildingDataProcess process;
	/**
	 * Read once from the "params" extra and shared with every row's click listener, which writes
	 * into this same object before passing it on.
	 */
	private IntentParams intentParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_obj_omission_list);
		// Title comes from the "titleBar" preferences key "name"; it is an empty title when the
		// key was never stored.
		String name = getSharedPreferences("titleBar", 0).getString("name", "");
		((TitleBar) findViewById(R.id.obj_list_title)).setTitle(name);
		intentParams = (IntentParams) getIntent().getSerializableExtra("params");
		// An absent extra counts as zero dead persons.
		int deadPersonNum = getIntent().getIntExtra("totalDeadPersonNum", 0);
		ArrayList<String> arrayCodes = getIntent().getStringArrayListExtra("existDeadPersonCodes");
		// Stays null when the extra is missing, and null is passed on as is; otherwise a set of
		// the existing codes, where duplicates collapse.
		HashSet<String> eDeadPersonCodes = null;
		if (arrayCodes != null) {
			eDeadPersonCodes = new HashSet<String>(arrayCodes);
		}
		String maxCode = getIntent().getStringExtra("maxCode");
		String hCode = getIntent().getStringExtra("hCode");
		// Fallback when no usable hCode arrives: the first 18 characters of the params key are
		// used, so that key must be at least 18 characters long or substring throws.
		if (!MobileConstant.isValid(hCode)) {
			hCode = intentParams.getKey().substring(0, 18);
		}
		process = (BuildingDataProcess) BeanFactory.getBean("buildingDataProcess");
		mData = new ArrayList<SurveyObject>();
		// Runs before the query on the next line, so whatever it writes is already in place when
		// the list is read.
		process.createDeadRecordsByServiceDatas(hCode, intentParams.getPeriod(), maxCode, deadPersonNum,
			eDeadPersonCodes);
		mData = process.getDcGxgyKeysListByKey(intentParams.getTableId(), intentParams.getPeriod(), hCode);
		ListView listView = (ListView) findViewById(R.id.survey_Obj_Omission_List);
		OmissionMyAdapter adapter = new OmissionMyAdapter(SurveyObjOmissionListActivity.this, mData);
		listView.setAdapter(adapter);
		// When no row view exists yet, the offset below is 0, so the matching row is placed flush
		// with the top.
		View v = listView.getChildAt(0);
		// 距离顶端距离
		int top = (v == null) ? 0 : v.getTop();
		// Only when returning from the report screen: scroll to the row whose key equals the key
		// in params, e.g. a match at index 3 gives setSelectionFromTop(3, 0); the loop does not
		// stop, so with duplicate keys the last match wins.
		if ("ReportDisplayActivity".equals(intentParams.getFrom())) {
			for (int i = 0; i < mData.size(); i++) {
				if (intentParams.getKey().equals(mData.get(i).getKey())) {
					listView.setSelectionFromTop(i, top);
				}
			}
		}
	}

	/**
	 * Closes this screen; the tapped view is not used.
	 */
	public void onback(View view) {
		this.finish();
	}

	// #################################################################################################################
	// # 内置类OmissionMyAdapter
	// #
	// #################################################################################################################
	public class OmissionMyAdapter extends BaseAdapter {

		private LayoutInflater mInflater; // 产生器，用于设置显示样式
		/**
		 * The same list instance the activity passed in, so size and positions always match mData.
		 */
		private List<SurveyObject> mData;

		public OmissionMyAdapter(Context context, List<SurveyObject> data) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = data;
		}

		/**
		 * 获取数据数量
		 */
		public int getCount() {
			return mData.size();
		}

		/**
		 * 获取数据
		 */
		public Object getItem(int position) {
			return mData.get(position);
		}

		/**
		 * The row position doubles as its id.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled row when one is given; only a new row inflates the layout and stores
		 * the looked-up views in a ViewHolder tag.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			// 用于加载布局，  这是自定义对象的类变量
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.survey_obj_omission_item, null);
				holder.objName = (TextView) view.findViewById(R.id.sur_obj_omission_name);// 设置标题
				holder.statusImage = (ImageView) view.findViewById(R.id.sur_obj_omission_checkstatus_image);
				holder.checkStatus = (TextView) view.findViewById(R.id.sur_obj_omission_checkstatus);
				holder.keyInfo = (TextView) view.findViewById(R.id.sur_obj_omission_key_info);
				holder.objType = (TextView) view.findViewById(R.id.sur_obj_omission_type);
				holder.soLinearLayout = (LinearLayout) view.findViewById(R.id.so_omission_linearlayout);
				holder.allsurobjitem = (RelativeLayout) view.findViewById(R.id.sur_obj_omission_item_all);
				view.setTag(holder);// 绑定ViewHolder对象
			} else {
				holder = (ViewHolder) view.getTag();// 取出ViewHolder对象
			}
			// Final so the click listener created below captures this row's object.
			final SurveyObject obj = mData.get(position);
			holder.objName.setText(DcLdl.getRenLabel(obj.getKey()));
			holder.keyInfo.setText(obj.getName());
			// A report status of "1" shows the "reported" label; the else branch hides it again,
			// since a recycled row may still show it.
			if ("1".equals(obj.getReportstatus())) {
				holder.objType.setVisibility(View.VISIBLE);
				holder.objType.setText(R.string.is_reported);
			}
			else {
				holder.objType.setVisibility(View.GONE);
			}
			// A new listener is set on every bind, so a recycled row opens the object now at this
			// position, not the one it showed before.
			holder.soLinearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SurveyObjOmissionListActivity.this, ReportDisplayActivity.class);
					Bundle bundle = new Bundle();
					// These writes change the activity-wide params, so after returning they still
					// hold the last tapped key, source and status.
					intentParams.setFrom("SurveyObjOmissionListActivity");
					intentParams.setKey(obj.getKey());
					intentParams.setHcStatus(obj.getStatus());
					bundle.putSerializable("params", intentParams);
					intent.putExtras(bundle);
					SurveyObjOmissionListActivity.this.startActivity(intent);
				}
			});
			// Styling is applied last, after the texts, and depends on the object's two status
			// fields.
			setCheckStatus(view, holder, obj);
			return view;
		}

	}

	/**
	 * 根据核查的状态设置checkstatus字段的文字以及图片
	 */
	private void setCheckStatus(View view, ViewHolder holder, SurveyObject obj) {
		// Status "2" is checked first and wins over any check status, e.g. status "2" with check
		// status "3" still shows the red error style; after that, an invalid check status, then
		// "2", "0", "3" and "1". A valid check status outside these leaves the row's previous
		// styling untouched.
		if ("2".equals(obj.getStatus())) { //遗漏
			holder.statusImage.setBackgroundResource(R.drawable.error);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_6));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.red));
			holder.soLinearLayout.setBackgroundResource(R.drawable.red_item_selector);
			holder.allsurobjitem.setBackgroundResource(R.drawable.red_item_selector);
		}
		else if (!MobileConstant.isValid(obj.getCheckstatus())) { //无需核查
			holder.statusImage.setBackgroundResource(R.drawable.report_force);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_5));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color2));
			holder.soLinearLayout.setBackgroundResource(R.drawable.list_item_selector);
			holder.allsurobjitem.setBackgroundResource(R.drawable.list_item_selector);
		}
		else if ("2".equals(obj.getCheckstatus())) { //已核查
			holder.statusImage.setBackgroundResource(R.drawable.report_force);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_2));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color2));
			holder.soLinearLayout.setBackgroundResource(R.drawable.force_item_selector);
			holder.allsurobjitem.setBackgroundResource(R.drawable.force_item_selector);
		}
		else if ("0".equals(obj.getCheckstatus())) {//待核查
			holder.statusImage.setBackgroundResource(R.drawable.report_temp);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_1));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color1));
			holder.soLinearLayout.setBackgroundResource(R.drawable.obj_item_selector);
			holder.allsurobjitem.setBackgroundResource(R.drawable.obj_item_selector);
		}
		else if ("3".equals(obj.getCheckstatus())) {//已核查成功
			holder.statusImage.setBackgroundResource(R.drawable.report_success);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_3));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color3));
			holder.soLinearLayout.setBackgroundResource(R.drawable.green_item_selector);
			holder.allsurobjitem.setBackgroundResource(R.drawable.green_item_selector);
		}
		else if ("1".equals(obj.getCheckstatus())) {//核查失败
			holder.statusImage.setBackgroundResource(R.drawable.report_failed);
			holder.checkStatus.setText(getResources().getString(R.string.obj_status_4));
			holder.checkStatus.setTextColor(getResources().getColor(R.color.obj_status_color4));
			holder.soLinearLayout.setBackgroundResource(R.drawable.error_item_selector);
			holder.allsurobjitem.setBackgroundResource(R.drawable.error_item_selector);
		}
	}

	// #################################################################################################################
	// # 内置类ViewHolder
	// #
	// #################################################################################################################
	public class ViewHolder {

		/**
		 * Row views found once per inflated row and reused on later binds through the view tag.
		 */
		public TextView objName;

		public ImageView statusImage;

		public TextView checkStatus;

		public TextView keyInfo;

		public TextView objType;

		public LinearLayout soLinearLayout;
		
		public RelativeLayout allsurobjitem;
	}

}
