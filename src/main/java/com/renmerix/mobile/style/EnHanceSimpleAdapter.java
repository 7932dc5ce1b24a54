package com.renmerix.mobile.style;

import android.content.Context;
import android.widget.Filter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter whose data can be swapped (setData) and whose filter keeps the rows in which any
 * of the shown fields contains the typed text.
 */
public class EnHanceSimpleAdapter extends SimpleAdapter {

	/** The rows SimpleAdapter binds: those of data that match the constraint. */
	private final List<Map<String, ?>> shown;
	private List<? extends Map<String, ?>> data;
	private final String[] from;
	private String constraint = "";

	private final Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence c) {
			FilterResults results = new FilterResults();
			results.values = c == null ? "" : c.toString();
			return results;
		}

		@Override
		protected void publishResults(CharSequence c, FilterResults results) {
			constraint = (String) results.values;
			notifyDataSetChanged();
		}
	};

	public EnHanceSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		this(context, new ArrayList<Map<String, ?>>(), data, resource, from, to);
	}

	private EnHanceSimpleAdapter(Context context, List<Map<String, ?>> shown,
			List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, shown, resource, from, to);
		this.shown = shown;
		this.data = data;
		this.from = from;
		refresh();
	}

	/** Shows another list, unfiltered; notifyDataSetChanged then redraws. */
	public void setData(List<? extends Map<String, ?>> data) {
		this.data = data;
		this.constraint = "";
	}

	private void refresh() {
		shown.clear();
		String c = constraint.toLowerCase();
		for (Map<String, ?> row : data) {
			boolean match = c.length() == 0;
			for (int i = 0; !match && i < from.length; i++) {
				Object v = row.get(from[i]);
				match = v != null && v.toString().toLowerCase().contains(c);
			}
			if (match) {
				shown.add(row);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		refresh();
		super.notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}
}
