/*
 * Sends a follow or unfollow request for a feed as a JSON body. setFeedInfo stores the feed id,
 * user code, feed type and status, and getPostBody serialises them with a fixed app code and the
 * current chat session id; fields not filled in go out as empty strings. A non-null reply yields a
 * successful result whose payload is the reply's code string, and a null reply or a network error
 * yields null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注/取关的请求task
 */

public class BrandFollowTask extends JsonBodyTask {
    private String feedId = "";
    private String custNo = "";
    private String feedType = "";
    private String status = "";
    private Context context;

    public BrandFollowTask(Context context) {
        this.context = context;
    }


    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinFeedFollowUrl();
    }

    @Override
    public String getPostBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("feedId", feedId);
            object.put("appCode", "SNYGJS");

            object.put("userCode", custNo);
            object.put("feedType", feedType);
            object.put("status", status);
            // The session id is read when the body is built, not when setFeedInfo runs.
            object.put("sessionId", ConnectionManager.getInstance().getSessionId());

        } catch (JSONException e) {
            // If a put fails, the body is still returned with whatever keys were added before it.
            SuningLog.e("BrandFollowTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return object.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("BrandFollowTask", "_fun#onNetResponse");
        if (null == jsonObject) {
            SuningLog.w("BrandFollowTask", "_fun#onNetResponse:response is null");
            return null;
        }
        SuningLog.i("BrandFollowTask", "_fun#onNetResponse" + jsonObject);
        String code = jsonObject.optString("code");
        // The result is marked successful for any code; callers compare the code themselves.
        return new CommonNetResult<>(true, code);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("BrandFollowTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setFeedInfo(String feedId,String custNo ,String feedType ,String status ) {

        // Null or empty arguments are stored as empty strings, so the JSON always carries all four
        // keys.
        this.feedId = (TextUtils.isEmpty(feedId) ? "" : feedId);
        this.custNo = (TextUtils.isEmpty(custNo) ? "" : custNo);
        this.feedType = (TextUtils.isEmpty(feedType) ? "" : feedType);
        this.status = (TextUtils.isEmpty(status) ? "" : status);

    }


}
