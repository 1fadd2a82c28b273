/*
 * Keeps one PermissionRequester for the whole process and points it at whichever activity asked
 * last. getRequester goes through a lazily built singleton; the first call creates a
 * PermissionChecker bound to the given activity, and each later call runs updateActivity on that
 * same object so it works with the new activity. Callers sharing the requester therefore share its
 * activity and its stored callback.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.base.BaseUtils;

/**
 * <p>
 * 权限管理类。统一管理权限的弹框和结果获取操作。
 */
public class PermissionManager {
    private static volatile PermissionManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile PermissionRequester requester;

    public static PermissionManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5236, new Class[0], PermissionManager.class);
        if (proxyResult.isSupported) {
            return (PermissionManager) proxyResult.result;
        }
        if (instance == null) {
            // The lock is taken on BaseUtils.class rather than this class; the volatile instance
            // field keeps the second null check correct.
            synchronized (BaseUtils.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取权限检查工具
     *
     * @param act Activity实例
     * @return 权限检查工具
     */
    public static PermissionRequester getRequester(SuningBaseActivity act) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 5237, new Class[]{SuningBaseActivity.class}, PermissionRequester.class);
        if (proxyResult.isSupported) {
            return (PermissionRequester) proxyResult.result;
        }
        return getInstance().getOrCreateRequester(act);
    }

    private PermissionRequester getOrCreateRequester(SuningBaseActivity act) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 5238, new Class[]{SuningBaseActivity.class}, PermissionRequester.class);
        if (proxyResult.isSupported) {
            return (PermissionRequester) proxyResult.result;
        }
        // The first call builds the checker with act inside the lock, so it skips updateActivity;
        // each later call rebinds the existing checker to act.
        if (requester == null) {
            synchronized (this) {
                if (requester == null) {
                    requester = new PermissionChecker(act);
                }
            }
        }else {
            requester.updateActivity(act);
        }
        return requester;
    }
}
