/*
 * Posts one encrypted invoke string to the server's API endpoint and passes the reply to a
 * callback as a list holding a single map. Unlike QueryDataViewTask, doInBackground never returns
 * null: a null parse or any exception becomes a FAIL result with a null payload. In those cases
 * onPostExecute calls the callback with null.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.crypt.MobileCryptUtil;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryMobileAPITask extends AsyncTask<String, Integer, AjaxResultObject> {
	private Context context;
	private ProgressDialog progressDialog;
	
	private ICallUploadEntity callback = null;
	
	public QueryMobileAPITask(Context context, ICallUploadEntity callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		
    }
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}
	
	@Override
	protected AjaxResultObject doInBackground(String... params) {
		String serverURL = NetUtil.getOLPUrl(context);
		String macAddress = NetUtil.getWifiMacAddress(context);
		String queryURL = new StringBuilder(String.valueOf(serverURL))
				.append("/mobile/api.do")
				.append("?")
				.toString();
		String invoke = params[0];
		try {
			// Only the first parameter is used; it is encrypted before being sent as the invoke
			// form field.
			NameValuePair pair = new BasicNameValuePair("invoke", MobileCryptUtil.encrypt(invoke, false));
			NameValuePair macAddressPair = new BasicNameValuePair("macAddress", macAddress);
			String responseText = ThreadSafeHttpClient.post(queryURL, macAddressPair, pair);
			AjaxResultObject ajaxResultObject = AjaxResultObject.getSimpleObject(responseText);
			// Guards against getSimpleObject returning null, so together with the catch path every
			// outcome is a non-null result object.
			if( ajaxResultObject == null ) {
				ajaxResultObject = new AjaxResultObject();
				ajaxResultObject.setStatus("FAIL");
				ajaxResultObject.setResult(null);
			}
			return ajaxResultObject;
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		AjaxResultObject ajaxResultObject = new AjaxResultObject();
		ajaxResultObject.setStatus("FAIL");
		ajaxResultObject.setResult(null);
		return ajaxResultObject;
	}	
	
	@Override
	protected void onPostExecute(AjaxResultObject ajaxResultObject) {
		List<Map<String, String>> resultList = null;
		if( ajaxResultObject != null && ajaxResultObject.isSuccess() ) {
			// On success the payload is cast to a single map and wrapped, so the callback gets the
			// same list shape as from QueryDataViewTask. For example, a reply map {a=1} arrives as
			// [{a=1}].
			Map<String, String> single = (Map<String,String>) ajaxResultObject.getResult();
			resultList = new ArrayList<Map<String, String>>();
			resultList.add(single);
		}
		callback.callEntity(resultList);
	}
}
