/*
 * Fetches a default word over the network and passes it to a caller's callback. loadData builds a
 * DefaultWordTask, attaches a result listener, then runs the task. The listener forwards the
 * result only when the request succeeded and carried a non-empty string. Both loadData and the
 * listener first ask Robust's PatchProxy whether a patch handles the call, and return early if it
 * does.
 */
package com.mivaro.mobile.ebuy.category.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.category.task.DefaultWordTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 数据加载工具类，负责网络请求数据加载
 */
public class CategoryDataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 网络数据加载回调接口
     */
    public interface DataCallback {
        /**
         * Called at most once per loadData call, and only with a non-empty string. A failed or
         * empty result produces no call at all.
         */
        void onDataReceived(String data);
    }

    /**
     * 网络数据加载
     *
     * @param callback 数据返回回调，可为null
     */
    public void loadData(DataCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4646, new Class[]{DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultWordTask suningNetTask = new DefaultWordTask();
        suningNetTask.setLoadingType(0);
        suningNetTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4647, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess() && result.getData() != null) {
                    String defaultWord = (String) result.getData();
                    // With a null callback the request still runs and the received word is
                    // dropped.
                    if (!TextUtils.isEmpty(defaultWord) && callback != null) {
                        callback.onDataReceived(defaultWord);
                    }
                }
            }
        });
        // The listener is attached before execute so the result has somewhere to go.
        suningNetTask.execute();
    }
}
