/*
 * Camera scanning screen for self-service buying. The user scans a shelf code, and a valid one is
 * turned into a store lookup; the answer opens CaptureAddGoodsActivity for that store. Starting
 * the camera needs both a CameraManager and a preview surface, in either order. openAppSettings,
 * run from onResume, builds a new manager and opens the camera at once if the surface exists;
 * otherwise surfaceCreated does it later, and hasSurface records which case applies. initCamera
 * creates CaptureActivityHandler once the driver opens, and decoded codes arrive in
 * onDecodeSuccess. That method beeps, vibrates, validates the code and starts StoreByCodeTask,
 * whose answer lands in onResult. onPause tears the camera down, and onDestroy releases the timer
 * and the beep player.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.entrance.HPSBarcodeFormat;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.components.view.header.HeaderActionLayout;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.barcode.custom.ViewfinderView;
import com.mivaro.mobile.ebuy.barcode.task.StoreByCodeTask;
import com.mivaro.mobile.ebuy.barcode.util.UrlParser;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.mobile.util.UrlUtil2;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.IOException;

public class CatpureSelfBuyActivity extends CaptureBaseActivity implements SurfaceHolder.Callback, View.OnClickListener, SuningNetTask.OnResultListener {
    /**
     * Static hook passed to the PatchProxy check at the top of most methods. When a patch is
     * supported, the method returns the patched outcome and skips its body. The surface, handler,
     * torch and framing accessors skip this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected HeaderActionLayout headerLayout;
    public SurfaceHolder surfaceHolder;
    private TextView galleryText;
    private ImageView cancelButton;
    private TextView chooseStoreText;
    private View payView;
    /**
     * Recreated on every resume and set to null in onPause, so users of it must allow for null;
     * initCamera returns early when it is null.
     */
    public CameraManager cameraManager;
    /**
     * Created by initCamera only after the driver opens. onPause quits it and sets it to null, so
     * getHandler returns null while paused or before the camera starts.
     */
    public CaptureActivityHandler captureHandler3;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. It tells openAppSettings whether to open
     * the camera now or wait for the surfaceCreated callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on each resume from the ringer mode. It is false in any mode other than normal,
     * which also stops the beep player from being built.
     */
    private boolean playBeep;
    private boolean vibrate;
    private String lastCode;
    private ImageView flashLamp;
    /**
     * Read only by onDestroy to choose a log message. barcodeScanned becomes true after the first
     * non-empty decode.
     */
    private boolean bpsFailed = true;
    private boolean barcodeScanned = false;

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3619, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.act_search_barcode_self_buy_home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3620, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_self_buy_capture);
        // lastResult records the current lifecycle stage as a string, and each lifecycle step
        // overwrites it.
        lastResult = "onCreate";
        cancelButton = (ImageView) findViewById(R.id.scan_cancel_btn);
        SurfaceView scannerView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // The viewfinder is set to self mode with its title above the scan window before
        // initViewfinder draws it.
        viewfinderView.setIsTitleAboveScan(true);
        viewfinderView.setIsSelf(true);
        viewfinderView.setTitle(getString(R.string.scan_self_help_find_view_title));
        payView = findViewById(R.id.pay_view);
        galleryText = (TextView) findViewById(R.id.scan_gallery_choce);
        chooseStoreText = (TextView) findViewById(R.id.choose_store);
        surfaceHolder = scannerView.getHolder();
        cancelButton.setOnClickListener(this);
        payView.setOnClickListener(this);
        galleryText.setOnClickListener(this);
        // No surface exists yet at this point. The first surfaceCreated call flips this flag and
        // opens the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        headerLayout = (HeaderActionLayout) findViewById(R.id.cpt_ll_actions);
        flashLamp = (ImageView) findViewById(R.id.scan_flash_lamp);
        addHeaderAction(headerLayout);
        ImageView ID_ar_close = (ImageView) findViewById(R.id.scan_cancel_btn);
        ID_ar_close.setOnClickListener(this);
        flashLamp.setOnClickListener(this);
        chooseStoreText.setOnClickListener(this);
        // Called last so the viewfinder is drawn after its flags and title are set.
        initViewfinder();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3621, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest launch when this
        // activity instance is reused.
        setIntent(intent);
        SuningLog.i("BarcodeCaptureActivity", "onNewIntent");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("BarcodeCaptureActivity", "onResume");
        // Camera, beep and vibration setup all run again on each resume, because onPause releases
        // the camera.
        openAppSettings();
    }

    private void openAppSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh CameraManager on each resume pairs with onPause closing the old one and setting
        // the field to null.
        cameraManager = new CameraManager(this);
        lastResult = "onResume";
        // If the surface still exists, the camera opens now; otherwise this activity registers as
        // the surface callback and surfaceCreated opens it once the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffer surface type is needed for camera preview on old platform versions
            // and is ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        lastCode = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // For example, in vibrate mode getRingerMode returns RINGER_MODE_VIBRATE, so playBeep is
        // false and no beep player is prepared; vibration is still enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must come after the playBeep decision, because requestSdcardPermission builds the beep
        // player only when playBeep is true.
        requestSdcardPermission();
        vibrate = true;
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        lastResult = "onPause";
        // The flash state and icon are reset because the camera is closed below, so the icon shows
        // off when scanning resumes.
        flashOn = false;
        flashLamp.setImageResource(R.drawable.ar_flash_close);
        // The preview is stopped before the handler is quit, and both happen before closeDriver.
        // The handler is torn down only if initCamera created it.
        if (captureHandler3 != null) {
            if (cameraManager != null) {
                cameraManager.stopPreview(true);
            }
            captureHandler3.quitSynchronously();
            captureHandler3 = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // Setting the field to null makes initCamera a no-op until the next resume creates a new
        // manager.
        cameraManager = null;
    }

    @Override
    public void onDecodeSuccess(HPSResponseBean<String> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3625, new Class[]{HPSResponseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Beep and vibration fire on every decode callback, before the empty-string check, so even
        // an empty result gives feedback.
        inactivityTimer.onActivity();
        createMoreMenuView();
        String barcode = response.getData();
        SuningLog.d(this, "-------barcode------: " + barcode);
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        barcodeScanned = true;
        // A successful read switches an active flash off and flips flashOn back to false; if the
        // flash is already off, nothing changes.
        if (flashOn) {
            flashLamp.setImageResource(R.drawable.ar_flash_close);
            if (cameraManager != null) {
                cameraManager.turnOffFlash();
            }
            flashOn = !flashOn;
        }
        // Three gates in order. The format must be QR or Data Matrix, the text must contain one of
        // four shelf URL paths, and it must carry both snstoreTypeCode and snstoreId. Failing
        // either of the first two gates shows the same error dialog; failing the third does
        // nothing.
        if (!(response.getFormat() == HPSBarcodeFormat.QR_CODE || response.getFormat() == HPSBarcodeFormat.DATA_MATRIX)) {
            showErrorDialog(R.string.act_scan_location_barcode_first);
        } else if (!barcode.contains("shelf.example/shelves/") && !barcode.contains("shelf-pre.example/shelves/")
                && !barcode.contains("shelf-prexg.example/shelves/")
                && !barcode.contains("shelf-sit.example/shelves/")) {
            showErrorDialog(R.string.act_scan_location_barcode_first);
        } else if (barcode.contains("snstoreTypeCode") && barcode.contains("snstoreId")) {
            // URL parameters are parsed into a Bundle; a null Bundle ends handling silently.
            Bundle bundle = UrlUtil2.parseUrlBundle(barcode);
            if (bundle != null) {
                String storeTypeCode = bundle.getString("snstoreTypeCode");
                String storeId = bundle.getString("snstoreId");
                // Only type code "1023" with a non-empty store id is accepted. Any other type
                // code, or an empty id, shows the error dialog.
                if (!TextUtils.isEmpty(storeTypeCode) && "1023".equals(storeTypeCode) && !TextUtils.isEmpty(storeId)) {
                    StatisticsTools.setClickEvent("2018051812");
                    // The store id is split by UrlParser and the second piece is sent to the
                    // server. With fewer than two pieces, or an empty second piece, no request is
                    // made and no dialog appears.
                    String[] strArray = UrlParser.splitKeywords(storeId);
                    if (strArray.length > 1 && !TextUtils.isEmpty(strArray[1])) {
                        requestStoreInfo(strArray[1]);
                    }
                } else {
                    showErrorDialog(R.string.act_scan_location_barcode_first);
                }
            }
        }
    }

    private void requestStoreInfo(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 3626, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view stays up until onResult hides it; the task's answer reaches onResult as
        // a StoreByCodeTask.
        showLoadingView(true);
        StoreByCodeTask storeByCodeTask = new StoreByCodeTask(code);
        storeByCodeTask.setOnResultListener(this);
        storeByCodeTask.execute();

    }

    public void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3627, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // cameraManager is null after onPause, so a late surfaceCreated does nothing instead of
        // opening a camera without a manager.
        if (cameraManager == null) {
            return;
        }
        // If opening the camera throws an I/O or runtime error, it is logged and captureHandler3
        // stays unset, so the handler is not created.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException e) {
            SuningLog.e(this, e);
            return;
        } catch (RuntimeException e) {
            SuningLog.e(this, e);
            return;
        }
        // Created once per camera session; onPause clears it so the next successful open creates a
        // new one.
        if (captureHandler3 == null) {
            captureHandler3 = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3628, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The guard keeps a repeated callback from opening the camera twice while the surface
        // exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public Handler getHandler() {
        // Null until initCamera succeeds, and null again after onPause.
        return captureHandler3;
    }

    @Override
    public void startCapture() {

    }

    private void requestSdcardPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built at most once, because later resumes find beepPlayer already set and keep it until
        // onDestroy. Audio uses the music stream, and the activity's volume keys are pointed at
        // that stream.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.didi);
            try {
                // On an IOException the player is dropped to null, so createMoreMenuView skips the
                // beep.
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Both channels play at 0.1 volume.
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException ioe) {
                SuningLog.e(this, ioe);
                beepPlayer = null;
            }
        }
    }

    private void createMoreMenuView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plays the prepared beep when enabled, and vibrates for 200 ms when vibrate is set.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    private void exitScanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 3640, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }

            // Rewinding after each play lets the same prepared player start again on the next
            // scan.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3632, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeated taps are ignored before any view-specific action runs.
        if (DateUtil2.isFrequentClick()) {
            return;
        }
        // Dispatches on view id; every branch except cancel logs a click event before acting.
        int status = v.getId();

        if (status == R.id.scan_cancel_btn) {
            exitScanner();

        } else if (status == R.id.pay_view) {
            StatisticsTools.setClickEvent("2018051815");
            openAdPage();

        } else if (status == R.id.scan_gallery_choce) {
            StatisticsTools.setClickEvent("2018051816");
            checkSdcardPermission();
        } else if (status == R.id.scan_flash_lamp) {
            StatisticsTools.setClickEvent("2018051814");
            // Passes the current cameraManager, which is null while the activity is paused.
            toggleFlashWithView(flashLamp, cameraManager);
        } else if (status == R.id.choose_store) {
            StatisticsTools.setClickEvent("2018051813");
            openSelectStore();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3633, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request code 1016 that carries data. The picked
        // image's Uri is posted to handler as message 10213 after a 500 ms delay.
        if (resultCode == RESULT_OK && requestCode == 1016) {
            if (null == data)
                return;
            // 获得图片的uri
            Uri imgUri = data.getData();
            Message msg = new Message();
            msg.what = 10213;
            msg.obj = imgUri;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    public CameraManager getTorchController() {
        return cameraManager;
    }

    @Override
    public Rect getFramingRect() {
        // No custom framing rectangle is supplied by this screen.
        return null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // This branch only writes a log message chosen by bpsFailed and barcodeScanned; no state
        // changes.
        if (!bpsFailed && !barcodeScanned) {
            SuningLog.d("BarcodeCaptureActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools fail");
        } else {
            SuningLog.d("BarcodeCaptureActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools no");
        }
        lastResult = "onDestroy";
        if (null != viewfinderView) {
            viewfinderView.releaseBitmap();
        }
        // Releases what onCreate and requestSdcardPermission created. beepPlayer is set to null so
        // createMoreMenuView cannot start a released player.
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3635, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the first Back key event exits; repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitScanner();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns capture mode off and barcode mode on before drawing.
        viewfinderView.setIsCapture(false);
        viewfinderView.setIsBarCode(true);
        if (null != viewfinderView) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3637, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(getResources().getString(R.string.act_search_barcode_self_buy_home));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3("null/null");
        pageStatisticsData.setLayer4(getResources().getString(R.string.act_barcode_self_buy));
        return pageStatisticsData;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3638, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any task result hides the loading view, but only a StoreByCodeTask result is used. A
        // failed result or null data leaves the user on the scanner with no message.
        hideLoadingView();
        if (task instanceof StoreByCodeTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                StoreMain store = (StoreMain) result.getData();
                // The store's code and name become the extras for CaptureAddGoodsActivity.
                openAddGoods(store.storeCode, store.storeName);
            }
        }
    }


    private void openAddGoods(String storeId, String storeName) {
        if (PatchProxy.proxy(new Object[]{storeId, storeName}, this, changeQuickRedirect, false, 3639, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the add-goods screen with the store id and name. The barcode and worker number
        // are empty, and the store type is the fixed string "3".
        Intent intent = new Intent(this, CaptureAddGoodsActivity.class);
        intent.putExtra("intent_key_store_id", storeId);
        intent.putExtra("intent_key_barcode", "");
        intent.putExtra("intent_key_store_type", "3");
        intent.putExtra("intent_key_worker_no", "");
        intent.putExtra("intent_key_store_name", storeName);
        startActivity(intent);
    }

}
