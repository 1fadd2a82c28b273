/*
 * Shows toasts, built either as a centered plain TextView or from an inflated layout near the
 * bottom, through createToast and then showToastCompat. Before API 29, showToastCompat swaps
 * Toast's static notification-service field for a reflective proxy that rewrites the package
 * argument of toast enqueue calls to "android". That swap affects every toast the process shows
 * afterwards. Each method offers its call to the Robust PatchProxy first.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * toast 帮助类
 */
public class ToastHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * show text toast with string resource id.
     *
     * @param messageId message resource id.
     */
    public static void showToastById(Context context, int messageId) {
        // Skipped for a null context or an id of 0 or less; an empty string shows nothing, and any
        // lookup error, such as a missing resource, is swallowed.
        if (PatchProxy.proxy(new Object[]{context, new Integer(messageId)}, null, changeQuickRedirect, true, 24755, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String message = "";
        try {
            if (context != null && messageId > 0) {
                message = context.getString(messageId);
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                showTextToast(context, message);
            }
        } catch (Exception e) {
        }
    }

    /**
     * show text toast with string.
     *
     * @param message message string.
     */
    public static void showTextToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 24756, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message))
            return;
        showToastCompat(createTextToast(context, message));
    }

    /**
     * Uses the toast_robot_alteration_apply layout, placed bottom-center and lifted 200dp from the
     * bottom edge.
     */
    public static void showCustomToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 24757, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(message))
            return;
        showToastCompat(createCustomToast(context, message));
    }

    /**
     * On API 29+ the toast is shown directly. Below that, any reflection failure is caught and
     * logged, and because show() comes last the toast is then not shown.
     */
    private static void showToastCompat(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 24758, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                toast.show();
            } else {
                //1.通过反射获取 Toast 默认的服务getService()。
                Method sGetService = Toast.class.getDeclaredMethod("getService");
                sGetService.setAccessible(true);
                // The static getService() call yields the live notification service, which the
                // proxy forwards every call to.
                final Object sIBinder = sGetService.invoke(null);

                final String iNotificationManager = "android.app.INotificationManager";
                Class<?> sINotificationManagerStub = Class.forName(iNotificationManager);

                // The dynamic proxy implements INotificationManager, logs each method name and
                // passes the call through unchanged apart from the rewrite below.
                Object proxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{sINotificationManagerStub}, new InvocationHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 24762, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        SuningLog.e(this, method.getName());
                        // For these two calls args[0] is the package name, which is replaced with
                        // "android".
                        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                            //把包名改为系统包名 android
                            args[0] = "android";
                        }

                        return method.invoke(sIBinder, args);
                    }
                });


                // Writing the proxy into the static sService field makes every later Toast in the
                // process go through it, not just this one.
                Field sService = Toast.class.getDeclaredField("sService");
                sService.setAccessible(true);
                sService.set(null, proxy);
                toast.show();
            }
        } catch (Exception e) {
            SuningLog.e("SuningToster", e.getMessage());
        }

    }

    private static Toast createCustomToast(Context context, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 24759, new Class[]{Context.class, String.class}, Toast.class);
        if (result.isSupported) {
            return (Toast) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_robot_alteration_apply, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        ViewUtils2.setTextViewText(textView, message);
        return createToast(context, view, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, DimenUtils2.dip2px(context, 200.0F));
    }

    private static Toast createTextToast(Context context, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 24760, new Class[]{Context.class, String.class}, Toast.class);
        if (result.isSupported) {
            return (Toast) result.result;
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.WHITE);
        // getDimension returns pixels, used as equal padding on all four sides.
        int outside_padding = (int) textView.getResources().getDimension(R.dimen.yx_android_public_space_36px);
        textView.setPadding(outside_padding, outside_padding, outside_padding, outside_padding);
        textView.setBackgroundResource(R.drawable.bg_toast_default);

        return createToast(context, textView, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    /**
     * Shared builder that sets the view, duration, gravity and offsets; the returned toast is not
     * shown yet.
     */
    private static Toast createToast(Context context, View view, int duration, int gravity, int xOffset, int yOffset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, new Integer(duration), new Integer(gravity), new Integer(xOffset), new Integer(yOffset)}, null, changeQuickRedirect, true, 24761, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Toast.class);
        if (result.isSupported) {
            return (Toast) result.result;
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

}
