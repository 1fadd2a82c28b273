package com.mivaro.mobile.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Base class for all tab fragments, it provides pv stats apis.
 */

public class SuningTabFragment extends BaseFragment {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays true until the first onResume has called onShow, so onShow can see true through
	 * getIsFirstResume on that first call.
	 */
	private boolean isFirstResume = true;
	/**
	 * Set by SuningTabHost when this fragment's tab is left, so the resume of its tab shown again
	 * calls onShow.
	 */
	boolean showOnResume;

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21166, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		// the first resume and the resume of a tab shown again trigger onShow here
        if (isFirstResume || showOnResume) {
            // Later shows come from SuningTabActivity.onResume, which calls onShow only after its
            // own onPause. That gives one onShow per visible period.
            onShow();
            isFirstResume = false;
            showOnResume = false;
        }
    }

	/**
	 * Called when activity change from hidden to show
	 */
	@Override
	public void onShow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21167, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Starts page statistics on every show. onHide stops them, so the two calls must stay
		// paired.
		if (isPagerStatisticsEnable()) {
			pagerStatisticsOnResume();
		}
		SuningLog.i(TAG, "onShow");
	}

	/**
	 * Called when activity change from show to hidden
	 */
	@Override
	public void onHide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21168, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SuningLog.d(TAG, "onHide");
		// Runs on every activity onPause while this is the current tab fragment, and when its tab is
		// left.
		if (isPagerStatisticsEnable()) {
			pagerStatisticsOnPause();
		}
	}

	public boolean getIsFirstResume() {
		return isFirstResume;
	}

	/**
	 * @return return true to indicate that current fragment has consumed
	 *         back-key event
	 */
	public boolean onActivityBackKeyPressed() {
		return false;
	}

	/**
	 * Called when current tab is clicked again, fragment don't have to
	 * implement this method.
	 */
	public void onTabRepeatClick() {

	}
}
