/*
 * Describes one spec entry with a name, value, description, int type and image URL, each with a
 * getter and setter. It also has specList and groupList, which have getters only and no
 * initializer, so they read null unless assigned outside these methods; callers must null-check
 * them.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ProductSpecInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String value;
    private String desc;
    private int type;
    private String imageUrl;
    private List<SpecItemInfo> specList;
    private List<SpecGroupInfo> groupList;
    /**
     * Public selection flag, false by default, toggled directly by callers.
     */
    public boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<SpecItemInfo> getSpecList() {
        return specList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<SpecGroupInfo> getGroupList() {
        return groupList;
    }
}
