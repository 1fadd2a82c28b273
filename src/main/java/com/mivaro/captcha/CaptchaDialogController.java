/*
 * Shows the captcha dialog centred on an Activity and turns the dialog's cancel and listener
 * events into calls on one caller-supplied CaptchaCallback. Construction warms the shared
 * CaptchaCache; each showCaptcha takes the cached token and then clears the cache before it builds
 * the dialog. setCallback must be called before the dialog reports events, because only the cancel
 * handler checks the callback for null.
 */
package com.mivaro.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaptchaDialogController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private CaptchaDialog dialog;
    private CaptchaCallback callback;
    private String token;
    public CaptchaDialogController(Context ctx) {
        this.context = ctx;
        /** 客户端缓存预热 */
        CaptchaCache.getInstance(ctx);
    }


    /**
     * 显示验证弹窗
     */
    public void showCaptcha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], void.class).isSupported) {
            return;
        }
        // Read before clearCache on the next line, so the token taken is the one held before this
        // show, and the cache is empty afterwards.
        token = CaptchaCache.getInstance(context).getToken();
        CaptchaCache.getInstance(context).clearCache();
        // The context is cast to Activity here, so a non-Activity context throws; a finishing
        // Activity gets no dialog, though the cache has already been cleared.
        if (((Activity) context).isFinishing()) return;
        dialog = new CaptchaDialog(context);
        Window window = dialog.getWindow();
        // The existing attributes are written back unchanged after setting gravity, so centring is
        // the only change.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 50,
                        new Class[]{DialogInterface.class}, void.class).isSupported) {
                    return;
                }
                // Cancel is the only event that tolerates a missing callback.
                if (callback !=null){
                    callback.onCancel2();
                }
            }
        });
        dialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean correct,String data) {
                if (PatchProxy.proxy(new Object[]{new Byte(correct ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect,
                        false, 51, new Class[]{boolean.class, String.class}, void.class).isSupported) {
                    return;
                }
                // An incorrect result is ignored and the dialog stays open; a correct one gives
                // the caller onSuccess with the data, then the dialog is dismissed, then
                // onDismiss.
                if (correct){
                    callback.onSuccess(data);
                    dialog.dismiss();
                    callback.onDismiss();
                }
            }

            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], void.class).isSupported) {
                    return;
                }
                // The dialog's close event reaches the caller as an error.
                callback.onError();
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], void.class).isSupported) {
                    return;
                }
                // This onSuccess carries no data and maps to the callback's onDismiss, not to its
                // onSuccess.
                callback.onDismiss();
            }

            @Override
            public void onReady(Boolean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 53,
                        new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                // Unboxes data, so a null value throws NullPointerException; only true reaches
                // onVerified, and false is ignored.
                if (data){
                    callback.onVerified();
                }
            }

            @Override
            public void onPageFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54, new Class[0], void.class).isSupported) {
                    return;
                }
                // Each finished page load is reported to the caller as a retry.
                callback.onRetry();
            }


        });

    }
    /**
     * Caller-side events; onSuccess receives the data from a correct captcha result, and the
     * others carry nothing.
     */
    public interface CaptchaCallback {

        void onCancel2();

        void onSuccess(String token);

        void onVerified();

        void onRetry();

        void onDismiss();

        void onError();

    }

    /**
     * Replaces any earlier callback; the listeners read this field when each event arrives, so a
     * later call applies to later events.
     */
    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }


}
