/*
 * Builds the JSON request body for an immediate purchase of one or more products, which
 * getQuickBuyParams returns as a string. That method takes the first ProductParam as the source of
 * the cart head fields and adds optional saved receiver and pay type entries. getBuyProductJsons
 * then turns every ProductParam into an item entry through getBuyProductJson. A one-element int
 * array is shared across all item entries, so every numbered node in the request gets a running
 * itemNo. Each static method first offers its call to PatchProxy and returns that result, without
 * running its body, when the proxy reports it as supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart1QuickBuyProductParam {

    /**
     * Read by every PatchProxy.proxy call below; each method runs its own body only when the proxy
     * result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds one item entry holding itemHeadInfo and mainCmmdtyInfo for a single product. counter
     * is shared with the caller and with the other products: it is pre-incremented once for the
     * head and once for each extend, serve code, insurance and sub item, and for each sub item's
     * nested entries, so the numbers keep rising across products. For a first product with two
     * extend items and one serve code item, the head and basicInfo get "1", the extends "2" and
     * "3", the serve code "4", and the next product starts at "5".
     */
    private static JSONObject getBuyProductJson(final int[] counter, final ProductParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{counter, param}, null, changeQuickRedirect, true, 13810, new Class[]{int[].class, ProductParam.class}, JSONObject.class);
        // When the proxy handles the call, this body is skipped and the shared counter is not
        // advanced by it.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            JSONObject headJson = new JSONObject();
            // Increments the shared counter; basicInfo below reuses this same value without
            // incrementing, so the head and the main basic info carry equal itemNo values.
            headJson.put("itemNo", String.valueOf(++counter[0]));
            // Missing activity type and id fall back to fixed defaults, while subActivityType is
            // only sent when non-empty.
            headJson.put("activityType", param.activityType == null ? "01" : param.activityType);
            headJson.put("activityId", param.activityId == null ? "" : param.activityId);
            if (!TextUtils.isEmpty(param.subActivityType)) {
                headJson.put("subActivityType", param.subActivityType);
            }

            // An empty or null shop code is replaced with the fixed default and written back into
            // param itself, so the caller's object keeps the default after this call returns.
            if (TextUtils.isEmpty(param.shopCode)) {
                param.shopCode = "0000000000";
            }
            JSONObject mainCmmdtyInfo = new JSONObject();

            JSONObject basicInfo = new JSONObject();
            basicInfo.put("itemNo", String.valueOf(counter[0]));
            // Values put without a null default, such as cmmdtyCode, are left out of the JSON when
            // null, because org.json put with a null value removes the key.
            basicInfo.put("cmmdtyCode", param.cmmdtyCode);
            basicInfo.put("shopCode", param.shopCode);
            basicInfo.put("shopAddCode", param.shopAddCode == null ? "" : param.shopAddCode);
            basicInfo.put("shopName", param.shopName == null ? "" : param.shopName);
            basicInfo.put("overSeasFlag", param.overSeasFlag == null ? "" : param.overSeasFlag);
            // A null quantity defaults to "1"; the other null strings here become empty strings,
            // so these keys are always present.
            basicInfo.put("cmmdtyQty", param.cmmdtyQty == null ? "1" : param.cmmdtyQty);
            basicInfo.put("serviceStoreCode", param.serviceStoreCode == null ? "" : param.serviceStoreCode);
            basicInfo.put("serviceStoreName", param.serviceStoreName == null ? "" : param.serviceStoreName);
            basicInfo.put("commodityType", param.commodityType == null ? "" : param.commodityType);
            basicInfo.put("carShopSerWay", param.carShopSerWay == null ? "" : param.carShopSerWay);
            // These optional fields are added only when non-empty, so a null or "" value leaves
            // the key out altogether.
            if (!TextUtils.isEmpty(param.gameId)){
                basicInfo.put("gameId", param.gameId);
            }
            if (!TextUtils.isEmpty(param.ticketCategory)){
                basicInfo.put("ticketCategory", param.ticketCategory);
            }
            if (!TextUtils.isEmpty(param.ticketDate)){
                basicInfo.put("ticketDate", param.ticketDate);
            }
            if (!TextUtils.isEmpty(param.networkCode)){
                basicInfo.put("networkCode", param.networkCode);
            }
            if (!TextUtils.isEmpty(param.customPrice)) {
                basicInfo.put("customPrice", param.customPrice);
            }

            basicInfo.put("isOneHour", param.isOneHour == null ? "" : param.isOneHour);
            basicInfo.put("productType", param.productType == null ? "" : param.productType);
            // Only productType "01" adds store and destination coordinates; each block is skipped
            // when its lookup returns null, so either, both or neither may appear.
            if ("01".equals(param.productType)){
                ShopOneHourBean.ResultDataBean.StoreListBean bean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
                if (bean != null) {
                    basicInfo.put("cfDeliShopCode", bean.getStoreCode());
                    basicInfo.put("cfMerchantCode", bean.getMerchantCode());
                    basicInfo.put("cfShopLongitude", bean.getLocLng());
                    basicInfo.put("cfSshopLatitude", bean.getLocLat());
                }
                ShopOneHourBean.ResultDataBean.PoiBean poiBean = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
                if (poiBean != null){
                    basicInfo.put("destLongitude", poiBean.getLocLng());
                    basicInfo.put("destLatitude", poiBean.getLocLat());
                }
            }
            mainCmmdtyInfo.put("basicInfo", basicInfo);
            // A null list and an empty list both leave the array key out entirely rather than
            // sending an empty array.
            if (param.extendInfoList != null) {
                if (param.extendInfoList.size() > 0) {
                    JSONArray extendCmmdtyItems = new JSONArray();
                    // Extend entries here carry no isCollocation, unlike the sub item extends
                    // further down.
                    for (ProductParam extend : param.extendInfoList) {
                        JSONObject extendJson = new JSONObject();
                        extendJson.put("itemNo", String.valueOf(++counter[0]));
                        extendJson.put("cmmdtyCode", extend.cmmdtyCode);
                        extendJson.put("cmmdtyQty", extend.cmmdtyQty);
                        extendJson.put("supplierCode", extend.supplierCode);
                        extendCmmdtyItems.put(extendJson);
                    }
                    mainCmmdtyInfo.put("extendCmmdtyItems", extendCmmdtyItems);
                }
            }
            if (param.serveCodeItemsInfoList != null) {
                if (param.serveCodeItemsInfoList.size() > 0) {
                    JSONArray serveCodeItems = new JSONArray();
                    for (ProductParam serve : param.serveCodeItemsInfoList) {
                        JSONObject serveCodeItemJson = new JSONObject();
                        serveCodeItemJson.put("itemNo", String.valueOf(++counter[0]));
                        serveCodeItemJson.put("serveCode", serve.serveCode);
                        serveCodeItemJson.put("cmmdtyQty", serve.cmmdtyQty);
                        if (!TextUtils.isEmpty(serve.serveFlag)) {
                            serveCodeItemJson.put("serveFlag", serve.serveFlag);
                        }
                        // Pylons entries are nested two levels deep and take no itemNo, so they
                        // never advance the counter; an empty inner list leaves pylonsList off
                        // that entry.
                        List<PylonsInfo> pylonsInfos = serve.pylonsInfoList;
                        if (pylonsInfos != null && !pylonsInfos.isEmpty()) {
                            JSONArray pylonsArray = new JSONArray();
                            for (PylonsInfo pylonsInfo : pylonsInfos) {
                                JSONObject pylonsJson = new JSONObject();
                                pylonsJson.put("listNode", pylonsInfo.listNode);
                                List<PylonsInfo> pylonsSubInfos = pylonsInfo.pylonsList;
                                if (pylonsSubInfos != null && !pylonsSubInfos.isEmpty()) {
                                    JSONArray pylonsSubArray = new JSONArray();
                                    for (PylonsInfo subPylonsInfo : pylonsSubInfos) {
                                        JSONObject subPylonsJson = new JSONObject();
                                        subPylonsJson.put("node", subPylonsInfo.node);
                                        subPylonsJson.put("pylonsCode", subPylonsInfo.pylonsCode);
                                        pylonsSubArray.put(subPylonsJson);
                                    }
                                    pylonsJson.put("pylonsList", pylonsSubArray);
                                }
                                pylonsArray.put(pylonsJson);
                            }
                            serveCodeItemJson.put("pylonsInfoList", pylonsArray);
                        }
                        serveCodeItems.put(serveCodeItemJson);
                    }
                    mainCmmdtyInfo.put("serveCodeItems", serveCodeItems);
                }
            }
            // Insurance entries send the product's cmmdtyCode under the key commodityCode, next to
            // its littlecateCode and groupCode.
            if (param.serveInsuranceInfoList != null) {
                if (param.serveInsuranceInfoList.size() > 0) {
                    JSONArray serveInsuranceArray = new JSONArray();
                    for (ProductParam serve : param.serveInsuranceInfoList) {
                        JSONObject serveInsuranceItem = new JSONObject();
                        serveInsuranceItem.put("itemNo", String.valueOf(++counter[0]));
                        serveInsuranceItem.put("littlecateCode", serve.littlecateCode);
                        serveInsuranceItem.put("commodityCode", serve.cmmdtyCode);
                        serveInsuranceItem.put("groupCode", serve.groupCode);
                        serveInsuranceArray.put(serveInsuranceItem);
                    }
                    mainCmmdtyInfo.put("serveInsurance", serveInsuranceArray);
                }
            }

            // The contract block is added only when contractDealType is non-empty; its other
            // fields are copied as they are, and null ones drop out.
            if (!TextUtils.isEmpty(param.contractDealType)) {
                JSONObject contractBasicInfo = new JSONObject();
                contractBasicInfo.put("contractDealType", param.contractDealType);
                contractBasicInfo.put("selectedNum", param.selectedNum);
                contractBasicInfo.put("mealId", param.mealId);
                contractBasicInfo.put("monthlyFeeId", param.monthlyFeeId);
                contractBasicInfo.put("name", param.name);
                contractBasicInfo.put("cardNum", param.cardNum);
                contractBasicInfo.put("phoneNum", param.phoneNum);
                mainCmmdtyInfo.put("contractBasic", contractBasicInfo);
            }

            // Each sub item is built like a reduced main item: its own basicInfo, then
            // subExtendCmmdtyItems, serveCodeItems and serveInsurance, numbered from the shared
            // counter in that order. Unlike the main basicInfo, shopCode, shopName and
            // overSeasFlag get no default here, so null values are omitted.
            if (param.subInfoList != null) {
                if (param.subInfoList.size() > 0) {
                    JSONArray subCmmdtyItems = new JSONArray();
                    ProductParam subParam;
                    JSONObject subJson;
                    JSONObject subBasicInfo;
                    for (int i = 0, size = param.subInfoList.size(); i < size; i++) {
                        subParam = param.subInfoList.get(i);
                        subJson = new JSONObject();
                        subBasicInfo = new JSONObject();
                        subBasicInfo.put("itemNo", String.valueOf(++counter[0]));
                        subBasicInfo.put("cmmdtyCode", subParam.cmmdtyCode);
                        subBasicInfo.put("shopCode", subParam.shopCode);
                        subBasicInfo.put("shopName", subParam.shopName);
                        subBasicInfo.put("overSeasFlag", subParam.overSeasFlag);
                        // Only quantity and the service, type and one-hour fields get defaults for
                        // sub items; accessoryRelationID is copied as it is.
                        subBasicInfo.put("cmmdtyQty", subParam.cmmdtyQty == null ? "1" : subParam.cmmdtyQty);
                        subBasicInfo.put("accessoryRelationID", subParam.accessoryRelationID);
                        subBasicInfo.put("serviceStoreCode", subParam.serviceStoreCode == null ? "" : subParam.serviceStoreCode);
                        subBasicInfo.put("serviceStoreName", subParam.serviceStoreName == null ? "" : subParam.serviceStoreName);
                        subBasicInfo.put("commodityType", subParam.commodityType == null ? "" : subParam.commodityType);
                        subBasicInfo.put("carShopSerWay", subParam.carShopSerWay == null ? "" : subParam.carShopSerWay);
                        subBasicInfo.put("isOneHour", subParam.isOneHour == null ? "" : subParam.isOneHour);
                        subBasicInfo.put("productType", subParam.productType == null ? "" : subParam.productType);
                        if ("01".equals(subParam.productType)) {
                            // Sub items look up store info through getOneHourStoreInfo, the same
                            // call the cart head uses, while the main item above uses a different
                            // lookup.
                            ShopOneHourBean.ResultDataBean.StoreListBean bean = TSCommonUtil.getOneHourStoreInfo(Module.getApplication());
                            if (bean != null) {
                                subBasicInfo.put("cfDeliShopCode", bean.getStoreCode());
                                subBasicInfo.put("cfMerchantCode", bean.getMerchantCode());
                                subBasicInfo.put("cfShopLongitude", bean.getLocLng());
                                subBasicInfo.put("cfSshopLatitude", bean.getLocLat());
                            }
                            ShopOneHourBean.ResultDataBean.PoiBean poiBean = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
                            if(poiBean != null){
                                subBasicInfo.put("destLongitude", poiBean.getLocLng());
                                subBasicInfo.put("destLatitude", poiBean.getLocLat());
                            }
                        }
                        subJson.put("basicInfo", subBasicInfo);
                        // Unlike the main extend entries, sub extend entries also send
                        // isCollocation, and the array goes under subExtendCmmdtyItems.
                        if (subParam.extendInfoList != null && subParam.extendInfoList.size() > 0) {
                            JSONArray subExtendCmmdtyItems = new JSONArray();
                            for (ProductParam subExtend : subParam.extendInfoList) {
                                JSONObject subExtendJson = new JSONObject();
                                subExtendJson.put("itemNo", String.valueOf(++counter[0]));
                                subExtendJson.put("cmmdtyCode", subExtend.cmmdtyCode);
                                subExtendJson.put("cmmdtyQty", subExtend.cmmdtyQty);
                                subExtendJson.put("supplierCode", subExtend.supplierCode);
                                subExtendJson.put("isCollocation", subExtend.isCollocation);
                                subExtendCmmdtyItems.put(subExtendJson);
                            }
                            subJson.put("subExtendCmmdtyItems", subExtendCmmdtyItems);
                        }
                        if (subParam.serveCodeItemsInfoList != null && subParam.serveCodeItemsInfoList.size() > 0) {
                            JSONArray serveCodeItems = new JSONArray();
                            for (ProductParam subServe : subParam.serveCodeItemsInfoList) {
                                JSONObject serveCodeItemJson = new JSONObject();
                                serveCodeItemJson.put("itemNo", String.valueOf(++counter[0]));
                                serveCodeItemJson.put("serveCode", subServe.serveCode);
                                serveCodeItemJson.put("cmmdtyQty", subServe.cmmdtyQty);
                                if (!TextUtils.isEmpty(subServe.serveFlag)) {
                                    serveCodeItemJson.put("serveFlag", subServe.serveFlag);
                                }
                                List<PylonsInfo> pylonsInfos = subServe.pylonsInfoList;
                                if (pylonsInfos != null && !pylonsInfos.isEmpty()) {
                                    JSONArray pylonsArray = new JSONArray();
                                    for (PylonsInfo pylonsInfo : pylonsInfos) {
                                        JSONObject pylonsJson = new JSONObject();
                                        pylonsJson.put("listNode", pylonsInfo.listNode);
                                        List<PylonsInfo> pylonsSubInfos = pylonsInfo.pylonsList;
                                        if (pylonsSubInfos != null && !pylonsSubInfos.isEmpty()) {
                                            JSONArray pylonsSubArray = new JSONArray();
                                            for (PylonsInfo subPylonsInfo : pylonsSubInfos) {
                                                JSONObject subPylonsJson = new JSONObject();
                                                subPylonsJson.put("node", subPylonsInfo.node);
                                                subPylonsJson.put("pylonsCode", subPylonsInfo.pylonsCode);
                                                pylonsSubArray.put(subPylonsJson);
                                            }
                                            pylonsJson.put("pylonsList", pylonsSubArray);
                                        }
                                        pylonsArray.put(pylonsJson);
                                    }
                                    serveCodeItemJson.put("pylonsInfoList", pylonsArray);
                                }
                                serveCodeItems.put(serveCodeItemJson);
                            }
                            subJson.put("serveCodeItems", serveCodeItems);
                        }
                        if (subParam.serveInsuranceInfoList != null && subParam.serveInsuranceInfoList.size() > 0) {
                            JSONArray serveInsuranceArray = new JSONArray();
                            for (ProductParam serve : subParam.serveInsuranceInfoList) {
                                JSONObject serveInsuranceItem = new JSONObject();
                                serveInsuranceItem.put("itemNo", String.valueOf(++counter[0]));
                                serveInsuranceItem.put("littlecateCode", serve.littlecateCode);
                                serveInsuranceItem.put("commodityCode", serve.cmmdtyCode);
                                serveInsuranceItem.put("groupCode", serve.groupCode);
                                serveInsuranceArray.put(serveInsuranceItem);
                            }
                            subJson.put("serveInsurance", serveInsuranceArray);
                        }
                        subCmmdtyItems.put(subJson);
                    }
                    mainCmmdtyInfo.put("subCmmdtyItems", subCmmdtyItems);
                }
            }

            // businessFlag "46" adds loanInfo to the item, while getBuyCartHead leaves that same
            // flag out of the head.
            if("46".equals(param.businessFlag)){
                JSONObject loansInfoJson = new JSONObject();
                loansInfoJson.put("stagesTerm", param.stagesTerm);
                loansInfoJson.put("rateType", param.rateType);
                loansInfoJson.put("perRate", param.perRate);
                loansInfoJson.put("perInterestUnabate", param.perInterestUnabate);
                loansInfoJson.put("perRepayAmt", param.perRepayAmt);
                loansInfoJson.put("paymentPrice", param.paymentPrice);
                loansInfoJson.put("loansAmount", param.loansAmount);
                loansInfoJson.put("totalRepayAmt", param.totalRepayAmt);
                mainCmmdtyInfo.put("loanInfo", loansInfoJson);
            }
            // Both parts are attached only after every field has been built, so a JSONException
            // anywhere above leaves the returned object empty rather than half filled.
            object.put("itemHeadInfo", headJson);
            object.put("mainCmmdtyInfo", mainCmmdtyInfo);
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return object;
    }

    /**
     * Builds cartHeadInfo from fixed operation values, risk and device tokens, the current
     * location, one-hour store data and the per-request fields of headParam. headParam must not be
     * null, since its fields are read directly.
     */
    private static JSONObject getBuyCartHead(final ProductParam headParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headParam}, null, changeQuickRedirect, true, 13811, new Class[]{ProductParam.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject head = new JSONObject();
        try {
            // These flag and operation codes are fixed for every request from this path and do not
            // depend on headParam.
            head.put("userFlag", "0");
            head.put("directFlag", "1");
            head.put("operationChannel", "50");
            head.put("operationTerminal", "12");
            head.put("operationEquipment", "02");
            head.put("operationUser", "");
            head.put("token", OdinManager.getOdin(Module.getApplication()));
            // The detect value has its own catch for any Exception, so a failure there is logged
            // and the rest of the head is still built, just without detect.
            try {
                head.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            // The token is read before updateToken is called, so this request carries the token as
            // it was before the update call.
            head.put("dfpToken", DeviceFpManager.getToken());
            DeviceFpManager.updateToken();
            head.put("dareType", headParam.dareType);
            head.put("imageCode", headParam.verfifyCode);
            head.put("uuid", headParam.uuid);
            if (!TextUtils.isEmpty(headParam.sceneId)){
                head.put("sceneId", headParam.sceneId);
            }
            head.put("operationStoreCode", "");
            // Module.getLocationService must return a non-null service; the province, city and
            // district codes come straight from it.
            LocationService lServer = Module.getLocationService();
            head.put("provinceCode", lServer.getProvinceB2CCode());
            head.put("cityCode", lServer.getCityPDCode());
            head.put("districtCode", lServer.getDistrictlesCode());
            // townCode is first set from the seven-district code when that is non-empty, then
            // overwritten by the address's mid-town code whenever getAddress returns non-null, so
            // the address value takes precedence.
            String districtCode = TSCommonUtil.getSevenDistrictCode();
            if (!TextUtils.isEmpty(districtCode)) {
                head.put("townCode", districtCode);
            }
            if (lServer.getAddress() != null) {
                head.put("townCode", lServer.getAddress().getMidTownCode());
            }
            // An empty businessFlag and the values "45" and "46" leave the key out; any other
            // value is passed through unchanged.
            if (!TextUtils.isEmpty(headParam.businessFlag) && !"45".equals(headParam.businessFlag) && !"46".equals(headParam.businessFlag)) {
                head.put("businessFlag", headParam.businessFlag);
            }
            head.put("appVersions", "01");
            // Store and destination coordinates are added only when their lookups return non-null,
            // each independently of the other.
            ShopOneHourBean.ResultDataBean.StoreListBean bean = TSCommonUtil.getOneHourStoreInfo(Module.getApplication());
            if (bean != null) {
                head.put("rapidDeliShopCode", bean.getStoreCode());
                head.put("merchantCode", bean.getMerchantCode());
                head.put("shopLongitude", bean.getLocLng());
                head.put("shopLatitude", bean.getLocLat());
            }
            ShopOneHourBean.ResultDataBean.PoiBean poiBean = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
            if(poiBean != null){
                head.put("destLongitude", poiBean.getLocLng());
                head.put("destLatitude", poiBean.getLocLat());
            }
            head.put("channelType", "09");
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return head;
    }

    /**
     * Returns null when payPeriods is empty, and the caller then leaves historyPayType out.
     * Otherwise payType maps empty or "0" to "09", "1" to "20" and "3" to "24", and any other
     * value, such as "2", falls back to "09". headParam must not be null.
     */
    public static JSONObject getHistoryPayType(final ProductParam headParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headParam}, null, changeQuickRedirect, true, 13812, new Class[]{ProductParam.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        if (TextUtils.isEmpty(headParam.payPeriods)) {
            return null;
        }
        JSONObject head = new JSONObject();
        try {
            if (TextUtils.isEmpty(headParam.payType) || "0".equals(headParam.payType)) {
                head.put("payType", "09");
            } else if ("1".equals(headParam.payType)) {
                head.put("payType", "20");
            } else if("3".equals(headParam.payType)){
                head.put("payType", "24");
            } else {
                head.put("payType", "09");
            }
            head.put("payPeriods", headParam.payPeriods);
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return head;
    }

    /**
     * Uses the user service's selected receiver and returns null when there is none or its address
     * number is empty, in which case the request carries no historyReceiverInfo.
     */
    public static JSONObject getHistoryReceiverInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13813, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        SNReceiver receiver = Module.getUserService().getSelectedReceiver();
        if (receiver == null || TextUtils.isEmpty(receiver.getAddressNo())) {
            return null;
        }
        JSONObject addr = new JSONObject();
        try {
            addr.put("addrNum", receiver.getAddressNo());
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return addr;
    }

    /**
     * Creates the counter once for the whole list, so itemNo values are unique across all products
     * and rise in list order. An empty list yields an empty array.
     */
    private static JSONArray getBuyProductJsons(final List<ProductParam> productParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productParams}, null, changeQuickRedirect, true, 13814, new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray jsonArray = new JSONArray();
        // A one-element array lets getBuyProductJson advance the count in place across calls.
        final int[] counter = {0};
        for (ProductParam productParam : productParams) {
            jsonArray.put(getBuyProductJson(counter, productParam));
        }
        return jsonArray;
    }

    /**
     * productParams must be non-null and non-empty: get(0) sits in a try that catches only
     * JSONException, so an empty list throws instead of returning a string.
     */
    public static String getQuickBuyParams(final List<ProductParam> productParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productParams}, null, changeQuickRedirect, true, 13815, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // The first product supplies both the cart head and the history pay type, and is also
            // the first item entry; later products only add item entries.
            ProductParam headParam = productParams.get(0);
            object.put("cartHeadInfo", getBuyCartHead(headParam));
            JSONObject historyReceiverInfo = getHistoryReceiverInfo();
            if (historyReceiverInfo != null) {
                object.put("historyReceiverInfo", historyReceiverInfo);
            }
            JSONObject historyPayType = getHistoryPayType(headParam);
            if (historyPayType != null) {
                object.put("historyPayType", historyPayType);
            }
            object.put("immediateBuyItems", getBuyProductJsons(productParams));
            // supportYB and publishDate are fixed values sent with every request.
            object.put("supportYB", "1");
            object.put("publishDate", "20200520");
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return object.toString();
    }
}
