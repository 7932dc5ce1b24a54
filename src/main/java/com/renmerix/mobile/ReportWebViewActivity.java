/*
 * Shows a local HTML report page in a WebView and fills it with field values passed in the intent
 * extras. onCreate picks the page from the "1000000000" extra and loads it from the app's dyn
 * directory. The page then calls initData through the "partner4java" JavaScript bridge, which
 * pushes each model-id extra into the page's setData function. JavaScript alerts from the page are
 * shown as native dialogs.
 */
package com.renmerix.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;

import com.renmerix.mobile.application.DynUtils;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;
import java.util.Iterator;

public class ReportWebViewActivity extends Activity {
	private WebView webView;
	/**
	 * Created with the activity on the main thread, so work posted to it runs on the UI thread,
	 * where the WebView must be used.
	 */
	private Handler handler = new Handler();
	
	private Intent intent;
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportwebview);
		
		this.webView = (WebView) this.findViewById(R.id.webView);
		Button back = (Button) this.findViewById(R.id.report_view_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ReportWebViewActivity.this.finish();
			}
			
		});
		
		WebSettings sets = webView.getSettings();
		this.intent = this.getIntent();
		
		sets.setJavaScriptEnabled(true);
		sets.setSaveFormData(false);
		sets.setSavePassword(false);
		sets.setSupportZoom(true);
		sets.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		sets.setBuiltInZoomControls(true);
		sets.setUseWideViewPort(true);
		sets.setAllowFileAccess(true);
		// Exposes initData to the page's scripts as partner4java; the page has to call it after
		// its own setData function is defined.
		webView.addJavascriptInterface(new Partner4javaJavaScript(), "partner4java");
		webView.setWebChromeClient(new Partner4javaWebClient());
		// 加载需要显示的网页
		StringBuilder builder = new StringBuilder();
		builder.append(PathConstant.DYNDEX_DIRNAME)
			.append(File.separator).append(
					DynUtils.getHtmlName(
							this.intent.getStringExtra("1000000000")));
		String path = builder.toString();
		webView.loadUrl("file://"+path);
	}
	
	private final class Partner4javaWebClient extends WebChromeClient {
		/**
		 * Returning true tells the WebView this dialog handles the alert. OK confirms the JsResult
		 * and dismissing the dialog cancels it, so the page's script resumes either way.
		 */
		public boolean onJsAlert(WebView view, String url, String message, 
				final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(ReportWebViewActivity.this)
					.setTitle("提示信息");
			b.setMessage(message);
			b.setPositiveButton(
					"确定", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							result.confirm();
						}
					});
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			b.show();
			return true;
		}
	}

	private final class Partner4javaJavaScript {
		@JavascriptInterface
		public void initData() {
			handler.post(new Runnable() {
				public void run() {
					Bundle bundles = intent.getExtras();
					
					for(Iterator<String> iter = bundles.keySet().iterator(); iter.hasNext();) {
						String keyStr = iter.next();
						String value = bundles.getString(keyStr);
						// Each extra key must parse as an int, or parseInt throws
						// NumberFormatException; keys that isModelId rejects are skipped.
						int key = Integer.parseInt(keyStr);
						if(MobileConstant.isModelId(key)) {
							String modelId = MobileConstant.parseId2ModelId(key);
							int dataIndex = MobileConstant.parseId2DataIndex(key);
							// The key is split into the model id and data index that become
							// setData's first two arguments; a null or empty value is sent as ''.
							if(value == null || "".equals(value)) {
								webView.loadUrl("javascript:setData('"+
										modelId+
										"',"+
										dataIndex+
										",'')");
							} else {
								// escape the value so it stays inside the JavaScript string literal
								String escaped = value.replace("\\", "\\\\").replace("'", "\\'")
										.replace("\n", "\\n").replace("\r", "\\r");
								// For example, a value of a'b is sent as
								// setData('<model>',<index>,'a\'b').
								webView.loadUrl("javascript:setData('"+
										modelId+
										"',"+
										dataIndex+
										",'"+
										escaped+
										"')");
							}
							
						}
					} // for
				}// run
			});
		}
	}
}
