/*
 * Wraps one page of subscription list results: a list of SubscriptionListEntity items, which stays
 * null until set, and a totalPage count that stays 0 until setTotalPage is called.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SubscriptionsEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<SubscriptionListEntity> subscriptionsListEntity;
    private int totalPage = 0;

    public List<SubscriptionListEntity> getSubscriptionsListEntity() {
        return subscriptionsListEntity;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setSubscriptionsListEntity(List<SubscriptionListEntity> subscriptionsListEntity) {
        this.subscriptionsListEntity = subscriptionsListEntity;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
