/*
 * Posts a chat id, query condition, page and template code as form pairs to the configured product
 * list URL, and turns the reply into a RobotServiceResult. setParams fills the four fields that
 * getRequestBody sends. onNetResponse maps the reply onto RobotServiceMsgTemplate with Gson, then
 * parses that object's "template" string into a RobotMsgTemplate and attaches it. A result is
 * returned only when the mapped object exists and reports success; otherwise, and on network
 * errors, the caller gets null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Used for 查询商品列表
 */
public class QuerySxyProductListTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default to "" so the request carries empty values if setParams is never called.
     */
    private String chatId = "";
    private String queryCondition = "";
    private String queryPage = "";
    private String queryTempCode = "";
    private Context context;

    public QuerySxyProductListTask(Context c) {
        context = c;
    }

    @Override
    public String getUrl() {
        // A supported patch result is returned in place of the configured URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23817, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Looks up the config through the application context, so the stored context must not be
        // null.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinSxyProductListQueryUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23818, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> postNameValue = new ArrayList<>();
        // Sends four pairs, in the order chatId, queryCondition, queryPage, queryTempCode.
        postNameValue.add(new BasicNameValuePair("chatId", chatId));
        postNameValue.add(new BasicNameValuePair("queryCondition", queryCondition));
        postNameValue.add(new BasicNameValuePair("queryPage", queryPage));
        postNameValue.add(new BasicNameValuePair("queryTempCode", queryTempCode));
        return postNameValue;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23819, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QuerySxyProductListTask", "_fun#onNetResponse");
        if (null == response) {
            SuningLog.w("QuerySxyProductListTask", "_fun#onNetResponse:response is null");
            return null;
        }
        SuningLog.i("QuerySxyProductListTask", "_fun#onNetResponse" + response);
        // Kept outside the try so a failure in the second parse still leaves the first result
        // available below.
        RobotServiceMsgTemplate robotServiceMsg = null;
        try {
            Gson gson = new Gson();
            // The whole reply is re-serialised to text and mapped by Gson; if this throws,
            // robotServiceMsg stays null and the method returns null.
            robotServiceMsg = gson.fromJson(response.toString(), RobotServiceMsgTemplate.class);
            String template = robotServiceMsg.getTemplate();
            // The "template" field is itself JSON text and is parsed a second time. If this step
            // throws, robotServiceMsg is already set but has no template object, and it is still
            // returned when isSuccess is true.
            RobotMsgTemplate robotMsgTemplate = gson.fromJson(template, RobotMsgTemplate.class);
            robotServiceMsg.setTemplateObj(robotMsgTemplate);
        } catch (Exception e) {
            SuningLog.w("QuerySxyProductListTask", "_fun#onNetResponse fromJson() exception");
        }
        // Success depends only on the mapped object's isSuccess, not on the template having
        // parsed.
        if (robotServiceMsg != null && robotServiceMsg.isSuccess()) {
            RobotServiceResult robotResult = new RobotServiceResult(true);
            robotResult.setRobotServiceMsg(robotServiceMsg);
            return robotResult;
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23820, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors are logged and give null, the same value as an unsuccessful reply.
        SuningLog.w("QuerySxyProductListTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * set params
     */
    public void setParams(String queryCondition, String queryType, String chatId, String tempCode) {
        if (PatchProxy.proxy(new Object[]{queryCondition, queryType, chatId, tempCode},
                this, changeQuickRedirect, false, 23821, new Class[]{String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Null and "" are stored as "" for the condition and the chat id.
        this.queryCondition = TextUtils.isEmpty(queryCondition) ? "" : queryCondition;
        // The queryType argument is stored as queryPage and sent under that key, unchanged, so
        // null or "" is kept as is.
        this.queryPage = queryType;
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        // The template code is also stored unchanged, without the empty check used for the other
        // two values.
        this.queryTempCode = tempCode;
    }
}
