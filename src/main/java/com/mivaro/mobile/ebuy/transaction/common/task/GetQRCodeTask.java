/*
 * Builds the request for a mini-program share image. The constructor splits a page URL into a page
 * path and a scene string. getRequestBody sends both with the activity code, and onNetResponse
 * pulls the image URL out of the reply. Both parsed values are fixed at construction, so one
 * instance serves one URL. Each method first hands its call to the Robust patch proxy and returns
 * the patched result whenever the proxy reports support.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小程序分享
 *
 */
public class GetQRCodeTask extends CartBaseTask {
    /**
     * Static hook that every PatchProxy.proxy call in this class reads; when the proxy reports a
     * supported result, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityCode;
    private String sceneCode;
    private String page;

    /**
     * The URL is parsed once here. A null URL gives an empty page and an empty scene.
     */
    public GetQRCodeTask(String activityCode, String url) {
        super(-1);
        this.activityCode = activityCode;
        sceneCode = getSceneCode(url);
        page = getRealPage(url);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11117, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Three named environments use a fixed pre-release host. Any other value, including an
        // unset one, uses the configured fast host with the same path.
        return "pre".equals(SuningUrl.ENVIRONMENT) || "sit".equals(SuningUrl.ENVIRONMENT) || "prexg".equals(SuningUrl.ENVIRONMENT) ? "http://fastxgpre.example/actprexg/act-wap-web/wechat/imagemerge/getUrlByActivity.do" : SuningUrl.FAST_SUNING_COM + "actwechat/wx/act-wap-web/wechat/imagemerge/getUrlByActivity.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11118, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("activityCode", activityCode));
        // Scene is left out only when it is empty. The "?" marker that getSceneCode can return is
        // non-empty, so it is sent.
        if (!TextUtils.isEmpty(sceneCode)) {
            nameValuePairs.add(new BasicNameValuePair("scene", sceneCode));
        }
        // Page is always sent, even as an empty string when the URL had no usable path.
        nameValuePairs.add(new BasicNameValuePair("page", page));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11119, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs data.imageUrl to be a non-empty string. A missing data object or an empty
        // imageUrl falls through to the string-only result with an empty message, the same form
        // onNetErrorResponse returns.
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            String imgUrl = dataJson.optString("imageUrl");
            if (!TextUtils.isEmpty(imgUrl)) {
                return new BasicNetResult(true, imgUrl);
            }
        }
        return new BasicNetResult("");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11120, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult("");
    }

    private String getRealPage(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11121, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url == null) {
            return "";
        }
        // Takes the text between the first slash and the first question mark. For
        // "/pages/index?x=1" the slash is at 0 and the mark at 12, giving "pages/index". With no
        // mark, endIndex is -1 and the result is empty; a slash after the mark also gives an empty
        // result.
        int startIndex = url.indexOf("/");
        int endIndex = url.indexOf("?");
        startIndex++;
        if (startIndex < endIndex && endIndex < url.length()) {
            return url.substring(startIndex, endIndex);
        } else {
            return "";
        }
    }

    /**
     * 获取scene对象
     */
    private String getSceneCode(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11122, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        }
        String params = "";
        // Without a question mark, indexOf gives -1, so startIndex becomes 0 and the whole URL is
        // parsed as the query. A URL ending in the mark returns the "?" marker.
        int startIndex = url.indexOf("?");
        startIndex++;
        if (startIndex < url.length()) {
            params = url.substring(startIndex);
        } else {
            return "?";
        }
        if (TextUtils.isEmpty(params)) {
            return "?";
        }

        String[] paramArr = params.split("&");
        if (paramArr == null) {
            return "?";
        }

        String tmpStr;
        Map<String, String> parmsMap = new HashMap<>();
        for (int i = 0; i < paramArr.length; i++) {
            tmpStr = paramArr[i];
            if (tmpStr != null) {
                // Only pairs that split into exactly two parts are kept, so "k=" and "a=b=c" are
                // dropped. A repeated key keeps its last value.
                String[] kv = tmpStr.split("=");
                if (kv.length == 2) {
                    parmsMap.put(kv[0], kv[1]);
                }
            }
        }
        // Example: "p?orderRedId=7&activityCode=A1" yields "7?A1". Without activityCode it yields
        // "7?", and without orderRedId it yields an empty string.
        String orderRedId = parmsMap.get("orderRedId");
        String localActivityCode = parmsMap.get("activityCode");
        if (TextUtils.isEmpty(orderRedId)) {
            return "";
        }
        return orderRedId + "?" + (TextUtils.isEmpty(localActivityCode) ? "" : localActivityCode);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
