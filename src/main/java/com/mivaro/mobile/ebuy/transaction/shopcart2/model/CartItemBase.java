package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Cart2 商品及礼品模型适配
 */
public abstract class CartItemBase extends BaseModel2 {
    /**
     * Only the six abstract getters must be implemented. Every other method returns false, 0 or ""
     * until overridden, so by default an item is not selected, checkable or editable and has price
     * 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品code
     *
     * @return 商品code
     */
    public abstract String getCode();

    public abstract String getTitle();

    /**
     * 获取缩略图地址
     *
     * @return String
     */
    public abstract String getImageUrl();

    public abstract String getSubtitle();

    /**
     * 获取商品数量
     *
     * @return 数量
     */
    public abstract int getQuantity();

    /**
     * 获取商品单位
     *
     * @return String
     */
    public abstract String getUnit();

    /**
     * 备注
     *
     * @return String
     */
    public String getRemark() {
        return "";
    }

    /**
     * 是否可调数量
     *
     * @return true or false
     */
    public boolean isEditable() {
        return false;
    }

    /**
     * 是否禁用，不可选中和操作
     *
     * @return boolean
     */
    public boolean isDisabled() {
        return false;
    }

    /**
     * 礼品标签
     *
     * @return true or false
     */
    public boolean isGift() {
        return false;
    }

    /**
     * 是否被选中
     *
     * @return true or false
     */
    public boolean isSelected() {
        return false;
    }

    /**
     * 是否可被选中（有货或在货等）
     *
     * @return true or false
     */
    public boolean isCheckable() {
        // Defaults to false, so an item stays uncheckable unless the subclass overrides this.
        return false;
    }

    /**
     * 是否被选中辅助函数
     *
     * @return true or false
     */
    public boolean isChecked() {
        return false;
    }

    /**
     * 获取单价
     *
     * @return 单价
     */
    public double getPrice() {
        // Defaults to 0, so totals built from getPrice() count such items as free.
        return 0;
    }

    /**
     * 是否包邮
     *
     * @return true or false
     */
    public boolean isFreeShipping() {
        return false;
    }

    /**
     * 获取商品活动文案
     *
     * @return String
     */
    public String getPromotionText() {
        return "";
    }

    /**
     * 是否为预售商品
     *
     * @return true or false
     */
    public boolean isPresale() {
        return false;
    }

    /**
     * 返回商品是否为海外购
     *
     * @return true or false
     */
    public boolean isOverseas() {
        return false;
    }

    /**
     * 返回商品是否为限定商品
     *
     * @return true or false
     */
    public boolean isLimited() {
        return false;
    }

    /**
     * 商品是否已售罄
     *
     * @return true or false
     */
    public boolean isSoldOut() {
        return false;
    }

    /**
     * 规格信息
     *
     * @return 规格信息或空串
     */
    public String getSpecText() {
        return "";
    }

    // Further facts that only a cart product (ShopCartItem) has.

    public String getItemKey() {
        return "";
    }

    public String getItemNo() {
        return "";
    }

    /**
     * O2O优惠券价格
     */
    public String getO2oCouponPrice() {
        return "";
    }

    public String getCmmdtyCode() {
        return "";
    }

    public String getCmmdtyName() {
        return "";
    }

    public int getCmmdtyQty() {
        return 0;
    }

    public String getRemoveId() {
        return "";
    }

    public String getSalesPrice() {
        return "";
    }

    public String getUsePrice() {
        return "";
    }

    public double getGrossWeight() {
        return 0;
    }

    public boolean hasSubCmmdtyItems() {
        return false;
    }

    public boolean isPriceType02() {
        return false;
    }

    public boolean isSubActivity15() {
        return false;
    }

    public boolean isSubActivity12() {
        return false;
    }

    public boolean isServiceFlag() {
        return false;
    }

    public boolean isActivity24() {
        return false;
    }

    public boolean isPromoFlag() {
        return false;
    }

    public boolean isServiceSubItem() {
        return false;
    }
}
