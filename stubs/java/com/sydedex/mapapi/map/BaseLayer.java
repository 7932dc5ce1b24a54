/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.BaseLayer (outside code that can't be had):
 * a map layer that the engine draws and feeds with tiles. The engine hands it the tiles on screen
 * (updateTiles), runs its parse and download queues from its workers, and draws it (drawLayer).
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

import java.util.ArrayList;

abstract class BaseLayer extends LayerInfo {
	MapEngine mapContext;
	boolean boIsActive = true;
	boolean destroyed = false;
	/** Tiles come from the tile cache first, downloads only for what it lacks. */
	boolean boSaveCach;
	boolean boGridOrVector;
	/** A base map (drawn beneath) rather than a cover map. */
	boolean boBaseMapOrCoverMap;
	int iMaxZoomLevel;
	int iMinZoomLevel;
	int iLayerIndex;
	String serverUrl;

	/** Keeps the tiles on screen, to stand in for their children until those arrive. */
	protected abstract void buildBitmapTiles();

	protected abstract void destroy();

	protected abstract void drawLayer(Canvas canvas);

	protected abstract void registerLayer();

	protected abstract void processDownloadQueue();

	protected abstract void processParseQueue();

	protected abstract void updateTiles(ArrayList<TileGrid.TileIndex> tiles, boolean flush);
}
