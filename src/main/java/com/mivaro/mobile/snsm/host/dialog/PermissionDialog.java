/*
 * Non-cancelable permission request dialog whose req_perm_phone_state layout comes in two variants
 * chosen by the constructor's type. initViews, called from onCreate, looks up the title icons and
 * messages and sets their visibility, the title background and the button text by type. The
 * caller's click listener is attached to the single button, which is the only view given a handler
 * here.
 */
package com.mivaro.mobile.snsm.host.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snsm.R;

public class PermissionDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared only in initViews: 11 selects the first variant and any other value the second.
     */
    private int type;

    private Button goSettingButton;
    private LinearLayout titleLayout;
    private ImageView titleIcon1;
    private ImageView titleIcon2;
    private ImageView titleIcon3;
    private ImageView titleIcon4;
    private TextView contentMsg1;
    private TextView contentMsg2;
    private TextView contentMsg3;

    public PermissionDialog(Context context, int type, View.OnClickListener clickListener) {
        super(context);
        this.type = type;
        // Stored rather than attached because the button does not exist until onCreate inflates
        // the layout; there is no setter, so it must come through here.
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18328, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.req_perm_phone_state);
        initViews();
        setCancelable(false);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goSettingButton = (Button) findViewById(R.id.go_setting);
        titleLayout = (LinearLayout) findViewById(R.id.title_ll);
        titleIcon1 = (ImageView) findViewById(R.id.title_icon1);
        titleIcon2 = (ImageView) findViewById(R.id.title_icon2);
        titleIcon3 = (ImageView) findViewById(R.id.title_icon3);
        titleIcon4 = (ImageView) findViewById(R.id.title_icon4);
        contentMsg1 = (TextView) findViewById(R.id.content_msg1);
        contentMsg2 = (TextView) findViewById(R.id.content_msg2);
        contentMsg3 = (TextView) findViewById(R.id.content_msg3);
        // Both branches set every icon and message explicitly, so the result does not depend on
        // default visibilities in the layout; type 11 shows icons 1 to 3 and messages 1 and 2 with
        // the normal title background.
        if (type == 11) {
            titleIcon1.setVisibility(View.VISIBLE);
            titleIcon2.setVisibility(View.VISIBLE);
            titleIcon3.setVisibility(View.VISIBLE);
            titleIcon4.setVisibility(View.GONE);
            contentMsg1.setVisibility(View.VISIBLE);
            contentMsg2.setVisibility(View.VISIBLE);
            contentMsg3.setVisibility(View.GONE);
            titleLayout.setBackgroundResource(R.drawable.req_perm_phone_state_title_bg);
            goSettingButton.setText(R.string.request_perm_go_agree);

        } else {
            titleIcon1.setVisibility(View.GONE);
            titleIcon2.setVisibility(View.GONE);
            titleIcon3.setVisibility(View.GONE);
            titleIcon4.setVisibility(View.VISIBLE);
            contentMsg1.setVisibility(View.GONE);
            contentMsg2.setVisibility(View.GONE);
            contentMsg3.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundResource(R.drawable.req_perm_phone_state_title_failed_bg);
            goSettingButton.setText(R.string.request_perm_go_setting);
        }
        // The dialog does not dismiss itself on click; with setCancelable(false) in place, closing
        // it is up to this listener.
        goSettingButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener;

    public interface Callback {}
}
