/*
 * Serializable holder for a courier label's name and its use count, both kept as strings and
 * filled through the setters or the package-private constructor.
 */
package com.mivaro.mobile.bean.community;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 快递员 标签 实体
 */
public class CourierLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String labelName;
    /**
     * The count is stored as text, so callers must parse it before doing any arithmetic.
     */
    private String useCount;

    public CourierLabel() {}

    CourierLabel(String labelName, String useCount, int i, String s) {
        this.labelName = labelName;
        this.useCount = useCount;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }
}
