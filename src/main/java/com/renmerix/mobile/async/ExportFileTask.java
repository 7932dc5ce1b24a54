/*
 * Exports one jwhCode and period as a zip on external storage: it reads pending reports and newly
 * added household reports from DatabaseManager, writes each as one encrypted JSON line into a text
 * file per table id inside a temporary directory, collects matching signature files into
 * attachment.zip there, adds an info.property summary, and compresses the whole directory.
 * Progress goes to a TaskMessageListener whose total is the pending report count plus two, matched
 * by one step per report and two closing steps; without a listener, a ProgressDialog and a toast
 * are used instead.
 */
package com.renmerix.mobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.FileCompressor;
import com.renmerix.mobile.common.ZIPFileCompressor;
import com.renmerix.mobile.crypt.MobileCryptUtil;
import com.renmerix.mobile.dao.ReasonDAO;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.ExportParam;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 导出文件异步任务
 */
public class ExportFileTask extends AsyncTask<ExportParam, Void, String> {

	private ProgressDialog dialog;
	private Context context;
	private DatabaseManager dm;
	private BuildingDataProcess dataProcess;
	private String jwhCode; // 机外号导出，所有导出都是基于此机外号
	private String period; // 机外号导出，所有导出都是基于此期间
	private TaskMessageListener listener;
	/**
	 * Taken from BeanFactory, while the database and data-process beans come from WFApplication in
	 * the constructors.
	 */
	private ReasonDAO reasonDAO = (ReasonDAO) BeanFactory.getBean("ReasonDAO");

	/**
	 * Leaves listener, jwhCode and period null, so onPreExecute and onPostExecute take the
	 * dialog-and-toast path.
	 */
	public ExportFileTask(Context context) {
		this.context = context;
		this.dm = (DatabaseManager) WFApplication.getBean("databaseManager");
		dataProcess = (BuildingDataProcess) WFApplication
				.getBean("buildingDataProcess");
	}

	public ExportFileTask(Context context, TaskMessageListener listener,
			String jwhCode, String period) {
		this.context = context;
		this.dm = (DatabaseManager) WFApplication.getBean("databaseManager");
		dataProcess = (BuildingDataProcess) WFApplication
				.getBean("buildingDataProcess");

		this.listener = listener;
		this.jwhCode = jwhCode;
		this.period = period;
	}

	/**
	 * 为新增户数据添加新增标识
	 * 
	 * @param huReport
	 * @return
	 */
	private Map<String, String> getNewlyAddedHuReport(
			Map<String, String> huReport) {
		// The given map itself is marked with CONFIRMADDED_ID = "1" and returned, so the map held
		// in dcNewReports changes too; a null entry gives a new empty map, whose lookups below
		// then yield null.
		Map<String, String> result = new HashMap<String, String>();
		if (huReport != null) {
			result = huReport;
			// 新增户标识
			result.put(String.valueOf(MobileConstant.CONFIRMADDED_ID), "1");
		}
		return result;
	}

	@Override
	protected String doInBackground(ExportParam... params) {
		// 待导出的抄表结果
		Map<Integer, Map<String, String>> pcxqReports = dm
				.queryPcxqReportsByJWHPeriod(jwhCode, period);
		// 待导出的新增户
		Map<Integer, Map<String, String>> dcNewReports = dm
				.queryDcNewReportsByJWHPeriod(jwhCode, period);

		// 加载所有原因，用于后续导出操作(key = modelId)
		Map reasonMap = reasonDAO.getAllReasons();
		/**
		 * 总步数 = 抄表结果(pcxqReports) + 2 个收尾步骤
		 */
		int totalCount = pcxqReports.size() + 2;
		// 设置任务响应中的总数
		listener.setTotalCount(totalCount);

		// 检查SD卡是否存在
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// The total is already set before this check, so the listener has a count even when
			// the task stops here.
			return "未找到SD卡";
		}

		// With a parameter, files go under its path, e.g. filepath "/sdcard/out" gives the
		// temporary directory "/sdcard/out/renmerixData" and puts the zip in "/sdcard/out/";
		// without one, the PathConstant defaults are used.
		String path = "";
		String tempPath = "";
		String zipName = "";
		if (params != null) {
			if (params[0] != null) {
				tempPath = params[0].getFilepath() + File.separator
						+ "renmerixData";
				zipName = params[0].getFileName();
				path = params[0].getFilepath() + File.separator;
			}
		}
		if ("".equals(path)) {
			tempPath = PathConstant.DATA_FILE_DIR; // 上传文件的临时目录
			path = PathConstant.DIR_NAME;
		}

		if ("".equals(zipName)) {
			// 根据jwhCode/period生成导出的文件名
			Set<String> zipMap = new HashSet<String>();
			zipMap.add(period);
			zipMap.add(jwhCode);
			// With no file name given, the name comes from dataProcess.getExportFileName on the
			// set of period and jwhCode, with ".zip" appended.
			zipName = dataProcess.getExportFileName(zipMap) + ".zip";
		}

		try {
			listener.sendMsg("正在写入文件......");
			int i = 0;
			File tempPathFile = new File(tempPath);

			// 清空临时目录的文件
			CommonUtil.deletefile(tempPath);
			if (!tempPathFile.getParentFile().exists())
				tempPathFile.getParentFile().mkdirs();
			tempPathFile.mkdir();

			// 初始化上传文件
			Map<String, FileOutputStream> fosMap = new HashMap<String, FileOutputStream>();
			// 签名数据压缩/上传
			String signatureFilePath = tempPath + File.separator
					+ "attachment.zip";
			// fosMap keeps one open stream per table id until after the report loop, so all
			// records of a table append to the same file; an old attachment.zip is deleted before
			// signatures are gathered into a new one.
			new File(signatureFilePath).delete();
			FileCompressor fc4Sign = new ZIPFileCompressor(signatureFilePath,
					PathConstant.getSignaturePath());

			// 导出新增户
			if (dcNewReports != null && dcNewReports.size() > 0) {
				int newlyAddedCount = 0;
				Set<Integer> keySet = dcNewReports.keySet();
				for (Iterator<Integer> iter = keySet.iterator(); iter.hasNext();) {

					Map<String, String> huReport = getNewlyAddedHuReport(dcNewReports
							.get(iter.next()));
					String regimeId = huReport.get(String
							.valueOf(MobileConstant.TABLEID_ID));
					String signFlag = huReport.get(String
							.valueOf(MobileConstant.KEY_ID));

					// 待上传满足条件
					if (AppUtil.isDCUpload(regimeId, signFlag, period,
							pcxqReports)) {
						// Only new households accepted by AppUtil.isDCUpload are written, into the
						// file of their own table id; they neither advance the listener nor count
						// in i.
						String fileName = regimeId + ".txt";
						File file = new File(tempPath, fileName);
						FileOutputStream fos = fosMap.get(regimeId);
						if (fos == null) {
							fos = new FileOutputStream(file);
							fosMap.put(regimeId, fos);
						}
						String json = JSON.toJSONString(huReport);
						// Each record is one line: the bytes of the encrypted JSON string followed
						// by a newline, the same format both branches below use.
						fos.write(MobileCryptUtil.encrypt(json, false)
								.getBytes());
						fos.write("\n".getBytes());

						newlyAddedCount++;
					}
				}
				if (newlyAddedCount > 0)
					listener.sendMsg(new StringBuilder("新增").append(
							newlyAddedCount).append("个底册数据导入成功!")
							.toString());
			}

			// 写入待导出的文件信息
			Iterator<Map.Entry<Integer, Map<String, String>>> pcxqIter = pcxqReports
					.entrySet().iterator();
			while (pcxqIter.hasNext()) {
				Map.Entry<Integer, Map<String, String>> entry = pcxqIter.next();
				Map<String, String> pcxqReport = entry.getValue();
				int modelId = entry.getKey();
				String regimeId = pcxqReport.get(String
						.valueOf(MobileConstant.TABLEID_ID));
				String typeId = pcxqReport.get(String
						.valueOf(MobileConstant.STATUS_ID));
				String signFlag = pcxqReport.get(String
						.valueOf(MobileConstant.KEY_ID));

				// Status "2" writes a witness record for the linked table from
				// AppUtil.getSoTableId instead of the report: table id, period, the signature flag
				// under the id parsed from the key model id, and "1" under the id parsed from the
				// cannot-witness model id, each only when that model id is valid. With no
				// MobileReport for that table, an empty record is still written.
				if ("2".equals(typeId)) {
					Map<String, String> executionResult = new HashMap<String, String>();
					String soTableId = AppUtil.getSoTableId(regimeId); // 见证表id
					MobileReport mobileReport = WFApplication
							.getMobileReport(soTableId);
					if (mobileReport != null) {
						String keyModelId = mobileReport.getKeyModelId(); // 见证人签名
						String emptySoModelId = mobileReport
								.getEmptySoModelId(); // 无法见证
						// 1. 注册户号
						executionResult
								.put(String
										.valueOf(MobileConstant.TABLEID_ID),
										soTableId);
						// 2. 抄表周期
						executionResult
								.put(String
										.valueOf(MobileConstant.PERIOD_ID),
										period);
						// 3. 见证人签名
						if (MobileConstant.isValid(keyModelId)) {
							executionResult
									.put(String
											.valueOf(MobileConstant
													.parseModelId2Id(keyModelId, -1)),
											signFlag);
						}
						// 4. 无法见证
						if (MobileConstant.isValid(emptySoModelId)) {
							executionResult
									.put(String
											.valueOf(MobileConstant
													.parseModelId2Id(
															emptySoModelId, -1)),
											"1");
						}
					}

					// 结果写入文件
					String fileName = soTableId + ".txt";
					File file = new File(tempPath, fileName);
					FileOutputStream fos = fosMap.get(soTableId);
					if (fos == null) {
						fos = new FileOutputStream(file);
						fosMap.put(soTableId, fos);
					}
					String json = JSON.toJSONString(executionResult);
					fos.write(MobileCryptUtil.encrypt(json, false).getBytes());
					fos.write("\n".getBytes());
				} else {
					// 原因(写入pcxqReport中)
					com.renmerix.mobile.async.jp3.OnlineUploadTask.setReasons(pcxqReport,
							(List) reasonMap.get(String.valueOf(modelId)));
					// Other statuses write the report itself, after the reasons stored under this
					// model id as a string key are added to it; the signature file for this table,
					// period and flag is zipped only if it exists.
					String fileName = regimeId + ".txt";
					File file = new File(tempPath, fileName);
					FileOutputStream fos = fosMap.get(regimeId);
					if (fos == null) {
						fos = new FileOutputStream(file);
						fosMap.put(regimeId, fos);
					}
					String json = JSON.toJSONString(pcxqReport); // 导出[FastJson库：JSON.toJSONString]
					fos.write(MobileCryptUtil.encrypt(json, false).getBytes());
					fos.write("\n".getBytes());

					// 压缩签名数据
					File signFile = new File(
							PathConstant.getSignaturePath(regimeId, period,
									signFlag));
					if (signFile.exists())
						fc4Sign.addFile(signFile);
				}
				// i counts every pending report, whichever branch ran, and later becomes
				// totalCount in info.property and the final count message.
				i++; // 完成任务的进度
				listener.step(1);
			}

			// 存在文件没有关闭，关闭
			Iterator<String> fosIter = fosMap.keySet().iterator();
			// Streams are closed before zipping so every written byte is in the files; the
			// signature zip is then created only when at least one file was added.
			while (fosIter.hasNext()) {
				FileOutputStream fos = fosMap.get(fosIter.next());
				if (fos != null)
					fos.close();
			}

			// 签名压缩上传
			if (fc4Sign.getFileListSize() > 0)
				fc4Sign.createZip();

			listener.sendMsg("正在压缩导出的所有文件......");

			// 导出配置文件
			FileOutputStream fos1 = new FileOutputStream(tempPath
					+ File.separator + "info.property");
			// Lines end in CRLF; besides the fixed regimeId line it records the exported count,
			// jwhCode as orgId, the period and that records are encrypted.
			fos1.write("regimeId=8600000002013022206000004\r\n".getBytes());
			fos1.write(new StringBuilder("totalCount=").append(i).append("\r\n")
					.toString().getBytes());
			fos1.write(new StringBuilder("orgId=").append(jwhCode)
					.append("\r\n").toString().getBytes());
			fos1.write(new StringBuilder("period=").append(period)
					.append("\r\n").toString().getBytes());
			fos1.write("encrypted=true\r\n".getBytes());
			fos1.close();

			Set<String> zipMap = new HashSet<String>();
			zipMap.add(jwhCode);
			zipMap.add(period);
			// 完成压缩的文件
			zipName = path + zipName;
			// An existing file of the same name is deleted, then the whole temporary directory,
			// attachment.zip and info.property included, is compressed into it. With 5 pending
			// reports the total was 7: five loop steps, this step and the next.
			new File(zipName).delete();
			FileCompressor c = new ZIPFileCompressor(zipName);
			c.addFile(new File(tempPath));
			c.compress();
			listener.step(1);

			// 任务执行结果
			listener.sendMsg(new StringBuilder("本次任务共导出").append(i).append("户信息")
					.toString());
			listener.step(1);

			return "成功导出文件至SD卡!";
		} catch (Exception e) {
			// Any failure is sent to the listener and returns null, which onPostExecute reports as
			// a failed export.
			e.printStackTrace();
			listener.sendMsg(e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// 单任务执行(执行没有提醒回调)
		if (listener == null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				Toast.makeText(context, result, Toast.LENGTH_LONG).show();
			}
		} else {
			// The end is signalled first, then the result text with true, or a fixed failure text
			// with false when doInBackground returned null.
			listener.setEnd(); // 设置任务执行完毕
			if (result != null) {
				listener.sendMsg(result, true);
			} else {
				listener.sendMsg("本次导出任务失败！", false);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (listener == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在导出文件至SD卡，请稍候...");
			dialog.show();
		} else {
			listener.sendMsg("正在导出文件至SD卡，请稍候...");
		}
	}
}
