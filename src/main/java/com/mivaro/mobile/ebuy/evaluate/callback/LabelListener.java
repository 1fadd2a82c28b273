/*
 * Declares one callback that receives a tapped label, its position and two flags.
 */
package com.mivaro.mobile.ebuy.evaluate.callback;

import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;

/**
 * 点击标签的事件回调
 *
 */

public interface LabelListener {
    void upateLable(CmtyJuhelabelNew label, int position, boolean frequent, boolean inputLable);
}
