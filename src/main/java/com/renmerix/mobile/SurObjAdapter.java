/*
 * Autocomplete adapter over a list of strings built from HcData: all org codes followed by all org
 * names. The first filter pass snapshots that list. Each pass then matches the typed prefix
 * case-insensitively against the snapshot. The shown list is replaced by at most ten matches, plus
 * a hint row when there are more.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renmerix.mobile.domain.HcData;

import java.util.ArrayList;
import java.util.List;

public class SurObjAdapter extends BaseAdapter implements Filterable {

	private List<String> mList;
	
	/**
	 * Snapshot of mList taken on the first filter pass; later passes always search this snapshot,
	 * not the list currently shown.
	 */
	private ArrayList<String> mUnfilteredData;
	
	private ArrayFilter mFilter;
	private Context context;

	public SurObjAdapter(List<HcData> infos, Context context) {

		this.mList =  getInfos(infos);

		this.context = context;

	}

	/**
	 * For two records this returns [code1, code2, name1, name2]; infos must be non-null.
	 */
	private List<String> getInfos(List<HcData> data) {

		List<String> list = new ArrayList<String>();
		
		for(int i=0;i<data.size();i++) {
			list.add(data.get(i).getOrgCode());
		}
		for(int j=0; j<data.size();j++) {
			list.add(data.get(j).getOrgName());
		}
		return list;

	}

	public int getCount() {

		if (mList == null) {

			return 0;

		} else {

			return mList.size();

		}

	}

	public Filter getFilter() {

		if (mFilter == null) {

			mFilter = new ArrayFilter();

		}

		return mFilter;

	}

	public Object getItem(int position) {

		return mList.get(position);

	}

	public long getItemId(int position) {

		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		ViewHolder vh = null;

		// Rows are recycled through the ViewHolder tag set when a row is first inflated.
		if (convertView == null) {

			view = View.inflate(context, R.layout.surobjview, null);

			vh = new ViewHolder();

			vh.tv_name = (TextView) view.findViewById(R.id.editText);

			view.setTag(vh);

		} else {

			view = convertView;

			vh = (ViewHolder) view.getTag();

		}

		String markerDesc = mList.get(position);

		vh.tv_name.setText(markerDesc);

		return view;

	}

	static class ViewHolder {

    	public TextView tv_name;

    }

	private class ArrayFilter extends Filter {

	    @Override
	    protected FilterResults performFiltering(CharSequence prefix) {
	        FilterResults results = new FilterResults();

	        if (mUnfilteredData == null) {
	            mUnfilteredData = new ArrayList<String>(mList);
	        }

	        // A null or empty prefix yields no rows at all, not the full list.
	        if (prefix == null || prefix.length() == 0) {
	            ArrayList<String> list = new ArrayList<String>();
	            results.values = list;
	            results.count = list.size();
	            
	        } else {
	            // Prefix and items are both lowercased and compared with startsWith.
	            String prefixString = prefix.toString().toLowerCase();

	            final ArrayList<String> unfilteredValues = mUnfilteredData;
	            int count = unfilteredValues.size();

	            final ArrayList<String> newValues =
	                  new ArrayList<String>(count);

	            for (int i = 0; i < count; i++) {
	            	final String item = unfilteredValues.get(i);
	                // Null entries, such as a record with no org code, are skipped.
	                if(item != null) {
	                	if (item.toLowerCase().startsWith(prefixString)) {
	                		// Once ten matches are collected, an eleventh match appends the hint
	                		// string instead and stops the loop, so at most 11 rows appear. With
	                		// 15 matches the result is ten items plus the hint; with exactly ten
	                		// matches no hint is added.
	                		if(newValues.size() == 10) {
	                			 newValues.add(context.getResources().getString(R.string.hint_info));
	                			 break;
	                		} else {
	                			 newValues.add(item);
	                		}
		                } 
	                }
	            }
	            
	            results.values = newValues;
	            results.count = newValues.size();
	        }

	        return results;
	    }

	    @SuppressWarnings("unchecked")
		@Override
	    protected void publishResults(CharSequence constraint, FilterResults results) {
	    	// Replaces the shown list; when there are zero results, notifyDataSetInvalidated is
	    	// used instead of notifyDataSetChanged.
	    	mList = (List<String>) results.values;
	        if (results.count > 0) {
	            notifyDataSetChanged();
	        } else {
	            notifyDataSetInvalidated();
	        }
	    }
	}

}
