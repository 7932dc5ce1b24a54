/*
 * Holds city, county, town, village, address and code fields of one record, and offers static
 * helpers that cut a household code string into readable labels. getHuLabel and getRenLabel both
 * need at least 18 characters and return an empty string otherwise. getHuLabel takes its zone part
 * from getZuCode.
 */
package com.renmerix.mobile.domain;

public class DcLdl {

    private String reportperiod;

    private String newlyadded;

    private String tableid;

    private String city;

    private String county;

    private String town;

    private String village;

    private String adress;

    private String cantoncode;

    private String zucode;

    private String hucode;

    /**
     * Builds the label from the first 12 characters, the zone code from getZuCode and the last
     * three characters, so the later parts count back from the end. When MobileConstant.isValid
     * accepts "123456789012345678", the result is "123456789012 第345小区 第678户".
     */
    public static final String getHuLabel(String hucodestr) {
        String label = "";
        if (MobileConstant.isValid(hucodestr) && hucodestr.length() >= 18) {
            String xiaoquCode = getZuCode(hucodestr);
            label = hucodestr.substring(0, 12) + " 第" + xiaoquCode + "小区" + " 第"
                    + hucodestr.substring(hucodestr.length() - 3) + "户";
        }
        return label;
    }

    /**
     * Unlike getHuLabel, this uses fixed positions 0-12, 12-15 and 15-18. It adds a person part
     * from characters 18-20 when the string has at least 20 characters and isValid accepts that
     * part. For "12345678901234567801" the result ends "第678户 第01人"; a 19-character string gets no
     * person part.
     */
    public static final String getRenLabel(String hucodestr) {
        String label = "";
        if (MobileConstant.isValid(hucodestr) && hucodestr.length() >= 18) {
            String adress = hucodestr.substring(0, 12);
            String xiaoquCode = hucodestr.substring(12, 15);
            String huCode = hucodestr.substring(15, 18);
            String renCode = null;
            if (hucodestr.length() >= 20) {
                renCode = hucodestr.substring(18, 20);
            }
            label = adress + " 第" + xiaoquCode + "小区" + " 第" + huCode + "户";
            if (MobileConstant.isValid(renCode)) {
                label += " 第" + renCode + "人";
            }
        }
        return label;
    }

    /**
     * Takes the three characters just before the last three, so for an 18-character code these are
     * positions 12-14. Returns null, not an empty string, when the input fails the check.
     */
    public static final String getZuCode(String hucodestr) {
        String code = null;
        if (MobileConstant.isValid(hucodestr) && hucodestr.length() >= 18) {
            code = hucodestr.substring(hucodestr.length() - 6, hucodestr.length() - 3);
        }
        return code;
    }

    public String getAdress() {
        return adress;
    }

    public String getCantoncode() {
        return cantoncode;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getHucode() {
        return hucode;
    }

    public String getNewlyadded() {
        return newlyadded;
    }

    public String getReportperiod() {
        return reportperiod;
    }

    public String getTableid() {
        return tableid;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }

    public String getZucode() {
        return zucode;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setCantoncode(String cantoncode) {
        this.cantoncode = cantoncode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setHucode(String hucode) {
        this.hucode = hucode;
    }

    public void setNewlyadded(String newlyadded) {
        this.newlyadded = newlyadded;
    }

    public void setReportperiod(String reportperiod) {
        this.reportperiod = reportperiod;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setZucode(String zucode) {
        this.zucode = zucode;
    }

}
