/*
 * Sends seven form fields that describe a chat to the read-message-version URL and reads one
 * number from the reply. setMsgVerParams fills the fields and should run before getRequestBody;
 * fappCode is fixed. The reply's getReadMsgVer value is parsed as a long and wrapped in a
 * successful CommonNetResult. A null reply, a missing or non-numeric value, or a network error
 * yields null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功    能：查询已读消息版本号
 */
public class ReadMsgVerTask extends SuningJsonTask {
    /**
     * Every field defaults to an empty string, so the body has no null values even if
     * setMsgVerParams is never called.
     */
    private String from = "";
    private String fappCode = "SNYGJS";
    private String to = "";
    private String tappCode = "";
    private String channelId = "";
    private String chatId = "";
    private String chatType = "";
    private Context context;
    public ReadMsgVerTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // Uses the application context, while the other tasks here pass their context as is.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXingetReadMsgVerUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Builds a new list on each call, with the pairs always in this order.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("from", from));
        params.add(new BasicNameValuePair("fappCode", fappCode));
        params.add(new BasicNameValuePair("to", to));
        params.add(new BasicNameValuePair("tappCode", tappCode));
        params.add(new BasicNameValuePair("channelId", channelId));
        params.add(new BasicNameValuePair("chatId", chatId));
        params.add(new BasicNameValuePair("chatType", chatType));
        return params ;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        SuningLog.i("GetReadMsgVerTask", "_fun#onNetResponse");
        if (jsonObject == null) {
            SuningLog.w("GetReadMsgVerTask", "_fun#onNetResponse:response is null");
            return null;
        }

        try {

            // This 0 is never returned: parsing either overwrites it or throws into the catch,
            // which leads to null.
            long readedMsgVersion = 0;

            // Example: a value of "1024" becomes 1024L, while a missing key gives "", and
            // Long.parseLong("") throws, so the method returns null.
            String readedMsgVersionStr = jsonObject.optString("getReadMsgVer");

            SuningLog.w("GetReadMsgVerTask", "_fun#onNetResponse:response readedMsgVersion = " + readedMsgVersionStr);

            readedMsgVersion = Long.parseLong(readedMsgVersionStr);
            return new CommonNetResult<>(true, readedMsgVersion);
        } catch (Exception e) {
            SuningLog.w("GetReadMsgVerTask", "_fun#onNetResponse:occurred exception = " + e);
        }

        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("GetReadMsgVerTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * The argument order (from, to, tappCode, channelId, chatId, chatType) differs from the order
     * of the body fields, so callers must pass values by position with care. Null or empty input
     * becomes "".
     */
    public void setMsgVerParams(String from,String to,String tappCode,String channelId,String chatId,String chatType) {
        this.from = TextUtils.isEmpty(from) ? "" : from;
        this.to = TextUtils.isEmpty(to) ? "" : to;
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.tappCode = TextUtils.isEmpty(tappCode) ? "" : tappCode;
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.chatType = TextUtils.isEmpty(chatType) ? "" : chatType;
    }

    @Override
    public String toString() {
        return "GetReadMsgVerTask{" +
                "from='" + from + '\'' +
                ", fappCode='" + fappCode + '\'' +
                ", to='" + to + '\'' +
                ", tappCode='" + tappCode + '\'' +
                ", channelId='" + channelId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatType='" + chatType + '\'' +
                '}';
    }
}
