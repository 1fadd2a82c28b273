/*
 * Builds a confirmation dialog holding the number over a row of cancel and call buttons. Both
 * buttons dismiss it, and only call first hands the number to the system dialer. The phone and
 * source are fixed in the constructor and read by call() when the button is tapped.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.order.R;

/**
 * Asks before calling a phone number (a courier, store, pick-up point or seller): shows the
 * number, and "call" opens the dialer with it. source tells where the number came from.
 */
public class PhoneCallDialog extends TSDialog {

    private final String phone;
    private final String source;

    public PhoneCallDialog(Context context, String phone, String source) {
        super(context);
        this.phone = phone;
        this.source = source;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(context);
        number.setText(phone);
        layout.addView(number);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.pub_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        Button call = new Button(context);
        call.setText(R.string.ts_order_phone_call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after the dial attempt whether or not it worked, since call()
                // handles the no-dialer case itself.
                call();
                dismiss();
            }
        });
        buttons.addView(call);
        layout.addView(buttons);
        setContentView(layout);
    }

    private void call() {
        // ACTION_DIAL only fills in the dialer and does not place the call, so the user still
        // confirms there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets startActivity work when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, nothing is shown to the user; the log line names
            // only the source.
            SuningLog.e("PhoneCallDialog", "no dialer for source " + source);
        }
    }
}
