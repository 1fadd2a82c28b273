/*
 * Base class for dialogs that can be shown and dismissed even after the host has saved its state;
 * failures are logged instead of thrown. showAllowingStateLoss repeats the bookkeeping of
 * DialogFragment.show but commits with commitAllowingStateLoss. dismissAllowingStateLoss and
 * onStart wrap the framework calls in catch-all handlers. Subclasses supply getName, which is used
 * as the log tag in onStart.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * 文件名称：DialogFragment子类扩展<p>
 */

public abstract class AreaDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getName();

    /**
     * Sets the private framework flags mDismissed to false and mShownByMe to true by reflection,
     * as show would, before adding the fragment. If any reflective step throws, the exception is
     * logged only when SuningLog.logEnabled is set and no transaction is committed, so the dialog
     * does not appear.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false,
                30930, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Unlike commit, this does not throw when the state was already saved, but the add may
            // be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        } catch (NoSuchFieldException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("", e);
            }
        } catch (IllegalAccessException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("", e);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("", e);
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                30931, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Swallow exceptions such as IllegalStateException:
        // Can not perform this action after onSaveInstanceState
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            // Logged whether or not SuningLog.logEnabled is set, unlike the other handlers in this
            // class.
            SuningLog.e("SuningDialogFragment", e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                30932, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A failure inside the framework start is logged under the subclass's name and otherwise
        // ignored.
        try {
            super.onStart();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(getName(), e.getMessage());
            }
        }
    }

}
