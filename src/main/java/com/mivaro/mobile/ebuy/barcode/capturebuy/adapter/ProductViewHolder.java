/*
 * Holds the four views of one product row, found once by id in the constructor, so that binding in
 * CaptureResultAdapter only sets their content. The view type passes unchanged to ItemViewHolder.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.CaptureProductTagView;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.ItemViewHolder;

public class ProductViewHolder extends ItemViewHolder {

    public ImageView image;
    public CaptureProductTagView promotionView;
    public TextView productName;
    public TextView priceView;

    public ProductViewHolder(int viewType, View itemView) {
        super(viewType, itemView);
        image = (ImageView) itemView.findViewById(R.id.img_capture_product);
        productName = (TextView) itemView.findViewById(R.id.tv_capture_product_name);
        // A custom tag view that the adapter fills through showPromotionTag.
        promotionView = (CaptureProductTagView) itemView.findViewById(R.id.view_capture_promotion);
        priceView = (TextView) itemView.findViewById(R.id.tv_capture_product_price);
    }
}
