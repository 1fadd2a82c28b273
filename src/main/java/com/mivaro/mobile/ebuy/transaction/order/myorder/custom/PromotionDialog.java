/*
 * Lists promotion discounts for an order in a dialog using the dialog_float_up style. onCreate
 * sets the layout and calls initViews. initViews writes the header line from the title string,
 * sets up a vertical RecyclerView with spacing between items, and binds a PromotionAdapter over
 * the given list. Each PromotionInfo becomes one PromotionViewHolder row showing its name and
 * price; a null entry keeps its position but is hidden. The close text only dismisses.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PromotionInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class PromotionDialog extends TSDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<PromotionInfo> promotions;
    /**
     * Appended as is after three string resources in the header price line; no formatting is
     * applied to it here.
     */
    private String title;

    public PromotionDialog(Context context, String title, List<PromotionInfo> promotions) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.promotions = promotions;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 12927, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_dialog_coupon_discount);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12928, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        TextView closeView = (TextView) findViewById(R.id.text_close);
        TextView priceView = (TextView) findViewById(R.id.text_coupon_tip_price);
        priceView.setText(TSCommonUtil.getString(R.string.ts_order_discount_price_) +
                TSCommonUtil.getString(R.string.act_cart2_price_sub) +
                TSCommonUtil.getString(R.string.price) + title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_order_detail_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 10 dp is converted to pixels once and captured by the decoration below.
        final int offset = DimenUtils.dip2px(context, 10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect,
                        false, 12929, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every item except the first gets a top gap, so spacing appears only between
                // rows. For example, three items get top offsets 0, offset and offset.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = offset;
                }
            }
        });
        // The adapter keeps the same list reference the dialog received.
        recyclerView.setAdapter(new PromotionAdapter(context, promotions));

        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12930, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Binds each PromotionInfo to a row inflated from the discount item layout; a null list gives
     * zero rows.
     */
    public static class PromotionAdapter extends RecyclerView.Adapter<PromotionViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<PromotionInfo> promotions;
        private LayoutInflater inflater;

        public PromotionAdapter(Context context, List<PromotionInfo> promotions) {
            inflater = LayoutInflater.from(context);
            this.promotions = promotions;
        }

        @Override
        public PromotionDialog.PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)},
                    this, changeQuickRedirect, false, 12931,
                    new Class[]{ViewGroup.class, int.class},
                    PromotionDialog.PromotionViewHolder.class);
            if (result.isSupported) {
                return (PromotionDialog.PromotionViewHolder) result.result;
            }
            // Inflates with the parent for layout params but attachToRoot false, because
            // RecyclerView attaches the row itself.
            return new PromotionViewHolder(inflater.inflate(
                    R.layout.ts_order_layout_ts_order_detail_discount,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(PromotionViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)},
                    this, changeQuickRedirect, false, 12932,
                    new Class[]{PromotionViewHolder.class, int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            PromotionInfo promotionInfo = promotions.get(position);
            // A null entry still holds a position but is hidden through setItemShown(false). A
            // non-null entry is explicitly shown again, which matters when a recycled holder was
            // hidden before.
            if (promotionInfo != null) {
                holder.setItemShown(true);
                // The name goes through a title format string. The price is prefixed by two
                // resource strings, and the value itself is not formatted.
                holder.tipsView.setText(TSCommonUtil.getString(R.string.ts_order_coupon_title_colon_, promotionInfo.promotionName));
                holder.descView.setText(TSCommonUtil.getString(R.string.act_cart2_price_sub)
                        + TSCommonUtil.getString(R.string.price) + promotionInfo.promotionPrice);
            } else {
                holder.setItemShown(false);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12933,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as zero items, so onBindViewHolder is never called and
            // promotions.get cannot run on null.
            return promotions != null ? promotions.size() : 0;
        }
    }

    /**
     * Holds the name and price views of one discount row; showing and hiding come from
     * CollapsibleViewHolder.
     */
    public static class PromotionViewHolder extends CollapsibleViewHolder {
        TextView tipsView;
        TextView descView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            tipsView = (TextView) itemView.findViewById(R.id.tv_item_discount_tips);
            descView = (TextView) itemView.findViewById(R.id.tv_item_discount_desc);
        }
    }
}
