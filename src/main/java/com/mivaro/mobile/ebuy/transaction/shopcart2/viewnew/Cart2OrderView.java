/*
 * Builds the order block of the confirmation page from a Cart2Model: a product summary, an
 * optional store or shipping address, delivery-fee insurance and a shop remark box. They are added
 * in that order on every rebuild. bindOrder stores the activity and model and rebuilds everything.
 * updateOrder, updateRemarks and updateInsurance refresh child views that already exist without a
 * rebuild, so they only work after bindOrder. showRemarks and setOnCheckCallBack set state that
 * the next rebuild reads, and the child views call back into ConfirmOrderInfoActivityNew.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InsuranceItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.RemarkInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;

import java.util.List;

/**
 * 结算页 订单页组件
 */
public class Cart2OrderView extends ProductVerticalView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by bindOrder; every builder method below dereferences it.
     */
    private ConfirmOrderInfoActivityNew activity;

    // 订单页使用的订单模型
    private Cart2Model order;

    // 商品编辑数量组件
    private Cart2EditNumView editNumView;

    // 门店地址组件
    private ProductStoreAddressView storeAddressView;

    // 商家留言组件
    private Cart2RemarksView remarksView;

    // 留言框是否可见
    private boolean remarksVisible;

    /**
     * Recreated on every rebuild even when it is not added, so updateInsurance finds an instance
     * after the first bindOrder.
     */
    private DeliveryFeeInsuranceView insuranceView;

    // 选择保险回调接口
    private DeliveryFeeInsuranceView.OnCheckCallBack checkCallBack;

    public Cart2OrderView(Context context) {
        super(context);
    }

    public Cart2OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the activity to ConfirmOrderInfoActivityNew, which throws ClassCastException for any
     * other activity, then keeps the model and rebuilds all children. Call setOnCheckCallBack
     * before this, because the callback is copied into the insurance view only during the rebuild.
     */
    public void bindOrder(Activity activity, Cart2Model order) {
        if (PatchProxy.proxy(new Object[]{activity, order}, this, changeQuickRedirect, false, 15847, new Class[]{Activity.class, Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = (ConfirmOrderInfoActivityNew) activity;
        this.order = order;
        getView();
    }

    private void getView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15848, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Discards the previous children so that repeated binds do not stack sections.
        removeAllViews();
        initBackground();
        // 根据商品数量添加单个商品或者多列表view
        addProducts(order.getGiftList());
        // These calls add their views below the products in this order.
        addStoreAddress();
        addInsurance();
        addRemarks();
    }

    private void initBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15849, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.ts_cart2_ffffff_radius_12_bg);
        int padding24 = getResources().getDimensionPixelSize(R.dimen.ios_public_space_24px);
        // Only horizontal padding is applied; top and bottom stay 0.
        setPadding(padding24, 0, padding24, 0);
    }

    private void addProducts(List<CartItemBase> productList) {
        if (PatchProxy.proxy(new Object[]{productList}, this, changeQuickRedirect, false, 15850, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // More than one item gets a thumbnail row. Exactly one item gets a full row with a
        // quantity stepper, but only when it is not editable. An empty list or a single editable
        // item adds nothing.
        if (productList.size() > 1) {
            addContentView(buildMultiProductView(productList));
        } else if (productList.size() == 1) {
            if (!productList.get(0).isEditable()) {
                // The cast assumes that the single non-editable entry is a ShopCartItem.
                ShopCartItem product = (ShopCartItem) productList.get(0);
                final View view = createView(product, false);// 商品信息
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15862, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.openProductList();
                    }
                });

                LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_edit_num_container);
                // The stepper is shown only for orders with a tax item.
                boolean shown = order.cartFlags.hasTaxItem;
                // The stepper is bound to order.getFirstItem(), not to productList.get(0);
                // createEditNumView also stores it in the field so that updateOrder can refresh
                // it.
                Cart2EditNumView editNumView = createEditNumView();// 编辑商品数量
                addEditNum(container, editNumView, shown);// 编辑商品数量

                ViewGroup subPropertyContainer =
                        (ViewGroup) view.findViewById(R.id.product_sub_property_layout);
                addLabels(subPropertyContainer, product);// 商品标签

                addContentView(view);
            }
        }
    }

    private View buildMultiProductView(List<CartItemBase> products) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 15851, new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        int size = products.size();
        final View view = inflateView(R.layout.ts_cart2_public_product_info_item_more_new, null);
        LinearLayout layout =
                (LinearLayout) view.findViewById(R.id.product_layout_cart2);
        final TextView countView = (TextView) view.findViewById(R.id.all_product_nums);
        // The count label uses a different string when cartFlags.isCshop is set; both strings get
        // the selected count and are parsed as HTML.
        if (order.cartFlags.isCshop) {
            countView.setText(Html.fromHtml(getFormattedString(R.string.act_cart2_cshop_remark_new, String.valueOf(order.getSelectedCount()))));
        } else {
            countView.setText(Html.fromHtml(getFormattedString(R.string.act_cart2_opm_num_new, String.valueOf(order.getSelectedCount()))));
        }
        final StringBuilder productsRead = new StringBuilder();
        // At most four thumbnails are shown: with six items the loop stops at i == 4, while the
        // label still shows the full selected count.
        for (int i = 0; i < size && i != 4; ++i) {
            CartItemBase product = products.get(i);
            View singleView = inflateView(R.layout.ts_cart2_product_item_self_deliver_new, null);
            ImageView imageView = (ImageView) singleView.findViewById(R.id.public_item_product_img_more);
            // The placeholder image depends on whether the item is editable.
            loadImage(product.getImageUrl(), imageView, product.isEditable() ? R.drawable.ts_common_image_extend
                    : R.drawable.default_background_small);
            TextView countTv = (TextView) singleView.findViewById(R.id.product_item_more);
            // A quantity badge appears only for quantities other than 1; a quantity of 3 shows the
            // formatted count, and 1 hides the badge.
            if (product.getQuantity() == 1) {
                countTv.setVisibility(View.GONE);
            } else {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(getFormattedString(R.string.act_cart2_opm_pnum, product.getQuantity()));
            }
            View productPrice = singleView.findViewById(R.id.product_item_price);
            productPrice.setVisibility(View.GONE);
            // Only the codes of the shown items are joined for the accessibility description.
            productsRead.append(product.getCode());
            layout.addView(singleView);
        }

        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15863, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.openProductList();
            }
        });
        final String description = productsRead.toString();
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 15864, new Class[]{View.class, AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The spoken text is the joined codes followed by the count label, read when
                // accessibility asks for the node info.
                info.setContentDescription(description + countView.getText().toString());
            }
        });

        return view;
    }

    private Cart2EditNumView createEditNumView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15852, new Class[]{}, Cart2EditNumView.class);
        if (result.isSupported) {
            return (Cart2EditNumView) result.result;
        }
        // Kept in the field that updateOrder checks; the field stays null until a single-item row
        // has been built.
        editNumView = new Cart2EditNumView(activity);
        // isDecrease is false here, so the first bind shows no hint toast.
        editNumView.bindProduct(order.cartFlags.hasTaxItem, order.getFirstItem(), false);
        return editNumView;
    }

    public void updateOrder(Cart2Model order) {
        if (PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 15853, new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        this.order = order;
        if (editNumView != null) {
            // Rebinding with isDecrease true lets bindProduct show the quantity or start-count
            // hint once the host returns the new model.
            editNumView.bindProduct(this.order.cartFlags.hasTaxItem, this.order.getFirstItem(), true);
        }
    }

    // 门店地址
    private void addStoreAddress() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15854, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The first branch adds the view without calling setStoreInfo. The second branch applies
        // when the head is hidden or showStoreAddress is off; it needs a shipping address with
        // network details and fills it in. The same instance is reused across rebuilds.
        if (!order.cartHead.isHeadHidden() && order.cartFlags.showStoreAddress) {
            if (storeAddressView == null) {
                storeAddressView = new ProductStoreAddressView(activity);
            }
            addContentView(storeAddressView);
        } else if (order.cartFlags.shippingAddress != null
                && order.cartFlags.shippingAddress.hasNetworkDetails()) {
            if (storeAddressView == null) {
                storeAddressView = new ProductStoreAddressView(activity);
            }
            storeAddressView.setStoreInfo(order.cartFlags.shippingAddress);
            addContentView(storeAddressView);
        }
    }

    // 添加留言框
    private void addRemarks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Remarks are offered only when the order has exactly one shop entry.
        if (order == null || order.shopInfoList == null || order.shopInfoList.size() != 1) {
            return;
        }
        if (order.cartFlags.hideRemarks) {
            return;
        }
        final RemarkInfo remarkInfo = order.shopInfoList.get(0);
        if (!shouldShowRemarks(remarkInfo)) {
            return;
        }

        // A new box is built on each rebuild; its visibility comes from remarksVisible, so a box
        // opened by showRemarks stays visible when bindOrder runs again.
        remarksView = new Cart2RemarksView(activity);
        if (remarksVisible) {
            remarksView.setVisibility(View.VISIBLE);
        } else {
            remarksView.setVisibility(View.GONE);
        }
        remarksView.bindRemark(remarkInfo);
        // When the activity has a leave word, the remark is marked disabled and the box shows that
        // text read-only.
        if (hasAttachContent()) {
            remarkInfo.setEnabled(false);
            remarksView.setEtAttachContent(activity.getLeaveWord());
        }
        addContentView(remarksView);
    }

    /**
     * 有附加留言时展示；否则需要留言且留言不是只读时展示
     */
    private boolean shouldShowRemarks(RemarkInfo remarkInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remarkInfo}, this, changeQuickRedirect, false, 15856, new Class[]{RemarkInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: with a leave word present, the box is shown whatever the flags say; with none,
        // it is shown only when remarksRequired is true and remarkInfo is enabled.
        if (hasAttachContent()) {
            return true;
        }
        if (order.cartFlags.remarksRequired && remarkInfo.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasAttachContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15857, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty leave word counts as none.
        return !TextUtils.isEmpty(activity.getLeaveWord());
    }

    public void updateRemarks(Cart2Model order) {
        if (PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 15858, new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        this.order = order;
        if (remarksView != null) {
            // Pushes the first shop's remark into the existing box; does nothing when no box was
            // built.
            remarksView.updateRemark(this.order.shopInfoList.get(0));
        }
    }

    public void showRemarks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (remarksView != null) {
            // Remembered so the next rebuild keeps the box visible.
            remarksVisible = true;
            remarksView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnCheckCallBack(DeliveryFeeInsuranceView.OnCheckCallBack checkCallBack) {
        // Read only by addInsurance, so it takes effect from the next bindOrder.
        this.checkCallBack = checkCallBack;
    }

    private void addInsurance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        insuranceView = new DeliveryFeeInsuranceView(activity);
        insuranceView.setOnCheckCallBack(checkCallBack);
        // Only the first coupon whose flag equals "1" is shown and added. When none matches or the
        // list is empty, the view stays hidden and is not added.
        if (!order.getShopCoupons().isEmpty()) {
            insuranceView.setVisibility(View.GONE);
            for (InsuranceItem info : order.getShopCoupons()) {
                if ("1".equals(info.flag)) {
                    insuranceView.setVisibility(View.VISIBLE);
                    insuranceView.setCartInfo(order);
                    insuranceView.setInsuranceItem(info);
                    addContentView(insuranceView);
                    break;
                }
            }
        } else {
            insuranceView.setVisibility(View.GONE);
        }
    }

    public void updateInsurance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs a prior bindOrder, because insuranceView is created there.
        insuranceView.setCartInfo(order);
    }
}
