/*
 * Sits between a report form and local storage. Field values are read out of the form's view group
 * and normalized, then the record's name, check status and project code are filled in. The values
 * are validated and saved through the database manager, while custom reasons go through a separate
 * DAO. Stored data, status and reasons are looked up by table id, period and key. saveNewSO builds
 * a record from a survey object only when none exists yet for that key. The view group's tag must
 * be a MainTag for saveReasons.
 */
package com.renmerix.mobile.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import com.renmerix.mobile.TaskInfo;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.dao.ReasonDAO;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.DataStatus;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MainTag;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.Reason;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.exception.DataValidateException;
import com.renmerix.mobile.style.StyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 月报数据处理业务类
 *
 */
@SuppressLint("UseSparseArrays")
public class UserDataProcess{
	
	/**
	 * Looked up from the application bean registry at construction; every data call below goes
	 * through it.
	 */
	private DatabaseManager manager = null;
	
	/**
	 * 页面元素的容器
	 */
	private ViewGroup viewGroup = null;
	
	//自定义原因的访问员
	private ReasonDAO reason = null;
	
	/**
	 * 构造方法
	 * @param viewGroup 页面元素的容器
	 * @param context 上下文
	 */
	public UserDataProcess(ViewGroup viewGroup, Context context){
		this.viewGroup = viewGroup;
		this.manager = (DatabaseManager)WFApplication.getBean("databaseManager");
		this.reason = (ReasonDAO)BeanFactory.getBean("ReasonDAO");	
	}
	
	/**
	 * 添加用户模板的灌装信息
	 * @param taskInfo
	 */
	public void addTaskInfo(TaskInfo taskInfo) {
		
		this.manager.addTaskInfo(taskInfo);
	}
	
	/**
	 * 删除数据
	 * @param projectType
	 * @param period
	 * @param key
	 * @param flag
	 */
	public void deleteProjectItems(String projectType, String period,
			String key, int flag) {
		// deleteItems works by record id, so the id is resolved first from the table type, key and
		// period; flag is passed through unchanged.
		int projectID = this.manager.getKeyId(projectType, key,
				period);
		this.manager.deleteItems(projectID, flag);
	}

	/**
	 * 取得界面设定的用户数据
	 * @return
	 */
	public Map<Integer, String> fetchUserDatas() {
		
		return StyleUtils.fetchUserDatas(this.viewGroup);
	}
	/**
	 * 取得要上报的数据
	 * @return key(modelid) 指标ID value(value, rowkey)
	 */
	public Map<Integer, Map<String, String>> getNeedReportData() {
		
		return this.manager.getNeedReportData();
	}
	
	/**
	 * 是否有要上报的数据
	 * @return
	 */
	public boolean hasDataToReport() {

		return this.manager.hasDataToReport();
	}
	
	/**
	 * 根据表类型、日期、KEY查询矿日报的数据状态
	 * 
	 * @param tableId 表ID
	 * @param period 日期
	 * @param key KEY
	 * @return 数据状态
	 */
	public DataStatus queryDataStatus(String tableId, String period, String key){
		
		return this.manager.queryDataStatus(tableId, period, key);
	}

	/**
	 * 查询自定义原因
	 * @param tableId
	 * @param period
	 * @param key
	 * @return
	 */
	public List<Reason> queryReasons(String tableId, String period, String key) {
		// An invalid period returns a new empty list without querying the DAO, so callers can
		// iterate the result without a null check.
		if (!MobileConstant.isValid(period)){
			return  new ArrayList<Reason>();
		}
		return this.reason.queryReasons(tableId, period, key);
	}

	/**
	 * 取得用户数据
	 * @param tableType
	 * @param period
	 * @param key
	 * @return
	 */
	public Map<Integer, String> queryUserDatas(String tableType, String period, String key) {
		Map<Integer, String> datas = this.manager.query(tableType, period, key);
		//判定是否有项目编码
		JP3Constant.normalShowPcxqCode(datas, tableType);
		return datas;
	}
	
	/**
	 * 保存新SO
	 * @param so
	 */
	public void saveNewSO(SurveyObject so) {
		String typeId = so.getTableid();
		String period = so.getReportperiod();
		String key = so.getKey();
		// -1 means no record exists for this table, key and period. An existing record is left
		// untouched and nothing is saved.
		int keyId = this.manager.getKeyId(typeId, key, period);
		if(-1 == keyId){
			String name = so.getName();
			Map<Integer, String> datas = new HashMap<Integer, String>();
			datas.put(MobileConstant.TABLEID_ID, typeId);
			datas.put(MobileConstant.KEY_ID, key);
			datas.put(MobileConstant.PERIOD_ID, period);
			datas.put(MobileConstant.NAME_ID, name);
			datas.put(MobileConstant.HC_STATUS_ID, "7");
			datas.put(MobileConstant.CHECKSTATUS_ID, "3");
			MobileReport mr = AppUtil.getMobileReport(typeId);
			// The report definition maps its key and name model ids to field indexes, so key and
			// name are stored both under the fixed ids and under the report's own fields; -1 is
			// the fallback passed to parseModelId2Id.
			int keyIndex = MobileConstant.parseModelId2Id(mr.getKeyModelId(), -1);
			datas.put(keyIndex, key);
			int nameIndex = MobileConstant.parseModelId2Id(mr.getNameModelId(), -1);
			datas.put(nameIndex, name);
			if(MobileConstant.isValid(mr.getAreaModelId())){
				int areaIndex = MobileConstant.parseModelId2Id(mr.getAreaModelId(), -1);
				datas.put(areaIndex, so.getArea());
			}
			if(MobileConstant.isValid(mr.getNewSoModelId())){
				int newSoIndex = MobileConstant.parseModelId2Id(mr.getNewSoModelId(), -1);
				datas.put(newSoIndex, so.getNewSO());
			}
			// Changed values are written last, so a change for the same field index overrides the
			// key, name, area or new-SO value set above.
			Map<String, String> changeValues = so.getChangevalue();
			if(changeValues != null){
				Set<String> changes = changeValues.keySet();
				for (String modelId : changes) {
					int indexId = MobileConstant.parseModelId2Id(modelId, -1);
					datas.put(indexId, changeValues.get(modelId));
				}				
			}
			this.manager.save(datas);
		}
	}
	
	/**
	 * 保存自定义原因
	 */
	public void saveReasons() {
		// The cast requires the view group's tag to be a MainTag.
		MainTag tag = (MainTag)this.viewGroup.getTag();
		List<Reason> reasons = tag.getReasons();
		//此时界面就是人工录入原因
		Set<Reason> reasonSet = new HashSet<Reason>();
		reasonSet.addAll(reasons);
		reasons = new ArrayList<Reason>();
		reasons.addAll(reasonSet);
		String tableId = tag.getTableId();
		String period = tag.getReportPeriod();
		String key = tag.getKey();
		this.reason.saveReasons(tableId, key, period, reasons);
	}
	
	/**
	 * 保存用户数据
	 * @param status 状态
	 * @return
	 * @throws DataValidateException 
	 */
	public Map<Integer, String> saveUserDatas(String status) throws DataValidateException {
		// Order matters: values are normalized before the name is copied and the status and
		// project code are set. Validation then runs on the final map just before saving.
		Map<Integer, String> datas = fetchUserDatas();
		normalMap(datas);
		// The record's name, which the object list, its search and the upload read, is the form's name field.
		datas.put(MobileConstant.NAME_ID, datas.get(MobileConstant.parseModelId2Id(AppUtil.getMobileReport(datas.get(MobileConstant.TABLEID_ID)).getNameModelId(), -1)));
		datas.put(MobileConstant.CHECKSTATUS_ID, status);
		JP3Constant.normalSavePcxqCode(datas, datas.get(MobileConstant.TABLEID_ID));
		//如果是新SO，保存成一般录入
		if("3".equals(datas.get(MobileConstant.HC_STATUS_ID))){
			datas.put(MobileConstant.HC_STATUS_ID, "1");
		}
		// A validation failure throws before save, so nothing is written for invalid data.
		datasValid(datas);
		this.manager.save(datas);
		return datas;
	}
	
	/**
	 * 保存用户数据
	 * @param datas 用户数据
	 */
	public void saveUserDatas(Map<Integer, String> datas) {
		this.manager.save(datas);
	}
	
	
	/**
	 * 更新上报状态
	 * @param records
	 */
	public void updateReportStatus(List<String> records){
		this.manager.updateReportStatus(records);
	}
	
	/**
	 * @param datas
	 * @throws DataValidateException
	 */
	private void datasValid(Map<Integer, String> datas) throws DataValidateException {
		// Only this one table id is checked. For it, the field mapped from model id "10" must pass
		// isOrgCodeValid, or a DataValidateException of type 2 is thrown. Records for every other
		// table pass unchecked.
		if("8600000002013101107003164".equals(datas.get(MobileConstant.TABLEID_ID))){
			if(!CommonUtil.isOrgCodeValid(datas.get(MobileConstant.parseModelId2Id("10", -1)))){
				DataValidateException ex = new DataValidateException();
				ex.setType(2);
				throw ex;
			}
		}
	}
	
	/**
	 * 值正常化
	 * @param datas
	 */
	private void normalMap(Map<Integer, String> datas) {
		StyleUtils.normalMap(datas);
	}
}
