/*
 * Map overlay with at most one marker, the current location, anchored at its bottom centre. It
 * reports size 0 until setMyLocation is first called, after which the one item is reused and
 * moved. populate() is called after each change so the overlay picks up the new size and point.
 */
package com.renmerix.mobile.gaode;

import android.content.Context;
import android.graphics.Canvas;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.ItemizedOverlay;
import com.sydedex.mapapi.map.MapView;
import com.renmerix.mobile.R;

public class WFLocationOverlay extends ItemizedOverlay<OverlayItem> {
	private OverlayItem myLocation = null;
	
	public WFLocationOverlay(Context context) {
		super(boundCenterBottom(context.getResources().getDrawable(R.drawable.map_mylocation)));
		populate(); 
	}

	@Override
	protected OverlayItem createItem(int i) {
		// Any index returns the single item; size() keeps i at 0.
		return myLocation;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}

	public void setMyLocation(GeoPoint point){
		if(myLocation == null){
			myLocation = new OverlayItem(point, "", "");
		}else{
			myLocation.setPoint(point);
		}
		populate();
	}
	
	@Override
	public int size() {
		if(myLocation == null) return 0;
		return 1;
	}
}
