/*
 * Searches for service stores near a delivery address and returns the match as a DeliveryLocation.
 * The constructor takes the Cart2DeliveryInfo that supplies the query: its coordinates, full
 * address, address number and region codes. The request also carries fixed channel and source
 * values and the installed app's version name. parseResponse accepts the reply only when
 * resultCode is "0" and resultData is an object.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryLocation;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Desc: 根据入参搜索周边服务的门店
 */
public class StoreSearchTask extends CartBaseTask {

    /**
     * Read when the request body is built, so changes made to this object after construction still
     * reach the request.
     */
    private Cart2DeliveryInfo deliveryInfo;

    public StoreSearchTask(Cart2DeliveryInfo deliveryInfo) {
        super(-1);
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.EG_NS_SUNING_COM + "nseafs-web/store/searchStores.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("locLng", deliveryInfo.longitude));
        params.add(new BasicNameValuePair("locLat", deliveryInfo.latitude));
        // Sends the combined full address rather than a single address field.
        params.add(new BasicNameValuePair("address", deliveryInfo.getDetailFullAddress()));
        params.add(new BasicNameValuePair("addressNum", deliveryInfo.addrNum));
        params.add(new BasicNameValuePair("provCode", deliveryInfo.provinceCode));
        params.add(new BasicNameValuePair("cityCode", deliveryInfo.cityCode));
        params.add(new BasicNameValuePair("districtCode", deliveryInfo.districtCode));
        params.add(new BasicNameValuePair("townCode", deliveryInfo.townCode));

        // Fixed values, identical on every request.
        params.add(new BasicNameValuePair("channelId", "58"));
        params.add(new BasicNameValuePair("source", "android"));
        // The version name of the running app, looked up through the application held by
        // BaseModule.
        params.add(new BasicNameValuePair("version", ApkUtils.getCurrentVersionName(BaseModule.getApplication())));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        JSONObject data = json.optJSONObject("resultData");
        String code = json.optString("resultCode");

        // A missing resultCode becomes "" through optString and fails. A "0" reply without
        // resultData also fails.
        if ("0".equals(code) && data != null) {
            // The whole resultData object is passed to DeliveryLocation to parse.
            DeliveryLocation location = new DeliveryLocation(data);
            return new BasicNetResult(true, location);
        } else {
            onResponsFail(code, json.optString("resultMsg"));
            return new BasicNetResult(json.optString("resultMsg"));
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
