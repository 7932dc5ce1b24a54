/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.CoreState (outside code that can't be had):
 * process-wide map state. It counts the live map views and snapshots, and holds the icon store
 * that all of their label layers share; the map engine creates it when it is missing, and the
 * last map to close releases it. No map view is counted: the map view stand-in draws no vector
 * map and shares nothing.
 */
package com.sydedex.mapapi.core;

import com.sydedex.mapapi.map.ResourceManager;

public class CoreState {
	public static int snapshotCount = 0;
	public static int mapViewCount = 0;
	public static ResourceManager sharedResource = null;
}
