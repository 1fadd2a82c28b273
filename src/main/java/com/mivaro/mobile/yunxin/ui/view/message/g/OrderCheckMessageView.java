/*
 * Renders an order confirmation card on the left side, built from JSON message content parsed with
 * Gson. initViews must run before bindMessage. It caches the views and writes the labels of the
 * consignee, phone and address rows. bindMessage hides the card whenever those rows, the bound
 * state or the parsed entity is missing. The entity's modifiable flag drives two buttons: the
 * first asks the server through OrderCheckProcessor and may route to a modify page, and the second
 * marks the order as modified locally. Both paths rewrite the flag, re-encode the entity, and
 * store it in the database and in the bound message, so later binds show the same state.
 */
package com.mivaro.mobile.yunxin.ui.view.message.g;

import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCheckEntitiy;
import com.mivaro.mobile.yunxin.ui.network.processor.OrderCheckProcessor;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

import org.json.JSONObject;

/**
 * 下单确认单视图
 */

public class OrderCheckMessageView extends SendStatusMessageView {
    /**
     * Patch redirect handed to every PatchProxy call in this class and its listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup confirmContentLayout;
    private ImageView confirmImage;

    private TextView titleText;
    private TextView confirmContentText;
    private TextView rightButton;
    private TextView rightButton2;
    private TextView nameText;

    private TextView consigneeView;
    private TextView phoneView;
    private TextView addressView;
    private TextView goodsNumText;
    private TextView priceText;

    public OrderCheckMessageView(Context context) {
        this(context, null);
    }

    public OrderCheckMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_check_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 25233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        confirmContentLayout = (ViewGroup) findViewById(R.id.order_confirm_content);
        titleText = (TextView) findViewById(R.id.confirm_title);
        confirmImage = (ImageView) findViewById(R.id.confirm_image);
        confirmContentText = (TextView) findViewById(R.id.confirm_content_main);
        rightButton = (TextView) findViewById(R.id.confirm_right_button);
        nameText = (TextView) findViewById(R.id.order_confirm_name);

        // Only the value view of each key/value row is kept. It is null when the row cannot be
        // found, and bindMessage treats that as a reason to hide the card.
        consigneeView = findItemView(R.id.check_content_consignee, R.string.order_check_name);
        phoneView = findItemView(R.id.check_content_mobPhoneNum, R.string.order_check_phone);
        addressView = findItemView(R.id.check_content_address, R.string.order_check_address);
        goodsNumText = (TextView) findViewById(R.id.order_check_num);
        priceText = (TextView) findViewById(R.id.order_check_price);
        rightButton2 = (TextView) findViewById(R.id.confirm_right2_button);
    }

    /**
     * Finds a row by id, writes the label string into its tv_key child and returns its tv_value
     * child. A missing row or label child throws inside the try; the exception is logged and null
     * is returned.
     */
    private TextView findItemView(int id, int nameStringId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(nameStringId)}, this, changeQuickRedirect,
                false, 25234, new Class[]{Integer.TYPE, Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView tvValue = null;
        try {
            View layout = findViewById(id);
            TextView textKey = (TextView) layout.findViewById(R.id.tv_key);
            textKey.setText(nameStringId);
            tvValue = (TextView) layout.findViewById(R.id.tv_value);
        } catch (Exception e) {
            SuningLog.e("OrderCheckMessageView", "#_funfindItemInfoView: e = " + e.getMessage());
        }
        return tvValue;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation,
                            List<MsgEntity> messages, int sendState) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, new Integer(sendState)}, this, changeQuickRedirect,
                false, 25235, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Base binding runs first because the checks below read the activity, message and context
        // fields rather than the parameters.
        super.bindMessage(activity, message, conversation, messages, sendState);
        nameText.setText(R.string.order_check_service_helper);
        // Three early exits all hide the whole card rather than show a half-filled one. They cover
        // missing rows from initViews, a missing activity, message or context, and content that
        // does not parse.
        if (consigneeView == null || phoneView == null || addressView == null) {
            hideAllViews();
            return;
        }
        if (this.activity == null || this.message == null || this.context == null) {
            hideAllViews();
            return;
        }
        titleText.setText("");

        OrderCheckEntitiy entity = parseEntity(this.message.getMsgContent());
        if (entity == null) {
            hideAllViews();
            return;
        }
        // Only the card layout is made visible again here. This method does not re-show the time,
        // header and name views that hideAllViews hid.
        ViewUtils2.setViewsVisibility(View.VISIBLE, confirmContentLayout);
        confirmContentText.setText(entity.getCmmdtyName());
        // An empty or missing total quantity is shown as 1.
        String num = TextUtils.isEmpty(entity.getSaleQtyTotal()) ? "1" : entity.getSaleQtyTotal();
        goodsNumText.setText(context.getString(R.string.order_check_goods_num, num));
        String price = StringUtils2.fixDecimalPlaces(entity.getTotalAmount(), true);
        SpannableString priceStr = new SpannableString("\uffe5" + price);
        // The larger size spans from index 1, just after the one-character currency sign, to two
        // characters before the end, so the last two characters keep the default size. For a price
        // "12.50" the text has length 6, and indexes 1 to 4 cover only "12.".
        priceStr.setSpan(new AbsoluteSizeSpan(DimenUtils2.sp2px(context, 16.0f)),
                1, priceStr.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(priceStr);

        consigneeView.setText(entity.getConsignee());
        addressView.setText(entity.getAddress());
        phoneView.setText(entity.getMobPhoneNum());

        // The product image falls back to the small default background while loading or when no
        // URL is given.
        ImageLoader2.loadImage(context, confirmImage, entity.getCmmdtyImg(), R.drawable.default_background_small);
        bindModifyButtons(entity);
    }

    /**
     * 隐藏所有子控件
     */
    private void hideAllViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 25236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewsVisibility(View.GONE, timeView);//隐藏时间
        ViewUtils2.setViewsVisibility(View.GONE, header);//隐藏头像
        ViewUtils2.setViewsVisibility(View.GONE, confirmContentLayout);//隐藏卡片
        ViewUtils2.setViewsVisibility(View.GONE, nameText);//隐藏客服名称
    }

    /**
     * 加载修改按钮
     */
    private void bindModifyButtons(final OrderCheckEntitiy entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect,
                false, 25237, new Class[]{OrderCheckEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only flag "1" enables the first button. Flags "1" and "0" clear its text and show the
        // second button. Flag "11", the value markModified writes, clears the text and hides the
        // second button. Any other value becomes the first button's text with the second button
        // hidden, such as the flag text stored by handleModify, which is also shown as a toast.
        if ("1".equals(entity.getModifiable())) {
            setModifyButtonEnabled(true);
        } else {
            setModifyButtonEnabled(false);
        }
        if ("1".equals(entity.getModifiable()) || "0".equals(entity.getModifiable())) {
            rightButton.setText("");
            ViewUtils2.setViewVisibility(rightButton2, View.VISIBLE);
        } else if ("11".equals(entity.getModifiable())) {
            rightButton.setText("");
            ViewUtils2.setViewVisibility(rightButton2, View.GONE);
        } else {
            rightButton.setText(entity.getModifiable());
            ViewUtils2.setViewVisibility(rightButton2, View.GONE);
        }
        // The modify URL is a JSON string whose "app" value is the routing target; optString gives
        // "" when the key is absent. If the URL is not valid JSON, the exception skips both
        // setOnClickListener calls and is only printed.
        try {
            String modifyUrl = entity.getModifiyUrl();
            final String appUrl = TextUtils.isEmpty(modifyUrl) ? "" : new JSONObject(modifyUrl).optString("app");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 25244, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleModify(appUrl, entity);
                }
            });
            // The second button acts locally without a server call. It hides itself, clears and
            // disables the first button, and persists the "11" flag through markModified.
            rightButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 25245, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ViewUtils2.setViewVisibility(rightButton2, View.GONE);
                    rightButton.setText("");
                    setModifyButtonEnabled(false);
                    markModified(entity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writing "11" makes the next bindModifyButtons take its "11" branch. The new JSON replaces
     * the stored message content by message id and also the in-memory message, so a rebind from
     * either source shows the disabled state. Nothing happens when no message or context is bound.
     */
    private void markModified(OrderCheckEntitiy entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect,
                false, 25238, new Class[]{OrderCheckEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null || context == null) {
            return;
        }
        entity.setModifiable("11");
        String content = encodeOrderCheckContent(entity);
        ConversationDao.updateMessageContent(context, content, "", message.getMsgId());
        message.setMsgContent(content);
    }

    private void setModifyButtonEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 25239, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The null check covers a call made before initViews has found the button. Enabled and
        // disabled states use two different text colour resources.
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
            if (enabled) {
                rightButton.setTextColor(ContextCompat.getColor(context, R.color.yx_color_666666));
            } else {
                rightButton.setTextColor(ContextCompat.getColor(context, R.color.yx_color_CCCCCC));
            }
        }
    }

    private void handleModify(final String appUrl, final OrderCheckEntitiy entity) {
        if (PatchProxy.proxy(new Object[]{appUrl, entity}, this, changeQuickRedirect,
                false, 25240, new Class[]{String.class, OrderCheckEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click statistics event is recorded on every tap, before the server check.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                "");
        String checkModifyDto = entity.getCheckModifyDto();
        // The check request carries the entity's checkModifyDto. The callback result decides
        // between routing and storing a new flag.
        new OrderCheckProcessor(context).checkOrder(checkModifyDto, new OrderCheckProcessor.OrderCheckCallback() {
            @Override
            public void onOrderChecked(OrderCheckEntitiy orderCheckEntity) {
                if (PatchProxy.proxy(new Object[]{orderCheckEntity}, this, changeQuickRedirect,
                        false, 25246, new Class[]{OrderCheckEntitiy.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result is ignored. An after-sale flag of "1" opens appUrl, which is empty
                // when the card had no modify URL. Otherwise an empty modifiable value returns
                // with no change. A non-empty value disables the button, saves the flag in the
                // entity, database and message as markModified does, shows it as a toast, and
                // reports the result to the presenter when one is set.
                if (orderCheckEntity != null) {
                    if ("1".equals(orderCheckEntity.getAtferSaleFlag())) {
                        ActivityJumpUtils.routePage(context, 0, "", appUrl, null);
                    } else {
                        if (TextUtils.isEmpty(orderCheckEntity.getModifiable())) {
                            return;
                        }
                        setModifyButtonEnabled(false);
                        if (message != null && context != null) {
                            entity.setModifiable(orderCheckEntity.getModifiable());
                            String orderCheckContent = encodeOrderCheckContent(entity);
                            ConversationDao.updateMessageContent(context, orderCheckContent, "", message.getMsgId());
                            message.setMsgContent(orderCheckContent);
                        }
                        // Uses the activity field, which bindMessage checked for null before the
                        // buttons were bound.
                        activity.displayToast(orderCheckEntity.getModifiable());
                        if (presenter != null && context != null && conversation != null) {
                            presenter.onOrderCheckResult(conversation, orderCheckEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Gson serialises the whole entity. On failure "" is returned, and callers store whatever this
     * returns.
     */
    private String encodeOrderCheckContent(OrderCheckEntitiy entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect,
                false, 25241, new Class[]{OrderCheckEntitiy.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Gson gson = new Gson();
            return gson.toJson(entity);
        } catch (Exception e) {
            SuningLog.e("OrderCheckMessageView", "#fun_encodeOrderCheckContent : toJson error = " + e);
        }
        return "";
    }

    /**
     * Returns null for null or empty content and for content Gson cannot parse; bindMessage then
     * hides the card.
     */
    private OrderCheckEntitiy parseEntity(String msgContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgContent}, this, changeQuickRedirect,
                false, 25242, new Class[]{String.class}, OrderCheckEntitiy.class);
        if (result.isSupported) {
            return (OrderCheckEntitiy) result.result;
        }
        if (TextUtils.isEmpty(msgContent)) return null;
        OrderCheckEntitiy entity = null;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(msgContent, OrderCheckEntitiy.class);
        } catch (Exception e) {
            SuningLog.e("OrderCheckMessageView", e.getMessage());
        }
        return entity;
    }

    /**
     * The header image comes from the conversation's contact URL rather than from the message.
     * Loading is skipped when either the conversation or the header view is missing.
     */
    @Override
    public void loadHeaderImage(SuningBaseActivity activity, MsgEntity message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, this, changeQuickRedirect,
                false, 25243, new Class[]{SuningBaseActivity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null && header != null) {
            ImageLoader2.loadImage(context, header, conversation.getContactUrl(), R.drawable.default_background_small);
        }
    }

    /**
     * Returns null for every message, unlike the order card, which returns an item array for any
     * bound message.
     */
    @Override
    public int[] getMenuItems() {
        return null;
    }

}
