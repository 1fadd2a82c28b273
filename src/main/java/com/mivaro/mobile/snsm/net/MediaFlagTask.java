/*
 * Fetches the media flag configuration for the current app version and caches it. getUrl builds an
 * .html URL from the version name, and the request carries no body. parseMediaFlagResult stores
 * the returned JSON array in shared preferences as text before returning it. Each failure path
 * reports a BusyStatistic failure under "MediaFlag" with its own error code and returns a failed
 * result.
 */
package com.mivaro.mobile.snsm.net;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 落地媒体是否关闭后台请求接口
 * 
 */
public class MediaFlagTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by the constructor; getUrl takes the version name from the application context
     * instead.
     */
    private Context context;

    public MediaFlagTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17812, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Dots are stripped from the version name. Example: version "9.12.0" gives
        // getMediaFlagByAppId_1_9120.html, and an empty or null name gives
        // getMediaFlagByAppId_1_.html.
        String osVer = ApkUtils.getCurrentVersionName(SuningApplication.getInstance().getApplicationContext());
        StringBuilder sb = new StringBuilder().append(SuningUrl.MPCS_SUNING_COM)
        		.append("mpcs/mediaFlag/getMediaFlagByAppId_1_")
                .append(TextUtils.isEmpty(osVer) ? "" : osVer.replace(".", ""))
                .append(".html");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17813, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // An empty list: the request carries nothing beyond the URL.
        return new ArrayList<NameValuePair>();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A null response passes the cast and is reported as basic-back-20001.
        JSONObject jobject = (JSONObject) response;
        return parseMediaFlagResult(jobject);
    }

    public SuningNetResult parseMediaFlagResult(JSONObject jObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 17814, new Class[]{JSONObject.class},
                SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply or a code other than "1" is reported as basic-back-20001, while code "1"
        // without a data array is reported as basic-back-20002. Both return a failed result with
        // an empty string.
        if (jObject != null && "1".equals(jObject.optString("code"))) {
            JSONArray jArraydata = jObject.optJSONArray("data");
            if (jArraydata != null) {
                // The array is saved as its JSON text under media_flag_config_data, and only on
                // success, so a failed request leaves the last stored configuration as it was.
                SuningSP.getInstance().putPreferencesVal("media_flag_config_data", jArraydata.toString());
                return new BasicNetResult(true, jArraydata);
            } else {
                BusyStatistic.fail("MediaFlag", MediaFlagTask.class.getName(), "", "basic-back-20002", SuningApplication.getInstance().getString(R.string.basic_back_request_error_detail), null);
            }
        } else {
            BusyStatistic.fail("MediaFlag", MediaFlagTask.class.getName(), "", "basic-back-20001", SuningApplication.getInstance().getString(R.string.basic_back_request_error_detail), null);
        }
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17815, new Class[]{SuningNetError.class},
                SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors reuse code basic-back-20001 with the error2 detail string, so the detail
        // text separates a network error from a bad reply.
        BusyStatistic.fail("MediaFlag", MediaFlagTask.class.getName(), "", "basic-back-20001", SuningApplication.getInstance().getString(R.string.basic_back_request_error2_detail), null);
        return new BasicNetResult(false);
    }

}
