package com.renmerix.mobile.domain;

import java.util.Date;

/**
 * A GPS fix. A coordinate of -1 means none was taken.
 */
public class Gps {
	private double longitude = -1;
	private double latitude = -1;
	private Date time;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * True once both coordinates are set.
	 */
	public boolean isValid() {
		return longitude != -1 && latitude != -1;
	}
}
