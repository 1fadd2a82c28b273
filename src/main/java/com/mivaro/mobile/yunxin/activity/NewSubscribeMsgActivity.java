/*
 * Hosts a subscription's message list and picks its layout by categoryType. A value of zero or
 * less uses a translucent-bar layout with a sticky header, whose scroll shows or hides the title
 * and darkens the background. Any higher value uses the older layout with a fixed title. The title
 * text comes from the subscription name, a single list fragment is put into the container each
 * time the subscription refreshes, and a home page button appears when the loaded home page has
 * status "1". An unfollow reported by a child page is handed back to this page's caller before the
 * page closes.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.fragment.NewSubscribeMsgFragment;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.subscription.ScrollTitleChangeListener;
import com.mivaro.mobile.yunxin.ui.view.subscription.StickyLayoutView;

public class NewSubscribeMsgActivity extends AbsSubscribeMsgActivity implements View.OnClickListener {
    private TextView titleView2;
    private TextView enterChannelButton;
    /**
     * Created on the first refresh and reused on later ones, so its arguments are set only once.
     */
    private NewSubscribeMsgFragment subscribeFragment;

    @Override
    public void initContentView() {
        if (categoryType <= 0) {
            setContentView(inflateContentView(R.layout.activity_subscribe_new_msg_list));
            TranslucentBarUtil.setTranslucentBar(this, true);
            initTitleBar();
            StickyLayoutView stickyLayoutView = activity.findViewById(R.id.head_content);
            if (stickyLayoutView != null) {
                stickyLayoutView.setScrollTitleChangeListener(new ScrollTitleChangeListener() {
                    @Override
                    public void onTitleVisibilityChanged(boolean setVisible) {
                        // The title starts hidden in initTitleBar and appears only when the sticky
                        // header reports it should.
                        titleView2.setVisibility(setVisible ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onScrollChanged(int y) {
                        if (backgroundView == null) {
                            return;

                        }
                        // Any downward offset, even one pixel, turns on the dark overlay. Only y
                        // of zero or less removes it.
                        if (y > 0) {
                            backgroundView.setHasBlackAlphaBg(true);
                        } else {
                            backgroundView.setHasBlackAlphaBg(false);
                        }
                    }
                });
            }
        } else {
            setContentView(R.layout.activity_subscribe_old_msg_list, true);
            initOldMsgTitleBar();
        }
        // This must run after either title bar setup, because it writes into titleView2, which
        // those methods look up.
        initChannelEntry();
    }

    private void initTitleBar() {
        if (activity != null) {
            LinearLayout backButton = activity.findViewById(R.id.btn_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            titleView2 = activity.findViewById(R.id.title);
            titleView2.setTextColor(ContextCompat.getColor(activity, R.color.yx_white));
            titleView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleView2.setTextSize(16);
            // Starts hidden because the sticky header's listener controls when the title shows.
            titleView2.setVisibility(View.GONE);
            Button rightButton2 = activity.findViewById(R.id.btn_right);
            rightButton2.setVisibility(View.GONE);
            ViewUtils2.setViewBackground(findViewById(R.id.btn_back_img), ContextCompat.getDrawable(activity, R.drawable.bg_festival_back));
        }
    }

    private View inflateContentView(int layout) {
        addInnerLoadView();
        View view = getLayoutInflater().inflate(layout, null);
        // The header is looked up in the freshly inflated view, since the view is not attached to
        // the activity yet.
        mRightView = view.findViewById(R.id.base_view_header);
        return view;
    }

    private void initChannelEntry() {
        //设置频道名称
        if (subscription != null && !TextUtils.isEmpty(subscription.getSubscriptionName())) {
            titleView2.setText(subscription.getSubscriptionName());
        } else {
            // Used when there is no subscription or its name is empty.
            titleView2.setText(mContext.getResources().getString(R.string.subscription_name));
        }
        // Looked up here so that onHomePageLoaded can use it, which needs initContentView to have
        // run first.
        enterChannelButton = activity.findViewById(R.id.enter_channel);
    }

    @Override
    public void onSubscriptionRefreshed() {
        initChannelEntry();


        if (subscribeFragment == null) {
            subscribeFragment = new NewSubscribeMsgFragment(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable("subscription", subscription);
            // Only the older layout gets the pull-to-refresh flag. For the sticky layout the key
            // is left out of the bundle.
            if(categoryType>0){
                bundle.putBoolean("supportPullRefresh",true);
            }
            subscribeFragment.setArguments(bundle);
        }
        // Replaces any fragment already in the container. commitAllowingStateLoss lets the commit
        // go through even after the activity has saved its state.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, subscribeFragment).commitAllowingStateLoss();
    }

    @Override
    public void onHomePageLoaded() {
        if (homePage != null) {
            // Any status other than "1", or a missing home page, hides the button.
            if ("1".equals(homePage.getStatus())) {
                enterChannelButton.setText("主页");
                enterChannelButton.setVisibility(View.VISIBLE);
                enterChannelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (subscription != null) {
                            // A non-empty action opens goods detail directly. Otherwise the page
                            // is routed by actionParam and actionType.
                            if (!TextUtils.isEmpty(homePage.getAction())) {
                                ActivityJumpUtils.openGoodsDetail(activity.activity, homePage.getAction());
                            } else {
                                ActivityJumpUtils.routePage(activity.activity, 0, homePage.getActionParam(), homePage.getActionType(), null);
                            }
                        }
                    }
                });
            } else {
                enterChannelButton.setVisibility(View.GONE);
            }
        } else {
            enterChannelButton.setVisibility(View.GONE);
        }
    }

    private void initOldMsgTitleBar() {
        if (activity != null) {
            LinearLayout backButton = activity.findViewById(R.id.btn_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            titleView2 = activity.findViewById(R.id.title);
            titleView2.setVisibility(View.VISIBLE);
            Button rightButton2 = activity.findViewById(R.id.btn_right);
            rightButton2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK. Only a request made with defaultLimit as its
        // code is handled here.
        if (requestCode == defaultLimit && resultCode == -1) {
            if (data.getBooleanExtra(unfollowAction, false)) {
                Intent intent = new Intent();
                intent.putExtra(unfollowAction, true);
                // Passes the unfollow on to this page's caller so that the caller can react before
                // this page closes.
                setResultCompat(-1, intent);
                this.finish();
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息中心/官方号主页";
    }
}
