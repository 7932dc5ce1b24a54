package com.renmerix.mobile.domain;

import java.io.Serializable;

/**
 * Marks a form field as a GPS coordinate: type 1 is the longitude, 2 the latitude
 * (MobileConstant.GPS_LONGITUDE_TYPE / GPS_LATITUDE_TYPE).
 */
public class GISInfoDef implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
