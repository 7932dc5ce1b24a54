/*
 * Holds one static Properties table that initProps fills from a file and that the getters read by
 * key, such as "dex", "stylever" or "<fileId>.htm", where fileId comes from AppUtil.getFileId.
 * Until initProps runs, or after it fails, the table is empty and every property getter returns
 * null.
 */
package com.renmerix.mobile.application;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * 配置属性文件读取方法
 */
public class DynUtils {
	private static Properties props;
	static {
		props = new Properties();
	}

	private DynUtils() {
	}

	/**
	 * Returns the property value with everything from its last dot on removed, e.g. "CheckA.java"
	 * gives "CheckA"; a value with no dot, or whose only dot is its first character, is returned
	 * whole, and a missing key gives null.
	 */
	private static String getCheckJavaName(String checkKey) {
		String javaName = props.getProperty(checkKey);
		if (javaName != null) {
			int nPos = javaName.lastIndexOf(".");
			if (nPos > 0) {
				javaName = javaName.substring(0, nPos);
			}
		}
		return javaName;
	}

	public static String getCheckName614_2() {
		return check614_2;
	}

	public static String getCheckName712() {
		return check712;
	}

	private static String check614_2;
	private static String check712;

	/**
	 * Collects getCheckJavaName's result for every key that starts with the type's file id plus a
	 * dot and contains ".check" anywhere, e.g. for file id "711" the key "711.check1" matches;
	 * results follow the hash order of the key set, not the order in the file, and no match gives
	 * an empty array.
	 */
	public static String[] getCheckNames(String typeId) {
		List<String> checkers = new ArrayList<String>();
		Set<Object> keySet = props.keySet();
		for (Iterator<Object> iter = keySet.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			if (key.indexOf(getFileId(typeId) + ".") == 0
					&& key.indexOf(".check") != -1) {
				checkers.add(getCheckJavaName(key));
			}
		}
		return checkers.toArray(new String[0]);
	}

	public static String[] getCheckNames711() {
		return checks711;
	}

	public static String getDexName() {
		return props.getProperty("dex");
	}

	private static String getFileId(String typeId) {
		return AppUtil.getFileId(typeId);
	}

	public static String getHtmlName(String typeId) {
		return props.getProperty(getFileId(typeId) + ".htm");
	}

	public static String getHtmlName711() {
		return props.getProperty("711.htm");
	}

	public static String getStyleName(String typeId) {
		return props.getProperty(getFileId(typeId) + ".style");
	}

	public static String getStyleName614_2() {
		return props.getProperty("614_2.style");
	}

	public static String getStyleName711() {
		return props.getProperty("711.style");
	}

	public static String getStyleName712() {
		return props.getProperty("712.style");
	}

	public static String getStylever() {
		return props.getProperty("stylever");
	}

	private static String[] checks711;

	public static void initProps(String propsFile) {
		InputStream is = null;
		try {
			// Cleared before the file is opened, so a missing or unreadable file leaves the table
			// empty rather than keeping earlier values; errors are only printed, never thrown.
			props.clear();
			is = new FileInputStream(propsFile);
			props.load(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
}
