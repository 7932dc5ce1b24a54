package com.renmerix.mobile.application;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
	/**
	 * Converts a size in dip to the sp value that TextView.setTextSize(float) takes, so the text
	 * keeps its dip size whatever the user's font scale.
	 */
	public static float dib2sp(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return dipValue * metrics.density / metrics.scaledDensity;
	}
}
