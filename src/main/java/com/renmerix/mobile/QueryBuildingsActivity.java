/*
 * Lists the buildings for the code in the launching intent's "code" extra and opens a chosen one
 * in BuildingViewActivity. The adapter tracks at most one selected position, with -1 meaning none,
 * and shows the focus image on that row alone. Row clicks toggle the selection and enable the view
 * button only while a row is selected. The view button passes the selected Building as a
 * Serializable extra.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class QueryBuildingsActivity extends Activity {
	private BuildingDataProcess process = new BuildingDataProcess();
	private List<Building> mData;
	ListView listView;
	MyAdapter adapter;
	Button back;
	Button bdview;

	/**
	 * Converts a null from getBuildings into an empty list, so getCount and getItem never see
	 * null.
	 */
	private List<Building> getData() {
		Intent intent = getIntent();
		String code = intent.getStringExtra("code");
		List<Building> buildings = process.getBuildings(code);
		if (buildings == null) {
			buildings = new ArrayList<Building>();
		}
		return buildings;
	}

	public final class ViewHolder {
		public TextView bdName;
		public TextView bdAddress;
		public ImageView focusImage;
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Building> mData;
		/**
		 * -1 means nothing selected. Only one position can be held at a time.
		 */
		private int selectedPosition = -1;

		public MyAdapter(Context context, List<Building> data) {
			this.mInflater = LayoutInflater.from(context);
			this.mData = data;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.building_item, null);
				holder.bdName = (TextView) convertView
						.findViewById(R.id.buildings_item_name);
				holder.bdAddress = (TextView) convertView
						.findViewById(R.id.buildings_item_adress);
				holder.focusImage = (ImageView) convertView
						.findViewById(R.id.buildings_focus_image);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Building bd = mData.get(position);
			holder.bdName.setText(bd.getName());
			holder.bdName.setTextColor(Color.BLACK);
			holder.bdAddress.setText(bd.getAddress());
			// Both branches set the visibility because a recycled view may still show the image
			// from an earlier row.
			if (selectedPosition == position) {
				holder.focusImage.setVisibility(View.VISIBLE);
			} else {
				holder.focusImage.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_building);
		mData = getData();
		listView = (ListView) findViewById(R.id.buildingList);
		adapter = new MyAdapter(this, mData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggle: tapping 2 selects 2, tapping 2 again clears to -1 and disables the
				// button, and tapping 4 then selects 4.
				if (adapter.getSelectedPosition() == position) {
					adapter.setSelectedPosition(-1);
					bdview.setEnabled(false);
				} else {
					adapter.setSelectedPosition(position);
					bdview.setEnabled(true);
				}
				adapter.notifyDataSetInvalidated();// 刷新列表
			}
		});

		back = (Button) findViewById(R.id.bd_list_back);
		// Assigned within onCreate, before any click can reach the item listener above that reads
		// it.
		bdview = (Button) findViewById(R.id.bd_list_view);
		bdview.setEnabled(false);//再没有选中楼幢的情况下无法查看楼幢
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bd_list_back:
					finish();
					break;
				case R.id.bd_list_view:
					Intent intent = new Intent(QueryBuildingsActivity.this,BuildingViewActivity.class);
					// Runs only while the button is enabled, which happens only with a selection
					// of 0 or more, so the index is in range.
					intent.putExtra("bd", (Serializable) mData.get(adapter.getSelectedPosition()));
					startActivity(intent);
					break;
				default:
					break;
				}

			}
		};
		back.setOnClickListener(listener);
		bdview.setOnClickListener(listener);

	}

}
