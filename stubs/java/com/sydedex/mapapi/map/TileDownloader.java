/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.TileDownloader (outside code that can't be
 * had), which fetches vector tiles from the SDK's tile server. That server can't be had and none
 * is here, so nothing is fetched: GetData answers false and the layer keeps the request queued.
 */
package com.sydedex.mapapi.map;

import android.content.Context;

import com.sydedex.mapapi.core.SydeDexException;

import java.net.Proxy;

class TileDownloader {

	TileDownloader(TileRequest request, Context context, Proxy proxy, String apiKey, String userAgent) {
	}

	void setRefresh(boolean refresh) {
	}

	void setLayer(TileLabelLayer layer) {
	}

	Boolean GetData() throws SydeDexException {
		return Boolean.FALSE;
	}
}
