/*
 * Drives the scan loop on the thread whose looper created it, acting as the link between the
 * activity's torch controller and a DecodeThread that it starts itself. The state is PREVIEW while
 * frames are requested and decoded, SUCCESS after a decode succeeds, and DONE after
 * quitSynchronously. restartPreviewAndDecode acts only from SUCCESS, which is why the constructor
 * starts in that state. A failed decode asks for another frame, a successful one hands its result
 * to the activity, and auto-focus is requested again after each pass while previewing. The
 * constructor calls startPreview without a null check, so the activity's torch controller must
 * already exist.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.ebuy.barcode.CaptureBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CaptureBaseActivity activity;

    private final DecodeThread decodeThread;
    private State state;

    public enum State {
        PREVIEW, SUCCESS, DONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public CaptureActivityHandler(CaptureBaseActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode below switch to PREVIEW and request the
        // first frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        activity.getTorchController().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Nothing is handled when the proxy takes the call or when there is no activity.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4499, new Class[]{Message.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        if (message.what == R.id.auto_focus) {
            // When one auto focus pass finishes, start another. This is the closest thing to
            // continuous AF.
            if (state == State.PREVIEW && activity.getTorchController() != null && !"onPause".equals(activity.lastResult) && !"onDestroy".equals(activity.lastResult)) {
                activity.getTorchController().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // SUCCESS stops auto-focus from being requested again until restartPreviewAndDecode
            // returns to PREVIEW. message.obj must be an HPSResponseBean.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            if (bundle != null) {
                barcode = bundle.getParcelable("barcode_bitmap");
            }
            activity.onDecodeSuccess((HPSResponseBean) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // Asks the controller for one more frame, to be delivered to the decode thread's
            // handler with R.id.decode.
            state = State.PREVIEW;
            if (activity.getTorchController() != null && decodeThread != null) {
                activity.getTorchController().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        } else if (message.what == R.id.return_scan_result) {
            // message.obj must be the result Intent; the activity finishes right after setting it.
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        } else if (message.what == R.id.launch_product_query) {
            // message.obj must be a URL string, which is opened with ACTION_VIEW.
            String url = (String) message.obj;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.startActivity(intent);
        }
    }

    public void quitSynchronously() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // DONE ends the focus loop and turns later restartPreviewAndDecode calls into no-ops.
        state = State.DONE;
        if (activity.getTorchController() != null) {
            activity.getTorchController().stopPreview();
        }
        if (decodeThread != null) {
            Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
            quit.sendToTarget();
            try {
                // Blocks until the decode thread exits. An interrupt is only logged, so the method
                // can return before that thread has ended.
                decodeThread.join();
            } catch (InterruptedException e) {
                SuningLog.e("", e);
            }
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void stopDecoding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shuts down the decode thread in the same way as quitSynchronously, but leaves the state
        // and the preview as they are.
        if (decodeThread != null) {
            Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
            quit.sendToTarget();
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
                SuningLog.e("", e);
            }
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only from SUCCESS, so a restart requested while already previewing is ignored.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            if (activity != null && activity.getTorchController() != null) {
                // Requests one frame for the decode thread and one focus pass reported back to
                // this handler, then calls activity.startCapture.
                activity.getTorchController().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                activity.getTorchController().requestAutoFocus(this, R.id.auto_focus);
                activity.startCapture();
            }
            //Statistics
            StatisticsTools.customEvent("Saoyisao", "SaoyisaoNo", "2018120601");
        }
    }
}
