/*
 * Describes one header cell with text, index, metaId and a cellType. childCells lets a cell hold
 * nested cells, so a header can form a tree.
 */
package com.renmerix.mobile.domain;

public class DrReportBinLanCell {

    public static final int CELLTYPE_CHILD_B = 1;

    public static final int CELLTYPE_CHILD_C = 2;

    /**
     * Value 0 matches the default of cellType, so a cell whose type is never set reads as this
     * type.
     */
    public static  int CELLTYPE_NONE = 0;

    private String text;

    private int index;

    private int cellType;  //0表示非子表头，1表示B子表头（二级），2表示 C子表头（三级）

    private String metaId;

    /**
     * Null until setChildCells runs; the array is kept by reference.
     */
    private DrReportBinLanCell[] childCells;

    public int getCellType() {
        return cellType;
    }

    public DrReportBinLanCell[] getChildCells() {
        return childCells;
    }

    public int getIndex() {
        return index;
    }

    public String getMetaId() {
        return metaId;
    }

    public String getText() {
        return text;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public void setChildCells(DrReportBinLanCell[] childCells) {
        this.childCells = childCells;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    public void setText(String text) {
        this.text = text;
    }

}
