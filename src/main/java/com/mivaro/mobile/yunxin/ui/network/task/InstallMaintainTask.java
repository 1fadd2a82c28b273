/*
 * Posts a caller-supplied map as a flat JSON object to a caller-supplied url and reads a success
 * flag from the reply. setUrlAndParams must run before the request is built, because getUrl and
 * getPostBody both read the fields it fills. The reply becomes a CommonNetResult whose success
 * follows returnFlag and whose data is the errorMsg text in both cases. A null reply or a network
 * error gives false with null data. Each method except getMethod first defers to the patch proxy.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs the given parameters as a JSON body; success is signalled by returnFlag "Y".
 */
public class InstallMaintainTask extends JsonBodyTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String url;
    private Map<String, Object> params;

    public InstallMaintainTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Stores the map reference as given, so changes made to the map before getPostBody runs show
     * up in the body.
     */
    public void setUrlAndParams(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23698, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null map gives the body {}. JSONObject.put drops entries whose value is null. A
        // non-finite number makes put throw, and the catch then keeps only the keys put before it,
        // while still returning a body.
        JSONObject object = new JSONObject();
        try {
            if (params != null) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    object.put(key, params.get(key));
                }
            }
        } catch (Exception e) {
            SuningLog.e("InstallMaintainTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return object.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 23699, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningNetResult suningNetResult;
        if (json != null) {
            SuningLog.i("InstallMaintainTask", "_fun#onNetResponse" + json.toString());
            // Only the exact string Y counts as success. A missing flag, a lowercase y or a
            // boolean true all fall to the failure branch. In either branch optString gives an
            // empty string when errorMsg is absent.
            if ("Y".equals(json.opt("returnFlag"))) {
                suningNetResult = new CommonNetResult<String>(true, json.optString("errorMsg"));
            } else {
                suningNetResult = new CommonNetResult<String>(false, json.optString("errorMsg"));
            }
        } else {
            suningNetResult = new CommonNetResult<String>(false, null);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23700, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("InstallMaintainTask", "_fun#onNetErrorResponse");
        return new CommonNetResult<String>(false, null);
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
