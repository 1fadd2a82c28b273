/*
 * Registers itself as an activity state listener of its Weex instance when constructed. On each
 * pause or resume callback it checks whether its DOM node has bound that event name, and if so
 * fires the event at this node's ref with an empty parameter map.
 */
package com.mivaro.mobile.weex.extend.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

/**
 * 在 Activity 暂停和恢复时，向绑定了 pause、resume 事件的节点发送对应事件
 */
public class SNRDiv extends WXDiv {
    public static final String RDIV = "rdiv";
    private static final String EVENTTYPE_PAUSE = "pause";
    private static final String EVENTTYPE_RESUME = "resume";
    public static ChangeQuickRedirect changeQuickRedirect;


    public SNRDiv(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        // Done once in the constructor; this registration is what makes the instance call the two
        // callbacks below.
        getInstance().registerActivityStateListener(this);
    }

    @Override
    public void onActivityPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null event list counts as nothing bound, and nodes without a pause binding cause no
        // event dispatch.
        if (getDomObject().getEvents() != null && getDomObject().getEvents().contains(EVENTTYPE_PAUSE)) {
            HashMap<String, Object> params = new HashMap<>();
            // The event is addressed by instance id and node ref, with an empty map as its
            // payload.
            WXSDKManager.getInstance().fireEvent(getInstanceId(), getDomObject().getRef(),
                    EVENTTYPE_PAUSE, params);
        }
    }

    @Override
    public void onActivityResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same check and dispatch as for pause, applied to resume.
        if (getDomObject().getEvents() != null && getDomObject().getEvents().contains(EVENTTYPE_RESUME)) {
            HashMap<String, Object> params = new HashMap<>();
            WXSDKManager.getInstance().fireEvent(getInstanceId(), getDomObject().getRef(),
                    EVENTTYPE_RESUME, params);
        }
    }
}
