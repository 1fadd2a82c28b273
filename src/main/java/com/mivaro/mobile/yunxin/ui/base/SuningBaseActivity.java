/*
 * Base activity for the chat screens. It wraps each page layout in a shared header shell, lays a
 * touch-blocking loading overlay above it, tracks whether the page is resumed, and starts or pings
 * the chat service on resume. Local broadcasts drive the login flow and remote finishing of pages.
 * The login receiver is registered in onCreate, the finish receiver only when
 * registerDestroyReceiver is called, and onDestroy unregisters both. loadUserInfo resolves the
 * current user from the user service, the cached entry in YunxinChatConfig, a server query or the
 * local t_userInfo table; for a non-null callback, each branch ends in onUserInfo or canHandle,
 * either directly or from the query callback.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.YunxinDbOpenHelper;
import com.mivaro.mobile.yunxin.ui.switches.GlobalSwitchFlags;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.task.CountdownRunnable;
import com.mivaro.mobile.yunxin.ui.view.common.LoadingView;
import com.mivaro.mobile.yunxin.ui.view.dialog.AddNickNameDialog;
import com.mivaro.mobile.yunxin.ui.view.dialog.ChatMessageDialog;
import com.mivaro.mobile.yunxin.ui.view.dialog.ListItemsDialog;
import com.mivaro.mobile.yunxin.ui.view.dialog.YXNetWorkNoticeDialog;
import com.mivaro.mobile.yunxin.ui.view.message.SuningYXDLBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class SuningBaseActivity extends SuningYXDLBaseActivity {
    /**
     * msg tag
     */
    private static final String TAG = "SuningBaseActivity";

    /**
     * activity
     */
    public Activity mActivity;

    /**
     * Inflated in onCreate but not attached until addInnerLoadView runs. Once attached, it covers
     * the content, and its touch listener swallows taps meant for the page below.
     */
    private View mInnerLoadView;
    /**
     * Set once the overlay is attached, so that repeated setContentView calls never stack a second
     * overlay.
     */
    private boolean mInnerLoadViewAdded = false;
    /**
     * Lets onDestroy unregister the login receiver only if onCreate got far enough to register it.
     */
    private boolean mLoginReceiverRegistered = false;
    /**
     * Set only by registerDestroyReceiver, so pages that never opted in skip unregistering the
     * finish receiver.
     */
    private boolean mDestroyReceiverRegistered = false;

    public View mRightView;

    /**
     * Filled only by createContentView, so it stays null for pages laid out without the header
     * shell.
     */
    protected RelativeLayout mHeaderView;

    /**
     * True between onResume and onPause; isPageResumed reports it.
     */
    private boolean mResumed;

    /**
     * Looked up again on every setTitleText call, because the title view only exists after a
     * header layout is set.
     */
    public TextView mTitleView;
    
    /**
     * Holds the countdown task most recently posted by displayInnerLoadViewWithTask; each call
     * replaces it.
     */
    CountdownRunnable mLoadingTask;
    
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so countdown tasks run where views can be touched.
     */
    Handler handler = new Handler();

    /**
     * Ignores null intents and empty actions, and calls the inherited gotoLogin only for the login
     * action registered in onCreate.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            /*
             * yx login broadcast
             */
            if ("intent.action.suning.yunxin.login".equals(intent.getAction())) {
                gotoLogin();
            }
        }
    };

    /**
     * A single local broadcast of the destroy action finishes every page whose receiver is
     * currently registered.
     */
    private BroadcastReceiver mDestroyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())
                    && "intent.action.yunxin.activity.destory".equals(intent.getAction())) {

                SuningBaseActivity.this.finish();
            }
        }
    };

    /**
     * These four flags all return false here; subclasses override them to switch the matching
     * behaviour on.
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    public boolean isLoginCheckNeeded() {
        return false;
    }

    /**
     * Order of steps: hand the user service to the shared chat config, inflate the overlay without
     * attaching it, copy the activity reference, then register for login broadcasts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        SuningLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        YunxinChatConfig.getInstance(activity).setUserService(getUserService());

        //加载loadview
        mInnerLoadView = getLayoutInflater().inflate(R.layout.yxinnerloading, null);
        // Returning true consumes every touch, so while the overlay is visible the page beneath
        // cannot be tapped.
        mInnerLoadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏蔽触摸事件
                return true;
            }
        });

        // mActivity only mirrors the inherited activity reference for callers that read the public
        // field.
        mActivity = activity;

        //注册登陆监听
        IntentFilter loginFilter = new IntentFilter("intent.action.suning.yunxin.login");
        LocalBroadcastManager.getInstance(activity).registerReceiver(mLoginReceiver, loginFilter);
        mLoginReceiverRegistered = true;

    }

    /**
     * Pop-up messages are turned off while this page is in front, and onPause turns them back on.
     * When the global switch is on, an existing chat service is sent a connect event with
     * ACTION_CONN_FAILED and an empty string; otherwise the service is started.
     */
    @Override
    public void onResume() {
        super.onResume();
        SuningLog.i(TAG, "onResume");
        mResumed = true;
        YunxinChatConfig.getInstance(this).setShowPopMessage(false);
        // With the switch off, the service is neither notified nor started, but the resume flag
        // and the pop-message setting above are still updated.
        if (!GlobalSwitchFlags.enabled) {
            return;
        }
        if (YXBaseChatService.getInstance() != null) {
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_FAILED, "");
        } else {
            startChatService();
        }
    }

    /**
     * Undoes onResume: the page is marked not resumed and pop-up messages are allowed again.
     */
    @Override
    public void onPause() {
        super.onPause();
        SuningLog.i(TAG, "onPause");
        mResumed = false;
        YunxinChatConfig.getInstance(this).setShowPopMessage(true);
    }

    /**
     * Unregistration is guarded by the flags, so a receiver that was never registered is never
     * passed to unregisterReceiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mResumed = false;
        //注销登陆监听
        if (null != mLoginReceiver && activity != null && mLoginReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mLoginReceiver);
        }

        //注销关闭监听
        BroadcastReceiver destroyReceiver = getDestroyReceiver();
        if (null == destroyReceiver) {
            return;
        }
        if (null != mDestroyReceiver && activity != null && mDestroyReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(destroyReceiver);
        }

    }

    /**
     * Activity统计数据
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        // The default getStatisticsTitle returns null, which leaves the base statistics untouched.
        // Only pages that supply a title get their page name and layers overwritten.
        String title = getStatisticsTitle();
        if (title == null) {
            return super.getPageStatisticsData();
        }
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(title);
        data.setLayer1("10009");
        data.setLayer3("100044/null");

        // Underscores become slashes first, then the prefix dash. For example, "云信消息-A_B" becomes
        // "云信消息-A/B" and then "云信消息/A/B". An empty title still sets the page name and layers 1 and
        // 3, but leaves layer 4 as it was.
        if (!TextUtils.isEmpty(title)) {
            data.setLayer4(title.replace("_", "/").replace("云信消息-", "云信消息/"));
        }
        return data;
    }

    /**
     * 设置Activity标题，这个字符串主要用于统计
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Only delegates; the header and overlay handling lives in the resId overload below.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    public boolean isPageResumed() {
        return mResumed;
    }

    /**
     * 统一处理内容布局
     */
    @Override
    public void setContentView(int resId, boolean useHeader) {
        if (useHeader) {
            setContentView(createContentView(resId));
        } else {
            View view = getLayoutInflater().inflate(resId, null);
            setContentView(view);
        }

        addInnerLoadView();
    }

    /**
     * Wraps the overlay in a full-size RelativeLayout, centres it, and appends it with
     * addContentView. It needs mInnerLoadView from onCreate, and it is synchronized with the show
     * and hide methods that change the same view.
     */
    public synchronized void addInnerLoadView() {
        if (mInnerLoadViewAdded) {
            return;
        }

        RelativeLayout rootRL = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutRL = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRL.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootRL.addView(mInnerLoadView, layoutRL);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootRL.setLayoutParams(layout);
        SuningLog.i(TAG, "addInnerLoadView");
        addContentView(rootRL, layout);

        // The overlay starts hidden; only the display methods make it visible.
        mInnerLoadView.setVisibility(View.GONE);
        mInnerLoadViewAdded = true;
    }

    /**
     * 显示loading view
     */
    public synchronized void showInnerLoadView() {
        displayInnerLoadView(null);
    }
    
    /**
     * Does nothing for a missing or finishing activity. Any exception from startService is logged
     * and swallowed, so onResume carries on.
     */
    public void startChatService() {

        if (null == activity || activity.isFinishing()) {
            return;
        }
        try {
            Intent serviceIntent = new Intent(activity, YXBaseChatService.class);
            activity.startService(serviceIntent);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#startChatService: has exception");
        }

    }

    /**
     * isShown is also false when a parent is hidden, so the visibility is set whenever the view is
     * not on screen. Null or empty text calls show(); any other text is passed to showMessage.
     */
    public synchronized void displayInnerLoadView(String text) {
        if (mInnerLoadView == null) {
            SuningLog.i(TAG, "_fun#displayInnerLoadView: is null");
            return;
        }
        LoadingView loadingView = (LoadingView) mInnerLoadView.findViewById(R.id.yx_view_loading);
        SuningLog.i(TAG, "_fun#displayInnerLoadView: is loadingView = " + loadingView);
        SuningLog.i(TAG, "_fun#displayInnerLoadView: is mLoadView.isShown() = " + mInnerLoadView.isShown());
        if (!mInnerLoadView.isShown()) {
            mInnerLoadView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(text)) {
            loadingView.show();
        } else {
            loadingView.showMessage(text);
        }
    }
    
    /**
     * 显示loading view并投递加载任务
     */
    public synchronized void displayInnerLoadViewWithTask(String text, int timeOut) {
        if (mInnerLoadView == null) {
            SuningLog.i(TAG, "_fun#displayInnerLoadView: is null");
            return;
        }
        LoadingView loadingView = (LoadingView) mInnerLoadView.findViewById(R.id.yx_view_loading);
        if (!mInnerLoadView.isShown()) {
            mInnerLoadView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(text)) {
            mLoadingTask = new CountdownRunnable(handler, loadingView, text, timeOut);
            handler.post(mLoadingTask);
        }
    }

    /**
     * Hides the overlay and resets any tag to an empty string. It does not touch mLoadingTask.
     */
    public synchronized void hideInnerLoadView() {
        if (mInnerLoadView == null) {
            return;
        }
        mInnerLoadView.setVisibility(View.GONE);
        if (mInnerLoadView.getTag() != null) {
            mInnerLoadView.setTag("");
        }
    }

    /**
     * Silently does nothing when the current layout has no R.id.title view.
     */
    public void setTitleText(CharSequence title) {
        mTitleView = (TextView) findViewById(R.id.title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * The pages' title goes to their own title bar (R.id.title): this activity's header is
     * yx_activity_main, not the common header the base class would name.
     */
    @Override
    public void setHeaderTitle(CharSequence title) {
        setTitleText(title);
    }

    /**
     * Makes the back button visible. A null listener installs the default action, which calls
     * backRecycle and then finishes this activity. The method does nothing if the layout has no
     * btn_back.
     */
    public void setBackBtnOnClickListener(View.OnClickListener listener) {
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.btn_back);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);

            if (listener != null) {
                backBtn.setOnClickListener(listener);
            } else {
                backBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backRecycle();
                        SuningBaseActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Shorthand for the full overload with cancelable set to true.
     */
    public void showChatMessageDialog(CharSequence messageText,
                                      CharSequence lefButtonText, View.OnClickListener leftButtonListener,
                                      CharSequence rightButtonText, View.OnClickListener rightButtonListener) {
        showChatMessageDialog(messageText, lefButtonText, leftButtonListener,
                rightButtonText, rightButtonListener, true);
    }

    /**
     * Builds a two-button message dialog and shows it on the platform fragment manager.
     */
    public void showChatMessageDialog(CharSequence messageText,
                                      CharSequence lefButtonText, View.OnClickListener leftButtonListener,
                                      CharSequence rightButtonText, View.OnClickListener rightButtonListener,
                                      boolean cancelable) {
        ChatMessageDialog.ChatMessageDialogBuilder builder = new ChatMessageDialog.ChatMessageDialogBuilder();
        builder.setMessage(messageText).setLeftButton(lefButtonText, leftButtonListener)
                .setRightButton(rightButtonText, rightButtonListener).setCancelable(cancelable)
                .show(getFragmentManager());
    }

    /**
     * Shows a two-button dialog and returns the shown instance to the caller.
     */
    public AddNickNameDialog showAddNickNameDialog(CharSequence messageText,
                                                   CharSequence lefButtonText, AddNickNameDialog.ButtonClickListener leftButtonListener,
                                                   CharSequence rightButtonText, AddNickNameDialog.ButtonClickListener rightButtonListener) {
        AddNickNameDialog.Builder builder = new AddNickNameDialog.Builder();
        AddNickNameDialog addNickNameDialog = builder.setMessage(messageText).setLeftButton(lefButtonText, leftButtonListener)
                .setRightButton(rightButtonText, rightButtonListener).show(getFragmentManager());
        return addNickNameDialog;
    }

    /**
     * Each entry of itemsText becomes a list row, and a tap goes to onItemClickListener. The shown
     * dialog is returned.
     */
    public ListItemsDialog showListItemsDialog(String[] itemsText,
                                               AdapterView.OnItemClickListener onItemClickListener) {
        ListItemsDialog.ListItemsDialogBuilder builder = new ListItemsDialog.ListItemsDialogBuilder();
        ListItemsDialog listItemsDialog = builder.setOnItemClickListener(onItemClickListener)
                .setItems(itemsText).show(getFragmentManager());
        return listItemsDialog;
    }


    /**
     * Subclasses call this to let the destroy broadcast finish them. It does nothing when
     * getDestroyReceiver returns null, and it sets the flag that onDestroy checks.
     */
    public void registerDestroyReceiver() {
        if (null == getDestroyReceiver()) {
            return;
        }

        IntentFilter loginFilter = new IntentFilter("intent.action.yunxin.activity.destory");
        LocalBroadcastManager.getInstance(activity).registerReceiver(getDestroyReceiver(), loginFilter);
        mDestroyReceiverRegistered = true;
    }

    /**
     * Override hook: returning null opts a page out of both registering and unregistering the
     * finish receiver.
     */
    public BroadcastReceiver getDestroyReceiver() {
        return mDestroyReceiver;
    }

    /**
     * Launches through the inherited launchActivityWithExtras with -1 and true, then replaces the
     * transition with the inherited scaleShowInAnim and hideOutAnim animations.
     */
    public void openActivity(final Intent intent) {
        launchActivityWithExtras(intent, -1, true);
        activity.overridePendingTransition(scaleShowInAnim, hideOutAnim);
    }

    /**
     * @param resId 内容布局id
     * @return content view
     */
    private View createContentView(int resId) {
        View root = getLayoutInflater().inflate(R.layout.yx_activity_main, null);

        FrameLayout content = (FrameLayout) root.findViewById(R.id.content_container);

        mHeaderView = (RelativeLayout) root.findViewById(R.id.base_view_header);

        getLayoutInflater().inflate(resId, content);
        return root;
    }

    @Override
    public boolean isLogin() {
        // A missing user service counts as not logged in.
        UserService userService = getUserService();
        return userService != null && userService.isLogin();
    }

    /**
     * Resolution order: cached info with a cust num is used directly, and a missing cust num is
     * taken from the user service. With no cust num at all, the server is queried if logged in,
     * else the local database is used. Without a user service the listener gets canHandle. When
     * getUserInfo returned null or no user service exists, a cached effective user is used first.
     */
    public void loadUserInfo(final RobotUserCallback listener) {

        SuningLog.i(TAG, "_fun#getUserInfo");

        // Without a callback there is nobody to deliver to, so lookup stops before any work is
        // done.
        if (listener == null) {
            SuningLog.w(TAG, "_fun#getUserInfo : listener is empty");
            return;
        }
        UserService userService = getUserService();

        if (userService != null) {
            UserInfo info = userService.getUserInfo();

            if (info != null) {

                // The service returned info without a cust num. The stored cust num is tried next;
                // if that is also empty, the user is queried when logged in, or read from the
                // database when not.
                if (TextUtils.isEmpty(info.custNum)) {
                    SuningLog.i(TAG, "_fun#queryUserInfo : get preferences cust num");
                    if (TextUtils.isEmpty(userService.getCustNum())) {
                        if (userService.isLogin()) {
                            queryUserInfo(userService, listener);
                        } else {
                            SuningLog.w(TAG, "_fun#getUserInfo : get user info failed with unLogin");
                            notifyUserInfo(listener, getLocalUserInfo());
                        }
                        return;
                    } else {
                        // Fills the missing cust num from the stored value, so the converted
                        // YXUserInfo carries one.
                        info.custNum = userService.getCustNum();
                    }
                }
                // The converted info is cached in YunxinChatConfig before the callback runs, so
                // later cache checks can find it.
                YXUserInfo yxUserInfo = new YXUserInfo();
                yxUserInfo.copyFromYGUserInfo(info);
                SuningLog.i(TAG, "_fun#getUserInfo : userInfo is " + info);
                SuningLog.i(TAG, "_fun#getUserInfo : yxUserInfo is " + yxUserInfo);
                YunxinChatConfig.getInstance(activity).setUserInfo(yxUserInfo);
                listener.onUserInfo(yxUserInfo);
                return;
            } else if (!deliverCachedUserInfo(listener)) {
                if (userService.isLogin()) {
                    queryUserInfo(userService, listener);
                } else {
                    SuningLog.w(TAG, "_fun#getUserInfo : get user info failed with unLogin");
                    notifyUserInfo(listener, getLocalUserInfo());
                }
            }
        } else if (!deliverCachedUserInfo(listener)) {
            SuningLog.w(TAG, "_fun#getUserInfo : user service is null");
            listener.canHandle();
        }
    }

    /**
     * Used only when getUserInfo returned null or no user service exists. A cached, effective,
     * non-local user with a cust num is delivered here; returns whether it was.
     */
    private boolean deliverCachedUserInfo(RobotUserCallback listener) {
        // Entries flagged isLocal come from queryUserInfoByCustNum's database read, so they are
        // skipped here, as are entries that are not effective or have no cust num.
        if (YunxinChatConfig.getInstance(activity).getUserInfo() != null
                && YunxinChatConfig.getInstance(activity).getUserInfo().isEffective()
                && !YunxinChatConfig.getInstance(activity).getUserInfo().isLocal
                && !TextUtils.isEmpty(YunxinChatConfig.getInstance(activity).getUserInfo().custNum)) {
            listener.onUserInfo(YunxinChatConfig.getInstance(activity).getUserInfo());
            return true;
        }
        return false;
    }

    /**
     * Queries through the user service with false as the flag. A null result or a failed query
     * falls back to the local database via notifyUserInfo. A successful result missing a cust num
     * takes the stored one, then it is cached and delivered.
     */
    private void queryUserInfo(final UserService userService, final RobotUserCallback listener) {
        SuningLog.i(TAG, "_fun#queryUserInfo");
        userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                SuningLog.i(TAG, "_fun#queryUserInfo : success,user info = " + userInfo);
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.custNum)) {
                        SuningLog.i(TAG, "_fun#queryUserInfo : get preferences cust num");
                        userInfo.custNum = userService.getCustNum();
                    }
                } else {
                    notifyUserInfo(listener, getLocalUserInfo());
                    return;
                }
                YXUserInfo yxUserInfo = new YXUserInfo();
                yxUserInfo.copyFromYGUserInfo(userInfo);
                YunxinChatConfig.getInstance(activity).setUserInfo(yxUserInfo);
                listener.onUserInfo(yxUserInfo);
            }

            @Override
            public void onQueryFail(int errorCode, String pub) {
                SuningLog.w(TAG, "_fun#queryUserInfo : failed , s = " + pub);
                notifyUserInfo(listener, getLocalUserInfo());
            }
        });
    }

    /**
     * Only a non-null result is cached; a null result leaves the existing cache in place. The
     * callback gets onUserInfo for a found user and canHandle otherwise.
     */
    private void notifyUserInfo(RobotUserCallback listener, YXUserInfo yxUserInfo) {
        if (yxUserInfo != null) {
            YunxinChatConfig.getInstance(activity).setUserInfo(yxUserInfo);
        }
        if (listener != null) {
            if (yxUserInfo != null) {
                listener.onUserInfo(yxUserInfo);
            } else {
                listener.canHandle();
            }
        }
    }

    /**
     * Needs both a user service and a stored cust num; without either, it returns null and the
     * caller reports canHandle.
     */
    private YXUserInfo getLocalUserInfo() {
        SuningLog.w(TAG, "_fun#getUserInfoFromLocalByCustNum");
        if (getUserService() != null && !TextUtils.isEmpty(getUserService().getCustNum())) {
            SuningLog.w(TAG, "_fun#getUserInfoFromLocalByCustNum cust num = " + getUserService().getCustNum());
            YXUserInfo userInfo = queryUserInfoByCustNum(activity, getUserService().getCustNum());
            SuningLog.w(TAG, "_fun#getUserInfoFromLocalByCustNum : userInfo= " + userInfo);
            return userInfo;
        }
        return null;
    }


    /**
     * 根据custNum 获取用户信息
     */
    public static YXUserInfo queryUserInfoByCustNum(Context context, String userId) {
        Cursor cursor = null;

        try {
            cursor = YunxinDbOpenHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select * from t_userInfo where user_id = ?",
                    new String[]{userId});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                YXUserInfo userInfo = new YXUserInfo();
                userInfo.custNum = userId;
                userInfo.yxNickName = cursor.getString(cursor.getColumnIndex("nickname"));
                userInfo.headImageUrl = cursor.getString(cursor.getColumnIndex("portrait_url"));
                userInfo.gender = cursor.getString(cursor.getColumnIndex("sex"));
                userInfo.isLocal = true;

                SuningLog.i(TAG, "_fun#queryUserInfoByCustNum:userInfo = " + userInfo);

                return userInfo;
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryUserInfoByCustNum:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Only delegates to the inherited launch.
     */
    @Override
    public int launchActivity(Intent intent) {
        return super.launchActivity(intent);
    }

    /**
     * Shorthand for the full overload with cancelable set to true.
     */
    public void showNetWorkNoticeDialog(CharSequence tvTitle,
                                        CharSequence message,
                                        CharSequence lefButtonText, View.OnClickListener leftButtonListener,
                                        CharSequence rightButtonText, View.OnClickListener rightButtonListener) {
        showNetWorkNoticeDialog(tvTitle, message, lefButtonText, leftButtonListener, rightButtonText, rightButtonListener, true);
    }

    /**
     * Like showChatMessageDialog, but with a title line above the message.
     */
    public void showNetWorkNoticeDialog(CharSequence tvTitle,
                                        CharSequence message,
                                        CharSequence lefButtonText, View.OnClickListener leftButtonListener,
                                        CharSequence rightButtonText, View.OnClickListener rightButtonListener,
                                        boolean cancelable) {
        YXNetWorkNoticeDialog.Builder builder = new YXNetWorkNoticeDialog.Builder();
        builder.setTitle(tvTitle).setMessage(message).setLeftButton(lefButtonText, leftButtonListener)
                .setRightButton(rightButtonText, rightButtonListener).setCancelable(cancelable)
                .show(getFragmentManager());
    }

}
