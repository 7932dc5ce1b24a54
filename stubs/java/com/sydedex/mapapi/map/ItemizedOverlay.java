/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.ItemizedOverlay (outside code that can't be
 * had): an overlay of markers that a subclass supplies through size() and createItem(i).
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private ArrayList<Item> items = new ArrayList<Item>();
	private Item focus = null;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the bounds so that the bottom centre of the drawable sits on the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Takes the items from createItem for every index below size(); call after each change. */
	protected final void populate() {
		ArrayList<Item> list = new ArrayList<Item>();
		int n = size();
		for (int i = 0; i < n; i++) {
			list.add(createItem(i));
		}
		items = list;
	}

	public Item getItem(int i) {
		return items.get(i);
	}

	/** The focused item is drawn last, over the others. */
	public void setFocus(Item item) {
		focus = item;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getmMarker();
		return marker != null ? marker : defaultMarker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Projection projection = mapView.getProjection();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != focus) {
				drawItem(canvas, projection, items.get(i));
			}
		}
		if (focus != null && items.contains(focus)) {
			drawItem(canvas, projection, focus);
		}
	}

	private void drawItem(Canvas canvas, Projection projection, Item item) {
		Point p = projection.toPixels(item.getPoint(), null);
		canvas.save();
		canvas.translate(p.x, p.y);
		markerOf(item).draw(canvas);
		canvas.restore();
	}

	/** Tapped item; (dx, dy) is the tap's offset in pixels from the item's point. */
	protected boolean hitTest(Item item, Drawable marker, int dx, int dy) {
		return marker.getBounds().contains(dx, dy);
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** Hands the tap to onTap(index) of the top-most marker under it (the last one drawn). */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point at = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			projection.toPixels(item.getPoint(), at);
			if (hitTest(item, markerOf(item), tap.x - at.x, tap.y - at.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
