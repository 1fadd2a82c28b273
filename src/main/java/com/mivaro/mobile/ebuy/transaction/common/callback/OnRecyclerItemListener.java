package com.mivaro.mobile.ebuy.transaction.common.callback;

import android.view.View;

/**
 * Click on one item of a RecyclerView, with the item's position in the adapter.
 */
public interface OnRecyclerItemListener {
    void onItemClick(View view, int position);
}
