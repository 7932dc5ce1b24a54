/*
 * Carries a route query's endpoints and route type, plus the text settings a task copies into its
 * request. Coordinates are read from the GeoPoint E6 values through StringUtil.fromE6.
 * wayPointsParam both returns a query fragment and stores the comma-separated waypoint lists that
 * the binary request sends.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.StringUtil;

public class RouteParams {
	public String config;
	public String resType;
	public String encoding;
	public String accessKey;
	public String version;
	public String perPage;
	public String wayPointXs;
	public String wayPointYs;
	public Route.FromAndTo fromAndTo;
	public int routeType;
	public String requestTag;

	public RouteParams(Route.FromAndTo fromAndTo, int routeType) {
		this.fromAndTo = fromAndTo;
		this.routeType = routeType;
	}

	/*
	 * 处理途经点问题
	 * 
	 * @return String
	 */
	public String wayPointsParam() {
		// Uses at most the first ten waypoints; longitudes go to xs and latitudes to ys. Two
		// points at longitude 116.5, latitude 39.5 and longitude 117.5, latitude 40.5 give
		// "&xs=116.5,117.5&ys=39.5,40.5", and wayPointXs becomes "116.5,117.5". With none it
		// returns "" and leaves wayPointXs and wayPointYs as they were.
		if (fromAndTo.wayPoints != null && fromAndTo.wayPoints.size() > 0) {// 判断是否有途经点
			StringBuilder ysBuild = new StringBuilder();
			StringBuilder xsbuild = new StringBuilder();
			int wayPointLen = fromAndTo.wayPoints.size();
			if (wayPointLen > 10) {// 最多取10个途经点
				wayPointLen = 10;
			} else {
				wayPointLen = fromAndTo.wayPoints.size();
			}
			for (int pointIndx = 0; pointIndx < wayPointLen; pointIndx++) {
				GeoPoint wayPoint = fromAndTo.wayPoints.get(pointIndx);
				double x = StringUtil.fromE6(wayPoint.getlongLatitudeE6());
				double y = StringUtil.fromE6(wayPoint.getlongLongitudeE6());
				// A single point gets no comma; otherwise a comma follows every point but the
				// last.
				if (wayPointLen == 1) {
					xsbuild.append("&xs=").append(y);
					ysBuild.append("&ys=").append(x);
				} else if (pointIndx == 0) {
					xsbuild.append("&xs=").append(y).append(",");
					ysBuild.append("&ys=").append(x).append(",");
				} else if (pointIndx == wayPointLen - 1) {
					xsbuild.append(y);
					ysBuild.append(x);
				} else {
					xsbuild.append(y).append(",");
					ysBuild.append(x).append(",");
				}
			}
			this.wayPointXs = xsbuild.substring(4).toString().trim();// 除去最前面的"&xs="
			this.wayPointYs = ysBuild.substring(4).toString().trim(); // 同x
			xsbuild.append(ysBuild).trimToSize();
			return (xsbuild.toString());
		}
		return "";
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	public double fromLongitude() {
		return StringUtil.fromE6(fromAndTo.mFrom.getlongLongitudeE6());
	}

	public double toLongitude() {
		return StringUtil.fromE6(fromAndTo.mTo.getlongLongitudeE6());
	}

	public double fromLatitude() {
		return StringUtil.fromE6(fromAndTo.mFrom.getlongLatitudeE6());
	}

	public double toLatitude() {
		return StringUtil.fromE6(fromAndTo.mTo.getlongLatitudeE6());
	}
}
