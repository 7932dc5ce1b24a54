/*
 * Stores explanation reasons per keys entry in the reasons table, under the integer id that
 * DatabaseManager.getKeyId returns for a table, period and unit code. The String-based
 * queryReasons and saveReasons look that id up first and, when it is -1, return an empty list or
 * do nothing. getAllReasons groups every row by its id string, and saveReasons replaces the rows
 * of one id. Rows convert to and from Reason through getValues and parseToReason, which rely on
 * the column order of getColumns.
 */
package com.renmerix.mobile.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.Reason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReasonDAO extends BaseDao {
	/**
	 * Looked up from the application's bean registry once, when the DAO is constructed.
	 */
	private DatabaseManager dm = (DatabaseManager) WFApplication
			.getBean("databaseManager");
	private String tableName = "reasons";

	private void deleteReason(int id) {
		getWriteConnect().delete(tableName, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * parseToReason reads indexes 0 to 2 and getAllReasons reads the id from index 3, so the order
	 * must stay as listed.
	 */
	private String[] getColumns() {
		return new String[] { "formulaid", "errorindex", "reason", "id" };
	}

	private ContentValues getValues(Reason reason, String id) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("formulaid", reason.getFormulaId());
		values.put("errorindex", reason.getErrorIndex());
		values.put("reason", reason.getStatement());

		return values;
	}

	private Reason parseToReason(Cursor cursor) {
		Reason reason = new Reason();
		// formulaid and errorindex are read as strings and parsed, so a non-numeric value throws
		// NumberFormatException.
		reason.setFormulaId(Integer.parseInt(cursor.getString(0)));
		reason.setErrorIndex(Integer.parseInt(cursor.getString(1)));
		reason.setStatement(cursor.getString(2));
		return reason;
	}

	public Map<String, List<Reason>> getAllReasons() {
		Map<String, List<Reason>> reasons = new HashMap<String, List<Reason>>();
		SQLiteDatabase db = getReadConnect();
		String[] columns = getColumns();
		Cursor cursor = db.query(tableName, columns, null, null, null, null,
				null);
		while (cursor.moveToNext()) {
			Reason rea = parseToReason(cursor);
			// The id column is the grouping key; reasons sharing an id keep the cursor's row order
			// in their list.
			String instId = cursor.getString(3);
			List<Reason> rs = reasons.get(instId);

			if (rs == null) {
				rs = new ArrayList<Reason>();
				rs.add(rea);
				reasons.put(instId, rs);
			} else
				rs.add(rea);
		}
		cursor.close();

		return reasons;
	}

	public List<Reason> queryReasons(int key) {
		List<Reason> reasons = new ArrayList<Reason>();
		SQLiteDatabase db = getReadConnect();
		String[] columns = getColumns();
		Cursor cursor = db.query(tableName, columns, "id = ?",
				new String[] { String.valueOf(key) }, null, null,
				null);
		while (cursor.moveToNext()) {
			reasons.add(parseToReason(cursor));
		}
		cursor.close();

		return reasons;
	}

	public List<Reason> queryReasons(String tableId, String period, String hucode) {
		int key = dm.getKeyId(tableId, period, hucode);
		// -1 is the value getKeyId returns when no key matches; the overload taking an int id does
		// not check it.
		if (key != -1) {
			return queryReasons(key);
		}

		return new ArrayList<Reason>();
	}

	/**
	 * 在事务中先删除原有的原因，再插入新的原因
	 */
	public void saveReasons(String tableId, String period, String orgCode, List<Reason> reasons) {
		int instId = dm.getKeyId(tableId, period, orgCode);
		if (instId == -1) {
			return;
		}

		// The delete runs inside the transaction, so a failed insert or a null list rolls it back
		// and the key keeps its old reasons.
		SQLiteDatabase db = getWriteConnect();
		try {
			db.beginTransaction();
			deleteReason(instId);
			for (int i = 0; i < reasons.size(); i++) {
				Reason reason = reasons.get(i);

				ContentValues values = getValues(reason, String.valueOf(instId));

				db.insert(tableName, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
