/*
 * Reads and writes the app's local SQLite store through a DatabaseHelper. A keys table indexes
 * each record by table id, report period and key, and carries its status, checkstatus,
 * reportstatus, photostatus and soid flags. A datas table holds the record's values as (id,
 * modelid, value) rows, whose id column holds keys.id. Saving goes through save: it finds or
 * creates the keys row via getKeyId, resets reportstatus to 0, clears the old datas rows and
 * rewrites them through insert. The query*Reports methods select keys rows by flag combinations,
 * then scan datas and attach values to the selected ids, while setters such as updateReportStatus,
 * updatePhotoStatus and updateStatus change those flags and so move rows in and out of the
 * queries. Further methods cover code tables chosen by group, a task_info log whose timestamps are
 * reformatted on read, a datasdeleted table, and export and import of a table as a .sql file with
 * one insert per line.
 */
package com.renmerix.mobile.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renmerix.mobile.TaskInfo;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.DataStatus;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.SampleData;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state besides the helper, and every method asks dbHelper for a database on each call.
 * Single-row writes run without an explicit transaction, while the list-based writers wrap their
 * loop in one. The lint suppressions cover the HashMap uses and the SimpleDateFormat instances
 * built without a locale in the task_info readers.
 */
@SuppressLint( { "UseSparseArrays", "SimpleDateFormat" })
public class DatabaseManager {

	// Source of every SQLiteDatabase used here; within this class it is assigned only by the
	// constructor.
	private DatabaseHelper dbHelper = null;

	// The helper is stored as given; a null helper fails at the first database call rather than
	// here.
	public DatabaseManager(DatabaseHelper helper) {
		this.dbHelper = helper;
	}

	/**
	 * 导出备份数据为insert型的sql文件
	 * 
	 * @param cursor
	 * @param tableName
	 * @param path
	 */
	private void ExportToInsertSQL(Cursor cursor, String tableName, String path) {
		// The output is <path>/<tableName>.sql, the same name doTableDatasBackUp checks and
		// insertSQLDatas reads back; FileWriter overwrites any file already there.
		File file = new File(new File(path), tableName + ".sql");
		BufferedWriter bw = null;
		try {
			// Each cursor row becomes one "insert into T (cols) values (vals);" statement, one per
			// line and with no newline after the last, which is the layout insertSQLDatas expects
			// when it executes the file line by line. Example: columns a,b holding x and NULL give
			// insert into T (a,b) values ('x',null);
			int totalLine = cursor.getCount();
			int columnNumber = cursor.getColumnCount();
			bw = new BufferedWriter(new FileWriter(file));
			int i, j;
			// An empty table skips the loop, so an empty file is still written and the backup is
			// reported as present.
			if (totalLine > 0) {
				cursor.moveToFirst();
				for (i = 0; i < totalLine; i++) {
					cursor.moveToPosition(i);
					StringBuffer sb = new StringBuffer();
					StringBuffer columnsb = new StringBuffer();
					sb.append("insert into " + tableName + " (");
					columnsb.append(" values (");
					for (j = 0; j < columnNumber; j++) {
						// getString yields the text form of numeric columns, so numbers also end
						// up quoted; a NULL column returns Java null and skips the quoting below.
						String value = cursor.getString(j);
						if (value != null) {
							// 转义单引号，避免生成的sql语句被破坏
							value = "'" + value.replace("'", "''") + "'";
						}
						// The last column closes both parentheses instead of adding a comma, so a
						// one-column table gives "(c)" and " values ('v')".
						if (j != columnNumber - 1) {
							sb.append(cursor.getColumnName(j) + ",");
							// Every non-NULL column is written as a quoted string literal, whatever
							// its type; NULL is written as the bare keyword null.
							columnsb.append(value + ",");
						} else {
							sb.append(cursor.getColumnName(j) + ")");
							columnsb.append(value + ")");
						}
					}
					sb.append(columnsb.toString());
					bw.write(sb.toString() + ";");
					if (i != totalLine - 1) {
						bw.newLine();
					}
				}
			}
			bw.flush();
			bw.close();
		} catch (IOException e) {
			// I/O errors are logged and the partial file is removed, so a missing file marks
			// the failure.
			e.printStackTrace();
			file.delete();
		} finally {
			// The cursor passed in is owned by this method and closed here on every path, so the
			// caller must not use it afterwards.
			cursor.close();
		}
	}

	/**
	 * 清除Datas表中指定的单个指标中间数据
	 * 
	 * @param id
	 * @param modelids
	 */
	private void deleteItems(int id, List<Integer> modelids) {
		// Builds "id=? and modelid in ('m1', 'm2')", binding only the id; each model id is quoted
		// as text to compare with the modelid strings insert stores. Example: id 5 with [101, 102]
		// deletes the id-5 rows whose modelid is '101' or '102'. A null or empty list leaves just
		// "id=?", which removes every datas row of that id.
		StringBuffer clauses = new StringBuffer();
		clauses.append("id=?");
		if (modelids != null && modelids.size() > 0) {
			clauses.append(" and modelid in (");
			final Iterator<Integer> iterator = modelids.iterator();
			// Calling next() before hasNext() is valid here only because the size check above
			// guarantees at least one element.
			while (true) {
				clauses.append("'" + iterator.next() + "'");
				if (iterator.hasNext()) {
					clauses.append(", ");
				} else {
					break;
				}
			}
			clauses.append(")");
		}
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datas", clauses.toString(), new String[] { String
				.valueOf(id) });
	}

	// Builds an OR chain with one "(tableid=... and reportperiod in(...))" group per map; each map
	// supplies "tableId" and a comma-separated "period". Only DC table ids are kept. Any other or
	// missing id becomes Java null, which String.valueOf turns into the text null and
	// sqlEscapeString quotes as 'null', so that group matches only rows whose tableid is that
	// text. A null list gives an empty string.
	private String getDcNewTableAndPeriodCond(List list) {
		StringBuffer buff = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				String tableId = (String) map.get("tableId");
				if (tableId != null && AppUtil.isDC(tableId)) {
					// ignore
				} else {
					tableId = null;
				}
				// A map without a "period" entry makes split throw NullPointerException.
				String reportPeriod = (String) map.get("period");
				// Example: period "p1,p2" becomes 'p1','p2'. Pieces are escaped one by one but not
				// trimmed, so a space after a comma stays inside the quoted value.
				String[] periods = reportPeriod.split(",");
				StringBuffer period = new StringBuffer();
				for (int j = 0; j < periods.length; j++) {
					if (j != periods.length - 1) {
						period.append(DatabaseUtils.sqlEscapeString(periods[j]) + ",");
					} else {
						period.append(DatabaseUtils.sqlEscapeString(periods[j]));
					}
				}
				String tableCond = DatabaseUtils.sqlEscapeString(String
						.valueOf(tableId));
				// Every group but the last ends in " or", giving " (tableid='A' and reportperiod
				// in('p1')) or (tableid='B' and reportperiod in('p2'))". Callers wrap the result
				// in parentheses before adding and-clauses, because AND binds tighter than OR.
				if (i != list.size() - 1) {
					buff.append(" (tableid="
							+ tableCond + " and reportperiod in(" + period
							+ ")) or");
				} else {
					buff.append(" (tableid="
							+ tableCond + " and reportperiod in(" + period
							+ "))");
				}
			}

		}

		return buff.toString();
	}

	// Returns " and (tableid not in (a,b))" for the configured exclusion list, or an empty string
	// when that list is empty. The ids are appended unquoted, exactly as
	// ConfigUtils.getExcludeTableIds supplies them, and the list must not be null.
	private String getExcludeTableIdCond() {
		StringBuffer buff = new StringBuffer();
		List list = ConfigUtils.getExcludeTableIds();
		if (list.size() > 0) {
			buff.append(" and (tableid not in (");
			for (int i = 0; i < list.size(); i++) {
				String tableId = (String) list.get(i);
				if (i != list.size() - 1) {
					buff.append(tableId + ",");
				} else {
					buff.append(tableId + "))");
				}
			}
		}

		return buff.toString();
	}

	// Turns a comma-separated period string into the body of an SQL IN list, escaping each item
	// with sqlEscapeString. Items are trimmed, and an item already wrapped in single quotes is
	// unwrapped and its doubled quotes undone first, so it is not quoted twice. Example: "'p1',
	// p2" gives 'p1','p2'. A null input gives null, so "in (null)" matches no row; an empty string
	// gives ''.
	private static String toSqlInList(String values) {
		if (values == null) {
			return "null";
		}
		String[] parts = values.split(",");
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
				part = part.substring(1, part.length() - 1).replace("''", "'");
			}
			if (i > 0) {
				buff.append(",");
			}
			buff.append(DatabaseUtils.sqlEscapeString(part));
		}
		return buff.toString();
	}

	// Same OR-chain shape as getDcNewTableAndPeriodCond. With noDC false, a missing or DC table id
	// becomes the empty string, so that group matches rows whose tableid is ''. With noDC true the
	// id is used as given, and a missing one becomes 'null'. Every map needs a non-null "period".
	private String getTableAndPeriodCond(List list, boolean noDC) {
		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String tableId = (String) map.get("tableId");
			if (!noDC && (tableId == null || AppUtil.isDC(tableId))) {
				tableId = "";
			}
			String reportPeriod = (String) map.get("period");
			String[] periods = reportPeriod.split(",");
			StringBuffer period = new StringBuffer();
			for (int j = 0; j < periods.length; j++) {
				if (j != periods.length - 1) {
					period.append(DatabaseUtils.sqlEscapeString(periods[j]) + ",");
				} else {
					period.append(DatabaseUtils.sqlEscapeString(periods[j]));
				}
			}
			String tableCond = DatabaseUtils.sqlEscapeString(String
					.valueOf(tableId));
			if (i != list.size() - 1) {
				buff.append(" (tableid="
						+ tableCond + " and reportperiod in(" + period
						+ ")) or");
			} else {
				buff.append(" (tableid="
						+ tableCond + " and reportperiod in(" + period
						+ "))");
			}
		}

		return buff.toString();
	}

	/**
	 * 插入单个指标中间数据
	 * 
	 * @param keyValues
	 * @param keyId
	 */
	private void insert(Map<Integer, String> keyValues, int keyId) {
		// Writes one datas row (id, modelid, value) for each map key that MobileConstant.isModelId
		// or isFixedModelId accepts; all other keys in the map are left out.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All rows go into one transaction. An exception is caught without logging, so
		// setTransactionSuccessful is skipped and endTransaction rolls the rows back. When this
		// runs inside an outer transaction, as under addSampleDatas, Android then rolls back the
		// outer transaction as well.
		db.beginTransaction();

		try {
			for (Integer masterKey : keyValues.keySet()) {
				if (!MobileConstant.isModelId(masterKey)
						&& !MobileConstant.isFixedModelId(masterKey))
					continue;

				// The model id is stored as its decimal string, the form query later turns back
				// into an Integer with parseInt.
				String modelid = String.valueOf(masterKey);
				final String value = keyValues.get(masterKey);
				final ContentValues values = new ContentValues();
				values.put("id", keyId);
				values.put("modelid", modelid);
				values.put("value", value);
				// A null value is stored as SQL NULL.
				db.insert("datas", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
	}

	// Converts each SampleData into the Integer-keyed map that save takes, filling the header ids
	// and a fixed set of model ids, and saves all samples in one transaction. A null or empty list
	// does nothing.
	public void addSampleDatas(List<SampleData> list) throws Exception {
		if (list == null || list.size() == 0) {
			return;
		}

		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		// save and insert run inside this transaction, so a failure in any sample also undoes
		// every sample saved before it.
		db.beginTransaction();

		try {
			for (SampleData sampleData : list) {
				Map<Integer, String> keyValues = new HashMap<Integer, String>();
				// The table id and period are fixed literals, so all samples land under one table
				// and period, and getKeyId tells them apart by the uni code alone.
				keyValues.put(MobileConstant.TABLEID_ID, "8600000002013101107003166");
				keyValues.put(MobileConstant.PERIOD_ID, "20130000");
				keyValues.put(MobileConstant.KEY_ID, sampleData.getUniCode());
				keyValues.put(MobileConstant.NAME_ID, sampleData.getOrgName());
				// Takes the uni code from index 16 on, so an 18-character code gives its last 2
				// characters. A code shorter than 16 characters throws, which rolls back the whole
				// batch and reaches the caller.
				keyValues
						.put(MobileConstant.parseModelId2Id("2", -1), sampleData
								.getUniCode().substring(16));
				keyValues.put(MobileConstant.parseModelId2Id("19", -1),
						sampleData.getAreaCode());
				// Model id 18 receives the area code and the pcxq code joined with no separator; a
				// null part is appended as the text null.
				keyValues.put(MobileConstant.parseModelId2Id("18", -1),
						sampleData.getAreaCode() + sampleData.getPcxqCode());
				keyValues.put(MobileConstant.parseModelId2Id("6", -1), sampleData
						.getProvince());
				keyValues.put(MobileConstant.parseModelId2Id("7", -1), sampleData
						.getCity());
				keyValues.put(MobileConstant.parseModelId2Id("8", -1), sampleData
						.getCounty());
				keyValues
						.put(MobileConstant.parseModelId2Id("9", -1), sampleData.getTown());
				keyValues.put(MobileConstant.parseModelId2Id("10", -1),
						sampleData.getVillage());
				keyValues
						.put(MobileConstant.parseModelId2Id("12", -1), sampleData
								.getPcxqName());
				keyValues
						.put(MobileConstant.parseModelId2Id("3", -1), sampleData
								.getOrgName());
				keyValues.put(MobileConstant.parseModelId2Id("4", -1), sampleData
						.getOrgMan());
				keyValues.put(MobileConstant.parseModelId2Id("11", -1), sampleData
						.getOrgAdress());
				keyValues
						.put(MobileConstant.parseModelId2Id("5", -1), sampleData.getPhone());
				keyValues.put(MobileConstant.parseModelId2Id("14", -1), sampleData
						.getGongSHCard());
				keyValues
						.put(MobileConstant.parseModelId2Id("13", -1), sampleData
								.getShuiWCard());
				keyValues.put(MobileConstant.parseModelId2Id("15", -1), sampleData
						.getWorkerCount());
				keyValues.put(MobileConstant.parseModelId2Id("16", -1), sampleData
						.getPrimaryBusiness());
				keyValues
						.put(MobileConstant.parseModelId2Id("17", -1), sampleData
								.getUniverse());
				keyValues
						.put(MobileConstant.parseModelId2Id("24", -1), sampleData
								.getBuildingCode());
				keyValues
						.put(MobileConstant.parseModelId2Id("25", -1), sampleData
								.getUniCode());

				// save looks up the keys row for (table, uni code, period) and replaces its data
				// when it exists, so importing the same samples again overwrites them instead of
				// adding duplicates.
				this.save(keyValues);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			// The exception is logged and rethrown. The finally block then ends the transaction
			// without success, so the caller sees the failure and nothing from the batch remains.
			throw ex;
		} finally {
			db.endTransaction();
		}
	}

	// Inserts one task_info row and leaves id to the table. time is stored as given, and the
	// readers below reformat it only when it parses as yyyyMMddHHmmss.
	public void addTaskInfo(TaskInfo taskInfo) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("type", taskInfo.getType());
		values.put("title", taskInfo.getTitle());
		values.put("msg", taskInfo.getMsg());
		values.put("time", taskInfo.getTime());
		db.insert("task_info", null, values);
	}

	// Deletes the datas rows of one key id, except those whose modelid is in keepModelids; a null
	// or empty set deletes all of its rows. Example: keep {101} builds "id=? and modelid not in
	// ('101')".
	public void clearDataItems(int id, Set<Integer> keepModelids,
			String keepdcmodelid) {

		StringBuffer clauses = new StringBuffer();
		clauses.append("id=?");
		if (keepModelids != null && keepModelids.size() > 0) {
			clauses.append(" and modelid not in (");
			final Iterator<Integer> iterator = keepModelids.iterator();
			while (iterator.hasNext()) {
				clauses.append("'" + iterator.next() + "'");
				if (iterator.hasNext()) {
					clauses.append(", ");
				}
			}

			clauses.append(")");
		}

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datas", clauses.toString(), new String[] { String
				.valueOf(id) });
	}

	// Setting photostatus back to 0 makes the row eligible again for queryIncrePhotoPuChaReports,
	// which picks reported rows whose photostatus is 0 or NULL.
	public void clearReportPhotoStatus(String tableId, String key,
			String period) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("photostatus", "0");
		db.update("keys", contentvalues, "tableid=? and reportperiod=? and key=?",
				new String[] { tableId, period, key });
	}

	// Resetting reportstatus to 0 returns the row to getNeedReportData, hasDataToReport and the
	// incremental report queries, whose filters include reportstatus 0.
	public void clearReportStatus(String tableId, String key, String period) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("reportstatus", "0");
		db.update("keys", contentvalues, "tableid=? and reportperiod=? and key=?",
				new String[] { tableId, period, key });
	}

	// Obtains the helper's writable database, opening it if needed, and closes it; every later
	// method here asks the helper for a database again.
	public void closeDB() {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.close();
	}

	// Removes a record's datas rows first and then its keys row. The two deletes are separate
	// statements with no transaction, so a failure between them can leave a keys row without data.
	public void delete(int id) {
		// 删除所有单个指标中间数据
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datas", "id=?", new String[] { String.valueOf(id) });

		// 删除索引表
		db.delete("keys", "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * 删除索引表及相关数据
	 * 
	 * @param ids
	 */
	public void delete(List<Integer> ids) {
		// A null or empty list does nothing. Each id gets the same two deletes as delete(int),
		// with no enclosing transaction.
		if (ids != null && ids.size() > 0) {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			for (int i = 0; i < ids.size(); i++) {
				String id = String.valueOf(ids.get(i));

				// 删除单个指标中间数据
				db.delete("datas", "id=?", new String[] { id });

				// 删除索引表
				db.delete("keys", "id=?", new String[] { id });
			}
		}
	}

	/**
	 * 清空所有上报数据
	 */
	public void deleteAllReport() {
		// Empties both datas and keys without a where clause; task_info, datasdeleted and the code
		// tables are left as they are.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datas", null, null);
		db.delete("keys", null, null);
	}

	/**
	 * 删除单个指标中间数据
	 * 
	 * @param id
	 */
	public void deleteDatas(int id) {
		// save and saveReportList call this to clear a record's old values before writing the new
		// ones.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datas", "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * 清除Datas表所有单个指标中间数据
	 * 
	 * @param id
	 * @param clearModelid
	 */
	public void deleteItems(int id, int clearModelid) {
		// Deletes one key's data rows whose modelid starts with the prefix getIdPrefix returns for
		// clearModelid. The prefix is pasted into a LIKE pattern, so any % or _ in it acts as a
		// wildcard.
		StringBuffer clauses = new StringBuffer();
		clauses.append("id=?");
		clauses.append(" and modelid like '"
				+ MobileConstant.getIdPrefix(clearModelid)
				+ "%'");
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datas", clauses.toString(), new String[] { String
				.valueOf(id) });
	}

	/**
	 * 删除表
	 * 
	 * @param tableName
	 */
	public void deleteTable(String tableName) {
		// A table name cannot be bound as a parameter, so it is passed straight to delete. A
		// failure is logged and the transaction ends without success, which leaves the table
		// unchanged.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			db.delete(tableName, null, null);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// Removes the single datasdeleted row with this id.
	public void deletedatasdeleted(String id) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("datasdeleted", "id=?", new String[] { String.valueOf(id) });
	}

	// Deletes each id's datasdeleted row inside one transaction. If any delete throws, including
	// on a null list, the error is logged and every delete in the batch is rolled back.
	public void deletedatasdeleteds(List<String> list) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			for (int i = 0; i < list.size(); i++) {
				String id = list.get(i);
				db.delete("datasdeleted", "id=?", new String[] { String
						.valueOf(id) });
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("deletedatasdeleteds", "删除datasdeleted表中上报成功数据失败!");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	// 通过insert into语句导出数据库

	/**
	 * 导出相应表的数据备份
	 * 
	 * @param tableName
	 *            暂时只支持导出单表
	 * @return
	 */
	public boolean doTableDatasBackUp(String tableName, String path) {

		// Reads every row of the named table. The name is concatenated into the SQL, so it must
		// name an existing table.
		StringBuffer sql = new StringBuffer();
		sql.append("select * from " + tableName);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql.toString(), null);

		// 导出为insert型sql文件
		ExportToInsertSQL(cursor, tableName, path);
		// Success is judged only by the file existing afterwards: ExportToInsertSQL deletes its
		// file on an I/O error, while an empty table still leaves an empty file and yields true.
		return new File(new File(path), tableName + ".sql").exists();
	}

	// Reads all task_info rows ordered by the stored time text, which sorts chronologically
	// because the yyyyMMddHHmmss form has a fixed width.
	public List<TaskInfo> getAllTaskInfos() {
		final List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery(
						"select id,type,title,msg,time from task_info order by time",
						null);

		// Stored times are parsed as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss; a value that
		// fails to parse is logged and kept in its stored form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat csdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		while (cursor.moveToNext()) {
			TaskInfo taskInfo = new TaskInfo();

			String id = cursor.getString(0);
			String type = cursor.getString(1);
			String title = cursor.getString(2);
			String msg = cursor.getString(3);
			String time = cursor.getString(4);
			Date date;
			try {
				date = sdf.parse(time);
				time = csdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			taskInfo.setId(id);
			taskInfo.setType(type);
			taskInfo.setTitle(title);
			taskInfo.setMsg(msg);
			taskInfo.setTime(time);
			taskInfos.add(taskInfo);
		}
		cursor.close();
		return taskInfos;
	}

	/**
	 * 获取单个指标码表记录
	 * 
	 * @param groupId
	 * @param key
	 * @return
	 */
	public CodeItem getCodeItem(final String groupId, String key) {
		// getGroupDBMapping(groupId) supplies the table name, so the group decides which code
		// table is searched. Only the first row with the matching code is read, and null means no
		// match. An empty memo leaves the item's memo unset.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.query(MobileConstant.getGroupDBMapping(groupId),
				new String[] { "name", "memo" }, "code=?", new String[] { key },
				null, null, null);

		CodeItem item = null;
		if (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String memo = cursor.getString(1);

			item = new CodeItem();
			item.setCode(key);
			item.setName(name);
			if (memo != null && !"".equals(memo))
				item.setMemo(memo);
		}
		cursor.close();

		return item;
	}

	// gxgy
	public int getGxgyKeysbyCantoncode(String cantoncode) {
		// Counts keys rows whose soid begins with the canton code, counting only checkstatus 2 or
		// 3 with status 1. A code that isValid accepts and that lacks the 86 prefix gets it,
		// matching the form save writes to soid. Example: "1234" searches soid like '861234%'. A
		// code isValid rejects is used as is, and a null code yields the pattern null%.
		int count = 0;
		StringBuffer querysql = new StringBuffer();
		if (MobileConstant.isValid(cantoncode) && !cantoncode.startsWith("86")) {
			cantoncode = "86" + cantoncode;
		}

		querysql.append("select count(*) from keys where");
		querysql.append(" (soid like ?)");
		querysql.append(" and (checkstatus=3 or checkstatus=2)");
		querysql.append(" and (status = 1)");
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.rawQuery(querysql.toString(),
				new String[] { cantoncode + "%" });
		// count(*) returns exactly one row, so the loop reads that row once.
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 获取keyId
	 * 
	 * @param tableId
	 * @param key
	 * @param period
	 * @return
	 */
	public int getKeyId(String tableId, String key, String period) {
		// Returns keys.id for the exact (tableId, period, key) triple, or -1 when no row matches;
		// save, saveReportList and query use -1 as the mark of a record not yet stored. If several
		// rows share the triple, the first one returned wins.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery(
						"select id from keys where tableid = ? and reportperiod = ? and key = ?",
						new String[] { tableId, period, key });

		int keyId = -1;
		if (cursor.moveToNext()) {
			keyId = cursor.getInt(0);
		}

		cursor.close();

		return keyId;
	}

	/**
	 * @param tableId
	 * @param key
	 * @param period
	 * @return
	 */
	public Map<Integer, String> getKeyIds(String tableId, String key,
			String period) {
		// Matches rows by table and period and by a key prefix (key + "%" in LIKE), so key "A1"
		// also returns "A10". The map goes from keys.id to the full key text, and a null key makes
		// the pattern "null%".
		Map<Integer, String> keyIds = new HashMap<Integer, String>();
		StringBuffer querysql = new StringBuffer();
		querysql
				.append("select id,key from keys where tableid = ?")
				.append(" and reportperiod = ?")
				.append(" and key like ?");
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.rawQuery(querysql.toString(), new String[] {
				String.valueOf(tableId), String.valueOf(period), key + "%" });
		while (cursor.moveToNext()) {
			int keyId = cursor.getInt(0);
			String keys = cursor.getString(1);
			keyIds.put(keyId, keys);
		}

		cursor.close();

		return keyIds;
	}

	/**
	 * 获得最大的KEY ID
	 * 
	 * @return
	 */
	public int getMaxKeyId() {
		// select max(id) always returns one row. On an empty table its value is NULL, which getInt
		// reads as 0, so an empty table gives 0, not -1.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.rawQuery("select max(id) from keys", new String[] {});

		int keyId = -1;
		if (cursor.moveToNext()) {
			keyId = cursor.getInt(0);
		}

		cursor.close();

		return keyId;
	}

	// Builds the result in two passes. The first loads keys rows with checkstatus 3 and
	// reportstatus 0 into a map keyed by keys.id, holding header fields under String.valueOf of
	// the MobileConstant ids. The second scans the whole datas table and adds each value under its
	// modelid text to the entry with the same id. The other query*Reports methods repeat this
	// pattern with different filters.
	public Map<Integer, Map<String, String>> getNeedReportData() {
		Map<Integer, Map<String, String>> keyMaps = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.query(
						"keys",
						new String[] { "tableid", "key", "reportperiod",
								"name", "status", "id" },
						" checkstatus = ? and reportstatus = ?", new String[] {
								"3", "0" }, null, null, null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);

			keyMaps.put(keyId, keyValues);
		}
		cursor.close();

		// Every datas row is read, however few keys matched; rows for ids not selected above are
		// skipped by the null check.
		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keyMaps.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keyMaps;
	}

	/**
	 * 根据id获得任务信息
	 * 
	 * @param taskId
	 * @return
	 */
	public TaskInfo getTaskInfo(String taskId) {
		// Looks up one task by id and reads only the first row; an unknown id gives null. Times
		// are reformatted as in getAllTaskInfos.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery(
						"select id,type,title,msg,time from task_info where id=? order by time",
						new String[] { taskId });

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat csdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		TaskInfo taskInfo = null;
		if (cursor.moveToNext()) {
			taskInfo = new TaskInfo();

			String id = cursor.getString(0);
			String type = cursor.getString(1);
			String title = cursor.getString(2);
			String msg = cursor.getString(3);
			String time = cursor.getString(4);
			Date date;
			try {
				date = sdf.parse(time);
				time = csdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			taskInfo.setId(id);
			taskInfo.setType(type);
			taskInfo.setTitle(title);
			taskInfo.setMsg(msg);
			taskInfo.setTime(time);
		}
		cursor.close();

		return taskInfo;
	}

	// Same reading and time reformatting as getAllTaskInfos, restricted to rows of one type.
	public List<TaskInfo> getTaskInfosByType(String type) {
		final List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery(
						"select id,type,title,msg,time from task_info where type=? order by time",
						new String[] { type });

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat csdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		while (cursor.moveToNext()) {
			TaskInfo taskInfo = new TaskInfo();

			String id = cursor.getString(0);
			String _type = cursor.getString(1);
			String title = cursor.getString(2);
			String msg = cursor.getString(3);
			String time = cursor.getString(4);
			Date date;
			try {
				date = sdf.parse(time);
				time = csdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			taskInfo.setId(id);
			taskInfo.setType(_type);
			taskInfo.setTitle(title);
			taskInfo.setMsg(msg);
			taskInfo.setTime(time);
			taskInfos.add(taskInfo);
		}

		cursor.close();

		return taskInfos;
	}

	// Uses the same filter as getNeedReportData but stops at the first matching row instead of
	// loading any data.
	public boolean hasDataToReport() {
		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db
				.query(
						"keys",
						new String[] { "id" },
						" checkstatus = ? and reportstatus = ?", new String[] {
								"3", "0" }, null, null, null);
		boolean hasData = cursor.moveToNext();
		cursor.close();
		return hasData;
	}

	// 通过sql语句导入数据库

	/**
	 * sql文件导入数据库
	 * 
	 * @param tableName
	 * @param path
	 */
	public void insertSQLDatas(String tableName, String path) {
		// Reads <path>/<tableName>.sql, the file ExportToInsertSQL writes, and executes it line by
		// line, so each line must hold exactly one complete statement. A missing file or a
		// directory does nothing.
		String filePath = path + File.separator + tableName + ".sql";
		File file = new File(filePath);
		BufferedReader br = null;
		FileReader fr = null;
		if (file.exists() && file.isFile()) {
			final SQLiteDatabase db = dbHelper.getReadableDatabase();
			// All statements run in one transaction, so any failing line is logged and rolls back
			// every statement already run. tableName only picks the file; the statements name
			// their own table.
			db.beginTransaction();
			try {
				fr = new FileReader(new File(filePath));
				br = new BufferedReader(fr);
				String str = null;
				while ((str = br.readLine()) != null) {
					String sql = str;
					db.execSQL(sql);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				try {
					// Closing the BufferedReader also closes the FileReader it wraps, so fr is
					// closed directly only when the BufferedReader was never created.
					if (br != null) {
						br.close();
					} else if (fr != null) {
						fr.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 判断表单是否有数据
	 * 
	 * @param keyId
	 */
	public boolean ishasDatasbyId(String keyId) {
		// A key id that MobileConstant.isValid rejects returns false without a query; otherwise
		// the result is true when at least one datas row carries this id.
		if (!MobileConstant.isValid(keyId))
			return false;

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final Cursor cursor = db.query("datas", new String[] { "modelid",
				"value" }, "id=?", new String[] { keyId }, null, null, null);
		boolean ishasdatas = false;
		if (cursor != null) {
			int n = cursor.getCount();
			if (n > 0)
				ishasdatas = true;
		}

		cursor.close();
		return ishasdatas;
	}

	public Map<Integer, String> query(String tableId, String key, String period) {
		// When getKeyId gives -1, no KEYID_ID entry is added and the data query still runs with id
		// -1. Each modelid is parsed back to an Integer, so a non-numeric modelid throws
		// NumberFormatException.
		final int keyId = getKeyId(tableId, key, period);

		final Map<Integer, String> item = new HashMap<Integer, String>();
		if (keyId != -1)
			item.put(MobileConstant.KEYID_ID, String.valueOf(keyId));

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.query("datas", new String[] { "modelid",
				"value" }, "id=?", new String[] { String.valueOf(keyId) },
				null, null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			item.put(Integer.parseInt(modelid), value);
		}

		cursor.close();

		return item;
	}

	/***** 获取所有上报的key *************************************************************/
	public Cursor queryAllKeys(String columns) {
		// Returns an open cursor that the caller must close. id is aliased to _id, the column name
		// Android's CursorAdapter requires, and rows are ordered by key.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery("select id as _id,tableid,key,reportperiod,name,status from keys order by key", null);
		return cursor;
	}

	/**
	 * 获取所有key
	 * 
	 * @param period
	 * @return
	 */
	public Map<String, String> queryAllKeysByPeriod(String period) {
		// Maps "tableId_key" to status for one period; two rows with the same table and key in
		// that period collapse to whichever is read last.
		Map<String, String> keys = new HashMap<String, String>();
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.query(
						"keys",
						new String[] { "tableid", "key", "status" },
						"reportperiod=?", new String[] { period }, null, null,
						null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String status = cursor.getString(2);

			keys.put(tableId + "_" + key, status);
		}
		cursor.close();

		return keys;
	}

	// Same selection as queryAllKeys, copied into maps keyed by String.valueOf of the
	// MobileConstant ids, in key order.
	public List<Map<String, String>> queryAllKeysList(String columns) {
		List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery("select id as _id,tableid,key,reportperiod,name,status from keys order by key", null);
		while (cursor.moveToNext()) {
			String tableid = cursor.getString(1);
			String key = cursor.getString(2);
			String reportperiod = cursor.getString(3);
			String name = cursor.getString(4);
			String status = cursor.getString(5);
			Map<String, String> item = new HashMap<String, String>();
			item.put(String.valueOf(MobileConstant.TABLEID_ID), tableid);
			item.put(String.valueOf(MobileConstant.KEY_ID), key);
			item.put(String.valueOf(MobileConstant.PERIOD_ID), reportperiod);
			item.put(String.valueOf(MobileConstant.NAME_ID), name);
			item.put(String.valueOf(MobileConstant.STATUS_ID), status);
			reports.add(item);
		}

		cursor.close();

		return reports;
	}

	/**
	 * 获得所有上报数量
	 * 
	 * @return
	 */
	public int queryAllReportCount() {
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		// count(id) yields one row even for an empty table, where it is 0.
		final Cursor cursor = db.query("keys", new String[] { "count(id)" },
				null, null, null, null, null);

		int count = 0;
		if (cursor.moveToNext())
			count = cursor.getInt(0);
		cursor.close();

		return count;
	}

	// Same two-pass build as getNeedReportData with no filter, so every keys row appears,
	// including rows that have no datas rows.
	public Map<Integer, Map<String, String>> queryAllReports() {
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.query("keys",
				new String[] { "tableid", "key", "reportperiod", "name",
						"status", "id" }, null, null, null, null, null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	// 查询所有需要检查的数据
	public Map<Integer, Map<String, String>> queryCheckReports() {
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Selects one fixed table id, status other than 7, and checkstatus other than 0 and 1 or
		// NULL. Because AND binds tighter than OR, the inner clause reads (checkstatus <> 0 and
		// checkstatus <> 1) or checkstatus is null. A row whose status is NULL is left out, since
		// NULL <> '7' is not true.
		Cursor cursor = db.query("keys",
				new String[] { "tableid", "key", "reportperiod", "name",
						"status", "id" }, "  tableid = ? and status <> ? and ( checkstatus <> ? and checkstatus <> ? or checkstatus is null)", new String[] {
								"8600000002013101107003164", "7", "0", "1" }, null, null, null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 查询码表数据
	 * 
	 * @param columnType
	 * @return
	 */
	public List<CodeItem> queryCodeItems(String columnType) {
		// Loads every row of the code table mapped from columnType, in the order SQLite returns
		// them; empty memos stay unset.
		final List<CodeItem> items = new ArrayList<CodeItem>();
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.query(
						MobileConstant.getGroupDBMapping(columnType),
						new String[] { "code", "name", "memo" }, null, null,
						null, null, null);
		while (cursor.moveToNext()) {
			String code = cursor.getString(0);
			String name = cursor.getString(1);
			String memo = cursor.getString(2);
			CodeItem item = new CodeItem();
			item.setCode(code);
			item.setName(name);
			if (memo != null && !"".equals(memo)) {
				item.setMemo(memo);
			}
			items.add(item);
		}
		cursor.close();
		return items;

	}

	/**
	 * 获取当前文件状态
	 * 
	 * @param tableId
	 * @param key
	 * @param period
	 * @return
	 */
	public DataStatus queryDataStatus(String tableId, String key, String period) {
		// Returns status, reportstatus and checkstatus as text for one record, or null when no
		// keys row matches.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db
				.rawQuery(
						"select status, reportstatus, checkstatus from keys where tableid = ? and reportperiod = ? and key = ?",
						new String[] { tableId, period, key });

		DataStatus dataStatus = null;
		if (cursor.moveToNext()) {
			dataStatus = new DataStatus();
			dataStatus.setStatus(cursor.getString(0));
			dataStatus.setReportStatus(cursor.getString(1));
			dataStatus.setCheckstatus(cursor.getString(2));
		}

		cursor.close();

		return dataStatus;
	}

	// Selects rows with checkstatus 2 or 3 and status 7, optionally narrowed by the groups from
	// getDcNewTableAndPeriodCond, where only DC table ids can match their real rows. Each entry
	// also carries reportstatus and soid, and a null or empty list drops the narrowing.
	public Map<Integer, Map<String, String>> queryDcNewPuChaReports(List list) {

		SessionManagerUtils.getInstance().getSessionUser();

		StringBuffer querysql = new StringBuffer();
		querysql
				.append("select tableid,key,reportperiod,name,status,id,reportstatus,soid from keys where ");
		// The condition is wrapped in parentheses so its OR groups stay separate from the
		// and-clauses that follow.
		if (list != null && !list.isEmpty()) {
			querysql.append("(" + getDcNewTableAndPeriodCond(list) + ")"
					+ " and");
		}
		querysql.append(" (checkstatus=3 or checkstatus=2)"
				+ " and ");
		querysql.append("(status = 7)");

		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(), null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String reportstatus = cursor.getString(6);
			String cantonCode = cursor.getString(7);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.REPORTSTATUS_ID), reportstatus); // 是否已上传
			keyValues.put(String.valueOf(MobileConstant.SOID_ID), cantonCode); // 所属地代码

			keys.put(keyId, keyValues);
		}
		cursor.close();

		// 表内数据
		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	public Map<Integer, Map<String, String>> queryDcNewReportsByJWHPeriod(
			String cantonCode, String reportPeriod) {
		StringBuffer querysql = new StringBuffer();
		// As in getGxgyKeysbyCantoncode, a valid code without the 86 prefix gets it, so the LIKE
		// pattern matches the soid values save writes.
		if (MobileConstant.isValid(cantonCode) && !cantonCode.startsWith("86")) {
			cantonCode = "86" + cantonCode;
		}
		querysql
				.append("select tableid,key,reportperiod,name,status,id,reportstatus from keys where ");
		querysql.append(" soid like ? ");
		// reportPeriod is a comma-separated list that toSqlInList turns into an IN list; null
		// yields "in (null)", which matches no row.
		querysql.append("and reportperiod in (" + toSqlInList(reportPeriod) + ")");
		querysql.append(" and (checkstatus=3 or checkstatus=2)");
		querysql.append(" and (status = 7)");
		// The exclusion clause comes last and is and-ed with the whole condition; an empty
		// exclusion list adds nothing.
		querysql.append(getExcludeTableIdCond());

		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(),
				new String[] { cantonCode + "%" });

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String period = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String reportstatus = cursor.getString(6);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), period);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.REPORTSTATUS_ID), reportstatus);
			// Only DC table ids are kept. Rows of other tables are dropped here after the query,
			// and their data rows are then skipped in the second pass.
			if (tableId != null && AppUtil.isDC(tableId)) {
				keys.put(keyId, keyValues);
			}
		}
		cursor.close();

		// 表内数据
		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 查询单户上传的数据
	 * 
	 * @param tableId
	 * @param key
	 * @param period
	 * @return
	 */
	public Map<String, String> queryDcNewUpLoadReport(String tableId,
			String key, String period) {
		// Like queryUpLoadReport, but only a row with status 7 counts; no match gives an empty
		// map. The header's table id comes from the argument, not from the row.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db
				.query(
						"keys",
						new String[] { "tableid", "key", "reportperiod",
								"name", "status", "id" },
						"tableid = ? and reportperiod = ? and key = ? and status = ?",
						new String[] { tableId, period, key, "7" }, null, null,
						null);

		Map<String, String> item = new HashMap<String, String>();
		int keyId = -1;
		if (cursor.moveToNext()) {
			String reportKey = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			keyId = cursor.getInt(5);

			item.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			item.put(String.valueOf(MobileConstant.KEY_ID), reportKey);
			item.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			item.put(String.valueOf(MobileConstant.NAME_ID), name);
			item.put(String.valueOf(MobileConstant.STATUS_ID), status);
			item.put(String.valueOf(MobileConstant.KEYID_ID), String.valueOf(keyId));
		}

		// Data rows are read only when a keys row was found. The first cursor is closed before it
		// is replaced, and the final close covers whichever cursor is still open.
		if (keyId != -1) {
			cursor.close();
			cursor = db.query("datas",
					new String[] { "modelid", "value" },
					"id=?", new String[] { String.valueOf(keyId) }, null, null,
					null);

			while (cursor.moveToNext()) {
				String modelid = cursor.getString(0);
				String value = cursor.getString(1);
				item.put(modelid, value);
			}
		}

		cursor.close();

		return item;
	}

	/**
	 * 查询需要上传日志数据ID
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryDeletedDataReports(List list) {

		SessionManagerUtils.getInstance().getSessionUser();

		StringBuffer querysql = new StringBuffer();
		// "where 1=1" lets the optional condition start with " and" whether or not it is added.
		// Rows come from datasdeleted and carry only table, key, period and the id, which is also
		// stored under KEYID_ID. With noDC true, DC table ids keep their real value in the
		// condition.
		querysql.append("select tableid,key,reportperiod,id from datasdeleted where 1=1");
		if (list != null && !list.isEmpty()) {
			querysql
					.append(" and (" + getTableAndPeriodCond(list, true) + ") ");
		}

		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(), null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			int id = cursor.getInt(3);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.KEYID_ID), String.valueOf(id));

			keys.put(id, keyValues);
		}

		cursor.close();

		return keys;
	}

	/**
	 * 查询需要增量核实的数据
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryIncreCheckReports() {
		// Uses the same fixed table and checkstatus rules as queryCheckReports, but only for rows
		// not yet reported (reportstatus 0 or NULL).
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.query("keys",
				new String[] { "tableid", "key", "reportperiod", "name",
						"status", "id", "reportstatus" },
				"  tableid = ? and status <> ? and ( checkstatus <> ? and checkstatus <> ? or checkstatus is null) and  (reportstatus = ? or  reportstatus is null)",
				new String[] { "8600000002013101107003164", "7", "0", "1", "0" },
				null, null, null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	// 增量上报
	public Map<Integer, Map<String, String>> queryIncrePhotoPuChaReports() {
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Picks rows already reported (reportstatus 1) with checkstatus 2 or 3, status 1 or 7, and
		// photostatus NULL or 0. updatePhotoStatus sets photostatus to 1, which removes a row from
		// this set; clearReportPhotoStatus puts it back.
		Cursor cursor = db
				.query(
						"keys",
						new String[] { "tableid", "key", "reportperiod",
								"name", "status", "id" },
						" (checkstatus = ? or checkstatus = ?) and (status = ? or status = ?) and reportstatus = ? and (photostatus is null or photostatus = ?)",
						new String[] { "3", "2", "1", "7", "1", "0" }, null,
						null, null);
		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();
		return keys;
	}

	/**
	 * 查询上报表中需增量上报的数据
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryIncrePuChaReports() {
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Rows with checkstatus 2 or 3, status 1 or 7, and not yet reported (reportstatus 0 or
		// NULL). updateReportStatus moves a row out of this set; save and clearReportStatus bring
		// it back by writing reportstatus 0.
		Cursor cursor = db
				.query(
						"keys",
						new String[] { "tableid", "key", "reportperiod",
								"name", "status", "id" },
						" (checkstatus = ? or checkstatus = ?) and (status = ? or status = ?) and (reportstatus = ? or  reportstatus is null) ",
						new String[] { "3", "2", "1", "7", "0" }, null,
						null, null);
		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 按表和报告期查询上报表中需增量上报的数据
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryIncrePuChaReports(List list) {

		// Extends queryIncrePuChaReports() with optional table/period groups, where DC ids become
		// '', and with rows of status 2 whatever their checkstatus. The full clause is
		// ((checkstatus 2 or 3 and status 1 or 7) or status 2) and (reportstatus 0 or NULL). For
		// example, a status 2 row with NULL checkstatus and reportstatus 0 is included. Each entry
		// also carries soid.
		StringBuffer querysql = new StringBuffer();
		querysql
				.append("select tableid,key,reportperiod,name,status,id,soid from keys where ");
		if (list != null && !list.isEmpty()) {
			querysql.append("(" + getTableAndPeriodCond(list, false) + ")"
					+ " and ");
		}
		querysql.append(" (((checkstatus=3 or checkstatus=2)");
		querysql.append(" and (status = 1 or status = 7))");
		querysql.append(" or status = 2)");
		querysql.append(" and (reportstatus = 0 or  reportstatus is null)");

		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(), null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String soId = cursor.getString(6);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.SOID_ID), soId);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 获取keys表中的报告期
	 * 
	 * @return
	 */
	public String queryLastPeriod() {
		// No order by is given, so the period comes from whichever keys row SQLite returns first;
		// an empty table gives null.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select reportperiod reportperiod from keys ",
				null);
		String p = null;
		if (cursor.moveToNext()) {
			p = cursor.getString(0);
		}
		cursor.close();
		return p;
	}

	/**
	 * 根据keys表查询入户情况
	 * 
	 * @param keyId
	 * @param status
	 * @return
	 */
	public int queryLdlEntryStatusResults(String keyId, String status) {
		// Counts keys rows whose key starts with keyId and whose status equals status; a null
		// status is bound as the text "null".
		StringBuffer querysql = new StringBuffer();
		querysql.append("select count(*) from keys where ");
		querysql.append("(key like ?)");

		querysql.append(" and (status=?)");
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.rawQuery(querysql.toString(), new String[] {
				keyId + "%", String.valueOf(status) });
		int count = 0;
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();

		return count;

	}

	/**
	 * 查询以指定key开头的表单个数
	 * 
	 * @param keyId
	 * @return
	 */
	public int queryLdlHcountsFromkeys(String keyId) {
		// Counts keys rows whose key starts with keyId, over all tables, periods and statuses.
		StringBuffer querysql = new StringBuffer();
		querysql.append("select count(*) from keys where ");
		querysql.append("(key like ?)");
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor = db.rawQuery(querysql.toString(),
				new String[] { keyId + "%" });
		int count = 0;
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();

		return count;

	}

	/**
	 * 查询任意表的核实情况
	 */
	public Map<Integer, Map<String, String>> queryLdlProgressResults(
			String keyId, String reportPeriod) {

		// Selects rows whose key starts with keyId, whose period is in the toSqlInList list, and
		// whose checkstatus is 2 or 3; each entry also carries reportstatus. Data rows are
		// attached by keys.id as in the other report queries.
		StringBuffer querysql = new StringBuffer();
		querysql
				.append("select tableid,key,reportperiod,name,status,id,reportstatus from keys where ");
		querysql.append(" (key like ? and reportperiod in("
				+ toSqlInList(reportPeriod) + "))");
		querysql.append(" and (checkstatus=3 or checkstatus=2)");

		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(),
				new String[] { keyId + "%" });

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String period = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String reportstatus = cursor.getString(6);
			int keyId1 = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), period);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.REPORTSTATUS_ID), reportstatus);

			keys.put(keyId1, keyValues);
		}
		cursor.close();

		// 表内数据
		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId1 = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId1);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;

	}

	/**
	 * 查询checkstatus为2和3的数据
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryPassOrForceReports() {
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Only the checkstatus filter applies; status and reportstatus play no part.
		Cursor cursor = db.query("keys",
				new String[] { "tableid", "key", "reportperiod", "name",
						"status", "id" }, " checkstatus = ? or checkstatus = ?",
				new String[] { "3", "2" }, null, null, null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	// Counterpart of queryDcNewReportsByJWHPeriod for the other tables. It filters by soid prefix
	// and period list, then by ((checkstatus 2 or 3 and status 1 or 7) or status 2), then by the
	// exclusion clause, all joined with and.
	public Map<Integer, Map<String, String>> queryPcxqReportsByJWHPeriod(
			String cantonCode, String reportPeriod) {
		StringBuffer querysql = new StringBuffer();
		if (MobileConstant.isValid(cantonCode) && !cantonCode.startsWith("86")) {
			cantonCode = "86" + cantonCode;
		}
		querysql
				.append("select tableid,key,reportperiod,name,status,id,reportstatus from keys where ");
		querysql.append("(soid like ? ");
		querysql.append("and reportperiod in (" + toSqlInList(reportPeriod) + "))");
		querysql.append(" and (((checkstatus=3 or checkstatus=2)");
		querysql.append(" and (status = 1 or status = 7))");
		querysql.append(" or status = 2)");
		querysql.append(getExcludeTableIdCond());

		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(),
				new String[] { cantonCode + "%" });

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String period = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String reportstatus = cursor.getString(6);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), period);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.REPORTSTATUS_ID), reportstatus);
			// This check repeats the exclusion by exact string comparison against
			// ConfigUtils.getExcludeTableIds() and also drops DC tables, the opposite of the
			// DC-only filter in queryDcNewReportsByJWHPeriod.
			if (tableId != null
					&& !ConfigUtils.getExcludeTableIds().contains(tableId)
					&& !AppUtil.isDC(tableId)) {
				keys.put(keyId, keyValues);
			}
		}
		cursor.close();

		// 表内数据
		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 当前登陆用户，查询上报表中不合格和强制通过的数据 普查任务 把checkstatus=2和checkstatus=3中状态为1和7的数据查询出来
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryPuChaReports() {
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only rows whose key equals the session user's id are selected, so a session user must
		// exist before this is called.
		UserSession sessionUser = SessionManagerUtils.getInstance()
				.getSessionUser();
		Cursor cursor = db.query("keys",
				new String[] { "tableid", "key", "reportperiod", "name",
						"status", "id", "reportstatus" },
				" (checkstatus = ? or checkstatus = ?) and (status = ? or status = ?) and key=?",
				new String[] { "3", "2", "1", "7", sessionUser.getUserID() },
				null, null, null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String reportstatus = cursor.getString(6);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.REPORTSTATUS_ID), reportstatus);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 全量，查询上报表中不合格和强制通过的数据 普查任务 把checkstatus=2和checkstatus=3中状态为1和7的数据查询出来
	 * 
	 * @return
	 */
	public Map<Integer, Map<String, String>> queryPuChaReports(List list) {
		SessionManagerUtils.getInstance().getSessionUser();
		StringBuffer querysql = new StringBuffer();
		querysql
				.append("select tableid,key,reportperiod,name,status,id,reportstatus,soid from keys where ");
		// Same selection as queryIncrePuChaReports(List) without the reportstatus filter, so
		// reported and unreported rows both come back, each with reportstatus and soid.
		if (list != null && !list.isEmpty()) {
			querysql.append("(" + getTableAndPeriodCond(list, false) + ")"
					+ " and ");
		}
		querysql.append(" (((checkstatus=3 or checkstatus=2)");
		querysql.append(" and (status = 1 or status = 7))");
		querysql.append(" or status = 2)");
		Map<Integer, Map<String, String>> keys = new HashMap<Integer, Map<String, String>>();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(querysql.toString(), null);

		while (cursor.moveToNext()) {
			String tableId = cursor.getString(0);
			String key = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			String reportstatus = cursor.getString(6);
			String soId = cursor.getString(7);
			int keyId = cursor.getInt(5);

			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			keyValues.put(String.valueOf(MobileConstant.KEY_ID), key);
			keyValues.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			keyValues.put(String.valueOf(MobileConstant.NAME_ID), name);
			keyValues.put(String.valueOf(MobileConstant.STATUS_ID), status);
			keyValues.put(String.valueOf(MobileConstant.REPORTSTATUS_ID), reportstatus);
			keyValues.put(String.valueOf(MobileConstant.SOID_ID), soId);

			keys.put(keyId, keyValues);
		}
		cursor.close();

		cursor = db.query("datas",
				new String[] { "modelid", "value", "id" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			String modelid = cursor.getString(0);
			String value = cursor.getString(1);
			int keyId = cursor.getInt(2);

			final Map<String, String> keyValues = keys.get(keyId);
			if (keyValues == null)
				continue;

			keyValues.put(modelid, value);
		}
		cursor.close();

		return keys;
	}

	/**
	 * 查询单户上传的数据
	 * 
	 * @param tableId
	 * @param key
	 * @param period
	 * @return
	 */
	public Map<String, String> queryUpLoadReport(String tableId, String key,
			String period) {
		// Matches the (table, period, key) triple with any status; no match gives an empty map,
		// and a match adds KEYID_ID alongside the header fields and all its data rows.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("keys", new String[] { "tableid", "key",
				"reportperiod", "name", "status", "id" },
				"tableid = ? and reportperiod = ? and key = ?", new String[] {
						tableId, period, key }, null, null, null);

		Map<String, String> item = new HashMap<String, String>();
		int keyId = -1;
		if (cursor.moveToNext()) {
			String reportKey = cursor.getString(1);
			String reportPeriod = cursor.getString(2);
			String name = cursor.getString(3);
			String status = cursor.getString(4);
			keyId = cursor.getInt(5);

			item.put(String.valueOf(MobileConstant.TABLEID_ID), tableId);
			item.put(String.valueOf(MobileConstant.KEY_ID), reportKey);
			item.put(String.valueOf(MobileConstant.PERIOD_ID), reportPeriod);
			item.put(String.valueOf(MobileConstant.NAME_ID), name);
			item.put(String.valueOf(MobileConstant.STATUS_ID), status);
			item.put(String.valueOf(MobileConstant.KEYID_ID), String.valueOf(keyId));
		}

		if (keyId != -1) {
			cursor.close();
			cursor = db.query("datas",
					new String[] { "modelid", "value" },
					"id=?", new String[] { String.valueOf(keyId) }, null, null,
					null);

			while (cursor.moveToNext()) {
				String modelid = cursor.getString(0);
				String value = cursor.getString(1);
				item.put(modelid, value);
			}
		}

		cursor.close();

		return item;
	}

	/**
	 * 保存单个指标中间数据
	 * 
	 * @param keyValues
	 */
	public boolean save(Map<Integer, String> keyValues) {
		final String tableId = keyValues.get(MobileConstant.TABLEID_ID);
		final String period = keyValues.get(MobileConstant.PERIOD_ID);
		final String key = keyValues.get(MobileConstant.KEY_ID);
		final String name = keyValues.get(MobileConstant.NAME_ID);
		// Status comes from HC_STATUS_ID, not STATUS_ID, and becomes "1" when isValid rejects it.
		// checkstatus is copied as given, so a missing entry writes NULL.
		String status = keyValues.get(MobileConstant.HC_STATUS_ID);
		if (!MobileConstant.isValid(status)) {
			status = "1";
		}

		// 更新索引表
		final ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("checkstatus", keyValues.get(MobileConstant.CHECKSTATUS_ID));
		// reportstatus is reset to 0 on every save, so an edited record re-enters the
		// not-yet-reported queries even if it was uploaded before.
		values.put("reportstatus", "0");

		// A name that isValid rejects leaves the stored name unchanged on update and unset on
		// insert.
		if (MobileConstant.isValid(name)) {
			values.put("name", name);
		}

		int keyId = getKeyId(tableId, key, period);
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (keyId == -1) {
			values.put("tableid", tableId);
			values.put("key", key);
			values.put("reportperiod", period);
			// 采集所属地
			if (MobileConstant.isValid(keyValues.get(MobileConstant.SOID_ID))) {
				values.put("soid", keyValues.get(MobileConstant.SOID_ID));
			} else {
				String cantoncode = AppUtil.getCurrentCanton().getCode();
				if (MobileConstant.isValid(cantoncode)) {
					values.put("soid", "86" + cantoncode);
				}
			}

			db.insert("keys", null, values);

			// The new id is read back with a second getKeyId call on the same triple.
			keyId = getKeyId(tableId, key, period);
		} else {
			db.update("keys", values, "id=?", new String[] { String
					.valueOf(keyId) });

			// An existing record loses all its datas rows before insert writes the new set, so
			// model ids absent from keyValues disappear; updateItems removes only the model ids it
			// is given.
			deleteDatas(keyId);
		}

		insert(keyValues, keyId);

		return true;
	}

	/**
	 * 保存空户索引表
	 * 
	 * @param tableId
	 * @param key
	 * @param period
	 * @param status
	 */
	public void saveKongHuKeys(String tableId, String key, String period,
			String status) {

		// Inserts a keys row directly, without looking for an existing one and without setting
		// checkstatus, reportstatus or soid. The column is written as tableId, which SQLite
		// matches to tableid because column names are case-insensitive.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		final ContentValues values = new ContentValues();
		values.put("tableId", tableId);
		values.put("key", key);
		values.put("reportperiod", period);
		values.put("status", status);
		db.insert("keys", null, values);

	}

	/**
	 * 保存已上传的报表
	 * 
	 * @param reports
	 */
	public void saveReportList(List<Map<String, String>> reports) {
		// A null list does nothing, and all items are written in one transaction. For each item,
		// the keys row is found or created with name and status and its old datas rows are
		// deleted. Each entry whose key parses to an int that isModelId accepts then becomes a
		// datas row. Unlike save, this writes no reportstatus or soid.
		if (reports == null) {
			return;
		}

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			for (Map<String, String> item : reports) {
				String tableId = item.get(String.valueOf(MobileConstant.TABLEID_ID));
				String period = item.get(String.valueOf(MobileConstant.PERIOD_ID));
				String key = item.get(String.valueOf(MobileConstant.KEY_ID));
				String status = item.get(String.valueOf(MobileConstant.STATUS_ID));
				String name = item.get(String.valueOf(MobileConstant.NAME_ID));

				int keyId = getKeyId(tableId, key, period);
				if (keyId == -1) {
					ContentValues values = new ContentValues();
					values.put("tableid", tableId);
					values.put("key", key);
					values.put("reportperiod", period);
					values.put("name", name);
					values.put("status", status);
					db.insert("keys", null, values);

					keyId = getKeyId(tableId, key, period);
				} else {
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("status", status);
					db.update("keys", values, "id=?", new String[] { keyId + "" });

					deleteDatas(keyId);
				}

				// Every map key is parsed with Integer.parseInt before the model-id check, so a
				// non-numeric key throws. The empty catch below then skips
				// setTransactionSuccessful, and endTransaction rolls back every item of the call.
				for (Map.Entry<String, String> key2 : item.entrySet()) {
					if (!MobileConstant.isModelId(Integer.parseInt(key2.getKey())))
						continue;
					String modelid = key2.getKey();
					final String value = key2.getValue();

					final ContentValues values = new ContentValues();
					values.put("id", keyId);
					values.put("modelid", modelid);
					values.put("value", value);
					db.insert("datas", null, values);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}

	}

	// Sets checkstatus for one (table, period, key) row; values 2 and 3 are the ones the report
	// queries select on.
	public void updateCheckStatus(String tableId, String reportperiod,
			String key, String checkstatus) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("checkstatus", checkstatus);
		db.update("keys", contentvalues, "tableid=? and reportperiod=? and key=?",
				new String[] { tableId, reportperiod, key });
	}

	// Updates the memo of one code in the table mapped from groupCode, which getCodeItem and
	// queryCodeItems then return.
	public void updateCodeItem(String groupCode, String key, String memo) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues contentvalues = new ContentValues();
		contentvalues.put("memo", memo);
		db.update(MobileConstant.getGroupDBMapping(groupCode), contentvalues,
				"code=?", new String[] { key });
	}

	// Writes a datas row (id, modelid, value) with replace. This inserts the row, or first deletes
	// a row that conflicts on a unique constraint; the status lands in the value column.
	public void updateDrReportStatus(String id, String modelid, String status) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("modelid", modelid);
		values.put("value", status);
		db.replace("datas", null, values);
	}

	/**
	 * 更新单个指标中间数据
	 * 
	 * @param keyValues
	 * @param keyId
	 */
	public void updateItems(Map<Integer, String> keyValues, int keyId) {
		// -1, the not-found value from getKeyId, makes this a no-op. Otherwise only the data rows
		// whose modelids appear in keyValues are deleted and rewritten, and the record's other
		// rows stay. Keys that insert filters out are deleted but not written back. An empty map
		// passes an empty list, so deleteItems removes every data row of the record.
		if (keyId == -1)
			return;

		List<Integer> masterKeys = new ArrayList<Integer>();
		masterKeys.addAll(keyValues.keySet());
		deleteItems(keyId, masterKeys);

		insert(keyValues, keyId);
	}

	// Sets photostatus to 1 for each id in one transaction, which takes the rows out of
	// queryIncrePhotoPuChaReports; a failure is logged and rolls back the whole batch.
	public void updatePhotoStatus(List<String> ids) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			for (int i = 0; i < ids.size(); i++) {
				ContentValues contentvalues = new ContentValues();
				String id = ids.get(i);
				contentvalues.put("photostatus", "1");
				db.update("keys", contentvalues, "id=?",
						new String[] { id });
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("updateStats", "更新上报状态失败");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// 将数据标记为已上传
	public void updateReportStatus(String id) {
		// Sets reportstatus to 1 for one keys id, which removes it from the not-yet-reported
		// queries until save or clearReportStatus resets it.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("reportstatus", "1");
		db.update("keys", contentvalues, "id=?", new String[] { id });
	}

	// Batch form of updateReportStatus in one transaction; a failure is logged and rolls back the
	// update for every id.
	public void updateReportStatus(List<String> ids) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			for (int i = 0; i < ids.size(); i++) {
				ContentValues contentvalues = new ContentValues();
				String id = ids.get(i);
				contentvalues.put("reportstatus", "1");
				db.update("keys", contentvalues, "id=?",
						new String[] { id });
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("updateStats", "更新上报状态失败");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void updateStatus(String id, String status) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("status", status);
		db.update("keys", contentvalues, "id=?", new String[] { id });
	}

	public void updateStatus(String tableId, String reportperiod, String key,
			String status) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("status", status);
		db.update("keys", contentvalues, "tableid=? and reportperiod=? and key=?",
				new String[] { tableId, reportperiod, key });
	}

	// Sets status to the fixed value "1" for every id in one transaction; a failure is logged and
	// rolls back every update.
	public void updateStatus(List<String> ids) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			for (int i = 0; i < ids.size(); i++) {
				ContentValues contentvalues = new ContentValues();
				String id = ids.get(i);
				contentvalues.put("status", "1");
				db.update("keys", contentvalues, "id=?",
						new String[] { id });
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("updateStats", "更新状态失败");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

}
