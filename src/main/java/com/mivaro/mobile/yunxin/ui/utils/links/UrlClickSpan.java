/*
 * Makes a span of chat text act as a link. updateDrawState underlines it in orange when
 * highlighted and in white otherwise. onClick either opens the text as a page through
 * ActivityJumpUtils or, in phone mode, asks the activity for a dialog offering to copy or dial it.
 * Each method first hands the call to the Robust patch proxy and returns at once if the proxy
 * reports it as handled. setClickable can switch clicks off after the span is built; a disabled
 * click only writes a log line.
 */
package com.mivaro.mobile.yunxin.ui.utils.links;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;

public class UrlClickSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningBaseActivity activity;
    private String url;
    private boolean phoneMode;
    /**
     * Must be non-null when a click arrives, because onClick unboxes it before entering its try
     * block.
     */
    private Boolean clickable = true;
    private boolean highlighted = false;

    public UrlClickSpan(SuningBaseActivity activity, Boolean clickable, String url, boolean phoneMode, boolean highlighted) {
        this.activity = activity;
        this.clickable = clickable;
        this.url = url;
        this.phoneMode = phoneMode;
        this.highlighted = highlighted;
    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 24719, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (highlighted) {
            paint.setColor(0xffff5500);
        } else {
            paint.setColor(Color.WHITE);
        }
        paint.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 24720, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clickable) {
            try {
                SuningLog.w("ChatUrlClickSpan", "url = " + url);
                if (phoneMode) {
                    SuningLog.w("ChatUrlClickSpan", "my tel = " + url);
                    showPhoneDialog();
                    return;
                }
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = "https://" + url;
                }
                ActivityJumpUtils.openGoodsDetail(activity, url);
            } catch (Exception e) {
                SuningLog.e("ChatUrlClickSpan", "fun#onClick :" + e);
            }
        } else {
            SuningLog.w("ChatUrlClickSpan", "url span-----------------FALSE");
        }
    }

    private void showPhoneDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no activity there is nothing to host the dialog, so the click is ignored.
        if (activity == null) {
            return;
        }
        View.OnClickListener listenerCall = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24722, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RuntimeUtils.emptyString = url;
                RuntimeUtils.dialPhone(activity, url);
            }
        };

        View.OnClickListener listenerCopy = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24723, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ChatUtils.copyToClipboard(activity, url);
            }
        };
        // The prompt says the text may be a phone number or an order number. The first button
        // copies the text and the second dials it, and both read the url field at the moment they
        // are tapped.
        activity.showChatMessageDialog(url + "可能是一个电话号码或订单号，你可以", "复制", listenerCopy, "拨打", listenerCall, true);
    }

}
