/*
 * Watches an amount EditText. It rewrites a lone "." or a leading zero into a valid start, parses
 * the text, and reports exactly one range outcome to the optional listener. The checks run in a
 * fixed order: empty, below min, above max, above warn, then valid. Removing and re-adding itself
 * around the edits keeps its own replace calls from triggering it again.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;

public class AmountTextWatcher implements TextWatcher {

    private EditText editText;
    /**
     * Because max is tested before warn, with max 100 and warn 50 an amount of 120 reports
     * onAboveMax and 70 reports onAboveWarn.
     */
    private double maxAmount;
    private double warnAmount;
    private double minAmount;
    /**
     * May stay null; the outcome is then computed but not reported.
     */
    private AmountListener listener;

    public static ChangeQuickRedirect changeQuickRedirect;

    public void setListener(AmountListener listener) {
        this.listener = listener;
    }

    public AmountTextWatcher(EditText editText, int digits, int warnDigit, double maxAmount, double warnAmount,
            double minAmount) {
        this.editText = editText;
        this.maxAmount = maxAmount;
        this.warnAmount = warnAmount;
        this.minAmount = minAmount;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 11870, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String temp = editable.toString();

        // avoid re-entering this watcher while the text is rewritten
        editText.removeTextChangedListener(this);

        if (temp.trim().equals(".")) {
            // A lone "." becomes "0.", so typing "." leaves "0." in the field.
            temp = "0" + temp;
            editable.replace(0, editable.length(), temp.trim());
        }

        // A leading zero followed by anything other than "." collapses the whole text to "0": "05"
        // and "00" become "0", while "0.5" is kept.
        if (temp.startsWith("0") && temp.trim().length() > 1) {
            if (!temp.substring(1, 2).equals(".")) {
                editable.replace(0, editable.length(), "0");
                temp = "0";
            }
        }
        // Parsing happens after normalization, so "0." is what gets parsed for a lone dot.
        double amount = CouponUtils.parseDoubleSafe(temp);

        if (TextUtils.isEmpty(temp) || temp.length() == 0) {
            if (listener != null) {
                listener.onEmpty();
            }
        } else if (amount < minAmount) {
            if (listener != null) {
                listener.onBelowMin();
            }
        } else if (amount > maxAmount) {
            if (listener != null) {
                listener.onAboveMax();
            }
        } else if (amount > warnAmount) {
            if (listener != null) {
                listener.onAboveWarn();
            }
        } else {
            if (listener != null) {
                listener.onValid();
            }
        }
        // Reached on every path without an exception, so the next user edit is watched again.
        editText.addTextChangedListener(this);
    }

    public interface AmountListener {

        void onEmpty();

        void onBelowMin();

        void onAboveWarn();

        void onAboveMax();

        void onValid();
    }

}
