/*
 * Updates local data for one region id in two phases against the online server. Phase one requests
 * update metadata: a downloadable-file reply empties the dyndex directory, downloads and unzips
 * the pack, clears the import cache and parses it, while any other reply is read as a text result.
 * Phase two does the same for push data, then pauses the background thread while onProgressUpdate
 * asks the user on the UI thread to confirm. The dialog buttons set needParseData and wake the
 * thread through a shared lock object. Each step reports text through the listener, and
 * onPostExecute reports the final result.
 */
package com.renmerix.mobile.async.jp3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.DynUtils;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.NetUtil;
import com.renmerix.mobile.common.ZIPFileUnCompressor;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.http.ThreadSafeHttpClient;
import com.renmerix.mobile.pushdata.PushDataParser;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 在线更新数据服务
 * 
 * 第一步:根据区域ID与版本信息发出在线更新请求 
 * 第二步:解压符合版本信息的压缩文件.
 * 第三步:解析压缩包内文件.导入到本地数据库.
 * 
 */
public class OnlineUpdateTask extends AsyncTask<String, Object, AjaxResultObject> {

	private static final String USER_CANTON = "usercanton";
	private Context context;
	BuildingDataProcess dataProcess = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
	/**
	 * Stays true until phase one has cleared the import cache, so phase two clears it only if
	 * phase one did not.
	 */
	private boolean isClearCache = true;
	/**
	 * Written by a dialog button on the UI thread and read by the background thread after wait
	 * returns; both sides hold the same lock, which makes the write visible.
	 */
	private boolean needParseData = false;

	/**
	 * Called from onPreExecute, doInBackground and onPostExecute.
	 */
	private TaskMessageListener listener;

	private PushDataParser parser = null;

	public OnlineUpdateTask(Context context) {
		this.context = context;
	}

	public OnlineUpdateTask(Context context, TaskMessageListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	private void showMessageDioalg(final Object mark) {

		ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.gxgydialog);

		TextView msg = new TextView(context);
		msg.setText("获取任务会删除设备已有数据，请确认！");
		msg.setTextSize(20);
		msg.setTextColor(context.getResources().getColor(R.color.red));

		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);

		builder.setTitle("提示：").setIcon(R.drawable.error).setView(msg).setCancelable(false)
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// notifyAll wakes the background thread blocked in wait on this same
						// object in doInBackground.
						synchronized (mark) {
							needParseData = true;
							mark.notifyAll();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						synchronized (mark) {
							needParseData = false;
							mark.notifyAll();
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Starts an OnlineUpdateTask2 with this task as its argument, passing the same context and
	 * listener.
	 */
	protected void createTask() {
		new OnlineUpdateTask2(context, listener).execute(this);
	}

	/**
	 * 后台执行下载 更新数据任务
	 */
	@Override
	protected AjaxResultObject doInBackground(String... args) {
		// 取得区域ID
		String regimeid = args[0];

		// 获取在线地址
		String OLPURL = NetUtil.getOLPUrl(context);

		AjaxResultObject result = null;

		// 用户版本信息
		RegimeInfo userVer;
		try {
			// 版本元数据下载
			listener.sendMsg("正在向在线服务器发出请求...");

			userVer = dataProcess.getVersionByRegimeId(regimeid);

			HttpEntity entity = null;

			// 检测本地数据库中是否存在版本标记,存在的话,则需要根据版本信息与风格模版标记从服务器进行请求.
			if (userVer == null || DynUtils.getStylever() == null) {
				// The version parameter is sent only when a stored version for the region and a
				// style version both exist; otherwise the request carries the region id alone.
				entity = ThreadSafeHttpClient
						.getHttpEntity(OLPURL + "/mobile/updatemeta.do?regimeId=" + regimeid, true);
			} else {
				entity = ThreadSafeHttpClient.getHttpEntity(
						OLPURL + "/mobile/updatemeta.do?regimeId=" + regimeid + "&version=" + userVer.getVersion(),
						true);
			}
			if (entity == null) {
				listener.sendMsg("发出在线服务器请求失败!");
				return null;
			}

			// 判断返回结果是文件还是其他消息
			if ("application/x-msdownload".equals(entity.getContentType().getValue())) {
				// The target directory is emptied if it exists, or created if it does not, so only
				// the new download sits in it.
				File temp = new File(PathConstant.DYNDEX_DIRNAME);
				if (temp.exists() && temp.isDirectory()) {
					if (temp.isDirectory()) {
						File[] files = temp.listFiles();
						for (int i = 0; i < files.length; i++) {
							CommonUtil.deletefile(files[i].getAbsolutePath());
						}
					}
				} else {
					temp.mkdirs();
				}

				String filename = PathConstant.DYNDEX_DIRNAME + File.separator + AppUtil.getCurrentDyndexPackName();

				listener.sendMsg("正在下载制度文件...");
				ThreadSafeHttpClient.downloadToFile(entity, filename);

				listener.sendMsg("正在解压制度文件...");
				ZIPFileUnCompressor uncompressor = new ZIPFileUnCompressor(filename);

				uncompressor.unZipAllFile(PathConstant.DYNDEX_DIRNAME);

				// 清除缓存
				AppUtil.clearCacheImport();
				// Marks the cache as cleared so the import in phase two does not clear it a second
				// time.
				isClearCache = false;

				// 初始化数据和解析
				result = new AjaxResultObject();
				parser = new PushDataParser(context, (BuildingDataProcess) WFApplication
						.getBean("buildingDataProcess"), listener);

				try {
					parser.parsingDyndexData();
				} catch (Throwable e) {
					// A broken regime pack ends the task as failed, before the data phase.
					result.setStatus("FAIL");
					result.setResult(e.getMessage() == null ? "制度文件解析错误！" : e.getMessage());
					return result;
				}
				result.setStatus("SUCCESS");

			} else {
				// A non-file reply is text parsed into a result. If it cannot be parsed the task
				// returns null, which onPostExecute reports as a communication error; otherwise
				// phase two still runs.
				String userStr = EntityUtils.toString(entity);
				try {
					result = AjaxResultObject.getSimpleObject(userStr);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

				if (result != null && result.getResult() != null) {
					listener.sendMsg(result.getResult().toString());
				}
			}

		}

		catch (Throwable e) {
			e.printStackTrace();
			listener.sendMsg(e.getMessage());
			// Returns whatever result held when the failure came, which is null if it was thrown
			// before one was built.
			return result;
		}

		// 数据在线更新
		try {
			
			HttpEntity entity;
			
			// The data version and org id are added only when a stored version with a data version
			// exists.
			if (userVer != null && userVer.getDataversion() != null)
					entity = ThreadSafeHttpClient.getHttpEntity(OLPURL + "/mobile/updatepushdata.do?regimeId="
						    + regimeid + "&version=" + userVer.getDataversion() + "&orgid=" + userVer.getOrgid(),
				                                                true);
			else
			    entity = ThreadSafeHttpClient.getHttpEntity(OLPURL + "/mobile/updatepushdata.do?regimeId="
				                                                + regimeid, true);
			if (entity == null) {
				listener.sendMsg("发出在线服务器请求失败!");
				return null;
			}

			if ("application/x-msdownload".equals(entity.getContentType().getValue())) {

				File temp = new File(PathConstant.DATA_DIRNAME);
				if (temp.exists() && temp.isDirectory()) {
					if (temp.isDirectory()) {
						File[] files = temp.listFiles();
						for (int i = 0; i < files.length; i++) {
							CommonUtil.deletefile(files[i].getAbsolutePath());
						}
					}
				} else {
					temp.mkdirs();
				}

				String filename = PathConstant.DATA_DIRNAME + File.separator + AppUtil.getCurrentDataPackName();

				listener.sendMsg("正在下载数据包文件...");
				ThreadSafeHttpClient.downloadToFile(entity, filename);

				listener.sendMsg("正在解压数据包文件...");
				ZIPFileUnCompressor uncompressor = new ZIPFileUnCompressor(filename);

				uncompressor.uncompressTo(PathConstant.DATA_DIRNAME);

				parser = new PushDataParser(context,
						(BuildingDataProcess) WFApplication.getBean("buildingDataProcess"), listener);
				// Fresh lock object shared with the confirmation dialog through publishProgress.
				Object mark = new Object();

				// 在主线程弹出确认框,等待用户选择
				publishProgress(mark, 1);
				// The background thread blocks here until a dialog button sets needParseData and
				// calls notifyAll on mark.
				synchronized (mark) {
					mark.wait();
				}
				if (needParseData) {
					if(isClearCache)
						AppUtil.clearCacheImport();
					
					parser.onlinedoPushData();
				} else
					listener.sendMsg("取消数据包导入");
			}

			else {
				String userStr = EntityUtils.toString(entity);
				try {
					result = AjaxResultObject.getSimpleObject(userStr);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

				if (result != null && result.getResult() != null) {
					listener.sendMsg(result.getResult().toString());
					// A text reply with a payload ends the task at once, and its status decides
					// how onPostExecute shows it.
					return result;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			listener.sendMsg(e.getMessage());
			// A failure in phase two always yields a FAIL result, using toString when the
			// exception has no message.
			result = new AjaxResultObject();
			result.setStatus("FAIL");
			result.setResult(e.getMessage() == null ? e.toString() : e.getMessage());
		}

		// After a phase-two import, or a cancelled one, this is still the object phase one
		// produced.
		return result;
	}

	/**
	 * 数据更新结束
	 */
	@Override
	protected void onPostExecute(AjaxResultObject result) {
		// setEnd is sent first, so the handler sees the end marker before the final message.
		listener.setEnd();
		if (result == null) {
			listener.sendMsg("服务器通信错误,请与统计局联系!", false);
			return;
		}

		// With TaskMessageHandler as listener, failure and timeout texts sent with false show red,
		// and the success text sent with true shows blue.
		if (result.isFail() || result.isTimeout())
			listener.sendMsg(result.getResult().toString(),false);
		else {
			listener.sendMsg("数据在线获取完成，在线获取成功",true);
		}

	}

	/**
	 * 准备更新
	 */
	@Override
	protected void onPreExecute() {
		listener.sendMsg("正在准备下载数据,请稍等...");
	}

	@Override
	protected void onProgressUpdate(Object... values) {

		// values[0] is the lock object and values[1] a type code; only 1, the confirmation
		// request, is handled.
		Object mark = values[0];
		int type = (Integer) values[1];
		if (type == 1) {
			showMessageDioalg(mark);
		}
	}

}
