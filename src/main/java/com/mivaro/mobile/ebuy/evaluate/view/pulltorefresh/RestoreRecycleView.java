/*
 * A RecyclerView that catches and ignores any exception thrown while restoring saved state, so the
 * view keeps its current state instead of throwing. CmutyRefreshLoadRecyclerView creates it as its
 * content view and does the same catch one level up. performClick adds only the patch guard and
 * otherwise passes straight to RecyclerView.
 */
package com.mivaro.mobile.ebuy.evaluate.view.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RestoreRecycleView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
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
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7743, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean performClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7744, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.performClick();
    }
}
