/*
 * An EditText that treats MentionSpan spans in its text as mentions of group members. getAtMembers
 * reads those spans to report who is mentioned. onTextChanged watches for a single deleted
 * character: when that deletion damages a mention, it removes the rest of the mention at once and
 * tells the MentionListener. A long click moves focus to the field before the default long-click
 * handling runs.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class AtEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Carries only a user id and the exact text the mention was inserted with. Both paint hooks
     * are empty, so the span does not change how text looks or measures. onTextChanged compares
     * mentionText with the text the span covers to tell whether the mention is still whole.
     */
    public class MentionSpan extends MetricAffectingSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String userId;
        private String mentionText;

        public MentionSpan(String userId, String mentionText) {
            this.userId = userId;
            this.mentionText = mentionText;
        }

        public String getMentionText() {
            return this.mentionText;
        }

        public String getUserId() {
            return this.userId;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {

        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {

        }
    }

    /**
     * Receives the user id of a mention after onTextChanged has deleted it.
     */
    public interface MentionListener {
        void onMentionRemoved(String userId);
    }

    /**
     * onTextChanged checks this for null before calling onMentionRemoved.
     */
    private MentionListener listener;

    public Map<String, String> getAtMembers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25708, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> maps = new HashMap<>();
        MentionSpan[] spans = getText().getSpans(0, getText().length(), MentionSpan.class);
        for (MentionSpan span : spans) {
            if (span.getMentionText().startsWith("@") && span.getMentionText().endsWith(" ")) {//只取"@名称 "形式的群成员
                String phoneNum = span.getMentionText().substring(1, span.getMentionText().length() - 1);
                maps.put(span.getUserId(), phoneNum);
            }
        }
        return maps;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 25709, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTextChanged(text, start, before, count);
        // Only a plain single-character delete passes this check. Pastes, replacements and
        // multi-character deletions are ignored.
        if (before == 1 && count == 0) {//删除了一个字符且没有插入新文字
            MentionSpan[] spans = getText().getSpans(0, getText().length(), MentionSpan.class);
            for (MentionSpan span : spans) {
                //光标位于span末尾且span文本已不完整时，整体删除该span
                if (getText().getSpanEnd(span) == start && !getText().subSequence(getText().getSpanStart(span), getText().getSpanEnd(span)).toString().equals(span.getMentionText())) {
                    // This edit runs inside the text-change callback, so onTextChanged is entered
                    // again with before equal to the number of characters removed.
                    getText().delete(getText().getSpanStart(span), getText().getSpanEnd(span));
                    if (listener != null) {
                        listener.onMentionRemoved(span.getUserId());
                    }
                    // At most one mention is removed per keystroke.
                    break;
                }
            }
        }
    }

    @Override
    public boolean performLongClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25710, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        requestFocus();
        return super.performLongClick();
    }
}
