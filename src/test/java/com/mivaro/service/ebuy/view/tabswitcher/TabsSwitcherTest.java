/*
 * Builds a real activity holding a horizontal tab bar and a MiddleViewPager. It attaches a
 * three-title Tabs indicator and a Switcher with three logging pages, then links them through
 * TabsFactory. Every Page writes its show and hide calls into one shared log. Tabs makes a
 * TextView for each title and recolors the selected one from its decorators. The test taps a tab,
 * then sets the pager directly, idling the main looper after each so that posted work runs, and
 * checks that tab and page agree.
 */
package com.mivaro.service.ebuy.view.tabswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractVpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A tapped tab shows its page; a page reached by swiping selects its tab. */
@RunWith(RobolectricTestRunner.class)
public class TabsSwitcherTest {

    /**
     * All pages share one log, and each entry carries the position passed in, so the order of
     * entries across pages can be checked.
     */
    static class Page extends LayoutPage {
        final List<String> log;

        Page(Context context, List<String> log) {
            super(context);
            this.log = log;
        }

        @Override
        public int getLayoutResId() {
            // A platform layout means the page needs no test resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onPageShow(int position) {
            log.add("show " + position);
        }

        @Override
        public void onPageHide(int position) {
            log.add("hide " + position);
        }
    }

    static class Tabs extends AbstractIndicator<Decorators, String, TextView> {
        final List<Integer> selected = new ArrayList<>();

        @Override
        public Decorators getDefaultDecorators(Context context) {
            return new Decorators(context);
        }

        @Override
        public View getView(int position, String item) {
            // The view is built from mHorizontalScrollView's context, so willIndicate must have
            // set that view first. Views are appended to mViewHolders in position order, which is
            // what onTabSelected indexes into.
            TextView view = new TextView(mHorizontalScrollView.getContext());
            view.setText(item);
            mViewHolders.add(view);
            return view;
        }

        @Override
        public void onTabSelected(int position) {
            selected.add(position);
            // With the colors set in the test, the selected color here is #f03426.
            mViewHolders.get(position).setTextColor(mDecorators.getTitleDecorator().getSelectedTextColor());
        }
    }

    /**
     * Switcher adds nothing, so the abstract base's switching is used as is.
     */
    static class Switcher extends AbstractVpLayoutSwitcher {
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        HorizontalScrollView bar = new HorizontalScrollView(activity);
        MiddleViewPager pager = new MiddleViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(bar);
        // A fixed 400 by 400 size gives the pager real bounds inside the activity.
        root.addView(pager, new LinearLayout.LayoutParams(400, 400));
        activity.setContentView(root);

        List<String> log = new ArrayList<>();
        Tabs tabs = new Tabs();
        Decorators decorators = TabsFactory.createDecorators(activity);
        decorators.getTitleDecorator().setTextColor("#f03426", "#222222");
        tabs.setDecorators(decorators);
        tabs.willIndicate(bar, new String[]{"A", "B", "C"});
        Switcher switcher = new Switcher();
        switcher.willSwitch(pager, new LayoutPage[]{
                new Page(activity, log), new Page(activity, log), new Page(activity, log)});
        // Clearing after willSwitch drops any entries logged during setup, so later checks see
        // only what the mediator caused.
        log.clear();

        // The last argument 0 is the starting position, so tab 0 and page 0 are selected at once.
        TabsSwitcherMediator mediator = TabsFactory.createTabsSwitcher(tabs, switcher, 0);
        assertNotNull(mediator);
        assertEquals(0, tabs.getSelected());
        assertEquals(0, pager.getCurrentItem());

        // Tapping tab C shows page 2 and hides page 0.
        LinearLayout row = (LinearLayout) bar.getChildAt(0);
        // Index 2 of the row is the third title, "C".
        row.getChildAt(2).performClick();
        // Running the main looper lets the posted page change and its callbacks finish before the
        // assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelected());
        // The last two log entries show the order: the old page is hidden before the new one is
        // shown.
        assertEquals("hide 0", log.get(log.size() - 2));
        assertEquals("show 2", log.get(log.size() - 1));
        // getCurrentTextColor returns ARGB, so #f03426 reads back as 0xFFF03426 with full alpha.
        assertEquals(0xFFF03426, ((TextView) row.getChildAt(2)).getCurrentTextColor());

        // Swiping to page 1 selects tab B.
        pager.setCurrentItem(1);
        // Without idling, the pager's change might not yet have reached the tabs when getSelected
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getSelected());
        assertEquals("show 1", log.get(log.size() - 1));
    }
}
