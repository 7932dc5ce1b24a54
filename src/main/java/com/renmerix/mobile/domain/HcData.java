/*
 * Holds one organisation record as a large set of string properties, plus a data index and a table
 * id. convertMap2Object builds a record from a row map but fills only a fixed subset of fields
 * through a key-to-column-name map; everything else comes through setters. A shared static table
 * turns status codes into display labels, and isDrUnit and isSelfEmployed derive yes/no answers
 * from specific fields. The constructor presets dataIndex and tableId, and that default tableId is
 * not the one isSelfEmployed accepts.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 普查数据
 */
public class HcData implements Serializable {

	/**
	 * Static and filled once by the static block below, so all instances share one table; being
	 * static it is not part of any object's serialized state. Keys are codes as stored in the
	 * status field; values are the labels getStatusCH returns.
	 */
	private static transient Map<String, String> statusMap;
	static {
		// Seven entries, two-letter codes and single digits; any code not put here, such as "2",
		// makes getStatusCH return null.
		statusMap = new HashMap<String, String>();
		statusMap.put("QC", "确认迁出");
		statusMap.put("XW", "确认消亡");
		statusMap.put("0", "未找到");
		statusMap.put("9", "重复企业");
		statusMap.put("8", "疑似迁入");
		statusMap.put("1", "已普查");
		statusMap.put("7", "疑似新增");
	}

	/**
	 * A fixed serialVersionUID keeps serialized records readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -1006491294140644214L;

	/**
	 * Does two lookups per field: the lower-case logical key such as "zip" is first turned into a
	 * column name through modleId2netName, then that name is read from map. Returns null for a
	 * null or empty map; otherwise modleId2netName must be non-null. Only the fifteen fields
	 * assigned below are filled; uniCode, orgId, dataIndex, tableId and every other field keep
	 * their constructor or default values.
	 */
	public static HcData convertMap2Object(Map<String, String> map, Map<String, String> modleId2netName) {
		if (map == null || map.isEmpty()) {
			return null;
		}
		HcData data = new HcData();
		// When modleId2netName has no entry for a key, null is passed to map.get, so the result
		// then depends on how that map treats a null key.
		data.areaCode = map.get(modleId2netName.get("areacode"));
		data.code = map.get(modleId2netName.get("code"));
		data.memo = map.get(modleId2netName.get("memo"));
		data.orgAdress = map.get(modleId2netName.get("orgadress"));
		data.orgAdress2 = map.get(modleId2netName.get("orgadress2"));
		data.orgCode = map.get(modleId2netName.get("orgcode"));
		data.orgMan = map.get(modleId2netName.get("orgman"));
		data.zip = map.get(modleId2netName.get("zip"));

		data.universe = map.get(modleId2netName.get("universe"));
		// Kept as the raw code; getStatusCH turns it into a label when asked.
		data.status = map.get(modleId2netName.get("status"));
		data.source = map.get(modleId2netName.get("source"));
		data.regCode = map.get(modleId2netName.get("regcode"));
		data.phone = map.get(modleId2netName.get("phone"));
		data.orgTypeCode = map.get(modleId2netName.get("orgtypecode"));
		data.orgName = map.get(modleId2netName.get("orgname"));
		return data;
	}

	/**
	 * Returns "" for null or empty input and the statusMap label otherwise, e.g. "1" gives "已普查";
	 * an unlisted code gives null, so callers that need a non-null label must check.
	 */
	public static String getStatusCH(String status) {
		if (status == null || status.equals("")) {
			return "";
		}
		return statusMap.get(status);
	}

	/**
	 * Turns each of the model ids "111" to "114" into an integer key through
	 * MobileConstant.parseModelId2Id with -1 as second argument, and returns true as soon as one
	 * of those entries in infoMap is exactly "1". Missing entries and values like "01" or " 1"
	 * count as false; a null infoMap fails on the first get.
	 */
	public static boolean isDrUnit(Map<Integer, String> infoMap) {
		if ("1".equals(infoMap.get(MobileConstant.parseModelId2Id("111", -1)))
				|| "1".equals(infoMap.get(MobileConstant.parseModelId2Id("112", -1)))
				|| "1".equals(infoMap.get(MobileConstant.parseModelId2Id("113", -1)))
				|| "1".equals(infoMap.get(MobileConstant.parseModelId2Id("114", -1)))) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串如果为null或"null"则返回""
	 * 
	 * @param str
	 * @return
	 */
	public static String null2QuoteString(String str) {
		// The check is case- and space-sensitive: "NULL" or " null" come back unchanged, and ""
		// stays "".
		if (str == null || "null".equals(str)) {
			str = "";
		}
		return str;
	}

	/**
	 * Code looked up in statusMap by getStatusCH; convertMap2Object fills it from the "status"
	 * column.
	 */
	private String status;

	/**
	 * The constructor sets it to null and convertMap2Object never fills it, so it stays null until
	 * setUniCode is called.
	 */
	private String uniCode;

	private String memo;

	private String orgCode;

	private String orgName;

	private String orgId;

	private String regCode;

	private String phone;

	private String orgAdress;

	private String orgAdress2;

	private String zip;

	private String orgMan;

	private String areaCode;

	private String code;

	private String source;

	private String universe;

	/**
	 * The four parent fields are never filled by convertMap2Object and get values only through
	 * their setters.
	 */
	private String parentOrgCode;

	private String parentAddress;

	private String parentAreaCode;

	private String parentorgName;

	/**
	 * Starts at -1 from the constructor and changes only through setDataIndex.
	 */
	private int dataIndex;

	private String additionalMark1;

	private String additionalMark2;

	private String additionalMark3;

	private String additionalMark4;

	private String additionalMark5;

	private String additionalMark6;

	private String additionalMark7;

	private String additionalMark8;

	private String additionalMark9;

	private String additionalMark10;

	private String organizationType;

	private String subRelation;

	private String stockType;

	/**
	 * financialSystemUnit, provinceDRUnit, countryDRUnit and railwaySystemUnit are the four flags
	 * the instance isDrUnit tests for the exact value "1".
	 */
	private String financialSystemUnit;

	private String realtyGrade;

	private String chanyeUnitType;

	private String accountingRulesType;

	private String lingshouType;

	private String pilingType;

	private String zhucanType;

	private String provinceDRUnit;

	private String countryDRUnit;

	private String railwaySystemUnit;

	// 统计调查相关
	private String dirCode;

	private String dirBase;

	private String zoneCode;

	private String orgTypeCode;

	private String baseEnrollType;

	private String enrollType;

	private String deptCode;

	private String openYear;

	private String openMonth;

	private String registAreaCode;

	private String buildingCode;

	private String reportCode;

	private String website;

	private String bianZhDep;

	private String bianZhDepInfo;

	private String bianZhNum;

	private String guoShDep;

	private String guoShNum;

	private String diShDep;

	private String diShNum;

	private String gongShDep;

	private String gongShNum;

	private String zhiJDep;

	private String minZhDep;

	private String minZhNum;

	private String otherDep;

	private String otherNum;

	private String contact;

	private String fixedLineNum;

	private String extensionNum;

	private String faxNum;

	private String faxExtensionNum;

	private String emailAddress;

	private String businessStatus;

	private String primaryBusiness;

	private String primaryBusiness2;

	private String primaryBusiness3;

	private String zhusuLevel;

	private String constructionGrade;

	private String is06Rule;
	
	/**
	 * Compared by isSelfEmployed against one fixed id; the constructor presets a different id, so
	 * a fresh record answers false until setTableId stores the matching one.
	 */
	private String tableId;
	
	/**
	 * Sets the defaults the rest of the class relies on; convertMap2Object starts from this state
	 * as well, so its records carry dataIndex -1 and the default tableId.
	 */
	public HcData() {
		this.dataIndex=-1;
		this.uniCode = null;
		this.tableId="8600000002013101107003164";
	}

	public String getAccountingRulesType() {
		return accountingRulesType;
	}

	public String getAdditionalMark1() {
		return additionalMark1;
	}

	public String getAdditionalMark10() {
		return additionalMark10;
	}

	public String getAdditionalMark2() {
		return additionalMark2;
	}

	public String getAdditionalMark3() {
		return additionalMark3;
	}

	public String getAdditionalMark4() {
		return additionalMark4;
	}

	public String getAdditionalMark5() {
		return additionalMark5;
	}

	public String getAdditionalMark6() {
		return additionalMark6;
	}

	public String getAdditionalMark7() {
		return additionalMark7;
	}

	public String getAdditionalMark8() {
		return additionalMark8;
	}

	public String getAdditionalMark9() {
		return additionalMark9;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getBaseEnrollType() {
		return baseEnrollType;
	}

	public String getBianZhDep() {
		return bianZhDep;
	}

	public String getBianZhDepInfo() {
		return bianZhDepInfo;
	}

	public String getBianZhNum() {
		return bianZhNum;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	public String getBusinessStatus() {
		return businessStatus;
	}

	public String getChanyeUnitType() {
		return chanyeUnitType;
	}

	public String getCode() {
		return code;
	}

	public String getConstructionGrade() {
		return constructionGrade;
	}

	public String getContact() {
		return contact;
	}

	public String getCountryDRUnit() {
		return countryDRUnit;
	}

	public int getDataIndex() {
		return dataIndex;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDiShDep() {
		return diShDep;
	}

	public String getDiShNum() {
		return diShNum;
	}

	public String getDirBase() {
		return dirBase;
	}

	public String getDirCode() {
		return dirCode;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getEnrollType() {
		return enrollType;
	}

	public String getExtensionNum() {
		return extensionNum;
	}

	public String getFaxExtensionNum() {
		return faxExtensionNum;
	}

	public String getFaxNum() {
		return faxNum;
	}

	public String getFinancialSystemUnit() {
		return financialSystemUnit;
	}

	public String getFixedLineNum() {
		return fixedLineNum;
	}

	public String getGongShDep() {
		return gongShDep;
	}

	public String getGongShNum() {
		return gongShNum;
	}

	public String getGuoShDep() {
		return guoShDep;
	}

	public String getGuoShNum() {
		return guoShNum;
	}

	public String getIs06Rule() {
		return is06Rule;
	}

	public String getLingshouType() {
		return lingshouType;
	}

	public String getMemo() {
		return memo;
	}

	public String getMinZhDep() {
		return minZhDep;
	}

	public String getMinZhNum() {
		return minZhNum;
	}

	public String getOpenMonth() {
		return openMonth;
	}

	public String getOpenYear() {
		return openYear;
	}

	public String getOrgAdress() {
		return orgAdress;
	}

	public String getOrgAdress2() {
		return orgAdress2;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgMan() {
		return orgMan;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgTypeCode() {
		return orgTypeCode;
	}

	public String getOrganizationType() {
		return organizationType;
	}

	public String getOtherDep() {
		return otherDep;
	}

	public String getOtherNum() {
		return otherNum;
	}

	public String getParentAddress() {
		return parentAddress;
	}

	public String getParentAreaCode() {
		return parentAreaCode;
	}

	public String getParentOrgCode() {
		return parentOrgCode;
	}

	public String getParentorgName() {
		return parentorgName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPilingType() {
		return pilingType;
	}

	public String getPrimaryBusiness() {
		return primaryBusiness;
	}

	public String getPrimaryBusiness2() {
		return primaryBusiness2;
	}

	public String getPrimaryBusiness3() {
		return primaryBusiness3;
	}

	public String getProvinceDRUnit() {
		return provinceDRUnit;
	}

	public String getRailwaySystemUnit() {
		return railwaySystemUnit;
	}

	public String getRealtyGrade() {
		return realtyGrade;
	}

	public String getRegCode() {
		return regCode;
	}

	public String getRegistAreaCode() {
		return registAreaCode;
	}

	public String getReportCode() {
		return reportCode;
	}

	public String getSource() {
		return source;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Delegates to the static lookup with this record's status, so it returns "" for a null or
	 * empty status and null for an unlisted code.
	 */
	public String getStatusCH() {
		return getStatusCH(status);
	}

	public String getStockType() {
		return stockType;
	}

	public String getSubRelation() {
		return subRelation;
	}

	public String getUniCode() {
		return uniCode;
	}

	public String getUniverse() {
		return universe;
	}

	public String getWebsite() {
		return website;
	}

	public String getZhiJDep() {
		return zhiJDep;
	}

	public String getZhucanType() {
		return zhucanType;
	}

	public String getZhusuLevel() {
		return zhusuLevel;
	}

	public String getZip() {
		return zip;
	}

	public String getZoneCode() {
		return zoneCode;
	}

	/**
	 * True when any of the four unit flags holds exactly "1"; the tests run left to right, stop at
	 * the first match, and treat null flags as false. E.g. provinceDRUnit "1" with the other three
	 * null gives true.
	 */
	public boolean isDrUnit() {
		if ("1".equals(countryDRUnit) || "1".equals(provinceDRUnit) || "1".equals(financialSystemUnit) || "1".equals(railwaySystemUnit))
			return true;
		else
			return false;
	}

	/**
	 * 是否是自营个体户
	 * 
	 * @return
	 */
	public boolean isSelfEmployed() {
		// Plain string equality on tableId, so null or any other id, the constructor default
		// included, gives false.
		return "8600000002013101107003165".equals(tableId);
	}

	public void setAccountingRulesType(String accountingRulesType) {
		this.accountingRulesType = accountingRulesType;
	}

	public void setAdditionalMark1(String additionalMark1) {
		this.additionalMark1 = additionalMark1;
	}

	public void setAdditionalMark10(String additionalMark10) {
		this.additionalMark10 = additionalMark10;
	}

	public void setAdditionalMark2(String additionalMark2) {
		this.additionalMark2 = additionalMark2;
	}

	public void setAdditionalMark3(String additionalMark3) {
		this.additionalMark3 = additionalMark3;
	}

	public void setAdditionalMark4(String additionalMark4) {
		this.additionalMark4 = additionalMark4;
	}

	public void setAdditionalMark5(String additionalMark5) {
		this.additionalMark5 = additionalMark5;
	}

	public void setAdditionalMark6(String additionalMark6) {
		this.additionalMark6 = additionalMark6;
	}

	public void setAdditionalMark7(String additionalMark7) {
		this.additionalMark7 = additionalMark7;
	}

	public void setAdditionalMark8(String additionalMark8) {
		this.additionalMark8 = additionalMark8;
	}

	public void setAdditionalMark9(String additionalMark9) {
		this.additionalMark9 = additionalMark9;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setBaseEnrollType(String baseEnrollType) {
		this.baseEnrollType = baseEnrollType;
	}

	public void setBianZhDep(String bianZhDep) {
		this.bianZhDep = bianZhDep;
	}

	public void setBianZhDepInfo(String bianZhDepInfo) {
		this.bianZhDepInfo = bianZhDepInfo;
	}

	public void setBianZhNum(String bianZhNum) {
		this.bianZhNum = bianZhNum;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public void setBusinessStatus(String businessStatus) {
		this.businessStatus = businessStatus;
	}

	public void setChanyeUnitType(String chanyeUnitType) {
		this.chanyeUnitType = chanyeUnitType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConstructionGrade(String constructionGrade) {
		this.constructionGrade = constructionGrade;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * Feeds isDrUnit, which reads this flag.
	 */
	public void setCountryDRUnit(String countryDRUnit) {
		this.countryDRUnit = countryDRUnit;
	}

	/**
	 * Replaces the -1 default set by the constructor.
	 */
	public void setDataIndex(int dataIndex) {
		this.dataIndex = dataIndex;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDiShDep(String diShDep) {
		this.diShDep = diShDep;
	}

	public void setDiShNum(String diShNum) {
		this.diShNum = diShNum;
	}

	public void setDirBase(String dirBase) {
		this.dirBase = dirBase;
	}

	public void setDirCode(String dirCode) {
		this.dirCode = dirCode;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setEnrollType(String enrollType) {
		this.enrollType = enrollType;
	}

	public void setExtensionNum(String extensionNum) {
		this.extensionNum = extensionNum;
	}

	public void setFaxExtensionNum(String faxExtensionNum) {
		this.faxExtensionNum = faxExtensionNum;
	}

	public void setFaxNum(String faxNum) {
		this.faxNum = faxNum;
	}

	/**
	 * Feeds isDrUnit, which reads this flag.
	 */
	public void setFinancialSystemUnit(String financialSystemUnit) {
		this.financialSystemUnit = financialSystemUnit;
	}

	public void setFixedLineNum(String fixedLineNum) {
		this.fixedLineNum = fixedLineNum;
	}

	public void setGongShDep(String gongShDep) {
		this.gongShDep = gongShDep;
	}

	public void setGongShNum(String gongShNum) {
		this.gongShNum = gongShNum;
	}

	public void setGuoShDep(String guoShDep) {
		this.guoShDep = guoShDep;
	}

	public void setGuoShNum(String guoShNum) {
		this.guoShNum = guoShNum;
	}

	public void setIs06Rule(String is06Rule) {
		this.is06Rule = is06Rule;
	}

	public void setLingshouType(String lingshouType) {
		this.lingshouType = lingshouType;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMinZhDep(String minZhDep) {
		this.minZhDep = minZhDep;
	}

	public void setMinZhNum(String minZhNum) {
		this.minZhNum = minZhNum;
	}

	public void setOpenMonth(String openMonth) {
		this.openMonth = openMonth;
	}

	public void setOpenYear(String openYear) {
		this.openYear = openYear;
	}

	public void setOrgAdress(String orgAdress) {
		this.orgAdress = orgAdress;
	}

	public void setOrgAdress2(String orgAdress2) {
		this.orgAdress2 = orgAdress2;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * convertMap2Object never sets orgId, so records built there carry an org id only after this
	 * setter is called.
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgMan(String orgMan) {
		this.orgMan = orgMan;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgTypeCode(String orgTypeCode) {
		this.orgTypeCode = orgTypeCode;
	}

	public void setOrganizationType(String organizationType) {
		this.organizationType = organizationType;
	}

	public void setOtherDep(String otherDep) {
		this.otherDep = otherDep;
	}

	public void setOtherNum(String otherNum) {
		this.otherNum = otherNum;
	}

	public void setParentAddress(String parentAddress) {
		this.parentAddress = parentAddress;
	}

	public void setParentAreaCode(String parentAreaCode) {
		this.parentAreaCode = parentAreaCode;
	}

	public void setParentOrgCode(String parentOrgCode) {
		this.parentOrgCode = parentOrgCode;
	}

	public void setParentorgName(String parentorgName) {
		this.parentorgName = parentorgName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPilingType(String pilingType) {
		this.pilingType = pilingType;
	}

	public void setPrimaryBusiness(String primaryBusiness) {
		this.primaryBusiness = primaryBusiness;
	}

	public void setPrimaryBusiness2(String primaryBusiness2) {
		this.primaryBusiness2 = primaryBusiness2;
	}

	public void setPrimaryBusiness3(String primaryBusiness3) {
		this.primaryBusiness3 = primaryBusiness3;
	}

	/**
	 * Feeds isDrUnit, which reads this flag.
	 */
	public void setProvinceDRUnit(String provinceDRUnit) {
		this.provinceDRUnit = provinceDRUnit;
	}

	/**
	 * Feeds isDrUnit, which reads this flag.
	 */
	public void setRailwaySystemUnit(String railwaySystemUnit) {
		this.railwaySystemUnit = railwaySystemUnit;
	}

	public void setRealtyGrade(String realtyGrade) {
		this.realtyGrade = realtyGrade;
	}

	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}

	public void setRegistAreaCode(String registAreaCode) {
		this.registAreaCode = registAreaCode;
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Changes what getStatusCH returns; only a code present in statusMap gives a non-empty label.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public void setSubRelation(String subRelation) {
		this.subRelation = subRelation;
	}

	/**
	 * The only way uniCode gets a value; neither the constructor nor convertMap2Object sets it.
	 */
	public void setUniCode(String uniCode) {
		this.uniCode = uniCode;
	}

	public void setUniverse(String universe) {
		this.universe = universe;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setZhiJDep(String zhiJDep) {
		this.zhiJDep = zhiJDep;
	}

	public void setZhucanType(String zhucanType) {
		this.zhucanType = zhucanType;
	}

	public void setZhusuLevel(String zhusuLevel) {
		this.zhusuLevel = zhusuLevel;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setZoneCode(String zoneCode) {
		this.zoneCode = zoneCode;
	}

	/**
	 * Returns the constructor default unless setTableId was called.
	 */
	public String getTableId() {
		return tableId;
	}

	/**
	 * Only the exact id checked in isSelfEmployed makes that method true; any other value, null
	 * included, makes it false.
	 */
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

}
