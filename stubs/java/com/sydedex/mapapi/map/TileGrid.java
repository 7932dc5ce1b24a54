/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.TileGrid (outside code that can't be had):
 * the 256-pixel Web Mercator tiles that cover the screen around a centre point.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

class TileGrid {

	static final int TILE_SIZE = 256;

	static class TileIndex {
		int x;
		int y;
		int zoom;
		/** The resource holding the tile's data, or negative while it has none. */
		int resId = -1;
		/** Screen position of the tile's top left corner. */
		PointF position;

		TileIndex(int x, int y, int zoom) {
			this.x = x;
			this.y = y;
			this.zoom = zoom;
		}
	}

	/** The screen pixel the centre point is drawn at. */
	Point screenCenter = new Point();
	GeoPoint centerPoint;

	ArrayList<TileIndex> computeTiles(GeoPoint center, int zoom, int width, int height) {
		ArrayList<TileIndex> tiles = new ArrayList<TileIndex>();
		if (center == null || width <= 0 || height <= 0) {
			return tiles;
		}
		double size = Projection.worldSize(zoom);
		double left = Projection.lonToX(center.getLongitudeE6() / 1e6, size) - screenCenter.x;
		double top = Projection.latToY(center.getLatitudeE6() / 1e6, size) - screenCenter.y;
		int count = 1 << zoom;
		int x0 = Math.max(0, (int) Math.floor(left / TILE_SIZE));
		int y0 = Math.max(0, (int) Math.floor(top / TILE_SIZE));
		int x1 = Math.min(count - 1, (int) Math.floor((left + width - 1) / TILE_SIZE));
		int y1 = Math.min(count - 1, (int) Math.floor((top + height - 1) / TILE_SIZE));
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				TileIndex ti = new TileIndex(x, y, zoom);
				ti.position = new PointF((float) (x * TILE_SIZE - left), (float) (y * TILE_SIZE - top));
				tiles.add(ti);
			}
		}
		return tiles;
	}
}
