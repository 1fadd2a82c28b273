/*
 * Renders system tip rows, such as transfer notices, customer-manager binding prompts,
 * offline-reply prompts and order-check prompts, as styled text with clickable parts. bindMessage
 * calls getTipText, which checks the message kind in a fixed order and builds a SpannableString.
 * Most branches attach a ClickableSpan that forwards taps to the presenter or to a page route.
 * Several branches share buildSpan to place a span over a substring of the text. The time label
 * from the base layout is hidden, and LinkMovementMethod is installed so the spans receive taps.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotSendText;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;

import java.util.List;

public  class TransferTipView extends BaseMessageView {
    /**
     * Robust patch hook; the outer class, each anonymous span and ActionClickSpan keep their own
     * field of this name, and each method checks it first so a patch can replace its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews and used by bindMessage; it must be set before any bind.
     */
    protected TextView tipText;

    public TransferTipView(Context context) {
        this(context, null);
    }

    public TransferTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_tip_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The shared tip layout carries a time view that these rows never show.
        findViewById(R.id.item_time).setVisibility(View.GONE);
        this.tipText = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msgEntity, conversationEntity, list, new Integer(position)}, this, changeQuickRedirect, false, 25404, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, msgEntity, conversationEntity, list, position);
        // A null message leaves the previous text in place.
        if (this.message == null) {
            return;
        }
        // getTipText reads this.message without a null check, so it depends on the guard above.
        this.tipText.setText(getTipText());
        // Without a movement method, ClickableSpan.onClick is never delivered from a TextView.
        this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The branches are checked in order and the first match wins. A bind-customer-manager message
     * that fails to decode falls through, as does any unmatched kind, and the raw content is
     * returned at the end.
     */
    private CharSequence getTipText() {
        int i;
        int i2;
        ForegroundColorSpan foregroundColorSpan;
        // i3 is the span end shared by several branches; it stays 0 when a search misses, which
        // gives an empty range.
        int i3 = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25405, new Class[0], CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        if (this.message.isAgreeTransferMsg()) {
            String msgContent = this.message.getMsgContent();
            if (TextUtils.isEmpty(msgContent)) {
                msgContent = "";
            }
            // When the search string is found, the span covers the two characters starting at that
            // index; otherwise the range is 0..0 and no character is clickable.
            int indexOf = msgContent.indexOf("");
            if (-1 != indexOf) {
                i2 = indexOf;
                i3 = indexOf + 2;
            } else {
                i2 = 0;
            }
            // The clickable part is drawn in the highlight color and tapping it asks the presenter
            // to transfer to the channel stored on the message.
            SpannableString spannableString = new SpannableString(msgContent);
            spannableString.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 25408, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The same color value is used by ActionClickSpan and the super-transfer span,
                    // so all action links share one look.
                    textPaint.setColor(-43776);
                }

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25409, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The presenter may be absent; the tap is then ignored.
                    if (TransferTipView.this.presenter != null) {
                        TransferTipView.this.presenter.transferToChannel(TransferTipView.this.message.getTransferChannelId());
                    }
                }
            }, i2, i3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (this.message.isSuperTransferMsg()) {
            String msgContent = this.message.getMsgContent();
            if (TextUtils.isEmpty(msgContent)) {
                msgContent = "";
            }
            // Same two-character range rule as the agree-transfer branch; only the click action
            // differs.
            int indexOf = msgContent.indexOf("");
            if (-1 != indexOf) {
                i = indexOf;
                i3 = indexOf + 2;
            } else {
                i = 0;
            }
            SpannableString spannableString = new SpannableString(msgContent);
            spannableString.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 25410, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    textPaint.setColor(-43776);
                }

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25411, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (TransferTipView.this.presenter != null) {
                        // The super-transfer tap carries no argument; the presenter decides the
                        // target.
                        TransferTipView.this.presenter.onSuperTransferClick();
                    }
                }
            }, i, i3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (this.message.isBindCustomerManagerMsg()) {
            // The content is parsed into a RobotSendText; a null result skips this branch and
            // yields the raw content at the end of the method.
            RobotSendText decodeRobotSentTextObj = MessageUtils.decodeRobotSentTextObj(this.message.getMsgContent());
            if (decodeRobotSentTextObj != null) {
                // Only a send text of "click" makes the span actionable. Any other value gets a
                // span in a muted color whose onClick does nothing.
                if ("click".equals(decodeRobotSentTextObj.getSendText())) {
                    return buildSpan(decodeRobotSentTextObj.getText(), "", new ActionClickSpan() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25412, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (TransferTipView.this.presenter != null) {
                                TransferTipView.this.presenter.onBindCustomerManagerClick();
                            }
                        }
                    });
                }
                return buildSpan(decodeRobotSentTextObj.getText(), "", new ClickableSpan() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 25413, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Muted color marks the text as non-interactive, matching the empty
                        // onClick below.
                        textPaint.setColor(-8882056);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        } else if (this.message.isOfflineReplyMsg()) {
            // The offline-reply tap passes null to the presenter, so no message-specific data goes
            // with it.
            return buildSpan(this.message.getMsgContent(), "", new ActionClickSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25414, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (TransferTipView.this.presenter != null) {
                        TransferTipView.this.presenter.onOfflineReplyClick(null);
                    }
                }
            });
        } else if (this.message.isOrderCheckTipMsg()) {
            // The order-check tap routes by the content1 value of the message and needs no
            // presenter.
            return buildSpan(this.message.getMsgContent(), "", new ActionClickSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25415, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ActivityJumpUtils.routePage(TransferTipView.this.context, 0, "", TransferTipView.this.message.getMsgContent1(), null);
                }
            });
        } else if ("5001".equals(this.message.getMsgType())) {
            // The try wraps span construction: if setSpan throws for a range past the end of the
            // text, the plain content is shown instead.
            try {
                SpannableString spannableString = new SpannableString(this.message.getMsgContent());
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF2E80FF"));
                // The highlight starts at the first double quote, and its length is taken from
                // content1. For example, a quote at index 6 and a content1 of length 5 give the
                // range 6..11.
                int indexOf = this.message.getMsgContent().indexOf("\"");
                if (-1 != indexOf) {
                    foregroundColorSpan = foregroundColorSpan2;
                    i3 = indexOf;
                    indexOf += this.message.getMsgContent1().length();
                } else {
                    i3 = 0;
                    // With no quote found, both ends become 0, so nothing is colored.
                    indexOf = 0;
                    foregroundColorSpan = foregroundColorSpan2;
                }
                // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range take the color,
                // but text appended at the end does not.
                spannableString.setSpan(foregroundColorSpan, i3, indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            } catch (Exception e) {
                return this.message.getMsgContent();
            }
        }
        // This fallback covers unmatched message kinds and a failed robot-text decode.
        return this.message.getMsgContent();
    }

    /**
     * Wraps text in a SpannableString with clickableSpan over the first occurrence of linkText.
     * For example, text "Tap here now" and linkText "here" give the range 4..8. A missed search
     * gives the range 0..0.
     */
    private CharSequence buildSpan(String text, String linkText, ClickableSpan clickableSpan) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, linkText, clickableSpan}, this, changeQuickRedirect, false, 25406, new Class[]{String.class, String.class, ClickableSpan.class}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else if (linkText == null || clickableSpan == null) {
            return "";
        } else {
            // Empty or null text is replaced by linkText, so the indexOf below never runs on null.
            if (TextUtils.isEmpty(text)) {
                text = linkText;
            }
            int indexOf = text.indexOf(linkText);
            int linkEnd = 0;
            if (-1 != indexOf) {
                linkEnd = linkText.length() + indexOf;
            } else {
                // The start is reset to 0 because linkEnd is still 0; this keeps the range valid
                // at 0..0.
                indexOf = 0;
            }
            SpannableString spannableString = new SpannableString(text);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
            spannableString.setSpan(clickableSpan, indexOf, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    @Override
    public boolean isLeftSide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25407, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Left side only for received messages; a null message gives false.
        return this.message != null && this.message.isReceiveMsg();
    }

    // Clickable span drawn in the highlight color; subclasses supply the click action.
    public abstract class ActionClickSpan extends ClickableSpan {
        /**
         * Separate patch hook for the abstract span; anonymous subclasses declare their own.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Package-private constructor: only code in this package can subclass it, which in this
         * file means the anonymous spans in getTipText.
         */
        ActionClickSpan() {
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 25416, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // Overrides the default link drawing with the highlight color; subclasses only add
            // onClick.
            textPaint.setColor(-43776);
        }
    }
}
