/*
 * Serializable holder of four independent values: a request flag, a satisfy count, a data-ready
 * flag and a user-satisfy flag. The flags start false and the count starts at 0, and no method
 * ties them together, so callers set each one separately.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class EvaSatisfyDataNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized instances compatible when fields change.
     */
    private static final long serialVersionUID = 1L;

    public boolean getIsrequest() {
        return isrequest;
    }

    private boolean isrequest = false;

    public int getSatisfyNum() {
        return satisfyNum;
    }

    private int satisfyNum;

    public boolean getisDataReady() {
        return isDataReady;
    }

    private boolean isDataReady = false;

    public boolean getisUserSatisfy() {
        return isUserSatisfy;
    }

    private boolean isUserSatisfy = false;

    public void setIsrequest(boolean isrequest) {
        this.isrequest = isrequest;
    }

    public void setSatisfyNum(int satisfyNum) {
        this.satisfyNum = satisfyNum;
    }

    public void setisDataReady(boolean isReady) {
        isDataReady = isReady;
    }

    public void setisUserSatisfy(boolean isUserSatisfy) {
        this.isUserSatisfy = isUserSatisfy;
    }
}
