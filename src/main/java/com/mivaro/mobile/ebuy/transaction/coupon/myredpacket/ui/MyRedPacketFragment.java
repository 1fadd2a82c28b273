/*
 * Shows one page-by-page list of red packets for the state given in the "packet_state" argument,
 * fetched through RedPacketListPresenter, which answers via showRedPacketList or showError.
 * onCreateView inflates rootView, then onActivityCreated finds views, creates the presenter and
 * reads the state, so no request can go out before that point. The first page is requested from
 * whichever of setUserVisibleHint or setupLoadMore sees the fragment visible and initialized.
 * Later pages come from a scroll listener once the last item is on screen. The fields page,
 * packets, loading, loadingMore and lastPage are shared between these paths and the two presenter
 * callbacks.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.adapter.MyRedPacketAdapter;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.presenter.RedPacketListPresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view.RedPacketListView;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketFragment extends BaseFragment implements RedPacketListView {

    /**
     * Stays null when the fragment has no arguments, and is passed to the presenter as is.
     */
    private String packetState;
    private RecyclerView recyclerView;
    private NestedScrollView errorView;
    private View rootView;
    private RedPacketListPresenter presenter;
    private MyRedPacketAdapter adapter;
    /**
     * The adapter is built over this same list, so appends followed by notifyDataSetChanged become
     * visible; the list may end with a synthetic no-more-data item.
     */
    private List<RedPacketListBean.RedPacketItem> packets = new ArrayList<>();
    /**
     * Number of the next page to request, starting at 1 and advanced only when a response carries
     * items; after page 1 arrives it is 2.
     */
    private int page = 1;
    private boolean loadingMore;
    /**
     * This flag blocks concurrent requests. showError clears it, and the presenter calls
     * showError first on every answer, so each answered request unblocks the load paths.
     */
    private boolean loading;
    /**
     * Set once views exist, so setUserVisibleHint does not use the presenter or views before
     * onActivityCreated.
     */
    private boolean initialized;
    private boolean visibleToUser;
    /**
     * Set when the loaded page equals the reported total, after which scrolling never requests
     * again.
     */
    private boolean lastPage;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11915, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        findViews();
        initialized = true;
        presenter = new RedPacketListPresenter(this);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            packetState = bundle.getString("packet_state");
        }
        // Covers a visibility hint that arrived before initialization: setUserVisibleHint(true)
        // then only stored visibleToUser, and this call issues the first request.
        setupLoadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11914, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without attaching, since the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.ts_coupon_fragment_red_packet, container, false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11918, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back through getUserVisibleHint instead of trusting the parameter.
        visibleToUser = getUserVisibleHint();
        // Each time the fragment becomes visible with no request in flight, it requests whatever
        // page is currently held in page.
        if (visibleToUser && !loading && initialized) {
            loading = true;
            presenter.loadRedPackets(packetState, String.valueOf(page));
        }
    }

    private void setupLoadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11912, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (visibleToUser && !loading) {
            loading = true;
            presenter.loadRedPackets(packetState, String.valueOf(page));
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 11921, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    if (!visibleToUser || !initialized) {
                        return;
                    }
                    // Scrolling never triggers the first page; that request belongs to the
                    // visibility paths, so nothing happens until page 1 has delivered items.
                    if (page == 1 && packets.isEmpty()) {
                        return;
                    }
                    if (lastPage) {
                        return;
                    }

                    // load the next page once the last item becomes visible
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        // findViewByPosition returns null unless that item is laid out, so with 10
                        // items this only proceeds while position 9 is on screen.
                        View lastChild = llm.findViewByPosition(llm.getItemCount() - 1);
                        if (lastChild != null) {
                            // Both flags are set together and cleared together in showPackets
                            // and showError.
                            if (!loadingMore && !loading) {
                                loading = true;
                                loadingMore = true;
                                if (presenter != null) {
                                    presenter.loadRedPackets(packetState, String.valueOf(page));
                                }
                            }
                        } else {
                            // Leaving the end clears only loadingMore; loading stays set until the
                            // response arrives, so no second request can start.
                            loadingMore = false;
                        }
                    }
                }
            });
        }
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11913, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Depends on rootView from onCreateView, so this must run after inflation.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cash_recycle);
        errorView = (NestedScrollView) rootView.findViewById(R.id.rl_error_view);
    }

    @Override
    public void showError() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11917, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loading = false;
        loadingMore = false;
        // An error hides the whole list, including pages loaded earlier, and shows the error view
        // instead.
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRedPacketList(RedPacketListBean listBean) {
        if (PatchProxy.proxy(new Object[]{listBean}, this, changeQuickRedirect, false, 11916, new Class[]{RedPacketListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response that arrives after the activity is gone is dropped.
        if (listBean == null || !CouponUtils.isActivityAlive(getActivity())) {
            return;
        }
        List<RedPacketListBean.RedPacketItem> packetItems = listBean.getPacketList();
        // An empty or missing page leaves the views, the page counter and both loading flags as
        // they were.
        if (packetItems == null || packetItems.isEmpty()) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loading = false;
        loadingMore = false;
        packets.addAll(packetItems);

        // the current page is the last one: append a closing item
        if (!TextUtils.isEmpty(String.valueOf(page)) && String.valueOf(page).equals(listBean.getTotalPage())) {
            lastPage = true;
            RedPacketListBean.RedPacketItem item = new RedPacketListBean.RedPacketItem();
            item.setNoMoreData(true);
            packets.add(item);
        }
        // Incremented after the comparison, so page then names the next page to request.
        page++;

        // The first response with items creates the adapter and layout manager; later ones only
        // refresh the shared list.
        if (adapter == null) {
            adapter = new MyRedPacketAdapter(getActivity(), packets, R.layout.ts_coupon_red_packet_item);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11920, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getActivity();
        // Loading indicators are shown only when the host is an MvpActivity; any other host gets
        // no indicator.
        if (activity instanceof MvpActivity) {
            ((MvpActivity) activity).hideLoading();
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11919, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof MvpActivity) {
            ((MvpActivity) activity).showLoading();
        }
    }
}
