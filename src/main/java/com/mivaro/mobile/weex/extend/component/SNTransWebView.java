/*
 * Weex component that hosts a TransparentWebView and maps two properties onto it: loadUrl passes
 * its URL to loadUrlIns, and reloadUrl calls reLoadUrlIns. Both setters use the view field set in
 * initComponentHostView, so that method must have run first.
 */
package com.mivaro.mobile.weex.extend.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.weex.view.TransparentWebView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * webview加载url，使用loadUrl；webview需要刷新，使用reloadUrl
 */
public class SNTransWebView extends WXComponent<TransparentWebView> {
    public static final String WEEX_BANNER = "SNTransWebView";
    private static final String LOAD_URL = "loadUrl";
    private static final String RELOAD_URL = "reloadUrl";
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private TransparentWebView mTransparentWebView;

    public SNTransWebView(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
    }

    @Override
    public TransparentWebView initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20821, new Class[]{Context.class}, TransparentWebView.class);
        if (result.isSupported) {
            return (TransparentWebView) result.result;
        }
        mContext = context;
        mTransparentWebView = new TransparentWebView(context);
        return mTransparentWebView;
    }

    @WXComponentProp(name = LOAD_URL)
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20822, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is passed on as given, with no empty or null check at this level.
        mTransparentWebView.loadUrlIns(url);
    }

    @WXComponentProp(name =RELOAD_URL)
    public void reloadUrl(String reload) {
        if (PatchProxy.proxy(new Object[]{reload}, this, changeQuickRedirect, false, 20823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reload argument is never read; setting the property with any value just calls
        // reLoadUrlIns.
        mTransparentWebView.reLoadUrlIns();
    }
}
