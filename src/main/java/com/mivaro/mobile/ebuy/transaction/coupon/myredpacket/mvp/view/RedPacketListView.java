package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view;

import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;

/**
 * 红包列表数据接口
 *
 */
public interface RedPacketListView {

    void showLoading();

    void hideLoading();

    void showRedPacketList(RedPacketListBean bean);
    /**
     * Called when a response arrives (before its items are shown) and for a first page whose
     * items are null or empty.
     */
    void showError();
}
