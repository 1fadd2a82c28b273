/*
 * Runs a camera screen that scans a membership card number, shows it in a confirmation dialog and
 * returns it to the caller as the "cardnum" extra. onResume creates the CameraController and then
 * opens the camera at once if the preview surface exists; otherwise surfaceCreated opens it.
 * initCamera then creates the CaptureActivityHandler that drives decoding, and decoded text
 * arrives in onDecodeSuccess. The viewfinder posts messages to CaptureHandler: 101 adds the
 * function bar under the scan box and starts the light sensor, and 102 switches to the
 * decode-failure prompt. scanMode selects what that bar shows, and light readings move it between
 * the plain hint and an offer to turn on the torch.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.custom.MembershipCardViewfinderView;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraController;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class MemberCardNumCaptureActivity extends CaptureActivity implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares no methods; the empty instance below exists only to be handed to the viewfinder's
     * setCammerOpenListener in onCreate.
     */
    public interface CameraOpenListener {
    }

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a closed
     * activity in memory; messages that arrive once the activity is gone or finishing are dropped.
     */
    public static class CaptureHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<MemberCardNumCaptureActivity> activityRef;

        public CaptureHandler(MemberCardNumCaptureActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if(PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false,4247,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }
            if (null == activityRef.get()) return;
            if (activityRef.get().isFinishing()) return;
            // Any other message code is ignored.
            switch (message.what) {
                case 101: // viewfinder is ready: show the function bar and watch the light sensor
                    activityRef.get().addFunctionView();
                    activityRef.get().registerSensor();
                    break;
                case 102: // decoding failed
                    activityRef.get().setScanMode(3);
                    break;
            }
        }
    }

    /**
     * Static, so the one-second repeat-click window is shared by every instance of this activity
     * and survives its recreation.
     */
    private static long lastClickTime;
    /**
     * Bar states for setScanMode: 1 shows the scan hint, 2 offers the torch, and 4 hides the bar
     * while the result dialog is up. State 3, the decode-failure prompt, is written as a literal.
     */
    private final int modeScan = 1;
    private final int modeLamp = 2;
    private final int modeRescan = 4;
    /**
     * Created in the field initializer so it already exists when onCreate hands it to the
     * viewfinder, which posts messages 101 and 102 to it.
     */
    private final Handler messageHandler = new CaptureHandler(this);
    private CameraOpenListener cameraOpenListener = new CameraOpenListener() {};
    private Button functionButton;
    private View functionView;
    private TextView functionText;
    /**
     * Bottom edge of the scan box, read in addFunctionView. The function bar is placed 28 px below
     * it and the result dialog 50 px below it, so it stays 0 until message 101 has been handled.
     */
    private int scanBottom;
    private Dialog resultDialog;
    private SensorManager sensorManager;
    /**
     * Tracks the torch state that toggleFlash flips. onPause turns the torch off through it, and
     * onSensorChanged offers the torch only while it is false.
     */
    private boolean flashOn = false;
    private int scanMode;
    /**
     * Rewinds the beep after each play so the next start() plays the sound from its beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if(PatchProxy.proxy(new Object[]{mp},this,changeQuickRedirect,false,4245,new Class[]{MediaPlayer.class},Void.TYPE).isSupported){
                return;
            }
            mp.seekTo(0);
        }
    };
    private String lifecycleState = "";
    private ImageView flashLamp;
    /**
     * Keeps the light listener from being registered twice and tells onPause whether there is
     * anything to unregister.
     */
    private boolean sensorRegistered = false;
    SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean surfaceReady;

    /**
     * A new controller is built on each onResume and set to null in onPause, so torch calls only
     * have a controller to use between those two.
     */
    private CameraController cameraManager;
    private CaptureActivityHandler captureHandler;
    private boolean playBeep;
    private boolean vibrate;
    private MediaPlayer beepPlayer;
    private String pendingText;
    private MembershipCardViewfinderView viewfinderView;
    private InactivityTimer activityTimer;
    private boolean fromLogin;
    /**
     * Number shown in the dialog and returned on confirm; showResultDialog cuts it to at most 12
     * characters.
     */
    String cardNum = "";

    /**
     * Exposes the same CameraController as getCameraManager, so the base class reaches the torch
     * through this activity's current controller.
     */
    @Override
    public CameraManager getTorchController() {
        return getCameraManager();
    }

    /**
     * Hides the function bar, then shows the scanned number in a dialog under the scan box.
     * Confirm returns the number with RESULT_OK and finishes. The dialog's dismiss listener
     * restarts decoding when captureHandler exists and puts the bar back in scan mode.
     */
    public void showResultDialog(String dialogMessage) {
        if(PatchProxy.proxy(new Object[]{dialogMessage},this,changeQuickRedirect,false,4218,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        setScanMode(modeRescan);
        View layout = getLayoutInflater().inflate(R.layout.barcode_dialog_custom_new, null);
        TextView messageTv = (TextView) layout.findViewById(R.id.message);
        // Only the first 12 characters are kept: "1234567890123456" becomes "123456789012", while
        // a 10-character value is shown whole.
        if (!TextUtils.isEmpty(dialogMessage) && dialogMessage.length() > 12) {
            cardNum = dialogMessage.substring(0, 12);
        } else {
            cardNum = dialogMessage;
        }
        messageTv.setText(getString(R.string.barcode_result_hint) + "\n" + cardNum);
        Button cancelButton = (Button) layout.findViewById(R.id.button2);
        Button confirmButton = (Button) layout.findViewById(R.id.button3);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4240,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // The click event id depends on whether the screen was opened from login.
                if (fromLogin) {
                    StatisticsTools.setClickEvent("1181206");
                } else {
                    StatisticsTools.setClickEvent("1310203");
                }
                resultDialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4241,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                if (fromLogin) {
                    StatisticsTools.setClickEvent("1181205");
                } else {
                    StatisticsTools.setClickEvent("1310202");
                }
                // This is the only path that sets a result; leaving through the cancel button in
                // the title bar or the back key finishes without calling setResult.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("cardnum", cardNum);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        resultDialog = new Dialog(this, R.style.Activity_MyDialog);
        resultDialog.setContentView(layout);
        Window w = resultDialog.getWindow();

        // Anchors the dialog to the top of the window and moves it 50 px below the scan box, the
        // bar's position plus 22 px.
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.y = scanBottom + 50;
            w.setAttributes(lp);
        }

        resultDialog.setCanceledOnTouchOutside(true);
        // Runs whenever the dialog closes, whether by the cancel button, the back key, an outside
        // touch or onPause. captureHandler is null when the camera failed to open, hence the
        // check.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(PatchProxy.proxy(new Object[]{dialog},this,changeQuickRedirect,false,4242,new Class[]{DialogInterface.class},Void.TYPE).isSupported){
                    return;
                }
                if (captureHandler != null) {
                    captureHandler.restartPreviewAndDecode();
                }
                setScanMode(modeScan);
            }
        });
        resultDialog.show();
    }

    /**
     * Sets up views, listeners and the inactivity timer but does not open the camera, which waits
     * for onResume and a ready surface. The "fromWhich" extra, true when the screen was opened
     * from login, picks the page name here and the click ids elsewhere.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4219,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_activity_cardnum);
        fromLogin = getIntent().getBooleanExtra("fromWhich", false);
        lifecycleState = "onCreate";
        viewfinderView = (MembershipCardViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCammerOpenListener(cameraOpenListener);
        ImageView scan_cancel_btn = (ImageView) findViewById(R.id.scan_cancel_btn);
        flashLamp = (ImageView) findViewById(R.id.scan_flash_lamp);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // The activity itself is the click listener for the cancel and lamp icons; onClick tells
        // them apart by view id.
        scan_cancel_btn.setOnClickListener(this);
        flashLamp.setOnClickListener(this);
        surfaceReady = false;
        activityTimer = new InactivityTimer(this);
        // The viewfinder posts 101 and 102 to this handler, which is what later builds the
        // function bar and starts the light sensor.
        viewfinderView.setHandler(messageHandler);
        setTitle(R.string.page_merge_scan_card_login);
        if (fromLogin) {
            getPageStatisticsData().setPageName(getString(R.string.page_merge_scan_card_login_statistic));
        } else {
            getPageStatisticsData().setPageName(getString(R.string.page_merge_scan_card_merge_statistic));
        }
    }

    /**
     * Chooses between the same two page names as onCreate, based on fromLogin.
     */
    @Override
    public String getStatisticsTitle()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4220, new Class[0], String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }
        if (fromLogin) {
            return getResources().getString(R.string.page_merge_scan_card_login_statistic);
        }
        return getResources().getString(R.string.page_merge_scan_card_merge_statistic);
    }

    /**
     * Runs on message 101, once the viewfinder knows its scan box. It inflates the bar, places it
     * 28 px under the box and starts in scan mode. functionView is null until this runs, and
     * setScanMode dereferences it, which is why onResume and toggleFlash check functionView first.
     */
    private void addFunctionView() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4221,new Class[0],Void.TYPE).isSupported){
            return;
        }
        scanBottom = viewfinderView.getScanSquerBottom();
        FrameLayout scanningViewFrameLayout = (FrameLayout) findViewById(R.id.scan_view);
        LayoutInflater inflater = LayoutInflater.from(this);
        functionView = inflater.inflate(R.layout.barcode_view_barcode_cardnum_items, null);
        functionButton = (Button) functionView.findViewById(R.id.btn_scan_cardnum_function);
        functionText = (TextView) functionView.findViewById(R.id.tv_scan_cardnum_function);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = scanBottom + 28;
        scanningViewFrameLayout.addView(functionView, layoutParams);
        setScanMode(modeScan);
    }

    public String getLifecycleState() {
        return lifecycleState;
    }

    /**
     * Records the mode and updates the bar; a value outside 1 to 4 only records scanMode and
     * changes no views. Requires addFunctionView to have run.
     */
    private void setScanMode(int mode) {
        if(PatchProxy.proxy(new Object[]{new Integer(mode)},this,changeQuickRedirect,false,4222,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        scanMode = mode;
        if (mode == modeScan) {
            functionView.setVisibility(View.VISIBLE);
            functionText.setText(getString(R.string.barcode_scan_hint));
            functionButton.setVisibility(View.GONE);
        } else if (mode == modeLamp) {
            functionView.setVisibility(View.VISIBLE);
            functionButton.setText(getString(R.string.barcode_start_lamb));
            functionText.setText(getString(R.string.barcode_open_lamb_hint));
            functionButton.setVisibility(View.VISIBLE);
            // Each switch into lamp mode sets a new listener on the shared button, replacing the
            // one left by the failure prompt.
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4243,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    StatisticsTools.setClickEvent("1181207");
                    toggleFlash();
                }
            });
        } else if (mode == modeRescan) {
            functionView.setVisibility(View.GONE);
        } else if (mode == 3) {
            functionView.setVisibility(View.VISIBLE);
            functionButton.setText(getString(R.string.barcode_rescan_btn_text));
            functionText.setText(getString(R.string.barcode_decode_fail_hint));
            functionButton.setVisibility(View.VISIBLE);
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4244,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    if (captureHandler != null) {
                        captureHandler.restartPreviewAndDecode();
                    }
                    setScanMode(modeScan);
                    if (fromLogin) {
                        StatisticsTools.setClickEvent("1181209");
                    } else {
                        StatisticsTools.setClickEvent("1310204");
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the camera controller and the beep settings on each resume. The light sensor is
     * registered here again only if the bar already exists; on first start it waits for message
     * 101.
     */
    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4223,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        lifecycleState = "onResume";
        if (!sensorRegistered) {
            if (functionView != null) {
                registerSensor();
            }
        }
        cameraManager = new CameraController(this);
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            // Waits for surfaceCreated to open the camera once the surface exists.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        pendingText = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A silent or vibrate ringer mode turns the beep off for this resume, while vibration is
        // always turned on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    /**
     * Registers the listener only when the device lists a light sensor. Without one
     * sensorRegistered stays false, and the bar never switches to the torch offer.
     */
    private void registerSensor() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4224,new Class[0],Void.TYPE).isSupported){
            return;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager
                .getSensorList(Sensor.TYPE_LIGHT);

        if (sensors != null && !sensors.isEmpty()) {
            sensorManager.registerListener(this, sensorManager
                            .getDefaultSensor(Sensor.TYPE_LIGHT),
                    SensorManager.SENSOR_DELAY_NORMAL);
            sensorRegistered = true;
        }
    }

    /**
     * The order matters: the torch is turned off while cameraManager still exists, and the dialog
     * is dismissed while captureHandler is still alive. Only then are the camera closed and the
     * handler quit.
     */
    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4225,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onPause();
        lifecycleState = "onPause";
        if (flashOn) {
            toggleFlash();
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            startCapture();
        }
        // Stops light readings while paused; onResume registers the listener again once the bar
        // exists.
        if (sensorRegistered) {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        // The controller is closed and dropped; onResume builds a fresh one.
        if (cameraManager != null) {
            cameraManager.close();
        }
        cameraManager = null;
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
    }

    /**
     * Called with the decoded text. It resets the inactivity timer, beeps and vibrates, and then
     * shows the dialog, which hides the bar until it is dismissed.
     */
    @Override
    public void onDecodeSuccess(HPSResponseBean<String> hps) {
        if(PatchProxy.proxy(new Object[]{hps},this,changeQuickRedirect,false,4226,new Class[]{HPSResponseBean.class},Void.TYPE).isSupported){
            return;
        }
        activityTimer.onActivity();
        playBeepAndVibrate();
        String barcodeStr = hps.getData();
        SuningLog.d(MemberCardNumCaptureActivity.this, "-------barcode------: " + barcodeStr);
        showResultDialog(barcodeStr);
    }

    /**
     * If opening the camera throws, the error is logged and no CaptureActivityHandler is created,
     * so no decoding runs and getHandler returns null until a later resume succeeds. An existing
     * handler is reused, though onPause always clears it.
     */
    public void initCamera(SurfaceHolder surfaceHolder) {
        if(PatchProxy.proxy(new Object[]{surfaceHolder},this,changeQuickRedirect,false,4227,new Class[]{SurfaceHolder.class},Void.TYPE).isSupported){
            return;
        }
        try {
            cameraManager.openCamera(surfaceHolder);
        } catch (IOException ioe) {
            SuningLog.e(this, ioe);
            return;
        } catch (RuntimeException e) {
            SuningLog.e(this, e);
            return;
        }

        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,4228,new Class[]{SurfaceHolder.class},Void.TYPE).isSupported){
            return;
        }
        // The flag makes sure the camera is opened only once per surface, even if this callback
        // fires again.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }

    }

    /**
     * Only clears the flag; the camera itself is closed in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {

    }

    /**
     * Null before the camera opens, after a failed open and after onPause.
     */
    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void startCapture() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4229,new Class[0],Void.TYPE).isSupported){
            return;
        }
        viewfinderView.drawViewfinder();
    }

    /**
     * Builds the player at most once per activity and only while playBeep is true. A resume with
     * the ringer off skips it, and a later resume with the ringer on creates it. The sound is
     * loaded from a raw resource at 0.1 volume. If loading fails, beepPlayer stays null and
     * playBeepAndVibrate plays no sound.
     */
    private void initBeep() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4230,new Class[0],Void.TYPE).isSupported){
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
                beepPlayer.setVolume(0.1f,0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
                SuningLog.e(this, e);
            }
        }
    }

    /**
     * The beep needs both the ringer check from onResume and a loaded player; the vibration lasts
     * 200 ms.
     */
    private void playBeepAndVibrate() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4231,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * A click within one second of the last accepted click counts as a repeat and does not move
     * lastClickTime. For example, clicks at 5000, 5400 and 6100 ms: 5400 is ignored (400 ms), and
     * 6100 is accepted because it is 1100 ms after 5000.
     */
    private boolean isRepeatClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        // An elapsed time of zero or less, for example after the clock was set back, counts as a
        // new click.
        if (0L < elapsed && elapsed < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private void closeScanner() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4233,new Class[0],Void.TYPE).isSupported){
            return;
        }
        finish();
    }

    /**
     * Both the cancel and lamp icons are debounced by the shared one-second window before their
     * actions run.
     */
    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4234,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        if (isRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.scan_cancel_btn) {
            closeScanner();
        } else if (id == R.id.scan_flash_lamp) {
            toggleFlash();
            StatisticsTools.setClickEvent("1181208");
        }
    }

    /**
     * Flips the torch and its icon, so it needs a live cameraManager, which exists only between
     * onResume and onPause. Afterwards the bar goes back to scan mode, which removes the torch
     * offer; onSensorChanged does not offer it again while flashOn is true.
     */
    private void toggleFlash() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4235,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (flashOn) {
            flashLamp.setImageResource(R.drawable.led_lamp_close);
            cameraManager.turnOffTorch();
        } else {
            flashLamp.setImageResource(R.drawable.led_lamp_open);
            cameraManager.turnOnTorch();
        }
        flashOn = !flashOn;
        if (functionView != null) {
            setScanMode(modeScan);
        }
    }

    public CameraController getCameraManager() {
        return cameraManager;
    }

    /**
     * Only passes the call on to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,4236,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE).isSupported){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Frees the viewfinder bitmap, stops the inactivity timer and releases the beep player; the
     * camera was already closed in onPause.
     */
    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4237,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        lifecycleState = "onDestroy";
        viewfinderView.releaseBitmap();
        activityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    /**
     * The first back press closes the dialog if it is showing, which resumes scanning; otherwise
     * it closes the screen. Repeated events from a held key go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode),event},this,changeQuickRedirect,false,4238,new Class[]{Integer.TYPE,KeyEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            } else {
                closeScanner();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only reaches setScanMode after registerSensor, which runs once the bar exists, so
     * functionView is set here.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,4239,new Class[]{SensorEvent.class},Void.TYPE).isSupported){
            return;
        }
        float value = event.values[0];
        SuningLog.i("Sensor Light", "cur light is " + value);
        // The torch is offered only while it is off. Once it is on, a dark reading changes
        // nothing.
        // The rescan prompt and the hidden bar under the result dialog are left as they are.
        if (scanMode == 3 || scanMode == modeRescan) {
            return;
        }
        // The gap between 50 and 100 keeps the bar from flickering. With the torch off, a reading
        // of 30 shows the lamp offer, a later 70 keeps it, and 120 returns to the scan hint.
        if ((sensorManager != null) && (!flashOn) && value < 50.0f) {
            setScanMode(modeLamp);
        } else if (value > 100.0f) {
            setScanMode(modeScan);
        }
    }

    /**
     * Accuracy changes are ignored; only the light level matters.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
