/*
 * Builds underscore-joined tracking strings for recommended products and hands each to
 * StatisticsTools.customEvent, either as a "recommendation"/"recvalue" click event or as an
 * "exposure"/"expvalue" exposure event. The shorter click and exposure overloads fill in the page
 * type "cart1" and group 1, then delegate to the full six- and five-argument versions, which do
 * the formatting. The ForBuy, ForAdsFusion and ForRealMKT variants format their own strings with
 * fixed prefixes. Every method is static and first lets PatchProxy take over the call, returning
 * early if it does. Positions are logged as group-position, with the zero-based index shifted to
 * one-based.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TSStatisicUtil {


    /**
     * Page type that the overloads without a pagetype parameter pass on.
     */
    public static final String DEFAULT_PAGETYPE = "cart1";
    /**
     * Group number that every overload without a group parameter passes on, so those events always
     * log positions as "1-n".
     */
    private static final int GROUP_POS = 1;

    public static final String PAGETYPE_ORDER_DETAIL = "ddxq";
    public static final String PAGETYPE_LOGISTICS_DETAIL = "wlxq";
    public static final String PAGETYPE_CART4 = "cart4";
    public static final String PAGETYPE_CONFIRM_RECEIPT_SUCCESS = "qrsh";
    public static final String PAGETYPE_CART1_SCENEID = "5-36";
    public static final String PAGETYPE_ORDER_DETAIL_SCENEID = "5-63";
    public static final String PAGETYPE_ORDER_LOGISTICS_SCENEID = "5-62";
    public static final String PAGETYPE_CART4_SCENEID = "5-39";
    public static final String PAGETYPE_CONFIRM_RECEIPT_SUCCESS_SCENEID = "5-74";
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * recommendation 相关性推荐点击统计 ，底部（购物车页）推荐商品位置
     */
    public static void statisicClickSrc(String sourcelocation,
                                        int index, CartRecommendModel cartRecommendModel, String business_flag) {
        // Each method starts this way: its arguments, with ints boxed, go to PatchProxy.proxy
        // together with changeQuickRedirect and the method's signature. When the result reports
        // isSupported, the method returns without logging anything.
        if (PatchProxy.proxy(new Object[]{sourcelocation, new Integer(index), cartRecommendModel, business_flag}, null, changeQuickRedirect, true, 11260, new Class[]{String.class, Integer.TYPE, CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills in DEFAULT_PAGETYPE and GROUP_POS, so ("loc", 0, model, "f") logs the same event
        // as the full click overload called with ("cart1", "loc", 1, 0, model, "f").
        statisicClickSrc(DEFAULT_PAGETYPE, sourcelocation, GROUP_POS, index, cartRecommendModel, business_flag);
    }

    /**
     * exposure ||expvalue 底部推荐商品
     */
    public static void statisicExposureSrc(String sourcelocation, int index, CartRecommendModel cartRecommendModel) {
        if (PatchProxy.proxy(new Object[]{sourcelocation, new Integer(index), cartRecommendModel}, null, changeQuickRedirect, true, 11261, new Class[]{String.class, Integer.TYPE, CartRecommendModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same defaults as the click overload above, page type "cart1" and group 1, and
        // leaves the formatting to the full exposure overload.
        statisicExposureSrc(DEFAULT_PAGETYPE, sourcelocation, GROUP_POS, index, cartRecommendModel);
    }

    /**
     * recommendation 相关性推荐点击统计 pagetype（所属的页面）推荐位所属页面的标识，比如订单详情落地页（ddxq
     * 物流详情落地页 wlxq）
     */
    public static void statisicClickSrc(String pagetype, String sourcelocation,
                                        int index, CartRecommendModel cartRecommendModel, String business_flag) {
        if (PatchProxy.proxy(new Object[]{pagetype, sourcelocation, new Integer(index), cartRecommendModel, business_flag}, null, changeQuickRedirect, true, 11262, new Class[]{String.class, String.class, Integer.TYPE, CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's page type, such as PAGETYPE_ORDER_DETAIL, and only defaults the group
        // to 1.
        statisicClickSrc(pagetype, sourcelocation, GROUP_POS, index, cartRecommendModel, business_flag);
    }

    /**
     * exposure ||expvalue 推荐商品 pagetype（所属的页面）推荐位所属页面的标识，比如订单详情落地页（ddxq
     * 物流详情落地页 wlxq）
     */
    public static void statisicExposureSrc(String pagetype, String sourcelocation, int index,
                                           CartRecommendModel cartRecommendModel) {
        if (PatchProxy.proxy(new Object[]{pagetype, sourcelocation, new Integer(index), cartRecommendModel}, null, changeQuickRedirect, true, 11263, new Class[]{String.class, String.class, Integer.TYPE, CartRecommendModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's page type and defaults the group to 1 before delegating.
        statisicExposureSrc(pagetype, sourcelocation, GROUP_POS, index, cartRecommendModel);
    }

    /**
     * recommendation 相关性推荐点击统计
     */
    public static void statisicClickSrc(String pagetype, String sourcelocation,
                                        int group, int index, CartRecommendModel cartRecommendModel, String business_flag) {
        if (PatchProxy.proxy(new Object[]{pagetype, sourcelocation, new Integer(group), new Integer(index), cartRecommendModel, business_flag}, null, changeQuickRedirect, true, 11264, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // cartRecommendModel must be non-null: its fields are read here without a check, so a null
        // model throws NullPointerException.
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        // Click strings put a literal "none" after the page type and carry business_flag, and the
        // shop code comes from getShopCode(). For example, pagetype "cart1", sourcelocation "loc",
        // group 1, index 0, business_flag "f", shop "S", sugGoodsCode "G" and handwork "h" give
        // "cart1_none_loc_1-1_f_S_G_h". Null strings are concatenated as "null".
        StatisticsTools.customEvent("recommendation", "recvalue", pagetype + "_none_" + sourcelocation + "_" + group + "-" + (index + 1) + "_" + business_flag
                + "_" + cartRecommendModel.getShopCode() + "_" + sugGoodsCode + "_" + cartRecommendModel.handwork);
    }

    /**
     * Sends the given string as the exposure value unchanged, for callers that build the whole
     * string themselves.
     */
    public static void statisicExposureSrcSingle(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11265, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("exposure", "expvalue", str);
    }

    /**
     * exposure ||expvalue 推荐商品
     */
    public static void statisicExposureSrc(String pagetype, String sourcelocation, int group,
                                           int index, CartRecommendModel cartRecommendModel) {
        if (PatchProxy.proxy(new Object[]{pagetype, sourcelocation, new Integer(group), new Integer(index), cartRecommendModel}, null, changeQuickRedirect, true, 11266, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, CartRecommendModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        // Unlike the click string, this one has no "none" segment and no business flag. Pagetype
        // "ddxq", sourcelocation "loc", group 2, index 4, shop "S", goods "G" and handwork "h"
        // give "ddxq_loc_2-5_S_G_h". A null model throws on the field read above.
        StatisticsTools.customEvent("exposure", "expvalue", pagetype + "_" + sourcelocation + "_" + group
                + "-" + (index + 1) + "_" + cartRecommendModel.getShopCode() + "_" + sugGoodsCode
                + "_" + cartRecommendModel.handwork);
    }

    /**
     * recommendation 相关性推荐点击统计 ，底部（购物车页）推荐商品位置
     */
    public static void statisicClickSrcForBuy(String sourceLoc, int group, int index,
                                              CartRecommendModel cartRecommendModel, String handwork) {
        if (PatchProxy.proxy(new Object[]{sourceLoc, new Integer(group), new Integer(index), cartRecommendModel, handwork}, null, changeQuickRedirect, true, 11267, new Class[]{String.class, Integer.TYPE, Integer.TYPE, CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        // The page type is fixed at "cart1", and "_recknx" follows the caller's sourceLoc. The
        // handwork parameter takes the flag's slot from the general click string, while the
        // model's own handwork field still ends it. For example, sourceLoc "a", group 1, index 2,
        // handwork "w", shop "S", goods "G" and model handwork "h" give
        // "cart1_a_recknx_1-3_w_S_G_h".
        StatisticsTools.customEvent("recommendation", "recvalue", "cart1_" + sourceLoc + "_recknx"
                + "_" + group + "-" + (index + 1) + "_" + handwork + "_" + cartRecommendModel.getShopCode()
                + "_" + sugGoodsCode + "_" + cartRecommendModel.handwork);
    }

    /**
     * exposure ||expvalue 底部推荐商品
     */
    public static void statisicExposureSrcForBuy(int group, int index,
                                                 CartRecommendModel cartRecommendModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(group), new Integer(index), cartRecommendModel}, null, changeQuickRedirect, true, 11268, new Class[]{Integer.TYPE, Integer.TYPE, CartRecommendModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        // Exposure counterpart with no source location: group 1, index 0, shop "S", goods "G" and
        // handwork "h" give "cart1_recknx_1-1_S_G_h".
        StatisticsTools.customEvent("exposure", "expvalue", "cart1_recknx" + "_" + group + "-"
                + (index + 1) + "_" + cartRecommendModel.getShopCode() + "_" + sugGoodsCode + "_"
                + cartRecommendModel.handwork);
    }

    /**
     * recommendation 相关性推荐点击统计 ,多曝推荐商品
     */
    public static void statisicClickSrcForAdsFusion(int group, int index,
                                                    CartRecommendModel cartRecommendModel, String skuCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(group), new Integer(index), cartRecommendModel, skuCode}, null, changeQuickRedirect, true, 11269, new Class[]{Integer.TYPE, Integer.TYPE, CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        // skuCode takes the slot after the position, and the string ends with the fixed "_3_0_0_0"
        // instead of the model's handwork field. Group 1, index 0, sku "K", shop "S" and goods "G"
        // give "cart1_none_recadgwc_1-1_K_S_G_3_0_0_0".
        StatisticsTools.customEvent("recommendation", "recvalue",
                "cart1_none_recadgwc" + "_" + group + "-" + (index + 1) + "_" + skuCode
                        + "_" + cartRecommendModel.getShopCode() + "_" + sugGoodsCode + "_3" + "_0"
                        + "_0" + "_0");
    }

    /**
     * Logs the exposure matching statisicClickSrcForAdsFusion, with no sku code and the same fixed
     * "_3_0_0_0" ending after the goods code. Group 2, index 1, shop "S" and goods "G" give
     * "cart1_recadgwc_2-2_S_G_3_0_0_0".
     */
    public static void statisicExposureSrcForAdsFusion(int group, int index,
                                                       CartRecommendModel cartRecommendModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(group), new Integer(index), cartRecommendModel}, null, changeQuickRedirect, true, 11270, new Class[]{Integer.TYPE, Integer.TYPE, CartRecommendModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        StatisticsTools.customEvent("exposure", "expvalue", "cart1_recadgwc" + "_" + group + "-"
                + (index + 1) + "_" + cartRecommendModel.getShopCode() + "_" + sugGoodsCode + "_3"
                + "_0_0_0");
    }

    /**
     * Logs one exposure at the fixed position "1-1", with the shop code, goods code and handwork
     * taken from the model.
     */
    public static void statisicExposureSrcForRealMKT(CartRecommendModel cartRecommendModel, String skuCode) {
        if (PatchProxy.proxy(new Object[]{cartRecommendModel, skuCode}, null, changeQuickRedirect, true, 11271, new Class[]{CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the methods above, a null model returns quietly here instead of throwing.
        if (cartRecommendModel == null) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        StatisticsTools.customEvent("exposure", "expvalue",
                "cart1_recgjgtx_1-1_" + cartRecommendModel.getShopCode()
                        + "_" + sugGoodsCode + "_" + cartRecommendModel.handwork);
    }

    /**
     * Click counterpart of the exposure above, also at the fixed position "1-1", followed by a
     * literal "b" segment.
     */
    public static void statisicClickSrcForRealMKT(CartRecommendModel cartRecommendModel, String skuCode) {
        if (PatchProxy.proxy(new Object[]{cartRecommendModel, skuCode}, null, changeQuickRedirect, true, 11272, new Class[]{CartRecommendModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartRecommendModel == null) {
            return;
        }
        String sugGoodsCode = cartRecommendModel.sugGoodsCode;
        // TextUtils.isEmpty turns a null or empty skuCode into "none". SkuCode "" with shop "S",
        // goods "G" and handwork "h" gives "cart1_none_recgjgtx_1-1_b_S_G_h", while skuCode "K"
        // gives "cart1_K_recgjgtx_1-1_b_S_G_h".
        StatisticsTools.customEvent("recommendation", "recvalue", "cart1" + "_"
                + (TextUtils.isEmpty(skuCode) ? "none" : skuCode) + "_recgjgtx_1-1_b_"
                + cartRecommendModel.getShopCode() + "_" + sugGoodsCode + "_" + cartRecommendModel.handwork);
    }
}
