/*
 * Requests a caller-given URL and passes the returned string to HastenTransportCallback.
 * fetchByUrl executes a HastenTransportTask whose result goes to resultListener, and the listener
 * forwards only non-empty String data. A null result, empty data, or an exception while reading
 * the data produces no callback, so callers get no failure signal.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.HastenTransportTask;

/**
 * 催单逻辑
 */
public class HastenTransportProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private HastenTransportCallback callback;
    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23484, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // isSuccess is never checked here, so any non-null result with non-empty String data
            // reaches the callback.
            if (result == null) {
                return;
            }
            CommonNetResult netResult = (CommonNetResult) result;
            // Exceptions from the String cast, or thrown by the callback itself, are logged and
            // swallowed.
            try {
                String data = (String) netResult.getData();
                if (!TextUtils.isEmpty(data)) {
                    if (callback != null) {
                        callback.onDataReceived(data);
                    }
                }
            } catch (Exception e) {
                SuningLog.e("HastenTransportProcessor", "_fun#new JSONObject e = " + e);
            }
        }
    };

    public HastenTransportProcessor(Context context, HastenTransportCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * 请求数据
     *
     * @param chasingUrl
     */
    public void fetchByUrl(String chasingUrl) {
        if (PatchProxy.proxy(new Object[]{chasingUrl}, this, changeQuickRedirect, false, 23483, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HastenTransportTask task = new HastenTransportTask(mContext);
        // The URL comes entirely from the caller; this class adds no parameters of its own.
        task.setUrl(chasingUrl);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    public interface HastenTransportCallback {
        /**
         * Receives the raw data string from the response whatever its content, despite the
         * parameter name.
         */
        void onDataReceived(String isSuccess);
    }
}
