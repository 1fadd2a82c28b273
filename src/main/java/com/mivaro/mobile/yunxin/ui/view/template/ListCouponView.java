/*
 * Shows one coupon as a row and lets the user act on it. setData fills the price, its currency or
 * discount mark, rule name, bracketed type name and end date from a CouponObj, and keeps that
 * object. setBtnStatus chooses which of the use, send and receive buttons are visible. Taps on
 * those buttons reach onClick, which passes the stored coupon to the CouponBtnCallBack set through
 * setBtnCallBack, so a tap has effect only after both setData with a coupon and setBtnCallBack
 * have run.
 */
package com.mivaro.mobile.yunxin.ui.view.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity.CouponObj;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.CouponUtils;

/**
 * 优惠券信息展示
 */

public class ListCouponView extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView priceTagLeft;

    private TextView priceTagRight;

    private TextView priceTv;

    private TextView priceDesTv;

    private TextView typeTv;

    private TextView contentTv;

    private TextView endTimeTv;

    private TextView useTv;

    private TextView sendTv;

    private TextView receiveTv;

    /**
     * Holds whatever the last setData call received, null included; onClick hands this exact
     * object to the callback.
     */
    private CouponObj coupon;

    private CouponBtnCallBack btnCallBack;

    /**
     * Exactly one of these methods runs per tap, chosen by the id of the tapped button, and each
     * receives the coupon stored by setData.
     */
    public interface CouponBtnCallBack {
        void onUse(CouponObj coupon);

        void onSend(CouponObj coupon);

        void onReceive(CouponObj coupon);
    }

    public ListCouponView(Context context) {
        this(context, null);
    }

    public ListCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its parent, so the found views are children of this
     * LinearLayout. Registering this view as the listener of all three buttons is what routes
     * their taps into onClick.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25693, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_coupon_view, this);
        priceTagLeft = (TextView) view.findViewById(R.id.price_tag_left);
        priceTagRight = (TextView) view.findViewById(R.id.price_tag_right);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        priceDesTv = (TextView) view.findViewById(R.id.price_des_tv);
        typeTv = (TextView) view.findViewById(R.id.type_tv);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        endTimeTv = (TextView) view.findViewById(R.id.end_time_tv);
        useTv = (TextView) view.findViewById(R.id.use_tv);
        sendTv = (TextView) view.findViewById(R.id.send_tv);
        receiveTv = (TextView) view.findViewById(R.id.receive_tv);
        useTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        receiveTv.setOnClickListener(this);
    }

    public void setData(CouponObj obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25694, new Class[]{CouponObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // The coupon is stored before the null check, so setData(null) disables the button
        // callbacks while leaving the old texts on screen.
        this.coupon = obj;
        if (obj != null) {
            StringUtils2.setPriceText(getContext(), priceTv, 27, obj.getCouponValue());
            // Show type "2" puts 折 after the value, so a value of 8 reads as 8折; any other type,
            // null included, puts ￥ before it, giving ￥8.
            if ("2".equals(obj.getCouponShowType())) {//折扣券
                ViewUtils2.setTextViewText(priceTagLeft, "");
                ViewUtils2.setTextViewText(priceTagRight, "折");
            } else {
                ViewUtils2.setTextViewText(priceTagLeft, "￥");
                ViewUtils2.setTextViewText(priceTagRight, "");
            }
            ViewUtils2.setTextViewText(priceDesTv, obj.getCouponRulesName());
            // The type name is wrapped in square brackets, so a name X is shown as [X].
            ViewUtils2.setTextViewText(typeTv, "[" + CouponUtils.getCouponTypeName(obj.getCouponTypeNumber()) + "]");
            // The content line is always emptied, so no text from an earlier coupon stays in it.
            ViewUtils2.setTextViewText(contentTv, "");
            ViewUtils2.setTextViewText(endTimeTv, getContext().getString(R.string.coupon_dead_time, obj.getCouponEndTime()));
        }
    }

    /**
     * Only the two literal event strings turn buttons on; any other string, null included, hides
     * all three buttons.
     */
    public void setBtnStatus(String couponEvent) {
        if (PatchProxy.proxy(new Object[]{couponEvent}, this, changeQuickRedirect, false, 25695, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("show_use_send".equals(couponEvent)) {
            ViewUtils2.setViewVisibility(useTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(sendTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(receiveTv, View.GONE);
        } else if ("show_only_receive".equals(couponEvent)) {
            ViewUtils2.setViewVisibility(useTv, View.GONE);
            ViewUtils2.setViewVisibility(sendTv, View.GONE);
            ViewUtils2.setViewVisibility(receiveTv, View.VISIBLE);
        } else {
            ViewUtils2.setViewVisibility(useTv, View.GONE);
            ViewUtils2.setViewVisibility(sendTv, View.GONE);
            ViewUtils2.setViewVisibility(receiveTv, View.GONE);
        }
    }

    public void setBtnCallBack(CouponBtnCallBack btnCallBack) {
        this.btnCallBack = btnCallBack;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25696, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps are ignored until both a callback and a coupon exist.
        if (btnCallBack == null || coupon == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.use_tv) {
            btnCallBack.onUse(coupon);

        } else if (id == R.id.send_tv) {
            btnCallBack.onSend(coupon);
        } else if (id == R.id.receive_tv) {
            btnCallBack.onReceive(coupon);
        }
    }
}
