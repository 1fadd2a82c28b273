/*
 * Network task that asks an IP location service for the device's region and hands the result to
 * the statistics processor. The request goes to the URL from getUrl with method code 0 and an
 * empty parameter list. A parsed reply goes to reportLocation, which passes on province, city and
 * district and fills the last three location slots with the localized unknown text. A network
 * error records a custom event and sets all six slots to unknown. Every method except
 * onNetResponse and getMethod first consults the static redirect and returns its result when it is
 * supported.
 */
package com.mivaro.mobile.snsm.host.position;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @类：LocationUploadTask
 * @描述：按IP获取位置并设置统计位置
 */
public class LocationUploadTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // The reply is cast to JSONObject; a null reply passes the cast and is handled by the null
        // check in reportLocation.
        return reportLocation((JSONObject) jsonObject);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18300, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.IPSERVICE_SUNING_COM + "app/ip.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18301, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // No parameters are sent, and a new empty list is returned on each call.
        return new ArrayList<>();
    }

    public SuningNetResult reportLocation(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18302, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObject != null) {
            // optString returns an empty string for a missing key, so an absent field is recorded
            // as empty rather than as the unknown text.
            String provinceName = jsonObject.optString("provinceName");
            String cityName = jsonObject.optString("cityName");
            String districtName = jsonObject.optString("districtName");
            String unknown = SuningApplication.getInstance().getString(R.string.location_unknown);
            StatisticsProcessor.setLocation(provinceName, cityName, districtName, unknown, unknown, unknown);
        }
        // Success is reported even when the reply was null and no location was set.
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18303, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The failure is recorded as a custom statistics event before the location is reset.
        StatisticsTools.customEvent("PositionSer", "PositionSerNo", "2018841004");
        //failed
        String unknown = SuningApplication.getInstance().getString(R.string.location_unknown);
        // After a failure, every one of the six slots holds the localized unknown text.
        StatisticsProcessor.setLocation(unknown, unknown, unknown, unknown, unknown, unknown);
        return new BasicNetResult(false);
    }

}
