/*
 * Serves as the abstract base for order-list RecyclerView adapters: it adds one trailing "no more"
 * footer row after the order rows, or a single empty-state row when there are no orders.
 * getItemCount and getItemViewType both work out the row layout from getDataCount and the state
 * field. Subclasses fill dataList and supply the normal rows, needLogin and hasMoreData. Each
 * non-trivial method first hands its call to PatchProxy, and when the proxy reports the call as
 * supported, it returns that result and skips the body. Changes to state go through setState,
 * which refreshes the whole list.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.links.OrderLinks;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderEmptyHintHelper;
import com.mivaro.mobile.ebuy.transaction.order.view.OrderRecommendView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器基类
 */

public abstract class BaseOrderListAdapter<T> extends RecyclerView.Adapter implements OrderLinks {

    //补丁的标记
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View-type codes returned by getItemViewType and matched in createItemViewHolder; this
     * class's createItemViewHolder builds no holder for TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 1;                    //订单项
    public static final int TYPE_EMPTY = 2;                     //空视图
    public static final int TYPE_NO_MORE = 4;                   //到底提示
    /**
     * Used to build the inflater, load the empty-state hint and label, and open the home page on
     * click.
     */
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Order-list kind; it picks the empty-state hint text and decides which click event the empty
     * view logs (only 0 and 1 log one).
     */
    protected final int type;
    /**
     * Zero keeps an empty list at zero rows; any other value makes getItemCount show the single
     * empty-state row.
     */
    protected int state = 0;
    /**
     * Backing rows, open to subclasses; a null list is counted as empty by getDataCount.
     */
    protected List<T> dataList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context
     * @param type
     */
    public BaseOrderListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        // The inflater is built once from the stored context and reused for every holder this
        // class creates.
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 是否需要登录
     *
     * @return
     */
    public abstract boolean needLogin();

    /**
     * 是否能够加载更多
     *
     * @return true 可以加载更多 ，false 不能够加载更多
     */
    public abstract boolean hasMoreData();

    /**
     * Delegates to the public createItemViewHolder, which subclasses can override to add their own
     * row types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //执行方法
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Every holder must be a CollapsibleViewHolder; any other holder class fails this cast with
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //执行方法
        bindViewHolder((CollapsibleViewHolder) holder, position);
    }

    //创建ViewHolder
    public CollapsibleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //补丁方法
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12094, new Class[]{ViewGroup.class, Integer.TYPE}, CollapsibleViewHolder.class);
        // When the patch proxy handles the call, its result replaces the whole body; the same
        // check opens the later methods.
        if (proxyResult.isSupported) {
            return (CollapsibleViewHolder) proxyResult.result;
        }
        // Only the empty and footer types get a holder here; TYPE_NORMAL and any other type are
        // left null.
        CollapsibleViewHolder viewHolder = null;
        if (viewType == TYPE_EMPTY) {
            viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.ts_order_list_empty, parent, false));
        } else if (viewType == TYPE_NO_MORE) {
            viewHolder = new NoMoreViewHolder(inflater.inflate(R.layout.ts_order_list_not_more, parent, false));
        }
        return viewHolder;
    }

    //绑定ViewHolder
    public void bindViewHolder(CollapsibleViewHolder viewHolder, int position) {
        //补丁方法
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 12095, new Class[]{CollapsibleViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on holder class rather than on position; holders of any other class are not
        // touched here.
        if (viewHolder instanceof EmptyViewHolder) {
            //绑定空视图
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            bindEmptyView(emptyViewHolder);
            // The recommendation block is set up with a fixed activity class name, the constant 2
            // and the subclass's login requirement.
            emptyViewHolder.recommendView.setupRecommend("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", 2, needLogin());
        } else if (viewHolder instanceof NoMoreViewHolder) {
            //绑定不更多
            boolean hasMore = hasMoreData();
            NoMoreViewHolder noMoreViewHolder = (NoMoreViewHolder) viewHolder;
            // The footer row exists whenever there is data; its text is hidden while hasMoreData
            // returns true and shown once it returns false.
            noMoreViewHolder.noMoreText.setVisibility(hasMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        //补丁方法
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12096, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // With 5 orders, positions 0 to 4 are TYPE_NORMAL and position 5, the footer, is
        // TYPE_NO_MORE; with no orders the only possible row is TYPE_EMPTY.
        if (getDataCount() > 0) {
            if (position < getDataCount()) {
                return TYPE_NORMAL;
            } else {
                return TYPE_NO_MORE;
            }
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        //补丁的方法
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12097, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int count = 0;
        // With no data, state 0 gives no rows and any other state gives one empty-state row;
        // otherwise one footer row is added, so 5 orders give 6 rows.
        if (getDataCount() == 0) {
            // 空数据
            count = state == 0 ? 0 : 1;
        } else {
            count += getDataCount();
            count += 1;
        }
        return count;
    }

    // 返回数据个数
    public int getDataCount() {
        //补丁方法
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12098, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list counts as zero rows of data.
        return dataList != null ? dataList.size() : 0;
    }

    //将列表显示的位置转化为数据的位置
    public int toDataPosition(int position) {
        //补丁方法
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12099, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // For an empty list the position passes through unchanged; otherwise positions past the
        // data, such as the footer at 5 with 5 orders, map to 0 instead of an out-of-range index.
        if (getDataCount() == 0) {
            return position;
        }
        return position < getDataCount() ? position : 0;
    }

    // 设置状态并刷新列表
    public void setState(int state) {
        //补丁方法
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 12100, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The state is stored before notifying, so the refresh recomputes getItemCount with the
        // new value.
        this.state = state;
        notifyDataSetChanged();
    }

    //刷新列表首项
    public void notifyFooterChanged() {
        //补丁方法
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard stops notifyItemChanged(0) from targeting a row that does not exist when the
        // list has zero rows; the row refreshed is the first one.
        if (getItemCount() > 0) {
            notifyItemChanged(0);
        }
    }

    //绑定空视图
    public void bindEmptyView(EmptyViewHolder emptyViewHolder) {
        //补丁方法
        if (PatchProxy.proxy(new Object[]{emptyViewHolder}, this, changeQuickRedirect, false, 12102, new Class[]{EmptyViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hint text depends on the list type; the button label is a fixed string resource.
        String text = OrderEmptyHintHelper.getOrderEmptyText(context, type);
        emptyViewHolder.emptyView.setVisibility(View.VISIBLE);
        emptyViewHolder.emptyView.setEmptyInfo(text, 1, context.getString(R.string.act_order_empty_to_home), new OrderEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                //补丁方法
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12103, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //买家-我的订单-暂无订单-进入首页
                if (BaseOrderListAdapter.this.type == 0) {
                    StatisticsTools.setClickEvent("1220314");
                } else if (1 == BaseOrderListAdapter.this.type) {
                    StatisticsTools.setClickEvent("1220408");
                }
                // Opens the home page with the adapter's context after any logging.
                BaseModule.startHome(context);
            }
        });
    }

    //空视图
    public static class EmptyViewHolder extends CollapsibleViewHolder {
        /**
         * Both views are looked up once from the empty-state layout; bindViewHolder fills them on
         * every bind.
         */
        public OrderEmptyView emptyView;
        public OrderRecommendView recommendView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (OrderEmptyView) itemView.findViewById(R.id.oev_order_list_empty);
            recommendView = (OrderRecommendView) itemView.findViewById(R.id.orv_order_list_recommend);
        }
    }

    //没有更多数据
    public static class NoMoreViewHolder extends CollapsibleViewHolder {

        /**
         * Shown or hidden on each bind according to hasMoreData.
         */
        public TextView noMoreText;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_order_list_no_more);
        }
    }
}
