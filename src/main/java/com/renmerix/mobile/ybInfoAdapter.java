/*
 * List adapter that shows SurveyObject entries in the activity_yb_list_item layout, filling each
 * row's two text views from the object and reusing recycled rows through a ViewHolder kept in the
 * view tag.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmerix.mobile.domain.SurveyObject;

import java.util.List;

public class ybInfoAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater; // 产生器，用于设置显示样式
	/**
	 * The caller's list as passed in; its size and order give the rows.
	 */
	private List<SurveyObject> mdatas;
	Context context;

	public ybInfoAdapter(Context context, List<SurveyObject> datas) {
		this.context =context;
		this.mdatas = datas;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 获取数据数量
	 */

	public int getCount() {
		return mdatas.size();
	}

	/**
	 * 获取数据
	 */

	public Object getItem(int position) {
		return mdatas.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// 用于加载布局，  这是自定义对象的类变量
		ViewHolder holder;
		// Inflates only when no recycled row is given; later binds read the stored holder instead
		// of searching the view again.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.activity_yb_list_item, null);
			holder.obj_name_label = (TextView) view.findViewById(R.id.name_text);// 设置标题
			holder.obj_sex_label = (TextView) view.findViewById(R.id.sex_text);
			view.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) view.getTag();// 取出ViewHolder对象
		}

		// Both labels are rewritten on every bind, so recycled rows show only the current object.
		SurveyObject obj = mdatas.get(position);

		holder.obj_name_label.setText(obj.getName());
		
		holder.obj_sex_label.setText(obj.getName());

		return view;
	}

	// #################################################################################################################
	// # 内置类ViewHolder
	// #
	// #################################################################################################################
	public class ViewHolder {

		public TextView obj_name_label;

		public TextView obj_sex_label;
	}

}
