/*
 * Drives the camera and storage runtime-permission flows for the capture screen. A caller passes a
 * key to requestPermission. That key either stores a scan mode and works toward CAMERA, or stores
 * a capture state and works toward WRITE_EXTERNAL_STORAGE. On first use a one-time explanation
 * dialog is shown; boolean preference flags track this, reading true until markPermissionAsked
 * stores false. System results must be forwarded into onRequestPermissionsResult, which continues
 * the chain or shows a denial dialog worded by whether a rationale may still be shown. scanMode
 * and captureState are shared state read later by dialogs and by onPermissionGranted, so they must
 * be set before any dialog or result arrives.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.barcode.util.AppUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * Every dialog, permission check, handler lookup and gallery call goes through the activity passed
 * to the constructor.
 */
public class CapturePermissionHelper {

    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns early (boolean methods return the result's value) and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes 0 and 1 are passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult, so they must stay distinct.
     */
    private static final int PERMISSION_TYPE_CAMERA = 0;

    private static final int PERMISSION_TYPE_WRITE_STORAGE = 1;

    /**
     * Preference keys for the first-time flags: SCAN_CAMERA guards the camera explanation,
     * SCAN_WRITE is shared by capture states 131073 and 131075, and CAPTURE_NORMAL_WRITE is used
     * by 131074. CAPTURE_WRITE_FIRST is never read as a flag; it only tags where a storage dialog
     * came from.
     */
    private static final String PERMISSION_SCAN_CAMERA_FIRST = "scan_first_camera";

    private static final String PERMISSION_SCAN_WRITE_FIRST = "scan_first_write";

    private static final String PERMISSION_CAPTURE_WRITE_FIRST = "capture_first_write";

    private static final String PERMISSION_CAPTURE_NORMAL_WRITE_FIRST = "capture_first_normal_write";

    private CaptureBaseActivity activity;

    /**
     * Last mode given to setScanMode; it picks the dialog wording and decides whether a granted
     * camera goes on to storage, which only 65539 does.
     */
    private int scanMode;

    /**
     * Last state from setCaptureState, or -1 after setScanMode; onPermissionGranted opens the
     * gallery only for 131073 and 131075.
     */
    private int captureState;

    /**
     * True while a camera dialog is up; set by the three camera dialog methods and cleared by
     * their buttons. Storage dialogs never change it.
     */
    private boolean dialogShowing;

    public CapturePermissionHelper(CaptureBaseActivity activity) {
        this.activity = activity;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Keys from 131072 up are capture states (storage, see setCaptureState); lower ones are scan
     * modes (camera, see setScanMode).
     */
    public void requestPermission(int permissionKey) {
        // For example 131073 goes to setCaptureState and 65537 to setScanMode; the boundary 131072
        // itself counts as a capture state but matches no case there.
        if (permissionKey >= 131072) {
            setCaptureState(permissionKey);
        } else {
            setScanMode(permissionKey);
        }
    }

    public void setScanMode(int scanMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(scanMode)}, this, changeQuickRedirect, false, 3578, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.scanMode = scanMode;
        // Resetting captureState keeps a storage grant in this camera flow from opening the
        // gallery: mode 65539 later reaches onPermissionGranted, which ignores -1.
        captureState = -1;
        switch (this.scanMode) {
            case 65537:
            case 65538:
            case 65539:
                // The flag reads true until the explanation is confirmed, so the first visit shows
                // the dialog and later visits go straight to the permission check. Modes outside
                // 65537–65539 are only stored.
                if (isPermissionAsked(PERMISSION_SCAN_CAMERA_FIRST)) {
                    showCameraPermissionDialog();
                } else {
                    handleCameraPermission();
                }
                break;
            default:
                break;
        }
    }

    public void setCaptureState(int captureState) {
        if (PatchProxy.proxy(new Object[]{new Integer(captureState)}, this, changeQuickRedirect, false, 3579, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.captureState = captureState;
        switch (this.captureState) {
            case 131073:
                // First visit explains storage; later visits request it or, if it is already held,
                // reach onPermissionGranted, which opens the gallery for this state.
                if (isWritePermissionAsked(PERMISSION_SCAN_WRITE_FIRST)) {
                    showStoragePermissionDialog(PERMISSION_SCAN_WRITE_FIRST);
                } else {
                    if (!hasStoragePermission()) {
                        handleStoragePermission();
                    } else {
                        onPermissionGranted();
                    }
                }
                break;
            case 131074:
                // The dialog appears when the flag is still set or permission is missing;
                // otherwise nothing happens. A later grant does not open the gallery, because
                // onPermissionGranted ignores 131074.
                if (isWritePermissionAsked(PERMISSION_CAPTURE_NORMAL_WRITE_FIRST)
                        || !hasStoragePermission()) {
                    showStoragePermissionDialog(PERMISSION_CAPTURE_NORMAL_WRITE_FIRST);
                }
                break;
            case 131075:
                // Reads the same flag as 131073, so confirming either dialog clears both; the
                // dialog is tagged CAPTURE_WRITE_FIRST, which its button maps back to that flag.
                // Once asked, a held permission opens the gallery directly.
                if (isWritePermissionAsked(PERMISSION_SCAN_WRITE_FIRST)) {
                    showStoragePermissionDialog(PERMISSION_CAPTURE_WRITE_FIRST);
                } else {
                    if (!hasStoragePermission()) {
                        handleStoragePermission();
                    } else {
                        activity.openGallery();
                    }
                }
                break;
            default:
                break;
        }
    }

    // ======== 首次权限说明弹框 ========

    private void showCameraPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialogShowing = true;
        int messageRes = R.string.capture_permission_scan_camera_text;
        switch (scanMode) {
            case 65537:
                messageRes = R.string.capture_permission_scan_camera_text;
                break;
            case 65538:
                messageRes = R.string.capture_permission_scan_camera_text;
                break;
            case 65539:
                messageRes = R.string.capture_permission_scan_camera_text;
                break;
            default:
                break;
        }
        String text = activity.getString(messageRes);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle("").setMessage(text).setLeftButton("退出", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3600, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Leaving through this button does not mark the flag, so the explanation appears
                // again on the next visit.
                dialogShowing = false;
                closeActivity();
            }
        }).setRightButton("确认", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3599, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogShowing = false;
                // With the camera already granted there is no system result to restart the
                // preview, so restart_preview is posted after 1000 ms instead; a null handler
                // skips the restart.
                if (!hasCameraPermission()) {
                    handleCameraPermission();
                } else {
                    Handler handler = activity.getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                    }
                }
                markPermissionAsked(PERMISSION_SCAN_CAMERA_FIRST);
            }
        }).setCancelable(false).setContentTextGravity(Gravity.LEFT).create();
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getName());
    }

    private void showStoragePermissionDialog(final String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 3581, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = activity.getString(R.string.capture_permission_scan_storage_text);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle("").setMessage(text)
                .setLeftButton("退出", null).setRightButton("确认", new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3601, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both the scan and capture tags clear the shared SCAN_WRITE flag; an
                        // unknown tag marks nothing but the permission is still requested.
                        if (PERMISSION_SCAN_WRITE_FIRST.equals(from) || PERMISSION_CAPTURE_WRITE_FIRST.equals(from)) {
                            markPermissionAsked(PERMISSION_SCAN_WRITE_FIRST);
                        } else if (PERMISSION_CAPTURE_NORMAL_WRITE_FIRST.equals(from)) {
                            markPermissionAsked(PERMISSION_CAPTURE_NORMAL_WRITE_FIRST);
                        }
                        handleStoragePermission();
                    }
                }).setCancelable(false).setContentTextGravity(Gravity.LEFT).create();
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getName());
    }

    // ======== 首次由于权限禁用引导 ========

    private void showCameraForbiddenDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached after an ordinary camera denial where a rationale is still allowed; the text
        // follows scanMode, and the right button asks again through handleCameraPermission.
        dialogShowing = true;
        int messageRes = R.string.capture_permission_scan_forbidden_text;
        switch (scanMode) {
            case 65537:
                messageRes = R.string.capture_permission_scan_forbidden_text;
                break;
            case 65538:
                messageRes = R.string.capture_permission_ar_forbidden_text;
                break;
            case 65539:
                messageRes = R.string.capture_permission_capture_camera_forbidden_text;
                break;
            default:
                break;
        }
        String text = activity.getString(messageRes);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle("").setMessage(text).setLeftButton("退出", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3603, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogShowing = false;
                closeActivity();
            }
        }).setRightButton("授权", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3602, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogShowing = false;
                handleCameraPermission();
            }
        }).setCancelable(false).setContentTextGravity(Gravity.LEFT).create();
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getName());
    }

    private void showStorageForbiddenDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Storage counterpart for a denial that can still be re-asked; unlike the camera dialogs
        // it leaves dialogShowing untouched.
        String text = activity.getString(R.string.capture_permission_scan_storage_forbidden_text);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle("").setMessage(text).setLeftButton("退出", null)
                .setRightButton("授权", new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3604, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleStoragePermission();
                    }
                }).setCancelable(false).setContentTextGravity(Gravity.LEFT).create();
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getName());
    }

    // ======== 二次永久禁用跳转设置 ========

    private void showCameraForbiddenNeverDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached when the system will no longer show its own prompt, or straight from
        // requestCameraPermission on one device, so the right button sends the user to app
        // settings instead of asking again.
        dialogShowing = true;
        int messageRes = R.string.capture_permission_scan_forbidden_never_text;
        switch (scanMode) {
            case 65537:
                messageRes = R.string.capture_permission_scan_forbidden_never_text;
                break;
            case 65538:
                messageRes = R.string.capture_permission_ar_forbidden_never_text;
                break;
            case 65539:
                messageRes = R.string.capture_permission_capture_camera_forbidden_never_text;
                break;
            default:
                break;
        }
        String text = activity.getString(messageRes);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle("").setMessage(text).setLeftButton("退出", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3606, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogShowing = false;
                closeActivity();
            }
        }).setRightButton("设置", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3605, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogShowing = false;
                exitScanner();
            }
        }).setCancelable(false).setContentTextGravity(Gravity.LEFT).create();
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getName());
    }

    private void showStorageForbiddenNeverDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text = activity.getString(R.string.capture_permission_scan_storage_forbidden_never_text);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle("").setMessage(text).setLeftButton("退出", null)
                .setRightButton("设置", new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3607, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        exitScanner();
                    }
                }).setCancelable(false).setContentTextGravity(Gravity.LEFT).create();
        dialogFragment.show(activity.getFragmentManager(), dialogFragment.getName());
    }

    // ======== 处理权限请求 ========

    private void handleCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a grant, onRequestPermissionsResult calls this again; now the camera is held, so
        // only mode 65539 continues to storage and the other modes stop here.
        if (!hasCameraPermission()) {
            requestCameraPermission();
        } else if (scanMode == 65539) {
            handleStoragePermission();
        }
    }

    private void handleStoragePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A held permission skips the request and goes straight to onPermissionGranted, whose
        // effect depends on captureState.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            onPermissionGranted();
        }
    }

    private void exitScanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            // Opens app settings and then finishes the activity; with a null activity neither
            // happens.
            AppUtil.openAppSettings((Context) activity);
            activity.finish();
        }
    }

    private void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Below API 23 nothing is requested; hasCameraPermission reports true there, so the flow
        // does not normally reach this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // On the device whose Build.BRAND and Build.DEVICE match these literals, the
                // system prompt is skipped and the settings dialog is shown instead.
                if ("Meizu".equals(Build.BRAND) && "M5Note".equals(Build.DEVICE)) {
                    showCameraForbiddenNeverDialog();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_TYPE_CAMERA);
                }
            }
        }
    }

    /**
     * Public, unlike the camera request; its result comes back under PERMISSION_TYPE_WRITE_STORAGE
     * (1).
     */
    public void requestStoragePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_TYPE_WRITE_STORAGE);
            }
        }
    }

    // ======== 判断是否是首次访问权限 ========

    public boolean isPermissionAsked(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3591, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to true when nothing is stored for the key, so true means the explanation for
        // that key has not yet been confirmed.
        return SuningSP.getInstance().getPreferencesVal(type, true);
    }

    /**
     * Same lookup as isPermissionAsked, reached through its own proxy id.
     */
    public boolean isWritePermissionAsked(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3592, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal(type, true);
    }

    public void markPermissionAsked(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3593, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Storing false makes isPermissionAsked and isWritePermissionAsked return false for this
        // key from now on.
        SuningSP.getInstance().putPreferencesVal(type, false);
    }

    // ======== 分发权限回调 ========

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 3594, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Results arrive here only if the owning activity forwards its own callback. A grant means
        // exactly one result equal to PERMISSION_GRANTED; an empty array counts as a denial.
        if (requestCode == PERMISSION_TYPE_CAMERA) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The preview restart is posted before handleCameraPermission, which for mode
                // 65539 then moves on to storage.
                Handler handler = activity.getHandler();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                }
                handleCameraPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                showCameraForbiddenDialog();
            } else {
                showCameraForbiddenNeverDialog();
            }
        } else if (requestCode == PERMISSION_TYPE_WRITE_STORAGE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showStorageForbiddenDialog();
            } else {
                showStorageForbiddenNeverDialog();
            }
        }
    }

    private void onPermissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only these two states open the gallery; 131074 and the -1 set by setScanMode make a
        // grant do nothing further.
        if (captureState == 131073
                || captureState == 131075) {
            activity.openGallery();
        }
    }

    private void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public void destroy() {
    }

    private boolean hasCameraPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3597, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Runtime permissions exist only from API 23; on earlier versions permissions are granted
        // at install, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private boolean hasStoragePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3598, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
