/*
 * Stores and reloads shape outlines for an area in the sydedex_shppoints table as three nested
 * levels: items, each split into dongdong groups, each an ordered list of points.
 * saveSydedexAreaCodeShpPoint writes the groups of one item, clearSydedexAreaCodeShpPoint removes
 * every row of an area, and getSydedexAreaCodeShpPoint rebuilds the nesting from rows sorted by
 * item, group and point index. Clearing an area before saving its items keeps repeated saves from
 * adding rows with the same indices.
 */
package com.renmerix.mobile.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydedex.shp.lib.ShpPoints;

import java.util.ArrayList;
import java.util.List;

public class InitSydedexDAO extends BaseDao {
	public void clearSydedexAreaCodeShpPoint(String areaCode) {
		getWriteConnect().execSQL(
				"delete from sydedex_shppoints where area_code=?",
				new String[] { areaCode });
	}

	/**
	 * @param areaCode
	 * @return 按item分组，再按dongdong分组，各组内的点按顺序排列
	 */
	public List<List<List<ShpPoints>>> getSydedexAreaCodeShpPoint(String areaCode) {
		SQLiteDatabase db = getReadConnect();
		List<List<List<ShpPoints>>> map = new ArrayList<List<List<ShpPoints>>>();
		List<List<ShpPoints>> lls = null;
		List<ShpPoints> ls = null;
		Cursor c = db
				.query("sydedex_shppoints",
						new String[] { "item_ind", "dongdong_ind",
								"longitude", "latitude" }, "area_code=?",
						new String[] { areaCode }, null, null,
						"item_ind,dongdong_ind,point_ind");
		// The -1 starting values force a new list on the first row. Because rows arrive sorted, a
		// change of item_ind starts a new item and resets idong so groups restart inside it. E.g.
		// (item, group) rows (0,0),(0,0),(0,1),(1,0) give [[[p,p],[p]],[[p]]]. An area without
		// rows gives an empty list.
		int iitem = -1, idong = -1;
		while (c.moveToNext()) {
			int item_ind = c.getInt(0);
			int dongdong_ind = c.getInt(1);
			double longitude = c.getDouble(2);
			double latitude = c.getDouble(3);
			ShpPoints sp = new ShpPoints(latitude, longitude);
			if (item_ind != iitem) {
				lls = new ArrayList<List<ShpPoints>>();
				map.add(lls);
				idong = -1;
				iitem = item_ind;
			}
			if (dongdong_ind != idong) {
				ls = new ArrayList<ShpPoints>();
				lls.add(ls);
				idong = dongdong_ind;
			}
			// ls and lls are always set by the branches above before use, since the first row
			// changes both indices.
			ls.add(sp);
		}
		c.close();
		return map;
	}

	/**
	 * 保存一个item下的各组点
	 * 
	 * @param areaCode
	 * @param lls
	 */
	public void saveSydedexAreaCodeShpPoint(String areaCode, int item_ind,
			List<List<ShpPoints>> lls) {
		// dongdong_ind and point_ind are stored as list positions starting at 0. Existing rows are
		// not removed here; clearSydedexAreaCodeShpPoint deletes by area.
		SQLiteDatabase db = getWriteConnect();
		for (int i = 0; i < lls.size(); i++) {
			List<ShpPoints> dongdong = lls.get(i);
			for (int j = 0; j < dongdong.size(); j++) {
				ShpPoints sp = dongdong.get(j);
				ContentValues cv = new ContentValues();
				cv.put("area_code", areaCode);
				cv.put("item_ind", item_ind);
				cv.put("dongdong_ind", i);
				cv.put("point_ind", j);
				// The item index comes from the caller, so each item needs its own call with a
				// distinct item_ind.
				cv.put("longitude", sp.getLongtitude());
				cv.put("latitude", sp.getLatitude());
				db.insert("sydedex_shppoints", null, cv);
			}
		}
	}
}
