/*
 * Lets the user pick orders to attach in a chat, using a paged order list whose adapter reports
 * each check or uncheck back through onOrderTracked, which keeps selectedOrders and enables the
 * confirm button. Loading runs through mHandler: a 50000 message triggers loadOrders, which asks
 * QueryCrmOrderListProcessor for a page, and 458791 or 458792 replies feed the adapter or show an
 * empty view. Confirm returns the selection as an activity result before finishing, while cancel
 * finishes without setting one here. The mIsFromSelectChannel extra switches to a single-order
 * mode that requires extra keys.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.OrderListAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderListProcessor;
import com.mivaro.mobile.yunxin.view.orderview.PullUploadListViewOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 订单列表
 */
public class ChatOrderListActivity extends SuningBaseActivity implements OrderListAdapter.OrderTrackListener {
    private PullUploadListViewOrder orderListView;
    private RelativeLayout orderListLayout;
    private OrderListAdapter orderAdapter;
    private RelativeLayout selectLayout;
    private TextView confirmButton, cancelButton;
    /**
     * Single-order mode flag taken from the mIsFromSelectChannel extra; initViews must read it
     * before onCreate builds the adapter, because the adapter receives its value at construction.
     */
    private boolean fromSelectChannel = false;
    /**
     * Orders chosen so far, each the adapter's row map with updatestate removed; it holds at most
     * one entry when fromSelectChannel is true, because onOrderTracked clears it first.
     */
    private List<HashMap<String, String>> selectedOrders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SuningLog.i("ChatOrderListActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list, true);
        setBackBtnOnClickListener(null);
        setHeaderTitle("订单选择");
        initViews();
        // The adapter gets this activity as its OrderTrackListener, so row selection changes come
        // back to onOrderTracked, and it also gets mHandler, the handler that loadOrders'
        // processor answers on.
        orderAdapter = new OrderListAdapter(this, activity, mHandler, fromSelectChannel);
        orderListView.setAdapter(orderAdapter);
    }

    private void initViews() {
        findViewById(R.id.navi_yi).setVisibility(View.GONE);
        findViewById(R.id.btn_right).setVisibility(View.GONE);
        orderListLayout = (RelativeLayout) findViewById(R.id.order_list_layout);
        orderListView = (PullUploadListViewOrder) findViewById(R.id.order_listview);
        // setOverScrollMode is only called above API 8, the level below which that method is not
        // available.
        if (Build.VERSION.SDK_INT > 8) {
            orderListView.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        orderListView.setUpLoadingEnable(false);
        selectLayout = (RelativeLayout) findViewById(R.id.chat_order_select_layout);
        cancelButton = (TextView) findViewById(R.id.btn_cancle_chat_order);
        confirmButton = (TextView) findViewById(R.id.btn_confirm_chat_order);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or a missing extra leaves the flag false.
            fromSelectChannel = intent.hasExtra("mIsFromSelectChannel") ? intent.getBooleanExtra("mIsFromSelectChannel", false) : false;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing while the selection is empty, so the activity stays open.
                if (null != selectedOrders && selectedOrders.size() > 0) {
                    if (fromSelectChannel) {
                        Intent intent = new Intent();
                        // Single-order mode returns only the first entry's fields as separate
                        // extras, and orderId is sent under the key orderCode.
                        HashMap<String, String> orderInfo = selectedOrders.get(0);
                        intent.putExtra("orderCode", orderInfo.get("orderId"));
                        intent.putExtra("commodityCategory",orderInfo.get("commodityCategory"));
                        intent.putExtra("deliveryType",orderInfo.get("deliveryType"));
                        intent.putExtra("vendorCode", orderInfo.get("vendorCode"));
                        intent.putExtra("omsOrderId",orderInfo.get("omsOrderId"));
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent();
                        // Multi-select mode returns the whole list as one extra named datas; the
                        // cast relies on selectedOrders having been created as an ArrayList.
                        intent.putExtra("datas", (ArrayList) selectedOrders);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    backRecycle();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backRecycle();
            }
        });
        // Starts disabled because selectedOrders is still empty here; onOrderTracked updates it
        // afterwards.
        confirmButton.setEnabled(selectedOrders.size() > 0);
        orderListView.getListView().setDividerHeight((int) getResources().getDimension(R.dimen.yx_ios_public_space_20px));
        orderListView.setScrollBarVisible(true);
        selectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        SuningLog.i("ChatOrderListActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * Main-thread handler that ties paging and network results together; messages arriving after
     * finish() are dropped so no views are touched on a closing screen.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                SuningLog.w("ChatOrderListActivity", "_Handler#handleMessage: activity is finishing");
                return;
            }
            switch (msg.what) {
                case 50000: //加载订单数据
                    loadOrders();
                    break;
                case 458791:
                    SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list success");
                    hideInnerLoadView();
                    if (null != orderAdapter) {
                        if (msg.obj != null && msg.obj instanceof List) {
                            List orderList = (List) msg.obj;
                            if (null != orderList && !orderList.isEmpty()) {
                                int pageNum;
                                // A page with fewer than 10 rows keeps the adapter's current page
                                // number, and a page of 10 or more sets Integer.MAX_VALUE; for
                                // example, 7 rows passes getCurrentPage() and 12 rows passes
                                // Integer.MAX_VALUE.
                                if (orderList.size() < 10) {
                                    pageNum = orderAdapter.getCurrentPage();
                                } else {
                                    pageNum = Integer.MAX_VALUE;
                                }
                                orderAdapter.setPageNumber(pageNum);
                                orderAdapter.setData(true, orderList);
                                return;
                            }

                            // An empty reply only swaps in the empty view when the adapter holds
                            // no rows yet; if earlier pages were loaded, the list stays as it is.
                            if (null == orderAdapter.getDataList() || orderAdapter.getDataList().size() == 0) {//空
                                SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list is empty");
                                showEmptyView();
                            }
                            return;
                        } else {
                            // A missing or non-list payload is handled the same way as an empty
                            // reply.
                            if (null == orderAdapter.getDataList() || orderAdapter.getDataList().size() == 0) {//空
                                SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list is empty");
                                showEmptyView();
                            }
                        }

                    }
                    break;
                case 458792:
                    SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list failed");
                    hideInnerLoadView();
                    if (null != orderAdapter) {
                        // Failure passes false with no data to the adapter and never shows the
                        // empty view.
                        orderAdapter.setData(false, null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests one page from the processor and hands it mHandler so the answer comes back as a
     * message. It uses page 1 when the adapter does not exist yet and the adapter's current page
     * otherwise, sent as a string.
     */
    private void loadOrders() {
        showInnerLoadView();
        int pageNumber = 1;
        if (orderAdapter != null) {
            pageNumber = orderAdapter.getCurrentPage();
        }
        SuningLog.i("ChatOrderListActivity", "_fun#loadChatOrderData:load  pageNum = " + pageNumber);
        QueryCrmOrderListProcessor queryCrmOrderListProcessor = new QueryCrmOrderListProcessor(activity, mHandler);
        queryCrmOrderListProcessor.queryOrderList(String.valueOf(pageNumber));
    }


    /**
     * Replaces everything inside orderListLayout, list view included, with an inflated empty-state
     * layout that has its own cancel and confirm buttons; that confirm button stays disabled with
     * no listener, so only cancel leaves the screen.
     */
    private void showEmptyView() {
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(
                R.layout.yx_activity_empty_order_list_layout,
                null);

        ImageView imageView = (ImageView) view.findViewById(R.id.empty_image_view);
        imageView.setBackgroundResource(R.drawable.shopping_cart_is_null);
        TextView textView = (TextView) view.findViewById(R.id.empty_hint_text);
        textView.setGravity(Gravity.CENTER);
        textView.setText("您还没有订单，去看看有哪些想买的");
        // This local selectLayout belongs to the inflated view and hides the field of the same
        // name.
        LinearLayout selectLayout = (LinearLayout) view.findViewById(R.id.chat_order_select_layout);
        selectLayout.setVisibility(View.VISIBLE);
        TextView cancelBtn = (TextView) view.findViewById(R.id.btn_cancle_chat_order);
        TextView confilmBtn = (TextView) view.findViewById(R.id.btn_confirm_chat_order);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backRecycle();
            }
        });
        confilmBtn.setEnabled(false);
        view.setLayoutParams(viewParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so 80 left and right, 20 top and 0 bottom do not
        // scale with screen density.
        params.setMargins(80, 20, 80, 00);
        textView.setLayoutParams(params);

        orderListLayout.removeAllViews();
        orderListLayout.setGravity(Gravity.CENTER);
        orderListLayout.addView(view);
    }

    /**
     * Called by the adapter when a row is checked or unchecked. The updatestate value decides the
     * action: "yes" adds the order and anything else removes it. The key is stripped before
     * storing, and the caller's map itself is changed and kept by reference.
     */
    @Override
    public void onOrderTracked(HashMap map) {
        SuningLog.i("ChatOrderListActivity", "_fun#onOk");
        if (fromSelectChannel) {
            // Clearing first means single-order mode keeps at most one order. Checking a row
            // replaces the old one, unchecking leaves none, and a map missing any required key
            // also leaves the selection empty.
            selectedOrders.clear();
            if (map != null &&
                    (map.containsKey("updatestate") && map.containsKey("orderId") &&
                            map.containsKey("orderPrice") && map.containsKey("orderTime") &&
                            map.containsKey("orderImg") && map.containsKey("quantity") &&
                            map.containsKey("commodityCategory") && map.containsKey("deliveryType")
                            && map.containsKey("vendorCode") && map.containsKey("omsOrderId"))) {

                String updateState = map.get("updatestate").toString();
                map.remove("updatestate");
                if ("yes".equals(updateState)) {
                    addOrder(map);
                } else {
                    removeOrder(map);
                }
            }
        } else {
            // Multi-select mode requires the same keys except commodityCategory and deliveryType,
            // and it keeps earlier selections; a map missing any of these keys changes nothing.
            if (map != null &&
                    (map.containsKey("updatestate") && map.containsKey("orderId") &&
                            map.containsKey("orderPrice") && map.containsKey("orderTime") &&
                            map.containsKey("orderImg") && map.containsKey("quantity")
                            && map.containsKey("vendorCode") && map.containsKey("omsOrderId"))) {

                String updateState = map.get("updatestate").toString();
                map.remove("updatestate");
                if ("yes".equals(updateState)) {
                    addOrder(map);
                } else {
                    removeOrder(map);
                }
            }
        }

        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        // Re-evaluated after every callback so confirm is enabled exactly when at least one order
        // is selected.
        confirmButton.setEnabled(selectedOrders.size() > 0);
    }

    /**
     * Adds the order only if no selected entry has the same non-empty orderId, so selecting order
     * A twice leaves one entry. Entries with a null or empty orderId never count as matches, and
     * an incoming map whose orderId is null is always added.
     */
    private void addOrder(HashMap orderInfo) {
        boolean isExist = false;
        if (selectedOrders != null) {
            for (HashMap<String, String> item : selectedOrders) {
                if (item == null) {
                    continue;
                }

                String orderId = item.get("orderId");
                if (TextUtils.isEmpty(orderId)) {
                    continue;
                }

                if (orderId.equals(orderInfo.get("orderId"))) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                selectedOrders.add(orderInfo);
            }
        }
    }

    /**
     * Removes every selected entry whose orderId equals the incoming one, going through the
     * iterator so the list can shrink during the walk without a ConcurrentModificationException;
     * if nothing matches, the list is unchanged.
     */
    private void removeOrder(HashMap orderInfo) {
        if (selectedOrders != null) {
            Iterator<HashMap<String, String>> iter = selectedOrders.iterator();
            while (iter != null && iter.hasNext()) {
                HashMap<String, String> item = iter.next();
                if (item == null) {
                    continue;
                }
                String orderId = item.get("orderId");
                if (TextUtils.isEmpty(orderId)) {
                    continue;
                }
                if (orderId.equals(orderInfo.get("orderId"))) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Cancel, confirm and the empty-view cancel all leave the screen through this finish() call.
     */
    @Override
    public boolean backRecycle() {
        SuningLog.i("ChatOrderListActivity", "_fun#backRecycle");
        finish();
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息-订单选择";
    }
}
