/*
 * Stand-in for the shapefile reader's com.sydedex.shp.lib.RecordPolygonContent (outside code that
 * can't be had): the geometry of one polygon record of a .shp file.
 */
package com.sydedex.shp.lib;

import java.util.ArrayList;
import java.util.List;

public class RecordPolygonContent {

	/** Index in PolygonPointList where each part (ring) begins; a null shape has the one part {0}. */
	public int[] startPosArr;

	/** Every point of the record, all parts one after another. */
	public List<ShpPoints> PolygonPointList = new ArrayList<ShpPoints>();
}
