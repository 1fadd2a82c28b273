/*
 * Shows a coupon-code entry form on the base sub-page frame and passes a non-empty code to a
 * CouponBindListener. Builder.build creates the dialog and injects the listener through a private
 * setter, and isContentReady is true only when a listener is set, so a dialog without one shows an
 * empty frame and dismisses itself on resume. onConfirmClick shows an inline hint for an empty
 * code and otherwise calls the listener without closing the dialog; the listener gets the dialog
 * itself and can report back through showMessage.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.custom.Cart2InputView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 绑定优惠券
 *
 */
public class BindCouponDialog extends BaseSubPageDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through the Builder; its presence is also this dialog's readiness flag for the base
     * class.
     */
    private CouponBindListener listener;

    private TextView msgText;

    private Cart2InputView inputView;

    @Override
    public View createContentView(LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect,
                false, 14745, new Class[]{LayoutInflater.class}, View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without a parent because the base class adds it to its container with
        // match_parent size.
        View rootView = inflater.inflate(R.layout.ts_cart2_dialog_bind_coupon_new, null);

        // Runs after the base frame views are found, so the title, hidden subtitle and button text
        // take effect.
        initTitles();

        msgText = (TextView) rootView.findViewById(R.id.tv_msg);
        // INVISIBLE rather than GONE keeps the message line's space, so showing a message later
        // does not move the input.
        msgText.setVisibility(View.INVISIBLE);

        inputView = (Cart2InputView) rootView.findViewById(R.id.pwd_input_view);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard on the input view when the input method service is available;
        // clearInputFocus is then called on the same view.
        if (imm != null) {
            imm.showSoftInput(inputView, 0);
        }
        inputView.clearInputFocus();

        // Both calls record the same event id each time the content view is built.
        StatisticsTools.setClickEvent("772013004");
        CartUtils.sendStatistic("13","772013004");

        return rootView;
    }

    private void initTitles() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 14746, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        setTitle(getString(R.string.act_cart2_bind_coupon_title));
        setSubTitle(View.GONE, "");
        setConfirmText(getString(R.string.ts_cart2_add_coupon_confirm));
    }

    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 14747, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Replaces the bottom style that super.onCreate set with this dialog's own style.
        setStyle(STYLE_NO_FRAME,
                R.style.customdialog);
    }

    @Override
    public void onConfirmClick() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 14748, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        String couponCode = inputView.getInputContent();
        // An empty or null code shows the hint and keeps the dialog open; the listener is not
        // called.
        if (TextUtils.isEmpty(couponCode)) {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(getString(R.string.act_cart2_bind_coupon_empty_hint));
            return;
        }

        // The dialog stays open after a submit; closing it or calling showMessage is left to the
        // listener.
        if (listener != null) {
            listener.onCouponSubmit(this, couponCode);
        }
    }

    private void setListener(CouponBindListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isContentReady() {
        return listener != null;
    }

    /**
     * 设置提示信息
     *
     * @param text
     */
    public void showMessage(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 14749, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Empty text leaves the current message as it is rather than hiding it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        msgText.setVisibility(View.VISIBLE);
        msgText.setText(text);
    }

    @Override
    public String getName() {
        // Also the fragment tag used by Builder.show.
        return "BindCouponDialog";
    }

    /**
     * 建造者
     *
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CouponBindListener listener;
        private Bundle arguments = new Bundle();

        public Builder setListener(CouponBindListener listener) {
            this.listener = listener;

            return this;
        }

        public BindCouponDialog build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                    false, 14750, new Class[]{},
                    BindCouponDialog.class);
            if (proxyResult.isSupported) {
                return (BindCouponDialog) proxyResult.result;
            }
            BindCouponDialog instance = new BindCouponDialog();
            instance.setArguments(arguments);
            instance.setListener(listener);

            return instance;
        }

        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.proxy(new Object[]{fragmentManager}, this,
                    changeQuickRedirect, false, 14751, new Class[]{FragmentManager.class},
                    Void.TYPE).isSupported) {
                return;
            }

            // A null manager is logged and nothing is shown.
            if (fragmentManager == null) {
                SuningLog.e("BindCouponDialog", "show error : fragment manager is null.");
                return;
            }

            // Each show call builds a new dialog instance with the builder's current listener.
            BindCouponDialog instance = build();
            SuningLog.d("BindCouponDialog", "show custom dialog.");
            instance.show(fragmentManager, instance.getName());
        }

    }

    /**
     * 绑定优惠券监听器
     *
     */
    public interface CouponBindListener {
        /**
         * 提交优惠券验证
         *
         * @param target     绑定优惠券对象
         * @param couponCode 优惠券码
         */
        void onCouponSubmit(BindCouponDialog target, String couponCode);

    }

}
