/*
 * Collects a contact name and phone number in a centered dialog and hands them to a listener only
 * when both pass validation. onCreate sizes the window, looks up the inputs, error tips and
 * underline views, and wires the buttons and text watchers. A confirm click runs submit, which
 * trims both inputs and checks the name before the phone, so at most one error shows at a time;
 * typing in a field clears that field's error. setContactName uses views found in onCreate, so it
 * works only once the dialog has been created.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ContactInputDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private EditText nameInput;
    private EditText phoneInput;
    private TextView nameErrorTip;
    private TextView phoneErrorTip;
    private View nameHintLine;
    private View phoneHintLine;

    /**
     * Set through setConfirmListener; while it is null the confirm button behaves like cancel.
     */
    private ContactConfirmListener confirmListener;

    public void setConfirmListener(ContactConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public ContactInputDialog(Context context) {
        super(context, R.style.customdialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14851, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_contact_input_layout);
        if (getWindow() != null){
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            double screenWidth = TransactionApplication.getDeviceInfoService().getScreenWidth(getContext());
            // Width is 88% of the screen; for example 720 pixels gives 633.6, truncated to 633.
            layoutParams.width = (int) (screenWidth * 0.88);
            getWindow().setAttributes(layoutParams);
        }

        nameInput = findViewById(R.id.contact_name_input);
        phoneInput = findViewById(R.id.contact_phone_input);
        nameErrorTip = findViewById(R.id.name_error_tip);
        phoneErrorTip = findViewById(R.id.phone_error_tip);
        nameHintLine = findViewById(R.id.name_hint_line);
        phoneHintLine = findViewById(R.id.phone_hint_line);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        titleView = findViewById(R.id.title);
        // Editing a field clears its error state: the tip becomes INVISIBLE, which keeps its space
        // reserved, unlike GONE, and the underline is unselected.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14855, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                nameErrorTip.setVisibility(View.INVISIBLE);
                nameHintLine.setSelected(false);
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14856, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                phoneErrorTip.setVisibility(View.INVISIBLE);
                phoneHintLine.setSelected(false);
            }
        });
    }

    /**
     * Must be called after onCreate, since titleView and nameInput are null until then. A
     * non-empty name selects the modify title and prefills the name field; an empty or null name
     * leaves the field as it is and selects the plain contact title.
     */
    public void setContactName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 14852, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!TextUtils.isEmpty(name)){
            titleView.setText(getContext().getString(R.string.ts_cart2_modify_contact_info_dialog_title));
            nameInput.setText(name);
        } else {
            titleView.setText(getContext().getString(R.string.ts_cart2_contact_info_dialog_title));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14853, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirm reaches submit only when a listener is set; otherwise, and for the cancel
        // button, the click is recorded as a statistics event and the dialog closes.
        if(v.getId()==R.id.confirm && confirmListener != null) {
            submit();
        } else {
            StatisticsTools.setClickEvent("772060008");
            CartUtils.recordClick("06", "772060008");
            dismiss();
        }
    }

    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leading and trailing spaces are trimmed before validation, so a name of only spaces is
        // checked as an empty string.
        String contactName = nameInput.getText().toString().trim();
        String contactPhone = phoneInput.getText().toString().trim();
        // The phone is checked only once the name passes, so a bad phone shows its tip on a later
        // confirm after the name is fixed.
        if(!CartUtils.isValidName(contactName)) {
            nameErrorTip.setVisibility(View.VISIBLE);
            nameErrorTip.setText(R.string.ts_cart2_input_valid_name_tip);
            nameHintLine.setSelected(true);
        } else if (!CartUtils.isValidPhone(contactPhone)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            phoneErrorTip.setText(R.string.ts_cart2_input_valid_phone_tip);
            phoneHintLine.setSelected(true);
        } else {
            // Only valid, trimmed values reach the listener; submit never dismisses the dialog
            // itself.
            confirmListener.onConfirm(contactName, contactPhone);
        }
    }

    public interface ContactConfirmListener {
        void onConfirm(String name, String phone);
    }
}
