/*
 * Fetches a validation-code image from the server in the background and shows it in the activity's
 * image view. The constructor looks up the image and input views and draws a random serial, and
 * doInBackground sends that serial with the request. onPostExecute then runs on the UI thread and
 * either shows the decoded image and enables the input, or disables the input and shows a toast.
 */
package com.renmerix.mobile.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.renmerix.mobile.R;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.http.ThreadSafeHttpClient;

import java.text.DecimalFormat;

/**
 * 异步获取验证码
 */
public class ValidateCodeTask extends AsyncTask<String, Integer, AjaxResultObject> {

	// 上下文
	private Activity context;

	// 图片
	private ImageView codeImage;

	// 用户输入
	private EditText codeInput;

	private String serialNum;

	/**
	 * 构造函数，初始化验证码图片、输入框、序列号
	 *
	 * @param context
	 */
	public ValidateCodeTask(Activity context) {
		this.context = context;

		this.codeImage = (ImageView) context.findViewById(R.id.validatecode_img);
		this.codeInput = (EditText) context.findViewById(R.id.validateCode);

		// floor(random*99999999) runs from 0 to 99999998, so r runs from 10000000 to 109999998, an
		// 8- or 9-digit whole number.
		double r = 10000000 + Math.floor(Math.random() * 99999999);

		// The "#" pattern prints the double with no fraction digits and no grouping, e.g.
		// 12345678.0 becomes 12345678.
		DecimalFormat decimalFormat = new DecimalFormat("#");
		serialNum = decimalFormat.format(r);
	}

	@Override
	protected AjaxResultObject doInBackground(String... args) {
		String serveraddr = args[0];
		byte[] result = null;
		try {
			// The time parameter changes on every call, so no two request URLs are the same.
			String url = serveraddr + "/system/validatecode.do?serialNum=" + serialNum + "&time="
					+ System.currentTimeMillis();
			result = ThreadSafeHttpClient.getBytes(url, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// A failed or thrown request yields null, which onPostExecute handles in its failure
		// branch.
		if (result == null)
			return null;
		AjaxResultObject o = new AjaxResultObject();
		o.setStatus("SUCCESS");
		o.setResult(result);
		return o;
	}

	@Override
	protected void onPostExecute(AjaxResultObject result) {
		if (result != null && result.isSuccess()) {
			byte[] data = (byte[]) result.getResult();
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

			// 必须同步
			synchronized (codeImage) {
				codeImage.setImageBitmap(bm);
				codeImage.setScaleType(ScaleType.FIT_XY);
				codeImage.setTag("succ");
				codeInput.setEnabled(true);
				// The serial the image was requested with is kept on the input, while the image
				// tag records succ or fail.
				codeInput.setTag(this.serialNum);
			}
		} else {
			synchronized (codeImage) {
				codeInput.setEnabled(false);
				codeImage.setImageResource(17301533);
				codeImage.setScaleType(ScaleType.CENTER);
				codeImage.setTag("fail");
				DialogUtil.showToastAtCenterTop(this.context, "获取验证码错误,请检查网络或与统计局联系!");
			}
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

}
