/*
 * A data-less list entry whose only behavior is reporting type 3 from getType to IJsbHomeBaseModel
 * consumers.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;

public class JsbHomeBottomBean implements IJsbHomeBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getType() {
        return 3;
    }
}
