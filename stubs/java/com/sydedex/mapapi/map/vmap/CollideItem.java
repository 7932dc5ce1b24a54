/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.vmap.CollideItem (outside code that can't be
 * had): something the label layer places on screen and keeps from overlapping others. Sizes are
 * in pixels; lineRowCount is the number of text rows (1 for a single line).
 */
package com.sydedex.mapapi.map.vmap;

public class CollideItem {
	public boolean boFlag;
	public boolean boCollideEnable = true;
	public boolean boIsRoad;
	public int x_drawTo;
	public int y_drawTo;
	public int width_size;
	public int height_size;
	public int iIconWidth;
	public int iIconHeight;
	public int lineRowCount = 1;
}
