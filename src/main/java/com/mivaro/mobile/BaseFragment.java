package com.mivaro.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsFragment;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Base fragment of the screens: it reaches the services, login, loading view, toasts and
 * network tasks through its SuningBaseActivity, and reports its page to statistics (as a
 * StatisticsFragment: on resume and pause).
 */
public abstract class BaseFragment extends StatisticsFragment {

    protected final String TAG = getClass().getSimpleName();

    private final SuningNetTask.OnResultListener mResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (!isAdded()) {
                return;
            }
            if (task.getLoadingType() == SuningNetTask.LOADING_TYPE_NORMAL) {
                hideLoadingView();
            }
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Like the activity: subclass methods named onSuningEvent receive the events from the time
        // the fragment is first made with its activity (a tab never shown has no view to update).
        EventBusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * A login, logout or other change of the user.
     */
    public void onSuningEvent(UserEvent event) {
    }

    public void onSuningEvent(MessageEvent event) {
        onMessageUpdate(event);
    }

    /**
     * The host activity, or null when the fragment is not attached to a SuningBaseActivity.
     */
    public SuningBaseActivity getSuningBaseActivity() {
        Activity activity = getActivity();
        return activity instanceof SuningBaseActivity ? (SuningBaseActivity) activity : null;
    }

    public SuningBaseActivity getSuningActivity() {
        return getSuningBaseActivity();
    }

    public UserService getUserService() {
        SuningBaseActivity activity = getSuningBaseActivity();
        return activity == null ? null : activity.getUserService();
    }

    public LocationService getLocationService() {
        SuningBaseActivity activity = getSuningBaseActivity();
        return activity == null ? null : activity.getLocationService();
    }

    public SaleService getSaleService() {
        SuningBaseActivity activity = getSuningBaseActivity();
        return activity == null ? null : activity.getSaleService();
    }

    public boolean isLogin() {
        SuningBaseActivity activity = getSuningBaseActivity();
        return activity != null && activity.isLogin();
    }

    public void gotoLogin() {
        gotoLogin(null);
    }

    public void gotoLogin(LoginListener loginListener) {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.gotoLogin(loginListener);
        }
    }

    public boolean isNetworkAvailable() {
        SuningBaseActivity activity = getSuningBaseActivity();
        return activity != null && activity.isNetworkAvailable();
    }

    public void showNetworkErrorToast() {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.showNetworkErrorToast();
        }
    }

    public void displayToast(CharSequence text) {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayToast(text);
        }
    }

    public void displayToast(int resId) {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayToast(resId);
        }
    }

    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftText,
                              View.OnClickListener leftListener, CharSequence rightText,
                              View.OnClickListener rightListener) {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayDialog(title, message, leftText, leftListener, rightText, rightListener);
        }
    }

    public void showLoadingView() {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    public void hideLoadingView() {
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    /**
     * Runs the task with this fragment as its listener, like SuningNetworkActivity.executeNetTask.
     */
    public void executeNetTask(SuningNetTask task) {
        if (task == null) {
            return;
        }
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        task.setOnResultListener(mResultListener);
        if (task.getLoadingType() != SuningNetTask.LOADING_TYPE_NONE) {
            showLoadingView();
        }
        task.execute();
    }

    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * Like the activity, the fragment reads the latest message on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserService userService = getUserService();
        if (userService != null) {
            onMessageUpdate(userService.getLatestMessage());
        }
    }

    /**
     * The latest message of the user (its type and count), for the fragment's badges.
     */
    public void onMessageUpdate(MessageEvent event) {
    }

    /**
     * Called when the fragment's tab is shown.
     */
    public void onShow() {
    }

    /**
     * Called when the fragment's tab is hidden.
     */
    public void onHide() {
    }
}
