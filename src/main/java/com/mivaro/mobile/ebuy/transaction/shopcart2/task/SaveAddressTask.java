/*
 * Submits the chosen delivery address for a second-stage cart and parses the check result. Callers
 * set the cart number and a Cart2DeliveryInfo through setDeliveryAddress before the request body
 * is built, and may also set a shop and a destination location. getRequestBody dereferences
 * deliveryInfo, so building the body before setDeliveryAddress throws a NullPointerException. Both
 * the request and the response bodies are flagged for encryption. The reply flows through
 * onNetResponse into parseResponse, which reports through the base task's success or failure
 * callbacks.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryLocation;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveAddressTask extends CartBaseTask {
    private String cartNo;
    private Cart2DeliveryInfo deliveryInfo;

    public SaveAddressTask() {
        super(R.string.bps_emodule_save_address);
    }

    /**
     * Both values are only stored here; nothing is read from them until the base task asks for the
     * request body.
     */
    public void setDeliveryAddress(String cartNo, Cart2DeliveryInfo deliveryInfo) {
        this.cartNo = cartNo;
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/recDeliveryForHide.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestData = new ArrayList<NameValuePair>();
        requestData.add(new BasicNameValuePair("cart2No", cartNo));
        // operationChannel, deliveryToVillageFlag, showGift, channel, operationTerminal and
        // channelType are sent with fixed values on every request, whatever deliveryInfo holds.
        requestData.add(new BasicNameValuePair("operationChannel", "50"));
        requestData.add(new BasicNameValuePair("addrTag", deliveryInfo.addrTag));
        // chooseCenterPick is added only for a special region; otherwise the key is absent from
        // the request rather than sent with another value.
        if (deliveryInfo.isSpecialRegion()) {
            requestData.add(new BasicNameValuePair("chooseCenterPick", "1"));
        }
        requestData.add(new BasicNameValuePair("provinceCode", deliveryInfo.provinceCode));
        requestData.add(new BasicNameValuePair("provinceName", deliveryInfo.provinceName));
        requestData.add(new BasicNameValuePair("cityCode", deliveryInfo.cityCode));
        requestData.add(new BasicNameValuePair("cityName", deliveryInfo.cityName));
        requestData.add(new BasicNameValuePair("districtCode", deliveryInfo.districtCode));
        requestData.add(new BasicNameValuePair("districtName", deliveryInfo.districtName));
        requestData.add(new BasicNameValuePair("townCode", deliveryInfo.townCode));
        requestData.add(new BasicNameValuePair("townName", deliveryInfo.townName));
        requestData.add(new BasicNameValuePair("detailAddress", deliveryInfo.detailAddress));
        requestData.add(new BasicNameValuePair("receiverName", deliveryInfo.receiverName));
        requestData.add(new BasicNameValuePair("receiverMobile", deliveryInfo.receiverMobile));
        requestData.add(new BasicNameValuePair("receiverBakMobile", deliveryInfo.receiverBakMobile));
        requestData.add(new BasicNameValuePair("receiverTel", deliveryInfo.receiverTel));
        requestData.add(new BasicNameValuePair("deliveryType", deliveryInfo.deliveryType)); // 配送方式
        requestData.add(new BasicNameValuePair("deliverRegionCode", deliveryInfo.deliveryRegionCode));
        requestData.add(new BasicNameValuePair("deliveryToVillageFlag", "1"));

        // The pickup fields are sent only when deliveryType is exactly "02"; for any other value,
        // including null, they are omitted.
        if ("02".equals(deliveryInfo.deliveryType)) {
            requestData.add(new BasicNameValuePair("pickupType", deliveryInfo.pickupType));
            requestData.add(new BasicNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode));
            requestData.add(new BasicNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode));
        }

        requestData.add(new BasicNameValuePair("postalCode", deliveryInfo.postalCode));

        requestData.add(new BasicNameValuePair("idNumber", deliveryInfo.idNumber));
        // The aId key carries the address number held in addrNum.
        requestData.add(new BasicNameValuePair("aId", deliveryInfo.addrNum));

        requestData.add(new BasicNameValuePair("showGift", "1"));
        requestData.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));

        requestData.add(new BasicNameValuePair("channel", "2"));
        // storeAddrFlag is filled from deliveryInfo.defaultText.
        requestData.add(new BasicNameValuePair("storeAddrFlag", deliveryInfo.defaultText));

        // The store and coordinate fields are sent only when both setShopLocation and
        // setDestLocation were given non-null values; if either is missing, none of the six fields
        // are sent.
        if (shopLocation != null && destLocation != null) {
            requestData.add(new BasicNameValuePair("rapidDeliShopCode", shopLocation.storeCode)); // 门店ID
            requestData.add(new BasicNameValuePair("merchantCode", shopLocation.merchantCode)); // 商品企业编码

            requestData.add(new BasicNameValuePair("shopLongitude", shopLocation.lng));
            requestData.add(new BasicNameValuePair("shopLatitude", shopLocation.lat));
            requestData.add(new BasicNameValuePair("destLongitude", destLocation.lng));
            requestData.add(new BasicNameValuePair("destLatitude", destLocation.lat));
        }
        requestData.add(new BasicNameValuePair("operationTerminal", "12"));
        requestData.add(new BasicNameValuePair("channelType", "09"));
        return requestData;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * When data is present, the CheckResult's success flag chooses the callback, but the returned
     * BasicNetResult is marked true either way and carries the CheckResult. When data is absent or
     * is not an object, the top-level code and msg feed the failure callback and the message-only
     * result.
     */
    public SuningNetResult parseResponse(JSONObject res) {
        JSONObject jsonObject = res.optJSONObject("data");
        if (jsonObject != null) {
            CheckResult mCheckResult = new CheckResult(jsonObject);
            if (mCheckResult.isSuccess()) {
                onResponsSuccess();
            } else {
                onResponsFail(mCheckResult.getErrorCode(), mCheckResult.getErrorMessage());
            }
            return new BasicNetResult(true, mCheckResult);
        } else {
            String resultCode = res.optString("code");
            String errorMsg = res.optString("msg");
            onResponsFail(resultCode, errorMsg);
            return new BasicNetResult(errorMsg);
        }
    }


    /**
     * These are optional locations for the store-based delivery fields, set through the two
     * setters below.
     */
    DeliveryLocation.ShopLocation shopLocation;
    DeliveryLocation.DestLocation destLocation;

    public void setShopLocation(DeliveryLocation.ShopLocation location) {
        shopLocation = location;
    }

    public void setDestLocation(DeliveryLocation.DestLocation location) {
        destLocation = location;
    }

    private String moduleClass;

    /**
     * Keeps its own copy of moduleClass so that getModuleClass can return it, then passes all four
     * arguments on to the base implementation unchanged.
     */
    @Override
    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleType,
            String requestId, String moduleClass, String promotionTypes) {
        this.moduleClass = moduleClass;
        super.setModuleClass(moduleType, requestId, moduleClass, promotionTypes);
    }

    public String getModuleClass() {
        return moduleClass;
    }
}
