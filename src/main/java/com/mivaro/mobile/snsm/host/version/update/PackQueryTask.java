/*
 * Queries the server for the client's upgrade package and hands the answer to a QueryCallback.
 * query() stores the callback and calls execute(). The response goes through onNetResponse to
 * parseResult, which turns the JSON into a success or failure result. The listener set in the
 * constructor then builds an UpdateInfo for onSuccess or calls onFailure. onNetErrorResponse maps
 * network errors to a failed result carrying the error message, so they also end in onFailure.
 * getUrl encodes environment, B or C side, app version, plugin version and channel into the
 * request path.
 */
package com.mivaro.mobile.snsm.host.version.update;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.patch.PatchKeys;
import com.mivaro.mobile.snsm.patch.PatchUtils;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 插件升级请求
 *
 */

public class PackQueryTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PackQueryTask() {
        // The listener reads the callback field at result time, so query() must have set it before
        // the request finishes. A failed result goes to onFailure, and so does a successful one
        // whose data is null because the response had no "data" object.
        setOnResultListener(new OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 18695,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    JSONObject data = (JSONObject) result.getData();
                    if (data != null) {
                        UpdateInfo info = new UpdateInfo(data);
                        packInfo.onSuccess(info);
                    } else {
                        packInfo.onFailure();
                    }
                } else {
                    packInfo.onFailure();
                }
            }
        });
    }

    public SuningNetResult parseResult(JSONObject data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18691,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // A "code" of "0" counts as failure and is recorded in the busy statistics with the
        // localized error detail; any other value, including a missing code read as "", is treated
        // as success.
        if ("0".equals(data.optString("code"))) {
            BusyStatistic.fail("CheckUpdate", PackQueryTask.class.getName(), "", "basic-update-20003", SuningApplication.getInstance().getString(R.string.update_request_error_detail), null);
            return new BasicNetResult(false, "");
        } else {
            // On success only the inner "data" object is passed on, and without a stored callback
            // the method returns null instead of a result.
            if (packInfo != null) {
                data = data.optJSONObject("data");
                return new BasicNetResult(true, data);
            }
        }

        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object originalData) {
        return parseResult((JSONObject) originalData);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18692,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        return new BasicNetResult(false, error.getMessage());
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18693,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The "sit" and "prexg" environments use fixed hosts, the pre host with an extra
        // "vfast-web/" segment; every other environment uses the shared fast-service base.
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            stringBuilder.append("https://sit-api.shop.example/");
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            stringBuilder.append("https://pre-api.shop.example/");
            stringBuilder.append("vfast-web/");
        } else {
            stringBuilder.append(SuningUrl.VFAST_SUNING_COM);
        }
        // 1：查询B端升级包，否则查询C端升级包
        String switchType = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("NewCToB", "0");
        // A missing switch defaults to "0", so the C-side path is queried unless the switch is
        // exactly "1".
        if ("1".equals(switchType)) {
            stringBuilder.append("channelpack/queryClientPackNewB_2020021_");
        } else {
            stringBuilder.append("channelpack/queryClientPackNewC_2020021_");
        }
        stringBuilder.append(ApkUtils.getCurrentVersionCode(SuningApplication.getInstance().getApplicationContext()));
        stringBuilder.append("_");
        stringBuilder.append(2 + "_");
        stringBuilder.append("");

        stringBuilder.append("_");
        stringBuilder.append(1 + "_");
        stringBuilder.append(ApkUtils.getCurrentVersionName(SuningApplication.getInstance().getApplicationContext()));

        // The stored plugin version is sent only when it is non-empty and the patch file exists;
        // otherwise "0" is sent, so a version left in preferences after the file is gone is not
        // reported.
        String pluginVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.VERSION_KEY, "0");
        if (!TextUtils.isEmpty(pluginVersion) && PatchUtils.isPatchFilePresent()) {
            stringBuilder.append("_");
            stringBuilder.append(pluginVersion);
        } else {
            stringBuilder.append("_");
            stringBuilder.append("0");
        }
        stringBuilder.append("_");
        //B端不拼接渠道号
        if (!"1".equals(switchType)) {
            stringBuilder.append("_");
            stringBuilder.append(FunctionUtils.getChannelId(SuningApplication.getInstance()));
        }
        // For the C side with version code 123, version name "1.0", no patch file and channel
        // "CH", the path ends "queryClientPackNewC_2020021_123_2__1_1.0_0__CH.html"; the B side
        // ends "..._1.0_0_.html" with no channel.
        stringBuilder.append(".html");
        return stringBuilder.toString();
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    private QueryCallback packInfo;

    public void query(QueryCallback inPackInfo) {
        if (PatchProxy.proxy(new Object[]{inPackInfo}, this, changeQuickRedirect, false, 18694,
                new Class[]{QueryCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored before execute() so that parseResult and the listener both see
        // it; calling query() again overwrites the stored callback.
        packInfo = inPackInfo;
        execute();
    }

    public interface QueryCallback {
        void onSuccess(UpdateInfo info);

        void onFailure();
    }

}
