/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.StringUtil (outside code that can't be had):
 * number and text helpers of its search tasks.
 */
package com.sydedex.mapapi.core;

public class StringUtil {

	/** Metres in a millionth of a degree of a great circle (6378137 m earth radius). */
	private static final double METRES_PER_E6 = 6378137 * Math.PI / 180 / 1e6;

	/** Millionths of a degree to degrees. */
	public static double fromE6(long e6) {
		return e6 / 1e6;
	}

	/** A distance in millionths of a degree to whole metres. */
	public static int convertLength(int lengthE6) {
		return (int) (lengthE6 * METRES_PER_E6);
	}

	/** True when the text is null or holds only white space. */
	public static boolean b(String s) {
		return s == null || s.trim().length() == 0;
	}
}
