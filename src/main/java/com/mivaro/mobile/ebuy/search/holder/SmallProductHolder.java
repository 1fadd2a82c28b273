/*
 * Holder for the small-image product item. Its constructor resolves every child view of the
 * inflated item by id once and keeps each in a public field, so binding code fills the row without
 * repeated lookups. Each cast must match the view type the layout declares, or construction fails
 * with a ClassCastException.
 */
package com.mivaro.mobile.ebuy.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.AddSmallCartFavoriteView;
import com.mivaro.mobile.ebuy.search.custom.FlowLayout;
import com.mivaro.mobile.ebuy.search.custom.SearchDiyImageView;

/**
 * 小图展示
 */
public class SmallProductHolder extends BaseItemHolder {
    /**
     * 商品 产品图片
     */
    public ImageView smallProductImage;
    /**
     * 商品 产品名称
     */
    public TextView smallProductName;
    /**
     * 添加到购物车
     */
    public ImageView smallAddCartImage;

    /**
     * 促销标签
     */
    public FlowLayout smallPromotionTagLayout;


    /**
     * 加入购物车与收藏
     */
    public AddSmallCartFavoriteView smallAddFavoriteView;
    /**
     * 产品价格组合
     */
    public FlowLayout smallPriceLayout;


    /**
     * 小图发货地显示
     */
    public TextView smallPlaceText;

    /**
     * 小图销量评论数显示
     */
    public TextView smallSaleNumText;

    /**
     * 小图分割线显示
     */
    public View smallDividerView;
    /**
     * 小图
     */
    public LinearLayout smallItemLayout;

    /**
     * 直播入口容器
     */
    public LinearLayout smallLiveLayout;
    /**
     * 直播入口动画
     */
    public ImageView smallLiveAnimImage;
    /**
     * 直播入口文字
     */
    public TextView smallLiveText;

    /**
     * 个人头像容器
     */
    public RelativeLayout smallPersonIconLayout;
    /**
     * 个人头像
     */
    public SearchDiyImageView smallPersonIconLeft;
    /**
     * Second person icon, looked up by its own id next to the left one.
     */
    public SearchDiyImageView smallPersonIconRight;

    /**
     * 构造函数
     *
     * @param type
     * @param itemView
     */
    public SmallProductHolder(int type, View itemView) {
        super(type, itemView);
        // 商品 产品图片
        smallProductImage = (ImageView) itemView.findViewById(R.id.img_search_product_small);
        // 商品 产品名称
        smallProductName = (TextView) itemView.findViewById(R.id.tv_search_product_samll_name);
        // 添加至购物车
        smallAddCartImage = (ImageView) itemView.findViewById(R.id.img_search_small_addto_shopcart);

        // Promotion tags and the price group are both FlowLayout, so the price field here is not a
        // NewNormalVipPriceLayout as it is in the large-image holder.
        smallPromotionTagLayout = (FlowLayout) itemView
                .findViewById(R.id.fl_promotion_tag);

        // The favourite-and-cart view is a separate custom view from smallAddCartImage, and each
        // is found by its own id.
        smallAddFavoriteView = (AddSmallCartFavoriteView) itemView.findViewById(R.id.view_search_small_add_favorite_cart);

        smallPriceLayout = (FlowLayout) itemView
                .findViewById(R.id.view_search_small_show_price);

        // 商品 发货地
        smallPlaceText = (TextView) itemView.findViewById(R.id.tv_place);
        // 小图销量评论数显示
        smallSaleNumText = (TextView) itemView.findViewById(R.id.tv_salenum_small);
        //分割线
        smallDividerView = itemView.findViewById(R.id.v_line);

        // Container of the whole small item row, separate from the child views found above.
        smallItemLayout = (LinearLayout)itemView.findViewById(R.id.ll_item);

        // Uses the same three live-entry ids as BigProductHolder; findViewById returns null for
        // any id the layout lacks, and that field stays null.
        smallLiveLayout = (LinearLayout)itemView.findViewById(R.id.ll_live);
        smallLiveAnimImage = (ImageView)itemView.findViewById(R.id.iv_search_small_goods_live_anim);
        smallLiveText = (TextView)itemView.findViewById(R.id.tv_live_text);

        // The icon container and both icons are separate lookups, so each can be shown or hidden
        // on its own.
        smallPersonIconLayout = (RelativeLayout) itemView.findViewById(R.id.rl_person_icon);
        smallPersonIconLeft = (SearchDiyImageView)itemView.findViewById(R.id.iv_person_icon_left);
        smallPersonIconRight = (SearchDiyImageView)itemView.findViewById(R.id.iv_person_icon_right);
    }

}
