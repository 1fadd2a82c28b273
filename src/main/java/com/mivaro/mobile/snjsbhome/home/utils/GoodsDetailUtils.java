/*
 * Classifies goods by matching type code strings against fixed values. Each check is an exact
 * string match, so outside isSNSelf a null code gives false. Only isSNSelf is static; the other
 * checks run on the instance from getInstance, which is created on the first call. Some codes pass
 * several checks: 6 and 7 both satisfy isIndGoods, 6 also satisfies isIndGoodsC, 7 also satisfies
 * isIndSNGoods, and 1 satisfies both isFuMaiGoods and isSelf.
 */
package com.mivaro.mobile.snjsbhome.home.utils;

import android.text.TextUtils;

/**
 * 判断是哪一种商品
 *
 */
public class GoodsDetailUtils {
    private GoodsDetailUtils() {
    }

    private final static String KEY_PAGE_FRONT  = "key_page_front";

    private static GoodsDetailUtils instance;

    public static GoodsDetailUtils getInstance() {
        if (instance == null) {
            instance = new GoodsDetailUtils();
        }
        return instance;
    }

    public static boolean isSNSelf(String vendorId, String goodsType) {

        // True for the all-zero vendor id, a null or empty vendor id, or goods type 3 or 4,
        // whatever the other argument holds.
        return "0000000000".equals(vendorId) ||TextUtils.isEmpty(vendorId)||"3".equals(goodsType)||"4".equals(goodsType);

    }

    public boolean isIndGoods(String goodsType) {
        if ("6".equals(goodsType) || "7".equals(goodsType)) {
            return true;
        }
        return false;
    }

    public boolean isInviteNewProd(String goodsType) {
        if ("3".equals(goodsType)) {
            return true;
        }
        return false;
    }

    public boolean isHWGGoods(String goodsType) {
        // True only for type 5 or 9.
        if (isHWGProdForC(goodsType) || isHWGProdForSelf(goodsType)) {
            return true;
        }
        return false;
    }

    public boolean isHWGProdForSelf(String goodsType) {
        if ("9".equals(goodsType)) {
            return true;
        }
        return false;
    }

    public boolean isHWGProdForC(String goodsType) {
        if ("5".equals(goodsType)) {
            return true;
        }
        return false;
    }


    public boolean isHelpGruopProd(String commType) {
        return "6".equals(commType);
    }

    /**
     * Matches the same code 6 as the String overload, for callers that hold the type as a number.
     */
    public boolean isHelpGruopProd(int commType) {
        return commType == 6;
    }

    public boolean isIndGoodsC(String goodsType) {
        return "6".equals(goodsType);
    }

    public boolean isChouJiangProd(String commType) {
        return "7".equals(commType);
    }

    public boolean isVirtualGoods(String goodsType) {
        return "12".equals(goodsType);
    }

    public boolean isSNOutlets(String goodsType) {
        return "11".equals(goodsType);
    }

    /**
     * 福卖产品
     */
    public boolean isFuMaiGoods(String goodsType) {
        return "1".equals(goodsType) || "8".equals(goodsType);
    }

    public boolean isIndSNGoods(String goodsType) {
        return "7".equals(goodsType);
    }

    public boolean isSelf(String goodsType) {
        return "1".equals(goodsType);
    }

    public boolean isSNSelfishService(String goodsType) {
        return "13".equals(goodsType);
    }




}
