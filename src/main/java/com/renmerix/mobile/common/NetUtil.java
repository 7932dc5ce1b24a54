/*
 * Reads server and device identity settings. getOLPUrl returns the URL stored under SERVER_URL in
 * the OFFLINE_USERINFO preferences, or a built-in default when none is stored. getWifiMacAddress
 * returns the Wi-Fi MAC address when it is non-empty, otherwise the telephony device id, and
 * returns null if any of these lookups throws.
 */
package com.renmerix.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.renmerix.mobile.WFApplication;

public class NetUtil {
	public static String getOLPUrl(Context context){
		SharedPreferences preferences = context.getSharedPreferences("OFFLINE_USERINFO",Context.MODE_PRIVATE);
		String url = preferences.getString("SERVER_URL", null);
		if(url == null){
			url = "http://203.0.113.10:8080/DR84";
		}
		return url;
	}
	
	public static String getWifiMacAddress(Context context){
		try{
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = null;
			if(wifi == null){
			}else{
				info = wifi.getConnectionInfo();
			}
			
			if(info != null && !TextUtils.isEmpty(info.getMacAddress())){
				return info.getMacAddress();
			}else{
				return WFApplication.getTelephonyManager().getDeviceId();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
