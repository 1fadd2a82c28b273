/*
 * Non-cancelable dialog with a single acknowledge button, built from the os_dialog layout in the
 * dim theme. The button is found and wired in onCreate, so it exists only once the dialog is
 * shown. Its clicks pass through an internal listener to the optional OnKnowClickListener, which
 * decides whether the dialog closes.
 */
package com.mivaro.mobile.snsm.host.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snsm.R;

public class KnowDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button knowButton;

    /**
     * Read at click time rather than when the button is bound, so it may be set before or after
     * show.
     */
    private OnKnowClickListener listener;
    private Context context;

    public KnowDialog(Context context) {
        super(context, R.style.DimDialogTheme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18324, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_dialog);
        bindViews();
        // Back presses and outside taps cannot close it, so closing is left to whoever handles the
        // button click.
        setCancelable(false);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assumes os_dialog contains know_btn; without it findViewById returns null and the next
        // line throws.
        knowButton = (Button) findViewById(R.id.know_btn);
        knowButton.setOnClickListener(clickListener);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18327, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            if (id == R.id.know_btn) {
                // With no listener set, tapping the button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onKnowClick(v);
                }
            }
        }
    };


    public void setOnKnowClickListener(OnKnowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a new KnowDialog, exactly as the constructor would, unless PatchProxy supplies the
     * instance instead.
     */
    public static KnowDialog create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18326, new Class[]{Context.class}, KnowDialog.class);
        if (result.isSupported) {
            return (KnowDialog) result.result;
        }
        return new KnowDialog(context);
    }

    public interface OnKnowClickListener {
        void onKnowClick(View v);
    }
}
