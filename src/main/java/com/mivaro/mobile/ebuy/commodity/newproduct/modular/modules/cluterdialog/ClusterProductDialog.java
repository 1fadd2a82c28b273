/*
 * Bottom-anchored dialog that shows one commodity's image, title, prices, a group-buy line, an
 * optional custom view and a buy button. Its views are inflated in the constructor and attached in
 * onCreate, so setters work before the dialog is shown. bindGoods must run before setColorImage,
 * hasSellingPrice or any image or buy click, because they all read the stored CommodityDetail. Buy
 * clicks are reported to the QuantityListener, and a dismissal is tracked and passed to the
 * DismissCallback.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.ui.CommodityImageActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexRange;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ImageUrlInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StringTripleInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.DismissCallback;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener.QuantityListener;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.GoodsDetailPriceFormatter;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.util.ImageUrlHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;

public class ClusterProductDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for inflating, image loading, strings, colours, screen metrics and starting the image
     * viewer.
     */
    private final SuningBaseActivity activity;
    private LinearLayout quickBuyLayout;
    private TextView buyNowButton;
    private TextView ticketButton;
    private TextView productName;
    private TextView priceView;
    private TextView discountPriceView;
    private TextView clusterView;
    private LinearLayout customContainer;
    private LinearLayout priceLayout;
    private RoundImageView productImage;
    private CommodityDetail goodsInfo;
    private String colorId;
    /**
     * URL last loaded into the product image, by bindGoods or by setColorImage, whichever ran
     * last; openSingleImage sends it as the only picture.
     */
    private String imageUrl;
    private int peekHeight;
    private View contentView;
    private DismissCallback dialogListener;
    private QuantityListener clickListener;

    public ClusterProductDialog(SuningBaseActivity activity) {
        super(activity, R.style.commodity_pub_dialog_style);
        this.activity = activity;
        initViews();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Tracking and the callback fire only when a DismissCallback has been set; without
                // one, a dismissal is not tracked.
                if (dialogListener != null) {
                    StatisticsTracker.trackClick("11", "14000118", "");
                    dialogListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        peekHeight = activity.getDeviceInfoService().getScreenHeight(activity) / 4;
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (params != null) {
                // The window is anchored at the bottom and stretched to full width and height, and
                // setCanceledOnTouchOutside lets a tap outside the content cancel it.
                params.gravity = Gravity.BOTTOM;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        // Inflated without a parent so that onCreate can set it as content later. Because this
        // runs in the constructor, every view field is ready before the dialog is shown.
        contentView = LayoutInflater.from(activity).inflate(R.layout.cmody_new_subsidiary_dialog_layout, null, false);

        RelativeLayout productItemLayout = (RelativeLayout) contentView.findViewById(R.id.product_item_layout);

        // 商品图片
        productImage = (RoundImageView) contentView.findViewById(R.id.iv_goodsdetail_goods_pricture);
        // The corner radius is 12 times the screen density, for example 36 px at density 3.
        productImage.setRoundRadius(activity.getDeviceInfoService().density * 12);
        productImage.setBorderWith(1f);
        productImage.setBorderColor("#ffdddddd");

        // 白色空白区域阴影
        ImageView shadowView = (ImageView) contentView.findViewById(R.id.iv_dialog_shadow);

        // 价格
        priceLayout = (LinearLayout) contentView.findViewById(R.id.ll_goodsdetail_cluster_price);

        // 商品标题
        productName = (TextView) contentView.findViewById(R.id.iv_goodsdetail_product_name);

        // 售价
        priceView = (TextView) contentView.findViewById(R.id.tv_cluster_product_price);

        // 到手价
        discountPriceView = (TextView) contentView.findViewById(R.id.tv_cluster_discount_price);

        // 拼团
        clusterView = (TextView) contentView.findViewById(R.id.tv_cluster_product_cluster);

        // add custom layout
        customContainer = (LinearLayout) contentView.findViewById(R.id.ll_commodity_clister_custom_layout);

        // 一键购买
        quickBuyLayout = (LinearLayout) contentView.findViewById(R.id.ll_commodity_cluster_quickbug);

        // 商品的“立即购买”文字
        buyNowButton = (TextView) contentView.findViewById(R.id.btn_goodsdetail_buy_now_two);

        // 商品到手价
        ticketButton = (TextView) contentView.findViewById(R.id.btn_goodsdetail_ticket_two);


        // 顶部关闭图片
        contentView.findViewById(R.id.v_subsidiary_dialog_up).setOnClickListener(this);

        // The buy layout gets this listener here and again in updateBuyButtons whenever buying is
        // enabled.
        quickBuyLayout.setOnClickListener(this);
        productImage.setOnClickListener(this);
        shadowView.setOnClickListener(this);

        // 需要将屏幕触摸事件屏蔽掉
        productItemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the product card so that it goes no
                // further.
                return true;
            }
        });
    }

    public void setCustomView(View customView) {
        // A null view or a missing container leaves the current custom view in place. Otherwise
        // the old content is removed and the new view fills the container.
        if (customView != null && customContainer != null) {
            customContainer.removeAllViews();
            customContainer.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void bindGoods(final CommodityDetail bean) {
        goodsInfo = bean;
        // bean and bean.goodsInfo must not be null, since both are dereferenced without checks.
        final CommodityDetailInfo detail = bean.goodsInfo;
        String url;
        // Without a promotionAura the first image is used. With one, the second image is used when
        // it exists, otherwise the first; for example, two images plus a promotion show index 1.
        // buildImageList drops the first entry under the same condition.
        if (goodsInfo.imageList != null && !goodsInfo.imageList.isEmpty()) {
            // 商品图片
            if (TextUtils.isEmpty(detail.promotionAura)) {
                url = goodsInfo.imageList.get(0);
            } else if (goodsInfo.imageList.size() > 1) {
                url = goodsInfo.imageList.get(1);
            } else {
                url = goodsInfo.imageList.get(0);
            }
            imageUrl = url;
            Meteor.with(this.activity).loadImage(url, productImage);
        } else {
            // With no images a default drawable is shown and imageUrl keeps its earlier value.
            productImage.setImageResource(R.drawable.com_res_default_background_122x122);
        }
        productImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Title
        String title = detail.goodsName;
        productName.setText(title);

        //Price
        bindPrices();
        // Prices and buttons are bound after goodsInfo is stored, because both read it.
        updateBuyButtons();

    }

    /**
     * 拼团
     */
    public void setClusterInfo(String name, String detail) {
        // If either part is empty the line is hidden with INVISIBLE, so it still takes up space.
        // Otherwise it reads name:detail, for example "A" and "B" give "A:B".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(detail)) {
            clusterView.setVisibility(View.INVISIBLE);
        } else {
            String text = name + ":" + detail;
            clusterView.setVisibility(View.VISIBLE);
            clusterView.setText(text);
        }
    }

    void resetColorId() {
        colorId = "";
    }

    /**
     * 设置颜色变化导致的图片变化
     */
    public void setColorImage(String colorId) {
        // Builds the image URL from the spec map, vendor code and colour ID with a size argument
        // of 800, and remembers it so that a later single-image click opens this picture.
        this.colorId = colorId;
        CommodityDetailInfo detail = goodsInfo.goodsInfo;
        String url = ImageUrlHelper.buildImageUrl(goodsInfo.specMap, detail.vendorCode, colorId, 800);
        imageUrl = url;
        Meteor.with(this.activity).loadImage(url, productImage);
    }

    private void bindPrices() {
        CommodityDetailInfo detail = goodsInfo.goodsInfo;

        // Without detail the price area is left as it was.
        if (detail == null)
            return;
        priceLayout.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);

        // For a positive selling price, lowerPrice is shown as a group price when present,
        // otherwise the formatted selling price is shown. With no selling price the no-sales text
        // is shown.
        if (hasSellingPrice()) {
            if (!TextUtils.isEmpty(detail.lowerPrice)) {
                String price = String.format(activity.getString(R.string.cmody_group_price), detail.lowerPrice);
                GoodsDetailPriceFormatter.setPriceStyleWithOffset(priceView, price, 18, 14, 12, 14, 2);
            } else {
                String price = String.format(activity.getString(R.string.cmody_commodity_price_two_lable), GoodsDetailPriceFormatter.formatPrice(detail.sellingPrice));
                GoodsDetailPriceFormatter.setPriceStyle(priceView, price, 18, 14, 12, 2);
            }
        } else {
            priceView.setText(activity.getString(R.string.cmody_no_sales));
        }

        // cashPrice is shown exactly as given; updateBuyButtons also uses it for the ticket
        // button.
        if (!TextUtils.isEmpty(detail.cashPrice)) {
            discountPriceView.setVisibility(View.VISIBLE);
            discountPriceView.setText(detail.cashPrice);
        } else {
            discountPriceView.setVisibility(View.GONE);
        }
    }

    boolean hasSellingPrice() {
        CommodityDetailInfo detail = goodsInfo.goodsInfo;
        // An empty price counts as 0, and only a parsed value above 0.001 counts as a selling
        // price, so "0.00" means none.
        return (TextUtils.isEmpty(detail.sellingPrice) ? 0 : CommonUtil.parseFloat(detail.sellingPrice)) > 0.001;
    }

    private void updateBuyButtons() {
        CommodityDetailInfo detail = goodsInfo.goodsInfo;
        StringTripleInfo shopInfo = goodsInfo.shopInfo;
        String save = detail.getHasStorage();         //判断商品是否有货
        // Stock is checked first: any value other than "Y" disables buying with the no-sales text.
        // Otherwise a non-empty shop summary disables buying and shows that summary. Only the
        // remaining case enables buying and shows cashPrice on the ticket button when it is
        // present.
        if (!TextUtils.equals("Y", save)) {
            quickBuyLayout.setEnabled(false);
            buyNowButton.setTextColor(ContextCompat.getColor(this.activity, R.color.color_cccccc));
            buyNowButton.setText(CommonUtil.getStringById(R.string.cmody_no_sales));
            ticketButton.setVisibility(View.GONE);
        } else if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getSummary())) {
            buyNowButton.setTextColor(ContextCompat.getColor(this.activity, R.color.color_cccccc));
            quickBuyLayout.setEnabled(false);
            buyNowButton.setText(shopInfo.getSummary());
            ticketButton.setVisibility(View.GONE);
        } else {
            buyNowButton.setTextColor(ContextCompat.getColor(this.activity, R.color.color_ffffff));
            quickBuyLayout.setEnabled(true);
            buyNowButton.setText(CommonUtil.getStringById(R.string.cmody_purchase_now));
            quickBuyLayout.setOnClickListener(this);
            if (!TextUtils.isEmpty(detail.cashPrice)) {
                ticketButton.setText(detail.cashPrice);
                ticketButton.setVisibility(View.VISIBLE);
            } else {
                ticketButton.setVisibility(View.GONE);
            }
        }
    }

    public void onColorEvent(IndexRange event) {
        onIndexChanged(event.getEnd());
    }

    public void onIndexChanged(int index) {

    }

    private void onImageClicked() {
        CommodityDetailInfo detail = goodsInfo.goodsInfo;
        // With no images, an alert is shown instead of opening the viewer.
        if (goodsInfo.imageList == null || goodsInfo.imageList.isEmpty()) {
            activity.displayAlertMessag(activity.getString(R.string.cmody_no_pictures), activity.getString(R.string.cmody_pub_confirm));
            return;
        }
        // A single image opens only when there are both colours and versions, a colour is chosen
        // and no version is. That image is imageUrl, the picture last loaded, rather than the
        // whole list.
        boolean mustSingleImage = (detail.getColorList() != null && !detail.getColorList().isEmpty()
                && detail.getVersionList() != null && !detail.getVersionList().isEmpty()
                && !TextUtils.isEmpty(detail.currentColorId) && TextUtils.isEmpty(detail.currentVersionId));
        if (mustSingleImage) {
            openSingleImage();
        } else {
            openImageList();
        }

    }

    private void openSingleImage() {
        CommodityDetailInfo detail = goodsInfo.goodsInfo;
        Intent intent = new Intent();
        intent.setClass(activity, CommodityImageActivity.class);
        intent.putExtra("pageName", activity.getString(R.string.cmody_act_goods_detail_big_pic_title) + detail.goodsCode);
        intent.putExtra("shopCode", detail.vendorCode);
        intent.putExtra("goodsCode", detail.goodsCode);
        // The extra keys do not match the fields: shopCode carries vendorCode and veridCode
        // carries shopCode.
        intent.putExtra("veridCode", detail.shopCode);
        ArrayList<ImageUrlInfo> list = new ArrayList<>();
        ImageUrlInfo info = new ImageUrlInfo();
        // The viewer receives a single 800 by 800 entry built from imageUrl, opened at position 0.
        info.setHeight(800);
        info.setWidth(800);
        info.setUrl(imageUrl);
        list.add(info);
        intent.putParcelableArrayListExtra("imageUrl", list);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    private void openImageList() {
        CommodityDetailInfo detail = goodsInfo.goodsInfo;
        Intent intent = new Intent();
        intent.setClass(activity, CommodityImageActivity.class);
        intent.putExtra("pageName", activity.getString(R.string.cmody_act_goods_detail_big_pic_title) + detail.goodsCode);
        intent.putExtra("shopCode", detail.vendorCode);
        intent.putExtra("goodsCode", detail.goodsCode);
        intent.putExtra("veridCode", detail.shopCode);
        intent.putParcelableArrayListExtra("imageUrl", buildImageList());
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    private ArrayList<ImageUrlInfo> buildImageList() {
        ArrayList<ImageUrlInfo> newList = new ArrayList<>();
        // Copying the list means removing the promotion image leaves goodsInfo.imageList
        // untouched. For example, three URLs with a promotionAura give two viewer entries.
        ArrayList<String> allUrls = new ArrayList<String>(goodsInfo.imageList);
        if (!TextUtils.isEmpty(goodsInfo.getGoodsInfo().promotionAura)) {
            allUrls.remove(0);
        }
        ImageUrlInfo info;
        int size = allUrls.size();
        for (int i = 0; i < size; ++i) {
            info = new ImageUrlInfo();
            String url = allUrls.get(i);
            info.setHeight(800);
            info.setWidth(800);
            info.setUrl(url);
            newList.add(info);
        }
        return newList;
    }

    public void setDialogListener(DismissCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setClickListener(QuantityListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shadow and the top close view dismiss the dialog only while it is showing, which in
        // turn runs the dismiss listener.
        if (id == R.id.iv_dialog_shadow || id == R.id.v_subsidiary_dialog_up) {
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.iv_goodsdetail_goods_pricture) { //放大图片
            onImageClicked();
        } else if (id == R.id.ll_commodity_cluster_quickbug) {
            if (clickListener != null) {
                // The buy layout always reports index 2; without a listener the click does
                // nothing.
                clickListener.onQuantityChanged(2);
            }
        }
    }


}
