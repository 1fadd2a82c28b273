/*
 * Builds a dialog in code with a title, a name field, an ID number field and a confirm button. The
 * button runs submit, which checks both trimmed values with tracking.CartUtils and then either
 * shows a toast or dismisses the dialog and passes the values to the listener. The views exist
 * only after onCreate, so submit relies on it having run.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.InputCharFilter;

/**
 * Asks for the payer's name and identity card number before an order that needs them is
 * submitted. Confirm hands them on only when both are valid.
 */
public class PayIdentityDialog extends Dialog {

    /**
     * May be null; submit then only dismisses the dialog.
     */
    private final PayIdentityListener listener;
    private EditText nameEdit;
    private EditText idEdit;

    public interface PayIdentityListener {
        void onIdentityEntered(String name, String idNumber);
    }

    public PayIdentityDialog(Context context, PayIdentityListener listener) {
        super(context, R.style.customdialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.ios_public_space_24px);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.drawable.ts_cart2_ffffff_radius_12_bg);

        TextView title = new TextView(context);
        title.setText(R.string.ts_cart2_cert_info_title);
        root.addView(title);

        nameEdit = new EditText(context);
        nameEdit.setHint(R.string.ts_cart2_input_valid_name_tip);
        // InputCharFilter drops emoji, control characters and < > " ' \ &, and the length filter
        // caps input at 20 characters, the same limit isValidName allows.
        nameEdit.setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(20)});
        root.addView(nameEdit);

        idEdit = new EditText(context);
        idEdit.setHint(R.string.act_cart2_cert_no_empty);
        // 18 characters fits the longest number isValidIdNo accepts: 17 digits and a check digit
        // or X.
        idEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        root.addView(idEdit);

        Button confirm = new Button(context);
        confirm.setText(R.string.ts_cart2_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String idNumber = idEdit.getText().toString().trim();
        // The name must be 1 to 20 letters of any script, spaces, dots or middle dots, so any
        // digit makes it fail.
        if (!CartUtils.isValidName(name)) {
            Toast.makeText(getContext(), R.string.ts_cart2_input_valid_name_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks the shape (15 digits, or 17 digits plus a digit or X) and, for 18 characters, the
        // weighted check digit.
        if (!CartUtils.isValidIdNo(idNumber)) {
            Toast.makeText(getContext(), R.string.act_cart2_cert_info_valid_pay_id_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closed.
        dismiss();
        if (listener != null) {
            listener.onIdentityEntered(name, idNumber);
        }
    }
}
