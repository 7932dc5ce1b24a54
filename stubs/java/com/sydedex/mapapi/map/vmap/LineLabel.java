/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.vmap.LineLabel (outside code that can't be
 * had): a road name written along a line, one vertex per character.
 */
package com.sydedex.mapapi.map.vmap;

public class LineLabel {
	public LabelVertex[] Vertexs;
	public FontStyle FontStyle;
	public double dPostRotateAngle;
	public boolean boReverse;
}
