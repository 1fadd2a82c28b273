/*
 * Shows an error dialog whose message and code texts both come from one raw error string, with an
 * acknowledge button that closes it. The string given at construction is held until onCreate
 * inflates the layout and passes it to init, which fills both texts through TSCommonUtil.
 * onCreate, init, dialogDismiss and the button listener each return early when PatchProxy reports
 * the call as supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

/**
 * 额度控制
 */
public class TsSdkFluidControlDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the one-argument constructor is used; it is still passed to both TSCommonUtil
     * helpers.
     */
    private String errorMsg;

    public TsSdkFluidControlDialog(Context context) {
        super(context, R.style.customdialog);
    }

    public TsSdkFluidControlDialog(Context context, String errorMsg) {
        // Delegates so both constructors share the customdialog style.
        this(context);
        this.errorMsg = errorMsg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14136, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_sdk_fluid_cotrol_dialog);
        // Runs after setContentView so init can find the text views.
        init(errorMsg);
    }

    private void init(String errorTipString) {
        if (PatchProxy.proxy(new Object[]{errorTipString}, this, changeQuickRedirect, false, 14137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        TextView tvErrorCode = (TextView) findViewById(R.id.tv_error_code);
        View tvSure = findViewById(R.id.tv_i_know);
        tvSure.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14139, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogDismiss();
            }
        });

        // Both texts come from the same raw string: one helper maps it to the message text, the
        // other to the code text.
        tvErrorMsg.setText(TSCommonUtil.getShowErrorMsg(errorTipString));
        tvErrorCode.setText(TSCommonUtil.getShowErrorCode(errorTipString));
    }

    private void dialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard keeps a second tap from calling dismiss on a dialog that is already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
