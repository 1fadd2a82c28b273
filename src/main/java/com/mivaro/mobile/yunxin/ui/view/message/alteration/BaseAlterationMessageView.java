/*
 * Renders a chat card with refund details parsed from a JSON message body. initViews must run
 * first to look up the child views. bindMessage then hands the message to renderTemplate, for
 * left-side subclasses with a valid index. renderTemplate parses the body with Gson, fills the
 * title, amount, quantity, method and cause, and passes the dialog's button list to bindTags.
 * Tapping a tag goes through dispatchEvent to the presenter's handleTemplate2Event, and every
 * method first asks PatchProxy and returns early when a patch reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.view.message.alteration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.CustomTagView;

import java.util.List;

public abstract class BaseAlterationMessageView extends AvatarMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with subclasses, like tagView; both stay null until initViews has run.
     */
    protected TextView titleText;
    private TextView refundNum;
    private TextView refundPrice;
    private TextView refundPriceDot;
    private TextView refundPriceY;
    private TextView refundMethod;
    private TextView refundCause;
    protected CustomTagView tagView;

    public BaseAlterationMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleText = (TextView) findViewById(R.id.title_tv);
        refundNum = (TextView) findViewById(R.id.refund_product_num);
        refundPrice = (TextView) findViewById(R.id.refund_product_price);
        refundPriceDot = (TextView) findViewById(R.id.refund_product_price_dot);
        refundPriceY = (TextView) findViewById(R.id.refund_product_price_y);
        refundMethod = (TextView) findViewById(R.id.refund_product_method);
        refundCause = (TextView) findViewById(R.id.refund_product_cause);
        tagView = (CustomTagView) findViewById(R.id.tag);
    }

    private void renderTemplate(MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25082, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown while parsing or binding, a malformed JSON body among them, is
        // caught and logged, and the views keep whatever they showed before.
        try {
            Template2MsgEntity msgEntity = new Gson().fromJson(msg.getMsgContent(), Template2MsgEntity.class);
            // Nothing is updated unless the dialog carries an event card, so a message without one
            // leaves every view with its previous content.
            if (msg != null && msgEntity != null && msgEntity.getDialog()!= null && msgEntity.getDialog().getEventCardObj() != null) {
                StringBuilder sb = new StringBuilder();
                List<Template2MsgEntity.StrObj> list = msgEntity.getDialog().getContent();
                // The title joins every content segment's text with no separator: the segments
                // "Refund " and "approved" give "Refund approved".
                for (Template2MsgEntity.StrObj str : list) {
                    sb.append(str.getText());
                }
                titleText.setText(sb);

                Template2MsgEntity.EventCardObj card = msgEntity.getDialog().getEventCardObj();
                String returnAmount = card.getReturnAmount();
                // An empty or missing amount hides the currency sign view and blanks both number
                // parts.
                if (TextUtils.isEmpty(returnAmount)) {
                    refundPriceY.setVisibility(View.GONE);
                    refundPrice.setText("");
                    refundPriceDot.setText("");
                } else {
                    refundPriceY.setVisibility(View.VISIBLE);
                    // The amount is split at the dot into an integer view and a fraction view:
                    // "12.5" shows "12" and ".5", while "30" has no dot and shows "30" and ".00".
                    String[] priceSplit = returnAmount.split("\\.");
                    refundPrice.setText(priceSplit[0]);
                    if (priceSplit.length == 1) {
                        refundPriceDot.setText(".00");
                    } else {
                        refundPriceDot.setText("." + priceSplit[1]);
                    }
                }
                // The quantity is prefixed with x, so a quantity of 2 shows as x2.
                String num = "x" + card.getQuantity();
                refundNum.setText(num);
                refundMethod.setText(card.getRefundFlagDesc());
                refundCause.setText(card.getReturnDesc());

                bindTags(msgEntity.getDialog().getBtnList());
            }
        } catch (Exception e) {
            SuningLog.e("BaseAlterationMessageView", "_fun#Gson().fromJson e = " + e);
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntityList, int index) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, msgEntityList, new Integer(index)}, this, changeQuickRedirect, false, 25083, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, msgEntityList, index);
        // Only left-side subclasses render the card; for any other subclass this method does only
        // what the parent binding does.
        if (isLeftSide()) {
            // The index is checked against the list with MessageUtils.isIndexValid, but it is
            // msgEntity itself that gets parsed.
            if (msgEntity != null && MessageUtils.isIndexValid(msgEntityList, index)) {
                renderTemplate(msgEntity);
            }
        }
    }

    private void bindTags(List<Template2MsgEntity.BtnObj> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 25084, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the previous tags and listener untouched; otherwise the tag view is
        // cleared before the new tags and a fresh click listener are attached.
        if (tags != null) {
            tagView.clear();
            tagView.addBtnObjTags(tags);
            tagView.setOnItemClickListener(new CustomTagView.ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(Template2MsgEntity.BtnObj btnObj) {
                    if (PatchProxy.proxy(new Object[]{btnObj}, this, changeQuickRedirect, false, 25086, new Class[]{Template2MsgEntity.BtnObj.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tapped tag's text goes along with its event as the data argument.
                    dispatchEvent(btnObj.getEvent(), btnObj.getText());
                }
            });
        }
    }

    @Override
    public int getDefaultHeaderRes() {
        return R.drawable.ic_conversation_robot;
    }

    @Override
    public int[] getMenuItems() {
        // No menu items are provided for this card.
        return new int[0];
    }

    private void dispatchEvent(Template2MsgEntity.EventObj eventObj, String data) {
        if (PatchProxy.proxy(new Object[]{eventObj, data}, this, changeQuickRedirect, false, 25085, new Class[]{Template2MsgEntity.EventObj.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap is dropped when the tag has no event or when no presenter is set.
        if (eventObj != null && presenter != null) {
            presenter.handleTemplate2Event(eventObj, data);
        }
    }
}
