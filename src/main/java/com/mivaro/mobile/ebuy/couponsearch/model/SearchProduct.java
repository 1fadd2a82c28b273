/*
 * Wraps one product from a search response. The constructor copies fields from JSON, wraps
 * extenalFileds in CouponGoods, and derives priceKey from the product code and seller. The
 * remaining methods are plain getters, several of which return the same field under different
 * names.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchProduct implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String catentDesc;
    private CouponGoods extenalFileds;
    private String praiseRate; //好评率
    private String saleStatus; // 销售状态
    private String inventory; //库存
    private String sellType; //销售类型
    private String realTotalCount; //评论总数
    private String totalCount; //订单数
    private String countOfarticle; //配套商品数量
    private String vendor;
    private String vendorType;
    private String partnumber;
    /**
     * Holds padToEighteenDigits(code) plus the seller, fixed at construction, and stays null when
     * goods was null.
     */
    private String priceKey;
    private String vendorName; //店铺名称
    private String snTagFlag; //标签类型
    private String dynamicImg; //动态图片
    private String dsCommodityType; //平台内自营
    private String commonFlag; //平台内商品类型
    private String imageUrl; //商品图片
    private String filterFlag; //过滤标识
    /**
     * Starts at 0 and changes only through setClickState.
     */
    private int isLooked = 0;
    private String scatter;

    /**
     * cityCode is used only to test specifiedSubFlag. A null goods leaves every field null and
     * isLooked at 0.
     */
    public SearchProduct(JSONObject goods, String cityCode) {
        if (goods == null) {
            return;
        }
        this.catentDesc = goods.optString("catentDesc");
        // praiseRate is read from the "npraiseRate" key, not "praiseRate".
        this.praiseRate = goods.optString("npraiseRate");
        this.saleStatus = goods.optString("saleStatus");
        this.inventory = goods.optString("inventory");
        this.sellType = goods.optString("sellType");
        this.realTotalCount = goods.optString("realTotalCount");
        this.totalCount = goods.optString("totalCount");
        this.countOfarticle = goods.optString("countOfarticle");
        this.vendor = goods.optString("vendor");
        this.vendorName = goods.optString("vendorName");
        this.vendorType = goods.optString("vendorType");
        this.partnumber = goods.optString("partnumber");
        this.snTagFlag = goods.optString("snTagFlag");
        this.dynamicImg = goods.optString("dynamicImg");
        this.dsCommodityType = goods.optString("dsCommodityType");
        this.commonFlag = goods.optString("commonFlag");
        this.scatter = goods.optString("scatter");
        this.imageUrl = goods.optString("imageUrl");
        this.filterFlag = goods.optString("filterFlag");
        // extenalFileds stays null unless the key holds a JSON object, and every later check
        // guards against that null.
        if (goods.has("extenalFileds") && goods.optJSONObject("extenalFileds") != null) {
            this.extenalFileds = new CouponGoods(goods.optJSONObject("extenalFileds"));
        }
        //更新通码
        String commodityCode = partnumber;
        // Uses the same substitution rule as CouponSearchPresenter.buildProductIds: an isTongma
        // product with a specifiedSub whose flag contains cityCode or "A001" uses specifiedSub.
        // Here, unlike there, the substituted code is padded like partnumber.
        if (extenalFileds != null && extenalFileds.isTongma && !TextUtils.isEmpty(extenalFileds.specifiedSub)
                && extenalFileds.getSpecifiedSubFlag() != null && (extenalFileds.getSpecifiedSubFlag().contains(cityCode)
                || extenalFileds.getSpecifiedSubFlag().contains("A001"))) {
            commodityCode = extenalFileds.specifiedSub;
        }
        // For example, partnumber "123" with vendor "V1" and no extenalFileds gives
        // padToEighteenDigits("123") + "V1". With mptm "1" and mptmVendor "V2", the suffix becomes
        // "V2".
        if (extenalFileds != null && !TextUtils.isEmpty(extenalFileds.getMptm()) && "1".equals(extenalFileds.getMptm())
                && !TextUtils.isEmpty(extenalFileds.getMptmVendor())) {
            priceKey = SearchUtils.padToEighteenDigits(commodityCode) + extenalFileds.getMptmVendor();
        } else {
            priceKey = SearchUtils.padToEighteenDigits(commodityCode) + vendor;
        }
    }

    /**
     * 获取商品的平台内商品类型
     */
    public String getCommonFlag() {
        return commonFlag;
    }

    /**
     * 获取商品的平台内自营信息
     */
    public String getDsCommodityType() {
        return dsCommodityType;
    }

    /**
     * 获取商品的动态图标
     */
    public String getDynamicImg() {
        return dynamicImg;
    }

    public String getCatentDesc() {
        return catentDesc;
    }

    public CouponGoods getExtenalFileds() {
        return extenalFileds;
    }


    public String getVendor() {
        return vendor;
    }

    public String getVendorType() {
        return vendorType;
    }

    public String getPartnumber() {
        return partnumber;
    }

    /**
     * Returns priceKey under a different name.
     */
    public String getProductKey() {
        return priceKey;
    }

    public String getSnTagFlag() {
        return snTagFlag;
    }

    public int getClickState() {
        return isLooked;
    }

    /**
     * Overwrites the value read back by getClickState; any int is accepted.
     */
    public void setClickState(int isLooked) {
        this.isLooked = isLooked;
    }

    public String getScatter() {
        return scatter;
    }

    /**
     * Returns the same value as getPartnumber.
     */
    public String getProductCode() {
        return partnumber;
    }

    public String getProductName() {
        return catentDesc;
    }

    /**
     * getShopId and getVendorCode both return vendor, as getVendor does.
     */
    public String getShopId() {
        return vendor;
    }

    public String getVendorCode() {
        return vendor;
    }

    /**
     * Returns vendorName, and getShopType returns vendorType.
     */
    public String getShopName() {
        return vendorName;
    }

    public String getShopType() {
        return vendorType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFilterFlag() {
        return filterFlag;
    }

    /**
     * The seller, brand and shop details all come from extenalFileds.
     */
    public CouponGoods getExtInfo() {
        return extenalFileds;
    }

    /**
     * Returns the same object as getExtenalFileds and getExtInfo.
     */
    public CouponGoods getExtraInfo() {
        return extenalFileds;
    }

    public CouponGoods getShopInfo() {
        return extenalFileds;
    }
}
