/*
 * Fetches the app's switch list from a path built from the app version code, the OS release, the
 * region and the last stored switch version, and hands a non-empty data array to SwitchManager for
 * storage. The network layer calls getUrl, then either onNetResponse or onNetErrorResponse, and
 * the BasicNetResult it gets back carries only a success flag, never the switches themselves.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSwitchNewTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String     region;
    private Context    context;

    public AppSwitchNewTask(Context context, String region) {
        this.context = context;
        this.region = region;
    }


    /**
     * mpcs/switch/getappswitchNew_2020021_1_[APP版本号]_[OS版本]_[region]_[开关版本号].html
     * @return
     */
    @Override
    public String getUrl() {
        // When a patch is installed through PatchProxy, its result replaces this method's body;
        // the same guard opens every other patched method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31170, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, version code 123, OS release 11, region r and stored switch version 7 give
        // a path ending in getappswitchNew_2020021_1_123_11_r_7.html after the base URL.
        StringBuffer url = new StringBuffer(SuningUrl.MPCS_SUNING_COM).append("mpcs/switch/")
                .append("getappswitchNew_").append("2020021").append("_")
                .append("1_").append(SwitchManager.getInstance(context).getEbuyVersionCode(context))
                .append("_").append(Build.VERSION.RELEASE).append("_")
                .append(region).append("_").append(SuningSP.getInstance().getPreferencesVal("currentswitchversion", ""))
                .append(".html");

        return url.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }


    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 31171,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing code, or any value other than "0", returns failure without touching the stored
        // switches.
        String code = json.optString("code");
        if ("0".equals(code)) {
            JSONArray switches = json.optJSONArray("data");
            // Null or empty data also counts as failure, so the switches already stored are left
            // in place rather than cleared.
            if (switches != null && switches.length() > 0) {
                SwitchManager.getInstance(context).putSwitchPreferences(switches);
                return new BasicNetResult(true, null);
            } else {
                return new BasicNetResult(false, null);
            }
        } else {
            return new BasicNetResult(false, null);
        }
    }



    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The network layer hands over the body as an Object, and this cast assumes it is a
        // JSONObject.
        return parseResponse((JSONObject) response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31172,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error gives the same failed result, with no payload, as a bad response code.
        return new BasicNetResult(false, null);
    }
}
