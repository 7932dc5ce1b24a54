/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.LayerCtrlManager (outside code that can't be
 * had): the handle a map gives out for managing its layers, tied to the map's engine.
 */
package com.sydedex.mapapi.map;

public class LayerCtrlManager {

	private MapEngine engine;

	void setEngine(MapEngine engine) {
		this.engine = engine;
	}
}
