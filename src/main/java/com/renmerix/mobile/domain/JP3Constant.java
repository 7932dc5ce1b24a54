/*
 * Holds table ids, model ids and code tables for the forms, plus a few static helpers that work on
 * form data. Model ids come in two kinds: the 203 fields and the metaId-taking methods pass a pair
 * of long id strings to AppUtil.getModelId on every call, while the 605, 614_2, 711 and 712 ids
 * are short numeric strings written out here. The class also keeps static state: a Properties set
 * that initProps fills from a file, and a pda code that getPdaCode reads from it once and then
 * caches, so initProps has to run before the first getPdaCode call. The three normal*PcxqCode
 * methods rewrite the MODELID_PCXQ_CODE_711 value in a data map in place, removing a prefix for
 * report and display and adding the current canton code on save.
 */
package com.renmerix.mobile.domain;

import com.renmerix.mobile.application.AppUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class JP3Constant {
	public static final String JP3_REPORTPERIOD = "20130000";
	/**
	 * 劳动力调查的table id
	 */
	public static final String TABLEID_203 = "8600000002013022207240002";
	
	
	
	/**
	 * 各个业务中使用MetaId取得业务对应的modelId
	 */
	public static String MODELID_PCXQ_NAME(String metaId){
		// The fixed id goes first and the caller's metaId second, the reverse of the _203 helpers
		// below. Nothing is cached here, so each call asks AppUtil.getModelId again.
		return AppUtil.getModelId("8600000002013092202500008", metaId);
	}
	
	/**
	 * Each metaId-taking method from here to MODELID_PCXQ follows the same shape, differing only
	 * in the fixed first id.
	 */
	public static String MODELID_KONGGUA(String metaId){
		return AppUtil.getModelId("8600000002015011602001956", metaId);
	}
	
	public static String MODELID_WJ_JUFANGREASON(String metaId){
		return AppUtil.getModelId("8600000002013092302520028", metaId);
	}
	
	public static String MODELID_WJ_JUFANGSTATUS(String metaId){
		return AppUtil.getModelId("8600000002013092302520018", metaId);
	}
	
	public static String MODELID_PCOUNT_DEAD(String metaId){
		return AppUtil.getModelId("8600000002013082202120005", metaId);
	}
	
	public static String MODELID_TZ_KAIGONG_YEAR(String metaId){
		return AppUtil.getModelId("8642000002012050802001450", metaId);
	}
	
	public static String MODELID_TZ_METAID_TZ_DCGZ(String metaId){
		return AppUtil.getModelId("8642000002012050802001449", metaId);
	}
	
	public static String MODELID_PCXQ(String metaId){
		return AppUtil.getModelId("8600000002012100802002659", metaId);
	}
	
	private static final String METAID_NAME_203 = "8600000002013022202301742";
	/**
	 * Every _203 helper uses this shape: its own meta id constant first and TABLEID_203 second,
	 * with no argument from the caller.
	 */
	public static String MODELID_NAME_203(){
		return AppUtil.getModelId(METAID_NAME_203, TABLEID_203);
	}
	
	private static final String METAID_PCXQ_NAME = "8600000002013092202500008";
	
	private static final String METAID_F21_4_203 = "8600000002008030602000040";//省 
	public static String MODELID_F21_4_203(){
		return AppUtil.getModelId(METAID_F21_4_203, TABLEID_203);
	}
	private static final String METAID_COUNTY_203 = "8600000002008030602000027";//县
	public static String MODELID_COUNTY_203(){
		return AppUtil.getModelId(METAID_COUNTY_203, TABLEID_203);
	}
	private static final String METAID_TOWN_203 = "8600000002008030602000028";//乡镇 
	public static String MODELID_TOWN_203(){
		return AppUtil.getModelId(METAID_TOWN_203, TABLEID_203);
	}
	private static final String METAID_VILLAGE_203 = "8600000002008030602000032";//村 
	public static String MODELID_VILLAGE_203(){
		return AppUtil.getModelId(METAID_VILLAGE_203, TABLEID_203);
	}
	private static final String METAID_ADDRESS_203 = "8600000002012110702002703";//详细地址
	public static String MODELID_ADRESS_203(){
		return AppUtil.getModelId(METAID_ADDRESS_203, TABLEID_203);
	}
	private static final String METAID_ADDRESS = "8600000002012110702002703";//新增家庭调查-采集地址
	/**
	 * METAID_ADDRESS holds the same string as METAID_ADDRESS_203, so MODELID_ADRESS(TABLEID_203)
	 * passes the same pair as MODELID_ADRESS_203().
	 */
	public static String MODELID_ADRESS(String metaId){
		return AppUtil.getModelId(METAID_ADDRESS, metaId);
	}
	private static final String METAID_ZUCODE_203 = "8600000002013022202261742";//家庭编号 
	public static String MODELID_ZUCODE_203(){
		return AppUtil.getModelId(METAID_ZUCODE_203,TABLEID_203);
	}
	private static final String METAID_F1_1_203 = "8600000002013022502481742";//人员编号/按照报表要求填写
	public static String MODELID_F1_1_203(){
		return AppUtil.getModelId(METAID_F1_1_203, TABLEID_203);
	}
//	-----集体户模版ID
	private static final String METAID_F22_2_203 = "8600000002013031402721742";//集体户家庭成员代码
	public static String MODELID_F22_2_203(){
		return AppUtil.getModelId(METAID_F22_2_203, TABLEID_203);
	}
	private static final String METAID_F4_1_203 = "8600000002013022202301745";//集体户编号
	public static String MODELID_F4_1_203(){
		return AppUtil.getModelId(METAID_F4_1_203, TABLEID_203);
	}
	private static final String METAID_H4_1_203 = "8600000002013022202201743";//管理人姓名
	public static String MODELID_H4_1_203(){
		return AppUtil.getModelId(METAID_H4_1_203, TABLEID_203);
	}
	private static final String METAID_H4_2_203 = "8600000002013022202201744";//管理人身份证号码 
	public static String MODELID_H4_2_203(){
		return AppUtil.getModelId(METAID_H4_2_203, TABLEID_203);
	}
	private static final String METAID_H4_3_203 = "8600000002013022202201745";//管理人电话号码
	public static String MODELID_H4_3_203(){
		return AppUtil.getModelId(METAID_H4_3_203, TABLEID_203);
	}
	private static final String METAID_H5_1_203 = "8600000002013022202201746";//管理人是否在职
	public static String MODELID_H5_1_203(){
		return AppUtil.getModelId(METAID_H5_1_203, TABLEID_203);
	}
	private static final String METAID_H5_2_203 = "8600000002013022202201747";//集体户房屋总间数
	public static String MODELID_H5_2_203(){
		return AppUtil.getModelId(METAID_H5_2_203, TABLEID_203);
	}
	private static final String METAID_H5_3_203 = "8600000002013022202201748";//集体户在职管理人数
	public static String MODELID_H5_3_203(){
		return AppUtil.getModelId(METAID_H5_3_203, TABLEID_203);
	}
	
	private static final String METAID_DRREPORT = "8600000002014050602880001";
	
	/**
	 * Same shape as MODELID_PCXQ_NAME: METAID_DRREPORT goes first and the caller's value second.
	 */
	public static String getDRModelId(String metaId){
		return AppUtil.getModelId(METAID_DRREPORT, metaId);
	}
	
	/**
	 * From here on, model ids are plain short strings that are not looked up. For example, the
	 * normal*PcxqCode methods parse MODELID_PCXQ_CODE_711 with MobileConstant.parseModelId2Id.
	 */
	public static final String TABLEID_605 = "8600000002013101107003168";
	public static final String MODELID_HCCODE_605 = "13";
	public static final String MODELID_STATUS_605 = "10";
	public static final String MODELID_MEMO_605 = "11";
	public static final String MODELID_REPORTHCCODE_605 = "77";
	public static final String TABLEID_606 = "8600000002013101107003169";
	
	public static final String MODELID_PCXQ_CODE_614_2 = "18";
	public static final String MODELID_PCXQ_NAME_614_2 = "12";
	
	public static final String TABLEID_614_2 = "8600000002013101107003166";
	public static final String MODELID_ORGNUM_614_2 = "2";
	public static final String MODELID_ORGNAME_614_2 = "3";
	public static final String MODELID_ORGMAN_614_2 = "4";
	public static final String MODELID_ORGADRESS_614_2 = "11";
	/**
	 * Some 614_2 and 712 ids share a value (ORGADRESS "11", MAIN_WORK "16", UNIVERSE "17"), but
	 * they are separate fields, so changing one leaves the other unchanged.
	 */
	public static final String MODELID_ORGADRESS_712 = "11";
	public static final String MODELID_HASCARD_SHUIWU_614_2 = "13";
	public static final String MODELID_HASCARD_614_2 = "14";
	public static final String MODELID_MAIN_WORK_614_2 = "16";
	public static final String MODELID_MAIN_WORK_712 = "16";
	public static final String MODELID_UNIVERSE_614_2 = "17";
	public static final String MODELID_UNIVERSE_712 = "17";
	public static final String MODELID_UNICODE_614_2 = "25";
	/**
	 * Ids belong to one table: the same name can differ between tables, for example UNICODE is
	 * "25" for 614_2 and "19" for 712, so always pair a constant with its table suffix.
	 */
	public static final String MODELID_UNICODE_712 = "19";
	/**
	 * Within each table, BUILDING and BUILDINGCODE hold the same id ("24" here, "18" for 712,
	 * "107" for 711), so either name reaches the same field.
	 */
	public static final String MODELID_BUILDING_614_2 = "24";
	public static final String MODELID_BUILDINGCODE_614_2 = "24";
	public static final String MODELID_BUILDINGCODE_712 = "18";
	public static final String MODELID_BUILDING_712 = "18";
	public static final String MODELID_ORGMOBILE_614_2 = "5";
	public static final String MODELID_ORGMOBILE_712 = "12";
	public static final String MODELID_FILLTIME_YEAR_614_2 = "28";
	public static final String MODELID_FILLTIME_MONTH_614_2 = "29";
	public static final String MODELID_FILLTIME_DATE_614_2 = "30";
	public static final String MODELID_FORCE_REASON_614_2 = "31";
	public static final String MODELID_ZAIDI_PROVINCE_614_2 = "6";
	public static final String MODELID_ZAIDI_CITY_614_2 = "7";
	public static final String MODELID_ZAIDI_COUNTY_614_2 = "8";
	public static final String MODELID_ZAIDI_TOWN_614_2 = "9";
	public static final String MODELID_ZAIDI_VILLAGE_614_2 = "10";
	public static final String MODELID_PERIOD_YEAR_614_2 = "1";
	public static final String MODELID_WORKER_COUNT_614_2 = "15";
	public static final String MODELID_CANTON_614_2 = "19";
	
	public static final String TABLEID_711 = "8600000002013101107003164";
	public static final String TABLEID_712 = "8600000002013101107003165";
	
	public static final String MODELID_ORGMOBILE_711 = "34";
	public static final String MODELID_ORGNAME_711 = "11";
	/** 统一社会信用代码**/
	public static final String MODELID_UNICODE_711 = "108";
	public static final String MODELID_BUILDING_711= "107";
	public static final String MODELID_BUILDINGCODE_711= "107";
	public static final String MODELID_MAIN_WORK_711 = "15";
	public static final String MODELID_MAIN_WORK2_711 = "16";
	public static final String MODELID_MAIN_WORK3_711 = "17";
	/**
	 * Its suffix puts it with the 203DC table declared further down, even though it sits among the
	 * 711 ids.
	 */
	public static final String MODELID_ADRESS_203DC = "12";
	public static final String MODELID_UNIVERSE_711 = "4";
	public static final String MODELID_FILLTIME_YEAR_711 = "103";
	public static final String MODELID_FILLTIME_MONTH_711 = "104";
	public static final String MODELID_FILLTIME_DATE_711 = "105";
	public static final String MODELID_SURVEY_TIME_711 = "106";
	public static final String MODELID_PERIOD_YEAR_711 = "109";
	public static final String MODELID_FORCE_REASON_711 = "110";
	public static final String MODELID_ORGCODE_711 = "10";
	public static final String MODELID_ORGMAN_711 = "12";
	public static final String MODELID_ORGADRESS_711 = "22";
	public static final String MODELID_HCCODE_711 = "3";
	public static final String MODELID_PCXQ_CODE_711 = "2";
	/**
	 * MODELID_AREACODE_711 further down also holds "5", so both names refer to the same 711 field.
	 */
	public static final String MODELID_CANTON_711 = "5";
	public static final String MODELID_ORG_TYPE_711 = "7";
	
	/**
	 * The ZAIDI run 18 to 24 and the ZHUDI run 25 to 31 each skip one number: 22 is
	 * MODELID_ORGADRESS_711 and 29 is MODELID_ORGADRESS_ZHUDI_711.
	 */
	public static final String MODELID_ZAIDI_PROVINCE_711 = "18";
	public static final String MODELID_ZAIDI_CITY_711 = "19";
	public static final String MODELID_ZAIDI_COUNTY_711 = "20";
	public static final String MODELID_ZAIDI_TOWN_711 = "21";
	public static final String MODELID_ZAIDI_JIEDAO_711 = "23";
	public static final String MODELID_ZAIDI_VILLAGE_711 = "24";
	public static final String MODELID_ZHUDI_PROVINCE_711 = "25";
	
	public static final String MODELID_ZHUDI_CITY_711 = "26";
	public static final String MODELID_ZHUDI_COUNTY_711 = "27";
	public static final String MODELID_ZHUDI_TOWN_711 = "28";
	public static final String MODELID_ZHUDI_JIEDAO_711 = "30";
	public static final String MODELID_ZHUDI_VILLAGE_711 = "31";
	public static final String MODELID_ORGTEL_HEAD_711 = "32";
	public static final String MODELID_ORGTEL_711 = "33";
	
	public static final String MODELID_ORGTEL_SUB_711 = "35";
	public static final String MODELID_FAX_711 = "36";
	public static final String MODELID_FAX_SUB_711 = "37";
	public static final String MODELID_ZIP_711 = "38";
	public static final String MODELID_EMAIL_711 = "39";
	public static final String MODELID_WEB_711 = "40";
	public static final String MODELID_OPEN_YEAR_711 = "13";
	public static final String MODELID_OPEN_MONTH_711 = "14";
	public static final String MODELID_JIGOU_TYPE_711 = "41";
	public static final String MODELID_GONGSH_LEVEL_711 = "43";
	public static final String MODELID_BIANZH_LEVEL_711 = "44";
	public static final String MODELID_MINZH_LEVEL_711 = "45";
	public static final String MODELID_GUOSH_LEVEL_711 = "46";
	public static final String MODELID_DISH_LEVEL_711 = "47";
	public static final String MODELID_OTHER_LEVEL_711 = "48";
	public static final String MODELID_GUOSH_NUM_711 = "52";
	public static final String MODELID_BUSINESS_STATUS_711 = "42";
	public static final String MODELID_STOCK_TYPE_711 = "56";
	public static final String MODELID_SUB_RELATION_711 = "57";
	public static final String MODELID_CONSTRUCTION_LEVEL_711 = "84";
	public static final String MODELID_REALTY_LEVEL_711 = "85";
	public static final String MODELID_ZHUSU_LEVEL_711 = "82";
	public static final String MODELID_PILING_711 = "79";
	
	public static final String MODELID_ACCOUNT_RULE_711 = "58";
	public static final String MODELID_IS_06RULE_711 = "59";
	public static final String MODELID_LINGSHOU_711 = "80";
	public static final String MODELID_EMERGING_PRODUCT_CODE_711 = "8";
	public static final String MODELID_ZHUCAN_711 = "81";
	
	public static final String MODELID_FINANCIAL_UNIT_711 = "113";
	public static final String MODELID_RAILWAY_UNIT_711 = "114";
	
	public static final String MODELID_HC_STATUS_711 = "119";
	public static final String MODELID_HC_MEMO_711 = "120";
	
	
	
	public static final String MODELID_BIANZH_NUM_711 = "50";
	public static final String MODELID_MINZH_NUM_711 = "51";
	public static final String MODELID_GONGSH_NUM_711 = "49";
	public static final String MODELID_DISH_NUM_711 = "53";
	public static final String MODELID_OTHER_NUM_711 = "54";
	
	public static final String MODELID_DIR_CODE_711 = "1";
	public static final String MODELID_AREACODE_711 = "5";
	public static final String MODELID_ZHUDI_CANTONCODE_711 = "6";
	public static final String MODELID_ORGCODE_GS_711 = "70";
	public static final String MODELID_ADRESS_GS_711 = "71";
	public static final String MODELID_ORGNAME_GS_711 = "72";
	public static final String MODELID_AREACODE_GS_711 = "73";
	
	public static final String MODELID_ORGADRESS_ZHUDI_711 = "29";
	
	
	public static final String MODELID_PROJECT_ORG_TYPE = "89";
	public static final String MODELID_PROJECT_ITEMCOUNT_711 = "88";
	public static final String MODELID_PROJECT_CODE_711 = "90";
	public static final String MODELID_PROJECT_NAME_711 = "91";
	public static final String MODELID_CONTACT_711 = "115";
	public static final String MODELID_DEPT_CODE_711 = "118";
	public static final String MODELID_REG_TYPE_711 = "55";
	public static final String MODELID_REG_TYPE_SHUIWU_711 = "116";
	public static final String MODELID_INFO_BIANZHI_711 = "117";
	public static final String MODELID_MAIN_WORK_CHANYE_711 = "95";
	public static final String MODELID_UNIVERSE_CHANYE_711 = "96";
	public static final String MODELID_PROVINCE_DR_UNIT_711 = "112";
	public static final String MODELID_COUNTRY_DR_UNIT_711 = "111";
	public static final String MODELID_FORCE_REASON_712 = "21";
	
	public static final String MODELID_NOUPLOADPHOTO_712 = "20";
	
	public static final String MODELID_PCXQ_CODE_712 = "8";
	public static final String MODELID_PCXQ_NAME_712 = "7";
	
	public static final String MODELID_ORGNAME_712 = "9";
	public static final String MODELID_ZAIDI_PROVINCE_712 = "2";
	public static final String MODELID_ZAIDI_CITY_712 = "3";
	public static final String MODELID_ZAIDI_COUNTY_712 = "4";
	public static final String MODELID_ZAIDI_TOWN_712 = "5";
	public static final String MODELID_ZAIDI_VILLAGE_712 = "6";
	
	public static final String MODELID_FILLTIME_YEAR_712 = "24";
	public static final String MODELID_FILLTIME_MONTH_712 = "25";
	public static final String MODELID_FILLTIME_DATE_712 = "26";
	public static final String MODELID_ORGMAN_712 = "10";
	public static final String MODELID_PERIOD_YEAR_712 = "1";
	public static final String MODELID_HASCARD_712 = "13";
	
	public static final String BUTTON_REPORT_ADD_LABEL_712 = "添加";
	public static final String BUTTON_REPORT_DEL_LABEL_712 = "移除";
	
	/********************************************************************
	 * 新劳动力相关模板
	 * ******************************************************************
	 */
	public static final String TABLEID_203DC = "8600000002014022707004013";
	
	public static final String TABLENMAE_203DC = "劳动力调查户表";

	public static final String MODELID_HUCODE_203DC = "1";
	public static final String MODELID_KONGHU_203DC = "9";
	
	/**
	 * OBJTYPE_FAREN and OBJTYPE_CHANYE are digit strings, while OBJTYPE_GTH is lowercase letters,
	 * so compare it with equals and keep the case exact.
	 */
	public static final String OBJTYPE_FAREN = "1";
	public static final String OBJTYPE_CHANYE = "2";
	
	public static final String OBJTYPE_GTH = "gth";
	
	
	
	/**
	 * Builds a new HashMap of 25 entries on each call, mapping three-digit registration-type codes
	 * to their labels. Callers may change the returned map without affecting later calls, and a
	 * code not listed here gives null from get.
	 */
	public static Map<String, String> getRegTypeMap(){
		Map<String, String> result = new HashMap<String, String>();
		result.put("110", "国有");
		result.put("120", "集体");
		result.put("130", "股份合作");
		result.put("141", "国有联营");
		result.put("142", "集体联营");
		result.put("143", "国有与集体联营");
		result.put("149", "其他联营");
		result.put("151", "国有独资公司");
		result.put("159", "其他有限责任公司");
		result.put("160", "股份有限公司");
		result.put("171", "私营独资");
		result.put("172", "私营合伙");
		result.put("173", "私营有限责任公司");
		result.put("174", "私营股份有限公司");
		result.put("190", "其他");
		result.put("210", "与港澳台商合资经营");
		result.put("220", "与港澳台商合作经营");
		result.put("230", "港澳台商独资");
		result.put("240", "港澳台商投资股份有限公司");
		result.put("290", "其他港澳台投资");
		result.put("310", "中外合资经营");
		result.put("320", "中外合作经营");
		result.put("330", "外资企业");
		result.put("340", "外商投资股份有限公司");
		result.put("390", "其他外商投资");
		
		return result;
	}
	/**
	 * Null means not yet read. After the first getPdaCode call it always holds a value and is
	 * never reset, not even by a later initProps.
	 */
	private static String pdaCode = null;
	public static String getPdaCode(){
		if(pdaCode == null){
			// If initProps has not run, or its load failed, props is empty and this yields null.
			pdaCode = props.getProperty("pdacode");
		}
		// Covers both a missing "pdacode" key and an empty props. Because of the null check above,
		// a "99" stored here stays for the life of the process.
		if(pdaCode == null){
			pdaCode = "99";
		}
		return pdaCode;
	}

	/**
	 * Shared by every caller, and its contents are replaced on each initProps call. Static
	 * initializers run in textual order, but this field is set before any method can run, so
	 * getPdaCode never sees it as null.
	 */
	private static Properties props = new Properties();
	
	/**
	 * Loads key/value pairs from the file at the given path into props. Errors are printed and not
	 * thrown, so a caller cannot tell whether the load worked, except by finding the keys missing.
	 */
	public static void initProps(String configStr) {
		InputStream is = null;
		try {
			// Clearing before opening the file means a failed load leaves props empty rather than
			// holding the previous file's values.
			props.clear();
			is = new FileInputStream(configStr);
			props.load(is);
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// is stays null when the FileInputStream constructor throws, so close is only
			// attempted on a stream that was actually opened.
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * For report data keyed by strings, this keeps only the characters after the first 12 of the
	 * MODELID_PCXQ_CODE_711 value. The map is changed in place, and the table id is read from the
	 * map itself rather than passed in.
	 */
	public static void normalReportPcxqCode(Map<String, String> data){
		// the table id is stored under the key 1000000000
		String tableId = data.get(String.valueOf(MobileConstant.TABLEID_ID));
		// Calling equals on the constant means a missing or null table id simply makes this a
		// no-op. Maps for any other table are left untouched.
		if(JP3Constant.TABLEID_711.equals(tableId)){
			// The model id is turned into an int and then back to a string because this map's keys
			// are the decimal form of the id.
			int modelId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_PCXQ_CODE_711, -1);
			String code = data.get(String.valueOf(modelId));
			// Only values longer than 12 characters are cut. For example, a 14-character value
			// becomes its last 2 characters, while a value of 12 or fewer characters stays as it
			// is.
			if(MobileConstant.isValid(code) && code.length()>12){
				data.put(String.valueOf(modelId), code.substring(12));
			}
		}
	}
	/**
	 * Does the same stripping as normalReportPcxqCode, but on an integer-keyed map with the table
	 * id passed in. It applies only to TABLEID_711, and values of 12 or fewer characters are kept.
	 */
	public static void normalShowPcxqCode(Map<Integer, String> data, String tableId){
		if(JP3Constant.TABLEID_711.equals(tableId)){
			int modelId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_PCXQ_CODE_711, -1);
			String code = data.get(modelId);
			if(MobileConstant.isValid(code) && code.length()>12){
				data.put(modelId, code.substring(12));
			}
		}
	}
	/**
	 * Reverses the stripping before saving: a two-character MODELID_PCXQ_CODE_711 value gets the
	 * current canton code put in front of it. Values of any other length are kept, so a value that
	 * already has its prefix is not prefixed twice.
	 */
	public static void normalSavePcxqCode(Map<Integer, String> data, String tableId){
		if(JP3Constant.TABLEID_711.equals(tableId)){
			int modelId = MobileConstant.parseModelId2Id(JP3Constant.MODELID_PCXQ_CODE_711, -1);
			String code = data.get(modelId);
			// For example, "07" becomes the canton code followed by "07". A later show or report
			// strips it back to "07" only when that canton code is exactly 12 characters long.
			if(MobileConstant.isValid(code) && code.length()==2){
				data.put(modelId, AppUtil.getCurrentPcxq().getCantoncode()+code);
			}
		}
	}

}
