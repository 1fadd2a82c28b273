/*
 * Fetches robot guidance for a customer and service code and reports it through a
 * GuidanceCallback. The callback is installed with setListener and read only when the reply
 * arrives, so it can be set after requestGuidance as long as that happens before the reply. A
 * request with an empty customer number or service code is dropped before any task exists, and
 * then no callback fires at all.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.RobotGuidanceEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.RobotGuidanceTask;

/**
 * 实现机器人引导过程
 */

public class RobotGuidanceProcessor {
    private static final String TAG = "RobotGuidanceProcessor";


    private Context context;


    public RobotGuidanceProcessor(Context context) {
        this.context = context;
    }

    public void requestGuidance(String customerNumber, String serviceCode, String consultCategory, String appCode, String openId) {
        // Both identifiers are required. The other three parameters may be empty and are passed
        // through unchanged.
        if (TextUtils.isEmpty(customerNumber) || TextUtils.isEmpty(serviceCode)) {
            return;
        }
        RobotGuidanceTask robotTask = new RobotGuidanceTask(context);
        robotTask.setRequestParams(customerNumber, serviceCode, consultCategory, appCode, openId);
        robotTask.setOnResultListener(resultListener);
        SuningLog.i(TAG, "_fun#post:robotTask = " + robotTask);
        robotTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        robotTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A null or unsuccessful reply triggers onGuidanceFailed, and onGuidanceLoaded is not
            // called.
            if(result == null || !result.isSuccess()) {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                if(listener != null) {
                    listener.onGuidanceFailed();
                }
                return;
            }

            // A successful result is treated as a CommonNetResult whose data is a
            // RobotGuidanceEntity. The data is logged before the callback runs.
            CommonNetResult netResult = (CommonNetResult) result;
            if (listener != null) {
                SuningLog.i(TAG, "_fun#onResult:result success , channelInfo " + netResult.getData());
                listener.onGuidanceLoaded((RobotGuidanceEntity)netResult.getData());
            }
        }

    };


    /**
     * Setting null silences both callbacks. Replies that arrive with no listener are not kept for
     * a later one.
     */
    public void setListener(GuidanceCallback listener) {
        this.listener = listener;
    }

    private GuidanceCallback listener;

    public interface GuidanceCallback {
        void onGuidanceLoaded(RobotGuidanceEntity guidance);
        void onGuidanceFailed();
    }
}
