/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.SearchTask (outside code that can't be had):
 * one search against the SDK's search service. GetData posts the subclass's request bytes to the
 * search address that ServerUrlManager holds (the POI search URL) and hands the answer to the
 * subclass's loadData.
 */
package com.sydedex.mapapi.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

public abstract class SearchTask<T, V> {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 40000;

	protected T task;
	protected String mKey;
	/** The return code the server put before its answer, "000000" for success. */
	protected String serverReturnCode;
	private Proxy proxy;

	/** The last two arguments name the search to the subclass; the base keeps none of them. */
	public SearchTask(T task, Proxy proxy, String key, String arg1, String arg2) {
		this.task = task;
		this.proxy = proxy;
		this.mKey = key;
		initParams(task);
	}

	/** Fills the fixed protocol values into the query before any request is made. */
	protected abstract void initParams(T task);

	protected abstract byte[] makePostRequestBytes();

	protected abstract int getServiceCode();

	protected abstract String[] getRequestLines();

	protected abstract ArrayList<V> loadData(InputStream in) throws SydeDexException;

	/** Reads a binary answer; searches that get none return false. */
	protected boolean parseProtoBufResponse(byte[] data) throws SydeDexException {
		return false;
	}

	/** Reports the server's error return code. */
	protected void throwsProtoBufferSydeDexException() throws SydeDexException {
		throw new SydeDexException("服务器返回错误-" + serverReturnCode);
	}

	/** Runs the search and returns what loadData made of the answer. */
	public ArrayList<V> GetData() throws SydeDexException {
		String url = ServerUrlManager.getInstance().getPoiSearchUrl();
		if (StringUtil.b(url)) {
			throw new SydeDexException("未设置搜索服务器地址");
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
					: new URL(url).openConnection(proxy));
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(makePostRequestBytes());
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new SydeDexException("http 错误 - " + status);
			}
			InputStream in = conn.getInputStream();
			return loadData(in);
		} catch (IOException e) {
			throw new SydeDexException("IO 操作异常 - IOException");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
