/*
 * Carries three status strings, status, reportStatus and checkstatus, with no logic beyond getters
 * and setters.
 */
package com.renmerix.mobile.domain;

public class DataStatus {

    private String status;

    private String reportStatus;

    private String checkstatus;

    /**
     * All three start null, the same as their Java default, so an unset status reads as null
     * rather than an empty string.
     */
    public DataStatus() {
        status = null;
        reportStatus = null;
        checkstatus = null;
    }

    public String getCheckstatus() {
        return checkstatus;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
