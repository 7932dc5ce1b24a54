/*
 * Holds a named group of form inputs as a Component array, with optional DrReportComp entries, a
 * hidden flag, a focus-on-init flag, a first item text and a group info string. The class only
 * stores these values.
 */
package com.renmerix.mobile.domain;

/**
 * 填报项的分组，组下有一个或者多个填报项
 * 
 */
public class ComponentGroup {

    private String  name;

    private Component[]    components;

    private boolean focusOnInit;

    private String  firstItemText;

    /**
     * Read and written through isInvisible and setInvisible, so the bean property name is
     * invisible.
     */
    private boolean isInvisible;

    private String  groupInfo;

    private DrReportComp[] drReportComps;

    /**
     * Components and drReportComps start as null, not as empty arrays, so readers must handle a
     * null array before the setters run. isInvisible starts false.
     */
    public ComponentGroup() {
        name = null;
        components = null;
        isInvisible = false;
        drReportComps = null;
    }

    public Component[] getComponents() {
        return components;
    }

    public DrReportComp[] getDrReportComps() {
        return drReportComps;
    }

    public String getFirstItemText() {
        return firstItemText;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public String getName() {
        return name;
    }

    public boolean isFocusOnInit() {
        return focusOnInit;
    }

    public boolean isInvisible() {
        return isInvisible;
    }

    public void setComponents(Component[] components) {
        this.components = components;
    }

    public void setDrReportComps(DrReportComp[] drReportComps) {
        this.drReportComps = drReportComps;
    }

    public void setFirstItemText(String firstItemText) {
        this.firstItemText = firstItemText;
    }

    public void setFocusOnInit(boolean focusOnInit) {
        this.focusOnInit = focusOnInit;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setInvisible(boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    public void setName(String name) {
        this.name = name;
    }

}
