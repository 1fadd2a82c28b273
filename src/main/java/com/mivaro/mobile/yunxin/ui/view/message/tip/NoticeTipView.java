/*
 * Renders a centered tip row in the chat list, choosing the tip text by the kind of message bound
 * to it. The caller must call initViews before bindMessage, because bindMessage writes to the
 * TextView that initViews looks up. The superclass bind fills the message and conversation fields
 * that each branch reads. Some branches write derived text back onto the message entity. Later
 * binds of the same entity therefore see the filled-in values.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.content.Context;
import android.text.TextUtils;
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
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.TimeMessageView;

import java.util.List;

public class NoticeTipView extends TimeMessageView {
    /**
     * Robust patch hook checked at the top of the patchable methods; when a patch reports
     * isSupported, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initViews; bindMessage assumes it is non-null.
     */
    protected TextView tipText;

    public NoticeTipView(Context context) {
        this(context, null);
    }

    public NoticeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass sets up its views first, so the tip TextView is looked up after the base
        // layout work has run.
        super.initViews();
        this.tipText = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msgEntity, conversationEntity, list, new Integer(position)}, this, changeQuickRedirect, false, 25401, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, msgEntity, conversationEntity, list, position);
        // The superclass bind may leave the message null; nothing is rendered then.
        if (this.message == null) {
            return;
        }
        if (this.message.isNickNameMsg()) {
            // An empty nickname is filled from the conversation's contact name and stored on the
            // entity, so later binds skip this lookup.
            if (TextUtils.isEmpty(this.message.getMsgContent()) && this.conversation != null) {
                this.message.setMsgContent(this.conversation.getContactName());
            }
            // The row is hidden only when neither the message nor the conversation supplies a
            // name.
            if (TextUtils.isEmpty(this.message.getMsgContent())) {
                ViewUtils2.setViewVisibility(this.tipText, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(this.tipText, View.VISIBLE);
                // Shows "name:text"; a name that is the literal string null in any case is
                // blanked, so content "NULL" with content1 "hi" shows ":hi".
                this.tipText.setText(("null".equalsIgnoreCase(this.message.getMsgContent()) ? "" : this.message.getMsgContent()) + ":" + this.message.getMsgContent1());
            }
        } else if (this.message.isCancelMsgTip()) {
            // The wording depends on direction: a received message uses the other-party string, a
            // sent one uses the own-message string.
            ViewUtils2.setViewVisibility(this.tipText, View.VISIBLE);
            this.tipText.setText(this.message.isReceiveMsg() ? this.context.getResources().getString(R.string.cancel_other_message) : this.context.getResources().getString(R.string.cancel_my_message));
        } else if (this.message.isBindManagerSuccessMsg()) {
            ViewUtils2.setViewVisibility(this.tipText, View.VISIBLE);
            // content1 is decoded from content once and cached on the entity; it is left alone
            // when content is empty or content1 is already set.
            if (!TextUtils.isEmpty(this.message.getMsgContent()) && TextUtils.isEmpty(this.message.getMsgContent1())) {
                this.message.setMsgContent1(MessageUtils.decodeRobotSentText(this.message.getMsgContent()));
            }
            this.tipText.setText(this.message.getMsgContent1());
        } else {
            // Any other message kind shows its raw content.
            ViewUtils2.setViewVisibility(this.tipText, View.VISIBLE);
            this.tipText.setText(this.message.getMsgContent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_tip_view;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public String getMenuCopyText() {
        return null;
    }

    @Override
    public boolean isLeftSide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25402, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null message counts as not left side; otherwise only received messages sit on the
        // left.
        return this.message != null && this.message.isReceiveMsg();
    }
}
