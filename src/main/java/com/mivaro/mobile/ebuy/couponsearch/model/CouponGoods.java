/*
 * Holds one product that a coupon can be used on, parsed once from an org.json object. Besides
 * copying plain string fields, the constructor derives flags: isTongma from subs, isYbHwg from
 * ybhwg, isCRGoods plus a CgGoodsBean from cgRecGoods, and noShowCart from km, zc and yys. It also
 * builds up to three displayable ProductAttr entries from attrShowJson. A title list comes from
 * JSON text stored in appAttrTitleJson, which fastjson parses.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用优惠券商品
 *
 */

public class CouponGoods implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mptm;//商品编码
    private String HWG;//海外购
    private String ZYHWG;//海外直邮购
    private String YANBAO;//延保标识
    private String jw;//商品属性
    private String mptmVendor;//主商品供应商编码和名称
    private String businessField1;
    private String picVersion;//图片版本号
    private String LPG;//沙集标识
    private String LLPG;//补贴价标识
    private boolean isCRGoods;//促购推荐商品
    private CgGoodsBean cgGoodsBean;
    private String lpgId;
    private String preHeat;//预热信息
    private String djhyr;//发布会标识
    private String subs;//返利标识
    /**
     * Set only when subs is non-empty; otherwise it stays null even if the response carries
     * specifiedSub.
     */
    public String specifiedSub;//返利金额
    public boolean isTongma;//返利分享赚标识
    private String lymptm;//兼容赠品商品编码
    private String amount;//购买数量
    private String lpg_startTime; //活动开始时间
    private String hisGoods;//今日特卖标识
    /**
     * Filled from the iszl key and returned by getRentFlag.
     */
    private String isRentGoods;  //是否是租赁商品
    private boolean noShowCart;// 是否屏蔽购物车按钮
    private String order;//近期热度（或者人气度）
    private String xszd;// 销售终端
    private String laox;// 老酷商品标识
    private String lpgSaleCount;//沙集商品销量
    private List<String> appAttrTitle;
    private List<ProductAttr> attrShowList;//商品属性
    private List<String> specifiedSubFlag;
    private String sellerCode;//商家编码
    private String sellerId;//商家id
    private String zjFlag;//自营标识
    private String promotionFlag;//促销标识
    private String brandCode;//品牌编码
    private String vendorCode;//供应商编码
    private String vendor;//门店供应商
    private String storeName;//门店名称
    private String shopCode;//店铺编码
    private String labelText;//标签文字
    private String labelIcon;//标签图标

    /**
     * The four flags are set to false first, so a null object still yields a defined state; in
     * that case every string and list stays null.
     */
    public CouponGoods(JSONObject jo) {
        isYbHwg = false;
        noShowCart = false;
        isCRGoods = false;
        isTongma = false;//返利赚分享标识
        if (jo != null) {
            mptm = jo.optString("mptm");
            HWG = jo.optString("HWG");
            ZYHWG = jo.optString("ZYHWG");
            YANBAO = jo.optString("YANBAO");
            jw = jo.optString("jw");
            mptmVendor = jo.optString("mptmVendor");
            businessField1 = jo.optString("businessField1");
            picVersion = jo.optString("picVersion");
            LPG = jo.optString("LPG");
            LLPG = jo.optString("LLPG");
            lpgId = jo.optString("lpgId");
            preHeat = jo.optString("preHeat");
            djhyr = jo.optString("djhyr");
            subs = jo.optString("subs");
            // A non-empty subs turns isTongma on, and it is the only case that reads specifiedSub.
            // For example, subs "1" with specifiedSub "5" sets both, while a missing subs leaves
            // isTongma false and specifiedSub null.
            if (!TextUtils.isEmpty(jo.optString("subs"))) {
                isTongma = true;
                specifiedSub = jo.optString("specifiedSub");
            }

            lymptm = jo.optString("lymptm");
            amount = jo.optString("amount");
            // Only the exact text "1" counts; "true" or "01" leaves isYbHwg false.
            isYbHwg = "1".equals(jo.optString("ybhwg"));
            lpg_startTime = jo.optString("lpg_startTime");
            hisGoods = jo.optString("hisGoods");
            // The key's presence alone sets isCRGoods. If its value is not an object, CgGoodsBean
            // receives null and its fields stay null. So getRecommendInfo is non-null whenever
            // isCgProduct is true, but its values may be missing.
            if (jo.has("cgRecGoods")) {
                //促购推荐商品
                isCRGoods = true;
                cgGoodsBean = new CgGoodsBean(jo.optJSONObject("cgRecGoods"));
            }

            // Any one of km, zc or yys equal to "1" hides the cart button; for example, km "0"
            // with zc "1" gives noShowCart true.
            if ("1".equals(jo.optString("km")) || "1".equals(jo.optString("zc")) || "1".equals(jo.optString("yys"))) {
                noShowCart = true;
            }
            isRentGoods = jo.optString("iszl");
            order = jo.optString("order");
            xszd = jo.optString("xszd");
            laox = jo.optString("laox");
            lpgSaleCount = jo.optString("lpgSaleCount");
            sellerCode = jo.optString("sellerCode");
            sellerId = jo.optString("sellerId");
            zjFlag = jo.optString("zjFlag");
            promotionFlag = jo.optString("promotionFlag");
            brandCode = jo.optString("brandCode");
            vendorCode = jo.optString("vendorCode");
            vendor = jo.optString("vendor");
            storeName = jo.optString("storeName");
            shopCode = jo.optString("shopCode");
            labelText = jo.optString("labelText");
            labelIcon = jo.optString("labelIcon");
            // appAttrTitleJson holds JSON array text inside a string, so fastjson's
            // JSON.parseArray parses it instead of it being read as an org.json array. Each
            // element is kept in its string form, and appAttrTitle stays null when the text is
            // empty or has no elements.
            String tag = jo.optString("appAttrTitleJson");
            if (!TextUtils.isEmpty(tag)) {
                JSONArray labelArray = JSON.parseArray(tag);
                if (labelArray != null && labelArray.size() > 0) {
                    appAttrTitle = new ArrayList<>();
                    for (int k = 0; k < labelArray.size(); k++) {
                        appAttrTitle.add(labelArray.getString(k));
                    }
                }
            }
            // Fully qualified because the imported JSONArray is the fastjson type used above.
            org.json.JSONArray attrsArray = jo.optJSONArray("attrShowJson");
            if (attrsArray != null && attrsArray.length() > 0) {
                attrShowList = new ArrayList<>();
                for (int k = 0; k < attrsArray.length(); k++) {
                    // A non-object element gives ProductAttr a null object, which leaves both
                    // values null, so the emptiness check drops it.
                    ProductAttr attr = new ProductAttr(attrsArray.optJSONObject(k));
                    if (!TextUtils.isEmpty(attr.getAttrAppTrueValue()) && !TextUtils.isEmpty(attr.getAttrName())) {
                        attrShowList.add(attr);
                    }

                    // Checked after each element, so at most three attributes are kept. With five
                    // entries where the second lacks attrName, the first, third and fourth are
                    // kept and the fifth is never read. If no entry qualifies, attrShowList is an
                    // empty list rather than null.
                    if (attrShowList.size() >= 3) {
                        break;
                    }
                }
            }

            org.json.JSONArray subsArray = jo.optJSONArray("specifiedSubFlag");
            if (subsArray != null && subsArray.length() > 0) {
                specifiedSubFlag = new ArrayList<>();
                for (int k = 0; k < subsArray.length(); k++) {
                    // Every element is added, so the list keeps the array's length and order.
                    specifiedSubFlag.add(subsArray.optString(k));
                }
            }
        }
    }

    public String getSaleCount() {
        return lpgSaleCount;
    }

    public String getOrder() {
        return order;
    }

    public List<String> getSpecifiedSubFlag() {
        return specifiedSubFlag;
    }

    public String getMptm() {
        return mptm;
    }

    public String getHWG() {
        return HWG;
    }

    public String getZYHWG() {
        return ZYHWG;
    }

    public String getMptmVendor() {
        return mptmVendor;
    }

    /**
     * Null unless the response had a cgRecGoods key.
     */
    public CgGoodsBean getRecommendInfo() {
        return cgGoodsBean;
    }

    public String getPicVersion() {
        return picVersion;
    }

    public String getLPG() {
        return LPG;
    }

    public String getLLPG() {
        return LLPG;
    }

    public boolean isCgProduct() {
        return isCRGoods;
    }

    public String getLpgStartTime() {
        return lpg_startTime;
    }

    public String getRentFlag() {
        return isRentGoods;
    }

    public String getHisGoods() {
        return hisGoods;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getZjFlag() {
        return zjFlag;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendor() {
        return vendor;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    /**
     * 海外购
     */

    public boolean isYbHwg;

    /**
     * Being an inner class rather than a static one, each ProductAttr holds a reference to the
     * CouponGoods that created it and is serialized together with it.
     */
    public class ProductAttr implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String attrName;
        private String attrAppTrueValue;

        /**
         * Null leaves both values null, which the caller's TextUtils.isEmpty check treats as
         * empty.
         */
        public ProductAttr(JSONObject jo) {
            if (jo != null) {
                attrAppTrueValue = jo.optString("attrAppTrueValue");
                attrName = jo.optString("attrName");
            }
        }

        public String getAttrAppTrueValue() {
            return attrAppTrueValue;
        }

        public String getAttrName() {
            return attrName;
        }
    }
}
