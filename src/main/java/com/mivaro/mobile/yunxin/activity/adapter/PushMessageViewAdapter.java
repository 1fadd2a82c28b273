/*
 * Subclasses supply a fragment for each position, and this pager adapter adds, shows, hides and
 * marks those fragments visible inside the pager's container. Work from instantiateItem and
 * destroyItem goes into one pending FragmentTransaction, which is opened on demand and committed
 * and cleared in finishUpdate. Fragments are never removed: a page leaving the window is hidden,
 * and a returning page that is already added is shown again. setPrimaryItem tracks the current
 * page, turning its menu and user-visible hint on and the previous page's off. saveState keeps no
 * adapter state.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;

public abstract class PushMessageViewAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FragmentManager fragmentManager;
    /**
     * Pending batch, null between updates; instantiateItem and destroyItem open it as needed and
     * finishUpdate commits it.
     */
    private FragmentTransaction transaction = null;
    /**
     * Page last passed to setPrimaryItem; only this page keeps its menu and user-visible hint on.
     */
    private YunxinBaseFragment currentPrimaryFragment = null;

    public PushMessageViewAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Called on every instantiation. Returning the same instance for a position lets isAdded send
     * it to show instead of add, and the result must be non-null because it is dereferenced at
     * once.
     */
    public abstract YunxinBaseFragment getFragment(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 21825, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The container id is the target of transaction.add, so a pager without an id fails here
        // before any fragment is added.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 21826, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            YunxinBaseFragment fragment = null;
            fragment = getFragment(position);
            if (!fragment.isAdded()) {
                // Added into the container by id; its view appears once finishUpdate commits.
                transaction.add(container.getId(), fragment);
            } else {
                transaction.show(fragment);
            }
            // New pages start with menu and hint off, and only setPrimaryItem turns them on.
            if (fragment != currentPrimaryFragment) {
                fragment.setMenuVisibility(false);
                setFragmentUserVisible(fragment, false);
            }

            return fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21827, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        YunxinBaseFragment f = (YunxinBaseFragment) object;

        // Hidden rather than removed, so the fragment keeps its view and state and a later
        // instantiateItem shows it again.
        transaction.hide(f);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21828, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        YunxinBaseFragment fragment = (YunxinBaseFragment) object;
        // A repeat call with the current page does nothing.
        if (fragment != currentPrimaryFragment) {
            if (currentPrimaryFragment != null) {
                currentPrimaryFragment.setMenuVisibility(false);
                setFragmentUserVisible(currentPrimaryFragment, false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                setFragmentUserVisible(fragment, true);
            }
            currentPrimaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 21829, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (transaction != null) {
            // From API 24 (N) the commit runs synchronously, and on older levels it is queued.
            // Both forms allow state loss, so a commit after the state is saved is not rejected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }
            // Cleared so the next update opens a new transaction.
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 21830, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // A page matches a view when that view is the fragment's root view.
            return ((YunxinBaseFragment) object).getView() == view;
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no adapter state when the pager is saved.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Set fragment visible status
    private void setFragmentUserVisible(YunxinBaseFragment fragment, boolean visible) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21831, new Class[]{YunxinBaseFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null fragment is ignored, and below API level 15 the hint is left as it is.
        if (fragment != null && Build.VERSION.SDK_INT >= 15) {
            fragment.setUserVisibleHint(visible);
        }
    }
}
