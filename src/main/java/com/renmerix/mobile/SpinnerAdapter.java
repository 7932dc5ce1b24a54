/*
 * Array adapter for spinners that draws both the closed item and the drop-down rows with the
 * platform's simple spinner item layout. Text appears at a caller-chosen size, and drop-down rows
 * get a white background.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String>{
	
	List<String> items = new ArrayList<String>();
	
	/**
	 * Default only; both constructors overwrite it. setTextSize reads the value as scaled pixels
	 * (sp).
	 */
	int size = 20;
	
	Context context;

	public SpinnerAdapter(Context context, int textViewResourceId,
			List<String> objects, int textSize) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		this.size = textSize;
	}
	
	public SpinnerAdapter(Context context, int textViewResourceId,
			String[] objects, int textSize) {
		super(context, textViewResourceId, objects);
		// Arrays.asList wraps the array without copying it, so items and the array share their
		// entries.
		this.items = Arrays.asList(objects);
		this.context = context;
		this.size = textSize;
	}

	public View getDropDownView(int position, View convertView,  
            ViewGroup parent) { 
		// Recycled rows are reused; only the text, background and size are reset.
		if(convertView == null) {
			convertView = LayoutInflater.from(context)
				.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(items.get(position));
        tv.setBackgroundColor(Color.WHITE);

        tv.setTextSize(this.size); 
        return convertView;
    } 

	public View getView(int position, View convertView, 
			ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context)
				.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
        
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(items.get(position));

		tv.setTextSize(this.size); 

		return  convertView;
	}
}
