package com.renmerix.mobile.pushdata;

/**
 * Holds the column header texts of the 底册 data, plus field names and their numbers for the PCXQ,
 * canton, Baidu and SYDEDEX data. Within each group, a *_STR or *STR name pairs with the int of the
 * same prefix. The ints start at 1 and rise by one in declared order, so inserting a field shifts
 * the numbers of every field after it. The same name text appears in several groups: "code" is
 * used by PCXQ, canton, Baidu and SYDEDEX, "name" and "address" are shared as well, and "cxcode" is
 * used by both PCXQ and canton. A value alone therefore does not identify its group. In a few HC_
 * entries the value differs from its doc comment, for example ASCII parentheses in HC_STRopenYear
 * or 报表类别 for HC_STRdirCode. The value is what the code holds.
 */
public class PushDataFieldMapping {

	/** 底册数据 ---底册顺序码 */
	public static final String HC_STRcode = "底册顺序码";
	/** 底册数据----组织机构代码 */
	public static final String HC_STRorgCode = "组织机构代码";
	/** 底册数据----单位注册地址所在行政区划代码 */
	public static final String HC_STRregistAreaCode = "单位注册地址所在行政区划代码";
	/** 底册数据----详细地址 */
	public static final String HC_STRorgAdress = "街(村)、门牌号";
	/** 底册数据----详细地址(注册地址) */
	public static final String HC_STRorgAdress2 = "街(村)、门牌号(注册地址)";
	/** 底册数据----是否三上单位 */
	public static final String HC_STRcountryDRUnit = "是否“三上”单位";
	/** 底册数据----是否省级联网直报单位 */
	public static final String HC_STRprovinceDRUnit = "是否省级联网直报单位";
	/** 底册数据----底册单位联系方式 */
	public static final String HC_STRcontact = "底册单位联系方式";
	/** 底册数据-----组织机构类型 */
	public static final String HC_STRorganizationType = "机构类型";
	/** 底册数据-----单位类别 */
	public static final String HC_STRorgTypeCode = "单位类别";
	/** 底册数据-----行政区划代码 */
	public static final String HC_STRareaCode = "行政区划代码";
	/** 底册数据-----区号 */
	public static final String HC_STRzoneCode = "区号";
	/** 底册数据-----固定电话 */
	public static final String HC_STRfixedLineNum = "固定电话";
	/** 底册数据-----分机号 */
	public static final String HC_STRextensionNum = "分机号";
	/** 底册数据-----移动电话 */
	public static final String HC_STRphone = "移动电话";
	/** 底册数据-----传真号码 */
	public static final String HC_STRfaxNum = "传真号码";
	/** 底册数据-----传真分机号 */
	public static final String HC_STRfaxExtensionNum = "传真分机号";
	/** 底册数据-----电子信箱 */
	public static final String HC_STRemailAddress = "电子信箱";
	/** 底册数据-----网址 */
	public static final String HC_STRwebsite = "网址";
	/** 底册数据-----邮政编码 */
	public static final String HC_STRzip = "邮政编码";
	/** 底册数据-----法定代表人(单位负责人) */
	public static final String HC_STRorgMan = "法定代表人(单位负责人)";
	/** 底册数据-----统计机构代码 */
	public static final String HC_STRdeptCode = "统计机构代码";
	/** 底册数据-----单位详细名称 */
	public static final String HC_STRorgName = "单位详细名称";
	/** 底册数据-----经营形式 */
	public static final String HC_STRpilingType = "经营形式";
	/** 底册数据-----零售业态 */
	public static final String HC_STRlingshouType = "零售业态";
	/** 底册数据-----开业（成立）时间（年） */
	public static final String HC_STRopenYear = "开业(成立)时间(年)";
	/** 底册数据-----开业（成立）时间（月） */
	public static final String HC_STRopenMonth = "开业(成立)时间(月)";
	/** 底册数据-----主要业务活动（或主要产品）1 */
	public static final String HC_STRprimaryBusiness = "主要业务活动（或主要产品）1-2011";
	/** 底册数据-----主要业务活动（或主要产品）2 */
	public static final String HC_STRprimaryBusiness2 = "主要业务活动（或主要产品）2-2011";
	/** 底册数据-----主要业务活动（或主要产品）3 */
	public static final String HC_STRprimaryBusiness3 = "主要业务活动（或主要产品）3-2011";
	/** 底册数据-----行业代码(2011) */
	public static final String HC_STRuniverse = "行业代码(2011)";
	/** 底册数据-----住宿业企业星级评定情况 */
	public static final String HC_STRzhusuLevel = "住宿业企业星级评定情况";
	/** 底册数据-----经营方式(住宿和餐饮业) */
	public static final String HC_STRzhucanType = "经营方式(住宿和餐饮业)";
	/** 底册数据-----企业资质等级(房地产开发企业) */
	public static final String HC_STRrealtyGrade = "企业资质等级(房地产开发企业)";
	/** 底册数据-----登记注册类型 */
	public static final String HC_STRenrollType = "登记注册类型";
	/** 底册数据-----底册税务登记注册类型 */
	public static final String HC_STRbaseEnrollType = "底册税务登记注册类型";
	/** 底册数据-----登记注册(或批准)号-国家税务部门 */
	public static final String HC_STRguoShNum = "登记注册(或批准)号-国家税务部门";
	/** 底册数据-----登记注册(或批准)机关-国家税务部门 */
	public static final String HC_STRguoShDep = "登记注册(或批准)机关-国家税务部门";
	/** 底册数据-----登记注册(或批准)号-地方税务部门 */
	public static final String HC_STRdiShNum = "登记注册(或批准)号-地方税务部门";
	/** 底册数据-----登记注册(或批准)机关-地方税务部门 */
	public static final String HC_STRdiShDep = "登记注册(或批准)机关-地方税务部门";
	/** 底册数据-----登记注册(或批准)号-工商行政管理部门 */
	public static final String HC_STRgongShNum = "登记注册(或批准)号-工商行政管理部门";
	/** 底册数据-----登记注册(或批准)机关-工商行政管理部门 */
	public static final String HC_STRgongShDep = "登记注册(或批准)机关-工商行政管理部门";
	/** 底册数据-----登记注册(或批准)号-民政部门 */
	public static final String HC_STRminZhNum = "登记注册(或批准)号-民政部门";
	/** 底册数据-----登记注册(或批准)机关-民政部门 */
	public static final String HC_STRminZhDep = "登记注册(或批准)机关-民政部门";
	/** 底册数据-----登记注册(或批准)号-机构编制部门 */
	public static final String HC_STRbianZhNum = "登记注册(或批准)号-机构编制部门";
	/** 底册数据-----登记注册(或批准)机关-机构编制部门 */
	public static final String HC_STRbianZhDep = "登记注册(或批准)机关-机构编制部门";
	/** 底册数据-----登记注册(或批准)号-其他 */
	public static final String HC_STRotherNum = "登记注册(或批准)号-其他";
	/** 底册数据-----登记注册(或批准)机关-其他 */
	public static final String HC_STRotherDep = "登记注册(或批准)机关-其他";
	/** 底册数据-----企业营业状态 */
	public static final String HC_STRbusinessStatus = "企业营业状态";
	/** 底册数据-----执行会计制度类别 */
	public static final String HC_STRaccountingRulesType = "执行会计制度类别";
	/** 底册数据-----当年是否执行2006年《企业会计准则》 */
	public static final String HC_STRis06Rule = "是否执行2006年《企业会计准则》";
	/** 底册数据-----隶属关系 */
	public static final String HC_STRsubRelation = "隶属关系";
	/** 底册数据-----表格类型 */
	public static final String HC_STRdirCode = "报表类别";
	/** 底册数据-----核查顺序号 */
	public static final String HC_STRreportCode = "核查顺序码";
	/** 底册数据-----核查备注 */
	public static final String HC_STRmemo = "核查备注";
	/** 底册数据-----金融系统单位 */
	public static final String HC_STRfinancialSystemUnit = "金融系统单位";
	/** 底册数据-----铁路系统单位 */
	public static final String HC_STRrailwaySystemUnit = "铁路系统单位";
	/** 底册数据-----企业资质等级(建筑业企业) */
	public static final String HC_STRconstructionGrade = "企业资质等级(建筑业企业)";
	/** 底册数据-----所属法人单位名称 */
	public static final String HC_STRparentorgName = "归属法人单位名称";
	/** 底册数据-----所属法人单位代码 */
	public static final String HC_STRparentOrgCode = "归属法人组织机构代码";
	/** 底册数据-----所属法人单位行政区划代码 */
	public static final String HC_STRparentAreaCode = "归属法人行政区划代码";
	/** 底册数据-----所属法人单位地址 */
	public static final String HC_STRparentAddress = "归属法人单位详细地址";
	/** 底册数据-----归属法人单位类别 */
	public static final String HC_STRchanyeUnitType = "归属法人单位类别";
	/** 底册数据-----编制部门资料情况 */
	public static final String HC_STRbianZhDepInfo = "编制部门资料情况";
	/** 底册数据-----底册核查情况 */
	public static final String HC_STRstatus = "底册核查情况";
	/** 底册数据-----企业控股情况 */
	public static final String HC_STRstockType = "企业控股情况";
	/** 底册data2-----附加标记1 */
	public static final String HC_STRadditionalMark1 = "附加标记1";
	/** 底册data2-----附加标记2 */
	public static final String HC_STRadditionalMark2 = "附加标记2";
	/** 底册data2-----附加标记3 */
	public static final String HC_STRadditionalMark3 = "附加标记3";
	/** 底册data2-----附加标记4 */
	public static final String HC_STRadditionalMark4 = "附加标记4";
	/** 底册data2-----附加标记5 */
	public static final String HC_STRadditionalMark5 = "附加标记5";
	/** 底册data2-----附加标记6 */
	public static final String HC_STRadditionalMark6 = "附加标记6";
	/** 底册data2-----附加标记7 */
	public static final String HC_STRadditionalMark7 = "附加标记7";
	/** 底册data2-----附加标记8 */
	public static final String HC_STRadditionalMark8 = "附加标记8";
	/** 底册data2-----附加标记9 */
	public static final String HC_STRadditionalMark9 = "附加标记9";
	/** 底册data2-----附加标记10 */
	public static final String HC_STRadditionalMark10 = "附加标记10";

	/** PCXQ data-----普查小区编码 */
	public static final String PCXQ_CODE_STR = "code";
	/** PCXQ data-----普查小区编码 */
	public static final int PCXQ_CODE = 1;
	/** PCXQ data-----普查小区名称 */
	public static final String PCXQ_NAME_STR = "name";
	/** PCXQ data-----普查小区名称 */
	public static final int PCXQ_NAME = 2;
	/** PCXQ data-----普查小区地址 */
	public static final String PCXQ_ADDRESS_STR = "address";
	/** PCXQ data-----普查小区地址 */
	public static final int PCXQ_ADDRESS = 3;
	/** PCXQ data-----普查小区所属的街乡行政区划代码 */
	public static final String PCXQ_CANTONCODE_STR = "cantoncode";
	/** PCXQ data-----普查小区所属的街乡行政区划代码 */
	public static final int PCXQ_CANTONCODE = 4;
	/** PCXQ data-----普查小区对应的街乡行政区划代码 */
	public static final String PCXQ_CXCODE_STR = "cxcode";
	/** PCXQ data-----普查小区对应的街乡行政区划代码 */
	public static final int PCXQ_CXCODE = 5;

	/** 行政区行政区行政区-----行政区行政区代码 */
	public static final String CANTON_CODE_STR = "code";
	/** 行政区行政区行政区-----行政区行政区代码 */
	public static final int CANTON_CODE = 1;
	/** 行政区行政区行政区-----省 */
	public static final String CANTON_PROVINCE_STR = "province";
	/** 行政区行政区行政区-----省 */
	public static final int CANTON_PROVINCE = 2;
	/** 行政区行政区行政区-----市 */
	public static final String CANTON_CITY_STR = "city";
	/** 行政区行政区行政区-----市 */
	public static final int CANTON_CITY = 3;
	/** 行政区行政区行政区-----县(区) */
	public static final String CANTON_COUNTY_STR = "county";
	/** 行政区行政区行政区-----县 */
	public static final int CANTON_COUNTY = 4;
	/** 行政区行政区行政区-----乡(镇、街道办) */
	public static final String CANTON_TOWN_STR = "town";
	/** 行政区行政区行政区-----乡 */
	public static final int CANTON_TOWN = 5;
	/** 行政区行政区行政区-----村(街) */
	public static final String CANTON_VILLAGE_STR = "village";
	/** 行政区行政区行政区-----村 */
	public static final int CANTON_VILLAGE = 6;
	/** 行政区行政区行政区-----乡对应的街乡行政区划代码 */
	public static final String CANTON_CXCODE_STR = "cxcode";
	/** 行政区行政区行政区-----乡对应的街乡行政区划代码 */
	public static final int CANTON_CXCODE = 7;

	/** 百度数据-----百度标识 */
	public static final String BD_CODE_STR = "code";
	/** 百度数据-----百度标识 */
	public static final int BD_CODE = 1;
	/** 百度数据-----百度名称 */
	public static final String BD_NAME_STR = "name";
	/** 百度数据-----百度名称 */
	public static final int BD_NAME = 2;
	/** 百度数据-----百度经度 */
	public static final String BD_LONGITUDE_STR = "longitude";
	/** 百度数据-----百度经度 */
	public static final int BD_LONGITUDE = 3;
	/** 百度数据-----百度纬度 */
	public static final String BD_LATITUDE_STR = "latitude";
	/** 百度数据-----百度纬度 */
	public static final int BD_LATITUDE = 4;
	/** 百度数据-----普查小区编码 */
	public static final String BD_PCXQCODE_STR = "pcxqcode";
	/** 百度数据-----普查小区编码 */
	public static final int BD_PCXQCODE = 5;
	/** 百度数据-----经过像素坐标系纠正后的经度 */
	public static final String BD_ADJUSTLONGITUDE_STR = "adjustlongitude";
	/** 百度数据-----经过像素坐标系纠正后的经度 */
	public static final int BD_ADJUSTLONGITUDE = 6;
	/** 百度数据-----经过像素坐标系纠正后的纬度 */
	public static final String BD_ADJUSTLATITUDE_STR = "adjustlatitude";
	/** 百度数据-----经过像素坐标系纠正后的纬度 */
	public static final int BD_ADJUSTLATITUDE = 7;
	/** 百度数据-----百度地址 */
	public static final String BD_ADDRESS_STR = "address";
	/** 百度数据-----百度地址 */
	public static final int BD_ADDRESS = 8;
	/** 百度数据-----是否使用 */
	public static final String BD_USED_STR = "used";
	/** 百度数据-----是否使用 */
	public static final int BD_USED = 9;
	/** 百度数据-----预估地址类别 */
	public static final String BD_TYPE_STR = "type";
	/** 百度数据-----预估地址类别 */
	public static final int BD_TYPE = 10;
	/** 百度数据-----普查对象编码 */
	public static final String BD_PDACODE_STR = "pdacode";
	/** 百度数据-----普查对象编码 */
	public static final int BD_PDACODE = 11;

	
	/******  MAPABC数据        ********/
	/**
	 * MAPABC数据----geom
	 */
	public static final String SYDEDEX_BD_GEOMSTR="geom";
	/**
	 * MAPABC数据----geom
	 */
	public static final int SYDEDEX_BD_GEOMIND=1;
	/**
	 * MAPABC数据----name
	 */
	public static final String SYDEDEX_BD_NAMESTR="name";
	/**
	 * MAPABC数据----name
	 */
	public static final int SYDEDEX_BD_NAMEIND=2;
	/**
	 * MAPABC数据----addr_dtl
	 */
	public static final String SYDEDEX_BD_ADDRDTLSTR="addr_dtl";
	/**
	 * MAPABC数据----addr_dtl
	 */
	public static final int SYDEDEX_BD_ADDRDTLIND=3;
	/**
	 * MAPABC数据----area_code
	 */
	public static final String SYDEDEX_BD_AREACODESTR="area_code";
	/**
	 * MAPABC数据----area_code
	 */
	public static final int SYDEDEX_BD_AREACODEIND=4;
	/**
	 * MAPABC数据----gps_xy
	 */
	public static final String SYDEDEX_BD_GPSXYSTR="gps_xy";
	/**
	 * MAPABC数据----gps_xy
	 */
	public static final int SYDEDEX_BD_GPSXYIND=5;
	/**
	 * MAPABC数据----code
	 */
	public static final String SYDEDEX_BD_CODESTR="code";
	/**
	 * MAPABC数据----code
	 */
	public static final int SYDEDEX_BD_CODEIND=6;

}
