/*
 * Parses an agreement-version query response into a bean holding a status string and a Data block
 * with three parts. Each static createFromJSONObj first returns a Robust PatchProxy result when
 * the patch reports support. Otherwise it reads its keys with org.json opt getters and builds
 * children by calling their own factories on sub-objects. A null or missing JSON object yields a
 * null part rather than an exception.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class QueryAgreementVersionBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;
    public String status;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public NewVersionsInfo newVersionsInfo;
        /**
         * PersionVersions carries no fields, so a non-null value only records that the
         * persionVersions object was present.
         */
        public PersionVersions persionVersions;
        public SCMVersions scmVersions;

        public static Data createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17393, new Class[]{JSONObject.class}, Data.class);
            if (proxyResult.isSupported) {
                return (Data) proxyResult.result;
            }

            if (json != null) {
                Data data = new Data();
                // None of the persionVersions contents are read; only whether the object exists
                // matters here.
                data.persionVersions = PersionVersions.createFromJSONObj(json.optJSONObject("persionVersions"));
                data.scmVersions = SCMVersions.createFromJSONObj(json.optJSONObject("scmVersions"));
                data.newVersionsInfo = NewVersionsInfo.createFromJSONObj(json.optJSONObject("newVersionsInfo"));
                return data;
            }
            return null;
        }
    }

    public static class NewVersionsInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These five fields come from an object nested one level inside newVersionsInfo, not from
         * newVersionsInfo itself.
         */
        public String agreementType;
        public String agreementVersion;
        public String authorizeSource;
        public String custAgreementVersion;
        /**
         * Kept as the raw string; no boolean conversion happens here.
         */
        public String isPrompt;

        public static NewVersionsInfo createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17394, new Class[]{JSONObject.class}, NewVersionsInfo.class);
            if (proxyResult.isSupported) {
                return (NewVersionsInfo) proxyResult.result;
            }

            if (json != null) {
                // Version info is nested under a fixed agreement code key
                JSONObject agreementJson = json.optJSONObject("285000000002");
                // If newVersionsInfo exists but lacks that inner key, or the key is not an object,
                // the result is null just as for a missing newVersionsInfo, so the two cases
                // cannot be told apart from the return value.
                if (agreementJson != null) {
                    NewVersionsInfo newVersionsInfo = new NewVersionsInfo();
                    newVersionsInfo.agreementType = agreementJson.optString("agreementType");
                    newVersionsInfo.agreementVersion = agreementJson.optString("agreementVersion");
                    newVersionsInfo.custAgreementVersion = agreementJson.optString("custAgreementVersion");
                    newVersionsInfo.authorizeSource = agreementJson.optString("authorizeSource");
                    newVersionsInfo.isPrompt = agreementJson.optString("isPrompt");
                    return newVersionsInfo;
                }
            }
            return null;
        }
    }

    public static class PersionVersions {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static PersionVersions createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17395, new Class[]{JSONObject.class}, PersionVersions.class);
            if (proxyResult.isSupported) {
                return (PersionVersions) proxyResult.result;
            }

            if (json != null) {
                return new PersionVersions();
            }
            return null;
        }
    }

    public static class SCMVersions {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both strings default to empty when their keys are absent.
         */
        public String snshop;
        public String snyigou;

        public static SCMVersions createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17396, new Class[]{JSONObject.class}, SCMVersions.class);
            if (proxyResult.isSupported) {
                return (SCMVersions) proxyResult.result;
            }

            if (json != null) {
                SCMVersions scmVersions = new SCMVersions();
                scmVersions.snshop = json.optString("snshop");
                scmVersions.snyigou = json.optString("snyigou");
                return scmVersions;
            }
            return null;
        }
    }

    /**
     * status is copied without checking its value, so a response reporting failure still yields a
     * bean with whatever data is present.
     */
    public static QueryAgreementVersionBean createFromJSONObj(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17392, new Class[]{JSONObject.class}, QueryAgreementVersionBean.class);
        if (proxyResult.isSupported) {
            return (QueryAgreementVersionBean) proxyResult.result;
        }

        if (json != null) {
            QueryAgreementVersionBean queryAgreementVersionBean = new QueryAgreementVersionBean();
            queryAgreementVersionBean.status = json.optString("status");
            queryAgreementVersionBean.data = Data.createFromJSONObj(json.optJSONObject("data"));
            return queryAgreementVersionBean;
        }
        return null;
    }
}
