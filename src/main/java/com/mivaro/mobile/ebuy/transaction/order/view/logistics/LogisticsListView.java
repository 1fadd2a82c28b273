/*
 * Shows a parcel's tracking history as a list that does not scroll on its own: one header row with
 * an address text and a copy icon, one row per LogisticModel, and a footer row that unfolds hidden
 * rows. Callers pass state through setList, setHeaderInfo, setLogisticFoldNum and
 * setFooterVisibility. Each setter stores a field on this outer view and asks the inner
 * LogisticsAdapter to rebind, and the adapter reads those fields while binding. The header takes
 * position 0, so adapter positions are one above list indices and a list of n entries yields n + 2
 * rows. Tapping the footer sets allExpanded, and nothing here clears it afterwards.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情列表
 */
public class LogisticsListView extends RecyclerView {
    /**
     * Each method first passes its arguments to PatchProxy with this static redirect. When the
     * returned result is supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps the value of LogisticModel.getLogisticNodeCode to an icon selector. bindItem falls back
     * to the plain point selector for codes that have no entry, such as 7 or 9.
     */
    private final SparseIntArray iconMap = new SparseIntArray();
    /**
     * Owned list of entries. setList copies the caller's elements into it, so later adds or
     * removes on the caller's list do not reach the adapter.
     */
    private final List<LogisticModel> logisticList = new ArrayList<LogisticModel>();
    private LogisticsAdapter adapter;
    /**
     * Shown in the header's address view, and the exact string handed to copyListener on long
     * press or on a copy tap.
     */
    private String headerText;
    /**
     * Applied to the footer row each time it is bound. The footer's own click handler also sets it
     * to false directly.
     */
    private boolean footerVisible;
    /**
     * Once true, isItemVisible shows every row whatever foldNum holds.
     */
    private boolean allExpanded = false;
    /**
     * Number of leading entries shown while the list is folded. 0 turns folding off.
     */
    private int foldNum = 0;
    private OnCopyListener copyListener;
    /**
     * Parsed header status. The header row is drawn selected only when it equals 4.
     */
    int status;

    public LogisticsListView(Context context) {
        super(context);
        initView();
    }

    public LogisticsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LogisticsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so each instance fills the icon map and installs its
     * layout manager and adapter before any setter can run.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iconMap.put(1, R.drawable.ts_order_already_package_selector);
        iconMap.put(2, R.drawable.ts_order_in_transit_selector);
        iconMap.put(3, R.drawable.ts_order_dispatching_selector);
        iconMap.put(4, R.drawable.ts_order_have_signed_selector);
        iconMap.put(5, R.drawable.ts_order_already_rescheduled_selector);
        iconMap.put(6, R.drawable.ts_order_already_rejected_selector);
        iconMap.put(8, R.drawable.ts_order_be_pending_selector);
        iconMap.put(10, R.drawable.ts_order_warehouse_operations_selector);
        // Vertical scrolling is disabled here and nested scrolling further down, so the list never
        // scrolls itself. With auto-measure on, it sizes itself to the height of all its rows.
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
        adapter = new LogisticsAdapter();
        setAdapter(adapter);
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setFocusable(false);
    }

    /**
     * Replaces every entry and rebinds all rows. Null or empty input leaves only the header and
     * footer, so getItemCount returns 2.
     */
    public void setList(List<LogisticModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13511, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        logisticList.clear();
        if (list != null && !list.isEmpty()) {
            logisticList.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the header state and rebinds only position 0, the header. Item rows keep their
     * current binding.
     */
    public void setHeaderInfo(String status, String text, OnCopyListener listener) {
        if (PatchProxy.proxy(new Object[]{status, text, listener}, this, changeQuickRedirect, false, 13512, new Class[]{String.class, String.class, OnCopyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The numeric status decides the header's selected state in bindHeader.
        this.status = TSCommonUtil.parserInt(status);
        this.headerText = text;
        this.copyListener = listener;
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Needs a full rebind because every item row's visibility depends on this value. Example: with
     * 5 entries and a fold number of 3, positions 1–3 stay visible and positions 4–5 collapse
     * until the footer expands them.
     */
    public void setLogisticFoldNum(int logisticFoldNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(logisticFoldNum)}, this, changeQuickRedirect, false, 13513, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.foldNum = logisticFoldNum;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the flag the footer applies on its next bind, then asks for a rebind of the position
     * one below the number of currently attached child views.
     */
    public void setFooterVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13514, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.footerVisible = show;
        if (adapter != null) {
            adapter.notifyItemChanged(getChildCount() - 1);
        }
    }

    /**
     * Returns the screen Y, in pixels, of the bottom edge of the second attached child, or 0 when
     * there is no adapter or fewer than two children are attached. Example: a child whose top is
     * at screen y 300 and whose height is 120 gives 420.
     */
    public int getFirstItemBottomPosY() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13515, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int top = 0;
        if (adapter != null) {
            View item = getChildAt(1);// first item below the header
            if (item != null) {
                int[] loc = new int[2];
                item.getLocationOnScreen(loc);
                int y = loc[1];
                top = y + item.getHeight();
            }
        }
        return top;
    }

    /**
     * Called from the footer click. Setting the flag and rebinding every row lets isItemVisible
     * pass each row.
     */
    private void expandAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        allExpanded = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns positions into header, item and footer rows. Binding reads the outer view's fields
     * (logisticList, foldNum, allExpanded, footerVisible, headerText, status), so changes made
     * through the outer setters appear on the next bind.
     */
    public class LogisticsAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * These values only need to differ from each other. getItemViewType returns them and
         * onCreateViewHolder switches on them.
         */
        private final int headerType = 101;
        private final int itemType = 102;
        private final int footerType = 103;

        LogisticsAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13517, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Any type other than header or footer falls through to the item layout.
            switch (viewType) {
                case headerType:
                    return new HeaderViewHolder(inflater.inflate(R.layout.ts_order_item_logistics_header, parent, false));
                case footerType:
                    return new FooterViewHolder(inflater.inflate(R.layout.ts_order_item_logistics_footer, parent, false));
                case itemType:
                default:
                    View view = inflater.inflate(R.layout.ts_order_item_logistics_list, parent, false);
                    return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13518, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Dispatches on the holder's class, not on the position. The footer reapplies
            // footerVisible on every bind.
            if (holder instanceof HeaderViewHolder) {
                bindHeader((HeaderViewHolder) holder);
            } else if (holder instanceof ItemViewHolder) {
                bindItem(holder, position);
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.setVisible(footerVisible);
            }
        }

        private void bindItem(ViewHolder holder, int index) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(index)}, this, changeQuickRedirect, false, 13519, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Position p binds entry p − 1. The header at position 0 never reaches this method
            // because it gets a HeaderViewHolder. A null entry skips all binding.
            LogisticModel model = logisticList.get(toDataIndex(index));
            if (model != null) {
                // Only the entry at list index 0 is marked selected, so the row's selector
                // drawables, including its icon, show their selected state for that entry alone.
                holder.itemView.setSelected(toDataIndex(index) == 0);

                // Example: node code 2 picks the in-transit selector, while an unmapped code such
                // as 7 gets the point selector.
                int iconRes = iconMap.get(model.getLogisticNodeCode(), R.drawable.ts_order_logistics_point_selector);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.circleView.setImageResource(iconRes);
                viewHolder.dateView.setText(model.getDate());
                viewHolder.timeView.setText(model.getTime());
                // TextUtils.isEmpty treats null and "" alike, so either one hides the status
                // label.
                if (TextUtils.isEmpty(model.getLogisticNodeContent())) {
                    viewHolder.statusView.setVisibility(GONE);
                } else {
                    viewHolder.statusView.setText(model.getLogisticNodeContent());
                    viewHolder.statusView.setVisibility(VISIBLE);
                }

                // The entry's content is rendered into descView through OrderActionHelper, with
                // the link colour resource passed in.
                OrderActionHelper.setClickableLinks(getContext(), model.getContent(), viewHolder.descView, R.color.ts_order_color_588ef7, "", null);

                if (toDataIndex(index) == 0) {
                    // first node is shown in bold
                    viewHolder.descView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    // Reset explicitly because a recycled holder may still carry the bold face it
                    // was given as the first row.
                    viewHolder.descView.setTypeface(Typeface.DEFAULT);
                }

                // Example with 4 entries: position 1 (index 0) gets style 1, position 4 equals the
                // list size and gets style 2, and positions 2–3 get style 3. With a single entry,
                // position 1 is both first and last, and the first check wins, giving style 1.
                int lineStyle;
                if (toDataIndex(index) == 0) {
                    // first node
                    lineStyle = 1;
                } else if (isFooterPosition(index)) {
                    // last node
                    lineStyle = 2;
                } else {
                    lineStyle = 3;
                }
                viewHolder.updateBottomLine(lineStyle);

                // Folded rows are collapsed, not removed, so getItemCount stays at size + 2
                // whatever foldNum is.
                viewHolder.setVisible(isItemVisible(index));
            }
        }

        private void bindHeader(HeaderViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 13520, new Class[]{HeaderViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // The selected state drives the header's selector drawables, using the status stored
            // by setHeaderInfo.
            holder.itemView.setSelected(status == 4);

            holder.addressView.setText(headerText);
            // Both listeners read copyListener and headerText when the event fires, not when they
            // are bound.
            holder.addressView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13525, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // The long press counts as handled only when a listener is set. Otherwise it
                    // returns false and the default long-click handling still runs.
                    if (copyListener != null) {
                        copyListener.onCopy(headerText);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            holder.copyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13526, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (copyListener != null) {
                        copyListener.onCopy(headerText);
                    }
                }
            });
        }

        /**
         * The checks run in order: allExpanded wins, then a foldNum of 0 means no folding, and
         * otherwise the list index is compared with foldNum. Example with a fold of 3: position 3
         * (index 2) is visible, position 4 (index 3) is hidden.
         */
        private boolean isItemVisible(int index) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 13521, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (allExpanded) {
                return true;
            }
            if (foldNum == 0) {
                // no folding
                return true;
            }
            return toDataIndex(index) < foldNum;
        }

        /**
         * Returns true for the last data row, whose position equals the list size. With 5 entries
         * that is position 5; the footer itself sits at 6.
         */
        private boolean isFooterPosition(int index) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 13522, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            return index == logisticList.size();
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13523, new Class[0], Integer.TYPE);
            // One header, one footer and one row per entry.
            return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : logisticList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13524, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Example with 3 entries: position 0 is the header, 1–3 are items, and 4, or anything
            // above the list size, is the footer.
            if (position == 0) {
                return headerType;
            } else if (position > logisticList.size()) {
                return footerType;
            } else {
                return itemType;
            }
        }

        /**
         * Turns an adapter position into a list index. Position 0 also maps to 0, so passing the
         * header position would silently read the first entry.
         */
        private int toDataIndex(int position) {
            if (position > 0) {
                return position - 1;
            }
            return 0;
        }

        /**
         * Gives the footer holder a way to reach the outer view's footerVisible field.
         */
        final LogisticsListView getListView() {
            return LogisticsListView.this;
        }

        /**
         * Footer row. A tap hides it and expands every folded row.
         */
        public class FooterViewHolder extends ViewHolder {

            FooterViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13530, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("");
                        // Writes false into the list's footerVisible and passes that same false to
                        // setVisible, so later rebinds keep the footer hidden. expandAll then
                        // rebinds all rows.
                        setVisible(getAdapter().getListView().footerVisible = false);
                        expandAll();
                    }
                });
            }

            /**
             * Hides the row both with GONE and with zero width and height, so it takes no space.
             * Showing restores full width and wrap-content height. The cast holds because the row
             * was inflated against the RecyclerView parent, which gives it RecyclerView layout
             * params.
             */
            void setVisible(boolean visible) {
                if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13529, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LayoutParams params = (LayoutParams) itemView.getLayoutParams();
                if (visible) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                }
                itemView.setLayoutParams(params);
            }

            final LogisticsAdapter getAdapter() {
                return LogisticsAdapter.this;
            }
        }

        /**
         * Caches the header's child views once per holder so that bindHeader can reach them
         * directly.
         */
        public class HeaderViewHolder extends ViewHolder {
            final ImageView addressIconView;
            final TextView addressView;
            final ImageView copyView;
            final View bottomLineView;

            HeaderViewHolder(View itemView) {
                super(itemView);
                addressView = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_address);
                copyView = (ImageView) itemView.findViewById(R.id.iv_ts_order_logistics_copy);
                addressIconView = (ImageView) itemView.findViewById(R.id.iv_ts_order_logistics_address);
                bottomLineView = itemView.findViewById(R.id.view_bottom_line);
            }

        }

        /**
         * Caches the item row's child views once per holder so that bindItem can set them directly
         * on every bind.
         */
        public class ItemViewHolder extends ViewHolder {
            final TextView dateView;
            final TextView timeView;
            final ImageView circleView;
            final TextView statusView;
            final TextView descView;
            final View bottomLineView;

            ItemViewHolder(View itemView) {
                super(itemView);
                dateView = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_date);
                timeView = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_time);
                circleView = (ImageView) itemView.findViewById(R.id.iv_ts_order_logistics_circle);
                statusView = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_status);
                descView = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_desc);
                bottomLineView = itemView.findViewById(R.id.view_bottom_line);
            }

            /**
             * Uses the same collapse as the footer: GONE plus zero size for folded rows, and full
             * width with wrap-content height when shown.
             */
            void setVisible(boolean visible) {
                if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LayoutParams params = (LayoutParams) itemView.getLayoutParams();
                if (visible) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                }
                itemView.setLayoutParams(params);
            }

            void updateBottomLine(int lineStyle) {
                if (PatchProxy.proxy(new Object[]{new Integer(lineStyle)}, this, changeQuickRedirect, false, 13528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
                if (lineStyle == 1) {
                    // style first
                    Resources res = LogisticsListView.this.getResources();
                    params.topMargin = (int) res.getDimension(R.dimen.ios_public_space_24px);
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (lineStyle == 2) {
                    // style last
                    Resources res = LogisticsListView.this.getResources();
                    params.topMargin = (int) res.getDimension(R.dimen.android_public_space_0dp);
                    params.height = (int) res.getDimension(R.dimen.ios_public_space_24px);
                } else {
                    // style normal
                    Resources res = LogisticsListView.this.getResources();
                    params.topMargin = (int) res.getDimension(R.dimen.android_public_space_0dp);
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                bottomLineView.setLayoutParams(params);
            }
        }

    }

    /**
     * Receives headerText when the address is long-pressed or the copy icon is tapped.
     */
    public interface OnCopyListener {
        void onCopy(String copyText);
    }
}
