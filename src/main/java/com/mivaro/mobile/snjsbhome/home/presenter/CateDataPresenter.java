/*
 * Drives the floor (category) page: it dispatches category and enroll-list requests through a
 * DefaultTaskDispatcher onto its own executor. Their responses come back to it as that executor's
 * JSON callback, and it forwards the parsed beans to the view. Each load call first stores the
 * user tag and the id used later in statistics, so onResult reports an empty list against the most
 * recent call's values. A failed request reaches the view with a null bean. A successful but empty
 * one reaches the view with its bean and is also reported.
 */
package com.mivaro.mobile.snjsbhome.home.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.callback.CateEnrollsCallback;
import com.mivaro.mobile.snjsbhome.home.dispatch.DefaultTaskDispatcher;
import com.mivaro.mobile.snjsbhome.home.dispatch.TaskDispatcher;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.net.JsonCallback;
import com.mivaro.mobile.snjsbhome.net.NetTaskExecutor;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCateDataBean;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

/**
 * 楼层页数据处理类
 */
public class CateDataPresenter implements JsonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetTaskExecutor taskManager;
    private TaskDispatcher dispatcher;
    private CateEnrollsCallback view;
    private SuningBaseActivity activity;
    /**
     * These values only feed the statistic content strings in onResult, and each load call
     * overwrites them.
     */
    private String userTag, sourceId, cateId;
    /**
     * Holds the type argument of the last loadEnrolls call; onResult reports an empty enroll list
     * only when it is 1.
     */
    private int tabType;

    public CateDataPresenter(SuningBaseActivity activity, CateEnrollsCallback view) {
        // The presenter registers itself as the executor's JSON callback, so tasks dispatched here
        // return through onResult.
        taskManager = NetTaskExecutor.newInstance(activity);
        taskManager.setJsonCallback(this);
        this.view = view;
        dispatcher = new DefaultTaskDispatcher();
        this.activity = activity;
    }

    public void loadCategory(String cateId, int tabType, String customerNumber, String vipType) {
        if (PatchProxy.proxy(new Object[]{cateId, new Integer(tabType), customerNumber, vipType}, this, changeQuickRedirect, false, 17418, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        userTag = customerNumber;
        this.cateId = cateId;
        // vipType is passed in the dispatcher's cityCode position.
        dispatcher.dispatchTask(taskManager, cateId, tabType, vipType);
    }

    public void loadEnrolls(String packageKey, int type, String sort, String cityCode, String customerNumber, int tabType) {
        if (PatchProxy.proxy(new Object[]{packageKey, new Integer(type), sort, cityCode, customerNumber, new Integer(tabType)}, this, changeQuickRedirect, false, 17419, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        userTag = customerNumber;
        // Stores type, not the tabType parameter; this is the value the 1003 branch of onResult
        // tests.
        this.tabType = type;
        sourceId = packageKey;
        dispatcher.dispatchEnrollTask(taskManager, packageKey, type, sort, cityCode, tabType);
    }

    @Override
    public void onResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17420, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id set by DefaultTaskDispatcher selects the branch; ids other than 1001 and 1003
        // fall through and are ignored.
        int id = task.getId();
        switch (id) {
            case 1001://分类数据
                if (result.isSuccess()) {
                    JsbHomeCateDataBean dataBean = (JsbHomeCateDataBean) result.getData();
                    // The view is notified before the statistic check. It gets the bean even when
                    // the bean is null or its list is empty.
                    view.onCateDataResult(dataBean, result);
                    // Reports when any level is missing or the list has no items. For example,
                    // userTag "A" and cateId "5" give the content "u=A,id=5".
                    if (dataBean == null || dataBean.enrolls == null || dataBean.enrolls.list == null || dataBean.enrolls.list.isEmpty()) {
                        String content = "u=" + userTag + ",id=" + cateId;
                        JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-tab-2spyc", content, task);
                    }
                } else {
                    view.onCateDataResult((JsbHomeCateDataBean) null, result);
                }
                break;
            case 1003:
                if (result.isSuccess()) {
                    JsbHomeEnrolls cateEnrolls = (JsbHomeEnrolls) result.getData();
                    view.onEnrollsResult(cateEnrolls, result);
                    // Only tab type 1 reports an empty enroll list; for other types the empty data
                    // reaches the view without a statistic.
                    if (tabType == 1 && (cateEnrolls == null || cateEnrolls.list == null || cateEnrolls.list.isEmpty())) {
                        String content = "u=" + userTag + ",id=" + sourceId;
                        // Sends the same code 1001 as the category branch, with its own marker
                        // string and sourceId in place of cateId.
                        JsbHomeStatisticUtil.busyStatisticFail(activity, task.getUrl(), 1001, "sy-tab-23spyc", content, task);
                    }
                } else {
                    view.onEnrollsResult((JsbHomeEnrolls) null, result);
                }
                break;
        }
    }
}
