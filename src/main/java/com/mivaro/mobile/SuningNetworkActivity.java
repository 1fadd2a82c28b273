package com.mivaro.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNStatisticsActivity;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Base activity for screens that talk to the network: it hands them the application's services,
 * runs their tasks with a loading view, tells them the login and network state and shows toasts
 * and dialogs. The activity is subscribed to the event bus while it exists.
 */
public abstract class SuningNetworkActivity extends SNStatisticsActivity {

    /**
     * Where the page was opened from, the intent's "source" extra (3: from another app); 0 when
     * absent.
     */
    protected int mSource;
    private View mLoadingView;
    private boolean mLoadingCancelable = true;
    private AlertDialog mDialog;

    private final SuningNetTask.OnResultListener mResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (isFinishing()) {
                return;
            }
            if (task.getLoadingType() == SuningNetTask.LOADING_TYPE_NORMAL) {
                hideLoadingView();
            }
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            } else if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mSource = intent.getIntExtra("source", 0);
        }
        // Subclass methods named onSuningEvent receive the events while the activity exists.
        EventBusProvider.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusProvider.unregister(this);
        hideLoadingView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- services

    private SNApplication getSNApplication() {
        return (SNApplication) getApplication();
    }

    public SuningService getService(String name) {
        return com.mivaro.mobile.module.Module.getService(name);
    }

    public UserService getUserService() {
        return getSNApplication().getUserService();
    }

    public LocationService getLocationService() {
        return getSNApplication().getLocationService();
    }

    public DeviceInfoService getDeviceInfoService() {
        return getSNApplication().getDeviceInfoService();
    }

    public SaleService getSaleService() {
        return getSNApplication().getSaleService();
    }

    public TransactionService getShopcartService() {
        return getSNApplication().getTransactionService();
    }

    /**
     * True when the user service holds a signed-in user.
     */
    public boolean isLogin() {
        UserService userService = getUserService();
        return userService != null && userService.isLogin();
    }

    // ---------------------------------------------------------------- network

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNetworkErrorToast() {
        displayToast(R.string.network_withoutnet);
    }

    /**
     * Runs the task with this activity as its listener: a task of the normal loading type shows
     * the loading view until its result, and a JSON task's result comes to onNetResult. Without a
     * network the task is not run and the network error toast is shown.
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
            showLoadingView(task.isLoadingCancelable());
        }
        task.execute();
    }

    /**
     * The result of a JSON task run through executeNetTask.
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * The result of a JSON array task run through executeNetTask.
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    // ---------------------------------------------------------------- loading view

    public void showLoadingView() {
        showLoadingView(true);
    }

    /**
     * Covers the content with a spinner; a cancelable one goes away on back.
     */
    public void showLoadingView(boolean cancelable) {
        mLoadingCancelable = cancelable;
        if (mLoadingView == null) {
            FrameLayout layer = new FrameLayout(this);
            layer.setBackgroundColor(Color.TRANSPARENT);
            layer.setClickable(true);
            ProgressBar progressBar = new ProgressBar(this);
            layer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingView = layer;
        }
        if (mLoadingView.getParent() == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            content.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.getParent() != null) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
    }

    private boolean isLoadingViewShowing() {
        return mLoadingView != null && mLoadingView.getParent() != null;
    }

    // ---------------------------------------------------------------- toasts and dialogs

    public void displayToast(CharSequence text) {
        SuningToaster.showMessage(this, text);
    }

    public void displayToast(int resId) {
        SuningToaster.showMessage(this, resId);
    }

    public void displayToast(CharSequence text, int duration) {
        SuningToaster.showMessage(this, text, duration);
    }

    /**
     * A one-button alert with the message.
     */
    public void displayAlertMessag(CharSequence message) {
        displayDialog(null, message, true, null, null, getText(R.string.app_dialog_confirm), null);
    }

    public void displayAlertMessag(CharSequence message, CharSequence buttonText) {
        displayAlertMessag(message, buttonText, null);
    }

    public void displayAlertMessag(CharSequence message, CharSequence buttonText, View.OnClickListener listener) {
        displayDialog(null, message, true, null, null, buttonText, listener);
    }

    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftText,
                              View.OnClickListener leftListener, CharSequence rightText,
                              View.OnClickListener rightListener) {
        displayDialog(title, message, true, leftText, leftListener, rightText, rightListener);
    }

    /**
     * A dialog without title; a button given a listener but no text shows the cancel (left) or
     * confirm (right) text.
     */
    public void displayDialog(CharSequence message, CharSequence leftText, View.OnClickListener leftListener,
                              CharSequence rightText, View.OnClickListener rightListener) {
        if (TextUtils.isEmpty(leftText) && leftListener != null) {
            leftText = getText(R.string.app_dialog_cancel);
        }
        if (TextUtils.isEmpty(rightText) && rightListener != null) {
            rightText = getText(R.string.app_dialog_confirm);
        }
        displayDialog(null, message, true, leftText, leftListener, rightText, rightListener);
    }

    /**
     * A dialog with up to two buttons; a button without text is left out. The listeners get a
     * null view.
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftText,
                              final View.OnClickListener leftListener, CharSequence rightText,
                              final View.OnClickListener rightListener) {
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (leftListener != null) {
                        leftListener.onClick(null);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (rightListener != null) {
                        rightListener.onClick(null);
                    }
                }
            });
        }
        mDialog = builder.show();
    }

    /**
     * The colours of the buttons are the dialog's own here.
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftText,
                              int leftTextColor, int leftBgColor, View.OnClickListener leftListener,
                              CharSequence rightText, int rightTextColor, int rightBgColor,
                              View.OnClickListener rightListener) {
        displayDialog(title, message, cancelable, leftText, leftListener, rightText, rightListener);
    }

    /**
     * Shows the dialog fragment under its name, even after the state was saved.
     */
    public void showDialog(SuningDialogFragment dialog) {
        if (dialog != null && !isFinishing()) {
            dialog.showAllowingStateLoss(getFragmentManager(), dialog.getName());
        }
    }

    // ---------------------------------------------------------------- back key, screen, statistics

    /**
     * A cancelable loading view goes away on back; subclasses return true when they handled
     * back themselves.
     */
    public boolean onBackKeyPressed() {
        if (isLoadingViewShowing() && mLoadingCancelable) {
            hideLoadingView();
            return true;
        }
        return false;
    }

    /**
     * Where the page was opened from (the "source" extra).
     */
    public int getSource() {
        return mSource;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * The page title reported to statistics; null keeps the page's class name.
     */
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public String getPagerStatistics() {
        String title = getStatisticsTitle();
        return TextUtils.isEmpty(title) ? getClass().getName() : title;
    }
}
