/*
 * Feeds a RecyclerView with a mixed list of discount rows, choosing a view for each row from the
 * row's class and a numeric field on it. getItemViewType sorts each item into one of the type
 * constants. onCreateViewHolder builds the matching custom view and holder for that type.
 * bindHolder then casts the same item back according to the holder's class and binds it with
 * helpers taken from the DiscountDialogCallback. The casts only hold while the list that was
 * classified is the list being bound, which is why setItems swaps the list and refreshes
 * everything. Coupon rows also get a click listener that hands the coupon and its position to the
 * view's CouponClaimer.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSpecInfo;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.CouponClaimer;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.TakeCouponView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder.DiscountTitleHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder.PromotionValueHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder.TakeCouponHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder.TextHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder.UnUsedCouponHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.DiscountContainerView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.DiscountTitleView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.PromotionValueView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.UnUsedCouponView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountViewHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model.DiscountTag;
import com.mivaro.mobile.ebuy.commodity.util.ClickUtil;

import java.util.List;

public class DiscountListAdapter extends RecyclerView.Adapter<DiscountViewHolder> {

    /**
     * These are instance constants used as switch case labels, so they must stay final with
     * constant initializers to remain compile-time constants. Any item that matches none of them
     * gets type 0, which falls through to the hidden-text holder.
     */
    private final int typeTitle = 102;
    private final int typePromotionFirst = 103;
    private final int typePromotionSecond = 104;

    private final int typeTakeCoupon = 109;
    private final int typeUnusedCoupon = 110;

    private CommodityBaseActivity activity;
    private DiscountDialogCallback callback;

    private DiscountContainerView containerView;

    private List<Object> items;

    public DiscountListAdapter(CommodityBaseActivity activity, DiscountDialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setContainerView(DiscountContainerView containerView) {
        this.containerView = containerView;
    }

    /**
     * Keeps the given list by reference rather than copying it. notifyDataSetChanged rebinds every
     * row because no finer change information is passed in.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Only the two promotion types share a view class, and they differ only in the 1 or 2 passed
     * to PromotionValueView, matching ProductSpecInfo types 1 and 2.
     */
    public DiscountViewHolder createItemHolder(ViewGroup parent, int viewType) {
        DiscountViewHolder holder;
        switch (viewType) {
            case typeTitle:
                DiscountTitleView titleView = new DiscountTitleView(parent.getContext());
                holder = new DiscountTitleHolder(titleView);
                break;
            case typePromotionFirst:
                PromotionValueView valueView = new PromotionValueView(parent.getContext(), 1);
                holder = new PromotionValueHolder(valueView);
                break;
            case typePromotionSecond:
                PromotionValueView valueViewSecond = new PromotionValueView(parent.getContext(), 2);
                holder = new PromotionValueHolder(valueViewSecond);
                break;
            case typeTakeCoupon:
                TakeCouponView takeCouponView = new TakeCouponView(parent.getContext());
                holder = new TakeCouponHolder(takeCouponView);
                break;
            case typeUnusedCoupon:
                UnUsedCouponView unUsedCouponView = new UnUsedCouponView(parent.getContext());
                holder = new UnUsedCouponHolder(unUsedCouponView);
                break;
            // Type 0 and any unknown type end up here; the TextView is set to GONE when bound, so
            // rows that were not recognised show nothing.
            default:
                TextView textView = new TextView(parent.getContext());
                holder = new TextHolder(textView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DiscountViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final DiscountViewHolder holder, final int position) {
        // Both the item and the index given to CouponClaimer come from the bound position.
        // It is captured once here for the click listeners below.
        final int adapterPosition = position;
        // items must be non-null at this point; getItemCount returns 0 for a null list, so
        // RecyclerView binds nothing in that case.
        final Object item = items.get(adapterPosition);
        // getItemViewType fixed the holder class for this position, so each cast below matches the
        // item's class as long as the list has not changed since then.
        if (holder instanceof DiscountTitleHolder) {
            ((DiscountTitleHolder) holder).titleView.bind(callback.getDiscountStyleHelper(), (DiscountTag) item);
        } else if (holder instanceof PromotionValueHolder) {
            ((PromotionValueHolder) holder).valueView.bind((ProductSpecInfo) item, callback.getCouponActionHelper());
        } else if (holder instanceof TakeCouponHolder) {
            ((TakeCouponHolder) holder).takeCouponView.bindCoupon((CouponsInfo) item, callback.getCouponPresenter(), position);
            // setOnClickListener replaces any listener left from an earlier bind of this recycled
            // holder, so the captured item and position are always those of the current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtil reports a fast repeat tap, so a quick burst of
                    // taps does not start the action again.
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    // The claimer is fetched from the view on each tap and is given the coupon and
                    // row position first, then asked to run the action, in that order.
                    CouponClaimer coupon = ((TakeCouponHolder) holder).takeCouponView.getTakeCouponDispose();
                    coupon.setCouponInfo((CouponsInfo) item, adapterPosition);
                    coupon.handleCouponAction();
                }
            });
        } else if (holder instanceof UnUsedCouponHolder) {
            ((UnUsedCouponHolder) holder).unUsedView.bindData((CouponsInfo) item, callback.getCouponPresenter(), position);
            // Uses the same claim steps as the take-coupon row but has no fast-double-click check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponClaimer coupon = ((UnUsedCouponHolder) holder).unUsedView.getTakeCouponDispose();
                    coupon.setCouponInfo((CouponsInfo) item, adapterPosition);
                    coupon.handleCouponAction();
                }
            });
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Guards against a null list and a position past the end by falling back to type 0.
        if (items == null || items.size() <= position) {
            return 0;
        }
        Object object = items.get(position);
        if (object instanceof DiscountTag) {
            return typeTitle;
        } else if (object instanceof ProductSpecInfo) {
            ProductSpecInfo data = (ProductSpecInfo)object;
            // A ProductSpecInfo whose type is neither 1 nor 2 drops through to the final return of
            // 0.
            if(data.getType() == 1){
                return typePromotionFirst;
            }else if(data.getType() == 2){
                return typePromotionSecond;
            }
        } else if (object instanceof CouponsInfo) {
            CouponsInfo couponsInfo = (CouponsInfo) object;
            // Amounts 1, 2 and 5 share the take-coupon view, and 3 gets the unused-coupon view. An
            // amount of 4, for example, returns 0 and shows as a hidden text row.
            if (couponsInfo.getAmount() == 1 || couponsInfo.getAmount() == 2 || couponsInfo.getAmount() == 5) {
                return typeTakeCoupon;
            } else if (couponsInfo.getAmount() == 3) {
                return typeUnusedCoupon;
            }
        }
        // Reached by items of any other class, such as StyledTextInfo, and by type or amount
        // values that matched no case above.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


}
