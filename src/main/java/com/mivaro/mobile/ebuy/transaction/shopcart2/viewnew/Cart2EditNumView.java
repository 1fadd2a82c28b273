/*
 * Quantity stepper for one cart item on the order confirmation page: plus and minus buttons, plus
 * a tappable number that opens a number-entry dialog. The view is built once at construction and
 * stays hidden until bindProduct is called with visible true. bindProduct then stores the item,
 * shows its quantity and sets which buttons are enabled. Each tap or dialog entry records a click
 * event, changes the shown number and sends the new count to the host through updateProductNum, so
 * the host context must be ConfirmOrderInfoActivityNew.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.dialog.EditNumberDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 购物车2.0商品添加与减少控件
 */
public class Cart2EditNumView extends Cart2BaseView {

    /**
     * Used by the Robust library: each method below first asks PatchProxy whether a loaded patch
     * handles the call, and returns early when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    private View editNumLayout;
    private TextView numText;
    private ImageView addButton;
    private ImageView subButton;

    /**
     * Item from the last bindProduct call; the click handlers and updateButtons read it, so none
     * of them may run before a bind.
     */
    private ShopCartItem product;

    private ConfirmOrderInfoActivityNew activity;

    public Cart2EditNumView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the view is created with the confirmation
        // activity itself as its context.
        activity = (ConfirmOrderInfoActivityNew) context;
        getView();
    }

    public Cart2EditNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (ConfirmOrderInfoActivityNew) context;
        getView();
    }

    private void getView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15836, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clears any earlier children before the newly inflated stepper is added.
        removeAllViews();
        addContentView(getEditNumView());
    }

    private View getEditNumView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15837, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflateView(R.layout.ts_cart2_order_num_new, null);
        // views
        editNumLayout = view.findViewById(R.id.rl_edit_num);
        numText = (TextView) view.findViewById(R.id.tv_edit_num);
        addButton = (ImageView) view.findViewById(R.id.iv_edit_add);
        subButton = (ImageView) view.findViewById(R.id.iv_edit_sub);

        // listeners
        addButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15843, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the click for statistics and tracking before the count changes.
                StatisticsTools.setClickEvent("772001001");
                CartUtils.trackClick("1", "772001001");
                increaseNum();
            }
        });
        subButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15844, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("772001002");
                CartUtils.trackClick("1", "772001002");
                decreaseNum();
            }
        });

        numText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15845, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("772001003");
                CartUtils.trackClick("1", "772001003");
                showEditDialog();
            }
        });

        // Stays hidden until bindProduct is called with visible true.
        editNumLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * When visible, shows the item's quantity and recomputes the button states; isDecrease only
     * decides whether a hint toast appears. The quantity hint wins over the start-count text: a
     * non-empty qtyHint is shown even when a start count is set, and the start-count text is shown
     * only when there is no hint and getStartCountValue() is above zero.
     */
    void bindProduct(boolean visible, ShopCartItem product, boolean isDecrease) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), product, new Byte(isDecrease ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15838, new Class[]{boolean.class, ShopCartItem.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.product = product;
        if (visible) {
            editNumLayout.setVisibility(View.VISIBLE);
            numText.setText(String.valueOf(product.cmmdtyQty));

            if (!TextUtils.isEmpty(product.getQtyHint())) {
                if (isDecrease)
                    activity.displayToast(product.getQtyHint());
            } else if (product.getStartCountValue() > 0) {
                if (isDecrease)
                    activity.displayToast(product.getStartCountText());
            }
            updateButtons(product.cmmdtyQty);
        } else {
            editNumLayout.setVisibility(View.GONE);
        }
    }

    private void increaseNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the count from the shown text, not from the item, so a value entered in the dialog
        // is picked up; the upper limit is enforced only by updateButtons disabling the plus
        // button.
        int num = CartUtils.toInt(numText.getText().toString());
        numText.setText(String.valueOf(++num));
        updateButtons(num);
        // The host gets the new count at once; for example, a shown 3 becomes 4 on screen and 4 is
        // passed to updateProductNum.
        activity.updateProductNum(product.itemNo, num);
    }

    private void decreaseNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int num = CartUtils.toInt(numText.getText().toString());
        // Mirrors increaseNum; the lower bound is enforced only by updateButtons disabling the
        // minus button at the start count.
        numText.setText(String.valueOf(--num));
        updateButtons(num);
        activity.updateProductNum(product.itemNo, num);
    }

    private void updateButtons(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 15841, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with a display limit of 5 and a start count of 1, a count of 5 disables plus
        // and keeps minus enabled, a count of 1 disables minus, and any count between them enables
        // both.
        boolean addEnabled = num < product.getDisplayQtyLimit();
        boolean subEnabled = num > product.getStartCount();
        subButton.setEnabled(subEnabled);
        addButton.setEnabled(addEnabled);
    }

    private void showEditDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EditNumberDialog.Builder builder = new EditNumberDialog.Builder();
        builder.setmmOnEditNumListener(new EditNumberDialog.OnEditNumListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void editNum(String num) {
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 15846, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                int n = CartUtils.toInt(num);
                // A parsed value of 0 or the current cmmdtyQty is ignored, so the host hears only
                // of real changes; entering 3 when cmmdtyQty is 3 does nothing.
                if (n != 0 && n != product.cmmdtyQty) {
                    // The entered text is shown as typed, and its parsed value is sent to the
                    // host.
                    numText.setText(num);
                    activity.updateProductNum(product.itemNo, CartUtils.toInt(num));
                }
            }
        });
        // The dialog starts from the number on screen, not from the item's stored quantity.
        builder.setNum(numText.getText().toString());
        // Input ceiling: the larger bound when the item is sold out or L-flagged, otherwise 99.
        builder.setMaxNum(product.isSoldOut() || product.isLFlagged() ? "" + 99999 : "" + 99);
        // Limit, start count and their messages come from the same item values that drive
        // updateButtons and the toasts in bindProduct.
        builder.setAvaliableNum(String.valueOf(product.getDisplayQtyLimit()));
        builder.setAvaliableNumMsg(product.getQtyHint());
        builder.setStartCount(String.valueOf(product.getStartCountValue()));
        builder.setStartCountMsg(product.getStartCountText());
        builder.show(activity.getFragmentManager());
    }

}
