/*
 * A vertical LinearLayout that shows one ordered commodity: an optional logistics header, the
 * product image with a corner tip and a name icon, specs, price and quantity, either a text line
 * or a single service button, and an optional review-gift block. The constructors inflate the
 * layout and look up the child views once in initViews. bind is the entry point: it hides the
 * whole view when either model is null, otherwise it runs bindLogistics and then bindProduct,
 * which calls the smaller setters. Most setters set visibility or text in both branches of their
 * checks, so a reused view does not keep values from an earlier bind. Click listeners capture the
 * models and either open logistics detail or forward to a button URL. Every method except the
 * constructors first asks PatchProxy.proxy and returns at once when it reports the call as
 * supported.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.util.TextIconUtils;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.model.ImageResUrl;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemLogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.ReviewGiftModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderDisplayHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class CommodityItemView extends LinearLayout {
    /**
     * Static field handed to every PatchProxy.proxy call in this class. The anonymous click
     * listeners declare no field of that name, so inside them the name also resolves to this
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These public child-view references are filled by initViews and stay null until it has run.
     */
    public RelativeLayout logisticsLayout;
    public ImageView logisticsIcon;
    public TextView packageNum;
    public TextView logisticsInfo;
    public TextView logisticsTime;
    public EbuyRoundImageView productIcon;
    public TextView productTip;
    public TextView productName;
    public TextView productColor;
    public TextView productSpec;
    public TextView returnChangeLabel;
    public LinearLayout  returnInsuranceLayout;
    public TextView returnInsuranceContent;
    public TextView productPrice;
    public TextView expandAmount;
    public TextView productQuantity;
    public OrderButton serviceButton;
    public TextView pgText;
    public LinearLayout reviewGiftLayout;
    public EbuyRoundImageView reviewGiftIcon;
    public TextView reviewGiftName;
    public TextView reviewGiftPrice;
    public TextView reviewGiftQuantity;
    public Button reviewGiftLogisticsButton;

    /**
     * Each constructor calls initViews after super, so the layout is inflated and the child views
     * are looked up once per instance.
     */
    public CommodityItemView(Context context){
        super(context);
        initViews();
    }

    public CommodityItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
    }

    public CommodityItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13595, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Inflating with this view as the root attaches the layout's views as children, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_commodity_item, this);
        logisticsLayout = (RelativeLayout) findViewById(R.id.relative_logistics);
        logisticsIcon = (ImageView) findViewById(R.id.image_logistics_icon);
        packageNum = (TextView) findViewById(R.id.text_package_num);
        logisticsInfo = (TextView) findViewById(R.id.text_logistics_info);
        logisticsTime = (TextView) findViewById(R.id.text_logistics_time);
        productIcon = (EbuyRoundImageView) findViewById(R.id.image_product_icon);
        productTip = (TextView) findViewById(R.id.text_product_tip);
        productName = (TextView) findViewById(R.id.text_product_name);
        productColor = (TextView) findViewById(R.id.text_product_color);
        productSpec = (TextView) findViewById(R.id.text_product_spec);
        returnInsuranceLayout = (LinearLayout) findViewById(R.id.linear_tuihuoxian);
        returnInsuranceContent = (TextView) findViewById(R.id.text_tuihuoxian_content);
        returnChangeLabel = (TextView) findViewById(R.id.text_thh_xin);
        productPrice = (TextView) findViewById(R.id.text_prodcut_price);
        expandAmount = (TextView) findViewById(R.id.text_expand_amount);
        productQuantity = (TextView) findViewById(R.id.text_prodcut_quantity);
        serviceButton = (OrderButton) findViewById(R.id.btn_service);
        pgText = (TextView) findViewById(R.id.text_pg);
        reviewGiftLayout = (LinearLayout) findViewById(R.id.linear_review_gift);
        reviewGiftIcon = (EbuyRoundImageView) findViewById(R.id.image_review_gift_icon);
        reviewGiftName = (TextView) findViewById(R.id.text_review_gift_name);
        reviewGiftPrice = (TextView) findViewById(R.id.text_review_gift_price);
        reviewGiftQuantity = (TextView) findViewById(R.id.text_review_gift_quantity);
        reviewGiftLogisticsButton = (Button) findViewById(R.id.btn_review_gift_logistics);

        // Vertical orientation stacks the inflated children top to bottom.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bind(VendorListModel vendorModel, CommodityItemModel productInfo){
        if(PatchProxy.proxy(new Object[]{vendorModel, productInfo}, this, changeQuickRedirect,
                false, 13596, new Class[]{VendorListModel.class, CommodityItemModel.class},
                Void.TYPE).isSupported){
            return;
        }
        // Both models are dereferenced by the bind helpers, so a null in either one hides the
        // whole row and skips every child update.
        if(vendorModel == null || productInfo == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindLogistics(vendorModel, productInfo);
        bindProduct(vendorModel, productInfo);
    }

    private void bindProduct(VendorListModel vendorModel, CommodityItemModel productInfo) {
        if(PatchProxy.proxy(new Object[]{vendorModel, productInfo}, this, changeQuickRedirect,
                false, 13597, new Class[]{VendorListModel.class, CommodityItemModel.class},
                Void.TYPE).isSupported){
            return;
        }
        // A return value of 0 means no icon; any other value is drawn alongside the product name
        // through TextIconUtils.
        int iconResid = getIconResId(productInfo);
        if(iconResid != 0){
            TextIconUtils.setTextWithIcon(productName, productInfo.productName, ContextCompat.getDrawable(getContext(), iconResid));
        }else{
            productName.setText(productInfo.productName);
        }
        // Corner radius of 6dp, converted to pixels for the current screen density.
        productIcon.setRoundRadius(DimenUtils.dip2px(getContext(), 6.0f));
        loadProductImage(getContext(), productIcon, vendorModel, productInfo);
        setImageBottomTipView(productInfo);
        setProductSpecView(productInfo);
        bindButton(productInfo);
        bindReviewGift(vendorModel, productInfo);
    }

    /**
     * commodityModel must be non-null because its reviewGiftInfo is read at once. vendorModel is
     * not checked until the button is clicked.
     */
    private void bindReviewGift(final VendorListModel vendorModel,
                                final CommodityItemModel commodityModel) {
        if(PatchProxy.proxy(new Object[]{vendorModel, commodityModel}, this, changeQuickRedirect,
                false, 13598, new Class[]{VendorListModel.class, CommodityItemModel.class},
                Void.TYPE).isSupported){
            return;
        }
        ReviewGiftModel reviewGiftModel = commodityModel.reviewGiftInfo;
        if(reviewGiftModel != null){
            reviewGiftLayout.setVisibility(VISIBLE);
            reviewGiftIcon.setRoundRadius(DimenUtils.dip2px(getContext(), 6.0f));
            reviewGiftIcon.setImageResource(R.drawable.ts_order_review_gift);
            reviewGiftName.setText(reviewGiftModel.evaluationGiftName);
            // The displayed price is the currency character followed by the formatted price, sized
            // at 15sp through setPriceTextSize. An empty price hides the price view.
            StringBuilder price = new StringBuilder();
            if(!TextUtils.isEmpty(reviewGiftModel.evaluationGiftPrice)){
                SpannableString text = TSCommonUtil.setPriceTextSize(price
                                .append(TSCommonUtil.getString(R.string.char_renminbi))
                                .append(OrderActionHelper.formatPrice(reviewGiftModel.evaluationGiftPrice))
                                .toString(),
                        DimenUtils.sp2px(getContext(), 15.0f));
                reviewGiftPrice.setText(text);
                reviewGiftPrice.setVisibility(VISIBLE);
            }else{
                reviewGiftPrice.setVisibility(GONE);
            }
            // An empty amount clears the quantity text but leaves the view visible.
            if(!TextUtils.isEmpty(reviewGiftModel.evaluationGiftAmount)){
                reviewGiftQuantity.setText(TSCommonUtil.getString(R.string.cart1_num_prefix_X_1,
                        TSCommonUtil.formateNum(reviewGiftModel.evaluationGiftAmount)));
            }else{
                reviewGiftQuantity.setText("");
            }
            // Only the exact string "1" shows the logistics button; null or any other value hides
            // it.
            if("1".equals(reviewGiftModel.showGiftLogisticFalg)){
                reviewGiftLogisticsButton.setVisibility(VISIBLE);
                reviewGiftLogisticsButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                                false, 13607, new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        // Clicks do nothing unless the view's context is the app's base activity
                        // type.
                        if(!(getContext() instanceof SuningBaseActivity)){
                            return;
                        }
                        // vendorModel was captured at bind time and may be null, or may lack a
                        // current order, so both are checked before any value is read.
                        if(vendorModel == null || vendorModel.curOrderListModel == null){
                            return;
                        }
                        OrderListModel orderModel = vendorModel.curOrderListModel;
                        Intent intent = new Intent();
                        intent.putExtra("orderId",
                                orderModel.orderId);
                        intent.putExtra("vendorCode",
                                vendorModel.vendorCode);
                        intent.putExtra("",
                                commodityModel.omsItemId);
                        intent.putExtra("pageInfoTaskFlag", "review_gift");
                        intent.setClass(getContext(), LogisticsDetailNewInfo2Activity.class);
                        getContext().startActivity(intent);
                    }
                });
            }else{
                reviewGiftLogisticsButton.setVisibility(GONE);
            }
        }else{
            reviewGiftLayout.setVisibility(GONE);
        }
    }

    /**
     * A non-empty pgItemContent takes priority: the text is shown and the service button is
     * hidden, whatever itemBtnList holds. Otherwise only the first entry of itemBtnList is used.
     */
    private void bindButton(CommodityItemModel productInfo) {
        if(PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect,
                false, 13599, new Class[]{CommodityItemModel.class}, Void.TYPE).isSupported){
            return;
        }
        List<CommBtnModel> buttons = productInfo.itemBtnList;
        if (!TextUtils.isEmpty(productInfo.pgItemContent)) {
            pgText.setVisibility(VISIBLE);
            pgText.setText(productInfo.pgItemContent);
            serviceButton.setVisibility(GONE);
        }else {
            pgText.setVisibility(GONE);
            // A null or empty button list hides the service button.
            if ((buttons != null) && (buttons.size() > 0)) {
                serviceButton.setVisibility(VISIBLE);
                final CommBtnModel btn = buttons.get(0);
                serviceButton.setText(btn.getBtnName());
                styleButton(btn, serviceButton);
                // btnType is parsed once at bind time and captured by the listener, so a click
                // acts on the type as it was when bound.
                final int btnType = TSCommonUtil.parserInt(btn.getBtnType());
                // Only type 29 shows the left image; every other type hides it, so a reused button
                // drops an earlier image.
                if (29 == btnType) {
                    serviceButton.setLeftImage(R.drawable.ts_order_btn_hui);
                    serviceButton.setLeftImageVisible(true);
                } else {
                    serviceButton.setLeftImageVisible(false);
                }
                // The listener is replaced on every bind, so only the most recently bound button
                // model is acted on.
                serviceButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this,
                                changeQuickRedirect, false, 13608, new Class[]{View.class},
                                Void.TYPE).isSupported){
                            return;
                        }
                        // Types 29 and 27 record different SPM click codes, and type 29 with an
                        // empty URL also reports a failure statistic. After the branch, every type
                        // forwards to the button URL.
                        if (29 == btnType) {
                            StatisticsTools.setClickEvent("");
                            StatisticsTools.setSPMClick("778", "017", "", null, null);
                            if (TextUtils.isEmpty(btn.getBtnUrl())) {
                                TSStatisticTool.fail(TSCommonUtil.getString(R.string.ts_order_delay_fix),
                                        "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity",
                                        "", "", TSCommonUtil.getString(R.string.ts_order_sys_or_net_errors), null,
                                        TSStatisticTool.ModuleTypeEnum.ORDER);
                            }
                        } else if (27 == btnType) {
                            StatisticsTools.setClickEvent("");
                            StatisticsTools.setSPMClick("778", "018", "", null, null);
                        } else {
                            StatisticsTools.setClickEvent("");
                        }
                        BaseModule.homeBtnForward(getContext(), btn.getBtnUrl());
                    }
                });
            } else {
                serviceButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Type 46 always gets a grey, disabled look whatever its colorType. For other types, colorType
     * "0" gives a grey stroke with 666666 text, "1" gives a solid red background with white text,
     * and any other value, null included, gives a red stroke with red text.
     */
    private void styleButton(CommBtnModel btn, Button serviceButton) {
        if(PatchProxy.proxy(new Object[]{btn, serviceButton}, this, changeQuickRedirect,
                false, 13600, new Class[]{CommBtnModel.class, Button.class}, Void.TYPE).isSupported){
            return;
        }
        // A null btn is treated as type 0 with colorType "0", which gives the enabled grey-stroke
        // style.
        int type = btn == null ? 0 : TSCommonUtil.parserInt(btn.getBtnType());
        String colorType = btn == null ? "0" : btn.getColorType();
        if (type == 46) {
            serviceButton.setBackgroundResource(R.drawable.ts_order_radius_30_solid_f5f5f5);
            serviceButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            serviceButton.setEnabled(false);
        }else{
            if ("0".equals(colorType)) {
                serviceButton.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_cccccc);
                serviceButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            } else if ("1".equals(colorType)) {
                serviceButton.setBackgroundResource(R.drawable.ts_order_radius_30_f03426);
                serviceButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                serviceButton.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_f03426);
                serviceButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));
            }
            // The button is enabled again here because an earlier bind with type 46 may have
            // disabled this same view.
            serviceButton.setEnabled(true);
        }
    }

    /**
     * The colour line is shown on its own. After it, only one of the return-change label, the
     * expiry date or the return-insurance row is shown, checked in that order. For example, a
     * non-empty refundChangeLabel hides the other two even when an expiry date is present.
     */
    private void setProductSpecView(CommodityItemModel productInfo) {
        if(PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect,
                false, 13601, new Class[]{CommodityItemModel.class}, Void.TYPE).isSupported){
            return;
        }
        if (!TextUtils.isEmpty(productInfo.commodityColorCluster)) {
            productColor.setVisibility(VISIBLE);
            productColor.setText(productInfo.commodityColorCluster);
        } else {
            productColor.setVisibility(GONE);
        }
        CommodityItemFlagModel flags = productInfo.itemFlag;
        if (!TextUtils.isEmpty(productInfo.refundChangeLabel)) {
            returnChangeLabel.setVisibility(VISIBLE);
            returnInsuranceLayout.setVisibility(GONE);
            productSpec.setVisibility(GONE);
            returnChangeLabel.setText(productInfo.refundChangeLabel);
        }else if(!TextUtils.isEmpty(productInfo.medicalExpireDate)){//医统订单，设置有效期
            productSpec.setVisibility(VISIBLE);
            returnChangeLabel.setVisibility(GONE);
            returnInsuranceLayout.setVisibility(GONE);
            productSpec.setText(productInfo.medicalExpireDate);
        }else {
            returnChangeLabel.setVisibility(GONE);
            productSpec.setVisibility(GONE);
            // The insurance row needs both the main flag set to exactly "1" and non-empty content;
            // otherwise it is hidden.
            if(flags != null && "1".equals(flags.returnInsuranceMainFlag)
                    && !TextUtils.isEmpty(productInfo.returnInsuranceContent)){
                returnInsuranceLayout.setVisibility(VISIBLE);
                returnInsuranceContent.setText(productInfo.returnInsuranceContent);
            }else {
                returnInsuranceLayout.setVisibility(GONE);
            }
        }

        if (!TextUtils.isEmpty(productInfo.price)) {
            SpannableString text = TSCommonUtil.setPriceTextSize(TSCommonUtil.getString(R.string.char_renminbi)
                    + OrderActionHelper.formatPrice(productInfo.price), DimenUtils.sp2px(getContext(), 15.0f));
            productPrice.setText(text);
            productPrice.setVisibility(VISIBLE);
        } else {
            productPrice.setVisibility(GONE);
        }
        // An empty expandAmount clears the text rather than hiding the view.
        if (!TextUtils.isEmpty(productInfo.expandAmount)) {
            expandAmount.setText(TSCommonUtil.getString(R.string.can_deduction,productInfo.expandAmount));
        } else {
            expandAmount.setText("");
        }
        // The quantity is always written, with qty passed unchecked into the format string.
        productQuantity.setText(TSCommonUtil.getString(R.string.cart1_num_prefix_X_1, productInfo.qty));

        // The name is allowed 3 lines when canShowMore is true and 2 lines otherwise; it is set on
        // every bind so a reused view does not keep the old limit.
        if (productInfo.canShowMore()) {
            productName.setMaxLines(3);
        } else {
            productName.setMaxLines(2);
        }
    }

    /**
     * The tip under the image shows the first match among the gift flag, pptvCardStatus, the jnbt
     * flag and returnStatus. The first three use a red background and returnStatus uses a black
     * one; when none match, the tip is hidden.
     */
    private void setImageBottomTipView(CommodityItemModel productInfo) {
        if(PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect,
                false, 13602, new Class[]{CommodityItemModel.class}, Void.TYPE).isSupported){
            return;
        }
        CommodityItemFlagModel flags = productInfo.itemFlag;
        if (flags != null && "1".equals(flags.giftFlag)) {
            productTip.setText(R.string.myebuy_promotion_zengpin);
            productTip.setBackgroundResource(
                    R.drawable.ts_order_left_right_bottom_raduis_12_solid_f03426);
            productTip.setVisibility(VISIBLE);
        }else if(!TextUtils.isEmpty(productInfo.pptvCardStatus)) {
            productTip.setText(productInfo.pptvCardStatus);
            productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_f03426);
            productTip.setVisibility(VISIBLE);
        } else if(flags != null && "1".equals(flags.jnbtFlag)) { // 节能标识
            productTip.setText(R.string.act_goods_detail_energy_title);
            productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_f03426);
            productTip.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(productInfo.returnStatus)) {
            productTip.setText(productInfo.returnStatus);
            productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_black);
            productTip.setVisibility(VISIBLE);
        } else {
            productTip.setVisibility(GONE);
        }
    }

    /**
     * 商品图片异步加载
     */
    public void loadProductImage(Context mContext, ImageView productIcon, VendorListModel vendorModel, CommodityItemModel commodity) {
        if(PatchProxy.proxy(new Object[]{mContext, productIcon, vendorModel, commodity},
                this, changeQuickRedirect, false, 13603,
                new Class[]{Context.class, ImageView.class, VendorListModel.class, CommodityItemModel.class},
                Void.TYPE).isSupported){
            return;
        }
        // getImageResUrl supplies both the image URL and a resource id, and both are passed to
        // Meteor's loadImage.
        ImageResUrl imageResUrl = OrderDisplayHelper.getImageResUrl(vendorModel, commodity);
        Meteor.with(mContext).loadImage(imageResUrl.imageUrl, productIcon, imageResUrl.resId);
    }

    /**
     * Returns the first matching icon in a fixed priority: the showTangZuan check, then pg,
     * yuding, yuyue, then spsItemType "1" and "2". It returns 0 when the model or its flags are
     * null or nothing matches; bindProduct treats 0 as no icon.
     */
    public int getIconResId(CommodityItemModel productInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect,
                false, 13604, new Class[]{CommodityItemModel.class}, Integer.TYPE);
        if(result.isSupported){
            // Here the proxy result also carries the return value, which is unboxed in place of
            // the method's own lookup.
            return (Integer) result.result;
        }
        if(productInfo == null || productInfo.itemFlag == null){
            return 0;
        }
        CommodityItemFlagModel flags = productInfo.itemFlag;
        if(flags.showTangZuan()){
            return R.drawable.ts_order_tang_zuan_icon;
        } else if ("1".equals(flags.showPgIconFlag)) {
            return R.drawable.ts_order_pg_icon_default;
        } else if ("1".equals(flags.yudingItemFlag)) {
            return R.drawable.ts_order_yuding_icon;
        } else if ("1".equals(flags.yuyueItemFlag)) {
            return R.drawable.ts_order_yuyue_icon;
        } else if ("1".equals(productInfo.spsItemType)) {
            return R.drawable.ts_order_sps_hwg_icon;
        } else if ("2".equals(productInfo.spsItemType)) {
            return R.drawable.ts_order_sps_zy_icon;
        }
        return 0;
    }

    /**
     * The header is shown only when logisticInfo exists and its content is non-empty. A non-empty
     * checkCode is appended after the pick-code label; for example, content "Shipped" with
     * checkCode "88" becomes "Shipped" + label + "88".
     */
    private void bindLogistics(final VendorListModel vendorModel,
                               final CommodityItemModel commodity) {
        if(PatchProxy.proxy(new Object[]{vendorModel, commodity}, this, changeQuickRedirect,
                false, 13605, new Class[]{VendorListModel.class, CommodityItemModel.class},
                Void.TYPE).isSupported){
            return;
        }
        CommodityItemLogisticModel logisticInfo = commodity.logisticInfo;
        if(logisticInfo != null && !TextUtils.isEmpty(logisticInfo.content)){
            logisticsLayout.setVisibility(VISIBLE);
            String content = logisticInfo.content;
            if(!TextUtils.isEmpty(logisticInfo.checkCode)){
                content += TSCommonUtil.getString(R.string.order_new_pick_code)
                        + logisticInfo.checkCode;
            }
            logisticsInfo.setText(content);
            logisticsTime.setText(logisticInfo.time);
            if (StringUtils.isNotEmpty(logisticInfo.index)) {
                packageNum.setText(logisticInfo.index);
                packageNum.setVisibility(VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the package number's space, so the rest of the
                // header does not shift.
                packageNum.setVisibility(INVISIBLE);
            }
            // The listener captures both models, and bind has already rejected nulls, so
            // openOrderDetail receives non-null arguments from here.
            logisticsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 13609, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    openOrderDetail(vendorModel, commodity);
                }
            });

        } else {
            logisticsLayout.setVisibility(GONE);
        }
    }

    /**
     * The click is always recorded first, but the jump to logistics detail happens only when the
     * vendor has a current order model. The final argument is false when vendorFlag is null.
     */
    private void openOrderDetail(VendorListModel vendormodel, CommodityItemModel commodity) {
        if(PatchProxy.proxy(new Object[]{vendormodel, commodity}, this, changeQuickRedirect,
                false, 13606, new Class[]{VendorListModel.class, CommodityItemModel.class},
                Void.TYPE).isSupported){
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("778", "005", "", null, null);
        if (vendormodel.curOrderListModel != null) {
            OrderListModel orderModel = vendormodel.curOrderListModel;
            OrderActionHelper.jumpToLogisticsDetail(getContext(), "", orderModel.orderType,
                    orderModel.orderId, orderModel.omsOrderId, vendormodel.vendorCode,
                    commodity.omsItemId, "", true, (vendormodel.vendorFlag != null && "".equals(vendormodel.vendorFlag.showNewLogisticFlag)));
        }
    }

}
