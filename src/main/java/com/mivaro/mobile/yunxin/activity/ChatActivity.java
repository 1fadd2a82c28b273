/*
 * Hosts a chat fragment in R.id.fragment_id and routes lifecycle callbacks to whichever fragment
 * is current. onCreate and onNewIntent both call handleIntent, which reads store flags, the source
 * page and a parameter map from the intent. It may add a specialService extra, and in every branch
 * calls showLoading, which puts chatFragment on screen through switchFragment. hideLoading
 * installs a fresh intent carrying only specialService plus a new ChatFragment, so the switch
 * becomes a replace. Back presses, results, permissions, the statistics title and the full-screen
 * and login-check queries are delegated to currentFragment when one is attached.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.fragment.ChatFragment;
import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.base.BackHandledInterface;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;

import java.util.HashMap;

public class ChatActivity extends SuningBaseActivity implements FragmentHost, BackHandledInterface {
    /**
     * Robust patch redirect checked by every PatchProxy.proxy call in this class; a handled call
     * skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set by switchFragment or attachFragment; null until the first fragment is shown, and every
	 * delegation below checks for that.
	 */
	private YunxinBaseFragment currentFragment;
    private KeyboardDetector viewHelper;
    private String contactType;
    /**C店客服标志,true表示来自C店*/
    private boolean isCStore;
    private boolean isSWL;
    // Fragment
    ChatFragment chatFragment;
    /**
     * Source-page key from the intent; it selects the branch taken in handleIntent.
     */
    private String mComeFromPage;

    private String TAG= "ChatActivity";

    /**
     * 被复用后，通过这个方法更新传上来的参数，更新UI
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21411, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent must come first so later getIntent calls, here and in fragments, return the
        // new intent rather than the launching one.
        setIntent(intent);
        SuningLog.d(this,"---onNewIntent--intent--"+intent);
        handleIntent(intent);
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21412, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(this, "--ChatActivity----onCreate---");
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_window);
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_chat_full_screen, false);
        TranslucentBarUtil.setTranslucentBar(this, true);
        // 当前Activity的视图改变监听器
        viewHelper = new KeyboardDetector();
        // The detector watches the root content view, and it is handed to each ChatFragment
        // created later.
        viewHelper.attach(findViewById(android.R.id.content));
        Intent intent = getIntent();
        // chatFragment must exist before handleIntent, because switchFragment returns silently on
        // null and nothing would be shown.
        chatFragment = new ChatFragment(ChatActivity.this);
        chatFragment.setInputHelper(viewHelper);
        handleIntent(intent);
    }
    /**
     * 被复用后，通过这个方法更新传上来的参数，更新UI
     */
    private void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21413, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        /** 前门业务参数 */
        if (intent != null) {
        	
            // These fields keep their previous values when intent is null, since the whole read
            // block is skipped.
            isCStore =intent.getBooleanExtra("isCStore", false);
            isSWL=intent.getBooleanExtra("isSWL", false);
            mComeFromPage = intent.getStringExtra("comeFrompage");
            // The map, when present, overrides the isCStore extra read just above.
            HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("map");
            if (params != null) {
            	if(params.get("contactType") != null){
                    contactType = params.get("contactType").toString();
                    
            	} else {
            		// A map without contactType falls back to "2", which makes isCStore true on
            		// the next line.
            		contactType = "2";
            	}
            	// Only contactType "2" counts as a C store; any other value, such as "1", clears
            	// isCStore.
            	isCStore = "2".equals(contactType);
            }
        }
        SuningLog.i(TAG, "comeFromPage:"+mComeFromPage+"-isCStore:"+isCStore+"-isSWL:"+isSWL);
		// Every branch ends in showLoading; branches differ only in the extras written to the
		// current intent first.
		if(TextUtils.equals("default",mComeFromPage))	{
			showLoading();
		}else if(TextUtils.equals("fourGoodpage",mComeFromPage)){  //商品详情页
			showLoading();
		} else if (TextUtils.equals("kefuyun", mComeFromPage)){
			// For "kefuyun" the extras are overwritten on the same intent object, so isCStore read
			// from it later is false even if the caller sent true.
			intent.putExtra("isCStore", false);
			intent.putExtra("specialService" , "1");
			showLoading();
		}else if(isCStore && !isSWL) { //C店,店铺主页
        	showLoading();

        }else {  //通用
			// Only the generic branch checks gId; a missing or empty gId adds specialService "1"
			// before showing the chat.
			String gId = intent == null? "" : intent.getStringExtra("gId");
			if (!TextUtils.isEmpty(gId)) {
				showLoading();
			}else {
				intent.putExtra("specialService" , "1");
				showLoading();
			}
		}
    }

    /** 切换到聊天Fragment */
    @Override
    public void showLoading() {
        // Patch check; when handled, no fragment switch happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fragment
        switchFragment(chatFragment);
	}

    /** 以专属客服参数重建聊天Fragment并显示 */
    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new intent carries only specialService, so store flags, source page and map from the
        // earlier intent are no longer visible through getIntent.
        Intent newbieIntent = new Intent();
        newbieIntent.putExtra("specialService" , "1");
        setIntent(newbieIntent);
		if(activity != null)	{
			// The inherited activity reference gets the same intent, guarded against null.
			activity.setIntent(newbieIntent);
		}
        // A new instance differs from currentFragment, so showLoading's switchFragment takes the
        // replace path instead of the refresh path.
        chatFragment = new ChatFragment(ChatActivity.this);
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
     * 切换Fragment
     *
     * @param targetFragment
     */
	public void switchFragment(YunxinBaseFragment targetFragment) {
        if (PatchProxy.proxy(new Object[]{targetFragment}, this, changeQuickRedirect, false, 21416, new Class[]{YunxinBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
		// A null target leaves the current fragment and currentFragment unchanged.
		if (targetFragment == null)
			return;
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Nothing attached yet means add; commitAllowingStateLoss lets the commit proceed even
		// after state has been saved, accepting that it may be lost.
		if (currentFragment == null) {
			transaction.add(R.id.fragment_id, targetFragment).commitAllowingStateLoss();
            currentFragment = targetFragment;
		} else if (targetFragment != currentFragment) {
			// A different instance replaces whatever is in the container.
			transaction.replace(R.id.fragment_id, targetFragment).commitAllowingStateLoss();
            currentFragment = targetFragment;
		} else {
			// The same instance gets no transaction; it is only notified through refreshFragment,
			// as happens when onNewIntent calls showLoading again.
			refreshFragment(currentFragment);
            currentFragment = targetFragment;
		}
	}

	private void refreshFragment(YunxinBaseFragment target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 21417, new Class[]{YunxinBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
		// No transaction shows or hides it. The fragment just receives true, then false, in that
		// order.
		target.onHiddenChanged(true);
		target.onHiddenChanged(false);
	}

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment gets first chance; when it returns true the press is consumed and the
        // activity stays open.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            // Do nothing to handle back press action
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 21419, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment sees the result before the base class handles it.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


	@Override
	public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21420, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		// The flag is written before super so it is part of the bundle saved with the activity.
		if (outState != null) {
			SuningLog.i(TAG, "onSaveInstanceState not restore fragments state");
			outState.putBoolean("UnRestoreFragmentsState", true);
		}
		super.onSaveInstanceState(outState);
	}

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21421, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SuningLog.i(TAG, "getStatisticsTitle ----- ");
        // With no fragment attached the title is the empty string.
        if (currentFragment!=null) {
            SuningLog.i(TAG, "getStatisticsTitle ----- " + ((YunxinBaseFragment) currentFragment).getStatisticsTitle());
            return ((YunxinBaseFragment) currentFragment).getStatisticsTitle();
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 21422, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
		SuningLog.i(TAG, "onRequestPermissionsResult requestCode = " + requestCode);
        // Results are forwarded only when a fragment exists and both arrays are non-null;
        // otherwise they are dropped.
        if (currentFragment != null && permissions != null && grantResults != null) {
            currentFragment.handlePermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean isFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21423, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// Returns true only when the current fragment is a ChatFragment reporting isInQueue; any
		// other fragment, or none, yields false.
		if (this instanceof ChatActivity) {
			YunxinBaseFragment cFragment = this.getCurrentFragment();
			if (cFragment != null && cFragment instanceof ChatFragment) {
				return ((ChatFragment) cFragment).isInQueue();
			}
		}
		return false;
	}

	@Override
	public boolean isLoginCheckNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21424, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// Uses the same rule as isFullScreen, so login checking follows the queue state of the
		// chat fragment.
		if (this instanceof ChatActivity) {
			YunxinBaseFragment cFragment = this.getCurrentFragment();
			if (cFragment != null && cFragment instanceof ChatFragment) {
				return ((ChatFragment) cFragment).isInQueue();
			}
		}
		return false;
	}
}
