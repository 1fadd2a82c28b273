/*
 * Shows a dialog that lists cancellation reasons from an OrderCancelReasonModel, lets the user
 * pick one, and passes the chosen reason string to the caller when submit is tapped. onCreate sets
 * the layout. initViews then wires the close and submit buttons and places the window, and
 * initData fills the tip text and builds the adapter, so initData depends on the views found
 * first. The row click listener and the submit button share the adapter's selected index: submit
 * starts disabled and the first row click enables it. Clicks also send analytics events whose
 * codes depend on whether orderType is "01" or "02".
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.CancelReasonAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryCartNumTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Bottom sheet for picking why an order is cancelled. The chosen reason goes to OnReasonSelectListener,
 * and reason rows may carry buttons that navigate elsewhere.
 */
public class CancelReasonDialog extends TSDialog {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When that call reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private OnReasonSelectListener submitListener;
    private OrderCancelReasonModel reasonModel;
    private String orderId;
    private String orderType;
    /**
     * Fixed at construction as a fully qualified activity class name chosen by orderType. It is
     * handed to QueryCartNumTask when a reason button of type 41 is tapped.
     */
    private final String targetActivity;

    //view controller
    private TextView tipView;
    private ListView listView;
    private TextView submitView;
    // adapter
    private CancelReasonAdapter adapter;

    public CancelReasonDialog(Context context, String orderId, OrderCancelReasonModel reason, OnReasonSelectListener listener, String orderType) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.orderId = orderId;
        this.reasonModel = reason;
        this.submitListener = listener;
        this.orderType = orderType;
        // Only orderType "01" selects the list activity name; "02", null or any other value
        // selects the detail activity name.
        targetActivity = "01".equals(orderType) ? "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity" : "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12935, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initData, which look up and fill views by
        // id; in the other order findViewById would find nothing.
        setContentView(R.layout.ts_order_dialog_cancel_reason);
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipView = (TextView) findViewById(R.id.text_tip);
        listView = (ListView) findViewById(R.id.list_view);
        submitView = (TextView) findViewById(R.id.text_submit);

        // The close button logs a click only when reasonModel is present, with event codes per
        // order type, and dismisses in every case. An orderType other than "01" or "02" logs
        // nothing.
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12939, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("01".equals(orderType) && reasonModel != null) {
                    StatisticsTools.setClickEvent("778029003");
                    StatisticsTools.setSPMClick("778", "029", "778029003", null, null);
                } else if ("02".equals(orderType) && reasonModel != null) {
                    StatisticsTools.setClickEvent("776044003");
                    StatisticsTools.setSPMClick("776", "044", "776044003", null, null);
                }
                dismiss();

            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12940, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Submit does nothing until the model, the adapter built in initData and the
                // caller's listener all exist.
                if (reasonModel == null || adapter == null || submitListener == null) {
                    return;
                }
                if ("01".equals(orderType) && reasonModel != null) {
                    StatisticsTools.setClickEvent("778029002");
                    StatisticsTools.setSPMClick("778", "029", "778029002", null, null);
                } else if ("02".equals(orderType) && reasonModel != null) {
                    StatisticsTools.setClickEvent("776044002");
                    StatisticsTools.setSPMClick("776", "044", "776044002", null, null);
                }
                // The dialog is dismissed first, then the listener receives
                // adapter.getSelectedReason(). Submit stays disabled until a row has been clicked.
                dismiss();
                submitListener.onReasonSelected(adapter.getSelectedReason());
            }
        });

        // Anchors the window attributes to the bottom edge with wrap-content height; touches
        // outside the window also cancel the dialog.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip is three string resources followed by the remind content.
        // TSCommonUtil.setTextColor gets the full text, the target view, the remind content on its
        // own and a grey color.
        String remindText = context.getString(R.string.wenxin_tip) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + reasonModel.getRemindContent();
        TSCommonUtil.setTextColor(remindText, tipView, reasonModel.getRemindContent(), ContextCompat.getColor(context, R.color.color_999999));
        // Starts disabled so submit cannot fire before a reason row is chosen; itemClickListener
        // enables it.
        submitView.setEnabled(false);

        // The adapter gets the reason list and a callback for buttons inside reason rows.
        adapter = new CancelReasonAdapter(context, reasonModel.getCancelReasonList(), new CancelReasonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReasonButtonClick(CommBtnModel model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12941, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A button whose type parses to 41 goes through a network task before navigating.
                // Any other type dismisses at once and forwards to the button's URL.
                if (TSCommonUtil.parserInt(model.getBtnType()) == 41) {
                    // The loading view and the task are used only when the context is a
                    // SuningBaseActivity. With any other context, a type-41 tap only reports its
                    // SPM click.
                    if (context instanceof SuningBaseActivity) {
                        ((SuningBaseActivity) context).showLoadingView();
                        QueryCartNumTask task = new QueryCartNumTask(targetActivity, context, orderId);
                        task.setOnResultListener(new SuningNetTask.OnResultListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12942, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Nothing runs if the activity is finishing. Otherwise loading is
                                // hidden; success forwards to the String held in the result data,
                                // failure shows the error message as a toast, and then the dialog
                                // is dismissed.
                                if (context instanceof SuningBaseActivity) {
                                    if (((SuningBaseActivity) context).isFinishing()) {
                                        return;
                                    }

                                    ((SuningBaseActivity) context).hideLoadingView();
                                    if (result.isSuccess()) {
                                        BaseModule.homeBtnForward(context, (String) result.getData());

                                    } else {
                                        ((SuningBaseActivity) context).displayToast(result.getErrorMessage());
                                    }
                                }
                                // Dismissal waits for the task result, so the dialog stays open
                                // behind the loading view while the request runs.
                                dismiss();
                            }
                        });
                        task.execute();
                    }

                } else {
                    dismiss();
                    BaseModule.homeBtnForward(context, model.getBtnUrl());
                }
                // Runs in both branches right after the tap, so for type 41 the click is reported
                // before the task result arrives.
                OrderActionHelper.reportSpmClick(model.getDaName());
            }
        });
        listView.setAdapter(adapter);
        // itemClickListener is a field initialized when the instance is built, so it already
        // exists here.
        listView.setOnItemClickListener(itemClickListener);

    }

    /**
     * Handles a tap on a reason row. It logs the row click per order type and reports the
     * analytics name at the same position in getDaList, when that list is long enough. It then
     * enables submit and marks the row selected in the adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 12938, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("01".equals(orderType) && reasonModel != null) {
                StatisticsTools.setClickEvent("778029001");
                StatisticsTools.setSPMClick("778", "029", "778029001", null, null);
            } else if ("02".equals(orderType) && reasonModel != null) {
                StatisticsTools.setClickEvent("776044001");
                StatisticsTools.setSPMClick("776", "044", "776044001", null, null);
            }
            // The bounds check keeps a shorter or missing list from throwing. With three reasons
            // but two entries, tapping position 2 skips the report but still selects the row.
            if (reasonModel != null && reasonModel.getDaList() != null && position < reasonModel.getDaList().size()) {
                OrderActionHelper.reportSpmClick(reasonModel.getDaList().get(position));
            }
            submitView.setEnabled(true);
            adapter.setSelectedIndex(position);
        }

    };

    /**
     * Implemented by the caller to receive the reason string when submit is tapped.
     */
    public interface OnReasonSelectListener {
        void onReasonSelected(String reason);
    }

    /**
     * Passed to CancelReasonAdapter, which calls it with the CommBtnModel of a button inside a
     * reason row.
     */
    public interface CancelReasonClickListener {
        void onReasonButtonClick(CommBtnModel model);
    }
}
