package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.util.PriceFormatter;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The transaction screens' helpers. The image, string, error-text and store helpers are those of
 * transaction.service.util.TSCommonUtil (inherited, so TSCommonUtil.getString etc. resolve
 * there); this class adds number parsing, price and date formatting and text styling.
 */
public class TSCommonUtil extends com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil {

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM.dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    protected TSCommonUtil() {
    }

    public static int parserInt(String value) {
        return parserInt(value, 0);
    }

    /** value as an int ("12", " 12 ", "12.0" give 12); def when it is empty or not a number. */
    public static int parserInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long parserLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static double parserDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** value as a BigDecimal; zero when it is empty or not a number. */
    public static BigDecimal parserBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Two decimals ("5" gives "5.00"); an empty or unreadable price comes back as it is. */
    public static String formatPrice(String price) {
        return PriceFormatter.format(price);
    }

    /** Like formatPrice, but "" for an empty, unreadable or zero amount (the row is hidden). */
    public static String formatPrice2(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim());
            if (value.signum() == 0) {
                return "";
            }
            return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A count without needless decimals: "2.00" gives "2", "2.50" gives "2.5". */
    public static String formateNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(num.trim()).stripTrailingZeros();
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /**
     * Rewrites a date text. from is the pattern date is in (tried from common patterns when
     * empty); to is the pattern wanted ("yyyy.MM.dd" when empty). Unreadable text comes back as
     * it is.
     */
    public static String formatDate(String date, String from, String to) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String target = TextUtils.isEmpty(to) ? "yyyy.MM.dd" : to;
        Date parsed = null;
        if (!TextUtils.isEmpty(from)) {
            parsed = parse(date.trim(), from);
        } else {
            for (String pattern : DATE_PATTERNS) {
                parsed = parse(date.trim(), pattern);
                if (parsed != null) {
                    break;
                }
            }
        }
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(target, Locale.CHINA).format(parsed);
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            Date d = format.parse(text);
            // The whole text must match, so "2020-01-01 10:00" is not read as just a date.
            return format.format(d).length() == text.length() ? d : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shows text in textView with the first occurrence of highlight in color. Without a
     * highlight (or when it does not occur) the text is shown plain.
     */
    public static void setTextColor(String text, TextView textView, String highlight, int color) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(highlight)) {
            int start = text.indexOf(highlight);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }

    /** As the four-argument form, with a second highlight in its own color. */
    public static void setTextColor(String text, TextView textView, String highlight, int color,
                                    String highlight2, int color2) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        colorFirst(span, text, highlight, color);
        colorFirst(span, text, highlight2, color2);
        textView.setText(span);
    }

    /** Shows text in textView with each key of colors in its color (first occurrence). */
    public static void setTextColor(String text, TextView textView, java.util.Map<String, Integer> colors) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (colors != null) {
            for (java.util.Map.Entry<String, Integer> entry : colors.entrySet()) {
                colorFirst(span, text, entry.getKey(), entry.getValue());
            }
        }
        textView.setText(span);
    }

    private static void colorFirst(SpannableString span, String text, String highlight, int color) {
        if (!TextUtils.isEmpty(highlight)) {
            int start = text.indexOf(highlight);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** price with its integer part at sizePx pixels; the decimals keep the view's size. */
    public static SpannableString setPriceTextSize(String price, int sizePx) {
        if (price == null) {
            price = "";
        }
        SpannableString span = new SpannableString(price);
        int dot = price.indexOf('.');
        int start = firstDigit(price);
        int end = dot >= 0 ? dot : price.length();
        if (start >= 0 && start < end) {
            span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** text with the decimals (from the '.' on) at sizePx pixels. */
    public static SpannableString setSmallNumTextSize(String text, int sizePx) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        if (dot >= 0) {
            span.setSpan(new AbsoluteSizeSpan(sizePx), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private static int firstDigit(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            if (size.y > 0) {
                return size.y;
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** A CMS picture path as a full address: on the image host unless it already has a host. */
    public static String getCmsImgUrl(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return "";
        }
        if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
            return picUrl;
        }
        if (picUrl.startsWith("//")) {
            return "https:" + picUrl;
        }
        String host = SuningUrl.IMAGE_SUNING_CN;
        if (TextUtils.isEmpty(host)) {
            host = "https://image.suning.cn/";
        }
        if (host.endsWith("/") && picUrl.startsWith("/")) {
            return host + picUrl.substring(1);
        }
        if (!host.endsWith("/") && !picUrl.startsWith("/")) {
            return host + "/" + picUrl;
        }
        return host + picUrl;
    }
}
