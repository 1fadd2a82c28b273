/*
 * Callback handed the view that was clicked in a dialog, as AvowHelper forwards its button click.
 */
package com.mivaro.mobile.snsm.host.dialog;

import android.view.View;

public interface OnDialogClickListener {
    void onViewClick(View v);
}
