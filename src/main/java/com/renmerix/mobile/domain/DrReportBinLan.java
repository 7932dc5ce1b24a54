/*
 * Wraps one header row as an array of DrReportBinLanCell entries, stored and returned by
 * reference.
 */
package com.renmerix.mobile.domain;

public class DrReportBinLan {

    private DrReportBinLanCell[] binLanCells;  //表头的某一行

    public DrReportBinLanCell[] getBinLanCells() {
        return binLanCells;
    }

    public void setBinLanCells(DrReportBinLanCell[] binLanCells) {
        this.binLanCells = binLanCells;
    }

}
