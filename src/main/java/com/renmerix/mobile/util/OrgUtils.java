/*
 * Normalizes and walks hierarchical organization codes of 14 digits, split into six segments of
 * widths 2, 2, 2, 2, 3 and 3, with topCode as the first segment. A code without that prefix gets
 * it added, and validateOrgLength pads it with zeros or cuts it to 14. getOrgCond strips trailing
 * all-zero segments, and getOrgLevel counts the segments that remain. getOrgIdbyLevel and
 * getParentOrgIds build on that level.
 */
package com.renmerix.mobile.util;

public class OrgUtils {

	/**
	 * Widths of the six segments. blankOrgs holds the all-zero segment of each width, and
	 * totalLength is their sum.
	 */
	private static final int[] lengths= {2,2,2,2,3,3};
	private static final String[] blankOrgs = { "00", "00", "00", "00", "000", "000" };
	public final static String topCode = "86";
	private final static String dmCode = "70";
	private final static int totalLength = 14;
	
	public final static String buildOrgCond(String orgId) {
		return getOrgCond(orgId);
	}
	
	private final static int[] getLengths() {
		return lengths;
	}
	
	private static String getMultipleString(String l, int length) {
		StringBuffer ret = new StringBuffer(l.length() * length);
		
		for (int i = 0; i < length; i++) {
			ret.append(l);
		}		
		return ret.toString();
	}
	
	/**
	 * Adds topCode when it is missing, normalizes to 14 digits, then drops all-zero segments from
	 * the end. The prefix is removed again only if it was added here, so 110100 becomes
	 * 86110100000000, then 861101, then 1101.
	 */
	private final static String getOrgCond(String codeStr) {
		if (codeStr == null) {
			return null;
		}
		boolean flag = false;
		String startCC = topCode;
		String ret = codeStr;
		String tempCC = null;
		if(!ret.startsWith(startCC)){
			ret = startCC + ret;
			flag = true ;
		}
		
		ret = validateOrgLength(ret);
		int[] lengths = OrgUtils.getLengths();
		
		for (int i = lengths.length - 1; i >= 0; i--) {
			tempCC = ret.substring(ret.length() - lengths[i]);

			if (tempCC.equals(blankOrgs[i])) {
				ret = ret.substring(0, ret.length() - lengths[i]);
			} else {
				break;
			}
		}
		if(flag){
			ret = ret.substring(startCC.length());
		}
		return ret;
	}

	public final static String getOrgId(String codeStr) {
		if (codeStr == null) {
			return null;
		}
		String ret = codeStr;
		if(!ret.startsWith(topCode)){
			ret = topCode + ret;
		}
		
		return validateOrgLength(ret);
	}

	//根据级别和条件获取OrgId
	public final static String getOrgIdbyLevel(int level, String codeStr){
		// Keeps segments 0 to level and drops the rest without re-padding. Level 1 on
		// 86110100000000 gives 8611, and levels 5 and 6 keep all 14 digits.
		if (codeStr == null || level > 6) {
			return null;
		}
		String ret = getOrgId(codeStr);
		int[] lengths = OrgUtils.getLengths();

		for (int i = lengths.length - 1; i > level; i--) {
			
			if(ret.length() - lengths[i] >= 0){
				ret = ret.substring(0, ret.length() - lengths[i]);
			}
		}
		return ret;
	}
	
	/**
	 * 获取代码等级
	 */
	public final static int getOrgLevel(String codeStr) {
		if (codeStr == null) {
			return -1;
		}
		
		String ret = codeStr;
		if(!ret.startsWith(topCode)){
			ret = topCode + ret;
		}	
		
		// Because the prefix is present, getOrgCond keeps it and cuts the code after its last
		// non-zero segment. The level is the index at which the running width total matches that
		// length, so 8611 is level 1 and a bare 86 is level 0.
		String tempCC = getOrgCond(ret);
		int[] lengths = OrgUtils.getLengths();

		int length = tempCC.length();
		int totalLength = 0;
		for (int i = 0; i < lengths.length; i++) {
			totalLength += lengths[i];
			if (totalLength == length)
				return i;
		}
		return lengths.length - 1;
	}


	private static String[] getParentConds(String codeStr) {
		String code = validateOrgLength(codeStr);
		int level = getOrgLevel(code);
		int[] lengths = OrgUtils.getLengths();

		// Holds one entry per ancestor, top first. A level-2 code 86110100000000 gives 8600 and
		// 861100, which getParentOrgIds pads to 86000000000000 and 86110000000000.
		String[] ret = new String[level];
		int lengthSum = 0;

		for (int i = 0; i < level; i++) {
			lengthSum += lengths[i];
			ret[i] = code.substring(0, lengthSum) + blankOrgs[i + 1];
		}
		return ret;
	}

	public static String[] getParentOrgIds(String codeStr) {
		String[] ret = getParentConds(getOrgId(codeStr));
		for (int i = 0; i < ret.length; i++) {
			ret[i] = validateOrgLength(ret[i]);
		}
		return ret;
	}

	public final static boolean isDM(String codeStr){
		if(codeStr != null){
			String id = codeStr;
			if(!id.startsWith(topCode)){
				id = topCode + id;
			}
			String temp = validateOrgLength(id);
			// True when the third or the fourth segment (digits 4-5 or 6-7) equals dmCode.
			if(dmCode.equals(temp.substring(4, 6)) || dmCode.equals(temp.substring(6, 8))){
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * A null code stays null. Longer codes are cut to 14 characters, and shorter ones are
	 * right-padded with zeros.
	 */
	private final static String validateOrgLength(String codeStr) {
		String ret =codeStr;
		if(ret == null){
			ret = null;
		}else if (ret.length() > totalLength) {
			ret = ret.substring(0, totalLength);
		} else if (ret.length() < totalLength) {
			ret += getMultipleString("0", totalLength - ret.length());
		}
		return ret;
	}

}
