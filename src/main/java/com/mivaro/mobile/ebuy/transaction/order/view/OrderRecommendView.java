/*
 * Shows a two-column grid of recommended products under a fixed title, starting hidden.
 * setupRecommend stores the type, category and expanded flag, then runs two network tasks in
 * sequence. ChannelEnrollsTask fetches enroll data, and on success bindEnrollData passes it to
 * RecommendDetailCartTask, whose product list fills a RecommendAdapter. Each result is dropped if
 * the context is not a live Activity. Otherwise ResultCallBack.onResult5 receives hasItems() after
 * each task, so it can fire twice per setup. Item clicks go to the caller's listener if one is
 * set, and otherwise open the product page.
 */
package com.mivaro.mobile.ebuy.transaction.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.info.ProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.model.common.BRecommendModel;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ChannelEnrollsResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.task.ChannelEnrollsTask;
import com.mivaro.mobile.ebuy.transaction.order.task.RecommendDetailCartTask;
import com.mivaro.mobile.ebuy.transaction.order.ui.list.RecommendAdapter;
import com.mivaro.mobile.ebuy.transaction.order.util.OrderProductRouter;

import java.util.List;

/**
 * 包装recommend view
 */
public class OrderRecommendView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int spanCount = 2;
    private TextView titleView;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;

    private String category;

    private RelativeLayout moreLayout;

    /**
     * Passed to both network tasks; the value 7 also hides the more area.
     */
    private int recommendType = 0;

    /**
     * Handed to each new RecommendAdapter when the detail result arrives.
     */
    private boolean expanded;

    //返回值，是否存在推荐数据
    private ResultCallBack resultCallBack;

    /**
     * If set before the detail result arrives, it replaces the default click handling that opens
     * the product page.
     */
    private OnRecyclerItemListener itemListener;

    public OrderRecommendView(Context context) {
        super(context);
        initView();
    }

    public OrderRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13420, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below find them. The view starts GONE and is shown only when the detail task returns
        // items.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_new_recommend, this);
        titleView = (TextView) findViewById(R.id.text_recommand);
        recyclerView = (RecyclerView) findViewById(com.mivaro.mobile.ebuy.transaction.common.R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        final int spacing = getResources()
                .getDimensionPixelSize(com.mivaro.mobile.ebuy.transaction.common.R.dimen.ios_public_space_10px);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13427, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example with a spacing of 10px: half is 5, so position 0 (left column) gets
                // right 5, position 1 gets left 5, and position 2 and beyond also get top 10. With
                // an odd spacing such as 11, the cast truncates each half to 5, so the column gap
                // is 10.
                int position = parent.getChildAdapterPosition(view);
                int left = (int) (spacing * 0.5f);
                int right = (int) (spacing * 0.5f);
                if (position % 2 == 0) {
                    //左列
                    outRect.right = right;
                } else {
                    outRect.left = left;
                }
                if (position >= 2) {
                    //第二行之后
                    outRect.top = spacing;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_ts_recommend_more);
        setVisibility(GONE);
    }

    /**
     * 设置展示的类型
     *
     * @param type
     */
    public void setupRecommend(String category, int type, boolean expanded) {
        if (PatchProxy.proxy(new Object[]{category, type, new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13421, new Class[]{String.class, int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hidden again for each setup, but the previous adapter stays until the detail task
        // replaces or clears it, so hasItems can still report old data in between.
        setVisibility(GONE);
        this.recommendType = type;
        this.expanded = expanded;
        this.category = category;
        titleView.setText(R.string.ts_order_always_category_tip);
        updateMoreVisibility();
        loadRecommend();
    }

    /**
     * 更新更多区域
     */
    private void updateMoreVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only type 7 hides the more area; other types keep the visibility from the layout, and
        // nothing here makes it visible again.
        if (recommendType == 7) {
            moreLayout.setVisibility(GONE);
        }
    }

    /**
     * 加载推荐数据
     */
    private void loadRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelEnrollsTask task = new ChannelEnrollsTask(recommendType, category, getContext());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13428, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Results arriving after the hosting activity is gone are discarded, and the
                // callback is not called.
                if (isActivityInvalid()) {
                    return;
                }
                // A failed channel result skips bindEnrollData, yet the callback below still fires
                // with whatever hasItems returns at that moment.
                if (result.isSuccess()) {
                    ChannelEnrollsResult response = (ChannelEnrollsResult) result.getData();
                    bindEnrollData(response);
                }
                if (resultCallBack != null) {
                    resultCallBack.onResult5(hasItems());
                }
            }
        });
        task.execute();
    }

    /**
     * 设置recycler view Item的事件监听
     *
     * @param listener
     */
    public void setOnRecyclerItemListener(OnRecyclerItemListener listener) {
        this.itemListener = listener;
    }

    private boolean isActivityInvalid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13424, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when the context is not an Activity itself or when OrderActionHelper reports it as
        // no longer alive; a wrapped context therefore makes every result be discarded.
        return !(getContext() instanceof Activity) || !OrderActionHelper.isActivityAlive((Activity) getContext());
    }

    /**
     * 绑定渠道返回的补货数据
     *
     * @param channelEnrolls
     */
    private void bindEnrollData(ChannelEnrollsResult channelEnrolls) {
        if (PatchProxy.proxy(new Object[]{channelEnrolls}, this, changeQuickRedirect, false, 13425, new Class[]{ChannelEnrollsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Second request: the enroll data from the first task is handed to the detail task, which
        // yields the product list.
        RecommendDetailCartTask task = new RecommendDetailCartTask(recommendType, category, getContext());
        task.setEnrolls(channelEnrolls);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13429, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (isActivityInvalid()) {
                    return;
                }
                // An empty or null list hides the view and drops the adapter from an earlier
                // load.
                final List<BRecommendModel> list = (List<BRecommendModel>) result.getData();
                if (ListUtil.isNotEmpty(list)) {
                    setVisibility(VISIBLE);
                    //绑定数据
                    adapter = new RecommendAdapter(getContext(), expanded, list);
                    recyclerView.setAdapter(adapter);
                    // itemListener is read when the result arrives, so a listener set later is not
                    // applied to this adapter.
                    if (itemListener != null) {
                        adapter.setOnItemClickListener(itemListener);
                    } else {
                        adapter.setOnItemClickListener(new OnRecyclerItemListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                if (PatchProxy.proxy(new Object[]{view, pos}, this, changeQuickRedirect, false, 13430, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // pos is checked against the list captured for this adapter, so an
                                // out-of-range position is ignored.
                                if (pos >= 0 && pos < list.size()) {
                                    OrderProductRouter.routeToProductPage(getContext(), list.get(pos));
                                }
                            }
                        });
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    setVisibility(View.GONE);
                    adapter = null;
                    recyclerView.setAdapter(null);
                }
                // Second callback for this setup, now reflecting the new adapter or its removal.
                if (resultCallBack != null) {
                    resultCallBack.onResult5(hasItems());
                }
            }

        });
        task.execute();
    }

    public boolean hasItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13426, new Class[0],
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False after an empty detail result, because the adapter was set to null; otherwise it
        // depends on the count the adapter reports.
        return adapter != null && adapter.getItemCount() > 0;
    }

    public void setOnResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    /**
     * Receives hasItems() after each task result while the activity is alive, so one
     * setupRecommend can produce two calls.
     */
    public interface ResultCallBack {

        void onResult5(boolean hasData);
    }
}
