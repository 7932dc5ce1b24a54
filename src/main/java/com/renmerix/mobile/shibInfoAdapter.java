/*
 * List adapter that shows maps with "name", "sex" and "code" entries in activity_yb_list_item
 * rows, reusing recycled rows through a ViewHolder stored in the view tag; sex "1" shows as 男 and
 * any other value as 女.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * @description : 实有人口信息
 */
public class shibInfoAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater; // 产生器，用于设置显示样式
	/**
	 * Each map must hold non-null "name", "sex" and "code" values, since getView calls toString on
	 * each.
	 */
	private List<Map> mdatas;
	Context context;

	public shibInfoAdapter(Context context, List<Map> datas) {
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
		// Inflates only when no recycled row is given; otherwise the views come from the stored
		// holder.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.activity_yb_list_item, null);
			holder.obj_name_label = (TextView) view.findViewById(R.id.name_text);// 设置标题
			holder.obj_sex_label = (TextView) view.findViewById(R.id.sex_text);
			holder.obj_code_lable = (TextView) view.findViewById(R.id.code_text);
			view.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) view.getTag();// 取出ViewHolder对象
		}

		Map obj = mdatas.get(position);

		holder.obj_name_label.setText(obj.get("name").toString());
		
		// Compared as text, e.g. "1" gives 男 while "2", "0" or "" all give 女; an Integer 1 also
		// gives 男 via toString.
		if("1".equals(obj.get("sex").toString()))
		{
			holder.obj_sex_label.setText("男");
		}else
		{
			holder.obj_sex_label.setText("女");
		}
		
		// Every row writes all three labels, so nothing stale stays from a recycled row.
		holder.obj_code_lable.setText(obj.get("code").toString());

		return view;
	}

	// #################################################################################################################
	// # 内置类ViewHolder
	// #
	// #################################################################################################################
	public class ViewHolder {

		public TextView obj_name_label;

		public TextView obj_sex_label;
		
		public TextView obj_code_lable;
	}

}
