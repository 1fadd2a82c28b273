/*
 * Describes one category entry: a code, a name, a description and a boolean switch, with plain
 * accessors and a toString.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CategorySwitchEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 品类code
     */
    private String categoryCode;

    /**
     * 品类名称
     */
    private String categoryName;

    /**
     * catalogDesc has no validation and stays null unless set; toString shows it between
     * categoryName and categorySwitch.
     */
    private String catalogDesc;

    /**
     * 品类配置
     */
    private boolean categorySwitch;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * A primitive boolean, so an entry whose setCategorySwitch was never called reports false.
     */
    public boolean isCategorySwitch() {
        return categorySwitch;
    }

    public void setCategorySwitch(boolean categorySwitch) {
        this.categorySwitch = categorySwitch;
    }

    public String getCatalogDesc() {
        return catalogDesc;
    }

    public void setCatalogDesc(String catalogDesc) {
        this.catalogDesc = catalogDesc;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23271, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String fields appear in single quotes and the boolean does not. For example, code c1,
        // name n, no description and the switch on give CategorySwitchEntity{categoryCode='c1',
        // categoryName='n', catalogDesc='null', categorySwitch=true}.
        final StringBuilder sb = new StringBuilder("CategorySwitchEntity{");
        sb.append("categoryCode='").append(categoryCode).append('\'');
        sb.append(", categoryName='").append(categoryName).append('\'');
        sb.append(", catalogDesc='").append(catalogDesc).append('\'');
        sb.append(", categorySwitch=").append(categorySwitch);
        sb.append('}');
        return sb.toString();
    }
}
