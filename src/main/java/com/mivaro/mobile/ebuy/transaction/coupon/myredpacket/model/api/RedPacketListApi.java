/*
 * Declares a paged red-packet record query filtered by a status string, with the page index passed
 * as a string and the result returned via callback.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;

/**
 * 红包列表请求类
 */

public interface RedPacketListApi {
    void queryRedPackets(String queryStatus, String pageIndex, ResultCallback<RedPacketListBean> resultCallback);

}
