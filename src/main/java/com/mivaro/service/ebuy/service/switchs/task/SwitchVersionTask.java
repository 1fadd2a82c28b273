/*
 * Fetches the set of version stamps for the current app version name and returns them in a map
 * keyed by descriptive names. The server's data object holds fields v1 to v9, and parseResponse
 * copies each one into responseMap under its own name. Every path, whether success, a bad response
 * or a network error, returns a non-null map, so callers can read the payload without checking for
 * null.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SwitchVersionTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // This cast assumes the network layer delivers a JSONObject.
        return parseResponse((JSONObject) response);
    }

    public SwitchVersionTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31161, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, version name 9.5.0 gives mpcs/apv/20200202_9.5.0.do after the base URL.
        return SuningUrl.MPCS_SUNING_COM + "mpcs/apv/20200202_" + ApkUtils.getCurrentVersionName(context) + ".do";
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 31162,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String code = json.optString("code");
        String currentFloorVersion;
        String currentSwitchVersion;
        String currentCityListVersion;
        String currentSwitchConfigVersion;
        String currentABTestVersion;
        HashMap<String, Object> responseMap = new HashMap<>();
        // Success needs both code "0" and a data object; anything else falls through to a failed
        // result holding an empty map.
        if (code != null && "0".equals(code)) {
            JSONObject object = json.optJSONObject("data");
            if (object != null) {
                // optString never returns null, so all nine keys are put into the map even when
                // the server leaves a field out.
                currentFloorVersion = object.optString("v1");
                currentSwitchVersion = object.optString("v2");
                // 城市切换版本号不存在时，默认设置为1
                currentCityListVersion = object.has("v3") ? object.optString("v3") : "1";
                currentSwitchConfigVersion = object.optString("v4");
                currentABTestVersion = object.optString("v5");
                String v6 = object.optString("v6");
                String currentFloorVersion_b = object.optString("v7");
                String v8 = object.optString("v8");
                String v9 = object.optString("v9");

                // The map keys differ from the server field names: v6 becomes currentV6, v7
                // currentFloorBVersion, v8 weatherVersion and v9 logoVersion.
                responseMap.put("currentFloorVersion", currentFloorVersion);
                responseMap.put("currentSwitchVersion", currentSwitchVersion);
                responseMap.put("currentCityListVersion", currentCityListVersion);
                responseMap.put("currentSwitchConfigVersion", currentSwitchConfigVersion);
                responseMap.put("currentABTestVersion", currentABTestVersion);
                responseMap.put("currentV6", v6);
                responseMap.put("currentFloorBVersion", currentFloorVersion_b);
                responseMap.put("weatherVersion", v8);
                responseMap.put("logoVersion", v9);
                return new BasicNetResult(true, responseMap);
            }
        }
        return new BasicNetResult(false, responseMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31163,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Returning an empty map instead of null keeps the payload type the same as on the success
        // path.
        HashMap<String, Object> responseMap = new HashMap<>();
        return new BasicNetResult(false, responseMap);
    }
}
