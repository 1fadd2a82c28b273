/*
 * Shows a dialog anchored to the bottom of the screen that lists send-tip reasons from a
 * SnSendInfoModel and reports one choice to an OnReasonSelectListener. onCreate sets the layout,
 * then initViews wires the list, close and submit views, then loadReasons builds a ReasonAdapter
 * over the model's reasons. loadReasons depends on initViews having already set recyclerView and
 * submitView. Tapping a row toggles the adapter's single selectedPosition, redraws every row and
 * calls back into the dialog's onItemClick. onItemClick logs a click for the matching daList entry
 * and enables submit only while a row is selected; submit dismisses the dialog and passes the
 * adapter's selection string to the listener.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;

import java.util.List;

public class SendTipsDialog extends TSDialog implements OnRecyclerItemListener {
    /**
     * Static hook read by the PatchProxy.proxy guards in this class. When a guard's result reports
     * isSupported, the method returns at once and skips its own body; the same guard opens most
     * methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private RecyclerView recyclerView;
    private TextView submitView;
    private SnSendInfoModel sendInfo;
    private OnReasonSelectListener listener;
    private ReasonAdapter adapter;
    private String text;

    /**
     * Only keeps the arguments and applies the dialog_float_up style; views are looked up later in
     * onCreate.
     */
    public SendTipsDialog(Context context, SnSendInfoModel sendInfo, OnReasonSelectListener listener,
            String text) {
        super(context, R.style.dialog_float_up);

        this.context = context;
        this.sendInfo = sendInfo;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                12946, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_dialog_send_tips);
        // initViews must run first, because loadReasons sets the adapter on recyclerView and reads
        // submitView.
        initViews();
        loadReasons();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12947,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_send_tips_list);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling and focus are turned off so the list neither starts nested scrolls nor
        // takes focus inside the dialog.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(layoutManager);

        submitView = (TextView) findViewById(R.id.text_submit);

        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12950,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });


        submitView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12951,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Submitting needs sendInfo, adapter and listener; if any is null the tap does
                // nothing and the dialog stays open. The dialog is dismissed before the listener
                // runs, and the listener gets getSelectedReason, which is empty when nothing is
                // selected.
                if (null != sendInfo && null != adapter && null != listener) {
                    dismiss();
                    listener.onReasonSelected(adapter.getSelectedReason());
                }
            }
        });

        // Places the dialog at the bottom of the screen with a height that wraps its content; with
        // no window this step is skipped.
        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // A touch outside the dialog dismisses it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    private void loadReasons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12948,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // reasons may be null, in which case getItemCount reports zero rows.
        List<String> reasons = sendInfo.getReason();
        adapter = new ReasonAdapter(reasons);
        recyclerView.setAdapter(adapter);
        // The dialog itself receives row clicks, so onItemClick runs after every tap on a row.
        adapter.setItemListener(this);
        // A new adapter starts with selectedPosition -1, so submit starts disabled until a row is
        // tapped.
        submitView.setEnabled(adapter.hasSelection());
    }


    @Override
    public void onItemClick(View v, int position) {
        if (PatchProxy.proxy(new Object[]{v, position}, this, changeQuickRedirect, false, 12949,
                new Class[]{View.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Rows are matched to daList by index. A null list, or a position past its end, skips the
        // click report, but the submit state is still refreshed. For example, with 3 reasons and 2
        // daList entries, tapping row 2 reports nothing.
        if (null != sendInfo && null != sendInfo.getDaList()) {
            if (position < sendInfo.getDaList().size()) {
                OrderActionHelper.reportSpmClick(sendInfo.getDaList().get(position));
            }
        }
        submitView.setEnabled(adapter.hasSelection());
    }

    /**
     * Single-choice adapter. selectedPosition is the only selection state, and -1 means no row is
     * selected.
     */
    public class ReasonAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<String> reasons;
        private int selectedPosition;
        private LayoutInflater inflater;
        private OnRecyclerItemListener itemListener;

        public ReasonAdapter(List<String> reasons) {
            this.reasons = reasons;
            this.inflater = LayoutInflater.from(context);
            selectedPosition = -1;
        }

        public void setItemListener(OnRecyclerItemListener itemListener) {
            this.itemListener = itemListener;
        }

        public ReasonHolder createHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy
                    .proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                            false, 12952,
                            new Class[]{ViewGroup.class, int.class},
                            ReasonHolder.class);
            if (proxyResult.isSupported) {
                return (ReasonHolder) proxyResult.result;
            }
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = inflater
                    .inflate(R.layout.ts_order_list_item_order_send_tips, parent, false);
            return new ReasonHolder(view);
        }


        public void bindHolder(ReasonHolder holder, int position) {
            if (PatchProxy
                    .proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect,
                            false, 12953, new Class[]{ReasonHolder.class, int.class},
                            Void.TYPE).isSupported) {
                return;
            }
            holder.textView.setText(reasons.get(position));
            // Each row's selected state comes from selectedPosition. Because every tap calls
            // notifyDataSetChanged, the previously selected row is redrawn as unselected.
            holder.textView.setSelected(position == selectedPosition);
        }


        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect,
                            false, 12954,
                            new Class[0],
                            Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // A null list yields zero rows instead of throwing.
            return reasons != null ? reasons.size() : 0;
        }

        public boolean hasSelection() {
            return selectedPosition >= 0;
        }

        public String getSelectedReason() {
            PatchProxyResult proxyResult = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect,
                            false, 12955,
                            new Class[0],
                            String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Returns the 1-based position of the selected row as text, not the reason string. For
            // example, selectedPosition 2 gives "3", and no selection gives the empty string.
            return hasSelection() ? String.valueOf(selectedPosition + 1) : "";
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Delegates to bindHolder, where the PatchProxy guard lives; onCreateViewHolder does
            // the same with createHolder.
            bindHolder((ReasonHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public class ReasonHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public ReasonHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text_content);
                textView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy
                                .proxy(new Object[]{v}, this, changeQuickRedirect, false, 12956,
                                        new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The check reads the view's selected state set by bindHolder. Tapping the
                        // selected row clears the selection, and tapping any other row moves it
                        // there, so at most one row is selected.
                        if (textView.isSelected()) {
                            selectedPosition = -1;
                        } else {
                            selectedPosition = getLayoutPosition();
                        }

                        // A full redraw is needed so both the old and the new row show their new
                        // selected state.
                        notifyDataSetChanged();
                        if (null != itemListener) {
                            // Reports the tapped row's layout position, which the dialog uses as
                            // the daList index.
                            itemListener.onItemClick(textView, getLayoutPosition());
                        }
                    }
                });
            }
        }
    }

    public interface OnReasonSelectListener {

        /**
         * Receives the value from getSelectedReason, a 1-based position string, when submit is
         * tapped.
         */
        void onReasonSelected(String reason);
    }
}
