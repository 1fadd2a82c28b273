/*
 * Shows a list of reasons in a dialog and reports the user's choice to an AlterationCauseListener.
 * The constructor stores the reasons and the listener, then initViews wires the inflated layout: a
 * vertical RecyclerView backed by AlterationCauseAdapter, a title, a close icon and a cancel
 * button. Picking a reason forwards it to the listener and dismisses the dialog. The close icon
 * calls the listener's close and cancels the inherited dialog, while the cancel button only
 * dismisses. updateReasons and resetSelection reach the adapter only after initViews has built it.
 */
package com.mivaro.mobile.yunxin.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.AlterationCauseAdapter;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.chat.BaseLoadingDialog;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public class AlterationCauseDialog extends BaseLoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    private View dialogView;
    private TextView titleView;
    private TextView cancelButton;
    private RecyclerView reasonRecycler;
    private AlterationCauseAdapter reasonAdapter;
    /**
     * The constructor overwrites this with the caller's list; the initializer runs right after
     * super() returns, before that assignment.
     */
    private List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons = new ArrayList<>();
    private AlterationCauseListener listener;

    public AlterationCauseDialog(Activity activity, List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons, AlterationCauseListener listener) {
        super(activity);
        this.reasons = reasons;
        this.listener = listener;
        // Runs after super(activity) and after the field initializers, so closeListener already
        // exists when initViews attaches it. initViews does nothing unless createContentView has
        // already set dialogView.
        initViews();
    }

    @Override
    public View createContentView() {
        // Robust patch hook, repeated in every method: when a loaded patch supports this method,
        // its result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22659, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The inflated view is kept in dialogView so initViews can find its children.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_alteration_cause, null);
        return dialogView;
    }

    public void resetSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before initViews has built the adapter there is no selection to clear, so this does
        // nothing.
        if (reasonAdapter != null) {
            reasonAdapter.clearSelection();
        }
    }

    public void updateReasons(List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons
            , String title) {
        if (PatchProxy.proxy(new Object[]{reasons, title}, this, changeQuickRedirect, false, 22661, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is stored even without an adapter, so a later initViews call builds the adapter
        // from it; the title only ever reaches the adapter.
        this.reasons = reasons;
        if (reasonAdapter != null) {
            reasonAdapter.setReasons(reasons, title);
        }
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the inflated view no listener or adapter is created, and the other methods find
        // these fields null.
        if (dialogView == null) {
            return;
        }
        setAnimRes(R.anim.order_list_right_in, R.anim.order_list_right_out);
        // Fully transparent background, so only the inflated layout is visible.
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        titleView = (TextView) dialogView.findViewById(R.id.title);
        closeButton = (ImageView) dialogView.findViewById(R.id.close);
        closeButton.setOnClickListener(closeListener);
        reasonRecycler = (RecyclerView) dialogView.findViewById(R.id.cause_recycler_view);
        LinearLayoutManager llmanager = new LinearLayoutManager(activity);
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        reasonRecycler.setLayoutManager(llmanager);
        // The adapter starts with the list held now; later changes must go through updateReasons.
        reasonAdapter = new AlterationCauseAdapter(activity, reasons,
                new AlterationCauseAdapter.OnReasonSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean reason) {
                        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 22664, new Class[]{Template2MsgEntity.EventCardObj.ReturnReasonsBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener is optional; the dialog still dismisses after a pick even
                        // without one.
                        if (listener != null) {
                            listener.onReasonSelected(reason);
                        }
                        dismiss();
                    }
                });
        reasonRecycler.setAdapter(reasonAdapter);
        cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22665, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only dismisses; unlike the close icon, it does not call listener.close().
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22663, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // titleView is set only by initViews.
        ViewUtils2.setTextViewText(titleView, title);
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22666, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The listener hears close before the inherited dialog is cancelled.
            if (listener != null) {
                listener.close();
            }
            dialog.cancel();
        }
    };

    /**
     * onReasonSelected fires once per pick, just before the dialog dismisses; close fires only
     * from the close icon.
     */
    public interface AlterationCauseListener {
        void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean reason);

        void close();
    }
}
