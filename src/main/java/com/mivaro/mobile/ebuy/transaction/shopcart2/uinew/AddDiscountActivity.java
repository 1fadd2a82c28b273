/*
 * Collects a discount card number and password in a bottom-sheet dialog and binds the card to the
 * current cart through a network task. onCreate reads the cart number, commodity type and the
 * cards already held from the launching Intent. On confirm, submitCard rejects an empty number or
 * one already in that list, and otherwise runs BindGiftCardTask. The reply comes back through
 * onNetResult to handleResult, which either finishes with RESULT_OK or shows a toast or a confirm
 * dialog with the failure text. Both input fields and the confirm button also send tracking
 * events.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.custom.Cart2InputView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CommonConfirmDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Card;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.BindGiftCardTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * Desc : 新增折扣券
 */
public class AddDiscountActivity extends Cart2SubDialogActivity {
    /**
     * Static hook checked by every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns at once, with the proxy's result for non-void methods, and
     * its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the task's setModuleClass so that request statistics are attributed to this class
     * name.
     */
    protected final String tag = AddDiscountActivity.class.getName();
    /**
     * Cart number from the "cart2_no" extra, forwarded unchanged to BindGiftCardTask.
     */
    private String cartNo;
    private String commodityType;
    /**
     * Cards already bound, used only for the duplicate check; stays null when the launching Intent
     * lacks "cart2_vip_card".
     */
    private ArrayList<Cart2Card> cards;
    private Cart2InputView numInputView;
    private Cart2InputView passwordInputView;

    /**
     * Only onTextChanged does work here. Each change to the card-number text sends one click event
     * and one tracking event, so typing ten characters sends ten pairs.
     */
    private TextWatcher numWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 15521, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("1211417");//折扣券号输入框内输入
            CartUtils.trackEvent("23", "772023007");
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Mirrors numWatcher for the password field, with its own event codes.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 15522, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("12114187");//折扣券密码输入框内输入
            CartUtils.trackEvent("23", "772023008");
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * The base onCreate passes this value to setTranslucentContentView as its soft-input flag;
     * true here because the page has two text inputs.
     */
    @Override
    public boolean shouldAdjustSoftInput() {
        return true;
    }

    /**
     * Hands every result straight to handleResult without checking the task. The only task this
     * class starts is the BindGiftCardTask with id 2.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15510, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        handleResult(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15511, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base onCreate inflates the frame and inserts createContentView, so the findViewById
        // calls in initViews only find the input views after this call.
        super.onCreate(savedInstanceState);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_card_add));
        // Input views and Intent extras must be loaded before any confirm click, because
        // submitCard dereferences numInputView.
        initViews();
        // Calls this class's own private initWindowSize, which sets the title and button texts.
        // The base class's private method of the same name, which sizes the window, has already
        // run inside super.onCreate.
        initWindowSize();
    }

    /**
     * Called from the base onCreate, which adds the returned view to its container. That is why
     * the layout is inflated with no parent.
     */
    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15512, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(this).inflate(R.layout.ts_cart2_activity_add_discount_new, null);
    }

    /**
     * Also used as the page name in onCreate.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15513, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.shoppingcart_coupon_add_page_title);
    }

    private void initWindowSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(getString(R.string.act_cart2_card_add));
        setConfirmText(getString(R.string.ts_cart2_confirm));
    }

    /**
     * The base click listener routes the confirm button here. The tracking events fire before
     * validation, so they are sent even when the input is rejected.
     */
    @Override
    public void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1211419");//确定按钮点击
        CartUtils.trackEvent("23", "772023009");
        submitCard();
    }

    /**
     * Finishes without calling setResult, so the caller gets the platform default of
     * RESULT_CANCELED.
     */
    @Override
    public void onCloseClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        numInputView = (Cart2InputView) findViewById(R.id.discount_num_input_view);
        passwordInputView = (Cart2InputView) findViewById(R.id.discount_password_input_view);
        numInputView.addTextWatcher(numWatcher);
        passwordInputView.addTextWatcher(passwordWatcher);

        Intent intent = getIntent();
        cartNo = intent.getStringExtra("cart2_no");
        commodityType = intent.getStringExtra("cart2_commdty_type");
        // Reads the list only when the extra exists; otherwise cards keeps its null value.
        if (intent.hasExtra("cart2_vip_card")) {
            cards = intent.getParcelableArrayListExtra("cart2_vip_card");
        }
    }


    /**
     * An empty card number focuses the field, shows a toast and returns, with no request and no
     * page-click tracking. A non-empty number goes through the duplicate check, and only a new
     * number starts a request.
     */
    private void submitCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1211504");
        String cardNo = numInputView.getInputContent();
        if (TextUtils.isEmpty(cardNo)) {
            numInputView.requestInputFocus();
            displayToast(R.string.act_cart2_card_input_emtpy);
            return;
        }
        // The password is sent as read; only the card number is validated.
        String password = passwordInputView.getInputContent();
        if (isDuplicateCard(cardNo)) {
            displayToast(R.string.act_cart2_hint_input_card_prompt);
        } else {
            BindGiftCardTask task = new BindGiftCardTask(cartNo, cardNo, password, commodityType);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, tag, "ccf-gwc2-20080", "");
            // Tags the request with id 2. onNetResult does not read the id.
            task.setId(2);
            executeNetTask(task);
        }
        // Reached by both the duplicate branch and the request branch, but not by the empty-number
        // return above.
        CartUtils.trackPageClick(this);
    }

    //判断是否重复添加
    private boolean isDuplicateCard(String cardNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo}, this, changeQuickRedirect, false, 15519, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cards == null) {
            return false;
        }
        for (Cart2Card card : cards) {
            if (card != null && cardNo.equals(card.cardNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks two levels. First the transport result: on failure, a toast shows the server message,
     * or the fallback string when that message is empty. Then the card's own status, tested in
     * order: success sets RESULT_OK and finishes; the fe error shows a plain dialog; the fc error
     * shows a dialog whose listener sends tracking; any other case toasts the error text when it
     * is non-empty and otherwise does nothing.
     */
    private void handleResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15520, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            Cart2Card data = (Cart2Card) result.getData();
            if (data.isSuccess()) {
                // The Intent carries no extras; the caller only learns that the bind succeeded.
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (data.isFeError()) {
                new CommonConfirmDialog(this, getString(R.string.ts_cart2_kindly_reminder), data.getErrorDesc(),
                        getString(R.string.act_cart2_dialog_i_know), true).show();
            } else if (data.isFcError()) {
                new CommonConfirmDialog(this, getString(R.string.ts_cart2_kindly_reminder),
                        data.getErrorDesc(), getString(R.string.act_cart2_dialog_i_know),
                        new CommonConfirmDialog.DialogResultListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Sends the same tracking pair whatever the dialog passes as result.
                            @Override
                            public void onResult(boolean result) {
                                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15523, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setClickEvent("772023010");//加购折扣券失败弹窗点击
                                CartUtils.trackEvent("30", "772023010");
                            }
                        }, true).show();
            } else if (!TextUtils.isEmpty(data.getErrorDesc())) {
                displayToast(data.getErrorDesc());
            }
        } else {
            String failedTip = getString(R.string.act_cart2_add_discount_fail);
            // A non-empty server message is shown; otherwise failedTip is used.
            displayToast(TextUtils.isEmpty(result.getErrorMessage()) == false ? result.getErrorMessage() : failedTip);
        }
    }
}
