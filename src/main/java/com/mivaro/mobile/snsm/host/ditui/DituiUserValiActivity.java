/*
 * Screen for a promotion's device activation check: it requires a logged-in user, reads actCode,
 * phoneNo and address from the launching intent, and lets the user submit them or open the
 * activity rules. initData runs only once login is confirmed, either at once or after a successful
 * login result; otherwise the screen finishes. Pressing the validate button disables it and runs
 * ActiveDeviceTask, whose result swaps among the pending, success and failed layouts or shows a
 * message. A banner gallery auto-advances every five seconds through ValiHandler, which holds the
 * activity weakly and calls back into handleMessage2; onDestroy clears pending switches.
 */
package com.mivaro.mobile.snsm.host.ditui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.ditui.task.ActiveDeviceTask;
import com.mivaro.mobile.snsm.host.ditui.task.ActivityRuleTask;
import com.mivaro.mobile.snsm.host.ditui.view.DituiBannerAdapter;
import com.mivaro.mobile.snsm.host.ditui.view.DituiCircleIndicator;
import com.mivaro.mobile.snsm.host.ditui.view.DituiGallery;
import com.mivaro.mobile.snsm.host.ditui.view.RuleDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DituiUserValiActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RuleDialog ruleDialog;
    private Button valiButton;
    private TextView ruleText;
    private ViewGroup valiLayout, successLayout, failedLayout;

    /**
     * imageIds and urls are parallel arrays: the banner for image i opens urls[i], so both must
     * keep the same length and order.
     */
    private int[] imageIds = {R.drawable.ditui_new_user_redpack_1, R.drawable.ditui_lepingou_2, R.drawable.ditui_suxiansheng_3};
    private String[] urls = {"https://c.m.shop.example/channel/newPacket.html", "https://c.m.shop.example/group_index.html", "https://fresh.shop.example/sxs_huadong.html"};

    private DituiGallery gallery;
    private ViewGroup advsLayout;
    private DituiCircleIndicator indicator;
    private ValiHandler handler;
    /**
     * Cached from the first successful ActivityRuleTask; while it is null or blank, every showRule
     * call requests it again.
     */
    private String ruleContent; // 活动规则信息
    /**
     * A gallery position, not an image index; it starts near imageIds.length * 100000, and taking
     * it modulo imageIds.length gives the image.
     */
    private int currentPosition;
    // 活动参数
    private String actCode, phoneNo, address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18105, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ditui_user_vali_page, true);
        // Nothing else is set up before login, so handler and the views stay null until initData
        // runs; onDestroy therefore checks handler for null.
        if (getUserService().isLogin()) {
            initData();
        } else {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only result 1 counts as a successful login; any other value closes the
                    // screen instead of leaving it uninitialized.
                    if (result == 1) {
                        initData();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHeaderTitle(R.string.ditui_vali_page_title);

        // The selection listener and switchRunnable post through handler without a null check, so
        // it must exist before setupBanner attaches them.
        handler = new ValiHandler(this);
        actCode = getIntent().getStringExtra("actCode");
        phoneNo = getIntent().getStringExtra("phoneNo");
        address = getIntent().getStringExtra("address");
        // Views must be bound before the rule check below, because performClick relies on the
        // listener findViews attaches to ruleText.
        findViews();

        // 第一次进页面显示规则
        String hasShown = SuningSP.getInstance().getPreferencesVal("ditui_has_shown_rule", "");
        // On the first visit the stored value is empty, so performClick routes through
        // clickListener to showRule; the flag is saved at once, even if the rule request later
        // fails.
        if (!"1".equals(hasShown)) {
            ruleText.performClick();
            SuningSP.getInstance().putPreferencesVal("ditui_has_shown_rule", "1");
        }

        setupBanner(imageIds);
    }





    /**
     * 初始化控件
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ruleText = (TextView) findViewById(R.id.txt_activity_rule);
        valiButton = (Button) findViewById(R.id.btn_ditui_user_vali);
        valiLayout = (ViewGroup) findViewById(R.id.layout_vali);
        successLayout = (ViewGroup) findViewById(R.id.layout_vali_success);
        failedLayout = (ViewGroup) findViewById(R.id.layout_vali_failed);
        gallery = (DituiGallery) findViewById(R.id.gallery);
        advsLayout = (ViewGroup) findViewById(R.id.layout_advs);
        indicator = (DituiCircleIndicator) findViewById(R.id.ind_ditui);

        // Both views share one listener that dispatches on the view id.
        ruleText.setOnClickListener(clickListener);
        valiButton.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Both removals are needed: the runnable may still be waiting in the queue, or it may
            // already have sent switchMessage that has not yet been handled.
            handler.removeCallbacks(switchRunnable);
            handler.removeMessages(switchMessage);
        }
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18108, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.ditui_page_statistic_title);
    }

    private void setupBanner(int[] imageIds) {
        if (PatchProxy.proxy(new Object[]{imageIds}, this, changeQuickRedirect, false, 18109, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Banner
        if (imageIds == null || imageIds.length < 1) {
            advsLayout.setVisibility(View.GONE);
            return;
        }

        DituiBannerAdapter adapter = new DituiBannerAdapter(this);
        adapter.setData(imageIds);

        gallery.setOnItemClickListener(itemClickListener);
        gallery.setOnItemSelectedListener(itemSelectedListener);
        gallery.setAdapter(adapter);
        // 设定图片大约多少倍，则默认选定靠近中间的位置
        gallery.setSelection(imageIds.length * 100000);
        gallery.setSpacing(0);
        // Read back from the gallery so currentPosition matches the position it actually selected.
        currentPosition = gallery.getSelectedItemPosition();

        // The indicator gets the real image count, 3 here, and is fed positions reduced modulo
        // that count.
        indicator.setGallery(gallery, imageIds.length);
        indicator.invalidate();
    }

    /**
     * 验证
     */
    private void validate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActiveDeviceTask task = new ActiveDeviceTask();
        task.setParams(phoneNo, actCode, address);
        // onResult re-enables the button before anything else, so a retry is possible after every
        // outcome, null data included.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult data) {
                if (PatchProxy.proxy(new Object[]{task, data}, this, changeQuickRedirect, false, 18118, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                valiButton.setBackgroundResource(R.drawable.ditui_user_vali_btn_enable);
                valiButton.setEnabled(true);

                if (data != null) {
                    // The result data is cast to a string map; resultCode, resultMsg and
                    // activeTime are read from it, and absent keys come back as null.
                    HashMap<String, String> result = (HashMap<String, String>) data.getData();
                    String resultCode = result.get("resultCode");
                    String resultMsg = result.get("resultMsg");
                    String activeTime = result.get("activeTime");

                    // On success only activeTime is used, and the success layout replaces the
                    // validation layout that holds the button.
                    if (data.isSuccess()) {
                        TextView txtSuccessTime = (TextView) findViewById(R.id.txt_success_time);
                        txtSuccessTime.setText(getString(R.string.ditui_vali_success_time) + activeTime);

                        valiLayout.setVisibility(View.GONE);
                        failedLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Failure routing by resultCode: 4 and 5 show resultMsg in an alert, 2 and
                        // 3 switch to the failed layout with the reason, 6 to 8 show a toast, and
                        // anything else, null included, shows a generic error alert.
                        if ("4".equals(resultCode)) {
                            displayAlertMessag(resultMsg);
                        } else if ("5".equals(resultCode)) {
                            // 直接显示服务器端返回的错误提示信息
                            displayAlertMessag(resultMsg);
                        } else if ("2".equals(resultCode)
                                || "3".equals(resultCode)) {
                            TextView txtFailedCause = (TextView) findViewById(R.id.txt_failed_cause);
                            txtFailedCause.setText(getString(R.string.ditui_vali_failed_tip) + resultMsg);

                            valiLayout.setVisibility(View.GONE);
                            failedLayout.setVisibility(View.VISIBLE);
                            successLayout.setVisibility(View.GONE);
                        } else if ("6".equals(resultCode)
                                || "7".equals(resultCode)
                                || "8".equals(resultCode)) {
                            // 显示Toast提示
                            displayToast(resultMsg);
                        } else {
                            // 通用错误提示
                            displayAlertMessag(getString(R.string.myebuy_save_meminfo_err_common_error));
                        }
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 显示活动规则
     */
    private void showRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once and reused for every later showing.
        if (ruleDialog == null) {
            ruleDialog = new RuleDialog(this);
        }

        // 无数据时，请求网络获取信息
        if (ruleContent == null || TextUtils.isEmpty(ruleContent.trim())) {
            ActivityRuleTask task = new ActivityRuleTask();
            task.setActivityId(actCode);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult data) {
                    if (PatchProxy.proxy(new Object[]{task, data}, this, changeQuickRedirect, false, 18119, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On null data or a failed request nothing is shown and ruleContent stays
                    // unset, so the next tap on the rules text requests again.
                    if (data != null) {
                        if (data.isSuccess()) {
                            ruleContent = (String) data.getData();
                            ruleDialog.setRuleContent(ruleContent);
                            ruleDialog.show();
                        }
                    }
                }
            });
            task.execute();
        } else {
            ruleDialog.setRuleContent(ruleContent);
            ruleDialog.show();
        }

    }

    /**
     * 事件通知
     */
    public void handleMessage2(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18112, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called by ValiHandler on the handler's thread; only switchMessage is acted upon.
        switch (msg.what) {
            case switchMessage:
                try {
                    // A single image has nothing to rotate, so this path neither advances nor
                    // reschedules.
                    if (imageIds.length > 1) {
                        // Advancing then posting forms the rotation loop: for example, position
                        // 300000 becomes 300001, image 1 of 3. onItemSelected removes pending
                        // runnables before reposting, which keeps repeated posts from stacking
                        // timers.
                        currentPosition++;
                        gallery.setSelection(currentPosition);
                        handler.postDelayed(switchRunnable, switchDelay);
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Message id exchanged only between switchRunnable and handleMessage2; switchDelay is the 5000
     * ms wait between banner advances.
     */
    private final int switchMessage = 0x1B59;
    private final int switchDelay = 5 * 1000;

    /**
     * Switch banner automatically Runnable
     */
    private Runnable switchRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18113, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.sendEmptyMessage(switchMessage);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 18115, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SuningBaseIntent intent = new SuningBaseIntent(DituiUserValiActivity.this);
            // The gallery reports its large position; modulo maps it back, e.g. 300002 % 3 = 2,
            // the third image and third URL.
            position = position % imageIds.length;
            // Each of the three images records its own click code before its page opens; a
            // position above 2 records no event.
            if (position == 0) {
                StatisticsTools.setClickEvent("220101");
            } else if (position == 1) {
                StatisticsTools.setClickEvent("220102");
            } else if (position == 2) {
                StatisticsTools.setClickEvent("220103");
            }
            intent.toWebView(urls[position]);
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 18116, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Every selection, by swipe or by auto-advance, restarts the five-second countdown, so
            // a manual swipe is not followed at once by an automatic one.
            if (indicator != null) {
                indicator.onPageSelected(position % imageIds.length);

                currentPosition = position;
                handler.removeCallbacks(switchRunnable);
                handler.postDelayed(switchRunnable, switchDelay);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18117, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            // The button is disabled before the request so repeated taps cannot start parallel
            // activation requests; validate's result handler enables it again.
            if (id == R.id.btn_ditui_user_vali) {
                valiButton.setBackgroundResource(R.drawable.ditui_user_vali_btn_disable);
                valiButton.setEnabled(false);
                validate();
            } else if (id == R.id.txt_activity_rule) {
                showRule();
            }
        }
    };


    /**
     * Static and weakly referencing the activity, so queued banner messages do not keep a finished
     * activity alive; messages that arrive after it is collected are dropped.
     */
    public static class ValiHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<DituiUserValiActivity> activityRef;

        ValiHandler(DituiUserValiActivity activity) {
            // The no-argument Handler constructor binds to the calling thread's Looper, so
            // messages are handled on the thread that ran initData.
            super();
            activityRef = new WeakReference<DituiUserValiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18120, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            DituiUserValiActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage2(msg);
            }
        }
    }
}
