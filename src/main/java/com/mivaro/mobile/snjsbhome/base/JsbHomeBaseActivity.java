/*
 * Base activity for the home screens that turns off the three satellite-menu entries, turns on
 * page statistics and routes every two-button dialog through one path. The six-argument
 * displayDialog fills in cancelable=false and passes to the seven-argument form, which builds a
 * CustomDialogFragment and hands it to showDialog to be added through a fragment transaction.
 */
package com.mivaro.mobile.snjsbhome.base;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.snjsbhome.view.CustomDialogFragment;

/**
 * Activity相关Base类
 *
 */

public class JsbHomeBaseActivity extends SuningBaseActivity {

    /**
     * Shared by the five lifecycle and dialog methods below: each passes it to PatchProxy.proxy
     * and returns at once, skipping its own body, when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getStatisticsTitle() {
        // No statistics title is given for this base class.
        return null;
    }

    @Override
    public boolean isShowSatelliteMenuSearch() {
        // All three satellite-menu entries (search, category, channel rec) are hidden.
        return false;
    }

    @Override
    public boolean isShowSatelliteMenuCategory() {
        return false;
    }

    @Override
    public boolean isShowSatelliteMenuChannelRec() {
        return false;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17208, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity is set up first; the returned service is
        // not kept.
        getShopcartService();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message,
                              CharSequence leftButtonText, View.OnClickListener leftListener,
                              CharSequence rightButtonText, View.OnClickListener rightListener) {

        if (PatchProxy.proxy(new Object[]{title, message, leftButtonText, leftListener, rightButtonText, rightListener}, this, changeQuickRedirect, false, 17209, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: displayDialog("Tip", "Retry?", "No", l1, "Yes", l2) becomes the same call with
        // cancelable=false.
        displayDialog(title, message, false, leftButtonText, leftListener, rightButtonText, rightListener);
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence leftButtonText, View.OnClickListener leftListener,
                              CharSequence rightButtonText, View.OnClickListener rightListener) {

        // The boolean is boxed as Byte 1 or 0 to fit the Object array, while the Class array still
        // names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), leftButtonText, leftListener, rightButtonText, rightListener}, this, changeQuickRedirect, false, 17210, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialogFragment fragment = new CustomDialogFragment.CustomDialogBuilder()
                .title(title).message(message).leftButton(leftButtonText, leftListener)
                .rightButton(rightButtonText, rightListener).cancelable(cancelable).build();
        this.showDialog(fragment);
    }

    @Override
    public void showDialog(SuningDialogFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 17211, new Class[]{SuningDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity gets no dialog.
        if (isFinishing()) return;
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // The fragment's name is its tag, so it can be looked up later by that name.
        trans.add(fragment, fragment.getName());
        // Commits even after state has been saved instead of throwing, at the cost that the dialog
        // may not come back after the activity is recreated.
        trans.commitAllowingStateLoss();
    }
}
