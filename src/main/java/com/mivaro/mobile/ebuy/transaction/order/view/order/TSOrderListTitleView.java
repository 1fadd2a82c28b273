/*
 * Draws a row of five order-status tabs with a sliding cursor image under the selected one. A
 * click maps the tab's view id to an index and selects it. The cursor then animates from the old
 * index to the new one, and the tab and index go to an optional listener. Tab width and the
 * cursor's centering offset are unknown until layout, so a one-time global layout listener
 * measures them and reapplies the current selection. Selections made before that animate with zero
 * width and zero offset.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 订单列表title类，主要用于显示5个文本，和一个底部的滑动游标。
 */

public class TSOrderListTitleView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TSOrderListTitleView(Context context) {
        super(context);
        initView();
    }

    public TSOrderListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TSOrderListTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_order_list_title, this);
        // The array order sets tab indices 0 to 4 and must match the id-to-index mapping in
        // onClick.
        tabViews[0] = findViewById(R.id.tv_ts_order_list_all);
        tabViews[1] = findViewById(R.id.tv_ts_order_list_pay);
        tabViews[2] = findViewById(R.id.tv_ts_order_list_receiving);
        tabViews[3] = findViewById(R.id.tv_ts_order_list_finished);
        tabViews[4] = findViewById(R.id.tv_ts_order_list_evaluate);

        cursorView = findViewById(R.id.iv_navigation_slider);

        bindTabClicks();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13634, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removed first so the measuring runs only once, on the first layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final View container = getChildAt(0);
                int width;
                if (container != null) {
                    // The usable width is this view's width minus the first child's horizontal
                    // padding, or minus 20dp when there is no child.
                    width = getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                } else {
                    width = getWidth() - DimenUtils.dip2px(getContext(), 20);
                }
                // For example, width 1080 with padding 20 on each side leaves 1040, so itemWidth
                // is 1040 / 5 = 208. A 60px cursor then gets cursorOffset (208 - 60) * 0.5 = 74,
                // centering it within a tab.
                itemWidth = width / tabViews.length;
                cursorOffset = (int) ((itemWidth - cursorView.getLayoutParams().width) * 0.5f);

                // The image matrix shifts the cursor drawable by cursorOffset inside its own view.
                Matrix matrix = new Matrix();
                matrix.postTranslate(cursorOffset, 0);
                cursorView.setImageMatrix(matrix);

                // Reapplies the current selection now that itemWidth and cursorOffset are known.
                setBtnSelected(selectedIndex);
            }
        });
    }

    private void bindTabClicks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(this);
        }
    }

    public interface OrderTitleListener extends CommonCallback<TextView, Integer> {
        void onTitleClick(TextView view, Integer position);
    }

    private final TextView[] tabViews = new TextView[5];
    private ImageView cursorView;
    /**
     * Index of the tab the cursor last moved to; it starts at the first tab.
     */
    private int selectedIndex = 0;
    private int itemWidth;
    private int cursorOffset;
    private OrderTitleListener clickListener;

    public void setOnOrderTitleClick(OrderTitleListener listener) {
        this.clickListener = listener;
    }

    /**
     * 按钮切换
     *
     * @param index 下标值
     */
    public void setBtnSelected(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 13632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An out-of-range index only logs, leaving the selection and the cursor unchanged.
        if (index >= 0 && index < tabViews.length) {
            for (int i = 0; i < tabViews.length; i++) {
                tabViews[i].setSelected(i == index ? true : false);
            }
            // The cursor slides from the old tab's x to the new tab's x. For example, moving from
            // 0 to 2 with offset 74 and width 208 goes from 74 to 490. setFillAfter keeps the
            // cursor at the end position after the 300 ms animation.
            int startX = cursorOffset + selectedIndex * itemWidth;
            int toX = cursorOffset + index * itemWidth;
            Animation translateAnimation = new TranslateAnimation(startX, toX, 0, 0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(300);
            cursorView.startAnimation(translateAnimation);

            // Stored after the animation starts, so the next call animates from this tab.
            selectedIndex = index;
        } else {
            SuningLog.e("按钮取值异常~");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13633, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click from any view other than the five tabs falls through to index 0.
        int index = 0;
        if (v.getId() == R.id.tv_ts_order_list_all) {
            index = 0;
        } else if (v.getId() == R.id.tv_ts_order_list_pay) {
            index = 1;
        } else if (v.getId() == R.id.tv_ts_order_list_receiving) {
            index = 2;
        } else if (v.getId() == R.id.tv_ts_order_list_finished) {
            index = 3;
        } else if (v.getId() == R.id.tv_ts_order_list_evaluate) {
            index = 4;
        }
        setBtnSelected(index);
        if (clickListener != null) {
            // The listener receives the clicked view and its index after the cursor has started
            // moving.
            clickListener.onTitleClick((TextView) v, index);
        }
    }
}
