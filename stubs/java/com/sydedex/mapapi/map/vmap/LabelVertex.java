/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.vmap.LabelVertex (outside code that can't be
 * had): one character of a road name, at a tile position and along an angle in radians.
 */
package com.sydedex.mapapi.map.vmap;

public class LabelVertex extends CollideItem {
	public double dAngle;
	public String sWord;
	public int sX;
	public int sY;
}
