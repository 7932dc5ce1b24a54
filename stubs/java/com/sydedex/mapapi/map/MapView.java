/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.MapView (outside code that can't be had). The
 * SDK's renderer and base map are not rebuilt: this view draws its overlays on a plain background,
 * projects with Web Mercator (see Projection), pans when dragged, and hands touches, taps and long
 * presses to the overlays, top-most (last added) first.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	/** Told the point and name of a map icon the user taps. */
	public interface HotPointReverseLookupListener {
		void reverseLookup(HotPointReverseLookupEntity entity);
	}

	static final int MIN_ZOOM_LEVEL = 1;
	static final int MAX_ZOOM_LEVEL = 19;
	private static final int BACKGROUND_COLOR = 0xFFF2EFE9;

	int zoomLevel = 10;
	double centerLat = 0;
	double centerLon = 0;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Projection projection = new Projection(this);
	private final MapController controller = new MapController(this);
	private final GestureDetector gestures;
	private HotPointReverseLookupListener hotPointListener;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				dispatchTap(e);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				panBy(dx, dy);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				GeoPoint p = projection.fromPixels((int) e.getX(), (int) e.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onLongPress(p, e, MapView.this)) {
						return;
					}
				}
			}
		});
	}

	/** The SDK's own zoom buttons belong to its renderer's chrome, which is not rebuilt. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** This map never rotates, so turning rotation gestures off leaves nothing to do. */
	public void setMapGestureRotate(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setHotPointReverseLookupListener(HotPointReverseLookupListener listener) {
		hotPointListener = listener;
	}

	public HotPointReverseLookupListener getHotPointReverseLookupListener() {
		return hotPointListener;
	}

	/** Turns (x, y) by rad radians about center (clockwise on screen for rad > 0) into out. */
	static void rotatePoint(int x, int y, PointF out, Point center, double rad) {
		double dx = x - center.x;
		double dy = y - center.y;
		out.x = (float) (center.x + dx * Math.cos(rad) - dy * Math.sin(rad));
		out.y = (float) (center.y + dx * Math.sin(rad) + dy * Math.cos(rad));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND_COLOR);
		long when = getDrawingTime();
		for (int i = 0; i < overlays.size(); i++) {
			overlays.get(i).draw(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	private void dispatchTap(MotionEvent e) {
		GeoPoint p = projection.fromPixels((int) e.getX(), (int) e.getY());
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTap(p, this)) {
				break;
			}
		}
		invalidate();
	}

	/** Moves the map so that what was (dx, dy) pixels from the centre comes to the centre. */
	private void panBy(float dx, float dy) {
		double size = Projection.worldSize(zoomLevel);
		centerLon = Projection.xToLon(Projection.lonToX(centerLon, size) + dx, size);
		centerLat = Projection.yToLat(Projection.latToY(centerLat, size) + dy, size);
		invalidate();
	}
}
