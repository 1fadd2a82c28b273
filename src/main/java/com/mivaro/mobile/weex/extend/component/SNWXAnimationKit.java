/*
 * Weex component that hosts a WXAnimationKit view and feeds it two JSON-array props, contentStr
 * and byValueStr. initComponentHostView builds the view and links it back to this component. The
 * two prop setters parse their strings and hand the arrays to that view, so they rely on the host
 * view already existing. Each setter remembers the last string it accepted and skips empty or
 * repeated values.
 */
package com.mivaro.mobile.weex.extend.component;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.weex.view.animationKit.WXAnimationKit;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONArray;

public class SNWXAnimationKit extends WXComponent<WXAnimationKit> {
    public static final String WEEX_BANNER = "SNWXAnimationKit";
    /**
     * Robust redirect slot: when PatchProxy reports a supported replacement, a method returns its
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CONTENT_STR = "contentStr";
    private static final String BYVALUE_STR = "byValueStr";
    private Context mContext;
    private String mContentSourceData;

    private WXAnimationKit mWXAnimationKit;//动画控件
    private String mByValueSourceData;

    public SNWXAnimationKit(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    public WXAnimationKit initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20824, new Class[]{Context.class}, WXAnimationKit.class);
        if (result.isSupported) {
            return (WXAnimationKit) result.result;
        }
        this.mContext = context;

        mWXAnimationKit = new WXAnimationKit(mContext);
        mWXAnimationKit.setWXComponent(this);
        return mWXAnimationKit;
    }

    @WXComponentProp(name = CONTENT_STR)
    public void setContentSource(String animationUrl) {
        if (PatchProxy.proxy(new Object[]{animationUrl}, this, changeQuickRedirect, false, 20825, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty strings return early, and so does a string equal to the last accepted one, so
        // re-sending the same prop never calls setContentData again.
        if (TextUtils.isEmpty(animationUrl) || animationUrl.equals(mContentSourceData))
            return;
        // The cache is updated before parsing, so a string that fails to parse is still
        // remembered, and a resend of it is ignored.
        mContentSourceData = animationUrl;
        // Any exception, such as a JSONException for text that is not a JSON array, is swallowed,
        // and setContentData is not called.
        try {
            JSONArray contentArray = new JSONArray(mContentSourceData);
            mWXAnimationKit.setContentData(contentArray);
        } catch (Exception e) {
        }
    }

    @WXComponentProp(name = BYVALUE_STR)
    public void setByValueSource(String byValueUrl) {
        if (PatchProxy.proxy(new Object[]{byValueUrl}, this, changeQuickRedirect, false, 20826, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rules as setContentSource: empty or unchanged strings are skipped, the cache is set
        // before parsing, and parse failures are dropped.
        if (TextUtils.isEmpty(byValueUrl) || byValueUrl.equals(mByValueSourceData))
            return;
        mByValueSourceData = byValueUrl;
        try {
            JSONArray byValueArray = new JSONArray(mByValueSourceData);
            mWXAnimationKit.setByValue(byValueArray);
        } catch (Exception e) {
        }
    }
}
