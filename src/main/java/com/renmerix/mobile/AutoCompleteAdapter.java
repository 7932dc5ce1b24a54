/*
 * Supplies building names to an auto-complete text view. The filter compares the typed text
 * against every building name and puts the matching names into mObjects. getCount, getItem and
 * getView read from that list. One filter is created on first request and reused.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renmerix.mobile.domain.Building;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * The full list of buildings to search, held as passed in.
	 */
	private List<Building> mOriginalValues;

	private ArrayFilter mFilter;

	/**
	 * Holds the filtered names; it is assigned only in publishResults.
	 */
	private List<String> mObjects;

	public AutoCompleteAdapter(Context context, List<Building> list) {
		mContext = context;
		mOriginalValues = list;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mObjects.size();
	}

	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	public Object getItem(int position) {
		return mObjects.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView text;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.autocomplete_text, parent, false);
		} else {
			view = convertView;
		}
		text = (TextView) view.findViewById(R.id.text);
		Object currentItem = getItem(position);

		if (currentItem instanceof CharSequence) {
			text.setText((CharSequence) currentItem);
		} else {
			// Items are name strings, so this branch is reached only for other object types.
			text.setText(currentItem.toString());
		}
		return view;
	}

	private class ArrayFilter extends Filter {
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// For a null or empty prefix, nothing is matched and the results are returned with
			// count 0.
			if (prefix != null && prefix.length() != 0) {
				
				// Both sides are lowercased, so matching ignores case.
				String prefixString = prefix.toString().toLowerCase();
				
				final List<Building> values = mOriginalValues;
				final int count = values.size();

				final ArrayList<String> newValues = new ArrayList<String>(count);
				for (int i = 0; i < count; i++) {
					Building building = values.get(i);
					String value = building.getName().toLowerCase();
					
					// Matches the text anywhere in the name, not only at the start; for example,
					// "ark" matches "North Park".
					if (value.indexOf(prefixString) > -1) {
						newValues.add(building.getName());
					}else{
						String[] valueStrings = value.split(" ");
						for(String s:valueStrings){
							if (s.indexOf(prefixString) > -1) {
								newValues.add(building.getName());
								break;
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
		protected void publishResults(CharSequence prefix, FilterResults results) {
			mObjects = (List<String>) results.values;
			// A positive count refreshes the list. Zero tells the view the data is no longer
			// valid.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
