/*
 * Saves the report data on screen on a background thread after running the formula check and a
 * photo check, then records a check result code. When that code is not "1" or "0", it also copies
 * the data into related tables. doInBackground computes checkPass and checkResult. When the status
 * argument is "2" and the checks failed, it blocks on a private lock while publishProgress has the
 * UI thread show a prompt; that prompt's handlers may change checkResult and checkPass, then call
 * notifyAll to release it. onPreExecute shows a progress dialog and calls
 * processCallback.before(). onPostExecute reports the outcome, may start an upload, calls
 * processCallback.after() and may finish the activity.
 */
package com.renmerix.mobile.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.R;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.jp3.IProcessCallback;
import com.renmerix.mobile.async.jp3.UploadReportTask;
import com.renmerix.mobile.check.CheckErrorForMobile;
import com.renmerix.mobile.check.ReportDataProvider;
import com.renmerix.mobile.check.ShowCheckResult;
import com.renmerix.mobile.common.EditDialog;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.domain.DataStatus;
import com.renmerix.mobile.domain.MainTag;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.Reason;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.exception.DataValidateException;
import com.renmerix.mobile.style.TableStyleProcess;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveTask extends AsyncTask<Object,Object,Object>
{
	private ICallback callback = null;
	private IDataChangeSettingCallback dataChangeSetting = null;
	private IProcessCallback processCallback = null;
	private Activity context = null;		
	private UserDataProcess process = null;	
	private ProgressDialog dialog = null;	
	/**
	 * Starts true. A blocking formula error or a missing photo sets it false. An accepted force
	 * reason, or explanations that cover every error, set it back to true.
	 */
	private boolean checkPass = true;
	/**
	 * Stays -1 until doInBackground ends; it becomes 1 after a successful save and 0 when any
	 * Exception or Error was caught.
	 */
	private int status = -1;
	private boolean finishedAfterExe = false;	 
	/**
	 * Fourth doInBackground argument. "0" skips both checks and "2" enables the interactive
	 * prompts; any other value only derives checkResult from checkPass.
	 */
	private String checkStatus = null;
	private boolean needCheckFormula = true;
	private boolean needCheckPhoto = true;
	private boolean isSilent = false;
	/**
	 * Type taken from a DataValidateException. onPostExecute turns types 1 and 2 into specific
	 * messages; -1 means no such exception was thrown.
	 */
	private int validType = -1;
	private boolean isSubmit = false;
	/**
	 * Read from KEY_ID of the saved data map; used by saveRelationSO and passed to the upload
	 * task.
	 */
	private String key = null;
	private String tableId = null;
	private String period = null;
	private LinearLayout main = null;
	/**
	 * Obtained in the constructor from the MainTag of the main layout; doInBackground removes
	 * reasons that no longer match any check error.
	 */
	private List<Reason> reasons = null;
	private List<CheckErrorForMobile> checkErrors;
	private String checkResult = null;
	/**
	 * Set once onProgressUpdate has shown the check results, so onPostExecute does not show them a
	 * second time.
	 */
	private boolean hasShow = false;
	private SurveyObject surObject = null;
	
	/**
	 * 错误码
	 */
	private int ERRORINDEX = -1;
	/**
	 * 公式ID
	 */
	private int FORMULAID = -1;
	/**
	 * 照片校验错误的关联类型
	 */
	private int RELATIONTYPE = 9;
	
	public SaveTask(Activity context, UserDataProcess process, ICallback callback,
			IDataChangeSettingCallback dataChangeSetting, IProcessCallback processCallback)
	{  
	    this.process = process;
		this.context = context;	
		this.callback = callback;
		this.dataChangeSetting = dataChangeSetting;
		this.processCallback = processCallback;
		// The activity must already contain a view with MAIN_VIEW_ID whose tag is a MainTag, or
		// the next line fails.
		this.main = (LinearLayout)this.context.findViewById(MobileConstant.MAIN_VIEW_ID);
		this.reasons = ((MainTag)main.getTag()).getReasons();
	}
	
	//填写强制通过原因
	private void fillForceReason(String reason) {
		// Derives the force-reason field from the table code shown in the TABLEID_ID view, using
		// AppUtil.getForceReasonModelId with data index -1, and writes the accepted reason into
		// that field.
		String code = ((TextView)main.findViewById(MobileConstant.TABLEID_ID)).getText().toString();
		String forceModel = AppUtil.getForceReasonModelId(code);
		EditText force = (EditText) main.findViewById(MobileConstant.parseModelId2Id(forceModel, -1));
		force.setText(reason);
	}
	
	private String getPrimary(int formulaId, int errorIndex) {
		// Key that matches check errors to reasons. For example, formula 12 with error index 3
		// gives "12_3", and the synthetic photo error gives "-1_-1".
		return formulaId + "_" + errorIndex;
	}
	
	private boolean isForceCheckError(CheckErrorForMobile checkError) {
		boolean result = false; 
		// Relation types 0 and 1 lead to prompt type 2, which offers no force-reason route, so
		// checkPass stays false.
		if (checkError.getRelationType() == 0 || checkError.getRelationType() == 1) {
			result = true;
		}
		return result;
	}
	
	private boolean isNoPhotoCheckError(CheckErrorForMobile checkError) {
		boolean result = false;
		// Matches the synthetic photo error added in doInBackground, which carries RELATIONTYPE
		// (9).
		if(checkError.getRelationType()==RELATIONTYPE){
			result = true;
		}
		return result;
	}
	private void saveRelationSO(Map<Integer, String> userDatas) {
		//当前表不在Md项目的指标中则不处理
		List<Table> xqSOTables = AppUtil.getTablesByPrjId(ConfigUtils.getMdPrjId());
		Set<String> xqSOTableIds = new LinkedHashSet<String>();
		for(Table table:xqSOTables){
			xqSOTableIds.add(table.getSoTableId());
		}
		
		if(!xqSOTableIds.contains(tableId)){
			return;
		}
				
		//查询地级指标
		List<Table> djTables = AppUtil.getTablesByPrjId(ConfigUtils.getDjPrjId());
		Set<String> djTableIds = new LinkedHashSet<String>();
		Set<String> djSoTableIds = new LinkedHashSet<String>();
		
		// Targets are the SO ids and the own ids of every Dj project table, collected without
		// duplicates in insertion order.
		for(Table table:djTables){
			djTableIds.add(table.getSoTableId());
			djTableIds.add(table.getId());
			djSoTableIds.add(table.getSoTableId());
		}	
		
		for(String soTableIdInDj:djTableIds){
			//已有有效状态的指标跳过
			if("8600000002015011907005118".equals(soTableIdInDj)){
				continue;
			}
			
			
			// For an SO id, every data table sharing it is queried. If any of them already has a
			// valid check status for this key and period, the target is skipped; otherwise it is
			// still written.
			if(djSoTableIds.contains(soTableIdInDj)){
				//是地市指标
				boolean fake=true;
				for(Table table:djTables){//遍历所有的地市指标
					if(soTableIdInDj.equals(table.getSoTableId())){
						if(table.isData()){
							DataStatus ds = this.process.queryDataStatus(table.getId(), key, period);
							if(ds!=null && MobileConstant.isValid(ds.getCheckstatus())){
								fake=false;
								break;
							}
						}
					}
				}
				if(fake){
					;//是假指标
				}else{
					continue;
				}
			}else{//根据指标id，key，period查询
				// For a plain table id, only that table's own status for this key and period
				// decides whether it is skipped.
				DataStatus ds = this.process.queryDataStatus(soTableIdInDj, key, period);
				if(ds!=null && MobileConstant.isValid(ds.getCheckstatus())){
					continue;
				}
			}
			Map<String, String> modelMapping = AppUtil.getModelMapping(tableId, soTableIdInDj);
			Map<Integer, String> djDatas = new HashMap<Integer, String>();
			// Model field ids are remapped to the target's model while keeping their data index,
			// and fields without a mapping are dropped. Non-model ids, such as key and status ids,
			// are copied unchanged.
			for(int i:userDatas.keySet()){
				if(MobileConstant.isModelId(i)){
					String modelId = MobileConstant.parseId2ModelId(i);
					int index = MobileConstant.parseId2DataIndex(i);
					if(MobileConstant.isValid(modelMapping.get(modelId))){
						djDatas.put(MobileConstant.parseModelId2Id(modelMapping.get(modelId), index), userDatas.get(i));
					}
				}else{
					djDatas.put(i, userDatas.get(i));
				}
			}
			
			djDatas.put(MobileConstant.TABLEID_ID, soTableIdInDj);
			// SO targets get check status "3" and HC status "7". Other targets get an empty check
			// status, and HC status "2" only when the source's HC status is "2", otherwise "3".
			if(djSoTableIds.contains(soTableIdInDj)){
				djDatas.put(MobileConstant.CHECKSTATUS_ID, "3");
				djDatas.put(MobileConstant.HC_STATUS_ID, "7");
			}else{
				djDatas.put(MobileConstant.CHECKSTATUS_ID, "");
				djDatas.put(MobileConstant.HC_STATUS_ID, "2".equals(userDatas.get(MobileConstant.HC_STATUS_ID))?"2":"3");
			}
			this.process.saveUserDatas(djDatas);
		}
	}
	
	private void showCheckResult() {
		// Nothing is shown when checkStatus "0" disabled both checks.
		if(needCheckFormula || needCheckPhoto) {
			new ShowCheckResult(context, callback).showCheckResult(checkErrors);
		}
	}
	
	protected Object doInBackground(Object... data)
	{
		// Arguments are read in this order: period, tableId, finish-after flag, check status
		// string, submit flag. A wrong type throws here, before the try block.
		int index = 0;
		this.period = (String)data[index++];
		this.tableId = (String)data[index++];	
		this.finishedAfterExe = (Boolean)data[index++];
		this.checkStatus = (String)data[index++];
		this.isSubmit = (Boolean) data[index++];
		
		Set<String> formulas = new HashSet<String>();
		// With status "0" both checks are off, so checkResult later copies "0" and no prompt or
		// related-table copy happens.
		if("0".equals(checkStatus)) {
			this.needCheckFormula = false;
			this.needCheckPhoto = false;
		}
		
		//保存时数据有效，进行数据校验（公式校验）
		if(needCheckFormula) {
			Map<Integer,String> userDatas = process.fetchUserDatas();
			
			// Runs the table's formula engine on the data currently entered for this period.
			checkErrors = TableStyleProcess.getFormulaEngine(tableId, context)
					.executeFormulaCheck(new ReportDataProvider(userDatas),this.period);			

			if( null != checkErrors ) {
				for (CheckErrorForMobile checkError : checkErrors) {
					// Only relation types 0, 1 and 2 fail the check; errors of other types are
					// listed but still allow a pass.
					if(checkError.getRelationType() == 0 || checkError.getRelationType() == 1 || checkError.getRelationType() == 2) {
						checkPass = false;
						break;
					}
				}
				// Every error, blocking or not, contributes a key, so reasons attached to it
				// survive the cleanup below.
				for (CheckErrorForMobile checkError : checkErrors) {
					formulas.add(getPrimary(checkError.getFormulaId(), checkError.getErrorIndex()));
				}
			} 				
			
			//移除已不对应任何校验错误的原因
			Iterator<Reason> itr = reasons.iterator();
			// Removes each reason whose key is no longer produced, then persists the list. When
			// the engine returned null, the key set is empty and every reason is removed.
			while (itr.hasNext()) {
				Reason reason = itr.next();
				if (!formulas.contains(getPrimary(reason.getFormulaId(), reason.getErrorIndex()))) {
					itr.remove();
				}
			}
			process.saveReasons();
			
			//如果通过校验，清空强制原因
			if(checkPass) {
				// For two fixed table ids, the force-reason field (model "110" or "21") is emptied
				// once the check has passed.
				if ("8600000002013101107003164".equals(tableId)) {
					EditText force = (EditText) context.findViewById(MobileConstant.parseModelId2Id("110", -1));
					force.setText("");
				} else if ("8600000002013101107003165".equals(tableId)) { 
					EditText force = (EditText) context.findViewById(MobileConstant.parseModelId2Id("21", -1));
					force.setText("");
				}
			}
		}
		
		if(needCheckPhoto){
			// Only one fixed table gets the photo check. The text of model "108" is passed to
			// BuildingDataProcess.hasphoto, and a missing photo appends the synthetic error and
			// fails the check.
			if("8600000002013101107003164".equals(tableId)){
				String modelId="108";
				TextView tv = (TextView) main.findViewById(MobileConstant.parseModelId2Id(modelId, -1));
				String str = tv.getText().toString();
				
				if(!BuildingDataProcess.hasphoto(tableId,str,0)) {
					CheckErrorForMobile errorForMobile = new CheckErrorForMobile();
					errorForMobile.setFormulaId(FORMULAID);
					errorForMobile.setErrorIndex(ERRORINDEX);
					errorForMobile.setRelationType(RELATIONTYPE);
					errorForMobile.setErrorStatement("必须拍除‘告知书（预填表）’以外的至少一个证书,否则只能进行强制保存，并填写强制保存原因");
					checkErrors.add(errorForMobile);
					checkPass=false;
				}	
			}	
		}
				
		// Gives "3" on a pass and "1" otherwise. Only status "0", where both checks were skipped,
		// copies the status string itself. For example, status "-1" with one type 2 error gives
		// "1".
		if("-1".equals(checkStatus)){
			checkResult = (checkPass)?"3":"1";
		}else if(!needCheckFormula && !needCheckPhoto){
			checkResult = checkStatus;
		}else{
			checkResult = (checkPass)?"3":"1";
		}	
		
		try {	
			// Status "2" makes the save interactive. The progress dialog is cancelled so prompts
			// are visible, and each prompt below blocks this thread in sync.wait() until a dialog
			// handler calls notifyAll.
			if("2".equals(checkStatus)) {
				if(dialog!=null) {
					dialog.cancel(); //取消进度框，以便显示提示框
				}				
				
				if(!checkPass) {
					Iterator<CheckErrorForMobile> forceItr = this.checkErrors.iterator();
					boolean isForceFormula = false;
					while (forceItr.hasNext()) {
						if (isForceCheckError(forceItr.next())) {
							isForceFormula = true;
							break;
						}
					}
					
					boolean isNoPhoto=false;
					// Prompt type 2 for force errors. After the user confirms, the data is still
					// saved with result "1", and no completion message is shown.
					if(isForceFormula) {  //存在强制性审核错误
						Object sync = new Object();
						publishProgress(sync, 2);
						synchronized (sync) 
		                {     		
	    					sync.wait();
	    				}
					} else if(AppUtil.isInfoByPerError(this.tableId)) { //需逐条填写错误说明的报表
						boolean result=true;
						if (null != this.checkErrors) {
							final Set<String> ruleCode = new HashSet<String>();
							ruleCode.add(getPrimary(FORMULAID,ERRORINDEX));
							Iterator<Reason> itr = this.reasons.iterator();
							while (itr.hasNext()) {
								Reason reason = itr.next();
								ruleCode.add(getPrimary(reason.getFormulaId(), reason.getErrorIndex()));
							}
							Iterator<CheckErrorForMobile> etr = this.checkErrors.iterator();
							while (etr.hasNext()) {
								CheckErrorForMobile cem = etr.next();
								String primary = getPrimary(cem.getFormulaId(), cem.getErrorIndex());
								
								if(ruleCode.contains(primary)){
									if(isNoPhotoCheckError(cem)){
										isNoPhoto = true;
										break;
									}
								}
								
								if(!ruleCode.contains(primary)) {
									result= false;
									break;
								}
								
							}
						}
						
						if(result) {  //所有错误均已填写说明
							// When every error is explained, tables that also need an overall
							// reason, or a missing photo, go to the force-reason dialog (type 0).
							// Otherwise the save is accepted with result "2".
							if(AppUtil.isInfoByAllError(this.tableId) || isNoPhoto){
							Object sync = new Object();
							publishProgress(sync, 0);
							synchronized (sync) 
			                {     		
		    					sync.wait();
		    				}
							
							}else{
								checkResult = "2";
								checkPass = true;
							}
						} else { //提示逐条填写错误说明
							// Some error lacks an explanation, so prompt type 1 asks for it. After
							// confirmation the save continues with result "1".
							Object sync = new Object();
							publishProgress(sync, 1);
						    synchronized (sync) 
			                {     		
		    					sync.wait();
		    				}
						}
					} else {
						// For the remaining tables, those that need an overall reason get the
						// force-reason dialog; the rest are accepted as "2" without a prompt.
						if(AppUtil.isInfoByAllError(this.tableId)){
                     Object sync = new Object();
						publishProgress(sync,0);
						 synchronized (sync) {
			    					sync.wait();
				                }
						} else {
							checkResult = "2";
							checkPass = true;
						}
					}
				}
			}
			// A survey object given through setSurObject is saved before the user data.
			if(surObject != null)
				process.saveNewSO(surObject);
			// The stored data map supplies the record key, which is needed for the related-table
			// copy and the later upload.
			Map<Integer,String> userDatas = process.saveUserDatas(checkResult);
			key = userDatas.get(MobileConstant.KEY_ID);
			
			//校验结果不为1或0时同步关联指标
			boolean need_qh = (!checkResult.equals("1") && !checkResult.equals("0"));
			
			// Results other than "1" and "0", such as "2" or "3", trigger the copy into related
			// tables.
			if(need_qh) {
				saveRelationSO(userDatas);
			}
				
			
			//新上规单位或者户调建筑，更新状态
			if(need_qh && tableId.equals("8600000002013101107003164")) {
				int fid = MobileConstant.parseModelId2Id("3", -1);
				String h_c = "1";
				String hcspan = userDatas.get(fid);
				if(!MobileConstant.isValid(hcspan)){ //三产为空，为新上规
					h_c="7"; 
					fid = MobileConstant.KEY_ID;
					hcspan=userDatas.get(fid);
				}
				BuildingDataProcess bProcess = (BuildingDataProcess) BeanFactory.getBean("buildingDataProcess");
				bProcess.updateHCStatus(hcspan,h_c);
			}
			
			// Reached only when every step above succeeded; it clears the data-changed state
			// before marking success.
			dataChangeSetting.cancelDataChange();
			status = 1;
		}
		catch(DataValidateException dve)
		{						
			status = 0;
			// A validation failure keeps its type so onPostExecute can show a specific message
			// instead of the generic one.
			validType = dve.getType();
		}
		catch (Exception exp)
		{
			status = 0;
			exp.printStackTrace();
		}	
		catch (Error exp)
		{
			// Errors are caught as well, so any failure is reported through status 0 instead of
			// leaving doInBackground.
			status = 0;
			exp.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{		
		String message = null;	
		
		// Status 1 with submit starts UploadReportTask with table id, key and period and shows no
		// message. Without submit, it sets activity result 10.
		if(checkPass) { //只有通过公式校验，才显示保存完成
			if (status == 1)
			{
				//如果提交，报表验证通过后，自动提交报表
				if (isSubmit) {
					//异步提交
					UploadReportTask task = new UploadReportTask(context);
					task.execute(tableId, key, period);
				} else {
					context.setResult(10);
					message = "操作已完成。";
				}							
			}		
			else if (validType != -1)
			{
				if (validType == 1)
				{
					message = "组织机构代码不允许为空，请录入后重新保存。";
				}		
				else if(validType == 2)
				{
					message = "组织机构代码包含非法字符，请修改后重新保存。";
				}
			}
			else
			{
				message = "操作失败，请重试。";
			}		
			// Silent or submitting saves show no alert; its button only dismisses it.
			if(!this.isSilent && !isSubmit) {
				new AlertDialog.Builder(context).setTitle("提示：").setMessage(message).setPositiveButton("确定",new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			}
		}
		if (!hasShow) {
			//进度更新中未显示过校验结果时才显示
			showCheckResult();
		}
		
		if(dialog!=null)
		{
			dialog.cancel();
		}
		
		// Runs whether or not the save succeeded, pairing with before() in onPreExecute, and
		// before the activity may be finished.
		processCallback.after();
		
		if (finishedAfterExe)
		{
			context.finish();
		}
	}
	
	@Override
	protected void onPreExecute()
	{
		// This dialog reference is the one doInBackground cancels for status "2" and onPostExecute
		// cancels at the end.
		dialog = ProgressDialog.show(context, "请等待...", "操作进行中...");	
		processCallback.before();
	}
	
	@Override
	protected void onProgressUpdate(Object... prs) {
		// Receives (lock, prompt type) from doInBackground. Every branch must end in notifyAll on
		// that lock, or the background thread stays blocked in wait().
		super.onProgressUpdate(prs);
		//进度更新时，显示报表校验错误提示，并弹出对应提示框
		showCheckResult();
        hasShow = true;
        final Object sync = prs[0];
		final int type = (Integer)prs[1];
		// Types 1 and 2 are non-cancelable alerts whose button only releases the lock, leaving
		// checkResult unchanged.
		if(type==1){//提示逐条填写错误说明
			new AlertDialog.Builder(context).setTitle("提示：").setMessage("请逐条填写所有审核错误说明。").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					synchronized (sync) {
		           		 sync.notifyAll();
		           		 }
					}					
			}).create().show();		  
		}else if(type==2){
			new AlertDialog.Builder(context).setTitle("提示：").setMessage("本表数据有强制性审核错误，请修改！").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					synchronized (sync) {
						   sync.notifyAll();
					}
				}					
			}).create().show();
		}else if(type==0){//弹出框提示，需要点击强制通过，填写原因
			// Type 0 asks for a force reason, prefilled with any text already in the form's
			// force-reason field.
			final EditDialog dialog = new EditDialog();
			dialog.setSureText("确定");
			dialog.setCancelText("取消");
			String name = ((TextView)main.findViewById(MobileConstant.TABLEID_ID)).getText().toString();
			String forceModel = AppUtil.getForceReasonModelId(name);
			EditText force = (EditText) main.findViewById(MobileConstant.parseModelId2Id(forceModel, -1));
			if(!force.getText().toString().equals(""))
				dialog.setText(force.getText().toString());
			dialog.setContext(context);
			dialog.setView(context.findViewById(R.id.cb_datafill_force));
			dialog.setHintText("强制通过原因");
		    dialog.setPositiveButtonListener(new EditDialog.OnClickListener() {
                    @Override
                    public void onClick(String text) {
                    	// Empty text keeps the dialog open and the worker waiting. Otherwise the
                    	// reason is written to the form, and the result becomes "2" with checkPass
                    	// true before the lock is released.
                    	if(text.equals("")) {
                    		 Toast.makeText(context, "请输入强制通过原因", Toast.LENGTH_LONG).show();
                    		 dialog.setClosedAfterClick(false);
                    	} else {
                    		fillForceReason(text);
        					checkResult = "2";
        					checkPass = true;
        					synchronized (sync) 
                            {     		
                           		 sync.notifyAll();
        					}
		        			
		        			dialog.setClosedAfterClick(true);
		        			dialog.setHasDismiss(true);
                    	}
        			}
            });
		    
		    dialog.setNegativeButtonListener(new EditDialog.OnClickListener() {
        		@Override
                public void onClick(String text) {
					// Cancel only downgrades the result to "1" for tables that need an overall
					// reason but not per-error explanations; the lock is released in every case.
					if(!AppUtil.isInfoByPerError(tableId) && AppUtil.isInfoByAllError(tableId)){
			        	checkPass=false;
			        	checkResult="1";//点击取消，置为不可信
			        }
			        
					synchronized (sync) 
                    {     		
                   		 sync.notifyAll();
					 }
	                // The dismiss listener below checks this flag before doing its own handling
	                // and releasing the lock.
	                dialog.setHasDismiss(true);
                }
            });
		    
		    dialog.setOnDismissListener(new EditDialog.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// Closing the dialog without a button applies the same rule as cancel and
					// releases the lock.
					if(!dialog.isHasDismiss()) {
						if(!AppUtil.isInfoByPerError(tableId) && AppUtil.isInfoByAllError(tableId)){
							checkPass=false;
				        	checkResult="1";//关闭对话框，置为不可信
				         }
			        
						synchronized (sync) 
	                    {     		
	                   		 sync.notifyAll();
						 }
					}
				}
			}).show();
		}
	}

	/**
	 * Read in onPostExecute; when true, no completion alert is shown.
	 */
	public void setSilent(boolean isSilent) {
		this.isSilent = isSilent;
	}

	/**
	 * When non-null, saved in doInBackground just before the user data.
	 */
	public void setSurObject(SurveyObject surObject) {
		this.surObject = surObject;
	}
	
}
