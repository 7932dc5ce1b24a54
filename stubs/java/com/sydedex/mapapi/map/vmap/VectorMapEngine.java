/*
 * Stand-in for the map SDK's vector map engine com.sydedex.mapapi.map.vmap.VectorMapEngine
 * (outside code that can't be had): a renderer, which is not rebuilt. What the label layer asks of
 * it is the label icons, which it reads from the app's assets.
 */
package com.sydedex.mapapi.map.vmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class VectorMapEngine {

	private final Context context;

	public VectorMapEngine(Context context) {
		this.context = context;
	}

	/** The asset image of that name, or null when there is none. */
	public Bitmap readAssetsImg(String name) {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
