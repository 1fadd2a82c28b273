/*
 * Coupon card that inflates item_chat_coupon_view once and fills it from either a chat-message
 * CouponObj or a CouponActInfoEntity. Both bind paths show a discount value with a "折" suffix when
 * the type field is "2" and otherwise a "¥" amount, then set the name, rule label, expiry text and
 * status views through CouponUtils. bindActInfo also stores the entity, which the one-argument
 * onCouponClick later reads, while the CouponObj click overload takes its data as a parameter.
 * Depending on the coupon's status, a click either requests the coupon, passing the caller's
 * listener on, opens its detail, or only logs.
 */
package com.mivaro.mobile.yunxin.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.CouponActInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.helper.CouponUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

/**
 * description: 优惠券视图
 */

public class CouponView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected View couponLayout;
    /**
     * 金额符号
     */
    private TextView symbolText;
    /**
     * 金额或折扣
     */
    private TextView couponValue;
    /**
     * 卡券名称
     */
    private TextView couponName;
    /**
     * 使用规则
     */
    private TextView couponRule;
    /**
     * 有效期
     */
    private TextView couponDeadTime;

    /**
     * Status text, handed with the mask view and couponGetText to CouponUtils.updateCouponViews.
     */
    private TextView couponText;

    private TextView couponGetText;

    /**
     * 遮罩
     */
    private View unClickLayerView;
    /**
     * 卡券活动信息
     */
    private CouponActInfoEntity actInfo;

    /**
     * Shown or hidden by bindCouponWithIcon's hasIcon flag; bindActInfo leaves its visibility as
     * it is.
     */
    private RelativeLayout couponIconLayout;

    /**
     * Passed straight to CouponUtils.receiveCoupon; this class never invokes it itself.
     */
    public interface CouponActionListener {
        void onCouponReceived(GetEbuyCouponResult result);
    }


    /**
     * Every constructor chains to the three-argument one, so initView runs exactly once whichever
     * is used.
     */
    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25684, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the XML root's layout_ attributes are dropped and addView
        // gives it this LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_coupon_view, null);
        couponLayout = view.findViewById(R.id.couponLayout);
        symbolText = (TextView) view.findViewById(R.id.symbol_TV);
        couponValue = (TextView) view.findViewById(R.id.couponValue);
        couponName = (TextView) view.findViewById(R.id.couponName);
        couponRule = (TextView) view.findViewById(R.id.couponRule);
        couponText = (TextView) view.findViewById(R.id.couponText);
        couponGetText = (TextView) view.findViewById(R.id.couponGetText);
        couponDeadTime = (TextView) view.findViewById(R.id.couponDeadTime);
        unClickLayerView = view.findViewById(R.id.unClickLayerView);
        couponIconLayout = (RelativeLayout) view.findViewById(R.id.couponIconLayout);
        addView(view);
    }

    /**
     * 聊天消息优惠券
     */
    public void bindCoupon(Template2MsgEntity.CouponObj couponObj) {
        if (PatchProxy.proxy(new Object[]{couponObj}, this, changeQuickRedirect, false, 25685, new Class[]{Template2MsgEntity.CouponObj.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Chat coupons always show the status icon area.
        bindCouponWithIcon(couponObj, true);
    }

    public void bindCouponWithIcon(Template2MsgEntity.CouponObj couponObj, boolean hasIcon) {
        if (PatchProxy.proxy(new Object[]{couponObj, new Byte(hasIcon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25686, new Class[]{Template2MsgEntity.CouponObj.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null coupon changes nothing, so a reused view keeps the previous coupon's content.
        if (couponObj != null) {
            // Type "2" is shown as a discount: the 24sp slot shows the value and the 15sp slot
            // "折", e.g. value "8.5" reads as 8.5折; other types show "¥" with the amount laid out
            // by StringUtils2.setPriceText at size 24.
            if ("2".equals(couponObj.getCouponShowType())) {
                symbolText.setTextSize(24);
                symbolText.setText(couponObj.getCouponValue());
                couponValue.setTextSize(15);
                couponValue.setText("折");
            } else {
                symbolText.setTextSize(15);
                symbolText.setText("¥");
                couponValue.setTextSize(15);
                StringUtils2.setPriceText(getContext(), couponValue, 24, couponObj.getCouponValue());
            }
            // With no coupon name the title is cleared and the rule line shows the rules name in
            // colour 0xffff5500; with a name the roles swap, the title showing the rules name and
            // the rule line the coupon name in 0xff101010.
            if (TextUtils.isEmpty(couponObj.getCouponName())) {
                couponName.setText("");
                couponRule.setText(CouponUtils.buildCouponLabel(CouponUtils.getCouponTypeName(couponObj.getCouponTypeNumber()), couponObj.getCouponRulesName(), 0xffff5500));
            } else {
                couponName.setText(couponObj.getCouponRulesName());
                couponRule.setText(CouponUtils.buildCouponLabel(CouponUtils.getCouponTypeName(couponObj.getCouponTypeNumber()), couponObj.getCouponName(), 0xff101010));
            }
            // Single-line mode keeps a long label from growing the card's height.
            couponRule.setSingleLine();
            // Expiry text comes from the R.string.coupon_dead_time format with the end time as its
            // argument.
            couponDeadTime.setText(getContext().getString(R.string.coupon_dead_time, couponObj.getCouponEndTime()));
            couponDeadTime.setVisibility(VISIBLE);
            // Without the icon the status views are not updated, so they keep whatever an earlier
            // bind set.
            if (hasIcon) {
                ViewUtils2.setViewVisibility(couponIconLayout, VISIBLE);
                CouponUtils.updateCouponViews(unClickLayerView, couponText, couponGetText, couponObj.getCouponStatus());
            } else {
                ViewUtils2.setViewVisibility(couponIconLayout, GONE);
            }
        }
    }

    public void bindActInfo(CouponActInfoEntity couponActInfo) {
        if (PatchProxy.proxy(new Object[]{couponActInfo}, this, changeQuickRedirect, false, 25687, new Class[]{CouponActInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the null check, so binding null also makes the one-argument onCouponClick
        // log and return.
        actInfo = couponActInfo;
        if (actInfo != null) {
            // Same display rules as bindCouponWithIcon, except the type field is preferentialType
            // and the label prefix is the raw couponType rather than a name from
            // CouponUtils.getCouponTypeName.
            if ("2".equals(couponActInfo.getPreferentialType())) {
                symbolText.setTextSize(24);
                symbolText.setText(couponActInfo.getCouponValue());
                couponValue.setTextSize(15);
                couponValue.setText("折");
            } else {
                symbolText.setTextSize(15);
                symbolText.setText("¥");
                couponValue.setTextSize(15);
                StringUtils2.setPriceText(getContext(), couponValue, 24, couponActInfo.getCouponValue());
            }
            String couponType = couponActInfo.getCouponType();
            String couponRuleName = couponActInfo.getCouponRuleName();
            if (TextUtils.isEmpty(couponActInfo.getPromotionLabel())) {
                couponName.setText("");
                couponRule.setText(CouponUtils.buildCouponLabel(couponType, couponRuleName, 0xffff5500));
            } else {
                couponName.setText(couponRuleName);
                couponRule.setText(CouponUtils.buildCouponLabel(couponType, couponActInfo.getPromotionLabel(), 0xff101010));
            }
            couponRule.setSingleLine();
            couponDeadTime.setText(getContext().getString(R.string.coupon_dead_time, couponActInfo.getCouponEndTime()));
            couponDeadTime.setVisibility(VISIBLE);
            // Status views are always updated here, and the icon area's visibility is never
            // touched.
            CouponUtils.updateCouponViews(unClickLayerView, couponText, couponGetText, couponActInfo.getCouponState());
        }
    }

    /**
     * 卡券点击
     */
    public void onCouponClick(SuningBaseActivity activity, CouponActionListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 25688,
                new Class[]{SuningBaseActivity.class, CouponActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on whatever bindActInfo last stored; with nothing bound it only logs.
        if (actInfo == null) {
            SuningLog.d("CouponView", "mActInfo is null");
            return;
        }
        // isStatusOther is tested first, so it decides the case if both checks ever held; the
        // activity id and secret key go to receiveCoupon together with the caller's activity and
        // listener.
        if (CouponUtils.isStatusOther(actInfo.getCouponState())) {
            CouponUtils.receiveCoupon(actInfo.getActivityId(), actInfo.getActivitySecretKey(), activity, listener);
        } else if (CouponUtils.isCouponReceived(actInfo.getCouponState())) {
            CouponUtils.openCouponDetail(getContext(), actInfo.getActivityId());
        } else {
            SuningLog.d("CouponView", " no coupon");
        }
    }

    /**
     * Same routing as the overload above, but reads id, key and status from the given chat coupon
     * instead of stored state.
     */
    public void onCouponClick(Template2MsgEntity.CouponObj couponObj, SuningBaseActivity activity, CouponActionListener listener) {
        if (PatchProxy.proxy(new Object[]{couponObj, activity, listener}, this, changeQuickRedirect, false, 25689,
                new Class[]{Template2MsgEntity.CouponObj.class, SuningBaseActivity.class, CouponActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (couponObj == null) {
            SuningLog.d("CouponView", "mActInfo is null");
            return;
        }
        // The chat coupon's key comes from getActivityKey, the counterpart of the entity's
        // getActivitySecretKey.
        if (CouponUtils.isStatusOther(couponObj.getCouponStatus())) {
            CouponUtils.receiveCoupon(couponObj.getActivityId(), couponObj.getActivityKey(), activity, listener);
        } else if (CouponUtils.isCouponReceived(couponObj.getCouponStatus())) {
            CouponUtils.openCouponDetail(getContext(), couponObj.getActivityId());
        } else {
            SuningLog.d("CouponView", " no coupon");
        }
    }

}
