/*
 * Renders labelled text into a TextView and formats price and number strings. Each tagged setter
 * measures the tag with wordSize and asks getDrawable for a text-in-rounded-rectangle drawable. It
 * then puts that drawable into a BetterImageSpan over a single "#" character, so the tag sits in
 * front of or behind the caption as one inline image. The other helpers are independent string
 * formatters: subZeroAndDot trims trailing zeros, setPriceView sizes parts of a price, and
 * formatNumByInterval inserts separators. The class shares no mutable state beyond the
 * changeQuickRedirect hook that PatchProxy reads.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.components.view.ShapeTextDrawable;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class TSTextViewUtil {
    /**
     * PatchProxy reads this at the start of each method except isLetter; whenever PatchProxy
     * reports the call as supported, the method returns right away, with the proxy's result if it
     * has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selects the tag colours and sizing in setPromotTextTag and setPromotTextBehindTag; NONE and
     * any type without its own branch fall to the final else there.
     */
    public enum TAG_TYPE {
        NONE,PURCHASE_PRODUCT,OVERSEAR,NEWER_PRICE,ORDER_PROMOT_TAG,JIWU_TAG,ROUND_RECT_TAG,SUNING_ZHEN_XUAN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 带标签的文本
     *
     * @param text
     * @param tag
     * @param type 标签类型
     */
    public static void setPromotTextTag(Context context, TextView view, String text, String tag, TAG_TYPE type) {
        // When the proxy handles the call, nothing below runs and the view is left untouched.
        if (PatchProxy.proxy(new Object[]{context, view, text, tag, type}, null, changeQuickRedirect, true, 11287,
                new Class[]{Context.class, TextView.class, String.class, String.class, TAG_TYPE.class}, void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        // An empty or null tag, or a missing context, shows the plain text with no image; the
        // four-argument overload relies on this by passing "".
        if (TextUtils.isEmpty(tag) || context == null) {
            view.setText(text);
            return;
        }

        // Width is one unit per wordSize count plus one spare unit; for a two-character non-ASCII
        // tag wordSize gives 4, so width is 5 times dip2px(context, 6).
        int width = wordSize(tag) + 1;
        width = width * DimenUtils.dip2px(context, 6);
        int height = DimenUtils.dip2px(context, 15);

        view.setText("");
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        // The single "#" only reserves a character position; the image span laid over it is what
        // gets drawn.
        SpannableString hashSpan = new SpannableString("#");

        Drawable d = null;
        // Every branch except ROUND_RECT_TAG draws white text on a filled background and differs
        // only in background colour; anything unmatched, including NONE, gets the default
        // background.
        if (TAG_TYPE.PURCHASE_PRODUCT == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#ff6600"));
        } else if (TAG_TYPE.OVERSEAR == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#a390e4"));
        } else if (TAG_TYPE.NEWER_PRICE == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#ff6600"));
        } else if (TAG_TYPE.ORDER_PROMOT_TAG == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#fa4b4b"));
        } else if (TAG_TYPE.JIWU_TAG == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#d3a52c"));
        } else if (TAG_TYPE.ROUND_RECT_TAG == type) {
            // ROUND_RECT_TAG uses smaller units (4.5dp per count, 12.5dp high) and goes through
            // the bordered getDrawable with a zero background, so the tag is an outline whose
            // border matches its text.
            width = wordSize(tag) + 1;
            width = width * DimenUtils.dip2px(context, 4.5f);
            height = DimenUtils.dip2px(context, 12.5f);
            d = getDrawable(context, tag, width, height, Color.parseColor("#ff6600"), 0, Color.parseColor("#ff6600"));
        } else {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#a390e4"));
        }
        // The span measures the drawable through its bounds, so they must be set to the intrinsic
        // size before the span is attached or the tag takes up no space.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        hashSpan.setSpan(new BetterImageSpan(d, BetterImageSpan.normalizeAlignment(2)), 0, "#".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Order is tag image, one space, then the caption, so the tag always appears before the
        // text.
        spannableBuilder.append(hashSpan);
        spannableBuilder.append(" ");
        spannableBuilder.append(text);
        view.setText(spannableBuilder);
    }


    /**
     * 带标签的文本（文本为 CharSequence）
     *
     * @param context
     * @param view
     * @param text
     * @param tag
     * @param type
     */
    public static void setPromotTextTags(Context context, TextView view, CharSequence text, String tag, TAG_TYPE type) {
        if (PatchProxy.proxy(new Object[]{context, view, text, tag, type}, null, changeQuickRedirect, true, 11288,
                new Class[]{Context.class, TextView.class, CharSequence.class, String.class, TAG_TYPE.class}, void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(tag) || context == null) {
            view.setText(text);
            return;
        }

        int width = wordSize(tag) + 1;
        width = width * DimenUtils.dip2px(context, 6);
        int height = DimenUtils.dip2px(context, 15);

        view.setText("");
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        SpannableString hashSpan = new SpannableString("#");

        Drawable d = null;
        // Both branches build the same drawable, so every type looks identical here.
        if (TAG_TYPE.SUNING_ZHEN_XUAN == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#a390e4"));
        } else {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#a390e4"));
        }

        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        hashSpan.setSpan(new BetterImageSpan(d, BetterImageSpan.normalizeAlignment(2)), 0, "#".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableBuilder.append(hashSpan);
        spannableBuilder.append(" ");
        // Appending the CharSequence to the builder keeps any spans already on the text, which is
        // why this variant takes a CharSequence rather than a String.
        spannableBuilder.append(text);
        view.setText(spannableBuilder);
    }


    /**
     * 设置红包文本
     *
     * @param context
     * @param view
     * @param text
     * @param tag
     */
    public static void setCouponTextTag(Context context, TextView view, String text, String countPrice, String tag,
                                        int txtColor, String couponType, String useStatus) {
        if (PatchProxy.proxy(new Object[]{context, view, text, countPrice, tag, txtColor, couponType, useStatus}, null,
                changeQuickRedirect, true, 11289,
                new Class[]{Context.class, TextView.class, String.class, String.class, String.class, int.class,
                        String.class, String.class}, void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        // A null tag gives wordSize 0, so the width is a single unit; this width is only used by
        // the final else branch, because the "3" branch recomputes it and the "1" and "2" branches
        // use resource drawables.
        int width = wordSize(tag) + 1;
        width = width * DimenUtils.dip2px(context, 6);
        int height = DimenUtils.dip2px(context, 15);

        view.setText("");
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        SpannableString hashSpan = new SpannableString("#");

        Drawable d = null;
        // Coupon type "3" draws a tag whose label comes from a string resource and is measured
        // again from that label, not from tag; "1" and "2" use fixed drawables picked by
        // useStatus; any other type falls back to tag.
        if ("3".equals(couponType)) {
            String tsText = TSStringUtil.getString(R.string.ts_coupon_student_coupon);
            width = wordSize(tsText) + 1;
            width = width * DimenUtils.dip2px(context, 6);
            d = getDrawable(context, tsText, width, height, 0xFFFFFFFF, txtColor);
        } else if ("1".equals(couponType)) {
            // Only useStatus "2" selects the first drawable; every other status, including null,
            // selects the "_over" variant.
            if ("2".equals(useStatus)) {//未使用
                d = context.getResources().getDrawable(R.drawable.ts_coupon_super_label);
            } else {
                d = context.getResources().getDrawable(R.drawable.ts_coupon_super_label_over);
            }
        } else if ("2".equals(couponType)) {
            if ("2".equals(useStatus)) {//未使用
                d = context.getResources().getDrawable(R.drawable.ts_coupon_super_new_label);
            } else {
                d = context.getResources().getDrawable(R.drawable.ts_coupon_super_new_label_over);
            }
        } else {
            // With no special type and an empty tag, d stays null and no image is added.
            if (!TextUtils.isEmpty(tag)) {
                d = getDrawable(context, tag, width, height, 0xFFFFFFFF, txtColor);
            }
        }


        // When no drawable was chosen, neither the image nor its trailing space is added, so the
        // text starts the line.
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            hashSpan.setSpan(new BetterImageSpan(d, BetterImageSpan.normalizeAlignment(2)), 0, "#".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableBuilder.append(hashSpan);
            spannableBuilder.append(" ");
        }

        //金额部分使用文字颜色
        SpannableString spannable = new SpannableString(text);
        // Colours the first countPrice.length() characters of text, so countPrice must be non-null
        // and no longer than text; for text "20 off" and countPrice "20", only "20" gets txtColor.
        spannable.setSpan(new ForegroundColorSpan(txtColor), 0, countPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(spannable);
        view.setText(spannableBuilder);
    }

    /**
     * 标签跟随文本后面
     *
     * @param context
     * @param view
     * @param text
     * @param tag
     * @param type
     */
    public static void setPromotTextBehindTag(Context context, TextView view, String text, String tag, TAG_TYPE type) {
        if (PatchProxy.proxy(new Object[]{context, view, text, tag, type}, null, changeQuickRedirect, true, 11290,
                new Class[]{Context.class, TextView.class, String.class, String.class, TAG_TYPE.class}, void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(tag) || context == null) {
            view.setText(text);
            return;
        }

        int width = wordSize(tag) + 1;
        width = width * DimenUtils.dip2px(context, 6);
        int height = DimenUtils.dip2px(context, 15);

        view.setText("");

        Drawable d = null;
        // This chain has no JIWU_TAG branch, so that type gets the default background here.
        if (TAG_TYPE.PURCHASE_PRODUCT == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#ff6600"));
        } else if (TAG_TYPE.OVERSEAR == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#a390e4"));
        } else if (TAG_TYPE.NEWER_PRICE == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#ff6600"));
        } else if (TAG_TYPE.ORDER_PROMOT_TAG == type) {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#fa4b4b"));
        } else if (TAG_TYPE.ROUND_RECT_TAG == type) {
            width = wordSize(tag) + 1;
            width = width * DimenUtils.dip2px(context, 4.5f);
            height = DimenUtils.dip2px(context, 12.5f);
            d = getDrawable(context, tag, width, height, Color.parseColor("#ff6600"), 0, Color.parseColor("#ff6600"));
        } else {
            d = getDrawable(context, tag, width, height, 0xFFFFFFFF, Color.parseColor("#a390e4"));
        }


        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        // For text "abc" the string is "abc #", and the span covers index 4 to 5, exactly the "#"
        // after the space.
        SpannableString hashSpan = new SpannableString(text + " #");
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        hashSpan.setSpan(new BetterImageSpan(d, BetterImageSpan.normalizeAlignment(2)), text.length() + 1, text.length() + "#".length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(hashSpan);

        view.setText(spannableBuilder);
    }


    /**
     * Counts display width in half-width units: a character below 0x80 counts once and any other
     * counts twice, so "ab" gives 2 and a two-character Chinese string gives 4.
     */
    private static int wordSize(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11291,
                new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (text == null) {
            return 0;
        }
        char[] ch = text.toCharArray();
        int size = 0;
        for (char c : ch) {
            size++;
            if (!isLetter(c)) {
                size++;
            }
        }
        return size;
    }

    /**
     * Integer division by 0x80 is zero only for char values 0 to 0x7F, so this is true exactly for
     * ASCII characters.
     */
    private static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * Passes -1 as the stroke colour, which routes to the borderless branch of the seven-argument
     * overload.
     */
    private static Drawable getDrawable(Context context, String text, int w, int h, int txtColor, int bgColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text, w, h, txtColor, bgColor}, null,
                changeQuickRedirect, true, 11292,
                new Class[]{Context.class, String.class, int.class, int.class, int.class, int.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        return getDrawable(context, text, w, h, txtColor, bgColor, -1);
    }

    private static Drawable getDrawable(Context context, String text, int w, int h, int txtColor, int bgColor, int stokenColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text, w, h, txtColor, bgColor, stokenColor}, null,
                changeQuickRedirect, true, 11293,
                new Class[]{Context.class, String.class, int.class, int.class, int.class, int.class, int.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }

        // -1 is the "no border" marker; since 0xFFFFFFFF is also -1, a stroke of that colour is
        // drawn without a border.
        if (stokenColor == -1) {
            return ShapeTextDrawable.builder()
                    .beginConfig()
                    .textColor(txtColor)
                    .useFont(Typeface.DEFAULT)
                    .textSize(DimenUtils.sp2px(context, 12))
                    .width(w)
                    .height(h).endConfig()
                    .buildRoundRect(text, bgColor, 6);
        }

        // The bordered style uses a border width of 2, a smaller text size (11 instead of 12) and
        // 5 instead of 6 as the last argument to buildRoundRect.
        return ShapeTextDrawable.builder()
                .beginConfig()
                .textColor(txtColor)
                .useFont(Typeface.DEFAULT)
                .textSize(DimenUtils.sp2px(context, 11))
                .width(w)
                .height(h)
                .withBorder(2).setBorderColor(stokenColor).endConfig()
                .buildRoundRect(text, bgColor, 5);
    }

    /**
     * 带标签的文本
     *
     * @param context
     * @param view
     * @param text
     * @param type
     */
    public static void setPromotTextTag(Context context, TextView view, String text, TAG_TYPE type) {
        if (PatchProxy.proxy(new Object[]{context, view, text, type}, null, changeQuickRedirect, true, 11294,
                new Class[]{Context.class, TextView.class, String.class, TAG_TYPE.class}, void.class).isSupported) {
            return;
        }
        // Passing "" as the tag makes the five-argument version take its empty-tag path, so this
        // only sets the plain text.
        setPromotTextTag(context, view, text, "", type);
    }


    public static void setTextBehindTag(Context context, TextView view, String text, Drawable d) {
        if (PatchProxy.proxy(new Object[]{context, view, text, d}, null, changeQuickRedirect, true, 11295,
                new Class[]{Context.class, TextView.class, String.class, Drawable.class}, void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        // An empty text is shown as is and the drawable is not used; otherwise d must be non-null.
        if (TextUtils.isEmpty(text) || context == null) {
            view.setText(text);
            return;
        }

        view.setText("");

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        // Same layout as setPromotTextBehindTag but with a caller-supplied drawable: text, a
        // space, then the image over "#".
        SpannableString hashSpan = new SpannableString(text + " #");
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        hashSpan.setSpan(new BetterImageSpan(d, BetterImageSpan.normalizeAlignment(2)),
                text.length() + 1, text.length() + "#".length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(hashSpan);

        view.setText(spannableBuilder);
    }


    /**
     * 将数字后面的.和0去掉
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 11296,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Null or empty input returns "0", not an empty string.
        if (TextUtils.isEmpty(s)) {
            return "0";
        }

        // Only trims when a dot appears after the first character, so "100" keeps its zeros and
        // ".50" is returned unchanged.
        if (s.indexOf(".") > 0) {
            // The end anchor makes the lazy match still take every trailing zero: "12.500" becomes
            // "12.5", and "12.00" becomes "12." and then "12" after the next line.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 设置价格
     *
     * @param context
     * @param priceStr
     * @param largeSize
     * @param smallSize
     */
    public static SpannableString setPriceView(Context context, String priceStr, int largeSize, int smallSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, priceStr, largeSize, smallSize}, null,
                changeQuickRedirect, true, 11297,
                new Class[]{Context.class, String.class, int.class, int.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }

        // priceStr must be non-null; the first character is always large, and the sizes are sp
        // values converted with sp2px.
        int priceLength = priceStr.length();
        SpannableString priceSpan = new SpannableString(priceStr);
        //价格超过一个字符,首个字符大字体
        if (priceLength > 1) {
            //大字体
            priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, largeSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //是否有小数点
            if (priceStr.contains(".")) {
                // For "¥12.50" the dot is at 3: "¥" is large, "12" small (1 to 3), and ".50" large
                // (3 to 6).
                int decimalPointIndex = priceStr.indexOf(".");
                // A dot at index 1, as in "5.5", fails this test, so everything after the first
                // character is small, the same as when there is no dot.
                if (decimalPointIndex > 1) {
                    //小字体
                    priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, smallSize)),
                            1, decimalPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //大字体
                    priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, largeSize)),
                            decimalPointIndex, priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    //小字体
                    priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, smallSize)),
                            1, priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                //小字体
                priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, smallSize)),
                        1, priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        // A one-character price gets no size spans and keeps the view's text size.
        return priceSpan;
    }

    /**
     * @desc:按间隔格式化字符串,如4-4-4-4
     */
    public static String formatNumByInterval(String srcStr, String splitFlag, int[] intervals) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcStr, splitFlag, intervals}, null,
                changeQuickRedirect, true, 11298,
                new Class[]{String.class, String.class, int[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input gives "", while missing intervals return the source unchanged.
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        if (intervals == null || intervals.length == 0) {
            return srcStr;
        }

        // An empty or null separator defaults to a single space.
        if (TextUtils.isEmpty(splitFlag)) {
            splitFlag = " ";
        }

        char[] cardNumberArray = srcStr.toCharArray();
        StringBuffer sb = new StringBuffer();
        // nextFlagIndex is the running total of group sizes, so the separator follows character
        // nextFlagIndex - 1; a first interval of 0 is never matched and no separators are added.
        int nextFlagIndex = intervals[0];
        int k = 0;
        for (int i = 0; i < cardNumberArray.length; i++) {
            sb.append(cardNumberArray[i]);
            // With "1234567890", "-" and {4,4}, separators follow index 3 and 7, giving
            // "1234-5678-90"; input ending exactly on a boundary keeps a trailing separator, as in
            // "12345678" becoming "1234-5678-".
            if (i == nextFlagIndex - 1) {
                sb.append(splitFlag);
                k++;
                // Once the intervals run out, nextFlagIndex stops advancing, so the remaining
                // characters are appended with no further separators.
                if (k < intervals.length) {
                    nextFlagIndex += intervals[k];
                }
            }
        }
        srcStr = sb.toString();

        return srcStr;
    }
}
