/*
 * Runs one permission request through SNPermissionHelper for the current activity and turns its
 * callbacks into AgreeResult and PermissionResult objects. checkPermission stores the caller's
 * callback in a field, looks up the request code from PermissionCodes and starts the helper with
 * an anonymous listener, which forwards the dialog choice to notifyAgreed and the result list to
 * notifyResults. If starting the request throws, notifyDenied reports a refusal at once. Because
 * the callback lives in one field, a later checkPermission call replaces it, and results still
 * pending from an earlier request go to the newer callback.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;

import java.util.List;

public class PermissionChecker implements PermissionRequester {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to one activity; updateActivity swaps in a new helper rather than reusing the old one.
     */
    private SNPermissionHelper helper;
    private PermissionCallback callback;

    public PermissionChecker(SuningBaseActivity act) {
        helper = new SNPermissionHelper(act);
    }

    @Override
    public void updateActivity(SuningBaseActivity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 5240, new Class[]{SuningBaseActivity.class}, void.class).isSupported) {
            return;
        }
        helper = new SNPermissionHelper(act);
    }

    @Override
    public void checkPermission(String permissionName, int agreeCode, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{permissionName, new Integer(agreeCode), callback}, this, changeQuickRedirect, false, 5241, new Class[]{String.class, int.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Stored before the request starts so that both the listener methods and the catch block
        // below can reach it.
        this.callback = callback;
        try {
            // Only the single permission name is sent; the request code is -1 when PermissionCodes
            // has no entry for that name.
            helper.startCheckPermission(new String[]{permissionName},
                    PermissionCodes.getRequestCode(permissionName),
                    agreeCode,
                    new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> models) {
                            if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 5245, new Class[]{List.class}, void.class).isSupported) {
                                return;
                            }
                            notifyResults(models);
                        }

                        @Override
                        public void onDialogAgreeResult(boolean isAgree) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5246, new Class[]{boolean.class}, void.class).isSupported) {
                                return;
                            }
                            notifyAgreed(isAgree);
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while starting the request is reported as a denial, so the
            // caller still hears back through onPermissionResult.
            notifyDenied();
            SuningLog.e(this, e);
        }
    }

    private void notifyAgreed(boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0 )}, this, changeQuickRedirect, false, 5242, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            AgreeResult result = new AgreeResult();
            result.setAgreed(isAgree);
            callback.onAgreeResult(result);
        }
    }

    private void notifyResults(List<PermissionResultModel> models) {
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 5243, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Only the first model is reported, matching the one permission requested; a null or empty
        // list produces no callback.
        if (models != null && !models.isEmpty()) {
            PermissionResultModel model = models.get(0);
            PermissionResult result = new PermissionResult();
            result.setGranted(model.isGrant());
            result.setPermissionName(model.getPermissionName());
            if (callback != null) {
                callback.onPermissionResult(result);
            }
        }
    }

    private void notifyDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0], void.class).isSupported) {
            return;
        }
        // The permission name is left unset here, so receivers see granted false with a null name.
        PermissionResult result = new PermissionResult();
        result.setGranted(false);
        if (callback != null) {
            callback.onPermissionResult(result);
        }
    }

}
