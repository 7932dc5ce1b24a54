/*
 * Loads a MobileReport from a JSON file. When the given path contains the dynamic dex path from
 * JarAdaptor, the file is read straight from the file system; otherwise it is opened as an app
 * asset. The bytes are gathered in 1024-byte chunks, decoded once as UTF-8, and bound with
 * fastjson.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.domain.MobileReport;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DomainParser {

	public static MobileReport parserJSON(Context context, String str) throws JSONException {
		InputStream is = null;
		AssetManager manager = context.getAssets();
		try {
			String index = JarAdaptor.getDynDexPath();
			int indexDynDex = str.indexOf(index);
			if (indexDynDex != -1) {
				FileInputStream input = new FileInputStream(str);
				is = input;
			} else {
				is = manager.open(str);
			}
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int count;
			while ((count = is.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}
			// Decoding only after the whole file is buffered keeps a multi-byte UTF-8 character
			// from being split across chunk boundaries.
			String jsonString = baos.toString("UTF-8");
			MobileReport reportsSchemes =  JSON.parseObject(jsonString, MobileReport.class);
			return reportsSchemes;
		} catch (IOException e) {
			// An I/O failure is only printed, and the method then returns null; malformed JSON
			// instead throws JSONException to the caller.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
