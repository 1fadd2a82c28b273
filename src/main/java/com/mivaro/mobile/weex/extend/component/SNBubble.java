/*
 * Weex component hosting a WXViewBubble whose pictures come from the pictureSourceStr property,
 * parsed as a JSON array. initComponentHostView creates the view and keeps it in a field.
 * setPictureSource skips empty or repeated strings and passes the parsed array to that view, so it
 * relies on the host view already existing.
 */
package com.mivaro.mobile.weex.extend.component;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.weex.view.bubble.WXViewBubble;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONArray;

/**
 * pictureSourceStr 为 JSON 数组字符串
 */
public class SNBubble extends WXComponent<WXViewBubble> {
    public static final String WEEX_BANNER = "SNBubble";
    private static final String PICTURE_SOURCE = "pictureSourceStr";
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private WXViewBubble mWXViewBubble;
    /**
     * Last accepted property string, compared against to skip repeats.
     */
    private String mBubleSource;

    public SNBubble(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
    }

    @Override
    public WXViewBubble initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20817, new Class[]{Context.class}, WXViewBubble.class);
        if (result.isSupported) {
            return (WXViewBubble) result.result;
        }
        mContext = context;
        mWXViewBubble = new WXViewBubble<String>(context);
        mWXViewBubble.setWXComponent(this);
        return mWXViewBubble;
    }

    @WXComponentProp(name = PICTURE_SOURCE)
    public void setPictureSource(String pictureSource) {
        if (PatchProxy.proxy(new Object[]{pictureSource}, this, changeQuickRedirect, false, 20818, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pictureSource)) {
            return;
        }
        if (pictureSource.equals(mBubleSource)) {
            return;
        }
        // Stored before parsing, so a string that fails to parse is still remembered, and the same
        // string sent again returns early at the check above.
        this.mBubleSource = pictureSource;
        try {
            // A string that is not a JSON array throws here; the empty catch ignores it and the
            // view keeps its previous pictures.
            JSONArray dataArray = new JSONArray(pictureSource);
            mWXViewBubble.setPictureSource(dataArray);
        } catch (Exception e) {
        }
    }
}
