/*
 * Imports a pushed data package from device storage into the local business database through
 * BuildingDataProcess. parsingDyndexData reads a stylever entry from info.properties in the dyndex
 * directory and, when it differs from the stored RegimeInfo version, turns tableInfo.json into
 * Table records and records the new version. onlinedoPushData reads version and orgId from
 * desc.properties, saves them into RegimeInfo, deletes all reports, pushes canton data for orgid
 * and passes each .shp file in the data directory to SydedexDataParserAndReader. The fields
 * version, dataversion, orgid and regimeInfo carry state between these steps, so the properties
 * readers must run before the RegimeInfo writes. Failures surface as PushDataParsingException, and
 * progress text goes to the optional listener.
 */
package com.renmerix.mobile.pushdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.Table;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushDataParser {


    /**
     * Taken from the system properties and used to join the data or dyndex directory with a file
     * name.
     */
    public static final String FILESPERATOR = System.getProperties().getProperty("file.separator");
    /**
     * Column positions inside a row of orgs.txt: parseOrgsText reads the code from column 0 and
     * the five place names from columns 1 to 5, each only when the row is long enough. The map is
     * static and mutable, so it is shared by every instance.
     */
    public static Map<String, Integer> dataMapping = new HashMap<String, Integer>() {{
        this.put("code", 0);//主标识码
        this.put("province", 1);//省
        this.put("city", 2);//地市
        this.put("county", 3);//县
        this.put("town", 4);//乡
        this.put("village", 5);//村
    }};
    /**
     * May be null; each message send checks for null first, so parsing works without a listener.
     */
    private TaskMessageListener listener;
    private String dataPath = PathConstant.DATA_DIRNAME;
    private String dynDexPath = PathConstant.DYNDEX_DIRNAME;
    /**
     * Stays null until getVersionForminfo finds a stylever entry; parsingDyndexData does nothing
     * when it is still null.
     */
    private String version = null;
    /**
     * Both values stay null until getdataVersionFromDesc sets them (orgid can also come from
     * parsingPushData), and doPushData writes whatever they hold at that moment, null included.
     */
    private String dataversion = null;
    private String orgid = null;
    private BuildingDataProcess buildingDataProcess;
    /**
     * Loaded in each constructor for the current regime id. When it is null or has no regime id,
     * the later save steps insert a new record instead of updating.
     */
    private RegimeInfo regimeInfo = null;
    private Context context;
    /**
     * Counters for progress messages: cantonCount and companyCount are reset at the start of their
     * parse methods, while tableCount is never reset and keeps adding up across calls on the same
     * instance.
     */
    private int cantonCount;
    private int tableCount, companyCount;
    /**
     * Paired by index with codeStr: entry i keeps codeLength[i] leading digits and pads with
     * codeStr[i] zeros, and each pair adds up to 14 characters (2+12, 4+10, 6+8, 9+5, 12+2).
     */
    private int[] codeLength = {2, 4, 6, 9, 12};
    private String[] codeStr = {"000000000000", "0000000000", "00000000", "00000", "00"};

    /**
     * This constructor leaves context null, and parseTableList reads shared preferences through
     * context.
     */
    public PushDataParser(BuildingDataProcess buildingDataProcess, TaskMessageListener listener) {
        this.buildingDataProcess = buildingDataProcess;
        if (null == this.buildingDataProcess) {
            // A null argument falls back to the bean registered in the application under
            // "buildingDataProcess".
            this.buildingDataProcess = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
        }
        this.listener = listener;
        // Reads any stored regime record now, so later version comparisons use the database state
        // from construction time.
        this.regimeInfo = this.buildingDataProcess.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
    }

    public PushDataParser(Context context, BuildingDataProcess buildingDataProcess, TaskMessageListener listener) {
        this.context = context;
        this.buildingDataProcess = buildingDataProcess;
        if (null == this.buildingDataProcess) {
            this.buildingDataProcess = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
        }
        this.listener = listener;
        this.regimeInfo = this.buildingDataProcess.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
    }

    /**
     * 抛出自定义异常
     *
     * @param message 异常信息
     * @throws PushDataParsingException
     */
    private void createPushDataParsingException(String message) throws PushDataParsingException {
        // Always throws, so a return statement written after a call to this helper is never
        // reached.
        PushDataParsingException pe = new PushDataParsingException(message);
        throw pe;
    }

    /**
     * Deletes depth first, because File.delete removes a directory only once it is empty; paths
     * that are neither a file nor a directory are left alone.
     */
    private void deleteFile(File dataZipFile) {
        if (dataZipFile.isDirectory()) {
            File[] cc = dataZipFile.listFiles();
            if (cc.length > 0) {
                for (int i = 0; i < cc.length; i++) {
                    deleteFile(cc[i]);
                }
            }
            dataZipFile.delete();
        } else if (dataZipFile.isFile()) {
            dataZipFile.delete();
        }
    }

    /**
     * Finds the level from the trailing zeros, testing the longest run first, because a code
     * ending in twelve zeros also ends in ten. Example: "110101" followed by eight zeros ends with
     * codeStr[2] but not codeStr[1], so the result is 3; a code with no matching suffix is level
     * 6.
     */
    private int getCodeLevel(String parent) {
        if (parent.endsWith(codeStr[0])) {
            return 1;
        } else if (parent.endsWith(codeStr[1])) {
            return 2;
        } else if (parent.endsWith(codeStr[2])) {
            return 3;
        } else if (parent.endsWith(codeStr[3])) {
            return 4;
        } else if (parent.endsWith(codeStr[4])) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Builds the codes of levels 1 to level-1 by keeping codeLength[i-1] leading digits and
     * padding with zeros. Example: "11010100100200" at level 5 gives "11"+12 zeros, "1101"+10
     * zeros, "110101"+8 zeros and "110101001"+5 zeros.
     */
    private String[] getParentsCode(String parent, int level) {
        List<String> parentsCode = new ArrayList<String>();
        for (int i = 1; i < level; i++) {
            parentsCode.add(parent.substring(0, codeLength[i - 1]) + codeStr[i - 1]);
        }
        return parentsCode.toArray(new String[0]);
    }

    /**
     * 解析制度版本号信息
     * @param formInfoName 制度版本号文件名称
     * @throws PushDataParsingException
     */
    private void getVersionForminfo(String formInfoName) throws PushDataParsingException {
        // Looks for <formInfoName>.properties in the dyndex directory; a missing file returns
        // quietly and leaves version null.
        File formInfoFile = new File(dynDexPath + FILESPERATOR + formInfoName + ".properties");
        if (!formInfoFile.exists()) {
            return;
        } else {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(formInfoFile));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines that do not split into exactly two parts on "=" are skipped, so a
                    // value that contains "=" is ignored. The first stylever key wins because the
                    // loop breaks on it.
                    String[] data = line.split("=");
                    if (data.length != 2)
                        continue;
                    String key = data[0].trim();
                    String value = data[1].trim();
                    if (key.equalsIgnoreCase("stylever")) {
                        this.version = value;
                        break;
                    }
                }
                // A missing stylever is only reported through the listener and not thrown; the
                // caller then skips the template import.
                if (this.version == null && listener != null)
                    listener.sendMsg("错误:解析制度文件" + formInfoName + ".properties中无版本号信息");
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any read failure becomes a PushDataParsingException that carries the original
                // message.
                createPushDataParsingException("解析推送文件时发生错误，读取" + formInfoName + ".properties文件出错，出错原因为：" + e.getMessage());
                return;
            }
        }
    }

    /**
     * 解析版本号
     * @param dataFileName
     * @throws PushDataParsingException
     */
    private void getdataVersionFromDesc(String dataFileName) throws PushDataParsingException {
        // Unlike getVersionForminfo, this reads every line without stopping early, so when a key
        // repeats, the last version or orgId wins.
        File dataVersionFile = new File(dataPath + FILESPERATOR + dataFileName + ".properties");
        if (!dataVersionFile.exists()) {
            return;
        } else {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(dataVersionFile));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String[] data = line.split("=");
                    if (data.length != 2 || data[0] == null || data[1] == null)
                        continue;
                    String key = data[0].trim();
                    String value = data[1].trim();
                    if (key.equalsIgnoreCase("version")) {
                        dataversion = value;
                    }
                    if (key.equalsIgnoreCase("orgId")) {
                        orgid = value;
                    }
                }
                // Missing keys are only reported; doPushData will then store null for that field.
                if (dataversion == null && listener != null)
                    listener.sendMsg("错误:解析数据文件desc.properties中无version信息");
                if (orgid == null && listener != null)
                    listener.sendMsg("错误:解析数据文件desc.properties中无orgId信息");
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
                createPushDataParsingException("解析推送文件时发生错误，读取desc.properties文件出错，出错原因为：" + e.getMessage());
                return;
            }
        }
    }


    /**
     * 解析村
     * @param datafileDirName
     * @throws PushDataParsingException
     */
    private void parseDataCanton(String datafileDirName) throws PushDataParsingException {
        File fileDir = new File(datafileDirName);
        // Only regular files whose names start with "desc" and end with "properties" are read.
        File[] entries = fileDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().startsWith("desc") && pathname.getName().endsWith("properties") && pathname.isFile())
                    return true;
                else
                    return false;
            }
        });
        if (entries.length > 0 && listener != null) {
            listener.sendMsg("开始解析任务数据...");
        }
        try {
            BufferedReader reader = null;
            // Reset once per call, so the count adds up over every desc file and every data file
            // they name.
            companyCount = 0;
            String line = null;
            for (int i = 0; i < entries.length; i++) {
                File entry = entries[i];
                reader = new BufferedReader(new FileReader(entry));
                try {
                while ((line = reader.readLine()) != null) {
                    String[] data = line.split("=");
                    if (data.length != 2 || data[0] == null || data[1] == null) {
                        continue;
                    }
                    String key = data[0].trim();
                    String value = data[1].trim();
                    // Only keys shaped like data.<regime>_<table>.file are used. Example:
                    // "data.A_B.file=x.csv" gives regimeCode "A", inputTableId "B" and the file
                    // name "x.csv", which is resolved under the data directory; a middle part with
                    // more or fewer than one underscore is skipped.
                    String[] keys = key.split("\\.");
                    if (keys.length == 3 && keys[0] != null && keys[0].trim().equalsIgnoreCase("data") && keys[2] != null && keys[2].trim().equalsIgnoreCase("file")) {
                        keys = keys[1].trim().split("_");
                        String regimeCode = null;
                        String inputTableId = null;
                        if (null != keys && keys.length == 2 && keys[1] != null && keys[0] != null) {
                            inputTableId = keys[1];
                            regimeCode = keys[0];
                        }
                        if (value != null && regimeCode != null && inputTableId != null) {
                            parseTableList(value, regimeCode, inputTableId);
                        }
                    }
                }
                // Sent once per desc file, showing the running total across all files so far.
                if (companyCount > 0) {
                    if (listener != null) {
                        listener.sendMsg("正在解析报表，已导入" + companyCount + "个住户信息");
                    }
                }
                } finally {
                    // Closes each file's reader before the next one is opened, even when
                    // parseTableList throws.
                    reader.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            createPushDataParsingException("解析推送文件时发生错误，出错原因为：" + e.getMessage());
        }
    }

    /**
     * 解析制度模板
     * @param dyndexZippedFileName
     * @throws PushDataParsingException
     */
    private void parseDyndexList(String dyndexZippedFileName) throws PushDataParsingException {
        // Reads <name>.json from the dyndex directory and returns quietly when it is absent.
        String filePath = dynDexPath + FILESPERATOR + dyndexZippedFileName + ".json";
        File file = new File(filePath);
        if (!file.exists()) return;//不存在解析文件
        InputStream is = null;
        try {
            int byteread = 0;
            byte[] buffer = new byte[1024];
            // The whole file is buffered in memory in 1024-byte chunks and then decoded as UTF-8.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            is = new FileInputStream(filePath);
            while ((byteread = is.read(buffer)) != -1) {
                bos.write(buffer, 0, byteread);
            }

            String dexStr = new String(bos.toString("UTF-8"));
            // The content must be a JSON array of objects; each element is cast to a Map below.
            List<Object> dyndexList = JSONArray.parseArray(dexStr);//解析tableInfo.json

            List<Table> tables = new ArrayList<Table>();
            for (Object item : dyndexList) {
                Map<String, Object> map = (Map<String, Object>) item;
                Table table = new Table();
                // fileId, tableId, tableName, timeFreq, gather and tableType are read without null
                // checks, unlike the optional keys that are tested first.
                table.setFileId(map.get("fileId").toString());
                table.setId(map.get("tableId").toString());
                table.setName(map.get("tableName").toString());
                table.setTimeFreq(map.get("timeFreq").toString());
                if (map.get("tabNum") != null) {
                    table.setNum(map.get("tabNum").toString());
                }
                if (map.get("soTableId") != null) {
                    table.setSoTableId(map.get("soTableId").toString());
                }
                // Only a case-insensitive "true" gives true; any other text gives false.
                boolean gather = "true".equalsIgnoreCase(map.get("gather").toString()) ? true : false;
                table.setGather(gather);
                if (map.get("canNewSo") != null) {//若包含canNewSo，则解析
                    boolean canNewSo = "true".equalsIgnoreCase(map.get("canNewSo").toString()) ? true : false;
                    table.setCanNewSo(canNewSo);
                }
                if (map.get("canEmptySo") != null) {
                    boolean canEmptySo = "true".equalsIgnoreCase(map.get("canEmptySo").toString()) ? true : false;
                    table.setCanEmptySo(canEmptySo);
                }
                // tableType must be text that parses as an integer.
                table.setTabType(Integer.valueOf(map.get("tableType").toString()));
                // prjId is cast straight to String, and any value that MobileConstant.isValid
                // rejects is stored as null.
                String prjId = (String) map.get("prjId");
                if (!MobileConstant.isValid(prjId)) {
                    prjId = null;
                }
                table.setPrjId(prjId);

                if (map.get("inputFilter") != null) {
                    table.setInputfilter(map.get("inputFilter").toString());
                }
                tables.add(table);
            }
            // All tables are stored in one call, only after the whole array has parsed, so a bad
            // element means none of them are added.
            buildingDataProcess.addTables(tables);
            tableCount += tables.size();
            if (listener != null)
                listener.sendMsg("正在解析报表，已导入" + tableCount + "个报表");
        } catch (IOException e) {
            e.printStackTrace();
            createPushDataParsingException("解析推送文件时发生错误，读取" + dyndexZippedFileName + ".json文件出错，出错原因为：" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 解析数据
     * @throws PushDataParsingException
     */
    private void parseOrgsText() throws PushDataParsingException {
        if (listener != null) {
            listener.sendMsg("正在解析村/居委会信息...");
        }
        cantonCount = 0;
        // orgs.txt is read from the data directory.
        String orgs = dataPath + FILESPERATOR + "orgs.txt";
        File file = new File(orgs);

        try {
            CSVReader csvReader = new CSVReader(file.getAbsolutePath(), true);
            try {
            //按行读取数据，保存起来
            List<Canton> cantons = new ArrayList<Canton>();
            Canton canton;
            while (csvReader.next()) {
                String[] row = csvReader.readLine();
                // A row is kept only when column 0 exists and is exactly 12 characters long; all
                // other rows are skipped silently.
                if (row.length < 1 || row.length <= dataMapping.get("code") || row[dataMapping.get("code")] == null || row[dataMapping.get("code")].length() != 12) {
                    continue;//非法主标识码
                } else {
                    canton = new Canton();
                    canton.setCode(row[dataMapping.get("code")]);//设置主标识码
                    // The place-name columns are optional, and a short row leaves the later fields
                    // unset.
                    if (row.length > dataMapping.get("province")) {
                        canton.setProvince(row[dataMapping.get("province")]);
                    }
                    if (row.length > dataMapping.get("city")) {
                        canton.setCity(row[dataMapping.get("city")]);
                    }
                    if (row.length > dataMapping.get("county")) {
                        canton.setCounty(row[dataMapping.get("county")]);
                    }
                    if (row.length > dataMapping.get("town")) {
                        canton.setTown(row[dataMapping.get("town")]);
                    }
                    if (row.length > dataMapping.get("village")) {
                        canton.setVillage(row[dataMapping.get("village")]);
                    }
                    cantons.add(canton);
                }
            }
            cantonCount += cantons.size();
            // Every canton in the file is stored in one call after reading finishes.
            buildingDataProcess.addCantons(cantons);
            if (cantonCount > 0) {
                if (listener != null) {
                    listener.sendMsg("已导入" + cantonCount + "个村/居委会信息");
                }
            }
            } finally {
                // The finally block closes the CSV reader even when storing fails; the outer catch
                // then wraps the error.
                csvReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            createPushDataParsingException("解析推送文件时发生错误，读取行村/居委会信息出错，出错原因为：" + e.getMessage());
        }
        return;
    }

    /**
     * 解析业务表住户数据
     * @param dataFile
     * @param regimeCode
     * @param inputTableId
     * @throws PushDataParsingException
     */
    private void parseTableList(String dataFile, String regimeCode, String inputTableId) throws PushDataParsingException {
        File dataFileDir = new File(dataPath + FILESPERATOR + dataFile);
        //根据制度id，获取主主表住户标识码所在列列名
        String colName = AppUtil.getColName(WFApplication.getMobileReport(regimeCode).getKeyModelId(), regimeCode);
        int dataColIndex = 0;
        // The village filter comes from the private preference file VILLAGE_NUMBER under the key
        // V_NUMBER, with "" as the default.
        SharedPreferences preferences = context.getSharedPreferences("VILLAGE_NUMBER", Context.MODE_PRIVATE);
        String validcode = preferences.getString("V_NUMBER", "");
        try {
            CSVReader csvReader = new CSVReader(dataFileDir.getAbsolutePath(), true);
            // The first record is treated as the header row.
            csvReader.next();
            String[] cols = csvReader.readLine();
            //返回主标识码所在位置对应数组下标
            for (int i = 0; i < cols.length; i++) {
                if (cols[i].equals(colName)) {
                    dataColIndex = i;
                }
            }
            if (cols == null || cols.length <= 0) {
                csvReader.close();
                return;
            }
            try {
            //先获取每一行数据，获取主标识码
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            String[] row = null;
            while (csvReader.next()) {
                row = csvReader.readLine();
                //主标识码有效判定
                String dataCol = row[dataColIndex];
                //判断该村
                if (!MobileConstant.isValid(dataCol) || !(validcode.equals(dataCol.substring(12, 15)))) {
                    continue;
                }
                // Rows longer than the header are dropped. Shorter rows are padded with null for
                // the missing trailing columns, so each map has every header key.
                if (row.length <= cols.length) {
                    Map<String, String> dataMap = new HashMap<String, String>();
                    for (int i = 0; i < row.length; i++) {
                        dataMap.put(cols[i], row[i]);
                    }
                    if (cols.length > row.length) {
                        for (int i = row.length; i < cols.length; i++) {
                            dataMap.put(cols[i], null);
                        }
                    }
                    if (!dataMap.isEmpty()) {
                        rows.add(dataMap);
                    }
                }
            }

            int companyCountByFile = 0;//每个业务表导入的住户
            if (rows.size() > 0) {
                // transDC2Datas returns the number of households imported from this file, which is
                // added to the shared companyCount.
                companyCountByFile = buildingDataProcess.transDC2Datas(regimeCode, inputTableId, rows);
            }
            companyCount += companyCountByFile;

            } finally {
                csvReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            createPushDataParsingException("解析推送文件时发生错误，读取行居委会户信息出错，出错原因为：" + e.getMessage());
        }
    }

    /**
     * Prints each line of the file to standard output, numbered from 1; an IOException is printed,
     * not thrown.
     */
    public static void readFileByLines(File fileName) {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(fileName));
            String strtmp = null;
            int line = 1;
            while ((strtmp = reader.readLine()) != null) {
                System.out.println("line " + line + ": " + strtmp);
                line++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    /**
     * 根据村委会数据和层级以及村委会编码设置村委会对应层级的信息
     * @param level
     * @param provinceOrcity
     * @param orgInfo
     */
    private void setCantonValue(int level, String provinceOrcity, Canton orgInfo) {
        // Levels 1 to 6 match the range getCodeLevel returns; any other level leaves orgInfo
        // unchanged.
        switch (level) {
            case 1://省
                orgInfo.setProvince(provinceOrcity);
                break;
            case 2://地市
                orgInfo.setCity(provinceOrcity);
                break;
            case 3://县区
                orgInfo.setCounty(provinceOrcity);
                break;
            case 4://乡镇
                orgInfo.setTown(provinceOrcity);
                break;
            case 5://村
                orgInfo.setVillage(provinceOrcity);
                break;
            case 6://普查小区
                orgInfo.setPcxq(provinceOrcity);
                break;
        }

    }

    /**
     * 推送数据到业务数据库
     * @throws PushDataParsingException
     */
    public void doPushData() throws PushDataParsingException {
        // Inserts a new record when none is stored yet, and otherwise updates the stored one; in
        // both cases it saves the dataversion and orgid currently held.
        if (regimeInfo == null || regimeInfo.getRegimeid() == null) {
            regimeInfo = new RegimeInfo();
            regimeInfo.setRegimeid(AppUtil.getCurrentRegimeId());
            regimeInfo.setDataversion(dataversion);
            regimeInfo.setOrgid(orgid);
            buildingDataProcess.insertRegimeInfo(regimeInfo);
        } else {
            regimeInfo.setDataversion(dataversion);
            regimeInfo.setOrgid(orgid);
            buildingDataProcess.updateRegimeInfo(regimeInfo);
        }
        // All reports are deleted after the regime record is saved and before the canton push.
        DatabaseManager databaseManager = (DatabaseManager) WFApplication.getBean("databaseManager");
        databaseManager.deleteAllReport();

        try {
            // A false result is only reported through the listener; only an exception stops the
            // import.
            boolean flag = buildingDataProcess.pushCantonForRKCY(orgid);
            if (listener != null) {
                if (flag) {
                    listener.sendMsg("处理地信息获取正常");
                } else {
                    listener.sendMsg("无法正确获取处理地信息，请核对！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            createPushDataParsingException("获取处理地信息出错，出错原因为：" + e.getMessage());
            return;
        }
    }

    /**
     * desc.properties must be read first, so that doPushData saves the package's version and
     * orgId.
     */
    public void onlinedoPushData() throws PushDataParsingException {
        //解析数据版本信息
        getdataVersionFromDesc("desc");
        doPushData();
        // 数据包中的普查小区边界(shp及同名dbf)存入sydedex_shppoints
        File[] files = new File(dataPath).listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().toLowerCase().endsWith(".shp")) {
                SydedexDataParserAndReader.parseAreaShap(files[i].getPath());
            }
        }
    }

    /**
     * Does nothing beyond the opening message when info.properties is missing or has no stylever.
     */
    public void parsingDyndexData() throws PushDataParsingException {
        if (listener != null) {
            listener.sendMsg("正在解析制度信息...");
        }
        getVersionForminfo("info");
        if (version != null) {
            // Templates are re-imported only when the packaged version differs from the stored one
            // or none is stored. The version is recorded after tableInfo.json is parsed.
            if (regimeInfo == null || regimeInfo.getVersion() == null || !version.equals(regimeInfo.getVersion())) {
                //解析制度模板
                parseDyndexList("tableInfo");
                // This runs only after parseDyndexList returns normally, so a failed parse records
                // no version and the next run tries the import again.
                if (regimeInfo == null || regimeInfo.getRegimeid() == null) {
                    regimeInfo = new RegimeInfo();
                    regimeInfo.setRegimeid(AppUtil.getCurrentRegimeId());
                    regimeInfo.setVersion(version);
                    buildingDataProcess.insertRegimeInfo(regimeInfo);
                } else {
                    regimeInfo.setVersion(version);
                    buildingDataProcess.updateRegimeInfo(regimeInfo);
                }
            } else {//不再解析
                if (listener != null) {
                    listener.sendMsg("制度包为最新版本，无需导入");
                }
            }
        }
    }

    /**
     * Sets orgid from the registered canton code without reading any file, and always returns
     * true.
     */
    public boolean parsingPushData() throws PushDataParsingException {
        this.orgid = AppUtil.getRegistCantonCode();
        return true;
    }

}
