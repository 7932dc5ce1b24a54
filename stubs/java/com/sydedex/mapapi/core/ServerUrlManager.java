/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.ServerUrlManager (outside code that can't be
 * had): the one place that holds the SDK's server addresses. None is built in: each starts unset,
 * and a ServerUrlSetting (MapSnapshot.setServerUrl) or the setters point them at a server, such as
 * the route server stand-in on loopback (see the README).
 */
package com.sydedex.mapapi.core;

public class ServerUrlManager {

	private static final ServerUrlManager instance = new ServerUrlManager();

	private String satelliteUrl;
	private String satelliteTmcUrl;
	private String poiSearchUrl;
	private String tileUrl;
	private String tmcTileUrl;
	private String vectorMapUrl;

	public static ServerUrlManager getInstance() {
		return instance;
	}

	public void setSatelliteUrl(String url) {
		satelliteUrl = url;
	}

	public void setSatelliteTmcUrl(String url) {
		satelliteTmcUrl = url;
	}

	public void setPoiSearchUrl(String url) {
		poiSearchUrl = url;
	}

	public String getPoiSearchUrl() {
		return poiSearchUrl;
	}

	public void setTileUrl(String url) {
		tileUrl = url;
	}

	public void setTmcTileUrl(String url) {
		tmcTileUrl = url;
	}

	public void setVectorMapUrl(String url) {
		vectorMapUrl = url;
	}

	public String getVectorMapUrl() {
		return vectorMapUrl;
	}
}
