/*
 * Lets the user pick one of two fixed reasons for urging a delivery and submits the pick through
 * RushDeliverProcessor. The constructor reads the session id from ConversationDao, fills the two
 * built-in reasons, creates the processor with its callback and then wires the views. bindEntity
 * must supply the message entity before commit can send anything, and it also clears any earlier
 * pick. When the processor returns a dialog, it is wrapped in a new Template2MsgEntity, serialized
 * with Gson and passed to the RobotMessageListener, and then the dialog closes.
 */
package com.mivaro.mobile.yunxin.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.AlterationCauseAdapter;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.chat.BaseLoadingDialog;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.RushDeliverProcessor;

import java.util.ArrayList;
import java.util.List;

public class RushDeliverCauseDialog extends BaseLoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    private View dialogView;
    private RecyclerView reasonRecycler;
    private AlterationCauseAdapter reasonAdapter;
    /**
     * Codes sent as the selected reason; submit also compares the pick against firstReasonCode to
     * choose the type argument.
     */
    private final String firstReasonCode = "36-3603-360304-36030404";
    private final String secondReasonCode = "36-3603-360304-36030403";
    /**
     * Display texts for the two codes above, in the same order.
     */
    private final String firstReasonText = "确认具体送货时间";
    private final String secondReasonText = "联系不上送货小哥";
    private List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons = new ArrayList<>();
    private Button commitButton;
    private RushDeliverProcessor urgeTask;
    private Template2MsgEntity entity;
    private RobotMessageListener listener;
    private String sessionId;
    /**
     * Empty means nothing is selected; submit refuses to send until a pick sets this field.
     */
    private String selectedReasonCode = "";

    public RushDeliverCauseDialog(Activity activity, RobotMessageListener listener) {
        super(activity);
        // May be empty, in which case submit returns without sending.
        this.sessionId = ConversationDao.getCustNum(activity);
        this.listener = listener;
        initReasons();
        initUrgeTask();
        // Order matters: initReasons fills the list before initViews hands it to the adapter, and
        // urgeTask exists before any commit click can reach submit.
        initViews();
    }

    private void initUrgeTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        urgeTask = new RushDeliverProcessor(activity, new RushDeliverProcessor.DeliverCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogLoaded(Template2MsgEntity.Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 22727, new Class[]{Template2MsgEntity.Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a listener the loaded dialog is dropped, but the dialog still closes.
                if (listener != null) {
                    try {
                        Template2MsgEntity newEntity = new Template2MsgEntity();
                        newEntity.setDialog(dialog);
                        // Only the dialog part is set on the fresh entity, so the JSON carries
                        // just that result on an otherwise new entity.
                        String command = new Gson().toJson(newEntity, Template2MsgEntity.class);
                        listener.sendRobotMessage(command);
                    } catch (Exception e) {
                        // Serialization or sending failures are only logged; dismiss still runs
                        // afterwards.
                        SuningLog.i("RushDeliverCauseDialogHelper", "sendRobotMsg Exception");
                    }
                }
                dismiss();
            }
        });
    }

    private void initReasons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each reason is built with a fixed code and text; the order here is the order shown in
        // the list.
        Template2MsgEntity.EventCardObj.ReturnReasonsBean reason = new Template2MsgEntity.EventCardObj.ReturnReasonsBean();
        reason.setRetReasonCode(firstReasonCode);
        reason.setReturnDesc(firstReasonText);
        reasons.add(reason);
        reason = new Template2MsgEntity.EventCardObj.ReturnReasonsBean();
        reason.setRetReasonCode(secondReasonCode);
        reason.setReturnDesc(secondReasonText);
        reasons.add(reason);
    }


    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22722, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rush_deliver_cause, null);
        return dialogView;
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is wired without the inflated view, so the commit button can then never reach
        // submit.
        if (dialogView == null) {
            return;
        }
        closeButton = dialogView.findViewById(R.id.close);
        closeButton.setOnClickListener(closeListener);
        commitButton = dialogView.findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22728, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submit();
            }
        });
        reasonRecycler = (RecyclerView) dialogView.findViewById(R.id.cause_recycler_view);
        LinearLayoutManager llmanager = new LinearLayoutManager(activity);
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        reasonRecycler.setLayoutManager(llmanager);
        reasonAdapter = new AlterationCauseAdapter(activity, reasons,
                new AlterationCauseAdapter.OnReasonSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean reason) {
                        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 22729, new Class[]{Template2MsgEntity.EventCardObj.ReturnReasonsBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null pick leaves the previous code in place; picking does not close
                        // the dialog, so the user still has to press commit.
                        if (reason != null) {
                            selectedReasonCode = reason.getRetReasonCode();
                        }
                    }
                });
        reasonRecycler.setAdapter(reasonAdapter);
    }

    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Missing prerequisites end the call silently, with no toast: no processor, an empty
        // session id, no bound entity, or an entity whose dialog has no urge-logistic object.
        if (urgeTask == null || TextUtils.isEmpty(sessionId) || entity == null || entity.getDialog() == null || entity.getDialog().getUrgeLogisticObj() == null) {
            return;
        }
        // Only a missing reason gives the user feedback, through the toast string.
        if (TextUtils.isEmpty(selectedReasonCode)) {
            showToast("请选择您的催送货原因");
            return;
        }
        // The third argument is "1" when the first reason code is chosen and "2" for any other;
        // for example, picking the second reason sends its code with "2". The dialog stays open
        // until the processor's callback dismisses it.
        urgeTask.requestUrgeLogistic(sessionId, selectedReasonCode,
                firstReasonCode.equals(selectedReasonCode) ? "1" : "2", entity.getDialog().getUrgeLogisticObj());
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22730, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Closing sends nothing and leaves the selection as it is; bindEntity is what resets
            // it.
            dismiss();
        }
    };

    public void bindEntity(Template2MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 22725, new Class[]{Template2MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding a new entity also clears the previous pick, so the user must choose again before
        // commit.
        this.entity = entity;
        resetSelection();
    }

    public void resetSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (reasonAdapter != null) {
            reasonAdapter.clearSelection();
        }
        // Cleared even when the adapter is absent, so submit cannot reuse an old code.
        selectedReasonCode = "";
    }

    /**
     * 用于发送消息
     */
    public interface RobotMessageListener {
        void sendRobotMessage(String msg);
    }
}
