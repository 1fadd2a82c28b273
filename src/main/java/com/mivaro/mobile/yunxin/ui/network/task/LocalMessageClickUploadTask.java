/*
 * Builds and sends one upload of message click data. The chained setters fill token, userId,
 * channelType and clickData, and submit starts the request only when clickData is set. The url is
 * read from YunxinChatConfig at request time, and getPostBody puts the four fields into one JSON
 * object with the token URL-encoded. Both response handlers only log and return null, so no result
 * object reaches the caller. Every method except the constructor and getMethod first defers to the
 * patch proxy and returns its result when a patch is installed.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地站消息点击量上传
 *
 */

public class LocalMessageClickUploadTask extends JsonBodyTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String token; // 用户token
    private String userId; // 会员编号
    private String channelType; // 渠道类型
    private JSONArray clickData; // 点击数据

    public LocalMessageClickUploadTask(Context context) {
        mContext = context;
    }

    /**
     * Setters return this so they can be chained before submit. Unlike the other setters, this one
     * does not write the value itself to the log.
     */
    public LocalMessageClickUploadTask setToken(String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 23701, new Class[]{String.class}, LocalMessageClickUploadTask.class);
        if (result.isSupported) {
            return (LocalMessageClickUploadTask) result.result;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun# token set");
        this.token = token;
        return this;
    }

    public LocalMessageClickUploadTask setUserId(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 23702, new Class[]{String.class}, LocalMessageClickUploadTask.class);
        if (result.isSupported) {
            return (LocalMessageClickUploadTask) result.result;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun# userId = " + userId);
        this.userId = userId;
        return this;
    }

    public LocalMessageClickUploadTask setChannelType(String channelType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelType}, this, changeQuickRedirect, false, 23703, new Class[]{String.class}, LocalMessageClickUploadTask.class);
        if (result.isSupported) {
            return (LocalMessageClickUploadTask) result.result;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun# channelType = " + channelType);
        this.channelType = channelType;
        return this;

    }

    /**
     * Stores the array reference, so edits made to it before getPostBody runs end up in the
     * upload.
     */
    public LocalMessageClickUploadTask setClickData(JSONArray clickData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clickData}, this, changeQuickRedirect, false, 23704, new Class[]{JSONArray.class}, LocalMessageClickUploadTask.class);
        if (result.isSupported) {
            return (LocalMessageClickUploadTask) result.result;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun#clickData clickData = " + clickData);
        this.clickData = clickData;
        return this;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23705, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read from the config on every call rather than cached, so a changed config value applies
        // to the next request.
        String chatTimelyYunXinUrl = YunxinChatConfig.getInstance(mContext).getLocalMessageClickUrl();
        SuningLog.w("LocalMessageClickUploadTask", "_fun#getUrl url = " + chatTimelyYunXinUrl);
        return chatTimelyYunXinUrl;
    }

    @Override
    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23706, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is put first, so a null token makes URLEncoder.encode throw. The catch
            // then leaves the body as {} with none of the later fields. UTF-8 is a required
            // charset, so the checked encoding exception does not arise for a non-null token.
            jsonObject.put("token", URLEncoder.encode(token, "UTF-8"));
            // JSONObject.put drops a null userId, channelType or clickData rather than sending it
            // as JSON null.
            jsonObject.put("userId", userId);
            jsonObject.put("channelType", channelType);
            jsonObject.put("clickData", clickData);
            SuningLog.w("LocalMessageClickUploadTask", "_fun#getPostBody clickData = " + clickData);
        } catch (Throwable e) {
            SuningLog.e("LocalMessageClickUploadTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return jsonObject.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23707, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        // Whatever the server replies is only logged, and the caller receives null.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23708, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun#onNetErrorResponse suningNetError = " + suningNetError);
        return null;
    }

    /**
     * 提交请求
     */
    public void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.w("LocalMessageClickUploadTask", "_fun#getPostBody clickData = " + clickData);
        // With no click data there is nothing to upload, so no request is made. Token, userId and
        // channelType are not checked here.
        if (clickData == null) {
            return;
        }
        execute();
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
