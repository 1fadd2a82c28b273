/*
 * Shows recommended goods in a RecyclerView, one row per Cart4GoodModel. setData swaps in a new
 * list and refreshes, and getItemCount sizes the rows from that list. Each bind reads the model at
 * its position and fills a RecommendViewHolder, showing or hiding the optional price and sales
 * fields. Several methods first hand the call to PatchProxy and return its result when the proxy
 * reports the call as supported.
 */
package com.mivaro.mobile.ebuy.transaction.order.cartrecommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.SquareRoundImageView;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.Cart4GoodModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:      提交订单推荐view的适配器
 */
public class CartRecommendAdapter extends RecyclerView.Adapter {

    /**
     * PatchProxy 信息标示
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 商品数据
     */
    private List<Cart4GoodModel> goodList;

    /**
     * Starts with an empty list, so getItemCount and getItem work before setData is ever called.
     */
    public CartRecommendAdapter(Context context) {
        this.context = context;
        goodList = new ArrayList<>();
    }

    /**
     * 设置链表数据
     *
     * @param goodList
     */
    public void setData(List<Cart4GoodModel> goodList) {
        if (PatchProxy.proxy(new Object[]{goodList}, this, changeQuickRedirect, false, 12088, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument is ignored and the current list stays; a non-null list is kept as the
        // same object the caller passed, then the whole list is refreshed.
        if (goodList != null) {
            this.goodList = goodList;
            notifyDataSetChanged();
        }
    }

    /**
     * 根据位置获取链表数据
     *
     * @param position
     * @return
     */
    public Cart4GoodModel getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12089, new Class[]{Integer.TYPE}, Cart4GoodModel.class);
        if (proxyResult.isSupported) {
            return (Cart4GoodModel) proxyResult.result;
        }
        // There is no bounds check: a position outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        return goodList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createRecommendViewHolder, so this cast matches the holders this
        // adapter creates.
        bindViewHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12092, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // goodList is never null here, because the constructor creates it and setData rejects
        // null; an empty list yields 0 either way.
        return ListUtil.isNotEmpty(goodList) ? goodList.size() : 0;
    }

    /**
     * 创建view视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12090, new Class[]{ViewGroup.class, Integer.TYPE}, RecommendViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecommendViewHolder) proxyResult.result;
        }
        // One layout serves every row; viewType is not consulted.
        return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.ts_order_cart4_recommend_good_item, parent, false));
    }

    /**
     * 绑定数据到view
     *
     * @param holder
     * @param position
     */
    public void bindViewHolder(RecommendViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12091, new Class[]{RecommendViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The model is read through getItem, so the position must lie within the current list.
        bindGood(holder, getItem(position));
    }

    /**
     * 绑定recommend商品数据
     *
     * @param holder
     * @param goodEntity
     */
    private void bindGood(RecommendViewHolder holder, Cart4GoodModel goodEntity) {
        if (PatchProxy.proxy(new Object[]{holder, goodEntity}, this, changeQuickRedirect, false, 12093, new Class[]{RecommendViewHolder.class, Cart4GoodModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model returns early and leaves the holder showing whatever it had from its last
        // bind.
        if (goodEntity == null) {
            return;
        }
        //图片
        if (!TextUtils.isEmpty(goodEntity.getPictureUrl())) {
            Meteor.with(context).loadImage(goodEntity.getPictureUrl(), holder.image);
        }
        //商品名称
        if (!TextUtils.isEmpty(goodEntity.getGdsName())) {
            holder.goodName.setText(goodEntity.getGdsName());
        }
        //返利金额
        if (!TextUtils.isEmpty(goodEntity.getReturnAmount())) {
            holder.rebateLayout.setVisibility(View.VISIBLE);
            holder.rebatePrice.setText(goodEntity.getReturnAmount());
        } else {
            holder.rebateLayout.setVisibility(View.GONE);
        }
        //销量
        if (!TextUtils.isEmpty(goodEntity.getSaleNum())) {
            holder.saleCount.setVisibility(View.VISIBLE);
            holder.saleCount.setText(goodEntity.getSaleNum());
        } else {
            holder.saleCount.setVisibility(View.GONE);
        }
        // The back price text sits inside backPriceLayout, so the whole layout is toggled, not
        // just the text.
        if (!TextUtils.isEmpty(goodEntity.getBackPrice())) {
            holder.backPriceLayout.setVisibility(View.VISIBLE);
            holder.backPrice.setText(goodEntity.getBackPrice());
        } else {
            holder.backPriceLayout.setVisibility(View.GONE);
        }
        //划线价
        if (!TextUtils.isEmpty(goodEntity.getStrikeThroughPrice())) {
            holder.markingPrice.setVisibility(View.VISIBLE);
            holder.markingPrice.setText(goodEntity.getStrikeThroughPrice());
        } else {
            holder.markingPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐的商品
     */
    public class RecommendViewHolder extends CollapsibleViewHolder {
        /**
         * Views are found once in the constructor and reused by bindGood on every bind.
         */
        public SquareRoundImageView image;
        public TextView noGoodText;
        public TextView goodName;
        public LinearLayout rebateLayout;
        public TextView rebatePrice;
        public TextView saleCount;
        public LinearLayout backPriceLayout;
        public TextView backPrice;
        public TextView markingPrice;

        public RecommendViewHolder(View itemV) {
            super(itemV);

            image = (SquareRoundImageView) itemV.findViewById(R.id.recomand_product_img);
            noGoodText = (TextView) itemV.findViewById(R.id.tv_no_good);
            goodName = (TextView) itemV.findViewById(R.id.tv_good_name);
            rebateLayout = (LinearLayout) itemV.findViewById(R.id.ll_rebate);
            rebatePrice = (TextView) itemV.findViewById(R.id.tv_rebate_price);
            saleCount = (TextView) itemV.findViewById(R.id.tv_sale_count);
            backPriceLayout = (LinearLayout) itemV.findViewById(R.id.ll_back_price);
            backPrice = (TextView) itemV.findViewById(R.id.tv_back_price);
            markingPrice = (TextView) itemV.findViewById(R.id.tv_marking_price);
        }
    }

}
