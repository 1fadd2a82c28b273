/*
 * A chat card shown on the left that only shows a title, taken from the message's first content
 * field or, when that is empty, from the "title" key of its JSON body. Without a title, the
 * content layout and the title line are both hidden. The name line always shows the fixed
 * service-helper string.
 */
package com.mivaro.mobile.yunxin.ui.view.message.g;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;

import org.json.JSONObject;

import java.util.List;

/**
 * 预约确认卡片（消息类型305）：显示确认单的标题，消息体是带title的JSON
 */
public class OrderConfirmView extends SendStatusMessageView {

    private ViewGroup confirmContentLayout;
    private TextView titleText;
    private TextView nameText;

    public OrderConfirmView(Context context) {
        this(context, null);
    }

    public OrderConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLeftSide() {
        // Returns true for every message, whoever sent it.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_check_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // These lookups depend on the ids in item_order_check_view; bindMessage uses all three
        // views and assumes initViews has run first.
        confirmContentLayout = (ViewGroup) findViewById(R.id.order_confirm_content);
        titleText = (TextView) findViewById(R.id.confirm_title);
        nameText = (TextView) findViewById(R.id.order_confirm_name);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation,
                            List<MsgEntity> messages, int sendState) {
        super.bindMessage(activity, message, conversation, messages, sendState);
        nameText.setText(R.string.order_check_service_helper);
        // The business already put the title into msgContent1; read the JSON body when it is empty
        String title = message == null ? null : message.getMsgContent1();
        if (TextUtils.isEmpty(title) && message != null) {
            try {
                // optString gives "" when the key is missing. A body that does not parse is logged
                // and leaves the title empty, so the card hides its content below.
                title = new JSONObject(message.getMsgContent()).optString("title");
            } catch (Exception e) {
                SuningLog.e("OrderConfirmView", "_fun#bindMessage: " + e);
            }
        }
        if (TextUtils.isEmpty(title)) {
            // Hiding matters because the view may be reused for another message and would
            // otherwise keep that message's title.
            ViewUtils2.setViewsVisibility(View.GONE, confirmContentLayout, titleText);
            return;
        }
        ViewUtils2.setViewsVisibility(View.VISIBLE, confirmContentLayout, titleText);
        titleText.setText(title);
    }

    @Override
    public int[] getMenuItems() {
        // the card has no long-press menu
        return null;
    }
}
