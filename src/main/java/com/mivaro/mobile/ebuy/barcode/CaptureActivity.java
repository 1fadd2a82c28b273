/*
 * Runs a camera screen that decodes barcodes and QR codes in scan mode, takes photos in capture
 * mode and has an AR mode reachable from its tab. onCreate binds the views, starts a looping sweep
 * animation and an ad request, and then initModes puts the screen in scan mode; onResume builds a
 * new CameraManager and opens the camera once the preview surface exists, and onPause closes it
 * and drops the decode handler, so cameraManager and captureHandler only live between those two
 * calls. Each decoded code arrives in onDecodeSuccess, which hands it back to the caller, starts a
 * goods query, opens a store flow or passes the text to ScanCodeAnalysis. Replies to every network
 * task come back through the single onResult and are told apart by task type. The mode string, the
 * captureMode and arMode flags and selectKind are shared by the touch, sensor, decode and ad code,
 * and the switchTo…Mode methods are where they are set.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.hps.entrance.HPSBarcodeFormat;
import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.barcode.area.BarcodeStoreDialog;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.BitmapUtil;
import com.mivaro.mobile.ebuy.barcode.custom.BarcodeRoutes;
import com.mivaro.mobile.ebuy.barcode.custom.dialog.PopupDialog;
import com.mivaro.mobile.ebuy.barcode.custom.dialog.StoreConfirmDialog;
import com.mivaro.mobile.ebuy.barcode.model.ModelDetail;
import com.mivaro.mobile.ebuy.barcode.model.ModelGroup;
import com.mivaro.mobile.ebuy.barcode.model.ModelTag;
import com.mivaro.mobile.ebuy.barcode.task.GoodInfoTask;
import com.mivaro.mobile.ebuy.barcode.task.HomeAdTask;
import com.mivaro.mobile.ebuy.barcode.task.StoreImproveTask;
import com.mivaro.mobile.ebuy.barcode.util.AppUtil;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.ebuy.barcode.util.ScanCodeAnalysis;
import com.mivaro.mobile.ebuy.barcode.util.UrlParser;
import com.mivaro.mobile.ebuy.barcode.capturebuy.ui.CaptureHistoryActivity;
import com.mivaro.mobile.ebuy.barcode.custom.ViewfinderView;
import com.mivaro.mobile.ebuy.barcode.model.GoodInfo;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.ebuy.barcode.zxing.open.CameraFacing;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CaptureActivity extends CaptureBaseActivity implements SensorEventListener, SurfaceHolder.Callback, View.OnClickListener, SuningNetTask.OnResultListener {
    /**
     * Passed to the PatchProxy.isSupport checks that open most methods here; when a check reports
     * support, the call is handed to PatchProxy.accessDispatch or accessDispatchVoid with the same
     * arguments and the body after the guard is skipped, so a change to a method body has no
     * effect while that guard is active.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewGroup titleLayout;
    /**
     * The five ad slots are null until a successful HomeAdTask reply fills them in onResult from
     * the first to fifth model of the group; showAdBanners and showTopAd treat null as no ad, so a
     * mode switch before the reply just shows nothing.
     */
    public ModelDetail arAdDetail;
    public ModelDetail captureAdDetail;
    public ModelDetail captureTopDetail;
    public ModelDetail scanAdDetail;
    public ModelDetail scanTopDetail;
    /**
     * Created in resumeCamera and switchCamera and set to null in onPause, so every use outside
     * the open-camera window has to check for null first, as setZoom, onClick and the mode
     * switches do.
     */
    public CameraManager cameraManager;

    /**
     * Holder of previewView; resumeCamera registers this activity as its callback whenever the
     * surface is not yet ready, so the camera opens from surfaceCreated.
     */
    public SurfaceHolder surfaceHolder;
    SurfaceView previewView;
    /**
     * Set to true on every resume; playBeepAndVibrate reads it to decide whether to vibrate for
     * 200 ms.
     */
    private boolean vibrate;
    private ImageView flashLamp;
    private TextView flashStateText;
    private TextView scanTab;
    private TextView captureTab;
    private TextView arTab;
    private TextView historyText;
    private TextView onlyBarcodeScanText;
    private TextView galleryText;
    private View payView;
    private ImageView pictureButton;
    private ImageView tipsImage;
    private View strategyView;
    /**
     * Built lazily by initBeepPlayer and released in onDestroy; stays null if preparing the sound
     * failed, which silences the beep without stopping the scan.
     */
    private MediaPlayer beepPlayer;
    private ViewfinderView viewfinderView;
    /**
     * Reset to true on each resume and cleared again when the ringer is not in normal mode, so a
     * silent or vibrate-only phone gets no beep.
     */
    private boolean playBeep;
    private LinearLayout scanViewCover;
    /**
     * Holds one of "scan_and_scan", "ar_scan" or "catpure_buy", spelled exactly as the
     * switchTo…Mode methods store them; swipe navigation, first-resume tracking, ad display and ad
     * click tracking all compare against these literal strings.
     */
    private String mode;
    private boolean captureMode = false;
    private View captureHistoryButton;
    /**
     * Gates the goods query and the store-link route in onDecodeSuccess; while false, a non-QR,
     * non-Data-Matrix code shows the scan tip error instead of a query.
     */
    private boolean queryEnabled = false;
    private View barcodeLayout;
    private boolean arMode = false;
    private View captureLayout;
    /**
     * -1 means no capture kind has been chosen; switchToCaptureMode sets 1 on its first entry,
     * scan mode resets it to -1, and showGuideLayout maps 0, 1 and 2 to the three tip layouts.
     */
    private int selectKind = -1;

    private View galleryView2;
    private ViewGroup guideLayout;
    private View cartV;
    private View cartView;
    /**
     * Source image for request code 10303 in onActivityResult; while it is null that result is
     * ignored.
     */
    private Uri pendingImageUri;
    private RoundImageView adImage1;
    private RoundImageView adImage2;
    private RoundImageView adImage3;
    private ViewGroup adLayout;
    private RoundImageView rubbishImage;
    private SensorManager sensorManager;

    /**
     * When true, single-pointer touches no longer reach the fling detector, so swipe mode changes
     * stop while pinch zoom keeps working.
     */
    private boolean gestureDisabled = false;
    /**
     * Moves animImage across the full screen width until the ad reply arrives or the activity is
     * destroyed, whichever comes first.
     */
    private ObjectAnimator scanAnimator;
    private ImageView animImage;

    /**
     * True until the first onResume ends; the mode switch methods use it to choose between only
     * filling the page statistics data and also restarting page statistics around the change.
     */
    private boolean firstResume = true;
    /**
     * Guards against registering the light listener twice and tells onPause whether there is a
     * listener to remove.
     */
    private boolean sensorRegistered = false;

    /**
     * Ordered list of modes for swipe navigation; initModes fills it with "scan_and_scan" alone,
     * so from scan mode neither swipe direction finds a neighbour and the mode stays put.
     */
    private ArrayList modeList = new ArrayList();
    /**
     * Created in onCreate and shut down in onDestroy; onDecodeSuccess reports activity to it on
     * each scan-mode decode.
     */
    private InactivityTimer inactivityTimer;
    private DeviceInfoService deviceInfoService;

    /**
     * Created on the first decode that reaches the generic route and then reused for later codes.
     */
    private ScanCodeAnalysis scanCodeAnalysis;
    /**
     * True between surfaceCreated and surfaceDestroyed; resumeCamera opens the camera straight
     * away only when it is true, otherwise it waits for the callback.
     */
    private boolean surfaceReady;
    /**
     * Cleared 3000 ms after onCreate; onDestroy reports a failed scan only once this is false, so
     * leaving within the first three seconds is never reported.
     */
    private boolean splashPending = true;
    /**
     * Set when a scan result, the history page or capture mode has been reached; onDestroy skips
     * the failure report when it is true.
     */
    private boolean resultReported = false;
    /**
     * Set when openCamera creates a new decode handler and again after each picture callback, and
     * cleared just before takePicture, so a second tap on the shutter before the first photo
     * returns is ignored.
     */
    private boolean pictureReady = false;

    /**
     * Holds the decoded text while in capture mode, where no routing happens; each resume clears
     * it.
     */
    private String lastScanText;
    /**
     * Store chosen from a scanned store link or from the store dialog; its name is filled in when
     * the StoreImproveTask reply arrives, and the confirm dialog reads it from here.
     */
    private StoreMain selectedStore;
    /**
     * Last decoded text in scan mode; the GoodInfoTask reply and the store confirm dialog both
     * read it later, so a newer decode before those replies replaces the value they use.
     */
    private String barcode;

    @Override
    public String getStatisticsTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3402, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3402, new Class[0], String.class);
        }
        return getResources().getString(R.string.act_search_barcode_zing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3403, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3403, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("CaptureActivity", "onCreate");
        this.setContentView(R.layout.barcode_activity_barcode);
        // lastResult records the latest lifecycle step and is logged by onDecodeSuccess; each
        // lifecycle method below overwrites it.
        lastResult = "onCreate";
        this.titleLayout = (ViewGroup) this.findViewById(R.id.barcode_title_layout);
        this.guideLayout = (ViewGroup) this.findViewById(R.id.rl_guide);
        // AppUtil.setViewSize sizes the guide layout from the pair 720 by 278; the same helper
        // sizes the ad row and the banners in showAdBanners.
        AppUtil.setViewSize(this, this.guideLayout, 720.0F, 278.0F);
        ImageView cancel = (ImageView) this.findViewById(R.id.scan_cancel_btn);

        this.galleryText = (TextView) this.findViewById(R.id.scan_gallery_choce);
        this.flashLamp = (ImageView) this.findViewById(R.id.scan_flash_lamp);
        this.historyText = (TextView) this.findViewById(R.id.scan_history_time);
        this.previewView = (SurfaceView) this.findViewById(R.id.preview_view);
        this.scanTab = (TextView) this.findViewById(R.id.barcode_scan);
        this.arTab = (TextView) this.findViewById(R.id.barcode_ar);
        this.captureTab = (TextView) this.findViewById(R.id.barcode_capture);
        this.pictureButton = (ImageView) this.findViewById(R.id.caputure_picture);
        this.tipsImage = (ImageView) this.findViewById(R.id.capture_tips);

        this.onlyBarcodeScanText = (TextView) this.findViewById(R.id.only_barcode_scan);
        this.strategyView = this.findViewById(R.id.barcode_strategy);
        this.viewfinderView = (ViewfinderView) this.findViewById(R.id.viewfinder_view);
        this.scanViewCover = (LinearLayout) this.findViewById(R.id.scanViewCover);
        this.surfaceHolder = this.previewView.getHolder();
        this.barcodeLayout = this.findViewById(R.id.barcode_layout);

        this.captureLayout = this.findViewById(R.id.capture_layout);

        this.galleryView2 = this.findViewById(R.id.scan_gallery_choce2);
        this.cartV = this.findViewById(R.id.cart_v);
        this.cartView = this.findViewById(R.id.cart_view);
        this.payView = this.findViewById(R.id.pay_view);

        this.captureHistoryButton = this.findViewById(R.id.capture_history_btn);

        adLayout = (ViewGroup) this.findViewById(R.id.fl_ad);
        AppUtil.setViewSize(this, adLayout, 674.0F, 153.0F);

        adImage1 = (RoundImageView) this.findViewById(R.id.iv_ad);
        adImage2 = (RoundImageView) this.findViewById(R.id.iv_ad2);
        adImage3 = (RoundImageView) this.findViewById(R.id.iv_ad3);

        animImage = (ImageView) this.findViewById(R.id.iv_anim);

        rubbishImage = (RoundImageView) this.findViewById(R.id.iv_rubbish);
        rubbishImage.setRoundRadius(DisplayUtil.dpToPx(this, 8.0F));

        flashStateText = (TextView) this.findViewById(R.id.tv_flash_state_barcode);

        cancel.setOnClickListener(this);
        galleryText.setOnClickListener(this);
        flashLamp.setOnClickListener(this);
        historyText.setOnClickListener(this);
        strategyView.setOnClickListener(this);
        scanTab.setOnClickListener(this);
        arTab.setOnClickListener(this);
        captureTab.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        tipsImage.setOnClickListener(this);
        galleryView2.setOnClickListener(this);
        payView.setOnClickListener(this);
        this.findViewById(R.id.iv_own_buy).setOnClickListener(this);
        captureHistoryButton.setOnClickListener(this);
        adImage1.setOnClickListener(this);
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);
        // Only the cart coupon flag hides the history entry here; the wider isFromExternalCaller
        // check, which also covers the delivery and returnBarcode extras, decides later whether a
        // decoded code is handed back instead of routed.
        boolean isFromExternalCaller = getIntent().hasExtra("isFromShoppingCartCoppon")
                && getIntent().getBooleanExtra("isFromShoppingCartCoppon", false);
        if (isFromExternalCaller) {
            historyText.setVisibility(View.GONE);
        }
        // Must be fetched before startAnimationAndLoadAds, which reads the screen width from this
        // service to set how far the sweep animation travels.
        deviceInfoService = (DeviceInfoService) getService("device_info");

        initModes();
        startAnimationAndLoadAds();


        // After 3000 ms marks the start-up window as over, so only from then on does leaving
        // without a result count as a failed scan in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3455, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3455, new Class[0], Void.TYPE);
                    return;
                }
                splashPending = false;
            }
        }, 3000);

        // The switch request runs only while no URL value is stored; onResult saves the reply, so
        // later launches skip the request.
        String ofoUrl = SwitchConfigManager.getInstance(this)
                .getSwitchValue("sp_ofo_url");
        if (TextUtils.isEmpty(ofoUrl)) {
            fetchOfoSwitch();
        }
        // Flings move between modes; the detector is fed only single-pointer touches, because
        // onTouchEvent routes multi-pointer touches to pinch zoom instead.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 3466, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 3466, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, Boolean.TYPE);
                }
                // A horizontal travel over 200 px picks the direction: a touch going from raw x
                // 600 to 350 moves 250 px left and calls switchToNextMode, while 350 to 600 calls
                // switchToPrevMode; 150 px either way falls through to the default handling.
                if (e1.getRawX() - e2.getRawX() > 200) {
                    switchToNextMode();
                    return true;
                } else if (e2.getRawX() - e1.getRawX() > 200) {
                    switchToPrevMode();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // Runs once here and again on every switch to scan mode, since the viewfinder geometry it
        // reads can change.
        positionBarcodeLayout();
    }

    /**
     * Places barcodeLayout just below two thirds of the viewfinder's capture bitmap. Posting to
     * the viewfinder delays the work until after layout, when its offsets are known. With a bitmap
     * top of 300 and a height of 600 the top margin is (int)(300 + 400) + 5 = 705. If
     * viewfinderView is null nothing is moved.
     */
    private void positionBarcodeLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3404, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3404, new Class[0], Void.TYPE);
            return;
        }
        if (viewfinderView != null) {
            viewfinderView.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3467, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3467, new Class[0], Void.TYPE);
                        return;
                    }
                    float capHeight = viewfinderView.getCaptureBitmapHeight();
                    float captureBitmapTopY = viewfinderView.getCaptureYOffset();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = (int) (captureBitmapTopY + 2 * capHeight / 3) + 5;
                    barcodeLayout.setLayoutParams(layoutParams);
                }
            });
        }

    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3405, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3405, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        if (event.getPointerCount() > 1 && !arMode) {
            // Masking with 0xff drops the pointer index bits, so a second finger going down
            // matches ACTION_POINTER_DOWN whichever index it has.
            switch (event.getAction() & 0xff) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Captures the starting spacing when the second finger lands, so the first
                    // move compares against the real start and not a stale value from an earlier
                    // pinch.
                    lastSpacing = pointerDistance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float scale = pointerDistance(event);
                    // Each move is compared with the previous move, not the start, so every event
                    // is one zoom step: spacings 200, 230, 220 give setZoom(true) and then
                    // setZoom(false), and equal spacings do nothing.
                    if (scale > lastSpacing) {
                        setZoom(true);
                    } else if (scale < lastSpacing) {
                        setZoom(false);
                    }
                    lastSpacing = scale;
                    break;
            }
        } else {
            if (!gestureDisabled) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Spacing between the first two pointers at the last pinch event, in pixels.
     */
    private float lastSpacing;

    /**
     * Straight-line distance between pointers 0 and 1; points (0,0) and (30,40) give 50. It needs
     * at least two pointers, which onTouchEvent checks before calling.
     */
    private float pointerDistance(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3406, new Class[]{MotionEvent.class}, Float.TYPE)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3406, new Class[]{MotionEvent.class}, Float.TYPE);
        }
        float x_dispatch = event.getX(0) - event.getX(1);
        float y_dispatch = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x_dispatch * x_dispatch + y_dispatch * y_dispatch);
    }

    /**
     * Passes one zoom step to the camera and does nothing while the camera is closed.
     */
    private void setZoom(boolean bzoom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(bzoom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3407, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(bzoom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3407, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (this.cameraManager != null) {
            this.cameraManager.zoom(bzoom);
        }
    }

    /**
     * Moves to the previous entry in modeList. An empty mode does nothing; a mode not in the list
     * gives index -1 and a target of -2, which fails the range check, so nothing changes.
     */
    private void switchToPrevMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3408, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3408, new Class[0], Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(mode)) {
            int index = modeList.indexOf(mode);
            int changeIndex = index - 1;

            if (changeIndex >= 0 && changeIndex < modeList.size()) {
                mode = (String) modeList.get(changeIndex);
                switchMode(mode);
            }
        }
    }

    /**
     * Moves to the next entry in modeList. A mode missing from the list gives index -1 and a
     * target of 0, so a swipe from "catpure_buy" selects "scan_and_scan"; from the last entry the
     * target equals the size and is rejected.
     */
    private void switchToNextMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3409, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3409, new Class[0], Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(mode)) {
            int index = modeList.indexOf(mode);
            int changeIndex = index + 1;

            if (changeIndex >= 0 && changeIndex < modeList.size()) {
                mode = (String) modeList.get(changeIndex);
                switchMode(mode);
            }
        }
    }

    /**
     * Maps a mode string to its switch method; any other string is ignored. The parameter shadows
     * the field, which the swipe callers have already set.
     */
    private void switchMode(String mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, 3410, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{mode}, this, changeQuickRedirect, false, 3410, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if ("scan_and_scan".equals(mode)) {
            switchToScanMode();
        } else if ("ar_scan".equals(mode)) {
            switchToArMode();
        } else if ("catpure_buy".equals(mode)) {
            switchToCaptureMode();
        }
    }

    /**
     * The sweep moves translationX from 0 to the screen width in 2000 ms and restarts endlessly;
     * onResult cancels it once any non-null ad reply arrives, successful or not, and hides the
     * image.
     */
    private void startAnimationAndLoadAds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3411, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3411, new Class[0], Void.TYPE);
            return;
        }
        scanAnimator = ObjectAnimator.ofFloat(animImage, "translationX", 0, deviceInfoService.getScreenWidth(this));
        scanAnimator.setDuration(2000);
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanAnimator.start();

        HomeAdTask homeAdTask = new HomeAdTask();
        homeAdTask.setOnResultListener(this);
        homeAdTask.execute();
    }

    /**
     * Registers only when the device reports a light sensor; otherwise sensorRegistered stays
     * false and every later onResume checks again.
     */
    private void registerLightSensor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], Void.TYPE);
            return;
        }
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        List sensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        if (sensors != null && !sensors.isEmpty()) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT),
                    SensorManager.SENSOR_DELAY_NORMAL);
            sensorRegistered = true;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3454, new Class[]{SensorEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 3454, new Class[]{SensorEvent.class}, Void.TYPE);
            return;
        }
        float curLight = event.values[0];
        SuningLog.i("Sensor Light", "cur light is " + curLight);
        if (captureMode || arMode) return;
        if (sensorManager != null && curLight < 5) {
            barcodeLayout.setVisibility(View.VISIBLE);
        } else if (curLight > 50) {
            if (flashOn) {
                barcodeLayout.setVisibility(View.VISIBLE);
            } else {
                barcodeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 3413, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 3413, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
        SuningLog.i("CaptureActivity", "onNewIntent");
        initModes();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3414, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3414, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        SuningLog.i("CaptureActivity", "onResume");
        if (firstResume) {
            if (TextUtils.equals(mode, "scan_and_scan")){
                AppUtil.trackClick("saoyisao", "saoyisao_homepage", "saoyisao");
            }

            if (TextUtils.equals(mode, "ar_scan")){
                AppUtil.trackClick("saoyisao", "saoyisao_homepage", "AR_scan");
            }

            if (TextUtils.equals(mode, "catpure_buy")){
                AppUtil.trackClick("saoyisao", "saoyisao_homepage", "Photo_shopping");
            }
        }
        firstResume = false;
        this.resumeCamera();

        if (this.captureMode) {
            captureLayout.setVisibility(View.VISIBLE);
        }
        if (!sensorRegistered) {
            registerLightSensor();
        }
    }

    /**
     * A new CameraManager is needed on every resume because onPause discards the old one. If the
     * surface survived the pause the camera opens at once; otherwise the callback is added and
     * surfaceCreated opens it. The beep player is only prepared when beeping is allowed.
     */
    private void resumeCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0], Void.TYPE);
            return;
        }
        this.cameraManager = new CameraManager(this);

        this.lastResult = "onResume";

        if (this.surfaceReady) {
            this.openCamera(this.surfaceHolder);
        } else {
            this.surfaceHolder.addCallback(this);
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        this.lastScanText = null;
        this.playBeep = true;
        AudioManager audioService = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }

        this.initBeepPlayer();
        this.vibrate = true;

        if (this.viewfinderView != null) {
            this.viewfinderView.drawViewfinder();
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3416, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3416, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();

        this.lastResult = "onPause";
        if (this.flashOn) {
            this.flashLamp.performClick();
        }

        if (this.captureHandler != null) {
            if (cameraManager != null)
                cameraManager.setPaused(true);
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }

        if (cameraManager != null)
            this.cameraManager.closeDriver();
        cameraManager = null;
        if (sensorRegistered) {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
    }

    @Override
    public void onDecodeSuccess(HPSResponseBean<String> result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 3417, new Class[]{HPSResponseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 3417, new Class[]{HPSResponseBean.class}, Void.TYPE);
            return;
        }
        SuningLog.e("statusActivity=" + lastResult);
        if (permissionHelper.isDialogShowing()) {
            //弹出权限提示框时，扫码不往下进行
            return;
        }
        // In capture mode, decoded text is only held in lastScanText. There is no beep, vibration
        // or routing.
        if (!captureMode) {
            inactivityTimer.onActivity();
            playBeepAndVibrate();
            barcode = result.getData();
            SuningLog.d(this,"-------barcode------: "+barcode);
            if (!TextUtils.isEmpty(barcode)) {
                // Returns the code as the "barCode" extra and finishes before any statistics run
                // and before resultReported is set.
                if (isFromExternalCaller()) {
                    Intent intent = new Intent();
                    intent.putExtra("barCode", barcode);
                    this.setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Marks the visit as reported so onDestroy does not also send a failed scan.
                resultReported = true;
                BPSTools.start(this, getString(R.string.scan_barcode));
                BPSTools.success(this, getString(R.string.scan_barcode), 0L);
                // Every format other than QR and Data Matrix, such as a one-dimensional product
                // code, ends here: either a goods query with the flash switched off through its
                // button, or the tip error.
                if (result.getFormat() != HPSBarcodeFormat.QR_CODE
                        && result.getFormat() != HPSBarcodeFormat.DATA_MATRIX) {
                    if (queryEnabled) {
                        queryGoodInfo(barcode);
                        if (flashOn)
                            flashLamp.performClick();
                    } else
                        showScanTipError();
                    StatisticsTools.customEvent("Saoyisao", "SaoyisaoNo", "2018042402");
                    return;
                }
                StatisticsTools.customEvent("Saoyisao", "SaoyisaoNo", "2018042401");
                // All three substrings must appear anywhere in the text, in any order, and the
                // query switch must be on; a QR code missing workerNo goes to ScanCodeAnalysis
                // instead.
                if (queryEnabled && barcode.contains(BarcodeRoutes.STORE_URL)
                        && barcode.contains("storeCode")
                        && barcode.contains("workerNo")) {//符合条件跳转到门店逛逛
                    Bundle params = UrlParser.parseUrlParams(barcode);
                    // The store starts with only its code, with the worker number as extra;
                    // onResult sets its name from the StoreImproveTask reply before showing the
                    // confirm dialog.
                    selectedStore = new StoreMain(params.getString("storeCode"));
                    selectedStore.setExtra(params.getString("workerNo"));
                    // Loading type 0 shows no loading view at all, and type 2 keeps the view up
                    // after the task finishes; this task uses type 1, so the view is shown on
                    // start and hidden when it finishes or is cancelled.
                    SuningNetTask.LifecycleCallbacks callbacks = new SuningNetTask.LifecycleCallbacks() {
                        @Override
                        public <T> void onStart(SuningNetTask<T> task) {
                            if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 3468, new Class[]{SuningNetTask.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{task}, this, changeQuickRedirect, false, 3468, new Class[]{SuningNetTask.class}, Void.TYPE);
                                return;
                            }
                            if (task.getLoadingType() == 0) {
                                return;
                            }
                            showLoadingView(task.isLoadingCancelable());
                        }

                        @Override
                        public <T> void onCanceled(SuningNetTask<T> task) {
                            if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 3469, new Class[]{SuningNetTask.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{task}, this, changeQuickRedirect, false, 3469, new Class[]{SuningNetTask.class}, Void.TYPE);
                                return;
                            }
                            hideLoadingView();
                        }

                        @Override
                        public <T> void onFinished(SuningNetTask<T> task) {
                            if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 3470, new Class[]{SuningNetTask.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{task}, this, changeQuickRedirect, false, 3470, new Class[]{SuningNetTask.class}, Void.TYPE);
                                return;
                            }
                            if (task.getLoadingType() == 2)
                                return;
                            hideLoadingView();
                        }
                    };
                    StoreImproveTask task = new StoreImproveTask(params.getString("storeCode"));
                    task.setLoadingType(1);
                    task.setLifecycleCallbacks(callbacks);
                    task.setOnResultListener(this);
                    task.execute();
                    // Decoding is restarted after 2000 ms whatever the store lookup returns, so
                    // the camera is scanning again behind the confirm dialog.
                    if (captureHandler != null) {
                        captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 2000);
                    }
                    return;
                }
                // Created on first use and kept for later decodes.
                if (scanCodeAnalysis == null) {
                    scanCodeAnalysis = new ScanCodeAnalysis(this);
                }
                scanCodeAnalysis.analyzeCode(barcode, true);
            }
        } else {
            // Empty results are skipped so a blank decode does not clear an earlier value.
            if (!TextUtils.isEmpty(result.getData()))
                lastScanText = result.getData();
        }
        SuningLog.e("CaptureActivity", result.getData());
    }

    /**
     * Without a network connection a dialog appears whose button restarts decoding after 1000 ms.
     * An empty code goes straight to the fail dialog. Otherwise the loading view is shown and
     * GoodInfoTask runs; onResult hides the loading view and continues with openStoreSearch or the
     * fail dialog.
     */
    private void queryGoodInfo(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, this, changeQuickRedirect, false, 3418, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{barcode}, this, changeQuickRedirect, false, 3418, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!isNetworkAvailable()) {
            displayDialog("", getString(R.string.new_work_error), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3471, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3471, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (captureHandler != null)
                        captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(barcode)) {
            showLoadingView();
            //调取接口，获取到参数，跳转到门店搜索
            GoodInfoTask task = new GoodInfoTask(barcode);
            task.setOnResultListener(this);
            task.execute();
        } else {
            showQueryFailDialog();
        }
    }

    /**
     * Chooses between a keyword search page and the nearby-store dialog based on the stored
     * location. No localizer, no location data, or a position of exactly 0 latitude and 0
     * longitude routes to page 340000 with searchStr as the keyword; any other position opens
     * BarcodeStoreDialog with the code and goods name.
     */
    private void openStoreSearch(final String barcode, String searchStr) {
        if (PatchProxy.isSupport(new Object[]{barcode, searchStr}, this, changeQuickRedirect, false, 3419, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{barcode, searchStr}, this, changeQuickRedirect, false, 3419, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Closing the store dialog restarts decoding at once, so the camera scans again after the
        // user leaves it.
        BarcodeStoreDialog.DismissListener dismissListener = new BarcodeStoreDialog.DismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Void.TYPE);
                    return;
                }
                if (captureHandler != null) {
                    captureHandler.restartPreviewAndDecode();
                }
            }
        };
        // Picking a store opens the confirm dialog with bySearch true, whose negative answer
        // reopens this dialog from storeDialog; with an empty code decoding restarts after 1000 ms
        // instead.
        BarcodeStoreDialog.StoreSelectListener storeSelectListener = new BarcodeStoreDialog.StoreSelectListener() {
            @Override
            public void onStoreSelected(StoreMain store) {
                if (PatchProxy.isSupport(new Object[]{store}, this, changeQuickRedirect, false, 3473, new Class[]{StoreMain.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{store}, this, changeQuickRedirect, false, 3473, new Class[]{StoreMain.class}, Void.TYPE);
                    return;
                }
                selectedStore = store;
                if (!TextUtils.isEmpty(barcode))
                    showStoreConfirm(store, true, true);
                else
                    captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            }
        };
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation locationData = null;
        if (localizer != null)
            locationData = localizer.getLocationData();

        if (locationData != null) {
            // A position of exactly 0,0 for both coordinates is treated the same as no location.
            if (locationData.longitude == 0 && locationData.latitude == 0) {
                Bundle args = new Bundle();
                args.putString("keyword", searchStr);
                ModuleBarcode.pageRouter(this, 0, 340000, args);
            } else {
                storeDialog = new BarcodeStoreDialog.Builder();
                storeDialog.withBarcode(barcode);
                storeDialog.withGoodName(searchStr);
                storeDialog.setDismissListener(dismissListener);
                storeDialog.setSelectListener(storeSelectListener);
                storeDialog.show(getFragmentManager());
            }
        } else {
            Bundle args = new Bundle();
            args.putString("keyword", searchStr);
            ModuleBarcode.pageRouter(this, 0, 340000, args);
        }
    }

    /**
     * Kept so the confirm dialog's negative answer can show the store dialog again; it is only
     * assigned on the store dialog route, which is also the only route that calls showStoreConfirm
     * with bySearch true.
     */
    private BarcodeStoreDialog.Builder storeDialog;

    /**
     * True when any of the cart coupon, delivery or returnBarcode extras is true. The && binds
     * tighter than ||, so the last term is (extras present and returnBarcode true); with only
     * returnBarcode set the result is true, and with no extras at all it is false.
     */
    private boolean isFromExternalCaller() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3420, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3420, new Class[0], Boolean.TYPE);
        }
        boolean isFromCartCoupon = this.getIntent().getBooleanExtra("isFromShoppingCartCoppon", false);
        boolean isFromDelivery = this.getIntent().getBooleanExtra("isFromDelivery", false);
        Bundle extra = this.getIntent().getExtras();
        return isFromCartCoupon || isFromDelivery || extra != null
                && extra.getBoolean("returnBarcode", false);
    }

    /**
     * Opens the camera with the given facing and starts decoding. On API 23 and later, on one
     * device brand checked through Build.BRAND, it returns early while the camera permission is
     * missing. A failure in openDriver is logged and the method returns without a decode handler,
     * so nothing is decoded until the next open.
     */
    public void openCamera(SurfaceHolder surfaceHolder, CameraFacing facing) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder, facing}, this, changeQuickRedirect, false, 3421, new Class[]{SurfaceHolder.class, CameraFacing.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{surfaceHolder, facing}, this, changeQuickRedirect, false, 3421, new Class[]{SurfaceHolder.class, CameraFacing.class}, Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && "meizu".equals(Build.BRAND.toLowerCase())) {
            return;
        }

        if (this.cameraManager == null)
            return;

        try {
            this.cameraManager.openDriver(surfaceHolder, facing);
        } catch (IOException ioe) {
            SuningLog.e(this, ioe);
            return;
        } catch (RuntimeException e) {
            SuningLog.e(this, e);
            return;
        }

        // The decoder is told the preview rectangle right after the driver opens, before the
        // handler that feeds it frames exists.
        HPSFacade.setRect(cameraManager.getPreviewRect());

        // An existing handler is kept; only a new one sets pictureReady, so the shutter is armed
        // again after a fresh open.
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureActivityHandler(this);
            pictureReady = true;
        }
        // Focus is requested on every open. In capture mode decoding is then stopped, so the
        // preview runs for photos without decoding frames.
        this.captureHandler.sendEmptyMessage(R.id.auto_focus);
        if (this.captureMode) {
            this.captureHandler.stopDecoding();
        }

    }

    /**
     * Opens the back camera; the single-argument form is the one used by resumeCamera and
     * surfaceCreated.
     */
    public void openCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3422, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3422, new Class[]{SurfaceHolder.class}, Void.TYPE);
        } else
            this.openCamera(surfaceHolder, CameraFacing.BACK);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 3423, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder}, this, changeQuickRedirect, false, 3423, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            this.openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
    }

    @Override
    public void startCapture() {

    }

    @Override
    public Handler getHandler() {
        return this.captureHandler;
    }

    @Override
    public Rect getFramingRect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3424, new Class[0], Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3424, new Class[0], Rect.class);
        }
        return this.viewfinderView.getFramingRect();
    }

    /**
     * Builds the beep player once, and only when beeping is allowed. The raw resource descriptor
     * is closed once the player has its source; the volume is set to 0.1 on both channels. On an
     * IOException the player is dropped to null, so scans still work without sound.
     */
    private void initBeepPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3425, new Class[0], Void.TYPE);
            return;
        }
        if (this.playBeep && this.beepPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.beepPlayer = new MediaPlayer();
            this.beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = this.getResources().openRawResourceFd(R.raw.didi);

            try {
                this.beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                this.beepPlayer.setVolume(0.1F, 0.1F);
                this.beepPlayer.prepare();
            } catch (IOException ioe) {
                SuningLog.e(this, ioe);
                this.beepPlayer = null;
            }

        }
    }

    /**
     * Beeps only when beeping is allowed and the player was prepared, then vibrates for 200 ms
     * when vibrate is set; both are decided in resumeCamera.
     */
    private void playBeepAndVibrate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3426, new Class[0], Void.TYPE);
            return;
        }
        if (this.playBeep && this.beepPlayer != null) {
            this.beepPlayer.start();
        }

        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }

    }

    /**
     * The confirm button restarts decoding after 1000 ms so the user can try another code.
     */
    private void showScanTipError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3439, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3439, new Class[0], Void.TYPE);
            return;
        }
        displayDialog("", getString(R.string.barcode_scan_tip_error), "", null, getString(R.string.pub_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3458, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3458, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (captureHandler != null)
                    captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            }
        });
    }

    /**
     * Static and shared by every player instance; rewinding on completion lets the next start()
     * play the beep from the beginning.
     */
    private static MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 3474, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp}, this, changeQuickRedirect, false, 3474, new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            mp.seekTo(0);
        }
    };

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3427, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3427, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (DateUtil2.isFrequentClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.scan_cancel_btn) {
            AppUtil.trackClick("AN367taAaa", "0aub0m9", "1");
            finish();
            return;
        } else if (i == R.id.scan_history_time) {
            AppUtil.trackClick("AN367taAaa", "0aub0m9", "6");
            resultReported = true;
            startActivity(new Intent(this, ScanCodeHistoryActivity.class));
            return;
        } else if (i == R.id.scan_gallery_choce) {//打开相册
            AppUtil.trackClick("AN367taAaa", "0aub0m9", "5");
            permissionHelper.requestPermission(131073);
            return;
        } else if (i == R.id.scan_gallery_choce2) {
            //from capture buy
            StatisticsTools.setClickEvent("picSearchPage_upload_localimg");
            AppUtil.trackClick("AN367taAaa", "0aub0m9", "5");
            permissionHelper.requestPermission(131075);
            return;
        } else if (i == R.id.scan_flash_lamp) {
            AppUtil.trackClick("saoyisao", "saoyisao_homepage", "flashlight");
            // toggleFlash works on the current camera manager; the icon and label are then set
            // from flashOn after the toggle, so they show the state the flash ended in.
            super.toggleFlash(this.cameraManager);
            if (flashOn) {
                flashLamp.setImageResource(R.drawable.barcode_flash_open);
                flashStateText.setText(R.string.barcode_close_flash_state);
            } else {
                flashLamp.setImageResource(R.drawable.barcode_flash_close);
                flashStateText.setText(R.string.barcode_open_flash_state);
            }
            return;
        } else if (i == R.id.barcode_scan) {
            // The camera leaves capture mode before the scan switch creates a new decode handler.
            if (cameraManager != null)
                cameraManager.setCaptureMode(false);
            StatisticsTools.setClickEvent("2018031202");
            switchToScanMode();
        } else if (i == R.id.barcode_ar) {
            StatisticsTools.setClickEvent("2018051801");
            switchToArMode();
        } else if (i == R.id.barcode_capture) {
            // The camera enters capture mode and restarts its preview before switchToCaptureMode
            // stops decoding and drops the handler.
            if (cameraManager != null) {
                this.cameraManager.setCaptureMode(true);
                this.cameraManager.startPreview();
            }
            StatisticsTools.setClickEvent("2018031211");
            switchToCaptureMode();
        } else if (i == R.id.caputure_picture) {
            // The camera is unpaused before the shot; pictureReady is cleared so further taps do
            // nothing until onPictureTaken sets it again.
            if (cameraManager != null) {
                this.cameraManager.setPaused(false);
            }
            if (pictureReady) {
                pictureReady = false;
                takePicture();
            }
            AppUtil.trackClick("Photo_shopping", "Photo_shopping_homepage", "photograph");
        } else if (i == R.id.capture_tips) {
            // The tips image doubles as the front and back camera toggle in capture mode.
            this.switchCamera();
            AppUtil.trackClick("Photo_shopping", "Photo_shopping_homepage", "switch");
        } else if (i == R.id.barcode_strategy) {
            StatisticsTools.setClickEvent("2018031206");
            AppUtil.trackClick("saoyisao", "saoyisao_homepage", "help");
            BaseModule.homeBtnForward(this, BarcodeRoutes.HELP_URL);
        } else if (i == R.id.pay_view) {
            StatisticsTools.setClickEvent("2018031208");
            AppUtil.trackClick("saoyisao", "saoyisao_homepage", "Payment_code");
            openPaymentCode();
        } else if (i == R.id.iv_own_buy) {
            StatisticsTools.setClickEvent("2018051805");
            openSelfBuy();
        } else if (i == R.id.capture_history_btn) {
            StatisticsTools.setClickEvent("picSearchPage_search_uploadhistory");
            AppUtil.trackClick("Photo_shopping", "Photo_shopping_homepage", "record");
            startActivity(new Intent(this, CaptureHistoryActivity.class));
        }
    }

    /**
     * Switches only when the current camera faces front; with a closed camera it does nothing.
     */
    public void ensureBackCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3428, new Class[0], Void.TYPE);
            return;
        }
        if (cameraManager != null) {
            if (!cameraManager.isBackFacing()) {
                switchCamera();
            }
        }
    }

    /**
     * Reopens the camera on the other side: the facing is read from the current manager before it
     * is closed, then the handler and driver are torn down in the same order as onPause and a new
     * manager opens with that facing. openCamera makes a new decode handler and stops decoding
     * again when in capture mode.
     */
    public void switchCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3429, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3429, new Class[0], Void.TYPE);
            return;
        }
        if (cameraManager != null) {
            CameraFacing next = cameraManager.isBackFacing() ? CameraFacing.FRONT : CameraFacing.BACK;
            if (this.captureHandler != null) {
                if (cameraManager != null)
                    cameraManager.setPaused(true);
                this.captureHandler.quitSynchronously();
                this.captureHandler = null;
            }
            if (cameraManager != null)
                this.cameraManager.closeDriver();
            cameraManager = new CameraManager(this);
            openCamera(surfaceHolder, next);
        }
    }

    /**
     * A yes answer starts the next page with the byCapture flag, the last decoded code and the
     * store. A no answer reopens the store dialog only when bySearch is true; from the scanned
     * store link both flags are false, so no simply closes the dialog.
     */
    private void showStoreConfirm(final StoreMain store, final boolean bySearch, final boolean byCapture) {
        if (PatchProxy.isSupport(new Object[]{store, new Byte(bySearch ? (byte) 1 : (byte) 0), new Byte(byCapture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3430, new Class[]{StoreMain.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{store, new Byte(bySearch ? (byte) 1 : (byte) 0), new Byte(byCapture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3430, new Class[]{StoreMain.class, boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        StoreConfirmDialog.Builder builder = new StoreConfirmDialog.Builder();
        builder.setStore(store);
        builder.setListener(new StoreConfirmDialog.ConfirmListener() {
            @Override
            public void onChoice(boolean result) {
                if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3475, new Class[]{boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3475, new Class[]{boolean.class}, Void.TYPE);
                    return;
                }
                if (!result) {
                    if (bySearch)
                        storeDialog.show(getFragmentManager());
                } else
                    StoreConfirmDialog.startNextActivity(CaptureActivity.this, byCapture, barcode, store);
            }
        });
        builder.show(getFragmentManager());
    }

    @Override
    public CameraManager getTorchController() {
        return this.cameraManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3431, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3431, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1016) {
                if (data == null)
                    return;
                final Uri temp = data.getData();
                if (!captureMode) {
                    Message msg = new Message();
                    msg.what = 10213;
                    msg.obj = temp;
                    handler.sendMessage(msg);
                } else {
                    try {
                        // The hide is delayed by 500 ms, while the image is loaded on the worker
                        // thread started just below.
                        captureLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], Void.TYPE);
                                    return;
                                }
                                captureLayout.setVisibility(View.GONE);
                            }
                        }, 500);
                        if (temp != null) {
                            // Loading and JPEG encoding run off the main thread because reading a
                            // full image from a content Uri can take a while.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3457, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3457, new Class[0], Void.TYPE);
                                        return;
                                    }
                                    Bitmap bitmap = BitmapUtil.loadBitmapFromUri(temp, CaptureActivity.this);
                                    byte[] imageDatas = BitmapUtil.toJpegBytes(bitmap);
                                    showResultPage(imageDatas, true);
                                }
                            }).start();
                        }
                    } catch (Exception e) {
                        SuningLog.e(this, e);
                    }
                }
            } else {
                try {
                    if (requestCode == 10303 && pendingImageUri != null) {
                        Bitmap src = decodeUri(pendingImageUri, this);
                        if (src != null)
                            sendBitmapForDecode(src);
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                }
            }
        }
    }

    /**
     * Loads the full image through MediaStore; any failure is logged and null is returned, which
     * makes onActivityResult skip decoding.
     */
    private Bitmap decodeUri(Uri mImageCaptureUri, Context context) {
        if (PatchProxy.isSupport(new Object[]{mImageCaptureUri, context}, this, changeQuickRedirect, false, 3432, new Class[]{Uri.class, Context.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{mImageCaptureUri, context}, this, changeQuickRedirect, false, 3432, new Class[]{Uri.class, Context.class}, Bitmap.class);
        }
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), mImageCaptureUri);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3433, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3433, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (!splashPending && !resultReported) {
            BPSTools.start(this, getString(R.string.scan_barcode));
            BPSTools.fail(this, getString(R.string.scan_barcode), "", "", "", false);
            SuningLog.d("CaptureActivity", "CaptureActivity onDestroy() called with: BPSTools fail");
        } else {
            SuningLog.d("CaptureActivity", "CaptureActivity onDestroy() called with: BPSTools no");
        }
        lastResult = "onDestroy";

        if (viewfinderView != null)
            viewfinderView.releaseBitmap();
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            animImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3434, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3434, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Enters AR mode: it shows the AR banners and no top ad, checks the camera permission, turns
     * the flash off with its icon and label, stops decoding and drops the handler while keeping
     * the preview running, and hides the scan frame, capture controls and gallery entry. Both mode
     * flags are set at the end.
     */
    private void switchToArMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3435, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3435, new Class[0], Void.TYPE);
            return;
        }
        mode = "ar_scan";
        showAdBanners(arAdDetail);
        showTopAd((ModelDetail) null);
        checkCameraPermission(65538);
        AppUtil.trackClick("saoyisao", "saoyisao_homepage", "AR_scan");
        AppUtil.trackExposure("AR_scan", "AR_scan_Ars", "AR扫页面曝光");
        if (flashOn) {
            super.toggleFlash(this.cameraManager);
            flashLamp.setImageResource(R.drawable.barcode_flash_close);
            flashStateText.setText(R.string.barcode_open_flash_state);
        }

        // Stopping the decoder and clearing the handler means getHandler returns null and no
        // frames are decoded while in AR mode.
        if (captureHandler != null) {
            captureHandler.stopDecoding();
            captureHandler = null;
        }
        if (cameraManager != null)
            cameraManager.startPreview();

        tipsImage.setVisibility(View.GONE);
        strategyView.setVisibility(View.GONE);
        barcodeLayout.setVisibility(View.GONE);
        scanTab.setSelected(false);
        captureTab.setSelected(false);
        arTab.setSelected(true);
        arTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        captureTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        scanTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        viewfinderView.setIsCapture(true);
        viewfinderView.setSelectKind(selectKind);
        viewfinderView.setVisibility(View.GONE);
        captureLayout.setVisibility(View.GONE);
        cartV.setVisibility(View.GONE);

        galleryText.setVisibility(View.INVISIBLE);

        captureHistoryButton.setVisibility(View.GONE);
        arMode = true;
        captureMode = false;
    }

    /**
     * Enters scan mode: it updates the tab sizes, ads and page statistics, makes sure the back
     * camera is in use, creates a decode handler and restarts the preview when the camera is open,
     * shows the scan frame and scan controls, and resets selectKind to -1. initModes calls
     * reportEntryStatistics again right after calling this.
     */
    private void switchToScanMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3436, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3436, new Class[0], Void.TYPE);
            return;
        }
        mode = "scan_and_scan";
        arTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        captureTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        scanTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        showAdBanners(scanAdDetail);
        showTopAd(scanTopDetail);
        checkCameraPermission(65537);
        // Before the first onResume ends only the page data is filled in; later switches also
        // close and reopen page statistics around the change, and only when
        // isPagerStatisticsEnable allows it.
        if (!firstResume) {
            if (isPagerStatisticsEnable()) {
                pagerStatisticsOnPause();
                getPageStatisticsData().setPageName(getResources().getString(R.string.act_search_barcode_zing));
                getPageStatisticsData().setLayer1("10009");
                getPageStatisticsData().setLayer3("null/null");
                getPageStatisticsData().setLayer4(getResources().getString(R.string.act_barcode_zxing));
                pagerStatisticsOnResume();
                AppUtil.trackClick("saoyisao", "saoyisao_homepage", "saoyisao");
            }
        } else {
            getPageStatisticsData().setPageName(getResources().getString(R.string.act_search_barcode_zing));
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("null/null");
            getPageStatisticsData().setLayer4(getResources().getString(R.string.act_barcode_zxing));
        }
        AppUtil.trackExposure("saoyisao", "saoyisao_sys", "扫一扫页面曝光");
        ensureBackCamera();
        // With a closed camera no handler is made here; openCamera creates one when the camera
        // opens.
        if (cameraManager != null) {
            captureHandler = new CaptureActivityHandler(this);
            cameraManager.startPreview();
        }
        viewfinderView.setIsCapture(false);
        viewfinderView.setIsTitleAboveScan(false);
        viewfinderView.setVisibility(View.VISIBLE);
        captureTab.setSelected(false);
        scanTab.setSelected(true);
        arTab.setSelected(false);

        captureMode = false;
        selectKind = -1;
        pictureButton.setVisibility(View.GONE);

        historyText.setVisibility(View.VISIBLE);
        flashLamp.setVisibility(View.VISIBLE);

        tipsImage.setVisibility(View.GONE);
        captureLayout.setVisibility(View.GONE);
        cartV.setVisibility(View.VISIBLE);

        galleryText.setVisibility(View.VISIBLE);

        captureHistoryButton.setVisibility(View.GONE);
        reportEntryStatistics();
        if (viewfinderView != null)
            viewfinderView.drawViewfinder();
        // Repositions the flash area because the viewfinder has just been redrawn for scanning.
        positionBarcodeLayout();
    }

    /**
     * Enters capture mode: it sets the page statistics, hides the scan frame and flash area, turns
     * the flash off, stops decoding and drops the handler, and shows the capture controls.
     * resultReported is set so leaving from capture mode never counts as a failed scan.
     */
    private void switchToCaptureMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3437, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3437, new Class[0], Void.TYPE);
            return;
        }
        mode = "catpure_buy";
        showAdBanners(captureAdDetail);
        showTopAd(captureTopDetail);
        checkCameraPermission(65539);
        if (!firstResume) {
            if (isPagerStatisticsEnable()) {
                pagerStatisticsOnPause();
                getPageStatisticsData().setPageName(getResources().getString(R.string.act_search_barcode_photo));
                getPageStatisticsData().setLayer1("10009");
                getPageStatisticsData().setLayer3("null/null");
                getPageStatisticsData().setLayer4(getResources().getString(R.string.act_barcode_photo));
                pagerStatisticsOnResume();
                AppUtil.trackClick("saoyisao", "saoyisao_homepage", "Photo_shopping");
            }
        } else {
            getPageStatisticsData().setPageName(getResources().getString(R.string.act_search_barcode_photo));
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("null/null");
            getPageStatisticsData().setLayer4(getResources().getString(R.string.act_barcode_photo));
        }
        AppUtil.trackExposure("Photo_shopping", "Photo_shopping_pzg", "拍照购页面曝光");
        strategyView.setVisibility(View.GONE);

        barcodeLayout.setVisibility(View.GONE);
        resultReported = true;
        if (flashOn) {
            super.toggleFlash(this.cameraManager);
            flashLamp.setImageResource(R.drawable.barcode_flash_close);
            flashStateText.setText(R.string.barcode_open_flash_state);
        }

        viewfinderView.setVisibility(View.INVISIBLE);

        captureHistoryButton.setVisibility(View.VISIBLE);
        if (captureHandler != null) {
            captureHandler.stopDecoding();
            captureHandler = null;
        }

        captureTab.setSelected(true);
        scanTab.setSelected(false);
        arTab.setSelected(false);

        arTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        captureTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        scanTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        captureMode = true;

        historyText.setVisibility(View.GONE);
        captureLayout.setVisibility(View.VISIBLE);
        cartV.setVisibility(View.GONE);
        // On the first entry selectKind is -1, so setSelectKind(1) picks the picture kind and
        // shows its tips; it also makes the gallery entry visible and hides scanViewCover again,
        // which undoes the three lines just before it. Later entries keep the kind already chosen
        // and only show the tips.
        if (selectKind == -1) {
            viewfinderView.setVisibility(View.INVISIBLE);
            galleryText.setVisibility(View.INVISIBLE);

            scanViewCover.setVisibility(View.VISIBLE);
            setSelectKind(1);
        } else {
            showGuideTips();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 3438, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 3438, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs the camera permission flag from the base class, otherwise a toast is shown. The
     * callback reads the facing before hiding the capture layout, passes the JPEG data to the
     * result page with that facing, and sets pictureReady again for the next shot.
     */
    private void takePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3440, new Class[0], Void.TYPE);
            return;
        }
        if (!cameraGranted) {
            SuningToaster.showMessage(this, R.string.camera_open);
            return;
        }
        if (cameraManager != null) {
            Camera camera = this.cameraManager.getCamera();
            if (camera == null)
                return;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, 3459, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{data, camera}, this, changeQuickRedirect, false, 3459, new Class[]{byte[].class, Camera.class}, Void.TYPE);
                        return;
                    }
                    boolean on = cameraManager.isFrontFacing();
                    captureLayout.setVisibility(View.INVISIBLE);
                    showResultPageWithOptions(data, false, on);
                    pictureReady = true;
                }
            });
        }
    }

    /**
     * Hands the bitmap to the handler from a worker thread as message 10301, or sends 10302 when
     * it is null; onActivityResult only calls this with a non-null bitmap.
     */
    private void sendBitmapForDecode(final Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 3441, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap}, this, changeQuickRedirect, false, 3441, new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3460, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3460, new Class[0], Void.TYPE);
                        return;
                    }
                    if (bitmap != null) {
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 10301;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(10302);
                    }
                }
            }).start();
        } catch (Exception e) {
            SuningLog.e(this, e);
            displayToast(R.string.do_not_get_SDCard);
        }
    }

    /**
     * Resets the swipe list to scan mode alone, hides the AR tab and switches to scan mode; it
     * runs on create and on every new intent.
     */
    private void initModes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3442, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3442, new Class[0], Void.TYPE);
            return;
        }
        modeList.clear();
        modeList.add("scan_and_scan");
        getSelectIndex();
        // 取消AR显示
        arTab.setVisibility(View.GONE);
        //显示扫一扫界面
        switchToScanMode();
        reportEntryStatistics();
    }

    /**
     * Reads the "saomagou" switch with default "1" and the "isEnableZiZhuGou" switch with default
     * "0" through AppUtil.getSwitchValue2.
     */
    public void reportEntryStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0], Void.TYPE);
            return;
        }
        AppUtil.getSwitchValue2("saomagou", "1");
        AppUtil.getSwitchValue2("isEnableZiZhuGou", "0");
    }

    /**
     * Reads the selectIndex extra: "1", "2" and "3" give the same number, and anything else, such
     * as "5" or a missing extra, gives 1.
     */
    private int getSelectIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3444, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3444, new Class[0], Integer.TYPE);
        }
        Intent intent = getIntent();
        if (intent.hasExtra("selectIndex")) {
            String selectIndex = intent.getStringExtra("selectIndex");
            if ("1".equals(selectIndex))
                return 1;
            if ("2".equals(selectIndex))
                return 2;
            if ("3".equals(selectIndex))
                return 3;
        }
        return 1;
    }

    /**
     * Shows a popup that inflates the given tip layout.
     */
    private void showGuide(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3445, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3445, new Class[]{int.class}, Void.TYPE);
            return;
        }
        PopupDialog dialog = new PopupDialog(this, id);
        dialog.showDialog();
    }

    /**
     * Its button records a click and restarts decoding after 1000 ms so scanning can go on.
     */
    private void showQueryFailDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3446, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3446, new Class[0], Void.TYPE);
            return;
        }
        int store_product_query_fail_11 = R.string.store_product_query_fail_11;
        displayDialog(getString(R.string.store_product_query_fail_8), getString(store_product_query_fail_11), "", null,
                getString(R.string.store_product_query_fail_10), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3461, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3461, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        AppUtil.trackClick("AN367taAaa", "1b4oiai", "1");
                        if (captureHandler != null)
                            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                    }
                });
    }

    /**
     * Shows the scan frame again after a scanned link was handled, so the next code can be
     * scanned. retryCount is how often the scan was restarted before.
     */
    public void restoreScanView(int retryCount) {
        if (!captureMode) {
            viewfinderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the kind on the activity and in the viewfinder, shows the gallery entry and hides
     * scanViewCover; -1 returns to scan mode and any other kind shows the capture tips.
     */
    public void setSelectKind(int selectKind) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectKind)}, this, changeQuickRedirect, false, 3447, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(selectKind)}, this, changeQuickRedirect, false, 3447, new Class[]{int.class}, Void.TYPE);
            return;
        }
        this.selectKind = selectKind;
        viewfinderView.setSelectKind(selectKind);
        galleryText.setVisibility(View.VISIBLE);
        scanViewCover.setVisibility(View.INVISIBLE);
        if (selectKind == -1)
            switchToScanMode();
        else
            showGuideTips();
    }

    /**
     * Shows the camera toggle and shutter, then the tip for the current kind.
     */
    private void showGuideTips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0], Void.TYPE);
            return;
        }
        tipsImage.setVisibility(View.VISIBLE);
        pictureButton.setVisibility(View.VISIBLE);
        showGuideLayout(selectKind);
    }

    /**
     * Kinds 0, 1 and 2 map to their own tip layouts and preference keys; any other kind leaves the
     * key null and shows nothing. Each key defaults to true and is set to false before the tip
     * shows, so kind 2 shows the logo tip once under "capFirst3" and never again while that
     * preference is kept.
     */
    private void showGuideLayout(int selectKind) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectKind)}, this, changeQuickRedirect, false, 3449, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(selectKind)}, this, changeQuickRedirect, false, 3449, new Class[]{int.class}, Void.TYPE);
            return;
        }
        int layoutId = 0;
        String prefKey = null;
        switch (selectKind) {
            case 0:
                layoutId = R.layout.barcode_layout_capture_tip;
                prefKey = "capFirst1";
                break;
            case 1:
                layoutId = R.layout.barcode_layout_pic_tip;
                prefKey = "capFirst2";
                break;
            case 2:
                layoutId = R.layout.barcode_layout_logo_tip;
                prefKey = "capFirst3";
                break;
        }
        if (prefKey != null && !"".equals(prefKey)) {
            boolean isFirst = AppUtil.getPreferenceBoolean(prefKey, true);
            if (isFirst) {
                AppUtil.setPreferenceBoolean(prefKey, false);
                showGuide(layoutId);
            }
        }
    }

    /**
     * Requests the switch configuration; the reply is stored in onResult.
     */
    private void fetchOfoSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3450, new Class[0], Void.TYPE);
            return;
        }
        SwitchConfigTask task = new SwitchConfigTask("OFOtoast");
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.isSupport(new Object[]{task, result}, this, changeQuickRedirect, false, 3451, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{task, result}, this, changeQuickRedirect, false, 3451, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE);
            return;
        }
        if (task instanceof SwitchConfigTask) {
            if (result.isSuccess()) {
                JSONObject data = (JSONObject) result.getData();
                if (data != null) {
                    String switchName = data.optString("switchname1");
                    String url = data.optString("url");
                    SwitchConfigManager instance = SwitchConfigManager.getInstance(this);
                    instance.putString("sp_ofo_enable", switchName);
                    instance.putString("sp_ofo_url", url);
                    instance.saveSwitchConfigPreference();
                    SuningSP.getInstance().putPreferencesVal("sp_ofo_enable", switchName);
                    SuningSP.getInstance().putPreferencesVal("sp_ofo_url", url);
                }
            }
        } else if (task instanceof StoreImproveTask) {
            if (result.isSuccess()) {
                String storeName = (String) result.getData();
                selectedStore.setName(storeName);
                showStoreConfirm(selectedStore, false, false);
            } else
                SuningToaster.showMessage(this, R.string.store_get_name_fail);
        } else if (task instanceof GoodInfoTask) {
            hideLoadingView();
            if (result != null)
                if (result.isSuccess()) {
                    GoodInfo info = (GoodInfo) result.getData();
                    // A reply that succeeded but has no good code still ends in the fail dialog,
                    // the same as a failed reply.
                    if (info != null && !TextUtils.isEmpty(info.getGoodCode())) {
                        openStoreSearch(barcode, info.getGoodCode());
                        return;
                    }
                }
            showQueryFailDialog();
        } else if (task instanceof HomeAdTask) {
            if (result != null) {
                // Any non-null ad reply stops the animation, even a failed one, so the sweep does
                // not run forever when ads fail.
                if (scanAnimator != null) {
                    scanAnimator.cancel();
                    animImage.setVisibility(View.GONE);
                }
                if (result.isSuccess()) {
                    ModelGroup modelGroup = (ModelGroup) result.getData();
                    scanAdDetail = modelGroup.getFirstModel();
                    arAdDetail = modelGroup.getSecondModel();
                    captureAdDetail = modelGroup.getThirdModel();
                    scanTopDetail = modelGroup.getFourthModel();
                    captureTopDetail = modelGroup.getFifthModel();

                    // Only the current mode's ads are shown now; the other slots wait in the
                    // fields for the next mode switch, and AR mode never gets a top ad.
                    if (TextUtils.equals(mode, "scan_and_scan")){
                        showAdBanners(scanAdDetail);
                        showTopAd(scanTopDetail);
                    } else if (TextUtils.equals(mode, "ar_scan")){
                        showAdBanners(arAdDetail);
                        showTopAd((ModelDetail) null);
                    } else if (TextUtils.equals(mode, "catpure_buy")){
                        showAdBanners(captureAdDetail);
                        showTopAd(captureTopDetail);
                    }
                }
            }
        }
    }

    /**
     * Hides all three banners first, so a mode with fewer tags leaves no old banner visible; a
     * null detail or empty tag list leaves them all hidden. One tag gets a 674-wide banner, two
     * get 331 each, and three or more get 216 each, with only the first three tags used: five tags
     * give three 216 banners. Each shown banner records an exposure for its slot number and the
     * current mode.
     */
    public void showAdBanners(ModelDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 3452, new Class[]{ModelDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, changeQuickRedirect, false, 3452, new Class[]{ModelDetail.class}, Void.TYPE);
            return;
        }
        try {
            adImage1.setVisibility(View.GONE);
            adImage2.setVisibility(View.GONE);
            adImage3.setVisibility(View.GONE);
            if (detail == null)
                return;
            final List<ModelTag> tags = detail.getTags();
            if (tags == null || tags.size() <= 0)
                return;
            if (tags.size() == 1) {
                AppUtil.setViewSize(this, adImage1, 674.0F, 153.0F);
            } else if (tags.size() == 2) {
                AppUtil.setViewSize(this, adImage1, 331.0F, 153.0F);
                AppUtil.setViewSize(this, adImage2, 331.0F, 153.0F);
            } else {
                AppUtil.setViewSize(this, adImage1, 216.0F, 153.0F);
                AppUtil.setViewSize(this, adImage2, 216.0F, 153.0F);
                AppUtil.setViewSize(this, adImage3, 216.0F, 153.0F);
            }
            Meteor.with(this).loadImage(tags.get(0).getPicUrl(), adImage1);

            final String tag1_link = tags.get(0).getLinkUrl();
            if (TextUtils.equals(mode, "scan_and_scan")){
                AppUtil.trackExposureWithText("saoyisao", "saoyisao_homepage", "1", tag1_link);
            } else if (TextUtils.equals(mode, "ar_scan")){
                AppUtil.trackExposureWithText("AR_scan", "AR_scan_homepage", "1", tag1_link);
            } else if (TextUtils.equals(mode, "catpure_buy")){
                AppUtil.trackExposureWithText("Photo_shopping", "Photo_shopping_homepage", "1", tag1_link);
            }

            // The link and mode are read again at tap time, so the click is tracked under the mode
            // in effect then; an empty link is tracked but opens nothing.
            adImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3462, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3462, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    String tag2_link = tags.get(0).getLinkUrl();
                    if (TextUtils.equals(mode, "scan_and_scan")){
                        AppUtil.trackClickWithText("saoyisao", "saoyisao_homepage", "1", tag2_link);
                    } else if (TextUtils.equals(mode, "ar_scan")){
                        AppUtil.trackClickWithText("AR_scan", "AR_scan_homepage", "1", tag2_link);
                    } else if (TextUtils.equals(mode, "catpure_buy")){
                        AppUtil.trackClickWithText("Photo_shopping", "Photo_shopping_homepage", "1", tag2_link);
                    }
                    if (!TextUtils.isEmpty(tag2_link)) {
                        BaseModule.homeBtnForward(CaptureActivity.this, tag2_link);
                    }
                }
            });
            // All three corner radii are set to 8 dp, even on banners that stay hidden.
            adImage1.setVisibility(View.VISIBLE);
            adImage1.setRoundRadius(DisplayUtil.dpToPx(this, 8.0F));
            adImage2.setRoundRadius(DisplayUtil.dpToPx(this, 8.0F));
            adImage3.setRoundRadius(DisplayUtil.dpToPx(this, 8.0F));
            if (tags.size() > 1) {
                Meteor.with(this).loadImage(tags.get(1).getPicUrl(), adImage2);

                final String tag2_link = tags.get(1).getLinkUrl();
                if (TextUtils.equals(mode, "scan_and_scan")){
                    AppUtil.trackExposureWithText("saoyisao", "saoyisao_homepage", "2", tag2_link);
                } else if (TextUtils.equals(mode, "ar_scan")){
                    AppUtil.trackExposureWithText("AR_scan", "AR_scan_homepage", "2", tag2_link);
                } else if (TextUtils.equals(mode, "catpure_buy")){
                    AppUtil.trackExposureWithText("Photo_shopping", "Photo_shopping_homepage", "2", tag2_link);
                }

                adImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3463, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3463, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        String tag2_link = tags.get(1).getLinkUrl();
                        if (TextUtils.equals(mode, "scan_and_scan")){
                            AppUtil.trackClickWithText("saoyisao", "saoyisao_homepage", "2", tag2_link);
                        } else if (TextUtils.equals(mode, "ar_scan")){
                            AppUtil.trackClickWithText("AR_scan", "AR_scan_homepage", "2", tag2_link);
                        } else if (TextUtils.equals(mode, "catpure_buy")){
                            AppUtil.trackClickWithText("Photo_shopping", "Photo_shopping_homepage", "2", tag2_link);
                        }
                        if (!TextUtils.isEmpty(tag2_link)) {
                            BaseModule.homeBtnForward(CaptureActivity.this, tag2_link);
                        }
                    }
                });
                adImage2.setVisibility(View.VISIBLE);
            }
            if (tags.size() > 2) {
                Meteor.with(this).loadImage(tags.get(2).getPicUrl(), adImage3);

                final String tag3_link = tags.get(2).getLinkUrl();
                if (TextUtils.equals(mode, "scan_and_scan")){
                    AppUtil.trackExposureWithText("saoyisao", "saoyisao_homepage", "3", tag3_link);
                } else if (TextUtils.equals(mode, "ar_scan")){
                    AppUtil.trackExposureWithText("AR_scan", "AR_scan_homepage", "3", tag3_link);
                } else if (TextUtils.equals(mode, "catpure_buy")){
                    AppUtil.trackExposureWithText("Photo_shopping", "Photo_shopping_homepage", "3", tag3_link);
                }

                adImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3464, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3464, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        String tag2_link = tags.get(2).getLinkUrl();
                        if (TextUtils.equals(mode, "scan_and_scan")){
                            AppUtil.trackClickWithText("saoyisao", "saoyisao_homepage", "3", tag2_link);
                        } else if (TextUtils.equals(mode, "ar_scan")){
                            AppUtil.trackClickWithText("AR_scan", "AR_scan_homepage", "3", tag2_link);
                        } else if (TextUtils.equals(mode, "catpure_buy")){
                            AppUtil.trackClickWithText("Photo_shopping", "Photo_shopping_homepage", "3", tag2_link);
                        }
                        if (!TextUtils.isEmpty(tag2_link)) {
                            BaseModule.homeBtnForward(CaptureActivity.this, tag2_link);
                        }
                    }
                });
                adImage3.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Hides the top ad first with INVISIBLE, which keeps its space, then shows the first tag's
     * image when there is one. Exposure and click tracking cover only scan and capture modes, and
     * AR callers pass null; a tap opens the link only when it is not empty.
     */
    private void showTopAd(ModelDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 3453, new Class[]{ModelDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, changeQuickRedirect, false, 3453, new Class[]{ModelDetail.class}, Void.TYPE);
            return;
        }
        rubbishImage.setVisibility(View.INVISIBLE);
        if (detail != null) {
            final List<ModelTag> tags = detail.getTags();
            if (tags != null && tags.size() > 0) {
                rubbishImage.setVisibility(View.VISIBLE);
                Meteor.with(this).loadImage(tags.get(0).getPicUrl(), rubbishImage);

                final String tag1_link = tags.get(0).getLinkUrl();
                if (TextUtils.equals(mode, "scan_and_scan")){
                    AppUtil.trackExposureWithText("saoyisao", "saoyisao_homepage", "top", tag1_link);
                } else if (TextUtils.equals(mode, "catpure_buy")){
                    AppUtil.trackExposureWithText("Photo_shopping", "Photo_shopping_homepage", "top", tag1_link);
                }

                rubbishImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3465, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 3465, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        String tag1_link = tags.get(0).getLinkUrl();
                        if (TextUtils.equals(mode, "scan_and_scan")){
                            AppUtil.trackClickWithText("saoyisao", "saoyisao_homepage", "top", tag1_link);
                        } else if (TextUtils.equals(mode, "catpure_buy")){
                            AppUtil.trackClickWithText("Photo_shopping", "Photo_shopping_homepage", "top", tag1_link);
                        }
                        if (!TextUtils.isEmpty(tag1_link)) {
                            BaseModule.homeBtnForward(CaptureActivity.this, tag1_link);
                        }
                    }
                });
            } else {
                rubbishImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
