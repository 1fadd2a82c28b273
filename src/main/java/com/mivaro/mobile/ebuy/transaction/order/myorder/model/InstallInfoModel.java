/*
 * Holds installation details: install type, factory name and phone, and the sn text and link. Each
 * value is copied once from the same-named JSON key by optString, which yields an empty string for
 * a missing key. The values are then only read back through getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 安装信息
 */
public class InstallInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String installType;// 安装类型
    private String factoryName;// 厂商名称
    private String factoryPhone;// 厂商电话
    private String snContent;// 服务卡描述
    private String snLink;// 服务卡链接

    public InstallInfoModel(JSONObject obj) {
        this.installType = obj.optString("installType");
        this.factoryName = obj.optString("factoryName");
        this.factoryPhone = obj.optString("factoryPhone");
        this.snContent = obj.optString("snContent");
        this.snLink = obj.optString("snLink");
    }

    public String getInstallType() {
        return installType;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryPhone() {
        return factoryPhone;
    }

    public String getSnContent() {
        return snContent;
    }

    public String getSnLink() {
        return snLink;
    }
}
