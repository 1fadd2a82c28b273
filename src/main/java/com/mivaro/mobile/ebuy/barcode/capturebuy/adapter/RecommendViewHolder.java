/*
 * Holds the keyword grid of a recommendation row, looked up once so CaptureResultAdapter can give
 * it a new keyword adapter and click listener on each bind.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.adapter;

import android.view.View;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.ItemViewHolder;

public class RecommendViewHolder extends ItemViewHolder {
    public EbuyGridView gridView;

    public RecommendViewHolder(int viewType, View itemView) {
        super(viewType, itemView);
        gridView = (EbuyGridView) itemView.findViewById(R.id.grid_view_capture_recommend_word);
    }
}
