/*
 * Shows the paged list of orders waiting for review in a pull-to-refresh list. The root view is
 * built once and reused. On its first build the list is wired and data is loaded right away if the
 * user is logged in, or after a successful login, and a failed login finishes the activity. First
 * page, next page and initView all run the same task with id 116 and the current page number.
 * onNetResult ends the matching spinner, then handleWaitEvaResult replaces or appends rows, or
 * sets an empty or error state, depending on loadType.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.waitevaluate;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.event.OrderEvent;
import com.mivaro.mobile.ebuy.transaction.order.base.fragment.BaseRefreshFragment;
import com.mivaro.mobile.ebuy.transaction.order.links.OrderLinks;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist.OrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaListTask;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OrderRefreshLoadRecyclerView;
import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * 待评价
 */
public class WaitEvaluateFragment extends BaseRefreshFragment implements View.OnClickListener, OrderLinks {
    private View rootView;
    private OrderListAdapter adapter;
    private int orderType;

    public static WaitEvaluateFragment newInstance(int type) {
        WaitEvaluateFragment fragment = new WaitEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building only once means a recreated view keeps the existing list and does not load
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ts_order_fragment_ts_order_list, container, false);
            initViews();
            bindListeners();
            checkLoginAndLoad();
        }
        // The cached view may still be attached to an earlier container, and returning it while
        // attached would make the next addView throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void loadData() {
        requestWaitEvaList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs non-null arguments, so create the fragment through newInstance, since a bare
        // constructor leaves them null and this throws.
        orderType = getArguments().getInt("type");
    }

    private void bindListeners() {
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
    }

    @Override
    public void fetchFirstPage() {
        requestWaitEvaList();
    }

    @Override
    public void fetchNextPage() {
        requestWaitEvaList();
    }

    @Override
    public void initView() {
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private void initViews() {
        // Assigns the recyclerView field from BaseRefreshFragment, which bindListeners then uses,
        // so initViews must run before bindListeners.
        recyclerView = (OrderRefreshLoadRecyclerView) rootView.findViewById(R.id.list_order);
        adapter = new OrderListAdapter(getActivity(), "2");
        ((RecyclerView) recyclerView.getContentView()).setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        recyclerView.setPullAutoLoadEnabled(false);
        ((RecyclerView) recyclerView.getContentView()).setAdapter(adapter);
        ((RecyclerView) recyclerView.getContentView()).setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {

    }

    private void checkLoginAndLoad() {
        if (getUserService().isLogin()) {
            loadData();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // The login callback can arrive after the activity is gone, and returning here
                    // avoids loading into it or finishing it again.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Result 1 means login succeeded, and any other result closes the screen.
                    if (1 == result) {
                        loadData();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Drops results that arrive while the host activity is finishing.
        if (getSuningActivity() != null && getSuningActivity().isFinishing()) {
            return;
        }

        switch (task.getId()) {
            case 116:
                // loadType 1 ends the refresh spinner, and any other value ends the load-more
                // footer.
                if (loadType == 1) {
                    recyclerView.setRefreshCompleted(true);
                } else {
                    recyclerView.setLoadCompleted(true);
                }
                handleWaitEvaResult((BasicNetResult) result);
                break;
        }
    }

    /**
     * 请求待评价
     */
    private void requestWaitEvaList() {
        WaitEvaListTask task = new WaitEvaListTask();
        task.setId(116);
        // Sends "2" with the current page number as a string.
        task.setParams("2", String.valueOf(getPageNumber()));
        executeNetTask(task);
    }

    private void handleWaitEvaResult(BasicNetResult result) {
        if (result.isSuccess()) {
            // info is used without a null check, so a successful result must carry data.
            WaitEvaListInfo info = (WaitEvaListInfo) result.getData();
            int listSize = 0;
            if (ListUtil.isEmpty(info.orderList)) {
                listSize = 0;
            } else {
                listSize = info.orderList.size();
            }
            if (loadType == 1) {// refresh
                if (listSize > 0) {
                    adapter.replaceData(info.orderList);
                } else {
                    // A refresh with no orders sets the adapter state to 1 instead of replacing
                    // rows.
                    adapter.setState(1);
                }
            } else {
                // Only pages after page 0 append. An empty later page calls
                // setLoadCompleted(false) and adds nothing.
                if (getPageNumber() > 0 && listSize > 0) {
                    adapter.appendData(info.orderList);
                } else if (getPageNumber() > 0) {
                    recyclerView.setLoadCompleted(false);
                }
            }
        } else {

            // This error code is handled like an empty result with no toast, while any other
            // failure sets state 2 and shows a failure toast.
            if (result.getErrorCode() == OrderActionHelper.MAX_IMAGE_SIZE) {
                adapter.setState(1);
            } else {
                adapter.setState(2);
                displayToast(R.string.act_order_wait_order_failure);
            }
        }
    }

    public void onSuningEvent(OrderEvent event) {
        switch (event.id) {
            case 1001:
                // Event 1001 only refreshes the adapter's footer, and adapter is null until the
                // view is first built.
                if (adapter != null)
                    adapter.notifyFooterChanged();
                break;
        }

    }
}
