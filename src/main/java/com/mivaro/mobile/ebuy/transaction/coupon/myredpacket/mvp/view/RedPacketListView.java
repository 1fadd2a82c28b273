package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.BaseView;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;

/**
 * 红包列表数据接口
 *
 */
public interface RedPacketListView extends BaseView {
    void showRedPacketList(RedPacketListBean bean);
    /**
     * Called only for a first page whose items are null or empty.
     */
    void showEmpty();
}
