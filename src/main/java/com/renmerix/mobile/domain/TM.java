/*
 * Collects string keys of the form "m<number>" for form data items and exposes three lazily built
 * static lookup maps from some of those keys to string codes. getModel614_2 and getModel712 each
 * fill their map on first call with the same four keys: MODELID_PCXQ_CODE, MODELID_BUILDINGCODE,
 * MODELID_ORGNAME and MODELID_ORGMAN. getModel711 returns an initially empty map. Each map is
 * created once and then shared by every caller, so any change one caller makes to a returned map
 * is seen by all later callers.
 */
package com.renmerix.mobile.domain;

import java.util.HashMap;
import java.util.Map;

public class TM {
	/**
	 * The fill-time keys run m47 (date), m46 (month), m45 (year), descending as the unit grows,
	 * unlike the open-time keys m43 (year) and m44 (month).
	 */
	public static final String MODELID_FILLTIME_DATE = "m47";

	public static final String MODELID_FILLTIME_MONTH = "m46";

	public static final String MODELID_FILLTIME_YEAR = "m45";

	public static final String MODELID_OPEN_YEAR = "m43";

	public static final String MODELID_OPEN_MONTH = "m44";

	public static final String MODELID_UNICODE = "m42";

	/**
	 * 类别
	 */
	public static final String MODELID_JIGOU_TYPE = "m19";
	/**
	 * 机构地址
	 */
	public static final String MODELID_ORGADRESS = "m9";
	/**
	 * 组织机构代码
	 */
	public static final String MODELID_ORGCODE = "m4";

	public static final String MODELID_ZIP = "m3";

	/**
	 * pcxq code
	 */
	public static final String MODELID_PCXQ_CODE = "m26";

	public static final String MODELID_CX_CODE = "m27";

	/**
	 * 所属区划代码
	 */
	public static final String MODELID_AREACODE = "m2";

	/**
	 * 单位类型
	 */
	public static final String MODELID_ORG_TYPE = "m15";

	public static final String MODELID_UNIVERSE = "m7";

	/**
	 * 法定代表人
	 */
	public static final String MODELID_ORGMAN = "m10";

	public static final String MODELID_UNIVERSE_CHANYE = "m8";

	/**
	 * 登记注册类型
	 */
	public static final String MODELID_REG_TYPE = "m18";

	/**
	 * 主要经济活动
	 */
	public static final String MODELID_MAIN_WORK = "m16";

	/**
	 * 产业活动单位主营产品或服务项目
	 */
	public static final String MODELID_MAIN_WORK_CHANYE = "m17";

	public static final String MODELID_GONGSH_NUM = "m20";

	public static final String MODELID_BIANZH_NUM = "m21";

	public static final String MODELID_MINZH_NUM = "m22";

	/**
	 * 国税登记号数量
	 */
	public static final String MODELID_GUOSH_NUM = "m23";

	/**
	 * 地税登记号数量
	 */
	public static final String MODELID_DISH_NUM = "m24";

	/**
	 * 其他证件号数量
	 */
	public static final String MODELID_OTHER_NUM = "m25";

	/**
	 * 不上传图片
	 */
	public static final String MODELID_NOUPLOADPHOTO = "m57";

	/**
	 * 有无证件号
	 */
	public static final String MODELID_HASCARD = "m56";

	public static final String MODELID_HCCODE = "m1";

	/**
	 * 强制选择调查对象的原因
	 */
	public static final String MODELID_FORCE_REASON = "m0";

	public static final String MODELID_ORGCODE_GS = "m54";

	/**
	 * 采集片区名称
	 */
	public static final String MODELID_PCXQ_NAME = "m55";

	public static final String MODELID_ORGTEL = "m11";

	public static final String MODELID_ORGMOBILE = "m14";
	/**
	 * 项目名称
	 */
	public static final String MODELID_PROJECT_NAME = "m51";

	/**
	 * 项目编码
	 */
	public static final String MODELID_PROJECT_CODE = "m50";

	public static final String MODELID_ORGTEL_SUB = "m12";

	public static final String MODELID_ORGTEL_HEAD = "m13";

	/**
	 * 省
	 */
	public static final String MODELID_ZAIDI_PROVINCE = "m28";

	/**
	 * 地级市
	 */
	public static final String MODELID_ZAIDI_CITY = "m29";

	/**
	 * 县级市
	 */
	public static final String MODELID_ZAIDI_COUNTY = "m30";

	/**
	 * 乡镇
	 */
	public static final String MODELID_ZAIDI_TOWN = "m31";

	/**
	 * 街道
	 */
	public static final String MODELID_ZAIDI_JIEDAO = "m32";

	/**
	 * 村居委
	 */
	public static final String MODELID_ZAIDI_VILLAGE = "m33";

	/**
	 * 调查年度
	 */
	public static final String MODELID_PERIOD_YEAR = "m48";

	/**
	 * 主地址-----省（自治区）
	 */
	public static final String MODELID_ZHUDI_PROVINCE = "m34";

	/**
	 * 主地址------市（州 、盟）
	 */
	public static final String MODELID_ZHUDI_CITY = "m35";

	/**
	 * 主地址-----区（市、旗）
	 */
	public static final String MODELID_ZHUDI_COUNTY = "m36";
	/**
	 * 采集片区
	 */
	public static final String MODELID_CANTON = "m59";

	/**
	 * 主地址------乡（镇）
	 */
	public static final String MODELID_ZHUDI_TOWN = "m37";

	/**
	 * 主地址-----地（街、路、道）
	 */
	public static final String MODELID_ZHUDI_JIEDAO = "m38";

	/**
	 * 主地址-----村（社区）
	 */
	public static final String MODELID_ZHUDI_VILLAGE = "m39";

	/**
	 * m40 and m41 continue the m34–m39 main-address run. They are separate keys from
	 * MODELID_CANTON (m59) and MODELID_CX_CODE (m27), so a value stored under one is not found
	 * under the other.
	 */
	public static final String MODELID_ZHUDI_CANTONCODE = "m40";

	public static final String MODELID_ZHUDI_CXCODE = "m41";

	/**
	 * 项目数量
	 */
	public static final String MODELID_PROJECT_ITEMCOUNT = "m52";

	public static final String MODELID_PROJECT_ORG_TYPE = "m53";

	/**
	 * 法人单位的名称
	 */
	public static final String MODELID_ORGNAME = "m6";
	/**
	 * 是否有证件号
	 */
	public static final String MODELID_HASCARD_SHUIWU = "m60";

	/**
	 * 从业人员
	 */
	public static final String MODELID_WORKER_COUNT = "m61";

	public static final String MODELID_ORGNUM = "m58";

	/**
	 * 调查期
	 */
	public static final String MODELID_SURVEY_TIME = "m49";

	public static final String MODELID_BUILDINGCODE = "m5";

	/**
	 * Both stay null until the matching getter is first called; after that, the same HashMap
	 * instance is returned for the life of the class.
	 */
	private static Map<String, String> modelCodes711 = null;
	private static Map<String, String> modelCodes712 = null;

	/**
	 * Returns an empty map on first call; entries exist only if some caller has put them, and then
	 * every later caller sees them.
	 */
	public static Map<String, String> getModel711() {
		if (modelCodes711 == null) {
			modelCodes711 = new HashMap<String, String>();
		}
		return modelCodes711;
	}

	private static Map<String, String> modelCodes614_2 = null;

	/**
	 * Built on first call with four entries: getModel614_2().get(TM.MODELID_ORGNAME) gives "3",
	 * while a key not put here, such as MODELID_ZIP, gives null.
	 */
	public static Map<String, String> getModel614_2() {
		if (modelCodes614_2 == null) {
			modelCodes614_2 = new HashMap<String, String>();
			modelCodes614_2.put(TM.MODELID_PCXQ_CODE, "18");
			modelCodes614_2.put(TM.MODELID_BUILDINGCODE, "24");
			modelCodes614_2.put(TM.MODELID_ORGNAME, "3");
			modelCodes614_2.put(TM.MODELID_ORGMAN, "4");
		}
		return modelCodes614_2;
	}

	/**
	 * Holds the same four keys as getModel614_2 but with different values: MODELID_PCXQ_CODE maps
	 * to "8" here and to "18" there, so the map chosen decides which code a key resolves to.
	 */
	public static Map<String, String> getModel712() {
		if (modelCodes712 == null) {
			modelCodes712 = new HashMap<String, String>();
			modelCodes712.put(TM.MODELID_PCXQ_CODE, "8");
			modelCodes712.put(TM.MODELID_BUILDINGCODE, "18");
			modelCodes712.put(TM.MODELID_ORGNAME, "9");
			modelCodes712.put(TM.MODELID_ORGMAN, "10");
		}
		return modelCodes712;
	}

}
