/*
 * Shows a pop-up chat screen with one chat fragment, and tapping the area outside it acts like
 * Back. Extras from the starting intent, and from each new intent, set the store flags and may add
 * a "specialService" extra, and every branch then calls showLoading, which switches to
 * chatFragment. The fragment on screen is tracked in currentFragment, which gets back presses,
 * activity results, permission results and the statistics title. hideLoading builds a new fragment
 * under a fresh intent that holds only "specialService".
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.fragment.ChatFragment;
import com.mivaro.mobile.yunxin.activity.fragment.PopChatFragment;
import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.base.BackHandledInterface;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;

import java.util.HashMap;
import java.util.Map;

public class PopChatActivity extends SuningBaseActivity implements FragmentHost, BackHandledInterface {
    private String TAG = "PopChatActivity";

    private YunxinBaseFragment currentFragment;
    /**
     * Starts from the "isCStore" extra, but is overwritten whenever a "map" extra is present.
     */
    private boolean cStore;//C店与否
    private boolean swlMode;
    private String contactType;
    private String mComeFromPage;//来源
    /**
     * One detector is attached to the content view and handed to every PopChatFragment this
     * activity creates.
     */
    private KeyboardDetector viewHelper;
    private ChatFragment chatFragment;
    private View outArea;//点击外面区域退出

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the held intent so later getIntent calls return these extras, not the ones that
        // started the activity.
        setIntent(intent);
        SuningLog.d(this, "---onNewIntent--intent--" + intent);
        handleIntent(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SuningLog.i(this, "--PopChatActivity----onCreate---");
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(mActivity, R.color.yx_color_222222));
        }
        setContentView(R.layout.activity_chat_pop, false);
        TranslucentBarUtil.setTranslucentBar(this, true);
        outArea = findViewById(R.id.out_area);
        // Goes through onBackPressed so the current fragment gets the first chance to consume the
        // tap.
        outArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewHelper = new KeyboardDetector();
        viewHelper.attach(findViewById(android.R.id.content));

        Intent intent = getIntent();
        // Must exist before handleIntent runs, because every branch there ends in showLoading, and
        // switchFragment skips a null fragment.
        chatFragment = new PopChatFragment(this);
        chatFragment.setInputHelper(viewHelper);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            cStore = intent.getBooleanExtra("isCStore", false);//是否是C店
            swlMode = intent.getBooleanExtra("isSWL", false);
            mComeFromPage = intent.getStringExtra("comeFrompage");
            // When the map is present, contactType defaults to "2" and decides cStore on its own.
            // For example, map {contactType: "1"} with isCStore true gives cStore false, and an
            // empty map gives cStore true.
            Map<String, String> ybuAttachMap = (HashMap<String, String>) intent.getSerializableExtra("map");
            if (ybuAttachMap != null) {
                if (ybuAttachMap.get("contactType") != null) {
                    contactType = ybuAttachMap.get("contactType").toString();
                } else {
                    contactType = "2";
                }
                cStore = "2".equals(contactType) ? true : false;
            }
        }
        SuningLog.i(TAG, "comeFromPage:" + mComeFromPage + "-isCStore:" + cStore + "-isSWL:" + swlMode);
        // The branches differ only in the extras they write onto the held intent. "kefuyun" forces
        // isCStore false and sets specialService "1", and the final branch sets specialService "1"
        // only when gId is empty.
        if ("default".equals(mComeFromPage)) {
            showLoading();
        } else if ("fourGoodpage".equals(mComeFromPage)) {
            showLoading();
        } else if ("kefuyun".equals(mComeFromPage)) {
            intent.putExtra("isCStore", false);
            intent.putExtra("specialService", "1");
            showLoading();
        } else if (cStore && !swlMode) {
            showLoading();
        } else {
            // A null intent yields an empty gId here.
            String gId = intent == null ? "" : intent.getStringExtra("gId");
            if (!TextUtils.isEmpty(gId)) {
                showLoading();
            } else {
                intent.putExtra("specialService", "1");
                showLoading();
            }
        }
    }

    @Override
    public void showLoading() {
        switchFragment(chatFragment);
    }

    @Override
    public void hideLoading() {
        // The new intent replaces the old extras entirely, so flags such as isCStore and gId are
        // no longer on it.
        Intent intent = new Intent();
        intent.putExtra("specialService", "1");
        setIntent(intent);
        if (mActivity != null) {
            mActivity.setIntent(intent);
        }
        // A new instance differs from currentFragment, so switchFragment replaces the fragment
        // instead of only refreshing it.
        chatFragment = new PopChatFragment(this);
        chatFragment.setInputHelper(viewHelper);
        showLoading();
    }

    @Override
    public YunxinBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void attachFragment(YunxinBaseFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Chooses the container action by identity: with nothing shown it adds, with a different
     * fragment it replaces, and with the same instance it only re-sends hidden-then-shown.
     * commitAllowingStateLoss lets this run after the state has been saved without throwing.
     */
    public void switchFragment(YunxinBaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (null == currentFragment) {
            transaction.add(R.id.fragment_id, fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        } else if (fragment != currentFragment) {
            transaction.replace(R.id.fragment_id, fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        } else {
            refreshFragment(fragment);
            currentFragment = fragment;
        }
    }

    /**
     * Re-triggers onHiddenChanged on the fragment that is already shown.
     *
     * @param fragment
     */
    private void refreshFragment(YunxinBaseFragment fragment) {
        // Order matters: the fragment sees hidden first, then shown, so shown is the final state
        // it is told.
        fragment.onHiddenChanged(true);
        fragment.onHiddenChanged(false);
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment means it handled Back, and the activity stays open.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentFragment != null) {
            // The fragment receives the result before the base class does.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != outState) {
            SuningLog.i(TAG, "onSaveInstanceState not restore fragments state");
            // Puts "UnRestoreFragmentsState" true into the bundle before the base class saves its
            // own state.
            outState.putBoolean("UnRestoreFragmentsState", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getStatisticsTitle() {
        SuningLog.i(TAG, "getStatisticsTitle ----- ");
        if (currentFragment != null) {
            SuningLog.i(TAG, "getStatisticsTitle ----- " + currentFragment.getStatisticsTitle());
            return currentFragment.getStatisticsTitle();
        }
        // Gives an empty title while no fragment has been attached yet.
        return "";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SuningLog.i(TAG, "onRequestPermissionsResult requestCode = " + requestCode);
        // Forwards only when the fragment and both arrays are non-null, and the base class is not
        // called in either case.
        if (currentFragment != null && permissions != null && grantResults != null) {
            currentFragment.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean isFullScreen() {
        // This check is true for this class and any subclass, so the result rests on the fragment
        // alone: true only when the shown fragment is a ChatFragment whose isInQueue returns true.
        boolean isPopChat = this instanceof PopChatActivity;
        if (isPopChat) {
            YunxinBaseFragment curFragment = getCurrentFragment();
            return curFragment != null && curFragment instanceof ChatFragment && ((ChatFragment) curFragment).isInQueue();
        } else {
            return false;
        }

    }

    @Override
    public boolean isLoginCheckNeeded() {
        // Uses the same rule as isFullScreen, so a login check is asked for only while the chat
        // fragment reports being in a queue.
        boolean isPopChat = this instanceof PopChatActivity;
        if (isPopChat) {
            YunxinBaseFragment curFragment = getCurrentFragment();
            return curFragment != null && curFragment instanceof ChatFragment && ((ChatFragment) curFragment).isInQueue();
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        // Every finish call is routed to finishActivity with true instead of the platform's
        // finish.
        finishActivity(true);
    }
}
