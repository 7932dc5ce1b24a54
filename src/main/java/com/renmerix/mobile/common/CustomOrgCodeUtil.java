package com.renmerix.mobile.common;

import java.util.Locale;

public class CustomOrgCodeUtil {
	private static long lastTime = 0;

	/**
	 * Makes a 9-character stand-in organisation code (digits and upper-case letters) for a unit
	 * that has none: the current time in milliseconds in base 36, raised by one when it would
	 * repeat the last code, so each call on this device gives a new code.
	 */
	public static synchronized String getCustomOrgCode() {
		long time = System.currentTimeMillis();
		if (time <= lastTime) {
			time = lastTime + 1;
		}
		lastTime = time;
		StringBuilder code = new StringBuilder(Long.toString(time, 36).toUpperCase(Locale.US));
		while (code.length() < 9) {
			code.insert(0, '0');
		}
		return code.toString();
	}
}
