/*
 * Fetches a shop's custom live-stream card and returns it as a CustomLiveInfoEntity. The card
 * holds a title, nickname, content, link, cover, head picture, online flag and count. setParams
 * stores the shop code, getRequestBody sends it as the single "sc" parameter, and onNetResponse
 * parses the reply. Success here is code "1", unlike the "0" the category tasks check. A null
 * response, any other code, a parse exception, and a network error each return null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.CustomLiveInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 详述：获取自定义直播信息
 */
public class GetCustomLiveInfoTask extends JsonBodyTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * This is the only value sent with the request. Set it through setParams before the task runs;
     * otherwise the sc pair holds null.
     */
    private String shopCode;

    public GetCustomLiveInfoTask(Context context) {
        this.context = context;
    }

    public void setParams(String shopCode) {
        this.shopCode = shopCode;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23995, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("sc", shopCode));
        return paramList;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23996, new Class[0], String.class);
        // The endpoint comes from YunxinChatConfig on each call and is not cached in the task.
        return proxy.isSupported ? (String) proxy.result : YunxinChatConfig.getInstance(context).getChatTimelyYunXinGetCustomLiveInfoUrl();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23997, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        SuningLog.i("GetCustomLiveInfoTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("GetCustomLiveInfoTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String resultCode = jsonObject.optString("code");
            SuningLog.w("GetCustomLiveInfoTask", "_fun#onNetResponse:resultCode=" + resultCode);
            if ("1".equals(resultCode)) {
                // info is read as text and parsed a second time. If info is missing, optString
                // gives "", the JSONObject constructor throws, and the catch turns the response
                // into null.
                String infoJson = jsonObject.optString("info");
                JSONObject bodyJsonObject = new JSONObject(infoJson);
                SuningLog.w("GetCustomLiveInfoTask", "_fun#onNetResponse:bodyJsonObject=" + bodyJsonObject);
                CustomLiveInfoEntity customLiveInfoEntity = new CustomLiveInfoEntity();
                // Every field is copied as a string, so missing keys become "" and not null.
                // onlineFlag and mockCount stay as unparsed text.
                customLiveInfoEntity.setTitle(bodyJsonObject.optString("title"));
                customLiveInfoEntity.setNickName(bodyJsonObject.optString("nickName"));
                customLiveInfoEntity.setContent(bodyJsonObject.optString("content"));
                customLiveInfoEntity.setLinkUrl(bodyJsonObject.optString("linkUrl"));
                customLiveInfoEntity.setCoverUrl(bodyJsonObject.optString("coverUrl"));
                customLiveInfoEntity.setHeadPic(bodyJsonObject.optString("headPic"));
                customLiveInfoEntity.setOnlineFlag(bodyJsonObject.optString("onlineFlag"));
                customLiveInfoEntity.setMockCount(bodyJsonObject.optString("mockCount"));
                SuningLog.i("GetCustomLiveInfoTask", "_fun#onNetResponse:customLiveInfoEntity = " + customLiveInfoEntity);
                return new CommonNetResult<CustomLiveInfoEntity>(true, customLiveInfoEntity);
            }

        } catch (Exception e) {
            SuningLog.e("GetCustomLiveInfoTask", "_fun#onNetResponse:json exception = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23998, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        SuningLog.w("GetCustomLiveInfoTask", "_fun#onNetErrorResponse");
        return null;
    }


    @Override
    public int getMethod() {
        // Returns 0, where the other tasks here return 1.
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23999, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the shop code is printed.
        return "GetCustomLiveInfoTask{" +
                "shopCode='" + shopCode + '\'' +
                '}';
    }
}
