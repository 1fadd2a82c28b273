/*
 * Answers Flutter device queries: the device id from the shared device-info service, and the build
 * environment read from application meta-data under ENV_SERVICE. Unknown method names get
 * notImplemented.
 */
package com.mivaro.mobile.flum.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mivaro.mobile.flum.FlutterInitializer;
import com.mivaro.mobile.flum.FlutterLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class DeviceInfoHandler implements ChannelHandler {

    Context context;

    public DeviceInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(String method, Map<String, Object> params, MethodChannel.Result result) {
        switch (method) {
            case "getDeviceId":
                result.success(BaseModule.getDeviceInfoService().getDeviceId(context));
                break;
            case "getEnvironment":
                // This default reply is kept whenever the meta-data is missing, unreadable or
                // holds a value outside the accepted set.
                String env = "prd";
                // get meta data info
                ApplicationInfo appInfo = null;
                // A failed lookup is only logged, which leaves appInfo null so the reply falls
                // back to prd.
                try {
                    appInfo = Module.getApplication().getPackageManager()
                            .getApplicationInfo(Module.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    FlutterLog.error(FlutterInitializer.logTag, e);
                }
                if (appInfo != null && appInfo.metaData != null) {
                    String buildInfoEnv = appInfo.metaData.getString("ENV_SERVICE");
                    // Only these three values override the default; for example an ENV_SERVICE of
                    // "dev", or none at all, still replies "prd".
                    if ("pre".equals(buildInfoEnv)
                            || "sit".equals(buildInfoEnv)
                            || "prexg".equals(buildInfoEnv)) {
                        env = buildInfoEnv;
                    }
                }
                result.success(env);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
