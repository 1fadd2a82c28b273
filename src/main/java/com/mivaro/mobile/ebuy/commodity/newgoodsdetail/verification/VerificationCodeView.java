/*
 * Wraps a slide-to-verify panel in a BottomDialog three quarters of the screen high. The
 * constructor inflates the panel and wires the shadow image to close the dialog. It also wires the
 * slider's finish event to SlideVerifyListener, passing the slider's sl value with the type and
 * code given at construction. show(result) can be called again after a failed check: it replaces
 * the error text, returns the slider to its start and opens the dialog only if it is not already
 * on screen.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.verification;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.BottomDialog;

/**
 *<p>
 *     验证码输入框
 * </p>
 *
 */
public class VerificationCodeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextView errorText;
    private final SlidingButtonLayout slidingLayout;
    /**
     * Callers may use the dialog directly; setting a dismiss listener on it, here or through
     * setOnDismissListener below, replaces the one BottomDialog installs to drive its
     * DismissCallback.
     */
    public final BottomDialog dialog;
    private final SlideVerifyListener listener;
    private final ImageView errorImage;

    public interface SlideVerifyListener {
        /**
         * Receives the slider's sl string together with the type and code fixed when this view was
         * built.
         */
        void onSlideVerified(String sl, int type, String code);
    }

    /**
     * type and code are captured by the drag listener and passed on unchanged for every completed
     * slide.
     */
    public VerificationCodeView(final SuningBaseActivity context, SlideVerifyListener listener, final int type, final String code) {
        dialog = new BottomDialog(context);
        View huaView = LayoutInflater.from(context).inflate(R.layout.cmody_bar_verification_code_layout, null);
        this.listener = listener;
        errorText = (TextView) huaView.findViewById(R.id.tv_hua_error_text);
        errorImage = (ImageView) huaView.findViewById(R.id.iv_hua_error_image);
        ImageView shadowImg = (ImageView) huaView.findViewById(R.id.iv_dialog_hua_shadow);
        slidingLayout = (SlidingButtonLayout) huaView.findViewById(R.id.sliding_layout);
        shadowImg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5306, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });
        //滑动完成后的监听
        slidingLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinshDragDone(String sl) {
                if (PatchProxy.proxy(new Object[]{sl}, this, changeQuickRedirect, false, 5307, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null listener, finished slides have no effect.
                if (VerificationCodeView.this.listener != null) {
                    VerificationCodeView.this.listener.onSlideVerified(sl, type, code);
                }
            }
        });

        // Integer arithmetic multiplies before dividing, so a 1920-pixel screen gives 1440 and a
        // 1081-pixel one gives 810.
        dialog.setContent(huaView, context.getScreenHeight() * 3 / 4);

    }

    /**
     * 展示错误提示并显示弹框
     *
     * @param result
     */
    public void show(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5300, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setErrorText(result);
        // Returns the slider to its initial state so that a rejected attempt can be retried.
        resetSlider();
        // Skipping show while the dialog is visible lets this method simply refresh the message
        // and slider on an open dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Replaces BottomDialog's own dismiss listener, so any DismissCallback set on dialog stops
     * being called.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5301, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.setOnDismissListener(listener);
    }

    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setErrorText(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5303, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        errorText.setText(result);
    }

    private void resetSlider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (slidingLayout != null) {
            slidingLayout.refreshToInitStatus();
        }
    }

    /**
     * Only swaps the error icon; unlike show, it neither resets the slider nor opens the dialog.
     */
    public void setErrorImage(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 5305, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        errorImage.setImageResource(resId);
    }
}
