/*
 * Reads region and group names from the GRPSET table. getCanton derives the code of each parent
 * level with parentCodes, fetches their names in one OR query sorted by code, and fills province,
 * city, county, town and village in that order. getGrpSets lists the children of one parent id.
 */
package com.renmerix.mobile.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.MobileConstant;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyDAO extends BaseDao {
	/**
	 * 计算各级父区划码
	 * 
	 * @param orgCode
	 * @return 省、市、县、乡、村五级区划码，没有的级别为null
	 */
	private String[] parentCodes(String orgCode) {

		if (!MobileConstant.isValid(orgCode)) {
			return null;
		}
		// Codes are normalised to 12 characters: shorter ones are right-padded with zeros, longer
		// ones cut, so "44" becomes "440000000000".
		if (orgCode.length() <= 12) {
			while (orgCode.length() < 12) {
				orgCode += 0;
			}
		} else {
			orgCode = orgCode.substring(0, 12);
		}

		if (orgCode.equals("000000000000")) {
			return null;
		}

		// The levels are the first 2, 4, 6 and 9 digits and the full code. The array stops at the
		// first level whose remaining digits are all zero, and the normalised code fills that
		// slot. E.g. "440106" gives "440000000000", "440100000000", "440106000000", then two
		// nulls.
		String[] pos = new String[5];
		if (orgCode.substring(2).equals("0000000000")) {
			pos[0] = orgCode;
			return pos;
		}
		String sCode = orgCode.substring(0, 2);
		while (sCode.length() < 12) {
			sCode += 0;
		}
		pos[0] = sCode;

		if (orgCode.substring(4).equals("00000000")) {
			pos[1] = orgCode;
			return pos;
		}
		sCode = orgCode.substring(0, 4);
		while (sCode.length() < 12) {
			sCode += 0;
		}
		pos[1] = sCode;

		if (orgCode.substring(6).equals("000000")) {
			pos[2] = orgCode;
			return pos;
		}
		sCode = orgCode.substring(0, 6);
		while (sCode.length() < 12) {
			sCode += 0;
		}
		pos[2] = sCode;

		if (orgCode.substring(9).equals("000")) {
			pos[3] = orgCode;
			return pos;
		}
		sCode = orgCode.substring(0, 9);
		while (sCode.length() < 12) {
			sCode += 0;
		}
		pos[3] = sCode;

		pos[4] = orgCode;

		return pos;
	}

	public Canton getCanton(String code) {

		String[] pCodes = parentCodes(code);
		if (pCodes == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select GRPSETNAME_CH, GRPSET_CODE from GRPSET where ");
		List<String> args = new ArrayList<String>();

		for (int i = 0; i < pCodes.length; i++) {
			if (MobileConstant.isValid(pCodes[i])) {
				sb.append(" GRPSET_CODE = ? or");
				args.add(pCodes[i]);
			}
		}

		// Removes the last two characters, the "or" after the final condition.
		sb.delete(sb.length() - 2, sb.length());
		sb.append(" order by GRPSET_CODE");

		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[args.size()]));
		String[] names = new String[5];
		int i = 0;
		// Names are assigned to levels by their position in code order; a zero-padded parent code
		// sorts before its child, so province comes first.
		while (cursor.moveToNext()) {
			names[i] = cursor.getString(0);
			i++;
		}
		cursor.close();

		Canton canton = new Canton();
		if (MobileConstant.isValid(names[0])) {
			canton.setProvince(names[0]);
		}
		if (MobileConstant.isValid(names[1])) {
			canton.setCity(names[1]);
		}
		if (MobileConstant.isValid(names[2])) {
			canton.setCounty(names[2]);
		}
		if (MobileConstant.isValid(names[3])) {
			canton.setTown(names[3]);
		}
		if (MobileConstant.isValid(names[4])) {
			canton.setVillage(names[4]);
		}

		// 4419 和 4420 开头的区划没有县一级，各级名称上移一级
		if (code.startsWith("4419") || code.startsWith("4420")) {
			canton.setVillage(canton.getTown());
			canton.setTown(canton.getCounty());
			canton.setCounty(null);
		}

		// The code as passed in is stored, not the padded or cut one.
		canton.setCode(code);

		return canton;
	}

	/**
	 * @param parentId
	 * @return 父id下的各分组，按GRPSET_CODE排序
	 */
	public List<GrpSet> getGrpSets(String parentId) {
		List<GrpSet> grpsets = new ArrayList<GrpSet>();
		String str = "select GRPSET_ID, GRPSETNAME_CH, GRPSET_CODE from GRPSET where PARENT_ID = ? order by GRPSET_CODE";
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(str, new String[] { String.valueOf(parentId) });
		while (cursor.moveToNext()) {
			GrpSet gs = new GrpSet();
			gs.setId(cursor.getString(0));
			gs.setName(cursor.getString(1));
			gs.setCode(cursor.getString(2));
			grpsets.add(gs);
		}
		cursor.close();
		return grpsets;
	}
}
