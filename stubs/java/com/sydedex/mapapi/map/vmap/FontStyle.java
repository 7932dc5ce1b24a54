/*
 * Stand-in for the text style of the map SDK's vector labels (outside code that can't be had):
 * text size in pixels and colour.
 */
package com.sydedex.mapapi.map.vmap;

public class FontStyle {
	public int sTextSize;
	public int nColor;
}
