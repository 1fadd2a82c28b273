/*
 * Parses one add-on insurance offer attached to a cart product and answers which category and
 * insurance group it belongs to. The constructor is package-private, so only models in this
 * package build it from JSON. The classification tests compare the stored codes with fixed
 * strings, and getInsuredAmountValue turns the insured amount text into a whole number.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 产品Addon信息
 *
 *
 */
public class ProductAddon extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String itemNo;

    private String commodityCode;// 商品编码

    public String insureCmmdtyName;// 险种名称

    private String littleCateCode;// 小品目

    private String buCode;

    private String brandCode;

    private String groupCode;// 险种组

    public int goodsSize;// 购买数量

    private String insuredAmount;// 保额

    public String basePrice;// 价格

    public String payType; // 支付类型

    private String singleRetreatFlag;// 是否支持单退

    ProductAddon(JSONObject obj) {
        itemNo = readString(obj, "itemNo");
        commodityCode = readString(obj, "commodityCode");
        insureCmmdtyName = readString(obj, "insureCmmdtyName");
        littleCateCode = readString(obj, "littleCateCode");
        buCode = readString(obj, "buCode");
        brandCode = readString(obj, "brandCode");
        groupCode = readString(obj, "groupCode");
        // 0 when goodsSize is missing or not a number.
        goodsSize = readInt(obj, "goodsSize");
        insuredAmount = readString(obj, "insuredAmount");
        basePrice = readString(obj, "basePrice");
        payType = readString(obj, "payType");
        singleRetreatFlag = readString(obj, "isSingleRetreat");
    }

    // 保额（整数；没有或不是数字时为0）
    public int getInsuredAmountValue() {
        try {
            // "5000" gives 5000, but "", "5000.00" or a value beyond int range give 0, because
            // parseInt accepts only whole-number text that fits an int; null also gives 0, since
            // parseInt throws NumberFormatException for it.
            return Integer.parseInt(insuredAmount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 是否为P101002小品目且属于G001险种组
    public boolean isSpecialAddon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15240, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both codes must match, so a P101002 offer in any other group is not special.
        return "P101002".equals(littleCateCode) && "G001".equals(groupCode);
    }

    // 是否为P101001小品目
    public boolean isStandardCate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15241, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike isSpecialAddon, the group code is not checked here.
        return "P101001".equals(littleCateCode);
    }

    // 是否属于G004险种组
    public boolean isGroupG004() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15242, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "G004".equals(groupCode);
    }
}
