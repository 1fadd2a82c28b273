/*
 * Shows a dialog anchored to the bottom of the screen. Its frame is inflated once in the
 * constructor and its body is swapped in through setContent, so callers build it, call setContent,
 * then show it. Tapping the upper area or outside the window dismisses it. Each dismissal is
 * forwarded to dismissCallback only while the listener set up by the constructor is still the
 * dialog's dismiss listener.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;

/**
 * desc: 底部弹框
 */
public class BottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private LinearLayout contentLayout;
    private View contentView;
    private DismissCallback dismissCallback;

    /**
     * initView runs here rather than in onCreate so that contentLayout exists before the first
     * show, which lets setContent be called right after construction.
     */
    public BottomDialog(Context context) {
        super(context, R.style.commodity_pub_dialog_style);
        this.context = context;
        initView();
        // A Dialog keeps one dismiss listener, so a later setOnDismissListener call, such as
        // VerificationCodeView makes, replaces this one and dismissCallback is then no longer
        // invoked.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5298,
                        new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != dismissCallback) {
                    dismissCallback.onDismiss();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Returns early when PatchProxy reports the call as handled by a patch, so the body below
        // runs only otherwise; the same guard opens the other methods in these files.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5295, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // contentView was already inflated and filled by initView and setContent, so whatever body
        // was set before show appears here.
        setContentView(contentView);
        if (null != getWindow()) {
            // The attributes object returned by the window is edited in place, anchoring the
            // window at the bottom and stretching it to full width and height.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the frame gets its size only from the dialog window in
        // onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.cmody_public_layout, null, false);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow_view);
        //上半部分透明部分的点击事件，点击则移除弹框
        contentView.findViewById(R.id.v_dialog_up).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5299, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Replaces the body with view, sized to height in pixels or to a LayoutParams constant. For
     * example, VerificationCodeView passes three quarters of the screen height, so 1920 gives
     * 1440. A null view leaves the current body and height untouched.
     */
    public void setContent(View view, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(height)}, this, changeQuickRedirect, false, 5297,
                new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // Clearing first keeps at most one body view, so repeated calls swap the body rather
            // than stack views.
            contentLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = height;
            contentLayout.setLayoutParams(layoutParams);
            // The body fills contentLayout, so its visible height is the height set just above.
            contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 设置弹框消失时的回调
     *
     * @param callback
     */
    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }
}
