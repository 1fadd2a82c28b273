/*
 * Runs a camera barcode scanner screen. On resume it builds a CameraManager and, once a preview
 * surface exists, opens the camera and creates a CaptureActivityHandler. On pause it stops the
 * preview, quits that handler and closes the camera again. Decoded results arrive in
 * onDecodeSuccess, which beeps, vibrates, records a statistics event, keeps scanning for QR and
 * Data Matrix codes and returns any other format to the caller. onResume and the surface callbacks
 * share hasSurface, so the camera opens either right away or from surfaceCreated. Most methods
 * begin with a PatchProxy check that returns early, with its own result, when it reports the call
 * as supported.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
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
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.entrance.HPSBarcodeFormat;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.ebuy.barcode.custom.ViewfinderView;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;

/**
 * Scans barcodes with the camera and returns the value of a one-dimensional
 * barcode to the caller.
 */
public class BarcodeCaptureActivity extends CaptureActivity implements View.OnClickListener {
    /**
     * Handed to every PatchProxy.proxy call in this class together with a per-method number; when
     * the returned result reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only from a successful initCamera until the next onPause, which quits it and sets
     * it to null so the following resume builds a new one.
     */
    public CaptureActivityHandler handler2;
    /**
     * Rebuilt on every resume and set to null on pause; initCamera does nothing while it is null,
     * so it must be assigned before the camera can be opened.
     */
    public CameraManager cameraManager;
    public SurfaceHolder surfaceHolder;
    private boolean isPaused = false;
    /**
     * 仅在为 false 且未扫到结果时，销毁时上报扫描失败
     */
    private boolean reportFailure = true;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; resumeScanning uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private String lastResult2;
    /**
     * Set by any non-empty decode, including QR codes that keep the screen open; onDestroy reads
     * it to decide whether to report a failure.
     */
    private boolean hasScanned = false;
    /**
     * Static, so the one-second window in isRepeatClick carries over between instances of this
     * activity.
     */
    private static long lastClickTime;
    /**
     * Reset on every resume and cleared when the ringer is not in normal mode; while false no
     * player is built and no beep is played.
     */
    private boolean playBeep;
    private boolean vibrate;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 3397, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mediaPlayer.seekTo(0);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3381, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("CaptureActivity", "onCreate");
        setContentView(R.layout.barcode_activity_capture);
        // The inherited lastResult is overwritten with the name of each lifecycle step as it runs.
        lastResult = "onCreate";
        ImageView mScanCancel = (ImageView) findViewById(R.id.scan_cancel_btn);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceHolder = surfaceView.getHolder();
        mScanCancel.setOnClickListener(this);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initViewfinder();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3382, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see the latest launch instead of the
        // first one.
        setIntent(intent);
        SuningLog.i("BarcodeCaptureActivity", "onNewIntent");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("BarcodeCaptureActivity", "onResume");
        resumeScanning();
    }

    private void resumeScanning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh manager is needed because onPause closes and drops the previous one.
        cameraManager = new CameraManager(this);
        lastResult = "onResume";
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        lastResult2 = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes both differ from RINGER_MODE_NORMAL, so the beep is
        // skipped in either mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Prepares the player ahead of any decode; it is created only once, since playBeepSound
        // does nothing when a player already exists.
        playBeepSound();
        vibrate = true;
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        lastResult = "onPause";
        isPaused = false;
        if (handler2 != null) {
            if (cameraManager != null) {
                // Order matters: the preview stops, the handler quits synchronously, then the
                // driver closes; nulling handler2 makes initCamera create a new handler on the
                // next resume.
                cameraManager.stopPreview(true);
            }
            handler2.quitSynchronously();
            handler2 = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = null;
    }

    @Override
    public void onDecodeSuccess(HPSResponseBean<String> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3386, new Class[]{HPSResponseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        inactivityTimer.onActivity();

        // Beep and vibration fire before the empty check, so even an empty result gives feedback
        // and is then ignored.
        playBeepAndVibrate();

        String strResult = result.getData();
        SuningLog.d(this, "-------barcode------: " + strResult);
        // TextUtils.isEmpty treats null and "" alike, so such results neither return nor restart
        // decoding.
        if (!TextUtils.isEmpty(strResult)) {

            hasScanned = true;
            BPSTools.start(this, getString(R.string.scan_barcode));
            BPSTools.success(this, getString(R.string.scan_barcode), 0);
            // Only formats other than QR_CODE and DATA_MATRIX end the screen; a QR_CODE result,
            // for example, restarts preview and decoding and nothing is returned.
            if ((result.getFormat() == HPSBarcodeFormat.QR_CODE) || (result.getFormat() == HPSBarcodeFormat.DATA_MATRIX)) {
                // 二维码不返回结果，继续扫描
                if (handler2 != null){
                    handler2.restartPreviewAndDecode();
                }
            } else {
                Intent now = new Intent();
                // The caller reads the decoded text from the "barCode" extra of the RESULT_OK
                // intent.
                now.putExtra("barCode", strResult);
                setResult(RESULT_OK, now);
                finish();
            }
        }
    }

    public void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3387, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraManager == null) {
            return;
        }
        // Both IOException and RuntimeException are logged and end the method before the handler
        // is built, so handler2 stays null after a failed open.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ignores) {
            SuningLog.e(this, ignores);
            return;
        } catch (RuntimeException re) {
            SuningLog.e(this, re);
            return;
        }
        // An existing handler is kept rather than replaced.
        if (handler2 == null) {
            handler2 = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3388, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second surfaceCreated while the flag is already set does not open the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume install the callback and wait for a new surface
        // instead of opening the camera at once.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public Handler getHandler() {
        // Returns null while the camera is closed or failed to open.
        return handler2;
    }

    @Override
    public void startCapture() {
    }

    private void playBeepSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once per activity and reused across resumes; onDestroy releases it.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.didi);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Both channels play at one tenth of full volume.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException ignore) {
                SuningLog.e(this, ignore);
                // A failed load leaves no player, so playBeepAndVibrate skips the sound but still
                // vibrates.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator1.vibrate(200);
        }
    }

    /**
     * 用于控制连续点击的时间间隔
     *
     * @return 不能重复点击的情况下返回true
     */
    private boolean isRepeatClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3391, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        long currentTime = System.currentTimeMillis();
        long timeDuration = currentTime - lastClickTime;
        // Example: last accepted click at 5000 ms and now 5600 ms gives 600, a repeat; at 6200 ms
        // it gives 1200 and is accepted. A gap of exactly 0 or a negative gap is not treated as a
        // repeat.
        if (0 < timeDuration && timeDuration < 1000L) {
            return true;
        }

        // Only accepted clicks move the window start, so rapid taps do not keep extending it.
        lastClickTime = currentTime;
        return false;

    }

    /**
     * 关闭扫码页面
     */
    private void finishCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3393, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRepeatClick()) {
            return;
        }
        // Only the cancel button is handled; it finishes without setResult, so the caller receives
        // the default canceled result.
        if (v.getId() == R.id.scan_cancel_btn) {
            finishCapture();
        }
    }

    @Override
    public CameraManager getTorchController() {
        return cameraManager;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The failure event is sent only when reportFailure is false and no non-empty code was
        // decoded; otherwise only a log line is written.
        if (!reportFailure && !hasScanned) {
            BPSTools.start(this, getString(R.string.scan_barcode));
            BPSTools.fail(this, getString(R.string.scan_barcode), "", "", "", false);
            SuningLog.d("BarcodeCaptureActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools fail");
        } else {
            SuningLog.d("BarcodeCaptureActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools no");
        }
        lastResult = "onDestroy";
        if (viewfinderView != null) {
            // Releases the viewfinder bitmap, then shuts down the inactivity timer and frees the
            // beep player so nothing outlives the activity.
            viewfinderView.releaseBitmap();
        }
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 3395, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the first event of a held back key closes the screen and the event is consumed;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishCapture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private void initViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Puts the viewfinder in barcode mode with the capture flag off before its first draw.
        viewfinderView.setIsCapture(false);
        viewfinderView.setIsBarCode(true);
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }
}
