/*
 * Records the position of each item clicked in an AdapterView, then forwards the click.
 */
package com.mivaro.mmds.tracking;

import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * AdapterView.OnItemClickListener 的代理：记录点击的条目位置
 */
public class ClickEventHandler extends EventForwarder {

    public ClickEventHandler(AdapterView.OnItemClickListener listener) {
        super(listener);
    }

    @Override
    String describe(Method method, Object[] args) {
        if ("onItemClick".equals(method.getName()) && args != null && args.length == 4) {
            // The third argument is the position, so a click on row 3 records "itemClick:3".
            return "itemClick:" + args[2];
        }
        return null;
    }
}
