/*
 * Sends one query string, encrypted with MobileCryptUtil, to the server's flexible query endpoint
 * and hands the parsed rows to a callback on the UI thread. doInBackground returns the parsed
 * reply, or null on any exception. onPostExecute passes the result list only on success and null
 * otherwise, so the callback has to accept null.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.crypt.MobileCryptUtil;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryDataViewTask extends AsyncTask<String, Integer, AjaxResultObject> {
	private Context context;
	private ProgressDialog progressDialog;
	
	private ICallUploadEntity callback = null;
	
	public QueryDataViewTask(Context context, ICallUploadEntity callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}
	
	@Override
	protected AjaxResultObject doInBackground(String... params) {
		String serverURL = NetUtil.getOLPUrl(context);
		String macAddress = NetUtil.getWifiMacAddress(context);
		// The trailing "?" stays on the URL although the parameters are sent as POST form fields.
		String queryURL = new StringBuilder(String.valueOf(serverURL))
				.append("/mobile/mobileflexquery.do")
				.append("?")
				.toString();
		String query = params[0];
		try {
			NameValuePair pair = new BasicNameValuePair("query", MobileCryptUtil.encrypt(query, false));
			NameValuePair macAddressPair = new BasicNameValuePair("macAddress", macAddress);
			String responseText = ThreadSafeHttpClient.post(queryURL, macAddressPair, pair);
			AjaxResultObject ajaxResultObject = AjaxResultObject.getSimpleObject(responseText);
			return ajaxResultObject;
		} catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}	
	
	@Override
	protected void onPostExecute(AjaxResultObject ajaxResultObject) {
		List<Map<String, String>> resultList = null;
		if( ajaxResultObject != null && ajaxResultObject.isSuccess() ) {
			// Unchecked cast: because of generic erasure, nothing is checked here, and a payload
			// of another shape fails only where the callback reads it.
			resultList = (List<Map<String,String>>) ajaxResultObject.getResult();
		}
		callback.callEntity(resultList);
	}
}
