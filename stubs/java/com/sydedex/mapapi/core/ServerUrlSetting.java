/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.ServerUrlSetting (outside code that can't be
 * had): the server addresses a map hands to ServerUrlManager (MapSnapshot.setServerUrl). Empty
 * or null entries leave the address in force unchanged.
 */
package com.sydedex.mapapi.core;

public class ServerUrlSetting {
	public String strSateliteUrl;
	public String strSateliteTmcUrl;
	/** The search service: POI, route and bus-line searches post here. */
	public String strPoiSearchUrl;
	public String strTileUrl;
	public String strTmcTileUrl;
	public String strVectorMapUrl;
}
