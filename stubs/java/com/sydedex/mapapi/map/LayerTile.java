/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.LayerTile (outside code that can't be had):
 * a copy of a tile's bitmap kept with its position in the tile grid.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;

class LayerTile {
	Bitmap bitmap;
	int x;
	int y;
	int zoom;
}
