/*
 * Static helpers for the VAST ad pipeline: mapping between MIME types and extensions, naming and
 * locating cached ad files, reading and writing text files, decoding images within a pixel budget,
 * remembering when ads were last watched, and filling click coordinates into tracking URLs.
 * buildCacheFileName turns a remote URL into a cache name, using getVastAdFormat for the
 * extension. getLocalCachePath places that name under DirectoryManager.vastAdDir, and
 * hasLocalAdMaterial checks the resulting path and marks the VastAdInfo as downloaded. loadBitmap
 * and loadScaledBitmap guard their input and delegate to decodeScaledBitmap, while
 * recordLastAdWatchTime and getSecondsSinceLastAd share two preference keys through the
 * long-preference helpers.
 */
package com.mivaro.oneplayer.ad.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

public class AdUtils {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extensions that getVastAdFormat accepts directly from a URL path, compared ignoring case;
     * html is listed here, although mimeToFormat never produces it.
     */
    private static String[] supportedFormats = new String[] { "mp4", "3gp", "flv", "jpg", "png", "jpeg","html" };

    /**
     * Recognises only three video MIME types, ignoring case; null or empty input gives false.
     */
    public static boolean isVideoMime(String type) {
        // As in every method of this class, the patch proxy is asked first, and a supported result
        // is returned instead of running the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 26088, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return "video/3gpp".equalsIgnoreCase(type) || 
               "video/x-flv".equalsIgnoreCase(type) || 
               "video/mp4".equalsIgnoreCase(type);
    }

    /**
     * Only image/jpeg and image/png count, ignoring case; null or empty input gives false.
     */
    public static boolean isImageMime(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 26089, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return "image/jpeg".equalsIgnoreCase(type) || "image/png".equalsIgnoreCase(type);
    }

    /**
     * Parses the URL with java.net.URI, so the query and fragment stay out of the path; a
     * malformed URL is logged and yields "".
     */
    private static String getExtension(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 26090, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // lastIndexOf returns -1 when there is no dot, so pos becomes 0 and the whole path
                // comes back. For "/a/b.mp4" the dot is at 4, pos is 5 and the result is "mp4". A
                // dot only in a directory name returns the text after that dot.
                int pos = path.lastIndexOf(".") + 1;
                return path.substring(pos, path.length());
            }
        }
        catch (URISyntaxException e) {
            LogUtils.error(e.getMessage());
        }
        
        return "";
    }

    public static Bitmap loadBitmap(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,fileName}, null, changeQuickRedirect, true, 26093, new Class[]{Context.class,String.class}, Bitmap.class);
        if(proxyResult.isSupported){
            return (Bitmap)proxyResult.result;
        }
        // A ratio of 0 disables cropping in decodeScaledBitmap, so only the pixel-budget
        // downsampling applies.
        return loadScaledBitmap(context, fileName, 0);
    }

    public static Bitmap loadScaledBitmap(Context context, String fileName, float ratio) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,fileName,new Float(ratio)}, null, changeQuickRedirect, true, 26094, new Class[]{Context.class,String.class,Float.TYPE}, Bitmap.class);
        if(proxyResult.isSupported){
            return (Bitmap)proxyResult.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // A missing file returns null without decoding; a file that exists but is not a decodable
        // image also ends in null, because BitmapFactory returns null.
        if (new File(fileName).exists()) {
            return decodeScaledBitmap(context, fileName, ratio);
        }
        return null;
    }

    public static String buildCacheFileName(String url, String mime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url,mime}, null, changeQuickRedirect, true, 26096, new Class[]{String.class,String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        Uri uri = Uri.parse(url);
        String format = getVastAdFormat(url, mime);
        String filename = uri.getHost() + "/" + uri.getPath();
        // The dot is added only when a format was found, giving <hash>.mp4, or the bare hash when
        // neither the path nor the MIME type yields a format.
        return MD5.MD5_32(filename) + (TextUtils.isEmpty(format) ? "" : ".") + format;
    }

    public static String readFileToString(File file) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 26097, new Class[]{File.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        String ret = null;
        // Null, missing or unreadable files give null rather than an exception, while a readable
        // empty file gives "".
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }
        BufferedReader br = null;
        InputStreamReader is = null;
        try {
            is = new InputStreamReader(new FileInputStream(file), "UTF-8");
            br = new BufferedReader(is);
            ret = "";
            String line;
            // readLine strips line terminators and the lines are joined with nothing between them,
            // so multi-line content comes back as a single line.
            while ((line = br.readLine()) != null) {
                ret += line;
            }

        }
        finally {
            // Both readers are closed even when reading throws; an IOException from close
            // propagates to the caller.
            if (br != null) {
                br.close();
            }
            if (is != null) {
                is.close();
            }

        }
        return ret;
    }

    public static void writeStringToFile(String content, File file, boolean append) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content,file, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 26098, new Class[]{String.class,File.class,Boolean.TYPE}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // Null or empty content and a null file are ignored silently, so in that case no file is
        // created or truncated.
        if (TextUtils.isEmpty(content) || file == null) {
            return;
        }

        FileWriter fileWriter = null;
        try {
            // With append false, the file is truncated before writing; FileWriter encodes with the
            // platform default charset.
            fileWriter = new FileWriter(file, append);
            fileWriter.write(content);
        }
        finally {
            // Flush and close run even if write throws, and an IOException from them propagates.
            if (fileWriter != null) {
                fileWriter.flush();
                fileWriter.close();
            }

        }
    }

    /**
     * Looks for a cached copy of the ad's current media file and, when it finds one, records it on
     * adInfo as a side effect; adInfo must not be null.
     */
    public static boolean hasLocalAdMaterial(Context context, VastAdInfo adInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,adInfo}, null, changeQuickRedirect, true, 26099, new Class[]{Context.class,VastAdInfo.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = adInfo.currentMediaFile;
        if (mediaFile != null && !TextUtils.isEmpty(mediaFile.getUrl())) {
            // Only the AUTO and MANUAL play modes look for a cache; any other mode returns false
            // even when the file exists.
            if (adInfo.playMode == VastAdInfo.PlayMode.AUTO || adInfo.playMode == VastAdInfo.PlayMode.MANUAL) {
                // The name is rebuilt from the media URL and its MIME type through
                // buildCacheFileName and then placed in the ad cache directory.
                String fileName = getLocalCachePath(buildCacheFileName(mediaFile.getUrl(), mediaFile.getType()));
                if (new File(fileName).exists()) {

                    // Marks the ad as downloaded and stores the cache path on it before returning
                    // true.
                    adInfo.isFileDownSuc = true;
                    adInfo.localPath = fileName;
                    LogUtils.info("adlog offline: hadLocalAdMaterial url: " + mediaFile.getUrl() + " fileName: " + fileName);
                    return true;
                }
            }
        }
        
        return false;
    }

    public static String getLocalCachePath(String filename) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 26100, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // Plain concatenation with no separator added, so vastAdDir must end with a path separator
        // for the file to land inside that directory.
        return DirectoryManager.vastAdDir + filename;
    }

    private static boolean isSupportedFormat(String ext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 26101, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        // Linear, case-insensitive scan over supportedFormats.
        for (int i = 0; i < supportedFormats.length; i++) {
            if (ext.equalsIgnoreCase(supportedFormats[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Chooses the cache extension: the path's own extension when it is in supportedFormats,
     * otherwise one mapped from mime, otherwise "".
     */
    public static String getVastAdFormat(String url, String mime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url,mime}, null, changeQuickRedirect, true, 26102, new Class[]{String.class,String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        try {
            // Any exception, such as Uri.parse on a null url or a null path, is caught and yields
            // "".
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // The text after the last dot of the path is tried first; for ".../clip.MP4" this is
            // "MP4", which matches ignoring case and is returned with its case unchanged.
            String ext = path.substring(uri.getPath().lastIndexOf(".") + 1);
            // Only an unknown extension falls back to the MIME type. For example, path "/play" has
            // no dot, so ext is "/play", and with mime video/mp4 the result is "mp4".
            if (!isSupportedFormat(ext)) {
                ext = mimeToFormat(mime);
            }

            return ext;
        }
        catch (Exception e) {
            LogUtils.info("adlog: getVastAdFormat exception");
            return "";
        }

    }

    /**
     * Maps the five known MIME types to extensions; an unknown or empty type gives "", which makes
     * buildCacheFileName leave the extension off.
     */
    private static String mimeToFormat(String mime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mime}, null, changeQuickRedirect, true, 26103, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(mime)) {
            return "";
        }
        
        if ("video/3gpp".equalsIgnoreCase(mime)) {
            return "3gp";
        }
        else if ("video/x-flv".equalsIgnoreCase(mime)) {
            return "flv";
        }
        else if ("video/mp4".equalsIgnoreCase(mime)) {
            return "mp4";
        }
        else if ("image/png".equalsIgnoreCase(mime)) {
            return "png";
        }
        else if ("image/jpeg".equalsIgnoreCase(mime)) {
            return "jpg";
        }

        return "";
    }

    /**
     * Derives a MIME type from the extension of a URL path; a null URL, one that URLUtil rejects,
     * or an unknown extension gives "".
     */
    public static String formatToMime(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 26104, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        String ext = "";
        // The URL is trimmed before both the validity check and the extension lookup, so
        // surrounding whitespace does not affect the result.
        if (url != null && URLUtil.isValidUrl(url.trim())) {
            ext = getExtension(url.trim());
        }
        if (TextUtils.isEmpty(ext)) {
            return "";
        }
        if ("3gp".equalsIgnoreCase(ext)) {
            return "video/3gpp";
        }
        else if ("flv".equalsIgnoreCase(ext)) {
            return "video/x-flv";
        }
        else if ("mp4".equalsIgnoreCase(ext)) {
            return "video/mp4";
        }
        else if ("png".equalsIgnoreCase(ext)) {
            return "image/png";
        }
        else if ("jpeg".equalsIgnoreCase(ext) || "jpg".equalsIgnoreCase(ext)) {
            return "image/jpg";
        }
        return "";
    }

    /**
     * Decodes an image with a power-of-two sample size chosen to fit within 1920×1080 pixels, and
     * retries with a coarser sample after an OutOfMemoryError. When ratio is positive, the result
     * is cropped from the top to a height of width/ratio.
     */
    public static Bitmap decodeScaledBitmap(Context context, String filename, float ratio) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,filename,new Float(ratio)}, null, changeQuickRedirect, true, 26106, new Class[]{Context.class,String.class,Float.TYPE}, Bitmap.class);
        if(proxyResult.isSupported){
            return (Bitmap)proxyResult.result;
        }
        int scale = 1; // 图片缩放的比例
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读取图片尺寸
        // This bounds-only pass allocates no pixels; it only fills outWidth and outHeight.
        BitmapFactory.decodeFile(filename, opts);

        int bmpWidth = opts.outWidth;
        int bmpHeight = opts.outHeight;
        int maxSize = 1920 * 1080; // 最大值，主要为了防止OOM

        // Halves both sides until the area fits: a 4000×3000 image goes from 12,000,000 to
        // 3,000,000 to 750,000 pixels and ends with scale 4. If the bounds pass failed, both sides
        // are -1, the product is 1 and scale stays 1.
        while ((bmpWidth * bmpHeight) > maxSize) { // 循环找到一个合适的缩放比例
            scale *= 2;
            bmpWidth /= 2;
            bmpHeight /= 2;
        }

        // Must be cleared, or the decodes below would again return only bounds and no bitmap.
        opts.inJustDecodeBounds = false;
        boolean scaleEnable = (ratio > 0);

        // The loop ends only by returning a bitmap or null; each OutOfMemoryError doubles the
        // sample size and tries again.
        while (true) {
            try {
                opts.inSampleSize = scale; // 设置缩放比

                if (!scaleEnable) {
                    return BitmapFactory.decodeFile(filename, opts); // 获取缩放图片
                }

                Bitmap pic = BitmapFactory.decodeFile(filename, opts); // 获取缩放图片
                if (pic == null) {
                    return null;
                }

                // ratio is width divided by height: a 1000×750 bitmap with ratio 16/9 gives a
                // target height of 562, so the image is cropped to 1000×562 from its top edge.
                int scaleHeight = (int) (pic.getWidth() / ratio);

                if (scaleHeight == pic.getHeight()) {
                    return pic; // 新拿到的图片正好满足要求
                }
                else if (scaleHeight >= pic.getHeight()) {
                    scaleHeight = pic.getHeight();
                }

                Bitmap scaledPic = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), scaleHeight);
                if (scaledPic != pic) {
                    // 创建的图片有可能引用原始的pic，这时候不能回收pic
                    pic.recycle();
                }

                return scaledPic;
            }
            catch (OutOfMemoryError e) {
                LogUtils.error(e.toString(), e);
                System.gc(); // 强制系统回收内存，避免后续继续出现此等问题
                // Doubling the sample size quarters the pixel count of the next attempt.
                scale *= 2;
            }
        }

    }

    /**
     * Returns whole seconds since the stored watch time for ad id 300001 or 300003. When nothing
     * is stored, the preference default is the current time, so the result is about 0. Any other
     * ad id leaves lastWatchTime at 0 and returns the current epoch seconds.
     */
    public static long getSecondsSinceLastAd(AdParam adParam, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adParam,context}, null, changeQuickRedirect, true, 26108, new Class[]{AdParam.class,Context.class}, Long.TYPE);
        if(proxyResult.isSupported){
            return ((Long)proxyResult.result).longValue();
        }
        long result = System.currentTimeMillis() / 1000;
        long lastWatchTime = 0L;
        if ("300001".equals(adParam.getAdId())) {
            lastWatchTime = getLongPreference(context, "PLAYER_LAST_AD_WATCHTIME");
        } else if ("300003".equals(adParam.getAdId())) {
            lastWatchTime = getLongPreference(context, "PAUSE_LAST_AD_WATCHTIME");
        }
        // If getLongPreference hit an error, it returned 0, so the result is the full
        // epoch-seconds value.
        return result - lastWatchTime;
    }

    /**
     * Stores the current epoch seconds under the same key that getSecondsSinceLastAd reads for
     * that ad id; any other id stores nothing.
     */
    public static void recordLastAdWatchTime(AdParam adParam, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adParam,context}, null, changeQuickRedirect, true, 26109, new Class[]{AdParam.class,Context.class}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        long result = System.currentTimeMillis() / 1000;
        if ("300001".equals(adParam.getAdId())) {
            putLongPreference(context, "PLAYER_LAST_AD_WATCHTIME", result);
        } else if ("300003".equals(adParam.getAdId())) {
            putLongPreference(context, "PAUSE_LAST_AD_WATCHTIME", result);
        }
    }

    public static void putLongPreference(Context context, String key, long value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,key,new Long(value)}, null, changeQuickRedirect, true, 26110, new Class[]{Context.class,String.class,Long.TYPE}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        try {
            // commit writes synchronously, and its boolean result is not checked; an exception is
            // logged and the key is removed.
            SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            PreferencesUtils.remove(context, key);
        }
    }

    public static Long getLongPreference(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,key}, null, changeQuickRedirect, true, 26111, new Class[]{Context.class,String.class}, Long.class);
        if(proxyResult.isSupported){
            return (Long)proxyResult.result;
        }
        try {
            SharedPreferences mShared = PreferencesUtils.getPreferences(context);
            // A missing key defaults to the current epoch seconds, not 0, so callers see no
            // elapsed time.
            return mShared.getLong(key, System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            // On an exception, such as a value of another type stored under the key, the key is
            // removed and 0 is returned.
            LogUtils.error(e.toString(), e);
            PreferencesUtils.remove(context, key);
        }
        return 0L;
    }
    
    /**
     * 用按下和抬起的坐标替换上报url中的坐标宏
     *
     * @param url 通过VAST数据结构分析得到的url；
     * @param downPoint 按下的点；
     * @param upPoint 抬起的点，为空时使用按下的点；
     * @return 替换后的url
     */
    public static String replaceTrackingMacros(String url, PointF downPoint, PointF upPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url,downPoint,upPoint}, null, changeQuickRedirect, true, 26112, new Class[]{String.class,PointF.class,PointF.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // An empty url or a null down point returns the url untouched, with its macros still in
        // place.
        if (TextUtils.isEmpty(url) || downPoint == null) {
            return url;
        }
        
        if (upPoint == null) {
            // Without an up point, the up macros receive the down coordinates, as for a tap
            // without movement.
            upPoint = downPoint;
        }
        
        // Casting truncates toward zero, and String.replace substitutes every occurrence; a down
        // point of (12.7, 40.2) writes 12 and 40.
        url = url.replace("__PRINT_DOWN_X__", (int) downPoint.x + "");
        url = url.replace("__PRINT_DOWN_Y__", (int) downPoint.y + "");
        url = url.replace("__PRINT_UP_X__", (int) upPoint.x + "");
        url = url.replace("__PRINT_UP_Y__", (int) upPoint.y + "");
        
        return url;
    }
}
