/*
 * Carries no data; its only behavior is getType returning the fixed code 1003, which differs from
 * the 1002 of FloorData and the 1012 of SuperRedPackageListBean.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;

/**
 * 天天超级红包：底部 View
 */
public class SuperRedPackageListBottomBean implements IJsbHomeBaseModel {

    public static final int TYPE_LIST_BOTTOM = 1003;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getType() {
        return TYPE_LIST_BOTTOM;
    }
}
