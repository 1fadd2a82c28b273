package com.mivaro.mobile.ebuy.transaction.shopcart2.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.math.BigDecimal;

/**
 * Helpers of the coupon, delivery and pay models and views of the confirm order page. The
 * number parsing is tracking.CartUtils'.
 */
public class CartUtils extends com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils {

    private CartUtils() {
    }

    /** An amount sent as text; empty or unreadable text is 0. */
    public static BigDecimal toBigDecimal(String value) {
        return TSCommonUtil.parserBigDecimal(value);
    }

    /** The number as text; with grouping set, thousands are separated by commas. */
    public static String formatNumber(long number, boolean grouping) {
        return grouping ? String.format("%,d", number) : String.valueOf(number);
    }

    /** An address level the server filled with "null" or "undefined" is not a place. */
    public static boolean isInvalidAddress(String name) {
        return "null".equalsIgnoreCase(name) || "undefined".equalsIgnoreCase(name);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /** The typed text as it is (untrimmed) is not a mobile number. */
    public static boolean isInvalidPhoneInput(CharSequence input) {
        return input == null || !isValidPhoneNumber(input.toString());
    }

    /** The reason with the distance part in the given colour. */
    public static SpannableStringBuilder buildReasonText(String reason, String distance, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(reason == null ? "" : reason);
        if (!TextUtils.isEmpty(distance)) {
            int start = builder.toString().indexOf(distance);
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, start + distance.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** A price such as "¥20" with the amount after the currency sign in the given size. */
    public static SpannableStringBuilder buildPriceText(String price, int amountSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price == null ? "" : price);
        int start = builder.length() > 0 && !Character.isDigit(builder.charAt(0)) ? 1 : 0;
        if (start < builder.length()) {
            builder.setSpan(new AbsoluteSizeSpan(amountSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The drawables at their own size; null removes one. */
    public static void setCompoundDrawables(TextView textView, Drawable left, Drawable top, Drawable right,
                                            Drawable bottom) {
        for (Drawable drawable : new Drawable[]{left, top, right, bottom}) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        textView.setCompoundDrawables(left, top, right, bottom);
    }

    public static void showDialog(SuningBaseActivity activity, CharSequence title, CharSequence message,
                                  CharSequence leftText, View.OnClickListener leftListener,
                                  CharSequence rightText, View.OnClickListener rightListener) {
        showConfirmDialog(activity, title, message, leftText, leftListener, rightText, rightListener);
    }

    // ---- statistics

    public static void sendClickStatistics(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void sendClickStatistics(String modId, String eleId) {
        StatisticsTools.setSPMClick("772", modId, eleId, null, null);
    }

    /** The code of a freight insurance that is chosen for the order. */
    public static void recordSelectedInsurance(String code) {
        StatisticsTools.customEvent("insurance", "insurancecode", code);
    }
}
