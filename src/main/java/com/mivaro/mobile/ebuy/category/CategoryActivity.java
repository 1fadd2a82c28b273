/*
 * Hosts CategoryFragment in the layout container and forwards the activity's pause and resume to
 * the fragment as onHide and onShow. The wasPaused flag makes onShow fire only when resuming after
 * a pause, not on the first resume after creation. Page statistics are turned off for this
 * activity.
 */
package com.mivaro.mobile.ebuy.category;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;

/**
 * 分类Activity
 */
public class CategoryActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Kept so the lifecycle callbacks can reach the fragment created in addCategoryFragment.
	 */
	private CategoryFragment fragment;
	/**
	 * Set in onPause and consumed in onResume.
	 */
	private boolean wasPaused;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4549, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		addCategoryFragment();
	}

	/**
	 * 添加分类Fragment
	 */
	private void addCategoryFragment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4550, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		fragment = new CategoryFragment();
		// replace removes any fragment already in the container before adding the new one.
		transaction.replace(R.id.layout_category_container, fragment);
		transaction.commit();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4551, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4552, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		// On first launch wasPaused is false, so onShow is not called here. Only a resume that
		// follows a pause calls it.
		if (wasPaused) {
			wasPaused = false;
			if (fragment != null) {
				fragment.onShow();
			}
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4553, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		wasPaused = true;

		if (fragment != null) {
			fragment.onHide();
		}

	}

	@Override
	public boolean isPagerStatisticsEnable() {
		// Statistics are disabled, which is why getStatisticsTitle can return an empty string.
		return false;
	}

	@Override
	public String getStatisticsTitle() {
		return "";
	}
}
