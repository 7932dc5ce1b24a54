/*
 * Geometry helpers for the map: bounding box and centre of E6 GeoPoints, a zoom level chosen so
 * that a box fits a fixed screen size, a ray-casting point-in-polygon test, and polygon drawing on
 * a Canvas. Polygons here are closed lists whose last point repeats the first. changePoiData
 * produces such lists in screen pixels, which inArea can then test, and the drawing loop skips the
 * repeated last point. setZoomAndLevel chains getMapBounds, getZoom and getCenterPoint to frame a
 * set of points.
 */
package com.renmerix.mobile.gaode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Projection;
import com.sydedex.shp.lib.ShpPoints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapUtil {
	public static class MAPPOINT {
		int x = 0;
		int y = 0;
	}

	public static class MAPSIZE {
		public int cy = 0;
		public int cx = 0;
	}

	public static class MAPRECT {
		public int x1 = 0;
		public int y1 = 0;
		public int x2 = 0;
		public int y2 = 0;
	}
	
	/**
	 * 根据GeoPoint集合获得区域Rect 矩形的上下左右的坐标
	 */
	public static MAPRECT getMapBounds(List<GeoPoint> points) {
		MAPRECT result = new MAPRECT();
		// Sentinels of ±1e9 lie outside any E6 latitude or longitude (at most 180e6), so the first
		// point replaces them; an empty list returns them unchanged, with x1 > x2.
		int x1 = 1000 * 1000 * 1000;
		int y1 = 1000 * 1000 * 1000;
		int x2 = -1000 * 1000 * 1000;
		int y2 = -1000 * 1000 * 1000;
		Iterator<GeoPoint> it = points.iterator();
		while (it.hasNext()) {
			GeoPoint pt = it.next();
			// x holds latitude and y holds longitude, both in E6 units.
			if (x1 > pt.getLatitudeE6()) {
				x1 = pt.getLatitudeE6();
			}
			if (y1 > pt.getLongitudeE6()) {
				y1 = pt.getLongitudeE6();
			}
			if (x2 < pt.getLatitudeE6()) {
				x2 = pt.getLatitudeE6();
			}

			if (y2 < pt.getLongitudeE6()) {
				y2 = pt.getLongitudeE6();
			}
		}
		result.x1 = x1;
		result.y1 = y1;
		result.x2 = x2;
		result.y2 = y2;
		return result;
	}
	
	public static GeoPoint getCenterPoint(List<GeoPoint> points, MAPPOINT center) {
		if (center == null || points == null || points.size() <= 0)
			return null;
		MAPRECT rect = MapUtil.getMapBounds(points);
		
		// Midpoint by halving the sum; two E6 values sum to at most 360e6, which fits in an int.
		// Example: latitudes 39,900,000 and 40,100,000 give 40,000,000.
		center.x = (rect.x1 + rect.x2) >> 1;
		center.y = (rect.y1 + rect.y2) >> 1;
		return new GeoPoint(center.x,center.y);
	}
	
	/**
	 * 根据范围大小和屏幕大小获得地图zoom级别(1到17)
	 * 
	 * @param boundMapSize
	 * @param nScreenSize
	 */
	public static int getZoom(MAPSIZE boundMapSize, MAPSIZE nScreenSize) {
		int zoomLevelY = 17;
		int zoomLevelX = 17;
		float diffX = (float) boundMapSize.cx / 1e6f;
		float diffY = (float) boundMapSize.cy / 1e6f;
		// 256 << i is the world width in pixels at level i; span/360 of it is the box width on
		// screen. Example: a 1-degree span on a 600-pixel screen gives 364 px at i=9 and 728 px at
		// i=10, so zoomLevelX is 9. If no level overflows, 17 stays.
		for (int i = 1; i < 19; i++) {
			int mcx = (256 << i);
			float a1 = diffX * mcx / (float) 360;
			if (a1 > nScreenSize.cx) {
				zoomLevelX = i - 1;
				break;
			}
		}
		// The vertical span uses 180 degrees as the full extent, the height of the latitude range.
		for (int j = 1; j < 19; j++) {
			int mcy = (256 << j);
			float a1 = diffY * mcy / (float) 180;
			if (a1 > nScreenSize.cy) {
				zoomLevelY = j - 1;

				break;
			}
		}
		// The smaller level is taken so both dimensions fit, then clamped to 1..17.
		if (zoomLevelY < zoomLevelX) {
			if ((zoomLevelY) < 1)
				zoomLevelY = 1;
			if((zoomLevelY) > 17)
				zoomLevelY = 17;
			return zoomLevelY;
		} else {
			if (zoomLevelX < 1)
				zoomLevelX = 1;
			if (zoomLevelX > 17)
				zoomLevelX = 17;
			return zoomLevelX;
		}
	}
	
	/**
	 * 射线法，判断点是否在平面面内
	 * 
	 * @param x double
	 * @param y double
	 * @param lngs ArrayList<Double>
	 * @param lats ArrayList<Double>
	 * @return boolean
	 */
	public static boolean inArea(double x, double y,
								 ArrayList<Double> lngs, ArrayList<Double> lats) {
		int inArea = isInArea(x, y, lngs, lats);
		if (inArea == 1)
			return true;
		else
			return false;
	}
	
	/**
	 * 射线法判断点是否在平面内
	 * 
	 * @param x double
	 * @param y double
	 * @param lngs ArrayList<Double>
	 * @param lats ArrayList<Double>
	 * @return int 1 在面内或边界上 -1 面外
	 */
	private static int isInArea(double x, double y,
			ArrayList<Double> lngs, ArrayList<Double> lats) {
		int CrossPointCount = 0;

		double xmax = 0, xmin = 0, ymax = 0, ymin = 0;

		// Only consecutive pairs are tested, so the closing edge exists only if the last point
		// repeats the first; fewer than two points gives no edges and -1.
		for (int i = 0; i < lngs.size() - 1; i++) {
			double x1 = lngs.get(i).doubleValue();
			double y1 = lats.get(i).doubleValue();
			double x2 = lngs.get(i + 1).doubleValue();
			double y2 = lats.get(i + 1).doubleValue();

			xmax = (x1 > x2) ? x1 : x2;
			xmin = (x1 > x2) ? x2 : x1;
			ymax = (y1 > y2) ? y1 : y2;
			ymin = (y1 > y2) ? y2 : y1;

			if (y > ymax) { // 相邻区域的判断
				continue;
			}
			if (y < ymin) { // 相邻区域的判断
				continue;
			} else if (y == ymax) {
				// A point on the upper vertex, or on a horizontal edge, counts as inside.
				// Otherwise edges are counted only for y below their top, so a shared vertex is
				// not counted twice.
				if (ymax == y1 && x == x1 || ymax == y2 && x == x2) {// Crossing
																		// the
																		// point
					return 1;// intersect
				} else if (ymax == ymin && x >= xmin && x <= xmax) {
					return 1;
				} else
					continue; // Horizontal border are not involved in the
								// calculation
			} else {
				// Points and rays intersect
				double crossx = x1 + (y - y1) / (y2 - y1) * (x2 - x1);
				if (crossx == x) {
					return 1;
				}
				if (crossx > x) {
					CrossPointCount++;
				} else {
					continue;
				}
			}
		}
		// Odd count of crossings to the right means inside. Example: the unit square and (0.5,
		// 0.5) give one crossing at x=1, so 1.
		if (CrossPointCount % 2 == 0)
			return -1;// Not Belong
		else
			return 1;// Belong
	}
	
	/**
	 * 统计图形集合中包含带入坐标点的多边形个数
	 * 
	 * @param lng double
	 * @param lat double
	 * @param shpPoints List<List<ShpPoints>>
	 * @return int 包含该点的图形个数
	 */
	public static int checkPoiIsInShapCount(double lng, double lat,
			List<List<ShpPoints>> shpPoints) {
		int shpCount = 0;
		for (List<ShpPoints> _points : shpPoints) {
			ArrayList<Double> lngs = new ArrayList<Double>();
			ArrayList<Double> lats = new ArrayList<Double>();
			for (ShpPoints point : _points) {
				lngs.add(point.getLongtitude());
				lats.add(point.getLatitude());
			}
			if(inArea(lng, lat, lngs, lats)) {
				shpCount++;
			}
		}
		return shpCount;
	}
	
	/**
	 * 画多边形 
	 * 
	 * @param canvas Canvas 画布
	 * @param points List<GeoPoint>
	 * @param mapView MapView 地图View
	 * @param lineColor int 边线颜色
	 * @param fillColor int 填充颜色
	 * @param isClosed boolean 是否绘制边线的标识
	 */
	public static void drawPloygon(Canvas canvas, List<GeoPoint> points,
			MapView mapView, int lineColor,int fillColor , boolean isClosed) {
		draw(canvas, points, mapView, lineColor, fillColor, isClosed);
	}
	
	/*
	 * 画图形
	 */
	
	private static void draw(Canvas canvas, List<GeoPoint> points,
			MapView mapView, int lineColor, int fillColor, boolean isClosed) {
		Paint plainPaint = new Paint();
		plainPaint.setAntiAlias(true);
		if (fillColor == Color.TRANSPARENT) {
			plainPaint.setColor(Color.GREEN);
		} else {
			plainPaint.setColor(fillColor);
		}
		// Fill alpha 20 of 255 keeps the polygon faint; a transparent colour is replaced by green
		// for the fill and blue for the outline.
		plainPaint.setAlpha(20);
		plainPaint.setStyle(Style.FILL);

		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		if (lineColor == Color.TRANSPARENT) {
			linePaint.setColor(Color.BLUE);
		} else {
			linePaint.setColor(lineColor);
		}
		if(lineColor == Color.RED)
			linePaint.setAlpha(80);
		else
			linePaint.setAlpha(50);
		linePaint.setStrokeWidth((float) 3);
		linePaint.setStyle(Style.STROKE);

		final Projection proj = mapView.getProjection();

		if (points != null && points.size() > 0) {
			Path path = new Path();
			Point point = null;
			// The last point is skipped as the repeat of the first; path.close draws the final
			// edge back to the start.
			for (int i = 0; i < points.size() - 1; i++) {
				GeoPoint geo = points.get(i);
				if (geo != null) {
					point = proj.toPixels(geo, null);
					if (i == 0)
						path.moveTo((float) point.x, (float) point.y);
					else
						path.lineTo((float) point.x, (float) point.y);
				}
			}
			path.close();
			canvas.drawPath(path, plainPaint);
			// isClosed only decides whether the outline is stroked; the fill is always drawn.
			if (isClosed)
				canvas.drawPath(path, linePaint);
		}
	}
	
	
	/**
	 * 根据GeoPoint 集合 转换为 范围在屏幕的象素点集合
	 * 
	 * @param points
	 * @param dstPoints_X
	 * @param dstPoints_Y
	 * @param mapCtrl
	 */
	public static void changePoiData(List<GeoPoint> points,
			ArrayList<Double> dstPoints_X, ArrayList<Double> dstPoints_Y,
			MapView mapCtrl) {
		final Projection proj = mapCtrl.getProjection();
		final int n = points.size();
		Point point = null;
		// 获得屏幕的象素点
		Point firstPoint = null;
		for (int i = 0; i < n; i++) {
			point = proj.toPixels(points.get(i), null);

			if (i == 0)
				firstPoint = point;

			if (dstPoints_X != null && dstPoints_Y != null) {
				dstPoints_X.add((double) point.x);
				dstPoints_Y.add((double) point.y);
			}
		}
		// 以第一个点闭合
		if (firstPoint != null && dstPoints_X != null && dstPoints_Y != null) {
			dstPoints_X.add((double) firstPoint.x);
			dstPoints_Y.add((double) firstPoint.y);
		}
	}
	
	
	/**
	 * 根据地图显示范围,设置地图zoom和地图中心
	 * 
	 * @param boundsPoints List<GeoPoint>
	 */
	public static void setZoomAndLevel(List<GeoPoint> boundsPoints, MapController mapCtrl) {
		if (boundsPoints == null || boundsPoints.size() == 0)
			return;
		MAPRECT bound = getMapBounds(boundsPoints);

		MAPSIZE mBoundsMapSize = new MAPSIZE();
		mBoundsMapSize.cy = bound.x2 - bound.x1;
		mBoundsMapSize.cx = bound.y2 - bound.y1;

		MAPSIZE nScreenSize = new MAPSIZE();
		// A fixed 600×976 screen size is used rather than the view's real size.
		nScreenSize.cx = 600;
		nScreenSize.cy = 976;
		
		mapCtrl.setZoom(getZoom(mBoundsMapSize, nScreenSize));
		MAPPOINT center = new MAPPOINT();
		GeoPoint gePoint = getCenterPoint(boundsPoints, center);
		// The zoom is set first, then the centre of the bounding box.
		mapCtrl.setCenter(gePoint);
	}
}
