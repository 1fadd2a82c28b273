/*
 * Shows a toast on the main thread's flow after swapping its internal handler through reflection.
 * The wrapper logs exceptions raised while the toast's messages are dispatched instead of letting
 * them escape. If notifications are disabled, it hands the toast to
 * ToasterUtil.showNoPermissionToast instead of calling show directly. ToasterUtil.showToast calls
 * into here only on API 25 and API 28.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * 适配 Android 7.1.1 通知开关权限导致的 Toast 问题
 */
public class ToastCompatApi25 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ToastCompatApi25";

    /**
     * Private so the class is used only through its static method.
     */
    private ToastCompatApi25() {
    }

    public static void show(Context context, Toast toast) {
        // When the patch proxy reports the call as handled, the method returns without running its
        // own body; every method in both files starts with this check.
        if (PatchProxy.proxy(new Object[]{context, toast}, null, changeQuickRedirect, true, 2563, new Class[]{Context.class, Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // mTN is a private Toast field read by name, so a platform build without it throws
            // here and the catch below skips showing the toast.
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);

            // mHandler is looked up on the declared type of mTN, not on Toast itself.
            Field mHandlerField = mTNField.getType().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mTN);

            // The swap must happen before show, so that the messages show posts are dispatched
            // through the wrapper.
            mHandlerField.set(mTN, new ToasterHandler(mHandler));

            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                toast.show();
            } else {
                ToasterUtil.showNoPermissionToast(toast);
            }
        } catch (Exception e) {
            // Any reflection failure or exception from show ends here, and the toast is not
            // displayed.
            SuningLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Handler wrapper that keeps the original handler's message handling but swallows and logs any
     * exception thrown during dispatch.
     */
    public static class ToasterHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The original handler; when it is null, handleMessage silently drops every message.
         */
        private Handler mHandler;

        public ToasterHandler(Handler handler) {
            mHandler = handler;
        }

        /**
         * super.dispatchMessage runs the message's callback or handleMessage below, so exceptions
         * from either are caught and logged here.
         */
        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2564, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                SuningLog.e(TAG, "dispatchMessage :: " + e.getMessage());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2565, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Work is delegated to the original handler, so the toast keeps its normal show and
            // hide behaviour.
            if (mHandler != null) {
                mHandler.handleMessage(msg);
            }
        }
    }
}
