/*
 * Fetches a page of sellable products for a chat and template code and passes the
 * RobotServiceResult to a callback. querySxyProducts turns the page number into a string, fills a
 * QuerySxyProductListTask, attaches sxyListener and runs it. The listener calls back with the
 * result only when it is non-null, successful and a RobotServiceResult, and with null in every
 * other case. The callback is set only by the constructor.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;
import com.mivaro.mobile.yunxin.ui.network.task.QuerySxyProductListTask;

/**
 * <pre>
 *     desc   : QuerySxyProductListProcessor
 * </pre>
 */
public class QuerySxyProductListProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Fixed at construction and may be null, in which case results are dropped.
     */
    private SxyProductListCallback callback;

    // 获取苏小银可销售商品结果接收
    private SuningNetTask.OnResultListener sxyListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23544, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both the null test and isSuccess must pass before the type is checked.
            if (result != null && result.isSuccess()) {
                // The instanceof check means an unexpected result type yields null instead of a
                // ClassCastException.
                if (result instanceof RobotServiceResult) {
                    RobotServiceResult robotServiceResult = (RobotServiceResult) result;
                    if (callback != null) {
                        callback.accept(robotServiceResult);
                    }
                } else {
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            } else {
                // Failures are logged and then reported as a null bean, the same as a successful
                // result of the wrong type.
                SuningLog.w("QuerySxyProductListProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.accept(null);
                }
            }
        }
    };

    public QuerySxyProductListProcessor(Context context, SxyProductListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void querySxyProducts(String queryCondition, int pageNo, String chatId, String tempCode) {
        if (PatchProxy.proxy(new Object[]{queryCondition, new Integer(pageNo), chatId, tempCode}, this, changeQuickRedirect, false, 23543, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuerySxyProductListTask sxyTask = new QuerySxyProductListTask(context);
        // The task takes the page as text: pageNo 2 becomes "2" and a negative page such as -1
        // becomes "-1", with no range check.
        sxyTask.setParams(queryCondition, pageNo+"", chatId, tempCode);
        sxyTask.setOnResultListener(sxyListener);
        SuningLog.i("QuerySxyProductListProcessor", "_fun#get" + " task = " + sxyTask);
        sxyTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        sxyTask.execute();
    }

    /**
     * accept gets the full result object, or null when there is nothing usable.
     */
    public interface SxyProductListCallback {
        void accept(RobotServiceResult bean);
    }
}
