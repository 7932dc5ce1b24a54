/*
 * Keeps one listener on the GPS provider and turns the newest known fix into a Gps value.
 * getInstance returns null while GPS is off; otherwise it creates the single instance, which
 * registers for updates at once. terminate unregisters and drops that instance, so the next
 * getInstance registers again. getCurrentGps prefers the manager's last known location and falls
 * back to the fix cached by the listener.
 */
package com.renmerix.mobile.common;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.domain.Gps;

import java.util.Date;

public class GpsEngine {
	
	private LocationManager manager = WFApplication.getLocationManager();
	private String provider = LocationManager.GPS_PROVIDER;
	private Location location = null;
	private static GpsEngine instance = null;
	private LocationListener listener = null;
	
	private GpsEngine() {
		init();
	}

	public static GpsEngine getInstance() {
		if(!isGPSOpen()) return null;
		
		if(instance == null) {
			instance = new GpsEngine();
		}
		return instance;
	}
	
	private void init() {
		listener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				if(location !=null)
					GpsEngine.this.location = location;
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
		
		// Updates arrive at most every 3000 ms and only after 8 m of movement, and they are
		// delivered on the main thread.
		manager.requestLocationUpdates(provider, 3000, 8, listener, Looper.getMainLooper());
	}
	
    public static boolean isGPSOpen() {
    	if(WFApplication.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)){
    		return true;
    	}
    	return false;
	}
	
	/**
	 * When neither location exists, the Gps comes back with no time and no coordinates. When one
	 * does, the time is the moment of this call, not the time of the fix.
	 */
	public Gps getCurrentGps() {
		Location currentLocation = manager.getLastKnownLocation(provider);
		if(currentLocation == null) {
			currentLocation = location;
		}
		Gps gps = new Gps();
		if(currentLocation != null) {
			gps.setTime(new Date());
			gps.setLongitude(currentLocation.getLongitude());
			gps.setLatitude(currentLocation.getLatitude());
		}
		return gps;
	}
	
	/**
	 * Does nothing once listener is null, so repeated calls have no further effect.
	 */
	public void terminate() {
		if(listener != null) {
			manager.removeUpdates(listener);
			listener = null;
			location = null;
			instance = null;
		}
	}
}
