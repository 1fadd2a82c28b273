/*
 * Shows a read-only text in a bottom-anchored, full-width dialog whose confirm button closes it.
 * The constructor stores the text; onCreate inflates the layout and edits the window attributes,
 * then bindContent puts the text into a scrollable TextView and wires the button.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

public class CharityInfoDialog extends Dialog {
    /**
     * Hot-patch hook from the Robust library; each PatchProxy check below returns early when a
     * patch takes over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shown as given in the content view; a null or empty value leaves that view blank.
     */
    private String projectInfo;

    public CharityInfoDialog(Context context, String info) {
        super(context, R.style.MyDialogStyleBottom);
        this.projectInfo = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14848, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_charity_project_info);
        if (getWindow() != null) {
            // The attributes object is edited in place to anchor the window at the bottom and
            // stretch it across the full screen width, with height following the content.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Runs after setContentView, because the views it looks up exist only once the layout is
        // inflated.
        bindContent();
    }

    private void bindContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView contentView = findViewById(R.id.charity_title_text);
        contentView.setText(projectInfo);
        // Lets text taller than the view be scrolled by touch instead of being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14850, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CharityInfoDialog.this.dismiss();
            }
        });
    }
}
