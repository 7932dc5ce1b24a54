/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.PolygonItem (outside code that can't be had):
 * a polygon of one or more outer rings, each with optional holes, and the style PolygonOverlay
 * draws it with.
 */
package com.sydedex.mapapi.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PolygonItem {

	/** Status 17 is normal; PolygonOverlay sets 18 (highlighted) and 19 (reconnaissance). */
	private int polyStatus = 17;
	private String id = null;
	private int fillColor = Color.YELLOW;
	private int alpha = 255;
	private int strokeColor = Color.BLACK;
	private int strokeAlpha = 255;
	private float strokeWidth = 3f;
	private int highlightColor = Color.CYAN;
	private final ArrayList<OuterPolygonItem> outerPolygonItems;

	/** Keeps the caller's list itself, so rings added to it later belong to this polygon. */
	public PolygonItem(ArrayList<OuterPolygonItem> outerPolygonItems) {
		this.outerPolygonItems = outerPolygonItems;
	}

	public ArrayList<OuterPolygonItem> getOuterPolygonItems() {
		return outerPolygonItems;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public int getStrokeAlpha() {
		return strokeAlpha;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getHighlightColor() {
		return highlightColor;
	}

	public int getPolyStatus() {
		return polyStatus;
	}

	public void setPolyStatus(int polyStatus) {
		this.polyStatus = polyStatus;
	}

	/** An outer ring and the holes cut out of it. */
	public static class OuterPolygonItem {
		private final ArrayList<GeoPoint> outerGeoPnts;
		private ArrayList<InnerPolygonItem> innerPolyItem = null;

		public OuterPolygonItem(List<GeoPoint> outerGeoPnts) {
			this.outerGeoPnts = new ArrayList<GeoPoint>(outerGeoPnts);
		}

		public ArrayList<GeoPoint> getOuterGeoPnts() {
			return outerGeoPnts;
		}

		/** Null until set: a ring without holes. */
		public ArrayList<InnerPolygonItem> getInnerPolyItem() {
			return innerPolyItem;
		}

		public void setInnerPolyItem(List<InnerPolygonItem> innerPolyItem) {
			this.innerPolyItem = innerPolyItem == null ? null : new ArrayList<InnerPolygonItem>(innerPolyItem);
		}
	}

	/** A hole of an outer ring. */
	public static class InnerPolygonItem {
		private final ArrayList<GeoPoint> innerGeoPnts;

		public InnerPolygonItem(List<GeoPoint> innerGeoPnts) {
			this.innerGeoPnts = new ArrayList<GeoPoint>(innerGeoPnts);
		}

		public ArrayList<GeoPoint> getInnerGeoPnts() {
			return innerGeoPnts;
		}
	}
}
