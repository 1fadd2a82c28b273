/*
 * Shows a bottom-anchored choice dialog with an optional title, a save row, a confirm-exit button
 * and a cancel button. The caller's single click listener gets both the save and confirm-exit
 * clicks, so it must tell them apart by view id. Cancel is handled here: it logs a click statistic
 * and then dismisses. The view is built in onCreate from the fields the constructor stores, and
 * each method returns early when its PatchProxy call reports isSupported.
 */
package com.mivaro.mobile.ebuy.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SelectSaveDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private View.OnClickListener clickListener;
    private CharSequence title;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 确认选择保存Dialog
     */
    public SelectSaveDialog(Context context, View.OnClickListener clickListener, CharSequence title) {
        // The style is applied at construction. The context is kept because onCreate inflates the
        // layout with it later.
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.clickListener = clickListener;
        this.title = title;

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6517, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Any exception from super.dismiss is caught and dropped, so callers can dismiss without
        // guarding against a failure.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6516, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.cmuty_eva_dialog_select_savedatabase, null, false);
        // With a null or empty title, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            titleView.setText(title);
        }
        view.findViewById(R.id.ll_save).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_confirm_exit).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6518, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                StatisticsTools.setSPMClick("122","14","33",null,null);
                SelectSaveDialog.this.dismiss();
            }
        });
        setContentView(view);
        // Gravity and height are set after setContentView, on the window's existing attributes.
        // They place the dialog at the bottom and make it as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(true);
    }
}
