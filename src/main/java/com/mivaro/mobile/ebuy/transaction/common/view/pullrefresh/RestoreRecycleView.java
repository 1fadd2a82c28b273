/*
 * Extends RecyclerView so that a failed state restore is logged instead of thrown, and so that
 * adapter refreshes requested mid-layout are deferred. notifyDataSetChangedSafe sets a pending
 * flag when a layout is being computed. onLayout then repeats the notification once that layout
 * has finished.
 */
package com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * RecyclerView that swallows errors while restoring its state and defers
 * data-set notifications requested during layout.
 */
public class RestoreRecycleView extends RecyclerView {
    /**
     * Pending flag, cleared by onLayout or by any notification that reaches the adapter.
     */
    private boolean hadRequestNotifyDataSetChanged;

    public RestoreRecycleView(Context context) {
        super(context);
    }

    public RestoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RestoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RestoreRecycleView", e.getMessage());
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (hadRequestNotifyDataSetChanged) {
            hadRequestNotifyDataSetChanged = false;
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChangedSafe() {
        // while a layout is running, remember the request and repeat it after onLayout
        if (isComputingLayout()) {
            hadRequestNotifyDataSetChanged = true;
            stopScroll();
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Skips the call when there is no adapter or while a layout is being computed, leaving any
        // pending flag for onLayout to act on.
        if (getAdapter() == null || isComputingLayout()) {
            return;
        }
        hadRequestNotifyDataSetChanged = false;
        getAdapter().notifyDataSetChanged();
    }

}
