/*
 * Shared helpers for the pay screens: lenient number parsing that falls back to zero, dp/sp/px
 * conversion from the display metrics, and sizing a ListView to the full height of its rows. They
 * also compare timestamps, cut prefixes by byte count or display width, style price text, and work
 * out dialog and system-bar heights. Every method except isLetter first passes its arguments to
 * PatchProxy.proxy with the shared changeQuickRedirect and returns the proxy's result when it
 * reports isSupported. isEmpty backs the two parse methods and getBracketString, length and
 * isLetter back getSubString, and dip2px feeds getMiniDialogHeight.
 */
package com.mivaro.mobile.ebuy.transaction.pay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.R;
import com.mivaro.mobile.ebuy.transaction.pay.state.PaySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * Returned by substring and getSubString for null or empty input.
     */
    private static String STRING_EMPTY = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Blank input and the literal text "null" or "NULL" give 0 without throwing. Malformed text
     * such as "12a" is logged and also gives 0, so a caller cannot tell a parsed zero from a
     * failure.
     */
    public static float parseFloat(String str) {
        float parseFloat;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13743, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isEmpty(str)) {
            return 0.0f;
        }
        try {
            parseFloat = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            SuningLog.e("Utils", e);
            parseFloat = 0.0f;
        }
        return parseFloat;
    }

    /**
     * Follows the same rules as parseFloat at double precision: "3.14" gives 3.14, while "null" or
     * "x" give 0.
     */
    public static double parseDouble(String str) {
        double parseDouble;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13744, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        if (isEmpty(str)) {
            return 0.0d;
        }
        try {
            parseDouble = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            SuningLog.e("Utils", e);
            parseDouble = 0.0d;
        }
        return parseDouble;
    }

    public static boolean isEmpty(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13745, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the exact spellings "null" and "NULL" count, so "Null" or " null" are not treated
        // as empty.
        return TextUtils.isEmpty(str) || "null".equals(str) || "NULL".equals(str);
    }

    public static int dip2px(Context context, float f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 13746, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 11dp at
        // density 1.5 is 16.5, plus 0.5 is 17.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static float[] getResolution(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13747, new Class[]{Context.class}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The array holds height, width and density, in that order and all as floats, so callers
        // read it by position.
        return new float[]{displayMetrics.heightPixels, displayMetrics.widthPixels, displayMetrics.density};
    }

    public static int px2dip(Context context, float f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 13748, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Inverse of dip2px with the same rounding: 45px at density 3 is 15.0, and adding 0.5
        // still truncates to 15.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int sp2px(Context context, float f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 13749, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // scaledDensity also includes the user's font-size setting, so sp sizes follow that
        // setting while dp sizes do not.
        return (int) ((f * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Creates a fresh view for every row by passing a null convertView, so the cost grows with the
     * adapter count. The height set on the list includes the dividers between rows, but the
     * returned value is only the sum of the rows: three 40px rows with a 2px divider set a height
     * of 124 and return 120.
     */
    public static int getTotalHeightofListView(ListView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 13750, new Class[]{ListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int i = 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            View view = adapter.getView(position, null, listView);
            // UNSPECIFIED in both directions lets each row report its natural size, independent of
            // the list's current bounds.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            i += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = (listView.getDividerHeight() * (adapter.getCount() - 1)) + i;
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
        return i;
    }

    /**
     * Both strings must match yyyyMMddHHmmss, fourteen digits from year to second. Returns true
     * when first is the same moment as second or later, and also when either string fails to
     * parse. A new formatter is built on each call, so no instance is shared between threads, and
     * Locale.US keeps digit parsing independent of the device locale.
     */
    public static boolean compareDate(String first, String second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 13751, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long firstTime;
        long secondTime;
        try {
            Date firstDate = simpleDateFormat.parse(first);
            Date secondDate = simpleDateFormat.parse(second);
            firstTime = firstDate.getTime();
            secondTime = secondDate.getTime();
        } catch (ParseException e) {
            SuningLog.e("Utils", e);
            return true;
        }
        return firstTime >= secondTime;
    }

    /**
     * Builds the prefix one char at a time until the byte count reaches maxBytes, as explained at
     * the loop. A null str gives "", and any exception returns whatever was built so far.
     */
    public static String substring(String str, int maxBytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(maxBytes)}, null, changeQuickRedirect, true, 13752, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        try {
            if (str == null) {
                return STRING_EMPTY;
            }
            char[] charArray = str.toCharArray();
            int byteCount = 0;
            // Counts bytes in the platform default encoding, and a character is appended whole
            // before the limit is checked. With UTF-8, maxBytes = 4 and "ab中c" give "ab中", which is 5
            // bytes. A maxBytes of 0 or less gives "".
            while (index < charArray.length && maxBytes > byteCount) {
                byteCount += String.valueOf(charArray[index]).getBytes().length;
                sb.append(charArray[index]);
                index++;
            }
            return sb.toString();
        } catch (Exception e) {
            SuningLog.e("Utils", e);
            return sb.toString();
        }
    }

    // True for ASCII characters.
    private static boolean isLetter(char c) {
        return c / 128 == 0;
    }

    // Display width: ASCII characters count as one, all others as two.
    private static int length(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13753, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (str == null) {
            return 0;
        }
        int i = 0;
        for (char c : str.toCharArray()) {
            i++;
            if (!isLetter(c)) {
                i++;
            }
        }
        return i;
    }

    /**
     * Counts each character in the range 一 to 龥 as 1 and every other character as 0.5, then rounds
     * up: "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which gives 2. This differs from length(),
     * where any non-ASCII character, such as full-width punctuation, counts as 2. A null str
     * throws at str.length().
     */
    public static double getLength(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13754, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        double d = 0.0d;
        for (int i = 0; i < str.length(); i++) {
            // matches tests the whole one-character substring against the range and compiles the
            // pattern again on every iteration.
            d += str.substring(i, i + 1).matches("[一-龥]") ? 1.0d : 0.5d;
        }
        return Math.ceil(d);
    }

    public static String getSubString(String str, int maxWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(maxWidth)}, null, changeQuickRedirect, true, 13755, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (str == null || str.equals(STRING_EMPTY) || maxWidth < 1) {
            return STRING_EMPTY;
        }
        // When maxWidth equals the width, the loop also ends by returning str unchanged.
        if (maxWidth > length(str)) {
            return str;
        }
        int width = 0;
        // Widths are summed with the same rule as length(): 1 for an ASCII character, 2 for any
        // other.
        for (int index = 0; index < str.length(); index++) {
            char charAt = str.charAt(index);
            width++;
            if (!isLetter(charAt)) {
                width++;
            }
            // Cuts before the character that would exceed the limit. For "ab中文" with maxWidth = 4, widths
            // run 1, 2, 4, 6, giving "ab中".
            if (width > maxWidth) {
                return str.substring(0, index);
            }
        }
        return str;
    }

    /**
     * Builds the flag string resource followed by str and scales the first character by
     * symbolSize. When a dot is present it also scales the dot and everything after it by
     * decimalSize, with sizes relative to the text size of the view that shows the result. With a
     * one-character flag and str "12.50", the dot is at index 3, so ".50" is scaled and "12" keeps
     * the normal size.
     */
    public static SpannableString showPriceDiffAndBoldSize(Context context, String str, float symbolSize, float decimalSize, boolean bold) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str, new Float(symbolSize), new Float(decimalSize), new Byte(bold ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13756, new Class[]{Context.class, String.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        if (str == null || str.trim().isEmpty()) {
            return new SpannableString("");
        }
        String priceText = context.getString(R.string.act_search_price_flag) + str;
        // The symbol span covers only index 0 to 1, so just the first character of the flag is
        // scaled, whatever the flag's length.
        SpannableString spannableString = new SpannableString(priceText);
        int length = priceText.length();
        int indexOf = priceText.indexOf('.');
        // indexOf returns -1 when there is no dot, which takes the else branch and scales only the
        // flag.
        if (indexOf > 0) {
            // Text inserted at either edge does not take the span.
            spannableString.setSpan(new RelativeSizeSpan(symbolSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(decimalSize), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(symbolSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            // The span starts at 1, so the flag stays regular weight.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Sizes the list the same way as getTotalHeightofListView but returns nothing. measure(0, 0)
     * passes a spec of size 0 in UNSPECIFIED mode, since that mode's value is 0, so rows are
     * measured the same way. setLayoutParams itself requests a new layout.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 13757, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int i = 0;
        for (int position = 0; position < count; position++) {
            View view = adapter.getView(position, null, listView);
            view.measure(0, 0);
            i += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = i + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }

    public static int getMiniDialogHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13758, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int screenHeight = TSCommonUtil.getScreenHeight(context);
        // Four-fifths of the screen height, using integer division: a 2000px screen gives 2000 -
        // 400 = 1600.
        int i = screenHeight - (screenHeight / 5);
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.ts_pay_cart4_size_480dp);
        // A non-zero value from PaySingleton is taken as extra dp and added to the cap after
        // dip2px conversion.
        int extraHeight = PaySingleton.getInstance().getValue();
        if (extraHeight != 0) {
            dimensionPixelOffset += dip2px(context, (float) extraHeight);
        }
        // Returns the smaller of the two values. With a 1600px limit, a 1440px dimension and an
        // extra value of 40 at density 3, the cap is 1440 + 120 = 1560, and that is what is
        // returned.
        return i > dimensionPixelOffset ? dimensionPixelOffset : i;
    }

    /**
     * Measures how many vertical pixels of the full display lie outside the height reported by
     * getHeight, that is, space taken by system decorations, clamped to 0. From API 17
     * getRealMetrics gives the physical size. On older versions getMetrics reports the same app
     * area as getHeight, so the result is normally 0.
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13759, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null) {
            return 0;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        int height = displayMetrics.heightPixels - defaultDisplay.getHeight();
        if (height < 0) {
            return 0;
        }
        return height;
    }

    public static boolean isFinishing(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 13760, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null activity counts as finishing, so one call covers both a missing and a closing
        // activity.
        return activity == null || activity.isFinishing();
    }

    public static Drawable getDrawable(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 13761, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // ContextCompat.getDrawable uses the theme-aware platform method where it is available and
        // the older Resources lookup otherwise.
        return ContextCompat.getDrawable(context, resId);
    }

    public static String getBracketString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13762, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses isEmpty, so "null" also yields "" rather than "(null)"; any other text such as "3"
        // becomes "(3)".
        if (isEmpty(str)) {
            return "";
        }
        return "(" + str + ")";
    }
}
