/*
 * Pairs one NightDisturbEntity with a list of CategorySwitchEntity entries. The getters return the
 * stored object and list themselves, so changes made through them show up in this entity.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CategoryDirEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NightDisturbEntity nightDisturbEntity;

    /**
     * Null until set; the setter stores the caller's list as given rather than a copy.
     */
    private List<CategorySwitchEntity> categorySwitchEntityList;

    public NightDisturbEntity getNightDisturbEntity() {
        return nightDisturbEntity;
    }

    public void setNightDisturbEntity(NightDisturbEntity nightDisturbEntity) {
        this.nightDisturbEntity = nightDisturbEntity;
    }

    public List<CategorySwitchEntity> getCategorySwitchEntityList() {
        return categorySwitchEntityList;
    }

    public void setCategorySwitchEntityList(List<CategorySwitchEntity> categorySwitchEntityList) {
        this.categorySwitchEntityList = categorySwitchEntityList;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23270, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuilder sb = new StringBuilder("CategoryDirEntity{");
        // Nested objects print through their own toString, and a null field prints as null.
        sb.append("nightDisturbEntity=").append(nightDisturbEntity);
        sb.append(", categorySwitchEntityList=").append(categorySwitchEntityList);
        sb.append('}');
        return sb.toString();
    }
}
