/*
 * A TextView that shows styled text in three ways: parsed HTML, raw text with phone links and
 * emoji spans added, or clickable pieces built from a StrObj list. The two clickable setters
 * install LinkMovementMethod so their spans receive taps, and they hide the view when the result
 * is empty. Both cast getContext() to SuningBaseActivity, so the view must live inside such an
 * activity or a ClassCastException is thrown.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.TemplateEventListener;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.TextSpanUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.List;

public class EmojiTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context) {
        super(context);
    }

    /**
     * super only redraws for drawables the view itself owns. Calling invalidate() as well repaints
     * the text when any drawable it shows asks to be redrawn.
     */
    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 25717, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.invalidateDrawable(drawable);
        invalidate();
    }

    /**
     * Passes touches to the default TextView handling, which lets the movement method deliver
     * clicks to spans.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 25718, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Unlike the clickable setters, this sets no movement method and leaves visibility unchanged.
     */
    public void setTextViewHTML(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 25719, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Spanned sequence = Html.fromHtml(text);
        SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
        setText(spannable);
    }

    //设置可点击的文本
    public void setClickText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 25720, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text returns early, leaving the previous text and visibility in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        // Phone links are added before emoji spans, both on the same SpannableString.
        TextSpanUtils.addPhoneLinks((SuningBaseActivity) getContext(), spannableString, text, true);
        TextSpanUtils.addEmojiSpans((SuningBaseActivity) getContext(), spannableString, text);
        // Empty text has already returned, so this always leaves the view visible here.
        setVisibility(TextUtils.isEmpty(spannableString) ? GONE : VISIBLE);
        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    //设置可点击的文本
    public void setStrObjList(List<Template2MsgEntity.StrObj> strList, TemplateEventListener labelProvider) {
        if (PatchProxy.proxy(new Object[]{strList, labelProvider}, this, changeQuickRedirect, false, 25721, new Class[]{List.class, TemplateEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        applyStrObjList(strList, new StringUtils2.StrObjClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick6(Template2MsgEntity.StrObj str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 25723, new Class[]{Template2MsgEntity.StrObj.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (labelProvider != null && str != null) {
                    labelProvider.onTemplateEvent(str.getEvent(), str.getText());
                }
            }
        });
    }

    //设置可点击的文本
    private void applyStrObjList(List<Template2MsgEntity.StrObj> strList, StringUtils2.StrObjClickListener listener) {
        if (PatchProxy.proxy(new Object[]{strList, listener}, this, changeQuickRedirect, false, 25722, new Class[]{List.class, StringUtils2.StrObjClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The spans come from buildClickableText, which receives the click listener passed in.
        SpannableStringBuilder builder = StringUtils2.buildClickableText((SuningBaseActivity) getContext(), strList, listener);
        // TextUtils.isEmpty also treats a null builder as empty, so the view is hidden.
        setVisibility(TextUtils.isEmpty(builder) ? GONE : VISIBLE);
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

}
