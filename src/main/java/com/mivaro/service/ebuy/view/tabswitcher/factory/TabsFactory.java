/*
 * Static entry points for the tab switcher. createDecorators returns a new decorator set for a
 * context. createTabsSwitcher builds the mediator, whose constructor wires the tab-click and
 * page-change listeners and selects the initial tab straight away. The private constructor stops
 * instances from being made.
 */
package com.mivaro.service.ebuy.view.tabswitcher.factory;

import android.content.Context;

import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractLayoutSwitcher;

/** Makes the parts of a tab switcher. */
public final class TabsFactory {

    private TabsFactory() {
    }

    public static Decorators createDecorators(Context context) {
        return new Decorators(context);
    }

    /** Joins indicator and switcher, starting at tab initial. */
    public static TabsSwitcherMediator createTabsSwitcher(AbstractIndicator indicator,
                                                          AbstractLayoutSwitcher switcher, int initial) {
        // Call willIndicate and willSwitch first: select ignores positions while the indicator has
        // no items, and switchTo does nothing while no pages are set, so the initial tab would be
        // lost.
        return new TabsSwitcherMediator(indicator, switcher, initial);
    }
}
