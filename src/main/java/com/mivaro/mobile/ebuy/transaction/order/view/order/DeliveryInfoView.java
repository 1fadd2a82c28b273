/*
 * Shows a pickup site's name, address, pickup time and tips, with a navigation button and a call
 * button. The view inflates its layout and stays hidden until setDeliveryInfo receives a non-null
 * site. That call fills the text views and shows each button only when its data is present. Each
 * button's click handler first reports the clicked view's id to the optional callback. It then
 * opens a map chooser with the site's coordinates, or a phone-call dialog for the pickup number.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.SiteModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;

/**
 * 提货信息相关的View
 */
public class DeliveryInfoView extends LinearLayout {
    /**
     * Each PatchProxy.proxy call below checks this field; when a patch reports the call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeliveryInfoView(Context context) {
        super(context);
        initView();
    }

    public DeliveryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeliveryInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors share this step. It caches the six child views that setDeliveryInfo
     * writes to and keeps the whole block GONE so nothing shows before data arrives.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_delivery_info_view, this);

        storeNameView = findViewById(R.id.tv_delivery_store_name);
        storeAddressView = findViewById(R.id.tv_delivery_store_address);
        storeTimeView = findViewById(R.id.tv_delivery_store_time);
        navigationButton = findViewById(R.id.tv_delivery_navigation_btn);
        tipsView = findViewById(R.id.tv_delivery_tips);
        callButton = findViewById(R.id.tv_delivery_call_btn);

        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
    }

    /**
     * These are assigned only in initView, so they stay null if initView returns early through a
     * patch.
     */
    TextView storeNameView;
    TextView storeAddressView;
    TextView storeTimeView;
    TextView navigationButton;
    TextView tipsView;
    TextView callButton;

    /**
     * 设置提货信息
     */
    public void setDeliveryInfo(final SiteModel siteModel, final CommonCallback<Integer, Void> resultCallback) {
        if (PatchProxy.proxy(new Object[]{siteModel, resultCallback}, this, changeQuickRedirect, false, 13611, new Class[]{SiteModel.class, CommonCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null site hides the whole block rather than leaving text from an earlier call on
        // screen.
        if (siteModel != null) {
            setVisibility(VISIBLE);

            storeNameView.setText(siteModel.siteName);
            storeAddressView.setText(siteModel.siteAddress);
            storeTimeView.setText(siteModel.pickUpTime);
            tipsView.setText(siteModel.storeContent);


            // Navigation needs both coordinates. siteY is read as latitude and siteX as longitude;
            // both are parsed once here and captured by the listener.
            if (!TextUtils.isEmpty(siteModel.siteX) && !TextUtils.isEmpty(siteModel.siteY)) {
                navigationButton.setVisibility(VISIBLE);
                final double latitude = TSCommonUtil.parserDouble(siteModel.siteY);
                final double longitude = TSCommonUtil.parserDouble(siteModel.siteX);
                navigationButton.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13612, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback receives the button's view id, so one callback can tell a
                        // navigation click from a call click; its second argument is always null.
                        if (resultCallback != null) {
                            resultCallback.onCallbackResult(view.getId(), null);
                        }
                        // The map chooser needs a SuningBaseActivity; with any other context only
                        // the callback fires.
                        if (getContext() instanceof SuningBaseActivity) {
                            OrderActionHelper.showMapChooser((SuningBaseActivity) getContext(), latitude, longitude);
                        }
                    }
                });
            } else {
                // Clearing the listener as well as hiding the button stops a listener from an
                // earlier bind, with older coordinates, from firing for this site.
                navigationButton.setVisibility(GONE);
                navigationButton.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(siteModel.pickUpPhone)) {
                callButton.setVisibility(VISIBLE);
                callButton.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13613, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (resultCallback != null) {
                            resultCallback.onCallbackResult(view.getId(), null);
                        }
                        // The phone number is read from siteModel when the click happens, not when
                        // the listener is set.
                        new PhoneCallDialog(view.getContext(), siteModel.pickUpPhone, "-1").show();
                    }
                });
            } else {
                callButton.setVisibility(GONE);
                callButton.setOnClickListener(null);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
