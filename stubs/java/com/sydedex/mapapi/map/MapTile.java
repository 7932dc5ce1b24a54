/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.MapTile (outside code that can't be had): a
 * tile of a grid map layer. Its index names a tile in the tile cache.
 */
package com.sydedex.mapapi.map;

class MapTile {

	static class TileIndex {
		int x;
		int y;
		int level;
		/** For a label tile, the resource its labels were stored under. */
		int labelLength;

		TileIndex(int x, int y, int level) {
			this.x = x;
			this.y = y;
			this.level = level;
		}
	}
}
