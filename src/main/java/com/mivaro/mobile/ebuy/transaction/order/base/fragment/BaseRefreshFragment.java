/*
 * Base fragment that turns pull-to-refresh and pull-to-load callbacks into paged loading.
 * onRefresh, onLoad and reload all go through loadData. loadData resets or advances pageNumber,
 * then calls the subclass's fetchFirstPage or fetchNextPage, and then records the request kind in
 * loadType. Subclasses supply initView and both fetch methods. Because the counter changes before
 * the fetch runs, a fetch can read the target page through getPageNumber.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.fragment;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OrderRefreshLoadRecyclerView;

//为RecyclerView提供上拉加载、下拉刷新支持
public abstract class BaseRefreshFragment extends BaseFragment implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    //初始化view
    public abstract void initView();

    protected int loadType = 1;
    protected OrderRefreshLoadRecyclerView recyclerView;

    int pageNumber = 1;

    @Override
    public void onLoad(Object left) {
        // The pull view passes an Object, which is cast to RecyclerView. A listener attached to
        // any other kind of view would throw ClassCastException here.
        loadMore((RecyclerView) left);
    }

    @Override
    public void onRefresh(Object right) {
        refreshData((RecyclerView) right);
    }

    public void reload() {
        // When a patch handles this call, PatchProxy reports it as supported, and the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadData(1);
    }

    // 1：重新加载第一页，其他值：加载下一页
    public void loadData(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 12105, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than 1 means the next page. For example, on page 3, loadData(2) sets
        // pageNumber to 4 and then fetches.
        switch (type) {
            case 1:
                pageNumber = 1;
                fetchFirstPage();

                break;
            default:
                pageNumber++;
                fetchNextPage();

                break;
        }
        // loadType is assigned after the fetch call. A fetch that reads loadType synchronously
        // still sees the previous request's type.
        loadType = type;
    }

    public void loadMore(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 12106, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        loadData(2);
    }

    public void refreshData(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 12107, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        loadData(1);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    //加载第一页数据
    public abstract void fetchFirstPage();

    //加载下一页数据
    public abstract void fetchNextPage();


}
