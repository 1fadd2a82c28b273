/*
 * Shows a carousel of order cards with package status, logistics text, time and product picture in
 * a RecyclerView. The adapter holds a list that it shares with its creator, and `updateOrders`
 * refills that list in place. With three or more orders, the adapter reports a huge item count and
 * maps each adapter position back to a real index by modulo, so the carousel appears endless.
 * Click handling is wired into each BannerViewHolder when the holder is built, from whatever
 * listener is set at that moment. A red-packet link is shown only for orders whose activity
 * switch, balance and URL all qualify.
 */
package com.mivaro.mobile.ebuy.member.myebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.util.BalanceHelper;
import com.mivaro.mobile.ebuy.member.myebuy.util.ImageSizeHelper;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.OrderLogisticsModel;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class OrderBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Patch hook shared by all instances. Each method first asks PatchProxy whether a replacement
     * is installed; if one is, it returns that result and skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnBannerClickListener {
        void onItemClick(int position);
    }

    private OnBannerClickListener listener;

    /**
     * The first non-null listener wins and later calls are ignored. Holders read the listener only
     * in their constructor, so it must be set before the RecyclerView creates holders; holders
     * built earlier never get a click handler.
     */
    public void setListener(OnBannerClickListener listener) {
        if (this.listener != null) {
            return;
        }

        this.listener = listener;
    }

    private List<OrderLogisticsModel> orders;

    /**
     * The list is kept by reference, not copied, so `updateOrders` also changes the caller's list.
     */
    public OrderBannerAdapter(List<OrderLogisticsModel> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8793, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // With 0 to 2 orders the real count is used, so no looping happens. With 3 or more the
        // count becomes Integer.MAX_VALUE and positions wrap, for example 4 orders at position 9
        // show order 9 % 4 = 1.
        return orders.size() < 3 ? orders.size() : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8792, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // An empty list would make the modulo divide by zero, so binding is skipped then.
        if (orders != null && !orders.isEmpty()) {
            ((BannerViewHolder) holder).bind(position % orders.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8791, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // The item is inflated without a parent, so the root view's layout attributes are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_item_order_banner, null);
        return new BannerViewHolder(view);
    }

    /**
     * 更新轮播数据
     */
    public boolean updateOrders(List<OrderLogisticsModel> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8790, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The identity check must come before clear(): if both references were the same list,
        // clearing it would empty the source and addAll would then add nothing.
        if(orders == list){
            return true;
        }
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
        return false;
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;
        private TextView statusView;
        private TextView contentView;
        private RoundImageView imageView;
        private ImageView statusIcon;
        private TextView redPacketView;
        private ImageView arrowView;
        private Context context;


        /**
         * Looks up the card's child views once and styles the product image with a border and
         * rounded corners. The click listener is attached here only if the adapter already has
         * one.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            dateView = (TextView) itemView.findViewById(R.id.myebuy_order_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_myebuy_ob_statue);
            contentView = (TextView) itemView.findViewById(R.id.tv_myebuy_ob_content);
            imageView = (RoundImageView) itemView.findViewById(R.id.myebuy_order_iv_pic);
            imageView.setBorderColor("#eeeeee");
            imageView.setBorderWith(DimenUtils.dip2px(context, 1));
            imageView.setRoundRadius(DimenUtils.dip2px(context, 6));
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_myebuy_ob_s);
            redPacketView = (TextView) itemView.findViewById(R.id.tv_red_packet);
            arrowView = (ImageView) itemView.findViewById(R.id.tv_right_arrow);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8796, new Class[]{View.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // The holder's adapter position can be far beyond the list size in the
                        // looping mode, so it is reduced by modulo to the real order index before
                        // it is reported.
                        listener.onItemClick(getPosition() % orders.size());
                    }
                });
            }
        }

        /**
         * Receives a real list index, already reduced by modulo in `onBindViewHolder`.
         */
        public void bind(final int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8795, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            final OrderLogisticsModel order = orders.get(position);
            OrderLogisticsModel.LogisticInfoBean logisticInfo = order.getLogisticInfo();
            String pkgStatusCode = order.getPkgStatusCode();
            String pkgStatusContent = order.getPkgStatusContent();
            // This icon is the default, so a status code that matches no case keeps it.
            int state = R.drawable.com_res_logistic_qs;
            switch (pkgStatusCode) {
                case "1":
                    state = R.drawable.com_res_logistic_ylj;
                    break;
                // Codes "2" and "9" map to the same icon.
                case "2":
                    state = R.drawable.com_res_logistic_ysz;
                    break;
                case "3":
                    state = R.drawable.com_res_logistic_psz;
                    break;
                case "4":
                    state = R.drawable.com_res_logistic_qs;
                    break;
                case "5":
                    state = R.drawable.com_res_logistic_ygq;
                    break;
                case "6":
                    state = R.drawable.com_res_logistic_yjs;
                    break;
                case "7":
                    state = R.drawable.myebuy_logistic_dfh;
                    break;
                case "8":
                    state = R.drawable.com_res_logistic_dzt;
                    break;
                case "9":
                    state = R.drawable.com_res_logistic_ysz;
                    break;
                case "10":
                    state = R.drawable.com_res_logistic_cz;
                    break;
            }
            statusView.setText(pkgStatusContent);
            if (state != 0) {
                statusIcon.setImageResource(state);
            }

            contentView.setText(logisticInfo.getContent());
            dateView.setText(logisticInfo.getTime());

            // Only the first item of the order is pictured, so every order needs a non-empty item
            // list.
            String productImgUrl =
                    order.getItemList().get(0).getProductImgUrl();
            // Without a stored URL, one is built from the vendor code and part number. A stored
            // URL without a leading "//" gets one prepended, so "img.host/a.jpg" becomes
            // "//img.host/a.jpg".
            if (TextUtils.isEmpty(productImgUrl)) {
                productImgUrl = buildImageUrl(order.getItemList().get(0).getVendorCode(),
                        order.getItemList().get(0).getPartNumber());
            } else if (!productImgUrl.startsWith("//")) {
                productImgUrl = "//" + productImgUrl;
            }
            Meteor.with(context).loadImage(productImgUrl, imageView);
            // The red packet appears only when all three conditions hold, and it replaces the
            // arrow. Both branches set visibility on both views, so a recycled holder never keeps
            // the previous order's state.
            if ("1".equals(order.getQuickActivitySwitch()) && BalanceHelper.hasBalance(order.getBalance())
                    && !TextUtils.isEmpty(order.getQuickActivityUrl())) {
                redPacketView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                redPacketView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8797, new Class[]{View.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // Opens the order's quick-activity URL through the app's generic forward
                        // routine.
                        BaseModule.homeBtnForward(context, order.getQuickActivityUrl());
                    }
                });
            } else {
                redPacketView.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Chooses the one-argument builder when the vendor code is empty and the vendor-aware
         * builder otherwise. In both cases the 200 argument is replaced by 400 when
         * ImageSizeHelper asks for large images, so the first URL is discarded in that case.
         */
        private String buildImageUrl(String vendorCode, String skuId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendorCode, skuId}, this, changeQuickRedirect, false, 8794, new Class[]{String.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            String url;
            if (TextUtils.isEmpty(vendorCode)) {
                url = ImageUrlBuilder.buildImgURI(skuId, 1, 200);
                if (ImageSizeHelper.useLargeImage()) {
                    url = ImageUrlBuilder.buildImgURI(skuId, 1, 400);
                }
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(skuId,
                        vendorCode, 1, 200);
                if (ImageSizeHelper.useLargeImage()) {
                    url = ImageUrlBuilder.buildImgMoreURI(skuId,
                            vendorCode, 1, 400);
                }
            }
            return url;
        }
    }

}
