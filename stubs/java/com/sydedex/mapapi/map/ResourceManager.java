/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.ResourceManager (outside code that can't be
 * had): a layer's store of tile data. Each resource is known by a key ("x-y-zoom" for a tile, an
 * asset name for an icon) and an id, and holds a bitmap, the tile's labels, or both.
 * The SDK's vector tile format belongs to its renderer, which is not rebuilt: here a map tile is
 * an image file (PNG), and a label tile is UTF-8 text with one point label a line,
 * "x,y,textSize,colour,icon,text": tile pixels, text size in pixels, colour as hex AARRGGBB, the
 * icon's asset name or nothing, and the text (rows split by '^').
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sydedex.mapapi.map.vmap.FontStyle;
import com.sydedex.mapapi.map.vmap.IconStyle;
import com.sydedex.mapapi.map.vmap.LabelMap;
import com.sydedex.mapapi.map.vmap.PointLabel;
import com.sydedex.mapapi.map.vmap.VectorMapEngine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ResourceManager {

	private static class Resource {
		String key;
		Bitmap bitmap;
		LabelMap labels;
	}

	private final ArrayList<Resource> resources = new ArrayList<Resource>();

	/** The id of the resource with that key, or -1. */
	synchronized int findResource(String key) {
		for (int i = 0; i < resources.size(); i++) {
			if (resources.get(i).key.equals(key)) {
				return i;
			}
		}
		return -1;
	}

	private int resourceFor(String key) {
		int id = findResource(key);
		if (id < 0) {
			Resource res = new Resource();
			res.key = key;
			resources.add(res);
			id = resources.size() - 1;
		}
		return id;
	}

	/** Stores an image under the key; -1 when the data is no image. */
	synchronized int putTile(byte[] data, String key) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap == null ? -1 : addBitmap(bitmap, key);
	}

	synchronized int parseTile(byte[] data, int x, int y, int zoom, VectorMapEngine engine) {
		return putTile(data, x + "-" + y + "-" + zoom);
	}

	/** Reads a label tile into labels and stores them under the tile's key. */
	synchronized int parseLabelTile(byte[] data, int x, int y, int zoom, VectorMapEngine engine,
			LabelMap labels) {
		ArrayList<PointLabel> points = new ArrayList<PointLabel>();
		try {
			for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
				String[] f = line.trim().split(",", 6);
				if (f.length < 6) {
					continue;
				}
				PointLabel label = new PointLabel();
				label.x = Integer.parseInt(f[0]);
				label.y = Integer.parseInt(f[1]);
				label.FontStyle = new FontStyle();
				label.FontStyle.sTextSize = Integer.parseInt(f[2]);
				label.FontStyle.nColor = (int) Long.parseLong(f[3], 16);
				label.IconStyle = new IconStyle();
				label.IconStyle.cUrl = f[4];
				label.Text = f[5];
				label.nTextCount = f[5].length();
				points.add(label);
			}
		} catch (NumberFormatException e) {
			return -1;
		}
		labels.PointLabel = points.toArray(new PointLabel[0]);
		int id = resourceFor(x + "-" + y + "-" + zoom);
		resources.get(id).labels = labels;
		return id;
	}

	synchronized LabelMap getLabelMap(int id) {
		return id >= 0 && id < resources.size() ? resources.get(id).labels : null;
	}

	synchronized Bitmap getBitmap(int id) {
		return id >= 0 && id < resources.size() ? resources.get(id).bitmap : null;
	}

	synchronized int addBitmap(Bitmap bitmap, String key) {
		int id = resourceFor(key);
		resources.get(id).bitmap = bitmap;
		return id;
	}

	/** Forgets every resource; ids handed out before no longer hold anything. */
	synchronized void clear() {
		resources.clear();
	}

	/** Frees the bitmaps and forgets every resource. */
	public synchronized void release() {
		for (Resource res : resources) {
			if (res.bitmap != null) {
				res.bitmap.recycle();
			}
		}
		resources.clear();
	}
}
