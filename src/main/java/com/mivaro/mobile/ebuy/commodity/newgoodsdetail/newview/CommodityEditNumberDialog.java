/*
 * Dialog fragment that lets the user change a goods quantity with plus and minus buttons or by
 * typing, then passes the accepted text to a NumberConfirmListener on confirm. A Builder puts the
 * starting text, minimum, maximum and maximum-exceeded message into the arguments bundle, and
 * onCreateView reads them back through loadArguments and fills the field. Every change to the
 * field, typed or made by the buttons, goes through the TextWatcher. It rejects leading zeros,
 * clamps to the maximum and keeps numberText, currentNum and the buttons' enabled state and
 * backgrounds in step.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.newview;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CommodityEditNumberDialog extends SuningDialogFragment implements View.OnClickListener {

    /**
     * 添加按钮
     */
    private ImageView addButton;

    /**
     * 减少按钮
     */
    private ImageView subButton;

    /**
     * 修改商品数量
     */
    private EditText numberEdit;

    /**
     * 确认按钮
     */
    private TextView confirmButton;
    /**
     * 输入数量
     */
    private String numberText;

    /**
     * 最小的商品数量
     */
    private int lowestNum;

    /**
     * 商家最大购买数量限制
     */
    private int availableQty;

    /**
     * 商家最大购买数量限制文案提示
     */
    private String availableQtyMsg;

    /**
     * 内部的当前数量
     */
    private int currentNum;


    public interface NumberConfirmListener {
        void onNumberConfirmed(String number);
    }

    /**
     * Set only through the Builder and not saved in the arguments bundle, so confirm checks it for
     * null before notifying.
     */
    private NumberConfirmListener listener;

    private void setListener(NumberConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "CommodityEditNumberDialog";
    }

    public static class Builder {
        private NumberConfirmListener listener;
        /**
         * Collects every setting, and build hands this same bundle to the dialog, so the keys here
         * must match those read in loadArguments.
         */
        private final Bundle args = new Bundle();
        private CommodityEditNumberDialog dialog;

        public Builder setListener(NumberConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setName(String name) {
            args.putString("key_name", name);
            return this;
        }

        public Builder setLowestNum(int lowestNum) {
            args.putInt("key_lowest_num", lowestNum);
            return this;
        }

        /**
         * The maximum is kept as text and parsed in loadArguments. Null, empty or non-int text
         * becomes 0, which disables the add button at creation and turns off the clamp in the
         * TextWatcher.
         */
        public Builder setAvailableQty(String availableQty) {
            args.putString("key_available_Qty", availableQty);
            return this;
        }

        public Builder setAvailableQtyMsg(String availableQtyMsg) {
            args.putString("key_available_Qty_msg", availableQtyMsg);
            return this;
        }

        /**
         * Returns the instance from the latest build or show call, or null before either.
         */
        public CommodityEditNumberDialog getDialog() {
            return dialog;
        }

        public CommodityEditNumberDialog build() {
            dialog = new CommodityEditNumberDialog();
            dialog.setArguments(args);
            dialog.setListener(listener);
            return dialog;
        }


        /**
         * Builds a fresh dialog on every call and shows it tagged with getName; a null manager
         * only logs an error.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                SuningLog.e("CommodityEditNumberDialog", "show error : fragment manager is null.");
                return;
            }
            final CommodityEditNumberDialog dialog = build();
            SuningLog.d("CommodityEditNumberDialog", "show custom dialog.");
            dialog.show(fragmentManager, dialog.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.cmody_edit_number_dialog, container, false);
        final TextView cancelButton = (TextView) view
                .findViewById(R.id.cart1_edit_cancel);
        confirmButton = (TextView) view
                .findViewById(R.id.cart1_edit_confirm);

        subButton = (ImageView) view.findViewById(R.id.cart1_edit_sub_bt);
        addButton = (ImageView) view.findViewById(R.id.cart1_edit_add_bt);
        numberEdit = (EditText) view.findViewById(R.id.cart1_edit_product_num);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        loadArguments();
        // The watcher is attached before setText so that the initial text passes through
        // afterTextChanged like any later edit, which sets numberText and currentNum again and
        // draws the button backgrounds.
        numberEdit.addTextChangedListener(textWatcher);
        numberEdit.setText(numberText);
        numberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field moves the cursor to the end of its text.
                numberEdit.setSelection(numberEdit.getText().toString().length());
            }
        });
        // Recomputes enabled state after the watcher has run. With availableQty 0, add stays
        // disabled; with availableQty 10, currentNum 3 and lowestNum 1, both add and subtract are
        // enabled.
        boolean addCanUse = availableQty > 0 && currentNum < availableQty;
        addButton.setEnabled(addCanUse);
        subButton.setEnabled(currentNum > lowestNum);
        // Asks the input method to show the keyboard for the field, then clears the field's focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(numberEdit, 0);
        }
        numberEdit.clearFocus();
        numberEdit.invalidate();
        // The content descriptions are set whenever accessibility services build node info for
        // each button.
        addButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                addButton.setContentDescription(getString(R.string.cmody_cart1_accessibility_5));
            }
        });
        subButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                subButton.setContentDescription(getString(R.string.cmody_cart1_accessibility_6));
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog style; window placement and size are set in onStart.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {
        // Runs before super.onStart and edits the window's attribute object in place: centred,
        // wrapping its content, and resizing when the keyboard opens.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams params = getDialog().getWindow()
                    .getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        super.onStart();
    }

    /**
     * Called from onCreateView. With no arguments, every field keeps its default (null text, zero
     * counts), and a missing lowest number reads as 0.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            numberText = bundle.getString("key_name");
            lowestNum = bundle.getInt("key_lowest_num");
            currentNum = parseNumber(numberText);
            availableQty = parseNumber(bundle.getString("key_available_Qty"));
            availableQtyMsg = bundle.getString("key_available_Qty_msg");
        }
    }

    public boolean isDialogShowing() {
        // getDialog is null before the fragment has created its Dialog, so that case counts as not
        // showing.
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.cart1_edit_cancel) {
            dismiss();

        } else if (id == R.id.cart1_edit_confirm) {
            // Passes the last text the watcher accepted, not a parsed number, so it may be empty.
            if (listener != null) {
                listener.onNumberConfirmed(numberText);
            }
            // announceForAccessibility exists from API 16 on.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                confirmButton.announceForAccessibility(getString(R.string.cmody_cart1_accessibility_3) + numberEdit.getText().toString());
            }
            dismiss();
        } else if (id == R.id.cart1_edit_sub_bt) {
            // At or below the minimum, for example lowestNum 1 and currentNum 1, the tap only
            // shows the start-count toast, disables subtract and returns without announcing.
            if (lowestNum >= currentNum) {
                SuningToaster.showMessage(getActivity(), getString(R.string.cmody_cart1_product_start_count, String.valueOf(lowestNum)), Toast.LENGTH_SHORT);
                subButton.setEnabled(false);
                return;
            } else {
                currentNum--;
                // setText runs the watcher, which stores the new text and updates both buttons.
                numberEdit.setText(String.valueOf(currentNum));
                numberEdit.setSelection(numberEdit.getText().length());
            }
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                subButton.announceForAccessibility(getString(R.string.cmody_cart1_accessibility_2));
            }
        } else if (id == R.id.cart1_edit_add_bt) {
            // No limit check here. The watcher clamps the new text to availableQty when it is
            // positive, and updateButtons disables add once the limit is reached.
            currentNum++;
            numberEdit.setText(String.valueOf(currentNum));
            numberEdit.setSelection(numberEdit.getText().length());
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                addButton.announceForAccessibility(getString(R.string.cmody_cart1_accessibility_1));
            }
        }
    }

    private int parseNumber(String sNumber) {

        int number;
        try {
            // Integer.valueOf throws NumberFormatException for null, empty, non-digit or
            // out-of-range text such as 99999999999, and each of these maps to 0.
            number = Integer.valueOf(sNumber);
            return number;
        } catch (NumberFormatException err) {
            SuningLog.e(this, "getIntegerNum NumberFormatException");
            return 0;
        }
    }

    private void updateButtons(int number) {
        // Add stays enabled only below availableQty; for example, availableQty 5 and number 5
        // disables it. Subtract stays enabled only above lowestNum.
        boolean valid = number < availableQty;
        addButton.setEnabled(valid);
        subButton.setEnabled(number > lowestNum);
        subButton.setBackgroundResource(getButtonBackground(number > lowestNum, false));
        addButton.setBackgroundResource(getButtonBackground(valid, true));

    }

    /**
     * Picks the normal or disabled drawable for the add or subtract button.
     */
    private int getButtonBackground(boolean valid, boolean isAdd) {
        if (isAdd) {
            return valid ? R.drawable.cmody_add_bt2 : R.drawable.cmody_btn_enabled_pressed_no;
        } else {
            return valid ? R.drawable.cmody_sub_btn : R.drawable.cmody_sub_btn_enabled_pressed_no;
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // Text that starts with 0 after trimming, such as 0 or 05, is replaced with the last
            // accepted text; the setText call here re-enters this method with that text.
            if (s.toString().trim().startsWith("0")) {
                numberEdit.setText(numberText);
                numberEdit.setSelection(numberEdit.getText().length());
            } else {
                int newNum = parseNumber(s.toString());
                // Above a positive maximum, for example 15 with availableQty 10, the field is
                // reset to 10. That re-enters this method, where 10 is accepted, and the optional
                // message is shown.
                if (availableQty > 0 && newNum > availableQty) {
                    numberEdit.setText(String.valueOf(availableQty));
                    numberEdit.setSelection(numberEdit.getText().length());
                    if (!TextUtils.isEmpty(availableQtyMsg)) {
                        SuningToaster.showMessage(getActivity(), availableQtyMsg);
                    }
                } else {
                    // Accepted text, including empty text which parses to 0, becomes the new
                    // numberText and currentNum.
                    numberText = s.toString();
                    currentNum = parseNumber(numberText);
                    updateButtons(currentNum);
                }

            }

        }
    };
}
