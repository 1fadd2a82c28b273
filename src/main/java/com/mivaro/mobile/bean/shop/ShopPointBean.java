/*
 * Parses a shop-point response JSON into string fields plus an optional nested store record, and
 * writes the same data back out as an Android Bundle or a JSON string. The constructor reads the
 * top-level keys and builds a ResultDataBean only when "resultData" holds an object. toBundle and
 * toJsonString mirror each other and use the same key names, including saveCurrentTimeMillis,
 * which the constructor never fills. Each conversion first offers the call to PatchProxy through
 * changeQuickRedirect and returns the proxy's result whenever isSupported is true.
 */
package com.mivaro.mobile.bean.shop;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class ShopPointBean {

    /**
     * Passed to PatchProxy at the start of toBundle and toJsonString; while the proxy reports the
     * call unsupported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor leaves this at 0, so callers must assign it; both conversions write it under
     * "saveCurrentTimeMillis".
     */
    public long saveCurrentTimeMillis;
    private String resultCode;
    private String resultMsg;
    /**
     * Read from and written under the JSON key "v", not "version"; getV and setV expose it.
     */
    private String version;
    /**
     * Stays null when the input has no "resultData" object, for example a missing key or a plain
     * string value.
     */
    private ResultDataBean resultData;

    /**
     * A null argument is swapped for an empty object, so every string field becomes ""
     * (optString's fallback for a missing key) and resultData stays null; missing keys never make
     * this constructor throw.
     */
    public ShopPointBean(JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        resultCode = object.optString("resultCode");
        resultMsg = object.optString("resultMsg");
        version = object.optString("v");
        // optJSONObject yields null both for an absent key and for a value that is not an object,
        // and the check below covers both.
        JSONObject resultDataJSONObject = object.optJSONObject("resultData");
        if (resultDataJSONObject != null) {
            resultData = new ResultDataBean(resultDataJSONObject);
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getV() {
        return version;
    }

    public void setV(String v) {
        this.version = v;
    }

    /**
     * Copies the four top-level values and adds a nested "resultData" Bundle that the unpatched
     * body writes every time; with no store data, that nested Bundle is empty rather than absent.
     */
    public Bundle toBundle() {
        // If the patch redirect handles this call, its Bundle is returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2027, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("saveCurrentTimeMillis", saveCurrentTimeMillis);
        bundle.putString("resultCode", resultCode);
        bundle.putString("resultMsg", resultMsg);
        bundle.putString("v", version);

        Bundle resultBundle = new Bundle();
        if (resultData != null) {
            // Reads ResultDataBean's private fields directly, which Java permits because the
            // nested class belongs to this outer class.
            resultBundle.putString("poiId", resultData.poiId);
            resultBundle.putString("storeCode", resultData.storeCode);
            resultBundle.putString("storeName", resultData.storeName);
            resultBundle.putString("storeChar", resultData.storeChar);
            resultBundle.putString("supplierCode", resultData.supplierCode);
            resultBundle.putString("status", resultData.status);
            resultBundle.putString("distance", resultData.distance);
            resultBundle.putString("convertDistance", resultData.convertDistance);
            resultBundle.putString("agingLabel", resultData.agingLabel);
            resultBundle.putString("cityCode", resultData.cityCode);
            resultBundle.putString("townCode", resultData.townCode);
            resultBundle.putString("storeCharTips", resultData.storeCharTips);
        }
        bundle.putBundle("resultData", resultBundle);
        return bundle;
    }

    /**
     * Produces the JSON counterpart of toBundle with the same key names; if anything throws, the
     * error is logged and "" is returned instead of a partial string.
     */
    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2028, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("saveCurrentTimeMillis", saveCurrentTimeMillis);
            object.put("resultCode", resultCode);
            object.put("resultMsg", resultMsg);
            object.put("v", version);

            // Despite its name this is a JSONObject; it is put under "resultData" even when empty,
            // giving "resultData":{}.
            JSONObject resultBundle = new JSONObject();
            if (resultData != null) {
                // A field set to null through a setter makes put remove that key instead of
                // storing null, so the key is missing from the output.
                resultBundle.put("poiId", resultData.poiId);
                resultBundle.put("storeCode", resultData.storeCode);
                resultBundle.put("storeName", resultData.storeName);
                resultBundle.put("storeChar", resultData.storeChar);
                resultBundle.put("supplierCode", resultData.supplierCode);
                resultBundle.put("status", resultData.status);
                resultBundle.put("distance", resultData.distance);
                resultBundle.put("convertDistance", resultData.convertDistance);
                resultBundle.put("agingLabel", resultData.agingLabel);
                resultBundle.put("cityCode", resultData.cityCode);
                resultBundle.put("townCode", resultData.townCode);
                resultBundle.put("storeCharTips", resultData.storeCharTips);
            }
            object.put("resultData", resultBundle);
            return object.toString();
        } catch (Exception e) {
            SuningLog.e("ShopPointBean toJSONString", e);
        }
        // Reached only after an exception was caught and logged above.
        return "";
    }

    /**
     * Holds the twelve string fields of one store record, taken as text with no type conversion,
     * so values such as distance stay strings.
     */
    public static class ResultDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String poiId;
        private String storeCode;
        private String storeName;
        private String storeChar;
        private String supplierCode;
        private String status;
        private String distance;
        private String convertDistance;
        private String agingLabel;
        private String cityCode;
        private String townCode;
        private String storeCharTips;

        /**
         * Needs a non-null object; the outer constructor calls this only after its own null check.
         * Each missing key becomes "".
         */
        public ResultDataBean(JSONObject object) {
            poiId = object.optString("poiId");
            storeCode = object.optString("storeCode");
            storeName = object.optString("storeName");
            storeChar = object.optString("storeChar");
            supplierCode = object.optString("supplierCode");
            status = object.optString("status");
            distance = object.optString("distance");
            convertDistance = object.optString("convertDistance");
            agingLabel = object.optString("agingLabel");
            cityCode = object.optString("cityCode");
            townCode = object.optString("townCode");
            storeCharTips = object.optString("storeCharTips");
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreChar() {
            return storeChar;
        }

        public void setStoreChar(String storeChar) {
            this.storeChar = storeChar;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getConvertDistance() {
            return convertDistance;
        }

        public void setConvertDistance(String convertDistance) {
            this.convertDistance = convertDistance;
        }

        public String getAgingLabel() {
            return agingLabel;
        }

        public void setAgingLabel(String agingLabel) {
            this.agingLabel = agingLabel;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getTownCode() {
            return townCode;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }

        public String getStoreCharTips() {
            return storeCharTips;
        }

        public void setStoreCharTips(String storeCharTips) {
            this.storeCharTips = storeCharTips;
        }
    }
}
