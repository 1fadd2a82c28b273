package com.mivaro.service.ebuy.view.tabswitcher.base;

import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractLayoutSwitcher;

/**
 * Keeps a tab bar and its pages in step: a tapped tab shows its page, a page reached another
 * way (a swipe) selects its tab.
 */
public class TabsSwitcherMediator {

    private final AbstractIndicator indicator;
    private final AbstractLayoutSwitcher switcher;

    public TabsSwitcherMediator(AbstractIndicator indicator, AbstractLayoutSwitcher switcher, int initial) {
        this.indicator = indicator;
        this.switcher = switcher;
        indicator.setOnTabClickListener(new AbstractIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                TabsSwitcherMediator.this.switcher.switchTo(position);
            }
        });
        switcher.setOnPageChangedListener(new AbstractLayoutSwitcher.OnPageChangedListener() {
            @Override
            public void onPageChanged(int position) {
                TabsSwitcherMediator.this.indicator.select(position);
            }
        });
        onTabChanged(initial);
    }

    /** Shows the page of position and selects its tab. */
    public void onTabChanged(int position) {
        indicator.select(position);
        switcher.switchTo(position);
    }

    public AbstractIndicator getIndicator() {
        return indicator;
    }

    public AbstractLayoutSwitcher getSwitcher() {
        return switcher;
    }
}
