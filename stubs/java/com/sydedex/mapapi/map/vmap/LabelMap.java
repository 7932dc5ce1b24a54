/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.vmap.LabelMap (outside code that can't be
 * had): the labels of one tile, and, per neighbouring direction (2 west, 3 north-west, 4 north,
 * 5 north-east, 6 east, 7 south-east, 8 south, 9 south-west), the point labels that reach into
 * that neighbour.
 */
package com.sydedex.mapapi.map.vmap;

import java.util.ArrayList;

public class LabelMap {

	public static class OverLapLabelItems {
		public ArrayList<Integer> list2;
		public ArrayList<Integer> list3;
		public ArrayList<Integer> list4;
		public ArrayList<Integer> list5;
		public ArrayList<Integer> list6;
		public ArrayList<Integer> list7;
		public ArrayList<Integer> list8;
		public ArrayList<Integer> list9;
	}

	public OverLapLabelItems overLapItems;
	public PointLabel[] PointLabel;
	public LineLabel[] LineLabel;
}
