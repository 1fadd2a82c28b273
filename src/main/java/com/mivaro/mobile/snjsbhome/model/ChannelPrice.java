/*
 * Turns one JSON price record into a ChannelPrice whose scalar fields are all kept as strings,
 * each copied from the key with the same name. The static factory first hands the call to
 * PatchProxy.proxy. The parsing body runs only when that result is not marked supported. The three
 * list fields and their nested item types are declared, but the factory sets each list to null, so
 * callers get them unpopulated whatever the JSON holds.
 */
package com.mivaro.mobile.snjsbhome.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

public class ChannelPrice {
    /**
     * Shared static hook handed to PatchProxy.proxy by the factory; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every scalar field here is a String, even prices, counts, flags and times, so callers parse
     * numbers themselves. After parsing a non-null object, a key absent from the JSON leaves an
     * empty string, not null.
     */
    public String bookActionID;
    public String commission;
    public String pgFlag;
    public String deptNo;
    public String refPrice;
    public String lpgPrice;
    public String bookPrice;
    public String businessField1;
    public String onLineStatus;
    public String usePrice;
    public String cityCode;
    public String preheatMemberNum;
    public String juId;
    public String bigPromoTextPrice;
    public String pgActionId;
    /**
     * Never filled from JSON; createFromJSONObj explicitly leaves it null.
     */
    public List<WarrantyListItem> warrantyList;
    public String rentPrice;
    public String preheatPrice;
    public String promoActId;
    public String farmPrice;
    public String marketVipPrice;
    public String bookGoodID;
    public String partNumber;
    public String priceType;
    public String singlePrice;
    public String accountPlace;
    public String farmActID;
    public String promoActType;
    public String balanceStartTime;
    public String bizCode;
    public String subCode;
    public String promotionPrice;
    public String vipPrice;
    public String sendCityId;
    public String marketVipPriceType;
    public String plantCode;
    public String factorySendFlag;
    public String processStat;
    public String bigPromoId;
    public String noPriceCode;
    public String manageInvFlag;
    public String finalPayment;
    public String salesOrg;
    public String bookPriceSwell;
    public String itemNo;
    public String sendAvalidTime;
    public String cmmdtyType;
    public String govPrice;
    public String pgPrice;
    public String ownerPlace;
    public String noPriceCausation;
    public String pgNum;
    public String balanceEndTime;
    public String disbursements;
    public String invStatus;
    public String vendorCode;
    public String bookPriceLabel;
    public String chargePlantCode;
    public String bigPromoPrice;
    public String chan;
    /**
     * Stays null after createFromJSONObj, like the other two list fields.
     */
    public List<ServeCodeItem> serveCodeList;
    public String netPrice;
    public String purChaseType;
    public String vendorType;
    public String vendor;
    /**
     * Also left null by the factory; ComboOrGeneralPriceDtoItem has no fields to receive data.
     */
    public List<ComboOrGeneralPriceDtoItem> comboOrGeneralPriceDtoList;


    /**
     * Returns null for a null jsonObject, unlike the other factories shown here, which return an
     * empty bean, so callers must null-check the result. For a non-null object each listed key is
     * read with optString, which gives the value's string form or an empty string when absent. For
     * example, {"pgPrice": 9.9} yields pgPrice "9.9" and refPrice "".
     */
    public static ChannelPrice createFromJSONObj(JSONObject jsonObject){
        // The argument array, the hook, the static flag and the parameter and return types go to
        // PatchProxy; a supported result is cast and returned as-is, and the parsing below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                17542, new Class[]{JSONObject.class}, ChannelPrice.class);
        if (result.isSupported) {
            return (ChannelPrice) result.result;
        }

        // Starts as null so a null input falls straight through to the return without building a
        // bean.
        ChannelPrice channelPrice = null;
        if(jsonObject != null){
            channelPrice = new ChannelPrice();
            // Each assignment is independent of the others and their order does not matter; a new
            // field needs both a declaration above and its own line here, or it stays null.
            channelPrice.vendorCode = jsonObject.optString("vendorCode");
            channelPrice.sendCityId = jsonObject.optString("sendCityId");
            channelPrice.refPrice = jsonObject.optString("refPrice");
            channelPrice.invStatus = jsonObject.optString("invStatus");
            channelPrice.balanceStartTime = jsonObject.optString("balanceStartTime");
            channelPrice.bigPromoId = jsonObject.optString("bigPromoId");
            channelPrice.netPrice = jsonObject.optString("netPrice");
            // Set to null rather than parsed, even if the JSON carries a matching array.
            channelPrice.warrantyList = null;
            channelPrice.salesOrg = jsonObject.optString("salesOrg");
            channelPrice.pgPrice = jsonObject.optString("pgPrice");
            channelPrice.cmmdtyType = jsonObject.optString("cmmdtyType");
            channelPrice.bookPriceLabel = jsonObject.optString("bookPriceLabel");
            channelPrice.subCode = jsonObject.optString("subCode");
            channelPrice.farmActID = jsonObject.optString("farmActID");
            channelPrice.bigPromoPrice = jsonObject.optString("bigPromoPrice");
            channelPrice.singlePrice = jsonObject.optString("singlePrice");
            channelPrice.lpgPrice = jsonObject.optString("lpgPrice");
            channelPrice.rentPrice = jsonObject.optString("rentPrice");
            channelPrice.chan = jsonObject.optString("chan");
            channelPrice.ownerPlace = jsonObject.optString("ownerPlace");
            channelPrice.purChaseType = jsonObject.optString("purChaseType");
            channelPrice.vipPrice = jsonObject.optString("vipPrice");
            channelPrice.accountPlace = jsonObject.optString("accountPlace");
            channelPrice.priceType = jsonObject.optString("priceType");
            channelPrice.processStat = jsonObject.optString("processStat");
            channelPrice.bigPromoTextPrice = jsonObject.optString("bigPromoTextPrice");
            channelPrice.onLineStatus = jsonObject.optString("onLineStatus");
            channelPrice.marketVipPrice = jsonObject.optString("marketVipPrice");
            channelPrice.deptNo = jsonObject.optString("deptNo");
            channelPrice.finalPayment = jsonObject.optString("finalPayment");
            channelPrice.govPrice = jsonObject.optString("govPrice");
            channelPrice.vendor = jsonObject.optString("vendor");
            channelPrice.preheatMemberNum = jsonObject.optString("preheatMemberNum");
            channelPrice.factorySendFlag = jsonObject.optString("factorySendFlag");
            channelPrice.plantCode = jsonObject.optString("plantCode");
            channelPrice.pgNum = jsonObject.optString("pgNum");
            channelPrice.businessField1 = jsonObject.optString("businessField1");
            channelPrice.manageInvFlag = jsonObject.optString("manageInvFlag");
            channelPrice.promotionPrice = jsonObject.optString("promotionPrice");
            channelPrice.bookPrice = jsonObject.optString("bookPrice");
            channelPrice.cityCode = jsonObject.optString("cityCode");
            channelPrice.pgFlag = jsonObject.optString("pgFlag");
            channelPrice.marketVipPriceType = jsonObject.optString("marketVipPriceType");
            channelPrice.preheatPrice = jsonObject.optString("preheatPrice");
            channelPrice.juId = jsonObject.optString("juId");
            channelPrice.vendorType = jsonObject.optString("vendorType");
            channelPrice.promoActId = jsonObject.optString("promoActId");
            channelPrice.partNumber = jsonObject.optString("partNumber");
            channelPrice.bookPriceSwell = jsonObject.optString("bookPriceSwell");
            channelPrice.chargePlantCode = jsonObject.optString("chargePlantCode");
            channelPrice.bookGoodID = jsonObject.optString("bookGoodID");
            channelPrice.sendAvalidTime = jsonObject.optString("sendAvalidTime");
            channelPrice.itemNo = jsonObject.optString("itemNo");
            // Likewise forced to null instead of being read from the JSON.
            channelPrice.serveCodeList = null;
            channelPrice.balanceEndTime = jsonObject.optString("balanceEndTime");
            channelPrice.noPriceCausation = jsonObject.optString("noPriceCausation");
            channelPrice.bizCode = jsonObject.optString("bizCode");
            channelPrice.usePrice = jsonObject.optString("usePrice");
            channelPrice.bookActionID = jsonObject.optString("bookActionID");
            channelPrice.noPriceCode = jsonObject.optString("noPriceCode");
            channelPrice.promoActType = jsonObject.optString("promoActType");
            channelPrice.pgActionId = jsonObject.optString("pgActionId");
            channelPrice.disbursements = jsonObject.optString("disbursements");
            // Also forced to null; none of the three lists is ever built by this factory.
            channelPrice.comboOrGeneralPriceDtoList = null;
            channelPrice.farmPrice = jsonObject.optString("farmPrice");
            channelPrice.commission = jsonObject.optString("commission");
        }

        return channelPrice;
    }

    /**
     * Has no members; it only serves as the element type of warrantyList.
     */
    public static class WarrantyListItem {
    }

    /**
     * Empty element type for serveCodeList.
     */
    public static class ServeCodeItem {
    }

    /**
     * Empty element type for comboOrGeneralPriceDtoList.
     */
    public static class ComboOrGeneralPriceDtoItem {
    }
}
