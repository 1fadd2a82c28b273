/*
 * Serves a Flutter method channel for plain HTTP calls and environment lookup. "httpPost" and
 * "httpGet" take a JSON string holding "url" and "param", turn it into RequestParams and send it
 * through the shared NetTaskExecutor, replying with NetResponse's string form. "initEvn" reads
 * ENV_SERVICE from the app's manifest meta-data and replies with a recognised environment name or
 * "prd". Unknown methods, and any call while the shared executor is null, get not implemented.
 */
package com.mivaro.mobile.flum.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mivaro.mobile.flum.BaseChannelHandler;
import com.mivaro.mobile.flum.FlutterInitializer;
import com.mivaro.mobile.flum.FlutterLog;
import com.mivaro.mobile.flum.util.BundleConverter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责和网络层的交互
 */
public class NetworkChannelHandler extends BaseChannelHandler {
    /**
     * Public and static, so every handler instance shares one executor, and code elsewhere can
     * replace or clear it; the null check below covers a cleared one.
     */
    public static NetTaskExecutor requester = new NetTaskExecutor();

    public NetworkChannelHandler(Context context, BinaryMessenger messenger) {
        super(context);
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/network"));
        setCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                if (requester == null) {
                    result.notImplemented();
                    return;
                }

                switch (methodCall.method) {
                    case "httpPost":
                        // Arguments must be a single JSON string; the same parsing serves both
                        // HTTP methods.
                        sendRequest("POST", methodCall.<String>arguments(), result);
                        break;

                    case "httpGet":
                        sendRequest("GET", methodCall.<String>arguments(), result);
                        break;
                    case "initEvn":
                        getEnvironment(result);
                        break;

                    default:
                        result.notImplemented();
                        break;
                }
            }
        });
    }

    private void sendRequest(String method, String params, final MethodChannel.Result result) {
        RequestParams requestParams = new RequestParams();
        FlutterLog.error(FlutterInitializer.logTag, "MCNetwork arguments:" + params);

        JSONObject json;
        try {
            // A malformed string ends here with error code "0" and the stack trace as details, and
            // no request is sent.
            json = new JSONObject(params);
        } catch (JSONException e) {
            result.error("0", e.getMessage(), e.getStackTrace());
            return;
        }
        requestParams.method = method;
        // A missing "url" becomes an empty string instead of failing at this point.
        requestParams.url = json.optString("url");
        // RequestTask sends no body when this Bundle is null.
        requestParams.params = BundleConverter.toBundle(json.optJSONObject("param"));

        requester.request(requestParams, new ResponseCallback() {
            @Override
            public void onResponse(NetResponse response) {
                //通过MethodChannel，将响应数据传回Flutter
                result.success(response.toString());
            }
        });
    }

    /**
     * 确定环境
     * 先得到环境的类型，然后按情况获取
     *
     * @param result
     */
    private void getEnvironment(MethodChannel.Result result) {
        ApplicationInfo appInfo = null;
        try {
            // If the lookup fails, appInfo stays null and the reply falls through to "prd".
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }

        if (appInfo == null || appInfo.metaData == null) {
            result.success("prd");
            return;
        }

        String ENV_SERVER = appInfo.metaData.getString("ENV_SERVICE");
        // Only these three values pass through; a missing key or any other value, such as "dev",
        // yields "prd".
        if ("pre".equals(ENV_SERVER) || "sit".equals(ENV_SERVER) || "prexg".equals(ENV_SERVER)) {
            result.success(ENV_SERVER);
            return;
        }

        result.success("prd");
    }
}
