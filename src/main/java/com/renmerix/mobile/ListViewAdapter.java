/*
 * Shows parallel key and value arrays as list rows. getView inflates the layout resource, puts
 * key[i] into the viewUniteKey TextView and value[i] into the viewUniteValue EditText. It caches
 * both views in a ViewCache tag so that recycled rows skip findViewById.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

/**
 * ListView adapter showing key/value rows
 * 
 */
public class ListViewAdapter extends BaseAdapter {

	private String[] key = null;
	private String[] value = null;
	private int resource;
	private LayoutInflater inflater;

	public ListViewAdapter(Context context, String[] unitiedKey,
			String[] unitiedValue, int re) {
		this.key = unitiedKey;
		this.value = unitiedValue;
		this.resource = re;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The count follows key, so value must be at least as long, or getView throws
		// ArrayIndexOutOfBoundsException.
		return key.length;

	}

	@Override
	public Object getItem(int position) {
		// Returns the value string, not the key; the item id is simply the position.
		return value[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 将布局文件解析成任意ViewGroup对象
		TextView textView;
		EditText editText;
		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			// 导入各控件
			textView = (TextView) convertView.findViewById(R.id.viewUniteKey);
			editText = (EditText) convertView.findViewById(R.id.viewUniteValue);
			ViewCache cache = new ViewCache();
			cache.textView = textView;
			cache.editText = editText;
			// The tag travels with the recycled row, which is how the else branch below recovers
			// the same two views.
			convertView.setTag(cache);
		} else {
			ViewCache cache = (ViewCache) convertView.getTag();
			textView = cache.textView;
			editText = cache.editText;
		}
		textView.setText(key[position]);
		editText.setText(value[position]);
		return convertView;
	}

	private final class ViewCache {
		public TextView textView;
		public EditText editText;
	}

}
