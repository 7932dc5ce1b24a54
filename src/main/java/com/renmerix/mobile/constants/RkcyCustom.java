package com.renmerix.mobile.constants;

import com.renmerix.mobile.application.AppUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Customisations of the population sample survey (rkcy) tables. As in JP3Constant, a field's
 * model id is found in the table's form by its meta id, so it follows the form version. The meta
 * ids are not named anywhere else in the app: the values below are the ones the regime pack's
 * forms carry on those fields.
 */
public class RkcyCustom {
	/** households of the roster (底册) */
	private static final String TABLEID_MD = "8600000002014102207004676";
	/** registered households */
	private static final String TABLEID_DJ = "8600000002014102207004677";
	/** deaths */
	private static final String TABLEID_DEAD = "8600000002015011907005118";

	private static final String METAID_PCOUNT_MD = "8600000002014102202000001";//摸底人数
	private static final String METAID_PCOUNT_DJ = "8600000002014102202000002";//登记人数
	private static final String METAID_YEAR_DEAD = "8600000002015011902000001";//死亡年份
	private static final String METAID_MONTH_DEAD = "8600000002015011902000002";//死亡月份

	private RkcyCustom() {
	}

	public static String MODELID_PCOUNT_MD() {
		return AppUtil.getModelId(METAID_PCOUNT_MD, TABLEID_MD);
	}

	public static String MODELID_PCOUNT_DJ() {
		return AppUtil.getModelId(METAID_PCOUNT_DJ, TABLEID_DJ);
	}

	public static String MODELID_YEAR_DEAD() {
		return AppUtil.getModelId(METAID_YEAR_DEAD, TABLEID_DEAD);
	}

	public static String MODELID_MONTH_DEAD() {
		return AppUtil.getModelId(METAID_MONTH_DEAD, TABLEID_DEAD);
	}

	/**
	 * A new map on every call, table id to display name; the names are left null for the caller
	 * to fill from the table list.
	 */
	public static Map<String, String> getRkcyTables() {
		Map<String, String> tables = new LinkedHashMap<String, String>();
		tables.put("8600000002014102207004675", null);
		tables.put(TABLEID_MD, null);
		tables.put(TABLEID_DJ, null);
		tables.put(TABLEID_DEAD, null);
		return tables;
	}
}
