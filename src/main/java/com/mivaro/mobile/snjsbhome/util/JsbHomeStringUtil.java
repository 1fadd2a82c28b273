/*
 * Formatting helpers for a product listing: sales counts, prices, price comparison, length-limited
 * text, and a padded vendor code combined into a price-map key. Each public method first offers
 * the call to PatchProxy and returns the proxied result when it reports isSupported.
 * displaySoldNum depends on convertSoldNumToTenThousandNew. createPriceMapKey depends on
 * vendorCode10 and ProductCodeUtil.formatProductCode.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.util.ProductCodeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 工具类
 */
public class JsbHomeStringUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 讲销量转换为以万为单位并且接收的参数为String
     */
    public static String convertSoldNumToTenThousandNew(Context ctx, String soldNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, soldNum}, null, changeQuickRedirect, true, 17678, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // -1 marks a count that did not parse (including null input), so such input is returned
        // unchanged.
        int tempSoldNum = -1;
        try {
            tempSoldNum = Integer.parseInt(soldNum);
        } catch (NumberFormatException e) {
            // 非数字时原样返回
        }

        if (tempSoldNum > -1) {
            if (tempSoldNum < 10000) {
                soldNum = String.valueOf(tempSoldNum);
            } else {
                // Dividing by 1000 and then by 10 scales to units of ten thousand, truncated to
                // one decimal. For example, 123456 gives 12.3 and 120000 gives 12.0, each followed
                // by the resource suffix. Counts below 10000 are returned as plain integers.
                soldNum = new BigDecimal(tempSoldNum * 1.0 / 1000 / 10)
                        .setScale(1, BigDecimal.ROUND_DOWN).doubleValue()
                        + ctx.getString(R.string.jsb_home_bdred_page_rec_mem_too_many);
            }
        }
        return soldNum;
    }

    /** 去掉末尾多余的0 **/
    public static String removeSufixZeroForPirce(double price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Double.valueOf(price)}, null, changeQuickRedirect, true, 17676, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The pattern always yields two decimals and drops a zero integer part. For example, 0.5
        // formats to ".50", which becomes "0.50" and then "0.5"; 3.0 becomes "3.00" and then "3";
        // 2.1 becomes "2.10" and then "2.1".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String rlt = decimalFormat.format(price);
        if (rlt.startsWith(".")) {
            rlt = "0" + rlt;
        }
        if (rlt.endsWith(".00")) {
            rlt = rlt.substring(0, rlt.length() - 3);
        } else if (rlt.endsWith("0")) {
            rlt = rlt.substring(0, rlt.length() - 1);
        }
        return rlt;
    }

    /**
     * 判断价格是否下跌
     * 当前价大于等于比较价--下跌，小于则未下跌
     */
    public static boolean isPriceDropAway(String nowPirce, String comparePirce) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nowPirce, comparePirce}, null, changeQuickRedirect, true, 17675, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(nowPirce) || TextUtils.isEmpty(comparePirce)) {
            return false;
        }
        try {
            // Both prices are scaled to hundredths and truncated to int before comparing. So
            // "10.5" and "10.50" both become 1050, and equal prices count as dropped.
            int fnow = (int) (Double.valueOf(nowPirce) * 100);
            int fcompar = (int) (Double.valueOf(comparePirce) * 100);
            if (fnow >= fcompar) {
                return true;
            }
        } catch (NumberFormatException e) {
            // 非数字时视为未下跌
        }
        return false;
    }

    /** 判断是否为单字节(ASCII)字符 **/
    private static boolean isLetter(char c) {
        // Integer division by 128 is zero only for chars 0 to 127, so only ASCII counts as a
        // single-width character.
        return c / 128 == 0;
    }

    /**
     * 超过指定中文字数(单字节字符按半个计)的内容显示省略号
     */
    public static String cutLengthTo4CNChar(String original, int chineseCharNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{original, Integer.valueOf(chineseCharNum)}, null, changeQuickRedirect, true, 17679, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Input no longer than chineseCharNum chars is returned as is, since it cannot exceed the
        // width budget even if every char is double width.
        if (original == null || original.length() <= chineseCharNum) {
            return original;
        }
        // The width budget counts ASCII as 1 and other chars as 2. A char is cut once the running
        // total reaches 2n+1. For example, with n = 4 the budget is 9: eight ASCII chars fit, the
        // ninth reaches 9 and gives "ABCDEFGH..."; four CJK chars reach 8, and the fifth reaches
        // 10, so four are kept.
        int actCharsLength = (chineseCharNum * 2) + 1;
        char[] cs = original.toCharArray();
        StringBuilder buffer = new StringBuilder();
        int counter = 0;
        boolean overflow = false;
        for (char c : cs) {
            counter++;
            if (!isLetter(c)) {
                counter++;
            }
            if (counter >= actCharsLength) {
                overflow = true;
                break;
            }
            buffer.append(c);
        }
        if (overflow) {
            buffer.append("...");
        }
        return buffer.toString();
    }

    /** 销量显示 **/
    public static void displaySoldNum(Context ctx, TextView soldNum, JsbHomeEnrolls.SaleStore salestore) {
        if (PatchProxy.proxy(new Object[]{ctx, soldNum, salestore}, null, changeQuickRedirect, true, 17677, new Class[]{Context.class, TextView.class, JsbHomeEnrolls.SaleStore.class}, Void.TYPE).isSupported) {
            return;
        }
        // salestore must not be null. A null or unparseable saledStore leaves tempSale at 0 and
        // shows the in-progress text.
        String sale = salestore.saledStore;
        int tempSale = 0;
        try {
            tempSale = Integer.parseInt(sale);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        if (TextUtils.isEmpty(sale) || tempSale == 0) {// "null"
            soldNum.setText(ctx.getString(R.string.jsb_home_sold_ing));
        } else {
            // Non-zero counts go through the ten-thousand conversion before being placed into the
            // format string.
            String strSale = convertSoldNumToTenThousandNew(ctx, sale);
            soldNum.setText(String.format(ctx.getString(R.string.jsb_home_sold_num), strSale));
        }
    }

    /**
     * 补齐服务商代码为10位
     */
    public static String vendorCode10(String vendorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendorCode}, null, changeQuickRedirect, true, 17681, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // null is treated as an empty code, which pads to ten zeros.
        if (vendorCode == null) {
            vendorCode = "";
        }
        int length = vendorCode.length();
        if (length == 10) {
            return vendorCode;
        }
        // The code is inserted at offset 10 − length into ten zeros, and the first ten chars are
        // kept. For example, "12345" is inserted at 5, giving "0000012345" plus five trailing
        // zeros that are then cut off. A code longer than ten makes the offset negative, and
        // insert throws.
        StringBuilder builder = new StringBuilder("0000000000");
        int stLength = 10 - length;
        builder.insert(stLength, vendorCode);
        return builder.substring(0, 10);
    }

    /**
     * 创建价格通知的map保存的key
     * 保证唯一比较
     */
    public static String createPriceMapKey(JsbHomeEnrolls.EnrollsBean modelBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modelBean}, null, changeQuickRedirect, true, 17680, new Class[]{JsbHomeEnrolls.EnrollsBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A null bean yields an empty key instead of throwing.
        if (modelBean == null) {
            return "";
        }
        String productCode = modelBean.productCode;
        String venderCode = modelBean.venderCode;
        if (productCode == null) {
            productCode = "";
        }
        if (venderCode == null) {
            venderCode = "";
        }
        StringBuilder builder = new StringBuilder();
        // The key is the formatted product code and the ten-char vendor code joined by "_". Null
        // fields are first replaced with empty strings, so the key is always built.
        builder.append(ProductCodeUtil.formatProductCode(productCode)).append("_").append(vendorCode10(venderCode));
        return builder.toString();
    }

}
