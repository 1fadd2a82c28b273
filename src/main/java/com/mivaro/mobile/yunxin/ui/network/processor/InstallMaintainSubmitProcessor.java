/*
 * Submits an installation or maintenance service order and reports the result through
 * InstallMaintainSubmitCallback. submit picks the endpoint and extra fields from the source code
 * and adds a common set of order, contact and address fields; postRequest then runs an
 * InstallMaintainTask wired to resultListener. The listener calls onFailure with an empty string
 * for a null result. Otherwise it calls onSuccess or onFailure with the returned data string,
 * depending on isSuccess. With a null callback the result is ignored.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.ui.bean.InstallMaintainSubmitInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.InstallMaintainTask;

import java.util.HashMap;
import java.util.Map;

public class InstallMaintainSubmitProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private InstallMaintainSubmitCallback callback;
    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23487, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // All reporting hangs on the callback; without one, even a null result is dropped
            // silently.
            if (callback != null) {
                if (result == null) {
                    callback.onFailure("");
                    return;
                }
                // The cast runs before isSuccess is checked, so failing results must also be a
                // CommonNetResult with String or null data.
                CommonNetResult netResult = (CommonNetResult) result;
                String data = (String) netResult.getData();
                if (result.isSuccess()) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(data);
                }
            }
        }
    };

    public InstallMaintainSubmitProcessor(Context context, InstallMaintainSubmitCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    public void submit(String source, InstallMaintainSubmitInfo submitInfo) {
        if (PatchProxy.proxy(new Object[]{source, submitInfo}, this, changeQuickRedirect, false, 23485, new Class[]{String.class, InstallMaintainSubmitInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        String url;
        // Source "1" creates an order with only the count. "2" also creates one and adds the fault
        // description and picture URL. Any other value, including null, uses the modify endpoint
        // with neither count nor fault fields.
        if ("1".equals(source)) {
            url = YunxinChatConfig.getInstance(mContext).getCreateServiceOrderUrl();
            params.put("createCount", submitInfo.getCreateCount());
        } else if ("2".equals(source)) {
            url = YunxinChatConfig.getInstance(mContext).getCreateServiceOrderUrl();
            params.put("createCount", submitInfo.getCreateCount());
            params.put("faultInfo", submitInfo.getFaultInfo());
            params.put("faultPictureURL", submitInfo.getFaultPictureURL());
        } else {
            url = YunxinChatConfig.getInstance(mContext).getModifyServiceOrderUrl();
        }
        // These fields are added for every source; submitInfo must be non-null, or these getters
        // throw before any request is sent.
        params.put("proName", submitInfo.getProName());
        params.put("orderChannel", submitInfo.getOrderChannel());
        params.put("memberCode", submitInfo.getMemberCode());
        params.put("omsOrderId", submitInfo.getOmsOrderId());
        params.put("omsOrderItemId", submitInfo.getOmsOrderItemId());
        params.put("asomOrderId", submitInfo.getAsomOrderId());
        params.put("asomOrderItemId", submitInfo.getAsomOrderItemId());
        params.put("userName", submitInfo.getUserName());
        params.put("phone", submitInfo.getPhone());
        params.put("dateTime", submitInfo.getDateTime());
        params.put("timeCode", submitInfo.getTimeCode());
        params.put("prov", submitInfo.getProv());
        params.put("city", submitInfo.getCity());
        params.put("dist", submitInfo.getDist());
        params.put("town", submitInfo.getTown());
        params.put("detailAddress", submitInfo.getDetailAddress());
        // The map holds Object values, so each field keeps whatever type its getter returns when
        // handed to the task.
        postRequest(url, params);
    }

    private void postRequest(String url, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 23486, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new task is built for each submit, all sharing the one listener and callback.
        InstallMaintainTask task = new InstallMaintainTask(mContext);
        task.setUrlAndParams(url, params);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    public interface InstallMaintainSubmitCallback {
        void onSuccess(String data);

        void onFailure(String data);
    }
}
