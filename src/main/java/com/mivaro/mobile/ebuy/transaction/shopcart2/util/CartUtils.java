package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.Locale;

/**
 * Helpers of the confirm order page: numbers, checks, texts and its statistics. The numbers,
 * checks and one-argument clicks are tracking.CartUtils'.
 */
public class CartUtils extends com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils {

    /** Page id of the confirm order page in the statistics. */
    private static final String PAGE_CART2 = "772";

    protected CartUtils() {
    }

    public static boolean isPhoneFormatValid(String phone) {
        return isValidPhone(phone);
    }

    /**
     * A typed phone number that is not 11 digits starting with 1. A number the page filled in
     * masked (with '*') is left as it is, so it is not invalid.
     */
    public static boolean isPhoneNumberInvalid(CharSequence phone) {
        if (phone == null) {
            return true;
        }
        String text = phone.toString().trim();
        return !text.contains("*") && !isValidPhone(text);
    }

    /** Metres as "850m", or kilometres with one decimal as "1.2km"; rounded down when floor. */
    public static String formatDistance(double metres, boolean floor) {
        if (metres < 1000) {
            return (long) (floor ? Math.floor(metres) : Math.round(metres)) + "m";
        }
        double km = metres / 1000.0d;
        if (floor) {
            km = Math.floor(km * 10) / 10;
        }
        return String.format(Locale.US, "%.1fkm", km);
    }

    /** The environment name the captcha SDK expects ("prexg" is "xgpre" there). */
    public static String getCaptchaEnv() {
        String env = SuningUrl.ENVIRONMENT;
        if ("prexg".equals(env)) {
            return "xgpre";
        }
        return env;
    }

    /** Opens the address editor for a result; a null bundle opens it for a new address. */
    public static void toAddressPage(Activity activity, boolean newAddress, Bundle bundle, int requestCode) {
        openAddressEditor(activity, newAddress, bundle, requestCode);
    }

    /** The text with the icon on its right, or on its left when iconLeft is set. */
    public static void setTextWithIcon(Context context, TextView textView, Drawable icon, CharSequence text,
                                       boolean iconLeft) {
        textView.setText(text);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        if (iconLeft) {
            textView.setCompoundDrawables(icon, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, icon, null);
        }
    }

    public static SpannableStringBuilder buildColoredText(String text, int color, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(textSize), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static void setDialogMessage(TextView messageView, CharSequence message) {
        messageView.setText(message);
    }

    // ---- statistics

    public static void clickStat(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void exposureStat(String eleId) {
        StatisticsTools.customEvent("exposure", "expvalue", eleId);
    }

    /** A click of the confirm order page: module id and element id. */
    public static void trackClick(String modId, String eleId) {
        StatisticsTools.setSPMClick(PAGE_CART2, modId, eleId, null, null);
    }

    public static void recordClick(String modId, String eleId) {
        StatisticsTools.setSPMClick(PAGE_CART2, modId, eleId, null, null);
    }

    public static void recordClickEvent(String modId, String eleId) {
        StatisticsTools.setSPMClick(eleId.substring(0, 3), modId, eleId, null, null);
    }

    public static void trackPageClick(String pageId, String modId, String eleId, String extra) {
        StatisticsTools.setSPMClick(pageId, modId, eleId, null, extra);
    }

    public static void trackEvent(String pageId, String modId, String eleId, String prdId, String extra) {
        StatisticsTools.setSPMClick(pageId, modId, eleId, prdId, extra);
    }
}
