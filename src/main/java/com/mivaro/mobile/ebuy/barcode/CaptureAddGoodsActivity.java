/*
 * Runs a camera barcode scanner tied to one store. Each decoded barcode is looked up with a
 * product query, and a product that is found opens a quantity dialog for adding it to the cart,
 * while a badge shows the cart's item count. onCreate reads the store context from the intent.
 * onResume builds a new CameraManager and opens it once the preview surface exists, and onPause
 * tears the camera and the decode handler down again. Decodes arrive in onDecodeSuccess and query
 * answers in onResult, and the dialogs shown for query results call restartPreviewAndDecode on the
 * shared captureHandler2 when dismissed, so scanning resumes.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.entrance.HPSBarcodeFormat;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.ebuy.barcode.custom.BarcodeRoutes;
import com.mivaro.mobile.ebuy.barcode.custom.ViewfinderView;
import com.mivaro.mobile.ebuy.barcode.custom.dialog.EditNumberDialog2;
import com.mivaro.mobile.ebuy.barcode.model.StoreAddCartModel;
import com.mivaro.mobile.ebuy.barcode.model.StoreProductModel;
import com.mivaro.mobile.ebuy.barcode.task.AddSelfPurchaseCartTask;
import com.mivaro.mobile.ebuy.barcode.task.BarCodeProductTask;
import com.mivaro.mobile.ebuy.barcode.task.CommodityInfoTask;
import com.mivaro.mobile.ebuy.barcode.task.StoreAddCartTask;
import com.mivaro.mobile.ebuy.barcode.util.StoreQueryErrorMapper;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.io.IOException;
import java.text.MessageFormat;

public class CaptureAddGoodsActivity extends CaptureBaseActivity implements SurfaceHolder.Callback, View.OnClickListener, SuningNetTask.OnResultListener {
    /**
     * Hook that every PatchProxy.proxy call in this class reads: each method first asks whether a
     * loaded patch replaces it, returns the patched result when isSupported is true, and otherwise
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Barcode to look up. On a direct launch it comes from the intent; after that, each non-empty
     * decode in onDecodeSuccess overwrites it before requestSdcardPermission reads it for the
     * query.
     */
    private String barcode;
    /**
     * Read only in onDestroy, where it selects which log line is written.
     */
    private boolean bpsEnabled = true;
    /**
     * Decode handler, created by openCamera after the driver opens and set to null in onPause. It
     * is absent between a pause and the next successful open, so every use checks it for null.
     */
    public CaptureActivityHandler captureHandler2;
    private FrameLayout cartLayout;
    private ImageView cartIcon;
    private MediaPlayer beepPlayer;
    public CameraManager cameraManager;
    /**
     * Static, so the one-second click throttle in isRapidRepeat is shared by all instances of this
     * activity.
     */
    private static long lastClickTime;
    private String lastBarcode;
    private InactivityTimer inactivityTimer;
    private boolean playBeep;
    private boolean vibrate;
    private TextView goodsCountText;
    private TextView orderPageText;
    private ImageView flashLampView;
    /**
     * Store context from the launch intent. An empty storeId blocks both the barcode lookup and
     * the store page, and storeType "3" selects a different query task, cart route and dialog
     * store type.
     */
    private String storeId;
    private String workerNo;
    private String storeType;
    private String storeName;
    /**
     * Set only on a direct launch. When true, onCreate queries the intent's barcode at once,
     * without waiting for a scan.
     */
    private boolean needProductInfo;
    private ViewfinderView viewfinderView;
    /**
     * Set by the first non-empty decode and read only by the onDestroy log.
     */
    private boolean hasScanned = false;
    private View payView;
    /**
     * True from surfaceCreated until surfaceDestroyed. startScanning uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean surfaceReady;
    public SurfaceHolder surfaceHolder;
    /**
     * Rewinds the beep after each play, so the next start() on the same prepared player plays it
     * again from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3506, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mp.seekTo(0);
        }
    };

    /**
     * Left empty here: scanning starts from onResume through startScanning and openCamera.
     */
    @Override
    public void startCapture() {
    }

    /**
     * Title for page statistics; it is the same string resource that getPageStatisticsData uses as
     * the page name.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3476, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return getResources().getString(R.string.act_search_barcode_location_succ);
    }

    /**
     * Starts from the base class data and sets constant page name and layer values, so every visit
     * reports the same data, including the literal "null/null" in layer3.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3477, new Class[0], StatisticsData.class);
        if (patchResult.isSupported) {
            return (StatisticsData) patchResult.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getResources().getString(R.string.act_search_barcode_location_succ));
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(getResources().getString(R.string.act_barcode_location_succ));
        return statisticsData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3478, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_capture_add_goods, true);
        // lastResult is a base-class field that records the latest lifecycle step; startScanning,
        // onPause and onDestroy overwrite it.
        lastResult = "onCreate";
        // Must run before the needProductInfo check below, because it fills that field and the
        // store fields from the intent. It also sets the header title.
        openAppSettings();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        cartLayout = (FrameLayout) findViewById(R.id.fl_cart_layout);
        goodsCountText = (TextView) findViewById(R.id.tv_goods_num);
        cartIcon = (ImageView) findViewById(R.id.iv_go_cart);
        orderPageText = (TextView) findViewById(R.id.go_order_page);
        flashLampView = (ImageView) findViewById(R.id.scan_flash_lamp);
        payView = findViewById(R.id.pay_view);
        flashLampView.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        orderPageText.setOnClickListener(this);
        payView.setOnClickListener(this);
        viewfinderView.setIsSelfHelp(true);
        viewfinderView.setTitle(getString(R.string.scan_add_goods_find_view_title));
        viewfinderView.setIsSelf(true);
        viewfinderView.setIsTitleAboveScan(true);
        surfaceHolder = surfaceView.getHolder();
        // The camera waits for surfaceCreated to set this; startScanning in onResume then
        // registers the callback.
        surfaceReady = false;
        // Notified of activity on each decode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
        setupViewfinder();
        // Queries the barcode passed in the intent right away and shows the loading view until
        // onResult answers.
        if (needProductInfo) {
            requestSdcardPermission();
        }
    }

    /**
     * Reads launch parameters and sets up the header. The local flag is true when the
     * isFromPageRouter extra is missing or false, so the intent_key_* extras are read unless
     * isFromPageRouter=true was passed. For example, with no extra, storeId, barcode, storeType,
     * workerNo, storeName and needProductInfo all come from the intent; with the extra set to
     * true, only storeCode, storeName and storeType are read, and barcode, workerNo and
     * needProductInfo keep their defaults.
     */
    private void openAppSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            boolean isFromPageRouter = true;
            if (intent.hasExtra("isFromPageRouter")) {
                isFromPageRouter = !intent.getBooleanExtra("isFromPageRouter", false);
            }
            // 不是页面router打开、

            if (isFromPageRouter) {
                storeId = intent.getStringExtra("intent_key_store_id");
                barcode = intent.getStringExtra("intent_key_barcode");
                storeType = intent.getStringExtra("intent_key_store_type");
                workerNo = intent.getStringExtra("intent_key_worker_no");
                storeName = intent.getStringExtra("intent_key_store_name");
                needProductInfo = intent.getBooleanExtra("intent_key_is_need_request_product_info", false);

            } else {
                // 页面router打开，参数为storeCode、storeName、storeType

                storeId = intent.getStringExtra("storeCode");
                storeName = intent.getStringExtra("storeName");
                storeType = intent.getStringExtra("storeType");
            }
        }

        // Without a store name, setHeaderTitle is not called.
        if (!TextUtils.isEmpty(storeName)) {
            setHeaderTitle(storeName);
        }
        setSatelliteMenuVisible(false);

    }

    /**
     * Shows the loading view and starts one product query for the current storeId and barcode.
     * Store type "3" uses BarCodeProductTask, with an empty first argument; any other type uses
     * CommodityInfoTask. Both tasks report to onResult, which hides the loading view again. The
     * early return keeps the second task from also starting.
     */
    private void requestSdcardPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView();
        if ("3".equals(storeType)) {
            BarCodeProductTask task = new BarCodeProductTask("", storeId, barcode);
            task.setOnResultListener(this);
            task.execute();
            return;
        }
        CommodityInfoTask task2 = new CommodityInfoTask(storeId, barcode);
        task2.setOnResultListener(this);
        task2.execute();
    }

    /**
     * Refreshes the cart badge. For a logged-in user with a store id and a type other than "3",
     * StoreAddCartTask asks for the cart count of the user's customer number, and onResult sets
     * the badge. For type "3" the badge is hidden. A logged-out user or a missing store id on
     * another type leaves the badge unchanged.
     */
    private void createMoreMenuView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLogin() && !TextUtils.isEmpty(storeId) && !"3".equals(storeType)) {
            StoreAddCartTask task = new StoreAddCartTask(storeId, getUserService().getCustNum());
            task.setOnResultListener(this);
            task.execute();
            return;
        } else if ("3".equals(storeType)) {
            goodsCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the activity's intent so that later getIntent calls see the new one. Launch
     * parameters are parsed only in onCreate, so the store fields are not re-read here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3482, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
        SuningLog.i("BarcodeCaptureActivity", "onNewIntent");
    }

    /**
     * The camera and feedback setup runs before the badge refresh, and both repeat on every
     * resume, so the count is requested again after returning from the store or order page.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("BarcodeCaptureActivity", "onResume");
        startScanning();
        createMoreMenuView();
    }

    /**
     * Creates a new CameraManager on every resume, because onPause drops the old one. If the
     * surface survived the pause, the camera opens at once; otherwise this activity registers as
     * the surface callback and surfaceCreated opens it. Type 3 is the legacy push-buffers surface
     * type, which newer platform versions ignore.
     */
    private void startScanning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraManager = new CameraManager(this);
        lastResult = "onResume";
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(3);
        }
        // Reset on every resume.
        lastBarcode = null;
        playBeep = true;
        // Ringer mode 2 is RINGER_MODE_NORMAL. In silent or vibrate mode playBeep is false, so
        // initBeep creates no player and any existing player is not started.
        if (((AudioManager) getSystemService("audio")).getRingerMode() != 2) {
            playBeep = false;
        }
        initBeep();
        // Vibration is enabled whatever the ringer mode is.
        vibrate = true;
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    /**
     * Releases the camera in order: the decode handler quits first, then the driver closes, then
     * the manager is dropped, and onResume builds a new one. The flash flag and lamp icon are
     * reset to the closed state.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        lastResult = "onPause";
        flashOn = false;
        flashLampView.setImageResource(R.drawable.ar_flash_close);
        if (captureHandler2 != null) {
            if (cameraManager != null) {
                cameraManager.setPreviewing(true);
            }
            captureHandler2.quitSynchronously();
            captureHandler2 = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // With cameraManager null, openCamera does nothing and getTorchController returns null
        // until the next resume.
        cameraManager = null;
    }

    /**
     * Handles one decoded result. The inactivity timer and the beep and vibration run before the
     * value is checked, so an empty result still gives feedback but changes nothing else.
     */
    @Override
    public void onDecodeSuccess(HPSResponseBean<String> rawResult) {
        if (PatchProxy.proxy(new Object[]{rawResult}, this, changeQuickRedirect, false, 3486, new Class[]{HPSResponseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        barcode = rawResult.getData();
        SuningLog.d((Object) this, "-------barcode------: " + barcode);
        if (!TextUtils.isEmpty(barcode)) {
            // A lit torch is switched off after a successful scan, and the XOR flips flashOn from
            // true to false to match.
            if (flashOn) {
                flashLampView.setImageResource(R.drawable.ar_flash_close);
                if (cameraManager != null) {
                    cameraManager.turnOffTorch();
                }
                flashOn ^= true;
            }
            hasScanned = true;
            // QR and Data Matrix results are not looked up: decoding restarts at once. Any other
            // format logs a click event and goes on to the product lookup.
            if (rawResult.getFormat() == HPSBarcodeFormat.QR_CODE || rawResult.getFormat() == HPSBarcodeFormat.DATA_MATRIX) {
                if (captureHandler2 != null) {
                    captureHandler2.restartPreviewAndDecode();
                }
            } else {
                StatisticsTools.setClickEvent("2018051806");
                handleBarcode(barcode);
            }
        }
    }

    /**
     * Runs the product query only when a store id is known. Without one, the decoded value stays
     * in barcode but no query runs.
     */
    private void handleBarcode(String barcode) {
        if (PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 3487, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(storeId)) {
            requestSdcardPermission();
        }
    }

    /**
     * Does nothing when cameraManager is null, as it is after onPause. If openDriver throws an
     * IOException or RuntimeException, the error is logged and no handler is created, so
     * getHandler stays null and decoding never starts. An existing handler is kept rather than
     * replaced.
     */
    public void openCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3488, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraManager != null) {
            try {
                cameraManager.openDriver(surfaceHolder);
            } catch (IOException e) {
                SuningLog.e((Object) this, (Throwable) e);
                return;
            } catch (RuntimeException e) {
                SuningLog.e((Object) this, (Throwable) e);
                return;
            }
            if (captureHandler2 == null) {
                captureHandler2 = new CaptureActivityHandler(this);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3489, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The guard keeps a repeated surfaceCreated from opening the driver twice;
        // surfaceDestroyed clears it again.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Only clears the flag; the camera itself is released in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Returns null between onPause and the next successful openCamera.
     */
    @Override
    public Handler getHandler() {
        return captureHandler2;
    }

    /**
     * The viewfinder view supplies the framing rectangle.
     */
    @Override
    public Rect getFramingRect() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3490, new Class[0], Rect.class);
        if (patchResult.isSupported) {
            return (Rect) patchResult.result;
        }
        return this.viewfinderView.getFramingRect();
    }

    /**
     * Builds the beep player only while playBeep is true and no player exists yet. It plays a raw
     * resource on the music stream, which this activity also makes the stream the volume keys
     * control. The asset descriptor is closed after setDataSource, and the volume is fixed at 0.1
     * on both channels. On an IOException the player reference is dropped, and playBeepAndVibrate
     * then skips the sound.
     */
    private void initBeep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.didi);

            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1F, 0.1F);
                beepPlayer.prepare();
            } catch (IOException e) {
                SuningLog.e((Object) this, (Throwable) e);
                beepPlayer = null;
            }
        }

    }

    /**
     * Plays the prepared beep when sound is allowed, and vibrates for 200 ms when vibrate is set,
     * as startScanning always leaves it.
     */
    private void playBeepAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService("vibrator");
            vibrator.vibrate(200L);
        }

    }

    /**
     * Throttles clicks to one per second. A click is rejected when it comes more than 0 and less
     * than 1000 ms after the last accepted click, and a rejected click does not update
     * lastClickTime. Example: accepted clicks at 4500, then a click at 5000 (delta 500) is
     * rejected, and a click at 5500 (delta 1000) is accepted. A delta of 0 or a negative delta
     * from a clock change counts as a new click.
     */
    private boolean isRapidRepeat() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3493, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long curTime = System.currentTimeMillis();
        long timeDelta = curTime - lastClickTime;
        if (timeDelta > 0L && timeDelta < 1000L) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }

    /**
     * Closes the screen.
     */
    private void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Hands the base-class flash toggle the current manager, which is null while paused.
     */
    @Override
    public CameraManager getTorchController() {
        return cameraManager;
    }

    /**
     * Dispatches the four clickable views after the throttle. Each logs its own statistics event.
     * The cart area goes through addGoodsToCart, the order text opens the order page for the store
     * type, the lamp toggles the torch through cameraManager, and the pay view opens the ad page.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3495, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRapidRepeat()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.fl_cart_layout) {
            StatisticsTools.setClickEvent("2018051808");
            addGoodsToCart();
        } else if (viewId == R.id.go_order_page) {
            StatisticsTools.setClickEvent("2018051810");
            openOrderPage(storeType);
        } else if (viewId == R.id.scan_flash_lamp) {
            StatisticsTools.setClickEvent("2018051807");
            toggleFlashWithView(flashLampView, cameraManager);
        } else if (viewId == R.id.pay_view) {
            StatisticsTools.setClickEvent("2018051809");
            openAdPage();
        }
    }


    /**
     * Releases what onCreate and initBeep acquired: the viewfinder bitmap, the inactivity timer
     * and the beep player. The player field is then set to null. The two log branches only differ
     * in the message they write.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (!bpsEnabled && !hasScanned) {
            SuningLog.d("BarcodeCaptureActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools fail");

        } else {
            SuningLog.d("BarcodeCaptureActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools no");
        }
        lastResult = "onDestroy";
        if (viewfinderView != null) {
            viewfinderView.releaseBitmap();
        }
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    /**
     * The first back press finishes the activity and consumes the event. Auto-repeated back events
     * and all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 3497, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the viewfinder into barcode mode rather than capture mode and draws it once.
     */
    private void setupViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewfinderView.setIsCapture(false);
        viewfinderView.setIsBarCode(true);
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }

    }

    /**
     * Routes each finished network task by its type. The two product queries hide the loading view
     * and then either pass the model to handleProductModel or show a failure dialog.
     * AddSelfPurchaseCartTask can raise the cart-full dialog, and StoreAddCartTask updates the
     * cart badge.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3499, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task instanceof BarCodeProductTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                StoreProductModel model = (StoreProductModel) result.getData();
                handleProductModel(model);
            } else {
                // Any failed or empty BarCodeProductTask result gets the same message, and
                // dismissing it resumes scanning.
                displayDialog("", getString(R.string.store_product_query_fail_1), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3522, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (captureHandler2 != null) {
                            captureHandler2.restartPreviewAndDecode();
                        }
                    }
                });
            }
        } else if (task instanceof CommodityInfoTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                StoreProductModel model = (StoreProductModel) result.getData();
                // Flag "0" means the store query refused the product: StoreQueryErrorMapper turns
                // model.errorCode into a message resource id. Any other flag goes on to
                // handleProductModel.
                if ("0".equals(model.flag)) {
                    displayDialog("", getString(StoreQueryErrorMapper.getStoreQueryErrorMessageId(model.errorCode)), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3523, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (captureHandler2 != null) {
                                captureHandler2.restartPreviewAndDecode();
                            }
                        }
                    });
                } else {
                    handleProductModel(model);
                }
            } else {
                displayDialog("", getString(R.string.product_query_fail), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3524, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (captureHandler2 != null) {
                            captureHandler2.restartPreviewAndDecode();
                        }
                    }
                });
            }
        } else if (task instanceof AddSelfPurchaseCartTask) {
            // Acts only when the task succeeds and maxCapacity is true, showing the cart-full
            // dialog with the limit the response reports.
            if (result.isSuccess()) {
                StoreAddCartModel cartModel = (StoreAddCartModel) result.getData();
                if (cartModel.maxCapacity) {
                    showCartFullDialog(storeId, cartModel.commodityLimitNum);
                }
            }

        } else {
            if (task instanceof StoreAddCartTask) {
                if (result.isSuccess()) {
                    StoreAddCartModel cartModel = (StoreAddCartModel) result.getData();
                    // Only flag "1" changes the badge. A carCount of 3 shows "3"; a count of 0 or
                    // less hides the badge.
                    if ("1".equals(cartModel.flag)) {
                        if (cartModel.carCount > 0) {
                            goodsCountText.setText(String.valueOf(cartModel.carCount));
                            goodsCountText.setVisibility(View.VISIBLE);
                        } else {
                            goodsCountText.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Offers to open the cart when it is full. A positive limit is shown as it is, for example 20
     * becomes "20", while 0 or a negative limit falls back to "15". Cancel resumes scanning, and
     * confirm goes through addGoodsToCart.
     */
    private void showCartFullDialog(String storeId, int commodityLimitNum) {
        if (PatchProxy.proxy(new Object[]{storeId, commodityLimitNum}, this, changeQuickRedirect, false, 3500, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String count;
        if (commodityLimitNum > 0) {
            count = String.valueOf(commodityLimitNum);
        } else {
            count = "15";
        }

        displayDialog(getString(R.string.cart_is_full), String.format(getString(R.string.cart_is_full_tip), count), getString(R.string.app_dialog_cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3525, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (captureHandler2 != null) {
                    captureHandler2.restartPreviewAndDecode();
                }
            }
        }, getString(R.string.pub_confirm), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3526, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                addGoodsToCart();
            }
        });
    }

    /**
     * Opens the store page. With no store id it shows an explanatory dialog instead; a logged-out
     * user is sent to login first.
     */
    private void addGoodsToCart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(storeId)) {
            displayDialog(getString(R.string.barcode_not_to_cart_tip), getString(R.string.barcode_not_to_cart), "", null, getString(R.string.pub_confirm), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3527, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (captureHandler2 != null) {
                        // Posts restart_preview to the decode handler after 1000 ms instead of
                        // restarting at once.
                        captureHandler2.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
                    }

                }
            });
        } else if (!isLogin()) {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a login result of 1 opens the store page; any other result leaves the
                    // user on the scanner.
                    if (1 == result) {
                        openStorePage();
                    }
                }
            });
        } else {
            openStorePage();
        }
    }

    /**
     * Type "3" builds its route from BarcodeRoutes.selfBuyPattern with MessageFormat, filling {0}
     * with "1023" and {1} with "_" plus the store id; store "A1" gives the arguments "1023" and
     * "_A1". Any other type appends the store id and "&workerNo=" plus workerNo to storePageUrl.
     */
    private void openStorePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("3".equals(storeType)) {
            Object[] objArr = {"1023", "_" + storeId};
            BaseModule.homeBtnForward(this, MessageFormat.format(BarcodeRoutes.selfBuyPattern, objArr));
            return;
        }
        BaseModule.homeBtnForward(this, BarcodeRoutes.storePageUrl + storeId + "&workerNo=" + workerNo);
    }

    /**
     * Shown when the quantity dialog reports a rejected add. Cancel resumes scanning, and confirm
     * goes through addGoodsToCart.
     */
    private void showSmallStoreCartFull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayDialog(getString(R.string.cart_is_full), getString(R.string.small_store_cart_full), getString(R.string.app_dialog_cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3508, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (captureHandler2 != null) {
                    captureHandler2.restartPreviewAndDecode();
                }
            }
        }, getString(R.string.pub_confirm), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3509, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                addGoodsToCart();
            }
        });
    }

    /**
     * Chooses the reaction by isSmallStore and model.result. Result "1" shows a message: the
     * query-failure text for a small store, or the not-for-sale text otherwise. Result "0" opens
     * EditNumberDialog2 anchored on the cart icon, with store type "3" and the scanned code for a
     * small store, or store type "1" and no scan code otherwise. Any other result shows nothing
     * and does not restart scanning.
     */
    private void handleProductModel(StoreProductModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3505, new Class[]{StoreProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model.isSmallStore) {
            if ("1".equals(model.result)) {
                displayDialog("", getString(R.string.store_product_query_fail_1), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3510, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (captureHandler2 != null) {
                            captureHandler2.restartPreviewAndDecode();
                        }
                    }
                });
            } else if ("0".equals(model.result)) {
                // Links the quantity dialog back to the scanner. Dismissal resumes decoding,
                // onCartAdded shows the cart-full dialog with the given limit, a positive quantity
                // updates the badge and leaves it unchanged otherwise, and a rejection shows the
                // small-store cart-full dialog.
                EditNumberDialog2.EditNumberListener editNumberListener = new EditNumberDialog2.EditNumberListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3511, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (captureHandler2 != null) {
                            captureHandler2.restartPreviewAndDecode();
                        }
                    }

                    @Override
                    public void onCartAdded(String storeId, int commodityLimitNum) {
                        if (PatchProxy.proxy(new Object[]{storeId, new Integer(commodityLimitNum)}, this, changeQuickRedirect, false, 3512, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        showCartFullDialog(storeId, commodityLimitNum);
                    }

                    @Override
                    public void onQuantityChanged(int quantity) {
                        if (PatchProxy.proxy(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, 3514, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (quantity > 0) {
                            goodsCountText.setText(String.valueOf(quantity));
                            goodsCountText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCartRejected() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3515, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showSmallStoreCartFull();
                    }
                };

                EditNumberDialog2.EditNumberDialogBuilder builder = new EditNumberDialog2.EditNumberDialogBuilder();
                builder.setProduct(model);
                builder.setStoreCode(storeId);
                builder.setStoreType("3");
                builder.setScanCode(barcode);
                builder.setAnchorView(cartIcon);
                // The salesperson is set only when a worker number came with the launch intent.
                if (!TextUtils.isEmpty(workerNo)) {
                    builder.setSalesPerson(workerNo);
                }
                builder.setListener(editNumberListener);
                builder.show(getFragmentManager());
            }


        } else if ("1".equals(model.result)) {
            displayDialog("", getString(R.string.product_not_sell), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3516, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (captureHandler2 != null) {
                        captureHandler2.restartPreviewAndDecode();
                    }
                }
            });
        } else if ("0".equals(model.result)) {
            // Same listener behaviour as the small-store dialog above, rebuilt for the regular
            // store type.
            EditNumberDialog2.EditNumberListener editNumberListener = new EditNumberDialog2.EditNumberListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3517, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (captureHandler2 != null) {
                        captureHandler2.restartPreviewAndDecode();
                    }
                }

                @Override
                public void onCartAdded(String storeId, int commodityLimitNum) {
                    if (PatchProxy.proxy(new Object[]{storeId, new Integer(commodityLimitNum)}, this, changeQuickRedirect, false, 3518, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    showCartFullDialog(storeId, commodityLimitNum);
                }

                @Override
                public void onQuantityChanged(int quantity) {
                    if (PatchProxy.proxy(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, 3520, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (quantity > 0) {
                        goodsCountText.setText(String.valueOf(quantity));
                        goodsCountText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCartRejected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3521, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showSmallStoreCartFull();
                }
            };
            EditNumberDialog2.EditNumberDialogBuilder builder = new EditNumberDialog2.EditNumberDialogBuilder();
            builder.setProduct(model);
            builder.setStoreCode(storeId);
            builder.setStoreType("1");
            builder.setAnchorView(cartIcon);
            // Same rule as above: the salesperson is set only when a worker number is known.
            if (!TextUtils.isEmpty(workerNo)) {
                builder.setSalesPerson(workerNo);
            }
            builder.setListener(editNumberListener);
            builder.show(getFragmentManager());
        }
    }


}
