/*
 * Carries the shared part of each upload, such as visitor, session, member, app, device, network
 * and location values. Gson annotations give each field a short JSON key. toString renders the
 * whole record as JSON through JSONUtil, and UploadData pairs one of these records with its
 * business entries.
 */
package com.mivaro.sastatistics.tools.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;

import java.util.Map;

/**
 * Description:公共部分数据，代表用户信息
 */
public class SysData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON keys are short codes that often differ from field names, so renaming a field does not
     * change the payload but changing an annotation does.
     */
    @SerializedName(value = "vid")
    public String visitorId;

    /**
     * transient：不参与 JSON 序列化
     */
    public transient long logId;

    @SerializedName(value = "sid")
    public String sessionId;
    @SerializedName(value = "uid")
    public String memberId;
    @SerializedName(value = "login_nm")
    public String loginUserName;
    @SerializedName(value = "login_tp")
    public String loginType;
    @SerializedName(value = "ad_id")
    public String adId;

    @SerializedName(value = "apv")
    public String appVersion;
    @SerializedName(value = "apnm")
    public String appName;
    @SerializedName(value = "early_version")
    public String earlyVersion;
    @SerializedName(value = "clnt_tp")
    public String clientType;
    @SerializedName(value = "dl_ip")
    public String downloadIp;
    @SerializedName(value = "dl_chan")
    public String downloadChannel;
    @SerializedName(value = "utm")
    public String utmParameter;
    /**
     * The keys are crossed here: the field os goes out under the key oss, and osVersion under the
     * key os.
     */
    @SerializedName(value = "oss")
    public String os;

    @SerializedName(value = "os")
    public  String osVersion;
    @SerializedName(value = "mod")
    public String model;
    @SerializedName(value = "nt")
    public String network;
    //运营商
    @SerializedName(value = "carrier")
    public String carrier;
    /**
     * Location values are all plain strings; latLng carries whatever text the caller stored, with
     * no format check.
     */
    @SerializedName(value = "loc")
    public String latLng;
    @SerializedName(value = "loc_prov")
    public String locationProvince;
    @SerializedName(value = "loc_city")
    public  String locationCity;
    @SerializedName(value = "resv_3")
    public String reservedField3;
    @SerializedName(value = "sr")
    public String screenResolution;

    @SerializedName(value = "resv_5")
    public String reservedField5;
    /**
     * Free-form extra pairs are written as a nested object under the ext key; a null map
     * contributes no fixed fields.
     */
    @SerializedName(value = "ext")
    public Map<String, String> extend;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30547, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty or null JSON result becomes "", so this path never returns null.
        String json = JSONUtil.toJson(this);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        return json;
    }
}
