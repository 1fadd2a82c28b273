/*
 * Drives a floating back-link button. start stores the launch Bundle, whose "backurl" is the
 * target, reloads the config array from preferences and a MediaFlagTask request, and picks the
 * entry that matches the URL. show then checks that the URL has a handler, builds the view through
 * FloatDragHelper and attaches it to the activity. The bundle, matched config and config array are
 * static, while started, listener and floatView belong to the singleton. Tapping the view records
 * a click, opens the back URL and, if that succeeds, closes everything. show must come after
 * start; it does nothing until started is set and a bundle exists.
 */
package com.mivaro.mobile.snsm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.view.SourceFlowLayout;
import com.mivaro.mobile.snsm.net.MediaFlagTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method with a PatchProxy.proxy check returns early when that check reports isSupported.
 */
public class FloatViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static FloatViewManager instance;
    private SourceFlowLayout floatView;
    /**
     * The first config entry whose urlHead occurs in backurl. It is passed to getView and supplies
     * the id for click statistics.
     */
    private static JSONObject matchedConfig;
    private boolean started;
    /**
     * The launch extras. Only "backurl" is read here, and resolveBackUrl may rewrite it in place.
     */
    private static Bundle flowBundle;
    /**
     * Filled from the preferences cache or the network. Once it is non-null, later network
     * responses are ignored.
     */
    private static JSONArray configArray;
    /**
     * Notified from resultListener when a network config first fills configArray; close does not
     * call it.
     */
    private OnCloseListener listener;

    public static FloatViewManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19525, new Class[0], FloatViewManager.class);
        if (proxyResult.isSupported) {
            return (FloatViewManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /**
     * Parses the cached JSON string when one exists and logs any parse failure, then always starts
     * the network request. The response is handled later in resultListener.
     */
    private void loadConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19526, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String configCache = SuningSP.getInstance().getPreferencesVal("media_flag_config_data", "");
        try {
            if (!TextUtils.isEmpty(configCache)) {
                configArray = new JSONArray(configCache);
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        MediaFlagTask task = new MediaFlagTask(context);
        task.setLoadingCancelable(false);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    /**
     * Applies a response only while configArray is still null, so a cached array read in
     * loadConfig takes precedence for this run. The listener is notified whether or not
     * matchConfig found an entry.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 19537, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result != null && result.isSuccess()) {
                if (result.getData() == null) {
                    return;
                }
                JSONArray array = (JSONArray) result.getData();
                if (configArray == null) {
                    configArray = array;
                    matchConfig(configArray);
                    if(listener != null) {
                        listener.onClose();
                    }
                }
            }
        }
    };

    /**
     * The helper is reset so getView builds a view for the new bundle. flowBundle is set before
     * matching because matchConfig reads it, and this first match sees only the cached array.
     */
    public void start(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 19527, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        FloatDragHelper.getInstance(context.getApplicationContext()).reset();
        flowBundle = bundle;
        loadConfig(context);
        matchConfig(configArray);
        this.started = true;
    }

    public void show(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19528, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!started || flowBundle == null) {
            return;
        }

        // An unresolvable back URL clears all state, so later show calls do nothing until start
        // runs again.
        if (flowBundle != null && !resolveBackUrl(activity, flowBundle.getString("backurl"), flowBundle)) {
            clear();
            return;
        }

        FloatDragHelper helper = FloatDragHelper.getInstance(activity.getApplicationContext());
        // Bounds are measured before the view is built, so dragging is clamped from the first
        // touch. matchedConfig may still be null here.
        helper.initScreenSize(activity);
        floatView = helper.getView(activity.getApplicationContext(), flowBundle, matchedConfig);

        View.OnClickListener listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19538, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event id is a fixed prefix followed by the matched entry's id; no event is
                // recorded without a match.
                if (matchedConfig != null) {
                    StatisticsTools.setClickEvent("2018091101" + matchedConfig.optString("id"));
                }

                boolean needClose = true;
                if (flowBundle != null) {
                    String backUrl = flowBundle.getString("backurl");
                    try {
                        // URLs containing this one scheme go through openBackUrl, which may open a
                        // fixed activity instead; all others open directly. Any exception,
                        // including one from a null backUrl or from a missing handler, keeps the
                        // view and activity open.
                        if (backUrl.contains("baiduboxapp://")) {
                            openBackUrl(activity, backUrl);
                        } else {
                            openUrl(activity, backUrl);
                        }

                    } catch (Exception e) {
                        needClose = false;
                        SuningLog.e(this, e);
                    }

                    if (needClose) {
                        close(activity);
                    }
                }
            }

        };
        floatView.setOnClickListener(listener);
        try {
            // The view is attached only to an activity that is not finishing.
            if (!activity.isFinishing()) {
                floatView.setVisibility(View.VISIBLE);
                helper.show(activity, floatView);
            }
        } catch (Exception e) {
            SuningLog.e("FloatViewManager", e);
        }
    }


    /**
     * Hides the view, removes it from the window, resets the helper, clears the static state, and
     * finishes the activity. hide must run before reset because dismiss relies on the helper's
     * view and container references.
     */
    private void close(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19529, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }

        hide(activity);
        FloatDragHelper.getInstance(activity.getApplicationContext()).reset();
        clear();
        if (!activity.isFinishing()) {
            activity.finish();
        }

    }

    /**
     * True while any of the three static pieces remains; started is not considered.
     */
    public static boolean hasData() {
        return flowBundle != null || matchedConfig != null || configArray != null;
    }

    /**
     * listener and floatView are left as they are.
     */
    public void clear() {
        flowBundle = null;
        this.started = false;
        matchedConfig = null;
        configArray = null;
    }


    /**
     * A switch value of "0", which is also the default when unset, opens the fixed activity and
     * ignores backUrl; any other value falls back to openUrl.
     */
    private void openBackUrl(Activity activity, String backUrl) {
        if (PatchProxy.proxy(new Object[]{activity, backUrl}, this, changeQuickRedirect, false, 19530, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String switchBaiduWake = SwitchManager.getInstance(activity).getSwitchValue("baiduwake", "0");

        if ("0".equals(switchBaiduWake)) {
            // Launch the Baidu app's splash screen instead of the back URL
            Intent intent = new Intent();
            intent.setClassName("com.baidu.searchbox", "com.baidu.searchbox.SplashActivity");
            activity.startActivity(intent);
        } else {
            openUrl(activity, backUrl);
        }
    }

    /**
     * Sends a VIEW intent for the URI. If no activity handles it, startActivity throws, and the
     * click listener catches that.
     */
    private void openUrl(Activity activity, String backUrl) {
        if (PatchProxy.proxy(new Object[]{activity, backUrl}, this, changeQuickRedirect, false, 19531, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri uri = Uri.parse(backUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setAction(Intent.ACTION_VIEW);
        it.setData(uri);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(it);
    }


    public void hide(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19532, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        FloatDragHelper.getInstance(activity.getApplicationContext()).dismiss(activity);
    }

    /**
     * True only after start, with a config array loaded and an entry matched.
     */
    public boolean isReady() {
        return started && configArray != null && matchedConfig != null;
    }

    /**
     * Returns false for a missing or blank backurl. Otherwise it resolves the URL, which can
     * rewrite the bundle's backurl as a side effect.
     */
    public static boolean canHandleBackUrl(Context context, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle}, null, changeQuickRedirect, true, 19533, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (bundle == null) {
            return false;
        }
        String backurl = bundle.getString("backurl");
        if (backurl == null || TextUtils.isEmpty(backurl.trim())) {
            return false;
        }
        return resolveBackUrl(context, backurl, bundle);
    }

    /**
     * True when the package manager lists at least one activity for a VIEW intent on the URL;
     * false for a null context or URL.
     */
    private static boolean canResolveUrl(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 19534, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (context != null && url != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (list != null && list.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    private static boolean resolveBackUrl(Context context, String backurl, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, backurl, bundle}, null, changeQuickRedirect, true, 19535, new Class[]{Context.class, String.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (context == null || backurl == null || bundle == null) {
            return false;
        }

        // Exact match on this bare scheme string. It returns true only when the bare string has no
        // handler and the fixed back URL does, after swapping that URL into the bundle. In every
        // other case for this string, including when the bare string itself has a handler, it
        // returns false.
        if ("iqiyi://".equals(backurl)) {
            if (!canResolveUrl(context, backurl) && canResolveUrl(context, "iqiyi://mobile/back")) {
                bundle.putString("backurl", "iqiyi://mobile/back");
                return true;
            } else {
                return false;
            }
        } else {
            return canResolveUrl(context, backurl);
        }

    }

    /**
     * First match wins, by substring test of urlHead against backurl. A failing entry, such as a
     * non-object item, is logged and skipped. When nothing matches, matchedConfig keeps its
     * previous value.
     */
    private boolean matchConfig(JSONArray array) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 19536, new Class[]{JSONArray.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (flowBundle == null) {
            return false;
        }
        String backurl = flowBundle.getString("backurl");
        if (backurl == null || TextUtils.isEmpty(backurl.trim()) || array == null || array.length() <= 0) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.optJSONObject(i);
                if (backurl.contains(item.optString("urlHead"))) {
                    matchedConfig = item;
                    return true;
                }
            } catch (Exception e) {
                SuningLog.e("FloatViewManager", e);
            }
        }
        return false;
    }

    /**
     * Holds a single listener, replaced on each call; clear does not remove it.
     */
    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        public void onClose();
    }
}
