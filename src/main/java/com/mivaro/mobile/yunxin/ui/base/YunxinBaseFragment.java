/*
 * Base for the chat fragments. It requires the host activity passed to its constructor to
 * implement BackHandledInterface, and it registers itself with that host on each start. It also
 * switches the shared YunxinChatConfig pop-message flag off while resumed and back on when paused.
 * On create it resets two static flags on YXBaseChatService. On resume it calls showNoConnection
 * when ConnectionManager reports no connection or no service instance exists. Subclasses supply a
 * statistics title, which getPageStatisticsData turns into page and layer fields, and back
 * handling; messages reach them through handleMessage via a weakly held FragmentHandler.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsFragment;

import java.lang.ref.WeakReference;

public abstract class YunxinBaseFragment extends StatisticsFragment {
    /**
     * A supported PatchProxy result short-circuits each overridden method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "YunxinBaseFragment";
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the fragment; it holds the fragment only weakly.
     */
    private FragmentHandler handler = new FragmentHandler(this);
    protected BackHandledInterface backHandler;

    public YunxinBaseFragment() {
        super();
    }

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null,
     * which makes the instanceof check in onCreate fail.
     */
    protected SuningBaseActivity activity;

    public YunxinBaseFragment(SuningBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23195, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.e(TAG, "Fragment = " + getClass().getName());
        // instanceof is false for null, so a missing activity also leads to finishing
        // getActivity() and leaves backHandler null.
        if (!(activity instanceof BackHandledInterface)) {
            SuningLog.e(TAG, "Hosting Activity must implement BackHandledInterface");
            getActivity().finish();
        } else {
            this.backHandler = (BackHandledInterface) activity;
        }
        YXBaseChatService.loginPending = false;
        YXBaseChatService.forceConnect = true;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // backHandler is null when onCreate took the finish branch, so no attach is attempted
        // then.
        if (backHandler != null) {
            backHandler.attachFragment(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        YunxinChatConfig.getInstance(activity).setShowPopMessage(false);
        if (!ConnectionManager.getInstance().isConnected() || YXBaseChatService.getInstance() == null) {
            showNoConnection();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        YunxinChatConfig.getInstance(activity).setShowPopMessage(true);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23199, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        String titile = getStatisticsTitle();
        // A null title returns the superclass data untouched. An empty title still sets the page
        // name and layers 1 and 3 but skips layer 4.
        if (titile == null) {
            return super.getPageStatisticsData();
        }
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(titile);
        data.setLayer1("10009");
        data.setLayer3("100044/null");
        if (!TextUtils.isEmpty(titile)) {
            // For example, a title "A_B" gives layer 4 "A/B"; the second replace turns the fixed
            // prefix followed by '-' into the same prefix followed by '/'.
            data.setLayer4(
                    titile.replace("_", "/").replace("\u4e91\u4fe1\u6d88\u606f-", "\u4e91\u4fe1\u6d88\u606f/"));
        }
        return data;
    }

    public abstract String getStatisticsTitle();

    public abstract boolean onBackPressed();

    public void showNoConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is started once the host is null or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityJumpUtils.startChatService(activity.activity);
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Called when the host shows this fragment's page; nothing to do by default.
     */
    public void onFragmentSelected() {
    }

    /**
     * Receives messages forwarded by FragmentHandler on the handler's thread; it does nothing
     * unless a subclass overrides it.
     */
    public void handleMessage(Message msg) {

    }

    public static class FragmentHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference fragmentRef;

        public FragmentHandler(YunxinBaseFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23201, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A collected fragment yields null, and the message is discarded.
            YunxinBaseFragment fragment = (YunxinBaseFragment) fragmentRef.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

}
