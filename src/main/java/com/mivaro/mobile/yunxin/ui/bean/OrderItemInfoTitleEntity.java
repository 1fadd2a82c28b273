/*
 * Holds the header of one order in simple fields with getters and setters and no checks; the
 * strings start null and the flag starts false.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderItemInfoTitleEntity implements Serializable {
    /**
     * A primitive boolean, so an object that was never given a value reports false from isSelf
     * rather than null.
     */
    private boolean self;
    private String name;
    private String time;
    private String state;
    private String id;
    /**
     * Kept as text like the other values; nothing in the class parses or sums it.
     */
    private String priceAmount;
    private String omsOrderId;

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }
}
