/*
 * A list entry of type 8 carrying a modID, a linkUrl and the newerVipEnrolls list, which stays
 * null until assigned.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;

import java.util.List;

public class JsbHomeNewUserBean implements IJsbHomeBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String modID;
    public String linkUrl;
    public List<JsbHomeEnrolls.EnrollsBean> newerVipEnrolls;

    @Override
    public int getType() {
        return 8;
    }
}
