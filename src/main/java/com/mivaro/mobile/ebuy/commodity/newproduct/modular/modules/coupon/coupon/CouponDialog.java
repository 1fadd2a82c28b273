/*
 * Runs the extra verification step a coupon request can require. showResult reads a
 * FeatureSwitchBase and tests its flags in a fixed order; the first flag that is set picks what
 * appears: a slide/code dialog, an image-code dialog, an SMS-code dialog fragment, a captcha from
 * SnCaptchaApp, a two-button confirm dialog or just a toast. Every path ends in the
 * ResultCallback. A successful entry goes to onVerifiedWithToken, onVerifiedWithSeries or
 * onVerifiedWithCoupon according to the int type (1, 2 or 0), and a dismissal or failure goes to
 * onVerifyCancel with a short source string. couponId and verifyToken are shared state: each
 * showResult writes them, and the dialogs read them later when they report a result. Before
 * showing anything new, showResult closes any dialog still open, first detaching its dismiss
 * listener so that closing it does not report a cancel.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FeatureSwitchBase;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.newview.PhoneCodeDialogFragment;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.verification.VerificationCodeView;
import com.mivaro.mobile.ebuy.commodity.view.ImageCodeDialog2;
import com.mivaro.mobile.ebuy.commodity.view.PhoneCodeView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CouponDialog {
    /**
     * Hook checked by every PatchProxy.proxy call in this class. When proxy reports isSupported, a
     * replacement implementation has already handled the call and the method returns without
     * running its own body. Each anonymous listener declares its own hook with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives every outcome of a verification round. onVerifyCancel gets one of these source
     * strings: "0" from the cancel button or a toast-only outcome, "1" from the SMS path, "2" when
     * the image dialog is dismissed, "3" when the code dialog is dismissed or its result handling
     * throws, and "4" when the captcha closes.
     */
    public interface ResultCallback {
        void onVerifyCancel(String source);

        /**
         * Used for type 1. The token passed back is the verifyToken field as it stands when the
         * result arrives. Only the slot of the dialog that succeeded is filled; an image result
         * fills both imageCode and imageCodeId.
         */
        void onVerifiedWithToken(String token, String slideCode, String smsCode, String imageCode, String imageCodeId);

        /**
         * Used for type 0 and for every captcha result. isSlide is true only when the code comes
         * from the slide/code dialog.
         */
        void onVerifiedWithCoupon(String couponId, String code, String codeId, boolean isSlide);

        /**
         * Used for type 2. The seriesId is not kept in a field of this class: it arrives from the
         * code dialog or is captured from the call that built the reporting listener.
         */
        void onVerifiedWithSeries(String slideCode, String smsCode, String imageCode, String imageCodeId, String seriesId);

        /**
         * Receives 1 from the right button of the isExpanded dialog and 2 from the clean button of
         * the isEnabled dialog.
         */
        void onButtonClick(int type);
    }

    private final String defaultErrorMsg = WebviewUtils.getString(R.string.cmody_act_goods_detail_hua_error_code_one);

    private final SuningBaseActivity activity;
    private final ResultCallback callback;
    /**
     * Created on first use and then reused across rounds.
     */
    private VerificationCodeView codeDialog;
    private ImageCodeDialog2 imageCodeDialog;
    /**
     * Written by each showResult and read only when a result arrives, so a result reported after a
     * newer round has begun carries the newer id.
     */
    private String couponId;
    private String verifyToken;
    /**
     * Replaced by every showPhoneDialog call; updatePhoneDialog and dismissPhoneDialog act on the
     * most recent one.
     */
    private PhoneCodeDialogFragment phoneCodeFragment;

    /**
     * Right-hand button of the confirm dialog shown when isExpanded wins in showResult.
     */
    private final View.OnClickListener rightClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5676, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onButtonClick(1);
            }
        }
    };

    /**
     * Clean button of the dialog shown when isEnabled wins; it records a click through
     * StatisticsTracker before forwarding 2.
     */
    private final View.OnClickListener cleanClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5683, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                StatisticsTracker.trackClick("", "", new String[0]);
                callback.onButtonClick(2);
            }
        }
    };

    /**
     * Shared by both confirm dialogs; cancelling reports source "0".
     */
    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5684, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onVerifyCancel("0");
            }
        }
    };

    /**
     * Result listener handed to the VerificationCodeView. The view supplies the type and seriesId
     * it reports with, so routing here follows those values and not the arguments of the current
     * showResult.
     */
    private final VerificationCodeView.SlideVerifyListener smsVerifyListener = new VerificationCodeView.SlideVerifyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSlideVerified(String data, int type, String seriesId) {
            if (PatchProxy.proxy(new Object[]{data, type, seriesId}, this, changeQuickRedirect, false, 5685, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Slide data is URL-encoded as UTF-8 for types 1 and 2 but handed over raw for type 0,
            // and any other type calls nothing. For example, data "a b+c" with type 1 reaches
            // onVerifiedWithToken as "a+b%2Bc".
            try {
                //滑動驗證結果
                if (1 == type) {
                    String encode = URLEncoder.encode(data, "UTF-8");
                    callback.onVerifiedWithToken(verifyToken, encode, "", "", "");
                } else if (2 == type) {
                    String encode = URLEncoder.encode(data, "UTF-8");
                    callback.onVerifiedWithSeries(encode, "", "", "", seriesId);
                } else if (type == 0) {
                    callback.onVerifiedWithCoupon(couponId, data, "", true);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
                if (callback != null) {
                    callback.onVerifyCancel("3");
                }
            }
        }
    };

    /**
     * The activity hosts every dialog and toast shown here; the callback receives every outcome.
     */
    public CouponDialog(SuningBaseActivity mContext, ResultCallback callback) {
        this.activity = mContext;
        this.callback = callback;
    }

    /**
     * Entry point for one verification round, where type picks the success callback (1 token, 2
     * series, 0 coupon). The flags are tested top to bottom and the first true one decides. For
     * example, a switch with both isFavorite and isChecked set shows only the code dialog with the
     * fixed message and label image two. couponId and verifyToken are stored first because results
     * that arrive later read them from the fields.
     */
    public void showResult(FeatureSwitchBase featureSwitchBase, String couponId, int type, String verifyToken, String seriesId) {
        if (PatchProxy.proxy(new Object[]{featureSwitchBase, couponId, new Integer(type), verifyToken, seriesId}, this, changeQuickRedirect, false, 5664, new Class[]{FeatureSwitchBase.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.couponId = couponId;
        this.verifyToken = verifyToken;
        // Closes anything left from the previous round with its dismiss listener removed, so
        // replacing it does not report onVerifyCancel.
        dismissDialogs();
        if (featureSwitchBase.isEnabled()) {
            // The message comes from getKey. Cancel reports "0", and the clean button calls
            // onButtonClick(2).
            activity.displayDialog("", featureSwitchBase.getKey(), WebviewUtils.getString(R.string.cmody_pub_cancel), cancelClickListener,WebviewUtils.getString(R.string.cmody_act_cart2_dialog_vat_btn_clean), cleanClickListener);
        } else if (featureSwitchBase.isFavorite()) {
            showCodeDialog(WebviewUtils.getString(R.string.cmody_act_goods_detail_hua_error_code_one), R.drawable.cmody_hua_validate_lable_two,type, seriesId);
        } else if (featureSwitchBase.isChecked()) {
            // An empty key falls back to a fixed resource message. The label image here differs
            // from the one in the isFavorite branch.
            String key = featureSwitchBase.getKey();
            if (TextUtils.isEmpty(featureSwitchBase.getKey())) {
                key = WebviewUtils.getString(R.string.cmody_act_goods_detail_hua_error_code);
            }
            showCodeDialog(key, R.drawable.cmody_hua_validate_lable_one,type, seriesId);
        } else if (featureSwitchBase.isVisible()) {
            // isVisible uses the server key as the error text and isSelectable uses a fixed text;
            // both reuse the same image-code dialog.
            showImageDialog(featureSwitchBase.getKey(),type, seriesId);
        } else if (featureSwitchBase.isSelectable()) {
            showImageDialog(WebviewUtils.getString(R.string.cmody_act_goods_detail_error_code),type, seriesId);
        } else if (featureSwitchBase.isExpanded()) {
            activity.displayDialog("", WebviewUtils.getString(R.string.cmody_act_goods_detail_get_coupon_error_twenty), WebviewUtils.getString(R.string.cmody_pub_cancel), cancelClickListener,WebviewUtils.getString(R.string.cmody_act_cart2_dialog_vat_btn_right), rightClickListener);
        } else if (featureSwitchBase.isRequired()) {
            // getDescription supplies the phone number and the second argument the error text.
            // isRequired always opens a fresh SMS dialog (isEditable false), while isEditable only
            // updates the text when a dialog is already showing.
            sendSmsCode(featureSwitchBase.getDescription(), WebviewUtils.getString(R.string.cmody_coupon_center_voucher_1021), type,false, seriesId);
        } else if (featureSwitchBase.isEditable()) {
            sendSmsCode(featureSwitchBase.getDescription(), featureSwitchBase.getKey(), type,true, seriesId);
        } else if (featureSwitchBase.isDisabled()) {
            // Toast-only outcome: the round ends at once with source "0".
            activity.displayToast(featureSwitchBase.getKey());
            if (callback != null) {
                callback.onVerifyCancel("0");
            }
        } else if (featureSwitchBase.isHidden()) {
            // getSuffix serves as the captcha app id. An empty value shows nothing and fires no
            // callback, so the round stays open.
            initCaptcha(featureSwitchBase.getSuffix());
        } else {
            // Fallback when none of the flags is set: show the key, or a fixed message when it is
            // empty, then cancel with "0".
            if (!TextUtils.isEmpty(featureSwitchBase.getKey())) {
                activity.displayToast(featureSwitchBase.getKey());
            } else {
                activity.displayToast(WebviewUtils.getString(R.string.cmody_no_net_when_pic_upload));
            }
            if (callback != null) {
                callback.onVerifyCancel("0");
            }
        }
    }

    /**
     * Closes the phone, code and image dialogs in turn; each step does nothing when that dialog
     * was never created or is not showing.
     */
    public void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissPhoneDialog();
        dismissCodeDialog();
        dismissImageDialog();
    }

    /**
     * The VerificationCodeView is built once, so the couponType and seriesId it receives are those
     * of the first call that creates it; later calls change only the error image and the message.
     */
    private void showCodeDialog(String errorMsg, int image, int couponType, String seriesId) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(image), new Integer(couponType), seriesId}, this, changeQuickRedirect, false, 5666, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity cannot host a dialog, so nothing is shown and no callback fires.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (codeDialog == null) {
            codeDialog = new VerificationCodeView(activity, smsVerifyListener, couponType, seriesId);
        }
        // Set again on every show because dismissCodeDialog clears it; a dismissal by the user
        // then reports source "3".
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5686, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onVerifyCancel("3");
                }
            }
        });
        codeDialog.setErrorImage(image);
        codeDialog.show(errorMsg);
    }

    /**
     * Its submit listener is created together with the dialog, so the type and seriesId it routes
     * on come from the first call. couponId and verifyToken are read from the fields at submit
     * time. Image codes are passed through without URL encoding.
     */
    private void showImageDialog(String errorMsg, int type, String seriesId) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(type), seriesId}, this, changeQuickRedirect, false, 5667, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (imageCodeDialog == null) {
            imageCodeDialog = new ImageCodeDialog2(activity, new ImageCodeDialog2.ImageCodeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageCodeSubmit(String source, String codeId, String code, String extra) {
                    if (PatchProxy.proxy(new Object[]{source, codeId, code, extra}, this, changeQuickRedirect, false, 5687, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //图片验证结果
                    if (1 == type) {
                        callback.onVerifiedWithToken(verifyToken, "", "", code, codeId);
                    } else if (2 == type) {
                        callback.onVerifiedWithSeries("", "", code, codeId, seriesId);
                    } else if (type == 0) {
                        callback.onVerifiedWithCoupon(couponId, code, codeId, false);
                    }
                }
            });

        }
        // Re-attached on each show because dismissImageDialog removes it; a dismissal by the user
        // reports "2".
        imageCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5688, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onVerifyCancel("2");
                }
            }
        });
        // Turns loading off before the dialog is shown again with the new error text.
        imageCodeDialog.setLoading(false);
        imageCodeDialog.showWithError(errorMsg);
    }

    /**
     * Builds a new PhoneCodeDialogFragment each time and passes the phone number, error text and
     * type through its arguments Bundle. An empty number shows a toast instead and ends the round
     * with source "1".
     */
    private void showPhoneDialog(String errorMsg, String bindMobile,int type, String seriesId) {
        if (PatchProxy.proxy(new Object[]{errorMsg, bindMobile, new Integer(type), seriesId}, this, changeQuickRedirect, false, 5668, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(bindMobile)) {
            phoneCodeFragment = new PhoneCodeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", bindMobile);
            bundle.putString("errorMsg", errorMsg);
            bundle.putInt("type",type);
            phoneCodeFragment.setSubmitListener(new PhoneCodeView.PhoneCodeSubmitListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSubmit(String code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 5677, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Unlike image codes, the SMS code is URL-encoded for every type, 0
                        // included; an encoding failure reports "1".
                        String encode = URLEncoder.encode(code, "UTF-8");
                        //短信验证结果回调
                        if (1 == type) {
                            callback.onVerifiedWithToken(verifyToken, "", encode, "", "");
                        } else if (2 == type) {
                            callback.onVerifiedWithSeries("", encode, "", "", seriesId);
                        } else if (type == 0) {
                            callback.onVerifiedWithCoupon(couponId, encode, "", false);
                        }
                    } catch (UnsupportedEncodingException e1) {
                        SuningLog.e(this, e1);
                        if (callback != null) {
                            callback.onVerifyCancel("1");
                        }
                    }
                }
            });
            phoneCodeFragment.setArguments(bundle);
            phoneCodeFragment.showDialog(activity.getFragmentManager());
            // Attached after showDialog. A dismissal by the user reports "1"; dismissPhoneDialog
            // clears this listener before closing the fragment itself.
            phoneCodeFragment.setDismissListener(new PhoneCodeDialogFragment.PhoneCodeDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onVerifyCancel("1");
                    }
                }
            });
        } else {
            activity.displayToast(WebviewUtils.getString(R.string.cmody_act_goodsdetail_coupon_smserror_nophone));
            if (callback != null) {
                callback.onVerifyCancel("1");
            }
        }
    }



    /**
     * Resolves the phone number to use. A given number goes straight to routeToPhoneDialog. An
     * empty one triggers an asynchronous user-info query, so the dialog appears only when that
     * query returns.
     */
    private void sendSmsCode(final String bindMobile, final String errorMsg, final int type,final boolean isEditable, final String seriesId) {
        if (PatchProxy.proxy(new Object[]{bindMobile, errorMsg, new Integer(type),new Byte(isEditable ? (byte) 1 : (byte) 0),seriesId}, this, changeQuickRedirect, false, 5669, new Class[]{String.class, String.class, Integer.TYPE, boolean.class ,String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(bindMobile)) {
            Module.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onQuerySuccess(UserInfo userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 5679, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When mobileNumStat is "1", bindMobileNum is used if orgUserType and
                    // certValidStat are both "1", and mobileNum otherwise; for example,
                    // orgUserType "1" with certValidStat "0" picks mobileNum. Any other
                    // mobileNumStat shows errorMsg and reports "1".
                    if ("1".equals(userInfo.mobileNumStat)) {
                        if ("1".equals(userInfo.orgUserType) && "1".equals(userInfo.certValidStat)) {
                            routeToPhoneDialog(userInfo.bindMobileNum, isEditable,errorMsg,type, seriesId);
                        } else {
                            routeToPhoneDialog(userInfo.mobileNum,isEditable,errorMsg,type, seriesId);
                        }
                    } else {
                        activity.displayToast(errorMsg);
                        if (callback != null) {
                            callback.onVerifyCancel("1");
                        }
                    }
                }

                // A failed query ends the round the same way as an unusable status: a toast with
                // errorMsg, then cancel source "1".
                public void onQueryFail(int reasonType, String reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(reasonType), reason}, this, changeQuickRedirect, false, 5680, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    activity.displayToast(errorMsg);
                    if (callback != null) {
                        callback.onVerifyCancel("1");
                    }
                }
            });
        } else {
            routeToPhoneDialog(bindMobile,isEditable,errorMsg,type, seriesId);
        }
    }

    //isEditable为true时，短信弹框已显示则只更新错误信息
    private void routeToPhoneDialog(String bindMsisdn, boolean isEditable, String errorMsg,int type, String seriesId) {
        if (PatchProxy.proxy(new Object[]{bindMsisdn, new Byte(isEditable ? (byte) 1 : (byte) 0), errorMsg,new Integer(type), seriesId}, this, changeQuickRedirect, false, 5670, new Class[]{String.class, boolean.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isEditable) {
            updatePhoneDialog(errorMsg, bindMsisdn,type, seriesId);
        }else{
            showPhoneDialog(errorMsg, bindMsisdn, type, seriesId);
        }
    }

    /**
     * Keeps the open fragment and swaps only its error text, so its submit listener still routes
     * with the type and seriesId it was built with. New values take effect only when a fresh
     * dialog is shown.
     */
    private void updatePhoneDialog(String errorMsg, String msisdn,int type, String seriesId) {
        if (PatchProxy.proxy(new Object[]{errorMsg, msisdn,new Integer(type), seriesId}, this, changeQuickRedirect, false, 5671, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (phoneCodeFragment != null && phoneCodeFragment.getDialog() != null && phoneCodeFragment.getDialog().isShowing()) {
            phoneCodeFragment.updateErrorMsg(errorMsg);
        } else {
            showPhoneDialog(errorMsg, msisdn, type,seriesId);
        }
    }

    private void dismissCodeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the listener before dismissing keeps this programmatic close from reporting
        // source "3" as if the user had cancelled.
        if (codeDialog != null && codeDialog.dialog.isShowing()) {
            codeDialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
            codeDialog.dialog.dismiss();
        }
    }

    private void dismissImageDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same pattern as the code dialog: the listener is detached first so that this close does
        // not report "2".
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
            imageCodeDialog.setOnDismissListener(null);
            imageCodeDialog.dismiss();
        }
    }

    private void dismissPhoneDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is detached first so that closing the fragment here does not report "1".
        if (phoneCodeFragment != null && phoneCodeFragment.getDialog() != null && phoneCodeFragment.getDialog().isShowing()) {
            phoneCodeFragment.setDismissListener((PhoneCodeDialogFragment.PhoneCodeDismissListener) null);
            phoneCodeFragment.dismissDialog();
        }
    }

    /**
     * Starts the captcha with appId and the environment URL, then waits for its result. Every
     * captcha result goes to onVerifiedWithCoupon, whatever type the round had. Closing the
     * captcha reports "4", and the other listener methods do nothing.
     */
    private void initCaptcha(String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 5675, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(appId)) {
            String url = SuningUrl.ENVIRONMENT;
            if ("".equals(SuningUrl.ENVIRONMENT)) {
                url = "";
            }
            SnCaptchaApp.getInstance().init(activity, appId, 0, 0, url);
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void snGetDialogResult(String captcha) {
                    if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 5681, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // couponId is read from the field when the captcha answers, so it reflects the
                    // most recent showResult call.
                    callback.onVerifiedWithCoupon(couponId, captcha, "", false);
                }

                public void snDialogReady() {
                }

                public void snDialogSuccess() {
                }

                public void snDialogClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5682, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onVerifyCancel("4");
                    }
                }

                public void snDialogOnError() {
                }

                public void snCancelDialog() {
                }
            });
        }
    }

}
