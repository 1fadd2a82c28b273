// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; the manager keeps the live instances and the app's adapters, and delivers component events.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKManager {

    private static WXSDKManager instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXSDKInstance> instances = new HashMap<>();
    private final List<String> firedEvents = new ArrayList<>();
    IWXHttpAdapter httpAdapter;
    IWXImgLoaderAdapter imgLoaderAdapter;

    public static synchronized WXSDKManager getInstance() {
        if (instance == null) {
            instance = new WXSDKManager();
        }
        return instance;
    }

    void add(WXSDKInstance sdkInstance) {
        instances.put(sdkInstance.getInstanceId(), sdkInstance);
    }

    void remove(WXSDKInstance sdkInstance) {
        instances.remove(sdkInstance.getInstanceId());
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instances.get(instanceId);
    }

    public void postOnUiThread(Runnable runnable) {
        postOnUiThread(runnable, 0);
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    /** Records "instanceId/ref/type" of an event fired at a live instance (no JS receives it). */
    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> params) {
        if (instances.containsKey(instanceId)) {
            firedEvents.add(instanceId + "/" + ref + "/" + type);
        }
    }

    public List<String> getFiredEvents() {
        return firedEvents;
    }

    public IWXHttpAdapter getIWXHttpAdapter() {
        return httpAdapter;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return imgLoaderAdapter;
    }
}
