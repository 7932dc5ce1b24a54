/*
 * Stores and reads the app's local survey data in SQLite tables (building, hc, canton, pcxq,
 * dc_ldl, keys, datas, tables, regimeinfo, projectcode and datasdeleted) for the rest of the app
 * through the IPuChaQuDao methods. Writers build ContentValues with helpers such as
 * getBuildingValues, parseHcDataValues, parseTableValues and putValue. Most bulk writers wrap
 * their loop in one transaction, so an exception inside the loop rolls back everything done in it.
 * Readers turn cursor rows into domain objects by column position, so each SELECT's column order
 * must match the parsing code that follows it. Several queries pivot datas, where one id has many
 * modelid/value rows, into one row per id with max(case ...) before joining it to keys by id.
 * Methods that write building, hc, canton, pcxq or tables rows call an AppUtil clear...Cache
 * method before writing.
 */
package com.renmerix.mobile.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.util.OrgUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Suppresses Android lint's SimpleDateFormat warning, which lint raises because the formatters in
 * this class are created without an explicit Locale and so use the device default.
 */
@SuppressLint("SimpleDateFormat")
public class PuChaQuDao extends BaseDao implements IPuChaQuDao {

	/**
	 * Copies server rows into pcxq, keeping only rows whose QH_CODE is exactly 14 characters;
	 * other rows, and rows with no QH_CODE, are skipped without notice. QH_NAME fills both address
	 * and name, and the first 12 characters become cantoncode, e.g. QH_CODE '12345678901234' gives
	 * cantoncode '123456789012'. No transaction wraps the loop, so rows inserted before an
	 * exception stay in the table.
	 */
	public void addPcxqList(List<Map<String, String>> pcxqlist) {
		AppUtil.clearCacheLogin();
		SQLiteDatabase db = this.getReadConnect();
		if (pcxqlist != null) {
			for (int i = 0; i < pcxqlist.size(); i++) {
				Map map = pcxqlist.get(i);
				ContentValues cv = new ContentValues();
				String id = (String) map.get("QH_CODE");
				// Requiring length 14 also guarantees that substring(0, 12) below cannot throw; a
				// 12- or 13-character code, which substring could handle, is still skipped.
				if (id != null && id.length() == 14) {
					cv.put("code", id);
					cv.put("address", (String) map.get("QH_NAME"));
					cv.put("name", (String) map.get("QH_NAME"));
					cv.put("cantoncode", id.substring(0, 12));
					cv.put("cxcode", (String) map.get("XA_CLASSIFY"));
					db.insert("pcxq", null, cv);
				}
			}
		}
	}

	/**
	 * Replaces the whole building table with the list. The delete and all inserts share one
	 * transaction, so an exception undoes the delete as well and is only printed. A null or empty
	 * list returns before anything is deleted, so this method can never leave the table empty. An
	 * insert that fails without throwing returns -1, which is not checked, so the commit can go
	 * through with that row missing.
	 */
	@Override
	public void clearAndSaveBuildingList(List<Building> list) {
		if (list == null || list.isEmpty())
			return;
		AppUtil.clearBuildingsCache();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			db.delete("building", null, null);
			for (Building b : list) {
				db.insert("building", null, getBuildingValues(b));
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Replaces the hc table with the list in one transaction, like clearAndSaveBuildingList: a
	 * null or empty list changes nothing, an exception rolls back the delete and inserts and is
	 * only printed, and each insert's row id (-1 on failure) is written to the debug log under the
	 * tag 'hehe'.
	 */
	@Override
	public void clearAndSaveHcList(List<HcData> list) {
		if (list == null || list.isEmpty())
			return;
		AppUtil.clearHcDatasCache();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			db.delete("hc", null, null);
			for (HcData data : list) {
				long ret = db.insert("hc", null, parseHcDataValues(data));
				Log.d("hehe", String.valueOf(ret));
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Rebuilds canton from a code-to-name map in one transaction. Each row gets code and name, and
	 * the name is stored a second time in the level column chosen from OrgUtils.getOrgLevel(code).
	 * Rows are inserted in the map's iteration order. A null or empty map returns before the old
	 * rows are deleted.
	 */
	@Override
	public void clearAndSavePuChaQu(Map<String, String> codeNameMap) {
		if (codeNameMap == null || codeNameMap.isEmpty())
			return;
		AppUtil.clearGxgyCache();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			db.delete("canton", null, null);
			for (Iterator<java.util.Map.Entry<String, String>> it = codeNameMap
					.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				String code = entry.getKey();
				String name = entry.getValue();

				ContentValues values = new ContentValues();
				values.put("code", code);
				values.put("name", name);
				// the area lists read an area's name from the column of its level
				int level = OrgUtils.getOrgLevel(code);
				// The level picks an index into the five column names: level 1 gives 'province',
				// level 3 gives 'county', level 5 gives 'village'. A level outside 1..5 would
				// index past the array, so such codes are stored with code and name only and all
				// five level columns left null.
				if (level >= 1 && level <= 5) {
					values.put(new String[] { "province", "city", "county", "town", "village" }[level - 1], name);
				}

				db.insert("canton", null, values);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Sets photostatus back to null on the building with this code and pcxqcode, which puts it
	 * back into getAllIncrePhotoBuildings as long as its status is '1'. Buildings with no match
	 * are not changed and no error is raised.
	 */
	@Override
	public void clearBuildingPhotoStatus(Building b) {
		AppUtil.clearBuildingsCache();
		String sql = " update building set photostatus = null where code=? and pcxqcode = ?";
		getWriteConnect().execSQL(sql, bindArgs(b.getCode(), b.getPcxqCode()));
	}

	/**
	 * 把建筑物的或者是更新的状态清空
	 */
	public void clearBuildingStatus(Building b) {
		// A null status puts the building back into getAllIncreBuildings, which selects rows where
		// status is null.
		AppUtil.clearBuildingsCache();
		String sql = " update building set status = null where code=? and pcxqcode = ?";
		getWriteConnect().execSQL(sql, bindArgs(b.getCode(), b.getPcxqCode()));
	}

	/**
	 * Deletes the building matched by code and pcxqCode. SQLite column names ignore case, so
	 * pcxqCode here is the same column the other queries call pcxqcode.
	 */
	public void delBuilding(Building b) {
		AppUtil.clearBuildingsCache();
		String sql = "delete from building where code=? and pcxqCode=?";
		getWriteConnect().execSQL(sql, bindArgs(b.getCode(), b.getPcxqCode()));
	}

	/**
	 * Removes every regimeinfo row with this regimeid; insertRegimeInfo calls it first so that the
	 * id is left with a single row.
	 */
	@Override
	public void delRegimeInfo(String regimeid) {
		getWriteConnect().execSQL(
				"delete from regimeinfo where regimeid=?", bindArgs(regimeid));
	}

	/**
	 * Deletes all dc_ldl rows of one tableid, cantoncode and reportperiod. When any argument is
	 * null it returns without deleting, since bindArgs would turn the null into the text 'null'
	 * and the filter would look for that string.
	 */
	public void deleteDcLdls(String tableid, String pcxqCode,
			String reportPeriod) {
		if (tableid == null || pcxqCode == null || reportPeriod == null)
			return;
		String sql = "delete from dc_ldl where tableid=?"
				+ " and cantoncode = ?"
				+ " and reportperiod = ?";
		getWriteConnect().execSQL(sql, bindArgs(tableid, pcxqCode, reportPeriod));
	}

	/**
	 * Deletes each listed DcLdl by its four-part key tableid, cantoncode, reportperiod and hucode.
	 * Each delete is its own statement with no transaction, so an exception partway through leaves
	 * the earlier deletes in place. A null list throws on size().
	 */
	public void deleteDcLdls(List<DcLdl> ldls) {
		for (int i = 0; i < ldls.size(); i++) {
			DcLdl ldl = ldls.get(i);
			String sql = "delete from dc_ldl where tableid=?"
					+ " and cantoncode = ?"
					+ " and reportperiod = ?"
					+ " and hucode = ?";
			getWriteConnect().execSQL(sql, bindArgs(ldl.getTableid(),
					ldl.getCantoncode(), ldl.getReportperiod(), ldl.getHucode()));
		}
	}

	/**
	 * Deletes pcxq rows by code, one statement per item with no transaction; a code listed twice
	 * simply deletes nothing the second time.
	 */
	public void deletePcxqs(List<Pcxq> pcxqs) {
		AppUtil.clearCacheLogin();
		for (int i = 0; i < pcxqs.size(); i++) {
			Pcxq pcxq = pcxqs.get(i);
			String sql = "delete from pcxq where code=?";
			getWriteConnect().execSQL(sql, bindArgs(pcxq.getCode()));
		}
	}

	/**
	 * Reads every building using the column list from getBuildingFilds, whose order the fixed
	 * indexes in parseBuilding depend on.
	 */
	@Override
	public List<Building> getAllBuildings() {
		SQLiteDatabase db = this.getReadConnect();
		List<Building> buildings = new ArrayList<Building>();
		Cursor c = db.query("building", getBuildingFilds(), null, null, null,
				null, null);
		while (c.moveToNext()) {
			Building b = parseBuilding(c);
			buildings.add(b);
		}
		c.close();
		return buildings;
	}

	/**
	 * Reads every canton row. The eight selected columns are read by position 0 to 7, so the
	 * select list and the setters below must keep the same order. Row order is whatever SQLite
	 * returns, since there is no order by.
	 */
	@Override
	public List<Canton> getAllCantons() {
		SQLiteDatabase db = this.getReadConnect();
		List<Canton> cantons = new ArrayList<Canton>();
		Cursor c = db
				.rawQuery(
						"select code, province, city,county, town, village, cxcode, pcxq from canton",
						null);
		while (c.moveToNext()) {
			Canton canton = new Canton();
			canton.setCode(c.getString(0));
			canton.setProvince(c.getString(1));
			canton.setCity(c.getString(2));
			canton.setCounty(c.getString(3));
			canton.setTown(c.getString(4));
			canton.setVillage(c.getString(5));
			canton.setCxcode(c.getString(6));
			canton.setPcxq(c.getString(7));
			cantons.add(canton);
		}
		c.close();
		return cantons;
	}

	/**
	 * Loads only the four key columns of each dc_ldl row; zucode, adress and the area names stay
	 * unset on the returned objects.
	 */
	public List<DcLdl> getAllDcLdl() {
		List<DcLdl> list = new ArrayList<DcLdl>();
		String sql = "select tableid, cantoncode, reportperiod, hucode from dc_ldl";
		Cursor cursor = getReadConnect().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			DcLdl ldl = new DcLdl();
			int i = 0;
			ldl.setTableid(cursor.getString(i++));
			ldl.setCantoncode(cursor.getString(i++));
			ldl.setReportperiod(cursor.getString(i++));
			ldl.setHucode(cursor.getString(i++));
			list.add(ldl);
		}
		cursor.close();
		return list;
	}

	/**
	 * Lists the distinct reportperiod values stored in dc_ldl for one cantoncode; group by removes
	 * the duplicates that several tables or hucodes in the same period would give. There is no
	 * order by, so the list has no guaranteed order.
	 */
	@Override
	public List<String> getAllDcLdl(String cantonCode) {
		List<String> periods = new ArrayList<String>();
		String sql = "select reportperiod from dc_ldl";
		sql += " where cantoncode = ? group by reportperiod";
		Cursor c = getReadConnect().rawQuery(sql, bindArgs(cantonCode));
		while (c.moveToNext()) {
			String period = c.getString(0);
			periods.add(period);
		}
		c.close();
		return periods;
	}

	/**
	 * Finds the dc_ldl rows of one hucode and reportperiod across every tableid and cantoncode.
	 * The ten columns are read with the running index i, so the setters must follow the select
	 * order.
	 */
	@Override
	public List<DcLdl> getAllDcLdlByHuCodePeriod(String huCode, String period) {
		List<DcLdl> ldls = new ArrayList<DcLdl>();
		String sql = "select tableid,cantoncode,reportperiod,hucode,zucode,adress,city,county,town,village from dc_ldl";
		sql += " where hucode = ?"
				+ " and reportperiod = ?";
		Cursor c = getReadConnect().rawQuery(sql, bindArgs(huCode, period));
		while (c.moveToNext()) {
			DcLdl ldl = new DcLdl();
			int i = 0;
			ldl.setTableid(c.getString(i++));
			ldl.setCantoncode(c.getString(i++));
			ldl.setReportperiod(c.getString(i++));
			ldl.setHucode(c.getString(i++));
			ldl.setZucode(c.getString(i++));
			ldl.setAdress(c.getString(i++));
			ldl.setCity(c.getString(i++));
			ldl.setCounty(c.getString(i++));
			ldl.setTown(c.getString(i++));
			ldl.setVillage(c.getString(i++));
			ldls.add(ldl);
		}
		c.close();
		return ldls;
	}

	/**
	 * With an areacode, returns hc rows whose areacode starts with it; with null, returns hc rows
	 * whose areacode equals the cantoncode of some pcxq row. Only ten columns are loaded, and each
	 * null or invalid value becomes '' through getValidString.
	 */
	public List<HcData> getAllHcDatas(String areacode) {
		SQLiteDatabase db = getReadConnect();
		List<HcData> list = new ArrayList<HcData>();
		Cursor c;
		String sql = "select code,orgcode,orgname,status,orgtypecode,countryDRUnit,provinceDRUnit,financialSystemUnit,railwaySystemUnit,bianZhDepInfo from hc a";
		String[] args = null;
		if (areacode != null) {
			// The bound value is joined with '%' inside SQL, so areacode '1201' matches '1201'
			// itself and any longer code that begins with it. A '%' or '_' inside areacode also
			// acts as a wildcard.
			sql += " where a.areacode like ? || '%'";
			args = bindArgs(areacode);
		} else {
			// exists keeps only hc rows in an area that has at least one pcxq row, and a hc row is
			// returned once even when several pcxq rows share its area.
			sql += " where exists ( select 1 from  pcxq b where a.areacode=b.cantoncode)";
		}
		// args stays null in the else branch, which rawQuery accepts because that SQL has no
		// placeholders.
		c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			HcData data = new HcData();
			int i = 0;
			data.setCode(getValidString(c.getString(i++)));
			data.setOrgCode(getValidString(c.getString(i++)));
			data.setOrgName(getValidString(c.getString(i++)));
			data.setStatus(getValidString(c.getString(i++)));
			data.setOrgTypeCode(getValidString(c.getString(i++)));
			data.setCountryDRUnit(getValidString(c.getString(i++)));
			data.setProvinceDRUnit(getValidString(c.getString(i++)));
			
			data.setFinancialSystemUnit(getValidString(c.getString(i++)));
			data.setRailwaySystemUnit(getValidString(c.getString(i++)));
			data.setBianZhDepInfo(getValidString(c.getString(i++)));
			
			list.add(data);
		}
		c.close();
		return list;
	}

	/**
	 * Returns null, not an empty list, when address fails MobileConstant.isValid. Otherwise the
	 * address goes through CommonUtil.toSqlLike and CommonUtil.toSql and is placed between '%'
	 * signs, so every hc row whose orgadress contains it matches. The ten columns are read the
	 * same way as in getAllHcDatas, with invalid values turned into ''.
	 */
	@Override
	public List<HcData> getAllHcDatasByAddress(String address) {
		if (!MobileConstant.isValid(address)) {
			return null;
		}
		address = CommonUtil.toSqlLike(address);
		address = CommonUtil.toSql(address);

		List<HcData> list = new ArrayList<HcData>();

		String sql = "select code,orgcode,orgname,status,orgtypecode,countryDRUnit,provinceDRUnit,financialSystemUnit,railwaySystemUnit,bianZhDepInfo "
				+ " from hc a "
				+ " where a.orgadress like '%" + address + "%' ";

		Cursor cursor = this.getReadConnect().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			HcData data = new HcData();
			int j = 0;
			data.setCode(getValidString(cursor.getString(j++)));
			data.setOrgCode(getValidString(cursor.getString(j++)));
			data.setOrgName(getValidString(cursor.getString(j++)));
			data.setStatus(getValidString(cursor.getString(j++)));
			data.setOrgTypeCode(getValidString(cursor.getString(j++)));
			data.setCountryDRUnit(getValidString(cursor.getString(j++)));
			
			data.setProvinceDRUnit(getValidString(cursor.getString(j++)));
			
			data.setFinancialSystemUnit(getValidString(cursor.getString(j++)));
			data.setRailwaySystemUnit(getValidString(cursor.getString(j++)));
			data.setBianZhDepInfo(getValidString(cursor.getString(j++)));
			
			list.add(data);
		}
		cursor.close();

		return list;
	}

	/**
	 * Selects buildings whose status is null: rows that updateBuildingStatus has not yet marked
	 * '1', or that clearBuildingStatus has reset.
	 */
	@Override
	public List<Building> getAllIncreBuildings() {
		SQLiteDatabase db = this.getReadConnect();
		List<Building> buildings = new ArrayList<Building>();
		Cursor c = db.query("building", getBuildingFilds(),
				"status is null", null, null, null, null);
		while (c.moveToNext()) {
			Building b = parseBuilding(c);
			buildings.add(b);
		}
		c.close();
		return buildings;
	}

	/**
	 * Selects buildings whose status is '1' and whose photostatus is still null;
	 * updateBuildingPhotoStatus sets photostatus to '1', which takes them out of this list again.
	 */
	@Override
	public List<Building> getAllIncrePhotoBuildings() {
		SQLiteDatabase db = this.getReadConnect();
		List<Building> buildings = new ArrayList<Building>();
		Cursor c = db.query("building", getBuildingFilds(),
				"status = ? and photostatus is null", new String[] { "1" },
				null, null, null);
		while (c.moveToNext()) {
			Building b = parseBuilding(c);
			buildings.add(b);
		}
		c.close();
		return buildings;
	}

	/** 查询所有的普查小区 **/
	public List<Map<String, String>> getAllPuChaQu() {
		// Each pcxq row becomes a map keyed by its lower-case column names (code, name,
		// cantoncode, cxcode, address), not by the QH_ keys that addPcxqList reads.
		List<Map<String, String>> pcxqlist = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = this.getReadConnect();
		Cursor c = db.query("pcxq", new String[] { "code",
				"name", "cantoncode", "cxcode", "address" }, null,
				null, null, null, null);
		while (c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("code", c.getString(0));
			map.put("name", c.getString(1));
			map.put("cantoncode", c.getString(2));
			map.put("cxcode", c.getString(3));
			map.put("address", c.getString(4));
			pcxqlist.add(map);
		}
		c.close();
		return pcxqlist;

	}

	/**
	 * Counts canton rows, not pcxq rows. count(*) always returns exactly one row, so the loop
	 * assigns once and the 0 start value is only a fallback.
	 */
	public int getAllPuChaQuCount() {
		int count = 0;
		SQLiteDatabase db = this.getReadConnect();
		Cursor cursor = db.rawQuery("select count(*) from canton",
				null);
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Never returns null. When no row matches pcxqcode and code, an empty new Building is
	 * returned, so callers must check its fields, such as a null code, to detect a miss. When
	 * several rows match, only the first is used.
	 */
	@Override
	public Building getBuilding(String buildingCode, String pcxqCode) {
		SQLiteDatabase db = this.getReadConnect();
		Building b = null;
		Cursor cursor = db.query("building", getBuildingFilds(),
				"pcxqcode=? and code = ?",
				new String[] { pcxqCode, buildingCode }, null, null, null);
		if (cursor.moveToNext())
			b = parseBuilding(cursor);
		else
			b = new Building();
		cursor.close();
		return b;
	}

	/**
	 * Returns all buildings of one pcxqcode, parsed in getBuildingFilds order.
	 */
	@Override
	public List<Building> getBuildings(String pcxqCode) {
		SQLiteDatabase db = this.getReadConnect();
		List<Building> buildings = new ArrayList<Building>();
		Cursor c = db.query("building", getBuildingFilds(),
				"pcxqcode=?", new String[] { pcxqCode }, null,
				null, null);
		while (c.moveToNext()) {
			buildings.add(parseBuilding(c));
		}
		c.close();
		return buildings;
	}

	/**
	 * Returns null when no canton has the code, unlike getBuilding, which returns an empty object.
	 * The column positions are the same as in getAllCantons.
	 */
	@Override
	public Canton getCanton(String code) {
		SQLiteDatabase db = getReadConnect();
		Canton canton = null;
		Cursor cursor = db
				.rawQuery(
						"select code, province, city,county, town, village, cxcode, pcxq from canton"
								+ " where code = ?", bindArgs(code));
		if (cursor.moveToNext()) {
			canton = new Canton();
			canton.setCode(cursor.getString(0));
			canton.setProvince(cursor.getString(1));
			canton.setCity(cursor.getString(2));
			canton.setCounty(cursor.getString(3));
			canton.setTown(cursor.getString(4));
			canton.setVillage(cursor.getString(5));
			canton.setCxcode(cursor.getString(6));
			canton.setPcxq(cursor.getString(7));
		}
		cursor.close();
		return canton;
	}

	/**
	 * Counts dc_ldl rows for the cantoncode across all tables, periods and hucodes.
	 */
	@Override
	public int getCountByCantoncode(String cantonCode) {
		int count = 0;
		String sql = "select count(*) from dc_ldl";
		sql += " where cantoncode = ?";
		Cursor c = getReadConnect().rawQuery(sql, bindArgs(cantonCode));
		while (c.moveToNext()) {
			count = c.getInt(0);
		}
		c.close();
		return count;
	}

	/**
	 * Builds a single SQL statement that lists keys rows as SurveyObjects and optionally adds
	 * columns pivoted out of datas. drReport and kongguahu are added when JP3Constant has model
	 * ids for AppUtil.getSoTableId(tableId); address is added when it has an address model id for
	 * tableId itself. Optional parts are built as subqueries, and the args list grows in the same
	 * order as their ? placeholders appear in the final text. The reading loop uses the same three
	 * conditions.
	 */
	public List<SurveyObject> getDcGxgyKeysList(String tableId,
			String reportPeriod, String confield, String conValue) {
		List<SurveyObject> objs = new ArrayList<SurveyObject>();
		SQLiteDatabase db = getReadConnect();
		StringBuffer buffer = new StringBuffer();
		// For a soid filter, a value without the '86' prefix gets it added because the like below
		// matches soid from its start, e.g. '120101' becomes '86120101'. confield must not be
		// null, since equals is called on it.
		if (confield.equals("soid") && conValue != null && !conValue.startsWith("86")) {
			conValue = "86" + conValue;
		}
		
		String drReportSql="";
		String drReportFileds="";
		String kongguaSql="";
		String kongguaFileds="";
		
		// Each max(case modelid when N then value end) column picks, for one datas id, the value
		// of its row with modelid N; an id with no such row gets null.
		if(MobileConstant.isValid(JP3Constant.getDRModelId(AppUtil.getSoTableId(tableId)))){
			drReportSql=", max(case modelid when %s then value end) drReport";
			drReportSql=String.format(drReportSql, MobileConstant.parseModelId2Id(JP3Constant.getDRModelId(AppUtil.getSoTableId(tableId)),-1));
			drReportFileds=",drReport";
		}
		//是否空挂户,默认为否
		if(MobileConstant.isValid(JP3Constant.MODELID_KONGGUA(AppUtil.getSoTableId(tableId)))){
			kongguaSql=", max(case modelid when %s then value end) kongguahu";
			kongguaSql=String.format(kongguaSql, MobileConstant.parseModelId2Id(JP3Constant.MODELID_KONGGUA(AppUtil.getSoTableId(tableId)),-1));
			kongguaFileds=",kongguahu";
		}
		//datas
		String sql="select id%s%s from datas group by id";
		sql=String.format(sql, drReportSql,kongguaSql);
		
		sql="select id%s%s from ("+sql+") data";
		sql=String.format(sql, drReportFileds,kongguaFileds);
		
		//keys
		String keysSql="";
		// keysSql joins keys c to the pivoted values by id and has its own tableid placeholder,
		// bound further down to AppUtil.getSoTableId(tableId). drReport and kongguahu therefore
		// come from the so table's keys rows and are matched to this table's rows by key and
		// reportperiod.
		if(MobileConstant.isValid(drReportSql)||MobileConstant.isValid(kongguaSql)){
			keysSql="select c.key, c.reportperiod";
			if(MobileConstant.isValid(drReportSql))
				keysSql+=",d.drReport";
			if(MobileConstant.isValid(kongguaSql))
				keysSql+=",d.kongguahu";
			keysSql+=" from keys c"
					+ " left join (%s) d on c.id = d.id"
					+ " where c.tableid = ?";
			keysSql=String.format(keysSql, sql);
		}
		
		String addressSql="";
		// The address model id is looked up for tableId itself, not for its so table, and the
		// address subquery reads tableId's keys rows with their pivoted address.
		if(MobileConstant.isValid(JP3Constant.MODELID_ADRESS(tableId))){
			int modelId=MobileConstant.parseModelId2Id(JP3Constant.MODELID_ADRESS(tableId),-1);
			//datas
			String datasSql="select id, max(case modelid when %s then value end) address"
							+" from datas group by id";
			datasSql=String.format(datasSql, modelId);

			datasSql="select id, address from ("
							+ datasSql
							+ ") data where 1=1";
			
			//keys
			addressSql="select e.tableid,e.key,e.reportperiod,"
								+ "e.name,e.scalestatus,e.checkstatus,"
								+ "e.reportstatus,e.status,e.photostatus,"
								+ "e.soid,e.id,f.address"
								+ " from keys e "
								+ "left join (%s) f on e.id = f.id"
								+" where e.tableid = ?";
			
			addressSql=String.format(addressSql, datasSql);
		}
		//final
		buffer.append("select a.tableid,a.key,a.reportperiod,a.name,a.scalestatus,a.checkstatus,a.reportstatus,a.status,a.photostatus,a.soid,a.id");

		
		
		if(MobileConstant.isValid(drReportSql))
			buffer.append(",b.drReport ");
		
		if(MobileConstant.isValid(addressSql))
			buffer.append(",a.address ");
		
		if(MobileConstant.isValid(kongguaSql))
			buffer.append(",b.kongguahu ");
		
		buffer.append(" from ");
		List<String> args = new ArrayList<String>();
		
		// When it exists, the address subquery replaces keys as table a, and its tableid argument
		// is added first because its placeholder is the first one in the text.
		if(MobileConstant.isValid(addressSql)) {
			buffer.append("("+addressSql+") a ");
			args.add(String.valueOf(tableId));
		} else
			buffer.append("keys a ");
		
		// The left join keeps keys rows that have no matching so-table row; their drReport and
		// kongguahu are null and are read as false.
		if (MobileConstant.isValid(keysSql)) {
			buffer.append("left join (" + keysSql+ ") b on "+"a.key = b.key and a.reportperiod = b.reportperiod ");
			args.add(String.valueOf(AppUtil.getSoTableId(tableId)));
		}
		
		// 'where 1=1' lets each optional filter start with ' and'. Arguments end up in text order:
		// address tableid, so-table id, tableId, reportPeriod, conValue, each present only when
		// its part was added.
		buffer.append("where 1=1");
		
		if (MobileConstant.isValid(tableId)) {
			buffer.append(" and ("+"a.tableid=?)");
			args.add(tableId);
		}
		if (MobileConstant.isValid(reportPeriod)) {
			buffer.append(" and ("+"a.reportperiod=?)");
			args.add(reportPeriod);
		}
		if (MobileConstant.isValid(conValue)) {
			// confield is written into the SQL text as a column of a, so it must name a column of
			// keys (or of the address subquery); conValue is matched as a prefix.
			buffer.append(" and ("+"a." + confield + " like ? || '%')");
			args.add(conValue);
		}
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(args.toArray()));
		while (cursor.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			int i = 0;
			obj.setTableid(cursor.getString(i++));
			obj.setKey(cursor.getString(i++));
			obj.setReportperiod(cursor.getString(i++));
			obj.setName(cursor.getString(i++));
			obj.setScalestatus(cursor.getString(i++));
			obj.setCheckstatus(cursor.getString(i++));
			obj.setReportstatus(cursor.getString(i++));
			obj.setStatus(cursor.getString(i++));
			obj.setPhotostatus(cursor.getString(i++));
			obj.setSoid(cursor.getString(i++));
			obj.setId(cursor.getString(i++));
			
			//是否已经上报的字段
			if(MobileConstant.isValid(JP3Constant.getDRModelId(AppUtil.getSoTableId(tableId)))){
				// Only the text '1' gives true; null, any other value, or a missing joined row
				// give false. kongguahu below is read the same way.
				obj.setDrReport("1".equals(cursor.getString(i++)));
			}
			//普查地址的字段
			if(MobileConstant.isValid(JP3Constant.MODELID_ADRESS(tableId))){
				obj.setAddress(cursor.getString(i++));
			}
			//是否空挂户
			if(MobileConstant.isValid(JP3Constant.MODELID_KONGGUA(AppUtil.getSoTableId(tableId)))){
				obj.setKongguahu("1".equals(cursor.getString(i++)));
			}
			
			objs.add(obj);
		}
		cursor.close();
		return objs;
	}

	/**
	 * Lists tableId's keys rows for reportPeriod whose soid starts with conValue, keeping only
	 * those whose row of the same key in rangeTableId and rangeReportPeriod has a rangemodelid
	 * value that passes rangeCondition. rangeCondition is appended after 'd.rangemodelid ', so it
	 * must be a complete SQL comparison such as "= '1'" or "is not null". When rangeModelId is
	 * null, an empty list is returned without querying.
	 */
	@Override
	public List<SurveyObject> getDcGxgyKeysListByRMId(String tableId,
			String reportPeriod, String conValue, String rangeModelId,
			String rangeCondition, String rangeTableId, String rangeReportPeriod) {
		List<SurveyObject> objs = new ArrayList<SurveyObject>();
		
		if (rangeModelId == null) {
			return objs;
		}
		
		SQLiteDatabase db = getReadConnect();
		StringBuffer buffer = new StringBuffer();
		String confield = "soid";
		// A valid conValue without the '86' prefix is cut to 12 characters and then prefixed, e.g.
		// '123456789012345' becomes '86123456789012'. A value that already starts with '86' is
		// used unchanged, whatever its length.
		if (MobileConstant.isValid(conValue) && !conValue.startsWith("86")) {
			if (conValue.length() > 12)
				conValue = conValue.substring(0, 12);
			conValue = "86" + conValue;
		}
		
		int modelid = MobileConstant.parseModelId2Id(rangeModelId, -1);
		int drModelId=MobileConstant.parseModelId2Id(JP3Constant.getDRModelId(AppUtil.getSoTableId(tableId)),-1);
		//datas
		String sql="select id, max(case modelid when %s then value end) rangemodelid"
				+",max(case modelid when %s then value end) drReport"
				+" from datas group by id";
		sql=String.format(sql, modelid,drModelId);
		
		sql="select id, rangemodelid,drReport from ("+sql+") data";
		
		//keys
		String keysSql="select b.key,b.scalestatus,b.checkstatus,b.reportstatus,b.status,b.photostatus,e.drReport,e.rangemodelid from keys b"
				+ " left join (" + sql + ") e on b.id = e.id"
				+ " where"
				+ " (b.tableid=?)"
				+ " and (b.reportperiod=?)"
				+ " and (b." + confield + " like ? || '%')";

		//final
		String orgManSql="select c.tableid,c.key,c.reportperiod,c.name,c.scalestatus,c.checkstatus,c.reportstatus,c.status,c.photostatus,c.soid,c.id,d.drReport"
						+" from keys c"
						+" left join ("+keysSql+") d on c.key = d.key"
						+ " where (c.tableid=?)"
						+" and (d.rangemodelid " + rangeCondition + ")"
						+ " and (c.reportperiod=?)"
						+ " and (c." + confield + " like ? || '%')";
		
		buffer.append(orgManSql);
		// A null conValue becomes '' so that like '' || '%' matches every non-null soid, instead
		// of bindArgs binding the text 'null'.
		if (conValue == null)
			conValue = "";
		// Six arguments in placeholder order: first the three of keysSql (rangeTableId,
		// rangeReportPeriod, conValue), because keysSql sits inside the join, then tableId,
		// reportPeriod and conValue for the outer where.
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(rangeTableId,
				rangeReportPeriod, conValue, tableId, reportPeriod, conValue));
		while (cursor.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			int i = 0;
			obj.setTableid(cursor.getString(i++));
			obj.setKey(cursor.getString(i++));
			obj.setReportperiod(cursor.getString(i++));
			obj.setName(cursor.getString(i++));
			obj.setScalestatus(cursor.getString(i++));
			obj.setCheckstatus(cursor.getString(i++));
			obj.setReportstatus(cursor.getString(i++));
			obj.setStatus(cursor.getString(i++));
			obj.setPhotostatus(cursor.getString(i++));
			obj.setSoid(cursor.getString(i++));
			obj.setId(cursor.getString(i++));
			obj.setDrReport("1".equals(cursor.getString(i++)));
			objs.add(obj);
		}
		cursor.close();
		return objs;
	}

	/**
	 * Returns the keys row for tableId, key hucode and reportPeriod, or null when there is none.
	 * key, tableid and reportperiod are copied from the arguments rather than read, and
	 * photostatus is not loaded. With several matches only the first is used.
	 */
	@Override
	public SurveyObject getDcHu(String tableId, String hucode,
			String reportPeriod) {
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db
				.rawQuery(
						"select name, checkstatus, reportstatus, status, id, soid, scalestatus"
								+ " from keys" + " where tableid=?"
								+ " and key = ?"
								+ " and reportperiod = ?",
						bindArgs(tableId, hucode, reportPeriod));
		SurveyObject obj = null;
		if (cursor.moveToNext()) {
			obj = new SurveyObject();
			int i = 0;
			obj.setKey(hucode);
			obj.setName(cursor.getString(i++));
			obj.setCheckstatus(cursor.getString(i++));
			obj.setReportstatus(cursor.getString(i++));
			obj.setStatus(cursor.getString(i++));
			obj.setId(cursor.getString(i++));
			obj.setSoid(cursor.getString(i++));
			obj.setScalestatus(cursor.getString(i++));
			obj.setTableid(tableId);
			obj.setReportperiod(reportPeriod);
		}
		cursor.close();
		return obj;
	}

	/**
	 * Looks up one dc_ldl row by its full four-part key and returns null when it is absent. If
	 * several rows share the key, the loop keeps the last one read.
	 */
	@Override
	public DcLdl getDcLdl(String tableId, String cantoncode, String period,
			String hucode) {
		DcLdl ldl = null;
		String sql = "select tableid, cantoncode, reportperiod, hucode,zucode,adress,city,county,town,village from dc_ldl";
		sql += " where tableid=?"
				+ " and cantoncode = ?"
				+ " and reportperiod = ?"
				+ " and hucode = ?";
		Cursor cursor = getReadConnect().rawQuery(sql,
				bindArgs(tableId, cantoncode, period, hucode));
		while (cursor.moveToNext()) {
			ldl = new DcLdl();
			int i = 0;
			ldl.setTableid(cursor.getString(i++));
			ldl.setCantoncode(cursor.getString(i++));
			ldl.setReportperiod(cursor.getString(i++));
			ldl.setHucode(cursor.getString(i++));

			ldl.setZucode(cursor.getString(i++));
			ldl.setAdress(cursor.getString(i++));
			ldl.setCity(cursor.getString(i++));
			ldl.setCounty(cursor.getString(i++));
			ldl.setTown(cursor.getString(i++));
			ldl.setVillage(cursor.getString(i++));
		}
		cursor.close();
		return ldl;
	}

	/**
	 * Lists dc_ldl rows for a cantoncode and period, left-joined to keys on hucode = key and the
	 * same reportperiod, so a dc_ldl row with no keys row still appears with null statuses and id.
	 * adress is stored as the object's name, and tableid comes from dc_ldl. A hucode that matches
	 * keys rows of several tables gives one object per matching row.
	 */
	@Override
	public List<SurveyObject> getDchuList(String cantonCode,
			String reportPeriod) {
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db
				.rawQuery(
						"select hucode, adress, k.checkstatus, k.reportstatus, k.status ,k.id,h.tableid"
								+ " from dc_ldl h left join keys k on (k.key=h.hucode and k.reportperiod=h.reportperiod) where "
								+ " h.cantoncode = ?"
								+ " and h.reportperiod = ?",
						bindArgs(cantonCode, reportPeriod));
		List<SurveyObject> objs = new ArrayList<SurveyObject>();
		while (cursor.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			int i = 0;
			obj.setKey(cursor.getString(i++));
			obj.setName(cursor.getString(i++));
			obj.setCheckstatus(cursor.getString(i++));
			obj.setReportstatus(cursor.getString(i++));
			obj.setStatus(cursor.getString(i++));
			obj.setId(cursor.getString(i++));
			obj.setTableid(cursor.getString(i++));
			obj.setReportperiod(reportPeriod);
			obj.setPcxqCode(cantonCode);
			objs.add(obj);
		}
		cursor.close();
		return objs;
	}

	/**
	 * Reads every keys row with the same eleven columns, in the same order, as the fixed part of
	 * getDcGxgyKeysList.
	 */
	@Override
	public List<SurveyObject> getGxgyAllKeys() {
		SQLiteDatabase db = this.getReadConnect();
		List<SurveyObject> objs = new ArrayList<SurveyObject>();
		Cursor c = db
				.rawQuery(
						"select tableid,key,reportperiod,name,scalestatus,checkstatus,reportstatus,status,photostatus,soid,id from keys",
						null);
		while (c.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			int i = 0;
			obj.setTableid(c.getString(i++));
			obj.setKey(c.getString(i++));
			obj.setReportperiod(c.getString(i++));
			obj.setName(c.getString(i++));
			obj.setScalestatus(c.getString(i++));
			obj.setCheckstatus(c.getString(i++));
			obj.setReportstatus(c.getString(i++));
			obj.setStatus(c.getString(i++));
			obj.setPhotostatus(c.getString(i++));
			obj.setSoid(c.getString(i++));
			obj.setId(c.getString(i++));
			objs.add(obj);
		}
		c.close();
		return objs;
	}

	/**
	 * Counts keys rows whose soid starts with cantoncode, adding the '86' prefix when it is
	 * missing, e.g. '1201' is searched as '861201%'. A null cantoncode throws from startsWith.
	 */
	@Override
	public int getGxgyKeysCount(String cantoncode) {
		int count = 0;
		StringBuffer buffer = new StringBuffer();
		if (!cantoncode.startsWith("86")) {
			cantoncode = "86" + cantoncode;
		}
		buffer.append("select count(*) from keys where");
		buffer.append(" ("+"soid like ? || '%')");
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(cantoncode));
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Returns at most one period: the greatest distinct non-null reportperiod in the list under
	 * reverse String order. Comparison is by characters, not by number, so ['9', '10'] gives
	 * ['9']. A null or empty list, or one with no periods, gives an empty list.
	 */
	@Override
	public List<String> getGxgyKeysFilter(List<SurveyObject> list) {
		List<String> filters = new ArrayList<String>();
		if (list == null || list.isEmpty()) {
			return filters;
		}
		List<String> periods = new ArrayList<String>();
		for (SurveyObject obj : list) {
			if (obj == null || obj.getReportperiod() == null
					|| periods.contains(obj.getReportperiod())) {
				continue;
			}
			periods.add(obj.getReportperiod());
		}
		Collections.sort(periods, Collections.reverseOrder());
		if (!periods.isEmpty())
			filters.add(periods.get(0));
		return filters;
	}

	/**
	 * Uses the same soid prefix rule as getGxgyKeysCount, returning the rows in getGxgyAllKeys
	 * column order instead of their count.
	 */
	@Override
	public List<SurveyObject> getGxgyKeysbyCantoncode(String cantoncode) {
		List<SurveyObject> objs = new ArrayList<SurveyObject>();
		StringBuffer buffer = new StringBuffer();
		if (!cantoncode.startsWith("86")) {
			cantoncode = "86" + cantoncode;
		}
		buffer.append("select tableid,key,reportperiod,name,scalestatus,checkstatus,reportstatus,status,photostatus,soid,id from keys where");
		buffer.append(" ("+"soid like ? || '%')");
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(cantoncode));
		while (cursor.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			int i = 0;
			obj.setTableid(cursor.getString(i++));
			obj.setKey(cursor.getString(i++));
			obj.setReportperiod(cursor.getString(i++));
			obj.setName(cursor.getString(i++));
			obj.setScalestatus(cursor.getString(i++));
			obj.setCheckstatus(cursor.getString(i++));
			obj.setReportstatus(cursor.getString(i++));
			obj.setStatus(cursor.getString(i++));
			obj.setPhotostatus(cursor.getString(i++));
			obj.setSoid(cursor.getString(i++));
			obj.setId(cursor.getString(i++));
			objs.add(obj);
		}
		cursor.close();
		return objs;
	}

	/**
	 * Loads one hc row by code through getHcDataCols and createHcData. It then replaces status and
	 * memo with the values pivoted from datas for the same key in the fixed tableid and
	 * reportperiod, when those values are valid. Returns an empty HcData, not null, when no hc row
	 * has the code.
	 */
	@Override
	public HcData getHcData(String code) {
		// datas is pivoted to one row per id holding two model values, status and MEMO, then
		// joined to keys by id and limited to one fixed tableid and reportperiod.
		String datasSql="select id, status,MEMO from ("
				+ "select id, max(case modelid when 1000000016 then value end) status, max(case modelid when 1000000017 then value end) MEMO from datas group by id"
				+ ") data where 1=1";
		
		String keysSql="select "
				+ " k.key,b.status,b.MEMO "
				+ " from keys k, ("+datasSql+") b "
				+ "where k.id=b.id "
				+ "and tableid='8600000002013101107003164' "
				+ "and reportperiod='20130000'";
		
		// The left join keeps the hc row even when it has no keys data. d.status and d.memo come
		// after all getHcDataCols columns, which is why they are read from the last two indexes.
		String sql="select "+ getHcDataCols()
				+ ",d.status,d.memo"
				+" from hc a"
				+" left join ("+keysSql+") d on a.code = d.key ";
		sql+="where code=?";
		SQLiteDatabase db = this.getReadConnect();
		Cursor c = db.rawQuery(sql, new String[] { code });
		if (c.moveToNext()) {
			HcData data = createHcData(c);
			//关联keys表单所新加的字段
			int index=c.getColumnCount();
			// getColumnCount includes the two appended columns, so index-2 is d.status and index-1
			// is d.memo. createHcData has already filled status and memo from hc, and those values
			// are kept when the joined ones are null or invalid.
			String status=c.getString(index-2);
			if(isValid(status))
				data.setStatus(status);
			String memo=c.getString(index-1);
			if(isValid(memo))
				data.setMemo(memo);
			c.close();
			return data;
		}
		c.close();
		return new HcData();
	}

	/**
	 * Runs the same query as getHcData but matches on orgcode, and returns null rather than an
	 * empty object when nothing matches. When several hc rows share the orgcode, only the first is
	 * used.
	 */
	@Override
	public HcData getHcDataByOrgCode(String orgCode) {
		String datasSql="select id, status,MEMO from ("
				+ "select id, max(case modelid when 1000000016 then value end) status, max(case modelid when 1000000017 then value end) MEMO from datas group by id"
				+ ") data where 1=1";
		
		String keysSql="select "
				+ " k.key,b.status,b.MEMO "
				+ " from keys k, ("+datasSql+") b "
				+ "where k.id=b.id "
				+ "and tableid='8600000002013101107003164' "
				+ "and reportperiod='20130000'";
		
		String sql="select "+ getHcDataCols()
				+ ",d.status,d.memo"
				+" from hc a"
				+" left join ("+keysSql+") d on a.code = d.key ";
		sql+="where orgcode=?";
		SQLiteDatabase db = this.getReadConnect();
		Cursor c = db.rawQuery(sql, new String[] { orgCode });
		if (c.moveToNext()) {
			HcData data = createHcData(c);
			//关联keys表单所新加的字段
			int index=c.getColumnCount();
			String status=c.getString(index-2);
			if(isValid(status))
				data.setStatus(status);
			String memo=c.getString(index-1);
			if(isValid(memo))
				data.setMemo(memo);
			c.close();
			return data;
		}
		c.close();
		return null;
	}
	
	/**
	 * Reads full hc rows, with every getHcDataCols column, for areas that have a pcxq row; this is
	 * the same filter getAllHcDatas uses when its areacode is null.
	 */
	@Override
	public List<HcData> getHcDatas() {
		List<HcData> list = new ArrayList<HcData>();
		String sql = "select " + getHcDataCols()
				+ " from hc a "
				+ " where exists ( select 1 from  pcxq b where a.areacode=b.cantoncode)";
		SQLiteDatabase db = this.getReadConnect();
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			HcData data = createHcData(c);
			list.add(data);
		}
		c.close();
		return list;
	}
	
	/**
	 * Returns the greatest 3-character slice of key at 1-based position 16 among keys of any
	 * listed tableid in the period whose soid starts with cantonCode. Returns null for a null or
	 * empty tableNums, or when no row matches, since max over no rows is null. cantonCode is
	 * prefixed before the list check, so a null cantonCode throws even when tableNums is empty.
	 */
	public String getMaxHuCode(List<String> tableNums, String period, String cantonCode) {
		String code = null;
		if (!cantonCode.startsWith("86")) {
			cantonCode = "86" + cantonCode;
		}
		if(tableNums==null||tableNums.size()==0){
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		// SQLite substr counts from 1, so substr(key,16,3) takes Java indexes 15 to 17. The max is
		// a text max, so slices compare as numbers only while they are zero-padded to three
		// digits.
		buffer.append("select max(substr("+"key"+"," + 16 + "," + 3 + ")) from keys where 1=1");
		buffer.append(" and ("+getTableCond(tableNums)+")");
		buffer.append(" and ("+"reportperiod=?)");
		buffer.append(" and ("+"soid like ? || '%')");
		// Arguments follow placeholder order: one per tableid for the conditions from
		// getTableCond, then period, then the soid prefix.
		List<String> args = new ArrayList<String>(tableNums);
		args.add(period);
		args.add(cantonCode);
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(args.toArray()));
		while (cursor.moveToNext()) {
			code = cursor.getString(0);
		}
		cursor.close();
		return code;
	}
	
	/**
	 * Returns the maxnumber that updateProjectCode stored for pjcode, or null when there is none;
	 * if several rows match, the last one read wins.
	 */
	@Override
	public String getMaxProjectCodeByPJCode(String code) {
		String num = null;
		SQLiteDatabase db = this.getReadConnect();
		Cursor c = db.query("projectcode", new String[] { "maxnumber" },
				"pjcode=?", new String[] { code }, null, null, null);
		while (c.moveToNext()) {
			num = c.getString(0);
		}
		c.close();
		return num;
	}

	/**
	 * Returns the greatest 2-character slice of key at 1-based position 19 (Java indexes 18 and
	 * 19) among keys matching whichever filters are valid; with none valid it scans every keys
	 * row. keyFilterCode matches as a key prefix. The comparison is on text, so '09' is below '10'
	 * but '9' is above '10'.
	 */
	public String getMaxRenCode(String tableId, String reportPeriod,
			String keyFilterCode) {
		String code = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("select max(substr("+"key"+"," + 19 + "," + 2 + ")) from keys where 1=1");
		List<String> args = new ArrayList<String>();
		if (MobileConstant.isValid(tableId)) {
			buffer.append(" and ("+"tableid" + " = ?)");
			args.add(tableId);
		}
		if (MobileConstant.isValid(reportPeriod)) {
			buffer.append(" and ("+"reportperiod" + " = ?)");
			args.add(reportPeriod);
		}
		if (MobileConstant.isValid(keyFilterCode)) {
			buffer.append(" and ("+"key" + " like ? || '%')");
			args.add(keyFilterCode);
		}
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(args.toArray()));
		while (cursor.moveToNext()) {
			code = cursor.getString(0);
		}
		cursor.close();
		return code;
	}
	
	/**
	 * Builds the next building code for this pcxq on this device: pcxqNumber, then
	 * JP3Constant.getPdaCode(), then a sequence of at least four digits, one above the highest
	 * existing one. Only codes with this pdacode are considered, so different devices in the same
	 * pcxq keep separate sequences. With no rows the sequence starts at '0001'.
	 */
	@Override
	public String getNewBuildingCode(String pcxqNumber) {
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery("select max(code) from building where pcxqcode=? and pdacode=?",
				new String[] { pcxqNumber, JP3Constant.getPdaCode() });
		String oldcode = null;
		if (cursor.moveToNext()) {
			oldcode = cursor.getString(0);
		}

		if (oldcode == null) {
			oldcode = "0";
		} else if (oldcode.length() > 16) {
			oldcode = oldcode.substring(16);
		}

		// If the remainder is not a number, parseInt throws, the trace is printed and oldcode
		// keeps the raw text, which is then appended unchanged. Padding only fills up to four
		// digits, so 9999 becomes '10000'.
		try {
			int code = Integer.parseInt(oldcode);
			oldcode = code + 1 + "";
			while (oldcode.length() < 4) {
				oldcode = "0" + oldcode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		return pcxqNumber + JP3Constant.getPdaCode() + oldcode;
	}
	
	/**
	 * Returns the distinct reportperiod values of keys whose soid starts with areaCode, adding
	 * '86' when it is missing. A null areaCode gives an empty list without querying.
	 */
	@Override
	public List<String> getPeriodByCanton(String areaCode) {
		List<String> periods = new ArrayList<String>();
		if (areaCode != null) {
			if (!areaCode.startsWith("86")) {
				areaCode = "86" + areaCode;
			}
			String sql = "select reportperiod from keys where soid like ? || '%' "
					+ "group by reportperiod";
			SQLiteDatabase db = getReadConnect();
			Cursor cursor = db.rawQuery(sql, bindArgs(areaCode));
			while (cursor.moveToNext()) {
				periods.add(cursor.getString(0));
			}
			cursor.close();
		}
		return periods;
	}

	/**
	 * Runs caller-supplied SQL and returns the integer in the first column of its last row.
	 * Returns -1 when sql is null or the query returns no rows.
	 */
	@Override
	public int getProgressDatas(String sql) {
		int size = -1;
		if (sql != null) {
			SQLiteDatabase db = getReadConnect();
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				size = cursor.getInt(0);
			}
			cursor.close();
		}
		return size;
	}
	
	/**
	 * Counts keys rows under the same optional tableid, reportperiod and key-prefix filters as
	 * getMaxRenCode and getRenCodesFromKeys.
	 */
	public int getRenCodeCount(String tableId, String reportPeriod,
			String keyFilterCode) {
		int count = 0;
		StringBuffer buffer = new StringBuffer();
		buffer.append("select count(*) from keys where 1=1");
		List<String> args = new ArrayList<String>();
		if (MobileConstant.isValid(tableId)) {
			buffer.append(" and ("+"tableid" + " = ?)");
			args.add(tableId);
		}
		if (MobileConstant.isValid(reportPeriod)) {
			buffer.append(" and ("+"reportperiod" + " = ?)");
			args.add(reportPeriod);
		}
		if (MobileConstant.isValid(keyFilterCode)) {
			buffer.append(" and ("+"key" + " like ? || '%')");
			args.add(keyFilterCode);

		}
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(args.toArray()));
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Returns the 2-character slice at 1-based position 19 of each matching key, one entry per
	 * row, keeping duplicates, in no guaranteed order.
	 */
	@Override
	public List<String> getRenCodesFromKeys(String tableId, String reportPeriod,
			String keyFilterCode) {
		List<String> renCodes = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();
		buffer.append("select substr("+"key"+"," + 19 + "," + 2 + ") from keys where 1=1");
		List<String> args = new ArrayList<String>();
		if (MobileConstant.isValid(tableId)) {
			buffer.append(" and ("+"tableid" + " = ?)");
			args.add(tableId);
		}
		if (MobileConstant.isValid(reportPeriod)) {
			buffer.append(" and ("+"reportperiod" + " = ?)");
			args.add(reportPeriod);
		}
		if (MobileConstant.isValid(keyFilterCode)) {
			buffer.append(" and ("+"key" + " like ? || '%')");
			args.add(keyFilterCode);
		}
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(buffer.toString(), bindArgs(args.toArray()));
		while (cursor.moveToNext()) {
			String code = cursor.getString(0);
			renCodes.add(code);
		}
		cursor.close();
		return renCodes;
	}

	/**
	 * Same list with no building filter.
	 */
	@Override
	public List<HcData> getReportedSOList(String areaCode) {
		return getReportedSOList(areaCode, null);
	}
	
	/**
	 * Lists keys rows of one fixed tableid and reportperiod as HcData, adding three values pivoted
	 * from datas for the model ids parsed from '5', '107' and '10', which are stored as areaCode,
	 * buildingCode and orgCode. The optional areaCode and buildingCode filters apply to those
	 * pivoted values.
	 */
	@Override
	public List<HcData> getReportedSOList(String areaCode, String buildingCode) {
		List<HcData> list = new ArrayList<HcData>();
		/*datas*/
		String datasSql = "select id, max(case modelid when %s then value end) M%s,"
				+ " max(case modelid when %s then value end) M%s,"
				+ " max(case modelid when %s then value end) M%s from datas"
				+ " group by id";
		// Each model id fills two slots, the case test and the column alias, so an id N gives
		// 'max(case modelid when N then value end) MN'.
		datasSql = String.format(datasSql,
				MobileConstant.parseModelId2Id("5", -1),
				MobileConstant.parseModelId2Id("5", -1),
				
				MobileConstant.parseModelId2Id("107", -1),
				MobileConstant.parseModelId2Id("107", -1),
				
				MobileConstant.parseModelId2Id("10", -1),
				MobileConstant.parseModelId2Id("10", -1));
		
		String dataSubSql = "select id, M%s, M%s, M%s from ("+datasSql+") data"
				+ " where 1=1";
		dataSubSql = String.format(dataSubSql,
				MobileConstant.parseModelId2Id("5", -1),
				
				MobileConstant.parseModelId2Id("107", -1),
				
				MobileConstant.parseModelId2Id("10", -1));
		List<String> args = new ArrayList<String>();
		// The filters go on the wrapping select, where the aggregated M columns are plain columns
		// that a where clause can test.
		if (isValid(areaCode)) {
			dataSubSql += " and M" + MobileConstant.parseModelId2Id("5", -1)
					+ " = ?";
			args.add(areaCode);
		}
		
		if (isValid(buildingCode)) {
			dataSubSql += " and M" + MobileConstant.parseModelId2Id("107", -1)
					+ " = ?";
			args.add(buildingCode);
		}
		
		/*keys*/
		String keysSql = "select key, name, status, '%s' tableid, M%s, M%s, M%s from keys a,"
				+ " (%s) b"
				+ " where a.id=b.id and tableid='%s' and reportperiod='%s'";
		keysSql=String.format(keysSql,
				"8600000002013101107003164",
				MobileConstant.parseModelId2Id("5", -1),
				MobileConstant.parseModelId2Id("107", -1),
				MobileConstant.parseModelId2Id("10", -1),
				dataSubSql,
				"8600000002013101107003164",
				"20130000");
		
		// Only the areaCode and buildingCode arguments are bound, in the order their placeholders
		// were added to dataSubSql; every other value is already written into the text.
		Cursor cursor = getReadConnect().rawQuery(keysSql, bindArgs(args.toArray()));
		while(cursor.moveToNext()) {
			int i = 0;
			HcData hcData = new HcData();
			
			// Each field is set only when its value is valid, so an invalid column leaves the
			// HcData field at its default.
			String code = cursor.getString(i++);
			if (isValid(code)) {
				hcData.setCode(code);
			}
			
			String name = cursor.getString(i++);
			if (isValid(name)) {
				hcData.setOrgName(name);
			}
			
			String status = cursor.getString(i++);
			if (isValid(status)) {
				hcData.setStatus(status);
			}
			
			String tableId = cursor.getString(i++);
			if (isValid(tableId)) {
				hcData.setTableId(tableId);
			}
			
			String areacode = cursor.getString(i++);
			if (isValid(areacode)) {
				hcData.setAreaCode(areacode);
			}
			
			String buildingcode = cursor.getString(i++);
			if (isValid(buildingcode)) {			
				hcData.setBuildingCode(buildingcode);
			}
			
			String orgCode = cursor.getString(i++);
			if (isValid(orgCode)) {
				hcData.setOrgCode(orgCode);
			}
			list.add(hcData);
		}
		cursor.close();
		return list;
	}

	/**
	 * Reads tables rows whose tabletype is not '1'; getTables reads the '1' rows. A row with a
	 * null tabletype is left out as well, because != against null is never true in SQL. gather is
	 * true only for '1'.
	 */
	@Override
	public List<Table> getSumTables() {
		SQLiteDatabase db = getReadConnect();
		List<Table> tables = new ArrayList<Table>();
		Cursor c = db.rawQuery(
				"select id, num, name, timefreq, fileid, gather,inputfilter"
						+ " from tables where tabletype != '1'", null);
		while (c.moveToNext()) {
			Table table = new Table();
			int i = 0;
			table.setId(c.getString(i++));
			table.setNum(c.getString(i++));
			table.setName(c.getString(i++));
			table.setTimeFreq(c.getString(i++));
			table.setFileId(c.getString(i++));

			String gather = c.getString(i++);
			table.setGather("1".equalsIgnoreCase(gather));

			table.setInputfilter(c.getString(i++));

			tables.add(table);
		}
		c.close();
		return tables;
	}
	
	/**
	 * Lists keys rows of one fixed tableid and reportperiod as SurveyObjects carrying five pivoted
	 * values, for model ids parsed from '2', '107', '7', '10' and '108', optionally filtered by
	 * canton and building code. The keys.key column itself is stored as hcCode.
	 */
	public List<SurveyObject> getSurveyObjects(String cantonCode,
			String buildingCode) {
		List<SurveyObject> surveyObjects = new ArrayList<SurveyObject>();
		int unCodeModelId=MobileConstant.parseModelId2Id("108", -1);
		
		/*datas*/
		String datasSql = "select id, max(case modelid when %s then value end) M%s,"
				+ " max(case modelid when %s then value end) M%s,"
				+" max(case modelid when %s then value end) M%s,"
				+" max(case modelid when %s then value end) M%s,"
				+" max(case modelid when %s then value end) M%s from datas"
				+ " group by id";
		// Ten format arguments: each model id appears twice, once for the case test and once for
		// the alias.
		datasSql = String.format(datasSql,
				MobileConstant.parseModelId2Id("2", -1),
				MobileConstant.parseModelId2Id("2", -1),
				
				MobileConstant.parseModelId2Id("107", -1),
				MobileConstant.parseModelId2Id("107", -1),
				
				MobileConstant.parseModelId2Id("7", -1),
				MobileConstant.parseModelId2Id("7", -1),
				
				MobileConstant.parseModelId2Id("10", -1),
				MobileConstant.parseModelId2Id("10", -1),
				
				unCodeModelId, unCodeModelId);
		
		String dataSubSql = "select id, M%s, M%s, M%s, M%s, M%s from ("+datasSql+") data"
				+ " where 1=1";
		dataSubSql = String.format(dataSubSql,
				MobileConstant.parseModelId2Id("2", -1),
				
				MobileConstant.parseModelId2Id("107", -1),
				
				MobileConstant.parseModelId2Id("7", -1),
				
				MobileConstant.parseModelId2Id("10", -1),
				
				unCodeModelId);
		
		List<String> args = new ArrayList<String>();
		//区域ID
		if (isValid(cantonCode)) {
			dataSubSql += " and M" + MobileConstant.parseModelId2Id("2", -1)
					+ " = ?";
			args.add(cantonCode);
		}
		//楼栋编号
		if (isValid(buildingCode)) {
			dataSubSql += " and M" + MobileConstant.parseModelId2Id("107", -1)
					+ " = ?";
			args.add(buildingCode);
		}
		
		/*keys*/
		String keysSql = "select a.id, a.key, a.name, a.scalestatus,a.checkstatus , a.tableid,a.status,a.reportperiod,"
				+ " M%s cantonCode, M%s buildingCode, M%s orgtype,M%s orgcode,a.reportstatus,M%s unCode"
				+ " from keys a, (%s) b "
				+ "where a.id=b.id and tableid='%s' and reportperiod='%s'";
		keysSql=String.format(keysSql,
				
				MobileConstant.parseModelId2Id("2", -1),
				
				MobileConstant.parseModelId2Id("107", -1),
				
				MobileConstant.parseModelId2Id("7", -1),
				
				MobileConstant.parseModelId2Id("10", -1),
				unCodeModelId,
				
				dataSubSql,
				"8600000002013101107003164",
				"20130000");
		
		Cursor cursor = getReadConnect().rawQuery(keysSql, bindArgs(args.toArray()));
		while(cursor.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			obj.setId(cursor.getString(0));
			// key取自orgcode列
			obj.setKey(cursor.getString(11));
			
			obj.setName(cursor.getString(2));
			obj.setScalestatus(cursor.getString(3));
			obj.setCheckstatus(cursor.getString(4));

			obj.setTableid(cursor.getString(5));
			obj.setStatus(cursor.getString(6));
			obj.setReportperiod(cursor.getString(7));
			obj.setPcxqCode(cursor.getString(8));
			obj.setBuildingCode(cursor.getString(9));
			
			obj.setOrgType(cursor.getString(10));
			obj.setHcCode(cursor.getString(1));
			
			obj.setReportstatus(cursor.getString(12));
			
			obj.setUnCode(cursor.getString(13));
			surveyObjects.add(obj);
		}
		cursor.close();
		return surveyObjects;
	}
	
	/**
	 * Has the same shape as getSurveyObjects, for a different fixed tableid, with model ids parsed
	 * from '8', '18', '9' and '10' used as canton code, building code, orgname and orgman. A null
	 * orgname or orgman becomes ''; keys.key goes to hcCode and no key is set.
	 */
	public List<SurveyObject> getSurveyObjectsGth(String cantonCode,
			String buildingCode) {
		List<SurveyObject> surveyObjects = new ArrayList<SurveyObject>();
		/*datas*/
		String datasSql = "select id, max(case modelid when %s then value end) M%s,"
				+ " max(case modelid when %s then value end) M%s,"
				+" max(case modelid when %s then value end) M%s,"
				+" max(case modelid when %s then value end) M%s from datas"
				+ " group by id";
		datasSql = String.format(datasSql,
				MobileConstant.parseModelId2Id("8", -1),
				MobileConstant.parseModelId2Id("8", -1),
				
				MobileConstant.parseModelId2Id("18", -1),
				MobileConstant.parseModelId2Id("18", -1),
				
				MobileConstant.parseModelId2Id("9", -1),
				MobileConstant.parseModelId2Id("9", -1),
				
				MobileConstant.parseModelId2Id("10", -1),
				MobileConstant.parseModelId2Id("10", -1));
		
		String dataSubSql = "select id, M%s, M%s, M%s, M%s from ("+datasSql+") data"
				+ " where 1=1";
		dataSubSql = String.format(dataSubSql,
				MobileConstant.parseModelId2Id("8", -1),
				
				MobileConstant.parseModelId2Id("18", -1),
				
				MobileConstant.parseModelId2Id("9", -1),
				
				MobileConstant.parseModelId2Id("10", -1));
		
		List<String> args = new ArrayList<String>();
		//区域ID
		if (isValid(cantonCode)) {
			dataSubSql += " and M" + MobileConstant.parseModelId2Id("8", -1)
					+ " = ?";
			args.add(cantonCode);
		}
		//楼栋编号
		if (isValid(buildingCode)) {
			dataSubSql += " and M" + MobileConstant.parseModelId2Id("18", -1)
					+ " = ?";
			args.add(buildingCode);
		}
		
		/*keys*/
		String keysSql = "select a.id, a.key, a.name, a.scalestatus,a.checkstatus , a.tableid,a.status,a.reportperiod,"
				+ " M%s cantonCode, M%s buildingCode, M%s orgname,M%s orgman"
				+ " from keys a, (%s) b "
				+ "where a.id=b.id and tableid='%s' and reportperiod='%s'";
		keysSql=String.format(keysSql,
				
				MobileConstant.parseModelId2Id("8", -1),
				
				MobileConstant.parseModelId2Id("18", -1),
				
				MobileConstant.parseModelId2Id("9", -1),
				
				MobileConstant.parseModelId2Id("10", -1),
				
				dataSubSql,
				"8600000002013101107003165",
				"20130000");
		
		Cursor cursor = getReadConnect().rawQuery(keysSql, bindArgs(args.toArray()));
		while(cursor.moveToNext()) {
			SurveyObject obj = new SurveyObject();
			obj.setId(cursor.getString(0));
			
			String orgman = cursor.getString(11);
			if (orgman == null) {
				orgman = "";
			}
			obj.setOrgMan(orgman);
			
			obj.setName(cursor.getString(2));
			obj.setScalestatus(cursor.getString(3));
			obj.setCheckstatus(cursor.getString(4));

			obj.setTableid(cursor.getString(5));
			obj.setStatus(cursor.getString(6));
			obj.setReportperiod(cursor.getString(7));
			obj.setPcxqCode(cursor.getString(8));
			obj.setBuildingCode(cursor.getString(9));
			
			String orgName = cursor.getString(10);
			if (orgName == null) {
				orgName = "";
			}
			obj.setOrgName(orgName);
			obj.setHcCode(cursor.getString(1));
			surveyObjects.add(obj);
		}
		cursor.close();
		return surveyObjects;
	}
	
	/**
	 * Returns tables rows whose timefreq equals period, whose gather is '1', and whose id is one
	 * of tableIds; gather is set to true without being read. tableIds must hold at least one id,
	 * because getTablesCond returns '' for an empty list and ' and ()' is not valid SQL.
	 * cantonCode must not be null.
	 */
	@Override
	public List<Table> getTableDatas(List<String> tableIds,
			String period, String soid, String cantonCode) {
		List<Table> tables = new ArrayList<Table>();
		if (!cantonCode.startsWith("86")) {
			cantonCode = "86" + cantonCode;
		}
		// Arguments follow placeholder order: period for timefreq first, then one per id in the
		// same order as the '(id=?)' conditions.
		String sql = "select id, num, name, timefreq, fileid, sotableid, inputfilter"
				+ " from tables "
				+ " where timefreq = ? and gather='1'";
		sql +=" and ("+getTablesCond(tableIds)+")";
		List<String> args = new ArrayList<String>();
		args.add(period);
		args.addAll(tableIds);
		SQLiteDatabase db = getReadConnect();
		Cursor cursor = db.rawQuery(sql, bindArgs(args.toArray()));
		while (cursor.moveToNext()) {
			Table table = new Table();
			int i = 0;
			table.setId(cursor.getString(i++));
			table.setNum(cursor.getString(i++));
			table.setName(cursor.getString(i++));
			table.setTimeFreq(cursor.getString(i++));
			table.setFileId(cursor.getString(i++));
			table.setSoTableId(cursor.getString(i++));
			table.setGather(true);
			table.setInputfilter(cursor.getString(i++));
			tables.add(table);
		}
		cursor.close();
		return tables;
	}
	
	/**
	 * Returns the tableid of every dc_ldl row for the canton, one entry per row, so a table
	 * appears several times when it has several periods or hucodes.
	 */
	@Override
	public List<String> getTableIdByCantoncode(String cantonCode) {
		List<String> ids = new ArrayList<String>();
		String sql = "select tableid from dc_ldl";
		sql += " where cantoncode = ?";
		Cursor c = getReadConnect().rawQuery(sql, bindArgs(cantonCode));
		while (c.moveToNext()) {
			String id = c.getString(0);
			ids.add(id);
		}
		c.close();
		return ids;
	}
	
	/**
	 * Reads tables rows with tabletype '1'. Stored '1' flags become true, and an invalid prjid or
	 * inputfilter becomes null, so callers only need to test for null.
	 */
	@Override
	public List<Table> getTables() {
		List<Table> tables = new ArrayList<Table>();
		AppUtil.clearTableCache();
		SQLiteDatabase db = getReadConnect();
		Cursor c = db
				.rawQuery("select id, num, name, timefreq, fileid, gather, sotableid"
						+ ", cannewso, "
						+ "canemptyso, prjid,inputfilter"
						+ " from tables"
						+ " where tabletype"
						+ " = '1'", null);
		while (c.moveToNext()) {
			Table table = new Table();
			int i = 0;
			table.setId(c.getString(i++));
			table.setNum(c.getString(i++));
			table.setName(c.getString(i++));
			table.setTimeFreq(c.getString(i++));
			table.setFileId(c.getString(i++));
			table.setGather("1".equalsIgnoreCase(c
					.getString(i++)));
			table.setSoTableId(c.getString(i++));
			table.setCanNewSo("1".equalsIgnoreCase(c.getString(i++)));
			table.setCanEmptySo("1".equalsIgnoreCase(c.getString(i++)));
			String prjId = c.getString(i++);
			prjId = MobileConstant.isValid(prjId) ? prjId : null;
			table.setPrjId(prjId);
			String inputfilter = c.getString(i++);
			inputfilter = MobileConstant.isValid(inputfilter) ? inputfilter
					: null;
			table.setInputfilter(inputfilter);
			tables.add(table);
		}
		c.close();
		return tables;
	}
	
	/**
	 * Returns null when the regimeid has no row; with duplicates the last row read wins, although
	 * insertRegimeInfo deletes before inserting so one row is expected.
	 */
	@Override
	public RegimeInfo getVersionByRegimeId(String regimeid) {
		RegimeInfo regimeInfo = null;
		String sql = "select version,dataversion,orgid from regimeinfo where regimeid = ?";
		Cursor cursor = getReadConnect().rawQuery(sql, bindArgs(regimeid));
		while (cursor.moveToNext()) {
			regimeInfo = new RegimeInfo();
			regimeInfo.setRegimeid(regimeid);
			int i = 0;
			regimeInfo.setVersion(cursor.getString(i++));
			regimeInfo.setDataversion(cursor.getString(i++));
			regimeInfo.setOrgid(cursor.getString(i++));
		}
		cursor.close();
		return regimeInfo;
	}

	/**
	 * Inserts every building in one transaction and, unlike the other bulk inserts, treats an
	 * insert result of -1 as an error. The exception is rethrown after endTransaction rolls back
	 * the batch, so on failure none of the list is stored and the caller sees the error.
	 */
	@Override
	public void insertBuildings(List<Building> buildings) throws Exception {
		AppUtil.clearBuildingsCache();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < buildings.size(); i++) {
				Building b = buildings.get(i);
				ContentValues values = getBuildingValues(b);
				// insert reports a failed row by returning -1 rather than throwing; turning that
				// into an exception is what makes the whole batch roll back.
				if (db.insert("building", null, values) == -1L) {
					throw new RuntimeException("插入建筑物数据时发生错误");
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Empties canton through delCanton before the transaction starts, then inserts the list inside
	 * it. An exception rolls back only the inserts and is rethrown, so canton is left empty.
	 * putValue leaves invalid fields out, so those columns take their default.
	 */
	@Override
	public void insertCantons(List<Canton> list) throws Exception {
		delCanton();
		AppUtil.clearGxgyCache();
		SQLiteDatabase db = this.getReadConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				ContentValues cv = new ContentValues();
				Canton c = list.get(i);
				putValue(cv, "code", c.getCode());
				putValue(cv, "city", c.getCity());
				putValue(cv, "county", c.getCounty());
				putValue(cv, "cxcode", c.getCxcode());
				putValue(cv, "province", c.getProvince());
				putValue(cv, "town", c.getTown());
				putValue(cv, "village", c.getVillage());
				putValue(cv, "pcxq", c.getPcxq());
				db.insert("canton", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Adds dc_ldl rows without clearing any first; invalid fields are left out by putValue. An
	 * exception rolls back the whole batch but is only printed, so the caller is not told.
	 */
	@Override
	public void insertDcLdls(List<DcLdl> ldls) {
		SQLiteDatabase db = getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < ldls.size(); i++) {
				DcLdl ldl = ldls.get(i);
				ContentValues cv = new ContentValues();
				putValue(cv, "tableid", ldl.getTableid());
				putValue(cv, "cantoncode", ldl.getCantoncode());
				putValue(cv, "reportperiod",
						ldl.getReportperiod());
				putValue(cv, "hucode", ldl.getHucode());

				putValue(cv, "zucode", ldl.getZucode());
				putValue(cv, "adress", ldl.getAdress());
				putValue(cv, "city", ldl.getCity());
				putValue(cv, "county", ldl.getCounty());
				putValue(cv, "town", ldl.getTown());
				putValue(cv, "village", ldl.getVillage());

				db.insert("dc_ldl", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Adds hc rows in one transaction without deleting first, unlike clearAndSaveHcList. Insert
	 * results of -1 are not checked, and an exception is printed and rolls back the batch.
	 */
	@Override
	public void insertHcDatas(List<HcData> list) {
		AppUtil.clearHcDatasCache();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				HcData data = list.get(i);
				ContentValues cv = parseHcDataValues(data);
				db.insert("hc", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Adds pcxq rows with code, address, name and cantoncode; cxcode is not written here, unlike
	 * in addPcxqList.
	 */
	@Override
	public void insertPcxqs(List<Pcxq> pcxqs) {
		AppUtil.clearCacheLogin();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < pcxqs.size(); i++) {
				Pcxq pcxq = pcxqs.get(i);
				ContentValues cv = new ContentValues();
				putValue(cv, "code", pcxq.getCode());
				putValue(cv, "address", pcxq.getAddress());
				putValue(cv, "name", pcxq.getName());
				putValue(cv, "cantoncode", pcxq.getCantoncode());
				db.insert("pcxq", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Replaces the regimeinfo row for one regimeid: the delete and the insert run inside one
	 * transaction, and a null regimeid returns without any change.
	 */
	@Override
	public void insertRegimeInfo(RegimeInfo regimeInfo) {
		if (regimeInfo.getRegimeid() == null)
			return;
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			delRegimeInfo(regimeInfo.getRegimeid());
			ContentValues values = new ContentValues();
			values.put("regimeid", regimeInfo.getRegimeid());
			values.put("version", regimeInfo.getVersion());
			values.put("dataversion", regimeInfo.getDataversion());
			values.put("orgid", regimeInfo.getOrgid());
			db.insert("regimeinfo", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 表单插入
	 */
	@Override
	public void insertTables(List<Table> tables) {
		// deleteTables runs before and outside the transaction, so if an insert throws, the tables
		// table is left empty while the exception is only printed.
		deleteTables();
		SQLiteDatabase db = this.getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < tables.size(); i++) {
				Table table = tables.get(i);
				ContentValues cv = parseTableValues(table);
				db.insert("tables", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns true when count(*) for the regimeid is above zero; the cursor is closed on both
	 * return paths.
	 */
	@Override
	public boolean isHaveRegimeInfo(String regimeid) {
		String sql = "select count(*) from regimeinfo where regimeid = ?";
		Cursor cursor = getReadConnect().rawQuery(sql, bindArgs(regimeid));
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) > 0) {
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}

	/**
	 * Finds the datas id of the keys row, in the fixed tableid and reportperiod, whose pivoted
	 * value for the model id parsed from '10' equals orgCode, then returns every modelid-to-value
	 * pair of that id. Returns null for an invalid orgCode. With several matching rows, the first
	 * id is used.
	 */
	@Override
	public Map<Integer, String> queryDatasByOrgCode(String tableId,
			String orgCode, String reportPeriod) {
		if (!isValid(orgCode)) {
			return null;
		}
		String datasSql = "select id, max(case modelid when %s then value end) M%s"
				+ " from datas group by id";
		datasSql = String.format(
				datasSql,
				MobileConstant.parseModelId2Id("10", -1),
				MobileConstant.parseModelId2Id("10", -1));

		String dataSubSql = "select id, M%s from ("
				+ datasSql + ") data"
				+ " where M%s = ?";
		
		dataSubSql = String.format(
				dataSubSql,
				
				MobileConstant.parseModelId2Id("10", -1),
				
				MobileConstant.parseModelId2Id("10", -1));
		
		String keysSql = "select a.id id from keys a, (%s) b"
				+ " where a.id=b.id and tableid='%s' and reportperiod='%s'";

		keysSql = String.format(keysSql, dataSubSql,
				"8600000002013101107003164", "20130000");
		SQLiteDatabase db = this.getReadConnect();

		// When no row matches, dataId stays -1 and the second query asks for id '-1', which gives
		// an empty map unless datas holds such an id.
		int dataId = -1;
		Cursor c = db.rawQuery(keysSql, bindArgs(orgCode));
		if (c.moveToNext()) {
			dataId = c.getInt(0);
		}
		c.close();

		Map<Integer, String> map = new HashMap<Integer, String>();
		c = db.query("datas", new String[] { "modelid", "value" },
				"id=?", new String[] { String.valueOf(dataId) }, null,
				null, null);
		while (c.moveToNext()) {
			String modelId = c.getString(0);
			String val = c.getString(1);
			// modelid must be numeric text or parseInt throws NumberFormatException. A later row
			// with the same modelid overwrites the earlier value.
			map.put(Integer.parseInt(modelId), val);
		}
		c.close();
		return map;
	}

	/**
	 * 插入删除的表单
	 */
	public void replaceDeleteDatas(String tableid, String reportperiod,
			String key) {
		// replace inserts the tableid, reportperiod and key, and if the new row conflicts with an
		// existing one on a unique constraint, that row is replaced instead of the insert failing.
		// Invalid values are left out by putValue.
		SQLiteDatabase db = getWriteConnect();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			putValue(values, "tableid", tableid);
			putValue(values, "reportperiod", reportperiod);
			putValue(values, "key", key);
			db.replace("datasdeleted", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}
	
	/**
	 * Inserts one building and returns its code whether or not the insert succeeded; a thrown
	 * exception is only printed.
	 */
	@Override
	public String saveBuilding(Building b) {
		AppUtil.clearBuildingsCache();
		SQLiteDatabase db = this.getWriteConnect();
		try {
			db.insert("building", null, getBuildingValues(b));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b.getCode();
	}

	/**
	 * Updates the building matched by code and pcxqcode, writing only fields that have a value, so
	 * empty or invalid fields keep what is stored rather than being cleared. status and
	 * photostatus are not changed here. surveyTime is written as 'yyyy-MM-dd HH:mm:ss' text, the
	 * format parseBuilding reads back.
	 */
	@Override
	public void updateBuilding(Building b) {
		AppUtil.clearBuildingsCache();
		String code = b.getCode();
		String pcxqCode = b.getPcxqCode();
		String longitude = b.getLongitude();
		String latitude = b.getLatitude();
		Date surveytime = b.getSurveyTime();
		SQLiteDatabase db = this.getWriteConnect();
		ContentValues values = new ContentValues();

		if (MobileConstant.isValid(b.getName())) {
			values.put("name", b.getName());
		}

		if (longitude != null && !"".equals(longitude)) {
			values.put("longitude", longitude);
		}

		if (latitude != null && !"".equals(latitude)) {
			values.put("latitude", latitude);
		}

		if (MobileConstant.isValid(b.getAdjustLongitude())) {
			values.put("adjustLongitude", b.getAdjustLongitude());
		}

		if (MobileConstant.isValid(b.getAdjustLatitude())) {
			values.put("adjustLatitude", b.getAdjustLatitude());
		}

		if (MobileConstant.isValid(b.getOrginalLongitude())) {
			values.put("orginallongitude", b.getOrginalLongitude());
		}

		if (MobileConstant.isValid(b.getOrginalLatitude())) {
			values.put("orginallatitude", b.getOrginalLatitude());
		}

		if (MobileConstant.isValid(b.getAddress())) {
			values.put("address", b.getAddress());
		}

		if (MobileConstant.isValid(b.getUsed())) {
			values.put("used", b.getUsed());
		}

		if (MobileConstant.isValid(b.getType())) {
			values.put("type", b.getType());
		}

		if (MobileConstant.isValid(b.getPdaCode())) {
			values.put("pdacode", b.getPdaCode());
		}

		if (surveytime != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timestr = sdf.format(surveytime);
			values.put("surveyTime", timestr);
		}

		// If no building matches, update changes nothing and no error is raised; values must hold
		// at least one column, or update has nothing to set.
		db.update("building", values, "code=? and pcxqcode=?",
				new String[] { code, pcxqCode });
	}

	/**
	 * Sets photostatus to '1' on each listed building, matched by code and pcxqcode, in one
	 * transaction. Buildings that are not in the table are skipped without notice, and an
	 * exception rolls back the batch and is logged.
	 */
	public void updateBuildingPhotoStatus(List<Building> bulidings) {
		AppUtil.clearBuildingsCache();
		SQLiteDatabase db = getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < bulidings.size(); i++) {
				Building b = bulidings.get(i);
				ContentValues values = new ContentValues();
				values.put("photostatus", "1");
				db.update("building", values, "code = ? and pcxqcode = ? ",
						new String[] { b.getCode() ,b.getPcxqCode()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("building", "更新建筑物上报状态出错");
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/** 更新建筑物的上传状态，把不是更新和新增的上传状态修改 */
	public void updateBuildingStatus(List<Building> bulidings) {

		// Setting status to '1' takes each building out of getAllIncreBuildings and makes it
		// eligible for getAllIncrePhotoBuildings. All updates share one transaction, so an
		// exception leaves none of them applied.
		AppUtil.clearBuildingsCache();
		SQLiteDatabase db = getWriteConnect();
		db.beginTransaction();
		try {
			for (int i = 0; i < bulidings.size(); i++) {
				Building b = bulidings.get(i);
				ContentValues values = new ContentValues();
				values.put("status", "1");
				db.update("building", values, "code = ? and pcxqcode = ? ",
						new String[] { b.getCode() ,b.getPcxqCode()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("building", "更新建筑物上报状态出错");
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	
	
	}
	
	/**
	 * Sets newlyadded on every dc_ldl row with this tableid, reportperiod and hucode, across all
	 * cantoncodes; a null newlyadded is stored as SQL null.
	 */
	@Override
	public void updateDcLdlNewlyadded(String tableid, String reportperiod,
			String hucode, String newlyadded) {
		SQLiteDatabase db = getWriteConnect();
		ContentValues values = new ContentValues();
		values.put("newlyadded", newlyadded);
		db.update("dc_ldl", values, "tableid = ? and reportperiod = ? and hucode = ? ",
				new String[] { tableid, reportperiod, hucode });
	}

	/**
	 * Writes the Gps longitude and latitude as doubles and, when present, its time as 'yyyy-MM-dd
	 * HH:mm:ss' text into the building matched by buildingCode, with cantonCode matched against
	 * pcxqcode. The adjusted and original coordinates are not changed.
	 */
	@Override
	public void updateGps(String cantonCode, String buildingCode, Gps gps) {
		AppUtil.clearBuildingsCache();
		double logitude = gps.getLongitude();
		double latitude = gps.getLatitude();
		Date surveytime = gps.getTime();

		SQLiteDatabase db = this.getWriteConnect();
		ContentValues values = new ContentValues();

		values.put("longitude", logitude);
		values.put("latitude", latitude);

		if (surveytime != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timestr = sdf.format(surveytime);
			values.put("surveyTime", timestr);
		}
		db.update("building", values, "code=? and pcxqcode=?",
				new String[] { buildingCode, cantonCode });
	}

	/**
	 * Stores each pjcode-to-maxnumber pair with replace in one transaction;
	 * getMaxProjectCodeByPJCode reads it back. putValue skips invalid values, so an invalid
	 * maxnumber writes a row without that column.
	 */
	public void updateProjectCode(Map<String, String> codes) {
		SQLiteDatabase db = getWriteConnect();
		db.beginTransaction();
		try {
			for (Iterator<String> it = codes.keySet().iterator(); it.hasNext();) {
				String pjCode = it.next();
				String lastCode = codes.get(pjCode);
				ContentValues values = new ContentValues();
				putValue(values, "pjcode", pjCode);
				putValue(values, "maxnumber", lastCode);
				db.replace("projectcode", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Updates version, dataversion and orgid on the existing rows for the regimeid. If there is no
	 * row, nothing is inserted; insertRegimeInfo is the method that creates rows.
	 */
	@Override
	public void updateRegimeInfo(RegimeInfo info) {
		SQLiteDatabase db = getWriteConnect();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("version", info.getVersion());
			values.put("dataversion", info.getDataversion());
			values.put("orgid", info.getOrgid());
			db.update("regimeinfo", values, "regimeid = ?",
					new String[] { info.getRegimeid() });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** 按getHcDataCols()的列顺序读取 */
	private HcData createHcData(Cursor c) {
		// The first block sets a field only when its value is valid, leaving HcData's default
		// otherwise; from financialSystemUnit on, every field is set, with invalid values turned
		// into ''. a.status is selected twice, so status is set twice from the same column.
		HcData data = new HcData();
		int i = 0;
		data.setCode(c.getString(i++));

		String temp = c.getString(i++);
		if (isValid(temp)) {
			data.setSource(temp);
		}

		data.setOrgCode(c.getString(i++));

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrgTypeCode(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setRegCode(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrgName(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setAreaCode(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrgAdress(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrgAdress2(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setZip(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setUniverse(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrgMan(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setPhone(temp);
		}

		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setStatus(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setCountryDRUnit(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setProvinceDRUnit(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setPrimaryBusiness(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setGongShNum(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setBianZhNum(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setMinZhNum(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setGuoShNum(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setDiShNum(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setEnrollType(temp);
		}
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrganizationType(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setGongShDep(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setBianZhDep(temp);
		}
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setMinZhDep(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setGuoShDep(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setDiShDep(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setZhiJDep(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setDirBase(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOtherDep(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setOrgId(temp);
		}
		
		
		temp = c.getString(i++);
		if (isValid(temp)) {
			data.setReportCode(temp);
		}
		
		
		data.setFinancialSystemUnit(getValidString(c.getString(i++)));
		data.setRailwaySystemUnit(getValidString(c.getString(i++)));
		data.setDeptCode(getValidString(c.getString(i++)));
		data.setDirCode(getValidString(c.getString(i++)));
		data.setZoneCode(getValidString(c.getString(i++)));
		data.setFixedLineNum(getValidString(c.getString(i++)));
		data.setExtensionNum(getValidString(c.getString(i++)));
		data.setFaxNum(getValidString(c.getString(i++)));
		data.setFaxExtensionNum(getValidString(c.getString(i++)));
		data.setEmailAddress(getValidString(c.getString(i++)));
		data.setWebsite(getValidString(c.getString(i++)));
		data.setPrimaryBusiness2(getValidString(c.getString(i++)));
		data.setPrimaryBusiness3(getValidString(c.getString(i++)));
		data.setStockType(getValidString(c.getString(i++)));
		data.setSubRelation(getValidString(c.getString(i++)));
		data.setOpenYear(getValidString(c.getString(i++)));
		data.setOpenMonth(getValidString(c.getString(i++)));
		
		data.setBusinessStatus(getValidString(c.getString(i++)));
		data.setAccountingRulesType(getValidString(c.getString(i++)));
		data.setIs06Rule(getValidString(c.getString(i++)));
		data.setConstructionGrade(getValidString(c.getString(i++)));
		data.setRealtyGrade(getValidString(c.getString(i++)));
		data.setPilingType(getValidString(c.getString(i++)));
		data.setLingshouType(getValidString(c.getString(i++)));
		data.setZhucanType(getValidString(c.getString(i++)));
		data.setZhusuLevel(getValidString(c.getString(i++)));
		data.setChanyeUnitType(getValidString(c.getString(i++)));
		data.setParentOrgCode(getValidString(c.getString(i++)));
		data.setParentorgName(getValidString(c.getString(i++)));
		data.setParentAddress(getValidString(c.getString(i++)));
		data.setParentAreaCode(getValidString(c.getString(i++)));
		data.setAdditionalMark1(getValidString(c.getString(i++)));
		data.setAdditionalMark2(getValidString(c.getString(i++)));
		data.setAdditionalMark3(getValidString(c.getString(i++)));
		data.setAdditionalMark4(getValidString(c.getString(i++)));
		data.setAdditionalMark5(getValidString(c.getString(i++)));
		data.setAdditionalMark6(getValidString(c.getString(i++)));
		data.setAdditionalMark7(getValidString(c.getString(i++)));
		data.setAdditionalMark8(getValidString(c.getString(i++)));
		data.setAdditionalMark9(getValidString(c.getString(i++)));
		data.setAdditionalMark10(getValidString(c.getString(i++)));
		data.setBaseEnrollType(getValidString(c.getString(i++)));
		data.setBianZhDepInfo(getValidString(c.getString(i++)));
		data.setRegistAreaCode(getValidString(c.getString(i++)));
		data.setContact(getValidString(c.getString(i++)));
		data.setOtherNum(getValidString(c.getString(i++)));
		data.setStatus(getValidString(c.getString(i++)));
		data.setMemo(getValidString(c.getString(i++)));
		
		return data;
	}

	 /**
	  * Turns null or invalid text into '', so the fields set through it are never null.
	  */
	 private String getValidString(String src){
		 if(isValid(src))
			 return src;
		 else
			 return "";
	 }
	
	/**
	 * Reads a cursor whose columns follow getBuildingFilds, hence the fixed indexes, e.g. 5 for
	 * pcxqcode and 14 for orginallatitude. Empty coordinates are left unset instead of being
	 * stored as ''. surveytime text that does not parse as 'yyyy-MM-dd HH:mm:ss' is skipped and
	 * its trace printed.
	 */
	private Building parseBuilding(Cursor c) {
		Building b = new Building();
		int i = 0;
		b.setCode(c.getString(i++));
		b.setName(c.getString(i++));
		b.setPcxqCode(c.getString(5));
		b.setPdaCode(c.getString(6));
		b.setType(c.getString(7));
		b.setAddress(c.getString(8));
		b.setUsed(c.getString(11));
		b.setStatus(c.getString(12));

		String longitude = c.getString(2);
		if (longitude != null && !"".equals(longitude)) {
			b.setLongitude(longitude);
		}
		String latitude = c.getString(3);
		if (latitude != null && !"".equals(latitude)) {
			b.setLatitude(latitude);
		}

		String adjustLongitude = c.getString(9);
		if (adjustLongitude != null && !"".equals(adjustLongitude)) {
			b.setAdjustLongitude(adjustLongitude);
		}

		String adjustLatitude = c.getString(10);
		if (adjustLatitude != null && !"".equals(adjustLatitude)) {
			b.setAdjustLatitude(adjustLatitude);
		}

		String orginalLongitude = c.getString(13);
		if (orginalLongitude != null && !"".equals(orginalLongitude)) {
			b.setOrginalLongitude(orginalLongitude);
		}

		String orginalLatitude = c.getString(14);
		if (orginalLatitude != null && !"".equals(orginalLatitude)) {
			b.setOrginalLatitude(orginalLatitude);
		}

		String surveyTime = c.getString(4);
		if (surveyTime != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date surveytime = sdf.parse(surveyTime);
				if (surveytime != null)
					b.setSurveyTime(surveytime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	/**
	 * Empties canton and clears the AppUtil cache tied to it; insertCantons calls it before
	 * starting its transaction.
	 */
	private void delCanton() {
		AppUtil.clearGxgyCache();
		SQLiteDatabase db = getWriteConnect();
		db.execSQL("delete from canton");
	}

	/**
	 * Empties the tables table and clears the AppUtil table cache; insertTables calls it before
	 * starting its transaction.
	 */
	private void deleteTables() {
		AppUtil.clearTableCache();
		SQLiteDatabase db = getWriteConnect();
		db.execSQL("delete from tables");
	}

	/**
	 * This order is what parseBuilding's fixed indexes rely on: 0 code, 1 name, 2 longitude, 3
	 * latitude, 4 surveytime, 5 pcxqcode, 6 pdacode, 7 type, 8 address, 9 adjustLongitude, 10
	 * adjustLatitude, 11 used, 12 status, 13 orginallongitude, 14 orginallatitude.
	 */
	private String[] getBuildingFilds() {
		String[] columns = { "code", "name", "longitude",
				"latitude", "surveytime", "pcxqcode",
				"pdacode", "type", "address",
				"adjustLongitude", "adjustLatitude",
				"used", "status", "orginallongitude",
				"orginallatitude" };
		return columns;
	}

	/**
	 * Always puts code, pcxqCode and name, nulls included; every other field is put only when it
	 * has a value, so an insert leaves those columns at their default. status and photostatus are
	 * not put here.
	 */
	private ContentValues getBuildingValues(Building b) {
		ContentValues values = new ContentValues();

		String longitude = b.getLongitude();
		String latitude = b.getLatitude();
		Date surveytime = b.getSurveyTime();

		values.put("code", b.getCode());
		values.put("pcxqCode", b.getPcxqCode());
		values.put("name", b.getName());

		if (longitude != null && !"".equals(longitude)) {
			values.put("longitude", longitude);
		}
		if (latitude != null && !"".equals(latitude)) {
			values.put("latitude", latitude);
		}

		if (MobileConstant.isValid(b.getAdjustLongitude())) {
			values.put("adjustLongitude", b.getAdjustLongitude());
		}

		if (MobileConstant.isValid(b.getAdjustLatitude())) {
			values.put("adjustLatitude", b.getAdjustLatitude());
		}

		if (MobileConstant.isValid(b.getOrginalLongitude())) {
			values.put("orginallongitude", b.getOrginalLongitude());
		}

		if (MobileConstant.isValid(b.getOrginalLatitude())) {
			values.put("orginallatitude", b.getOrginalLatitude());
		}

		if (MobileConstant.isValid(b.getAddress())) {
			values.put("address", b.getAddress());
		}

		if (MobileConstant.isValid(b.getUsed())) {
			values.put("used", b.getUsed());
		}

		if (MobileConstant.isValid(b.getType())) {
			values.put("type", b.getType());
		}

		if (MobileConstant.isValid(b.getPdaCode())) {
			values.put("pdacode", b.getPdaCode());
		}

		if (surveytime != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timestr = sdf.format(surveytime);
			values.put("surveyTime", timestr);
		}
		return values;
	}

	
	/**查询hc时的字段
	 *  每次方法改动之后,请确定createHcData()的cursor遍历与本方法一致
	 *  注意：本方法不能去除a.前缀,因为查询过程中有个关联的keys表为d
	 */
	private String getHcDataCols() {
		// The later columns have no a. prefix; they still resolve to hc because the joined
		// subquery d only has the columns key, status and MEMO.
		return "a.code, a.source, a.orgcode, a.orgtypecode, a.regcode, a.orgname, a.areacode, a.orgadress, a.orgadress2, a.zip, a.universe, a.orgman, a.phone, a.status,"
				+ "a.countryDRUnit,a.provinceDRUnit,a.primaryBusiness,"
				+ "a.gongShNum,a.bianZhNum,a.minZhNum,a.guoShNum,a.diShNum,a.enrollType,a.organizationType,"
				+ "a.gongShDep,a.bianZhDep,a.minZhDep,a.guoShDep,a.diShDep,a.zhiJDep,a.dirBase,a.otherDep,a.orgId,a.reportCode,"
				+ "financialSystemUnit,railwaySystemUnit,deptCode,dirCode,zoneCode,fixedLineNum,extensionNum,faxNum,faxExtensionNum,"
				+ "emailAddress,website,primaryBusiness2,primaryBusiness3,stockType,subRelation,openYear,openMonth,"
				+ "businessStatus,accountingRulesType,is06Rule,constructionGrade,realtyGrade,pilingType,lingshouType,zhucanType,zhusuLevel,"
				+ "chanyeUnitType,parentOrgCode,parentorgName,parentAddress,parentAreaCode,"
				+ "additionalMark1,additionalMark2,additionalMark3,additionalMark4,additionalMark5,"
				+ "additionalMark6,additionalMark7,additionalMark8,additionalMark9,additionalMark10,"
				+ "baseEnrollType,bianZhDepInfo,registAreaCode,contact,otherNum,a.status,a.memo";
	}

	/**
	 * Writes one '(tableid=?)' per list entry, joined by 'or', e.g. three ids give ' (tableid=?)
	 * or (tableid=?) or (tableid=?)'. An empty list gives ''.
	 */
	private String getTableCond(List<String> tableNums) {
		StringBuffer cond = new StringBuffer();
		for(int i=0;i<tableNums.size();i++){
			if(i!=tableNums.size()-1)
				cond.append(" (tableid=?) or");
			else
				cond.append(" (tableid=?)");
		}
		return cond.toString();
	}
	
	/**
	 * Same as getTableCond but tests the id column of the tables table.
	 */
	private String getTablesCond(List<String> tableNums) {
		StringBuffer cond = new StringBuffer();
		for(int i=0;i<tableNums.size();i++){
			if(i!=tableNums.size()-1)
				cond.append(" (id=?) or");
			else
				cond.append(" (id=?)");
		}
		return cond.toString();
	}
	
	/**
	 * Puts every HcData field under its hc column name, nulls included, so every column of a
	 * written row is set, even to null.
	 */
	private ContentValues parseHcDataValues(HcData data) {
		ContentValues cv = new ContentValues();
		cv.put("areacode", data.getAreaCode());
		cv.put("code", data.getCode());
		cv.put("memo", data.getMemo());
		cv.put("orgadress", data.getOrgAdress());
		cv.put("orgadress2", data.getOrgAdress2());
		cv.put("orgcode", data.getOrgCode());
		cv.put("orgman", data.getOrgMan());
		cv.put("zip", data.getZip());
		cv.put("universe", data.getUniverse());
		cv.put("status", data.getStatus());
		cv.put("source", data.getSource());
		cv.put("regcode", data.getRegCode());
		cv.put("phone", data.getPhone());
		cv.put("orgtypecode", data.getOrgTypeCode());
		cv.put("orgname", data.getOrgName());
		
		cv.put("countryDRUnit", data.getCountryDRUnit());
		cv.put("provinceDRUnit", data.getProvinceDRUnit());
		cv.put("primaryBusiness", data.getPrimaryBusiness());
		cv.put("gongShNum",data.getGongShNum());
		cv.put("bianZhNum",data.getBianZhNum());
		cv.put("minZhNum",data.getMinZhNum());
		cv.put("guoShNum",data.getGuoShNum());
		cv.put("diShNum",data.getDiShNum());
		cv.put("enrollType",data.getEnrollType());
		cv.put("organizationType",data.getOrganizationType());
		cv.put("gongShDep",data.getGongShDep());
		cv.put("bianZhDep",data.getBianZhDep());
		cv.put("minZhDep",data.getMinZhDep());
		cv.put("guoShDep",data.getGuoShDep());
		cv.put("diShDep",data.getDiShDep());
		cv.put("zhiJDep",data.getZhiJDep());
		cv.put("dirBase",data.getDirBase());
		cv.put("otherDep",data.getOtherDep());
		cv.put("orgId",data.getOrgId());
		cv.put("reportCode",data.getReportCode());
		
		cv.put("financialSystemUnit", data.getFinancialSystemUnit());
		cv.put("railwaySystemUnit", data.getRailwaySystemUnit());
		cv.put("deptCode", data.getDeptCode());
		cv.put("dirCode", data.getDirCode());
		cv.put("zoneCode", data.getZoneCode());
		cv.put("fixedLineNum", data.getFixedLineNum());
		cv.put("extensionNum", data.getExtensionNum());
		cv.put("faxNum", data.getFaxNum());
		cv.put("faxExtensionNum", data.getFaxExtensionNum());
		cv.put("emailAddress", data.getEmailAddress());
		cv.put("website", data.getWebsite());
		cv.put("primaryBusiness2", data.getPrimaryBusiness2());
		cv.put("primaryBusiness3", data.getPrimaryBusiness3());
		cv.put("stockType", data.getStockType());
		cv.put("subRelation", data.getSubRelation());
		cv.put("openYear", data.getOpenYear());
		cv.put("openMonth", data.getOpenMonth());
		cv.put("businessStatus", data.getBusinessStatus());
		cv.put("accountingRulesType", data.getAccountingRulesType());
		cv.put("is06Rule", data.getIs06Rule());
		cv.put("constructionGrade", data.getConstructionGrade());
		cv.put("realtyGrade", data.getRealtyGrade());
		cv.put("pilingType", data.getPilingType());
		cv.put("lingshouType", data.getLingshouType());
		cv.put("zhucanType", data.getZhucanType());
		cv.put("zhusuLevel", data.getZhusuLevel());
		cv.put("chanyeUnitType", data.getChanyeUnitType());
		cv.put("parentOrgCode", data.getParentOrgCode());
		cv.put("parentorgName", data.getParentorgName());
		cv.put("parentAddress", data.getParentAddress());
		cv.put("parentAreaCode", data.getParentAreaCode());
		cv.put("additionalMark1", data.getAdditionalMark1());
		cv.put("additionalMark2", data.getAdditionalMark2());
		cv.put("additionalMark3", data.getAdditionalMark3());
		cv.put("additionalMark4", data.getAdditionalMark4());
		cv.put("additionalMark5", data.getAdditionalMark5());
		cv.put("additionalMark6", data.getAdditionalMark6());
		cv.put("additionalMark7", data.getAdditionalMark7());
		cv.put("additionalMark8", data.getAdditionalMark8());
		cv.put("additionalMark9", data.getAdditionalMark9());
		cv.put("additionalMark10", data.getAdditionalMark10());
		cv.put("baseEnrollType", data.getBaseEnrollType());
		cv.put("bianZhDepInfo", data.getBianZhDepInfo());
		cv.put("registAreaCode", data.getRegistAreaCode());
		cv.put("contact", data.getContact());
		cv.put("otherNum", data.getOtherNum());
		
		return cv;
	}

	/**
	 * Booleans are stored as '1' or '0', which getTables and getSumTables read back with
	 * equalsIgnoreCase('1'). tabletype is the text of getTabType, and getTables keeps only rows
	 * where it is '1'. inputfilter and prjId are put only when valid.
	 */
	private ContentValues parseTableValues(Table table) {
		ContentValues cv = new ContentValues();
		cv.put("id", table.getId());
		cv.put("num", table.getNum());
		cv.put("name", table.getName());
		cv.put("timefreq", table.getTimeFreq());
		cv.put("fileid ", table.getFileId());
		cv.put("sotableid", table.getSoTableId());
		String gatherStr = null;
		String cannewsoStr = null;
		String canemptysoStr = null;
		if (table.isGather()) {
			gatherStr = "1";
		} else {
			gatherStr = "0";
		}

		if (table.isCanNewSo()) {
			cannewsoStr = "1";
		} else {
			cannewsoStr = "0";
		}
		if (table.isCanEmptySo()) {
			canemptysoStr = "1";
		} else {
			canemptysoStr = "0";
		}

		cv.put("gather", gatherStr);
		cv.put("cannewso", cannewsoStr);
		cv.put("canemptyso", canemptysoStr);
		cv.put("tabletype", String.valueOf(table.getTabType()));
		if(MobileConstant.isValid(table.getInputfilter()))
			cv.put("inputfilter", table.getInputfilter());
		if(MobileConstant.isValid(table.getPrjId()))
			cv.put("prjId", table.getPrjId());
		
		return cv;
	}

	/**
	 * Leaves the column out entirely when the value is invalid, so an insert or replace takes the
	 * column default and an update keeps the stored value.
	 */
	private void putValue(ContentValues cv, String key, String val) {
		if (isValid(val))
			cv.put(key, val);
	}

	/**
	 * Converts each argument with String.valueOf, so a null becomes the text 'null', not an SQL
	 * null; e.g. bindArgs("a", null) gives {"a", "null"}. An array from List.toArray is spread
	 * into separate arguments.
	 */
	private String[] bindArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private boolean isValid(String string) {
		return MobileConstant.isValid(string);
	}
}
