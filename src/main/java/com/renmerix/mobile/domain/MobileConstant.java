/*
 * Holds shared survey form constants and the arithmetic that packs a model id and a data index
 * into one int: fullId = CODING_FACTOR1 + dataIndex * CODING_FACTOR2 + modelId. parseModelId2Id
 * builds that value and parseId2DataIndex and parseId2ModelId take it apart. getIdPrefix plus
 * getIdSuffix give the same digits as text. A data index of -1 and one of 0 mean the same slot in
 * both directions.
 */
package com.renmerix.mobile.domain;

import android.os.Build;

public class MobileConstant {
	public static final int UILOADITEMCOUNTS = 5;
	
	/**
	 * Fixed field ids. These, ATTACHMENT_LAYOUT_ID and the other *_ID ints below are all distinct
	 * and above MODELID_TOP, so isModelId rejects each of them.
	 */
	public static final int LONGITUDE_ID=1000000008;
	public static final int LATITUDE_ID=1000000009;
	public static final int SURVEYTIME_ID=1000000010;
	public static final int CANTONCODE_ID=1000000011;
	public static final int BUILDINGCODE_ID = 1000000006;
	public static final int CHECKSTATUS_ID = 1000000012;
	public static final int PARAM_ID = 1000000013;
	public static final int MAIN_VIEW_ID=1000000014;
	public static final int COUNTRY_DR_UNIT_FLAG_ID=1000000015;
	public static final int HC_STATUS_ID=1000000016;
	public static final int HC_MEMO_ID=1000000017;
	public static final int BUILDINGNAME_ID = 1000000007;
	public static final int ORGCODE_ID = 1000000019;
	public static final int REPORTSTATUS_ID=1000000020;
	public static final int KEYID_ID=1000000021;
	public static final int REASONS_ID=1000000022;
	public static final int GROUPID_ID=1000000023;
	public static final int SHOWSTYLEBYBLOCK_ID = 1000000024;
	public static final int SOID_ID=1000000025;
	public static final int CONFIRMADDED_ID=1000000026;
	public static final int TIMESEQUENCE_ID=1000000027;
	
	public static final int ATTACHMENT_LAYOUT_ID=1000000028;
	
	public static final int DATAINDEX_ID=1000000003;
	
	public static final int STRING_TYPE = 1; 
	public static final int NUMBER_TYPE = 0; 
	public final static int SPECIAL_STYLE_NONE = 0;
	public final static int	SPECIAL_STYLE_HASBGCOLOR = 1;
	
	public static final int STATUS_ID = 1000000004;
	public static final int PERIOD_ID = 1000000001;
	
	public static final String GRPSETID_GJ="8600000002015011530000000";
	public static final String CAREERCODE_METAID = "8600000002013032803380001";
	public static final String INDUSTRYCODE_M_METAID = "8600000002008040403000015";
	public static final String INDUSTRYCODE_S_METAID = "8600000002013010803000101";
	public static final String INDUSTRYCODE_L_METAID="8600000002013012403400098";
	public static final String EMERGING_PRODUCT_CODE_METAID="8600000002013101404000082";
	
	public final static String CANTONCODE_SD_METAID="8600000002013102303000001";
	public final static String CANTONCODE_ALL_METAID="8600000002014050403000114";
	
	public static final int TABLEID_ID = 1000000000;
	public static final int KEY_ID = 1000000002;
	public static final int NAME_ID = 1000000005;
	public static final int DEFAULT_DATAINDEX = 1;
	

	/**
	 * CODING_FACTOR2 leaves three low digits for a model id of 0 to 999, and CODING_FACTOR1 is the
	 * base every packed id starts from.
	 */
	public static final int CODING_FACTOR1 = 10000000;
	public static final int CODING_FACTOR2 = 1000;
	
	/**
	 * An unknown or null groupId returns null. The constant is the receiver of equals, so a null
	 * argument does not throw.
	 */
	public static String getGroupDBMapping(String groupId){
		if(CAREERCODE_METAID.equals(groupId)){
			return "career_code";
		}else if(INDUSTRYCODE_L_METAID.equals(groupId)){
			return "industry_code";
		}else if(INDUSTRYCODE_S_METAID.equals(groupId)){
			return "industry_code_s";
		}else if(INDUSTRYCODE_M_METAID.equals(groupId)){
			return "industry_code_m";
		}else if(EMERGING_PRODUCT_CODE_METAID.equals(groupId)){
			return "emerging_product_code";
		}else{
			return null;
		}
	}
	
	public static final int PROJECT_PLACEHOLDER_ID1 = 1200000000;
		
	public final static int QUESTION_ID_BOTTOM = 20000000, QUESTION_ID_TOP = 29999999;
	public final static int MODELID_BOTTOM = 10000000, MODELID_TOP = 19999999;
	public final static int SERIES_ID_BOTTOM = 1100000000;
	public final static int SPECIAL_ID_BOTTOM = 1200000000;
	
	public final static String CONTENT_SEPRATOR=";";
	/**
	 * The range check is inclusive. The largest packed id, with data index 9999 and model id 999,
	 * is 10000000 + 9999000 + 999, which is exactly MODELID_TOP.
	 */
	public static boolean isModelId(int id){
		if(MobileConstant.MODELID_BOTTOM<=id&&id<=MobileConstant.MODELID_TOP){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isFixedModelId(int id){
		return false;
	}
	
	/**
	 * "1000" has 4 characters, and 4 minus 1 gives 3 suffix digits.
	 */
	public static int getIdSuffixLength(){
		int factor2Length=String.valueOf(CODING_FACTOR2).length()-1;
		return factor2Length;
	}
	/**
	 * The 8 characters in "10000000" minus the 4 in "1000", plus 1, give 5. Prefix and suffix
	 * together therefore span the 8 digits of a packed id.
	 */
	public static int getIdPrefixLength(){
		int factor2Length=String.valueOf(CODING_FACTOR1).length()-String.valueOf(CODING_FACTOR2).length()+1;
		return factor2Length;
	}
	
	/**
	 * An idSequence of -1 is read as 0. getIdPrefix(3) gives 10000 + 3 = "10003", and the result
	 * stays five digits while idSequence is below 90000.
	 */
	public static String getIdPrefix(int idSequence){
		if(idSequence==-1){
			idSequence=0;
		}
		String temp=String.valueOf(CODING_FACTOR1/CODING_FACTOR2+idSequence);
		return temp;
	}
	
	/**
	 * Zero-pads by adding 1000 and dropping the first character: "5" becomes "1005", then "005".
	 * Only inputs from 0 to 999 give three digits. getIdPrefix(3) + getIdSuffix("5") is
	 * "10003005", which matches parseModelId2Id("5", 3).
	 */
	public static String getIdSuffix(String input){
		String temp=String.valueOf(CODING_FACTOR2+Integer.parseInt(input));
		return temp.substring(1);
	}
	
	/**
	 * For 10003005, removing the base leaves 3005, and 3005 / 1000 = 3. A result of 0 comes back
	 * as -1, the default slot.
	 */
	public static int parseId2DataIndex(int fullId){
		int dataIndex=(fullId-CODING_FACTOR1)/CODING_FACTOR2;
		if(dataIndex==0){
			dataIndex=-1;
		}
		return dataIndex;
	}
	
	/**
	 * Gets the remainder by repeated subtraction: 3005 steps down to 5, giving "5". An id below
	 * the base stays negative and is returned as is.
	 */
	public static String parseId2ModelId(int fullId){
		fullId-=CODING_FACTOR1;
		while(fullId>=CODING_FACTOR2){
			fullId-=CODING_FACTOR2;
		}
		return String.valueOf(fullId);
	}
	
	/**
	 * "5" with index 3 gives 5 + 10000000 + 3000 = 10003005. A model id of "-1" returns -1 for any
	 * index. Non-numeric text makes parseInt throw NumberFormatException.
	 */
	public static int parseModelId2Id(String modelId,int dataIndex){
		if("-1".equals(modelId)){
			return -1;
		}
		if(dataIndex==-1){
			dataIndex=0;
		}
		return Integer.parseInt(modelId)+CODING_FACTOR1+dataIndex*CODING_FACTOR2;  
	}
	
	public static final String REGIMEID_SXNC="8614000002013091706000002";
	public static final String REGIMEID_LDL="8600000002013022206000004";
	public static final String REGIMEID_JP3="8600000002013101106000015";
	
	public static final int PROJECTTYPE_LDL=0;
	public static final int PROJECTTYPE_JP3=1;
	public static final int NAVI_TEXT_WIDTH=98;
	
	public final static int SPINNER_HEIGHT = 30; 
 
	public static final int AUTOCOMP_INPUT_PROMPT = 0;
	public static final int AUTOCOMP_LIST_SELECT = 1;
	
	public final static float DEFAULT_TEXT_SIZE = 20;
	
	public final static float ROW_SIZE = 9.0F;
	
	//******************* Report Type ************************
	public final static int REPORT_LABEL = 0;
	/**
	 * Each int code from 0 to 9 pairs with the string code of the same name further down.
	 */
	public static final int REPORT_TEXT_FIELD = 1;
	public static final int REPORT_RADIO = 2;
	public static final int REPORT_CHECKBOX = 3;
	public static final int REPORT_AUTOCOMPLETED = 4;
	public static final int REPORT_ATTACHMENT = 5;
	public static final int REPORT_TITLE = 6;
	public static final int REPORT_COMBO = 7;
	public static final int REPORT_AREA_COMP = 8;
	public static final int REPORT_PRJCONTROL = 9;
	
	public final static String REPORT_LABEL_STR = "lable";
	public static final String REPORT_TEXT_FIELD_STR = "text";
	public static final String REPORT_RADIO_STR = "radio";
	public static final String REPORT_CHECKBOX_STR = "check";
	public static final String REPORT_AUTOCOMPLETED_STR = "autocomp";
	public static final String REPORT_ATTACHMENT_STR = "attach";
	public static final String REPORT_TITLE_STR = "title";
	public static final String REPORT_COMBO_STR = "combo";
	public static final String REPORT_AREACOMP_STR = "areacomp";
	public static final String REPORT_PRJCONTROL_STR = "prjcontrol";
	
	public static final int GPS_LONGITUDE_TYPE = 1;
	public static final int GPS_LATITUDE_TYPE = 2;
	
	public static final String HU_LABEL = "H ";
	public static final String REN_LABEL = "R ";
	
	//******************* Attachment Form ************************
	public final static int ATTACH_SIGNATURE = 0;
	public final static int ATTACH_CAMARA = 1;
	
	
	public static String parse2ValidStr(String str){
		if(isValid(str)){
			return str;
		}else{
			return "";
		}
	}
	
	/**
	 * Null, the empty string and the literal text "null" are invalid. Text made only of spaces
	 * still counts as valid.
	 */
	public static boolean isValid(String str){
		if(str!=null && !"".equals(str) && !"null".equals(str))
			return true;
		else
			return false;
	}
	
	public static final int getSDKVersion() {  
	    return Build.VERSION.SDK_INT;   
	}  
}
