/*
 * Gives the web page two network services: a plain GET of a page-supplied URL, whose body or error
 * message is passed back as a string, and a JSON report of the current network type and operator
 * name. httpGet builds an HttpGetRequest, attaches a listener and runs it. The listener turns the
 * task's result into success or error on the callback context.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.NetStringTask;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi extends Plugin {

    /**
     * 执行方法
     */
    @Override
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        // Index 0 of args is the full URL. The request runs asynchronously, so true is returned
        // before any reply.
        if ("httpGet".equals(action)) {
            String url = args.optString(0);
            httpGet(url, callbackContext);
            return true;
        } else if ("getNetworkInfo".equals(action)) {
            getNetworkInfo(callbackContext);
            return true;
        }
        return false;
    }


    /**
     * 执行请求
     */
    private void httpGet(final String url, final CallbackContext callbackContext) {
        HttpGetRequest request = new HttpGetRequest(url);
        request.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Both outcomes carry a String, because onNetResponse stores the response body and
                // onNetErrorResponse the error message. That is why getData is cast without a
                // check.
                if (result.isSuccess()) {
                    String data = (String) result.getData();
                    callbackContext.success(data);
                } else {
                    callbackContext.error((String) result.getData());
                }
            }

        });

        request.execute();
    }

    /**
     * http请求类型
     */
    public class HttpGetRequest extends NetStringTask {
        private String url;

        public HttpGetRequest(String url) {
            super();
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public SuningNetResult onNetResponse(String response) {
            // Every response that reaches this method counts as success, with the raw body as the
            // data.
            return new BasicNetResult(true, response);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(false, error.getMessage());
        }

        @Override
        public int getMethod() {
            // GET
            return 0;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            // No request body is sent with this GET.
            return null;
        }
    }

    /**
     * 获取当前网络类型及运营商名称
     */
    private void getNetworkInfo(final CallbackContext callbackContext) {
        String type = NetUtils.getCurrentNetworkType(SuningApplication.getInstance());
        String name_ = NetUtils.getCurrentNetworkOprater(SuningApplication.getInstance());
        JSONObject data = new JSONObject();
        try {
            // These key spellings, including opratorName, are exactly what the page receives in
            // the JSON reply.
            data.put("opratorName", name_);
            data.put("networkType", type);
        } catch (Exception e) {
            callbackContext.error("");
        }
        SuningLog.i("NetworkInfoApi", data.toString());
        callbackContext.success(data);
    }
}
