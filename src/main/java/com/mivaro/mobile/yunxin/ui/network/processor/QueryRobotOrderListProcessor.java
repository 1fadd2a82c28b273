/*
 * Fetches a page of robot order entries for a chat and hands the whole RobotServiceResult to a
 * replaceable callback. queryRobotOrders fills a QueryRobotOrderListTask with channel, paging,
 * setting, chat id and product name, attaches robotListener and runs it. The listener passes the
 * result on only when it is non-null, successful and a RobotServiceResult; every other case yields
 * null. The callback field is read when a result arrives, so setListener also redirects results of
 * requests already running.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;
import com.mivaro.mobile.yunxin.ui.network.task.QueryRobotOrderListTask;

/**
 * <pre>
 *     desc   : QueryRobotOrderListProcessor
 * </pre>
 */
public class QueryRobotOrderListProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * May be null at any time; each delivery checks it first.
     */
    private RobotOrderListCallback callback;

    // 获取智服机器人订单信息结果接收
    private SuningNetTask.OnResultListener robotListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23537, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Success needs both a non-null result and isSuccess; the instanceof test below guards
            // the cast, so an unexpected type gives null instead of an exception.
            if (result != null && result.isSuccess()) {
                if (result instanceof RobotServiceResult) {
                    RobotServiceResult robotServiceResult = (RobotServiceResult) result;
                    if (callback != null) {
                        callback.accept(robotServiceResult);
                    }
                } else {
                    // A successful result of some other type is reported just like a failure, with
                    // null.
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            } else {
                SuningLog.w("QueryRobotOrderListProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.accept(null);
                }
            }
        }
    };

    public QueryRobotOrderListProcessor(Context context, RobotOrderListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Replaces the receiver, or clears it when null is passed; the new value applies from the next
     * result delivered, including results of requests already started.
     */
    public void setListener(RobotOrderListCallback callback) {
        this.callback = callback;
    }

    public void queryRobotOrders(String channelId, int pageNo, int pageSize, String setting, String chatId, String productName) {
        if (PatchProxy.proxy(new Object[]{channelId, new Integer(pageNo), new Integer(pageSize), setting, chatId, productName}, this, changeQuickRedirect, false, 23536, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryRobotOrderListTask robotTask = new QueryRobotOrderListTask(context);
        // Paging values are passed on unchecked, so a zero or negative pageNo or pageSize reaches
        // the task as given.
        robotTask.setRobotQuery(channelId, pageNo, pageSize, setting, chatId, productName);
        robotTask.setOnResultListener(robotListener);
        SuningLog.i("QueryRobotOrderListProcessor", "_fun#get" + " task = " + robotTask);
        robotTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        robotTask.execute();
    }

    /**
     * accept gets the full result object, or null for a failure, an unexpected result type or a
     * null result.
     */
    public interface RobotOrderListCallback {
        void accept(RobotServiceResult bean);
    }
}
