/*
 * A quantity-entry dialog for putting a store product into a cart. A builder packs store code,
 * product, sales person, store type and scan code into the fragment arguments, and onCreateView
 * reads them back to fill the name and price. The plus and minus buttons and a text watcher keep
 * quantity, lastInput and the button states in step. Confirm checks login through the hosting
 * activity, then submitAddCart sends the quantity with one of two tasks. onResult dismisses the
 * dialog and reports to the EditNumberListener, which must be set before any button is pressed
 * because those paths call it without a null check.
 */
package com.mivaro.mobile.ebuy.barcode.custom.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.model.StoreAddCartModel;
import com.mivaro.mobile.ebuy.barcode.model.StoreProductModel;
import com.mivaro.mobile.ebuy.barcode.task.AddSelfPurchaseCartTask;
import com.mivaro.mobile.ebuy.barcode.task.AddToCartTask;
import com.mivaro.mobile.ebuy.barcode.util.ViewAnimator;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class EditNumberDialog2 extends DialogFragment implements View.OnClickListener, SuningNetTask.OnResultListener {
    private int layoutId;
    private ImageView subButton;
    private ImageView addButton;

    /**
     * Upper bound for the quantity, checked by the text watcher and updateButtons; onCreateView
     * lowers it to 98 when storeType is "3".
     */
    private int maxNumber = 99;
    private EditText numberEdit;

    private String commodityCode;
    private String commodityName;
    private String salesPrice;
    private StoreProductModel product;
    private String serviceFlag;
    private String storeCode;
    private String storeType;
    private String scanCode;
    private String result;
    private String salesPerson;
    private TextView priceView;
    private TextView nameView;
    private TextView confirmButton;
    /**
     * Kept in a field so the runnables posted in onResult can still read commodityLimitNum when
     * they run 400 ms later.
     */
    private StoreAddCartModel cartResult;
    private View anchorView;
    /**
     * Quantity sent to the cart task; it changes only through the text watcher, which the plus and
     * minus buttons also go through via setText.
     */
    private int quantity = 1;
    /**
     * Last text the watcher accepted, and the text shown when the view is created; input starting
     * with zero is replaced by it.
     */
    private String lastInput = "1";
    private boolean submitting = false;

    /**
     * Product and store values travel in the arguments Bundle, while the listener and anchor view
     * are held only in builder fields and handed to the instance in build.
     */
    public static class EditNumberDialogBuilder {
        private Bundle arguments;
        private EditNumberListener listener;
        private View anchorView;

        public EditNumberDialogBuilder() {
            arguments = new Bundle();
        }

        public EditNumberDialogBuilder setListener(EditNumberListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns void, so it cannot be chained and must be called as its own statement before
         * build or show.
         */
        public void setAnchorView(View anchorView) {
            this.anchorView = anchorView;
        }

        public EditNumberDialogBuilder setStoreCode(String storeCode) {
            arguments.putString("key.store.code", storeCode);
            return this;
        }

        public EditNumberDialogBuilder setProduct(StoreProductModel product) {
            arguments.putSerializable("key.product.model", product);
            return this;
        }

        public EditNumberDialogBuilder setSalesPerson(String salesPerson) {
            arguments.putString("key.sales.person", salesPerson);
            return this;
        }

        public EditNumberDialogBuilder setStoreType(String type) {
            arguments.putString("key.store.type", type);
            return this;
        }

        public EditNumberDialogBuilder setScanCode(String scanCode) {
            arguments.putString("key.scan.code", scanCode);
            return this;
        }

        public EditNumberDialog2 build() {
            EditNumberDialog2 editNumberDialog = new EditNumberDialog2();
            editNumberDialog.setArguments(arguments);
            editNumberDialog.setAnchorView(anchorView);
            editNumberDialog.setListener(listener);
            return editNumberDialog;
        }

        /**
         * With a null manager it only logs and returns, so no dialog appears; otherwise it builds
         * a fresh instance under the tag StoreEditNumberDialog.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                SuningLog.e("EditNumberDialog", "show error : fragment manager is null.");
                return;
            }
            SuningLog.d("EditNumberDialog", "show custom dialog.");
            build().show(fragmentManager, "StoreEditNumberDialog");
        }
    }

    /**
     * onQuantityChanged receives the cart count from a self-purchase success, onCartAdded carries
     * a purchase limit, and onCartRejected follows error code "3" from AddToCartTask.
     */
    public interface EditNumberListener {

        void onDismiss();

        void onQuantityChanged(int newQty);

        void onCartAdded(String storeCode, int limitBuyNum);

        void onCartRejected();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the name, price and serviceFlag read below come from the
        // arguments.
        loadArguments();
        layoutId = R.layout.barcode_edit_number_dialog;
        View rootView = inflater.inflate(layoutId, container, false);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.edit_cancel);
        confirmButton = (TextView) rootView.findViewById(R.id.edit_confirm);
        subButton = (ImageView) rootView.findViewById(R.id.edit_sub_bt);
        addButton = (ImageView) rootView.findViewById(R.id.edit_add_bt);
        numberEdit = (EditText) rootView.findViewById(R.id.edit_product_num);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);

        nameView.setText(commodityName);
        // With no product argument salesPrice is null, and Java string concatenation then shows
        // the word null after the price flag.
        priceView.setText(getResources().getString(R.string.price_flag) + salesPrice);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The text is set before the watcher is attached further down, so this first value does
        // not run the watcher.
        numberEdit.setText(lastInput);
        // A service flag of "1" or "01" locks the quantity: both buttons and the field are
        // disabled and the watcher is never attached, so only the initial quantity can be
        // submitted.
        if ("1".equals(serviceFlag) || "01".equals(serviceFlag)) {
            addButton.setEnabled(false);
            subButton.setEnabled(false);
            subButton.setBackgroundResource(getButtonBackground(false, false));
            addButton.setBackgroundResource(getButtonBackground(false, true));
            numberEdit.setEnabled(false);
        } else {
            // At quantity 1 minus only looks disabled here; tapping it does nothing, because
            // onClick decrements only above 1.
            subButton.setBackgroundResource(getButtonBackground(false, false));
            addButton.setBackgroundResource(getButtonBackground(true, true));
            numberEdit.addTextChangedListener(numberWatcher);
        }
        numberEdit.clearFocus();
        numberEdit.invalidate();
        if ("3".equals(storeType)) {
            maxNumber = 98;
        }
        return rootView;
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.customdialog);
    }

    /**
     * Back presses and outside touches cannot close the dialog, so only cancel, a result path or a
     * message-dialog button closes it.
     */
    public void onStart() {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        super.onStart();
    }

    /**
     * Without a bundle every value stays null; salesPerson falls back to an empty string when its
     * key is missing or null.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = (StoreProductModel) bundle.getSerializable("key.product.model");
            storeCode = bundle.getString("key.store.code");
            salesPerson = bundle.getString("key.sales.person", "");
            storeType = bundle.getString("key.store.type");
            scanCode = bundle.getString("key.scan.code");
            if (product != null) {
                commodityName = product.commodityName;
                commodityCode = product.commodityCode;
                salesPrice = product.salesPrice;
                serviceFlag = product.serviceFlag;
                result = product.result;
            }
        }
    }

    /**
     * hideLoading runs first for every reply. A self-purchase reply counts as success when flag is
     * "1"; an AddToCartTask reply does when errorCode is "1". A null data object or an unlisted
     * AddToCartTask code leaves the dialog open with nothing else done.
     */
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        hideLoading();
        if (task instanceof AddSelfPurchaseCartTask) {
            if (result.isSuccess()) {
                cartResult = (StoreAddCartModel) result.getData();
                if (cartResult != null) {
                    if ("1".equals(cartResult.flag)) {
                        // Reports the cart count before the anchor animation starts, which flies
                        // from subButton toward the anchor view.
                        listener.onQuantityChanged(cartResult.carCount);
                        if (anchorView != null) {
                            ViewAnimator.animateToView(getActivity(), getView(), anchorView, subButton);
                        }
                        // Either branch waits 400 ms and then dismisses; onCartAdded with the
                        // limit follows only when maxCapacity is set, and onDismiss follows
                        // otherwise.
                        if (cartResult.maxCapacity) {
                            getView().postDelayed(new Runnable() {
                                public void run() {
                                    dismissAllowingStateLoss();
                                    listener.onCartAdded(storeCode, cartResult.commodityLimitNum);
                                }
                            }, 400);
                        } else {
                            getView().postDelayed(new Runnable() {
                                public void run() {
                                    dismissAllowingStateLoss();
                                    listener.onDismiss();
                                }
                            }, 400);
                        }
                    } else if (("SCP0005".equals(cartResult.errorCode)) || (("SCP0007".equals(cartResult.errorCode)))) {
                        showMessage(getString(R.string.product_add_cart_limit_buy));
                    } else {
                        showMessage(getString(R.string.product_not_sell));
                    }
                }
            } else {
                showAddCartFailDialog();
            }
        } else if (task instanceof AddToCartTask) {
            if (result.isSuccess()) {
                cartResult = (StoreAddCartModel) result.getData();
                if (cartResult != null) {
                    if ("1".equals(cartResult.errorCode)) {
                        if (anchorView != null) {
                            ViewAnimator.animateToView(getActivity(), getView(), anchorView, subButton);
                        }
                        getView().postDelayed(new Runnable() {
                            public void run() {
                                dismissAllowingStateLoss();
                                listener.onDismiss();
                            }
                        }, 400);
                    } else if ("2".equals(cartResult.errorCode)) {
                        // Code "2" closes at once and reports a fixed limit of 15, with no
                        // animation or delay.
                        this.dismissAllowingStateLoss();
                        listener.onCartAdded(storeCode,15);
                    } else if ("3".equals(cartResult.errorCode)) {
                        this.dismissAllowingStateLoss();
                        listener.onCartRejected();
                    }
                }
            } else {
                showAddCartFailDialog();
            }
        }
    }

    /**
     * Single-button message with an empty title; the cast requires the host activity to be a
     * SuningBaseActivity.
     */
    private void showMessage(String message) {
        ((SuningBaseActivity) getActivity()).displayDialog("", message, null, null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                listener.onDismiss();
            }
        });
    }

    private void showAddCartFailDialog() {
        ((SuningBaseActivity) getActivity()).displayDialog("", getString(R.string.product_add_cart_fail), getString(R.string.pub_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                listener.onDismiss();
            }
        }, getString(R.string.product_add_cart_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity dialog is still open at this point, so the retry resends the same
                // quantity, store and product.
                submitAddCart();
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_cancel) {
            dismissAllowingStateLoss();
            listener.onDismiss();
        } else if (id == R.id.edit_confirm) {
            // Repeated taps inside the interval that DateUtil2 uses are ignored, so one tap sends
            // one request.
            if (DateUtil2.isFrequentClick()) {
                return;
            }
            LoginListener loginListener = new LoginListener() {
                @Override
                public void onLoginResult(int loginResult) {
                    // 1 means the login succeeded
                    if (loginResult == 1) {
                        subButton.postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      submitAddCart();
                                                  }
                                              }, 200L
                        );
                    }
                }
            };
            // If the host is not a SuningBaseActivity, confirm does nothing.
            if (getActivity() instanceof SuningBaseActivity) {
                if (((SuningBaseActivity) getActivity()).isLogin()) {
                    submitAddCart();
                } else {
                    ((SuningBaseActivity) getActivity()).gotoLogin(loginListener);
                }
            }
        } else if (id == R.id.edit_sub_bt) {
            // Each setText runs the watcher, which stores the new quantity and refreshes both
            // buttons, e.g. 3 becomes 2 and minus stays enabled.
            if (quantity > 1) {
                quantity--;
                numberEdit.setText(String.valueOf(quantity));
                numberEdit.setSelection(numberEdit.getText().length());
            }

        } else if (id == R.id.edit_add_bt) {
            // No upper check here: updateButtons disables plus once the quantity reaches
            // maxNumber, and the watcher caps any larger value.
            quantity++;
            numberEdit.setText(String.valueOf(quantity));
            numberEdit.setSelection(numberEdit.getText().length());
        }
    }

    /**
     * Store type "3" uses AddToCartTask with the scan code, a fixed "1" and the service flag;
     * other types use AddSelfPurchaseCartTask with the sales person. The loading view shown here
     * is hidden in onResult.
     */
    private void submitAddCart() {
        showLoading();
        if ("3".equals(storeType)) {
            AddToCartTask storeAddToCartTask = new AddToCartTask(storeCode, commodityCode, scanCode, "" + quantity, "1", serviceFlag);
            storeAddToCartTask.setOnResultListener(this);
            storeAddToCartTask.execute();
        } else {
            AddSelfPurchaseCartTask addSelfPurchaseCartTask = new AddSelfPurchaseCartTask((SuningBaseActivity) getActivity(), storeCode, commodityCode, "" + quantity, salesPerson);
            addSelfPurchaseCartTask.setOnResultListener(this);
            addSelfPurchaseCartTask.execute();
        }
    }

    /**
     * Empty text, non-digits and values outside the int range all give 0; "150" gives 150, ""
     * gives 0.
     */
    private int parseNumber(String num) {
        int res = 0;
        try {
            res = Integer.valueOf(num);
        } catch (NumberFormatException e) {
            SuningLog.e(this, "getIntegerNum NumberFormatException");
        }
        return res;
    }


    private void showLoading() {
        if (getActivity() != null && getActivity() instanceof SuningBaseActivity) {
            ((SuningBaseActivity) getActivity()).showLoadingView();
        }
    }

    private void hideLoading() {
        if (getActivity() != null && getActivity() instanceof SuningBaseActivity) {
            ((SuningBaseActivity) getActivity()).hideLoadingView();
        }
    }

    /**
     * Plus is enabled for 1 to maxNumber - 1 and minus for 2 to maxNumber; with maxNumber 99,
     * quantity 1 enables only plus, 99 enables only minus, and 0 disables both.
     */
    private void updateButtons(int quantity) {
        boolean canAdd = (quantity > 0 && quantity < maxNumber);
        boolean canSub = isValidNumber(quantity);
        addButton.setEnabled(canAdd);
        subButton.setEnabled(canSub);
        subButton.setBackgroundResource(getButtonBackground(canSub, false));
        addButton.setBackgroundResource(getButtonBackground(canAdd, true));
    }

    private boolean isValidNumber(int quantity) {
        return quantity > 1 && quantity <= maxNumber;
    }

    /**
     * isAdd picks the plus or minus drawable pair, and enabled picks which drawable of that pair.
     */
    private int getButtonBackground(boolean enabled, boolean isAdd) {
        return isAdd ? enabled ? R.drawable.add_btn_enabled : R.drawable.add_btn_disabled : enabled ? R.drawable.sub_btn_enabled : R.drawable.sub_btn_disabled;
    }

    public EditNumberListener listener;

    private void setListener(EditNumberListener listener) {
        this.listener = listener;
    }

    private TextWatcher numberWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // A leading zero is rejected by restoring the last accepted input
            if (s.toString().trim().startsWith("0")) {
                numberEdit.setText(lastInput);
                numberEdit.setSelection(numberEdit.getText().length());
            } else {
                int quantity = parseNumber(s.toString());
                // Zero, from empty or unparsable text, skips these checks and is stored below, so
                // clearing the field makes quantity 0 and disables both buttons.
                if (quantity > 0) {
                    if (quantity == 1) {
                        subButton.setEnabled(false);
                    } else {
                        subButton.setEnabled(true);
                    }
                    // With maxNumber 99, typing "150" sets the text to "99". The nested watcher
                    // run stores "99" as lastInput, so this outer run returns before it can
                    // overwrite that with "150".
                    if (quantity > maxNumber) {
                        addButton.setEnabled(false);
                        numberEdit.setText(String.valueOf(maxNumber));
                        return;
                    }
                }
                lastInput = s.toString();
                EditNumberDialog2.this.quantity = parseNumber(lastInput);
                // updateButtons overrides the minus enabling set above, so the final state comes
                // from the range rules there.
                updateButtons(EditNumberDialog2.this.quantity);
            }
        }
    };
}
