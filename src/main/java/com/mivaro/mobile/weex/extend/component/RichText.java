/*
 * initComponentHostView builds a TextView with link handling, and setTelLink replaces the view's
 * text with the number wrapped in a single URLSpan.
 */
package com.mivaro.mobile.weex.extend.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 支持电话链接的 Text Component，将 tel 属性的文本直接连接到打电话
 */
public class RichText extends WXComponent<TextView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RichText(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
    }

    @Override
    public TextView initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20811, new Class[]{Context.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        // Without LinkMovementMethod, a URLSpan is drawn but taps on it do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    @WXComponentProp(name = "tel")
    public void setTelLink(String num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 20812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString numSpan = new SpannableString(num);
        // The span covers the whole string, so "12345" becomes one link to tel:12345; exclusive
        // bounds keep text added at either edge outside the span.
        numSpan.setSpan(new URLSpan("tel:" + num), 0, num.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overwrites any text already shown and needs the host view to exist, so
        // initComponentHostView must have run before this property is applied.
        getHostView().setText(numSpan);
    }
}
