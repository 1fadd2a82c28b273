/*
 * Queries a robot service for a customer's order list and parses the reply with Gson in two steps:
 * first the whole response into a RobotServiceMsgTemplate, then that object's template string into
 * a RobotMsgTemplate. setRobotQuery fills the paging and filter values that getRequestBody sends,
 * and a successful reply is returned inside a RobotServiceResult. Every overridden method except
 * getMethod defers to a PatchProxy patch when one reports isSupported.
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
 * 获取机器人订单列表的接口任务
 */
public class QueryRobotOrderListTask extends SuningJsonTask {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query values start empty so the body holds no null even if setRobotQuery is skipped;
     * terminalType is fixed at "APP" and setRobotQuery does not change it.
     */
    private String customerCode = "";
    private String page = "";
    private String pageSize = "";
    private String setting = "";
    private String terminalType = "APP";
    private String chatId = "";
    private String productName = "";
    private Context context;


    public QueryRobotOrderListTask(Context context) {
        this.context = context;
    }


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23795, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The config lookup uses the application context rather than the context passed to the
            // constructor.
            return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinRobotOrderListQueryUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23796, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // All eight pairs are always sent, empty ones included; appCode is a constant.
            List<NameValuePair> requestData = new ArrayList();
            requestData.add(new BasicNameValuePair("customerCode", customerCode));
            requestData.add(new BasicNameValuePair("page", page));
            requestData.add(new BasicNameValuePair("pageSize", pageSize));
            requestData.add(new BasicNameValuePair("setting", setting));
            requestData.add(new BasicNameValuePair("terminalType", terminalType));
            requestData.add(new BasicNameValuePair("chatId", chatId));
            requestData.add(new BasicNameValuePair("appCode","SNYGJS"));
            requestData.add(new BasicNameValuePair("productName",productName));
            return requestData;
        }
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23797, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("QueryRobotOrderListTask", "_fun#onNetResponse");
            if (jsonObject == null) {
                SuningLog.w("QueryRobotOrderListTask", "_fun#onNetResponse:response is null");
                return null;
            }
            // Logs the full reply after the null check, so the null case above never reaches this
            // line.
            SuningLog.i("QueryRobotOrderListTask", "_fun#onNetResponse" + jsonObject);
            RobotServiceMsgTemplate robotServiceMsg = null;
            try {
                Gson gson = new Gson();
                // The reply carries the template as a JSON string, so it is parsed a second time
                // and stored as an object beside the string.
                robotServiceMsg = gson.fromJson(jsonObject.toString(), RobotServiceMsgTemplate.class);
                //先拿到模板的json字符串
                String resultData = robotServiceMsg.getTemplate();
                gson = new Gson();
                //再转换一次
                robotServiceMsg.setTemplateObj(gson.fromJson(resultData, RobotMsgTemplate.class));
            } catch (Exception e) {
                // If the first parse throws, robotServiceMsg stays null and null is returned; if
                // only the second throws, the outer object survives without a template object and
                // isSuccess alone decides the result.
                SuningLog.w("QueryRobotOrderListTask", "_fun#onNetResponse fromJson() exception");
            }

            // A reply that parsed but reports isSuccess false also gives null, the same as a
            // failed parse.
            if (robotServiceMsg == null || !robotServiceMsg.isSuccess()) {
                return null;
            }

            RobotServiceResult result = new RobotServiceResult(true);
            result.setRobotServiceMsg(robotServiceMsg);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23798, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Network errors are only logged and give a null result.
            SuningLog.w("QueryRobotOrderListTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    public void setRobotQuery(String customerCode, int page, int pageSize, String setting, String chatId, String productName) {
        // Paging numbers are turned into text, so page 2 and pageSize 10 are sent as "2" and "10";
        // a null or empty setting falls back to "NBZL_WLCX" while the other empty strings stay
        // empty.
        if (PatchProxy.proxy(new Object[]{customerCode, new Integer(page), new Integer(pageSize), setting, chatId, productName}, this, changeQuickRedirect, false, 23799, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.customerCode = TextUtils.isEmpty(customerCode) ? "" : customerCode;
        this.page = page + "";
        this.pageSize = pageSize + "";
        this.setting = TextUtils.isEmpty(setting) ? "NBZL_WLCX" : setting;
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.productName = TextUtils.isEmpty(productName)?"":productName;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23800, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Includes the context but not productName.
            return "QueryRobotOrderListTask{" +
                    "context=" + context +
                    ", customerCode='" + customerCode + '\'' +
                    ", page='" + page + '\'' +
                    ", pageSize='" + pageSize + '\'' +
                    ", setting='" + setting + '\'' +
                    ", terminalType='" + terminalType + '\'' +
                    ", chatId='" + chatId + '\'' +
                    '}';
        }

    }

    @Override
    public int getMethod() {
        // Returns 1, where the other two tasks return 0, and has no PatchProxy check.
        return 1;
    }
}
