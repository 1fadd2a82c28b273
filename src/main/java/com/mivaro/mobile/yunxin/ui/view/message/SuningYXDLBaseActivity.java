/*
 * Provides a base activity that either runs as an ordinary activity or, when mFrom is nonzero,
 * forwards views, resources, context lookups, results and finishing to hostActivity, while most
 * lifecycle callbacks stop at this class. onCreate sets activity and hostActivity, reads the
 * launch source and builds mHandler, so it must run before the other helpers. Subclasses start
 * pages through the launch methods. These tag the intent with its target class and apply slide
 * transitions that finish reverses. Login requests queue LoginListener callbacks until a UserEvent
 * arrives, and app services and page statistics are reached through the application object.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class SuningYXDLBaseActivity extends SuningBaseActivity implements EventBusSubscriber {
    /**
     * Selects the mode for every override here: 0 uses this activity's own framework behaviour,
     * and any other value delegates to hostActivity or drops the callback.
     */
    protected int mFrom = 0;
    /**
     * Set in onCreate to the same object as hostActivity; launches, toasts, receivers and service
     * lookups go through it.
     */
    public SuningYXDLBaseActivity activity;
    public SuningYXDLBaseActivity hostActivity; // 宿主Activity
    /**
     * Becomes true after any setContentView overload, in either mode; addContentView leaves it
     * unchanged.
     */
    protected boolean contentViewSet = false;
    protected int scaleShowInAnim = R.anim.activity_yunxin_scale_big_show_in;
    protected int hideOutAnim = R.anim.activity_yunxin_hide_out;
    /**
     * Read from the "source" intent extra; in delegating mode the values 1, 2, 3 and 7 make
     * finishActivity open the home page.
     */
    protected int mSource; // 来源
    private int slideRightInAnim = R.anim.yunxin_activity_slide_right_ins; // 向右滑入
    private int slideLeftOutAnim = R.anim.yunxin_activity_slide_left_out; // 左侧滑出
    private int slideLeftInAnim = R.anim.yunxin_activity_slide_left_ins;
    private int slideRightOutAnim = R.anim.yunxin_activity_slide_right_outs;
    protected int transitionMode;
    /**
     * Read by getPackageName and written only by updateAndroidVersionFlag.
     */
    private boolean isLegacyAndroid;
    /**
     * Set false in onResume and true in onPause whatever the mode, so isPageVisible still tracks
     * visibility when the framework callbacks are skipped.
     */
    protected boolean isPaused;
    /**
     * Created in onCreate on the thread that runs it; its messages go to this activity's
     * handleMessage while the activity is still reachable.
     */
    protected Handler mHandler;
    /**
     * Callbacks waiting for the outcome of a login started by gotoLogin; created lazily and
     * emptied by each UserEvent that finds entries.
     */
    private List<LoginListener> loginListeners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        activity = hostActivity;
        mHandler = new ActivityWeakHandler(this);

        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // The source stays 0 unless the extras carry an int under "source".
        if (bundle != null && bundle.containsKey("source")) {
            mSource = bundle.getInt("source");
        }
        // With no intent but a saved state, the saved bundle is wrapped in a new Intent, so later
        // getIntent() callers still see the extras.
        if (getIntent() == null && savedInstanceState != null) {
            Intent intent = new Intent();
            intent.putExtras(savedInstanceState);
            setIntent(intent);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // All three setContentView overloads use the same split; in delegating mode the content
        // goes into the host window rather than this one.
        if (mFrom == 0) {
            super.setContentView(view, params);
        } else {
            hostActivity.setContentView(view, params);
        }
        contentViewSet = true;
    }

    @Override
    public void setContentView(View view) {
        if (mFrom == 0) {
            super.setContentView(view);
        } else {
            hostActivity.setContentView(view);
        }
        contentViewSet = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mFrom == 0) {
            super.setContentView(layoutResID);
        } else {
            hostActivity.setContentView(layoutResID);
        }
        contentViewSet = true;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (mFrom == 0) {
            super.addContentView(view, params);
        } else {
            hostActivity.addContentView(view, params);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Views are looked up in whichever activity received the content, matching where
        // setContentView placed it.
        return mFrom == 0 ? super.<T>findViewById(id) : hostActivity.<T>findViewById(id);
    }

    @Override
    public Intent getIntent() {
        return mFrom == 0 ? super.getIntent() : hostActivity.getIntent();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mFrom == 0 ? super.getClassLoader() : hostActivity.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return mFrom == 0 ? super.getResources() : hostActivity.getResources();
    }

    /**
     * Called only by displayToast, with true before the toast is made and false after.
     */
    private void updateAndroidVersionFlag(boolean fromInner) {
        String androidVersionString = Build.VERSION.RELEASE;
        // The flag is true only while fromInner is set and the release string is exactly "4.2.2".
        // displayToast raises it just around Toast creation, so during that call getPackageName
        // reports "com.mivaro.mobile" when mFrom is not 0.
        isLegacyAndroid = fromInner && "4.2.2".equals(androidVersionString);
    }

    @Override
    public String getPackageName() {
        if (mFrom == 0) {
            return super.getPackageName();
        } else {
            // The fixed name is returned only while displayToast holds the flag; otherwise the
            // host's package name is reported.
            return isLegacyAndroid ? "com.mivaro.mobile" : hostActivity.getPackageName();
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mFrom == 0 ? super.getLayoutInflater() : hostActivity.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mFrom == 0 ? super.getMenuInflater() :
                hostActivity.getMenuInflater();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return mFrom == 0 ? super.getSharedPreferences(name, mode) : hostActivity
                .getSharedPreferences(name,
                        mode);
    }

    @Override
    public Context getApplicationContext() {
        return mFrom == 0 ? super.getApplicationContext() : hostActivity.getApplicationContext();
    }

    @Override
    public WindowManager getWindowManager() {
        return mFrom == 0 ? super.getWindowManager() : hostActivity.getWindowManager();
    }

    @Override
    public Window getWindow() {
        return mFrom == 0 ? super.getWindow() : hostActivity.getWindow();
    }

    @Override
    public Object getSystemService(String name) {
        return mFrom == 0 ? super.getSystemService(name) : hostActivity.getSystemService(name);
    }

    @Override
    public void finish() {
        // The exit transition runs on the host and mirrors launchActivityAnimated: the previous
        // page slides in from the left and this one slides out to the right.
        finishActivity(true);
        hostActivity.overridePendingTransition(slideLeftInAnim, slideRightOutAnim);
    }

    /**
     * In own mode this just calls the framework finish; in delegating mode it may open the home
     * page first and then finishes hostActivity.
     */
    public void finishActivity(boolean isAnim) {
        if (mFrom == 0) {
            super.finish();
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.d(this, "---sendBroadcast--1111--");
            }
            // Example: mSource 2 opens the home page before the host closes, while mSource 5 only
            // closes the host.
            if (mSource == 3
                    || mSource == 1
                    || mSource == 2
                    || mSource == 7) {
                startHomeActivity();
                if (SuningLog.logEnabled) {
                    SuningLog.d(this, "---sendBroadcast--com.mivaro.mobile.ebuy.tabChanedHome--");
                }
            }
            hostActivity.finish();
        }
    }

    /***
     * 启动主页
     */
    public void startHomeActivity() {
        if (SuningLog.logEnabled) {
            SuningLog.i(this, "startHomeActivity--1--");
        }
        Intent intent = new Intent();
        // Targets the main activity by explicit package and class names on the first tab;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and removes the activities
        // above it in the task.
        intent.setClassName("com.mivaro.mobile.ebuy", "com.mivaro.mobile.ebuy.host.MainActivity");
        intent.putExtra("main_tab_index", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // If the framework back handling throws, the page is finished instead, so a failure there
        // still closes the page.
        try {
            if (mFrom == 0) {
                super.onBackPressed();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In delegating mode the framework handler is skipped; subclasses that override this still
        // receive the call.
        if (mFrom == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the result on the activity that will actually finish, so the caller receives it in
     * either mode.
     */
    public void setResultCompat(int resultCode, Intent data) {
        if (mFrom == 0) {
            super.setResult(resultCode, data);
        } else {
            hostActivity.setResult(resultCode, data);
        }
    }

    @Override
    public void onStart() {
        // This and the lifecycle overrides below reach the framework only when mFrom is 0; in
        // delegating mode they return without effect and leave the host's own lifecycle in charge.
        if (mFrom == 0) {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (mFrom == 0) {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mFrom == 0) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mFrom == 0) {
            // super writes the state into outState.
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mFrom == 0) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        if (mFrom == 0) {
            super.onResume();
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.d("", "onResume()----dl base-------");
            }
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        if (mFrom == 0) {
            super.onPause();
        }
        isPaused = true;
    }

    @Override
    public void onStop() {
        if (mFrom == 0) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mFrom == 0) {
            super.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In delegating mode touch, key-up and menu-item events report unhandled (false), while
        // onCreateOptionsMenu reports true.
        return mFrom == 0 ? super.onTouchEvent(event) : false;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mFrom == 0 ? super.onKeyUp(keyCode, event) : false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mFrom == 0 ? super.onCreateOptionsMenu(menu) : true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mFrom == 0 ? super.onOptionsItemSelected(item) : false;

    }

    // shown and not paused: read receipts go out only then
    public boolean isPageVisible() {
        return !isPaused;
    }

    /**
     * Default of false for subclasses to override.
     */
    public boolean backRecycle() {
        return false;
    }

    /**
     * activity 默认启动方式
     */
    public int launchActivity(Intent intent) {
        // A request code of -1 means no result comes back, as with startActivity.
        return launchActivityAnimated(intent, -1);
    }

    /**
     * activity带动画默认启动方式
     */
    public int launchActivityAnimated(Intent intent, int requestCode) {
        int ret = launchActivityWithExtras(intent, requestCode, true);
        activity.overridePendingTransition(slideRightInAnim, slideLeftOutAnim);
        return ret;
    }

    /**
     * activity 启动方式
     */
    public int launchActivityWithFlag(Intent intent, boolean xstartSign) {
        return launchActivityWithExtras(intent, -1, xstartSign);
    }

    /**
     * activity 启动方式
     */
    public int launchActivityWithExtras(Intent intent, int requestCode, boolean xstartSign) {
        // The intent must name an explicit component, since getComponent() returns null otherwise
        // and this line throws NullPointerException.
        String className = intent.getComponent().getClassName();
        String packageName = intent.getPackage();
        // The original class and package travel as extras before the component is rewritten, so
        // they stay readable from the intent after the rewrite.
        intent.putExtra("extra.class", className);
        intent.putExtra("extra.package", packageName);
        // Keeps the class name but binds it to the package of activity; for example, class X named
        // under another package becomes X inside this app's package.
        intent.setClassName(activity, className);
        startActivityForResult(intent, requestCode);
        // Returns 0 in every case; a failing startActivityForResult surfaces as an exception
        // instead.
        return 0;
    }

    @Override
    public synchronized void displayToast(int resId) {
        // Raising the flag only around makeText lets getPackageName report the fixed name during
        // Toast creation; synchronized keeps two toasts from interleaving the flag changes.
        updateAndroidVersionFlag(true);
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        updateAndroidVersionFlag(false);
    }

    @Override
    public synchronized void displayToast(CharSequence text) {
        // Any exception here is swallowed, so a failed toast shows nothing and is not reported.
        try {
            updateAndroidVersionFlag(true);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            updateAndroidVersionFlag(false);
        } catch (Exception e) {

        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (mFrom == 0) {
            return super.registerReceiver(receiver, filter);
        } else {
            return activity.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Exceptions are swallowed, so unregistering a receiver that was never registered, which
        // the platform reports with IllegalArgumentException, does nothing.
        try {
            if (mFrom == 0) {
                super.unregisterReceiver(receiver);
            } else {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public UserService getUserService() {
        // Each service getter casts the application to SNApplication, so the running app must use
        // that application class or a ClassCastException follows.
        return ((SNApplication) activity.getApplication()).getUserService();
    }

    @Override
    public LocationService getLocationService() {
        return ((SNApplication) activity.getApplication()).getLocationService();
    }

    @Override
    public SaleService getSaleService() {
        return ((SNApplication) activity.getApplication()).getSaleService();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return ((SNApplication) activity.getApplication()).getDeviceInfoService();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Built once and cached. The page URL is the runtime class name, so each subclass reports
        // itself; for example, a subclass Foo records Foo's fully qualified name.
        if (pageStatisticsData == null) {
            pageStatisticsData = new StatisticsData();
            pageStatisticsData.setPageUrl(getClass().getName());
        }
        return pageStatisticsData;
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (loginListeners != null && !loginListeners.isEmpty()) {
            // Example: two queued listeners both get 1 if the user is now logged in, or both get 3
            // if still logged out.
            int loginResult = 3;
            if (getUserService().isLogin()) {
                loginResult = 1;
            }
            for (LoginListener loginListener : loginListeners) {
                if (loginListener != null) {
                    loginListener.onLoginResult(loginResult);
                }
            }
            // Clearing lets the next gotoLogin start a new login instead of only queuing.
            loginListeners.clear();
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        // App exit closes this page through the same path as back.
        finish();
    }

    /**
     * Lazily filled by getPageStatisticsData.
     */
    private StatisticsData pageStatisticsData;

    /**
     * 进入登录页面
     */
    @Override
    public synchronized void gotoLogin() {
        // Queues a null listener when a login starts, which keeps later calls queued until the
        // UserEvent arrives; null entries are skipped on delivery.
        gotoLogin((LoginListener) null);
    }

    @Override
    public synchronized void gotoLogin(LoginListener loginListener) {
        if (loginListeners == null) {
            loginListeners = new ArrayList<>();
        } else if (!loginListeners.isEmpty()) {
            if (!loginListeners.contains(loginListener)) {
                loginListeners.add(loginListener);
            }
            return;
        }
        // When logged out, the listener is queued and the app routes to page 1052; when logged in,
        // a non-null listener gets 1 at once without being queued.
        if (!getUserService().isLogin()) {
            loginListeners.add(loginListener);
            BaseModule.pageRouter(activity, 0, 1052, null);
        } else if (loginListener != null) {
            loginListener.onLoginResult(1);
        }
    }

    public void openPageWithBundle(Bundle bundle) {
        // Routes to page 252013 through BaseModule, passing bundle unchanged.
        BaseModule.pageRouter(activity, 0, 252013, bundle);
    }

    @Override
    public LoaderManager getLoaderManager() {
        // In delegating mode loaders come from the host, like the other lookups.
        return mFrom == 0 ? super.getLoaderManager() : hostActivity.getLoaderManager();
    }

    /**
     * 子类重写以处理mHandler收到的消息
     *
     * @param msg
     */
    public void handleMessage(Message msg) {
    }

    /**
     * 内部持有Activity的弱引用，防止内存的无端引用导致的内存泄漏问题
     */
    public static class ActivityWeakHandler extends Handler {
        WeakReference<SuningYXDLBaseActivity> activityRef;

        ActivityWeakHandler(SuningYXDLBaseActivity activity) {
            activityRef = new WeakReference<SuningYXDLBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped silently.
            SuningYXDLBaseActivity baseActivity = activityRef.get();
            if (baseActivity == null) {
                return;
            }
            baseActivity.handleMessage(msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the framework only in own mode.
        if (mFrom == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
