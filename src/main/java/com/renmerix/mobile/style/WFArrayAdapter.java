package com.renmerix.mobile.style;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框下拉列表适配器: the list of an AutoCompleteTextView, filtered to the entries whose text
 * (code and name) contains what is typed; an empty field lists every entry.
 */
public class WFArrayAdapter<T> extends ArrayAdapter<T> {

	private final AutoCompleteTextView view;

	/** The entries shown after the last filtering; null shows all. */
	private List<T> shown = null;

	private final Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			List<T> list = match(constraint);
			FilterResults results = new FilterResults();
			results.values = list;
			results.count = list.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			shown = (List<T>) results.values;
			WFArrayAdapter.super.notifyDataSetChanged();
		}
	};

	public WFArrayAdapter(Context context, int resource, List<T> objects, AutoCompleteTextView view) {
		super(context, resource, objects);
		this.view = view;
	}

	private List<T> match(CharSequence constraint) {
		String c = constraint == null ? "" : constraint.toString().toLowerCase();
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < super.getCount(); i++) {
			T item = super.getItem(i);
			if (c.length() == 0 || String.valueOf(item).toLowerCase().contains(c)) {
				list.add(item);
			}
		}
		return list;
	}

	/** How many entries match the text now in the field. */
	public int getFilterCount() {
		return match(view.getText()).size();
	}

	/** The entry shown as exactly this text, or null. */
	T findItem(String text) {
		for (int i = 0; i < super.getCount(); i++) {
			if (String.valueOf(super.getItem(i)).equals(text)) {
				return super.getItem(i);
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return shown == null ? super.getCount() : shown.size();
	}

	@Override
	public T getItem(int position) {
		return shown == null ? super.getItem(position) : shown.get(position);
	}

	@Override
	public void notifyDataSetChanged() {
		// entries were added or removed: show them all until the next filtering
		shown = null;
		super.notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}
}
