/*
 * Shows up to five logistics nodes in a five-column grid and draws a row of dots between each pair
 * of neighbouring items. setList copies the nodes into the shared items list, toggles visibility
 * and notifies the inner adapter. The adapter reads that same list to pick each item's top icon
 * and selected state. onDraw then measures the laid-out children's icons and paints the dots,
 * taking their colour from the selected state the adapter set. Every method first asks PatchProxy
 * whether the call is redirected and returns early if it is.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticNodeModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 物流简要信息View
 */
public class HWGBriefView extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dot colours: index 0 is the default, and index 1 is used when the item after the gap is
     * selected.
     */
    private final int[] colors = new int[]{R.color.color_dddddd, R.color.color_F03426};
    /**
     * drawDots paints dotCount + 2 circles per gap, so five in total.
     */
    private final int dotCount = 3;
    /**
     * Shared by every drawDots call, which sets its colour before drawing.
     */
    private final Paint paint = new Paint();
    /**
     * Owned copy of the caller's nodes, which the adapter reads by position; setList replaces its
     * contents rather than keeping the caller's list.
     */
    private final List<LogisticNodeModel> items = new ArrayList<>();
    private LogisticsAdapter adapter;

    public HWGBriefView(Context context) {
        super(context);
        initView();
    }

    public HWGBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HWGBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sets up the paint, the grid and the adapter, and starts hidden until setList supplies at
     * least one node. The five grid columns match the adapter's cap of five items, so every node
     * sits in one row.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint.setAntiAlias(false);
        this.paint.setStrokeWidth((float) DimenUtils.dip2px(getContext(), 6.0f));
        this.paint.setColor(ContextCompat.getColor(getContext(), this.colors[0]));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        setLayoutManager(gridLayoutManager);
        setAdapter(this.adapter = new LogisticsAdapter());
        setVisibility(GONE);
    }

    /**
     * 设置物流信息
     */
    public void setList(List<LogisticNodeModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 13483, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null or empty argument leaves no stale nodes behind while the
        // view is hidden.
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // adapter stays null if initView was redirected before creating it.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 13484, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dots are painted after the normal RecyclerView drawing, using child positions from the
        // latest layout.
        super.onDraw(c);
        drawDividers(c);
    }

    /**
     * 绘制相邻item之间的分隔点
     *
     * @param canvas Canvas
     */
    private void drawDividers(Canvas canvas) {
        // Nothing to connect when there are no items.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13485, new Class[]{Canvas.class}, Void.TYPE).isSupported || this.adapter == null || this.adapter.getItemCount() == 0) {
            return;
        }
        int i = 0;
        while (true) {
            // Visits each neighbouring pair (i, i+1). For example, 5 items give 4 gaps and 1 item
            // gives none.
            if (i < this.adapter.getItemCount()) {
                int j = i + 1;
                if (j < this.adapter.getItemCount()) {
                    drawDividerAt(canvas, i, j);
                }
                i = i + 1;
            } else {
                return;
            }
        }
    }

    /**
     * 绘制指定索引两个item之间的分隔线
     *
     * @param canvas    Canvas
     * @param prevIndex 前一个的索引
     * @param nextIndex 后一个的索引
     */
    private void drawDividerAt(Canvas canvas, int prevIndex, int nextIndex) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(prevIndex), new Integer(nextIndex)}, this, changeQuickRedirect, false, 13486, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Treats the child at the adapter index as that item's view.
        LogisticsAdapter.TipsViewHolder prevHolder = (LogisticsAdapter.TipsViewHolder) getChildViewHolder(getChildAt(prevIndex));
        LogisticsAdapter.TipsViewHolder nextHolder = (LogisticsAdapter.TipsViewHolder) getChildViewHolder(getChildAt(nextIndex));
        int dotPaddingLeft = prevHolder.itemView.getLeft();
        int dotPaddingRight = nextHolder.itemView.getLeft();
        // dotY lands half the average icon height below the average top of the two text views,
        // roughly level with the middle of the icons.
        int dotTop = (int) ((prevHolder.tipsView.getTop() + nextHolder.tipsView.getTop()) * 0.5f);
        Drawable topDrawable = getTopDrawable(prevHolder.tipsView);
        Drawable topDrawable2 = getTopDrawable(nextHolder.tipsView);
        // A text view without a top icon gives nothing to measure, so that gap is left empty.
        if (topDrawable == null || topDrawable2 == null) {
            return;
        }
        int dotY = (int) (dotTop + (topDrawable.getIntrinsicHeight() + topDrawable2.getIntrinsicHeight()) * 0.25f);
        // startX is the centre of the previous item plus half its icon width, which is the icon's
        // right edge when centred. endX is the next icon's left edge in the same way.
        int startX = (int) (((float) dotPaddingLeft) + (((float) prevHolder.itemView.getMeasuredWidth()) * 0.5f) + (((float) topDrawable.getIntrinsicWidth()) * 0.5f));
        int endX = (int) (((float) dotPaddingRight) + (((float) nextHolder.itemView.getMeasuredWidth()) * 0.5f) - (((float) topDrawable2.getIntrinsicWidth()) * 0.5f));
        int color = ContextCompat.getColor(getContext(), this.colors[0]);
        // The dots leading into a selected item take the second colour.
        if (nextHolder.tipsView.isSelected()) {
            drawDots(canvas, ContextCompat.getColor(getContext(), this.colors[1]), startX, endX, dotY);
        } else {
            drawDots(canvas, color, startX, endX, dotY);
        }
    }

    /**
     * 绘制分隔线的小点
     *
     * @param canvas  Canvas
     * @param color   点的颜色
     * @param startX  起始位置的x坐标
     * @param endX    结束位置的x坐标
     * @param centerY 中心点的y坐标
     */
    private void drawDots(Canvas canvas, int color, int startX, int endX, int centerY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(color), new Integer(startX), new Integer(endX), new Integer(centerY)}, this, changeQuickRedirect, false, 13487, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Spreads the dots evenly across the span. For startX 100 and endX 160: diff 66, gap 11,
        // first cx 108, so dots sit at 108, 119, 130, 141 and 152 with a radius of 3 px.
        float diff = (endX - startX + 6) * 1.0f;
        float gap = diff / 6.0f;
        float radius = 3.0f;
        float cx = ((float) startX) + gap - radius;
        this.paint.setColor(color);
        for (int i = 0; i < this.dotCount + 2; i++) {
            canvas.drawCircle(cx, (float) centerY, radius, this.paint);
            cx += gap;
        }
    }

    /**
     * 获取描述项上方的icon
     *
     * @param tipsView 描述文字的TextView
     * @return Icon的Drawable
     */
    private Drawable getTopDrawable(TextView tipsView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tipsView}, this, changeQuickRedirect, false, 13488, new Class[]{TextView.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (tipsView == null) {
            return null;
        }
        // getCompoundDrawables returns left, top, right, bottom, so index 1 is the top icon that
        // setTopIcon set.
        return tipsView.getCompoundDrawables()[1];
    }

    /**
     * Inner class, so it reads the outer view's items directly. It creates one holder type and
     * binds each node's icon, selected state and text.
     */
    public class LogisticsAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final int[] normalIcons = new int[]{R.drawable.ts_order_logistics_00, R.drawable.ts_order_logistics_10, R.drawable.ts_order_logistics_20, R.drawable.ts_order_logistics_30, R.drawable.ts_order_logistics_40};
        private final int[] selectedIcons = new int[]{R.drawable.ts_order_logistics_01, R.drawable.ts_order_logistics_11, R.drawable.ts_order_logistics_21, R.drawable.ts_order_logistics_31, R.drawable.ts_order_logistics_41};

        LogisticsAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TipsViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is passed on but not used, since every row uses the same layout.
            return inflateHolder(parent, viewType);
        }

        /**
         * 初始化ViewHolder
         *
         * @param parent   RecyclerView
         * @param viewType viewType
         * @return 初始化一个ViewHolder
         */
        public TipsViewHolder inflateHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13489, new Class[]{ViewGroup.class, Integer.TYPE}, TipsViewHolder.class);
            if (proxy.isSupported) {
                return (TipsViewHolder) proxy.result;
            }
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_order_item_logistics_hwg, parent, false);
            return new TipsViewHolder(itemView);
        }

        /**
         * 根据索引绑定到TipsViewHolder上
         *
         * @param holder   TipsViewHolder
         * @param position 索引
         */
        public void bindHolder(TipsViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13490, new Class[]{TipsViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position is always below getItemCount, which is at most 5, so it also stays inside
            // both icon arrays of length 5.
            LogisticNodeModel item = (LogisticNodeModel) HWGBriefView.this.items.get(position);
            // A light flag of "1" picks the selected icon for this position and marks the text
            // view selected. drawDividerAt later reads that selected state to colour the gap
            // before this item.
            if ("1".equals(item.getLightFlag())) {
                setTopIcon(holder.tipsView, this.selectedIcons[position]);
                holder.tipsView.setSelected(true);
            } else {
                setTopIcon(holder.tipsView, this.normalIcons[position]);
                holder.tipsView.setSelected(false);
            }
            holder.tipsView.setText(item.getNodeContent());
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13491, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Caps the count at five. For example, 7 nodes show only the first 5 and the rest are
            // ignored.
            return HWGBriefView.this.items.size() > 5 ? 5 : HWGBriefView.this.items.size();
        }

        private void setTopIcon(TextView tipsView, int iconId) {
            if (PatchProxy.proxy(new Object[]{tipsView, new Integer(iconId)}, this, changeQuickRedirect, false, 13492, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (tipsView == null) {
                return;
            }
            // Passing 0 for the other sides removes any left, right or bottom drawable, so only
            // the top icon remains.
            tipsView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        }

        /**
         * Caches the text view that shows the node content, carries the top icon and holds the
         * selected state.
         */
        public class TipsViewHolder extends RecyclerView.ViewHolder {

            final TextView tipsView;

            public TipsViewHolder(View itemView) {
                super(itemView);
                tipsView = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_hwg_tips);
            }
        }
    }

}
