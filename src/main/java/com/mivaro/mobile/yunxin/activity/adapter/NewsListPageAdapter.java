/*
 * Pages through a list of platform fragments and uses each fragment's root view as the page.
 * instantiateItem adds a fragment to the FragmentManager the first time it is needed and executes
 * the transaction at once, so the fragment's view exists. It then attaches that view to the pager
 * if the view has no parent. destroyItem only detaches the view and leaves the fragment added.
 * getCount reports zero until setFragments supplies a non-empty list.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewsListPageAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public NewsListPageAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only stores the list; the pager picks up a new count after notifyDataSetChanged is called.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21822, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            if (fragments != null && fragments.size() > 0) {
                return fragments.size();
            }
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity with the view that instantiateItem returns.
        return view ==  object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21823, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the view is detached; the fragment stays added, so a later instantiateItem skips
        // the transaction and reattaches the same view.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 21824, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            Fragment fragment = fragments.get(position);
            if (!fragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The tag is the simple class name, so two fragments of the same class share one
                // tag.
                transaction.add(fragment, fragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
                // Runs the add right away so the fragment's view has been created before getView
                // is read below.
                fragmentManager.executePendingTransactions();
            }
            // The parent check keeps a still-attached view from being added twice; a fragment with
            // no view gives null as its page key.
            if (fragment.getView() != null && fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }
            return fragment.getView();
        }
    }
}
