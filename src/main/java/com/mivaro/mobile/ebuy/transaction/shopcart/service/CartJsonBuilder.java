/*
 * Builds the JSON body for an immediate-buy cart request from a list of ProductParam items, which
 * buildRequestJson returns as a string. The first product supplies the header (device, risk and
 * location data) and the optional pay-type block. The receiver block comes from the user's
 * selected address, and every product becomes one item entry. A single counter array is passed
 * through all item builders, so item numbers run on across products and their nested entries. Each
 * method first asks the patch proxy whether it handles the call, and if so returns that result
 * instead of running its own body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.service;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.shopcart.address.LocationCodeHelper;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartJsonBuilder {
    /**
     * Passed to every PatchProxy.proxy call below, together with that method's own numeric id and
     * its parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Turns one product into an object holding itemHeadInfo and an item body, and numbers every
     * entry it writes through itemNo. itemNo is a one-element array that serves as a mutable
     * counter shared with the caller. The counter is pre-incremented, so a fresh counter of 0
     * gives the head number 1. If that product has two extend entries they get 2 and 3, and the
     * next product starts at 4.
     */
    private static JSONObject buildItemJson(int[] itemNo, ProductParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo, param}, null, changeQuickRedirect, true, 14260, new Class[]{int[].class, ProductParam.class}, JSONObject.class);
        // When the proxy takes the call, its result replaces the whole body, so the shared counter
        // is not advanced by this method.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject orgJson = new JSONObject();
        try {
            JSONObject itemHeadInfo = new JSONObject();
            // This is the only increment for the product itself; basicInfo below reads the same
            // value, so the head and basicInfo always carry the same item number.
            itemHeadInfo.put("itemNo", String.valueOf(++itemNo[0]));
            // A missing activity type defaults to "01" and a missing id to an empty string, so
            // both keys are always present in the head.
            itemHeadInfo.put("activityType", param.activityType == null ? "01" : param.activityType);
            itemHeadInfo.put("activityId", param.activityId == null ? "" : param.activityId);
            if (!TextUtils.isEmpty(param.subActivityType)) {
                itemHeadInfo.put("subActivityType", param.subActivityType);
            }

            // The default is written back into the caller's ProductParam, so that object keeps
            // this shop code after the call, and any later build sees it as already set.
            if (TextUtils.isEmpty(param.shopCode)) {
                param.shopCode = "0000000000";
            }

            JSONObject itemBody = new JSONObject();
            JSONObject basicInfo = new JSONObject();
            basicInfo.put("itemNo", String.valueOf(itemNo[0]));
            basicInfo.put("", param.cmmdtyCode);
            basicInfo.put("shopCode", param.shopCode);
            // The null-to-empty defaults keep these keys in the object; org.json removes a key
            // whose value is put as null, so without a default the key would simply be absent.
            basicInfo.put("shopAddCode", param.shopAddCode == null ? "" : param.shopAddCode);
            basicInfo.put("shopName", param.shopName == null ? "" : param.shopName);
            basicInfo.put("overSeasFlag", param.overSeasFlag == null ? "" : param.overSeasFlag);
            basicInfo.put("", param.cmmdtyQty == null ? "1" : param.cmmdtyQty);
            basicInfo.put("serviceStoreCode", param.serviceStoreCode == null ? "" : param.serviceStoreCode);
            basicInfo.put("serviceStoreName", param.serviceStoreName == null ? "" : param.serviceStoreName);
            basicInfo.put("commodityType", param.commodityType == null ? "" : param.commodityType);
            basicInfo.put("", param.carShopSerWay == null ? "" : param.carShopSerWay);

            // These optional fields are only written when non-empty; no empty placeholder is sent
            // for them.
            if (!TextUtils.isEmpty(param.gameId)) {
                basicInfo.put("gameId", param.gameId);
            }
            if (!TextUtils.isEmpty(param.ticketCategory)) {
                basicInfo.put("ticketCategory", param.ticketCategory);
            }
            if (!TextUtils.isEmpty(param.ticketDate)) {
                basicInfo.put("ticketDate", param.ticketDate);
            }
            if (!TextUtils.isEmpty(param.networkCode)) {
                basicInfo.put("networkCode", param.networkCode);
            }
            if(!TextUtils.isEmpty(param.customPrice)){
                basicInfo.put("customPrice", param.customPrice);
            }
            itemBody.put("basicInfo", basicInfo);

            // Each extend entry takes the next counter value after the product's own number, and
            // the array is only attached when the list has at least one entry.
            if (param.extendInfoList != null && param.extendInfoList.size() > 0) {
                JSONArray extendCmmdtyItemsArray = new JSONArray();
                for (ProductParam extendParam : param.extendInfoList) {
                    JSONObject extendInfoObj = new JSONObject();
                    // These fields have no defaults, so a null supplier code, for example, leaves
                    // that key out of the entry.
                    extendInfoObj.put("itemNo", String.valueOf(++itemNo[0]));
                    extendInfoObj.put("", extendParam.cmmdtyCode);
                    extendInfoObj.put("", extendParam.cmmdtyQty);
                    extendInfoObj.put("supplierCode", extendParam.supplierCode);
                    extendCmmdtyItemsArray.put(extendInfoObj);
                }
                itemBody.put("extendCmmdtyItems", extendCmmdtyItemsArray);
            }

            // Serve-code entries are numbered after all extend entries of the same product, and
            // insurance entries after them, so reordering these blocks changes the item numbers
            // sent.
            if (param.serveCodeItemsInfoList != null && param.serveCodeItemsInfoList.size() > 0) {
                JSONArray serveCodeItemsArray = new JSONArray();
                for (ProductParam serveParam : param.serveCodeItemsInfoList) {
                    JSONObject serveCodeInfoObj = new JSONObject();
                    serveCodeInfoObj.put("itemNo", String.valueOf(++itemNo[0]));
                    serveCodeInfoObj.put("serveCode", serveParam.serveCode);
                    serveCodeInfoObj.put("", serveParam.cmmdtyQty);
                    serveCodeItemsArray.put(serveCodeInfoObj);
                }
                itemBody.put("serveCodeItems", serveCodeItemsArray);
            }

            if (param.serveInsuranceInfoList != null && param.serveInsuranceInfoList.size() > 0) {
                JSONArray serveInsuranceArray = new JSONArray();
                for (ProductParam serveInsuranceParam : param.serveInsuranceInfoList) {
                    JSONObject serveInsuranceInfoObj = new JSONObject();
                    serveInsuranceInfoObj.put("itemNo", String.valueOf(++itemNo[0]));
                    serveInsuranceInfoObj.put("littlecateCode", serveInsuranceParam.littlecateCode);
                    serveInsuranceInfoObj.put("commodityCode", serveInsuranceParam.cmmdtyCode);
                    serveInsuranceInfoObj.put("groupCode", serveInsuranceParam.groupCode);
                    serveInsuranceArray.put(serveInsuranceInfoObj);
                }
                itemBody.put("serveInsurance", serveInsuranceArray);
            }

            // The contract block is added only when a deal type is set; the other contract fields
            // are copied as they are, with no defaults.
            if (!TextUtils.isEmpty(param.contractDealType)) {
                JSONObject contractBasic = new JSONObject();
                contractBasic.put("contractDealType", param.contractDealType);
                contractBasic.put("selectedNum", param.selectedNum);
                contractBasic.put("mealId", param.mealId);
                contractBasic.put("", param.monthlyFeeId);
                contractBasic.put("name", param.name);
                contractBasic.put("cardNum", param.cardNum);
                contractBasic.put("phoneNum", param.phoneNum);
                itemBody.put("contractBasic", contractBasic);
            }

            // Each sub-product gets its own basicInfo, numbered after the parent's extend,
            // serve-code and insurance entries, and its nested entries follow its number before
            // the next sub-product. For example: parent 1, one parent extend 2, sub-product A 3
            // with two extends 4 and 5, sub-product B 6.
            if (param.subInfoList != null && param.subInfoList.size() > 0) {
                JSONArray subArrary = new JSONArray();
                for (int k = 0, len = param.subInfoList.size(); k < len; k++) {
                    ProductParam subParam = param.subInfoList.get(k);
                    JSONObject suObj = new JSONObject();

                    JSONObject basic = new JSONObject();
                    basic.put("itemNo", String.valueOf(++itemNo[0]));
                    basic.put("", subParam.cmmdtyCode);
                    // Unlike the parent's basicInfo, shop code, shop name, overseas flag and
                    // accessory relation have no defaults here, so null values leave those keys
                    // out.
                    basic.put("shopCode", subParam.shopCode);
                    basic.put("shopName", subParam.shopName);
                    basic.put("overSeasFlag", subParam.overSeasFlag);
                    basic.put("", subParam.cmmdtyQty == null ? "1" : subParam.cmmdtyQty);
                    basic.put("accessoryRelationID", subParam.accessoryRelationID);
                    basic.put("serviceStoreCode", subParam.serviceStoreCode == null ? "" : subParam.serviceStoreCode);
                    basic.put("serviceStoreName", subParam.serviceStoreName == null ? "" : subParam.serviceStoreName);
                    basic.put("commodityType", subParam.commodityType == null ? "" : subParam.commodityType);
                    basic.put("", subParam.carShopSerWay == null ? "" : subParam.carShopSerWay);
                    suObj.put("basicInfo", basic);

                    // The array is always created but only attached when the list has entries, so
                    // otherwise the sub-object has no such key at all.
                    JSONArray subExtendCmmdtyItems = new JSONArray();
                    if (subParam.extendInfoList != null && subParam.extendInfoList.size() > 0) {
                        for (ProductParam extendParam : subParam.extendInfoList) {
                            JSONObject extendCmmdtyItem = new JSONObject();
                            extendCmmdtyItem.put("itemNo", String.valueOf(++itemNo[0]));
                            extendCmmdtyItem.put("", extendParam.cmmdtyCode);
                            extendCmmdtyItem.put("", extendParam.cmmdtyQty);
                            extendCmmdtyItem.put("supplierCode", extendParam.supplierCode);
                            extendCmmdtyItem.put("isCollocation", extendParam.isCollocation);
                            subExtendCmmdtyItems.put(extendCmmdtyItem);
                        }
                        suObj.put("subExtendCmmdtyItems", subExtendCmmdtyItems);
                    }

                    JSONArray subServeCodeItems = new JSONArray();
                    if (subParam.serveCodeItemsInfoList != null && subParam.serveCodeItemsInfoList.size() > 0) {
                        for (ProductParam serveParam : subParam.serveCodeItemsInfoList) {
                            JSONObject serveCodeItem = new JSONObject();
                            serveCodeItem.put("itemNo", String.valueOf(++itemNo[0]));
                            serveCodeItem.put("serveCode", serveParam.serveCode);
                            serveCodeItem.put("", serveParam.cmmdtyQty);
                            subServeCodeItems.put(serveCodeItem);
                        }
                        suObj.put("serveCodeItems", subServeCodeItems);
                    }

                    JSONArray serveInsuranceArray = new JSONArray();
                    if (subParam.serveInsuranceInfoList != null && subParam.serveInsuranceInfoList.size() > 0) {
                        for (ProductParam serveInsuranceParam : subParam.serveInsuranceInfoList) {
                            JSONObject serveInsuranceInfoObj = new JSONObject();
                            serveInsuranceInfoObj.put("itemNo", String.valueOf(++itemNo[0]));
                            serveInsuranceInfoObj.put("littlecateCode", serveInsuranceParam.littlecateCode);
                            serveInsuranceInfoObj.put("commodityCode", serveInsuranceParam.cmmdtyCode);
                            serveInsuranceInfoObj.put("groupCode", serveInsuranceParam.groupCode);
                            serveInsuranceArray.put(serveInsuranceInfoObj);
                        }
                        suObj.put("serveInsurance", serveInsuranceArray);
                    }
                    subArrary.put(suObj);
                }
                itemBody.put("", subArrary);
            }

            // A business flag of "46" adds the loan block here, while buildCartHeadInfo leaves
            // that same flag value out of the header.
            if ("46".equals(param.businessFlag)) {
                JSONObject loanInfo = new JSONObject();
                loanInfo.put("stagesTerm", param.stagesTerm);
                loanInfo.put("rateType", param.rateType);
                loanInfo.put("perRate", param.perRate);
                loanInfo.put("perInterestUnabate", param.perInterestUnabate);
                loanInfo.put("perRepayAmt", param.perRepayAmt);
                loanInfo.put("paymentPrice", param.paymentPrice);
                loanInfo.put("loansAmount", param.loansAmount);
                loanInfo.put("totalRepayAmt", param.totalRepayAmt);
                itemBody.put("loanInfo", loanInfo);
            }

            orgJson.put("itemHeadInfo", itemHeadInfo);
            orgJson.put("", itemBody);
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return orgJson;
    }

    /**
     * Builds the request header from fixed channel codes, the device risk and fingerprint tokens,
     * location codes and a few fields of the given product.
     */
    private static JSONObject buildCartHeadInfo(ProductParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 14261, new Class[]{ProductParam.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject cartHeadInfo = new JSONObject();
        try {
            cartHeadInfo.put("userFlag", "0");
            cartHeadInfo.put("directFlag", "1");
            cartHeadInfo.put("operationChannel", "50");
            cartHeadInfo.put("operationTerminal", "12");
            cartHeadInfo.put("operationEquipment", "02");
            cartHeadInfo.put("operationUser", "");
            TransactionApplication.getTsModule();
            cartHeadInfo.put("token", OdinManager.getOdin(Module.getApplication()));
            // The inner catch takes any Exception, so a failure while collecting the detect value
            // only leaves that key out instead of dropping the rest of the header.
            try {
                String detect = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH);
                cartHeadInfo.put("detect", detect);
            } catch (Exception e) {
                SuningLog.e("Cart1QuickBuyProductParam", e);
            }
            // The token is read before updateToken is called, so the header carries the value held
            // before that call.
            cartHeadInfo.put("dfpToken", (DeviceFpManager.getToken()));
            DeviceFpManager.updateToken();
            cartHeadInfo.put("dareType", param.dareType);
            cartHeadInfo.put("imageCode", param.verfifyCode);
            cartHeadInfo.put("uuid", param.uuid);
            if (!TextUtils.isEmpty(param.sceneId)) {
                cartHeadInfo.put("sceneId", param.sceneId);
            }
            cartHeadInfo.put("operationStoreCode", "");
            // Province, city and district codes are read from the location service on every call;
            // the town code is added only when LocationCodeHelper returns a non-empty value.
            LocationService locationService = TransactionApplication.getLocationService();
            cartHeadInfo.put("provinceCode", locationService.getProvinceB2CCode());
            cartHeadInfo.put("cityCode", locationService.getCityPDCode());
            cartHeadInfo.put("districtCode", locationService.getDistrictlesCode());
            String townCode = LocationCodeHelper.getLocationCode();
            if (!TextUtils.isEmpty(townCode)) {
                cartHeadInfo.put("townCode", townCode);
            }
            // The flag goes into the header only when it is non-empty and is neither "45" nor
            // "46".
            if (!TextUtils.isEmpty(param.businessFlag) && !"45".equals(param.businessFlag)
                    && !"46".equals(param.businessFlag)) {
                cartHeadInfo.put("businessFlag", param.businessFlag);
            }

            //渠道
            cartHeadInfo.put("channelType", "09");

        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return cartHeadInfo;
    }

    /**
     * Returns null when payPeriods is empty, which tells buildRequestJson to leave out
     * historyPayType. Otherwise payType "1" maps to "20", and an empty, "0" or any other value
     * maps to "09". For example, payType "2" with periods "12" gives
     * {"payType":"09","payPeriods":"12"}.
     */
    public static JSONObject buildPayTypeInfo(ProductParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 14262, new Class[]{ProductParam.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        if (TextUtils.isEmpty(param.payPeriods)) {
            return null;
        }
        JSONObject payTypeInfo = new JSONObject();
        try {
            if (TextUtils.isEmpty(param.payType) || "0".equals(param.payType)) {
                payTypeInfo.put("payType", "09");
            } else if ("1".equals(param.payType)) {
                payTypeInfo.put("payType", "20");
            } else {
                payTypeInfo.put("payType", "09");
            }
            payTypeInfo.put("payPeriods", param.payPeriods);
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return payTypeInfo;
    }

    /**
     * Reads the currently selected receiver from the user service. It returns null when there is
     * no receiver or its address number is empty, and the caller then omits historyReceiverInfo.
     */
    public static JSONObject buildReceiverInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14263, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        SNReceiver snReceiver = TransactionApplication.getUserService().getSelectedReceiver();
        if (snReceiver != null && !TextUtils.isEmpty(snReceiver.getAddressNo())) {
            JSONObject receiverInfo = new JSONObject();
            try {
                receiverInfo.put("addrNum", snReceiver.getAddressNo());
            } catch (JSONException e) {
                SuningLog.e("", e);
            }
            return receiverInfo;
        }
        return null;
    }


    /**
     * A new counter is made on each call, so numbering restarts at 1 for every request and follows
     * the list order of the products.
     */
    private static JSONArray buildItemsJsonArray(List<ProductParam> productList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productList}, null, changeQuickRedirect, true, 14264, new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray array = new JSONArray();
        // running item number shared by all items and their sub-items
        int[] orgNo = new int[]{0};
        for (ProductParam product : productList) {
            array.put(CartJsonBuilder.buildItemJson(orgNo, product));
        }
        return array;

    }

    /**
     * Header and pay type come only from the first product, so the businessFlag or payPeriods of
     * later items do not affect those blocks. The list must hold at least one element: an empty
     * list makes get(0) throw IndexOutOfBoundsException, which the JSONException catch does not
     * handle.
     */
    public static String buildRequestJson(List<ProductParam> productList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productList}, null, changeQuickRedirect, true, 14265, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject topObject = new JSONObject();
        try {
            ProductParam firstParam = productList.get(0);
            topObject.put("cartHeadInfo", CartJsonBuilder.buildCartHeadInfo(firstParam));
            JSONObject receiverInfo = CartJsonBuilder.buildReceiverInfo();
            if (receiverInfo != null) {
                topObject.put("historyReceiverInfo", receiverInfo);
            }
            JSONObject payTypeInfo = CartJsonBuilder.buildPayTypeInfo(firstParam);
            if (payTypeInfo != null) {
                topObject.put("historyPayType", payTypeInfo);
            }
            // Items are built last, after the header; the header only reads the first product, so
            // this order does not change the item numbering.
            topObject.put("immediateBuyItems", buildItemsJsonArray(productList));
            topObject.put("supportYB", "1");
            topObject.put("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF));
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return topObject.toString();
    }
}
