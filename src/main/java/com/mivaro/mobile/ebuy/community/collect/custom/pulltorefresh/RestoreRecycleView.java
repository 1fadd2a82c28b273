/*
 * RecyclerView that swallows exceptions thrown while restoring saved instance state, so the error
 * does not propagate to the caller. performClick only delegates to the base class. Both methods
 * consult PatchProxy first.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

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
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6332, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // The exception is caught, and its message is read and discarded.
            e.getMessage();
        }
    }

    @Override
    public boolean performClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6333, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Delegates to RecyclerView.performClick once the PatchProxy check does not take the call.
        return super.performClick();
    }
}
