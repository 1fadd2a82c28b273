// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; a component wraps its node and its host view (made on first use), and fires its events
// through the manager.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.WXDomObject;

import java.util.HashMap;
import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private final WXVContainer parent;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
        this.domObject = dom;
        this.parent = parent;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(getContext());
        }
        return hostView;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return instance.getContext();
    }

    public WXDomObject getDomObject() {
        return domObject;
    }

    public WXVContainer getParent() {
        return parent;
    }

    public String getInstanceId() {
        return instance.getInstanceId();
    }

    public String getRef() {
        return domObject == null ? null : domObject.getRef();
    }

    public void fireEvent(String type) {
        fireEvent(type, new HashMap<String, Object>());
    }

    public void fireEvent(String type, Map<String, Object> params) {
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), type, params);
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void destroy() {
    }
}
