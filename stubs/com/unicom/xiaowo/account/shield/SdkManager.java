// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// Holds the view ids of a caller's own authorization layout; 0 means none.
package com.unicom.xiaowo.account.shield;

import android.util.SparseArray;
import android.view.View;

public class SdkManager {

    private int layoutId;
    private int navBackId;
    private int numberTextId;
    private int submitId;
    private int loadingViewId;
    private int loginTextId;
    private int switchId;
    private int checkBoxId;
    private int privacyTextId;
    private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

    public int getLayoutId() {
        return layoutId;
    }

    public int getNavBackId() {
        return navBackId;
    }

    public int getNumberTextId() {
        return numberTextId;
    }

    public int getSubmitId() {
        return submitId;
    }

    public int getLoadingViewId() {
        return loadingViewId;
    }

    public int getLoginTextId() {
        return loginTextId;
    }

    public int getSwitchId() {
        return switchId;
    }

    public int getCheckBoxId() {
        return checkBoxId;
    }

    public int getPrivacyTextId() {
        return privacyTextId;
    }

    public SparseArray<View.OnClickListener> getClickListeners() {
        return clickListeners;
    }
}
