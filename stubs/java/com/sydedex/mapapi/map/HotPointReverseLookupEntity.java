/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.HotPointReverseLookupEntity (outside code that
 * can't be had): the point and name of a map icon the user tapped.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

public class HotPointReverseLookupEntity {
	public final GeoPoint geoPoint;
	public final String name;

	public HotPointReverseLookupEntity(GeoPoint geoPoint, String name) {
		this.geoPoint = geoPoint;
		this.name = name;
	}
}
