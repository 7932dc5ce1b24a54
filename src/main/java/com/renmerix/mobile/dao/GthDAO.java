/*
 * Builds the next sequential code for a prefix by reading the largest key in the keys table that
 * starts with it, for one fixed table id and report period, and incrementing that key's six
 * sequence digits; with no match the sequence starts from 000001.
 */
package com.renmerix.mobile.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmerix.mobile.domain.MobileConstant;

@SuppressLint("UseSparseArrays")
public class GthDAO extends BaseDao {
	private String getMaxCode(String userKeyId, String nextAppend) {

		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db
				.rawQuery(
						"select max(key) from keys where tableid = ? and reportperiod = ? and key like ?",
						new String[] { "8600000002013101107003165",
								"20130000", userKeyId + nextAppend + "%" });

		String key = null;
		if (cursor.moveToNext()) {
			key = cursor.getString(0);
		}
		cursor.close();

		return key;
	}

	/**
	 * 获取下一个代码：已有最大代码的第16～22位加一（保留前导零），没有则从000001开始
	 */
	public String getNextCode(String head, String nextAppend) {
		String maxCode = getMaxCode(head, nextAppend);
		if (MobileConstant.isValid(maxCode)) {
			// Prefixing "1" keeps the leading zeros: digits "000041" give 1000041 + 1 = 1000042,
			// and dropping the first character yields "000042".
			String numberStr = String.valueOf(1 + Integer.parseInt("1"
					+ maxCode.substring(16, 22)));
			// Keeps characters 0 to 15 of the stored key as the prefix, so the key must have at
			// least 22 characters.
			return maxCode.substring(0, 16) + numberStr.substring(1);

		}
		return head + nextAppend + "000001";
	}
}
