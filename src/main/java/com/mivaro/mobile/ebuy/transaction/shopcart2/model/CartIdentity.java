/*
 * Holds identity state for a cart parsed from JSON. OverseaIdentity keeps string flags and
 * certificate fields, and PartyInfo keeps a name and certificate number from JSON plus display
 * values set in code. The outer methods delegate to these nested objects and treat a missing one
 * as false or, for parseIdentity, as nothing to do. identity must be assigned before parseIdentity
 * is called, because that method never creates it, while partyInfo is created on the first parse
 * or set. Most methods first ask PatchProxy and return its result instead of running the body when
 * that result is supported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class CartIdentity extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the raw strings from the identity JSON. A flag reads as on only when it equals "1",
     * so null, empty or any other value counts as off.
     */
    public static class OverseaIdentity extends JsonModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        //海淘身份验证开关
        private String overseaIdentitySwitch;

        //身份是否有效
        private String certValidStat;

        //海淘购物车标识
        private String overseaFlag;

        //姓名
        private String partyName;

        //身份证号
        private String certNo;

        /**
         * Filled from the key overseaNum, whose capitalization differs from the
         * overSeaIdentitySwitch and overSeaFlag keys; JSON keys are case sensitive.
         */
        private String overseaNum;


        /**
         * jO must be non-null, since optString is called on it directly. A missing key yields an
         * empty string, which the checks below treat as off or invalid. Each call overwrites all
         * six fields.
         */
        public void parseIdentity(JSONObject jO) {
            if (PatchProxy.proxy(new Object[]{jO}, this, changeQuickRedirect, false, 15309, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            overseaIdentitySwitch = jO.optString("overSeaIdentitySwitch");
            certValidStat = jO.optString("certValidStat");
            overseaFlag = jO.optString("overSeaFlag");
            partyName = jO.optString("partyName");
            certNo = jO.optString("certNo");
            overseaNum = jO.optString("overseaNum");
        }

        boolean isOverseaIdentitySwitchOn() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15310, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "1".equals(overseaIdentitySwitch);
        }

        public boolean isCertValid() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15311, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // All three must hold; for example, certValidStat "1" with an empty certNo gives
            // false.
            return "1".equals(certValidStat) && !TextUtils.isEmpty(partyName) && !TextUtils.isEmpty(certNo);
        }

        boolean isOverseaFlagOn() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15312, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "1".equals(overseaFlag);
        }

        public String getOverseaNum() {
            return overseaNum;
        }
    }

    public static class ExtraInfo extends JsonModel {
        public String extraName;
        public String extraValue;
    }

    /**
     * Holds two independent sets of fields: partyName and certNo come only from parsePartyInfo,
     * while displayName, certNumber and flag come only from setPartyInfo, so neither method clears
     * the other's values.
     */
    public static class PartyInfo extends JsonModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String partyName;
        public String certNo;
        public String displayName;
        public String certNumber;
        public boolean flag;

        public void parsePartyInfo(JSONObject jO) {
            if (PatchProxy.proxy(new Object[]{jO}, this, changeQuickRedirect, false, 15308, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            partyName = jO.optString("partyName");
            certNo = jO.optString("certNo");
        }

        public void setPartyInfo(String displayName, String certNumber, boolean flag) {
            this.displayName = displayName;
            this.certNumber = certNumber;
            this.flag = flag;
        }
    }

    public OverseaIdentity identity;
    public ExtraInfo extraInfo;
    public PartyInfo partyInfo;

    public boolean isIdentityVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15303, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both the oversea flag and the switch must equal "1"; a null identity short-circuits to
        // false before either check runs.
        return identity != null && identity.isOverseaFlagOn() && identity.isOverseaIdentitySwitchOn();
    }

    /*
     * 海淘身份信息是否有效
     */
    public boolean isCertValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15304, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return identity != null && identity.isCertValid();
    }

    public void parseIdentity(JSONObject jO) {
        if (PatchProxy.proxy(new Object[]{jO}, this, changeQuickRedirect, false, 15305, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // When identity is null the JSON is dropped, so identity has to be assigned before this
        // call.
        if (identity != null) {
            identity.parseIdentity(jO);
        }
    }

    public void parsePartyInfo(JSONObject jO) {
        if (PatchProxy.proxy(new Object[]{jO}, this, changeQuickRedirect, false, 15306, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lazy creation lets parse and set calls come in either order and fill the same instance.
        if (partyInfo == null) {
            partyInfo = new PartyInfo();
        }
        partyInfo.parsePartyInfo(jO);
    }

    public void setPartyInfo(String displayName, String certNumber, boolean flag) {
        if (PatchProxy.proxy(new Object[]{displayName, certNumber, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15307, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (partyInfo == null) {
            partyInfo = new PartyInfo();
        }
        partyInfo.setPartyInfo(displayName, certNumber, flag);
    }
}
