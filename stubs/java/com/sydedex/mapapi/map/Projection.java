/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.Projection (outside code that can't be had):
 * converts between geographic points and a MapView's pixels with Web Mercator (EPSG:900913), the
 * world being 256 << zoom pixels wide. It reads the view's current centre, zoom and size on every
 * call, so the one instance a MapView hands out stays valid.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;

public class Projection {

	/** Web Mercator covers latitudes up to this, where the world map becomes square. */
	static final double MAX_LATITUDE = 85.05112878;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		double size = worldSize(mapView.zoomLevel);
		double x = lonToX(in.getLongitudeE6() / 1e6, size) - lonToX(mapView.centerLon, size);
		double y = latToY(in.getLatitudeE6() / 1e6, size) - latToY(mapView.centerLat, size);
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(x + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(y + mapView.getHeight() / 2.0);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double size = worldSize(mapView.zoomLevel);
		double wx = lonToX(mapView.centerLon, size) + x - mapView.getWidth() / 2.0;
		double wy = latToY(mapView.centerLat, size) + y - mapView.getHeight() / 2.0;
		return new GeoPoint((int) Math.round(yToLat(wy, size) * 1e6), (int) Math.round(xToLon(wx, size) * 1e6));
	}

	/** Millionths of a degree of latitude from the view's top to its bottom. */
	public int getLatitudeSpan() {
		return Math.abs(fromPixels(0, 0).getLatitudeE6() - fromPixels(0, mapView.getHeight()).getLatitudeE6());
	}

	/** Millionths of a degree of longitude from the view's left to its right. */
	public int getLongitudeSpan() {
		return Math.abs(fromPixels(mapView.getWidth(), 0).getLongitudeE6() - fromPixels(0, 0).getLongitudeE6());
	}

	static double worldSize(int zoomLevel) {
		return 256.0 * (1 << zoomLevel);
	}

	static double lonToX(double lon, double size) {
		return (lon + 180) / 360 * size;
	}

	static double latToY(double lat, double size) {
		lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
		double sin = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
	}

	static double xToLon(double x, double size) {
		return x / size * 360 - 180;
	}

	static double yToLat(double y, double size) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
	}
}
