/*
 * Gates Android runtime permission requests behind a per-module consent dialog and follows up on
 * denials. A start method checks its input, keeps the callback in a shared field, and then either
 * asks the system directly or first shows a tip dialog whose agree button records consent under a
 * key built from the module code. Whether the tip shows depends on that stored flag, a static
 * switch value and a static list of exempt scene IDs, both loaded from stored preferences when a
 * helper is built while the list is null or empty. Denied results are reported per permission,
 * after which an inner dialog offers to ask again or to open system settings.
 */
package com.mivaro.mobile.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

/**
 * CLassName: SNPermissionHelper
 * Description: PermissionHelper
 */
public class SNPermissionHelper {

    /**
     * Used for dialogs, resource strings and the fragment manager, so the helper must be built
     * with a live activity before any start method is called.
     */
    private Activity mActivity;
    /**
     * Shared by every start method; each call overwrites it, so a later call replaces the listener
     * that open dialogs will report to.
     */
    private SNPermissionCallBack mOnPermClickListener;
    /**
     * Prefix of the per-module consent key: module code 12 gives "show_bus_dialog_prefix12", which
     * reads true until the user agrees.
     */
    public static final String KEY_SP_SHOW_BUS_DIALOG_PREFIX = "show_bus_dialog_prefix";
    public static final String KEY_SP_PRIVACYPOPBY_ID = "key_sp_privacypopby_id";
    /**
     * Static switch shared by all instances; the value "0" turns the tip dialog off for every
     * module, and any other value leaves it on.
     */
    private static String privacypopbyID = "1";
    public static final String KEY_SP_SCENE_ID = "key_sp_scene_id";
    /**
     * Static and shared by all instances; stays null when the stored scene string is empty, which
     * makes every new helper reload it.
     */
    private static List<Integer> authorizeSceneIDs;  //场景id
    public static final String DIALOG_BUS_PERMISSION_SWITCH = "privacypop";

    /**
     * The static switch and scene list are reloaded only when the list is null or empty, so once
     * IDs are parsed later helpers keep the values read first.
     */
    public SNPermissionHelper(Activity activity) {
        this.mActivity = activity;
        if (authorizeSceneIDs == null || authorizeSceneIDs.isEmpty()) {
            initModuleCode();
        }
    }

    /**
     * Sets the static converter that turns a module code into the display name used in the tip
     * text; while it is null the name passed to the format is null.
     */
    public static void setModuleCodeConvert(IConvertModuleCode converter) {
        mConvertModuleCode = converter;
    }

    public static IConvertModuleCode mConvertModuleCode;

    /**
     * Throws when the permission array is null or empty or the module code is zero or negative,
     * before any state changes.
     */
    public void startCheckPermission(final String[] permissions,
                                     final int moduleCode, final SNPermissionCallBack callBack)
            throws Exception {

        if (permissions == null || permissions.length <= 0 || moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }

        mOnPermClickListener = callBack;
        // With no tip needed the system request starts at once; otherwise the request waits until
        // the user taps agree.
        if (!isShowPermissionTipDialog(moduleCode)) {//不显示之前同意dialog时直接进行到底
            requestPermission(mActivity, permissions, mOnPermClickListener);
        } else {
            showPermissionTipDialog(permissions, moduleCode);
        }
    }

    //是否弹框：先看是否已同意过，再看开关和场景id
    private boolean isShowPermissionTipDialog(int moduleCode) {
        // The consent flag defaults to true, so a module never seen before needs the tip unless
        // the switch or scene list says otherwise.
        boolean isShowTipDialog = SuningSP.getInstance().getPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, true);// 是否需要弹框
        //根据业务配置 判断是否需要弹框
        boolean isHasModuleCode =//场景id在列表内则不弹框
                authorizeSceneIDs == null ? false : authorizeSceneIDs
                        .contains(moduleCode);
        // Once the user has agreed for this module the stored flag is false and no other check
        // matters.
        if (!isShowTipDialog) {
            return false;
        }
        // Example: scenes [1,2,3,4,6], switch "1", module 5 not yet agreed gives true and the tip
        // shows; module 3 gives false.
        return !"0".equals(privacypopbyID) && !isHasModuleCode;
    }

    // 获取已安装应用列表前的提示
    public void startCheckInstalldApp(final int moduleCode, final SNPermissionCallBack callBack) throws Exception {
        // Reports through the callback only; the permission string below just feeds the tip text,
        // and no system request follows, even on agree.
        if (moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }
        mOnPermClickListener = callBack;
        if (isShowPermissionTipDialog(moduleCode)) {
            // Passed only to build the dialog message; with needRequestPermission false the agree
            // button stores consent and reports true without requesting.
            String[] permissions = new String[]{"suning.permission.OBTAIN_INSTALLED_APP_LIST"};
            showPermissionTipDialog(permissions, moduleCode, false);//显示dialog 没有需要继续的步骤了
        } else {
            // When no tip is needed the caller is told agree as if the user had tapped it.
            if (mOnPermClickListener != null) {
                mOnPermClickListener.onDialogAgreeResult(true);
            }
        }
    }

    /**
     * Same flow as the three-argument version, but carries requestCode through to the system
     * request and to any follow-up dialog.
     */
    public void startCheckPermission(final String[] permissions,
                                     final int moduleCode, final int requestCode,
                                     final SNPermissionCallBack callBack) throws Exception {

        if (permissions == null || permissions.length <= 0 || moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }

        mOnPermClickListener = callBack;

        if (!isShowPermissionTipDialog(moduleCode)) {
            requestPermission(mActivity, permissions, requestCode,
                    mOnPermClickListener);
        } else {
            showPermissionTipDialog(permissions, moduleCode, requestCode);
        }
    }


    /**
     * Builds the consent message and shows a non-cancelable dialog; refuse only reports false,
     * while agree stores consent, reports true and optionally starts the request.
     */
    private void showPermissionTipDialog(final String[] permissions, final int moduleCode, final boolean needRequestPermission) {

        // Turns the permission array into the readable names inserted into the tip text.
        String allPermissionName = Permission.transformDialogTip(mActivity, permissions);//得到 进行权限申请的权限名称

        String businessModuleName = null;

        if (mConvertModuleCode != null) {
            businessModuleName = mConvertModuleCode.obtainModuleName(moduleCode);
        }

        // The tip resource takes the module name first and the permission names second, and the
        // app label is then put in front.
        String format = String.format(
                mActivity.getString(R.string.business_permission_tip),
                businessModuleName, allPermissionName);
        format = getAppName(mActivity) + format;

        SuningDialogFragment dialog = new CustomDialog.Builder().setTitle("").setMessage(format).
                setLeftButton(mActivity.getString(R.string.permission_dialog_refuse), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(false);
                        }
                    }
                }).
                setRightButton(mActivity.getString(R.string.permission_dialog_agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Written before the callback so that a check made from inside
                        // onDialogAgreeResult already sees the module as agreed.
                        SuningSP.getInstance().putPreferencesVal(
                                KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, false);
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(true);
                        }
                        // False only for the installed-apps path, where no system permission
                        // request follows consent.
                        if (needRequestPermission) {
                            requestPermission(mActivity, permissions, mOnPermClickListener);
                        }
                    }
                }).
                setCancelable(false). // 设置点击边缘区域dialog是否消失
                setContentTextGravity(Gravity.LEFT).
                create();
        // Shown through the activity's fragment manager, so the activity must still be attached
        // when this runs.
        dialog.show(mActivity.getFragmentManager(), dialog.getName());
    }

    private void showPermissionTipDialog(final String[] permissions, final int moduleCode) {
        showPermissionTipDialog(permissions, moduleCode, true);
    }

    /**
     * Copy of the boolean variant that always requests after agree and passes requestCode to the
     * four-argument request.
     */
    private void showPermissionTipDialog(final String[] permissions, final int moduleCode,
                                         final int requestCode) {
        String applyPermissionName = Permission.transformDialogTip(mActivity, permissions);//得到 进行权限申请的权限名称

        String businessModuleName = null;

        if (mConvertModuleCode != null) {
            businessModuleName = mConvertModuleCode.obtainModuleName(moduleCode);
        }

        String format = String.format(mActivity.getString(R.string.business_permission_tip),
                businessModuleName, applyPermissionName);
        format = getAppName(mActivity) + format;

        SuningDialogFragment dialog = new CustomDialog.Builder().setTitle("").setMessage(format).
                setLeftButton(mActivity.getString(R.string.permission_dialog_refuse),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnPermClickListener != null) {
                                    mOnPermClickListener.onDialogAgreeResult(false);
                                }
                            }
                        }).
                setRightButton(mActivity.getString(R.string.permission_dialog_agree),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SuningSP.getInstance().putPreferencesVal(
                                        KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, false);
                                if (mOnPermClickListener != null) {
                                    mOnPermClickListener.onDialogAgreeResult(true);
                                }
                                // Reports agree first, then starts the request, so the callback
                                // gets onDialogAgreeResult before onPermissionResult.
                                requestPermission(mActivity, permissions, requestCode,
                                        mOnPermClickListener);
                            }
                        }).
                setCancelable(false). // 设置点击边缘区域dialog是否消失
                setContentTextGravity(Gravity.LEFT).
                create();
        dialog.show(mActivity.getFragmentManager(), dialog.getName());
    }

    /**
     * Runs the runtime request; on grant it reports the granted list, and on denial it reports
     * every requested permission's current state and then opens a follow-up dialog.
     */
    public void requestPermission(Context context, String[] permission, SNPermissionCallBack callBack) {
        SNPermission.with(context).runtime().permission(permission).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> grantPermissons) {     // 成功回调
                // Each granted permission becomes one model marked granted, in the order the list
                // gives them.
                List<PermissionResultModel> resultList = new ArrayList<>();
                for (int i = 0; i < grantPermissons.size(); i++) {
                    PermissionResultModel model = new PermissionResultModel();
                    model.setGrant(true);
                    model.setPermissionName(grantPermissons.get(i));
                    resultList.add(model);
                }
                callBack.onPermissionResult(resultList);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> denyPermissions) {    // 失败回调
                // 主动告诉业务层 权限申请的结果
                List<PermissionResultModel> resultList = new ArrayList<>();
                // Built from the full requested array, not just the denied list, checking each
                // permission's current state so partly granted requests report both kinds.
                for (int i = 0; i < permission.length; i++) {
                    PermissionResultModel model = new PermissionResultModel();
                    if (SNPermission.hasPermissions(context, permission[i])) {
                        model.setGrant(true);
                        model.setPermissionName(permission[i]);
                    } else {
                        model.setGrant(false);
                        model.setPermissionName(permission[i]);
                    }
                    resultList.add(model);
                }
                // The result is reported before the follow-up dialog is built, so callers see the
                // outcome even if the user ignores that dialog.
                callBack.onPermissionResult(resultList);
                // 判断 是否是 但是可以弹框申请的 或者是 永远禁止提醒了
                if (SNPermission.hasAlwaysDeniedPermission(context, denyPermissions)) {//用户 永久拒绝，需要去设置中打开
                    // Permanent denial: the message joins the lead-in, the denied names and the
                    // settings hint, and the dialog is built without a permission array.
                    String strBefore = context.getResources().getString(R.string.sndl_string_if_stop);
                    String applyPermissionName = Permission.transformDialogTip(mActivity, denyPermissions);   // 采用某种策略去的权限的名称 名称数组
                    String strEnd = context.getResources().getString(R.string.sndl_string_setting_function);
                    PermissionDialog permissionDialog = new PermissionDialog(context, strBefore + applyPermissionName + strEnd, true, callBack);
                    permissionDialog.show();
                } else {//可以再次申请的
                    // Denial that can still be asked again: the denied list is copied into an
                    // array so the dialog's allow button can request just those permissions.
                    StringBuilder sb = new StringBuilder();
                    String[] appleDenyPermissions = new String[denyPermissions.size()];
                    String strBefore = context.getResources().getString(R.string.sndl_string_if_stop);
                    String applyPermissionName = Permission.transformDialogTip(mActivity, denyPermissions);   // 采用某种策略去的权限的名称 名称数组
                    sb.append(strBefore).append(applyPermissionName);
                    for (int i = 0; i < denyPermissions.size(); i++) {
                        appleDenyPermissions[i] = denyPermissions.get(i);
                    }
                    String strAfter = context.getResources().getString(R.string.sndl_string_no_function);
                    sb.append(strAfter);
                    // Built without requestCode, so the retry from this dialog uses 0 and the
                    // four-argument request.
                    PermissionDialog permissionDialog = new PermissionDialog(context, sb.toString(), false, appleDenyPermissions, callBack);
                    permissionDialog.show();
                }
            }
        }).start();
    }

    /**
     * Same as the three-argument request, except requestCode is handed to the follow-up dialog for
     * either the settings screen or the retry.
     */
    public void requestPermission(Context context, String[] permission, int requestCode, SNPermissionCallBack callBack) {
        SNPermission.with(context).runtime().permission(permission).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> grantPermissons) {     // 成功回调
                List<PermissionResultModel> resultList = new ArrayList<>();
                for (int i = 0; i < grantPermissons.size(); i++) {
                    PermissionResultModel model = new PermissionResultModel();
                    model.setGrant(true);
                    model.setPermissionName(grantPermissons.get(i));
                    resultList.add(model);
                }
                callBack.onPermissionResult(resultList);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> denyPermissions) {    // 失败回调
                // 主动告诉业务层 权限申请的结果
                List<PermissionResultModel> resultList = new ArrayList<>();
                for (int i = 0; i < permission.length; i++) {
                    PermissionResultModel model = new PermissionResultModel();
                    if (SNPermission.hasPermissions(context, permission[i])) {
                        model.setGrant(true);
                        model.setPermissionName(permission[i]);
                    } else {
                        model.setGrant(false);
                        model.setPermissionName(permission[i]);
                    }
                    resultList.add(model);
                }
                callBack.onPermissionResult(resultList);
                // 判断 是否是 但是可以弹框申请的 或者是 永远禁止提醒了
                if (SNPermission.hasAlwaysDeniedPermission(context, denyPermissions)) {//用户 永久拒绝，需要去设置中打开
                    String strBefore = context.getResources().getString(R.string.sndl_string_if_stop);
                    String applyPermissionName = Permission.transformDialogTip(mActivity, denyPermissions);   // 采用某种策略去的权限的名称 名称数组
                    String strEnd = context.getResources().getString(R.string.sndl_string_setting_function);
                    // requestCode is passed on so the settings screen opened from this dialog
                    // starts with the caller's code.
                    PermissionDialog permissionDialog = new PermissionDialog(context, strBefore + applyPermissionName + strEnd, true, requestCode, callBack);
                    permissionDialog.show();
                } else {//可以再次申请的
                    StringBuilder sb = new StringBuilder();

                    String[] appleDenyPermissions = new String[denyPermissions.size()];
                    String strBefore = context.getResources().getString(R.string.sndl_string_if_stop);
                    String applyPermissionName = Permission.transformDialogTip(mActivity, denyPermissions);   // 采用某种策略去的权限的名称 名称数组
                    sb.append(strBefore).append(applyPermissionName);
                    for (int i = 0; i < denyPermissions.size(); i++) {
                        appleDenyPermissions[i] = denyPermissions.get(i);
                    }
                    String strAfter = context.getResources().getString(R.string.sndl_string_no_function);
                    sb.append(strAfter);
                    // The retry from this dialog asks only for the denied permissions and keeps
                    // the caller's requestCode.
                    PermissionDialog permissionDialog = new PermissionDialog(context, sb.toString(), false, appleDenyPermissions, requestCode, callBack);
                    permissionDialog.show();
                }
            }
        }).start();
    }


    /**
     * Loads the static switch and exempt scene IDs from stored preferences; with no stored values
     * the switch becomes "1" and the list stays null.
     */
    private void initModuleCode() {
        privacypopbyID = SuningSP.getInstance().getPreferencesVal(KEY_SP_PRIVACYPOPBY_ID, "1");

        // 示例：场景id仅由1,2,3,4,6组成
        String sceneIDs = SuningSP.getInstance().getPreferencesVal(KEY_SP_SCENE_ID, "");
        // 1,2,3,4,6
        try {
            // An empty stored string leaves the list null, so isShowPermissionTipDialog treats no
            // module as exempt.
            if (!TextUtils.isEmpty(sceneIDs)) {
                authorizeSceneIDs = new ArrayList<>();
                // Example: "1,,3" splits to "1", "", "3"; the empty piece is skipped and the list
                // becomes [1,3].
                String[] scenes = sceneIDs.split(",");
                for (int i = 0; i < scenes.length; i++) {
                    String scene = scenes[i];
                    if (!TextUtils.isEmpty(scene)) {
                        // A piece that is not a number throws here; the list was assigned before
                        // the loop, so "1,a,3" keeps [1] and drops the rest.
                        int sceneId = Integer.parseInt(scene);
                        authorizeSceneIDs.add(sceneId);
                    }
                }
            }
        } catch (NumberFormatException e) {
            SuningLog.e("sceneId Included child elements are not numbers");
        } finally {
            // Logged whether parsing finished or stopped early; nothing is logged while the list
            // is null.
            if (authorizeSceneIDs != null) {
                SuningLog.d("initModuleCode:" + authorizeSceneIDs.toString());
            }
        }
    }

    public boolean hasPermission(String[]... permissions) {
        return SNPermission.hasPermissions(mActivity, permissions);
    }


    /**
     * True when no tip dialog would be shown for this module, that is, consent was given, the
     * switch is "0" or the module is an exempt scene.
     */
    public boolean hasShowDialog(int moduleCode) {
        return !isShowPermissionTipDialog(moduleCode);
    }

    /**
     * Inner class so its buttons can call the outer requestPermission; isRejectCompletely picks
     * between opening settings and asking again.
     */
    public class PermissionDialog extends Dialog {
        private String msg;
        private String[] permissions;
        private boolean isRejectCompletely;
        /**
         * Stays 0 unless a constructor that takes it was used, and 0 is then passed on to the
         * retry or the settings screen.
         */
        private int requestCode;
        SNPermissionCallBack callBack;

        /**
         * Retry variant without requestCode; the allow button requests these permissions with code
         * 0.
         */
        PermissionDialog(Context context, String msg, boolean isRejectCompletely, String[] permissions, SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.permissions = permissions;
            this.callBack = callBack;
        }

        /**
         * Settings variant without a permission array; only valid with isRejectCompletely true,
         * since the retry path would need the array.
         */
        PermissionDialog(Context context, String msg, boolean isRejectCompletely, SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.callBack = callBack;
        }

        PermissionDialog(Context context, String msg, boolean isRejectCompletely, int requestCode, SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.callBack = callBack;
            this.requestCode = requestCode;
        }

        PermissionDialog(Context context, String msg, boolean isRejectCompletely, String[] permissions, int requestCode, SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.permissions = permissions;
            this.callBack = callBack;
            this.requestCode = requestCode;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window dialogWindow = this.getWindow();
            // The no-title feature is requested here, before setContentView below, and the
            // transparent background lets the inflated layout draw its own frame.
            if (dialogWindow != null) {
                dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getSize(screenSize);
            // Inflated against the decor view for layout params but not attached, since
            // setContentView adds it below with an explicit width.
            View view = getLayoutInflater().inflate(R.layout.sndl_layout_suning_permission, (ViewGroup) getWindow().getDecorView(), false);

            TextView yes = (TextView) view.findViewById(R.id.tv_service_permission_nice);
            TextView no = (TextView) view.findViewById(R.id.tv_service_permission_no);
            TextView tip = (TextView) view.findViewById(R.id.tv_service_permission_tip);
            TextView content = (TextView) view.findViewById(R.id.tv_service_permission_content);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRejectCompletely) {
                        //前往系统设置 权限设置
                        SNPermission.with(getContext()).runtime().setting().start(requestCode);
                    } else {
                        // Starts a fresh request, so a second denial reaches the denial handler
                        // again and can show another dialog.
                        requestPermission(getContext(), permissions, requestCode, callBack);
                    }
                    dismiss();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining here is reported through the consent callback as false, the same
                    // method the tip dialog's refuse button uses.
                    callBack.onDialogAgreeResult(false);
                    dismiss();
                }
            });

            // The button text matches the action: a settings label for permanent denial, an allow
            // label for a retry.
            if (isRejectCompletely) {
                yes.setText(R.string.sndl_string_permisson_set);
            } else {
                yes.setText(R.string.sndl_string_permisson_allow);
            }
            content.setText(msg);

            // Width is four fifths of the screen: a 1080-pixel-wide display gives 864 pixels, with
            // height fitting the content.
            setContentView(view, new ViewGroup.LayoutParams(screenSize.x * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Returns the app's label for the front of the tip text, or an empty string for a null
     * context.
     */
    private String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable exception) {
            SuningLog.e(exception.getMessage());
            return context.getApplicationContext().
                    getString(R.string.business_permission_appname);
        }
    }

}
