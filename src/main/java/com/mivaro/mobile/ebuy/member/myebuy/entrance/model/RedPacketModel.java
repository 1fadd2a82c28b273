/*
 * Holds red-packet state for the entrance. A module switch and two jump links are set individually
 * through setters, and share data is filled by setCustShareTopToken from a response tree. The
 * getters for count and denomination fall back to "0", while isShowDownTime decides whether a
 * countdown applies. Patched methods first ask PatchProxy and return its result when the call is
 * supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc  : 红包内容model
 */

public class RedPacketModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 总开关：true开启；false关闭
     */

    private Boolean moduleSwitch;
    /**
     * 分享金登录授权链接 （跳转）
     */
    private String quickActivityUrl;

    /**
     * 提现跳转链接(跳转)
     */
    private String withDrawalUrl;

    /**
     * 是否存在分享金(待使用红包数)
     */
    private String count;

    /**
     * "未领取红包面额";
     */
    private String denomination;

    /**
     * 分享金链接 （跳转）
     */
    private String token;
    private String orderNo;

    /**
     * 未领取红包剩余时间
     */
    private String redLastTime;

    /**
     * Returns "0" when count was never set or is empty, for example before setCustShareTopToken
     * runs.
     */
    public String getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9012, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return TextUtils.isEmpty(count) ? "0" : count;
        }
    }

    public String getDenomination() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9013, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return TextUtils.isEmpty(denomination) ? "0" : denomination;
        }
    }

    public Boolean getModuleSwitch() {
        return moduleSwitch;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getQuickActivityUrl() {
        return quickActivityUrl;
    }

    public String getRedLastTime() {
        return redLastTime;
    }

    public String getToken() {
        return token;
    }

    public String getWithDrawalUrl() {
        return withDrawalUrl;
    }

    /**
     * Reads the raw fields rather than the getters, so the "0" fallback never counts: a
     * denomination of "5" with a redLastTime of "" gives false.
     */
    public boolean isShowDownTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9014, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return !TextUtils.isEmpty(denomination) && !TextUtils.isEmpty(redLastTime);
        }
    }

    /**
     * 设置红包数据
     */
    public void setCustShareTopToken(JSONObject rootJson) {
        // rootJson must be non-null; it is read only after PatchProxy declines the call.
        if (PatchProxy.proxy(new Object[]{rootJson}, this, changeQuickRedirect, false, 9011, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Walks data.result; a missing level leaves every field at its earlier value, since
            // nothing is cleared.
            JSONObject dataJson = rootJson.optJSONObject("data");
            if (dataJson != null) {
                JSONObject resultJson = dataJson.optJSONObject("result");
                if (resultJson != null) {
                    // count comes from result itself, even when shares is absent or empty.
                    count = resultJson.optString("count");
                    JSONArray shareJsonArray = resultJson.optJSONArray("shares");
                    if (shareJsonArray != null && shareJsonArray.length() != 0) {
                        // Only the first share is used and later entries are ignored; for shares
                        // [{"denomination":"5",...},{...}] every field comes from the first
                        // object.
                        JSONObject jsonObject = shareJsonArray.optJSONObject(0);
                        if (jsonObject != null) {
                            denomination = jsonObject.optString("denomination");
                            token = jsonObject.optString("token");
                            orderNo = jsonObject.optString("orderNo");
                            redLastTime = jsonObject.optString("redLastTime");
                        }
                    }

                }
            }
        }
    }

    /**
     * 当前红包总开关是否开启，false关闭，true开启
     */
    public void setModuleSwitch(boolean moduleSwitch) {
        // The flag is passed to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(moduleSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9010, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            this.moduleSwitch = moduleSwitch;
        }
    }

    public void setQuickActivityUrl(String quickActivityUrl) {
        this.quickActivityUrl = quickActivityUrl;
    }

    public void setWithDrawalUrl(String withDrawalUrl) {
        this.withDrawalUrl = withDrawalUrl;
    }
}
