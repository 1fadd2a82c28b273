/*
 * Shows the user's amount waiting to be shared and the total that can be collected, above two tabs
 * that page between a sent fragment and a received fragment. onCreate sets the layout, and
 * initViews finds the views, draws "¥0" placeholders and binds the tabs to the ViewPager. loadData
 * then starts two network tasks that report to onResult. onResult tells them apart by task id
 * (2002 or 2003), stores one field of the shared amountInfo and calls showAmounts, which redraws
 * both amounts and the collect icon from that object.
 */
package com.mivaro.mobile.redpacket.redpacketshared;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareDetailResponse;
import com.mivaro.mobile.redpacket.redpacketshared.model.TextRedPacketItem;
import com.mivaro.mobile.redpacket.redpacketshared.task.BalanceToBeSentTask;
import com.mivaro.mobile.redpacket.redpacketshared.task.CashTotalCountTask2;
import com.mivaro.mobile.redpacket.redpacketshared.received.ReceivedRedPacketFragment;
import com.mivaro.mobile.redpacket.redpacketshared.received.WaitSharedFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RedPacketWaitSharedActivity
 * @Description: 待分享红包列表页Activity
 */
public class RedPacketWaitSharedActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    private ImageView backButton;//顶头返回btn

    TextView amountView;
    TextView myAmountView;
    private ImageView getMoneyIcon;
    LinearLayout myPacketLayout;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles and fragments are matched by index; PacketPagerAdapter reads both by the same
     * position.
     */
    List<String> titles = new ArrayList<>(); // tab数据列表
    List<Fragment> fragments = new ArrayList<>();// fragment列表

    /**
     * Shared by both callbacks: text holds the amount from task 2003 and label holds the total
     * from task 2002.
     */
    private TextRedPacketItem amountInfo = new TextRedPacketItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsb_red_packet_share_and_received_activity);
        // Views must be found before loadData, since onResult calls showAmounts, which writes to
        // them.
        initViews();
        loadData();
    }

    /**
     * 初始化
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded with fixed ids before the page closes.
                ClickTracker.trackClick("aQH3PkAaAA","share","5");
                finish();
            }
        });
        amountView = (TextView) findViewById(R.id.tv_wait_share_packet);
        myAmountView = (TextView) findViewById(R.id.tv_my_packet);
        getMoneyIcon = (ImageView) findViewById(R.id.iv_get_money);
        myPacketLayout = (LinearLayout) findViewById(R.id.layout_ll_my_packet);

        // Placeholder until results arrive: span 0..1 renders the "¥" sign at 14dp and span
        // 1..length renders the digits at 21dp.
        SpannableString spannableStringForWaitAmount = new SpannableString("¥0");
        spannableStringForWaitAmount.setSpan(new AbsoluteSizeSpan(14,true),0,1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringForWaitAmount.setSpan(new AbsoluteSizeSpan(21,true),1,spannableStringForWaitAmount.length(),SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        amountView.setText(spannableStringForWaitAmount);

        SpannableString spannableStringForAmount = new SpannableString("¥0");
        spannableStringForAmount.setSpan(new AbsoluteSizeSpan(14,true),0,1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringForAmount.setSpan(new AbsoluteSizeSpan(21,true),1,spannableStringForAmount.length(),SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        myAmountView.setText(spannableStringForAmount);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titles.add("发的红包");
        titles.add("领的红包");


        // setupWithViewPager below removes these tabs and recreates them from
        // PacketPagerAdapter.getPageTitle, so the visible titles come from the adapter.
        for (int i = 0; i < titles.size() ; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        fragments.add(new WaitSharedFragment());
        fragments.add(new ReceivedRedPacketFragment());//领的红包
        // Uses the platform FragmentManager because the fragments list holds android.app.Fragment
        // instances.
        PacketPagerAdapter pagerAdapter = new PacketPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Every callback is empty, so this listener changes nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A missing task or result is dropped without touching the amounts.
        if (task == null || result == null) {
            return;
        }

        int taskId = task.getId();
        switch (taskId) {
            case 2003: //待发金额
                // Any failure or empty payload falls back to "0", so the pending amount still
                // reads "¥0".
                if (result.isSuccess()){
                    if (((ShareDetailResponse) result.getData()).data != null){
                        amountInfo.text = ((ShareDetailResponse) result.getData()).data.content;
                    } else {
                        amountInfo.text = "0";
                    }
                } else {
                    amountInfo.text = "0";
                }
                showAmounts(amountInfo);
                break;
            case 2002://可领取红包总额
                if (result.isSuccess()){
                    // The payload itself is a TextRedPacketItem; only its label is copied.
                    if (result.getData() != null) {
                        amountInfo.label = ((TextRedPacketItem) result.getData()).label;
                    } else {
                        amountInfo.label = "0";
                    }
                } else {
                    amountInfo.label = "0";
                }
                // Both amounts are redrawn on each callback, so the value from the other task is
                // shown as whatever amountInfo holds at this point.
                showAmounts(amountInfo);
                break;

        }
    }


    /**
     * 请求发的红包
     */
    private void requestReceivedPackets() {

        //待发红包
        BalanceToBeSentTask requestTaskForWaitAmount = new BalanceToBeSentTask();
        requestTaskForWaitAmount.setId(2003);
        // Without a user service, an empty customer number is sent.
        requestTaskForWaitAmount.setCustNo(getUserService()!= null ? getUserService().getLoginCustNum(): "");
        requestTaskForWaitAmount.setOnResultListener(this);
        requestTaskForWaitAmount.execute();

    }

    private void requestSummary() {
        //领的红包
        CashTotalCountTask2 cashTotalCountTask = new CashTotalCountTask2();
        cashTotalCountTask.setId(2002);
        cashTotalCountTask.setOnResultListener(this);
        cashTotalCountTask.execute();
    }

    /**
     * 赋值金额
     */
    public void showAmounts(TextRedPacketItem amount) {
        // Builds both strings as "¥" plus the value. For the pending amount, a null text shows
        // "¥0" and any other text is shown as-is, even a non-numeric one.
        SpannableString spannableStringWait;
        SpannableString spannableStringGet;
        if (amount.text == null) {
            spannableStringWait = new SpannableString("¥0");
        } else {
            spannableStringWait = new SpannableString("¥" + amount.text);
        }
        spannableStringWait.setSpan(new AbsoluteSizeSpan(14,true),0,1,SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringWait.setSpan(new AbsoluteSizeSpan(21,true),1,spannableStringWait.length(),SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        amountView.setText(spannableStringWait);

        if (amount.label == null) {
            spannableStringGet = new SpannableString("¥0");
            getMoneyIcon.setVisibility(View.GONE);
        } else {
            // The collectable total only shows when it parses to a non-zero number. "12.5" gives
            // 12.5 and shows "¥12.5" with the icon, while "0.00" or an unparseable "abc" leaves
            // totalAmount at 0, shows "¥0" and hides the icon.
            double totalAmount = 0;
            try{
                totalAmount = Double.parseDouble(amount.label);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if (totalAmount != 0) {
                spannableStringGet = new SpannableString("¥" + amount.label);
                getMoneyIcon.setVisibility(View.VISIBLE);
            } else {
                spannableStringGet = new SpannableString("¥0");
                getMoneyIcon.setVisibility(View.GONE);
            }
        }

        // The listener is set again on every call, replacing the previous one; a tap routes
        // through BaseModule.pageRouter with page id 272412 and no data.
        myPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseModule.pageRouter(RedPacketWaitSharedActivity.this, 0, 272412, null);
            }
        });

        // Every branch builds a string starting with "¥", so range 0..1 always exists for the
        // small sign.
        spannableStringGet.setSpan(new AbsoluteSizeSpan(14,true),0,1,SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringGet.setSpan(new AbsoluteSizeSpan(21,true),1,spannableStringGet.length(),SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        myAmountView.setText(spannableStringGet);

    }

    /**
     * Requests the collectable total first, then the pending amount; neither callback waits on the
     * other.
     */
    public void loadData() {
        requestSummary();
        requestReceivedPackets();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        // Adds a fixed layer page name to the base statistics data.
        data.setLayerPageName("pgcate=10004;pgtitle=待分享红包页;tag=100060");
        return data;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Inner, non-static class, so it can read the activity's fragments and titles lists.
     */
    public class PacketPagerAdapter extends FragmentPagerAdapter {

        PacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
