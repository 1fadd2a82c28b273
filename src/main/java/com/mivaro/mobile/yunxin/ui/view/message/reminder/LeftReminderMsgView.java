/*
 * Shows an incoming product reminder bubble. bindMessage parses the message content as JSON into
 * the product name, image URL, price and an invitation type, then fills the views that initViews
 * looked up. Type "001" shows the action button as "去下单" and type "002" as "去付款". Clicking the
 * button opens goods detail or routes to a page, depending on the type, and then logs a click
 * event built from the product code, the shop code and the sender. A long press on the bubble
 * opens the message menu.
 */
package com.mivaro.mobile.yunxin.ui.view.message.reminder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ProductUrlParser;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftReminderMsgView extends SendStatusMessageView {

    /**
     * Hot-patch hook for this class: each method first calls PatchProxy.proxy, and if a patch
     * reports that it handled the call, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private ImageView imageView;
    private TextView priceView;
    private TextView orderButton;

    public LeftReminderMsgView(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_reminder_left_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleView = findViewById(R.id.title_TV);
        imageView = findViewById(R.id.img_IV);
        priceView = findViewById(R.id.product_price_TV);
        orderButton = findViewById(R.id.order_BT);
    }

    @Override
    public void bindMessage(final SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntities, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, msgEntities, new Integer(position)}, this, changeQuickRedirect, false, 25317, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, msgEntities, position);
        // An early return here, or on empty content, leaves the views with whatever an earlier
        // bind put in them and sets no long-click listener.
        if (msgEntity == null || activity == null || conversationEntity == null || msgEntities == null) {
            return;
        }
        String content = msgEntity.getMsgContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // Invalid JSON jumps to the catch below and skips the views and the button handler,
            // but the long-click listener after the try is still set. optString gives an empty
            // string for any missing key.
            final JSONObject object = new JSONObject(content);
            String title = object.optString("cmmdtyName");
            final String price = object.optString("cmmdtyPrice");
            String imgUrl = object.optString("cmmdtyImg");
            final String type = object.optString("invitationType");
            final String buyUrl = object.optString("buyUrl");
            final String from = msgEntity.getFrom();
            // Any other type, including the empty string from a missing key, leaves the button's
            // visibility and text as they were.
            if ("001".equals(type)) {
                ViewUtils2.setViewVisibility(orderButton, VISIBLE);
                orderButton.setText("去下单");
            } else if ("002".equals(type)) {
                ViewUtils2.setViewVisibility(orderButton, VISIBLE);
                orderButton.setText("去付款");
            }
            // The handler captures this message's type, URL, JSON and sender, and each bind
            // replaces it, so a recycled view acts on the latest message.
            orderButton.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25318, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ("001".equals(type) && !TextUtils.isEmpty(buyUrl)) {
                        // Navigation happens before the URL is parsed, so a URL the parser cannot
                        // split still opens the detail page but logs no event.
                        ActivityJumpUtils.openGoodsDetail(LeftReminderMsgView.this.activity.activity, buyUrl);
                        List<String> list = ProductUrlParser.pcOrWapDetailUrl(buyUrl);
                        // Index 1 is read as the shop code and index 2 as the commodity code, so a
                        // result with fewer than three parts logs nothing.
                        if (list == null || list.size() < 3) {
                            return;
                        }
                        String shopCode = list.get(1);
                        String commodityCode = list.get(2);
                        if (!TextUtils.isEmpty(shopCode) && !TextUtils.isEmpty(commodityCode)) {
                            // The seven $@$-separated values line up one-for-one with the seven
                            // keys below. For example, commodity C, shop S and sender F end the
                            // value with prd$@$C$@$S$@$F.
                            String value = "14306$@$1430600$@$143060009$@$prd$@$"
                                    + commodityCode + "$@$" + shopCode + "$@$" + from;
                            SuningLog.i("YXLeftReminderMsgView", "_fun#onRemindClick:values=" + value);
                            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$yxserviceid", value);
                        }
                    } else if ("002".equals(type)) {
                        Module.pageRouter(context, 0, "1032", null);

                        // The pay case takes its codes from the JSON fields vendorCode and
                        // productCode rather than from buyUrl.
                        String shopCode = object.optString("vendorCode");
                        String commodityCode = object.optString("productCode");
                        if (!TextUtils.isEmpty(shopCode) && !TextUtils.isEmpty(commodityCode)) {
                            // This is the order event without the element-type field, so it has
                            // six values for six keys.
                            String value = "14306$@$1430600$@$143060010"
                                    + "$@$" + commodityCode + "$@$" + shopCode + "$@$" + from;
                            SuningLog.i("YXLeftReminderMsgView", "_fun#onRemindClick:values=" + value);
                            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$prdid$@$shopid$@$yxserviceid", value);
                        }
                    }
                }
            });
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            Meteor.with(this.activity).loadImage(imgUrl, imageView, R.drawable.default_notice_background_small);
            // Puts the full-width currency sign in front of the price as
            // StringUtils2.fixDecimalPlaces formats it.
            String priceTxt = "\uffe5" + StringUtils2.fixDecimalPlaces(price, true);
            SpannableString ss = new SpannableString(priceTxt);
            // Draws everything between the sign and the last two characters at 16sp. For example,
            // a formatted price of 12.50 gives ￥12.50, which has length 6, so the span covers
            // indices 1 to 4, "12.". The sign and "50" keep the view's size. The end index must
            // not fall below 1, so the formatted price needs at least two characters.
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils2.sp2px(context, 16f)),
                    1, priceTxt.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(ss);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatLayout.setOnLongClickListener(new OnLongClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                // If a patch handles the long press, its boxed Boolean becomes the listener's
                // result.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25319, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                showMenu();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public int[] getMenuItems() {
        return new int[]{1};
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }
}
