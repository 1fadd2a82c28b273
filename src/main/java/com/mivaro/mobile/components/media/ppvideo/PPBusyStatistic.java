/*
 * Reports video player errors to a statistics processor and to a feedback service. errorStatistic
 * picks a message and logic id from the error code and records it through fail. fail fills in
 * fixed status and business-type values plus a trace id from the task's response headers.
 * errorStatistic then uploads a feedback entry with the account from PPVideoManager. statistic
 * enforces the required fields by throwing before anything is recorded.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.feedback.FeedBackListener;
import com.zalnera.feedback.FeedBackManager;
import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.SolrenorStatisticsProcessor;

import java.util.Map;

/**
 * description : 大数据统计
 */
public class PPBusyStatistic {

    /**
     * Sent as busiId, so it is never empty and passes the busiId check in statistic.
     */
    private static final String BUSY_TAG = SuningVideoView.class.getName();

    public static void fail(String moduledId, String busiId,
                            String pageId, String logicId,
                            String errorDetail, SuningNetTask task) {
        statistic(moduledId, busiId, pageId, logicId,
                errorDetail,
                "0", "3",
                getTraceId(task));

    }

    /**
     * A null task, null headers or a missing header all give null, which is passed on as the trace
     * id.
     */
    private static String getTraceId(SuningNetTask task) {
        if (task == null) {
            return null;
        }
        Map<String, String> headers = task.getResponseHeaders();
        if (headers == null) {
            return null;
        }
        return headers.get("hiro_trace_id");
    }

    /**
     * 大数据统计错误方法，模块名、页面类名和错误描述是必填
     */
    private static void statistic(String moduledId, String busiId, String pageId, String logicId,
                                  String errorDetail, String statusCode, String busiType, String tarceId) {
        // 模块名是必传参数
        if (null == moduledId) {
            // Missing required fields throw unchecked exceptions, and callers of the public fail
            // receive them unless they catch them.
            throw new RuntimeException("module is null");
        }
        // 页面类名是必传参数
        if (TextUtils.isEmpty(busiId)) {
            throw new RuntimeException("activity is null");
        }
        // 错误描述是必传参数
        if (null == errorDetail) {
            throw new RuntimeException("errDetail is null");
        }
        SolrenorStatisticsProcessor.setBusiExceptionData(moduledId,
                busiId, pageId, logicId, errorDetail, statusCode, busiType, tarceId, "2");
    }

    /**
     * 错误统计，调用反馈的方法
     */
    public static void errorStatistic(Context context, int code) {
        if (null == context) {
            return;
        }
        try {
            String errorDetail = context.getString(R.string.cpt_play_ppvideo_error);
            // Code 88301 gets its own message and logic id 20002; every other code uses the
            // general message and 20001.
            if (code == 88301) {
                errorDetail = context.getString(R.string.cpt_play_ppvideo_error2);
                fail("basic-ppPlayer", BUSY_TAG,
                        null, "basic-ppPlayer-20002", errorDetail, null);
            } else {
                fail("basic-ppPlayer", BUSY_TAG,
                        null, "basic-ppPlayer-20001", errorDetail, null);
            }
            // The upload follows the statistic call. If PPVideoManager was never initialised,
            // account and user name are empty strings, and the code is sent as a decimal string.
            FeedBackManager.getInstance(context)
                    .uploadFeedBack(PPVideoManager.getInstance().getAccount(), PPVideoManager.getInstance().getUserName(),
                            code + "", errorDetail, new FeedBackListener() {

                                @Override
                                public void onSuccess(int code) {
                                    if (SuningLog.logEnabled) {
                                        SuningLog.e("SuningVideoView", "upload log success  ==" + code);
                                    }
                                }

                                @Override
                                public void onFail(String reason) {
                                    if (SuningLog.logEnabled) {
                                        SuningLog.e("SuningVideoView", "upload log fail  ==" + reason);
                                    }
                                }
                            });
        } catch (Exception e) {
            // Exceptions from the calls above, including one thrown by statistic, are only logged.
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }
}
