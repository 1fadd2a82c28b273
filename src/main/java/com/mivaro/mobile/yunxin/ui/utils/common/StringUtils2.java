/*
 * Static helpers for string checks, lenient number parsing, price formatting and styled message
 * text in the UI layer. Every method first hands its arguments, a fixed method number and the
 * shared changeQuickRedirect hook to PatchProxy, and returns the proxy's result instead of running
 * its own body when that result is marked supported. The price path runs formatePrice into
 * formatPriceString for grouping and decimals, while setPriceText relies on splitPrice to find the
 * integer part it enlarges. The clickable-text path has buildClickableText turn each message
 * segment into a styled SpannableString through createClickableSpan and concatenate them, with
 * StrObjClickListener receiving clicks on segments that carry an event.
 */
package com.mivaro.mobile.yunxin.ui.utils.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.TextSpanUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 字符串操作工具类
 */
public class StringUtils2 {
    /**
     * Patch hook shared by every method below, the anonymous spans included; this class only reads
     * it and passes it to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null-tolerant equality: two nulls are equal, a null and a non-null are not, otherwise
     * String.equals decides, so the comparison is case-sensitive.
     */
    public static boolean strEquals(String first, String second) {
        // The number and the Class array identify this method to the patch system; the same guard
        // with a different number opens every method, and a supported result skips the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 24696,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    public static boolean isBlank(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 24697,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // trim drops every leading and trailing char at or below U+0020, so strings of spaces,
        // tabs or newlines count as blank; the null check comes first so trim is never called on
        // null.
        if (text == null || "".equals(text) || "".equals(text.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 利用gbk获取字符串的字节数
     *
     * @param string
     * @return
     */
    public static int getGbkByteLength(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 24698,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        int length = 0;
        if (string == null) {
            return length;
        }
        try {
            // GBK encodes ASCII characters in one byte and Chinese characters in two, so "ab中"
            // gives 4; if encoding fails the exception is logged and 0 is returned, the same as
            // for null.
            length = string.getBytes("GBK").length;
        } catch (Exception e) {
            SuningLog.e("StringUtils", "获取字符串字节出错：" + e);
        }
        return length;
    }

    /**
     * Returns the integer part of a decimal string: "12.9" parses to 12.9 and the int cast
     * truncates toward zero to "12", while "-3.7" becomes "-3". Null, empty, the literal "null"
     * and any text Double.parseDouble rejects give "0"; values beyond int range saturate at
     * Integer.MAX_VALUE or MIN_VALUE through the cast.
     */
    public static String formateNum(String priceTemp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceTemp}, null, changeQuickRedirect, true, 24699,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (priceTemp == null || priceTemp.length() < 1 || priceTemp.equals("null")) {
            SuningLog.d("StringUtils", "Format Price String Error!");
            return "0";
        }
        try {
            double value = Double.parseDouble(priceTemp);
            result = Integer.toString((int) value);
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * Null, non-numeric or out-of-range input makes Integer.parseInt throw and yields -1, so a
     * parsed "-1" and a failure look the same to callers.
     */
    public static int safeParseInt(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 24700,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            // ignore
        }
        return -1;
    }

    /**
     * Float.parseFloat throws NullPointerException on null and NumberFormatException on bad text;
     * both are caught and -1f comes back, boxed as a Float.
     */
    public static Float safeParseFloat(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 24701,
                new Class[]{String.class}, Float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            // ignore
        }
        return -1f;
    }

    /**
     * Unlike safeParseInt and safeParseFloat, empty, null and unparseable input all give 0 here
     * rather than -1.
     */
    public static long safeParseLong(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 24702,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return (long) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }

    public static String delBlank(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 24703,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input is returned as given, so null stays null.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        String dest = "";
        // \s covers space, tab, CR, LF, form feed and vertical tab, so every whitespace char
        // anywhere is removed: "a b\tc\n" becomes "abc". The \s* alternative also matches empty
        // runs, which are replaced by nothing and leave other text intact.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(string);
        dest = m.replaceAll("");
        return dest;
    }

    /**
     * 格式化价格，整数部分每3位添加“,”分隔
     *
     * @param priceTemp
     * @return
     */
    public static String formatePrice(String priceTemp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceTemp}, null, changeQuickRedirect, true, 24704,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (priceTemp == null || priceTemp.length() < 1 || priceTemp.equals("null")) {
            SuningLog.d("StringUtils", "Format Price String Error!");
            return "0";
        }
        // 测试数字 2345345.345
        result = formatPriceString(priceTemp, 3, 2, ',');
        // Grouping treats a leading minus as a digit, so "-123456" comes back as "-,123,456";
        // dropping the comma after the sign gives "-123,456". Decimals are cut or padded to two
        // places with ',' every three integer digits, so "2345345.345" gives "2,345,345.34".
        if (result.startsWith("-,")) {
            result = result.replace("-,", "-");
        }
        // formatPriceString returns "" for input it rejects, which becomes "0" here.
        if (null == result || TextUtils.isEmpty(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * pos is the index of the decimal point, or the length when there is none, so the integer
     * digits are priceTemp[0, pos). Null or empty text, a non-positive group size, a negative
     * decimal count or a zero separator give "". Integer parts no longer than bitsize skip
     * grouping and may round; longer ones are grouped and their decimals are cut or padded, never
     * rounded.
     */
    public static String formatPriceString(String priceTemp, int bitsize,
                                           int pointsize, char bitreplace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceTemp, new Integer(bitsize), new Integer(pointsize), new Character(bitreplace)}, null, changeQuickRedirect, true, 24705,
                new Class[]{String.class, int.class, int.class, char.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (priceTemp == null || priceTemp.length() < 1 || bitsize <= 0
                || pointsize < 0 || bitreplace <= (char) 0) {
            return "";
        }
        StringBuffer tmp = new StringBuffer();
        int pos = priceTemp.indexOf('.');
        boolean havepoint = true;
        if (pos == -1) {
            pos = priceTemp.length();
            havepoint = false;
        }
        int index = 0;
        int tmpSize = pos - bitsize;
        // Short integer part, such as "12.345" with pos 2 and bitsize 3: no separator is needed,
        // and only this branch rounds.
        if (tmpSize <= 0) {
            if (havepoint) {
                // n is the index of the last kept decimal digit; lastIndex is the index of the
                // last char of the input.
                int n = pos + pointsize;
                int lastIndex = priceTemp.length() - 1;
                if (pointsize == 0) {
                    tmp.append(priceTemp.substring(0, pos));
                } else if (n < lastIndex) {
                    // The rounding digit is read three places after the point: for "12.345" with
                    // pointsize 2, n is 4, lastIndex 5 and gg is 5, so "12.34" plus 0.01 gives
                    // "12.35"; "12.344" stays "12.34".
                    int pos1 = pos + 3;
                    int gg = Integer.parseInt(priceTemp.substring(pos1, pos1 + 1));
                    if (gg > 4) {
                        BigDecimal truncated = new BigDecimal(priceTemp.substring(0,
                                n + 1));
                        BigDecimal oneCent = new BigDecimal("0.01");
                        BigDecimal rounded = truncated.add(oneCent);
                        tmp.append(rounded.toString());// 按照之前的分位，又有四舍五入
                    } else {
                        tmp.append(priceTemp.substring(0, n + 1));// 按照之前的分位
                    }
                } else if (n >= lastIndex) {
                    tmp.append(priceTemp);
                    int num = n - lastIndex;
                    for (int i = 0; i < num; i++) {
                        tmp.append('0');
                    }
                }
            } else {
                // Without a point, pointsize zeros follow a new '.', so "12" with pointsize 2
                // gives "12.00".
                if (pointsize > 0) {
                    tmp.append(priceTemp);
                    tmp.append('.');
                    for (int i = 0; i < pointsize; i++) {
                        tmp.append('0');
                    }
                } else {
                    tmp.append(priceTemp);
                }
            }
            return tmp.toString();
        }
        // 回退到第一组之前，使首组长度为整数部分位数对分组长度取余
        while (tmpSize > 0) {
            tmpSize -= bitsize;
        }
        int tt = tmpSize;
        tt += bitsize;
        // Each pass copies one group and a separator: tt runs 1, 4, 7, emitting "2," and "345,"
        // before stopping at pos, and the next append adds the last group "345" for "2,345,345".
        while (tt < pos) {
            tmp.append(priceTemp.substring(index, tt));
            tmp.append(bitreplace);
            index = tt;
            tt += bitsize;
        }
        tmp.append(priceTemp.substring(index, pos));

        if (havepoint) {
            // Decimals here are cut to pointsize without rounding: n is 9 and lastIndex 10, so
            // substring(7, 10) adds ".34". With pointsize 0 the point and all decimals are
            // dropped.
            int n = pos + pointsize;
            int lastIndex = priceTemp.length() - 1;
            if (pointsize != 0) {
                if (n <= lastIndex) {
                    // xx1234567890.[1111]
                    tmp.append(priceTemp.substring(pos, n + 1));
                } else if (n > lastIndex) {
                    // Too few decimals are copied whole and padded: "1234.5" gives pos 4, n 6 and
                    // lastIndex 5, hence "1,234.50".
                    tmp.append(priceTemp.substring(pos, lastIndex + 1));
                    int num = n - lastIndex;
                    for (int i = 0; i < num; i++) {
                        tmp.append('0');
                    }
                }
            }
        } else {
            // No point in the input: with pointsize above zero a '.' and that many zeros are
            // added, so "1234" becomes "1,234.00".
            if (pointsize > 0) {
                tmp.append('.');
                for (int i = 0; i < pointsize; i++) {
                    tmp.append('0');
                }
            }
        }
        return tmp.toString();
    }

    /**
     * 是否全部为数字
     *
     * @param content
     * @return
     */
    public static boolean isAllNumeric(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 24706,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            Pattern pattern = Pattern.compile("[0-9]+");
            Matcher matcher = pattern.matcher(content);
            // find locates the first run of ASCII digits and the equality test requires that run
            // to be the whole string, so "123" passes while "12a" and "a12" fail; digits from
            // other scripts never match.
            if (matcher.find() && content.equals(matcher.group())) {
                return true;
            }
        } catch (Exception e) {
            SuningLog.e("isAllNumberic", "exception = " + e);
        }
        return false;
    }

    /**
     * 是否字母、数字、中文
     *
     * @param content
     * @return
     */
    public static boolean isAlphanumericChinese(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 24707,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(content);
            // Same whole-string test over ASCII letters, ASCII digits and the range U+4E00 to
            // U+9FA5; any space, underscore or punctuation, Chinese punctuation included, makes
            // the result false.
            if (matcher.find() && content.equals(matcher.group())) {
                return true;
            }
        } catch (Exception e) {
            SuningLog.e("isNumAndEnAndCh", "exception = " + e);
        }
        return false;
    }


    /**
     * 使用字符显示宽度来计算
     *
     * @param str  需要显示的字符串
     * @return
     */
    public static int getDisplayWidth(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 24708,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int displayLength = 0;
        try {
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                // Chars below 128 count one column and all others two, so "ab中" is 4. The count
                // runs per UTF-16 char, so a character outside the BMP adds 4 through its two
                // surrogates.
                if (ch < 128) {
                    displayLength++;
                } else {
                    displayLength += 2;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return displayLength;
    }

    /**
     * 如果字符串为空返回空字符串
     *
     * @param str
     * @return
     */
    public static String defaultIfEmpty(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 24709,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" both become ""; any other string, blank ones included, is returned as is.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 字符串截断显示，用...省略多余字符.
     *
     * @param orgStr
     * @param displayLength 最大字符数
     * @return
     */
    public static String ellipsize(String orgStr, int displayLength) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orgStr, new Integer(displayLength)}, null, changeQuickRedirect, true, 24710,
                new Class[]{String.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Length is counted in chars, not display width. Empty text or a zero limit gives "".
        if (TextUtils.isEmpty(orgStr) || displayLength == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (orgStr.length() > displayLength) {
            // Longer text keeps displayLength - 1 chars before the three dots, so "abcdef" with 4
            // gives "abc..."; text that fits is returned unchanged.
            result.append(orgStr.substring(0, displayLength - 1));
            result.append("...");
        } else {
            result.append(orgStr);
        }
        return result.toString();
    }

    /**
     * 返回所有数字组成部分
     *
     * @param originalPrice
     * @param context
     * @return
     */
    public static String[] splitPrice(String originalPrice, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originalPrice, context}, null, changeQuickRedirect, true, 24711,
                new Class[]{String.class, Context.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (TextUtils.isEmpty(originalPrice)) {
            // Callers must handle null here; setPriceText checks for it.
            return null;
        }
        String[] priceSplits;
        String rmb = context.getString(R.string.prcie_symbol);
        String headSymbol;
        // The currency symbol comes from resources and is removed only when the string starts with
        // it, though replace then removes every occurrence. Splitting on a literal dot gives the
        // integer and decimal parts, so "12.50" yields ["12", "50"]; no dot yields one element,
        // and the symbol alone yields one empty element.
        if (originalPrice.startsWith(rmb)) {
            headSymbol = originalPrice.replace(rmb, "");
        } else {
            headSymbol = originalPrice;
        }
        priceSplits = headSymbol.split("\\.");

        return priceSplits;
    }

    public static void setPriceText(Context context, TextView textView,
                                    int orgSize, String origPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, textView, new Integer(orgSize), origPrice}, null, changeQuickRedirect, true, 24712,
                new Class[]{Context.class, TextView.class, int.class, String.class}, void.class);
        if (result.isSupported) {
            return;
        }
        String[] price = splitPrice(origPrice, context);
        // A null array means empty input, and an empty price[0] means nothing comes before the
        // first dot; both show the text unchanged at orgSize, which setTextSize reads as sp.
        if (price == null || TextUtils.isEmpty(price[0])) {
            textView.setTextSize(orgSize);
            textView.setText(origPrice);
        } else {
            SpannableString tempStr = new SpannableString(origPrice);
            // Only the integer digits get the requested size; AbsoluteSizeSpan takes pixels, hence
            // the sp2px conversion. The symbol and the decimal part keep the TextView's current
            // size.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(DimenUtils2.sp2px(context, orgSize));
            int rmbCounts = 0;
            String rmb = context.getString(R.string.prcie_symbol);
            // The span starts one char later when the symbol leads, so with the symbol before
            // "12.50" it covers the two chars of "12" right after it.
            if (origPrice.startsWith(rmb)) {
                rmbCounts = 1;
            }
            tempStr.setSpan(span, rmbCounts, price[0].length() + rmbCounts, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(tempStr);
        }

    }

    /**
     * 小数点后保留两位
     *
     * @param priceTemp
     * @param wantFixed
     * @return
     */
    public static String fixDecimalPlaces(String priceTemp, boolean wantFixed) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceTemp, new Byte(wantFixed ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24713,
                new Class[]{String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result;
        if (priceTemp == null || priceTemp.length() < 1
                || priceTemp.equals("null")) {
            result = "0.00";
            SuningLog.d("StringUtils", "Format Price String Error!");
        } else {
            result = priceTemp;
            // Pads whole numbers and one-digit decimals: "12" gives "12.00", and "12.5" gives
            // "12.50" only when wantFixed, else stays "12.5". Two or more decimals, such as
            // "12.345", are never trimmed; null, empty or "null" give "0.00".
            String[] s = priceTemp.split("\\.");
            if (s.length == 1) {
                result += ".00";
            } else if (s[1].length() == 1 && wantFixed) {
                result += "0";
            }

        }
        return result;
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param str 待校验字符串
     * @return 是否包含中文
     * @warn 不能校验是否为中文标点符号
     */
    public static boolean containsChinese(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 24714,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // One char in U+4E00 to U+9FA5 anywhere is enough, since find scans the whole string; the
        // argument must be non-null because it goes straight to matcher.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Concatenates one span per segment in list order; segments that are null or have empty text
     * produce no span and are skipped. An empty list gives null, otherwise a builder that may
     * itself be empty.
     */
    public static SpannableStringBuilder buildClickableText(SuningBaseActivity activity, List<Template2MsgEntity.StrObj> srcStrObjs, StrObjClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, srcStrObjs, listener}, null, changeQuickRedirect, true, 24715,
                new Class[]{SuningBaseActivity.class, List.class, StrObjClickListener.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        if (ListUtil2.isListEmpty(srcStrObjs)) {
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString part;

        for (Template2MsgEntity.StrObj obj : srcStrObjs) {
            part = createClickableSpan(obj, listener);
            if (part != null) {
                if (activity != null) {
                    // Only segments without an event get phone links and emoji spans through
                    // TextSpanUtils, and only when an activity is given; event segments keep just
                    // their click and style spans.
                    if (obj.getEvent() == null) {
                        TextSpanUtils.addPhoneLinks(activity, part, obj.getText(), true);
                        TextSpanUtils.addEmojiSpans(activity, part, obj.getText());
                    }
                }
                builder.append(part);
            }
        }

        return builder;
    }

    public static SpannableStringBuilder buildClickableText(List<Template2MsgEntity.StrObj> srcStrObjs, StrObjClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcStrObjs, listener}, null, changeQuickRedirect, true, 24716,
                new Class[]{List.class, StrObjClickListener.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Passing a null activity skips the phone-link and emoji step for every segment.
        return buildClickableText(null, srcStrObjs, listener);
    }

    /**
     * Returns null for a null segment or empty text. The whole text always gets the styling span;
     * the click span is added only when the segment has an event.
     */
    private static SpannableString createClickableSpan(final Template2MsgEntity.StrObj obj, StrObjClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, listener}, null, changeQuickRedirect, true, 24717,
                new Class[]{Template2MsgEntity.StrObj.class, StrObjClickListener.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        if (obj == null || TextUtils.isEmpty(obj.getText())) {
            return null;
        }
        final SpannableString result = new SpannableString(obj.getText());


        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 24718,
                        new Class[]{View.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // Clicks reach the listener with the segment itself; a null listener makes the
                // click do nothing.
                if (listener != null) {
                    listener.onClick6(obj);
                }
            }

            // Left empty so ClickableSpan does not apply its default link colour and underline;
            // the look comes only from the UnderlineSpan below.
            @Override
            public void updateDrawState(TextPaint ds) {
                // do nothing
            }
        };

        // UnderlineSpan serves as the styling carrier, and overriding updateDrawState replaces its
        // default unconditional underline. Strong "true" in any case sets bold; a colour without
        // '#' gets one, so "ff0000" becomes "#ff0000", and an unparseable colour is logged and
        // leaves the paint colour unchanged. Underline is drawn when there is an event or
        // underline is exactly "true", case-sensitive unlike strong.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tp}, this, changeQuickRedirect, false, 24629,
                        new Class[]{TextPaint.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                String color = obj.getColor();
                if ("true".equalsIgnoreCase(obj.getStrong())) {
                    tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (!TextUtils.isEmpty(color)) {
                    if (!color.startsWith("#")) {
                        color = "#" + color;
                    }
                    try {
                        int _color = Color.parseColor(color);
                        tp.setColor(_color);
                    } catch (Exception e) {
                        SuningLog.e("StringUtils", "parseColor:" + e);
                    }
                }

                if (obj.getEvent() != null || "true".equals(obj.getUnderline())) {
                    tp.setUnderlineText(true);
                }
            }
        };
        result.setSpan(underlineSpan, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (obj.getEvent() != null) {
            result.setSpan(clickSpan, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * Callback receiving the segment whose clickable span was tapped; only segments with a
     * non-null event carry a click span that can trigger it.
     */
    public interface StrObjClickListener {
        void onClick6(Template2MsgEntity.StrObj obj);
    }
}
