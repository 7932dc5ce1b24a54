/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.LayerPropertys (outside code that can't be
 * had): where a layer keeps its tile cache. An empty cache path means the default place.
 */
package com.sydedex.mapapi.map;

public class LayerPropertys {
	public String strCachPath = "";
	public String strLayerName;
}
