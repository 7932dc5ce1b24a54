/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.TileRequest (outside code that can't be had):
 * a request for tile data. x, y and zoom address the data asked for; a map request (isMap) lists
 * the tiles it fills in tiles, and a label request names its tile in tileX and tileY.
 */
package com.sydedex.mapapi.map;

import java.util.ArrayList;

class TileRequest {
	boolean refresh;
	boolean isMap;
	int x;
	int y;
	int zoom;
	int tileX;
	int tileY;
	ArrayList<TileGrid.TileIndex> tiles;
}
