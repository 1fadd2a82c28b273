/*
 * Event that carries a list of tab items from sender to receivers; the constructor stores the list
 * reference as given, and the getter returns that same reference.
 */
package com.mivaro.mobile.snjsbhome.home.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeTabListItemBean;
import com.mivaro.service.ebuy.service.base.SuningEvent;

import java.util.List;

public class JsbHomeMenuDataEvent extends SuningEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<JsbHomeTabListItemBean> tabListItems;
    public JsbHomeMenuDataEvent(List<JsbHomeTabListItemBean> items){
        this.tabListItems = items;
    }

    public List<JsbHomeTabListItemBean> getTabListItems(){
        return this.tabListItems;
    }
}
