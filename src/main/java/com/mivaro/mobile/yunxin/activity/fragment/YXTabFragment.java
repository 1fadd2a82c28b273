/*
 * Embeds NewsListActivity as the content of a tab. It runs the activity through a
 * LocalActivityManager and returns the activity window's decor view as the fragment view. onCreate
 * builds the manager and must run before onCreateView, onPause and onShow, which all use it.
 * Showing and hiding the tab flip two YunxinChatConfig flags in opposite directions. Showing also
 * resumes the hosted activity and starts YXBaseChatService when no service instance exists or
 * ConnectionManager reports no connection.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.widget.SuningTabFragment;
import com.mivaro.mobile.yunxin.activity.NewsListActivity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;

/**
 * 内嵌消息列表页的tab页
 */

public class YXTabFragment extends SuningTabFragment {
    private LocalActivityManager activityManager;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Robust patch hook: when a loaded patch claims this method, isSupported is true and its
        // result is returned instead of the body. Every method in this class opens with the same
        // guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22272, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Intent intent = new Intent(getActivity(), NewsListActivity.class);
        // Starts or brings back the activity under the fixed id "NewsListActivity". A null Window
        // is allowed here and makes the fragment's view null.
        Window window = activityManager.startActivity("NewsListActivity", intent);
        View view = window != null ? window.getDecorView() : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Lets the embedded tree take touch focus, with child views offered focus before the
            // decor view itself.
            view.setFocusableInTouchMode(true);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22273, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Single mode (true) keeps only one hosted activity resumed at a time. dispatchCreate
        // hands the saved state to the hosted activity.
        activityManager = new LocalActivityManager(getActivity(), true);
        //传入你需要传入的Bundle
        activityManager.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // false tells the hosted activity that it is pausing, not finishing.
        activityManager.dispatchPause(false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onHide();
        // Reverse of onShow: while the tab is hidden, pop messages are allowed and the login flag
        // is off.
        YunxinChatConfig.getInstance(getActivity()).setShowPopMessage(true);
        YunxinChatConfig.getInstance(getActivity()).setShowLogin(false);
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        YunxinChatConfig.getInstance(getActivity()).setShowLogin(true);
        YunxinChatConfig.getInstance(getActivity()).setShowPopMessage(false);

        // The hosted activity is resumed each time the tab is shown, while it is paused only from
        // onPause, not from onHide.
        activityManager.dispatchResume();
        if (YXBaseChatService.getInstance() == null || !ConnectionManager.getInstance().isConnected()) {
            startChatService();
        }
    }

    public void startChatService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Skips the start while the host activity is finishing. Any exception, including one
            // from a null getActivity() after detach, is only logged.
            if (!getActivity().isFinishing()) {
                Intent intentService = new Intent(getActivity(), YXBaseChatService.class);
                getActivity().startService(intentService);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#startChatService: has exception");
        }
    }
}
