/*
 * Turns a down followed by an up on one ChongfuAdapter row into a single clickItem call for that
 * row's position.
 */
package com.renmerix.mobile.pcq;

import android.view.MotionEvent;
import android.view.View;

class ChongfuItemTouchListener implements View.OnTouchListener {
	final ChongfuAdapter owner;
	private final int position;
	private boolean down;
	ChongfuItemTouchListener(final ChongfuAdapter owner, final int postion) {
		this.owner = owner;
		this.position = postion;
		this.down = false;
	}
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.down = true;
				return true;
			case MotionEvent.ACTION_UP:
				if(down) {
					this.down = false;
					owner.clickItem(v, this.position);
					return true;
				}else {
					return true;
				}
			
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// A move, cancel or outside event clears the pending press, so the following up
				// returns without a click.
				if(down) {
					this.down = false;
				}
				return false;
			default:
				break;
			}
	 		return true;
		}
}
