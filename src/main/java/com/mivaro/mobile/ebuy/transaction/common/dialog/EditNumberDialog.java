/*
 * Shows a quantity-editing dialog with minus and plus buttons and a text field, keeping the
 * entered number within limits passed in as string arguments. A Builder packs the starting number,
 * maximum, available quantity, minimum start count and two toast messages into the fragment
 * arguments and attaches the listener. onCreateView reads these through initArguments and then
 * installs the text watcher. The watcher, the button clicks and upBtn share strNum and intNum as
 * the last accepted value, and the watcher clamps typed input against the limits. Confirm enforces
 * the minimum and hands the accepted string to the listener before dismissing, and each method
 * first returns early when the patch proxy reports a redirect for it.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

/**
 * editNum dialog
 *
 */
public class EditNumberDialog extends SuningDialogFragment implements View.OnClickListener {


    /**
     * Returned by getName, and used as the fragment tag and the log tag in Builder.show.
     */
    private static final String NAME = "EditNumberDialog";

    /**
     * Argument keys under which Builder stores every value as a string; initArguments reads them
     * back and parses the numeric ones with getIntegerNum.
     */
    private static final String KEY_NUM = "key_name";
    private static final String KEY_MAX_NUM = "key_max_qty";
    private static final String KEY_AVALIABLE_NUM = "key_available_Qty";
    private static final String KEY_AVALIABLE_NUM_MSG = "key_available_Qty_msg";
    private static final String KEY_START_COUNT = "key_start_count";
    private static final String KEY_START_COUNT_MSG = "key_start_count_msg";

    private TextView tvConfirm;
    private ImageView sub, add;
    private EditText editNum;
    /**
     * Text of the last value the watcher accepted; it is restored when the user types something
     * starting with 0, and it is passed to the listener on confirm.
     */
    private String strNum;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Validates every edit of editNum, including the edits its own setText calls cause: a clamped
     * value is written back, re-enters this watcher and is then accepted as a normal edit.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10984,
                    new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Leading zeros, and a lone 0, are rejected by reverting to strNum; the equals check
            // skips setText when the text already is strNum, which keeps the watcher from
            // re-entering itself.
            if (s.toString().trim().startsWith("0")) {
                if (!s.toString().trim().equals(strNum)) {
                    editNum.setText(strNum);
                }
                // Moves the cursor after the last digit, since the replaced text would otherwise
                // leave it elsewhere.
                editNum.setSelection(editNum.getText().length());
                return;
            }
            // Empty or non-numeric text parses to 0 here, passes every check below and becomes the
            // accepted value; confirm replaces it later.
            int num = getIntegerNum(s.toString());
            // Limits are applied only when an available quantity above 0 was given; otherwise
            // typed values are not capped here at all.
            if (avaliableQty > 0) {
                // Example with maxNum 10 and avaliableQty 50: typing 20 writes back 10. With
                // maxNum 99 and avaliableQty 50, typing 60 skips this branch and is reset to 50
                // below, showing avaliableQtyMsg if it is not empty.
                if (num > maxNum) {
                    editNum.setText(String.valueOf(maxNum));
                    editNum.setSelection(editNum.getText().length());
                    return;
                } else if (num > avaliableQty) {
                    editNum.setText(String.valueOf(avaliableQty));
                    editNum.setSelection(editNum.getText().length());
                    if (!TextUtils.isEmpty(avaliableQtyMsg)) {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), avaliableQtyMsg);
                    }
                    return;
                }
            }
            //正常可以输入导致可以更新按钮状态
            strNum = s.toString();
            // intNum must track strNum because the buttons and confirm read intNum, not the text.
            intNum = getIntegerNum(strNum);
            upBtn(intNum);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Parsed form of the current value; it is 0 when the text is empty or not a number.
     */
    private int intNum;
    private OnEditNumListener mOnEditNumListener;
    /**
     * Upper bound for plus and for typed input; it is 0 when the argument is missing, which keeps
     * plus disabled for any non-negative value.
     */
    private int maxNum;
    private String avaliableQtyMsg;
    /**
     * Stock limit; a value of 0 or less turns off the watcher's checks against both it and maxNum,
     * though upBtn still compares against maxNum.
     */
    private int avaliableQty;
    /**
     * Minimum quantity, enforced on confirm and by the minus button; 0 or less means the minimum
     * is 1.
     */
    private int startCount;
    private String startCountMsg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the patch proxy supplies a result for this method, that view is returned instead of
        // building one; the same early-return guard opens every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10977,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.ts_common_edit_number_dialog, container, false);
        TextView tvCancel = (TextView) view.findViewById(R.id.cart1_edit_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.cart1_edit_confirm);
        sub = (ImageView) view.findViewById(R.id.cart1_edit_sub_bt);
        add = (ImageView) view.findViewById(R.id.cart1_edit_add_bt);
        editNum = (EditText) view.findViewById(R.id.cart1_edit_product_num);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
        // Arguments must be read before the watcher is attached and before setText, because the
        // watcher's clamping uses maxNum and avaliableQty.
        initArguments();
        editNum.addTextChangedListener(mWatcher);
        // Triggers the watcher once, which accepts or clamps the initial value and normally ends
        // in upBtn setting both button backgrounds.
        editNum.setText(strNum);
        editNum.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10985,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                editNum.setSelection(editNum.getText().toString().length());
            }
        });
        // Same rule as upBtn. It also sets plus correctly when the initial text starts with 0,
        // because that path through the watcher skips upBtn.
        boolean canAdd = (avaliableQty > 0) ? (intNum < maxNum && intNum < avaliableQty) : intNum < maxNum;
        add.setEnabled(canAdd);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editNum, 0);
        }
        editNum.clearFocus();
        editNum.invalidate();
        /*talkback*/
        add.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 10986,
                        new Class[]{View.class, AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                add.setContentDescription(getString(R.string.cart1_accessibility_5));
            }
        });
        // Like the plus button above, the minus button gets its spoken description when
        // accessibility node info is built for it.
        sub.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 10987,
                        new Class[]{View.class, AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                sub.setContentDescription(getString(R.string.cart1_accessibility_6));
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10978,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before the dialog is created, so the frameless custom style
        // takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10979,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Centers the window and sizes it to its content; the attributes are edited in place
            // before super.onStart runs.
            WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        super.onStart();
    }

    /**
     * Copies the argument bundle into fields, parsing numeric strings with getIntegerNum so
     * missing or malformed values become 0. With no bundle every field keeps its default: null
     * strings and 0 numbers.
     */
    private void initArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10980,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            strNum = bundle.getString(KEY_NUM);
            intNum = getIntegerNum(strNum);
            maxNum = getIntegerNum(bundle.getString(KEY_MAX_NUM));
            String availableStr = bundle.getString(KEY_AVALIABLE_NUM);
            avaliableQty = getIntegerNum(availableStr);
            avaliableQtyMsg = bundle.getString(KEY_AVALIABLE_NUM_MSG);
            String startCountStr = bundle.getString(KEY_START_COUNT);
            startCount = getIntegerNum(startCountStr);
            startCountMsg = bundle.getString(KEY_START_COUNT_MSG);
        }
    }

    /**
     * Dispatches the four buttons by view id; typing in the field goes through the watcher
     * instead.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10981,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        if (i == R.id.cart1_edit_cancel) {
            dismiss();
        } else if (i == R.id.cart1_edit_confirm) {
            //如果点击确定的时候小于起售份数则提示，重置显示的份数为起售份数的值
            if (intNum <= 0) {
                // A value of 0 or less, including empty text, is reset to startCount with its
                // message, or to 1 when no start count was given, and the dialog stays open.
                if (startCount > 0) {
                    editNum.setText(String.valueOf(startCount));
                    editNum.setSelection(editNum.getText().length());
                    if (!TextUtils.isEmpty(startCountMsg)) {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), startCountMsg);
                    }
                } else {
                    editNum.setText(String.valueOf(1));
                    editNum.setSelection(editNum.getText().length());
                }
                return;
            } else if (startCount > 0 && intNum > 0 && intNum < startCount) {
                // Example with startCount 3: confirming 2 resets the field to 3, shows
                // startCountMsg if it is set and keeps the dialog open; confirming 3 passes on to
                // the listener.
                editNum.setText(String.valueOf(startCount));
                editNum.setSelection(editNum.getText().length());
                if (!TextUtils.isEmpty(startCountMsg)) {
                    SuningToaster.showMessage(TransactionApplication.getApplication(), startCountMsg);
                }
                return;
            }
            // The listener receives the raw accepted text, not intNum.
            if (mOnEditNumListener != null)
                mOnEditNumListener.editNum(strNum);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvConfirm.announceForAccessibility(getString(R.string.cart1_accessibility_3) + editNum.getText().toString());
            }
            dismiss();
        } else if (i == R.id.cart1_edit_sub_bt) {//"-"
            // Minus is never disabled, only restyled, so at the minimum a click lands in the else
            // branch and shows the minimum tip formatted with the current value.
            boolean canSub = canSub(intNum);
            if (canSub) {
                // The new text runs through the watcher, which updates strNum and both buttons.
                intNum--;
                editNum.setText(String.valueOf(intNum));
                editNum.setSelection(editNum.getText().length());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    sub.announceForAccessibility(getString(R.string.cart1_accessibility_2));
                }
            } else {
                SuningToaster.showMessage(TransactionApplication.getApplication(), getString(R.string.ts_common_min_qty_tip, intNum));
            }
        } else if (i == R.id.cart1_edit_add_bt) {//"+"
            // There is no bound check here: upBtn disables plus at the limit, and the watcher
            // clamps the resulting text when an available quantity is set.
            intNum++;
            editNum.setText(String.valueOf(intNum));
            editNum.setSelection(editNum.getText().length());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                add.announceForAccessibility(getString(R.string.cart1_accessibility_1));
            }
        }
    }


    /**
     * Parses a decimal string; null, empty or non-numeric text and values outside int range throw
     * NumberFormatException, which is logged, and the method yields 0.
     */
    private int getIntegerNum(String numStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numStr}, this, changeQuickRedirect, false, 10982,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return Integer.valueOf(numStr);
        } catch (NumberFormatException e) {
            SuningLog.e(this, "getIntegerNum NumberFormatException");
        }
        return 0;
    }

    /**
     * Recomputes both buttons from num. Plus needs num below maxNum, and also below avaliableQty
     * when that is positive, while minus uses canSub. Only plus is enabled or disabled; both get a
     * matching background.
     */
    private void upBtn(int num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 10983,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example with maxNum 99 and avaliableQty 50: num 49 enables plus, and num 50 disables it.
        boolean canAdd = (avaliableQty > 0) ? (num < maxNum && num < avaliableQty) : num < maxNum;
        boolean canSub = canSub(num);
        add.setEnabled(canAdd);
        sub.setBackgroundResource(getBackGroundRes(canSub, false));
        add.setBackgroundResource(getBackGroundRes(canAdd, true));
    }

    /**
     * True when one step down stays at or above the minimum: with startCount 3, 4 can go down and
     * 3 cannot; without a start count, 2 can and 1 cannot.
     */
    private boolean canSub(int num) {
        return startCount > 0 ? num > startCount : num > 1;
    }

    /**
     * Picks the enabled or disabled drawable for the plus button when forAdd is true, otherwise
     * for the minus button.
     */
    private int getBackGroundRes(boolean enble, boolean forAdd) {
        if (forAdd) {
            if (enble)
                return R.drawable.ts_common_add_btn_enabled;
            else
                return R.drawable.ts_common_add_btn_disabled;
        } else {
            if (enble)
                return R.drawable.ts_common_sub_btn_enabled;
            else
                return R.drawable.ts_common_sub_btn_disabled;
        }
    }

    /**
     * Private, so a listener can only be attached through Builder.create.
     */
    private void setOnEditNumListener(OnEditNumListener mOnEditNumListener) {
        this.mOnEditNumListener = mOnEditNumListener;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public interface OnEditNumListener {
        void editNum(String strNum);
    }

    /**
     * Collects every argument as a string and builds the dialog; each setter returns the builder
     * for chaining.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Bundle mmBundle;
        /**
         * Held outside the bundle and set directly on the new instance in create.
         */
        private OnEditNumListener mmOnEditNumListener;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setmmOnEditNumListener(OnEditNumListener mOnEditNumListener) {
            this.mmOnEditNumListener = mOnEditNumListener;
            return this;
        }

        public Builder setNum(String num) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 10988,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_NUM, num);
            return this;
        }

        public Builder setMaxNum(String num) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 10989,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_MAX_NUM, num);
            return this;
        }

        public Builder setAvaliableNum(String num) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 10990,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_AVALIABLE_NUM, num);
            return this;
        }

        public Builder setAvaliableNumMsg(String msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10991,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_AVALIABLE_NUM_MSG, msg);
            return this;
        }

        public Builder setStartCount(String startCount) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{startCount}, this, changeQuickRedirect, false, 10992,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_START_COUNT, startCount);
            return this;
        }

        public Builder setStartCountMsg(String msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10993,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_START_COUNT_MSG, msg);
            return this;
        }

        /**
         * Builds a new dialog from the collected arguments and listener on every call.
         */
        public EditNumberDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10994,
                    new Class[0], EditNumberDialog.class);
            if (result.isSupported) {
                return (EditNumberDialog) result.result;
            }
            EditNumberDialog editNumberDialog = new EditNumberDialog();
            editNumberDialog.setArguments(mmBundle);
            editNumberDialog.setOnEditNumListener(mmOnEditNumListener);
            return editNumberDialog;
        }

        /**
         * Creates and shows the dialog, tagged with its name; a null manager only logs an error
         * and shows nothing.
         */
        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 10995,
                    new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == fragmentManager) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }
            EditNumberDialog editNumberDialog = create();
            SuningLog.d(NAME, "show custom dialog.");
            editNumberDialog.show(fragmentManager, editNumberDialog.getName());
        }
    }
}
