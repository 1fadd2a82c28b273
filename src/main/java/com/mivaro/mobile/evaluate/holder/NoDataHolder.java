/*
 * Shows the empty-state row of the review list: a fixed image plus a message chosen by the active
 * search parameter. showNoData must be called after construction, once the views have been looked
 * up, to fill both.
 */
package com.mivaro.mobile.evaluate.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.plugin.EbuyResManager;

/**
 * 列表页没有评价数据展示
 */
public class NoDataHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView noDataImage;
    private TextView noDataText;
    private SuningBaseActivity activity;

    public NoDataHolder(View itemView, SuningBaseActivity activity) {
        super(itemView);
        this.activity = activity;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1926,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout parent = (RelativeLayout) itemView.findViewById(R.id.commodity_no_data_item);
        noDataText = (TextView) itemView.findViewById(R.id.commodity_no_data_txt);
        noDataImage = (ImageView) itemView.findViewById(R.id.commodity_no_data_img);
    }

    public void showNoData(String mSearchParam) {
        if (PatchProxy.proxy(new Object[]{mSearchParam}, this, changeQuickRedirect, false, 1927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image comes from EbuyResManager by one fixed id, the same for every search
        // parameter.
        noDataImage.setImageResource(EbuyResManager.getResId(100006));
        // "total", "bad" and "smallVideo" each get their own message; any other value, including
        // null, falls through to the shared sunburn-and-other message.
        if ("total".equals(mSearchParam)) {
            noDataText.setText(activity.getString(R.string.cmuty_goodseva_no_total));
        } else if ("bad".equals(mSearchParam)) {
            noDataText.setText(activity.getString(R.string.cmuty_goodseva_no_bad));
        } else if ("smallVideo".equals(mSearchParam)) {
            noDataText.setText(activity.getString(R.string.cmuty_goodseva_no_smallvideo));
        } else {
            noDataText.setText(activity.getString(R.string.cmuty_goodseva_no_sunburn_other));
        }

    }
}
