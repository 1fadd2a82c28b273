/*
 * Wraps SNPermissionHelper behind a lazily created single instance. requestPermission starts a
 * permission check for a given activity and relays the helper's two outcomes, the per-permission
 * results and the answer to its dialog, to a caller-supplied PermissionCallback. An exception
 * thrown while creating the helper or starting the check is printed and swallowed, and the
 * callback then receives nothing.
 */
package com.mivaro.mobile.yunxin.ui.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.yunxin.ui.view.message.SuningYXDLBaseActivity;

import java.util.List;

/**
 * @类描述：权限管理工具类
 */
public class PermissionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23458, new Class[0], PermissionManager.class);
        if (result.isSupported) {
            return (PermissionManager) result.result;
        }
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * permissions and code reach the helper unchanged; a null callback is accepted and simply
     * drops both kinds of result.
     */
    public void requestPermission(final SuningYXDLBaseActivity activity, String[] permissions, int code, final PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(code), callback}, this, changeQuickRedirect, false, 23459, new Class[]{SuningYXDLBaseActivity.class, String[].class, Integer.TYPE, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SNPermissionHelper helper = new SNPermissionHelper(activity);
            // The anonymous callback captures the final callback parameter, so it can forward
            // results whenever the helper reports them.
            helper.startCheckPermission(permissions, code, new SNPermissionCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionResult(List<PermissionResultModel> resultModels) {
                    if (PatchProxy.proxy(new Object[]{resultModels}, this, changeQuickRedirect, false, 23460, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onPermissionResult(resultModels);
                    }
                }

                @Override
                public void onDialogAgreeResult(boolean agree) {
                    // The boolean is boxed as a byte, 1 for true and 0 for false, in the
                    // patch-proxy argument array.
                    if (PatchProxy.proxy(new Object[]{new Byte(agree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23461, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onDialogAgreeResult(agree);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same two methods as the helper's callback; each is called when the helper reports
     * that outcome, and neither is called if starting the check threw.
     */
    public interface PermissionCallback {
        void onDialogAgreeResult(boolean agree);

        void onPermissionResult(List<PermissionResultModel> list);
    }
}
