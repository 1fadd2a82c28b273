/*
 * Loads the home page's main data. loadMainData records the user tag and new-member flag, sends
 * the request through an ActivityTaskDispatcher onto this presenter's own executor, then signals
 * the view that loading started. The response returns through onResult as task 1000, which first
 * posts a JsbHomeLoadedEvent and hands the bean, or null on failure, to the view. It then checks
 * the bean's search, tab, new-member, enroll and CMS sections and reports each problem as a
 * statistic failure, before telling the view that loading finished.
 */
package com.mivaro.mobile.snjsbhome.home.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCMSSearchInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeMainDataBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeSearchInfo;
import com.mivaro.mobile.snjsbhome.home.callback.MainDataListener;
import com.mivaro.mobile.snjsbhome.home.dispatch.ActivityTaskDispatcher;
import com.mivaro.mobile.snjsbhome.home.dispatch.ActivityTaskSender;
import com.mivaro.mobile.snjsbhome.home.event.JsbHomeLoadedEvent;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.net.JsonCallback;
import com.mivaro.mobile.snjsbhome.net.NetTaskExecutor;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

import java.util.List;

/**
 * 请求主数据处理类
 */
public class MainDataPresenter implements JsonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private NetTaskExecutor taskManager;
    private MainDataListener view;
    private ActivityTaskSender dispatcher;
    /**
     * Both are kept from the last loadMainData call for onResult: userTag forms the content
     * string, and newerVipFlag turns the new-member check on.
     */
    private String userTag, newerVipFlag;

    public MainDataPresenter(SuningBaseActivity activity, MainDataListener view) {
        this.activity = activity;
        taskManager = NetTaskExecutor.newInstance(activity);
        taskManager.setJsonCallback(this);
        this.view = view;
        dispatcher = new ActivityTaskDispatcher();
    }

    public void loadMainData(SuningBaseActivity activity, boolean isShowRegister, String tempType, String newerVipFlag,
                             String gender, String birthday, String userLevelCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isShowRegister ? (byte) 1 : (byte) 0), tempType, newerVipFlag, gender, birthday, userLevelCode}, this, changeQuickRedirect, false, 17421, new Class[]{SuningBaseActivity.class, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // userTag records tempType, so the statistic content is "u=" followed by this value.
        userTag = tempType;
        this.newerVipFlag = newerVipFlag;
        // The birthday argument is sent in the dispatcher's ylPageId position.
        dispatcher.dispatchActivityTask(activity, taskManager, isShowRegister, tempType, newerVipFlag, gender, birthday, userLevelCode);
        // onLoadStart is called after dispatching; onLoadFinish in onResult closes the pair when
        // response 1000 arrives.
        view.onLoadStart();
    }

    @Override
    public void onResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17422, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only task 1000 is handled; any other id leaves the view and the event bus untouched.
        if (task.getId() == 1000) {
            // The loaded event is posted before the success check, so it also fires for a failed
            // request.
            EventBus.getDefault().post(new JsbHomeLoadedEvent());
            String content = "u=" + userTag;
            if (result.isSuccess()) {
                JsbHomeMainDataBean mainDataBean = (JsbHomeMainDataBean) result.getData();
                // This presenter always passes false as the second argument.
                view.onMainDataResult(mainDataBean, false);
                if (mainDataBean != null) {
                    JsbHomeCMSSearchInfo cmsSearchInfo = mainDataBean.cmsSearchInfo;
                    JsbHomeSearchInfo searchInfo = mainDataBean.searchInfo;
                    // The search check reports only when both sources lack a word: the CMS tjbkg
                    // is empty and the search info has no first default word with text. A
                    // non-empty tjbkg alone skips the check.
                    if (cmsSearchInfo == null || TextUtils.isEmpty(cmsSearchInfo.tjbkg)) {
                        if (searchInfo == null || searchInfo.rs == null || searchInfo.rs.defaultWord == null || searchInfo.rs.defaultWord.isEmpty()
                                || TextUtils.isEmpty(searchInfo.rs.defaultWord.get(0).word)) {
                            JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-ssc-2jkyc", content, task);
                        }
                    }
                    List<JsbHomeCateBean> cates = mainDataBean.cates;
                    // An absent or empty tab list is reported, but the bean has already gone to
                    // the view.
                    if (cates == null || cates.isEmpty()) {
                        JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-tab-2wzyc", content, task);
                    }
                    // With the flag "1", fewer than four new-member enrolls counts as a failure:
                    // three items are reported, four are not. Any other flag value skips this
                    // check.
                    if ("1".equals(newerVipFlag) && (mainDataBean.newerVipEnrolls == null || mainDataBean.newerVipEnrolls.list == null
                            || mainDataBean.newerVipEnrolls.list.size() < 4)) {
                        JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-xrlc-2spyc", content, task);
                    }
                    if (mainDataBean.enrolls == null || mainDataBean.enrolls.list == null || mainDataBean.enrolls.list.isEmpty()) {
                        JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-jx-2spyc", content, task);
                    }
                    // isCMSDataError is read from the bean as parsed; this presenter never sets
                    // it.
                    if (mainDataBean.isCMSDataError) {
                        JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-cms-2sjyc", content, task);
                    }
                }
            } else {
                // On failure the view gets null and exactly one statistic is sent; the section
                // checks are skipped.
                view.onMainDataResult(null, false);
                JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-hbjk-2sjyc", content, task);
            }
            // Reached on both branches, so every response with id 1000 ends the loading state.
            view.onLoadFinish();
        }
    }
}
