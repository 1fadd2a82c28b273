/*
 * Builds a full-width popup with up to two clickable items, left and right, each made from a
 * string resource, an optional icon and an optional height dimension. The constructor stores the
 * resource ids and then inflates and wires the layout at once, so the ids are fixed for the
 * window's life. Clicking an item calls its listener if one is set and then dismisses the popup. A
 * listener set after construction still applies, because the click handlers read the field at
 * click time.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.coupon.R;

public class CouponPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each of these ids uses -1 to mean absent: a -1 text hides the item, a -1 icon skips setting
     * an image, and a -1 height keeps the item's own layout height.
     */
    private final int leftTextRes;
    private final int rightTextRes;
    private final int leftIconRes;
    private final int rightIconRes;
    /**
     * Holds a dimension resource id, not pixels; getDimensionPixelSize resolves it for each shown
     * item.
     */
    private final int itemHeightRes;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    public interface OnLeftClickListener {
        void onClick4();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public CouponPopupWindow(Context context, int leftTextRes, int rightTextRes, int leftIconRes, int rightIconRes, int height) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        // A transparent background drawable, so the inflated layout supplies all visible drawing.
        setBackgroundDrawable(new ColorDrawable(0));
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
        this.leftIconRes = leftIconRes;
        this.rightIconRes = rightIconRes;
        this.itemHeightRes = height;
        // Must run after the fields above are set, since inflateView reads them.
        inflateView(context);
    }

    private void inflateView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12067, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ts_coupon_layout_popup_coupon, null);
        View llLeft = view.findViewById(R.id.ll_left);
        View llRight = view.findViewById(R.id.ll_right);
        TextView textLeft = (TextView) view.findViewById(R.id.tv_left);
        ImageView imgLeft = (ImageView) view.findViewById(R.id.iv_left);
        TextView textRight = (TextView) view.findViewById(R.id.tv_right);
        ImageView imgRight = (ImageView) view.findViewById(R.id.iv_right);

        // A -1 text id hides the whole left item, so its icon, height and click handler are never
        // set.
        if (leftTextRes == -1) {
            llLeft.setVisibility(View.GONE);
        } else {
            textLeft.setText(leftTextRes);
            if (leftIconRes != -1)
                imgLeft.setImageResource(leftIconRes);
            // The item gets a fixed pixel height with width wrapping content, replacing the layout
            // params the item had.
            if (itemHeightRes != -1)
                llLeft.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelSize(itemHeightRes)));
            llLeft.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12068, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener may be null; the popup still dismisses after the click.
                    if (leftClickListener != null) {
                        leftClickListener.onClick4();
                    }
                    dismiss();
                }
            });
        }

        // Same handling as the left item with the right ids; both items may be hidden, leaving an
        // empty popup.
        if (rightTextRes == -1) {
            llRight.setVisibility(View.GONE);
        } else {
            textRight.setText(rightTextRes);
            if (rightIconRes != -1)
                imgRight.setImageResource(rightIconRes);
            if (itemHeightRes != -1)
                llRight.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelSize(itemHeightRes)));
            llRight.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12069, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (rightClickListener != null) {
                        rightClickListener.onRightClick();
                    }
                    dismiss();
                }
            });
        }
        setContentView(view);
    }

    /**
     * Can be called before or after the popup is shown, since the right click handler reads this
     * field when clicked.
     */
    public void setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
