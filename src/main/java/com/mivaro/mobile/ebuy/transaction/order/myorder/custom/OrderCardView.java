/*
 * Builds one order card row from an OrderCardModel and inflates ts_order_view_card into itself
 * during construction. setCardInfo fills two text lines in one of two formats, chosen by the
 * model's game card flag. It hides any line whose data is empty and records the card number and
 * card key it actually shows in fields. After formatting, it attaches a long-click
 * copy-to-clipboard listener only to the lines whose value was recorded, so nothing can be copied
 * from an empty line.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCardModel;

public class OrderCardView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay null unless the matching value was non-empty and shown; cardKey is only ever set
     * in the game-card branch, so the second line is copyable only for game cards.
     */
    private String cardNo, cardKey;

    public OrderCardView(Context context, OrderCardModel mCardModel) {
        super(context);
        setCardInfo(mCardModel);
    }

    private void setCardInfo(OrderCardModel mCardModel) {
        if (PatchProxy.proxy(new Object[]{mCardModel}, this, changeQuickRedirect, false, 12920, new Class[]{OrderCardModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the layout to the card view itself, so the returned
        // layout is this view and the lookups below search the card.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_card, this);
        TextView paswordCodeView = (TextView) layout.findViewById(R.id.text_card_password);
        TextView paswordStatusView = (TextView) layout.findViewById(R.id.text_card_status);
        // Only the exact string "1" selects game-card formatting of number and key; any other
        // flag, including null, falls to the plain number-and-status format.
        if ("1".equals(mCardModel.getGameCardFlag())) {
            String cardCode = mCardModel.getCardNo();
            if (!TextUtils.isEmpty(cardCode)) {
                String cardCodeText = getContext().getString(R.string.ts_order_card_num) + getContext().getString(R.string.rob_more_fuhao) + cardCode;
                // The card number is the part passed with the 333333 color, after the
                // ts_order_card_num and rob_more_fuhao strings.
                TSCommonUtil.setTextColor(cardCodeText, paswordCodeView, cardCode, ContextCompat.getColor(getContext(), R.color.color_333333));
                paswordCodeView.setVisibility(VISIBLE);
                cardNo = cardCode;
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so the card keeps its height
                // when the number is missing.
                paswordCodeView.setVisibility(INVISIBLE);
            }

            if (!TextUtils.isEmpty(mCardModel.getCardKey())) {
                String cardStatusText = getContext().getString(R.string.ts_order_card_pass) + getContext().getString(R.string.rob_more_fuhao);
                // Unlike the number line, here the label part rather than the key is the part
                // passed with the lighter 999999 color.
                TSCommonUtil.setTextColor(cardStatusText + mCardModel.getCardKey(), paswordStatusView, cardStatusText, ContextCompat.getColor(getContext(), R.color.color_999999));
                paswordStatusView.setVisibility(VISIBLE);
                cardKey = mCardModel.getCardKey();
            } else {
                paswordStatusView.setVisibility(INVISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(mCardModel.getCardNo())) {
                // Plain text with no color span: the card_pasword_code label, rob_more_fuhao and
                // act_white_space strings, then the number.
                paswordCodeView.setText(getContext().getString(R.string.card_pasword_code) + getContext().getString(R.string.rob_more_fuhao) + getContext().getString(R.string.act_white_space) + mCardModel.getCardNo());
                paswordCodeView.setVisibility(VISIBLE);
                cardNo = mCardModel.getCardNo();
            } else {
                paswordCodeView.setVisibility(INVISIBLE);
            }

            String cardStatus = mCardModel.getCardStatus();
            if (!TextUtils.isEmpty(cardStatus)) {
                // The end time is appended only to an existing status. For example, a status with
                // an empty end time shows the status alone, and an empty status hides the line
                // even when an end time exists.
                if (!TextUtils.isEmpty(mCardModel.getEndTime())) {
                    cardStatus = mCardModel.getCardStatus() + getContext().getString(R.string.rob_more_fuhao) + getContext().getString(R.string.act_white_space) + getContext().getString(R.string.please_qian_use_, mCardModel.getEndTime());
                }
                paswordStatusView.setText(cardStatus);
                paswordStatusView.setVisibility(VISIBLE);
            } else {
                paswordStatusView.setVisibility(INVISIBLE);
            }
        }
        // cardNo is still null here when the number was empty, so no copy listener is attached to
        // the hidden line.
        if (!TextUtils.isEmpty(cardNo)) {
            paswordCodeView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // onLongClick must return a boolean, so a patched result is unboxed from the
                    // proxy result.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12921, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // getContext() is cast to the activity type that copyToClipboard takes, so
                    // this view must be created with such an activity as its context. Returning
                    // true consumes the long click.
                    OrderActionHelper.copyToClipboard((SuningBaseActivity) getContext(), cardNo);
                    return true;
                }
            });
        }

        if (!TextUtils.isEmpty(cardKey)) {
            paswordStatusView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12922, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Copies the raw key from the model, without the label text that precedes it
                    // on screen.
                    OrderActionHelper.copyToClipboard((SuningBaseActivity) getContext(), cardKey);
                    return true;
                }
            });
        }
    }
}
