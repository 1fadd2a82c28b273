/*
 * Requests the latest switch-version data and hands the result to a GlobalVersionManager that this
 * class creates and owns. sendAPVVersionRequest runs a SwitchVersionTask. Its callback sends a
 * successful result map to the version manager's success handling, and any other result that
 * carries data to its failure handling. The version manager reads the switch listener back through
 * getSwitchListener, so the listener set here is the one notified of switch outcomes.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.b.SwitchListener;
import com.mivaro.service.ebuy.service.switchs.task.SwitchVersionTask;

import java.util.HashMap;

/**
 * [拉取开关最新版本号]<br>
 *
 */
public class GlobalAPVManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SwitchListener mIOnSwitchListener;

    /**
     * Callback shared by every request from sendAPVVersionRequest. Results from other task types,
     * a null result or a result with null data are ignored, so neither the success path nor the
     * failure path runs in those cases.
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // When a Robust patch handles this call, its result replaces the body below.
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31176, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task instanceof SwitchVersionTask) {
                if (result != null) {
                    Object d = result.getData();
                    if (d != null) {
                        // The payload is treated as a map from version keys to values, which the
                        // success path reads by name.
                        HashMap<String, String> data = (HashMap<String, String>) result.getData();
                        if (result.isSuccess()) {
                            versionSuccessManager(data);
                        } else {
                            versionFailManager();
                        }
                    }
                }
            }
        }

    };

    private GlobalVersionManager mVersionMgr;

    /**
     * The version manager gets this instance so it can look up the listener each time it posts an
     * event, so a listener set after construction is still used.
     */
    public GlobalAPVManager() {
        mVersionMgr = new GlobalVersionManager(this);
    }

    /**
     * Sets on switch listener.
     *
     * @param listener the NG switch listener
     */
    public void setOnSwitchListener(SwitchListener listener) {
        mIOnSwitchListener = listener;
    }

    /**
     * Gets switch listener.
     *
     * @return the switch listener
     */
    public SwitchListener getSwitchListener() {
        return mIOnSwitchListener;
    }

    /**
     * Version fail.
     */
    public void versionFailManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVersionMgr != null) {
            mVersionMgr.versionFailManager();
        }
    }

    /**
     * Version success.
     *
     * @param data the data
     */
    private void versionSuccessManager(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31174, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mVersionMgr != null) {
            mVersionMgr.versionSuccessManager(data);
        }
    }

    /**
     * Send APV version request.
     *
     * @param context the context
     */
    public void sendAPVVersionRequest(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31175, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call makes a new task, and its result comes back through the shared listener field.
        SwitchVersionTask task = new SwitchVersionTask(context);
        task.setOnResultListener(listener);
        task.setLoadingType(0);
        task.execute();
    }
}
