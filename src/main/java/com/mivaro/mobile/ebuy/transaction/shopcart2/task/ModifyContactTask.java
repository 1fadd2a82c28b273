/*
 * Changes or deletes a delivery contact address through the modifyContact endpoint and, on
 * success, can sync the user service's current receiver. opType chooses the operation: "3" marks
 * deletion (see isDeleteType) and sends only the address ID, while any other value sends the full
 * address. That address comes from the Cart2DeliveryInfo given to setDeliveryInfo, which must be
 * set before getRequestBody or parseResponse runs. parseResponse keeps errorCode and errorMessage
 * in fields so isSuccess can be queried after the call. Both request and response bodies are
 * flagged for encryption.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModifyContactTask extends CartBaseTask {
    /**
     * errorCode and errorMessage are filled from the reply's data object and stay null until a
     * reply with data is parsed; isSuccess treats null as success.
     */
    private String opType, errorCode, errorMessage;
    private Cart2DeliveryInfo deliveryInfo;
    /**
     * When true, a successful change to a self-pickup address also updates the user service's
     * receiver; setAutoUpdateReceiver(false) turns this off.
     */
    private boolean autoUpdateReceiver = true;

    public ModifyContactTask(String opType) {
        super(R.string.bps_emodule_modify_contact);
        this.opType = opType;
    }

    public void setAutoUpdateReceiver(boolean autoUpdateReceiver) {
        this.autoUpdateReceiver = autoUpdateReceiver;
    }

    public void setDeliveryInfo(Cart2DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/address/private/modifyContact.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("opType", opType));// 操作类型
        // Deletion needs only the address ID; none of the other address fields are sent.
        if ("3".equals(opType)) {
            requestBody.add(new BasicNameValuePair("addressID", deliveryInfo.addrNum));//收货地址ID
        } else {
            requestBody.add(new BasicNameValuePair("addressID", deliveryInfo.addrNum));//收货地址ID
            requestBody.add(new BasicNameValuePair("provinceCode", deliveryInfo.provinceCode));//省编码
            requestBody.add(new BasicNameValuePair("provinceName", deliveryInfo.provinceName));//省名称
            requestBody.add(new BasicNameValuePair("cityCode", deliveryInfo.cityCode));//市编码
            requestBody.add(new BasicNameValuePair("cityName", deliveryInfo.cityName));//市名称

            requestBody.add(new BasicNameValuePair("districtCode", deliveryInfo.districtCode));//区编码
            requestBody.add(new BasicNameValuePair("districtName", deliveryInfo.districtName));//区名称
            requestBody.add(new BasicNameValuePair("pickupAddress", deliveryInfo.isSelfPickup() ? "0" : "1"));//是否为自提类型地址(0:是;1:不是)
            requestBody.add(new BasicNameValuePair("townCode", deliveryInfo.townCode));//城镇编码
            requestBody.add(new BasicNameValuePair("townName", deliveryInfo.townName));//城镇名称
            requestBody.add(new BasicNameValuePair("postalCode", deliveryInfo.postalCode));//邮编
            requestBody.add(new BasicNameValuePair("selfPickupType", deliveryInfo.selfPickupType));//自提点类型
            requestBody.add(new BasicNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode));//自提点编码
            requestBody.add(new BasicNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode));//自提点门店
            requestBody.add(new BasicNameValuePair("detailAddress", deliveryInfo.detailAddress));//详细地址
            requestBody.add(new BasicNameValuePair("defaultAddress", deliveryInfo.isDefaultAddress() ? "1" : "0"));//是否为默认地址(0：否；1:是)
            requestBody.add(new BasicNameValuePair("deliveryRegionCode", deliveryInfo.deliveryRegionCode));//配送范围编号
            requestBody.add(new BasicNameValuePair("receiverMobile", deliveryInfo.receiverMobile));//收货人手机

            requestBody.add(new BasicNameValuePair("receiverBakMobile", deliveryInfo.receiverBakMobile));//收货人备用手机
            requestBody.add(new BasicNameValuePair("receiverName", deliveryInfo.receiverName));//收货人名称
            // publishDate carries the cart version that CartConstants returns for the CCF
            // property; no date is computed here.
            requestBody.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));// 发布日期
            requestBody.add(new BasicNameValuePair("channelType", "02"));// 渠道类型
            // An untagged address normally sends an empty addrTag. The exception is an edit
            // (opType "2") of a self-pickup address, which sends "clear". For example, opType "2",
            // self pickup and addrTag "" give addrTag=clear, while any other opType with the same
            // address gives addrTag="".
            if (TextUtils.isEmpty(deliveryInfo.addrTag)) {
                if ("2".equals(opType) && deliveryInfo.isSelfPickup()) {
                    requestBody.add(new BasicNameValuePair("addrTag", "clear"));
                } else {
                    requestBody.add(new BasicNameValuePair("addrTag", ""));
                }
            } else {
                requestBody.add(new BasicNameValuePair("addrTag", deliveryInfo.addrTag));// 编辑地址标签
            }

            // Center pickup adds a flag and the RSA-encrypted ID number. If encryption throws, the
            // error is logged and idNumber is sent empty.
            if (deliveryInfo.isCenterPick()) {
                requestBody.add(new BasicNameValuePair("chooseCenterPick", "1"));// 选择中心自提
                try {
                    requestBody.add(new BasicNameValuePair("idNumber", SNEncryptionUtil.encryptRSA(deliveryInfo.idNumber, CartConstants.getPublicKey())));
                } catch (Exception e) {
                    SuningLog.e(this, e);
                    requestBody.add(new BasicNameValuePair("idNumber", ""));
                }
            }
        }
        return requestBody;
    }

    /**
     * With code "1", the result is marked true even when data carries an errorCode, so callers
     * must check isSuccess to tell a rejected change from an applied one. The payload is the
     * address parsed from data.address, or null when that object is missing or empty.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if ("1".equals(jsonObject.optString("code"))) {
            // This local shadows the field: it holds the address the server returned, while
            // this.deliveryInfo is the one that was sent.
            Cart2DeliveryInfo deliveryInfo = null;
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                errorCode = dataJson.optString("errorCode");
                errorMessage = dataJson.optString("errorMessage");
                JSONObject addressJson = dataJson.optJSONObject("address");
                if (addressJson != null && addressJson.length() > 0)
                    deliveryInfo = new Cart2DeliveryInfo(true, addressJson);
            }
            if (TextUtils.isEmpty(errorCode)) {
                // The self-pickup test uses the sent address. A deletion clears the receiver by
                // passing null. Other operations set it to the returned address number, and are
                // skipped when the server returned no address.
                if (autoUpdateReceiver && this.deliveryInfo.isSelfPickup()) {
                    if ("3".equals(opType)) {
                        TransactionApplication.getUserService().updateReceiver(null);
                    } else if (deliveryInfo != null) {
                        TransactionApplication.getUserService().updateReceiver(deliveryInfo.addrNum);
                    }
                }
                onResponsSuccess();
            } else {
                onResponsFail(errorCode, errorMessage);
            }
            return new BasicNetResult(true, deliveryInfo);
        } else {
            // For any code other than "1", the top-level code and msg are reported and msg becomes
            // the result message.
            onResponsFail(jsonObject.optString("code"), jsonObject.optString("msg"));
            return new BasicNetResult(jsonObject.optString("msg"));
        }
    }

    /**
     * Only meaningful after parseResponse; before any reply with data is parsed, errorCode is null
     * and this already returns true.
     */
    public boolean isSuccess() {
        return TextUtils.isEmpty(errorCode);
    }

    public boolean isDeleteType() {
        return "3".equals(opType);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Only errorType 1 reaches the failure callback, with getResponseString() appended after a
        // "#". Other error types just return the status code and message.
        String errorMessage = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        if (error.errorType == 1) {
            onResponsFail(error.errorType + "", errorMessage + "#" + getResponseString());
        }
        return new BasicNetResult(error.statusCode, errorMessage);
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }
}
