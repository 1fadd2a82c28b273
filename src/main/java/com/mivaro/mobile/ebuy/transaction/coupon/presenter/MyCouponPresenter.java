/*
 * Shows a user's coupon lists. List views are registered under string keys in couponMap, and each
 * request goes to CouponService with a callback that pushes results or errors into the matching
 * view. Count changes go to the attached RedPacketView as a key-to-count map. Views are looked up
 * when a request is sent, but listView is read when the response arrives, so a clear() in between
 * drops count updates. Deleting one coupon chains two requests: the delete, then a reload of that
 * coupon's info, handled by CouponDeleteCallback and its nested CouponReloadCallback.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.WeakViewHolder;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.service.CouponService;
import com.mivaro.mobile.ebuy.transaction.coupon.service.impl.CouponServiceImpl;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.CouponListView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.MyTicketView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.RedPacketView;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.ModuleBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券相关接口
 */
public class MyCouponPresenter extends WeakViewHolder<CouponListView> {

    /**
     * 优惠券与列表的映射
     */
    private final Map<String, MyTicketView> couponMap = new HashMap<>();
    /**
     * Read once from getRef() in the constructor and kept; requestCouponList null-checks it before
     * showing or hiding loading, and clear() does not reset it.
     */
    private final CouponListView view;

    /**
     * CouponDeleteCallback reaches this through its presenter reference to send the follow-up info
     * query after a delete.
     */
    final CouponService repository;
    /**
     * Set by attachView and nulled by clear(); callbacks read it when the response arrives and
     * skip count updates while it is null.
     */
    RedPacketView listView;
    /**
     * Target view for deleteCoupons; set through setCurrentView or setCouponState and nulled by
     * clear().
     */
    private MyTicketView currentCoupon;
    /**
     * Becomes true on the first successful response for coupon type "2"; until then every such
     * request restarts the statistics view in onTaskStart, and an error leaves it false.
     */
    private boolean firstPageViewed;

    public MyCouponPresenter(CouponListView view) {
        super(view);
        repository = new CouponServiceImpl();
        this.view = getRef();
    }

    /**
     * 获取优惠券数量
     *
     * @param couponType 优惠券类型
     * @return 优惠券数量
     */
    public int getCouponCount(String couponType) {
        // Returns the registered view's getPageNo() value, or 0 when no view is registered under
        // the key.
        MyTicketView ticket = couponMap.get(couponType);
        return ticket != null ? ticket.getPageNo() : 0;
    }

    /**
     * 获取优惠券标题
     *
     * @param couponType 优惠券类型
     * @return 优惠券标题
     */
    public String getCouponText(String couponType) {
        MyTicketView ticket = couponMap.get(couponType);
        // An unregistered key yields an empty string rather than null.
        return ticket != null ? ticket.getCouponType() : "";
    }

    /**
     * 获取当前显示优惠券
     *
     * @return 显示优惠券
     */
    public MyTicketView getCurrentCoupon() {
        return currentCoupon;
    }

    /**
     * 设置显示控件
     *
     * @param tickets 控件集合
     */
    public void attachView(RedPacketView tickets) {
        this.listView = tickets;
    }

    /**
     * 设置当前选中 coupon
     *
     * @param coupon 选中 coupon
     */
    public void setCurrentView(MyTicketView coupon) {
        this.currentCoupon = coupon;
    }

    /**
     * 设置当前显示的优惠券状态，其列表成为当前列表
     *
     * @param couponState 优惠券状态
     */
    public void setCouponState(String couponState) {
        // An unknown state leaves the current view unchanged rather than clearing it.
        MyTicketView ticket = couponMap.get(couponState);
        if (ticket != null) {
            setCurrentView(ticket);
        }
    }

    /**
     * 装载 coupon 与 key 的映射
     *
     * @param key    couponKey
     * @param ticket ticket
     */
    public void registerView(String key, MyTicketView ticket) {
        // Null views are ignored, and registering the same key again replaces the earlier view.
        if (ticket != null) {
            couponMap.put(key, ticket);
        }
    }

    /**
     * 删除优惠卷
     *
     * @param couponKey  优惠券key
     * @param couponType 优惠券类型
     * @param pageNo     当前页码
     * @param entity     优惠券信息
     */
    public void bindCouponEntity(String couponKey, String couponType, int pageNo, MyCouponEntity entity) {
        // The ticket may be null; the delete and the follow-up info query still run, and only the
        // feedback on the view is skipped.
        final MyTicketView ticket = couponMap.get(couponKey);
        // The page string is pageNo times 12, for example pageNo 3 sends "36"; it is passed on to
        // the follow-up queryCouponInfo call.
        final String pageStr = String.valueOf(pageNo * 12);
        repository.deleteCoupon(entity, new CouponDeleteCallback(this, ticket, couponKey, couponType, pageStr, entity));
    }

    /**
     * 清空优惠券列表
     */
    public void requestCouponData() {
        // Requires attachView to have been called, and clear() not called since. listView is not
        // null-checked here.
        listView.showRedPackets(null);
    }

    /**
     * 重新加载优惠券
     *
     * @param couponKey 优惠券key
     */
    public void reloadCoupon(String couponKey) {
        // An unregistered key does nothing.
        MyTicketView ticketView = couponMap.get(couponKey);
        if (ticketView != null) {
            ticketView.refreshList();
        }
    }

    /**
     * 请求页面模版信息
     */
    public void loadModule(ModuleBean bean) {
        repository.reportModule(bean, new ResultCallback<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> map) {
                // A null map is dropped; otherwise it reaches showCouponCounts unchanged if a list
                // view is attached at that moment.
                if (map == null) {
                    return;
                }
                if (listView != null) {
                    listView.showCouponCounts(map);
                }
            }
        });
    }

    /**
     * 更新优惠券数量
     *
     * @param couponKey  优惠券key
     * @param couponType 优惠券类型
     * @param pageNo     当前页码
     * @param entity     优惠券数据
     */
    public void updateCoupon(final String couponKey, final String couponType, int pageNo, final MyCouponEntity entity) {
        // Captured when the request is sent, so the result still reaches this view even if clear()
        // empties the map before the response.
        final MyTicketView ticketView = couponMap.get(couponKey);
        final String pageStr = String.valueOf(pageNo * 12);
        repository.queryCouponInfo(couponKey, couponType, pageStr, new ResultCallback<MyCouponBean>() {

            @Override
            public void onSuccess(MyCouponBean response) {
                if (ticketView != null) {
                    // Runs before the null checks, so the view receives a null response as well.
                    ticketView.updateCouponInfo(entity, response);
                }
                if (listView == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // 优惠券数量
                String couponCount = CouponUtils.isEmptyOrNull(response.getCouponCount()) ? "" : response.getCouponCount();
                map.put(couponKey, couponCount);
                listView.showCouponCounts(map);
                // For example, a count of "0" first shows {couponKey: "0"} on the list view, then
                // calls showMessage with couponType.
                if ("0".equals(couponCount)) {
                    if (ticketView != null) {
                        ticketView.showMessage(couponType);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (ticketView != null) {
                    ticketView.showToast(msg);
                }
            }
        });
    }

    /**
     * 批量删除优惠券
     *
     * @param couponIds 优惠券id
     */
    public void deleteCoupons(List<String> couponIds) {
        // Captured before the request, so a later setCurrentView does not redirect this result.
        final MyTicketView ticketView = getCurrentCoupon();
        // On success this shows a toast, then the empty state, then sends COUPON_DELETE; with no
        // current view at request time none of these happen, including the broadcast.
        repository.deleteCoupons(couponIds, new ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                if (ticketView == null) {
                    return;
                }
                ticketView.showToast(response);
                ticketView.showEmpty();
                Context context = TransactionApplication.getApplication();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("COUPON_DELETE"));
            }

            @Override
            public void onError(String msg) {
                if (ticketView != null) {
                    ticketView.showToast(msg);
                }
            }
        });
    }

    /**
     * 获取我的已领取优惠券列表
     *
     * @param couponKey  优惠券key
     * @param couponType 优惠卷类型
     * @param pageId     当前页码
     * @param refresh    是否刷新
     * @param showLoad   是否展示加载
     */
    public void requestCouponList(final String couponType, final String couponKey,
                               final int pageId, final boolean refresh, final boolean showLoad) {
        // The loading indicator is shown only for page 1 when showLoad is set; onTaskStart hides
        // it again.
        if (pageId == 1 && view != null && showLoad) {
            view.showLoading(false);
        }
        // Looked up by couponType here, while bindCouponEntity, updateCoupon and reloadCoupon look
        // up by couponKey, so a view only receives results for the key it was registered under.
        final MyTicketView ticketView = couponMap.get(couponType);
        repository.queryCouponPage(couponType, couponKey, String.valueOf(pageId), new ResultCallback<MyCouponBean>() {

            @Override
            public void onTaskStart(SuningNetTask task) {
                // Each request task is logged under the ts_coupon_cp_quan string.
                CustomLogManager.get(TransactionApplication.getApplication()).collect(task,
                        ResourceUtils.getString(R.string.ts_coupon_cp_quan), "");
                // 类型 "2" 只统计一次首页
                if (couponType.equals("2") && !firstPageViewed) {
                    // Runs at every start of a type "2" request until a success sets
                    // firstPageViewed, so a retry after an error starts the view timing again.
                    ModuleStatistic.getInstance().viewStart(ResourceUtils.getString(R.string.ts_my_coupon_first_page));
                    ModuleStatistic.getInstance().setMoudleName(ResourceUtils.getString(R.string.ts_my_coupon_first_page), task);
                }
                if (view != null) {
                    view.hideLoading();
                }
                if (refresh && ticketView != null) {
                    // Paging is reset when the task starts, before any response arrives.
                    ticketView.resetPaging();
                }
            }

            @Override
            public void onSuccess(MyCouponBean response) {
                // An empty first page shows the message for couponKey and reports count "0" under
                // couponType; an empty later page skips this and goes on to showCouponDetail.
                if (pageId == 1 && ticketView != null
                        && (response == null || response.getCouponList() == null
                        || response.getCouponList().size() == 0)) {
                    ticketView.showMessage(couponKey);
                    if (couponType.equals("2") && !firstPageViewed) {
                        firstPageViewed = true;
                        ModuleStatistic.getInstance().viewEnd(ResourceUtils.getString(R.string.ts_my_coupon_first_page));
                        ModuleStatistic.getInstance().moduleEnd(ResourceUtils.getString(R.string.ts_my_coupon_first_page));
                    }
                    if (listView != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(couponType, "0");
                        listView.showCouponCounts(map);
                    }
                    return;
                }
                // A null response past page 1, or no registered view, shows nothing and leaves
                // firstPageViewed false.
                if (response == null || ticketView == null) {
                    return;
                }
                ticketView.showCouponDetail(response, couponKey, pageId);
                if (couponType.equals("2") && !firstPageViewed) {
                    firstPageViewed = true;
                    ModuleStatistic.getInstance().viewEnd(ResourceUtils.getString(R.string.ts_my_coupon_first_page));
                    ModuleStatistic.getInstance().moduleEnd(ResourceUtils.getString(R.string.ts_my_coupon_first_page));
                }
                if (listView == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // 更新优惠卷数量
                String couponCount = CouponUtils.isEmptyOrNull(response.getCouponCount()) ? "0" : response.getCouponCount();
                map.put(couponType, couponCount);
                listView.showCouponCounts(map);
            }

            @Override
            public void onError(String msg) {
                if (ticketView != null) {
                    ticketView.showError(pageId, msg);
                }
            }
        });
    }

    @Override
    public void clear() {
        super.clear();
        // Requests already sent keep the views they captured, but count updates stop because
        // listView is now null.
        couponMap.clear();
        listView = null;
        currentCoupon = null;
    }

    /**
     * Carries everything the follow-up info query needs after a single delete, built from the
     * values bindCouponEntity captured.
     */
    class CouponDeleteCallback extends ResultCallback<String> {

        final MyCouponPresenter presenter;
        final MyTicketView ticket;
        final String couponKey;
        final String couponType;
        final String pageNo;
        final MyCouponEntity entity;

        CouponDeleteCallback(MyCouponPresenter presenter, MyTicketView ticket, String couponKey, String couponType, String pageNo, MyCouponEntity entity) {
            this.presenter = presenter;
            this.ticket = ticket;
            this.couponKey = couponKey;
            this.couponType = couponType;
            this.pageNo = pageNo;
            this.entity = entity;
        }

        @Override
        public void onSuccess(String response) {
            // The broadcast and toast need a registered view; the follow-up query below is sent
            // either way.
            if (ticket != null) {
                Context context = TransactionApplication.getApplication();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("COUPON_DELETE"));
                ticket.showToast(response);
            }
            // pageNo here is already the multiplied string built in bindCouponEntity.
            presenter.repository.queryCouponInfo(couponKey, couponType, pageNo, new CouponReloadCallback(this));
        }

        @Override
        public void onError(String msg) {
            if (ticket != null) {
                ticket.showToast(msg);
            }
        }

        /**
         * Handles the reload after a delete with the same steps as the success handler in
         * updateCoupon.
         */
        class CouponReloadCallback extends ResultCallback<MyCouponBean> {

            final CouponDeleteCallback owner;

            CouponReloadCallback(CouponDeleteCallback owner) {
                this.owner = owner;
            }

            @Override
            public void onSuccess(MyCouponBean response) {
                if (owner.ticket != null) {
                    owner.ticket.updateCouponInfo(owner.entity, response);
                }
                // Read through the presenter when the response arrives, so a clear() before this
                // point stops the count update.
                RedPacketView listView = owner.presenter.listView;
                if (listView == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // 优惠券数量
                String couponCount = CouponUtils.isEmptyOrNull(response.getCouponCount()) ? "" : response.getCouponCount();
                map.put(owner.couponKey, couponCount);
                listView.showCouponCounts(map);
                if ("0".equals(couponCount)) {
                    if (owner.ticket != null) {
                        owner.ticket.showMessage(owner.couponType);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (owner.ticket != null) {
                    owner.ticket.showToast(msg);
                }
            }
        }
    }
}
