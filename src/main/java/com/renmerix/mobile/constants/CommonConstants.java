package com.renmerix.mobile.constants;

/**
 * 公共常量
 */
public class CommonConstants {
	/**
	 * The app's data folder below the external storage root (as in PathConstant.DIR_NAME); it
	 * starts with a separator.
	 */
	public static final String WFDATA_BASEPATH = "/renmerix/com.renmerix.mobile";

	private CommonConstants() {
	}
}
