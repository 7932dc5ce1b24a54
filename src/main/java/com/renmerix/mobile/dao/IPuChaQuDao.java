package com.renmerix.mobile.dao;

import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;

import java.util.List;
import java.util.Map;

/**
 * Data access for census areas, buildings, households, survey keys and related tables. Argument
 * order differs between methods: period comes before the canton code in some and after it in
 * others. Check each signature rather than copying a neighbouring call.
 */
public abstract interface IPuChaQuDao {
	public abstract List<Canton> getAllCantons();

	/**
	 * 查询普查区对应的调查表的保存状态。
	 * @return Map  内容的意义：<br>
	 *   <br> canton.code 普查区码
	 *   <br> canton.puchaqu 普查区名称
	 *   <br> canton.parentcode canton.id 表id
	 *   <br> canton.rowindex 行别
	 *   <br> canton.orgstatus 组织码
	 *   <br>mobiledatabase.modifydatetime modifydatetime 最后保存时间
	 *   <br>mobiledatabase.controlcode controlcode 控制码
	 *   
	 *   <br>mobiledatabase_new.column0 普查区总户
	 *   <br>mobiledatabase_new.column1 本时点户数
	 *   <br>mobiledatabase_new.column2 少数民族户数
	 *   <br>mobiledatabase_new.column3 普查区常住单位数
	 *   
	 *   <br>mobiledatabase_new.createtime createtime 创建时间
	 *   <br>mobiledatabase_new.updatetime updatetime 更新时间
	 */
	public abstract List<Map<String, String>> getAllPuChaQu();
	public abstract int getAllPuChaQuCount();
	
	/**
	 * 清除所有普查区数据，插入新数据。包括：canton、mobiledatabase、mobiledatabase_new。保证内部数据一致
	 *            
	 * @param pucaquMap
	 *            一个普查区的map。为null时则不插入
	 *            keys: <br>
	 *            canton.code 普查区码 <br>
	 *            canton.puchaqu 普查区名称 <br>
	 *            canton.orgstatus 组织码 <br>
	 *            canton.parentcode canton.id 表id <br>
	 *            canton.rowindex 行别 <br>
	 *            <br>
	 *            mobiledatabase.modifydatetime modifydatetime 最后保存时间 <br>
	 *            mobiledatabase.controlcode controlcode 控制码 <br>
	 *            <br>
	 *            mobiledatabase_new.column0 普查区总户 <br>
	 *            mobiledatabase_new.column1 本时点户数 <br>
	 *            mobiledatabase_new.column2 少数民族户数 <br>
	 *            mobiledatabase_new.column3 普查区常住单位数 <br>
	 */
	public abstract void clearAndSavePuChaQu(Map<String, String> pucaquMap);

	/**
	 * delRegimeInfo keys on regimeid alone, while updateRegimeInfo and insertRegimeInfo take a
	 * whole RegimeInfo.
	 */
	public abstract void delRegimeInfo(String regimeid);

	public abstract void updateRegimeInfo(RegimeInfo regimeInfo);

	public abstract void insertRegimeInfo(RegimeInfo regimeInfo);

	/**
	 * Returns the whole RegimeInfo for the id, not just a version value.
	 */
	public abstract RegimeInfo getVersionByRegimeId(String regimeid);

	public abstract boolean isHaveRegimeInfo(String regimeid);

	/**
	 * 清除所有楼栋数据，插入新楼栋数据。
	 * 
	 * @param buildingList
	 *            1个普查区的楼栋列表
	 */
	public abstract void clearAndSaveBuildingList(List<Building> buildingList);

	/**
	 * 插入普查期楼房代码转换表
	 */
	public abstract void addPcxqList(List<Map<String, String>> pcxqList);

	/**
	 * Takes Pcxq objects, whereas addPcxqList takes one string map per row. deletePcxqs takes the
	 * same Pcxq list type.
	 */
	public abstract void insertPcxqs(List<Pcxq> pcxqList);

	public abstract void deletePcxqs(List<Pcxq> pcxqList);

	/**保存一栋新建的楼
	 * 
	 * @return 楼栋代码
	 */
	public abstract String saveBuilding(Building building);
	/**更新一栋楼，前提是原楼栋在手机中存在
	 * @param building
	 */
	public abstract void updateBuilding(Building building);
	/**
	 * 查询某个普查区的所有楼栋代码
	 */
	
	public abstract List<String> getAllDcLdl(String cantonCode);

	/**
	 * This overload takes no canton code and returns full DcLdl rows. The one-argument overload
	 * returns only building code strings for one canton.
	 */
	public abstract List<DcLdl> getAllDcLdl();

	/**
	 * 查询所有调查表
	 */
	public abstract List<Table> getTables();
	/**
	 * 查询统计表
	 */
	
	public abstract List<Table> getSumTables();
	/**
	 *查询该区划下的所有普查楼栋
	 */
	public abstract List<Building> getBuildings(String cantonCode);

	/**
	 * A building is looked up by canton code together with its code.
	 */
	public abstract Building getBuilding(String cantonCode, String code);
	
	/**
	 *查询所有普查楼栋
	 */
	public abstract List<Building> getAllBuildings();

	/**
	 * 清除所有基本户数据，插入新基本户数据。
	 * 
	 * @param hcDataList
	 *            1个普查区/表的基本户数据
	 */
	public abstract void clearAndSaveHcList(List<HcData> hcDataList);

	/**
	 * 查询报表或基本户之有对应楼栋数据的部分，可选的区划代码和表ID
	 */
	public abstract List<HcData> getReportedSOList(String cantonCode, String tableid);

	/**
	 *查询基本户
	 */
	public abstract List<HcData> getAllHcDatas(
			String cantonCode);
	/**
	 *查询基本户,通过地址查询。
	 * @param address 
	 */
	public abstract List<HcData> getAllHcDatasByAddress(String address);
	
	/**
	 * 查询报表中所有表号不为空的数据
	 */
	public abstract List<HcData> getReportedSOList(String cantonCode);

	/**
	 *查询某表下的调查对象
	 */
	public abstract List<SurveyObject> getSurveyObjects(String tableId, String cantonCode);
	
	/**查询保存的普查内容
	 * @param tableId 表id
	 * @param cantonCode 区划码
	 */
	public abstract Map<Integer, String> queryDatasByOrgCode( String tableId,String cantonCode,
			String orgCode);


	/**
	 *查询HC_CANTON所有条目
	 */
	public abstract List<HcData> getHcDatas();

	/**
	 * Looks up by code. getHcDataByOrgCode is the variant that takes an organization code.
	 */
	public abstract HcData getHcData(String code);

	public abstract HcData getHcDataByOrgCode(String orgCode);

	/**
	 *查询数据库中普查区对应的表数据
	 */
	public abstract List<Table> getTableDatas(List<String> tableIds,
			String cantonCode, String period, String pCode);

	/**
	 *查询普查区的进度数据
	 */
	public abstract int getProgressDatas(String cantoncode);

	/**
	 * 统计普查区的数据数量
	 */
	public abstract int getCountByCantoncode(String cantoncode);

	/**
	 * 查询被调查者对应的所有单元格keys条目
	 */
	public abstract List<SurveyObject> getDcGxgyKeysList(String tableid, String period, String cantonCode,
			String hucode);
	
	/**
	 * @param tableid 内部id表id
	 * @param period
	 * @param cantonCode 普查区码
	 * @param hucode 填报单位码
	 * @param rmid 行普查数据
	 * @param cmid 列普查数据
	 * @param cmMapid 农民工用 数据系列。
	 * @return 返回的列表按行别、列别排序。
	 */
	public abstract List<SurveyObject> getDcGxgyKeysListByRMId(String tableid,
			String period, String cantonCode, String hucode, String rmid,
			String cmid, String cmMapid);

	/**
	 *查询普查区对应的所有表
	 */
	public abstract List<String> getTableIdByCantoncode(String cantoncode);

	/**
	 * 更新普查状态，上报时需要
	 */
	public abstract void updateBuildingStatus(List<Building> bList);

	/**
	 * 清除普查状态
	 */
	public abstract void clearBuildingStatus(Building b);

	/**
	 * 获取最新的普查状态与时间
	 */
	public abstract List<Building> getAllIncreBuildings();


	/**
	 * 清除照片状态
	 */
	public abstract void clearBuildingPhotoStatus(Building b);

	/**
	 * 更新照片等状态，上报时需要
	 */
	public abstract void updateBuildingPhotoStatus(List<Building> bList);


	public abstract List<Building> getAllIncrePhotoBuildings();

	/**
	 * 删除增加的一栋楼
	 */
	public abstract void delBuilding(Building b);

	/**
	 * 查询新增户中某个区划下最大的户代码（新增户,新增单位）
	 * 
	 * @param period 调查时期
	 */
	public abstract String getMaxHuCode(List<String> hucodes,
			String cantonCode, String period);

	/**
	 * 查询最大的项目代码
	 */
	public abstract String getMaxProjectCodeByPJCode(String p_projectCode);

	/**查询最大的人代码
	 * @param huCode 户码
	 * @param cantonCode 区划码
	 * @param period 
	 * @return
	 */
	public abstract String getMaxRenCode(String huCode,
			String period, String cantonCode);

	/**
	 *查询一户中新增人的数量
	 */
	public abstract int getRenCodeCount(String huCode, String period,
			String cantonCode);

	/**
	 *查询keys中一户的人代码
	 */
	public abstract List<String> getRenCodesFromKeys(String huCode,
			String cantonCode, String d_source);

	/**
	 * 更新组织码，在HC_CANTON中反写
	 */
	public abstract void updateProjectCode(Map<String, String> code);

	/**
	 * 设置经纬度，坐标系
	 */
	public abstract void updateGps(String tableId, String cantonCode, Gps gps);

	/**查询dc_ldl表中的记录
	 * @param huCode 
	 * @param period 
	 */
	public abstract List<DcLdl> getAllDcLdlByHuCodePeriod(String huCode,
			String period);

	/**
	 * 保存坐标等数据到dc_ldl
	 * 
	 * @param dcLdl
	 */
	public abstract void insertDcLdls(List<DcLdl> dcLdl);
	
	/**
	 * 删除dc_ldls表的内容
	 */
	public abstract void deleteDcLdls(String cantonCode, String reportPeriod, String hucode);

	/**
	 * 删除dc_ldls表的内容
	 * 
	 * @param dcldls
	 */
	public abstract void deleteDcLdls(List<DcLdl> dcldls);

	/**
	 * 查询dc_hu表中的相关信息
	 */
	public abstract SurveyObject getDcHu(String cantonCode,
			String period, String targetCode);
	
	/**
	 * 查询dc_hu所有表
	 */
	public abstract List<SurveyObject> getDchuList(String cantonCode,
			String period);
	/**
	 * 查询dc_ldl表中的相关信息
	 */
	public abstract DcLdl getDcLdl(String cantonCode, String period,
			String targetCode, String code);


	/**
	 * 插入定义表
	 */
	public abstract void insertTables(List<Table> tables);
	/**插入数据
	 * @param buildingList
	 * @throws Exception
	 */
	public abstract void insertBuildings(List<Building> buildingList) throws Exception;

	/**
	 * @param cantonList
	 * @throws Exception
	 */
	public abstract void insertCantons(List<Canton> cantonList) throws Exception;

	/**
	 * 插入基本户
	 */
	public abstract void insertHcDatas(List<HcData> hcDataList);

	/**
	 * 得到Canton属性
	 */
	public abstract Canton getCanton(String cantonCode);

	/**
	 * 获取新的楼栋代码
	 */
	public abstract String getNewBuildingCode(String cantoncode);

	public abstract List<String> getPeriodByCanton(String orgCode);
	
	/**
	 * 删除保存的内容
	 */
	public abstract void replaceDeleteDatas(String cantonCode, String reportPeriod,
			String hucode);

	public abstract List<String> getGxgyKeysFilter(
			List<SurveyObject> soList);

	/**
	 *查询gxgy的所有条目
	 * 
	 */
	public abstract List<SurveyObject> getGxgyAllKeys();

	/**
	 * Same argument order as getSurveyObjects: table id first, then canton code.
	 */
	public abstract List<SurveyObject> getSurveyObjectsGth(String tableId,
			String cantonCode);

	/**
	 * getGxgyKeysCount and getGxgyKeysbyCantoncode take only a canton code, with no table or
	 * period.
	 */
	public abstract int getGxgyKeysCount(String cantonCode);

	public abstract List<SurveyObject> getGxgyKeysbyCantoncode(String cantonCode);


	
	/**
	 * Arguments follow the order of replaceDeleteDatas and deleteDcLdls(String, String, String):
	 * canton code, period, household code. pbcode comes last.
	 */
	public abstract void updateDcLdlNewlyadded(String cantonCode,
			String reportPeriod, String hucode, String pbcode);
}
