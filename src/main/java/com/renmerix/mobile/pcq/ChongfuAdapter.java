/*
 * Drives a single-choice list: a row touch reported by ChongfuItemTouchListener calls clickItem,
 * which clears the old row's highlight, highlights the new row and stores its "code" value as the
 * tag of the EditText given to the constructor, where the dialog owner reads the choice back.
 * getView reapplies the highlight by position, and notifyDataSetChanged drops the choice and
 * clears that tag.
 */
package com.renmerix.mobile.pcq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renmerix.mobile.style.EnHanceSimpleAdapter;

import java.util.List;
import java.util.Map;

class ChongfuAdapter extends EnHanceSimpleAdapter
     {
		private View selectedItem = null;
		private final EditText editText;
		/**
		 * Paired with selectedItem; -1 together with a null selectedItem means nothing is chosen.
		 */
		private int selectedPosition = -1;

		ChongfuAdapter(final Context context, final List data, final int resource, final String[] from, final int[] to, final EditText et) {
			super(context, data, resource, from, to);
			this.editText = et;
		}
		@SuppressWarnings("unchecked")
		final void clickItem(final View view, final int index) {
			// The tag is the row's data map, set in getView before its touch listener exists.
			final Map<String, String> mapSO = (Map<String, String>)view.getTag();
    		final String orgCode = mapSO.get("code");
    		if(selectedItem != null) {
    			setItemBackgroundColor(selectedItem);
    		}
    		selectedItem = view;
    		selectedPosition = index;
    		// The EditText tag is the result slot, and the confirm handler treats a null or empty
    		// tag as no choice.
    		this.editText.setTag(orgCode);
    		setItemSelectedBackgroundColor(selectedItem);
		}
		
		
		public void setItemBackgroundColor(final View view) {
			view.setBackgroundResource(17170447);
	    }
		
		public void setItemSelectedBackgroundColor(final View view) {
			view.setBackgroundResource(17170451);
	    }
		
		
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
	    	View view = super.getView(position, convertView, parent);
	    	if(view == null) return view;
	    	
	    	// Rows are recycled, so the highlight follows the position rather than the stored
	    	// view.
	    	view.setTag(this.getItem(position));
	    	if(position == this.selectedPosition) {
	    		this.setItemSelectedBackgroundColor(view);
	    	}else {
	    		this.setItemBackgroundColor(view);
	    	}
	    	
	        view.setOnTouchListener(new ChongfuItemTouchListener(this, position));
	    	
	    	return view;
	    }
	    
	    // 通知数据及画面变更
	    @Override
	    public void notifyDataSetChanged(){
	    	// Any data change resets the choice and nulls the EditText tag, so no stale row stays
	    	// selected.
	    	if(this.selectedItem != null) {
    			this.setItemBackgroundColor(selectedItem);
    			selectedItem = null;
    			selectedPosition = -1;
    			this.editText.setTag(null);
    		}
	        super.notifyDataSetChanged();
	        
	    }
	    
}
