// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here: rendering a bundle's script reports a render failure to the listener, on
// the main thread as the SDK does, with an errCode of the form "type|code" (type 1 asks for a
// downgrade; a render error is type 2, which a page shows as its error view). Instances pass the
// activity's life cycle on to the components that listen.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final String instanceId = String.valueOf(NEXT_ID.getAndIncrement());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WXComponent> stateListeners = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> globalEvents = new HashMap<>();
    private IWXRenderListener renderListener;
    private boolean trackComponent;
    private int viewPortWidth = 750;
    private boolean destroyed;
    private String bundleUrl;
    private View rootView;

    public WXSDKInstance(Context context) {
        this.context = context;
        WXSDKManager.getInstance().add(this);
    }

    public Context getContext() {
        return context;
    }

    /** The context the page is shown in (its activity). */
    public Context getUIContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void setTrackComponent(boolean trackComponent) {
        this.trackComponent = trackComponent;
    }

    public void setInstanceViewPortWidth(int width) {
        viewPortWidth = width;
    }

    public int getInstanceViewPortWidth() {
        return viewPortWidth;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public View getRootView() {
        return rootView;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        render(pageName, template, options, jsonInitData, -1, -1, flag);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            int width, int height, WXRenderStrategy flag) {
        if (options != null && options.get("bundleUrl") != null) {
            bundleUrl = String.valueOf(options.get("bundleUrl"));
        }
        if (TextUtils.isEmpty(template)) {
            postException("wx_create_instance_error", "template is empty");
            return;
        }
        // no JS engine runs the bundle, so nothing renders: the page hears of a render failure
        postException("2|wx_render_error", "no JS engine renders the bundle");
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        bundleUrl = url;
        if (TextUtils.isEmpty(url)) {
            postException("wx_network_error", "url is empty");
            return;
        }
        postException("2|wx_render_error", "no JS engine renders the bundle");
    }

    private void postException(final String errCode, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        });
    }

    /** Keeps the global event for the page (no JS runs to receive it). */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<Map<String, Object>> list = globalEvents.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            globalEvents.put(eventName, list);
        }
        list.add(params);
    }

    /** The global events fired so far under that name. */
    public List<Map<String, Object>> getFiredGlobalEvents(String eventName) {
        List<Map<String, Object>> list = globalEvents.get(eventName);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    public void registerActivityStateListener(WXComponent component) {
        stateListeners.add(component);
    }

    public void onActivityCreate() {
    }

    public void onActivityResume() {
        for (WXComponent component : new ArrayList<>(stateListeners)) {
            component.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXComponent component : new ArrayList<>(stateListeners)) {
            component.onActivityPause();
        }
    }

    public void onActivityDestroy() {
        destroy();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        stateListeners.clear();
        renderListener = null;
        WXSDKManager.getInstance().remove(this);
    }
}
