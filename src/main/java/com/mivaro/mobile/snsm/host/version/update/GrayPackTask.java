/*
 * Builds a GET request whose whole query sits in the path: getUrl joins the shared fast-service
 * base, the pack id given to the constructor and two fixed numbers into one page address.
 * request() starts the task through execute(). Each public method first asks the PatchProxy hook
 * and returns the hook's result instead when isSupported is true. Responses go through
 * onNetResponse to parseResult, which returns null, and no form body is sent.
 */
package com.mivaro.mobile.snsm.host.version.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 灰度包更新请求
 *
 */

public class GrayPackTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The pack id is only stored here and read later by getUrl, so it must be set before request()
     * runs; a null id is appended by StringBuilder as the text "null".
     */
    public GrayPackTask(String packId) {
        this.packId = packId;
    }

    private String packId;

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18696, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        execute();
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18697,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For pack id "abc" the result is the base followed by
        // "channelpack/updateGrayPack_abc_1_2.html", since 1 + "_" yields "1_".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.VFAST_SUNING_COM);
        stringBuilder.append("channelpack/updateGrayPack_");
        stringBuilder.append(this.packId);
        stringBuilder.append("_");
        stringBuilder.append(1 + "_");
        stringBuilder.append(2);
        stringBuilder.append(".html");
        return stringBuilder.toString();
    }

    public SuningNetResult parseResult(JSONObject data) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object originalData) {
        return parseResult((JSONObject) originalData);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

}
