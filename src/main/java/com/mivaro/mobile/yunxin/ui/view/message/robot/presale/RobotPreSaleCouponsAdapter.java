/*
 * Adapter that shows a list of coupons, each drawn by a CouponView inflated from the coupon item
 * layout. The constructor stores the context and the coupon list. onBindViewHolder binds the
 * coupon at the position and sets a click listener that reports the CouponView, the coupon and its
 * index to the CouponClickListener registered through setOnClickListener. getItemCount returns the
 * list size directly, so the list must be non-null.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.presale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;

import java.util.List;

public class RobotPreSaleCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<Template2MsgEntity.CouponObj> coupons;
    private CouponClickListener listener;

    /**
     * The coupon list is assigned directly, so it is shared with the caller rather than copied.
     */
    public RobotPreSaleCouponsAdapter(Context context, List<Template2MsgEntity.CouponObj> coupons, PreSaleRobotMsgView msgView, SuningBaseActivity activity) {
        mContext = context;
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25561, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        RobotPreSaleCouponsAdapter.CouponViewHolder holder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_robot_pre_sale_coupon, parent, false);
        holder = new CouponViewHolder(view);
        holder.couponView = view.findViewById(R.id.coupon_view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25562, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder made by onCreateViewHolder is a CouponViewHolder, so this branch runs for
        // all of this adapter's own holders.
        if (holder instanceof CouponViewHolder) {
            final CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.couponView.bindCoupon(coupons.get(position));
            couponHolder.couponView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25564, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener is read when the tap happens. The index is the position
                    // captured at bind time: a row bound at position 2 reports coupons.get(2) and
                    // index 2.
                    if (listener != null)
                        listener.onCouponClick(couponHolder.couponView, coupons.get(position), position);
                }
            });
        }
    }

    /**
     * Adapter-level registration, separate from any View listener. Null stops coupon taps from
     * being forwarded.
     */
    public void setOnClickListener(CouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25563, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return coupons.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        CouponView couponView;

        public CouponViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped CouponView along with its coupon and that coupon's list index.
     */
    public interface CouponClickListener {
        void onCouponClick(CouponView couponView, Template2MsgEntity.CouponObj couponObj, int index);
    }
}
