/*
 * Plain holder of projection parameters that MapSnapshot.setMapProjectSetting passes to the
 * engine's screen parameters; numeric fields start at zero, the projection type at
 * projection_900913.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

public class MapProjectionSetting{
	public double dCenterLongX = 0;
	public double dCenterLatY;
	public GeoPoint.EnumMapProjection enumProjectionType = GeoPoint.EnumMapProjection.projection_900913;
	public double dMaxResolution = 0;
	public int iCutDirection = 0;
	public double dCutOrignalX = 0;
	public double dCutOrignalY = 0;
	public int iMinZoomLevel = 0;
	public int iMaxZoomLevel = 0;
	public int iCurZoomLevel = 0;
}
