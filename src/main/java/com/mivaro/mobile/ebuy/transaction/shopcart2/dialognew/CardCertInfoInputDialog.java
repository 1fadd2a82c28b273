/*
 * Collects payer name, ID number, phone and verification code, pre-filled from the model's
 * partyInfo, and saves them with OverseaCertSaveTask. setData must supply the activity, model, tip
 * text and listener before the dialog is shown; createContentView then binds the four inputs and
 * sets the frame text through the base class setters. The phone input's verify-code listener sends
 * an auth code only for a valid phone number. onConfirmClick closes the dialog when nothing
 * changed, validates each field in turn and then submits; a successful save writes the response
 * into certModel.cartStats, calls the completion listener and dismisses, while failures only show
 * a toast. onDestroy clears the activity so late network callbacks return early.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.custom.Cart2InputView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartIdentity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.OverseaCertSaveTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SendAuthCodeTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import org.json.JSONObject;

public class CardCertInfoInputDialog extends BaseSubPageDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for strings, toasts and callback guards; set in setData and cleared in onDestroy, which
     * also makes isContentReady false.
     */
    private SuningBaseActivity activity;

    private String tipText;
    /**
     * Source of the pre-filled values and the object a successful save updates in place.
     */
    private Cart2Model certModel;

    private Cart2InputView payerNameInput, payerIdInput, payerPhoneInput, verifyCodeInput;
    private OnCompleteListener completeListener;
    private TextView safeMessageText;

    /**
     * The context must be a SuningBaseActivity or the cast throws. Call this before the dialog is
     * shown, because isContentReady stays false until activity is set.
     */
    public void setData(Context context, Cart2Model certModel, String tipText, OnCompleteListener listener) {
        activity = (SuningBaseActivity) context;
        this.certModel = certModel;
        this.tipText = tipText;
        completeListener = listener;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater}, this, changeQuickRedirect,
                false, 14752, new Class[]{ LayoutInflater.class},
                View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Inflated with no parent because the base class adds it to its container.
        View rootView = layoutInflater.inflate(R.layout.ts_cart2_card_cert_info_input_layout, null);

        bindViews(rootView);
        // Strings come from activity rather than the fragment, so setData must have run first.
        setTitle(activity.getString(R.string.ts_cart2_cert_info_title));
        setSubTitle(View.GONE, "");
        setConfirmText(activity.getString(R.string.act_cart2_confirm));

        return rootView;
    }

    private void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect,
                false, 14753, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        TextView tipTextView = (TextView) rootView.findViewById(R.id.card_title_tip_text);
        // tipText comes from setData; a null value leaves the text view empty.
        tipTextView.setText(tipText);

        // Only partyInfo is null-checked here; certModel and its cartStats are used directly.
        CartIdentity.PartyInfo partyInfo = certModel.cartStats.partyInfo;
        // 支付人姓名
        payerNameInput = (Cart2InputView) rootView.findViewById(R.id.payer_name_input_view);
        if (partyInfo != null && !TextUtils.isEmpty(partyInfo.partyName)) {
            payerNameInput.setInputContent(partyInfo.partyName);
        }

        // 证件号
        payerIdInput = (Cart2InputView) rootView.findViewById(R.id.payer_id_num_input_view);
        if (partyInfo != null && !TextUtils.isEmpty(partyInfo.certNo)) {
            payerIdInput.setInputContent(partyInfo.certNo);
        }

        // 手机号
        payerPhoneInput = (Cart2InputView) rootView.findViewById(R.id.payer_phone_num_input_view);
        // The phone input is filled from partyInfo.displayName and the code input from
        // partyInfo.certNumber; isInputChanged compares against the same fields, so the two must
        // stay in step.
        if (partyInfo != null && !TextUtils.isEmpty(partyInfo.displayName)) {
            payerPhoneInput.setInputContent(partyInfo.displayName);
        }
        // 验证码获取条件
        payerPhoneInput.setVerifyCodeListener(new Cart2InputView.VerifyCodeListener() {
            @Override
            public boolean canGainVerifyCode() {
                // The input view's request for permission to send a code is answered by
                // sendVerifyCode, which also starts the request.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 14760, new Class[]{},
                        Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                return sendVerifyCode();
            }
        });

        // 验证码
        verifyCodeInput = (Cart2InputView) rootView.findViewById(R.id.payer_verify_code_input_view);
        if (partyInfo != null && !TextUtils.isEmpty(partyInfo.certNumber)) {
            verifyCodeInput.setInputContent(partyInfo.certNumber);
        }
        // 安全提示
        String safeMessage = Cart2SwitchHelper.getInstance().getSafeTips(1);
        if (!TextUtils.isEmpty(safeMessage)) {
            safeMessageText = (TextView) rootView.findViewById(R.id.cart2_safe_message);
            safeMessageText.setVisibility(View.VISIBLE);
            safeMessageText.setText(safeMessage);
        }
    }

    private boolean sendVerifyCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 14754, new Class[]{},
                Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        String phoneNumber = payerPhoneInput.getInputContent();
        // An invalid phone shows a toast and returns false before any request is made.
        if (!CartUtils.isValidPhone(phoneNumber)) {
            activity.displayToast(R.string.ts_cart2_input_valid_phone_tip);
            return false;
        }

        SendAuthCodeTask sendAuthCodeTask = new SendAuthCodeTask(phoneNumber);
        sendAuthCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this,
                        changeQuickRedirect, false, 14761, new Class[]{
                                SuningNetTask.class, SuningNetResult.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                // The callback can arrive after the activity has finished or onDestroy has cleared
                // it; both cases drop the result.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // 失败
                if (!suningNetResult.isSuccess()) {
                    activity.displayToast(suningNetResult.getErrorMessage());
                }

            }
        });
        sendAuthCodeTask.execute();

        // true means the request was started, not that a code was delivered; a failure appears
        // later through the callback.
        return true;
    }

    @Override
    public void onConfirmClick() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                14755, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // All four values are read before any check so isInputChanged can compare the full set.
        String realName = payerNameInput.getInputContent();
        String certId = payerIdInput.getInputContent();
        String phone = payerPhoneInput.getInputContent();
        String verifyCode = verifyCodeInput.getInputContent();

        // 输入未改变,则直接关闭页面
        if (!isInputChanged(realName, certId, phone, verifyCode)) {
            dismissAllowingStateLoss();
            return;
        }

        // 校验姓名
        if (!CartUtils.isValidName(realName)) {
            activity.displayToast(R.string.ts_cart2_input_valid_name_tip);
            return;
        }

        // 校验证件号
        if (!CartUtils.isValidIdNumber(certId) || !CartUtils.checkIdNumber(certId)) {
            activity.displayToast(R.string.act_cart2_cert_info_valid_pay_id_number);
            return;
        }

        // 校验手机号
        if (!CartUtils.isValidPhone(phone)) {
            activity.displayToast(R.string.ts_cart2_input_valid_phone_tip);
            return;
        }

        // 校验验证码
        if (TextUtils.isEmpty(verifyCode)) {
            activity.displayToast(R.string.ts_cart2_input_valid_verify_code_tip);
            return;
        }

        submitCertInfo(realName,certId,phone,verifyCode);
    }

    private boolean isInputChanged(String realName, String certId, String phone, String verifyCode) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{realName, certId, phone, verifyCode}, this,
                changeQuickRedirect, false, 14756,
                new Class[]{String.class, String.class, String.class, String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        CartIdentity.PartyInfo partyInfo = certModel.cartStats.partyInfo;
        // Without stored partyInfo, any input counts as changed and goes through validation.
        if (partyInfo == null){
            return true;
        }

        // equals is called on the input values, so a null stored field counts as changed: input
        // name "A" against stored "A" matches, but any input against a null certNo returns true.
        if (!realName.equals(partyInfo.partyName)) {
            return  true;
        }
        if (!certId.equals(partyInfo.certNo)) {
            return true;
        }
        if (!phone.equals(partyInfo.displayName)) {
            return true;
        }
        if (!verifyCode.equals(partyInfo.certNumber)) {
            return true;
        }

        return false;
    }

    private void submitCertInfo(String partyName, String certNo, String phone,
                                final String verifyCode) {

        if (PatchProxy.proxy(new Object[]{partyName, certNo, phone, verifyCode}, this,
                changeQuickRedirect, false, 14757, new Class[]{
                        String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Flag "2" sends the stored identity's oversea number as payer id and its validity as
        // encrypt; flag "1" sends an empty payer id with encrypt false.
        boolean encrypt = false;
        String verifyFlag = "2";
        String payerId;
        // Flag "2" applies when identity is verified and either the model's cert is not valid or
        // partyInfo.flag is set; for example, verified with a valid cert and null partyInfo takes
        // flag "1", as does any unverified identity.
        if (certModel.isIdentityVerified() && !certModel.isCertValid()) {
            payerId = certModel.cartStats.identity.getOverseaNum();
            encrypt = certModel.cartStats.identity.isCertValid();
        } else if (certModel.isIdentityVerified() && certModel.cartStats.partyInfo != null
                && certModel.cartStats.partyInfo.flag) {
            payerId = certModel.cartStats.identity.getOverseaNum();
            encrypt = certModel.cartStats.identity.isCertValid();
        } else {
            verifyFlag = "1";
            payerId = "";
        }

        OverseaCertSaveTask certRequest = new OverseaCertSaveTask(partyName, certNo,
                payerId, encrypt);
        certRequest.setVerifyInfo(verifyFlag, phone, verifyCode);
        // Falls back to this dialog's class name when the activity has already been cleared.
        certRequest.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activity != null ? activity.getClass().getName() : getClass().getName(),
                "ccf-gwc2-20026", "");
        // Copied into a final local because the anonymous listener can only capture effectively
        // final values, and verifyFlag is reassigned above.
        final String submittedFlag = verifyFlag;
        certRequest.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this,
                        changeQuickRedirect, false, 14762, new Class[]{
                                SuningNetTask.class, SuningNetResult.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (!result.isSuccess()) {
                    activity.displayToast(result.getErrorMessage());
                    return;
                }

                // Only a flag "2" submission refreshes identity from the response; party info is
                // always parsed, and setPartyInfo runs after it with the submitted phone, code and
                // flag.
                boolean send = "2".equals(submittedFlag);
                if (send) {
                    certModel.cartStats.parseIdentity((JSONObject) result.getData());
                }
                certModel.cartStats.parsePartyInfo((JSONObject) result.getData());
                certModel.cartStats.setPartyInfo(phone,verifyCode, send);
                // The listener runs before dismissal, while the dialog is still attached.
                if (completeListener != null) {
                    completeListener.onComplete();
                }
                dismissAllowingStateLoss();
            }
        });
        certRequest.execute();
    }

    @Override
    public boolean isContentReady() {
        // Ready only after setData has supplied an activity; otherwise the base class shows an
        // empty frame and dismisses on resume.
        return activity != null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 14758, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Cleared after super.onDestroy so pending network callbacks see null and stop.
        activity = null;
    }

    @Override
    public String getName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 14759, new Class[]{},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The name is the activity's title string, so activity must still be set when it is read.
        return activity.getString(R.string.ts_cart2_cert_info_title);
    }

    @Override
    public boolean isWrapContent() {
        // false keeps the container's height from the layout file instead of shrinking it to wrap
        // the form.
        return false;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

}
