/*
 * Serializable label entry that holds a name, a type, a search parameter, a count and a selected
 * flag, each behind a plain getter and setter. The count starts at 0 and the flag at false, and no
 * setter validates a field or relates it to the others.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class EveJuhelabelNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getLabelCnt() {
        return labelCnt;
    }

    public void setLabelCnt(int labelCnt) {
        this.labelCnt = labelCnt;
    }

    private int labelCnt;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    private String searchParam;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Selection is stored on the instance itself, so every holder of the same object sees the same
     * state.
     */
    private boolean selected;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    private String labelName;
}
