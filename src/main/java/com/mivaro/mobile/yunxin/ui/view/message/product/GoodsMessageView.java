/*
 * Shows a chat message carrying one product's name, price and image, and handles taps on it.
 * bindMessage runs the base binding and sets the top margin from the list position. When the
 * message has products info, it then formats the price, picks an image URL and loads it with
 * Meteor. applyTopMargin uses mContentView, which initViews looks up, so initViews must run before
 * bindMessage. The product button opens the goods URL through the presenter, and a tap on the
 * goods info area calls the activity's onBackPressed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsMessageView extends BaseMessageView implements View.OnClickListener {

    private ImageView goodsImage;
    private TextView priceText;
    private TextView priceDotText;
    private TextView priceRmbText;
    private TextView productNameText;
    private View mContentView;

    /**
     * Set by bindMessage when the message has products info, and read by onClick for the goods
     * URL.
     */
    private ProductsInfoEntity productsInfo;

    public GoodsMessageView(Context context) {
        this(context, null);
    }

    public GoodsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_from_goods_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        productNameText = (TextView) findViewById(R.id.product_name);
        priceText = (TextView) findViewById(R.id.product_price);
        priceDotText = (TextView) findViewById(R.id.product_price_dot);
        priceRmbText = (TextView) findViewById(R.id.product_price_Y);
        mContentView = findViewById(R.id.goods_info);
        mContentView.setOnClickListener(this);
        findViewById(R.id.product_bt).setOnClickListener(this);
    }

    @Override
    public boolean isLeftSide() {
        // Received messages sit on the left; with no bound message the result is false.
        return message != null && message.isReceiveMsg();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindMessage(activity, message, conversation, messages, position);

        // Reads mPosition after super.bindMessage; position 0 gets the smaller margin.
        applyTopMargin(this.mPosition == 0);
        if (this.message == null) {
            return;
        }
        if (message.getProductsInfo() != null) {
            productsInfo = message.getProductsInfo();
            productNameText.setText(productsInfo.getGoodsName());
            String price = ChatUtils.formatPrice(productsInfo.getGoodsPrice());
            // There are three cases. An empty price shows nothing. A price that fails isValidPrice
            // is shown as is, with the ¥ and decimal views hidden. A valid price is split at the
            // dot: "¥12.5" shows "12" and ".5", while "12" and "12." both show "12" and ".00",
            // because split drops the trailing empty string.
            if (TextUtils.isEmpty(price)) {
                priceText.setText("");
                ViewUtils2.setViewVisibility(priceRmbText, View.GONE);
                ViewUtils2.setViewVisibility(priceDotText, View.GONE);
            } else if (!isValidPrice(price)) {
                priceText.setText(price);
                ViewUtils2.setViewVisibility(priceRmbText, View.GONE);
                ViewUtils2.setViewVisibility(priceDotText, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(priceRmbText, View.VISIBLE);
                ViewUtils2.setViewVisibility(priceDotText, View.VISIBLE);
                priceRmbText.setText("¥ ");
                String[] actPrices = price.indexOf("¥") != -1 ? price.replace("¥", "").split("\\.") : price.split("\\.");
                priceText.setText(actPrices[0]);
                String subPrice = actPrices.length > 1 ? actPrices[1] : "00";
                priceDotText.setText("." + subPrice);
            }
            String sc = productsInfo.getSc();
            String imageUrl = "";
            // The goods image is used only when the switch allows product icons. Otherwise, or
            // when that image is empty, a URL is built from the product number: types temai, HWG
            // and LY use the group member code and other types use sc, each falling back to the
            // ten-zero code when empty.
            if (YxSwitchConfig.getInstance().isNeedProductIcon(context)) {
                imageUrl = productsInfo.getGoodsImage();
            }
            if (TextUtils.isEmpty(imageUrl)) {
                if ("temai".equals(productsInfo.getProductType())
                        || "HWG".equals(productsInfo.getProductType()) || "LY".equals(productsInfo.getProductType())) {
                    imageUrl = ImageUrlBuilder.buildImgMoreURI(productsInfo.getPno(),
                            !TextUtils.isEmpty(productsInfo.getGroupmember()) ? productsInfo.getGroupmember() : "0000000000", 1, 100);
                } else {
                    imageUrl = ImageUrlBuilder.buildImgMoreURI(productsInfo.getPno(),
                            !TextUtils.isEmpty(sc) ? sc : "0000000000", 1, 100);
                }
            }
            if (context != null) {
                // The default drawable shows until the image loads.
                Meteor.with(context).loadImage(imageUrl, goodsImage, R.drawable.default_background_band_edge_small);
            }
        }
    }

    /**
     * Changes the existing layout params in place: 10dp above the first message and 20dp
     * otherwise, converted to pixels.
     */
    private void applyTopMargin(boolean isTop) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        if (isTop) {
            marginLayoutParams.topMargin = DimenUtils2.dip2px(getContext(), 10.0F);
        } else {
            marginLayoutParams.topMargin = DimenUtils2.dip2px(getContext(), 20.0F);
        }
    }

    @Override
    public void onClick(View v) {
        // initViews sets this listener on mContentView and the product button, so the else branch
        // handles the goods info area. The URL opens only when both presenter and productsInfo are
        // set.
        if (v.getId() == R.id.product_bt) {
            if (presenter != null && productsInfo != null) {
                presenter.openWebPage(productsInfo.getGoodsUrl(), null);
            }
        } else {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /***价格校验规则**/
    private boolean isValidPrice(String price) {
        // Accepts an optional leading ¥ sign, an integer part that is 0 or has no leading zero,
        // and an optional dot with up to two digits. "¥0.5" and "12." pass, while "012" and
        // "12.345" fail. Any exception gives false.
        try {
            String rule = "^(\u00a5)?(([1-9]\\d*)|([0]))(\\.(\\d){0,2})?$";
            Pattern pattern = Pattern.compile(rule);
            Matcher matcher = pattern.matcher(price);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }
}
