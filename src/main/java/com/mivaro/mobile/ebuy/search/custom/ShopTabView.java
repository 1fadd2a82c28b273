/*
 * Shows a row of four tabs (comprehensive, sales, evaluation and attention) and reports which one
 * the user picks. onClick routes by view id to one select method. That method ignores a tab that
 * is already selected; otherwise it marks that tab alone as selected, enlarges its text, swaps the
 * icons and calls the matching TabClickListener method. The active tab is known only from the
 * views' selected flags, not from a separate field.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;

public class ShopTabView extends FrameLayout implements View.OnClickListener {

    /**
     * Passed to PatchProxy at the start of most methods; an isSupported result makes the method
     * return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 综合选项
    private TextView comprehensiveTab;
    // 销量选项
    private TextView salesText;
    /**
     * Each of the sales, evaluation and attention tabs is a layout holding a text and an image.
     * The layout receives the clicks, and its selected flag marks the tab as active.
     */
    private LinearLayout salesLayout;
    private ImageView salesImage;
    // 评论选项
    private TextView evaluateText;
    private LinearLayout evaluateLayout;
    private ImageView evaluateImage;
    // 关注选项
    private TextView attentionText;
    private LinearLayout attentionLayout;
    private ImageView attentionImage;
    // 切换标签点击事件
    private TabClickListener tabClickListener;


    public ShopTabView(Context context) {
        super(context);
        init(context);
    }

    public ShopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9869, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_shop_tab, this);
        initViews();
    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        comprehensiveTab = (TextView) findViewById(R.id.tv_shop_zonghe);
        salesText = (TextView) findViewById(R.id.tv_shop_sales);
        evaluateText = (TextView) findViewById(R.id.tv_shop_evaluate);
        attentionText = (TextView) findViewById(R.id.tv_shop_attention);

        salesLayout = (LinearLayout) findViewById(R.id.ll_shop_sales);
        evaluateLayout = (LinearLayout) findViewById(R.id.ll_shop_evaluate);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_shop_attention);

        salesImage = (ImageView) findViewById(R.id.img_shop_sales);
        evaluateImage = (ImageView) findViewById(R.id.img_shop_evaluate);
        attentionImage = (ImageView) findViewById(R.id.img_shop_attention);

        // Only the comprehensive text and the three layouts are registered for clicks, which are
        // exactly the ids onClick compares against.
        comprehensiveTab.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9871, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other id falls through every branch and does nothing.
        int i = v.getId();
        if (i == R.id.tv_shop_zonghe) {
            selectComprehensive();

        } else if (i == R.id.ll_shop_sales) {
            selectSales();

        } else if (i == R.id.ll_shop_evaluate) {
            selectEvaluate();

        } else if (i == R.id.ll_shop_attention) {
            selectAttention();

        }
    }

    private void selectComprehensive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checking the current flag makes a second tap on the active tab a no-op, so the listener
        // fires only when the tab changes.
        if (!comprehensiveTab.isSelected()) {
            setTabSelected(true, false, false, false);
            // The selected tab's text is 16 and the others 14, in TextView's default unit of
            // scaled pixels.
            setTextSizes(16, 14, 14, 14);
            tabClickListener.onComprehensiveSelected();
        }
    }

    private void selectSales() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For these three tabs the flag is read from the layout, which setTabSelected keeps in
        // step with the tab's text.
        if (!salesLayout.isSelected()) {
            setTabSelected(false, true, false, false);
            setTextSizes(14, 16, 14, 14);
            tabClickListener.onSalesSelected();
        }
    }

    private void selectEvaluate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!evaluateLayout.isSelected()) {
            setTabSelected(false, false, true, false);
            setTextSizes(14, 14, 16, 14);
            tabClickListener.onEvaluateSelected();
        }
    }

    private void selectAttention() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!attentionLayout.isSelected()) {
            setTabSelected(false, false, false, true);
            setTextSizes(14, 14, 14, 16);
            tabClickListener.onAttentionSelected();
        }
    }


    /**
     * Every call site passes exactly one true, so exactly one tab ends up selected and the rest
     * are cleared.
     */
    private void setTabSelected(boolean isCom, boolean isSales, boolean isEvaluate, boolean isAttention) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCom ? (byte) 1 : (byte) 0), new Byte(isSales ? (byte) 1 : (byte) 0), new Byte(isEvaluate ? (byte) 1 : (byte) 0), new Byte(isAttention ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9876, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        comprehensiveTab.setSelected(isCom);
        salesLayout.setSelected(isSales);
        salesText.setSelected(isSales);
        evaluateLayout.setSelected(isEvaluate);
        evaluateText.setSelected(isEvaluate);
        attentionText.setSelected(isAttention);
        attentionLayout.setSelected(isAttention);

        // The comprehensive tab has no icon. Each of the other tabs shows sales_orange when
        // selected and sales_down otherwise.
        if (isSales) {
            salesImage.setImageResource(R.drawable.sales_orange);
        } else {
            salesImage.setImageResource(R.drawable.sales_down);
        }
        if (isEvaluate) {
            evaluateImage.setImageResource(R.drawable.sales_orange);
        } else {
            evaluateImage.setImageResource(R.drawable.sales_down);
        }
        if (isAttention) {
            attentionImage.setImageResource(R.drawable.sales_orange);
        } else {
            attentionImage.setImageResource(R.drawable.sales_down);
        }
    }


    /**
     * The sizes follow the same tab order as setTabSelected: comprehensive, sales, evaluation,
     * attention.
     */
    private void setTextSizes(float comSize, float salesSize, float evaluateSize, float attentionSize) {
        if (PatchProxy.proxy(new Object[]{new Float(comSize), new Float(salesSize), new Float(evaluateSize), new Float(attentionSize)}, this, changeQuickRedirect, false, 9877, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        comprehensiveTab.setTextSize(comSize);
        salesText.setTextSize(salesSize);
        evaluateText.setTextSize(evaluateSize);
        attentionText.setTextSize(attentionSize);
    }


    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * One method is called per tab change, after the views have been updated.
     */
    public interface TabClickListener {//选择Tab的点击事件
        void onComprehensiveSelected();

        void onSalesSelected();

        void onEvaluateSelected();

        void onAttentionSelected();
    }


}
