/*
 * Defines one input on a form page as a serializable, cloneable bean: its control type, label,
 * value type, choice items, bound model id, editability and required flags, defaults, layout hints
 * and links to other models. Nearly all members are plain getters and setters. The only behaviour
 * is the constructor's starting values and clone, which builds a new instance and copies most
 * fields across. Choices sit in an Item array, and GIS settings and sum conditions hang off
 * GISInfoDef and SumCondition objects.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;

/**
 * 页面上单个的填报项
 * 
 */
public class Component implements Serializable, Cloneable {

    private static final long serialVersionUID = -6750508856157887055L;

    /**
     * Public tokens shared with callers. The class keeps special values as a free string in
     * specialValue and does not restrict them to these constants.
     */
    public final static String     SPECIAL_FLOAT    = "float";

    public final static String     SPECIAL_EMAIL    = "email";

    public final static String     SPECIAL_NEGATIVE = "negative";   //负数标识

    private int                    type;                            // 不同的值对应的是不同的控件类型

    private String                 text;                            // 控件的中文提示信息

    private int                    length;

    private int                    valueType;                       // 值的类型

    /**
     * Candidate entries. getItems hands out this array itself, not a copy.
     */
    private Item[]                 items;                           // 候选项

    /**
     * Defaults to the string "-1" rather than null, so code that reads it before setModelId runs
     * sees that value.
     */
    private String                 modelId;                         // 模型ID

    private int                    width;

    /**
     * Exposed as isRequair and setRequair, so bean-style tools see the property under the name
     * requair.
     */
    private boolean                isRequair;

    /**
     * Starts true in the constructor, so a new input is editable until setCanEdit(false) is
     * called.
     */
    private boolean                canEdit;

    private String                 defaultValue;                    // 默认值

    private String                 specialValue;                    // 特殊值

    private String                 signatureLinkedModel;            // 签名控件关联的模型Id

    private String                 suffixText;                      // 后缀提示

    private String                 itemGroupId;

    private String                 metaId;

    private String                 tips;

    private GISInfoDef             gisInfoDef;

    private String                 customJs;                        // 自定义JS

    private int                    attachType;

    private int                    areaCompLevel;

    private String                 drIndex;                         // 在drreport中对应的位置

    /**
     * This two-dimensional array, like prjControlModels, is stored and returned by reference.
     */
    private String[][]             areaCompAddItems;

    private String                 sourceModel;

    /**
     * The constructor sets this to 0 and clone does not copy it, so a clone always has 0 here.
     */
    private int                    autoCompType;

    private String                 firstItemText;

    private String                 itemLinkStr;

    private String                 fillId;

    private String[][]             prjControlModels;

    private int                    itemValueLength;

    private int                    fontSize;

    private boolean                invisible;

    private int                    specialStyle;

    /**
     * Not copied by clone, so a copy has no sum condition even when the source has one.
     */
    private SumCondition           sumCondition;                    // 求和条件

    private boolean                bold;

    /**
     * Starting state: type and valueType are -1, modelId is the string "-1", text, suffixText and
     * items are null, and canEdit is true. Every other field keeps the Java default of 0, false or
     * null.
     */
    public Component() {
        type = -1;
        text = null;
        suffixText = null;
        valueType = -1;
        modelId = "-1";
        items = null;
        canEdit = true;
        autoCompType = 0;
    }

    /**
     * Builds the copy through the constructor rather than Object.clone and returns Object, so
     * callers cast the result to Component. Fields not assigned below keep the constructor's
     * values in the copy: gisInfoDef, sumCondition, areaCompAddItems, firstItemText and
     * itemLinkStr are null, itemValueLength is 0 and autoCompType is 0.
     */
    @Override
    public Object clone() {
        Component ret = new Component();
        ret.type = type;
        ret.text = text;
        ret.suffixText = suffixText;
        ret.valueType = valueType;
        ret.modelId = modelId;
        // A null items array stays null in the copy. Otherwise the array is copied but the Item
        // objects inside are shared with the original, so replacing an entry in one array leaves
        // the other alone, while changing an Item shows in both.
        if (items != null) {
            ret.items = items.clone();
        }
        ret.canEdit = canEdit;
        ret.itemGroupId = itemGroupId;
        ret.length = length;
        ret.width = width;
        ret.isRequair = isRequair;
        ret.defaultValue = defaultValue;
        ret.specialValue = specialValue;
        ret.signatureLinkedModel = signatureLinkedModel;
        ret.metaId = metaId;
        ret.tips = tips;
        ret.attachType = attachType;
        ret.areaCompLevel = areaCompLevel;
        // Assigned by reference, so the copy and the original share one prjControlModels array and
        // an edit through either is seen by both.
        ret.prjControlModels = prjControlModels;
        ret.invisible = invisible;
        ret.fontSize = fontSize;
        ret.sourceModel = sourceModel;
        ret.specialStyle = specialStyle;
        ret.fillId = fillId;
        ret.bold = bold;
        ret.drIndex = drIndex;
        ret.customJs = customJs;
        return ret;
    }

    public String[][] getAreaCompAddItems() {
        return areaCompAddItems;
    }

    public int getAreaCompLevel() {
        return areaCompLevel;
    }

    public int getAttachType() {
        return attachType;
    }

    public int getAutoCompType() {
        return autoCompType;
    }

    public String getCustomJs() {
        return customJs;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDrIndex() {
        return drIndex;
    }

    public String getFillId() {
        return fillId;
    }

    public String getFirstItemText() {
        return firstItemText;
    }

    public int getFontSize() {
        return fontSize;
    }

    public GISInfoDef getGisInfoDef() {
        return gisInfoDef;
    }

    public String getItemGroupId() {
        return itemGroupId;
    }

    public String getItemLinkStr() {
        return itemLinkStr;
    }

    public int getItemValueLength() {
        return itemValueLength;
    }

    public Item[] getItems() {
        return items;
    }

    public int getLength() {
        return length;
    }

    public String getMetaId() {
        return metaId;
    }

    public String getModelId() {
        return modelId;
    }

    public String[][] getPrjControlModels() {
        return prjControlModels;
    }

    public String getSignatureLinkedModel() {
        return signatureLinkedModel;
    }

    public String getSourceModel() {
        return sourceModel;
    }

    public int getSpecialStyle() {
        return specialStyle;
    }

    public String getSpecialValue() {
        return specialValue;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public SumCondition getSumCondition() {
        return sumCondition;
    }

    public String getText() {
        return text;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    public int getValueType() {
        return valueType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isRequair() {
        return isRequair;
    }

    public void setAreaCompAddItems(String[][] areaCompAddItems) {
        this.areaCompAddItems = areaCompAddItems;
    }

    public void setAreaCompLevel(int areaCompLevel) {
        this.areaCompLevel = areaCompLevel;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public void setAutoCompType(int autoCompType) {
        this.autoCompType = autoCompType;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCustomJs(String customJs) {
        this.customJs = customJs;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDrIndex(String drIndex) {
        this.drIndex = drIndex;
    }

    public void setFillId(String fillId) {
        this.fillId = fillId;
    }

    public void setFirstItemText(String firstItemText) {
        this.firstItemText = firstItemText;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Stores the reference only. Clone leaves this field out, so copies carry no GIS definition.
     */
    public void setGisInfoDef(GISInfoDef gisInfoDef) {
        this.gisInfoDef = gisInfoDef;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setItemGroupId(String itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public void setItemLinkStr(String itemLinkStr) {
        this.itemLinkStr = itemLinkStr;
    }

    public void setItemValueLength(int itemValueLength) {
        this.itemValueLength = itemValueLength;
    }

    /**
     * Keeps the caller's array. Clone later copies whatever array is stored here at that time.
     */
    public void setItems(Item[] items) {
        this.items = items;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setPrjControlModels(String[][] prjControlModels) {
        this.prjControlModels = prjControlModels;
    }

    public void setRequair(boolean isRequair) {
        this.isRequair = isRequair;
    }

    public void setSignatureLinkedModel(String signatureLinkedModel) {
        this.signatureLinkedModel = signatureLinkedModel;
    }

    public void setSourceModel(String sourceModel) {
        this.sourceModel = sourceModel;
    }

    public void setSpecialStyle(int specialStyle) {
        this.specialStyle = specialStyle;
    }

    public void setSpecialValue(String specialValue) {
        this.specialValue = specialValue;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public void setSumCondition(SumCondition sumCondition) {
        this.sumCondition = sumCondition;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
