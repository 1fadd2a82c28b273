/*
 * Binds a robot order item card message to a product card. initViews looks up the card's child
 * views from the layout given by getLayoutId and stores them in public fields. bindMessage first
 * runs the AvatarMessageView binding, then fills image, name, split price, quantity and status
 * from the message's RobotOrderItemCard. Because bindMessage reads the fields that initViews sets,
 * initViews has to run first. The card offers no menu items and reports itself as not left-side.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotOrderItemCard;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;

import java.util.List;

/**
 * @description 新的机器人商品卡片页面
 */
public class RobotGoodsMessageView extends AvatarMessageView {

    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class; when the proxy
     * reports a call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView separator;
    public ImageView goodsImage;
    public TextView goodsName;
    public TextView priceSymbol;
    /**
     * The price is spread over three views: the currency symbol, the digits before the decimal
     * point, and the dot plus the fraction.
     */
    public TextView priceInteger;
    public TextView priceDecimal;
    public TextView goodsNum;
    public TextView goodsState;

    public RobotGoodsMessageView(Context context) {
        this(context, null);
    }

    public RobotGoodsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

    @Override
    public int[] getMenuItems() {
        return new int[0];
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> chatList, int position) {
        // If a patch handles this call, the whole binding below is skipped, including the base
        // call.
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversation, chatList, new Integer(position)}, this, changeQuickRedirect, false, 25478, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversation, chatList, position);
        SuningLog.i("NewRobotGoodsMessage", "fun#handleNewRobotGoodsMessage");
        // With no message or no card, nothing is set here, so the views keep whatever content they
        // already had.
        if (msgEntity != null && msgEntity.getRobotOrderItemCard() != null) {
            RobotOrderItemCard orderItemCard = msgEntity.getRobotOrderItemCard();
            ViewUtils2.setViewVisibility(goodsState, View.VISIBLE);
            // The drawable resource passed with the image URL is shown by Meteor for this
            // ImageView in place of the product image.
            Meteor.with(context).loadImage(orderItemCard.getImage(), goodsImage, R.drawable.default_background_band_edge_small);
            goodsName.setText(orderItemCard.getName());
            // An empty or null price clears the integer text and hides the symbol and decimal
            // views, so no lone "¥" or dot is shown.
            if (TextUtils.isEmpty(orderItemCard.getPrice())) {
                priceInteger.setText("");
                ViewUtils2.setViewVisibility(priceSymbol, View.GONE);
                ViewUtils2.setViewVisibility(priceDecimal, View.GONE);
            } else {
                // Both views are made visible again because an earlier empty-price bind may have
                // hidden them.
                ViewUtils2.setViewVisibility(priceSymbol, View.VISIBLE);
                ViewUtils2.setViewVisibility(priceDecimal, View.VISIBLE);
                priceSymbol.setText("¥ ");
                String tempPrice = orderItemCard.getPrice();
                // split takes a regex, so the dot is escaped; an unescaped "." would match every
                // character. For example, "12.5" gives ["12","5"], shown as "12" and ".5".
                String[] prices = tempPrice.split("\\.");
                priceInteger.setText(prices[0]);
                // A price with no dot gets a default fraction, so "99" shows as "99" and ".00".
                String decimal = prices.length > 1 ? prices[1] : "00";
                priceDecimal.setText("." + decimal);
            }
            // The quantity is shown with an "x" prefix, so a size of 2 becomes "x2".
            String numStr = "x" + orderItemCard.getSize();
            goodsNum.setText(numStr);
            // goodsState was made visible above, and its text is chosen from the card status by
            // ViewUtils2.setStatusText.
            ViewUtils2.setStatusText(context, orderItemCard.getStatus(), goodsState);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // These ids come from the layout returned by getLayoutId, and bindMessage uses the fields
        // without null checks.
        separator = ((TextView) findViewById(R.id.robot_item_separate_tv));
        goodsImage = (ImageView) findViewById(R.id.robot_item_goods_image_iv);
        goodsName = (TextView) findViewById(R.id.robot_item_goods_name);
        priceSymbol = (TextView) findViewById(R.id.robot_item_goods_price_rmb);
        priceInteger = (TextView) findViewById(R.id.robot_item_goods_price);
        priceDecimal = (TextView) findViewById(R.id.robot_item_goods_price_dot);
        goodsNum = (TextView) findViewById(R.id.robot_item_goods_num);
        goodsState = (TextView) findViewById(R.id.robot_item_goods_state);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_new_robot_goods_view;
    }

}
