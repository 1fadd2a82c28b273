package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Base of the app's dialogs. A dialog is known by its name (its tag) and can be shown after the
 * activity saved its state.
 */
public abstract class SuningDialogFragment extends DialogFragment {

    /**
     * The tag the dialog is shown under; the class name unless a subclass gives another.
     */
    public String getName() {
        return getClass().getName();
    }

    /**
     * Shows the dialog even when the activity has saved its state; nothing happens when it is
     * already added.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (manager == null || isAdded()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
