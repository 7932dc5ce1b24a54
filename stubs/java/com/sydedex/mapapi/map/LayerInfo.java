/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.LayerInfo (outside code that can't be had):
 * one layer of a map engine, known by its name: "GridMap", "VMap" (vector map), "SatelliteMap",
 * "TrafficMap" or "VTMap" (vector traffic).
 */
package com.sydedex.mapapi.map;

class LayerInfo {
	String strLayerName;
}
