/*
 * Defines an abstract cart-model base whose package-private accessors return fixed defaults: an
 * empty string from each of the three text getters and false from each boolean check. A subclass
 * overrides only the checks that apply to it, and everything else falls back to these values.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseServiceInfo extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is package-private, so only classes in this package can extend this type.
     */
    BaseServiceInfo() {}

    String getServiceText() {
        return "";
    }

    String getServiceType() {
        return "";
    }

    String getServiceFlag() {
        return "";
    }

    /**
     * Because these checks are package-private, only a subclass in this same package can override
     * them; a subclass elsewhere would declare a new method instead.
     */
    boolean isFlag1() {
        return false;
    }

    boolean isFlag2() {
        return false;
    }

    boolean isFlag3() {
        return false;
    }

    boolean isFlag5() {
        return false;
    }

    boolean isFlag6() {
        return false;
    }

    boolean isFlag7() {
        return false;
    }

    boolean isFlag8() {
        return false;
    }

    boolean isFlag10() {
        return false;
    }

    boolean isFlag12() {
        return false;
    }

    boolean isFlag13() {
        return false;
    }

    boolean isFlag14() {
        return false;
    }

    boolean isFlag15() {
        return false;
    }

    boolean isFlag16() {
        return false;
    }

    boolean isFlag17WithTypeY() {
        return false;
    }

    boolean isFlag19() {
        return false;
    }

    boolean isFlag22Or23() {
        return false;
    }

    boolean isFlag27() {
        return false;
    }

    boolean isFlag28() {
        return false;
    }

    boolean isFlag29() {
        return false;
    }

    boolean isFlag30() {
        return false;
    }

    boolean isFlag45() {
        return false;
    }

    boolean isFlag46() {
        return false;
    }

    boolean isFlag49() {
        return false;
    }

    boolean isHService() {
        return false;
    }

    boolean isHwgService() {
        return false;
    }

    boolean isEFlagged() {
        return false;
    }
}
