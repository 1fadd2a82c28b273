/*
 * Drives a settings screen that shows and changes whether the signed-in customer is linked to a
 * WeChat account and to an EPA account. Taps go through onClick to startBind: EPA opens a web bind
 * page and re-queries the link state on the next resume, while WeChat either asks to confirm an
 * unbind or requests an authorization code through the WeChat SDK, which AuthHandler turns into a
 * bind request. Network tasks carry ids 107 (query), 108 (bind or unbind) and 109 (automatic
 * unbind then bind), and onNetResult maps each result to a message for MainHandler, which updates
 * views, shows dialogs and records statistics. The shared state is accountInfo, replaced on each
 * successful query and read by isBound, plus the refreshOnResume flag. Both handlers hold the
 * activity through weak references.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.ConfirmDialogModel;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.DialogFactory;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.AccountType;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.AuthFlags;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.PayAuthResult;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.AutoUnbindBindTask;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.ExtSysBindTask;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.QueryExtSysBindTask;
import com.mivaro.mobile.ebuy.member.myebuy.setting.view.CommonMenuOptionView;
import com.mivaro.mobile.ebuy.member.myebuy.util.SignatureUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 账号关联(包含EPA关联以及微信关联)。
 */
public class AssociatedAccountActivity extends SuningBaseActivity implements IWXAPIEventHandler {

    /**
     * Robust hot-patch hook: when a patch has set it and PatchProxy reports the call as supported,
     * the patched code runs and the method returns early. The same guard opens most methods and
     * anonymous listeners below, each with its own numeric index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // -------------------------- Constants --------------------------

    private static final int MSG_BIND_SUCCESS = 1000;         // 绑定成功
    /**
     * These what codes are read only by MainHandler; AuthHandler switches on its own codes 4 and
     * 5, so the two sets never share a switch.
     */
    private static final int MSG_UNBIND_SUCCESS = 1001;       // 解绑成功
    private static final int MSG_CUSTOMER_INFO_FETCHED = 1003;    // 已获取到关联信息
    private static final int MSG_UNBIND_FAILED = 1004;        // 解绑失败
    private static final int MSG_SHOW_RESULT = 1005;          // 处理绑定失败结果
    private static final int MSG_SHOW_MESSAGE = 10000;        // 显示消息内容

    // -------------------------- Inner Classes --------------------------

    public static class MainHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Weak, so a queued message does not keep a destroyed activity alive; once get() returns
         * null the message is dropped.
         */
        WeakReference<AssociatedAccountActivity> activityRef;

        MainHandler(AssociatedAccountActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9188, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            AssociatedAccountActivity activity = activityRef.get();

            // The isFinishing check also skips dialogs and toasts after finish() has been called
            // while the object still exists.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_BIND_SUCCESS:
                    // msg.obj is the channel of a successful ExtSysBindTask (id 108) or the
                    // account type of a successful AutoUnbindBindTask (id 109); both paths record
                    // click and exposure 13927005 for WeChat.
                    activity.showBindSuccessDialog((AccountType) msg.obj);// 绑定成功
                    activity.trackWeixinUnbindSuccess((AccountType) msg.obj);
                    break;
                case MSG_UNBIND_SUCCESS:
                    // Reached only when an ExtSysBindTask with bind set to false succeeds;
                    // tracking records 13927009 for WeChat.
                    activity.prepareUnbindSuccess((AccountType) msg.obj);  // 解绑成功
                    activity.trackWeixinRebind((AccountType) msg.obj);
                    break;
                case MSG_SHOW_MESSAGE:
                    activity.showToast(msg.obj.toString());
                    break;
                // Order matters: the install check first resets the WeChat row from package
                // presence, updateAccountInfo then stores the flags and can force the row visible
                // when signed, and refreshMenuVisibility finally aligns the tag label with the
                // row's resulting visibility.
                case MSG_CUSTOMER_INFO_FETCHED:
                    activity.updateWeixinVisibility();
                    // The cast relies on onNetResult forwarding result.getData() for id 107, and
                    // only when the query succeeded.
                    activity.updateAccountInfo((AuthFlags) msg.obj);
                    activity.refreshMenuVisibility();
                    break;
                case MSG_UNBIND_FAILED:
                    activity.showUnbindFailedDialog(); // 解绑失败
                    activity.trackWeixinFailure((AccountType) msg.obj);
                    break;
                case MSG_SHOW_RESULT:
                    activity.handleResultMessage(msg);
                    break;
                default:break;
            }
        }
    }

    /**
     * Receives WeChat authorization outcomes; requestWeixinAuth registers it with
     * LoginApplication, and onResp feeds it through sendToAuthHandler, with what 4 carrying the
     * auth code and what 5 a denial, cancel or other error.
     */
    public static class AuthHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<AssociatedAccountActivity> activityRef;

        AuthHandler(AssociatedAccountActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9186, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            AssociatedAccountActivity activity = this.activityRef.get();

            if (activity == null) {
                return;
            }
            // Runs for every what value, so both a code (4) and a failure (5) dismiss the loading
            // view shown by requestWeixinAuth; 5 then hits default and nothing else happens.
            activity.hideLoadingView();
            switch (msg.what) {
                case 4:    // 已获取到授权code
                    // 此code将用户来进行用户关联
                    final String code = (String) msg.obj;
                    // Only the exact, case-sensitive environment "prd" binds at once; any other
                    // value shows the raw code in an alert and binds only when its confirm button
                    // is pressed.
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        activity.requestBind(AccountType.WEIXIN, code);
                    } else {
                        // 测试环境提供提示
                        activity.displayAlertMessag(code, activity.getResources().getString(R.string.myebuy_ass_acc_ensure), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9187, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                activity.requestBind(AccountType.WEIXIN, code);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // -------------------------- Fields --------------------------

    private TextView tagView;                 // 关联控制标签
    private CommonMenuOptionView weixinOption;   // 微信关联控制栏
    private CommonMenuOptionView epaOption;      // EPA关联控制栏
    /**
     * Built in the field initializer, so it binds to the looper of the thread that constructs the
     * activity, and sendToHandler works from onCreate onward.
     */
    private MainHandler handler = new MainHandler(this);
    /**
     * Assigned in onCreate; sendToAuthHandler drops messages while it is still null.
     */
    private AuthHandler authHandler;
    /**
     * Starts as a fresh AuthFlags so isBound can answer before the first query returns;
     * updateAccountInfo replaces the whole object rather than merging into it.
     */
    private AuthFlags accountInfo = new AuthFlags(); // 账号信息
    /**
     * Set only for EPA in startBind, because that flow leaves for a web page; onResume re-queries
     * once and clears it, and a WeChat tap clears it too.
     */
    private boolean refreshOnResume = false;  // 用于标识是否需要在回来时刷新关联状态

    // -------------------------- Public Methods --------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9174, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards to the base class; no request code is handled on this screen.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles taps on the two option rows. The debounce runs first so a double tap cannot start
     * two auth or bind flows, and an offline tap only gets a toast before any tracking is
     * recorded.
     */
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9171, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 防止快速重复点击造成动作紊乱问题
        if (DateUtil2.isFrequentClick()) {
            return;
        }
        if (!isNetworkAvailable()) {
            displayToast(R.string.myebuy_network_withoutnet);
            return;
        }
        int id = v.getId();
        if (id == R.id.myebuy_ass_acc_weixin) {
            // WeChat taps record click 13927001 and EPA taps 13927003, the same codes recorded as
            // exposures in refreshMenuVisibility and initViews.
            StatisticsUtil.recordClick("139", "27", "13927001");
            startBind(AccountType.WEIXIN);
        } else if (id == R.id.myebuy_ass_acc_epa) {
            StatisticsUtil.recordClick("139", "27", "13927003");
            startBind(AccountType.EPA);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9168, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myebuy_activity_associated_account, true);
        setHeaderTitle(R.string.myebuy_associated_account);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);

        // initViews must run before the two visibility calls, which read weixinOption and tagView;
        // authHandler is assigned here, before any tap can reach requestWeixinAuth.
        initViews();
        authHandler = new AuthHandler(this);
        updateWeixinVisibility();
        refreshMenuVisibility();
        // Asynchronous; the flags arrive later through onNetResult with id 107 and are applied by
        // MainHandler.
        refreshAccountInfo();

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_associated_account_collect_title));
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9173, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every result first; the switch below then needs both a task and a
        // result.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Ids are set in this class: 107 by fetchAssociatedAccount, 108 by requestBind and the
        // unbind confirm button, 109 by requestUnbind.
        switch (task.getId()) {
            case 107:   // 查询客户关联信息
                // A failed query posts nothing, so the rows keep their previous labels and
                // accountInfo keeps its previous flags.
                if (result.isSuccess()) {
                    sendToHandler(MSG_CUSTOMER_INFO_FETCHED, result.getData());
                }
                break;
            case 108:    // 解绑或绑定
                // Id 108 is set only on ExtSysBindTask instances in this class, which is what this
                // cast relies on.
                ExtSysBindTask aTask = (ExtSysBindTask) task;
                if (result.isSuccess()) {
                    // One id serves both directions; isBind picks the message, and the channel
                    // goes along as msg.obj so the handler knows which account type changed.
                    sendToHandler(aTask.isBind() ? MSG_BIND_SUCCESS : MSG_UNBIND_SUCCESS, aTask.getChannel());
                } else if (aTask.isBind()) {
                    // 绑定失败
                    if (result.getData() instanceof PayAuthResult) {
                        ((PayAuthResult) result.getData()).setAccountType(aTask.getChannel());
                    }
                    sendToHandler(MSG_SHOW_RESULT, result.getData());
                    // Records 13927006 only when the failed channel is WeChat.
                    trackWeixinBindFail(aTask.getChannel());
                } else {
                    // A failed unbind carries only the channel; its dialog uses fixed strings.
                    sendToHandler(MSG_UNBIND_FAILED, aTask.getChannel());
                }
                break;
            case 109:   // 自动解绑关联
                AutoUnbindBindTask uTask = (AutoUnbindBindTask) task;
                if (result.isSuccess()) {
                    // A successful automatic unbind-and-bind is reported exactly like a direct
                    // bind success, using the type stored on the task; a failure's data
                    // (PayAuthResult or String) goes to handleResultMessage.
                    sendToHandler(MSG_BIND_SUCCESS, uTask.getAccountType());
                } else {
                    sendToHandler(MSG_SHOW_RESULT, result.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests sent from WeChat are not handled on this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {}

    /**
     * Maps a WeChat SDK response to an AuthHandler message: errCode 0 sends the authorization code
     * as what 4, and every other code, including -2 and -4, sends what 5 with no payload.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 9172, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseResp ==  null) {
            return;
        }

        switch (baseResp.errCode){
            case 0:
                // The cast assumes the response answers the SendAuth request issued by
                // requestWeixinAuth.
                sendToAuthHandler(4, ((SendAuth.Resp)baseResp).code);
                break;
            case -4:    // 授权失败
            case -2:    // 授权取消
                sendToAuthHandler(5, null);
                break;
            default:
                sendToAuthHandler(5, null);
                break;
        }
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Re-queries once after returning from the EPA web page; clearing the flag keeps later
        // resumes from querying again.
        if (refreshOnResume) {
            refreshAccountInfo();
            refreshOnResume = false;
        }
    }

    /**
     * Called from onNetResult when an ExtSysBindTask with bind set fails; records 13927006 for
     * WeChat, nothing for EPA or null.
     */
    private void trackWeixinBindFail(AccountType weixin) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{weixin}, this, changeQuickRedirect, false, 9150, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weixin == null) {
            return;
        }
        switch (weixin) {
            case WEIXIN:
                StatisticsUtil.recordClick("139", "27", "13927006");
                StatisticsUtil.recordExposure("139", "27", "13927006");
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9167, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Also used as the page name for statistics in onCreate.
        return getResources().getString(R.string.myebuy_associated_account_statistic);
    }

    /**
     * Called from MainHandler on MSG_BIND_SUCCESS; records click and exposure 13927005 for WeChat
     * only.
     */
    private void trackWeixinUnbindSuccess(AccountType weixin1) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{weixin1}, this, changeQuickRedirect, false, 9148, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weixin1 == null) {
            return;
        }
        switch (weixin1) {
            case WEIXIN:
                StatisticsUtil.recordClick("139", "27", "13927005");
                StatisticsUtil.recordExposure("139", "27", "13927005");
                break;
            default:
                break;
        }
    }

    /**
     * Starts the link-state query for the current customer number; with no user service nothing is
     * queried and the rows keep their defaults.
     */
    private void refreshAccountInfo() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserService service = getUserService();
        if(null == service) {
            return;
        }
        String custNum = service.getCustNum();
        // An empty customer number triggers a user-info query first, and the fetch runs from its
        // success callback; a failed query is ignored, so the page stays unrefreshed.
        if (TextUtils.isEmpty(custNum)) {
            service.queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {}

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9175, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    fetchAssociatedAccount(userInfo.custNum);
                }
            });
            return;
        }
        fetchAssociatedAccount(custNum);
    }

    /**
     * Walks parallel arrays (row, visibility, exposure code) that hold one entry each, recording
     * an exposure for each visible row. Example: WeChat not installed and not signed leaves the
     * row GONE, the list empty, no exposure, and the tag label hidden. The EPA row plays no part
     * in this decision.
     */
    private void refreshMenuVisibility() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean visible[] = new boolean[] {weixinOption.getVisibility() == View.VISIBLE};
        LinkedList<CommonMenuOptionView> options = new LinkedList<>();
        CommonMenuOptionView optionViews[] = new CommonMenuOptionView[] {weixinOption};
        String code[] = new String[] {"13927001"};
        for (int i = 0, j = visible.length; i < j; ++i) {
            if (visible[i]) {
                StatisticsUtil.recordExposure("139", "27", code[i]);
                options.add(optionViews[i]);
            }
        }
        if (options.isEmpty()) {
            tagView.setVisibility(View.GONE);
            weixinOption.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            weixinOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Id 107 ties the reply to the query branch of onNetResult; the customer number comes either
     * from the user service or from a fresh user-info query.
     */
    private void fetchAssociatedAccount(String custNum) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 9132, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryExtSysBindTask aTask = new QueryExtSysBindTask(getApplicationContext());
        TaskLauncher.attachPageName(aTask, "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        aTask.setCustNum(custNum);
        aTask.setId(107);
        executeNetTask(aTask);
    }

    /**
     * Looks up the tag label and both rows; the EPA exposure 13927003 is recorded on every
     * creation, whatever that row's later visibility.
     */
    private void initViews() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tagView = (TextView) findViewById(R.id.myebuy_ass_acc_tag);
        weixinOption = (CommonMenuOptionView) findViewById(R.id.myebuy_ass_acc_weixin);
        epaOption = (CommonMenuOptionView) findViewById(R.id.myebuy_ass_acc_epa);
        StatisticsUtil.recordExposure("139", "27", "13927003");
    }

    /**
     * EPA always opens the web bind page, bound or not, and re-queries on return; WeChat clears
     * the resume flag and chooses unbind or bind from the last queried flags.
     */
    private void startBind(AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9135, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountType == AccountType.EPA) {
            refreshOnResume = true;
            openEppBindPage();
        } else {
            refreshOnResume = false;
            if (isBound(accountType)) {
                prepareUnbind(accountType);
            } else {
                startWeixinBind(accountType);
            }
        }
    }

    /**
     * Builds the bind URL from the configured base. Example: environment "SIT" (case-insensitive)
     * yields base + "msi-web/wap/eppBind1.do"; any other value, including "prd", yields base +
     * "wap/eppBind1.do".
     */
    private void openEppBindPage() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(SuningUrl.MY_SUNING_COM);
        if("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            builder.append("msi-web/wap/eppBind1.do");
        } else {
            builder.append("wap/eppBind1.do");
        }
        new SuningBaseIntent(getApplicationContext()).toWebView(builder.toString());
    }

    /**
     * EPA reads the verified flag and WeChat the signed flag from the last stored AuthFlags; any
     * other type falls through to false.
     */
    private boolean isBound(AccountType accountType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9137, new Class[]{AccountType.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        switch (accountType) {
            case EPA:
                return accountInfo.getVerified();
            case WEIXIN:
                return accountInfo.getSigned();
        }
        return false;
    }

    /**
     * Failure dialogs use level "2"; this one shows a single left "ensure" button with a null
     * listener and no right button.
     */
    private void showUnbindFailedDialog() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showConfirmDialog(getResources().getString(R.string.myebuy_ass_acc_modify_result_unass_failed), "2",
                getResources().getString(R.string.myebuy_ass_acc_query_result_code_decription_other), null,
                getResources().getString(R.string.myebuy_ass_acc_ensure), null, null, null);
    }

    /**
     * Shown for result code "weixin_rebind"; the fixed HTML text uses <br> for line breaks and
     * darker font spans, rendered by Html.fromHtml.
     */
    private void showWeixinRebindDialog() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String message = "当前微信已关联其他账号，<br>关注<font color='#222222'>示例商城公众号</font>，输入“<font color='#222222'>解绑</font>”<br>后重新绑定";
        showConfirmDialog(getResources().getString(R.string.myebuy_ass_acc_dialog_title_failed), "2", Html.fromHtml(message), null,
                getResources().getString(R.string.myebuy_ass_acc_ensure), null, null, null);
    }

    /**
     * flags[0] matches the single package name passed in; when WeChat is not installed the row is
     * removed from layout with GONE.
     */
    private void updateWeixinVisibility() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean flags[] = SignatureUtil.hasInstalledPackages(this, new String[]{"com.tencent.mm"});
        weixinOption.setVisibility(flags[0] ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches a failed bind: "have_bind" offers an automatic rebind, "weixin_rebind" shows the
     * fixed WeChat dialog, "other_bind_fail" shows the split failure dialog, and any other code
     * toasts the server message. A plain String is toasted; any other obj type is ignored.
     */
    private void handleResultMessage(Message msg) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9155, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg.obj instanceof PayAuthResult) {
            PayAuthResult result = (PayAuthResult) msg.obj;
            switch (result.getResultCode()) {
                case "have_bind":
                    showRebindConfirmDialog(result);
                    break;
                case "weixin_rebind":
                    showWeixinRebindDialog();
                    break;
                case "other_bind_fail":
                    showBindFailedDialog(result.getMessage());
                    break;
                default:
                    displayToast(result.getMessage());
                    break;
            }
        } else if (msg.obj instanceof String) {
            displayToast((String) msg.obj);
        }
    }

    /**
     * Records exposures 13927027 and 13927028, the codes later recorded as clicks for the confirm
     * and cancel buttons of the rebind dialog.
     */
    private void trackRebindPrompt(AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9152, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountType == null) {
            return;
        }
        switch (accountType) {
            case WEIXIN:
                trackViewEvent("13927027");
                trackViewEvent("13927028");
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to move an existing link to the current account; without an extras map nothing
     * is shown at all.
     */
    private void showRebindConfirmDialog(final PayAuthResult result) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9156, new Class[]{PayAuthResult.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> extras = result.getExtras();
        if (null == extras) {
            return;
        }
        // A missing paramKey becomes an empty string, which requestUnbind still sends.
        final String paramKey = extras.containsKey("paramKey") ? extras.get("paramKey") : "";
        // result.getMessage() here is the other linked account's name, shown bold inside the
        // sentence; the account type was set on the result in onNetResult.
        String message = "您的" + AccountType.getDisplayName(getApplicationContext(), result.getAccountType()) +
                "账号已关联<br>示例商城账号<font color='#000'><strong>" + result.getMessage() + ",</strong></font><br>如继续关联，原关联关系将被解除。<font color='#000'><strong><br>是否继续关联?</strong></font>";
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setMessage(Html.fromHtml(message));
        model.setClickListeners(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {  // 取消
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9181, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only records 13927028; no network request is made.
                trackWeixinRebindResult(result.getAccountType(), false);
            }
        }, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {  // 确定
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9182, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirm sends the id 109 task, whose success then arrives as MSG_BIND_SUCCESS.
                requestUnbind(paramKey, result.getAccountType());
                trackWeixinRebindResult(result.getAccountType(), true);
            }
        });
        showDialog(model);
        // The exposure is recorded only after the dialog has been handed to showDialog.
        trackRebindPrompt(result.getAccountType());
    }

    /**
     * WeChat only: success records click 13927027 (continue), otherwise 13927028 (cancel); other
     * types and null record nothing.
     */
    private void trackWeixinRebindResult(AccountType accountType, boolean success) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9153, new Class[]{AccountType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (accountType == null) {
            return;
        }
        switch (accountType) {
            case WEIXIN:
                if (success) {
                    trackClickEvent("13927027");    // 继续关联
                } else {
                    trackClickEvent("13927028");    // 取消关联
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an AutoUnbindBindTask with id 109 carrying the server-issued paramKey and the account
     * type that onNetResult reports back on success.
     */
    private void requestUnbind(String paramKey, AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{paramKey, accountType}, this, changeQuickRedirect, false, 9157, new Class[]{String.class, AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoUnbindBindTask uTask = new AutoUnbindBindTask(getApplicationContext());
        TaskLauncher.attachPageName(uTask, "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        uTask.setParamKey(paramKey);
        uTask.setId(109);
        uTask.setAccountType(accountType);
        executeNetTask(uTask);
    }

    /**
     * Left button takes noteName and noteListener, right button okName and okListener;
     * messageLevel is passed straight to the builder's level.
     */
    private void showConfirmDialog(CharSequence title, CharSequence messageLevel, CharSequence message,
            CharSequence desc, CharSequence noteName, View.OnClickListener noteListener,
            CharSequence okName, View.OnClickListener okListener) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{title, messageLevel, message, desc, noteName, noteListener, okName, okListener}, this, changeQuickRedirect, false, 9145, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder();
        // Not cancelable, so the dialog closes only through one of its buttons and their listeners
        // always get the chance to run.
        showDialog(builder.setTitle(title).setMessage(message).setDesc(desc).setLeftButton(noteName, noteListener)
                .setRightButton(okName, okListener).setCancelable(false).setLevel(messageLevel).build());
    }

    /**
     * Gets the mobile number shown in the unbind prompt, preferring the cached user info and
     * querying only when it is empty.
     */
    private void prepareUnbind(final AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9140, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfo info = getUserService().getUserInfo();
        // Missing user info counts the same as an empty number and takes the query path.
        String mobile = info != null ? info.mobileNum : "";
        if (TextUtils.isEmpty(mobile)) {
            getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 9177, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed query still shows the prompt, with an empty number;
                    // buildHighlightHtml then renders all of the text in grey.
                    showUnbindDialog(accountType, "");
                }

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9176, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showUnbindDialog(accountType, userInfo.mobileNum);
                }
            });
        } else {
            showUnbindDialog(accountType, mobile);
        }
    }

    /**
     * Same mobile lookup as prepareUnbind, but it ends in the unbind success dialog.
     */
    private void prepareUnbindSuccess(final AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9160, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfo info = getUserService().getUserInfo();
        String mobile = info != null ? info.mobileNum : "";
        if (TextUtils.isEmpty(mobile)) {
            getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 9184, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showUnbindSuccessDialog(accountType, "");
                }

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9183, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showUnbindSuccessDialog(accountType, userInfo.mobileNum);
                }
            });
        } else {
            showUnbindSuccessDialog(accountType, mobile);
        }
    }

    /**
     * Splits the server message at its first '-': "A-B-C" gives a message of "A" and a description
     * of "B-C"; with no '-' the whole text is the message and the description stays empty.
     */
    private void showBindFailedDialog(String message) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = getResources().getString(R.string.myebuy_ass_acc_dialog_title_failed);
        String desc = "";
        if (message.contains("-")) {
            desc = message.substring(message.indexOf('-') + 1, message.length());
            message = message.substring(0, message.indexOf('-'));
        }
        showConfirmDialog(title, "2", message, desc, getResources().getString(R.string.myebuy_ass_acc_ensure),
                null, null, null);
    }

    /**
     * Stores the flags and sets each row's label. Visibility here can only be turned on: a signed
     * account shows the WeChat row even when WeChat is not installed, and an unsigned one keeps
     * whatever updateWeixinVisibility set. Example: signed true with the row GONE gives the
     * "associated" label and VISIBLE.
     */
    private void updateAccountInfo(AuthFlags info) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9142, new Class[]{AuthFlags.class}, Void.TYPE).isSupported) {
            return;
        }
        this.accountInfo = info;
        String ass = getResources().getString(R.string.myebuy_ass_acc_ass);
        String noAss = getResources().getString(R.string.myebuy_ass_acc_not_ass);

        // 更新微信关联情况
        weixinOption.setMenuOptionRightText(info.getSigned() ? ass : noAss);
        weixinOption.setVisibility(info.getSigned() || weixinOption.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // 更新EPA关联情况
        epaOption.setMenuOptionRightText(info.getVerified() ? ass : noAss);
        epaOption.setVisibility(info.getVerified() || epaOption.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts rather than calls, so the UI work runs later on the handler's looper, where
     * MainHandler can drop it for a collected or finishing activity.
     */
    private void sendToHandler(int what, Object message) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(what), message}, this, changeQuickRedirect, false, 9163, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * The success text goes into the description slot with a null message; the only button, on the
     * left, refreshes the link state, so the row labels update only after it is tapped.
     */
    private void showBindSuccessDialog(AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9144, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        String typeName = AccountType.getDisplayName(getApplicationContext(), accountType);
        String message = String.format(getResources().getString(R.string.myebuy_ass_acc_dialog_success), typeName);
        showConfirmDialog(getResources().getString(R.string.myebuy_ass_acc_dialog_title_success), "1", null,
                message, getResources().getString(R.string.myebuy_ass_acc_ensure),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9180, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        refreshAccountInfo();
                    }
                }, null, null);
    }

    /**
     * Exposure under the same two leading ids used by every event on this screen.
     */
    private void trackViewEvent(String code) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 9165, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtil.recordExposure("139", "27", code);
    }

    /**
     * Click under the same two leading ids used by every event on this screen.
     */
    private void trackClickEvent(String code) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 9166, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtil.recordClick("139", "27", code);
    }

    /**
     * Same posting pattern as sendToHandler, but targets AuthHandler, whose handling always hides
     * the loading view first.
     */
    private void sendToAuthHandler(int what, Object message) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(what), message}, this, changeQuickRedirect, false, 9164, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (authHandler == null) {
            return;
        }
        Message msg = authHandler.obtainMessage();
        msg.what = what;
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * Called by the unbind confirm button before the task is sent; records 13927008 for WeChat
     * only.
     */
    private void trackWeixinUnbindStart(AccountType weixin2) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{weixin2}, this, changeQuickRedirect, false, 9146, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weixin2 == null) {
            return;
        }
        switch (weixin2) {
            case WEIXIN:
                StatisticsUtil.recordClick("139", "27", "13927008");
                StatisticsUtil.recordExposure("139", "27", "13927008");
                break;
            default:
                break;
        }
    }


    /**
     * Called by MainHandler on MSG_UNBIND_FAILED; records 13927010 for WeChat only.
     */
    private void trackWeixinFailure(AccountType weixin) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{weixin}, this, changeQuickRedirect, false, 9151, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weixin == null) {
            return;
        }
        switch (weixin) {
            case WEIXIN:
                StatisticsUtil.recordClick("139", "27", "13927010");
                StatisticsUtil.recordExposure("139", "27", "13927010");
                break;
            default:
                break;
        }
    }

    /**
     * Called by MainHandler on MSG_UNBIND_SUCCESS; records 13927009 for WeChat only.
     */
    private void trackWeixinRebind(AccountType weixin) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{weixin}, this, changeQuickRedirect, false, 9149, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weixin == null) {
            return;
        }
        switch (weixin) {
            case WEIXIN:
                StatisticsUtil.recordClick("139", "27", "13927009");
                StatisticsUtil.recordExposure("139", "27", "13927009");
                break;
            default:
                break;
        }
    }

    /**
     * Splits the formatted text at its first '-': the part before becomes the title and the rest
     * is rendered with the mobile number highlighted; with no '-' the title is empty and the raw
     * text is shown. The left button refreshes the link state.
     */
    private void showUnbindSuccessDialog(AccountType accountType, String mobile) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType, mobile}, this, changeQuickRedirect, false, 9161, new Class[]{AccountType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String type = AccountType.getDisplayName(getApplicationContext(), accountType);
        String message = String.format(getResources().getString(R.string.myebuy_ass_acc_dialog_un_ass_sccuess), type, mobile);
        String title = "";
        if (message.contains("-")) {
            title = message.substring(0, message.indexOf('-'));
            message = buildHighlightHtml(message.substring(message.indexOf('-') + 1, message.length()), mobile);
        }
        showConfirmDialog(title, "1", Html.fromHtml(message), null, getResources().getString(R.string.myebuy_ass_acc_ensure),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9185, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        refreshAccountInfo();
                    }
                }, null, null);
    }

    /**
     * Colours the first occurrence of text darker than its surroundings. Example: message "Code
     * 123 sent" with text "123" gives grey "Code ", dark "123", grey " sent". An empty text
     * matches at index 0, so the whole message lands in the last grey span; a text that does not
     * occur returns the message unchanged.
     */
    private String buildHighlightHtml(String message, String text) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, text}, this, changeQuickRedirect, false, 9162, new Class[]{String.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!message.contains(text)) {
            return message;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("<html>");
        builder.append("<span><font color=\"#909090\">").append(message.substring(0, message.indexOf(text))).append("</span>");
        builder.append("<span><font color=\"#353d44\">").append(text).append("</span>");
        builder.append("<span><font color=\"#909090\">").append(message.substring(message.indexOf(text) + text.length(), message.length())).append("</span>");
        builder.append("</html>");
        return builder.toString();
    }

    /**
     * Starts WeChat authorization; the reply is expected through AuthHandler, which hides the
     * loading view shown at the end.
     */
    private void requestWeixinAuth() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered before sendReq so that a callback arriving early still finds the handler.
        LoginApplication.getInstance().setAuthHandler(authHandler);
        IWXAPI api = ShareUtil.getWXapi(getApplicationContext());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The WeChat SDK returns state unchanged in its response.
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        showLoadingView();
    }

    private void showToast(String message) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9143, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the text through the app's toaster component, with this activity as the context.
        SuningToaster.showMessage(this, message);
    }

    /**
     * Only WeChat starts authorization; other types and null do nothing.
     */
    private void startWeixinBind(AccountType accountType) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, 9138, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountType == null) {
            return;
        }
        switch (accountType) {
            case WEIXIN:
                requestWeixinAuth();
                break;
            default:
                break;
        }
    }

    /**
     * Sends an ExtSysBindTask with bind set, id 108, the login customer number and the
     * authorization code. It returns silently when no user is logged in or the login number is
     * empty; by then AuthHandler has already hidden the loading view.
     */
    private void requestBind(AccountType accountType, String vertifyCode) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType, vertifyCode}, this, changeQuickRedirect, false, 9133, new Class[]{AccountType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserService service = getUserService();
        // 检查用户是否处于已登录状态
        if (null == service || service.getUserInfo() == null) {
            return;
        }
        String account = getUserService().getLoginCustNum();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        ExtSysBindTask task = new ExtSysBindTask(getApplicationContext());
        TaskLauncher.attachPageName(task, "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        task.setBind(true);
        task.setCustNumAndChannel(account, accountType);
        task.setCode(vertifyCode);
        task.setId(108);
        executeNetTask(task);
    }

    /**
     * Builds the unbind confirmation from a format string taking the mobile number and then the
     * account display name twice. The text before the first '-' gets the mobile highlighted and
     * the rest becomes the description.
     */
    private void showUnbindDialog(AccountType accountType, String mobile) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{accountType, mobile}, this, changeQuickRedirect, false, 9141, new Class[]{AccountType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final AccountType type = accountType;
        String message = String.format(getResources().getString(R.string.myebuy_ass_acc_dialog_un_ass_hint),
                mobile, AccountType.getDisplayName(getApplicationContext(), accountType),
                AccountType.getDisplayName(getApplicationContext(), accountType));
        String desc = "";
        if (message.contains("-")) {
            desc = message.substring(message.indexOf('-') + 1, message.length());
            message = buildHighlightHtml(message.substring(0, message.indexOf('-')), mobile);
        }
        // No title, level "0"; left is cancel (tracking only) and right is unbind, which sends the
        // request.
        showConfirmDialog(null, "0", Html.fromHtml(message), desc, getResources().getString(R.string.myebuy_ass_acc_cancel),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9178, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        trackWeixinUnbindFail(type);
                    }
                }, getResources().getString(R.string.myebuy_ass_acc_un_ass),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9179, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The click is recorded before the task is built, so it is counted even if
                        // the request later fails.
                        trackWeixinUnbindStart(type);
                        ExtSysBindTask task = new ExtSysBindTask(getApplicationContext());
                        TaskLauncher.attachPageName(task, "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
                        task.setId(108);
                        task.setBind(false);
                        // The unbind uses getCustNum, and its id 108 with bind false makes
                        // onNetResult report MSG_UNBIND_SUCCESS or MSG_UNBIND_FAILED.
                        task.setCustNumAndChannel(getUserService().getCustNum(), type);
                        executeNetTask(task);
                    }
                });
    }

    /**
     * Called by the cancel button of the unbind prompt; records 13927007 for WeChat only.
     */
    private void trackWeixinUnbindFail(AccountType type) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 9147, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                StatisticsUtil.recordClick("139", "27", "13927007");
                StatisticsUtil.recordExposure("139", "27", "13927007");
                break;
            default:
                break;
        }
    }

}
