/*
 * Shows a horizontally scrolling strip of previously used invoice titles, each row with a delete
 * icon. The outer view inflates its layout and wires a RecyclerView to an inner adapter, and
 * setTitles and hasTitle pass straight through to that adapter, which holds the list. Taps on a
 * row or on its delete icon are reported through the two listener fields on the outer view. The
 * adapter reads those fields when the tap happens, so listeners may be set before or after rows
 * are bound. Many methods first ask PatchProxy whether the call is handled there and, if so,
 * return its result without running their own body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceTitleInfo;

import java.util.List;

public class InvoiceHistoryTitleView extends LinearLayout {
    /**
     * Every PatchProxy call in this file passes this static field, including those in the inner
     * adapter, the view holder and the anonymous click listeners, since none of them declares its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private HistoryTitleAdapter adapter;
    private Context context;
    /**
     * The click handler reads this field at tap time, not at bind time; while it is null, row taps
     * do nothing.
     */
    OnItemClickListener itemClickListener;
    /**
     * A delete tap removes the row only when this listener is set; while it is null, the tap has
     * no effect at all.
     */
    OnDeleteClickListener deleteClickListener;

    public InvoiceHistoryTitleView(Context context) {
        this(context, null);
    }

    public InvoiceHistoryTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs exactly once, after the superclass is
     * built and context is stored, because inflation reads that field.
     */
    public InvoiceHistoryTitleView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15892, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the lookup below searches this view's own tree.
        View view = LayoutInflater.from(context).inflate(
                R.layout.ts_cart2_invoice_title_view, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.invoice_history_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the titles out as a single sideways-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryTitleAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setTitles(List<InvoiceTitleInfo> titles) {
        if (PatchProxy.proxy(new Object[]{titles}, this, changeQuickRedirect, false, 15893,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored and the titles already shown stay in place, so this
        // method can never clear the strip.
        if (titles != null && titles.size() > 0) {
            adapter.setTitles(titles);
        }
    }

    /**
     * True when any held title matches both strings according to
     * InvoiceTitleInfo.matchesTitleAndTaxNo, and false before any titles are set.
     */
    public boolean hasTitle(String title, String taxNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, taxNo}, this,
                changeQuickRedirect, false, 15894, new Class[]{String.class, String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return adapter.hasTitle(title, taxNo);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener l) {
        deleteClickListener = l;
    }

    /**
     * 历史抬头item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(InvoiceTitleInfo info);
    }

    /**
     * 历史抬头item删除事件
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(InvoiceTitleInfo info);
    }

    public class HistoryTitleAdapter extends RecyclerView.Adapter {

        /**
         * The list passed to setTitles is kept by reference, so the deletes below remove entries
         * from the caller's own list.
         */
        List<InvoiceTitleInfo> titles;

        HistoryTitleAdapter() {}

        public void setTitles(List<InvoiceTitleInfo> titles) {
            if (PatchProxy.proxy(new Object[]{titles}, this, changeQuickRedirect, false,
                    15895, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.titles = titles;
            notifyDataSetChanged();
        }

        public boolean hasTitle(String title, String taxNo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title, taxNo}, this,
                    changeQuickRedirect, false, 15896, new Class[]{String.class, String.class},
                    Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (titles == null || titles.size() == 0) return false;
            for (InvoiceTitleInfo info : titles) {
                if (info.matchesTitleAndTaxNo(title, taxNo)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * The row is inflated with attachToRoot false because RecyclerView adds the item view to
         * its parent itself.
         */
        public TitleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false, 15897, new Class[]{ViewGroup.class, int.class},
                    TitleViewHolder.class);
            if (result.isSupported) {
                return (TitleViewHolder) result.result;
            }
            TitleViewHolder titleViewHolder = new TitleViewHolder(LayoutInflater.from(getContext()).
                    inflate(R.layout.ts_cart2_item_invoice_history_title_layout, parent, false));
            return titleViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((TitleViewHolder) holder, position);
        }

        public void bindItemViewHolder(TitleViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    15898, new Class[]{TitleViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The item and position are captured here for the two click handlers. After a delete,
            // the full rebind hands every row fresh values.
            final InvoiceTitleInfo info = titles.get(position);
            holder.bind(info);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            15900, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(info);
                    }
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            15901, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (deleteClickListener != null) {
                        deleteClickListener.onDeleteClick(info);
                        // The listener is told first, and the entry is removed only if position
                        // still falls inside the list. For example, with three titles position 2
                        // passes, since 3 >= 2 + 1, while a stale position 3 is skipped.
                        // notifyDataSetChanged then rebinds all rows, so the captured positions
                        // match the shortened list.
                        if (titles != null && titles.size() >= position + 1) {
                            titles.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    15899, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Before any setTitles call the list is null and the strip shows no rows.
            if (titles == null) {
                return 0;
            }
            return titles.size();
        }
    }

    /**
     * Holds the title text and the delete icon of one row. The adapter reads deleteView to attach
     * its delete handler.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        protected ImageView deleteView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_title);
        }

        public void bind(InvoiceTitleInfo info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false,
                    15902, new Class[]{InvoiceTitleInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only info.title is written to the row; the tax number is used for matching in
            // hasTitle but is not set on any view here.
            titleView.setText(info.title);
        }
    }
}
