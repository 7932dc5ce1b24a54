/*
 * Holds one lazily created shared instance whose fields cache report metadata, table lists, code
 * books, the building, HcData, Canton and Pcxq lists, and the current canton, Pcxq and building,
 * all reached through static methods. Most getters fill a list or map from a bean looked up by
 * name the first time it is empty or lacks a key. They then serve that cached copy until one of
 * the clear methods empties it. Report lookups walk a MobileReport's blocks, groups and components
 * to map between meta ids, model ids, column names and labels. The Pcxq list depends on the
 * session's online state, and the per-Pcxq period map is built from that list.
 */
package com.renmerix.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONException;
import com.renmerix.mobile.DomainParser;
import com.renmerix.mobile.SurveyObjListActivity;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.async.LoginTask;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.constants.RkcyCustom;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.PuChaQuDao;
import com.renmerix.mobile.dao.ReadOnlyDAO;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.ModelIdDbInfo;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.domain.QueryObject;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.meta.Meta;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;
import com.renmerix.mobile.util.BString;
import com.renmerix.mobile.util.OrgUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * App常用功能
 * 
 */

public final class AppUtil {
	/**
	 * Value stored in bdFlag by setAddBdFlag; getBdFlag returns either this or null.
	 */
	public static final String ADDFLAG = "1";

	/**
	 * Cache keyed by reportId + "_" + metaId, filled by getModelId one hit at a time.
	 */
	private Map<String, String> metaModelMap;
	private List<Building> buildings;

	private List<HcData> hcDatas;

	private List<Canton> cacheCantonList;

	private List<Pcxq> cachePcxqList;

	/**
	 * Per-report arrays of five model ids, slots 0 to 4 from the widest administrative level to
	 * the narrowest, filled by getCantonModelIds.
	 */
	private Map<String, String[]> cantonModelIdsMap;

	/**
	 * Per-report arrays of three model ids (year, month, day of the fill-in or report-out date),
	 * filled by getDateModelIds.
	 */
	private Map<String, String[]> dateModelIdsMap;

	/**
	 * Per-report arrays of six slots filled by getPeriodModelIds, which writes slots 0 to 3.
	 */
	private Map<String, String[]> periodModelIdsMap;
	private Map<String, Object> globalReferMap;
	private Map<String, List<GrpSet>> grpSetMap;
	private Map<String, MobileReport> mobileReportMap;
	private Map<String, List<CodeItem>> codeItemMap;
	/**
	 * Keyed by Pcxq code, holding that Pcxq's period strings. getcachePcxqList clears it whenever
	 * it reloads the Pcxq list.
	 */
	private Map<String, String[]> ldlJWHPeriodMap;

	private List<Table> tables;

	/**
	 * Maps table id to file id and is rebuilt as a whole by getFileId when a key is missing.
	 */
	private Map<String, String> fileIdMap;

	/**
	 * Cache keyed by reportId + "_" + modelId, holding each model's info text, filled by
	 * getIndctName.
	 */
	private Map<String, String> indctMap;
	private Canton currentCanton;
	private Pcxq currentPcxq;
	private Building cacheBuilding;
	private Building currentBuilding;

	private String bdFlag;
	private List<HcData> reportedSOList;

	/**
	 * Created on first use by getInstance. Every static method reaches state through that
	 * accessor.
	 */
	private static AppUtil instance = null;

	private String serverUrl;//高德的服务地址

	/**
	 * Starts every collection empty and every current object blank, so getters never see null
	 * fields. An empty collection is what triggers the lazy loads.
	 */
	private AppUtil() {
		currentPcxq = new Pcxq();
		currentCanton = new Canton();
		currentBuilding = new Building();
		cacheBuilding = new Building();
		buildings = new ArrayList<Building>();
		hcDatas = new ArrayList<HcData>();

		tables = new ArrayList<Table>();
		cantonModelIdsMap = new HashMap<String, String[]>();
		dateModelIdsMap = new HashMap<String, String[]>();
		periodModelIdsMap = new HashMap<String, String[]>();
		metaModelMap = new HashMap<String, String>();
		grpSetMap = new HashMap<String, List<GrpSet>>();
		reportedSOList = new ArrayList<HcData>();
		mobileReportMap = new HashMap<String, MobileReport>();
		codeItemMap = new HashMap<String, List<CodeItem>>();
		fileIdMap = new HashMap<String, String>();
		globalReferMap = new HashMap<String, Object>();
		indctMap = new HashMap<String, String>();
		ldlJWHPeriodMap = new HashMap<String, String[]>();
		cachePcxqList = new ArrayList<Pcxq>();
		cacheCantonList = new ArrayList<Canton>();
		serverUrl = null;
	}

	/**
	 * Emptying the list makes the next getBuildings reload it from the buildingDataProcess bean.
	 */
	public static void clearBuildingsCache() {
		getInstance().buildings.clear();
	}

	/**
	 * Also resets bdFlag, which is why setAddBdFlag calls this before setting the flag.
	 */
	public static void clearCacheBuilding() {
		getInstance().cacheBuilding = new Building();
		getInstance().bdFlag = null;
	}

	public static void clearCacheImport() {
		CommonUtil.reLoadDynDex();
	}

	/**
	 * 清除登录缓存
	 */
	public static void clearCacheLogin() {
		// Clearing both lets getLdlNamePeriodMap rebuild the period map from a freshly loaded Pcxq
		// list.
		getInstance().cachePcxqList.clear();
		getInstance().ldlJWHPeriodMap.clear();
	}

	public static void clearFileId() {
		getInstance().fileIdMap.clear();
	}

	/**
	 * 清除普查区缓存
	 */
	public static void clearGxgyCache() {
		getInstance().cacheCantonList.clear();
	}

	public static void clearHcDatasCache() {
		getInstance().hcDatas.clear();
		getInstance().reportedSOList.clear();
	}

	public static void clearMobileReport() {
		// Clears the parsed reports together with the model-id arrays derived from report
		// structure, so stale slots are not served after reports change.
		getInstance().mobileReportMap.clear();
		getInstance().cantonModelIdsMap.clear();
		getInstance().dateModelIdsMap.clear();
		getInstance().periodModelIdsMap.clear();
		getInstance().metaModelMap.clear();
	}

	public static void clearTableCache() {
		// fileIdMap is cleared with the tables because getFileId builds it from getTables.
		getInstance().tables.clear();
		getInstance().fileIdMap.clear();
	}

	public static String getBdFlag() {
		return getInstance().bdFlag;
	}

	public static List<Building> getBuildings() {
		// An empty list counts as not loaded, so a source that returns no buildings is queried
		// again on every call.
		if (getInstance().buildings.isEmpty()) {
			BuildingDataProcess buildingDataProcess = (BuildingDataProcess) WFApplication
					.getBean("buildingDataProcess");
			getInstance().buildings = buildingDataProcess.getAllBuildings();
		}

		return getInstance().buildings;
	}

	public static Building getCacheBuilding() {
		return getInstance().cacheBuilding;
	}

	/**
	 * Groups the cached cantons by OrgUtils.getOrgLevel of their code, skipping any level below
	 * zero. Cantons with the same level share one list in encounter order.
	 */
	public static Map<Integer, List<Canton>> getCantonLevelMap() {

		Map<Integer, List<Canton>> cantonLevelMap = new HashMap<Integer, List<Canton>>();
		List<Canton> cantonList = getcacheCantonList();
		if (cantonList != null && !cantonList.isEmpty()) {
			Iterator<Canton> it = cantonList.iterator();
			while (it.hasNext()) {
				Canton canton = it.next();
				int level = OrgUtils.getOrgLevel(canton.getCode());
				if (level > -1) {
					if (cantonLevelMap.get(level) != null) {
						cantonLevelMap.get(level).add(canton);
					} else {
						List<Canton> tempList = new ArrayList<Canton>();
						tempList.add(canton);
						cantonLevelMap.put(level, tempList);
					}
				}
			}
			if (!cantonLevelMap.isEmpty()) {
				// The sorted entry list is local, so the returned HashMap's own iteration order
				// does not change.
				List<Map.Entry<Integer, List<Canton>>> cantonLevelList = new ArrayList<Map.Entry<Integer, List<Canton>>>(
						cantonLevelMap.entrySet());
				if (!cantonList.isEmpty()) {

					Collections.sort(cantonLevelList,
							new Comparator<Map.Entry<Integer, List<Canton>>>() {
								public int compare(
										Map.Entry<Integer, List<Canton>> arg0,
										Map.Entry<Integer, List<Canton>> arg1) {

									return arg0.getKey().compareTo(arg1.getKey());
								}

							});
				}
			}
		}
		return cantonLevelMap;

	}
	/**
	 * Finds the model ids of the components whose label names one of five administrative levels,
	 * accepting either ASCII or full-width parentheses in the label. Reports come from
	 * WFApplication.getMobileReport.
	 */
	public static String[] getCantonModelIds(String reportId) {

		String[] modelIds = getInstance().cantonModelIdsMap.get(reportId);

		if (modelIds == null || modelIds.length == 0) {
			modelIds = new String[5];
			// The new array goes into the cache before it is filled, so filling it in place
			// updates the cached entry. If no label matches, later calls get the cached array of
			// nulls, because its length is 5, not 0.
			getInstance().cantonModelIdsMap.put(reportId, modelIds);
			MobileReport report = WFApplication.getMobileReport(reportId);
			List<ReportBlock> reportBlocks = report.getGroups();

			for (ReportBlock reportBlock : reportBlocks) {
				ComponentGroup[] componentGroups = reportBlock.getGroups();
				for (int i = 0; i < componentGroups.length; i++) {
					Component[] components = componentGroups[i].getComponents();
					for (int j = 0; j < components.length; j++) {
						Component component = components[j];
						String text = component.getText();
						Matcher provinceMatcher = Pattern.compile(
								"^省[(（]自治区、直辖市[)）]$").matcher(text);
						if (provinceMatcher.find()) {
							modelIds[0] = component.getModelId();
						}
						Matcher cityMatcher = Pattern
								.compile("^地[(（]区、市、州、盟[)）]$").matcher(text);
						if (cityMatcher.find()) {
							modelIds[1] = component.getModelId();
						}
						Matcher cantonMatcher = Pattern.compile(
								"^县[(（]区、市、旗[)）]$").matcher(text);
						if (cantonMatcher.find()) {
							modelIds[2] = component.getModelId();
						}
						Matcher countryMatcher = Pattern.compile("^乡[(（]镇[)）]$").matcher(
								text);
						if (countryMatcher.find()) {
							modelIds[3] = component.getModelId();
						}
						Matcher villageMatcher = Pattern
								.compile("^社区[(（]居委会[)）]、村委会$").matcher(text);
						if (villageMatcher.find()) {
							modelIds[4] = component.getModelId();
						}

						// Once all five slots are valid, the break leaves only this group's
						// component loop. Remaining groups and blocks are still visited, and a
						// later matching label overwrites its slot.
						boolean isFilled = MobileConstant.isValid(modelIds[0])
								&& MobileConstant.isValid(modelIds[1])
								&& MobileConstant.isValid(modelIds[2])
								&& MobileConstant.isValid(modelIds[3])
								&& MobileConstant.isValid(modelIds[4]);

						if (isFilled) {
							break;
						}
					}
				}
			}
		}
		return modelIds;
	}

	/**
	 * On a miss both code-book loaders run and refill their five fixed ids. An id outside those
	 * five stays null and triggers the reload again on each call.
	 */
	public static List<CodeItem> getCodeItems(String id) {
		if (getInstance().codeItemMap.get(id) == null) {
			loadCareerCode();
			loadIndustryCode();
		}
		return getInstance().codeItemMap.get(id);
	}

	/**
	 * Returns null when the report has no ModelIdDbInfo for modelId.
	 */
	public static final String getColName(String modelId, String reportId) {
		ModelIdDbInfo modelIdDbInfo = WFApplication
				.getMobileReport(reportId).getModelIdDbInfoMap().get(modelId);
		String result = null;
		if (modelIdDbInfo != null)
			result = modelIdDbInfo.getColumnName();
		return result;
	}

	public static Building getCurrentBuilding() {

		return getInstance().currentBuilding;
	}

	public static Canton getCurrentCanton() {

		return getInstance().currentCanton;
	}

	public static String getCurrentDataPackName() {

		return ConfigUtils.getCurrentDataPackName();
	}

	public static String getCurrentDyndexPackName() {

		return ConfigUtils.getCurrentDyndexPackName();
	}

	public static Pcxq getCurrentPcxq() {

		return getInstance().currentPcxq;
	}

	public static String getCurrentRegimeId() {

		return ConfigUtils.getCurrentRegimeId();
	}

	/**
	 * Maps a column name back to a numeric data id: -1 for an invalid name, SOID_ID for "soId" in
	 * any case, otherwise the id parsed from the first model id whose column name matches.
	 */
	public static final int getDataId(String colName, String reportId) {
		if (!MobileConstant.isValid(colName)) {
			return -1;
		}
		if ("soId".equalsIgnoreCase(colName)) {
			return MobileConstant.SOID_ID;
		}
		String modelId = null;
		if (!MobileConstant.isValid(modelId)) {
			Map<String, ModelIdDbInfo> modelIdDbInfoMap = WFApplication
					.getMobileReport(reportId).getModelIdDbInfoMap();
			// A linear scan of the report's model map on each call; nothing here is cached.
			for (String key : modelIdDbInfoMap.keySet()) {
				ModelIdDbInfo value = modelIdDbInfoMap.get(key);
				if (colName.equals(value.getColumnName())) {
					modelId = key;
					break;
				}
			}
		}

		int result = -1;
		if (MobileConstant.isValid(modelId)) {
			// -1 is the fallback passed to parseModelId2Id, so a match whose model id does not
			// parse still yields -1.
			result = MobileConstant.parseModelId2Id(modelId, -1);
		}
		return result;
	}

	/**
	 * Same cache-then-scan scheme as getCantonModelIds. Labels of either the fill-in date or the
	 * report-out date fill slot 0 for year, 1 for month and 2 for day.
	 */
	public static String[] getDateModelIds(String reportId) {

		String[] modelIds = getInstance().dateModelIdsMap.get(reportId);

		if (modelIds == null || modelIds.length == 0) {
			modelIds = new String[3];
			getInstance().dateModelIdsMap.put(reportId, modelIds);
			MobileReport report = WFApplication.getMobileReport(reportId);
			List<ReportBlock> reportBlocks = report.getGroups();

			for (ReportBlock reportBlock : reportBlocks) {
				ComponentGroup[] componentGroups = reportBlock.getGroups();
				for (int i = 0; i < componentGroups.length; i++) {
					Component[] components = componentGroups[i].getComponents();
					for (int j = 0; j < components.length; j++) {
						Component component = components[j];
						String text = component.getText();
						Matcher yearMatcher = Pattern.compile(
								"^(填表|报出)日期[(（]年[)）]$").matcher(text);
						if (yearMatcher.find()) {
							modelIds[0] = component.getModelId();
						}
						Matcher monthMatcher = Pattern.compile(
								"^(填表|报出)日期[(（]月[)）]$").matcher(text);
						if (monthMatcher.find()) {
							modelIds[1] = component.getModelId();
						}
						Matcher dateMatcher = Pattern.compile(
								"^(填表|报出)日期[(（]日[)）]$").matcher(text);
						if (dateMatcher.find()) {
							modelIds[2] = component.getModelId();
						}

						boolean isFilled = MobileConstant.isValid(modelIds[0])
								&& MobileConstant.isValid(modelIds[1])
								&& MobileConstant.isValid(modelIds[2]);

						if (isFilled) {
							break;
						}
					}
				}
			}
		}
		return modelIds;
	}

	/**
	 * A missing or invalid entry for tableId clears the whole map and rebuilds it from both the
	 * regular and the summary tables. A table id still absent after that yields null, and the
	 * rebuild repeats on the next call.
	 */
	public static String getFileId(String tableId) {
		Map<String, String> fileIdMap = getInstance().fileIdMap;
		if (!MobileConstant.isValid(fileIdMap.get(tableId))) {
			fileIdMap.clear();
			List<Table> tables = new ArrayList<Table>();
			tables.addAll(getTables());
			tables.addAll(getSumTables());
			for (Table table : tables) {
				// If a summary table shares an id with a regular table, the summary table's file
				// id wins because it is put later.
				fileIdMap.put(table.getId(), table.getFileId());
			}
		}

		return fileIdMap.get(tableId);
	}

	/**
	 * The model id of a table's force-pass reason field, the field SaveTask clears when the
	 * table passes its checks: 110 of the legal-unit table, 21 of the individual-business table.
	 */
	public static String getForceReasonModelId(String reasonName) {
		// Any other reasonName gives null.
		if ("8600000002013101107003164".equals(reasonName)) {
			return "110";
		} else if ("8600000002013101107003165".equals(reasonName)) {
			return "21";
		}
		return null;
	}

	public static Object getGlobalRefer(String key) {
		return getInstance().globalReferMap.get(key);
	}

	/**
	 * 按modelId取代码本集合，并缓存
	 * 
	 * @param modelId
	 * @return
	 */
	private static List<GrpSet> getGrpSets(String modelId) {
		List<GrpSet> grpSets = getInstance().grpSetMap.get(modelId);
		if (grpSets == null) {
			ReadOnlyDAO dao = (ReadOnlyDAO) BeanFactory.getBean("ReadOnlyDAO");
			grpSets = dao.getGrpSets(modelId);
			getInstance().grpSetMap.put(modelId, grpSets);
		}
		return grpSets;
	}

	/**
	 * 对特定modelId，在代码本之后追加传入数组中的项（代码取前两位，名称取第二列）
	 * 
	 * @param modelId
	 * @param minMaxDate
	 * @return
	 */
	public static List<GrpSet> getGrpSets(String modelId, String[][] minMaxDate){
		// Only this one model id gets extra entries. Any other id returns the cached list itself,
		// while this id gets a new list so the appended items never reach the cache.
		if ("8600000002015011530000000".equals(modelId)) {
			List<GrpSet> results = new ArrayList<GrpSet>();
			List<GrpSet> dynList = getGrpSets(modelId);
			results.addAll(dynList);
			
			if (minMaxDate != null) {
				for (int i = 0; i < minMaxDate.length; i++) {
					String [] temp = minMaxDate[i];
					// Rows with fewer than two columns are skipped. For a row {"2015...", "Label"}
					// the added item has code "20" and name "Label".
					if (temp != null && temp.length >= 2 ) {
						GrpSet grpSet =  new GrpSet();
						grpSet.setName(temp[1]);
						grpSet.setCode(temp[0].substring(0, 2));
						results.add(grpSet);
					}
				}
			}
			return results;
		}else {
			return getGrpSets(modelId);
		}
		
	}

	/**
	 * Collects the non-null village names of the cached cantons in list order; duplicates are
	 * kept.
	 */
	public static List<String> getGxgyVillageList() {

		List<String> villages = new ArrayList<String>();
		List<Canton> cantonList = getcacheCantonList();
		if (cantonList != null && !cantonList.isEmpty()) {
			for (int i = 0; i < cantonList.size(); i++) {
				Canton canton = cantonList.get(i);
				if (canton.getVillage() != null) {
					villages.add(canton.getVillage());
				}
			}
		}
		return villages;
	}

	public static List<HcData> getHcDatas() {
		// Same lazy load as getBuildings, through the same buildingDataProcess bean.
		if (getInstance().hcDatas.isEmpty()) {
			BuildingDataProcess buildingDataProcess = (BuildingDataProcess) WFApplication
					.getBean("buildingDataProcess");
			getInstance().hcDatas = buildingDataProcess.getHcDatas();
		}
		return getInstance().hcDatas;
	}

	/**
	 * On a cache miss, caches the info text of every model in the report at once, then reads the
	 * wanted key. The result is null if modelId is not in the report.
	 */
	public static String getIndctName(String reportId, String modelId) {
		String result = null;
		String key = reportId + "_" + modelId;
		String name = getInstance().indctMap.get(key);
		if (MobileConstant.isValid(name)) {
			result = name;
		} else {
			Map<String, ModelIdDbInfo> modelIdDbInfoMap = WFApplication
					.getMobileReport(reportId).getModelIdDbInfoMap();
			for (String key2 : modelIdDbInfoMap.keySet()) {
				ModelIdDbInfo modelIdDbInfo = modelIdDbInfoMap
						.get(key2);
				getInstance().indctMap.put(reportId + "_" + key2,
						modelIdDbInfo.getModelInfo());
			}

			result = getInstance().indctMap.get(key);
		}
		return result;
	}

	/**
	 * Lazy creation under the class lock, so concurrent first calls share one instance. The fields
	 * themselves are read and written without that lock.
	 */
	private static AppUtil getInstance() {
		synchronized (AppUtil.class) {
			if (instance == null) {
				instance = new AppUtil();
			}
			return instance;
		}
	}

	/**
	 * Collects the numeric ids of the source-table models that have a counterpart with the same
	 * meta id in the destination table.
	 */
	public static Set<Integer> getKeepingDataItems(String srcTableId,
			String destTableId) {
		Map<String, String> modelMapping = getModelMapping(srcTableId,
				destTableId);
		Set<Integer> keepingDataItems = new HashSet<Integer>();
		for (String modelId : modelMapping.keySet()) {
			int id = MobileConstant.parseModelId2Id(modelId, -1);
			keepingDataItems.add(id);
		}
		return keepingDataItems;
	}

	/**
	 * Builds the map only when it is empty. getLdlViewPlaceList runs first because it loads the
	 * Pcxq list when needed, and that load clears this map before it is filled below.
	 */
	public static Map<String, String[]> getLdlNamePeriodMap() {
		if (getInstance().ldlJWHPeriodMap.isEmpty()) {
			List<String> placeList = getLdlViewPlaceList();
			if (placeList.isEmpty()) {
				return getInstance().ldlJWHPeriodMap;
			}
			if (getInstance().cachePcxqList.size() > 0) {
				Iterator<Pcxq> it = getInstance().cachePcxqList.iterator();
				BuildingDataProcess buildingDataProcess = (BuildingDataProcess)
						WFApplication
						.getBean("buildingDataProcess");
				while (it.hasNext()) {
					Pcxq pcxq = it.next();
					List<String> periods = buildingDataProcess
							.getAllPcxqs(pcxq.getCode());
					// A Pcxq whose period lookup returns null gets no entry.
					if (periods != null) {
						String[] newPeriods = periods.toArray(new String[0]);
						getInstance().ldlJWHPeriodMap.put(
								pcxq.getCode(), newPeriods);
					}
					
				}
			}
		}
		return getInstance().ldlJWHPeriodMap;

	}

	/**
	 * 以普查区编码为键，返回排序后的期别
	 * 
	 * @return
	 */
	public static Map<String, String[]> getLdlViewNamePeriodMap() {
			{

			Map<String, String[]> periodMap = getInstance().ldlJWHPeriodMap ;
			if(periodMap==null || periodMap.isEmpty())
			{
				periodMap=getLdlNamePeriodMap();
				if(periodMap==null || periodMap.isEmpty())
				 return null;
				
				
			}
			
			
			
			Map<String, String[]> viewPeriodMap = new HashMap<String, String[]>();
			// Reads the field directly; the call above fills that same map, so both paths see the
			// loaded data.
			for(String pcxqId : getInstance().ldlJWHPeriodMap.keySet()){
				String[] periods = getInstance().ldlJWHPeriodMap.get(pcxqId);
				if(periods != null){
					String[] newPeriods = BString.periodSort(periods,true);
					if(newPeriods != null &&  newPeriods.length>0){
						
						viewPeriodMap.put(pcxqId, newPeriods);
					}
				}
			}
				
			return viewPeriodMap;
		}
	}

	/**
	 * Returns the non-null names of the cached Pcxq list, loading it through getcachePcxqList when
	 * empty. This load also clears the period map.
	 */
	public static List<String> getLdlViewPlaceList() {
		List<String> chooses = new ArrayList<String>();
		List<Pcxq> pcxqList = getInstance().cachePcxqList;
		if(pcxqList == null || pcxqList.isEmpty()){
			pcxqList = getcachePcxqList();
			if(pcxqList == null){
				return chooses;
			}
		}
		for (int i = 0; i < pcxqList.size(); i++) {
			Pcxq pcxq = pcxqList.get(i);
			if (pcxq.getName() != null) {
				chooses.add(pcxq.getName());
			}
		}
		return chooses;
	}

	/**
	 * Parses the report's JSON metadata on first request and caches it by reportId. A
	 * JSONException is printed and leaves the result null and uncached, so the parse is retried on
	 * the next call.
	 */
	public static MobileReport getMobileReport(String reportId) {

		//从缓存中拿数据
		MobileReport mobileReport = getInstance().mobileReportMap
				.get(reportId);
		if (mobileReport == null) {
			Meta meta = new Meta(reportId);
			String json;
			try {
				json = meta.getFileName();
				mobileReport = DomainParser.parserJSON(WFApplication.getWfa(),
						json);
				getInstance().mobileReportMap.put(reportId, mobileReport);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return mobileReport;
	}

	/**
	 * Finds the model id of the first component in report order whose meta id equals metaId,
	 * caching hits under reportId + "_" + metaId. Misses return null and are not cached.
	 */
	public static String getModelId(String metaId, String reportId) {
		String result = null;
		String key = reportId + "_" + metaId;
		String modelId = getInstance().metaModelMap.get(key);
		if (MobileConstant.isValid(modelId)) {
			result = modelId;
		} else {
			MobileReport mobileReport = getMobileReport(reportId);
			if (mobileReport == null) {
				return null;
			}
			List<ReportBlock> reportBlocks = mobileReport.getGroups();
			for (ReportBlock reportBlock : reportBlocks) {
				ComponentGroup[] componentGroups = reportBlock.getGroups();
				for (int i = 0; i < componentGroups.length; i++) {
					Component[] components = componentGroups[i].getComponents();
					for (int j = 0; j < components.length; j++) {
						Component component = components[j];
						String value = component.getMetaId();
						if (metaId.equals(value)) {
							result = component.getModelId();
							getInstance().metaModelMap.put(reportId + "_"
									+ metaId, result);
							// This break leaves only the component loop, so the search continues
							// into later groups and a later match replaces the result.
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Pairs source and destination model ids whose components share a meta id. For example, a meta
	 * id with model "12" in the source and "30" in the destination gives the entry "12" -> "30".
	 * An empty map comes back if either report cannot be loaded.
	 */
	public static Map<String, String> getModelMapping(String srcTableId,
			String destTableId) {
		Map<String, String> result = new HashMap<String, String>();
		MobileReport srcMobileReport = getMobileReport(srcTableId);
		MobileReport distMobileRepot = getMobileReport(destTableId);
		if (srcMobileReport == null || distMobileRepot == null) {
			return result;
		}
		Map<String, String> srcMap = new HashMap<String, String>();
		List<ReportBlock> reportBlocks = srcMobileReport.getGroups();
		for (ReportBlock reportBlock : reportBlocks) {
			ComponentGroup[] componentGroups = reportBlock.getGroups();
			for (int i = 0; i < componentGroups.length; i++) {
				Component[] components = componentGroups[i].getComponents();
				for (int j = 0; j < components.length; j++) {
					Component component = components[j];
					String metaId = component.getMetaId();
					if (MobileConstant.isValid(metaId)) {
						// When several components share a meta id, the last one visited supplies
						// the model id.
						srcMap.put(component.getMetaId(),
								component.getModelId());
					}
				}
			}
		}

		Map<String, String> distMap = new HashMap<String, String>();
		reportBlocks = distMobileRepot.getGroups();
		for (ReportBlock reportBlock : reportBlocks) {
			ComponentGroup[] componentGroups = reportBlock.getGroups();
			for (int i = 0; i < componentGroups.length; i++) {
				Component[] components = componentGroups[i].getComponents();
				for (int j = 0; j < components.length; j++) {
					Component component = components[j];
					String metaId = component.getMetaId();
					if (MobileConstant.isValid(metaId)) {
						distMap.put(component.getMetaId(),
								component.getModelId());
					}
				}
			}
		}

		// 拥有相同metaId的modelId匹配加入结果集中
		for (String metaId : srcMap.keySet()) {

			String srcModelId = srcMap.get(metaId);
			if (MobileConstant.isValid(srcModelId)) {
				String distModelId = distMap.get(metaId);
				if (MobileConstant.isValid(distModelId)) {
					result.put(srcModelId, distModelId);
				}
			}
		}
		return result;
	}

	/**
	 * Same cache-then-scan scheme as the other model-id lookups. Year, half-year, quarter and
	 * month period labels fill slots 0 to 3, and there is no early exit.
	 */
	public static String[] getPeriodModelIds(String reportId) {

		String[] modelIds = getInstance().periodModelIdsMap.get(reportId);

		if (modelIds == null || modelIds.length == 0) {
			modelIds = new String[6];
			getInstance().periodModelIdsMap.put(reportId, modelIds);
			MobileReport report = WFApplication.getMobileReport(reportId);
			List<ReportBlock> reportBlocks = report.getGroups();

			for (ReportBlock reportBlock : reportBlocks) {
				ComponentGroup[] componentGroups = reportBlock.getGroups();
				for (int i = 0; i < componentGroups.length; i++) {
					Component[] components = componentGroups[i].getComponents();
					for (int j = 0; j < components.length; j++) {
						Component component = components[j];
						String text = component.getText();
						Matcher jecMatcher = Pattern.compile("^期别[(（]年[)）]$")
								.matcher(text);
						if (jecMatcher.find()) {
							modelIds[0] = component.getModelId();
						}
						Matcher jecMatcher1 = Pattern.compile("^期别[(（]半年[)）]$")
								.matcher(text);
						if (jecMatcher1.find()) {
							modelIds[1] = component.getModelId();
						}
						Matcher sjcMatcher2 = Pattern.compile("^期别[(（]季[)）]$")
								.matcher(text);
						if (sjcMatcher2.find()) {
							modelIds[2] = component.getModelId();
						}
						Matcher jecMatcher3 = Pattern.compile("^期别[(（]月[)）]$")
								.matcher(text);
						if (jecMatcher3.find()) {
							modelIds[3] = component.getModelId();
						}
					}
				}
			}
		}
		return modelIds;
	}

	/**
	 * The region code of the local user is cut to its first 12 characters: a 15-character code
	 * keeps characters 0 to 11. An invalid code yields null.
	 */
	public static String getRegistCantonCode() {
		String cantonCode = LoginTask.getLocalUser().get("regionCode");
		if (!MobileConstant.isValid(cantonCode)) {
			cantonCode = null;
		} else {
			if (cantonCode.length() > 12) {
				cantonCode = cantonCode.substring(0, 12);
			}
		}
		return cantonCode;
	}

	public static List<HcData> getReportedSOList() {
		return getInstance().reportedSOList;
	}

	public static String getServerUrl() {
		return getInstance().serverUrl;
	}

	/**
	 * Returns tableId unchanged when it is invalid or not among the cached tables.
	 */
	public static String getSoTableId(String tableId) {
		String result = tableId;
		if (!MobileConstant.isValid(tableId)) {
			return result;
		}

		List<Table> tables = getTables();
		for (Table table : tables) {
			if (tableId.equals(table.getId())) {
				result = table.getSoTableId();
				break;
			}
		}
		return result;
	}

	/**
	 * Summary tables are fetched from the DAO on every call and not cached.
	 */
	public static List<Table> getSumTables() {
		PuChaQuDao iPuChaQuDao = (PuChaQuDao) BeanFactory
				.getBean("puChaQuDao");
		return iPuChaQuDao.getSumTables();
	}

	public static List<Table> getTables() {
		if (getInstance().tables.isEmpty()) {
			IPuChaQuDao iPuChaQuDao = (PuChaQuDao) BeanFactory
					.getBean("puChaQuDao");
			getInstance().tables = iPuChaQuDao.getTables();
		}
		// Callers get a read-only view, so they cannot alter the cache. It still reflects
		// clearTableCache, which empties the same list.
		return Collections.unmodifiableList(getInstance().tables);
	}

	/**
	 * Keeps only the tables of prjId whose isGather is true, in cache order. An invalid prjId
	 * gives an empty list.
	 */
	public static List<Table> getTablesByPrjId(String prjId) {
		List<Table> tables = new ArrayList<Table>();
		if (!MobileConstant.isValid(prjId)) {
			return tables;
		}

		if (getInstance().tables.isEmpty()) {
			IPuChaQuDao iPuChaQuDao = (PuChaQuDao) BeanFactory
					.getBean("puChaQuDao");
			getInstance().tables = iPuChaQuDao.getTables();
		}

		List<Table> targetList = getInstance().tables;
		for (Table table : targetList) {
			if (prjId.equals(table.getPrjId()) && table.isGather()) {
				tables.add(table);
			}
		}
		return tables;
	}

	private static String getUserContonCode() {
		UserSession user = SessionManagerUtils.getInstance().getSessionUser();
		String userCantonCode = null;
		if (user != null) {
			userCantonCode = user.getCantonCode();
		}
		return userCantonCode;
	}

	/**
	 * Returns a new set holding the strings "0" and "9".
	 */
	public static Set<String> getallStatus() {
		Set<String> allStatus = new HashSet<String>();
		allStatus.add((new StringBuilder(String.valueOf(0))).toString());
		allStatus.add((new StringBuilder(String.valueOf(9))).toString());
		return allStatus;
	}

	public static List<Canton> getcacheCantonList() {

		// Loaded once from the buildingDataProcess bean; an empty result is reloaded on each call.
		if (getInstance().cacheCantonList.isEmpty()) {
			BuildingDataProcess buildingDataProcess = (BuildingDataProcess) WFApplication
					.getBean("buildingDataProcess");
			getInstance().cacheCantonList = buildingDataProcess
					.getAllGxgyCantons();
		}
		return getInstance().cacheCantonList;
	}

	/**
	 * 在线时只取当前用户所在区划的普查区，离线时取全部普查区
	 * @return
	 */
	public static List<Pcxq> getcachePcxqList() {

		if (getInstance().cachePcxqList.isEmpty()) {
			BuildingDataProcess buildingDataProcess = (BuildingDataProcess)
					WFApplication
					.getBean("buildingDataProcess");
			// Online, at most one Pcxq is cached: the one for the session user's canton code.
			// Offline, the list is replaced by every Pcxq the bean returns.
			if(isOnline()){
				Pcxq pcxq = buildingDataProcess.getPcxqByCantonCode(getUserContonCode());
				if(pcxq != null){
					getInstance().cachePcxqList.add(pcxq);
				}
			}else {
				getInstance().cachePcxqList = buildingDataProcess.getAllPcxqs();
			}
			// The period map was keyed by the previous Pcxq list, so it is dropped whenever the
			// list is reloaded.
			if (getInstance().ldlJWHPeriodMap != null
					&& !getInstance().ldlJWHPeriodMap.isEmpty()) {
				getInstance().ldlJWHPeriodMap.clear();
			}
		}
		return getInstance().cachePcxqList;
	}

	/**
	 * 
	 * 从assets中的gaodekey.txt读取服务地址，读取失败时保留默认地址
	 * 
	 */
	public static void initServerUrl() {
		// Runs only once; afterwards serverUrl is non-null. The built-in address is set first so
		// it remains if the asset cannot be read.
		if (getInstance().serverUrl == null) {
			getInstance().serverUrl = "http://apis.sydedex.com/coordinate/simple?sid=15001&resType=json&key=YOUR_SYDEDEX_KEY";
			StringBuffer buffer = new StringBuffer();
			InputStream inputStream = null;
			try {
				inputStream = WFApplication.getWfa().getAssets()
						.open("gaodekey.txt");
				byte[] bytes = new byte[512];
				int length = 0;
				// Reads the asset in chunks of up to 512 bytes. Each chunk is turned into a String
				// with the platform default charset and appended.
				while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
					String temp = new String(bytes, 0, length);
					buffer.append(temp);
				}
				getInstance().serverUrl = buffer.toString();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * True only when the table exists in the cached list, is its own so-table (id equals
	 * soTableId) and is not a gather table. Unknown or invalid ids give false.
	 */
	public static boolean isDC(String tableId) {
		if (!MobileConstant.isValid(tableId)) {
			return false;
		}

		Iterator<Table> it = getTables().iterator();
		Table table = null;
		while (it.hasNext()) {
			Table temp = it.next();
			if (tableId.equals(temp.getId())) {
				table = temp;
				break;
			}
		}

		boolean result = false;
		if (table != null) {
			if (table.getId().equals(table.getSoTableId())
					&& !table.isGather()) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * True when any row in hcDataItemsMap holds orgCode under key "1000000002" and period under
	 * key "1000000001". Invalid arguments or an empty map give false.
	 */
	public static boolean isDCUpload(String tableId, String orgCode,
			String period, Map<Integer, Map<String, String>> hcDataItemsMap) {

		if (!MobileConstant.isValid(tableId)
				|| !MobileConstant.isValid(orgCode)
				|| !MobileConstant.isValid(period) || hcDataItemsMap == null
				|| hcDataItemsMap.size() <= 0) {
			return false;
		}
		for (Integer key : hcDataItemsMap.keySet()) {
			Map<String, String> hcDataItemMap = hcDataItemsMap.get(key);
			String tempOrgCode = hcDataItemMap.get("1000000002");
			String tempPeriod = hcDataItemMap.get("1000000001");
			if (orgCode.equals(tempOrgCode) && period.equals(tempPeriod)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isInfoByAllError(String reportId) {
		boolean result = WFApplication.getMobileReport(reportId)
				.isInfoByAllError();
		return result;
	}

	public static boolean isInfoByPerError(String reportId) {
		boolean result = WFApplication.getMobileReport(reportId)
				.isInfoByPerError();
		return result;
	}

	public static boolean isMatchCantonCode() {
		return true;
	}

	// 判断是否在线
	private static boolean isOnline() {
		boolean online = false;
		UserSession user = SessionManagerUtils.getInstance().getSessionUser();
		if (user != null) {
			online = user.isOnLine();
		}
		return online;
	}

	/**
	 * 判断是否为样本库程序，始终返回false
	 * 
	 * @return
	 */
	public static boolean isSampleProject() {
		boolean result = false;

		return result;
	}

	/**
	 * Replaces the cached items for one fixed code-book id with a fresh database query.
	 */
	public static void loadCareerCode() {
		DatabaseManager databaseManager = (DatabaseManager) BeanFactory
				.getBean("databaseManager");
		getInstance().codeItemMap.put("8600000002013032803380001",
				databaseManager.queryCodeItems("8600000002013032803380001"));
	}

	/**
	 * info.properties is loaded from the data directory unconditionally, but from the dyndex
	 * directory only when that file exists, before ConfigUtils reads its own settings.
	 */
	public static void loadConfigFile() {
		JP3Constant
				.initProps(PathConstant.DATA_DIRNAME + File.separator + "info.properties");
		String dyndexInfoPath = PathConstant.DYNDEX_DIRNAME + File.separator
				+ "info.properties";
		if (new File(dyndexInfoPath).exists()) {
			DynUtils.initProps(dyndexInfoPath);
		}
		ConfigUtils.initProps(WFApplication.getWfa());
	}

	/**
	 * Refreshes four fixed code-book ids from the database each time it runs, replacing any cached
	 * lists.
	 */
	public static void loadIndustryCode() {
		DatabaseManager databaseManager = (DatabaseManager) BeanFactory
				.getBean("databaseManager");
		getInstance().codeItemMap
				.put("8600000002013012403400098",
						databaseManager
								.queryCodeItems("8600000002013012403400098"));
		getInstance().codeItemMap
				.put("8600000002013010803000101",
						databaseManager
								.queryCodeItems("8600000002013010803000101"));
		getInstance().codeItemMap.put("8600000002008040403000015",
				databaseManager.queryCodeItems("8600000002008040403000015"));
		getInstance().codeItemMap.put("8600000002013101404000082",
				databaseManager.queryCodeItems("8600000002013101404000082"));
	}

	/**
	 * Builds a query on one fixed table for the given period. The org id is "86" + orgCode + "0",
	 * so orgCode "123" becomes "861230".
	 */
	public static QueryObject preQuery(String period, String orgCode) {

		QueryObject query = new QueryObject();
		String tableId = "8600000002014102207004676";
		query.setTableId(tableId);
		query.setPeriod(period);
		String orgId = (new StringBuilder("86")).append(orgCode).append("0")
				.toString();
		query.setOrgId(orgId);
		MobileReport report = getMobileReport(tableId);
		List<QueryObject.DataItem> dataItems = new ArrayList<QueryObject.DataItem>();
		QueryObject.DataItem dataItem1 = query.new DataItem();
		dataItem1.setTableId(tableId);
		// A report that fails to load leaves the key and name items with null model ids rather
		// than failing.
		String modelId = report == null ? null : report.getKeyModelId();
		dataItem1.setModelId(modelId);
		dataItems.add(dataItem1);
		QueryObject.DataItem dataItem2 = query.new DataItem();
		dataItem2.setTableId(tableId);
		modelId = report == null ? null : report.getNameModelId();
		dataItem2.setModelId(modelId);
		dataItems.add(dataItem2);
		QueryObject.DataItem dataItemBSBC = query.new DataItem();
		dataItemBSBC.setTableId(tableId);
		modelId = RkcyCustom.MODELID_PCOUNT_MD();
		dataItemBSBC.setModelId(modelId);
		dataItems.add(dataItemBSBC);
		QueryObject.DataItem dataItemCount = query.new DataItem();
		// Only this item reads from a second fixed table; the other three use tableId.
		dataItemCount.setTableId("8600000002014102207004677");
		modelId =RkcyCustom.MODELID_PCOUNT_DJ();
		dataItemCount.setModelId(modelId);
		dataItems.add(dataItemCount);
		query.setDataItems(dataItems.toArray(new QueryObject.DataItem[0]));
		String DR_MODELID = JP3Constant.getDRModelId(tableId);
		// The filter keeps rows whose field named by the table's DR model id equals "1", written
		// as tableId + ".M" + id + " == \"1\"".
		String cond = tableId + ".M" + DR_MODELID + " == \"1\"";
		query.setFilterCond(cond);
		return query;
	}

	public static void setAddBdFlag() {
		// Must come before the assignment, because clearCacheBuilding resets bdFlag to null.
		clearCacheBuilding();
		getInstance().bdFlag =ADDFLAG;
	}

	public static void setGlobalRefer(String key, Object value) {

		getInstance().globalReferMap.put(key, value);
	}

	/**
	 * 打开调查对象列表
	 * 
	 * @param context
	 * @param isMDTable
	 * @param tableId
	 * @param period
	 * @param queryData
	 */
	public static void startSurveyObjListActivity(Context context,
			boolean isMDTable, String tableId, String period,
			Map<String, String[]> queryData) {
		// Packs the current canton code and the given table, period and query data into an
		// IntentParams. That object travels as the serializable extra "params", with the
		// latest-period flag set to true.
		Intent myIntent = new Intent(context, SurveyObjListActivity.class);
		IntentParams params = new IntentParams();
		String canontCode = AppUtil.getCurrentCanton().getCode();
		params.setCantonCode(canontCode);
		params.setFrom("MainGuiActivity");
		params.setMd(isMDTable);
		params.setTableId(tableId);
		params.setLatestPeriod(true);
		params.setPeriod(period);
		params.setQueryData(queryData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", params);
		myIntent.putExtras(bundle);
		context.startActivity(myIntent);
	}
}
