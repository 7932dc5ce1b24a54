/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.vmap.PointLabel (outside code that can't be
 * had): a text, maybe with an icon, at a point of a 256-pixel tile. Rows of the text are split
 * by '^'.
 */
package com.sydedex.mapapi.map.vmap;

public class PointLabel extends CollideItem {
	public FontStyle FontStyle;
	public IconStyle IconStyle;
	public int x;
	public int y;
	public int nTextCount;
	public String Text;
}
