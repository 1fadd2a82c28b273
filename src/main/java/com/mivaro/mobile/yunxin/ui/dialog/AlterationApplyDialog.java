/*
 * Presents a return-request form for one chat message and submits it. showMsg decodes the
 * message's template, clears any chosen reason, fills the product, refund amount, quantity and
 * refund method from the template's event card, and shows the dialog. Tapping the reason row opens
 * a picker, and its choice is kept in retReasonCode and returnDesc. commit requires a chosen
 * reason and user info, builds the request from the event card, message and user, and hands it to
 * SubmitAlterationApplyProcessor. Either outcome reports a receipt string through ApplyCallback
 * and closes the dialog, which also resets the reason. isDataMissing guards refreshView, the
 * picker and commit.
 */
package com.mivaro.mobile.yunxin.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.bean.robot.AlterationApplyParm;
import com.mivaro.mobile.yunxin.ui.chat.BaseLoadingDialog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.processor.SubmitAlterationApplyProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.view.template.ProductItemView;

public class AlterationApplyDialog extends BaseLoadingDialog implements View.OnClickListener {

    private View contentView;
    private MsgEntity msgEntity;
    private ProductItemView productView;

    private TextView refundNumView;
    private TextView refundPriceView;
    private TextView refundPriceDotView;
    private TextView refundPriceYView;
    private TextView refundMethodView;
    private TextView refundCauseView;

    /**
     * Both stay empty until a reason is picked; commit refuses to submit unless both are set, and
     * showMsg and dismissDialog reset them.
     */
    private String retReasonCode = "";
    private String returnDesc = "";

    /**
     * Created lazily by showReasonDialog and dropped by showMsg, so each new message gets a picker
     * built from its own reasons.
     */
    private AlterationCauseDialog reasonDialog;

    private ImageView closeButton;
    private RelativeLayout refundCauseLayout;
    private Button commitButton;

    /**
     * Receives the receipt text after every submission and, on success only, the processor's
     * result afterwards.
     */
    public interface ApplyCallback {
        void onResultText(String resJson);

        void onSubmitSuccess(String result);
    }

    private ApplyCallback callback;

    /**
     * Replaced by each showMsg; it is read for every view and request field and is also passed
     * whole to the submit processor.
     */
    private Template2MsgEntity templateMsg;

    public AlterationApplyDialog(Activity activity, ApplyCallback callback) {
        super(activity);
        this.callback = callback;
        // initViews looks its views up in contentView, so createContentView must already have set
        // contentView when this line runs.
        initViews();
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_alteration_apply, null);
        return contentView;
    }

    /**
     * The chosen reason is cleared for every message. If the content does not decode to a
     * template with an event card, the other views keep their previous values, but the dialog is
     * still shown.
     */
    public void showMsg(MsgEntity msgEntity) {
        this.msgEntity = msgEntity;
        // msgEntity must not be null here; its content is decoded afresh on each call.
        templateMsg = MsgJsonParser.decodeTemplate(msgEntity.getMsgContent());
        reasonDialog = null;
        retReasonCode = "";
        returnDesc = "";
        refundCauseView.setText(null);

        refreshView();
        showDialog();
    }

    public void initViews() {
        productView = (ProductItemView) contentView.findViewById(R.id.product_view);
        refundNumView = (TextView) contentView.findViewById(R.id.refund_product_num);
        refundPriceView = (TextView) contentView.findViewById(R.id.refund_product_price);
        refundPriceDotView = (TextView) contentView.findViewById(R.id.refund_product_price_dot);
        refundPriceYView = (TextView) contentView.findViewById(R.id.refund_product_price_y);
        refundMethodView = (TextView) contentView.findViewById(R.id.refund_product_method);
        refundCauseView = (TextView) contentView.findViewById(R.id.refund_product_cause);
        closeButton = (ImageView) contentView.findViewById(R.id.close);
        // The dialog itself handles the clicks of the close button, the reason row and the submit
        // button; onClick tells them apart by view id.
        closeButton.setOnClickListener(this);
        refundCauseLayout = (RelativeLayout) contentView.findViewById(R.id.refund_product_cause_layout);
        refundCauseLayout.setOnClickListener(this);
        commitButton = (Button) contentView.findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(this);
    }

    private void refreshView() {
        if (isDataMissing()) {
            return;
        }

        Template2MsgEntity.EventCardObj eventCardObj = templateMsg.getDialog().getEventCardObj();
        productView.setData(eventCardObj);

        // The amount is split on dots into a whole part and a decimal part, each shown in its own
        // view. For example, "128.5" shows "128" and ".5". Both "128" and "128." show "128" and
        // ".00", because split drops trailing empty parts. A third part, as in "1.2.3", is
        // ignored. An empty amount hides the currency view and blanks both parts.
        String amount = eventCardObj.getReturnAmount();
        if (TextUtils.isEmpty(amount)) {
            refundPriceYView.setVisibility(View.GONE);
            refundPriceView.setText("");
            refundPriceDotView.setText("");
        } else {
            refundPriceYView.setVisibility(View.VISIBLE);
            String[] sl = amount.split("\\.");
            refundPriceView.setText(sl[0]);
            if (sl.length == 1) {
                refundPriceDotView.setText(".00");
            } else {
                refundPriceDotView.setText("." + sl[1]);
            }
        }

        // Only the part before the first dot is shown, so "2.0" becomes "x2". A quantity with no
        // dot, or an empty one, leaves num empty, and the view shows only "x".
        String num = "";
        String quantity = eventCardObj.getQuantity();
        if (!TextUtils.isEmpty(quantity) && quantity.contains(".")) {
            num = quantity.substring(0, quantity.indexOf("."));
        }
        refundNumView.setText("x" + num);
        refundMethodView.setText(eventCardObj.getRefundFlagDesc());
    }

    private void showReasonDialog() {
        if (isDataMissing()) {
            return;
        }
        // Built once per shown message and reused, so its reason list comes from the template
        // present when the picker is first opened for that message.
        if (reasonDialog == null) {
            reasonDialog = new AlterationCauseDialog(activity, templateMsg.getDialog().getEventCardObj().getReturnReasons(),
                    new AlterationCauseDialog.AlterationCauseListener() {
                        @Override
                        public void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean dataBean) {
                            // The code and the text are stored together so that commit can send
                            // both; the text also fills the reason row.
                            retReasonCode = dataBean.getRetReasonCode();
                            returnDesc = dataBean.getReturnDesc();
                            refundCauseView.setText(dataBean.getReturnDesc());
                        }

                        @Override
                        public void close() {
                            // Closing the picker closes this whole form too, through the same
                            // reset path as the close button.
                            dismissDialog();
                        }
                    });
        }
        reasonDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // 关闭
            dismissDialog();
        } else if (id == R.id.refund_product_cause_layout) {
            // 选择退换货原因
            showReasonDialog();
        } else if (id == R.id.commit_btn) {
            // 提交
            commit();
        }
    }

    private void commit() {
        if (isDataMissing()) {
            return;
        }
        // Both the code and the text must be set; otherwise a toast asks the user to choose a
        // return reason and nothing is sent.
        if (TextUtils.isEmpty(returnDesc) || TextUtils.isEmpty(retReasonCode)) {
            showToast("请选择您的退货原因!");
            return;
        }
        YXUserInfo userInfo = YunxinChatConfig.getInstance(activity).getUserInfo();
        // With no user info the method returns silently, with no toast and no callback.
        if (userInfo == null) {
            return;
        }
        Template2MsgEntity.EventCardObj eventCardObj = templateMsg.getDialog().getEventCardObj();

        // Quantity and amount are sent as the raw event-card strings, not the trimmed forms shown
        // in the views. The reason comes from the picker and the message id from the shown
        // message.
        AlterationApplyParm parm = new AlterationApplyParm(eventCardObj.getOmsOrderId(),
                eventCardObj.getOmsOrderItemId(), msgEntity.getMsgId(), userInfo.custNum, eventCardObj.getQuantity(),
                eventCardObj.getReturnAmount(), retReasonCode, returnDesc);

        submitApply(parm);
    }

    private void submitApply(AlterationApplyParm parm) {
        // Loading is shown before the request and hidden in both callbacks; each outcome then
        // shows a toast, reports a receipt through notifyResult and closes the form.
        showLoading();
        SubmitAlterationApplyProcessor processor = new SubmitAlterationApplyProcessor(activity, templateMsg, parm,
                new SubmitAlterationApplyProcessor.AlterationApplyCallback() {
                    @Override
                    public void onError(String code, String title, String msg) {
                        hideLoading();
                        showToast("提交失败");
                        notifyResult(false, code, title, msg);
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(String result, String code, String title, String msg) {
                        hideLoading();
                        showToast("提交成功");
                        // On success the receipt reaches onResultText before the raw result
                        // reaches onSubmitSuccess; dismissDialog runs last and clears the chosen
                        // reason.
                        notifyResult(true, code, title, msg);
                        if (callback != null) {
                            callback.onSubmitSuccess(result);
                        }
                        dismissDialog();
                    }
                });
        processor.submit();
    }

    private void notifyResult(boolean isSuccess, String code, String title, String msg) {
        // The receipt is built and logged only when a callback is registered; without one, the
        // outcome is not recorded here.
        if (callback != null) {
            String res = MsgJsonParser.buildRefundReceipt(isSuccess, code, title, msg);
            SuningLog.i("AlterationApplyDialogHelper", res);
            callback.onResultText(res);
        }
    }

    private void dismissDialog() {
        // The picker instance is kept and told to reset its selection, and the stored reason and
        // its row text are cleared. As a result, every close path, including the one after a
        // submit, leaves no reason chosen.
        dismiss();
        if (reasonDialog != null) {
            reasonDialog.resetSelection();
        }
        retReasonCode = "";
        returnDesc = "";
        refundCauseView.setText(null);
    }

    private boolean isDataMissing() {
        // Also true before the first showMsg, because msgEntity and templateMsg start out null.
        return contentView == null || msgEntity == null || templateMsg == null || templateMsg.getDialog() == null || templateMsg.getDialog().getEventCardObj() == null;
    }
}
