/*
 * Holder for the large-image product item. Its constructor looks up each child view of the
 * inflated item by id once, so binding code can set the image, name, price, live entry and sales
 * text through public fields without repeating the lookups.
 */
package com.mivaro.mobile.ebuy.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.NewNormalVipPriceLayout;

/**
 * 大图展示
 */
public class BigProductHolder extends BaseItemHolder {

    /**
     * 大图
     */
    public LinearLayout bigProductLayout;

    /**
     * 商品 大图产品图片
     */
    public ImageView bigProductImage;
    /**
     * 商品 大图产品名称
     */
    public TextView bigProductName;
    /**
     * 商品 大图产品价格组合
     */
    public NewNormalVipPriceLayout bigPriceLayout;

    /**
     * 直播入口容器
     */
    public LinearLayout bigLiveLayout;
    /**
     * 直播入口动画
     */
    public ImageView bigLiveAnimImage;
    /**
     * 直播入口文字
     */
    public TextView bigLiveText;

    /**
     * 大图销量评论数显示
     */
    public TextView bigSaleNumText;

    /**
     * 构造函数
     *
     * @param type
     * @param itemView
     */
    public BigProductHolder(int type, View itemView) {
        super(type, itemView);
        // 商品 大图产品图片
        bigProductImage = (ImageView) itemView.findViewById(R.id.img_search_product_big);
        // 商品 大图产品名称
        bigProductName = (TextView) itemView.findViewById(R.id.tv_search_product_big_name);
        // Container of the whole large-image item, looked up alongside its children.
        bigProductLayout = (LinearLayout)itemView.findViewById(R.id.big_product_layout);
        // 商品 大图产品价格组合
        bigPriceLayout = (NewNormalVipPriceLayout) itemView.findViewById(R.id.view_search_big_show_price);

        // These three live-entry views use the same ids as SmallProductHolder's; when a layout
        // lacks an id, findViewById returns null and that field stays null.
        bigLiveLayout = (LinearLayout)itemView.findViewById(R.id.ll_live);
        bigLiveAnimImage = (ImageView)itemView.findViewById(R.id.iv_search_small_goods_live_anim);
        bigLiveText = (TextView)itemView.findViewById(R.id.tv_live_text);

        // 大图销量评论数显示
        bigSaleNumText = (TextView) itemView.findViewById(R.id.tv_salenum_big);
    }
}
