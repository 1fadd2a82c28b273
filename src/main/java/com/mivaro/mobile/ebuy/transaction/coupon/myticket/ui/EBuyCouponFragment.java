/*
 * Shows the user's coupons as three swipeable pages, one each for coupon states "2", "4" and "5",
 * under a CustomTabLayout whose tab texts carry a count per state. onViewCreated binds the views,
 * attaches this fragment as the RedPacketView of the host activity's MyCouponPresenter and asks it
 * for data. The presenter then calls back showRedPackets, which builds the child fragments and the
 * pager, and showCouponCounts, which writes the counts into the tabs. Page changes recolor the
 * tabs and log statistics. The filter options go through selectTab, which relabels the first tab
 * and reloads state "2" with a set of tag ids.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter.CouponPagerAdapter;
import com.mivaro.mobile.ebuy.transaction.coupon.presenter.MyCouponPresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.CouponListView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.MyTicketView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.RedPacketView;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.RedPacketBean;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.CustomTabLayout;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.ModuleBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EBuyCouponFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, RedPacketView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*my coupon tab*/
    private CustomTabLayout tabLayout;
    /*tab span*/
    private TextView firstTabText;
    /**
     * The three tab TextViews are re-read from tabLayout.getTextViews() at indexes 0 to 2 in
     * showCouponCounts and setupChildFragments; they stay null until one of those runs, and
     * updateTabSelection does nothing while firstTabText is null.
     */
    private TextView secondTabText;
    private TextView thirdTabText;
    /*select container*/
    private LinearLayout selectContainer;
    /*viewpager*/
    private ViewPager viewPager;
    /*pager adapter*/
    private CouponPagerAdapter pagerAdapter;
    /**
     * Title label for the first tab: set to the can-use string in loadCouponData and to the chosen
     * filter label in updateTabSelection, then combined with the state "2" count in
     * showCouponCounts.
     */
    private String currentLabel = "";
    /**
     * root view
     */
    private View rootView;

    /*current selected text*/
    private String selectAllText = "";

    /**
     * Host activity when it implements CouponListView, used only to show the loading state; null
     * otherwise.
     */
    private CouponListView tabHost;
    /**
     * Taken from the host MvpActivity's presenter by a cast, so a host whose presenter is another
     * type makes onViewCreated throw ClassCastException; null when the host is not an MvpActivity,
     * in which case no data is requested.
     */
    private MyCouponPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11979, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the framework adds the returned view itself; rootView is
        // kept for the findViewById calls in bindViews and updateTabSelection.
        rootView = inflater.inflate(R.layout.ts_coupon_fragment_ebuy_coupon, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11980, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The host links are set up before loadCouponData runs, because it needs presenter and
        // tabHost to decide whether to request data.
        SuningBaseActivity activity = getSuningActivity();
        if (activity instanceof CouponListView) {
            tabHost = (CouponListView) activity;
        }
        if (activity instanceof MvpActivity) {
            presenter = (MyCouponPresenter) ((MvpActivity) activity).getPresenter();
            if (null != presenter) {
                // Registering this fragment as the presenter's view is how showRedPackets and
                // showCouponCounts get called back.
                presenter.attachView(this);
            }
        }
        // bindViews must come first so tabLayout, viewPager and selectContainer exist before any
        // presenter callback or page change uses them.
        bindViews();
        loadCouponData();
    }

    private void loadCouponData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults are set before the request, so that if showCouponCounts runs it titles tab 0
        // with the can-use label.
        selectAllText = getString(R.string.ts_coupon_select_all);
        currentLabel = getString(R.string.ts_coupon_can_use2);
        if (presenter != null) {
            if (null != tabHost) {
                // The loading indicator is shown only when a request is actually made, which means
                // a presenter exists.
                tabHost.showLoading();
            }
            presenter.requestCouponData();
        }
        // One exposure event per tab, whose last argument matches the values onPageSelected sends
        // for pages 0, 1 and 2; these fire even without a presenter.
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "3"));
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "4"));
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "5"));
    }

    @Override
    public void showRedPackets(List<RedPacketBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11981, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes an empty finance tip, so setupChildFragments never adds finance_tip_text on this
        // path.
        setupChildFragments(list, "");
    }

    @Override
    public void showCouponCounts(Map<String, String> map) {
        // Skips the update when the fragment is not attached, because getString and getResources
        // need an attached fragment.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 11982, new Class[]{Map.class}, Void.TYPE).isSupported || getActivity() == null || !isAdded()) {
            return;
        }
        // Tab indexes 0, 1 and 2 match the states "2", "4" and "5" built in setupChildFragments,
        // so each map key is written to its own tab.
        SparseArray<TextView> textViews = tabLayout.getTextViews();
        firstTabText = textViews.get(0);
        secondTabText = textViews.get(1);
        thirdTabText = textViews.get(2);
        // shrink the tab text when the count exceeds 999
        if (map.containsKey("4") && CouponUtils.parseIntSafe(map.get("4")) > 999) {
            // Only the count under key "4" decides the shrink, and all three tabs shrink together:
            // "4" mapped to "1200" parses to 1200, which is over 999, so every tab drops to the
            // 22px size, while "999" leaves the sizes alone.
            if (firstTabText != null) {
                firstTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_22px));
            }
            if (secondTabText != null) {
                secondTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_22px));
            }
            if (thirdTabText != null) {
                thirdTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_22px));
            }
        }
        if (firstTabText != null && map.containsKey("2")) {
            // Tab 0 uses currentLabel rather than menuTitleIds[0], so a filter chosen through
            // selectTab stays in the title when counts refresh; a missing key leaves that tab's
            // text as it was.
            String tabText = String.format(getString(R.string.ts_coupon_coupon_ticket_num), currentLabel, map.get("2"));
            firstTabText.setText(tabText);
        }
        if (secondTabText != null && map.containsKey("4")) {
            // menuTitleIds holds one title per tab, in the same order as the states, and its
            // length also sets the offscreen page limit; as an instance field initializer it is
            // set before any method runs, though it is declared after them.
            String tabText = String.format(getString(R.string.ts_coupon_coupon_ticket_num), getString(menuTitleIds[1]), map.get("4"));
            secondTabText.setText(tabText);
        }
        if (thirdTabText != null && map.containsKey("5")) {
            String tabText = String.format(getString(R.string.ts_coupon_coupon_ticket_num), getString(menuTitleIds[2]), map.get("5"));
            thirdTabText.setText(tabText);
        }
    }

    /**
     * init fragment
     */
    private void setupChildFragments(List<RedPacketBean> list, String financeTip) {
        if (PatchProxy.proxy(new Object[]{list, financeTip}, this, changeQuickRedirect, false, 11976, new Class[]{List.class, String.class}, Void.TYPE).isSupported || !CouponUtils.isActivityAlive(getActivity()) || !isAdded()) {
            return;
        }
        // Builds a fresh EBuyCouponChildFragment per state. Every child gets the same red-packet
        // list, and the cast to Serializable requires the list's runtime class to be serializable.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        String[] states = {"2", "4", "5"};
        for (String state : states) {
            BaseFragment myCouponListFragment = new EBuyCouponChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coupon_state", state);
            if (list != null) {
                bundle.putSerializable("coupon_exclusive_data", (Serializable) list);
            }
            if (!TextUtils.isEmpty(financeTip)) {
                bundle.putString("finance_tip_text", financeTip);
            }
            myCouponListFragment.setArguments(bundle);
            fragments.add(myCouponListFragment);
        }

        // The adapter is created only on the first call and reused after that, so fragments built
        // on later calls are not handed to it. From API 17 (JELLY_BEAN_MR1) it uses the child
        // fragment manager, where nested fragments are supported; below that it uses the
        // fragment's own manager.
        if (pagerAdapter == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                pagerAdapter = new CouponPagerAdapter(getChildFragmentManager(), fragments, menuTitleIds);
            } else {
                pagerAdapter = new CouponPagerAdapter(getFragmentManager(), fragments, menuTitleIds);
            }
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        try {
            // A limit equal to the tab count (3) keeps every page alive off-screen, so switching
            // tabs does not rebuild them; any exception from the call is caught and setup
            // continues.
            viewPager.setOffscreenPageLimit(menuTitleIds.length);
        } catch (Exception e) {
            String msg = "EBuyCouponFragment---" + e.toString();
        }
        viewPager.addOnPageChangeListener(this);

        // Asks the presenter to load a ModuleBean built from this fragment's class name and a
        // fixed module code.
        ModuleBean moduleBean = new ModuleBean(EBuyCouponFragment.class.getName(), "cpf-wdyhq-20030", "");
        presenter.loadModule(moduleBean);
        // Page 0 is shown first, so its tab gets the selected color 222222 straight away; the
        // other tabs keep whatever color the layout gave them.
        firstTabText = tabLayout.getTextViews().get(0);
        if (firstTabText != null && CouponUtils.isActivityAlive(getActivity())) {
            firstTabText.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_222222));
        }
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any presenter callback or page change that runs before these three lookups would meet
        // null fields.
        tabLayout = (CustomTabLayout) rootView.findViewById(R.id.my_coupon_menu_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.my_coupon_viewpager);
        selectContainer = (LinearLayout) rootView.findViewById(R.id.ll_select_container);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 11983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        /******切换page回复标志******/
        if (presenter != null) {
            // On every page switch the presenter's current ticket view has its buttons reset with
            // (false, true); a total count of exactly 1001 also makes it show its progress view.
            MyTicketView myTicketView = presenter.getCurrentCoupon();
            if (myTicketView != null) {
                myTicketView.setButtonsEnabled(false, true);
                if (myTicketView.getTotalCount() == 1001) {
                    myTicketView.showProgress();
                }
            }
        }

        SparseArray<TextView> textViews = tabLayout.getTextViews();
        TextView tv1 = textViews.get(0);
        TextView tv2 = textViews.get(1);
        TextView tv3 = textViews.get(2);

        // The selected tab's text gets color 222222 and the other two get 666666; selecting page
        // 1, for example, darkens tv2 and greys tv1 and tv3. Null TextViews are skipped.
        switch (position) {
            case 0:
                StatisticsTools.setClickEvent("1300703");
                StatisticsTools.setSPMClick("130", "7", "1300703", null, null);
                if (tv1 != null) {
                    tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_222222));
                }
                if (tv2 != null) {
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_666666));
                }
                if (tv3 != null) {
                    tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_666666));
                }
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "3"));
                break;


            case 1:
                StatisticsTools.setClickEvent("1300704");
                StatisticsTools.setSPMClick("130", "7", "1300704", null, null);
                if (tv2 != null) {
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_222222));
                }
                if (tv1 != null) {
                    tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_666666));
                }
                if (tv3 != null) {
                    tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_666666));
                }
                // The filter container is hidden on pages 1 and 2; selecting page 0 does not show
                // it again here.
                selectContainer.setVisibility(View.GONE);
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "4"));
                break;

            case 2:
                StatisticsTools.setClickEvent("1300702");
                StatisticsTools.setSPMClick("130", "7", "1300702", null, null);
                if (tv3 != null) {
                    tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_222222));
                }
                if (tv2 != null) {
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_666666));
                }
                if (tv1 != null) {
                    tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.coupon_color_666666));
                }
                selectContainer.setVisibility(View.GONE);
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "5"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11984, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        // Five of the six filter options reset the current ticket view first, with (false, false)
        // where onPageSelected passes (false, true); tv_coupon_taxes goes straight to selectTab.
        if (i == R.id.tv_coupon_all || i == R.id.tv_coupon_ship || i == R.id.tv_coupon_wudi || i == R.id.tv_coupon_yun || i == R.id.tv_coupon_yi) {
            /*把之前的选中清空*/
            if (presenter != null) {
                MyTicketView myTicketView = presenter.getCurrentCoupon();
                if (myTicketView != null) {
                    myTicketView.setButtonsEnabled(false, false);
                    if (myTicketView.getTotalCount() == 1001) {
                        myTicketView.showProgress();
                    }
                }
            }
        }

        // all
        if (i == R.id.tv_coupon_all) {
            // Each option passes its label and a comma-separated list of tag ids to selectTab, and
            // "all" passes "-1".
            selectTab(R.string.ts_coupon_select_all, "-1");

            StatisticsTools.setClickEvent("1300714");
            StatisticsTools.setSPMClick("130", "7", "1300714", null, null);
        }
        // 包邮券
        else if (i == R.id.tv_coupon_ship) {
            selectTab(R.string.ts_coupon_ebuy_ticket_coupon_ship, "10010,10011");

            StatisticsTools.setClickEvent("1300718");
            StatisticsTools.setSPMClick("130", "7", "1300718", null, null);
        }
        else if (i == R.id.tv_coupon_wudi) {
            selectTab(R.string.ts_coupon_ebuy_ticket_coupon_wudi, "10009,10013");

            StatisticsTools.setClickEvent("1300717");
            StatisticsTools.setSPMClick("130", "7", "1300717", null, null);
        }
        // 云超
        else if (i == R.id.tv_coupon_yun) {
            selectTab(R.string.ts_coupon_ebuy_ticket_coupon_yun, "10001,10002,10003");

            StatisticsTools.setClickEvent("1300715");
            StatisticsTools.setSPMClick("130", "7", "1300715", null, null);
        }
        // 易券
        else if (i == R.id.tv_coupon_yi) {
            selectTab(R.string.ts_coupon_ebuy_ticket_coupon_yi, "10004,10005,10006,10014");

            StatisticsTools.setClickEvent("1300716");
            StatisticsTools.setSPMClick("130", "7", "1300716", null, null);
        }
        // 税点券
        else if (i == R.id.tv_coupon_taxes) {
            selectTab(R.string.ts_coupon_taxes, "10015");

            StatisticsTools.setClickEvent("1300749");
            StatisticsTools.setSPMClick("130", "7", "1300749", null, null);
        }
    }

    private void selectTab(int stringRes, String tagsId) {
        if (PatchProxy.proxy(new Object[]{stringRes, tagsId}, this, changeQuickRedirect, false, 11977, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After relabeling the first tab, every filter reloads state "2" from page 1, whichever
        // page is on screen.
        selectAllText = getString(stringRes);
        updateTabSelection(selectAllText);
        if (presenter != null) {
            presenter.setCouponState("2");
            presenter.requestCouponList("2", tagsId, 1, false, true);
        }
    }

    private void updateTabSelection(String selectText) {
        if (PatchProxy.proxy(new Object[]{selectText}, this, changeQuickRedirect, false, 11978, new Class[]{String.class}, Void.TYPE).isSupported || firstTabText == null) {
            return;
        }
        // The select-all label shows the coupon-use string on tab 0 instead, and any other label
        // is shown as it is. Either way the result is kept in currentLabel for later count
        // updates, and tab 0 shows the bare label without a count until showCouponCounts runs
        // again.
        currentLabel = selectText.equals(getString(R.string.ts_coupon_select_all)) ? getString(R.string.ts_coupon_ebuy_ticket_coupon_use) : selectText;
        firstTabText.setText(currentLabel);

        // The lookups run on every call. The option whose displayed text equals selectText is
        // marked selected and the rest are cleared, so matching depends on each option's text
        // equalling its label string.
        TextView tvAll = (TextView) rootView.findViewById(R.id.tv_coupon_all);
        TextView tvShip = (TextView) rootView.findViewById(R.id.tv_coupon_ship);
        TextView tvWudi = (TextView) rootView.findViewById(R.id.tv_coupon_wudi);
        TextView tvYun = (TextView) rootView.findViewById(R.id.tv_coupon_yun);
        TextView tvYi = (TextView) rootView.findViewById(R.id.tv_coupon_yi);
        TextView tvTaxes = (TextView) rootView.findViewById(R.id.tv_coupon_taxes);

        if (firstTabText != null) {
            tvAll.setSelected(tvAll.getText().equals(selectText));
            tvShip.setSelected(tvShip.getText().equals(selectText));
            tvWudi.setSelected(tvWudi.getText().equals(selectText));
            tvYun.setSelected(tvYun.getText().equals(selectText));
            tvYi.setSelected(tvYi.getText().equals(selectText));
            tvTaxes.setSelected(tvTaxes.getText().equals(selectText));
        }
    }

    /*tab titles*/
    private final int[] menuTitleIds = new int[]{
            R.string.ts_coupon_mytickets_ticket_menu_0,
            R.string.ts_coupon_mytickets_ticket_menu_used,
            R.string.ts_coupon_mytickets_ticket_menu_2
    };

}
