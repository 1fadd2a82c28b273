/*
 * A goods collection tab page that runs inside the CollectActivity passed to its constructor.
 * createView inflates the tab layout. bindView wires the edit button and stores the FixViewPager.
 * loadData then gives that pager a CollectFragmentPageAdapter with a single "all" title, so
 * bindView must run before loadData or the pager field is still null. Edit clicks report
 * statistics and ask the activity to change the checked mode of its pages. refreshData does
 * nothing.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectFragmentPageAdapter;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixViewPager;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 商品收藏Fragment
 */
public class GoodsTabFragment extends CollectTabPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity; it supplies the edit button, the edit-visibility switch, the title string and
     * the page-check notification this tab uses.
     */
    private final CollectActivity activity;
    private FixViewPager viewPager;
    private CollectFragmentPageAdapter pageAdapter;

    public GoodsTabFragment(CollectActivity activity) {
        this.activity = activity;
    }

    /**
     * The edit button is looked up through the activity, not through this tab's root view, so it
     * must exist in the activity's current layout.
     */
    private void setupEditClick() {
        // When a Robust patch is loaded for this method, PatchProxy runs it and reports
        // isSupported, and the original body is skipped; every method guarded this way in these
        // files follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.findViewById(R.id.tv_activity_collect_edit)
                .setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6408, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The button's selected flag picks both the click event code and the SPM
                        // position, and it is read before the activity is notified.
                        StatisticsTools.setClickEvent(v.isSelected() ? "18000008" : "18000007");
                        StatisticsTools.setSPMClick("WRY", v.isSelected() ? "8" : "7", "001", null, null);
                        // Asks for the opposite of the current selected state on the "all" page;
                        // this listener does not change v's selected flag itself, so the next
                        // click reads whatever state the activity leaves on it.
                        activity.notifyPageChecked(!v.isSelected(), "all");
                    }
                });
    }

    /**
     * 本地数据的处理
     */
    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one title resource is added, so the adapter is built with exactly one page.
        List<Integer> titleResIds = new ArrayList<>();
        titleResIds.add(R.string.cmuty_collect_goods_title_all);
        // The activity's edit button is made visible each time data is set up.
        activity.setEditVisible(true);
        pageAdapter = new CollectFragmentPageAdapter(activity, titleResIds);
        // Depends on bindView having stored viewPager.
        viewPager.setAdapter(pageAdapter);
    }

    @Override
    public CharSequence getTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6404, new Class[0], CharSequence.class);
        // The title is resolved through the activity's resources on each call.
        return proxy.isSupported ? (CharSequence) proxy.result : activity.getString(R.string.cmuty_collect_act_search_list_select_product);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 6405, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        // attachToRoot is false: the view gets layout params from container but the caller decides
        // where it is added.
        return proxy.isSupported ? (View) proxy.result : inflater
                .inflate(R.layout.cmuty_fragment_good_collect, container, false);
    }

    @Override
    public void bindView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 6406, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setupEditClick();
        rootView.findViewById(R.id.view_line);
        // Stored for loadData, which attaches the adapter to it.
        viewPager = (FixViewPager) rootView.findViewById(R.id.vp_fragment_good_collect);
    }

    @Override
    public void refreshData() {

    }
}
