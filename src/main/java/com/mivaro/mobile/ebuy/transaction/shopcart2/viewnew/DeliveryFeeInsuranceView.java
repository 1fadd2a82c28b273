/*
 * Shows a delivery-fee insurance row inside a Cart2BaseView. Tapping the row opens
 * DeliveryFeeInsuranceDialog, and tapping the tip opens the freight URL from the cart header.
 * setCartInfo stores the Cart2Model, which the click handlers, the dialog and the switch filter
 * read later. It then inspects the shop coupon list: with one cart item it disables the row and
 * may take the checked state from the first entry; with several items it records every selected
 * entry of type "0" through CartUtils. The dialog gets the switch filter and the OnCheckCallBack
 * set through setOnCheckCallBack, so its results go straight to that callback.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.DeliveryFeeInsuranceDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InsuranceItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SubmitResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.view.Cart2CustomSwitchView;
import com.mivaro.mobile.module.BaseModule;

import java.util.List;

public class DeliveryFeeInsuranceView extends Cart2BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected final String className = DeliveryFeeInsuranceView.class.getName();

    private View containerView;
    private InsuranceItem insuranceItem;
    /**
     * Starts true; showMultipleItems sets it false as soon as one type "0" entry exists, and
     * nothing in this class sets it back.
     */
    private boolean allowSwitch = true;
    /**
     * Reset to false on every setCartInfo call; only showSingleItem can set it again, from the
     * first coupon.
     */
    private boolean checked = false;
    private TextView descView;
    private Cart2Model cartInfo;
    private SuningBaseActivity activity;
    private OnCheckCallBack checkCallBack;

    /**
     * 选择框弹层监听，是否能选择被选
     */
    private Cart2CustomSwitchView.CheckedFilter switchListener = new Cart2CustomSwitchView.CheckedFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean accept(boolean isChecked) {
            // The boolean argument is boxed as a Byte of 1 or 0 for the proxy call.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15886, new Class[]{Boolean.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The null check comes before isPayRxd because the dialog may run this filter before
            // setCartInfo has stored a model. It returns true, after a toast, only when the state
            // is unchecked and the cart reports isPayRxd; otherwise it returns false.
            if (!isChecked && cartInfo != null && cartInfo.isPayRxd()) {
                ((SuningBaseActivity) getContext()).displayToast(R.string.ts_cart2_insurance_no_support_rxd);
                return true;
            }
            return false;
        }
    };

    public DeliveryFeeInsuranceView(Context context) {
        this(context, null);
    }

    public DeliveryFeeInsuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a SuningBaseActivity, or this cast throws ClassCastException; its
        // fragment manager is used later to show the dialog.
        activity = (SuningBaseActivity) context;
        initView();
    }

    public void setInsuranceItem(InsuranceItem insuranceItem) {
        if (PatchProxy.proxy(new Object[]{insuranceItem}, this, changeQuickRedirect, false, 15879, new Class[]{InsuranceItem.class}, Void.TYPE).isSupported) {
            return;
        }
        this.insuranceItem = insuranceItem;
        // A null item or an empty desc leaves the previous text in descView, even though the field
        // is still overwritten.
        if (insuranceItem != null && !TextUtils.isEmpty(insuranceItem.desc)) {
            descView.setText(insuranceItem.desc);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        containerView = inflateView(R.layout.ts_cart2_delivery_fee_insurance_view_new, null);
        containerView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15884, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is only built when the context is an Activity; each tap creates a new
                // dialog, which reads the cart model stored at that moment.
                if (getContext() instanceof Activity) {
                    DeliveryFeeInsuranceDialog dialog = new DeliveryFeeInsuranceDialog();
                    dialog.setData(getContext(), cartInfo);
                    dialog.setCheckedFilter(switchListener);
                    dialog.setInsuranceResultListener(checkCallBack);
                    dialog.showAllowingStateLoss(activity.getFragmentManager(), dialog.getName());
                }
            }
        });
        descView = (TextView) containerView.findViewById(R.id.tv_desc);
        containerView.findViewById(R.id.content_tip).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15885, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads freightUrl from the cartHead of the model stored by setCartInfo.
                BaseModule.homeBtnForward(getContext(), cartInfo.cartHead.freightUrl);
            }
        });
        addContentView(containerView);
    }

    public void setCartInfo(Cart2Model cartInfo) {
        if (PatchProxy.proxy(new Object[]{cartInfo}, this, changeQuickRedirect, false, 15881, new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cartInfo = cartInfo;
        checked = false;
        // An empty item list matches neither branch, so the row keeps whatever clickable and
        // enabled state it had before.
        if (cartInfo.getItems().size() == 1) {
            showSingleItem();
        } else if (cartInfo.getItems().size() > 1) {
            showMultipleItems();
        }
    }

    private void showSingleItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<InsuranceItem> coupons = cartInfo.getShopCoupons();
        if (!coupons.isEmpty()) {
            // Only the first coupon is looked at. The row is disabled whenever the list is
            // non-empty, whatever the type; for example, a single type "1" coupon disables the row
            // and checked stays false.
            InsuranceItem item = coupons.get(0);
            containerView.setClickable(false);
            containerView.setEnabled(false);
            if ("0".equals(item.type)) {
                checked = item.isSelected();
            }
        }
    }

    private void showMultipleItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<InsuranceItem> items = cartInfo.getShopCoupons();
        // Every entry is checked. For example, with a selected type "0" entry A and an unselected
        // type "0" entry B, allowSwitch becomes false and only A's code is recorded.
        for (InsuranceItem item : items) {
            if ("0".equals(item.type)) {
                allowSwitch = false;
                if (item.isSelected()) {
                    CartUtils.recordSelectedInsurance(item.code);
                }
            }
        }
    }

    public void setOnCheckCallBack(OnCheckCallBack callBack) {
        checkCallBack = callBack;
    }

    /**
     * Handed to the dialog through setInsuranceResultListener, which reports its SubmitResult back
     * through onCheck.
     */
    public interface OnCheckCallBack {
        void onCheck(SubmitResult result);
    }
}
