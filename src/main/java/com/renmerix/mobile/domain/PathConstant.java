/*
 * Builds the app's file system paths as strings. It has fixed folders under a root on external
 * storage, database and preference folders under the data directory, and helpers that add project,
 * record and file ids as subfolders. Every constant is computed once when the class loads, so a
 * storage change after that is not seen. Folder constants that end in File.separator take a name
 * appended directly, and the others need a separator added first.
 */
package com.renmerix.mobile.domain;

import android.os.Environment;

import java.io.File;

public class PathConstant {
	
	public final static String PACKAGE_NAME = "com.renmerix.mobile";
	
	/**
	 * Read once when the class loads. It ends with a separator, so names are appended directly, as
	 * in DIR_NAME + "renmerix.data".
	 */
	public final static String DIR_NAME = Environment.getExternalStorageDirectory().getAbsolutePath()
													+ File.separator + "renmerix" + File.separator + PACKAGE_NAME + File.separator;
	
	/**
	 * This constant, DATA_DIRNAME, OFFLINE_DIRNAME and DATA_FILE_DIR end without a separator.
	 */
	public final static String DYNDEX_DIRNAME = DIR_NAME+"renmerix.dynDex";
	
	public final static String DATA_DIRNAME = DIR_NAME+"renmerix.data.online";
	
	public final static String OFFLINE_DIRNAME = DIR_NAME+"renmerix.data";     //离线备份文件路径
	
	/**
	 * DB_NAME and DB_FILE_NAME hold the same text.
	 */
	public final static String DB_NAME = "renmerixDB.db";

	public final static String DB_FILE_NAME = "renmerixDB.db";
	
	public final static String ATTACHMENT_DIR = DIR_NAME + "attachments" + File.separator;
	
	public final static String SIGNATURE_DIR = DIR_NAME + "signature" + File.separator;
	
	public final static String PICTURES_DIR = DIR_NAME + "pictures" + File.separator;
	
	public final static String DATA_FILE_DIR = DIR_NAME+"renmerixData";

	public final static String DATA_FILE_NAME = "renmerixData.csv";
	
	public final static String EXPORTDATA_NAME = "renmerixData";
	
	public final static String SIGNATUR_NAME = "attachment.zip";
	
	public final static String ORGS_TXT_NAME = "orgs.txt";
	
	public final static String DISABLEDFILL_FORMAT = ".del";
	
	public final static String OCR_LIB_PACKAGE_NAME = "ocr";
	
	/**
	 * Environment.getDataDirectory() is normally "/data", which gives
	 * "/data/data/com.renmerix.mobile/databases/".
	 */
	public static final String DB_PATH = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath()
			+ File.separator + PACKAGE_NAME + File.separator + "databases" + File.separator;
	
	/**
	 * Built the same way as DB_PATH, with shared_prefs in place of databases.
	 */
	public static final String SHARE_PREFERENCES_PATH = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath()
			+ File.separator + PACKAGE_NAME + File.separator + "shared_prefs" + File.separator;


	public static final String DB_NAME_JP3 = "renmerixDBjp3.db";
	
	public static final String DB_NAME_JP3_SD = "renmerixDBjp3_sd.db";
	
	public static final String DB_PATH_SD = DIR_NAME + "databases" + File.separator;
	
	public static final String PUSH_DYNDEX_PATH_RELATIVE = File.separator + "thtf3" + File.separator 
						+ "zd" + File.separator;
	
	/**
	 * PUSH_DYNDEX_PATH and PUSH_DATA_PATH sit directly at the storage root, not under DIR_NAME,
	 * and both end with a separator.
	 */
	public static final String PUSH_DYNDEX_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ PUSH_DYNDEX_PATH_RELATIVE;
	
	public static final String PUSH_DATA_PATH_RELATIVE = File.separator + "thtf3" + File.separator 
						+ "dc" + File.separator;
	
	public static final String PUSH_DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ PUSH_DATA_PATH_RELATIVE;	
	
	/**
	 * Joins fileId, "a", recordId and a dot. For example, ("f1", "9") gives "f1a9.", a name with
	 * nothing after the dot.
	 */
	public static String getNoFileFormatFileName(String fileId, String recordId) {
		String result = "a" + recordId + ".";
		result = fileId + result;
		return result;
	}
	
	
	/**
	 * Nests prjId, recId and fileId as folders under ATTACHMENT_DIR and ends with a separator.
	 * String concatenation turns any null part into the text "null".
	 */
	public static String getAttachmentPath(String prjId, String recId, String fileId) {
		return ATTACHMENT_DIR + prjId + File.separator + recId + File.separator + fileId + File.separator;
	}
	
	public static String getPicturesPath(String prjId, String recId){
		return PICTURES_DIR + prjId + File.separator + recId + File.separator;
	}
	
	/**
	 * Only appends a separator to key.
	 */
	public static String getAdditionalPicturesPath(String key){
		return key + File.separator;
	}
	
	/**
	 * Gives SIGNATURE_DIR + "a" + recordId + ".png", a file placed directly in the signature
	 * folder.
	 */
	public static String getSignatureFileName(String recordId) {
		recordId = new StringBuilder("a").append(recordId).append(".png").toString();
		return getSignaturePath() + recordId;
    }
	
	/**
	 * Uses the same "a" prefix and ".png" suffix on fileName, placed in the per-project,
	 * per-record, per-file folder built by getSignaturePath.
	 */
	public static String getSignatureFileName(String prjId,String recordId,String fileId,String fileName) {
		fileName = new StringBuilder("a").append(fileName).append(".png").toString();
		return getSignaturePath(prjId,recordId,fileId) + fileName;
    }
	
	public static String getSignaturePath() {
		return SIGNATURE_DIR;
    }
	
	public static String getSignaturePath(String prjId,String recId,String fileId){
		return SIGNATURE_DIR+prjId+File.separator+recId+File.separator+fileId+File.separator;
	}
	
	/**
	 * Puts a fixed id segment, then buildingCode, then the text from JP3Constant.getPdaCode(),
	 * each as a nested folder under PICTURES_DIR.
	 */
	public static String getBuildingPicturesPath(String buildingCode){
		return PathConstant.PICTURES_DIR + "8600000002013101107003169" + File.separator +
				buildingCode + File.separator + JP3Constant.getPdaCode() + File.separator;
	}
	
}
