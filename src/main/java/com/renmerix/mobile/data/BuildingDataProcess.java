/*
 * Sits between callers and local storage. Most methods pass straight through to the IPuChaQuDao
 * bean held in jp3 or the DatabaseManager bean held in manager. The rest add logic on top:
 * numbering generated records with two-digit or three-digit suffixes, building HcData and Pcxq
 * objects from query rows, filtering households by visit status, and composing a SQL aggregate for
 * progress counts. Records written through manager are maps from integer item ids to strings,
 * where the MobileConstant table, period, key, name and status ids sit beside model item ids from
 * MobileConstant.parseModelId2Id. Backup and restore work on the same four tables: keys, datas,
 * reasons and datasdeleted.
 */
package com.renmerix.mobile.data;

import android.annotation.SuppressLint;

import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.common.GpsEngine;
import com.renmerix.mobile.dao.GthDAO;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.ReadOnlyDAO;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.DataStatus;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.Pcxq;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.SampleData;
import com.renmerix.mobile.domain.SumCondition;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.exception.GpsDisabledException;
import com.renmerix.mobile.util.BString;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Tells Android lint not to suggest SparseArray for the HashMap<Integer, ...> maps that carry
 * record items throughout the class.
 */
@SuppressLint("UseSparseArrays")
public class BuildingDataProcess {
    /**
     * DAO looked up under the bean name puChaQuDao; it serves buildings, cantons, Pcxq rows,
     * household data and several raw queries.
     */
    private IPuChaQuDao jp3 = null;
    /**
     * Record store that saves, deletes, queries and backs up item-id maps by table id, period and
     * key; the key index it returns is -1 when nothing matches, as deleteSO and updateHCStatus
     * check.
     */
    private DatabaseManager manager = null;
    /**
     * Used only by getNewGthUniCode, to fetch the next code for a table and period.
     */
    private GthDAO gth = null;
    /**
     * Used only by pushCantonForRKCY, to look up a single Canton before it is copied into jp3.
     */
    private ReadOnlyDAO readOnlyDAO = null;

    /**
     * Resolves all four collaborators once, by bean name. readOnlyDAO comes from BeanFactory and
     * the other three from WFApplication. Each cast throws ClassCastException if a bean of another
     * type is registered under that name.
     */
    public BuildingDataProcess() {
        jp3 = (IPuChaQuDao) WFApplication.getBean("puChaQuDao");
        manager = (DatabaseManager) WFApplication.getBean("databaseManager");
        gth = (GthDAO) WFApplication.getBean("GthDAO");
        readOnlyDAO = (ReadOnlyDAO) BeanFactory.getBean("ReadOnlyDAO");
    }

    /**
     * Copies the DAO result into a new list, so callers can add to or remove from the returned
     * list without changing the DAO's own list.
     */
    private List<HcData> getAllHcDatasByAddress(String address){
        List<HcData> huList = new ArrayList<HcData>();
        List<HcData> newlyaddHuList = jp3.getAllHcDatasByAddress(address);
        huList.addAll(newlyaddHuList);
        return huList;
    }

    /**
     * Lists the household photo folder and classifies each file by the single character just
     * before its last four characters. For abc_6.jpg (length 9) that is substring(4, 5) = "6".
     * With state 0 the method returns true on the first file whose marker is not "6"; with state
     * 1, on the first file whose marker is "6". Any other state, a missing folder or an empty
     * folder gives false.
     */
    public static boolean hasphoto(String ldlno, String huno, int state) {
        String RENPICPATH = PathConstant.getPicturesPath(ldlno, huno);
        File f = new File(RENPICPATH);
        String[] strList = f.list();
        if (strList == null || strList.length == 0) {
            return false;
        }
        // Each file name must be at least five characters long; otherwise the begin index is
        // negative and substring throws StringIndexOutOfBoundsException.
        for (int i = 0; i < strList.length; i++) {
            int k = strList[i].length();
            int begIndex = k - 5;
            int endIndex = k - 4;
            String str = strList[i].substring(begIndex, endIndex);
            if (state == 0) {
                if (!"6".equals(str)) {
                    return true;
                }
            } else if (state == 1) {
                if ("6".equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps each row, keyed by the field names read below, onto a new Building, stamps the current
     * PDA code and saves it one at a time. A null list is ignored, and the save result is not
     * used.
     */
    public void addBuildingList(List<Map<String, String>> buildingList) {
        if (buildingList != null) {
            for (int i = 0; i < buildingList.size(); i++) {
                Map<String, String> bdMap = buildingList.get(i);
                Building building = new Building();
                building.setCode(bdMap.get("jzwbm"));
                building.setName(bdMap.get("jzwmc"));
                building.setAddress(bdMap.get("jzwdz"));
                building.setPcxqCode(bdMap.get("xzqhdm"));
                building.setLongitude(bdMap.get("gpsX"));
                building.setLatitude(bdMap.get("gpsY"));
                building.setAdjustLongitude(bdMap.get("geometryX"));
                building.setAdjustLatitude(bdMap.get("geometryY"));
                building.setUsed(bdMap.get("jzlx"));
                building.setPdaCode(JP3Constant.getPdaCode());
                jp3.saveBuilding(building);
            }
        }
    }

    /**
     * Bulk insert through jp3; any exception from the DAO reaches the caller.
     */
    public void addBuildings(List<Building> buildings) throws Exception {
        jp3.insertBuildings(buildings);
    }

    public void addCantons(List<Canton> cantons) throws Exception {
        jp3.insertCantons(cantons);
    }

    public void addDcLdls(List<DcLdl> dcLdls) {
        jp3.insertDcLdls(dcLdls);
    }

    public void addHcDatas(List<HcData> hcDatas) {
        jp3.insertHcDatas(hcDatas);
    }

    public void addPcxqs(List<Pcxq> pcxqs) {
        jp3.insertPcxqs(pcxqs);
    }

    /**
     * Unlike the other bulk inserts, sample data goes through manager rather than jp3.
     */
    public void addSampleDatas(List<SampleData> sampleDatas) throws Exception {
        manager.addSampleDatas(sampleDatas);
    }

    public void addTables(List<Table> tables) {
        jp3.insertTables(tables);
    }

    public void clearBuildingPhotoStatus(Building building) {
        jp3.clearBuildingPhotoStatus(building);
    }

    public void clearBuildingStatus(Building building) {
        jp3.clearBuildingStatus(building);
    }

    public void clearReportPhotoStatus(String tableId, String period, String key) {
        manager.clearReportPhotoStatus(tableId, period, key);
    }

    public void clearReportStatus(String tableId, String period, String key) {
        manager.clearReportStatus(tableId, period, key);

    }

    /**
     * Raises or lowers the number of records stored under the fixed table id, the period from
     * datas and the key from datas until it equals c. Records are numbered by appending a
     * two-digit suffix to djKey, continuing from the highest stored suffix. Returns how many
     * records were created or deleted: 0 when the count already matches, and -1 when datas is null
     * or empty.
     */
    public int createDeadRecordsByDJDatas(int c, Map<Integer, String> datas) {
        int result = 0;
        if (datas != null && datas.size() > 0) {
            String djTableId = "8600000002015011907005118";
            String djKey = datas.get(MobileConstant.KEY_ID);
            String changdiTableId = datas.get(MobileConstant.PERIOD_ID);
            int savedCount = jp3.getRenCodeCount(djTableId, changdiTableId, djKey);
            String maxRenCode = jp3.getMaxRenCode(djTableId, changdiTableId, djKey);
            // With no stored suffix, counting starts from "00", so the first new key ends in "01".
            if (!MobileConstant.isValid(maxRenCode)) {
                maxRenCode = "00";
            }

            // Example: savedCount 2, stored max "02", c 4 gives diff 2, so djKey+"03" and
            // djKey+"04" are saved and 2 is returned. With c 1, diff is -1, so djKey+"02" is
            // deleted and the max drops to "01".
            int diff = c - savedCount;
            if (diff > 0) {
                // Maps model ids of the table named in the table entry of datas to model ids of
                // the target table; it is consulted only for entries that are model items.
                Map<String, String> tmpData = AppUtil.getModelMapping(datas.get(MobileConstant.TABLEID_ID), djTableId);

                Map<Integer, String> item = new HashMap<Integer, String>();

                String modelId = null;
                int dataIndex = -1;

                // Non-model entries such as the table, period and key ids are copied unchanged.
                // Model items are renamed to the target table's model id with the same data index.
                // Model items without a mapping are dropped.
                for (int key : datas.keySet()) {
                    if (!MobileConstant.isModelId(key)) {
                        item.put(key, datas.get(key));
                    } else {
                        modelId = MobileConstant.parseId2ModelId(key);
                        dataIndex = MobileConstant.parseId2DataIndex(key);
                        if (MobileConstant.isValid(tmpData.get(modelId))) {
                            item.put(MobileConstant.parseModelId2Id(tmpData.get(modelId), dataIndex), datas.get(key));
                        }
                    }
                }
                // These puts run after the copy loop, so they overwrite whatever the source map
                // carried for table id, check status and status.
                item.put(MobileConstant.TABLEID_ID, djTableId);
                item.put(MobileConstant.CHECKSTATUS_ID, "");
                item.put(MobileConstant.HC_STATUS_ID, "3");

                // Every save receives the same item map, with only KEY_ID replaced. parseInt
                // throws NumberFormatException if the stored max suffix is not numeric. Past 99,
                // %02d yields three digits, for example "100".
                for (int i = 0; i < diff; i++) {
                    int baseCode = Integer.parseInt(maxRenCode);
                    baseCode = baseCode + 1;
                    maxRenCode = String.format("%02d", new Object[]{baseCode});
                    String newKey = djKey + maxRenCode;
                    item.put(MobileConstant.KEY_ID, newKey);
                    manager.save(item);
                    result++;
                }
            } else if (diff < 0) {
                // Deletes from the highest suffix downward, one per surplus record. deleteSO does
                // nothing for a key that has no record, yet the suffix still decreases and result
                // still counts that step.
                for (int i = diff; i < 0; i++) {
                    deleteSO(djTableId, changdiTableId, djKey + maxRenCode);
                    int baseCode = Integer.parseInt(maxRenCode);
                    baseCode = baseCode - 1;
                    maxRenCode = String.format("%02d", new Object[]{baseCode});
                    result++;
                }
            }
            return result;
        }
        return -1;
    }

    /**
     * Tops up records under djKey until the union of renCodes and the suffixes already stored
     * reaches c; it never deletes. New suffixes continue above the larger of the stored max and
     * renCode. Returns the number of save calls. A non-null renCodes set passed in is modified,
     * because the stored codes are added to it.
     */
    public int createDeadRecordsByServiceDatas(String djKey, String changdiTableId, String renCode, int c, Set<String> renCodes) {
        int result = 0;

        String djTableId = "8600000002015011907005118";

        Map<Integer, String> newItem = new HashMap<Integer, String>();
        // 表标识号
        newItem.put(MobileConstant.TABLEID_ID, djTableId);
        // 时期
        newItem.put(MobileConstant.PERIOD_ID, changdiTableId);
        newItem.put(MobileConstant.CHECKSTATUS_ID, "");
        // 报表状态
        newItem.put(MobileConstant.HC_STATUS_ID, "3");

        List<String> savedCodes = jp3.getRenCodesFromKeys(djTableId, changdiTableId, djKey);

        if (renCodes == null) {
            renCodes = new HashSet<String>();
        }
        renCodes.addAll(savedCodes);

        String maxRenCode = jp3.getMaxRenCode(djTableId, changdiTableId, djKey);
        if (!MobileConstant.isValid(maxRenCode)) {
            maxRenCode = "00";
        }
        if (!MobileConstant.isValid(renCode)) {
            renCode = "00";
        }
        // Both values are compared as integers, after the missing ones were set to "00" above; a
        // non-numeric value throws NumberFormatException.
        if (Integer.parseInt(maxRenCode) < Integer.parseInt(renCode)) {
            maxRenCode = renCode;
        }

        // Example: stored {"01","02"}, renCodes {"03"}, renCode "03", c 5. The union has 3
        // entries, so diff is 2. Counting starts at "03" because 2 < 3, so djKey+"04" and
        // djKey+"05" are saved and 2 is returned.
        int diff = c - renCodes.size();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                int baseCode = Integer.parseInt(maxRenCode);
                baseCode = baseCode + 1;
                maxRenCode = String.format("%02d", new Object[]{baseCode});
                newItem.put(MobileConstant.KEY_ID, djKey + maxRenCode);
                manager.save(newItem);
                result++;
            }
        }
        return result;
    }

    /**
     * Backs up the four record tables in a fixed order; restoreDataBackUp reloads the same four
     * names.
     */
    public void datasBackUp(String period) {
        doTableDatasBackUp("keys", period);
        doTableDatasBackUp("datas", period);
        doTableDatasBackUp("reasons", period);
        doTableDatasBackUp("datasdeleted", period);
    }

    /**
     * 删除建筑物及其照片
     *
     * @param building
     */
    public void delBuilding(Building building) {
        // Removes the database row first, then the bd<code>.jpg photo in the building's Pcxq
        // folder.
        jp3.delBuilding(building);
        deleteBuildingPhoto(building.getPcxqCode(), building.getCode());
    }

    /**
     * Deletes only the database row and leaves the photo file in place. The building's Pcxq code
     * comes from AppUtil.getCurrentPcxq, which must return a Pcxq here.
     */
    public void delBuilding(String code) {
        Building building = new Building();
        building.setCode(code);
        Pcxq pcxq = AppUtil.getCurrentPcxq();
        building.setPcxqCode(pcxq.getCode());
        jp3.delBuilding(building);
    }

    /**
     * 删除建筑物照片
     *
     * @param unitCode
     */
    public void deleteBuildingPhoto(String pcxqCode, String unitCode) {
        // The photo is named "bd" + unitCode + ".jpg", the same name getBuildingPhotoFile and
        // isBuildingPhotoExist build. The result of delete is ignored, so a missing file raises no
        // error.
        File file = new File(PathConstant.getBuildingPicturesPath(pcxqCode), "bd" + unitCode + ".jpg");
        if (file != null) {
            file.delete();
        }
    }

    public void deleteDatas(String tableId, String period, String key) {
        int index = manager.getKeyId(tableId, key, period);
        manager.deleteDatas(index);

    }

    public void deleteDatasForRKCY(String tableId, String reportperiod, String key) {

        // A key can map to several key indexes. Each index other than -1 is deleted, and its key
        // is recorded through replaceDeleteDatas.
        Map<Integer, String> keyMap = manager.getKeyIds(tableId, key, reportperiod);
        for (Integer keyIndex : keyMap.keySet()) { // 彻底删除主键数据及其他内容
            if (keyIndex != -1) {
                manager.delete(keyIndex);
                replaceDeleteDatas(tableId, reportperiod, keyMap.get(keyIndex)); // 添加到受删除表
            }
        }

    }

    public void deleteDcLdls(String tableId, String cantonCode, String period) {
        jp3.deleteDcLdls(tableId, cantonCode, period);
    }

    public void deleteDcLdls(List<DcLdl> kongdiLdls) {
        jp3.deleteDcLdls(kongdiLdls);
    }

    /**
     * 删除供气供暖信息
     *
     * @param gthCode
     */
    public void deleteGth(String gthCode) {
        // Fixed table id and period, shared with getReportedSODataGth.
        String tableId = "8600000002013101107003165";
        String period = "20130000";
        int index = manager.getKeyId(tableId, gthCode, period);
        manager.delete(index);
    }

    /**
     * 删除供气供暖照片
     *
     * @param unitCode
     */
    public void deleteGthPhoto(String pcxqCode, String unitCode) {
        deleteUnitPhoto(pcxqCode, unitCode);
    }

    public void deletePcxqs(List<Pcxq> pcxqs) {
        jp3.deletePcxqs(pcxqs);
    }

    /**
     * Deletes the record and then records the key in the deleted-data table. When no record exists
     * nothing is done, so replaceDeleteDatas is called only for keys that were present.
     */
    public void deleteSO(String tableId, String period, String key) {
        int index = manager.getKeyId(tableId, key, period);
        if (index != -1) { // 如果有值，则进行删除
            manager.delete(index);
            replaceDeleteDatas(tableId, period, key);
        }
    }

    public void deleteTable(String tableName) {
        manager.deleteTable(tableName);
    }

    /**
     * 删除住户的照片
     *
     * @param unitCode
     */
    public void deleteUnitPhoto(String ldlCode, String unitCode) {
        // For a directory, only its direct children are deleted before the directory itself,
        // because File.delete removes a directory only when it is empty. A plain file is deleted
        // directly.
        File tmp = new File(PathConstant.getPicturesPath(ldlCode, unitCode));
        if (tmp != null) {
            if (!tmp.isFile()) { // 如果不是单个文件，则删除该文件下的照片
                File[] pis = tmp.listFiles();
                if (pis != null) {
                    for (int z = 0; z < pis.length; z++) {
                        pis[z].delete();
                    }
                }
                tmp.delete();
            } else {
                tmp.delete();
            }
        }
    }

    public void doTableDatasBackUp(String tableName, String period) {
        manager.doTableDatasBackUp(tableName, period);
    }

    public List<Building> getAllBuildings() {
        return jp3.getAllBuildings();
    }

    public List<Canton> getAllCanton() {
        return jp3.getAllCantons();
    }

    /**
     * Although it returns Pcxq objects, only code and name are filled; getAllPcxqs also fills
     * cantoncode, cxcode and address.
     */
    public List<Pcxq> getAllCantons() {
        List<Map<String, String>> pcxqMaps = jp3.getAllPuChaQu();
        List<Pcxq> pcxqs = new ArrayList<Pcxq>();
        for (Map<String, String> map : pcxqMaps) {
            Pcxq pcxq = new Pcxq();
            pcxq.setCode(map.get("code"));
            pcxq.setName(map.get("name"));
            pcxqs.add(pcxq);
        }
        return pcxqs;
    }

    public List<DcLdl> getAllDcLdlByHuCodePeriods(String huCode, String period) {
        return jp3.getAllDcLdlByHuCodePeriod(huCode, period);
    }

    public Map<Integer, Map<String, String>> getAllDcLdlByNewlyaddedMap(List huCode) {
        Map<Integer, Map<String, String>> maps = new HashMap<Integer, Map<String, String>>();
        return maps;
    }

    public Map<Integer, Map<String, String>> getAllDcLdlByNewlybyCP(String dJCode, String huCode) {
        Map<Integer, Map<String, String>> skeyMap = new HashMap<Integer, Map<String, String>>();
        return skeyMap;

    }

    public List<DcLdl> getAllDcLdls() {
        return jp3.getAllDcLdl();
    }

    public List<Canton> getAllGxgyCantons() {
        return jp3.getAllCantons();
    }

    public List<HcData> getAllHcDatas(String ldCode) {
        List<HcData> huList = new ArrayList<HcData>();
        // 获取登记时期内的户
        List<HcData> newlyaddHuList = jp3.getAllHcDatas(ldCode);
        huList.addAll(newlyaddHuList);
        return huList;
    }

    public List<Building> getAllIncreBuildings() {
        return jp3.getAllIncreBuildings();
    }

    public List<Building> getAllIncrePhotoBuildings() {
        return jp3.getAllIncrePhotoBuildings();
    }

    /**
     * Collects the code of every Pcxq row; repeated codes collapse into one entry in the set.
     */
    public Set<String> getAllPcxqCodes() {
        Set<String> pcxqs = new HashSet<String>();
        List<Map<String, String>> puChaQuMaps = jp3.getAllPuChaQu();
        for (int i = 0; i < puChaQuMaps.size(); i++) {
            Map<String, String> map = puChaQuMaps.get(i);
            pcxqs.add(map.get("code"));
        }
        return pcxqs;
    }

    public List<Pcxq> getAllPcxqs() {
        List<Pcxq> pcxqList = new ArrayList<Pcxq>();
        List<Map<String, String>> puChaQuMaps = jp3.getAllPuChaQu();
        for (int i = 0; i < puChaQuMaps.size(); i++) {
            Map<String, String> map = puChaQuMaps.get(i);
            Pcxq pc = new Pcxq();
            pc.setCode(map.get("code"));
            pc.setName(map.get("name"));
            pc.setCantoncode(map.get("cantoncode"));
            pc.setCxcode(map.get("cxcode"));
            pc.setAddress(map.get("address"));
            pcxqList.add(pc);
        }
        return pcxqList;
    }

    public List<String> getAllPcxqs(String cantonCode) {
        List<String> pcxqList = jp3.getAllDcLdl(cantonCode);
        return pcxqList;
    }

    /**
     * Joins both DAO results without removing duplicates; the ordinary survey objects come first,
     * then the Gth ones.
     */
    public List<SurveyObject> getAllSurveyObjects(String tableID, String period) {
        List<SurveyObject> all = new ArrayList<SurveyObject>();
        List<SurveyObject> so = jp3.getSurveyObjects(tableID, period);
        all.addAll(so);
        all.addAll(jp3.getSurveyObjectsGth(tableID, period));
        return all;
    }

    /**
     * Appends each id after an underscore, so {"A","B"} gives "BackUpData_A_B". The order follows
     * the set's iteration order, which a HashSet does not fix. An empty set gives just
     * "BackUpData".
     */
    public String getBackUpFileName(Set<String> soidSet) {
        String name = "BackUpData";
        for (String s : soidSet) {
            name = name + "_" + s;
        }
        return name;
    }

    public Building getBuilding(String pcxqCode, String buildingCode) {
        return jp3.getBuilding(pcxqCode, buildingCode);
    }

    public File getBuildingPhotoFile(String pcxqCode, String buildingCode) {
        return new File(PathConstant.getBuildingPicturesPath(pcxqCode), "bd" + buildingCode + ".jpg");
    }

    /**
     * Returns null, not an empty list, when the Pcxq code is not valid; getSortedBuildings checks
     * for that null.
     */
    public List<Building> getBuildings(String pcxqCode) {
        List<Building> buildingList = null;
        if (!MobileConstant.isValid(pcxqCode)) {
            return buildingList;
        }
        buildingList = jp3.getBuildings(pcxqCode);
        return buildingList;
    }

    public Canton getCanton(String cantoncode) {
        return jp3.getCanton(cantoncode);
    }

    public int getCountByCantoncode(String cantoncode) {
        return jp3.getCountByCantoncode(cantoncode);
    }

    public List<SurveyObject> getDcGxgyKeysListByCantonCode(String tableId, String period, String soid) {
        List<SurveyObject> dcList = jp3.getDcGxgyKeysList(tableId, period, "soid", soid);
        return dcList;
    }

    public List<SurveyObject> getDcGxgyKeysListByKey(String tableId, String period, String key) {
        List<SurveyObject> dcList = jp3.getDcGxgyKeysList(tableId, period, "key", key);
        return dcList;
    }

    public List<SurveyObject> getDcGxgyKeysListByRMId(String key, String cantonCode, String puChaQuCode, String ldCode, String tableid, String reportperiod, String reportstatus) {
        return jp3.getDcGxgyKeysListByRMId(key, cantonCode, puChaQuCode, ldCode, tableid, reportperiod, reportstatus);
    }

    public SurveyObject getDcHu(String cantonCode, String huCode, String period) {
        SurveyObject huId = jp3.getDcHu(cantonCode, huCode, period);
        return huId;
    }

    public DcLdl getDcLdl(String tabId, String puChaQuCode, String huCode, String period) {
        DcLdl dcLdl = jp3.getDcLdl(tabId, puChaQuCode, huCode, period);
        return dcLdl;
    }

    public List<SurveyObject> getDchuList(String puchaquCode, String ldCode) {
        List<SurveyObject> huList = jp3.getDchuList(puchaquCode, ldCode);
        return huList;
    }

    /**
     * Same naming scheme as getBackUpFileName, with the prefix "ExportData".
     */
    public String getExportFileName(Set<String> soidSet) {
        String name = "ExportData";
        for (String s : soidSet) {
            name = name + "_" + s;
        }
        return name;
    }

    /**
     * 获取GPS信息
     *
     * @return
     */
    public Gps getGps() {
        // Falls back to an empty Gps when the engine singleton is null; saveGps checks isValid on
        // whatever comes back.
        GpsEngine gpsEngine = GpsEngine.getInstance();
        if (gpsEngine != null) {
            return gpsEngine.getCurrentGps();
        }
        return new Gps();
    }

    /**
     * 获取供热编码
     *
     * @return
     */
    public String getGthSeriesCode() {
        // Left-pads the largest key id with zeros to six characters, so 42 becomes "000042". Ids
        // of six or more digits are returned unchanged.
        int maxId = manager.getMaxKeyId();
        String result = String.valueOf(maxId);
        while (result.length() < 6) {
            result = "0" + result;
        }
        return result;
    }

    public int getGxgyKeysbyCantoncode(String cantonCode) {
        return manager.getGxgyKeysbyCantoncode(cantonCode);
    }

    public HcData getHcData(String huCode) {
        return jp3.getHcData(huCode);
    }

    public HcData getHcDataByOrgCode(String orgCode) {
        return jp3.getHcDataByOrgCode(orgCode);
    }

    public List<HcData> getHcDatas() {
        List<HcData> hcDataList = new ArrayList<HcData>();
        hcDataList.addAll(jp3.getHcDatas());
        return hcDataList;
    }

    /**
     * 查询指定地域的抽样户
     *
     * @param ldlCode
     * @return
     */
    public Map<String, HcData> getHcDatas(String ldlCode) {
        // Scans every HcData from getHcDatas and keeps those whose area code equals ldlCode, keyed
        // by org code, so a later entry with the same org code replaces an earlier one. Returns
        // null for an invalid code and an empty map when nothing matches.
        Map<String, HcData> huDatas = null;
        if (!MobileConstant.isValid(ldlCode)) {
            return huDatas;
        }
        huDatas = new HashMap<String, HcData>();
        List<HcData> tmpDatas = getHcDatas();
        for (HcData tmp : tmpDatas) {
            if (ldlCode.equals(tmp.getAreaCode())) {
                huDatas.put(tmp.getOrgCode(), tmp);
            }

        }
        return huDatas;
    }

    /**
     * Unlike getBuildings and getHcDatas(String), an invalid code yields an empty list rather than
     * null.
     */
    public List<HcData> getHcDatasInBuilding(String buildingCode) {
        List<HcData> hcDatasInBuilding = new ArrayList<HcData>();
        if (!MobileConstant.isValid(buildingCode)) {
            return hcDatasInBuilding;
        }
        hcDatasInBuilding = getAllHcDatasByAddress(buildingCode);
        return hcDatasInBuilding;
    }

    public int getKeyId(String tableId, String ldlCode, String reportPeriod) {
        return manager.getKeyId(tableId, ldlCode, reportPeriod);
    }

    /**
     * 获取户的代码
     *
     * @param ldlCode
     * @return
     */
    public String getMaxHuCode(List<String> huCodes, String ldlCode, String period) {
        return jp3.getMaxHuCode(huCodes, ldlCode, period);
    }

    /**
     * Returns the next three-digit suffix for projectCode and writes projectCode+suffix back
     * through updateProjectCode. Example: a stored max "PJ007" ends in "007", so the suffix is
     * "008" and the map holds projectCode -> projectCode+"008". With no stored max, or one shorter
     * than three characters, the suffix is "001". An invalid projectCode returns "001" with no
     * update.
     */
    public String getMaxProjectCodeByPJCode(String projectCode) {
        String maxProjectCode = "001";
        if (MobileConstant.isValid(projectCode)) {
            String maxCode = jp3.getMaxProjectCodeByPJCode(projectCode);
            if (MobileConstant.isValid(maxCode) && maxCode.length() >= 3) {
                String result = maxCode.substring(maxCode.length() - 3, maxCode.length());
                // The last three characters must be digits, or parseInt throws. After "999", the
                // format gives "1000".
                int baseCode = Integer.parseInt(result);
                baseCode = baseCode + 1;
                maxProjectCode = String.format("%03d", new Object[]{baseCode});
            }
            Map<String, String> projectCodes = new HashMap<String, String>();
            projectCodes.put(projectCode, projectCode + maxProjectCode);
            jp3.updateProjectCode(projectCodes);
        }
        return maxProjectCode;
    }

    /**
     * 获取最大的人员代码
     *
     * @param ldlCode
     * @return
     */
    public String getMaxRenCode(String dJCode, String huCode, String ldlCode) {
        return jp3.getMaxRenCode(dJCode, huCode, ldlCode);
    }

    /**
     * 获取新建筑物的代码
     *
     * @param pcxqCode
     * @return
     */
    public String getNewBdCode(String pcxqCode) {
        return jp3.getNewBuildingCode(pcxqCode);
    }

    /**
     * 获取新建供气供暖单位的编码
     *
     * @param gthTableId
     * @return
     */
    public String getNewGthUniCode(String gthTableId, String period) {
        // Appends the current day of month, hour, minute and second as eight digits (ddHHmmss) to
        // the code that gth returns for the table and period.
        SimpleDateFormat format = new SimpleDateFormat("ddHHmmss");
        Calendar currentTime = Calendar.getInstance();
        String currTime = format.format(currentTime.getTime());
        return gth.getNextCode(gthTableId, period) + currTime;
    }

    /**
     * 通过行政区划代码获取普查小区
     *
     * @param cantonCode
     * @return
     */
    public Pcxq getPcxqByCantonCode(String cantonCode) {
        // Keeps the last Pcxq row whose cantoncode equals cantonCode, ignoring case. Returns null
        // when cantonCode is null or no row matches.
        Pcxq result = null;
        if (cantonCode == null) {
            return result;
        }
        List<Map<String, String>> allPuChaQu = jp3.getAllPuChaQu();
        for (int i = 0; i < allPuChaQu.size(); i++) {
            Map<String, String> map = allPuChaQu.get(i);
            if (cantonCode.equalsIgnoreCase(map.get("cantoncode"))) {
                result = new Pcxq();
                result.setCode(map.get("code"));
                result.setName(map.get("name"));
                result.setCantoncode(map.get("cantoncode"));
                result.setCxcode(map.get("cxcode"));
                result.setAddress(map.get("address"));
            }
        }
        return result;
    }

    public List<String> getPeriodByCanton(String cantonCode) {
        return jp3.getPeriodByCanton(cantonCode);
    }

    /**
     * Builds SQL that aggregates one source item across the source table's keys in the period from
     * ConfigUtils.getRkcyPeriod. Only keys with check status 3 or 2 and report status 1 are
     * included. Returns what jp3.getProgressDatas yields for it. A null item, a missing table or
     * model id, or a sumType other than 0 or 1 returns 0 without querying.
     */
    public int getProgressDatas(SumCondition item) {
        int result = 0;
        if (item == null || !MobileConstant.isValid(item.getSrcTableId()) || !MobileConstant.isValid(item.getSrcModelId())) {
            return result;
        }
        Set<Integer> itmes = new HashSet<Integer>();
        int itemId = MobileConstant.parseModelId2Id(item.getSrcModelId(), -1);
        itmes.add(itemId);

        String tableid = item.getSrcTableId();
        String condition = item.getCondition();
        String value = null;
        String cond = "datas";
        if (1 == item.getSumType() || item.getSumType() == 0) { // 1为计数，0为求和
            value = " count(b.value) ";
            if (item.getSumType() == 0) {
                value = " sum(b.value) ";
            }
        }
        // With a condition, data rows are pivoted into one column per item id, named M plus the
        // id. This lets the aggregate and the filter refer to two different items of the same key.
        if (MobileConstant.isValid(condition)) {
            if (1 == item.getSumType()) {
                value = " count(" + "b.M" + itemId + ") ";
            }
            if (item.getSumType() == 0) {
                value = " sum(" + "b.M" + itemId + ") ";
            }
            // Finds a reference made of 25 digits, a dot and more digits; the part before the dot
            // goes to kk and the part after goes to ks. Example: that reference followed by ">=3"
            // gives ks the digits after the dot, signer ">=" and codeVal "3".
            String p = "\\d{25}\\.\\d+";
            Pattern pattern = Pattern.compile(p);
            Matcher matcher = pattern.matcher(condition);
            String val = "";
            if (matcher.find()) {
                val = matcher.group();
            }
            String[] tmpVal = val.split("\\.");
            String kk = null;
            String ks = null;
            // With no match, val is "" and split yields one element, so kk stays null, ks becomes
            // "-1" and the where clause below is never added.
            if (tmpVal.length == 2) {
                kk = tmpVal[0];
                ks = tmpVal[1];
            } else {
                kk = null;
                ks = "-1";
            }

            // 比较符
            p = "\\D+";
            // The operator is the first run of non-digits left after the reference is removed; the
            // compared value is the first run of digits.
            Pattern pattern1 = Pattern.compile(p);
            Matcher matcher1 = pattern1.matcher(condition.replace(val, ""));
            String signer = null;
            if (matcher1.find()) {
                signer = matcher1.group();
            }
            // 比较值
            p = "\\d+";
            pattern1 = Pattern.compile(p);
            matcher1 = pattern1.matcher(condition.replace(val, ""));
            String codeVal = "";
            if (matcher1.find()) {
                codeVal = matcher1.group();
            }

            // Adds the conditioned item to the set so the pivot also builds its column; if it
            // equals itemId, the set keeps a single entry.
            int kkmodelid = MobileConstant.parseModelId2Id(ks, -1);
            itmes.add(kkmodelid);

            // 将各数据项转为列
            cond = "select" + value + "from keys a left join (select id";
            for (Object item2 : itmes) {
                cond += ", max(case modelid when " + item2.toString() + " then value end) M" + item2.toString();
            }
            cond += " from datas group by id) b on a.id=b.id";
            if (kk != null && ks != null && codeVal != null && signer != null) {// 针对码表数据项
                // A signer starting with "==" becomes a single "=" in SQL; any other operator text
                // is inserted as it stands.
                if (signer.startsWith("==")) {
                    cond += " where a.tableid='" + tableid + "' and a.reportperiod='" + ConfigUtils.getRkcyPeriod() + "' and b.M" + kkmodelid + "='" + codeVal + "' and (a.checkstatus=" + "3" + " or a.checkstatus=" + "2" + ") and a.reportstatus=" + "1";
                } else {
                    cond += " where a.tableid='" + tableid + "' and a.reportperiod='" + ConfigUtils.getRkcyPeriod() + "' and b." + "M" + kkmodelid + signer + "'" + codeVal + "' and (a.checkstatus=" + "3" + " or a.checkstatus=" + "2" + ") and a.reportstatus=" + "1";

                }

            }
        }
        if (MobileConstant.isValid(value)) {
            // Without a condition, cond is still "datas", so the query joins the raw datas table
            // directly and filters on b.modelid instead of pivoting.
            if ("datas".equals(cond)) {
                cond = "select" + value + "from keys a left join " + cond + " b on a.id = b.id where a.tableid='" + tableid + "' and reportperiod='" + ConfigUtils.getRkcyPeriod() + "' and b.modelid = '" + itemId + "' and (a.checkstatus=" + "3" + " or a.checkstatus=" + "2" + ") and a.reportstatus=" + "1";
            }
        }
        // value is null only for sumTypes other than 0 and 1, so those never reach the database.
        if (MobileConstant.isValid(value)) {
            result = jp3.getProgressDatas(cond);
        }
        return result;
    }

    /**
     * Reads the record for reportCode under a fixed table id and period and copies selected model
     * items into a new HcData. Returns null when the query gives no record or an empty one.
     */
    public HcData getReportedSOData(String reportCode) {
        HcData hcData = null;
        String tableId = "8600000002013101107003164";
        String period = "20130000";
        Map<Integer, String> item = jp3.queryDatasByOrgCode(tableId, reportCode, period);
        if (item != null && item.size() > 0) {
            hcData = new HcData();
            // 单位编码
            hcData.setOrgCode(reportCode);
            // 单位名称
            hcData.setOrgName(item.get(MobileConstant.parseModelId2Id("11", -1)));
            // 单位地址
            hcData.setOrgAdress(item.get(MobileConstant.parseModelId2Id("22", -1)));
            // 法人代表
            hcData.setOrgMan(item.get(MobileConstant.parseModelId2Id("12", -1)));
            hcData.setUniverse(item.get(MobileConstant.parseModelId2Id("4", -1)));
            // Uses item 34 when valid; otherwise the phone is built from items 32, 33 and 35.
            // Example: with 34 empty, 32 "x" and 33 "y", the result is "x-y". With 32 empty, 33
            // "y" and 35 "z", it is "y-z". With 35 also empty, it is item 33 alone.
            String phoneNumber = item.get(MobileConstant.parseModelId2Id("34", -1));
            if (!MobileConstant.isValid(phoneNumber)) {
                String areacode = item.get(MobileConstant.parseModelId2Id("35", -1));
                String firstCode = item.get(MobileConstant.parseModelId2Id("32", -1));
                if (MobileConstant.isValid(firstCode)) {
                    phoneNumber = firstCode + "-" + item.get(MobileConstant.parseModelId2Id("33", -1));
                } else {
                    phoneNumber = item.get(MobileConstant.parseModelId2Id("33", -1));
                    if (MobileConstant.isValid(areacode)) {
                        phoneNumber = phoneNumber + "-" + areacode;
                    } else {
                        phoneNumber = phoneNumber + "";
                    }
                }
            }
            // 联系电话
            hcData.setPhone(phoneNumber);
            // 是否走访过
            hcData.setStatus(item.get(MobileConstant.HC_STATUS_ID));
            hcData.setOrgTypeCode(item.get(MobileConstant.parseModelId2Id("7", -1)));
            hcData.setMemo(item.get(MobileConstant.HC_MEMO_ID));
        }
        return hcData;
    }

    /**
     * Unlike getReportedSOData, always returns a new HcData. It reads items 9, 10, 11, 12 and 17
     * of the record from manager.query under a fixed table id and period, and leaves the org code
     * unset.
     */
    public HcData getReportedSODataGth(String reportCode) {
        HcData hcData = null;
        String tableId = "8600000002013101107003165";
        String period = "20130000";
        Map<Integer, String> item = manager.query(tableId, reportCode, period);
        hcData = new HcData();
        // 表编号
        hcData.setTableId(tableId);
        // 单位名称
        hcData.setOrgName(item.get(MobileConstant.parseModelId2Id("9", -1)));
        // 法人代表
        hcData.setOrgMan(item.get(MobileConstant.parseModelId2Id("10", -1)));
        // 经营场所
        hcData.setOrgAdress(item.get(MobileConstant.parseModelId2Id("11", -1)));
        // 联系人电话
        hcData.setPhone(item.get(MobileConstant.parseModelId2Id("12", -1)));
        // 经济类型
        hcData.setUniverse(item.get(MobileConstant.parseModelId2Id("17", -1)));
        return hcData;
    }

    /**
     * Maps org code to HcData for the reported list of ldCode. Returns null for an invalid code; a
     * later entry replaces an earlier one with the same org code.
     */
    public Map<String, HcData> getReportedSODatas(String ldCode) {
        Map<String, HcData> huDatas = null;
        if (!MobileConstant.isValid(ldCode)) {
            return huDatas;
        }
        List<HcData> huList = jp3.getReportedSOList(ldCode);
        huDatas = new HashMap<String, HcData>();
        for (HcData tmp : huList) {
            huDatas.put(tmp.getOrgCode(), tmp);
        }
        return huDatas;
    }

    /**
     * Both codes must be valid; otherwise null is returned without a query.
     */
    public List<HcData> getReportedSOList(String hCode, String puChaQuCode) {
        if (MobileConstant.isValid(hCode) && MobileConstant.isValid(puChaQuCode)) {
            return jp3.getReportedSOList(hCode, puChaQuCode);
        } else {
            return null;
        }
    }

    /**
     * 获取按时间排序后的建筑物
     *
     * @param pcxqCode
     * @return
     */
    public List<Building> getSortedBuildings(String pcxqCode) {
        // Buildings without a survey time are removed before sorting, because the comparator calls
        // compareTo on the survey time. The rest are sorted by ascending survey time. The list
        // from getBuildings is changed in place, so its iterator must support remove.
        List<Building> buildings = getBuildings(pcxqCode);
        if (buildings == null) {
            return buildings;
        }
        for (Iterator<Building> iterator = buildings.iterator(); iterator.hasNext(); ) {
            Building building = iterator.next();
            if (building.getSurveyTime() == null) {
                iterator.remove();
            }
        }
        Collections.sort(buildings, new Comparator<Building>() {

            @Override
            public int compare(Building lhs, Building rhs) {
                return lhs.getSurveyTime().compareTo(rhs.getSurveyTime());
            }

        });
        return buildings;
    }

    public List<SurveyObject> getSurveyObjects(String tableId, String reportPeriod) {
        return jp3.getSurveyObjects(tableId, reportPeriod);
    }

    public List<SurveyObject> getSurveyObjectsGth(String hId, String dJBuildingCode) {
        return jp3.getSurveyObjectsGth(hId, dJBuildingCode);
    }

    public List getTable() {
        return jp3.getTables();
    }

    public List<String> getTableIdByCantoncode(String cantonCode) {
        return jp3.getTableIdByCantoncode(cantonCode);
    }

    /**
     * 获取更新信息
     *
     * @param tableId
     * @return
     */
    public RegimeInfo getVersionByRegimeId(String tableId) {
        return jp3.getVersionByRegimeId(tableId);
    }

    /**
     * 保存从服务器上得到的更新信息
     *
     * @param regimeInfo
     */
    public void insertRegimeInfo(RegimeInfo regimeInfo) {
        jp3.insertRegimeInfo(regimeInfo);
    }

    /**
     * Reloads one table's backed-up rows for the period; restoreDataBackUp calls it only after
     * deleteTable has emptied that table.
     */
    public void insertSQLDatas(String tableName, String period) {
        manager.insertSQLDatas(tableName, period);
    }

    /**
     * Checks the same bd<code>.jpg file that deleteBuildingPhoto removes.
     */
    public boolean isBuildingPhotoExist(String pcxqCode, String buildingCode) {
        File file = new File(PathConstant.getBuildingPicturesPath(pcxqCode), "bd" + buildingCode + ".jpg");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public boolean isGPSOpen() {
        return GpsEngine.isGPSOpen();
    }

    public boolean isHaveRegimeInfo(String tableId) {
        return jp3.isHaveRegimeInfo(tableId);
    }

    /**
     * Any entry in the household folder counts, unlike hasphoto, which inspects the character
     * before the extension.
     */
    public boolean isUnitPhotoExist(String ldlCode, String unitCode) {
        File path = new File(PathConstant.getPicturesPath(ldlCode, unitCode));
        String[] strList = path.list();
        if (strList == null || strList.length == 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean ishasDatasbyId(String id) {
        return manager.ishasDatasbyId(id);
    }

    /**
     * 插入单个片区，返回是否找到该片区
     */
    public boolean pushCantonForRKCY(String cantonCode) throws Exception {
        // The cantons list is inserted even when no canton was found, in which case it is empty.
        // The return value tells the caller whether anything was found.
        Canton canton = readOnlyDAO.getCanton(cantonCode);
        List<Canton> cantons = new ArrayList<Canton>();
        boolean result = false;
        if (canton != null) {
            result = true;
            cantons.add(canton);
        }
        jp3.insertCantons(cantons);
        return result;
    }

    public DataStatus queryDataStatus(String tableId, String reportPeriod, String key) {
        return manager.queryDataStatus(tableId, reportPeriod, key);
    }

    /**
     * Matches ldCode's households by substring in either address field; both address getters must
     * return non-null strings, or indexOf throws. Returns null for an invalid address and an empty
     * list for an invalid ldCode.
     */
    public List<HcData> queryDatasByAdress(String ldCode,String adress) {
        if (!MobileConstant.isValid(adress)) {
            return null;
        }
        List<HcData> hcDatas = new ArrayList<HcData>();
        Map<String, HcData> hcMap = getHcDatas(ldCode);
        if (hcMap == null) {
            return hcDatas;
        }
        for (HcData hcdata : hcMap.values()) {
            if (hcdata.getOrgAdress().indexOf(adress) != -1
                    || hcdata.getOrgAdress2().indexOf(adress) != -1) {
                hcDatas.add(hcdata);
            }
        }
        return hcDatas;
    }

    /**
     * Collects reported entries for ldCode whose org code equals keyOrName or whose name contains
     * it. Then it adds sampled entries that pass the same test and whose org code is not already
     * among the reported entries. Returns null for an invalid keyOrName.
     */
    public List<HcData> queryDatasByKeyOrName(String ldCode,String keyOrName) {
        List<HcData> hcDatas = null;
        if (MobileConstant.isValid(keyOrName)) {
            hcDatas = new ArrayList<HcData>();
            Map<String, HcData> htDatas = getReportedSODatas(ldCode);
            if (htDatas == null) {
                return hcDatas;
            }
            for (HcData hcdata : htDatas.values()) {
                if (keyOrName.equals(hcdata.getOrgCode())
                        || hcdata.getOrgName().indexOf(keyOrName) != -1) {
                    hcDatas.add(hcdata);
                }
            }
            // Reaching this line means getReportedSODatas returned a map, which happens only for a
            // valid ldCode, so getHcDatas also returns a map here.
            Map<String, HcData> hcMap = getHcDatas(ldCode);
            for (Map.Entry<String, HcData> hc : hcMap.entrySet()) {
                if (htDatas.get(hc.getKey()) != null) {
                    continue;
                }
                HcData hcData = hc.getValue();
                if (keyOrName.equals(hcData.getOrgCode())
                        || hcData.getOrgName().indexOf(keyOrName) != -1) {
                    hcDatas.add(hcData);
                }
            }
        }
        return hcDatas;
    }

    public int queryLdlEntryStatusResults(String tableId, String reportPeriod) {
        return manager.queryLdlEntryStatusResults(tableId, reportPeriod);
    }

    public int queryLdlHcountsFromkeys(String tableId) {
        return manager.queryLdlHcountsFromkeys(tableId);
    }

    public Map<Integer, Map<String, String>> queryLdlProgressResults(String tableId, String reportPeriod) {
        return manager.queryLdlProgressResults(tableId, reportPeriod);
    }

    /**
     * Returns each HcData whose code has no survey object with a status outside
     * AppUtil.getallStatus. A code whose survey object status is in that set gets the status
     * copied onto the HcData; a code with no survey object is returned unchanged. A code with both
     * kinds of survey object is excluded, and among several known statuses the last one read wins.
     */
    public List<HcData> queryNeedMarkHcDatas() {
        List<HcData> datas = jp3.getAllHcDatas(null);
        List<SurveyObject> listSO = getSurveyObjects(null, null);
        Set<String> noNeedMarkHcCodes = new HashSet<String>();
        Map<String, String> sameSOHcCodes = new HashMap<String, String>();
        Set<String> sameSOStatus = AppUtil.getallStatus();
        for (int i = 0; i < listSO.size(); i++) {
            SurveyObject soUnit = listSO.get(i);
            if (sameSOStatus.contains(soUnit.getStatus())) {
                // 记录户编码对应的状态
                sameSOHcCodes.put(soUnit.getHcCode(), soUnit.getStatus());
            } else {
                noNeedMarkHcCodes.add(listSO.get(i).getHcCode());
            }
        }
        List<HcData> needMarkHcDatas = new ArrayList<HcData>();
        Set<String> codes = sameSOHcCodes.keySet();
        for (int i = 0; i < datas.size(); i++) {
            HcData data = datas.get(i);
            if (!noNeedMarkHcCodes.contains(data.getCode())) {
                if (codes.contains(data.getCode())) {
                    data.setStatus(sameSOHcCodes.get(data.getCode()));
                }
                needMarkHcDatas.add(data);
            }
        }
        return needMarkHcDatas;
    }

    /**
     * Same filter as queryNeedMarkHcDatas, applied to the reported list: codes carrying a status
     * outside AppUtil.getallStatus are dropped from getHcDatas, and known statuses are copied onto
     * the entries kept.
     */
    public List<HcData> queryNoSurBaseHcDatas() {
        List<HcData> huDatas = new ArrayList<HcData>();
        List<HcData> hcLists = jp3.getReportedSOList(null);
        Set<String> noHcCodes = new HashSet<String>();
        Map<String, String> hcStatus = new HashMap<String, String>();
        Set<String> allStatus = AppUtil.getallStatus();
        for (HcData hcData : hcLists) {
            if (!allStatus.contains(hcData.getStatus())) {
                noHcCodes.add(hcData.getCode());
            } else {
                hcStatus.put(hcData.getCode(), hcData.getStatus());
            }
        }
        List<HcData> hcDatas = getHcDatas();
        for (HcData hcData : hcDatas) {
            String huCode = hcData.getCode();
            if (!noHcCodes.contains(huCode)) {
                if (hcStatus.containsKey(huCode)) {
                    hcData.setStatus(hcStatus.get(huCode));
                }
                huDatas.add(hcData);
            }
        }
        return huDatas;
    }

    /**
     * Same filter, applied to the households from getAllHcDatas(hecodm).
     */
    public List<HcData> queryNoSurBaseHcDatas(String hecodm) {
        List<HcData> huDatas = new ArrayList<HcData>();
        List<HcData> hcLists = jp3.getReportedSOList(null);
        Set<String> noHcCodes = new HashSet<String>();
        Map<String, String> hcStatus = new HashMap<String, String>();
        Set<String> allStatus = AppUtil.getallStatus();
        for (HcData hcData : hcLists) {
            if (!allStatus.contains(hcData.getStatus())) {
                noHcCodes.add(hcData.getCode());
            } else {
                hcStatus.put(hcData.getCode(), hcData.getStatus());
            }
        }
        List<HcData> hcDatas = getAllHcDatas(hecodm);
        for (HcData hcData : hcDatas) {
            String huCode = hcData.getCode();
            if (!noHcCodes.contains(huCode)) {
                if (hcStatus.containsKey(huCode)) {
                    hcData.setStatus(hcStatus.get(huCode));
                }
                huDatas.add(hcData);
            }
        }
        return huDatas;
    }

    /**
     * Same filter, applied to the households from getHcDatasInBuilding, so an invalid building
     * code yields an empty list.
     */
    public List<HcData> queryNoSurBaseHcDatasInBuilding(String builingCode) {
        List<HcData> huDatas = new ArrayList<HcData>();
        List<HcData> hcLists = jp3.getReportedSOList(null);
        Set<String> noHcCodes = new HashSet<String>();
        Map<String, String> hcStatus = new HashMap<String, String>();
        Set<String> allStatus = AppUtil.getallStatus();
        for (HcData hcData : hcLists) {
            if (!allStatus.contains(hcData.getStatus())) {
                noHcCodes.add(hcData.getCode());
            } else {
                hcStatus.put(hcData.getCode(), hcData.getStatus());
            }
        }
        List<HcData> hcDatas = getHcDatasInBuilding(builingCode);
        for (HcData hcData : hcDatas) {
            String huCode = hcData.getCode();
            if (!noHcCodes.contains(huCode)) {
                if (hcStatus.containsKey(huCode)) {
                    hcData.setStatus(hcStatus.get(huCode));
                }
                huDatas.add(hcData);
            }
        }
        return huDatas;
    }

    public void replaceDeleteDatas(String tableId, String period, String key) {
        jp3.replaceDeleteDatas(tableId, period, key);
    }

    /**
     * Each table is emptied before any reload starts; the table order matches datasBackUp.
     */
    public void restoreDataBackUp(String period) {
        deleteTable("keys");
        deleteTable("datas");
        deleteTable("reasons");
        deleteTable("datasdeleted");
        insertSQLDatas("keys", period);
        insertSQLDatas("datas", period);
        insertSQLDatas("reasons", period);
        insertSQLDatas("datasdeleted", period);
    }

    /**
     * 保存建筑物信息
     *
     * @param building
     * @return
     */
    public String saveBuilding(Building building) {
        // A null building, or one with a null or empty name, is not saved and null is returned;
        // otherwise the DAO's return value is passed through.
        if (building == null || building.getName() == null || "".equals(building.getName())) {
            return null;
        }
        return jp3.saveBuilding(building);
    }

    /**
     * Converts each string-keyed row into an item-id map using the ids AppUtil.getDataId assigns
     * for tableId. It fills table, period, key and name, sets status "3" and saves the map.
     * Returns how many saves succeeded; returns 0 when srcDatas is null or no MobileReport exists
     * for tableId.
     */
    public int saveDC(String tableId, String reportPeriod, List<Map<String, String>> srcDatas) {
        int result = 0;
        if (srcDatas == null) {
            return result;
        }
        MobileReport mobileReport = WFApplication.getMobileReport(tableId);
        if (mobileReport == null) {
            return result;
        }
        String keyModelId = mobileReport.getKeyModelId();
        String nameModelId = mobileReport.getNameModelId();
        for (Map<String, String> srcData : srcDatas) {
            Map<Integer, String> item = new HashMap<Integer, String>();
            for (String dataId : srcData.keySet()) {
                int itemId = AppUtil.getDataId(dataId, tableId);
                item.put(itemId, srcData.get(dataId));
            }
            item.put(MobileConstant.TABLEID_ID, tableId);
            item.put(MobileConstant.PERIOD_ID, reportPeriod);
            // Key and name are copied from the row's own key and name model items, so a row that
            // lacks them is saved with a null key or name.
            item.put(MobileConstant.KEY_ID, item.get(MobileConstant.parseModelId2Id(keyModelId, -1)));
            item.put(MobileConstant.NAME_ID, item.get(MobileConstant.parseModelId2Id(nameModelId, -1)));
            item.put(MobileConstant.HC_STATUS_ID, "3");
            if (manager.save(item)) {
                result++;
            }
        }
        return result;
    }

    /**
     * 保存GPS信息
     *
     * @throws GpsDisabledException
     */
    public void saveGps(String pcxqCode, String buildingCode) throws GpsDisabledException {
        // GPS must be switched on and must return a valid fix. Each failure throws
        // GpsDisabledException with its own message, and nothing is written.
        if (!this.isGPSOpen()) {
            throw new GpsDisabledException("当前GPS功能不可用。");
        } else {
            Gps currentGps = getGps();
            if (currentGps == null || !currentGps.isValid()) {
                throw new GpsDisabledException("未能正确获取GPS信息。");
            } else {
                jp3.updateGps(pcxqCode, buildingCode, currentGps);
            }
        }
    }

    /**
     * 保存GPS信息
     */
    public void saveGps(String pcxqCode, String buildingCode, Gps gps) {
        // Writes the given Gps as is, without the checks of the two-argument overload.
        jp3.updateGps(pcxqCode, buildingCode, gps);
    }

    /**
     * Creates a record only when no record with hc's uni code exists under the fixed table id and
     * period; an existing record is left untouched. The new record has status "7" and check status
     * "0". It reads the current Pcxq and current building from AppUtil, which must both be set.
     */
    public void saveNew(HcData hc) {
        //向总表里添加数据，并置状态为新增
        String key = hc.getUniCode();
        String tableId = "8600000002013101107003164";
        String period = "20130000";
        int index = manager.getKeyId(tableId, key, period);
        if (index == -1) {
            Map<Integer, String> newItem = new HashMap<Integer, String>();
            newItem.put(MobileConstant.TABLEID_ID, tableId);
            newItem.put(MobileConstant.KEY_ID, key);
            newItem.put(MobileConstant.PERIOD_ID, period);
            newItem.put(MobileConstant.NAME_ID, hc.getOrgName());
            newItem.put(MobileConstant.HC_STATUS_ID, "7");
            newItem.put(MobileConstant.CHECKSTATUS_ID, "0");
            // Item 10 is written only for a valid org code; a blank org code leaves that item
            // absent.
            if (MobileConstant.isValid(hc.getOrgCode()))
                newItem.put(MobileConstant.parseModelId2Id("10", -1), hc.getOrgCode());
            newItem.put(MobileConstant.parseModelId2Id("108", -1), hc.getUniCode());
            // 单位名称
            newItem.put(MobileConstant.parseModelId2Id("11", -1), hc.getOrgName());
            newItem.put(MobileConstant.parseModelId2Id("5", -1), AppUtil.getCurrentPcxq().getCantoncode());//行政区划代码
            newItem.put(MobileConstant.parseModelId2Id("2", -1), AppUtil.getCurrentPcxq().getCode());//普查小区编码
            newItem.put(MobileConstant.parseModelId2Id("107", -1), AppUtil.getCurrentBuilding().getCode());//楼房代码

            // 经济类型代码
            newItem.put(MobileConstant.parseModelId2Id("7", -1), hc.getOrgTypeCode());
            manager.save(newItem);
        }
    }

    /**
     * 电子表单数据项转换到抽查表
     */
    public int transDC2Datas(String dctableId, String reportPeriod, List<Map<String, String>> srcDatas) {
        // Sends each source row to every Table whose so-table id equals dctableId, translating
        // model items through that table's model mapping and dropping unmapped ones. Only saves
        // into the table whose own id equals dctableId are counted. Example: two tables match, one
        // with id equal to dctableId, and three rows are given. Six saves are attempted and at
        // most 3 is returned.
        int result = 0;
        if (srcDatas == null) {
            return result;
        }
        for (Table table : AppUtil.getTables()) {
            if (dctableId == null || !dctableId.equals(table.getSoTableId())) {// 抽查电子表
                continue;
            }
            String calcTable = table.getId();
            // countKey is true only when the target table is the source table itself.
            boolean countKey = dctableId.equals(calcTable);
            // The period comes from reportPeriod and the target table's time frequency, so each
            // target table can receive a different period.
            String period = BString.getChildPeriod(reportPeriod, table.getTimeFreq());
            Map<String, String> modelMapping = AppUtil.getModelMapping(dctableId, calcTable);
            MobileReport mobileReport = WFApplication.getMobileReport(calcTable);
            // A target without a MobileReport is skipped entirely.
            if (mobileReport == null) {
                continue;
            }
            String keyModelId = mobileReport.getKeyModelId();
            String nameModelId = mobileReport.getNameModelId();
            for (Map<String, String> srcData : srcDatas) {
                Map<Integer, String> item = new HashMap<Integer, String>();
                for (String dataId : srcData.keySet()) {
                    int itemId = AppUtil.getDataId(dataId, dctableId);
                    String modelId = MobileConstant.parseId2ModelId(itemId);
                    int dataIndex = MobileConstant.parseId2DataIndex(itemId);
                    if (MobileConstant.isModelId(itemId) && modelMapping.get(modelId) == null) {
                        continue;
                    } else if (MobileConstant.isModelId(itemId)) {
                        item.put(MobileConstant.parseModelId2Id(modelMapping.get(modelId), dataIndex), srcData.get(dataId));
                    } else {
                        item.put(itemId, srcData.get(dataId));
                    }
                }
                item.put(MobileConstant.TABLEID_ID, calcTable);
                item.put(MobileConstant.PERIOD_ID, period);
                item.put(MobileConstant.KEY_ID, item.get(MobileConstant.parseModelId2Id(keyModelId, -1)));
                item.put(MobileConstant.NAME_ID, item.get(MobileConstant.parseModelId2Id(nameModelId, -1)));
                item.put(MobileConstant.HC_STATUS_ID, "3");
                if (manager.save(item) && countKey) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Requires a non-null building with a non-empty code and Pcxq code. It updates the building in
     * jp3 and clears its status. It then copies name, coordinates and survey time onto the first
     * entry with the same code and Pcxq code in the list from getAllBuildings; the change reaches
     * only the objects in that list.
     */
    public void updateBuilding(Building building) {
        if (building == null) {
            return;
        }
        String buildingCode = building.getCode();
        String pcxqCode = building.getPcxqCode();
        if (buildingCode == null || "".equals(buildingCode) || pcxqCode == null || "".equals(pcxqCode)) {
            return;
        }
        jp3.updateBuilding(building);
        clearBuildingStatus(building);
        // 刷新数据
        List<Building> buildings = getAllBuildings();
        for (Building tmpBuilding : buildings) {
            if (buildingCode.equals(tmpBuilding.getCode()) && pcxqCode.equals(tmpBuilding.getPcxqCode())) {
                tmpBuilding.setName(building.getName());
                tmpBuilding.setLongitude(building.getLongitude());
                tmpBuilding.setLatitude(building.getLatitude());
                tmpBuilding.setSurveyTime(building.getSurveyTime());
                break;
            }
        }
    }

    public void updateBuildingPhotoStatus(List<Building> buildings) {
        jp3.updateBuildingPhotoStatus(buildings);
    }

    public void updateBuildingStatus(List<Building> buildings) {
        jp3.updateBuildingStatus(buildings);
    }

    /**
     * Updates through a Building that holds only the code, the Pcxq code and the current time as
     * survey time. Null or empty codes are ignored.
     */
    public void updateBuildingSurveyTime(String buildingCode, String pcxqCode) {
        if (buildingCode == null || "".equals(buildingCode) || pcxqCode == null || "".equals(pcxqCode)) {
            return;
        }
        Building building = new Building();
        building.setCode(buildingCode);
        building.setPcxqCode(pcxqCode);
        building.setSurveyTime(Calendar.getInstance().getTime());
        jp3.updateBuilding(building);
    }

    public void updateDcLdlNewlyadded(String person, String checkstatus, String soidValue, String puchaqucode) {
        jp3.updateDcLdlNewlyadded(person, checkstatus, soidValue, puchaqucode);
    }

    /** 更新上报账套状态
     * 表标识号 tableId  ,状态status,报表时期period
     * **/
    public void updateDrReportStatus(String tableId, int status, String period) {
        // tableId is already a String, so String.valueOf returns it unchanged, or "null" when it
        // is null; status becomes its decimal string.
        manager.updateDrReportStatus(String.valueOf(tableId), String.valueOf(status), period);
    }

    /**
     * Passes a null reason, which the three-argument overload turns into an empty memo.
     */
    public void updateHCStatus(String huCode, String status) {
        updateHCStatus(huCode, status, null);
    }

    /**
     * 更新走访状态、记录原因
     *
     * @param huCode 户编码
     * @param status 走访状态
     * @param reason 未调查原因
     */
    public void updateHCStatus(String huCode, String status, String reason) {
        if (reason == null) {
            reason = "";
        }
        String tableId = "8600000002013101107003164";
        String period = "20130000";
        // An existing key gets its status updated and its status and memo items overwritten.
        // Otherwise a new record is built from the HcData for huCode, and nothing happens when
        // there is none.
        int index = manager.getKeyId(tableId, huCode, period);
        if (index != -1) {// 重复更新
            // 更新走访状态
            manager.updateStatus(tableId, period, huCode, status);
            Map<Integer, String> item = new HashMap<Integer, String>();
            item.put(MobileConstant.HC_STATUS_ID, status);
            item.put(MobileConstant.HC_MEMO_ID, reason);
            manager.updateItems(item, index);
        } else {
            HcData hcData = getHcData(huCode);
            if (hcData != null) {
                Map<Integer, String> newItem = new HashMap<Integer, String>();
                // 表标识号
                newItem.put(MobileConstant.TABLEID_ID, tableId);
                // 数据主键标识号
                newItem.put(MobileConstant.KEY_ID, huCode);
                // 登记时期
                newItem.put(MobileConstant.PERIOD_ID, period);
                // 容器名称
                newItem.put(MobileConstant.NAME_ID, hcData.getOrgName());
                // 数据状态
                newItem.put(MobileConstant.STATUS_ID, status);
                newItem.put(MobileConstant.HC_STATUS_ID, status);
                newItem.put(MobileConstant.HC_MEMO_ID, reason);
                // 户代码
                newItem.put(MobileConstant.parseModelId2Id("3", -1), hcData.getCode());
                manager.save(newItem);
            }
        }
    }

    /** 抽空PDA数据，返回更新后的抽空对象 */
    public SurveyObject updateKongHuStatus(SurveyObject object) {
        // drReport is read before any update so it can be copied onto the reloaded object.
        boolean drReport = object.isDrReport();
        int index = manager.getKeyId(object.getTableid(), object.getKey(), object.getReportperiod());
        // Status "2" becomes "3" and "3" becomes "2". Any other status clears every data item
        // except those AppUtil.getKeepingDataItems keeps and resets the check status. It then sets
        // status "3" unless the status was "7".
        if (!"2".equals(object.getStatus())) {
            if (!"3".equals(object.getStatus())) {
                //只保留指定数据内容
                Set<Integer> keepnames = AppUtil.getKeepingDataItems(object.getTableid(), AppUtil.getSoTableId(object.getTableid()));
                manager.clearDataItems(index, keepnames, object.getTableid());
                manager.updateCheckStatus(object.getTableid(), object.getReportperiod(), object.getKey(), null);
                if (!"7".equals(object.getStatus())) {
                    manager.updateStatus(object.getTableid(), object.getReportperiod(), object.getKey(), "3");
                }
            } else {
                manager.updateStatus(object.getTableid(), object.getReportperiod(), object.getKey(), "2");
            }
        } else {
            manager.updateStatus(object.getTableid(), object.getReportperiod(), object.getKey(), "3");
        }
        // Reloads through getDcHu with the table id, key and period, so the returned object shows
        // the updated state; getDcHu must find the record, or setDrReport throws
        // NullPointerException.
        SurveyObject hach = getDcHu(object.getTableid(), object.getKey(), object.getReportperiod());
        hach.setDrReport(drReport);
        return hach;
    }
    /** 更新制度版本信息 **/
    public void updateRegimeInfo(RegimeInfo regimeInfo) {
        jp3.updateRegimeInfo(regimeInfo);
    }

}
