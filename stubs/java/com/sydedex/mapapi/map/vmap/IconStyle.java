/*
 * Stand-in for the icon style of the map SDK's point labels (outside code that can't be had): the
 * icon's asset name and, once loaded, its index in the icon store (-1 for none).
 */
package com.sydedex.mapapi.map.vmap;

public class IconStyle {
	public int iImgIndex = -1;
	public String cUrl;
}
