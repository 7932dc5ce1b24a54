/*
 * Loads app.properties from the assets into one static Properties object shared by all getters,
 * which read it by key. initProps must run first. Until then, or if loading fails, the trimming
 * getters throw NullPointerException for any absent key and the others return null.
 */
package com.renmerix.mobile.application;

import android.content.Context;

import com.renmerix.mobile.domain.MobileConstant;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class ConfigUtils{
	private static Properties props = new Properties();
	
	public static void initProps(Context ctxt){
		InputStream is = null;
		try {
			// Cleared before loading, so a repeated call drops keys that are missing from the new
			// file.
			props.clear();
			is = ctxt.getAssets().open("app.properties");
			props.load(is);
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String getDjPrjId(){
		return props.getProperty("djPrjId").trim();
	}
	
	public static String getMdPrjId(){
		return props.getProperty("mdPrjId").trim();
	}
	
	public static List<String> getExcludeTableIds(){
		String strExcludeTableIds = props.getProperty("excludeTableIds").trim();
		List<String> list = new ArrayList<String>();
		if (MobileConstant.isValid(strExcludeTableIds)) {
			String[] tableIds = strExcludeTableIds.split(",");
			// Splits on commas without trimming the parts, so "a, b" gives "a" and " b"; the list
			// is fixed-size, so add or remove on it throws.
			list = Arrays.asList(tableIds);
		}
		return list;		
	}
	
	public static boolean needSelectPcxq(){
		// True only when the trimmed value is exactly "1".
		return "1".equals(props.getProperty("needSelectPcxq").trim());
	}
	
	public static String getCurrentDataPackName(){
		return props.getProperty("dataPackName");
	}
	
	public static String getCurrentDyndexPackName(){
		return props.getProperty("dyndexPackName");
	}

	public static String getCurrentRegimeId(){
		return props.getProperty("regimeId");
	}
	
	public static String getRkcyPeriod(){
		return props.getProperty("rkcyPeriod");
	}
}
