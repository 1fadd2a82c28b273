/*
 * Decodes barcodes by three routes that share one Reader-based pipeline. decode(Bitmap) shrinks
 * the image, turns its ARGB pixels into a luminance source and tries QR-only decoding up to six
 * times. decode(byte[]) builds a source through the DecoderManager factory and accepts
 * one-dimensional, industrial and QR formats. decodeFromUri loads a bitmap and runs a DecodeTask,
 * whose startDecoding posts the source to a DecodeHandler that answers through handleDecodeResult
 * or stop. decodeHandler, pendingSource and resultCallback carry that asynchronous decode between
 * those callbacks until clearPending ends it.
 */
package com.mivaro.hps.decode.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.mivaro.hps.DecodeResult;
import com.google.zxing.LuminanceSource;
import com.mivaro.hps.LuminanceSource2;
import com.mivaro.hps.R;
import com.mivaro.hps.Reader;
import com.mivaro.hps.ResultPoint;
import com.mivaro.hps.ResultPointCallback;
import com.mivaro.hps.decode.Decoder;
import com.mivaro.hps.entrance.HPSBarcodeFormat;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.hps.entrance.callback.DecodeCallback;
import com.mivaro.hps.finder.FinderPattern2;
import com.mivaro.hps.finder.FinderPatternInfo;
import com.mivaro.hps.util.AsyncTaskExecutor;
import com.mivaro.hps.util.HpsLog;
import com.mivaro.hps.util.UriBitmapLoader;
import com.mivaro.hps.parse.DecodeFormats;
import com.mivaro.hps.parse.DecodeHandler;
import com.mivaro.hps.parse.DecoderManager;
import com.mivaro.hps.parse.ParserController;
import com.mivaro.hps.parse.ZoomController;
import com.mivaro.hps.parse.reader.ReaderUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BarcodeDecoder implements DecodeHandler.DecodeListener, Decoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the main looper by startDecoding and nulled by clearPending, so a decode started
     * after a finished one gets a fresh handler.
     */
    private DecodeHandler decodeHandler;

    /**
     * The source of the asynchronous decode in flight; retryDecode re-sends it, and stop retries
     * only while it is non-null.
     */
    private LuminanceSource pendingSource;

    private DecodeCallback<String> resultCallback;

    /**
     * Given as the result point hint on the bitmap paths; every method is empty, so point, bounds
     * and finder-pattern reports are discarded.
     */
    private ResultPointCallback pointCallback = new ResultPointCallback() {
        @Override
        public void onResultPoint(ResultPoint point) {
        }

        @Override
        public void onBoundsChanged(int left, int top, int width, int height) {
        }

        @Override
        public void onFinderPatterns(List<FinderPattern2> finderPatterns) {
        }

        @Override
        public void onFinderPatternInfo(FinderPatternInfo finderPatternInfo) {
        }
    };

    /**
     * Always reports format QR_CODE, matching the QR-only hints startDecoding sets, then clears
     * pending state so no queued decode message runs again; with no callback it returns without
     * clearing.
     */
    @Override
    public void handleDecodeResult(DecodeResult result) {
      // As in the other methods here, the patch proxy is asked first, and when it reports
      // isSupported the body below is skipped.
      if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1201, new Class[]{DecodeResult.class}, Void.TYPE).isSupported) {
        return;
      } else {
        if (null == resultCallback) {
            return;
        }
        resultCallback.onResult(new HPSResponseBean<String>(result.getText(), HPSBarcodeFormat.QR_CODE, 0L));
        clearPending();
      }
    }


    /**
     * Limits the pixel count to about 800 by 800 by scaling both axes by 1/sqrt(area / 640000)
     * with integer division. For 2000 by 1600 the ratio is 5 and the factor about 0.447, giving
     * about 894 by 715. A ratio of 0 or 1, meaning any area below 1,280,000 such as 1200 by 1000,
     * returns the input bitmap itself.
     */
    private Bitmap scaleDown(Bitmap source) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 1184, new Class[]{Bitmap.class}, Bitmap.class);
      if(proxyResult.isSupported) {
        return (Bitmap)proxyResult.result;
      } else {
        final int mMaxDecodeArea = 800 * 800;
        int area = source.getWidth() * source.getHeight();
        int scale = area / mMaxDecodeArea;
        if (scale <= 1) {
            return source;
        } else {
            Matrix matrix = new Matrix();
            float xycale = (float) (1 / Math.sqrt(scale));
            matrix.postScale(xycale, xycale);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
      }
    }

    /**
     * Scaling first keeps the int array of one ARGB value per pixel near 640,000 entries;
     * getPixels then copies every row with a stride equal to the width.
     */
    private LuminanceSource2 toLuminanceSource(Bitmap source) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 1186, new Class[]{Bitmap.class}, LuminanceSource2.class);
      if(proxyResult.isSupported) {
        return (LuminanceSource2)proxyResult.result;
      } else {
        source = scaleDown(source);

        int width = source.getWidth();
        int height = source.getHeight();
        int[] argbPixels = new int[width * height];
        source.getPixels(argbPixels, 0, width, 0, 0, width, height);
        return new LuminanceSource2(width, height, argbPixels);

      }

    }

    /**
     * Raw frames skip scaleDown and go through the DecoderManager source factory, the same factory
     * decodeRaw hands to its ZoomController.
     */
    private LuminanceSource toPixelSource(byte[] data, int width, int height) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, width, height}, this, changeQuickRedirect, false, 1189, new Class[]{byte[].class, int.class, int.class}, LuminanceSource.class);
      if(proxyResult.isSupported) {
        return (LuminanceSource)proxyResult.result;
      } else {
        return DecoderManager.getInstance().getSourceFactory().createSource(data, width, height);
      }
    }

    /**
     * Once ParserController reports more than 5 parses it sends error 9999, resets the controller
     * and clears pending state; otherwise it posts pendingSource again as an R.id.decode message,
     * reusing the hints startDecoding set.
     */
    private void retryDecode() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1183, new Class[0], Void.TYPE).isSupported) {
        return;
      } else {
        if (ParserController.getInstance().getParserCount() > 5) {
            resultCallback.onError(new HPSResponseBean<String>("9999", R.string.hps_decode_error));
            ParserController.getInstance().reset();
            clearPending();
        } else {
            HpsLog.logDebug("尝试重试解析次数 : " + ParserController.getInstance().getParserCount());
            Message message = Message.obtain(decodeHandler, R.id.decode, pendingSource);
            decodeHandler.sendMessage(message);
        }
      }
    }

    /**
     * The callback and source are stored before posting so handleDecodeResult and retryDecode find
     * them; hints are set on the handler before the message goes out.
     */
    private void startDecoding(LuminanceSource source, DecodeCallback<String> callback) {
      if(PatchProxy.proxy(new Object[]{source, callback}, this, changeQuickRedirect, false, 1182, new Class[]{LuminanceSource.class, DecodeCallback.class}, Void.TYPE).isSupported) {
        return;
      } else {
        if (null == decodeHandler) {
            decodeHandler = new DecodeHandler(Looper.getMainLooper(), this);
        }
        resultCallback = callback;

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, DecodeFormats.QR_CODE_FORMATS);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        pendingSource = source;
        decodeHandler.setHints(hints);
        Message message = Message.obtain(decodeHandler, R.id.decode, source);
        decodeHandler.sendMessage(message);
      }
    }

    /**
     * Removing queued R.id.decode messages stops a re-posted retry from running after a result or
     * final error; dropping the handler makes the next startDecoding build a new one.
     */
    private void clearPending() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], Void.TYPE).isSupported) {
        return;
      } else {
        pendingSource = null;
        if (null != decodeHandler) {
            decodeHandler.removeMessages(R.id.decode);
            decodeHandler = null;
        }
      }
    }

    /**
     * The first attempt plus up to five more make at most six ReaderUtil.decode calls on the same
     * reader and source, stopping at the first non-null result; ParserController is reset
     * afterwards whatever the outcome.
     */
    private DecodeResult decodeWithRetries(Bitmap bitmap) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1188, new Class[]{Bitmap.class}, DecodeResult.class);
      if(proxyResult.isSupported) {
        return (DecodeResult)proxyResult.result;
      } else {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, DecodeFormats.QR_CODE_FORMATS);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        ParserController.getInstance().setParsing(true);


        Reader reader = new Reader();
        reader.setHints(hints);


        //解码
        LuminanceSource2 source2 = toLuminanceSource(bitmap);
        DecodeResult result = ReaderUtil.decode(reader, source2);
        for (int i = 0; i < 5; i++) {
            if (result == null) {
                HpsLog.logDebug("尝试重试解析次数 : " + ParserController.getInstance().getParserCount());
                result = ReaderUtil.decode(reader, source2);
            } else {
                break;
            }
        }
        ParserController.getInstance().reset();
        return result;
      }
    }

    /**
     * Unlike the bitmap path, this makes one attempt, accepts the union of three format sets, and
     * uses a ZoomController over the DecoderManager source factory as its point callback.
     */
    private DecodeResult decodeRaw(byte[] data, int width, int height) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, width, height}, this, changeQuickRedirect, false, 1190, new Class[]{byte[].class, int.class, int.class}, DecodeResult.class);
      if(proxyResult.isSupported) {
        return (DecodeResult)proxyResult.result;
      } else {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        EnumSet<BarcodeFormat> possibleFormats = EnumSet.noneOf(BarcodeFormat.class);
        possibleFormats.addAll(DecodeFormats.ONE_D_FORMATS);
        possibleFormats.addAll(DecodeFormats.INDUSTRIAL_FORMATS);
        possibleFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ZoomController(DecoderManager.getInstance().getSourceFactory()));

        ParserController.getInstance().setParsing(false);
        LuminanceSource source = toPixelSource(data, width, height);
        Reader reader = new Reader();
        reader.setHints(hints);
        return ReaderUtil.decode(reader, source);
      }
    }

    /**
     * A null bitmap yields error 9999 at once; otherwise toEntranceResult gives the text, or 9999
     * when all six attempts fail.
     */
    @Override
    public HPSResponseBean<String> decode(Bitmap bitmap) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1199, new Class[]{Bitmap.class}, HPSResponseBean.class);
      if(proxyResult.isSupported) {
        return (HPSResponseBean)proxyResult.result;
      } else {
        if (null == bitmap) {
            return new HPSResponseBean<>("9999", R.string.hps_decode_error);
        }
        DecodeResult result = decodeWithRetries(bitmap);
        return toEntranceResult(result);
      }
    }

    /**
     * Blocks the caller for one decode attempt; a miss becomes error 9999 through
     * toEntranceResult.
     */
    @Override
    public HPSResponseBean<String> decode(byte[] data, int width, int height) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1200, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, HPSResponseBean.class);
      if(proxyResult.isSupported) {
        return (HPSResponseBean)proxyResult.result;
      } else {
        DecodeResult result = decodeRaw(data, width, height);
        return toEntranceResult(result);
      }
    }

    /**
     * DecodeHandler listener callback. A retry starts only while a decode is pending with a
     * callback, so after clearPending this does nothing.
     */
    @Override
    public void stop() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202, new Class[0], Void.TYPE).isSupported) {
        return;
      } else {
        if (null != resultCallback && null != pendingSource) {
            retryDecode();
        }
      }
    }

    /**
     * Context is checked before the URI, giving error 1001 or 1003, or a log line when there is no
     * callback. The sampled bitmap is loaded on the calling thread; only conversion and decoding
     * move into DecodeTask.
     */
    @Override
    public void decodeFromUri(final Context context, final Uri uri, DecodeCallback<String> callback) {
      if(PatchProxy.proxy(new Object[]{context, uri, callback}, this, changeQuickRedirect, false, 1194, new Class[]{Context.class, Uri.class, DecodeCallback.class}, Void.TYPE).isSupported) {
        return;
      } else {
        if (null == context) {
            if (null != callback) {
                callback.onError(new HPSResponseBean<String>("1001", "No Context provided"));
            } else {
                HpsLog.logError("No Context provided");
            }
            return;
        }
        if (null == uri) {
            if (null != callback) {
                callback.onError(new HPSResponseBean<String>("1003", "SelectedImageUri is null"));
            } else {
                HpsLog.logError("SelectedImageUri is null");
            }
            return;
        }
        Bitmap bitmap = UriBitmapLoader.decodeSampledBitmap(context, uri);
        decodeAsync(bitmap, callback);
      }
    }

    private void decodeAsync(Bitmap bitmap, DecodeCallback<String> callback) {
      if(PatchProxy.proxy(new Object[]{bitmap, callback}, this, changeQuickRedirect, false, 1187, new Class[]{Bitmap.class, DecodeCallback.class}, Void.TYPE).isSupported) {
        return;
      } else {
        runOnMainThread(new DecodeTask(bitmap, callback));
      }
    }


    /**
     * The format is looked up by the reader format's name, and 0 fills the third value; a null
     * result maps to error 9999, the code used for every decode failure here.
     */
    private HPSResponseBean<String> toEntranceResult(DecodeResult result) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1192, new Class[]{DecodeResult.class}, HPSResponseBean.class);
      if(proxyResult.isSupported) {
        return (HPSResponseBean)proxyResult.result;
      } else {
        if (null != result) {
            return new HPSResponseBean<>(result.getText(), HPSBarcodeFormat.valueOf(result.getFormat().name()), 0L);
        }
        return new HPSResponseBean<>("9999", R.string.hps_decode_error);
      }
    }

    // On the main thread the task is handed to the executor; on a worker thread it runs inline.
    private void runOnMainThread(Runnable runnable) {
        if(PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1191, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
          return;
        } else if (AsyncTaskExecutor.isMainThread()) {
            HpsLog.logDebug("当前线程是主线程");
            AsyncTaskExecutor.getInstance().execute(runnable);
        } else {
            HpsLog.logDebug("当前线程是子线程");
            runnable.run();
        }
    }

    /**
     * Being an inner class lets run reach the outer toLuminanceSource and startDecoding; only
     * decodeAsync builds it, and a null bitmap reports error 9999 instead of decoding.
     */
    public  class DecodeTask implements Runnable {

      public static ChangeQuickRedirect changeQuickRedirect;
        private Bitmap bitmap;
        private DecodeCallback<String> callback;

        private DecodeTask(Bitmap bitmap, DecodeCallback<String> callback) {
            this.bitmap = bitmap;
            this.callback = callback;
        }

        @Override
        public void run() {
          if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], Void.TYPE).isSupported) {
            return;
          } else {
            if (this.bitmap == null) {
                callback.onError(new HPSResponseBean<String>("9999", R.string.hps_decode_error));
            } else {
                BarcodeDecoder.this.startDecoding(BarcodeDecoder.this.toLuminanceSource(this.bitmap), callback);
            }
          }
        }
    }
}
