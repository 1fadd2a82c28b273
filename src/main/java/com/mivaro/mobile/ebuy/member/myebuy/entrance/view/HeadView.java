/*
 * Renders the top of the member entrance page: an avatar and display name that open an account
 * page, plus a red-packet block showing a withdrawable amount, a pending amount and an optional
 * hour/minute/second countdown. bindActivity must run first, because it supplies the activity used
 * for image loading and navigation and fetches the fragment-scoped SecondTimer whose seconds data
 * drives the countdown. setFirstData resets the countdown and fills the user info and red-packet
 * model from a result map. setRedPacketAmount later supplies the withdrawal info, and both paths
 * end in updateRedPacketView. When the countdown reaches zero, the view asks the fragment to
 * refresh its tasks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.common.countdowntimer.interval.SecondTimer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.util.PriceTextUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.UserUtil;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.base.ViewModelProviderUtils;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.RedPacketInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.RedPacketModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;

public class HeadView extends FrameLayout implements View.OnClickListener {
    private TextView stayAmountItemView;//单个红包面额
    private TextView lastTimeHourView;
    private TextView lastTimeMinuteView;
    private TextView lastTimeSecondView;
    private TextView toOtherView;//转赠给他人
    private TextView shareDrawView;//分享抽奖
    private TextView userNameView;//用户名
    private CircleImageView headerImage;//头像
    private LinearLayout userInfoLayout;//头像+用户名

    private LinearLayout redPacketLayout;//红包区域
    private TextView stayAmountView;//红包金额
    private View tagView;
    private TextView txAmountView;//提现金额
    private RelativeLayout lastTimeLayout;//剩余时间

    /**
     * Fragment-scoped view model obtained in bindActivity and null until then, so every method
     * that touches it needs that call first.
     */
    private SecondTimer timer;
    private SuningBaseActivity activity;
    private RedPacketModel redPacketModel;
    private RedPacketInfo redPacketInfo;
    /**
     * Seconds left on the countdown, parsed from the model's red last time and decremented by one
     * on each timer emission.
     */
    private long remainingTime;
    /**
     * Keeps the observer from being attached twice. It is set when a countdown starts and cleared
     * only by setFirstData, so a re-render through setRedPacketAmount keeps the running countdown
     * instead of parsing it again.
     */
    private boolean countdownStarted;
    private MyEbuyFragment fragment;

    /**
     * Inflates the layout into this frame, wires click handling and sizes the user-info strip; all
     * three constructors share it.
     */
    private void initView(Context context) {
        View view = View.inflate(getContext(), R.layout.myebuy_entrance_head_view, this);
        userInfoLayout = view.findViewById(R.id.ll_user_info);
        headerImage = view.findViewById(R.id.iv_user_header);
        headerImage.setBorderWith(1);
        headerImage.setBorderColor("#DDDDDD");
        userNameView = view.findViewById(R.id.tv_user_name);

        // 红包区域
        redPacketLayout = view.findViewById(R.id.ll_red_packet);
        toOtherView = view.findViewById(R.id.tv_red_packet_to_other);
        stayAmountView = view.findViewById(R.id.tv_red_packet_stay_amount);
        tagView = view.findViewById(R.id.v_red_packet_tag);
        txAmountView = view.findViewById(R.id.tv_red_packet_tx_amount);
        lastTimeLayout = view.findViewById(R.id.rl_red_packet_last_time);
        stayAmountItemView = view.findViewById(R.id.tv_red_packet_stay_amount_item);
        lastTimeHourView = view.findViewById(R.id.tv_red_packet_last_time_h);
        lastTimeMinuteView = view.findViewById(R.id.tv_red_packet_last_time_m);
        lastTimeSecondView = view.findViewById(R.id.tv_red_packet_last_time_s);
        shareDrawView = view.findViewById(R.id.tv_red_packet_share_draw);

        // The name labels go through onClick just like their amount views, so tapping either the
        // label or the amount opens the same page.
        view.findViewById(R.id.tv_red_packet_tx_name).setOnClickListener(this);
        view.findViewById(R.id.tv_red_packet_stay_name).setOnClickListener(this);
        shareDrawView.setOnClickListener(this);
        toOtherView.setOnClickListener(this);
        txAmountView.setOnClickListener(this);
        stayAmountView.setOnClickListener(this);

        // Avatar taps also record a click event; name taps only navigate.
        headerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountPage();
                StatisticsUtil.recordClick("139", "1", "1390101");
            }
        });
        userNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountPage();
            }
        });

        // Strip height scales with screen width at 81/375, so a 1080 px wide screen gives
        // 1080*81/375 = 233 px after integer division. On Lollipop and newer, the strip is also
        // pushed down by the status bar offset.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int statusBarHeight = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(context);
        }
        ViewGroup.MarginLayoutParams userInfoParams = (ViewGroup.MarginLayoutParams) userInfoLayout.getLayoutParams();
        userInfoParams.height = widthPixels * 81 / 375;
        userInfoParams.topMargin = statusBarHeight;
        userInfoLayout.setLayoutParams(userInfoParams);

        // Exposure events for the user and red-packet areas are recorded once per inflation,
        // whatever data arrives later.
        StatisticsUtil.recordExposure("139", "1", "1390101");
        StatisticsUtil.recordExposure("139", "2", "1390201");
    }

    public HeadView(Context context) {
        super(context);
        initView(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bindActivity(SuningBaseActivity activity, MyEbuyFragment fragment) {
        this.activity = activity;

        this.fragment = fragment;
        // The provider returns the same SecondTimer for the same fragment, so every caller using
        // that fragment's provider shares one timer.
        timer = ViewModelProviderUtils.getViewModelProvider(fragment).get(SecondTimer.class);
    }

    public void setFirstData(HashMap<String,Object> data) {
        // Detaches any running countdown before new data arrives; timer is read unconditionally
        // here, so bindActivity must have run.
        timer.getSecondsData().removeObserver(timerObserver);
        countdownStarted = false;
        // A null map leaves the previous user and red-packet views as they were, with only the
        // countdown stopped.
        if(data == null){
            return;
        }
        // A missing key yields null. setUserData ignores a null user, while a null model makes
        // updateRedPacketView hide the red-packet block.
        setUserData((UserInfo) data.get("queryMemberBaseInfo"));
        redPacketModel = (RedPacketModel) data.get("queryRedPacketInfo");
        updateRedPacketView();
    }

    public void setRedPacketAmount(RedPacketInfo redPacketInfo){
        // Null input keeps the last stored info, so the withdrawable amount is not cleared.
        if (redPacketInfo == null){
            return;
        }
        this.redPacketInfo = redPacketInfo;
        updateRedPacketView();
    }

    public void setUserData(UserInfo userData) {
        if (userData == null){
            return;
        }
        // Loads the avatar through the bound activity, passing a default header drawable along
        // with the URL.
        Meteor.with(activity).loadImage(userData.headImageUrl, headerImage, R.drawable.myebuy_header_default);
        showUserName(userData);
    }

    /**
     * 更新 红包视图
     */
    private void updateRedPacketView() {
        // The real withdrawable amount shows only when the open switch is exactly "1". Otherwise a
        // formatted zero is shown and the amount loses its click listener, so tapping the amount
        // no longer reaches onClick, though the withdrawal label still does.
        if (redPacketInfo!=null && TextUtils.equals("1",redPacketInfo.getOpenSwitch())) {
            PriceTextUtil.setPriceText(txAmountView, String.format(getResources().getString(R.string.myebuy_group_price), PriceTextUtil.formatPrice(redPacketInfo.getAmount())),
                    25, 25, 16, 2);
            txAmountView.setOnClickListener(this);
        } else {
            PriceTextUtil.setPriceText(txAmountView, String.format(getResources().getString(R.string.myebuy_group_price), PriceTextUtil.formatPrice("0")),
                    25, 25, 16, 2);
            txAmountView.setOnClickListener(null);
        }
        // The block is visible only when a model exists and its module switch is false. The three
        // exposures use the same event codes as the give-away, withdrawal and pending clicks in
        // onClick.
        if (redPacketModel != null && !redPacketModel.getModuleSwitch()) {
            StatisticsUtil.recordExposure("139", "2", "1390202");
            StatisticsUtil.recordExposure("139", "2", "1390204");
            StatisticsUtil.recordExposure("139", "2", "1390203");
            redPacketLayout.setVisibility(VISIBLE);
            PriceTextUtil.setPriceText(stayAmountView, String.format(getResources().getString(R.string.myebuy_group_price), PriceTextUtil.formatPrice(redPacketModel.getCount())),
                    25, 25, 16, 2);
            if (redPacketModel.isShowDownTime()) {
                lastTimeLayout.setVisibility(VISIBLE);
                tagView.setVisibility(VISIBLE);
                PriceTextUtil.setPriceText(stayAmountItemView, String.format(getResources().getString(R.string.myebuy_group_price), PriceTextUtil.formatPrice(redPacketModel.getDenomination())),
                        13, 13, 10, 2);
                // Starts at most one countdown per setFirstData. A missing or unparsable time
                // makes Long.parseLong throw NumberFormatException, which falls back to 0.
                if (!countdownStarted) {
                    countdownStarted = true;
                    try {
                        remainingTime = Long.parseLong(redPacketModel.getRedLastTime());
                    } catch (NumberFormatException e) {
                        remainingTime = 0;
                    }
                    // Painting before observing shows the starting value at once. With a start of
                    // 0, updateCountdown removes the observer before it is attached, then it is
                    // attached, so the next emission takes remainingTime to -1, shows 00:00:00 and
                    // triggers the refresh.
                    updateCountdown(remainingTime);
                    // Uses the fragment as lifecycle owner, so LiveData delivers ticks only while
                    // the fragment is active.
                    timer.getSecondsData().observe(fragment, timerObserver);
                }
                StatisticsUtil.recordExposure("139", "2", "1390205");
            } else {
                lastTimeLayout.setVisibility(GONE);
                tagView.setVisibility(GONE);
            }
        } else {
            redPacketLayout.setVisibility(GONE);
        }
    }

    /**
     * Ignores the emitted value and counts down its own remainingTime field by one per emission.
     */
    private Observer<Long> timerObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long aLong) {
            onTick(aLong);
        }

        public void onTick(Long millisUntilFinished) {
            remainingTime--;
            updateCountdown(remainingTime);
            // By this point updateCountdown has already detached this observer at zero, so
            // refreshTask runs once per countdown.
            if (remainingTime <= 0) {
                //到倒计时结束，请求任务接口
                fragment.refreshTask();
            }
        }
    };

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, so 3725 gives 01:02:05. Hours
     * are not wrapped, so 360000 shows 100 hours. Any value below 1 shows 00:00:00 and detaches
     * the observer.
     */
    private void updateCountdown(long leftSeconds) {
        if (leftSeconds < 1) {
            leftSeconds = 0;
            timer.getSecondsData().removeObserver(timerObserver);
        }
        String seconds = String.valueOf(leftSeconds % 60);
        String minutes = String.valueOf((leftSeconds / 60) % 60);
        String hours = String.valueOf((leftSeconds / 60) / 60);

        lastTimeHourView.setText(formatTimeUnit(hours));
        lastTimeMinuteView.setText(formatTimeUnit(minutes));
        lastTimeSecondView.setText(formatTimeUnit(seconds));
    }

    @Override
    public void onClick(View v) {
        // No branch does anything until a red-packet model has arrived. The give-away, share-draw
        // and pending entries all open the quick activity URL and differ only in the click event
        // they record.
        if (v.getId() == R.id.tv_red_packet_to_other) {
            if (redPacketModel != null) {
                openUrl(redPacketModel.getQuickActivityUrl());
                StatisticsUtil.recordClick("139", "2", "1390202");
            }
        } else if (v.getId() == R.id.tv_red_packet_tx_amount || v.getId() == R.id.tv_red_packet_tx_name) {
            if (redPacketModel != null) {
                openUrl(redPacketModel.getWithDrawalUrl());
                StatisticsUtil.recordClick("139", "2", "1390204");
                StatisticsUtil.recordClick("139", "2", "1390201");
            }
        } else if (v.getId() == R.id.tv_red_packet_share_draw) {
            if (redPacketModel != null) {
                openUrl(redPacketModel.getQuickActivityUrl());
                StatisticsUtil.recordClick("139", "2", "1390205");
            }
        } else if (v.getId() == R.id.tv_red_packet_stay_name || v.getId() == R.id.tv_red_packet_stay_amount) {
            if (redPacketModel != null) {
                openUrl(redPacketModel.getQuickActivityUrl());
                StatisticsUtil.recordClick("139", "2", "1390203");
            }
        }
    }

    private void openUrl(String url) {
        // A null or empty URL is ignored, so taps on a model without links do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseModule.homeBtnForward(activity, url);
    }
    /**
     * Left-pads a one-character string with "0" (the int 0 concatenated to the string), so "5"
     * becomes "05"; longer strings pass through unchanged.
     */
    private String formatTimeUnit(String times) {
        if (TextUtils.isEmpty(times)) {
            return "";
        }
        if (times.length() == 1) {
            return 0 + times;
        } else {
            return times;
        }
    }

    /**
     * Shows the first non-empty of nick name, user name and logon id. Only the logon id caps the
     * width at 12 ems, and when all three are empty a single space is shown.
     */
    private void showUserName(UserInfo info){
        String nickName = info.nickName;
        String userName = info.userName;
        String logOnId = info.logonIdTM;
        if (!TextUtils.isEmpty(nickName)){
            userNameView.setText(nickName);
        }else if(!TextUtils.isEmpty(userName)){
            userNameView.setText(userName);
        }else if (!TextUtils.isEmpty(logOnId)){
            userNameView.setMaxEms(12);
            userNameView.setText(logOnId);
        }else {
            userNameView.setText(" ");
        }

    }

    /**
     * Enterprise users (org user type "1", with company entry enabled) get the company user-info
     * web page, or its SIT variant when the environment is "sit". Everyone else gets the account
     * settings activity, which needs the activity set in bindActivity.
     */
    private void openAccountPage(){
        if (UserUtil.isCompanyEntryEnabled()&&activity!=null &&activity.getUserService().getUserInfo() != null
                &&"1".equals(activity.getUserService().getUserInfo().orgUserType)){
            String url = MyEbuyUrls.M_COMPANY_USER_INFO_URL;
            String environment = SuningUrl.ENVIRONMENT;
            if ("sit".equals(environment)) {
                url = MyEbuyUrls.M_COMPANY_USER_INFO_URL_SIT;
            }
            SuningBaseIntent baseIntent = new SuningBaseIntent(activity);
            baseIntent.toWebView(url);
        }else {
            Intent intent = new Intent(activity, AccountSettingActivity.class);
            activity.startActivity(intent);
        }
    }
}
