/*
 * Shows a two-button confirm dialog through the activity's own displayDialog, and skips activities
 * that are null or finishing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;

/**
 * Two-button confirm dialogs of the member pages.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    public static void showConfirmDialog(SuningBaseActivity activity, CharSequence title, CharSequence message, boolean cancelable,
                                         CharSequence leftText, View.OnClickListener leftListener,
                                         CharSequence rightText, View.OnClickListener rightListener) {
        // A null or finishing activity gets no dialog, and the call returns quietly rather than
        // opening a window on an activity that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.displayDialog(title, message, cancelable, leftText, leftListener, rightText, rightListener);
    }
}
