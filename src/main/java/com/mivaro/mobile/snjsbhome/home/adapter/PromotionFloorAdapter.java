/*
 * Shows one promotion image per item in a RecyclerView, with every image the same size. The first
 * bind works out the width as the screen width divided by the item count and the height from that
 * item's tjbbl ratio, caches both, and every later bind reuses them. Each bind applies that size,
 * loads the image from the url CMSUtil builds from imageUrl, and reports an exposure with the
 * item's modID and eleID. It also sets a click handler that reports a click and routes to linkUrl.
 * setItems swaps the list and leaves the cached size and any refresh to the caller.
 */
package com.mivaro.mobile.snjsbhome.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomePromotionFloorBean;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.math.BigDecimal;
import java.util.List;

public class PromotionFloorAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private List<JsbHomePromotionFloorBean.JsbHomePromotionItemBean> items;
    /**
     * A negative value means the size has not been computed yet.
     */
    private float itemWidth = -2;
    /**
     * Stays 0 until the first bind sets it.
     */
    private float itemHeight;

    public PromotionFloorAdapter(SuningBaseActivity activity, List<JsbHomePromotionFloorBean.JsbHomePromotionItemBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17351, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PromotionItemHolder instances.
        bindItem((PromotionItemHolder) holder, position);
    }

    public void bindItem(final PromotionItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17350, new Class[]{PromotionItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (items == null) {
            return;
        }
        final JsbHomePromotionFloorBean.JsbHomePromotionItemBean item = items.get(position);
        String url = CMSUtil.getCMSUrl(item.imageUrl);

        // The size is worked out on the first bind only, from the list size at that moment and the
        // ratio of the item being bound. Later items and later setItems calls do not change it.
        if (itemWidth < 0) {
            /**
             * 屏幕宽度
             */
            float screenW;
            // Index 1 is taken as the width. A shorter array falls back to 360dp converted to
            // pixels.
            float[] resolution = DimenUtils.getResolution(activity);
            if (resolution.length > 1) {
                screenW = resolution[1];
            } else {
                screenW = DimenUtils.dip2px(activity, 360);
            }

            try {
                // Example: a width of 1080 with 3 items gives 360.00, and 1080 over 7 rounds half
                // up to 154.29.
                itemWidth = (float) PromotionFloorAdapter.this.divideScale(screenW, items.size(), 2);
            } catch (IllegalAccessException e) {
                e.getMessage();
            }

            // The height defaults to 110dp and is replaced when tjbbl parses to a positive ratio:
            // a width of 360 with "0.5" gives 180. Text that is not a number leaves the default.
            itemHeight = DimenUtils.dip2px(activity, 110);
            try {
                float rate = Float.parseFloat(item.tjbbl);

                if (rate > 0) {
                    itemHeight = itemWidth * rate;
                }
            } catch (NumberFormatException e) {
                e.getMessage();
            }
        }

        // The image must sit in a RelativeLayout for this cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Casting to int truncates, so 154.29 becomes 154.
        params.width = (int) itemWidth;
        params.height = (int) itemHeight;
        holder.imageView.setLayoutParams(params);

        Meteor.with(activity).loadImage(url, holder.imageView, R.drawable.default_background_big);
        // Exposure is reported on every bind, so a row that scrolls back into view is reported
        // again.
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, item.modID, item.eleID);

        // Each bind replaces the previous listener with one that captures this position's item, so
        // a recycled holder opens the right link.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17353, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, item.modID, item.eleID);
                    JsbHomeRouterUtil.toWapAfterRouter(activity, item.linkUrl);
                }
            }
        });
    }

    @Override
    public PromotionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17349, new Class[]{ViewGroup.class, Integer.TYPE}, PromotionItemHolder.class);
        if (result.isSupported) {
            return (PromotionItemHolder) result.result;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsb_home_promotion_floor_sub_item, parent, false);
            return new PromotionItemHolder(view);
        }
    }


    /**
     * Both values pass through Double.toString, so BigDecimal works on their short decimal form
     * and not on the exact binary value. The quotient is rounded half up to scale decimal places.
     * A negative scale throws IllegalAccessException. A v2 of 0 makes divide throw
     * ArithmeticException, but bindItem only calls this with a non-empty list.
     */
    public double divideScale(double v1, double v2, int scale) throws IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(v1), new Double(v2), new Integer(scale)}, this, changeQuickRedirect, false, 17352, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        } else if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * Does not notify the adapter and does not reset the cached size.
     */
    public void setItems(List<JsbHomePromotionFloorBean.JsbHomePromotionItemBean> items) {
        this.items = items;
    }

    /**
     * Holds only the image view, and the sub-item layout must contain iv_dacu_item.
     */
    public class PromotionItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PromotionItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_dacu_item);
            RelativeLayout rv = (RelativeLayout) itemView.findViewById(R.id.rv_dacu_item);
        }
    }
}
