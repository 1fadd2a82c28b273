/*
 * Supplies the install-time content for SelectTimeDialog from a single ShopCartItem. Only the
 * first tab gets adapters. The second tab's label and tip come from the item's two
 * install-strategy flags, with isInstallStrategy0 checked first. setData has to supply the context
 * and item before the other overrides run, because they dereference both.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;

/**
 * 安装时间
 */
public class SelectInstallTimeDialogNew extends SelectTimeDialog {
    private Context context;
    /**
     * Its install-strategy flags decide whether tab labels appear and which second-tab wording is
     * used.
     */
    private ShopCartItem item;
    private DateAdapter primaryAdapter;
    private TimeIntervalAdapter secondaryAdapter;

    /**
     * Call this before the dialog is shown, because isContentReady stays false until context is
     * set.
     */
    public void setData(Context context, ShopCartItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public boolean isContentReady() {
        return context != null;
    }

    @Override
    String applyWindowLayout() {
        return context.getString(R.string.ts_cart2_install_time_title);
    }

    @Override
    String getTabTitle(boolean first) {
        // If neither strategy applies, both tab labels are empty.
        if (!item.isInstallStrategy0() && !item.isInstallStrategy1()) {
            return "";
        }
        // If both flags are true, strategy0 wins and the "temporarily not installed" label is
        // used.
        return first ? context.getString(R.string.act_cart2_strategy_intall) : (item.isInstallStrategy0() ? context.getString(R.string.act_cart2_strategy_temp_not_intall) : context.getString(R.string.act_cart2_strategy_not_intall));
    }

    @Override
    String getTipText(boolean first) {
        if (first) {
            return context.getString(R.string.ts_cart2_install_time_tip);
        }
        // The same precedence as getTabTitle applies: strategy0 is checked before strategy1, and
        // the result is empty when neither is set.
        if (item.isInstallStrategy0()) {
            return context.getString(R.string.ts_cart2_temp_not_install_hint);
        }
        if (item.isInstallStrategy1()) {
            return context.getString(R.string.ts_cart2_not_install_hint);
        }
        return "";
    }

    @Override
    String getLabelHint() {
        return "";
    }

    @Override
    int getTipTextSize(boolean first) {
        // The second tab's tip is smaller (20px against 26px) and grey rather than dark.
        return first ? context.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px)
                : context.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_20px);
    }

    @Override
    int getTipTextColor(boolean first) {
        return first ? ContextCompat.getColor(context, R.color.color_222222)
                : ContextCompat.getColor(context, R.color.color_999999);
    }

    @Override
    void onNoSlotSelected() {
        // The toast is shown only for a SuningBaseActivity context.
        if (context instanceof SuningBaseActivity) {
            ((SuningBaseActivity) context).displayToast(R.string.ts_cart2_select_install_time_tip);
        }
    }

    @Override
    RecyclerView.Adapter getFirstAdapter(boolean first) {
        // The second tab has no time lists, so it shows only its tip text.
        return first ? primaryAdapter : null;
    }

    @Override
    RecyclerView.Adapter getSecondAdapter(boolean first) {
        return first ? secondaryAdapter : null;
    }

    @Override
    public String getName() {
        return context.getString(R.string.ts_cart2_install_time_title);
    }
}
