/*
 * Dialog that prompts the user to enable notifications and decides, from a remote switch and
 * stored preferences, whether it should appear. shouldShowDialog gates display: the CIFPushOpen
 * switch must be "1", and then the dialog is due if it was never closed, if the app version
 * changed since it was closed, or if a configured number of days has passed since the last close.
 * Every dismissal, whether by close button, open button or outside tap, runs saveDismissState
 * through the listener installed in onCreate, storing the closed flag, version and time that the
 * next check reads. getNotificationStatus is a separate static probe of the current notification
 * permission.
 */
package com.mivaro.mobile.snsm.host.remind;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 推送弹窗
 */
public class RemindOpenNotifiDialog2 extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result holder for shouldShowDialog; nothing in this class sets it back to false, so once
     * true it stays true for the life of this instance.
     */
    private boolean shouldRemind = false;
    private Context context;
    /**
     * Set only by the open-settings button, so isOpenClicked separates that exit from the close
     * button and outside taps.
     */
    private boolean openClicked = false;

    private View.OnClickListener onCancelListener, onConfirmListener;
    /**
     * Optional; invoked from the dismiss listener after the dismissal state has been saved.
     */
    private DismissCallback dismissCallback;

    /**
     * Dialog消失回调接口
     */
    public interface DismissCallback {
        void onDismissed(DialogInterface dialog);
    }

    /**
     * 设置Dialog消失回调
     */
    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public RemindOpenNotifiDialog2(Context context) {
        // The context is kept for inflation, preferences, version lookup and launching settings,
        // and is checked as an Activity before dismissing.
        super(context, R.style.cpt_dialog_float_up);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18348, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R
                .layout.cpt_base_dialog_remind_open_notifi_new, null, false);

        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView goToBtn = view.findViewById(R.id.cpt_btn_goto_open);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18361, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The external cancel listener runs first, before any preferences are written.
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }

                // 记录 是否已经关闭了这次提示
                SuningSP.getInstance().putPreferencesVal("dialog_remind_open_has_closed", "yes");
                // 记录版本号
                SuningSP.getInstance().putPreferencesVal("dialog_remind_open_last_version", getVersionCode(context));
                // 记录关闭的时间，下一次判断时用当前系统时间与这个时间点的间隔判断提醒弹窗是否过期
                SuningSP.getInstance().putPreferencesVal("dialog_remind_open_closed_time", System.currentTimeMillis());

                // When the context is null or a finishing Activity, dismiss is skipped and only
                // the writes above record the close; otherwise dismissing fires the dismiss
                // listener, which writes the same three keys again with a fresh timestamp.
                if (context == null) {
                    return;
                }

                if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        goToBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18362, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marked before launching settings, so the flag is already true when the dismiss
                // callback runs.
                openClicked = true;

                openNotificationSettings();

                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }

                if (context == null) {
                    return;
                }

                // Same guard as the close button; when dismiss does run, the dismiss listener
                // records the closed state, so tapping open also delays the next prompt.
                if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });

        setContentView(view);

        // Centers the dialog and wraps its height by editing the window's current attributes
        // object.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // 点击弹窗区域外可关闭弹窗
        setCanceledOnTouchOutside(true);
        // Installed last in onCreate; because a Dialog keeps one dismiss listener, this replaces
        // any listener a caller set before the dialog was first shown.
        setupDismissListener();
    }

    public boolean isOpenClicked() {
        return openClicked;
    }

    // =====================================以下是关于显隐逻辑的判断===============================

    private int parseDelayDays(String delayDays) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{delayDays}, this, changeQuickRedirect, false, 18349, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Turns the configured day count into an int in 1..60: unparsable text, including empty or
        // null, logs the error and keeps 15, and out-of-range values also become 15. Example: "7"
        // gives 7, "90" gives 15, "" gives 15.
        int result = 15;
        try {
            result = Integer.parseInt(delayDays);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        return result > 60 || result < 1 ? 15 : result;
    }

    /**
     * Opens the system settings screen through the android.settings.SETTINGS action;
     * FLAG_ACTIVITY_NEW_TASK is added because the stored context need not be an Activity.
     */
    public void openNotificationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断是否需要展示弹窗
     */
    public boolean shouldShowDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18352, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The CIFPushOpen switch defaults to "0"; any value other than "1" skips all checks and
        // returns the current field, which is false unless an earlier call set it.
        String moduleSwitch = SwitchManager.getInstance(context).getSwitchValue("CIFPushOpen", "0");
        if (!"1".equals(moduleSwitch)) {
            return shouldRemind;
        }

        // Reads the three keys that the close button and saveDismissState write; the defaults
        // stand for never closed, version -1 and close time 0.
        String hasRemind = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_has_closed", "");
        int lastVersion = (int) SuningSP.getInstance().getPreferencesVal("dialog_remind_open_last_version", -1);
        final long lastClosedTime = (long) SuningSP.getInstance().getPreferencesVal("dialog_remind_open_closed_time", 0L);
        if (!"yes".equals(hasRemind)) {
            shouldRemind = true;
        } else {//如果关闭过提醒，判断版本，版本不同就显示
            if (getVersionCode(context) != lastVersion) {
                shouldRemind = true;
            } else {//版本相同的，检查时间差是否满足配置开关的配置
                final long now = System.currentTimeMillis();
                final SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(context);
                // Cached reopen-day setting; when it is empty the value is fetched from the
                // server, cached, and only then compared.
                String cachedDelayDays = switchConfigManager.getSwitchValue("RemindOpenNotifiDialog_configged_reopen_days", "");
                if (TextUtils.isEmpty(cachedDelayDays)) {//缓存不存在的话，就请求接口
                    // onResult runs when the task completes; a true it sets changes what this
                    // method returns only if it runs before the return at the end.
                    final SwitchConfigTask task = new SwitchConfigTask("ApushAlertTimeInterval");
                    task.setLoadingType(0);
                    task.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                            if (PatchProxy.proxy(new Object[]{task, netResult}, this, changeQuickRedirect, false, 18363, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            String remoteDelayDays = "";
                            // On failure or null data remoteDelayDays stays empty, so
                            // parseDelayDays falls back to 15 days and nothing is cached, leaving
                            // the next call to request again.
                            if (netResult != null && netResult.isSuccess()) {
                                JSONObject jsonObject = (JSONObject) netResult.getData();
                                if (jsonObject != null) {
                                    remoteDelayDays = jsonObject.optString("switchname1");
                                    // 成功获取后缓存，方便下次使用
                                    switchConfigManager.putString("RemindOpenNotifiDialog_configged_reopen_days", remoteDelayDays);
                                    switchConfigManager.saveSwitchConfigPreference();
                                }
                            }

                            // Days to milliseconds in long arithmetic: 15 days is 15 * 86,400,000
                            // = 1,296,000,000 ms, and the 60-day maximum is 5,184,000,000 ms,
                            // which would overflow an int.
                            long configEffectTimeSpace = (long) parseDelayDays(remoteDelayDays) * 1 * 24 * 60 * 60 * 1000L;
                            if (now - lastClosedTime > configEffectTimeSpace) {
                                // Only marks the dialog as due while a hosting Activity is still
                                // alive; a non-Activity context never sets it from this path.
                                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                    shouldRemind = true;
                                }
                            }
                        }
                    });
                    task.execute();
                } else {//不为空的时候，就直接使用缓存
                    // Same conversion with the cached value; unlike the network path there is no
                    // Activity check here.
                    long configEffectTimeSpace = (long) parseDelayDays(cachedDelayDays) * 1 * 24 * 60 * 60 * 1000L;
                    if (now - lastClosedTime > configEffectTimeSpace) {
                        shouldRemind = true;
                    }
                }
            }
        }
        return shouldRemind;
    }

    /*
       通知权限是否打开
     */
    public static int getNotificationStatus(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18353, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns 1 when notifications are allowed and 2 when blocked; 3 is returned below
        // Lollipop, when the importance lookup throws, or when the reflective check fails.
        int status = 3;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 3;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, importance 0 (NotificationManager.IMPORTANCE_NONE) yields 2
            // and any other importance yields 1.
            int importance = 3;
            try {
                importance = ((NotificationManager) context.getSystemService(Context
                        .NOTIFICATION_SERVICE)).getImportance();
            } catch (Exception e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
                return 3;
            }
            if (importance == 0) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getPackageName();
            int uid = appInfo.uid;
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context
                        .APP_OPS_SERVICE);
                // Between Lollipop and O, AppOpsManager.checkOpNoThrow and the
                // OP_POST_NOTIFICATION field are reached by reflection; an op mode of MODE_ALLOWED
                // yields 1, any other mode 2.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer
                        .TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField
                        ("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                boolean openedNotification = ((int) checkOpNoThrowMethod.invoke(appOps, value,
                        uid, pkg) == AppOpsManager.MODE_ALLOWED) ? true : false;
                // 0(允许推送) == [AppOpsManager.MODE_ALLOWED]
                status = openedNotification ? 1 : 2;
            } catch (ClassNotFoundException e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
            } catch (NoSuchMethodException e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
            } catch (NoSuchFieldException e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
            } catch (InvocationTargetException e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
            } catch (IllegalAccessException e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
            } catch (Exception e) {
                SuningLog.e("RemindOpenNotifiDialog", e);
            }
        }
        // Logged at error level whatever the outcome.
        SuningLog.e("RemindOpenNotifiDialog", "status = " + status);
        return status;
    }

    // 获取当前应用版本号
    private int getVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18355, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns the installed versionCode of this package, or -1 when the package name is empty
        // or the package is not found; shouldShowDialog compares it with the stored version.
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        return info != null ? info.versionCode : -1;
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls Dialog.show directly; on first show Android runs onCreate, which builds the views
        // and installs the dismiss listener.
        super.show();
    }

    /**
     * 显示弹窗
     *
     * @param showAnyway 是否直接显示，不判断显示条件
     */
    public boolean showIfNeeded(boolean showAnyway) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{(byte) (showAnyway ? 1 : 0)}, this, changeQuickRedirect, false, 18357, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // showAnyway bypasses shouldShowDialog entirely; the return value reports whether show was
        // called.
        if (showAnyway) {
            showDialog();
            return true;
        }

        if (shouldShowDialog()) {
            showDialog();
            return true;
        }
        return false;
    }

    /**
     * 设置Dialog消失监听
     */
    private void setupDismissListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 18364, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 无论如何消失，都需要记录消失状态
                saveDismissState();
                // The callback runs after the state is saved, so a callback that reads the
                // preferences sees the new close time and version.
                if (dismissCallback != null) {
                    dismissCallback.onDismissed(dialog);
                }
            }
        });
    }

    /**
     * 记录Dialog消失状态
     */
    public void saveDismissState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores the closed flag "yes", the current version code and the current time in ms;
        // shouldShowDialog reads these same keys to decide the next prompt.
        SuningSP.getInstance().putPreferencesVal("dialog_remind_open_has_closed", "yes");
        SuningSP.getInstance().putPreferencesVal("dialog_remind_open_last_version", getVersionCode(context));
        SuningSP.getInstance().putPreferencesVal("dialog_remind_open_closed_time", System.currentTimeMillis());
    }
}
