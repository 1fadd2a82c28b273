/*
 * Supplies a pager with a fixed list of BaseFragment pages and their title string resources,
 * keeping fragments and titleIds aligned by index. getItem and getPageTitle both index by
 * position, and getCount sizes the pager from the fragment list. instantiateItem and
 * setPrimaryItem defer to the FragmentPagerAdapter base. Each overridden method except saveState
 * first checks for a Robust patch.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;

import java.util.List;

/**
 * 优惠劵页面适配器
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final List<BaseFragment> fragments;
    /**
     * titleIds[i] titles fragments.get(i). With 3 fragments and 2 ids, getPageTitle(2) throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] titleIds;

    public CouponPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, int[] titleIds) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titleIds = titleIds;
    }


    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11576, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns the instance the caller supplied; no page is created here, so the list must
        // already hold every page.
        return fragments.get(position);
    }

    /**
     * 获取界面数量
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11577, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null fragment list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Parcelable saveState() {
        // Overrides the base to save nothing, so the pager gets no adapter state to restore.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11580, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // The title string is resolved through ResourceUtils on each call.
        return ResourceUtils.getString(titleIds[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 11578, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Any page that is not a BaseFragment fails this cast with ClassCastException.
        return (BaseFragment) super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 11579, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseFragment fragment = (BaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
