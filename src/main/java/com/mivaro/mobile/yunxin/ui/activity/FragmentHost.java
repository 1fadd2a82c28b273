/*
 * Lets a host toggle a loading indicator and expose its current fragment.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;

public interface FragmentHost {
    void hideLoading();

    void showLoading();

    YunxinBaseFragment getCurrentFragment();
}
