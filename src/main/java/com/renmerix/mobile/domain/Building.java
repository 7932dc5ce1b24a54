/*
 * Describes one surveyed building as a serializable bean: identifying codes, name, coordinates in
 * plain, original and adjusted forms, survey time, and bookkeeping fields such as period and
 * tableId. The static convertMap2Building builds an instance from one parsed CSV line, using a
 * second map to translate logical keys into that line's column names. Fields the converter does
 * not touch keep the constructor and initializer defaults.
 */
package com.renmerix.mobile.domain;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Suppresses the Android lint warning on a SimpleDateFormat built without an explicit locale, as
 * done in convertMap2Building.
 */
@SuppressLint("SimpleDateFormat")
public class Building implements Serializable {

    private static final long  serialVersionUID = 1480837962798195979L;

    private String             name;

    private String             type;

    private String             status;

    private String             used;                                   // 建筑物用途

    private String             code;

    private int                count;

    private String             pdaCode;

    private String             longitude;

    private String             latitude;

    private String             orginalLongitude;

    private String             orginalLatitude;

    private String             adjustLongitude;

    private String             adjustLatitude;

    private Date               surveyTime;

    private String             pcxqCode;

    /**
     * Default carried by every new instance unless setTableId changes it.
     */
    private String             tableId  = "8600000002013101107003169";

    private String             address;

    /**
     * Returns null when csvLineMap is null or empty. Otherwise each field is read as
     * csvLineMap.get(buildingKeyMap.get(key)), so buildingKeyMap must be non-null and should name
     * the column for code, cantonCode, latitude, longitude, name and surveytime. For example, if
     * buildingKeyMap maps "name" to "NAME_COL", the name comes from the line's "NAME_COL" entry.
     */
    public static Building convertMap2Building(Map<String, String> csvLineMap,
            Map<String, String> buildingKeyMap) {
        Building building = null;
        if (csvLineMap != null && !csvLineMap.isEmpty()) {
            building = new Building();
            building.code = csvLineMap.get(buildingKeyMap.get("code"));
            // The cantonCode column fills pcxqCode, which getCantonCode and getPcxqCode both
            // return.
            building.pcxqCode = csvLineMap.get(buildingKeyMap.get("cantonCode"));
            building.latitude = csvLineMap.get(buildingKeyMap.get("latitude"));
            building.longitude = csvLineMap.get(buildingKeyMap.get("longitude"));
            building.name = csvLineMap.get(buildingKeyMap.get("name"));
            String surveytime = csvLineMap.get(buildingKeyMap.get("surveytime"));
            // An absent or empty survey time leaves surveyTime null instead of attempting a parse.
            if (surveytime != null && surveytime.length() > 0) {
                // A fresh formatter is made on each call. The text must give year, month and day
                // separated by dashes, then a space, then hour, minute and second separated by
                // colons on a 24-hour clock.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    building.surveyTime = sdf.parse(surveytime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return building;
    }

    private String period;

    /**
     * Period and count get fixed defaults here. The other listed fields are set to null, which is
     * also their default as object fields.
     */
    public Building() {
        period = "20130000";
        code = null;
        name = null;
        longitude = null;
        latitude = null;
        surveyTime = null;
        count = 0;
    }

    public String getAddress() {
        return address;
    }

    public String getAdjustLatitude() {
        return adjustLatitude;
    }

    public String getAdjustLongitude() {
        return adjustLongitude;
    }

    /**
     * Alias of getPcxqCode; there is no separate canton code field.
     */
    public String getCantonCode() {
        return pcxqCode;
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOrginalLatitude() {
        return orginalLatitude;
    }

    public String getOrginalLongitude() {
        return orginalLongitude;
    }

    public String getPcxqCode() {
        return pcxqCode;
    }

    public String getPdaCode() {
        return pdaCode;
    }

    public String getPeriod() {
        return period;
    }

    public String getStatus() {
        return status;
    }

    public Date getSurveyTime() {
        return surveyTime;
    }

    public String getTableId() {
        return tableId;
    }

    public String getType() {
        return type;
    }

    public String getUsed() {
        return used;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdjustLatitude(String adjustLatitude) {
        this.adjustLatitude = adjustLatitude;
    }

    public void setAdjustLongitude(String adjustLongitude) {
        this.adjustLongitude = adjustLongitude;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrginalLatitude(String orginalLatitude) {
        this.orginalLatitude = orginalLatitude;
    }

    public void setOrginalLongitude(String orginalLongitude) {
        this.orginalLongitude = orginalLongitude;
    }

    public void setPcxqCode(String pcxqCode) {
        this.pcxqCode = pcxqCode;
    }

    public void setPdaCode(String pdaCode) {
        this.pdaCode = pdaCode;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurveyTime(Date surveyTime) {
        this.surveyTime = surveyTime;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsed(String used) {
        this.used = used;
    }

}
