/*
 * Renders a chat text message into one TextView, choosing which stored field to show by message
 * type code and decoding some types once into the entity's second content field. bindMessage picks
 * the text, normalizes a URL prefix, and attaches link spans whose clickability is switched on at
 * touch-down and off at long press before the menu opens. Type "2306" takes its own path that
 * builds an underlined clickable phrase, guarded by a long-press flag shared between its
 * listeners. The copy text follows the same type split, and subclasses supply the layout and side.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.VBuyChatTemplate;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.TextSpanUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ProductUrlParser;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.links.UrlClickSpan;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;

import java.util.List;

public abstract class BaseTextMessageView extends SendStatusMessageView {

    /**
     * Bound in initViews, so initViews must run before bindMessage or any subclass writes to it.
     */
    protected TextView contentView;

    /**
     * Set by the appointment long-press listener and cleared on each ACTION_DOWN, so a long press
     * that ends over the phrase does not also open the page.
     */
    private boolean appointmentLongPressed;

    public BaseTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = (TextView) findViewById(R.id.item_text);
        // 禁止文字长按高亮背景色
        contentView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public int[] getMenuItems() {
        // A null message yields no menu items at all.
        if (message == null) {
            return null;
        }
        if (isSelectMode()) {
            // In select mode, a recent outgoing message with chat type "1" gets {0, 2}; every
            // other case, select mode or not, gets {0, 1}.
            if (MessageUtils.isRecentOutgoingMsg(message)
                    && "1".equals(message.getChatType())) {
                return new int[] { 0, 2 };
            } else {
                return new int[] { 0, 1 };
            }
        } else {
            return new int[] { 0, 1 };
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversation, List<MsgEntity> msgEntities, int position) {
        super.bindMessage(activity, entity, conversation, msgEntities, position);
        // The base bind still runs for a null entity, but contentView keeps whatever it showed
        // before.
        if (entity == null) {
            return;
        }

        String content;
        // Types "300", "314" and "316" decode msgContent once and cache the result in msgContent1,
        // so later binds skip decoding; a non-empty msgContent1 is never replaced.
        if ("300".equals(entity.getMsgType())) {
            // 转码
            if (!TextUtils.isEmpty(entity.getMsgContent()) && TextUtils.isEmpty(entity.getMsgContent1())) {
                entity.setMsgContent1(MessageUtils.decodeRobotSentText(entity.getMsgContent()));
            }
            content = entity.getMsgContent1();
        } else if ("314".equals(entity.getMsgType())) {
            // 转码
            if (!TextUtils.isEmpty(entity.getMsgContent()) && TextUtils.isEmpty(entity.getMsgContent1())) {
                entity.setMsgContent1(MessageUtils.decodeRobotSpecialText(entity.getMsgContent()));
            }
            content = entity.getMsgContent1();
        } else if ("316".equals(entity.getMsgType())) {
            if (!TextUtils.isEmpty(entity.getMsgContent()) && TextUtils.isEmpty(entity.getMsgContent1())) {
                entity.setMsgContent1(MessageUtils.decodeFilterText(entity.getMsgContent()));
            }
            content = entity.getMsgContent1();
        } else if ("2306".equals(entity.getMsgType())) {
            // "2306" sets its own text and listeners, so none of the link handling below applies
            // to it.
            showAppointment(entity);
            return;
        } else {
            content = entity.getMsgContent();
        }

        // Clearing the text leaves any listeners from an earlier bind in place.
        if (TextUtils.isEmpty(content)) {
            contentView.setText("");
        } else {
            if (ProductUrlParser.hasUrlPrefix(content)) {
                content = ProductUrlParser.stripUrlPrefix(content);
            }
            if (!TextUtils.isEmpty(content) && content.startsWith("www.")) {
                content = "https://" + content;
            }
            SpannableString sequenceSpannable = new SpannableString(content);
            // Kept final so both listeners below act on the same spans created for this bind.
            final List<UrlClickSpan> spans = TextSpanUtils.addLinks(this.activity, content, contentView, sequenceSpannable, isLeftSide());
            contentView.setText(sequenceSpannable);
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    setItemsSelected(spans, false);
                    showMenu();
                    return false;
                }
            });
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setItemsSelected(spans, true);
                        onTextTouched();
                    }
                    // Returning false leaves the event for the TextView's own handling after the
                    // spans are re-enabled.
                    return false;
                }
            });
        }
    }

    /**
     * 预约提醒消息
     */
    private void showAppointment(MsgEntity message) {
        // Falls back to plain msgContent when msgContent1 is empty, does not decode, or lacks
        // either the appointment text or URL.
        CharSequence showContent = message.getMsgContent();
        if (!TextUtils.isEmpty(message.getMsgContent1())) {
            final VBuyChatTemplate template = MessageUtils.decodeObjectFromJson(message.getMsgContent1(), VBuyChatTemplate.class);
            if (template != null && !TextUtils.isEmpty(template.getAppointmentText())
                    && !TextUtils.isEmpty(template.getAppointmentUrl())) {
                showContent = MessageUtils.buildClickableSpan(message.getMsgContent(), template.getAppointmentText(), new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (appointmentLongPressed) {
                            return;
                        }
                        // Skipped when this tap is the end of a long press that already showed the
                        // menu.
                        ActivityJumpUtils.openGoodsDetail(activity, template.getAppointmentUrl());
                    }

                    public void updateDrawState(TextPaint ds) {
                        // Draws the clickable phrase in fully opaque orange with an underline.
                        ds.setColor(0xffff5500);
                        ds.setUnderlineText(true);
                    }
                });
            }
        }
        contentView.setText(showContent);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appointmentLongPressed = true;
                showMenu();
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    appointmentLongPressed = false;
                }
                return false;
            }
        });
    }

    private void setItemsSelected(List<UrlClickSpan> spans, boolean selected) {
        // Null or empty span lists are ignored, as are null entries.
        if (spans == null || spans.isEmpty()) {
            return;
        }
        for (UrlClickSpan span : spans) {
            if (span != null) {
                span.setClickable(selected);
            }
        }
    }

    @Override
    public String getMenuCopyText() {
        if ("300".equals(message.getMsgType())
                || "314".equals(message.getMsgType())
                || "316".equals(message.getMsgType())) {
            return message.getMsgContent1();
        }
        String msgContent = message.getMsgContent();
        return ProductUrlParser.hasUrlPrefix(msgContent) ?
                ProductUrlParser.stripUrlPrefix(msgContent) : msgContent;
    }

    @Override
    public int getDefaultHeaderRes() {
        if (message == null) {
            return super.getDefaultHeaderRes();
        }
        // Type "214" uses the default conversation icon instead of the base class's default
        // header.
        return ("214".equals(message.getMsgType())) ?
                R.drawable.ic_conversation_default : super.getDefaultHeaderRes();
    }

    /**
     * 文本被点击
     */
    public void onTextTouched() {

    }
}
