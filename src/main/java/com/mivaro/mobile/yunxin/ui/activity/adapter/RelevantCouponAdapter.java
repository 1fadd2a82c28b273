/*
 * Lists coupons in a RecyclerView, binding each one into a CouponView, and shows at most maxCount
 * of them (3) until setShowAll(true) lifts the cap. setData and setShowAll both trigger a full
 * refresh, so getItemCount is read again. getDataSize reports the whole list size regardless of
 * the cap, which together with getMaxCount lets a caller tell whether rows are hidden. A tap
 * passes the tapped CouponView and its coupon to the listener given at construction. Proxied
 * methods return the PatchProxy result when it is supported.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;

import java.util.List;

public class RelevantCouponAdapter extends RecyclerView.Adapter<RelevantCouponAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Template2MsgEntity.CouponObj> coupons;
    private OnCouponClickListener listener;
    /**
     * False by default, so the list starts capped.
     */
    private boolean isShowAll = false;
    /**
     * Never reassigned in this class; getItemCount caps to it while isShowAll is false.
     */
    private int maxCount = 3;

    /**
     * The listener may be null, and taps are then ignored. The inflater is created once here and
     * reused for every row.
     */
    public RelevantCouponAdapter(Context context, OnCouponClickListener listener) {
        mContext = context;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<Template2MsgEntity.CouponObj> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22572, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.coupons = data;
        notifyDataSetChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getDataSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22573, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return coupons == null ? 0 : coupons.size();
    }

    public void setShowAll(boolean isShowAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22574, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isShowAll = isShowAll;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22575, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (coupons == null) {
            return 0;
        }
        // Worked cases: 5 coupons give 3 when capped and 5 when uncapped; 2 coupons give 2 either
        // way; a null list gives 0.
        if (isShowAll) {
            return coupons.size();
        }
        return coupons.size() <= maxCount ? coupons.size() : maxCount;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22576, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View view = mLayoutInflater.inflate(R.layout.item_relevant_coupon_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.couponView = (CouponView) view.findViewById(R.id.coupon_view);
        return holder;
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22577, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Template2MsgEntity.CouponObj coupon = coupons.get(position);
        // A null coupon returns before binding, so the recycled CouponView keeps its previous
        // coupon and listener.
        if (coupon == null) {
            return;
        }
        holder.couponView.bindCoupon(coupon);
        // holder and coupon are final so the listener can capture them; attaching a fresh listener
        // on each bind keeps the reported coupon in step with recycling.
        holder.couponView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22578, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onCouponClick(holder.couponView, coupon);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CouponView couponView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped view as well as its coupon object.
     */
    public interface OnCouponClickListener {
        void onCouponClick(CouponView couponView, Template2MsgEntity.CouponObj term);
    }

}
