/*
 * Turns a JSON response holding resultCode, resultMsg, v, a timestamp and resultData into nested
 * beans, and toJsonString writes the same keys back so the string can be fed to this constructor
 * again. ShopOneHourBean builds one ResultDataBean, which builds an optional PoiBean and one
 * StoreListBean per object in storeList. Each constructor treats a null argument as an empty
 * object, so missing data yields empty strings, a zero timestamp and a null resultData instead of
 * an exception. Serialization walks the same tree and reads the nested beans' private fields
 * directly.
 */
package com.mivaro.mobile.bean.shop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopOneHourBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String resultCode;
    private ResultDataBean resultData;
    private String resultMsg;
    private String v;
    /**
     * Public and settable without a setter. optLong leaves it 0 when the key is absent or not
     * numeric. toJsonString writes it back, so a stored value survives a
     * toJsonString-then-constructor round trip.
     */
    public long saveCurrentTimeMillis;

    /**
     * A null argument is swapped for an empty JSONObject so the reads below cannot throw. With {}
     * every string field becomes empty and resultData stays null.
     */
    public ShopOneHourBean(JSONObject jsonObject) {
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }
        saveCurrentTimeMillis = jsonObject.optLong("saveCurrentTimeMillis");
        resultCode = jsonObject.optString("resultCode");
        resultMsg = jsonObject.optString("resultMsg");
        v = jsonObject.optString("v");
        // optJSONObject returns null when resultData is missing or is not an object, and
        // resultData then remains null, so callers of getResultData must check for that.
        JSONObject resultDataJO = jsonObject.optJSONObject("resultData");
        if (resultDataJO != null){
            resultData = new ResultDataBean(resultDataJO);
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
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Rebuilds the JSON shape the constructor reads. resultData.poi is always an object and
     * resultData.storeList always an array, even when resultData is null, so re-parsing the output
     * gives a non-null resultData and a PoiBean of empty strings. Any exception while building is
     * logged, and the method returns an empty string instead of throwing.
     */
    public String toJsonString() {
        // Robust patch hook: if a loaded patch reports this method as supported, its string is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing null. A
            // resultCode, resultMsg or v nulled through a setter is therefore left out and reads
            // back as an empty string.
            jsonObject.put("saveCurrentTimeMillis", saveCurrentTimeMillis);
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("resultMsg", resultMsg);
            jsonObject.put("v", v);

            JSONObject resultDataJO = new JSONObject();
            JSONObject poiJO = new JSONObject();
            // Both resultData and poi are checked so that an empty poi object is still written.
            // For example, a bean parsed from {} produces "resultData":{"poi":{},"storeList":[]}.
            if (null !=resultData && null !=resultData.poi) {
                poiJO.put("locLng", resultData.poi.locLng);
                poiJO.put("locLat", resultData.poi.locLat);
                poiJO.put("poiId", resultData.poi.poiId);
                poiJO.put("cityCode", resultData.poi.cityCode);
                poiJO.put("townCode", resultData.poi.townCode);
            }
            resultDataJO.put("poi", poiJO);

            // The constructor fills this field through optString, so it is normally non-null here.
            // The check matters after setIsSupportPostStation(null).
            if (null !=resultData && null !=resultData.isSupportPostStation) {
                resultDataJO.put("isSupportPostStation", resultData.isSupportPostStation);
            }

            JSONArray storeListJA = new JSONArray();

            // Null entries in the list are skipped, so the output array holds only stores the
            // constructor can parse again.
            if(null != resultData && null != resultData.storeList) {
                List<ResultDataBean.StoreListBean> storeList = resultData.getStoreList();
                for (ResultDataBean.StoreListBean storeListBean : storeList) {
                    if(null != storeListBean) {
                        // These keys match the ones StoreListBean's constructor reads, one for
                        // one. A field added there must also be added here, or it is lost on the
                        // next round trip.
                        JSONObject itemJO = new JSONObject();
                        itemJO.put("storeCode", storeListBean.storeCode);
                        itemJO.put("storeName", storeListBean.storeName);
                        itemJO.put("merchantCode", storeListBean.merchantCode);
                        itemJO.put("locLng", storeListBean.locLng);
                        itemJO.put("locLat", storeListBean.locLat);
                        itemJO.put("storeFormat", storeListBean.storeFormat);
                        itemJO.put("storeChar", storeListBean.storeChar);
                        itemJO.put("distance", storeListBean.distance);
                        itemJO.put("convertDistance", storeListBean.convertDistance);
                        itemJO.put("openDay", storeListBean.openDay);
                        itemJO.put("bizHours", storeListBean.bizHours);
                        itemJO.put("cityCode", storeListBean.cityCode);
                        itemJO.put("districtCode", storeListBean.districtCode);
                        itemJO.put("status", storeListBean.status);
                        itemJO.put("storeCharTips", storeListBean.storeCharTips);
                        itemJO.put("deliveryQos", storeListBean.deliveryQos);
                        storeListJA.put(itemJO);
                    }
                }
            }
            resultDataJO.put("storeList", storeListJA);
            jsonObject.put("resultData", resultDataJO);
            return  jsonObject.toString();
        } catch (Exception e) {
            SuningLog.e("ShopOneHourBean toJSONString", e);
        }
        return "";
    }

    /**
     * Parsed payload of resultData: an optional poi, a store list, and the isSupportPostStation
     * flag kept as text.
     */
    public static class ResultDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PoiBean poi;
        private List<StoreListBean> storeList;
        private String isSupportPostStation;

        /**
         * After construction storeList is never null, only possibly empty. poi is null whenever
         * the poi key is missing or not an object.
         */
        public ResultDataBean(JSONObject jsonObject) {
            if (null == jsonObject) {
                jsonObject = new JSONObject();
            }
            isSupportPostStation = jsonObject.optString("isSupportPostStation");
            JSONObject poiJO = jsonObject.optJSONObject("poi");
            if (poiJO!=null) {
                poi = new PoiBean(poiJO);
            }
            JSONArray storeListJA =  jsonObject.optJSONArray("storeList");
            storeList = new ArrayList<>();
            if (null != storeListJA) {
                JSONObject item;
                // Entries that are not JSON objects are skipped rather than turned into empty
                // beans. For example, [{...}, null, "x", {...}] yields two stores, so list
                // positions need not match the source array indexes.
                for(int i=0;i<storeListJA.length();i++) {
                    item =storeListJA.optJSONObject(i);
                    if (null!=item) {
                        storeList.add(new StoreListBean(item));
                    }
                }
            }
        }

        public String getIsSupportPostStation() {
            return isSupportPostStation;
        }

        public void setIsSupportPostStation(String isSupportPostStation) {
            this.isSupportPostStation = isSupportPostStation;
        }

        public PoiBean getPoi() {
            return poi;
        }

        public void setPoi(PoiBean poi) {
            this.poi = poi;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        /**
         * Replacing the list here can set it to null; toJsonString then writes an empty storeList
         * array.
         */
        public void setStoreList(List<StoreListBean> storeList) {
            this.storeList = storeList;
        }

        /**
         * Location fields are kept as the strings received; nothing here parses or checks the
         * coordinates or codes.
         */
        public static class PoiBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String locLng;
            private String locLat;
            private String poiId;
            private String cityCode;
            private String townCode;

            /**
             * As in the other constructors, a null argument becomes an empty object and absent
             * keys become empty strings.
             */
            public PoiBean(JSONObject jsonObject) {
                if (null == jsonObject) {
                    jsonObject = new JSONObject();
                }
                locLng = jsonObject.optString("locLng");
                locLat = jsonObject.optString("locLat");
                poiId = jsonObject.optString("poiId");
                cityCode = jsonObject.optString("cityCode");
                townCode = jsonObject.optString("townCode");
            }

            public String getLocLng() {
                return locLng;
            }

            public void setLocLng(String locLng) {
                this.locLng = locLng;
            }

            public String getLocLat() {
                return locLat;
            }

            public void setLocLat(String locLat) {
                this.locLat = locLat;
            }

            public String getPoiId() {
                return poiId;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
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
        }

        /**
         * One store entry. All sixteen values are text copied as received, including distance and
         * convertDistance, so any numeric use needs parsing by the caller.
         */
        public static class StoreListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String storeCode;
            private String storeName;
            private String merchantCode;
            private String locLng;
            private String locLat;
            private String storeFormat;
            private String storeChar;
            private String distance;
            private String convertDistance;
            private String openDay;
            private String bizHours;
            private String cityCode;
            private String districtCode;
            private String status;
            private String storeCharTips;
            private String deliveryQos;

            public StoreListBean(JSONObject jsonObject) {
                if (null == jsonObject) {
                    jsonObject = new JSONObject();
                }
                storeCode = jsonObject.optString("storeCode");
                storeName = jsonObject.optString("storeName");
                merchantCode = jsonObject.optString("merchantCode");
                locLng = jsonObject.optString("locLng");
                locLat = jsonObject.optString("locLat");
                storeFormat = jsonObject.optString("storeFormat");
                storeChar = jsonObject.optString("storeChar");
                distance = jsonObject.optString("distance");
                convertDistance = jsonObject.optString("convertDistance");
                openDay = jsonObject.optString("openDay");
                bizHours = jsonObject.optString("bizHours");
                cityCode = jsonObject.optString("cityCode");
                districtCode = jsonObject.optString("districtCode");
                status = jsonObject.optString("status");
                storeCharTips = jsonObject.optString("storeCharTips");
                deliveryQos = jsonObject.optString("deliveryQos");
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

            public String getMerchantCode() {
                return merchantCode;
            }

            public void setMerchantCode(String merchantCode) {
                this.merchantCode = merchantCode;
            }

            public String getLocLng() {
                return locLng;
            }

            public void setLocLng(String locLng) {
                this.locLng = locLng;
            }

            public String getLocLat() {
                return locLat;
            }

            public void setLocLat(String locLat) {
                this.locLat = locLat;
            }

            public String getStoreFormat() {
                return storeFormat;
            }

            public void setStoreFormat(String storeFormat) {
                this.storeFormat = storeFormat;
            }

            public String getStoreChar() {
                return storeChar;
            }

            public void setStoreChar(String storeChar) {
                this.storeChar = storeChar;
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

            public String getOpenDay() {
                return openDay;
            }

            public void setOpenDay(String openDay) {
                this.openDay = openDay;
            }

            public String getBizHours() {
                return bizHours;
            }

            public void setBizHours(String bizHours) {
                this.bizHours = bizHours;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStoreCharTips() {
                return storeCharTips;
            }

            public void setStoreCharTips(String storeCharTips) {
                this.storeCharTips = storeCharTips;
            }

            public String getDeliveryQos() {
                return deliveryQos;
            }

            /**
             * Setters only change this bean. The new value appears in the next toJsonString
             * output, and a null value drops its key there.
             */
            public void setDeliveryQos(String deliveryQos) {
                this.deliveryQos = deliveryQos;
            }
        }
    }
}
