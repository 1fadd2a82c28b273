/*
 * Network task that fetches the package description for one native resource and turns the JSON
 * reply into a NativeResource. NativeResUpdater creates it with id 2002 for each resource that
 * needs a download. getUrl encodes the resource id, the known version and the preview flag in the
 * path, and onNetResponse hands the JSON to parseResponse. onNetErrorResponse yields a failed
 * result, which the updater ignores.
 */
package com.mivaro.mobile.vfast;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeResQueryTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor values end up in the request path; previewType is also copied onto the
     * parsed resource, so the updater can pick the preview download service.
     */
    private int sourceId;
    private int version;
    private int previewType;//是否预览

    public NativeResQueryTask(int sourceId, int version, int previewType) {
        this.sourceId = sourceId;
        this.version = version;
        this.previewType = previewType;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20587, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Example: sourceId 12, version 3 and previewType 0 produce
        // "getStaticResShowByAppid_12_3_1_0_" followed by the fixed suffix, appended to the VFAST
        // base URL.
        final String address = "staticmanage/getStaticResShowByAppid_" + sourceId + "_" + version + "_1_" + previewType + "_2020021.html";
        return SuningUrl.VFAST_SUNING_COM + address;
    }


    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20588, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        NativeResource resource = new NativeResource();
        // A missing code defaults to "-1" and counts as a non-zero reply. The result is still
        // marked successful, and it carries a resource with only its preview type set.
        if ("0".equals(response.optString("code", "-1"))) {
            //保存资源地址
            JSONObject data = response.optJSONObject("data");

            int sourceId = data.optInt("sourceId");
            String address = data.optString("resourceAddress");
            String packageType = data.optString("packageType");
            String forceFlag = data.optString("sourceForceFlag");
            String md5 = data.optString("md5Key");
            int maxVersion = data.optInt("maxversion");
            String downLimit = data.optString("downLimit");

            // Non-empty resourceUrl entries are joined, each followed by ";", so "a", "" and "b"
            // give "a;b;".
            StringBuilder urls = new StringBuilder();
            JSONArray urlList = data.optJSONArray("urlList");
            JSONObject array;
            if (urlList != null) {
                for (int i = 0; i < urlList.length(); i++) {
                    array = urlList.optJSONObject(i);
                    String url = array.optString("resourceUrl");
                    if (!TextUtils.isEmpty(url)) {
                        urls.append(url);
                        urls.append(";");
                    }
                }
            }

            resource.setSourceId(sourceId);
            // resourceAddress is stored as the channel name, and NativeResUpdater.startDownload
            // uses that value as the download URL.
            resource.setChannelName(address);
            // The server's maxversion becomes the resource version, which saveResource compares
            // with the stored one.
            resource.setVersion(maxVersion);
            resource.setUrls(urls.toString());
            resource.setDownLimit(downLimit);
            resource.setForceFlag(forceFlag);
            resource.setPackageType(packageType);
            resource.setMd5(md5);
        }
        resource.setTypePreview(previewType);

        return new BasicNetResult(true, resource);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20589, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        return new BasicNetResult(false);
    }
}
