/*
 * Builds price texts and code lists for the search pages. Each method first calls PatchProxy.proxy
 * with changeQuickRedirect and returns the proxy's result when it reports isSupported; otherwise
 * it runs its own body. Most price methods put the act_search_price_flag string in front of the
 * amount, either directly or through getShowPrice. They then split the text at a fixed position or
 * at a marker (".", "起", "/", or the last two characters) and attach size and bold spans sized in
 * sp or dip against the SearchModule application. When span building throws, most fall back to a
 * plain SpannableString. The assemble methods turn model lists into comma-separated "code_2_code"
 * strings, and showShopPriceText writes straight into a TextView.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.ShopInfo;
import com.mivaro.mobile.ebuy.search.model.ShopInfo2;
import com.mivaro.mobile.ebuy.search.model.SuggestGoodsModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * Stateless helper: every member is static, and the only mutable field is changeQuickRedirect.
 */
public class SearchPriceUtil {

    private static final String TYPE_AFTER = "p";
    private static final String TYPE_SPECIAL = "m";
    private static final String TYPE_VIRTUAL = "x";
    private static final String TYPE_BROAD_BAND = "102";
    private static final String TYPE_ZYLY = "zl";
    private static final String TYPE_TREATY = "100";
    private static final String TYPE_WARRANTY = "04";
    private static final String TYPE_NET_IN = "101";
    private static final String TYPE_CAR = "03";
    /**
     * Fixed middle segment of each triple written by the four assemble methods.
     */
    private static final String TYPE_VENDOR = "2";
    /**
     * Handed to every PatchProxy.proxy call below; each call also passes its own numeric constant
     * and the parameter and return types of its method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "" for null or empty input. Otherwise it returns the flag string followed by price
     * unchanged. The span methods that build on it treat index 0 as the flag.
     */
    public static String getShowPrice(String price) {
        // When the proxy reports isSupported, its result replaces the whole method body; every
        // method here starts with this check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10349, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return !TextUtils.isEmpty(price) ? new StringBuffer().append(StringUtil.getString(R.string.act_search_price_flag)).append(price).toString() : "";
    }

    /**
     * 商品价格：符号、整数、小数分别设置字号
     */
    public static SpannableString getFormatePrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10350, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            // An empty formatted amount makes getShowPrice return "", so the first setSpan at
            // [0,1) throws and the catch path runs.
            String priceShow = getShowPrice(StringUtil.formatPrice2(price));
            // If the formatted text has no ".", start is -1 and setSpan throws. The catch then
            // returns the raw price with no styling.
            int start = priceShow.indexOf(".");
            sp = new SpannableString(priceShow);
            // With a one-character flag and a formatted amount of 12.50, priceShow has length 6
            // and "." is at 3. So [0,1) is 13sp, "12" at [1,3) is 17sp, and ".50" at [3,6) is
            // 13sp.
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 17)), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 13)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数
        } catch (Exception e) {
            // The fallback uses the raw argument, not the formatted text, and carries no spans.
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 商品价格（不格式化金额）：符号、整数、小数分别设置字号
     */
    public static SpannableString getNewFormatePrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10351, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        String priceShow = "";
        try {
            // No formatting is applied here, so the amount is shown exactly as passed in.
            priceShow = getShowPrice(price);
            int start = priceShow.length();
            if (priceShow.contains(".")) {
                // The substring length equals the index of ".". With a one-character flag and
                // "9.9", start is 2: "9" gets 18sp and ".9" gets 11sp. Without a ".", start stays
                // at the full length, so the integer span runs to the end and the last span covers
                // no characters.
                start = priceShow.substring(0, priceShow.indexOf(".")).length();
            }
            sp = new SpannableString(priceShow);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 11)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18)), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 11)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数
        } catch (Exception e) {
            // Unlike getFormatePrice, the fallback keeps the flagged text, or "" if getShowPrice
            // has not run yet.
            sp = new SpannableString(priceShow);
        }
        return sp;
    }

    /**
     * 优惠券价格（type 为 1）或折扣的样式
     */
    public static SpannableString getInputCouponFormatePrice(int type, String value) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, value}, null, changeQuickRedirect, true, 10352, new Class[]{int.class, String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        String priceShow = "";
        // Type 1 styles value as a currency amount. Any other type treats it as a discount
        // figure followed by "折".
        if (type == 1) {
            try {
                // An empty value gives "", so setSpan at [0,1) throws and the catch returns an
                // empty SpannableString.
                priceShow = getShowPrice(value);
                sp = new SpannableString(priceShow);
                sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getApplication(), 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
                sp.setSpan(DimenUtils.sp2px(SearchModule.getApplication(), 21), 1, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
                // The bold style covers everything after the flag character, both integer and
                // decimal digits.
                sp.setSpan(new StyleSpan(Typeface.BOLD), 1, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                sp = new SpannableString(priceShow);
            }

        } else {
            try {
                // A null value becomes "null折" here, since string concatenation does not throw.
                priceShow = value + "折";
                sp = new SpannableString(priceShow);
                // priceShow.length() - 1 is the index of the appended "折". Everything before it is the
                // discount number. Example: "8.5折" has length 4, so the number is [0,3) and "折" is
                // [3,4).
                sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getApplication(), 21)), 0, priceShow.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//折扣数字
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, priceShow.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getApplication(), 15)), priceShow.length() - 1, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 折
            } catch (Exception e) {
                sp = new SpannableString(priceShow);
            }
        }
        return sp;
    }

    /**
     * 租赁价格，末尾两个字符使用小字号
     */
    public static SpannableString getNewFormateRentPrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10353, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        String priceShow = "";
        try {
            // The split is by position, not at ".". With a one-character flag and "120.00", the
            // 18sp span covers "120." at [1,5) and the 11sp span covers "00" at [5,7).
            priceShow = getShowPrice(price);
            sp = new SpannableString(priceShow);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 11)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18)), 1, priceShow.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 11)), priceShow.length() - 2, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 末尾两个字符
        } catch (Exception e) {
            // Text shorter than three characters puts length - 2 before index 1, so the middle
            // setSpan throws and the flagged text is returned without spans.
            sp = new SpannableString(priceShow);
        }
        return sp;
    }

    /**
     * 大字号价格，后缀单位“元”；小数为 00 时只显示整数
     */
    public static SpannableString getFormateBigPrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10354, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // A null or empty price skips both branches and returns this empty SpannableString.
        sp = new SpannableString("");
        // This branch runs only when the part after the first "." is exactly "00"; that fraction
        // is dropped before the unit is appended.
        if (price != null && !TextUtils.isEmpty(price) && (price.split("\\.")[1].equals("00"))) {
            price = price.split("\\.")[0];
            try {
                // The space before the unit marks where the integer ends. "128.00" becomes "128
                // 元", start is 3, and [3,6) " 元" gets the 15dip size.
                price = price + " 元";
                int start = price.indexOf(" ");
                sp = new SpannableString(price);
                sp.setSpan(DimenUtils.dip2px(SearchModule.getInstance().getApplication(), 60), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
                sp.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(SearchModule.getInstance().getApplication(), 15)), start, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 元
            } catch (Exception e) {
                sp = new SpannableString(price);
            }

        } else if (price != null && !TextUtils.isEmpty(price) && !(price.split("\\.")[1].equals("00"))) {
            try {
                price = price + " 元";
                int start = price.indexOf(".");
                int end = price.indexOf(" ");
                sp = new SpannableString(price);
                sp.setSpan(DimenUtils.dip2px(SearchModule.getInstance().getApplication(), 60), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
                sp.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(SearchModule.getInstance().getApplication(), 24)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数
                sp.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(SearchModule.getInstance().getApplication(), 15)), end, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 元
            } catch (Exception e) {
                sp = new SpannableString(price);
            }
        }
        return sp;
    }

    /**
     * 起价：整数与小数分别设置字号
     */
    public static SpannableString getCrowdPrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10355, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            // The amount goes through formatPrice2 first. The flag and the trailing "起" are added
            // only when the result is non-empty.
            String formattedPrice = StringUtil.formatPrice2(price);
            String priceShow = "";
            if (!TextUtils.isEmpty(formattedPrice)) {
                StringBuffer stringBuffer = new StringBuffer().append(StringUtil.getString(R.string.act_search_price_flag)).append(formattedPrice).append("起");
                priceShow = stringBuffer.toString();
            }
            // An empty formatted amount leaves priceShow as "" and start at -1, so the setSpan
            // calls throw and the raw price is returned.
            int start = priceShow.indexOf(".");
            sp = new SpannableString(priceShow);
            sp.setSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 19), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // No separate span is set for the flag: the first range runs from 0 to ".", and this
            // 13sp range covers the decimals plus the trailing "起".
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 13)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 起价（不格式化金额）
     */
    public static SpannableString getNewCrowdPrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10356, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            String priceShow = "";
            if (!TextUtils.isEmpty(price)) {
                // Uses the amount as passed. Nothing is appended for an empty price, so priceShow
                // stays "".
                StringBuffer stringBuffer = new StringBuffer().append(StringUtil.getString(R.string.act_search_price_flag)).append(price).append("起");
                priceShow = stringBuffer.toString();
            }
            // "起" is appended last, so for a price without that character start is length - 1.
            // With a one-character flag and "12.5", start is 5: [1,5) and [5,6) both get 18sp.
            int start = priceShow.indexOf("起");
            sp = new SpannableString(priceShow);
            sp.setSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 12), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18)), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // Reached, for example, when priceShow is empty and the [0,1) span cannot be set.
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 电子书价格：符号、整数、小数分别设置字号
     */
    public static SpannableString getEbookFormatePrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10357, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            // The flag is concatenated directly rather than through getShowPrice, so it is present
            // even when the formatted amount is empty; the "." search then returns -1 and the
            // catch returns the raw price.
            String priceShow = StringUtil.getString(R.string.act_search_price_flag) + StringUtil.formatPrice2(price);
            int start = priceShow.indexOf(".");
            sp = new SpannableString(priceShow);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 19), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
            // Same three ranges as getFormatePrice: flag at [0,1), integer up to ".", and the
            // decimals from "." to the end at 13sp.
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 13)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数
        } catch (Exception e) {
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 电子书价格（不格式化金额）：符号与金额分别设置字号
     */
    public static SpannableString getNewEbookFormatePrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10358, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            // Plain concatenation, so a null price becomes the flag followed by "null" rather than
            // throwing.
            String priceShow = StringUtil.getString(R.string.act_search_price_flag) + price;
            sp = new SpannableString(priceShow);
            // Only the first character gets a size span here; the rest is one range with no split
            // at ".".
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18), 1, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//金额

        } catch (Exception e) {
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 连载电子书价格，“/”及之后的后缀使用小字号
     */
    public static SpannableString getNewEbookThousandPrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10359, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            String priceShow = StringUtil.getString(R.string.act_search_price_flag) + price;
            // The suffix resource is appended after the amount. The first "/" in the combined text
            // marks where the small suffix styling starts.
            priceShow = priceShow + StringUtil.getString(R.string.act_search_ebook_lianzai);
            // If no "/" is present, start is -1 and the setSpan calls throw, so the raw price is
            // returned. A "/" inside price itself would move the split earlier.
            int start = priceShow.indexOf("/");
            sp = new SpannableString(priceShow);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//金额
            // From "/" to the end is set to 12sp, matching the flag size at [0,1).
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 12)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 后缀
        } catch (Exception e) {
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 按集计价的电子书价格，“/”及之后的后缀使用小字号
     */
    public static SpannableString getNewEbookJiPrice(String price) {
        SpannableString sp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10360, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        try {
            String priceShow = StringUtil.getString(R.string.act_search_price_flag) + price;
            // Same layout as getNewEbookThousandPrice; only the appended suffix resource differs.
            priceShow = priceShow + StringUtil.getString(R.string.act_search_ebook_ji);
            // Split at the first "/" in flag + price + suffix. A missing "/" makes setSpan throw
            // and the raw price is returned.
            int start = priceShow.indexOf("/");
            sp = new SpannableString(priceShow);
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//符号
            sp.setSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 18), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//金额
            sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 12)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 后缀
        } catch (Exception e) {
            sp = new SpannableString(price);
        }
        return sp;
    }

    /**
     * 拼接商品编码与销售编码，逗号分隔
     */
    public static String getNewAssemble(List<GoodsInfo> mDatas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDatas}, null, changeQuickRedirect, true, 10361, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty list gives "". Null entries are skipped, and a comma is written after
        // each non-null entry that is not at the last index.
        StringBuffer sb = new StringBuffer();
        if (mDatas != null && !mDatas.isEmpty()) {
            final int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                GoodsInfo goodsInfo = mDatas.get(i);
                if (goodsInfo != null) {
                    // The first segment is partnumber passed through SearchUtil.getproductCode18.
                    // The third is salesCode as is, with no conversion. Two goods give
                    // "P1_2_S1,P2_2_S2", where P1 and P2 are the converted codes.
                    String partNumber = goodsInfo.partnumber;
                    String priceType = goodsInfo.salesCode;
                    //商品编码_2_销售编码
                    sb.append(SearchUtil.getproductCode18(partNumber));
                    sb.append("_");
                    sb.append(TYPE_VENDOR);
                    sb.append("_");
                    sb.append(priceType);
                    if (i != size - 1) {
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 拼接商品编码与店铺编码，逗号分隔
     */
    public static String getShopAssemble(List<ShopInfo2.ShopProduct> mDatas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDatas}, null, changeQuickRedirect, true, 10362, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same join rules as getNewAssemble. The third segment is the entry's productName field
        // passed through SearchUtil.get10ShopCode.
        StringBuffer sb = new StringBuffer();
        if (mDatas != null && !mDatas.isEmpty()) {
            final int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                ShopInfo2.ShopProduct sip = mDatas.get(i);
                if (sip != null) {
                    String partNumber = sip.productId;
                    // The shop segment is read from productName as it stands, not from a field
                    // named after the shop.
                    String shopId = sip.productName;
                    //商品编码_2_店铺编码
                    sb.append(SearchUtil.getproductCode18(partNumber));
                    sb.append("_");
                    sb.append(TYPE_VENDOR);
                    sb.append("_");
                    sb.append(SearchUtil.get10ShopCode(shopId));
                    if (i != size - 1) {
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 拼接商品编码与店铺编码，逗号分隔
     */
    public static String getShopListAssemble(List<ShopInfo.ShopProduct> mDatas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDatas}, null, changeQuickRedirect, true, 10363, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Identical to getShopAssemble except that the list holds ShopInfo.ShopProduct entries
        // instead of ShopInfo2.ShopProduct.
        StringBuffer sb = new StringBuffer();
        if (mDatas != null && !mDatas.isEmpty()) {
            final int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                ShopInfo.ShopProduct sip = mDatas.get(i);
                if (sip != null) {
                    String partNumber = sip.productId;
                    String shopId = sip.productName;
                    //商品编码_2_店铺编码
                    sb.append(SearchUtil.getproductCode18(partNumber));
                    sb.append("_");
                    sb.append(TYPE_VENDOR);
                    sb.append("_");
                    sb.append(SearchUtil.get10ShopCode(shopId));
                    if (i != size - 1) {
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 热销榜商品：商品编码_2_店铺编码，逗号分隔
     */
    public static String getHotRankListAssemble(List<SuggestGoodsModel> mDatas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDatas}, null, changeQuickRedirect, true, 10364, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same join rules: sugGoodsCode goes through getproductCode18 and shopCode through
        // get10ShopCode, giving "goods_2_shop" per non-null entry.
        StringBuffer sb = new StringBuffer();
        if (mDatas != null && !mDatas.isEmpty()) {
            final int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                SuggestGoodsModel goods = mDatas.get(i);
                if (goods != null) {
                    String partNumber = goods.sugGoodsCode;
                    String shopId = goods.shopCode;
                    //商品编码_2_店铺编码
                    sb.append(SearchUtil.getproductCode18(partNumber));
                    sb.append("_");
                    sb.append(TYPE_VENDOR);
                    sb.append("_");
                    sb.append(SearchUtil.get10ShopCode(shopId));
                    if (i != size - 1) {
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Fills textView directly instead of returning text. An empty or null price clears the text
     * and leaves the color unchanged.
     */
    public static void showShopPriceText(String price, TextView textView) {
        if (PatchProxy.proxy(new Object[]{price, textView}, null, changeQuickRedirect, true, 10365, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            try {
                // The color is set before any parsing, so it also applies when a fallback below
                // shows the unstyled flagged text.
                textView.setTextColor(Color.parseColor("#ff5500"));
                // Dots are removed only for this check. "12.5" tests as "125" and takes the styled
                // path, while text with any other character goes to the plain getShowPrice path.
                if (TextUtils.isDigitsOnly(price.replace(".", ""))) {
                    // price is reassigned here, so if a later setSpan throws, the catch shows the
                    // formatted amount rather than the original argument.
                    price = StringUtil.formatPrice2(price);
                    String priceShow = StringUtil.getString(R.string.act_search_price_flag) + price;
                    // If the formatted amount has no ".", start is -1, the first setSpan throws,
                    // and the catch sets the plain flagged text.
                    int start = priceShow.indexOf(".");
                    SpannableString sp = new SpannableString(priceShow);
                    // The flag and integer digits share one 14sp range up to ".", and the decimals
                    // get 10sp. With a one-character flag and "12.50", this gives [0,3) and [3,6).
                    sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 14)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整数
                    sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(SearchModule.getInstance().getApplication(), 10)), start, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数
                    textView.setText(sp);
                } else {
                    textView.setText(getShowPrice(price));
                }
            } catch (Exception e) {
                textView.setText(getShowPrice(price));
            }

        } else {
            textView.setText("");
        }
    }
}
