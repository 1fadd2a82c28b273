/*
 * Shows a sub-page dialog listing delivery-fee insurance options for the cart, each row with its
 * description, price, an on/off switch and a horizontal strip of product images. setData must run
 * first, because it stores the activity and cart model that isContentReady, createContentView and
 * every adapter and holder read. InsuranceAdapter binds each InsuranceItem through
 * InsuranceViewHolder, which hands the item's products to a nested ProductAdapter whose
 * ProductImageHolder loads the images. Toggling a switch sends an InsureOperateTask for the cart.
 * On success the item's select status is updated and the listener is told; otherwise the switch is
 * flipped back and any error message is shown.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InsuranceItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SubmitResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.InsureOperateTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.PriceFormatter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.view.Cart2CustomSwitchView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.DeliveryFeeInsuranceView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 运费险
 */
public class DeliveryFeeInsuranceDialog extends BaseSubPageDialog {

    /**
     * Redirect passed to every PatchProxy guard in this class. When a guard reports isSupported,
     * the method returns the redirected result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by setData, and isContentReady stays false until then. Inflation, strings, toasts,
     * the loading view and image loading all go through it.
     */
    private SuningBaseActivity activity;
    /**
     * Taken from getShopCoupons on the cart model and read directly by InsuranceAdapter. The same
     * objects receive setSelectStatus after a confirmed toggle, so later binds show the confirmed
     * state.
     */
    private List<InsuranceItem> insuranceItems;
    /**
     * May be null; it is called with the SubmitResult only when the server accepts a toggle.
     */
    private DeliveryFeeInsuranceView.OnCheckCallBack insuranceResultListener;
    private Cart2Model cartGroup;
    /**
     * Passed to InsureOperateTask.setModuleClass as the class name for statistics.
     */
    protected final String className = DeliveryFeeInsuranceDialog.class.getName();
    /**
     * Given to each row switch when its holder is constructed, so it must be set before rows are
     * created; later calls do not reach switches that already exist.
     */
    private Cart2CustomSwitchView.CheckedFilter checkedFilter;


    @Override
    public String getName() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14765, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Depends on setData having stored the activity.
        return activity.getString(R.string.fare_insurance);
    }

    /**
     * Must be called before content is built. The context is cast to SuningBaseActivity, so any
     * other context type throws ClassCastException here.
     */
    public void setData(Context context, Cart2Model cartGroup) {
        if (PatchProxy.proxy(new Object[]{context, cartGroup}, this, changeQuickRedirect, false, 14763, new Class[]{Context.class, Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = (SuningBaseActivity) context;
        this.cartGroup = cartGroup;
        insuranceItems = cartGroup.getShopCoupons();
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 14764, new Class[]{LayoutInflater.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        View view = inflater.inflate(R.layout.ts_cart2_dialog_delivery_fee_insurance, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter holds no copy of the data; it reads the insuranceItems field that setData
        // stored.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        InsuranceAdapter adapter = new InsuranceAdapter();
        recyclerView.setAdapter(adapter);
        setTitle(activity.getString(R.string.ts_cart2_delivery_fee_insurance_tip));
        // The subtitle and confirm button are hidden because each switch change is submitted on
        // its own as soon as it happens.
        setSubTitle(View.GONE, "");
        setConfirmVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isContentReady() {
        // Content can be built only after setData has stored the activity.
        return activity != null;
    }

    public void setInsuranceResultListener(DeliveryFeeInsuranceView.OnCheckCallBack listener) {
        insuranceResultListener = listener;
    }

    public void setCheckedFilter(Cart2CustomSwitchView.CheckedFilter filter) {
        this.checkedFilter = filter;
    }


    /**
     * Produces one row per InsuranceItem. It has a single view type, and both creation and binding
     * go through the patch-guarded helper methods.
     */
    public class InsuranceAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        InsuranceAdapter() {
        }

        @Override
        public int getItemCount() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            return insuranceItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because createHolder only ever returns InsuranceViewHolder.
            bindHolder((InsuranceViewHolder) holder, position);
        }

        public InsuranceViewHolder createHolder(ViewGroup parent, int viewType) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14766, new Class[]{ViewGroup.class, Integer.TYPE}, InsuranceViewHolder.class);
            if (patchResult.isSupported) {
                return (InsuranceViewHolder) patchResult.result;
            }
            return new InsuranceViewHolder(LayoutInflater.from(activity).inflate(R.layout.ts_cart2_item_delivery_fee_insurance_layout, parent, false));
        }

        public void bindHolder(InsuranceViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14767, new Class[]{InsuranceViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.bind(insuranceItems.get(position));
        }
    }

    /**
     * One insurance row. Its views and nested product adapter are set up once per holder, and bind
     * refreshes them whenever the holder is reused for another item.
     */
    public class InsuranceViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private RecyclerView productRecycler;
        private ProductAdapter productAdapter;
        private TextView contentView;
        private TextView priceView;
        private Cart2CustomSwitchView switchView;

        InsuranceViewHolder(View itemView) {
            super(itemView);
            productRecycler = (RecyclerView) itemView.findViewById(R.id.item_recycler_view);
            // Horizontal orientation lays the product images out in a single row under the
            // insurance text.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            productAdapter = new ProductAdapter();
            productRecycler.setAdapter(productAdapter);
            productRecycler.setLayoutManager(manager);
            contentView = (TextView) itemView.findViewById(R.id.insurance_content);
            priceView = (TextView) itemView.findViewById(R.id.insurance_price);
            switchView = (Cart2CustomSwitchView) itemView.findViewById(R.id.insurance_switch);
            switchView.setOnCheckedFilter(checkedFilter);
        }

        /**
         * Runs on every bind, including recycled holders, so it resets the text, visibility,
         * checked state and listener each time.
         */
        public void bind(final InsuranceItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14769, new Class[]{InsuranceItem.class}, Void.TYPE).isSupported) {
                return;
            }
            contentView.setText(item.content);
            priceView.setText(PriceFormatter.formatPrice(activity, item.price, 1.0F, 1.0F, false));
            productAdapter.setProducts(item.products);
            // Only operateFlag "0" shows the switch and price. Any other value, null included,
            // hides both and leaves the row display-only.
            if ("0".equals(item.operateFlag)) {
                switchView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
            } else {
                switchView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
            }
            // Shows the item's confirmed selection; without this, a recycled holder would keep the
            // previous item's switch state.
            switchView.setChecked(item.isSelected());
            switchView.setOnCheckedChangeListener(new Cart2CustomSwitchView.CheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(final boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14770, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Operation code: "1" when switching on, "2" when switching off. The same code
                    // goes into the request and, on success, into setSelectStatus.
                    final String code = isChecked ? "1" : "2";
                    StatisticsTools.setClickEvent("772058001");
                    // Each toggle creates a fresh task bound to this cart's number.
                    InsureOperateTask insureOperateTask = new InsureOperateTask(cartGroup.getCart2No());
                    insureOperateTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20162_0", "");
                    // The loading view stays up until onResult hides it. If the activity is gone
                    // or finishing by then, it is not hidden.
                    activity.showLoadingView();
                    insureOperateTask.setOperateInfo(item.getOperateInfo(code));
                    insureOperateTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                            if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 14771, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Skips all UI work when the response arrives after the activity has
                            // gone away or started finishing.
                            if (activity == null || (activity instanceof SuningBaseActivity && activity.isFinishing())) {
                                return;
                            }
                            activity.hideLoadingView();
                            // There are two failure levels: the request itself failing, and the
                            // server rejecting the operation in SubmitResult. Both revert the
                            // switch; only full success updates the item.
                            if (result.isSuccess()) {
                                SubmitResult submitResult = (SubmitResult) result.getData();
                                if (submitResult.isSuccessful()) {
                                    // The item changes only after server confirmation, so if the
                                    // row is rebound it shows the confirmed value.
                                    item.setSelectStatus(code);
                                    if (insuranceResultListener != null) {
                                        insuranceResultListener.onCheck(submitResult);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(submitResult.errorMsg)) {
                                        SuningToaster.showMessage(activity, submitResult.errorMsg);
                                    }
                                    // operation rejected, restore the previous switch state
                                    switchView.setChecked(!isChecked);
                                }
                            } else {
                                // The request failed, so the switch returns to its state before
                                // the tap, and any error message is shown afterwards.
                                switchView.setChecked(!isChecked);
                                if (!TextUtils.isEmpty(result.getErrorMessage())) {
                                    SuningToaster.showMessage(activity, result.getErrorMessage());
                                }
                            }
                        }
                    });
                    // The result listener is attached before execute, so the response always
                    // reaches it.
                    insureOperateTask.execute();
                }
            });
        }
    }

    /**
     * Product image strip for one insurance row. Its list is replaced as a whole through
     * setProducts on every row bind.
     */
    public class ProductAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        List<ShopCartItem> products;

        ProductAdapter() {
        }

        @Override
        public int getItemCount() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14775, new Class[0], Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // A null or empty list yields zero items, so an insurance item without products shows
            // an empty strip.
            return products == null || products.size() == 0 ? 0 : products.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createProductHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindProductHolder((ProductImageHolder) holder, position);
        }

        public void setProducts(List<ShopCartItem> products) {
            if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 14772, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.products = products;
            // A full refresh is used because the whole list is swapped on each bind.
            notifyDataSetChanged();
        }

        public ProductImageHolder createProductHolder(ViewGroup parent, int viewType) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14773, new Class[]{ViewGroup.class, Integer.TYPE}, ProductImageHolder.class);
            if (patchResult.isSupported) {
                return (ProductImageHolder) patchResult.result;
            }
            return new ProductImageHolder(LayoutInflater.from(activity).inflate(R.layout.ts_cart2_item_delivery_fee_insurance_sub_layout_new, parent, false));
        }

        public void bindProductHolder(ProductImageHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14774, new Class[]{ProductImageHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.bindProduct(products.get(position));
        }
    }

    /**
     * Holds a single product thumbnail.
     */
    public class ProductImageHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView productImage;

        ProductImageHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_picture);
        }

        void loadImage(String url, ImageView view, int placeholder) {
            if (PatchProxy.proxy(new Object[]{url, view, new Integer(placeholder)}, this, changeQuickRedirect, false, 14776, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Image loading goes through Meteor bound to the dialog's activity.
            Meteor.with(activity).loadImage(url, view, placeholder);
        }

        public void bindProduct(ShopCartItem product) {
            if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 14777, new Class[]{ShopCartItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // Every product image uses the small default background as its placeholder.
            loadImage(product.getImageUrl(), productImage, R.drawable.default_background_small);
        }
    }
}
