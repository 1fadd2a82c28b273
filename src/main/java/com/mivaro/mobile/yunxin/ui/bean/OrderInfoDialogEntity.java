/*
 * Bundles an OrderItemInfoDetailEntity, an OrderItemInfoTitleEntity and a detail flag; the three
 * are set independently and nothing here ties the flag to which reference is filled.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderInfoDialogEntity implements Serializable {
    private OrderItemInfoDetailEntity detailEntity;
    /**
     * Defaults to false, and both references default to null.
     */
    private boolean detail;
    private OrderItemInfoTitleEntity titleEntity;

    public OrderItemInfoDetailEntity getDetailEntity() {
        return detailEntity;
    }

    public void setDetailEntity(OrderItemInfoDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
    }

    public boolean isDetail() {
        return detail;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    public OrderItemInfoTitleEntity getTitleEntity() {
        return titleEntity;
    }

    public void setTitleEntity(OrderItemInfoTitleEntity titleEntity) {
        this.titleEntity = titleEntity;
    }
}
