/*
 * Sends GPS points to the server as one form field and parses the corrected points from the reply,
 * in the same order as the input.
 */
package com.renmerix.mobile.gaode;

import com.alibaba.fastjson.JSONObject;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.domain.Gps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过服务端对GPS坐标进行纠偏
 *
 */
public class CorrectCoordUtil {

	private static int reqId = 101;

	public static List<Gps> correctCoord(List<Gps> src) {
		List<Gps> afters = new ArrayList<Gps>();
		if (src == null || src.size() == 0) {
			return afters;
		}
		// 1、组装参数
		Gps gps;
		StringBuffer mBuffer = new StringBuffer();
		for (Iterator<Gps> iterator = src.iterator(); iterator.hasNext();) {
			gps = iterator.next();
			// Each point adds ";lng,lat", e.g. two points give ";116.3,39.9;116.4,40.0", and
			// substring(1) below drops the leading separator.
			mBuffer.append(";").append(gps.getLongitude()).append(',').append(gps.getLatitude());
		}
		// 2、获取url
		reqId++;
		// reqId is static and goes up by one per call, so each request carries a different rid.
		String url = AppUtil.getServerUrl() + "&rid=" + reqId;
		BasicNameValuePair param = new BasicNameValuePair("xys", mBuffer.substring(1));// 去掉第一个分号
		String result = GaodeHttpClient.post(url, param);
		if (result != null) {
			try {
				// The reply must be text, then "=", then JSON. With no "=" or a status other than
				// "E0" the list comes back empty; any parse failure returns null.
				String[] jsonS = result.split("=");
				if (jsonS.length > 1) {
					JSONObject mJSONObj = JSONObject.parseObject(jsonS[1]);
					if ("E0".equals(mJSONObj.getString("status"))) {
						String[] xys = mJSONObj.getString("xys").split(";");
						String[] xy;
						for (int i = 0; i < xys.length; i++) {
							xy = xys[i].split(",");
							gps = new Gps();
							// An entry that does not have exactly two parts still adds an unset
							// Gps, so positions keep matching the input.
							if (xy.length == 2) {
								gps.setLongitude(Double.parseDouble(xy[0]));
								gps.setLatitude(Double.parseDouble(xy[1]));
							}
							afters.add(gps);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				afters = null;
			}
		}
		return afters;
	}
}
