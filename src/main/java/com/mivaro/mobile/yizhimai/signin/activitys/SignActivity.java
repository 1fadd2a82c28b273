package com.mivaro.mobile.yizhimai.signin.activitys;

import app.signin.error.NotLoggedInException;
import app.signin.handlers.ActivityContentLoader;
import app.signin.handlers.EnrollAdClickListener;
import app.signin.handlers.SignButtonDialog;
import app.signin.handlers.SignCountLoader;
import app.signin.handlers.TaskClickListener;
import app.signin.handlers.TaskCompleteClickListener;
import app.signin.handlers.TaskItemClickListener;
import app.signin.handlers.TaskListUpdater;
import app.signin.handlers.TaskSubmitClickListener;
import app.signin.util.ChannelDetailTask;
import app.signin.util.ChannelEnrollsTask;
import app.signin.util.SigninUtils;
import app.util.text.StringAppender;
import signin.api.ApiResponse;
import signin.api.SigninApi;
import signin.dialog.FudaiOpenDialog;
import signin.dialog.FudaiSuccessDialog;
import signin.dialog.GoldRewardDialog;
import signin.dialog.RuleDialog;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.bean.SigninJsbHomeEnrolls;
import com.mivaro.mobile.yizhimai.signin.bean.SigninShareInfoBean;
import com.mivaro.mobile.yizhimai.signin.vo.ActivityContentVo;
import com.mivaro.mobile.yizhimai.signin.vo.ShareContentVo;
import com.mivaro.mobile.yizhimai.signin.vo.SignSheet;
import com.mivaro.mobile.yizhimai.signin.vo.TaskListDataVo;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in page (page 500002): the coin balance, the sign button with the sign sheet, and the task
 * list. Requests run through SigninApi in the background; views change on the UI thread only.
 */
public class SignActivity extends SigninBaseActivity {

    // where an invite starts from
    public enum InviteScene {
        SIGN
    }

    // which share template a share page uses; the value is the template's type
    public enum ShareType {
        SIGN(1),
        OPEN_BAG(2);

        public final int type;

        ShareType(int type) {
            this.type = type;
        }
    }

    public ActivityContentVo activityContent;
    public TaskListDataVo taskListData;
    public boolean contentLoading;

    public TextView coinText;
    public TextView signDaysText;
    public TextView signButton;
    public ViewGroup signSheetGroup;
    public ViewGroup taskGroup;
    public ViewGroup enrollGroup;
    public List<SigninJsbHomeEnrolls.EnrollsBean> enrolls;

    @Override
    public int getLayoutId() {
        return R.layout.signin_activity_sign;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("签到领金币");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View rule = toolbar.findViewById(R.id.bt_rule);
        rule.setVisibility(View.VISIBLE);
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityContent != null && activityContent.activityVo != null) {
                    new RuleDialog(SignActivity.this, "签到规则", activityContent.activityVo.rule).show();
                }
            }
        });

        coinText = (TextView) findViewById(R.id.tv_coin);
        signDaysText = (TextView) findViewById(R.id.tv_sign_days);
        signButton = (TextView) findViewById(R.id.bt_sign);
        signSheetGroup = (ViewGroup) findViewById(R.id.v_sign_sheet);
        taskGroup = (ViewGroup) findViewById(R.id.v_task_group);
        enrollGroup = (ViewGroup) findViewById(R.id.v_enroll_group);

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView(false);
                SigninApi.runInBackground(new SignCountLoader(SignActivity.this));
            }
        });
        coinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignActivity.this, CoinDetailActivity.class));
            }
        });
        findViewById(R.id.bt_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignActivity.this, ExchangeCenterActivity.class));
            }
        });
        findViewById(R.id.bt_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteDialog();
            }
        });
    }

    /**
     * Without an activity token the activity login runs first; its success loads the page.
     */
    @Override
    public void loadData() {
        if (SigninApi.userInfo == null) {
            performLogin(null);
        } else {
            refreshSignData(this);
        }
    }

    @Override
    public void afterViewsReady() {

    }

    @Override
    public void onLoginSuccess() {
        refreshSignData(this);
    }

    @Override
    public void onLoginFailed() {
        SigninUtils.showToast(this, "登录失败");
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Called by the content loader on its own thread, success or not; the task list follows.
     */
    public void onContentRequestDone() {
        try {
            ApiResponse response = SigninApi.postSigninRequest("yizhimai/sign/task-list", new HashMap<String, Object>());
            if (!response.result) {
                SigninUtils.showToast(this, response.errorMessage);
                return;
            }
            taskListData = JSON.parseObject(response.data, TaskListDataVo.class);
            if (taskListData != null && taskListData.activityTaskList != null) {
                runOnUiThread(new TaskListUpdater(this, Arrays.asList(taskListData.activityTaskList)));
            }
        } catch (NotLoggedInException e) {
            Log.e("err", e.getMessage());
            onRequestFailed(this);
        }
    }

    public void reportEnrollClick(SigninJsbHomeEnrolls.EnrollsBean enrollBean, String modId, String eleId) {
        StatisticsTools.customEvent("click", "modid$@$eleid$@$prdid$@$shopid",
                modId + "$@$" + eleId + "$@$" + enrollBean.productCode + "$@$" + enrollBean.venderCode);
    }

    public void showInviteDialog() {
        String[] heads = null;
        int gold = 0;
        if (activityContent != null && activityContent.shareInfoVO != null) {
            heads = activityContent.shareInfoVO.imgList;
            if (activityContent.shareInfoVO.goldCoinTotal != null) {
                gold = activityContent.shareInfoVO.goldCoinTotal;
            }
        }
        new SignButtonDialog(this, this, heads, gold).show();
    }

    /**
     * Reloads the activity content; the loader then loads the task list.
     */
    public static void refreshSignData(SignActivity activity) {
        setContentLoading(activity, true);
        SigninApi.runInBackground(new ActivityContentLoader(activity));
    }

    /**
     * May be called from any thread: the loading view posts itself to the UI thread.
     */
    public static void setContentLoading(SignActivity activity, boolean loading) {
        activity.contentLoading = loading;
        if (loading) {
            activity.showLoadingView();
        } else {
            activity.hideLoadingView();
        }
    }

    /**
     * A request found the activity login gone: log in again, which reloads the page.
     */
    public static void onRequestFailed(final SignActivity activity) {
        activity.hideLoadingView();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.ensureLogin(null);
            }
        });
    }

    /**
     * Shows the loaded content: coins, sign days, the sign sheet and the sign button. The content is
     * also kept in SigninApi, where the exchange centre reads its rule.
     */
    public static void showActivityContent(SignActivity activity) {
        ActivityContentVo content = activity.activityContent;
        if (content == null) {
            return;
        }
        SigninApi.activityContent = content;
        activity.coinText.setText("" + (content.goldCoin == null ? 0 : content.goldCoin));
        int signNum = content.userVo != null && content.userVo.signNum != null ? content.userVo.signNum : 0;
        activity.signDaysText.setText("已连续签到" + signNum + "天");

        activity.signSheetGroup.removeAllViews();
        if (content.signSheetList != null) {
            for (SignSheet sheet : content.signSheetList) {
                View view = LayoutInflater.from(activity).inflate(R.layout.signin_item_sign_day, activity.signSheetGroup, false);
                ((TextView) view.findViewById(R.id.tv_day)).setText(sheet.day);
                ((TextView) view.findViewById(R.id.tv_coin)).setText("+" + sheet.goldCoin);
                view.setSelected(Boolean.TRUE.equals(sheet.signStageFlag));
                activity.signSheetGroup.addView(view);
            }
        }

        // status 1: signed today
        boolean signed = content.signStatus != null && content.signStatus == 1;
        activity.signButton.setEnabled(!signed);
        if (!TextUtils.isEmpty(content.signStatusDes)) {
            activity.signButton.setText(content.signStatusDes);
        } else {
            activity.signButton.setText(signed ? "今日已签到" : "签到");
        }
        if (activity.enrolls == null && content.activityVo != null) {
            loadEnrolls(activity, content.activityVo.id);
        }
    }

    /**
     * Loads the activity's products, then their prices and stock, and shows them below the tasks.
     */
    public static void loadEnrolls(final SignActivity activity, final String actId) {
        ChannelEnrollsTask task = new ChannelEnrollsTask(actId, 1, "0", "0");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
                if (!result.isSuccess() || result.getData() == null) {
                    return;
                }
                SigninJsbHomeEnrolls data = (SigninJsbHomeEnrolls) result.getData();
                if (data.list == null || data.list.isEmpty()) {
                    return;
                }
                activity.enrolls = data.list;
                loadEnrollDetails(activity, actId);
            }
        });
        task.execute();
    }

    /**
     * The detail request names every product, joined with "-" in list order.
     */
    public static void loadEnrollDetails(final SignActivity activity, String actId) {
        StringBuilder actIds = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        StringBuilder vendors = new StringBuilder();
        StringBuilder amounts = new StringBuilder();
        for (SigninJsbHomeEnrolls.EnrollsBean bean : activity.enrolls) {
            String split = codes.length() == 0 ? "" : "-";
            actIds.append(split).append(actId);
            codes.append(split).append(bean.productCode);
            vendors.append(split).append(bean.venderCode);
            amounts.append(split).append(1);
        }
        ChannelDetailTask task = new ChannelDetailTask();
        task.actId = actIds.toString();
        task.partNumber = codes.toString();
        task.vendor = vendors.toString();
        task.amount = amounts.toString();
        task.enrolls = activity.enrolls;
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
                showEnrolls(activity);
            }
        });
        task.execute();
    }

    public static void showEnrolls(SignActivity activity) {
        activity.enrollGroup.removeAllViews();
        for (int i = 0; i < activity.enrolls.size(); i++) {
            SigninJsbHomeEnrolls.EnrollsBean bean = activity.enrolls.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.signin_item_enroll, activity.enrollGroup, false);
            ImageView image = (ImageView) view.findViewById(R.id.iv_icon);
            String picture = TextUtils.isEmpty(bean.actPic) ? bean.imgUrl : bean.actPic;
            if (!TextUtils.isEmpty(picture)) {
                Meteor.with(activity).loadImage(picture, image);
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(bean.itemName);
            // the channel price when there is one, else the listed price
            String price = bean.channelPrice != null && !TextUtils.isEmpty(bean.channelPrice.promotionPrice)
                    ? bean.channelPrice.promotionPrice : String.valueOf(bean.price);
            ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + price);
            view.setOnClickListener(new EnrollAdClickListener(activity, bean, i));
            activity.enrollGroup.addView(view);
        }
    }

    /**
     * Rebuilds the task rows. A task still to do opens its link, or completes at once when it has
     * none; a done task offers its reward; a rewarded task is closed.
     */
    public static void updateTaskList(SignActivity activity, List tasks) {
        activity.taskGroup.removeAllViews();
        for (Object item : tasks) {
            TaskVo task = (TaskVo) item;
            View view = LayoutInflater.from(activity).inflate(R.layout.signin_item_task, activity.taskGroup, false);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(task.icon)) {
                Meteor.with(activity).loadImage(task.icon, icon);
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(task.taskTitle);
            ((TextView) view.findViewById(R.id.tv_des)).setText(task.taskViceTitle);
            ((TextView) view.findViewById(R.id.tv_coin)).setText(StringAppender.newBuilder("+").append(task.goldCoin).toString());
            TextView button = (TextView) view.findViewById(R.id.bt_task);
            switch (task.taskStatus) {
                case 1:
                    button.setText("领取");
                    button.setEnabled(true);
                    button.setOnClickListener(new TaskSubmitClickListener(activity, task));
                    break;
                case 2:
                    button.setText(TextUtils.isEmpty(task.appCompleteText) ? "已完成" : task.appCompleteText);
                    button.setEnabled(false);
                    break;
                default:
                    button.setText(TextUtils.isEmpty(task.appIncompleteText) ? "去完成" : task.appIncompleteText);
                    button.setEnabled(true);
                    if (TextUtils.isEmpty(task.appIncompleteLink) && TextUtils.isEmpty(task.subActivityId)) {
                        button.setOnClickListener(new TaskCompleteClickListener(activity, task));
                    } else {
                        button.setOnClickListener(new TaskClickListener(activity, task));
                    }
                    break;
            }
            view.setOnClickListener(new TaskItemClickListener(activity, task));
            activity.taskGroup.addView(view);
        }
    }

    /**
     * A blessing-bag task (one with a sub-activity) offers its bag; another task still to do opens
     * its link and counts as done.
     */
    public static void onTaskClick(SignActivity activity, TaskVo task) {
        if (task.taskStatus != 0) {
            return;
        }
        if (!TextUtils.isEmpty(task.subActivityId)) {
            new FudaiOpenCallback(activity, task, task.taskViceTitle).show();
        } else if (!TextUtils.isEmpty(task.appIncompleteLink)) {
            SigninUtils.openAdPage(activity, task.appIncompleteLink);
            completeTask(activity, task);
        }
    }

    /**
     * Reports a task as done, then reloads the task list.
     */
    public static void completeTask(final SignActivity activity, final TaskVo task) {
        SigninApi.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("taskId", task.taskId);
                    ApiResponse response = SigninApi.postSigninRequest("yizhimai/sign/complete-task", params);
                    if (!response.result) {
                        SigninUtils.showToast(activity, response.errorMessage);
                        return;
                    }
                    activity.onContentRequestDone();
                } catch (NotLoggedInException e) {
                    Log.e("err", e.getMessage());
                    onRequestFailed(activity);
                }
            }
        });
    }

    /**
     * Takes the reward of a done task and shows the coins gained; closing that refreshes the page.
     */
    public static void submitTask(final SignActivity activity, final TaskVo task) {
        activity.showLoadingView(false);
        SigninApi.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("taskId", task.taskId);
                    ApiResponse response = SigninApi.postSigninRequest("yizhimai/sign/receive-task-reward", params);
                    activity.hideLoadingView();
                    if (!response.result) {
                        SigninUtils.showToast(activity, response.errorMessage);
                        return;
                    }
                    final int gold = JSON.parseObject(response.data).getIntValue("goldCoin");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new GoldRewardDialog(activity, gold) {
                                @Override
                                public void onRewardClosed() {
                                    refreshSignData(activity);
                                }
                            }.show();
                        }
                    });
                } catch (NotLoggedInException e) {
                    Log.e("err", e.getMessage());
                    onRequestFailed(activity);
                }
            }
        });
    }

    public static void showBlessingBagReward(SignActivity activity, TaskVo task, int assistGoldCoin) {
        new FudaiShareCallback(activity, task, assistGoldCoin).show();
    }

    public static void startInvite(SignActivity activity, InviteScene scene) {
        openSharePage(activity, ShareType.SIGN);
    }

    /**
     * Shares with the content's template of the given type: its title, summary and image, and the
     * activity's share code as the link. Without a template nothing is shared.
     */
    public static void openSharePage(SignActivity activity, ShareType shareType) {
        ActivityContentVo content = activity.activityContent;
        if (content == null || content.shareContentList == null) {
            SigninUtils.showToast(activity, "活动火爆,请稍后再试");
            return;
        }
        for (ShareContentVo shareContent : content.shareContentList) {
            if (shareContent.type != null && shareContent.type == shareType.type) {
                SigninShareInfoBean infoBean = new SigninShareInfoBean();
                infoBean.data = new SigninShareInfoBean.DataBean();
                SigninShareInfoBean.DataBean.ResultBean result = new SigninShareInfoBean.DataBean.ResultBean();
                result.activityCode = content.activityVo == null ? null : content.activityVo.id;
                result.enterTitle = shareContent.shareTitle;
                result.enterContent = shareContent.shareContent;
                result.enterPic = shareContent.shareImage;
                result.enterLink = content.androidShareCode;
                infoBean.data.result = result;
                SigninUtils.shareSignin(activity, infoBean);
                return;
            }
        }
        SigninUtils.showToast(activity, "活动火爆,请稍后再试");
    }

    /**
     * Blessing-bag dialog of one task; its open button reaches the activity through this class.
     */
    public static class FudaiOpenCallback extends FudaiOpenDialog {
        public final SignActivity activity;

        public FudaiOpenCallback(SignActivity activity, TaskVo task, String msg) {
            super(activity, task, msg);
            this.activity = activity;
        }
    }

    /**
     * Dialog after a bag is opened; its share button shares through the activity.
     */
    public static class FudaiShareCallback extends FudaiSuccessDialog {
        public final SignActivity activity;

        public FudaiShareCallback(SignActivity activity, TaskVo task, int inviteRewardGoldCoin) {
            super(activity, task, inviteRewardGoldCoin);
            this.activity = activity;
        }
    }
}
