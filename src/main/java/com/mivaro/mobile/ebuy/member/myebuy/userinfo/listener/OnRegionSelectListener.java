package com.mivaro.mobile.ebuy.member.myebuy.userinfo.listener;

import java.util.ArrayList;

/**
 * Told the codes of the personal-info kinds picked for deletion, in list order, after each change.
 */
public interface OnRegionSelectListener {
    void onRegionSelected(ArrayList<String> regionlist);
}
