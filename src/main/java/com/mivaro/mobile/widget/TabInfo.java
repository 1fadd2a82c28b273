package com.mivaro.mobile.widget;

import android.os.Bundle;
import android.widget.TabHost;

/**
 * One tab of a SuningTabActivity: its spec (tag and indicator), the fragment class shown for it
 * and the fragment's arguments.
 */
public class TabInfo {
    private final TabHost.TabSpec tabSpec;
    private final Class<?> fragmentClass;
    private final Bundle args;

    public TabInfo(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        this.tabSpec = tabSpec;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public TabHost.TabSpec getTabSpec() {
        return tabSpec;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArgs() {
        return args;
    }
}
