/*
 * Shows a full-screen, self-closing message popup whose title, text, subtitle, image, header
 * background and icon come from the launching Intent's extras. onCreate wires the views and
 * records an exposure event; onResume schedules message 0 on mHandler to close it, while onPause
 * cancels that message and closes at once. Tapping the outer layout only closes, whereas releasing
 * a touch on the inner layout closes and, when horizontal and vertical travel differ by less than
 * a threshold, records a click and forwards the same Intent to NewsListActivity. Every close path
 * runs through closePopup into the overridden finish.
 */
package com.mivaro.mobile.yunxin.popup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.NewsListActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.sastatistics.StatisticsProcessor;

public class PopOnlineBannerReminderActivity extends SuningBaseActivity {
    /**
     * Passed to PatchProxy.proxy at the top of every method except getStatisticsTitle; when that
     * call reports isSupported, the patch's result stands and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;

    private TextView contentView;

    private ImageView imageView;
    private LinearLayout messageLinearLayout;
    private LinearLayout messageLayout;
    private RelativeLayout headerBackground;
    private YXImageView iconView;
    private TextView subtitleView;
    /**
     * pointId and targetUrl come from Intent extras and feed both statistics events; with a null
     * Intent they stay null and concatenate as the text "null".
     */
    private String pointId;
    private String targetUrl;
    /**
     * Seconds taken from the tierStayTime extra; it is 0 when the extra is absent, which onResume
     * treats as unset.
     */
    private int tierStayTime;
    private String msgContent;
    /**
     * Position of the last ACTION_DOWN on messageLayout, kept so ACTION_UP can measure how far the
     * finger moved.
     */
    float downX = 0.0f;
    float downY = 0.0f;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * delivers on that thread's Looper; only message what 0 is acted on, and it closes the popup.
     */
    private Handler mHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22328, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            if (message.what == 0) {
                PopOnlineBannerReminderActivity.this.closePopup();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22322, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_banner_reminder);
        this.messageLinearLayout = (LinearLayout) findViewById(R.id.pop_message_linear_layout);
        // Taps on the outer layout close the popup without opening the list or recording a click.
        this.messageLinearLayout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22329, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PopOnlineBannerReminderActivity.this.closePopup();
            }
        });
        this.messageLayout = (LinearLayout) findViewById(R.id.pop_message_layout);
        // Returning true for every event keeps the gesture on this view through ACTION_UP, so
        // touches here do not also trigger the outer layout's click listener.
        this.messageLayout.setOnTouchListener(new View.OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 22330, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                switch (motionEvent.getAction()) {
                    // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; moves and other
                    // actions fall through unchanged.
                    case 0:
                        PopOnlineBannerReminderActivity.this.downX = motionEvent.getX();
                        PopOnlineBannerReminderActivity.this.downY = motionEvent.getY();
                        break;
                    case 1:
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        // Example: down at (100, 100) and up at (130, 110) give abs = 30 and abs2
                        // = 10, so the difference checked below is 20, compared against
                        // DimenUtils2.px2dip applied to 214.
                        float abs = Math.abs(x - PopOnlineBannerReminderActivity.this.downX);
                        float abs2 = Math.abs(y - PopOnlineBannerReminderActivity.this.downY);
                        // Closes on every release before the navigation check, so the popup goes
                        // away even when the list is not opened.
                        PopOnlineBannerReminderActivity.this.closePopup();
                        // open the message list unless the gesture leaned strongly in one direction
                        if (Math.abs(abs2 - abs) < DimenUtils2.px2dip(PopOnlineBannerReminderActivity.this, 214.0f)) {
                            // Uses the same keys and fixed ids as the exposure event in onCreate,
                            // differing only in the event name.
                            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$tierid$@$targeturl", "14300$@$52tb046$@$1$@$" + PopOnlineBannerReminderActivity.this.pointId + "$@$" + PopOnlineBannerReminderActivity.this.targetUrl);
                            // Reuses the launching Intent retargeted to NewsListActivity, so all
                            // the popup's extras travel on to the list screen.
                            Intent intent = PopOnlineBannerReminderActivity.this.getIntent();
                            intent.setClass(PopOnlineBannerReminderActivity.this, NewsListActivity.class);
                            PopOnlineBannerReminderActivity.this.startActivity(intent);
                            break;
                        }
                        break;
                }
                return true;
            }
        });
        this.titleView = (TextView) findViewById(R.id.pop_message_title);
        this.contentView = (TextView) findViewById(R.id.pop_message_content);
        this.imageView = (ImageView) findViewById(R.id.img_IV);
        this.headerBackground = (RelativeLayout) findViewById(R.id.hot_bg);
        this.iconView = (YXImageView) findViewById(R.id.icon_IV);
        this.subtitleView = (TextView) findViewById(R.id.pop_message_subtitle);
        // A missing string extra leaves its TextView empty, and a null Intent sends control to
        // closePopup instead.
        Intent intent = getIntent();
        if (intent != null) {
            this.msgContent = intent.getStringExtra("msgContent");
            this.titleView.setText(intent.getStringExtra("msgTitle"));
            this.contentView.setText(this.msgContent);
            this.pointId = intent.getStringExtra("pointId");
            this.targetUrl = intent.getStringExtra("targeturl");
            this.tierStayTime = intent.getIntExtra("tierStayTime", 0);
            // Without an image the view takes no space.
            if (!TextUtils.isEmpty(intent.getStringExtra("msgImage"))) {
                ViewUtils2.setViewVisibility(this.imageView, View.VISIBLE);
                Meteor.with(this).loadImage(intent.getStringExtra("msgImage"), this.imageView, R.drawable.default_notice_background_small);
            } else {
                ViewUtils2.setViewVisibility(this.imageView, View.GONE);
            }
            // Unlike the optional image, the header background and icon are loaded with no
            // emptiness check, each passed its own drawable resource.
            Meteor.with(this).loadImage(intent.getStringExtra("tierPromotionStyle"), this.headerBackground, R.drawable.bg_pop_message_header);
            Meteor.with(this).loadImage(intent.getStringExtra("icon"), this.iconView, R.drawable.chat_online_reminder_logo);
            // The subtitle is only ever made visible here; without a subTitle extra it keeps the
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(intent.getStringExtra("subTitle"))) {
                ViewUtils2.setViewVisibility(this.subtitleView, View.VISIBLE);
                this.subtitleView.setText(intent.getStringExtra("subTitle"));
            }
        } else {
            closePopup();
        }
        // Still runs after closePopup in the null-Intent branch, because calling finish does not
        // end onCreate early.
        StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$tierid$@$targeturl", "14300$@$52tb046$@$1$@$" + this.pointId + "$@$" + this.targetUrl);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delay is tierStayTime times 1000 in int arithmetic, so an extra of 3 gives 3000 ms;
        // every resume schedules a fresh message, matching the removal in onPause.
        super.onResume();
        // auto-close after the configured stay time in seconds, 5 seconds by default
        this.mHandler.sendEmptyMessageDelayed(0, this.tierStayTime == 0 ? 5000L : this.tierStayTime * 1000);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Cancels the pending auto-close before closing directly, so the popup ends as soon as it
        // leaves the foreground and no stale message fires later.
        this.mHandler.removeMessages(0);
        closePopup();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        this.mHandler.removeCallbacks(null);
    }

    /**
     * Shared exit used by the timer, the click and touch listeners, onPause and the null-Intent
     * case.
     */
    private void closePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finishActivity and hostActivity come from the base activity; the transition passes 0 for
        // no enter animation and hideOutAnim as the exit animation.
        finishActivity(true);
        this.hostActivity.overridePendingTransition(0, this.hideOutAnim);
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息中心/消息下沉/聊天半弹窗";
    }
}
