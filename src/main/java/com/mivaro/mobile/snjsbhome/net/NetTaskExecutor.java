/*
 * Runs SuningJsonTask requests for a context after a connectivity check. When the device is
 * offline, it sends a failed BasicNetResult through its own result listener, shows a toast and
 * does not execute the task. When online, it attaches the listener to the task and executes it.
 * The listener forwards each result to the JsonCallback set through setJsonCallback, so the
 * callback must be set before executeTask for any result to arrive. Instances are created only
 * through newInstance.
 */
package com.mivaro.mobile.snjsbhome.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snjsbhome.R;

public class NetTaskExecutor implements RequestDispatcher{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. A null context makes isNetworkAvailable report true and skips the offline
     * branch of executeTask.
     */
    private Context context;
    private JsonCallback jsonCallback;

    private JsonArrayCallback arrayCallback;

    // Forwards task results to the callback matching the task type
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17207, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // The callback is chosen by task type. A result whose task matches neither type, or
            // whose matching callback is null, reaches no callback.
            if (task instanceof SuningJsonTask && jsonCallback != null) {
                jsonCallback.onResult((SuningJsonTask) task, result);
            } else if (task instanceof SuningJsonArrayTask && arrayCallback != null) {
                arrayCallback.onResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    public void setJsonCallback(JsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    private NetTaskExecutor(Context context) {
        this.context = context;
    }

    /**
     * Reports true when the context or ConnectivityManager is null, so an unknown state counts as
     * online. It reports false only when there is no active network or it is neither connected nor
     * connecting.
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17206, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        if (this.context != null) {
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                return ni != null && (ni.isConnectedOrConnecting());
            }
        }
        return true;
    }

    public static NetTaskExecutor newInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17204, new Class[]{Context.class}, NetTaskExecutor.class);
        if (patchResult.isSupported)
            return (NetTaskExecutor) patchResult.result;
        return new NetTaskExecutor(context);
    }


    public void executeTask(SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 17205, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        //无网络链接，回调错误
        if (!this.isNetworkAvailable() && this.context != null) {
            if (null != resultListener) {
                // The failure goes through the same listener, so jsonCallback receives the
                // unexecuted task with a failed result before the toast is shown. A null task is
                // not a SuningJsonTask instance, so that failure reaches no callback.
                resultListener.onResult(task, new BasicNetResult(false));
            }
            SuningToaster.showMessage(context, R.string.networkerror);
            return;
        }
        // When the network is available, a null task is ignored without any callback.
        if (null != task) {
            if (null != resultListener) {
                // The listener is attached before execute so that the task's result is routed to
                // the callbacks of this executor.
                task.setOnResultListener(resultListener);
            }
            task.execute();
        }
    }


    public Context getContext() {
        return context;
    }

}
