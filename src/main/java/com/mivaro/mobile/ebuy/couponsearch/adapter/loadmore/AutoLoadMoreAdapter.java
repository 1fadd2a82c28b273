/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, at position
 * inner.getItemCount(). A scroll listener added on attach moves the state from idle to loading and
 * calls onLoadMore once the last visible position reaches the footer. The caller then reports the
 * outcome with finishLoading, showLoadFailed or showNoMore, each of which rebinds only the footer.
 * In the failed state, a tap on the footer moves to loading and calls onRetry. All other positions
 * and view types pass straight through to the wrapped adapter.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

/**
 * Wraps a list adapter and adds a footer row that loads the next page when it comes into view:
 * "loading", "failed, tap to retry" or "no more".
 */
public class AutoLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter's view types must differ from this value, or its rows would be built as
     * footers.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_NO_MORE = 3;

    private final Context context;
    private final RecyclerView.Adapter inner;
    private LoadListener loadListener;
    /**
     * Scrolling starts a load only while idle, so the loading, failed and no-more states all block
     * further onLoadMore calls until the state goes back to idle.
     */
    private int state = STATE_IDLE;

    public interface LoadListener {
        void onRetry();

        void onLoadMore();

        /**
         * @param lastPosition     the last visible position
         * @param visibleItemCount the number of rows shown
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy, int lastPosition, int visibleItemCount);

        /**
         * @param lastPosition the last visible position
         */
        void onScrollStateChanged(RecyclerView recyclerView, int state, int lastPosition);
    }

    public AutoLoadMoreAdapter(Context context, RecyclerView.Adapter inner) {
        this.context = context;
        this.inner = inner;
        // Only onChanged is forwarded, so item-range notifications from the wrapped adapter do not
        // reach this adapter's views.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Back to idle: the footer loads again when it comes into view. */
    public void resetLoadState() {
        setState(STATE_IDLE);
    }

    /**
     * Has the same effect as resetLoadState: a finished page goes back to idle, so reaching the
     * footer again loads the next page.
     */
    public void finishLoading() {
        setState(STATE_IDLE);
    }

    public void showLoadFailed() {
        setState(STATE_FAILED);
    }

    public void showNoMore() {
        setState(STATE_NO_MORE);
    }

    private void setState(int newState) {
        state = newState;
        // The footer is the last row, so only it is rebound; with 20 inner items, that is position
        // 20.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty inner list still has a single footer row,
        // which is hidden.
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 inner items, positions 0 to 19 take the inner types and position 20 is the
        // footer.
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // 12dp converted to pixels; at a density of 3.0 this is 36 px at the top and bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            // Positions before the footer are the same as the inner positions, so they pass
            // through unchanged.
            inner.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // Clears any retry listener left from an earlier failed bind, so only the failed state
        // reacts to taps.
        footer.setOnClickListener(null);
        // an empty list shows no footer text
        footer.setVisibility(inner.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        if (state == STATE_FAILED) {
            footer.setText(R.string.coupon_search_load_more_failed);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving to loading first rebinds the footer with the loading text and keeps
                    // the scroll listener from starting a second load.
                    setState(STATE_LOADING);
                    if (loadListener != null) {
                        loadListener.onRetry();
                    }
                }
            });
        } else if (state == STATE_NO_MORE) {
            footer.setText(R.string.coupon_search_load_more_none);
        } else {
            // The idle and loading states both show the loading text.
            footer.setText(R.string.coupon_search_load_more_loading);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (loadListener != null) {
                    loadListener.onScrollStateChanged(view, newState, lastVisible(view));
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = lastVisible(view);
                if (loadListener != null) {
                    loadListener.onScrolled(view, dx, dy, last, view.getChildCount());
                }
                // the footer came into view: load the next page once
                if (state == STATE_IDLE && inner.getItemCount() > 0 && last >= getItemCount() - 1) {
                    // State is set directly here, not through setState, so the footer is not
                    // rebound; idle already shows the loading text. Example: 20 inner items make
                    // 21 rows, and a last visible position of 20 starts exactly one load.
                    state = STATE_LOADING;
                    if (loadListener != null) {
                        loadListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * With a LinearLayoutManager, or a GridLayoutManager as its subclass, asks the manager.
     * Otherwise it takes the adapter position of the last child view, or -1 when there are no
     * children, which never reaches the footer.
     */
    private static int lastVisible(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        return view.getChildCount() == 0 ? -1
                : view.getChildAdapterPosition(view.getChildAt(view.getChildCount() - 1));
    }
}
