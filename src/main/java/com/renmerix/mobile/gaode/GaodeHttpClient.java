/*
 * Static HTTP helpers over one shared Apache HttpClient. get, getBytes and post all go through
 * getHttpClient, which builds the client lazily with a thread-safe connection manager so
 * concurrent callers can share it. Each helper turns any failure, including a non-200 status, into
 * a logged warning and a null return, so callers must treat null as no usable response.
 */
package com.renmerix.mobile.gaode;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 高德坐标服务的Http请求工具
 * 
 */
public class GaodeHttpClient {
	private static final String CHARSET = HTTP.UTF_8;
	/**
	 * Built once by getHttpClient and reused afterwards; the first check outside the lock skips
	 * locking once the client exists.
	 */
	private static HttpClient threadSafeHttpClient;
	private static final String TAG = "GaodeHttpClient";

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private GaodeHttpClient() {
	}

	/**
	 * 执行HttpGet请求,获取返回的字符串
	 * 
	 * @param url
	 * @param encryption
	 * @return
	 */
	public static String get(String url, boolean encryption) {
		// getHttpEntity already returns null on errors and non-200 codes, so this null covers
		// both.
		HttpEntity entity = getHttpEntity(url, encryption);
		if (entity == null) {
			return null;
		}
		try {
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (ParseException e) {
			Log.w(TAG, e.getMessage());
			return null;
		} catch (IOException e) {
			Log.w(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * 获取返回的bytes
	 * 
	 * @param url
	 * @param encryption
	 * @return
	 */
	public static byte[] getBytes(String url, boolean encryption) {
		HttpEntity entity = getHttpEntity(url, encryption);
		if (entity != null) {
			try {
				// 获得返回的内容并转换成byte数组
				if (entity.getContentLength() == 0) {
					return null;
				}
				return EntityUtils.toByteArray(entity);
			} catch (ParseException e) {
				Log.w(TAG, e.getMessage());
			} catch (IOException e) {
				Log.w(TAG, e.getMessage());
			} catch (Throwable e) {
				Log.w(TAG, e.getMessage());
			}
		}
		return null;
	}

	/**
	 * 获取HttpClient单例对象
	 * 
	 * @return
	 */
	public static HttpClient getHttpClient() {
		if (threadSafeHttpClient != null) {
			return threadSafeHttpClient;
		}
		synchronized (GaodeHttpClient.class) {
			// The second check inside the lock stops two threads that both saw null from building
			// two clients.
			if (threadSafeHttpClient == null) {
				HttpParams httpParams = new BasicHttpParams();
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
				HttpProtocolParams.setUseExpectContinue(httpParams, true);
				HttpProtocolParams
						.setUserAgent(httpParams,
								"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
				// Waits up to 1 s for a pooled connection, 5 s to connect and 40 s between packets
				// while reading.
				ConnManagerParams.setTimeout(httpParams, 1000);
				HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, 40 * 1000);
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				// Only plain http on port 80 is registered, so an https URL fails here and the
				// helpers return null.
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
				threadSafeHttpClient = new DefaultHttpClient(manager, httpParams);
			}
		}
		return threadSafeHttpClient;
	}

	/**
	 * 获取HttpEntity
	 * 
	 * @param url
	 * @param encryption
	 * @return
	 */
	public static HttpEntity getHttpEntity(String url, boolean encryption) {
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = getHttpClient().execute(httpGet);
			// Only 200 counts as success; its entity is returned unread.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return httpResponse.getEntity();
			} else {
				HttpEntity errorEntity = httpResponse.getEntity();
				if (errorEntity != null) {
					// Consuming the error body releases the pooled connection for reuse.
					errorEntity.consumeContent();
				}
				// Thrown only to reach the catch for Exception below, which logs it and returns
				// null.
				throw new RuntimeException("请求失败");
			}
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, e.getMessage());
		} catch (ClientProtocolException e) {
			Log.w(TAG, e.getMessage());
		} catch (IOException e) {
			Log.w(TAG, e.getMessage());
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * 执行HttpPost请求,获取返回的字符串
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String post(String url, NameValuePair... params) {
		try {
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// Copies the varargs into the list that UrlEncodedFormEntity takes; with no pairs the
			// body is empty.
			for (NameValuePair p : params) {
				paramList.add(p);
			}
			// Pairs are form-encoded as UTF-8, e.g. xys=1,2;3,4 is sent as xys=1%2C2%3B3%2C4.
			UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(urlEntity);
			HttpResponse httpResponse = getHttpClient().execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				// A 200 with no entity gives null, the same as a failure.
				return entity != null ? EntityUtils.toString(entity, HTTP.UTF_8) : null;
			} else {
				HttpEntity errorEntity = httpResponse.getEntity();
				if (errorEntity != null) {
					errorEntity.consumeContent();
				}
				// As in getHttpEntity, the error becomes a logged warning and a null return.
				throw new RuntimeException("请求失败");
			}
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, e.getMessage());
		} catch (ClientProtocolException e) {
			Log.w(TAG, e.getMessage());
		} catch (IOException e) {
			Log.w(TAG, e.getMessage());
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
		return null;
	}
}
