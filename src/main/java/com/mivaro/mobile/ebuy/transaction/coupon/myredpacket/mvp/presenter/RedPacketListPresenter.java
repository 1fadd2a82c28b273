/*
 * Loads one page of red packets for a status and passes it to the view. A first page shows the
 * loading state before the request, and an empty first page is shown as an error, while later
 * pages go to showRedPacketList even when empty.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.presenter;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.WeakViewHolder;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.RedPacketListApi;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.impl.RedPacketListApiImpl;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view.RedPacketListView;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;

/**
 * 红包列表控制器
 *
 */
public class RedPacketListPresenter extends WeakViewHolder<RedPacketListView> {
    private RedPacketListApi api = new RedPacketListApiImpl();
    private RedPacketListView view;

    public RedPacketListPresenter(RedPacketListView view) {
        super(view);
        this.view = getRef();
    }

    public void loadRedPackets(final String status, final String pageIndex) {
        // String.valueOf turns a null pageIndex into the text null, so a missing index skips the
        // loading state rather than throwing.
        if ("1".equals(String.valueOf(pageIndex))) {
            if (view != null) {
                view.showLoading();
            }
        }
        api.queryRedPackets(status, pageIndex, new ResultCallback<RedPacketListBean>() {
            @Override
            public void onStart() {
                view.showError();
            }

            @Override
            public void onSuccess(RedPacketListBean result) {
                if (view != null && result != null) {
                    // Only page 1 gets the empty check: with pageIndex "2" and an empty items
                    // list, showRedPacketList still runs and the view receives the empty page.
                    if ("1".equals(pageIndex)) {
                        if (result.getItems() != null && !result.getItems().isEmpty()) {
                            view.showRedPacketList(result);
                        } else {
                            view.showError();
                        }
                    } else {
                        view.showRedPacketList(result);
                    }
                }
            }
        });
    }
}
