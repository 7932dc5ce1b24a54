package com.renmerix.mobile.http;

import android.util.Log;

import com.renmerix.mobile.gaode.GaodeHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Http requests to the census server. get, getBytes, getHttpEntity and post are those of
 * GaodeHttpClient, whose shared thread-safe client also carries the uploads here; like them,
 * postAttachFile returns null on any failure or on a status other than 200.
 */
public class ThreadSafeHttpClient {
	private static final String TAG = "ThreadSafeHttpClient";

	private ThreadSafeHttpClient() {
	}

	public static String get(String url, boolean encryption) {
		return GaodeHttpClient.get(url, encryption);
	}

	public static byte[] getBytes(String url, boolean encryption) {
		return GaodeHttpClient.getBytes(url, encryption);
	}

	public static HttpEntity getHttpEntity(String url, boolean encryption) {
		return GaodeHttpClient.getHttpEntity(url, encryption);
	}

	public static String post(String url, NameValuePair... params) {
		return GaodeHttpClient.post(url, params);
	}

	/**
	 * Multipart form post: a pair named "file" holds the path of a local file sent as a file
	 * part, every other pair is a UTF-8 text part.
	 */
	public static String postAttachFile(String url, NameValuePair... params) {
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			ContentType text = ContentType.create("text/plain", HTTP.UTF_8);
			for (NameValuePair p : params) {
				if ("file".equals(p.getName())) {
					builder.addBinaryBody(p.getName(), new File(p.getValue()));
				} else {
					builder.addTextBody(p.getName(), p.getValue(), text);
				}
			}
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(builder.build());
			HttpResponse httpResponse = GaodeHttpClient.getHttpClient().execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return entity != null ? EntityUtils.toString(entity, HTTP.UTF_8) : null;
			}
			EntityUtils.consume(entity);
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * Writes the entity's content to the file, replacing it.
	 */
	public static void downloadToFile(HttpEntity entity, String filename) throws IOException {
		OutputStream out = new FileOutputStream(filename);
		try {
			entity.writeTo(out);
		} finally {
			out.close();
		}
	}
}
