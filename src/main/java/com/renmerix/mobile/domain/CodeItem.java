/*
 * Holds a code, name and memo and renders them as one display string.
 */
package com.renmerix.mobile.domain;

public class CodeItem {

    private String code;

    private String name;

    private String memo;

    public CodeItem() {
        code = null;
        name = null;
        memo = null;
    }

    public String getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds code and a space, then name, then memo in full-width parentheses. Code is left out
     * when MobileConstant.isValid rejects it, and memo is left out when it is null or empty. With
     * an accepted code "01", name "Red" and an empty memo, the result is "01 Red". A null name
     * shows as "null" through string concatenation.
     */
    @Override
    public String toString() {
        String rtnStr = "";
        if (MobileConstant.isValid(code)) {
            rtnStr += code + " ";
        }
        rtnStr += name;
        if (memo != null && !memo.equals("")) {
            rtnStr += "（" + memo + "）";
        }
        return rtnStr;
    }

}
