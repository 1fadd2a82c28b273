package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Every flag defaults to false and every text to "", so a subclass overrides only what applies to
 * it.
 */
public abstract class BaseServiceInfo extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor and hooks are package-private. Only subclasses in this package can extend or
     * override them.
     */
    BaseServiceInfo() {}

    boolean isCheckable() {
        return false;
    }

    boolean isChecked() {
        return false;
    }

    boolean isSelected() {
        return false;
    }

    boolean isEditable() {
        return false;
    }

    boolean isDisabled() {
        return false;
    }

    boolean isSoldOut() {
        return false;
    }

    boolean isFreeShipping() {
        return false;
    }

    boolean isLimited() {
        return false;
    }

    boolean isGift() {
        return false;
    }

    boolean isPreSaleService() {
        return false;
    }

    boolean isOverseasService() {
        return false;
    }

    boolean hasServiceFee() {
        return false;
    }

    boolean hasDeliveryTypeA() {
        return false;
    }

    boolean hasDeliveryTypeB() {
        return false;
    }

    boolean hasDeliveryTypeC() {
        return false;
    }

    boolean isCountDown() {
        return false;
    }

    boolean isSpecialPrice() {
        return false;
    }

    boolean isBonusItem() {
        return false;
    }

    boolean isExpired() {
        return false;
    }

    boolean isAgingItem() {
        return false;
    }

    boolean isEnergySubsidy() {
        return false;
    }

    boolean hasPromotion() {
        return false;
    }

    boolean isCardItem() {
        return false;
    }

    boolean isHotSale() {
        return false;
    }

    String getLabelText() {
        return "";
    }

    String getInsuranceAmountText() {
        return "";
    }

    String getSpecText() {
        return "";
    }

}
