/*
 * Downloads an image over HTTP and decodes it into a Bitmap, returning null instead of throwing
 * when anything fails. loadBitmaoFromUrl first passes the URL through supportWebp so that its
 * query carries from=mobile. It then opens the connection and hands the response stream to
 * getBitmapByte, which buffers the whole body in memory before BitmapFactory decodes it. Each
 * method first asks PatchProxy, with changeQuickRedirect, whether a replacement handles the call,
 * and returns that result when the proxy reports it as supported.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Function : 加载图片
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static ChangeQuickRedirect changeQuickRedirect;

    public Bitmap loadBitmaoFromUrl(String urls) {
        Bitmap bm = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 19017, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            InputStream inputStream = null;
            try {
                // A null or empty URL comes back from supportWebp as "", and new URL("") throws
                // MalformedURLException, which is an IOException, so that case ends in the
                // IOException branch and the method returns null.
                HttpURLConnection con = HttpUrlConnectionUtils.openConnection(new URL(supportWebp(urls)));
                con.setDoInput(true);
                con.connect();
                int code = con.getResponseCode();
                // Any status other than 200, such as 204 or 404, returns null before the body is
                // read; inputStream is still null, so the finally block has nothing to close.
                if (code != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                inputStream = con.getInputStream();

                byte[] data = getBitmapByte(inputStream);

                // decodeByteArray returns null when the bytes are not a decodable image, including
                // an empty body, so bm stays null without any exception being thrown.
                bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "<load fail>" + urls);
                    SuningLog.w(TAG, e);
                }
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                }
            } catch (OutOfMemoryError e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                    System.gc();
                }
            } catch (NoClassDefFoundError e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                }
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w(TAG, e);
                    }
                }
            }
            return bm;
        }
    }

    private String supportWebp(String fullUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullUrl}, this, changeQuickRedirect, false, 19018, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(fullUrl)) {
                return "";
            } else {
                int paramStartPos = fullUrl.indexOf('?');
                if (-1 == paramStartPos) {
                    fullUrl = fullUrl + "?from=mobile";
                } else {
                    ++paramStartPos;
                    String paramStr = fullUrl.substring(paramStartPos);
                    if (!paramStr.contains("from=mobile")) {
                        String routeStr = fullUrl.substring(0, paramStartPos);
                        if (paramStr.length() == 0) {
                            fullUrl = routeStr + "from=mobile";
                        } else {
                            fullUrl = routeStr + "from=mobile" + "&" + paramStr;
                        }
                    }
                }
                return fullUrl;
            }
        }
    }

    /**
     * 依据当前流读取bitmap字节流
     *
     * @param inputStream bitmap对应的流
     * @return bitmap字节流
     * @throws IOException 读取流失败时
     */
    private byte[] getBitmapByte(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 19019, new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else {
            // Reads 8196-byte chunks until read returns -1, and writes only the bytes actually
            // read each time, so the last partial chunk is not padded. The stream is left open
            // here, and the caller closes it in its finally block.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8196];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            return out.toByteArray();
        }
    }
}
