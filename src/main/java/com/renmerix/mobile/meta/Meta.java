package com.renmerix.mobile.meta;

import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.DynUtils;

/**
 * The form definition of one report (table): its JSON file comes with the regime pack, unpacked
 * in the dyndex folder, and info.properties names it under "&lt;fileId&gt;.style".
 */
public class Meta {
	private String reportId;

	public Meta(String reportId) {
		this.reportId = reportId;
	}

	public String getFileName() {
		return JarAdaptor.getDynDexPath() + DynUtils.getStyleName(reportId);
	}
}
