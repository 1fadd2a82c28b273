/*
 * Abstract base for the barcode-capture screens that gathers the work they share: torch toggling,
 * permission prompts, gallery picking, the header "more" menu and routing to other pages. Decode
 * work is driven through the CaptureBaseHandler message loop. A 10213 message carries an image Uri
 * to HPSFacade.decodeUri, whose callback posts 10212 with the result or 10214 on failure. Those
 * messages are dispatched to the subclass's onDecodeSuccess or to an error dialog. Bitmaps posted
 * as 10301 are JPEG-encoded and opened in NewCaptureResultActivity. Subclasses must let onCreate
 * run first, since it builds permissionHelper, which onRequestPermissionsResult and
 * checkCameraPermission call without a null check.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.hps.entrance.callback.DecodeCallback;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderActionLayout;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.ebuy.barcode.custom.BarcodeRoutes;
import com.mivaro.mobile.ebuy.barcode.util.CameraUtil;
import com.mivaro.mobile.ebuy.barcode.util.PreferenceHelper;
import com.mivaro.mobile.ebuy.barcode.capturebuy.ui.NewCaptureResultActivity;
import com.mivaro.mobile.ebuy.barcode.view.BarcodePopupMenu;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * 扫码基类
 */
public abstract class CaptureBaseActivity extends SuningBaseActivity {

    protected final int requestCodeBase = 10303;

    public CaptureActivityHandler captureHandler;
    private SuningDialogFragment sdcardDialog;
    private SuningDialogFragment cameraDialog;
    private int sdcardPermissionCount = 0;
    /**
     * The torch toggles check this flag and only show a toast while it is false. It becomes false
     * on a denied or unusable camera and true on grant, or when checkCameraPermission runs below
     * API 23.
     */
    protected boolean cameraGranted = true; //如果 API小于23，默认

    /**
     * Counts consecutive camera-permission denials. It is cleared when the permission is granted
     * or when the system settings are opened.
     */
    private int cameraPermissionDenials = 0;
    public int retryCount = 0;
    /**
     * Forwarded to the result page as the "qrcode" extra once, then blanked so a later result page
     * does not reuse it.
     */
    protected String qrCode;

    public String lastResult = "";
    /**
     * The handler is created with this activity, so CaptureBaseHandler's weak reference lets a
     * queued message find the activity gone instead of keeping it alive.
     */
    protected final Handler handler = new CaptureBaseHandler(this);
    //闪光灯是否已经打开
    protected boolean flashOn = false;

    /**
     * Closed in onDestroy if it is still open.
     */
    private Cursor mediaCursor = null;

    public abstract Handler getHandler();

    public abstract void startCapture();

    public abstract CameraManager getTorchController();

    /**
     * 打开关闭闪光灯
     */
    public void toggleFlashWithView(ImageView view, CameraManager torchImp) {
        // Without camera permission the torch is left alone and the icon and flashOn stay
        // unchanged.
        if (!cameraGranted) {
            SuningToaster.showMessage(this, R.string.camera_open);
            return;
        }
        SuningLog.i(this.getClass().getSimpleName(), "flashLamp--isopen:" + flashOn);
        // The icon is swapped to the state being entered: open icon when turning on, close icon
        // when turning off.
        if (flashOn) {
            SuningLog.i(this.getClass().getSimpleName(), "flashLamp-11-isopen:" + flashOn);
            view.setImageResource(R.drawable.ar_flash_close);
            if (null != torchImp) {
                torchImp.turnOffFlashLight();
            }
        } else {
            SuningLog.i(this.getClass().getSimpleName(), "flashLamp-22-isopen:" + flashOn);
            view.setImageResource(R.drawable.ar_flash_open);
            if (null != torchImp) {
                torchImp.turnOnFlashLight();
            }
        }
        // flashOn flips even when torchImp is null, so the flag tracks the requested state rather
        // than a confirmed torch state.
        flashOn = !flashOn;
        SuningLog.i(this.getClass().getSimpleName(), "flashLamp-33-isopen:" + flashOn);
    }

    /**
     * Same flow as toggleFlashWithView but with no icon to update.
     */
    public void toggleFlash(CameraManager torchImp) {
        if (!cameraGranted) {
            SuningToaster.showMessage(this, R.string.camera_open);
            return;
        }
        SuningLog.i(this.getClass().getSimpleName(), "flashLamp--isopen:" + flashOn);
        if (flashOn) {
            SuningLog.i(this.getClass().getSimpleName(), "flashLamp-11-isopen:" + flashOn);
            if (null != torchImp) {
                torchImp.turnOffFlashLight();
            }
        } else {
            SuningLog.i(this.getClass().getSimpleName(), "flashLamp-22-isopen:" + flashOn);
            if (null != torchImp) {
                torchImp.turnOnFlashLight();
            }
        }
        flashOn = !flashOn;
        SuningLog.i(this.getClass().getSimpleName(), "flashLamp-33-isopen:" + flashOn);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Routes through showResultPageWithOptions with the rear camera assumed (isFront false).
     */
    public void showResultPage(byte[] data, boolean fromGallery) {
        showResultPageWithOptions(data, fromGallery, false);
    }

    /**
     * Show result page
     *
     * @param isFront     front camera ? true : false;
     */
    public void showResultPageWithOptions(byte[] data, boolean fromGallery, boolean isFront) {
        // The image bytes travel through a static field of the result activity, not the Intent, so
        // that page has to read NewCaptureResultActivity.imageData itself.
        NewCaptureResultActivity.imageData = data;
        Intent intent = new Intent(this, NewCaptureResultActivity.class);
        intent.putExtra("fromGallery", fromGallery);
        intent.putExtra("isFront", isFront);
        // The qrcode extra is only added when qrCode is non-empty, and qrCode is cleared right
        // after so it is forwarded once.
        if (!TextUtils.isEmpty(qrCode) ) {
            intent.putExtra("qrcode", qrCode);
            qrCode = "";
        }

        startActivity(intent);
    }

    /**
     * Called from the handler when a 10212 message arrives, which is how both Uri decodes and
     * subclass-posted results reach the subclass.
     */
    public abstract void onDecodeSuccess(
            HPSResponseBean<String> result);

    public static class CaptureBaseHandler extends Handler {
        private final WeakReference<CaptureBaseActivity> activityRef;

        public CaptureBaseHandler(CaptureBaseActivity activity) {
            this.activityRef = new WeakReference<CaptureBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped when the activity has been collected or is finishing, so no
            // dialog or activity start is attempted on a dead screen.
            if (activityRef.get() == null) {
                return;
            }
            if(activityRef.get().isFinishing()){
                return;
            }


            // 10212 is a decode result, 10301 a bitmap to show, 10213 an image Uri to decode, and
            // 10214 a failed decode. 10302 and any other code are ignored.
            switch (msg.what) {
                case 10212: {
                    activityRef.get().handleDecodeResult(msg);

                    break;
                }

                case 10301:
                    activityRef.get().handleBitmapMessage(msg);
                    break;

                case 10302:
                    break;

                case 10213:
                    activityRef.get().handleUriDecode(msg);
                    break;

                case 10214:
                    activityRef.get().showBarcodeNotFound();
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * The bitmap is encoded as JPEG at quality 100 and shown as gallery input (fromGallery true).
     */
    private void handleBitmapMessage(Message msg) {
        Bitmap bmp = (Bitmap) msg.obj;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        showResultPage(outStream.toByteArray(), true);
    }


    public void showBarcodeNotFound() {
        showErrorDialog(R.string.act_search_barcode_not_find_barcode);
    }

    /**
     * The dialog has only a confirm button. Its click re-opens the camera and restarts preview and
     * decoding, but only when this is a CatpureSelfBuyActivity.
     */
    public void showErrorDialog(int resId) {
        displayDialog(null, getString(resId), null, null, getString(R.string.pub_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CaptureBaseActivity.this instanceof CatpureSelfBuyActivity) {
                            final CatpureSelfBuyActivity catpureActivity = (CatpureSelfBuyActivity) CaptureBaseActivity.this;
                            // initCamera runs before restartPreviewAndDecode, and the restart is
                            // skipped when captureHandler3 is null.
                            catpureActivity.initCamera(catpureActivity.surfaceHolder);
                            if (catpureActivity.captureHandler3 != null) {
                                catpureActivity.captureHandler3.restartPreviewAndDecode();
                            }
                        }
                    }
                });
    }

    private void handleDecodeResult(Message msg) {
        // Unchecked cast: a 10212 message must carry an HPSResponseBean<String> in obj.
        HPSResponseBean<String> decodeRst = (HPSResponseBean<String>) msg.obj;
        onDecodeSuccess(decodeRst);
    }

    private void handleUriDecode(Message msg) {
        Uri imageUri = (Uri) msg.obj;
        SuningLog.e("CaptureBaseActivity", "uri=" + imageUri);
        // Both callback branches post back to handler instead of acting directly, so results are
        // handled on the handler's thread and pass its finishing check first.
        HPSFacade.decodeUri(this, imageUri, new DecodeCallback<String>() {
            @Override
            public void onResult(HPSResponseBean<String> result) {
                SuningLog.e("CaptureBaseActivity", "sucsess");
                Message message = new Message();
                message.obj = result;
                message.what = 10212;
                handler.sendMessage(message);
            }

            @Override
            public void onError(HPSResponseBean errorResult) {
                SuningLog.e("CaptureBaseActivity", "onDecodeFailed");
                // Any decode error becomes 10214, which shows the "barcode not found" dialog.
                handler.sendEmptyMessage(10214);
            }
        });
    }

    /**
     * Created lazily on the first tap of the header "more" view and reused on later taps.
     */
    private BarcodePopupMenu popupMenu;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Close failures are logged, not thrown, so teardown still reaches
        // permissionHelper.destroy.
        if (this.mediaCursor != null && !this.mediaCursor.isClosed()) {
            try {
                mediaCursor.close();
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }

        if(permissionHelper != null){
            permissionHelper.destroy();
        }
    }


    public void openSelfBuy() {
        Intent intent = new Intent(this, CatpureSelfBuyActivity.class);
        startActivity(intent);
    }

    /**
     * The member's payment code, a page of the payment service.
     */
    public void openPaymentCode() {
        // Routes to the payment-code page through BaseModule with the BarcodeRoutes.PAY_CODE_URL
        // route.
        BaseModule.homeBtnForward(this, BarcodeRoutes.PAY_CODE_URL);
    }

    public void openSelectStore() {
        Intent intent = new Intent(this, CaptureSelectStore.class);
        startActivity(intent);
    }


    /**
     * 打开系统设置
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        // ACTION_SETTINGS opens the general system settings screen, not this app's detail page.
        // NEW_TASK puts it in its own task.
        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        cameraPermissionDenials = 0;
    }

    /**
     * sdk 23  permision
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1048577 is the camera request. A grant only counts if CameraUtil also reports the camera
        // usable, otherwise cameraGranted ends false.
        if (requestCode == 1048577) {//camera
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted!
                cameraGranted = true;
                if (!CameraUtil.isCameraAvailable(this))
                    cameraGranted = false;
                cameraPermissionDenials = 0;
            } else {
                cameraGranted = false;
                cameraPermissionDenials++;
                // Persisting 1 marks that camera permission has been refused at least once. The
                // same call is made for every later denial.
                PreferenceHelper.getInstance().putInt("camera_permission_count", 1);

                // The dialog cannot be cancelled, so the user's way out is the settings button,
                // which opens settings and finishes this activity.
                cameraDialog = createPermissionDialog("", getString(R.string.permission_no_camera_to_setting),
                        null, null, getString(R.string.to_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                                CaptureBaseActivity.this.finish();
                            }
                        });
                showDialog(cameraDialog);
            }
        }
        // Code 12 is the storage request sent by requestSdcardPermission. A grant goes straight on
        // to the gallery. A denial records the refusal and offers settings, leaving this activity
        // open.
        if (requestCode == 12) {// 12为访问相册
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                PreferenceHelper.getInstance().putInt("sdcard_permission_count", 1);
                displayDialog("", getString(R.string.permission_no_sdcard_to_setting), null, null,
                        getString(R.string.to_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                            }
                        });
            }
        }
        // Code 13 only sets sdcardPermissionRequested and records a refusal. It opens no gallery
        // and shows no dialog.
        if (requestCode == 13) {// 13为访问相册
            sdcardPermissionRequested = true;
            if (!(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                PreferenceHelper.getInstance().putInt("sdcard_permission_count", 1);
            }
        }

        // Every request code, including ones handled above, is also passed to permissionHelper and
        // then to the superclass.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public CapturePermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any permission result or checkCameraPermission call, since both use
        // permissionHelper.
        permissionHelper = new CapturePermissionHelper(this);
    }

    /**
     * From API 23 the request is delegated to permissionHelper with the caller's key. Below that,
     * runtime permissions do not exist and the camera is taken as granted.
     */
    public void checkCameraPermission(int permissionKey) {
        if (Build.VERSION.SDK_INT >= 23) {
            permissionHelper.requestPermission(permissionKey);
        } else {
            cameraGranted = true;
        }
    }

    private SuningDialogFragment createPermissionDialog(CharSequence permissionTitle, CharSequence permissionMsg, CharSequence negativeText
            , View.OnClickListener negativeListener, CharSequence positiveText, View.OnClickListener positiveListener) {

        // Non-cancelable, so back or an outside touch cannot dismiss it. A null negative text and
        // listener is passed through as given.
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle(permissionTitle)
                .setMessage(permissionMsg)
                .setLeftButton(negativeText, negativeListener)
                .setRightButton(positiveText, positiveListener)
                .setCancelable(false)
                .create();
        return dialog;
    }


    private String sdcardPermissionKey = "";
    /**
     * Set once a request-code-13 result has been delivered.
     */
    protected boolean sdcardPermissionRequested = false;

    public void checkSdcardPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Example trace: on the first call the stored count is 0, so the explanatory dialog
            // appears and its button requests code 12. If that is denied, the count becomes 1. On
            // the next call, if the system still offers a rationale the explanatory dialog shows
            // again. If it does not (the user chose "don't ask again"), the settings dialog shows
            // instead.
            sdcardPermissionCount = PreferenceHelper.getInstance().getInt("sdcard_permission_count", 0);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || sdcardPermissionCount == 0) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    displayDialog("", getString(R.string.permission_no_sdcard_2), null, null,
                            getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestSdcardPermission();
                                }
                            });
                }
            } else {
                displayDialog("", getString(R.string.permission_no_sdcard_to_setting), null, null,
                        getString(R.string.to_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                            }
                        });
            }
        } else {
            // With storage already granted, the gallery opens with no dialog.
            openGallery();
        }
    }

    /**
     * 打开相册选择图片
     */
    public void openGallery() {
        try {
            // The pick goes to the external image store under request code 1016, so the chosen
            // image comes back through onActivityResult with that code.
            Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picture.setType("image/*");
            startActivityForResult(picture, 1016);
        } catch (ActivityNotFoundException e) {
            SuningLog.e(this, e);
        }
    }


    private void requestSdcardPermission() {
        // Requests READ_EXTERNAL_STORAGE with code 12, whose result onRequestPermissionsResult
        // turns into openGallery or a settings dialog.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);
    }


    public void openAdPage() {
        Bundle bundle = new Bundle();
        bundle.putString("adId", "0");
        // Routes to page id 230001 with an "adId" extra of "0".
        Module.pageRouter(this, 0, 230001, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning with the camera usable, for example back from settings, dismisses any
        // permission dialog still showing. If the camera is unusable, the dialogs are left up.
        if (CameraUtil.isCameraAvailable(this)) { // 相机可用
            if (sdcardDialog != null && sdcardDialog.isVisible()) {
                sdcardDialog.dismiss();
            }
            if (cameraDialog != null && cameraDialog.isVisible()) {
                cameraDialog.dismiss();
            }
        }
    }

    /**
     * The "more" view gets a minimum width and a right margin from dimension resources, and fills
     * the header's height.
     */
    public void addHeaderAction(HeaderActionLayout headerActionLayout) {
        View actionView = createMoreMenuView();
        actionView.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.cpt_space_13px);
        headerActionLayout.addView(actionView, params);
    }

    private View createMoreMenuView() {
        View view = LayoutInflater.from(this).inflate(R.layout.barcode_header_action_view, null);
        ImageView actionIcon = (ImageView) view.findViewById(R.id.iv_action_icon);
        actionIcon.setImageResource(R.drawable.cap_action_more);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (popupMenu == null) {
                    popupMenu = new BarcodePopupMenu(CaptureBaseActivity.this);
                }
                // The menu is rebuilt on every tap. setupPopupMenu clears the items first, so the
                // help entry is never duplicated on the reused menu.
                setupPopupMenu(popupMenu);
                popupMenu.show(v);
            }
        });
        return view;
    }

    private void setupPopupMenu(BarcodePopupMenu popupMenu) {
        popupMenu.clearMenuItems();
        // A single item with id 11 (help) is added. The listener checks the same id.
        popupMenu.addMenuItemRes(11, R.string.barcode_menu_help, R.drawable.capture_menu_help);
        popupMenu.setOnMenuItemClickListener(new BarcodePopupMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();

                if (11 == itemId) {
                    // The click statistic is recorded before routing to the help page.
                    StatisticsTools.setClickEvent("2018051811");
                    BaseModule.homeBtnForward(CaptureBaseActivity.this, BarcodeRoutes.HELP_URL);
                }
            }
        });
    }

    public abstract Rect getFramingRect();

    public void openOrderPage(String typeCode) {
        // Only typeCode "3" opens the web orders page. Any other value, null included since
        // "3".equals(null) is false, goes to router page "1225".
        if ("3".equals(typeCode)) {
            BaseModule.homeBtnForward(this, "https://shop.example/#/orders");
        } else {
            BaseModule.pageRouter(this, 0, "1225", new Bundle());
        }
    }

}
