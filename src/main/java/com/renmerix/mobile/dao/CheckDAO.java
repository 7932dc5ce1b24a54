/*
 * Checks whether a code exists in the lookup table that a group-set name maps to.
 * isGrpsetCodeExist resolves the table through nameMap, then caches per table in the static
 * needCheckMap whether that table has any rows. A table with no rows makes every code pass;
 * otherwise the code, padded where needed, must be found in the CODE column. isCatsetCodeExist
 * returns true for any input.
 */
package com.renmerix.mobile.dao;

import android.database.Cursor;

import com.renmerix.mobile.domain.MobileConstant;

import java.util.HashMap;
import java.util.Map;

public class CheckDAO extends BaseDao {
	/**
	 * 分组名称对应表名
	 */
	private static Map<String, String> nameMap = new HashMap<String, String>() {
		private static final long serialVersionUID = -2948160553564426107L;

		{
			put("按全国地区分组（2014）", "GRPSET_CANTON");
			put("按国民经济行业小类分组[2013]", "industry_code_s");
		}
	};
	/**
	 * 缓存是否要判断
	 */
	private static Map<String, Boolean> needCheckMap = new HashMap<String, Boolean>();

	/**
	 * 处理一些编码，使其与数据库中一致
	 */
	private String processGrpsetCode(String name, String code) {
		if ("按全国地区分组（2014）".equals(name)) {
			// Region codes are right-padded with zeros to 12 characters, e.g. "4401" becomes
			// "440100000000"; codes of 12 or more characters pass unchanged.
			while (code.length() < 12) {
				code += "0";
			}
		}
		return code;
	}

	public boolean isCatsetCodeExist(String name, String code) {

		return true;
	}

	public boolean isGrpsetCodeExist(String name, String code) {
		String tableName = nameMap.get(name);
		if (!MobileConstant.isValid( tableName)){
			return false;
		}
		// The count is cached for the life of the process and shared by all instances, so rows
		// added to a table later don't change whether it is checked.
		Boolean needCheck = needCheckMap.get(tableName);
		if (needCheck == null) {
			// 计算有无条目
			Cursor cursor = getReadConnect().rawQuery(
					"select count(CODE) cnt from " + tableName,
					new String[] {});
			int count = 0;
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			needCheck = count > 0;
			needCheckMap.put(tableName, needCheck);
		}
		if (!needCheck) {
			return true;
		}
		String sql = "select CODE from " + tableName + " where CODE = ?";
		Cursor cursor = getReadConnect().rawQuery(sql,
				new String[] { processGrpsetCode(name, code) });
		String resCode = null;
		if (cursor.moveToNext()) {
			resCode = cursor.getString(0);
		}
		cursor.close();
		return MobileConstant.isValid(resCode);
	}
}
