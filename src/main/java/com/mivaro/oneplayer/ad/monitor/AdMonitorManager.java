/*
 * Keeps ad monitoring URLs on disk so they can be sent later, one URL per file in the monitor
 * directory, and sends only entries saved today. saveMonitorInfo wraps a URL and today's date in
 * JSON, encodes it with ThreeDESUtil and then Uri.encode, and writes it to a file named from the
 * URL's hash. sendSavedMonitors reverses both steps for every file, sends the fresh URLs through
 * SendMonitorRequest and queues deletion of stale ones, while deleteMonitorFile removes the file
 * for one URL. Each public method only queues its work on ThreadPool, so it returns before any
 * file is touched. Every method first asks PatchProxy, and when it reports the call as supported,
 * its result replaces the body.
 */
package com.mivaro.oneplayer.ad.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 *
 * 广告监测点 可以离线存储
 *
 * 只发送当天数据，一个文件存一个url
 */
public class AdMonitorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    public AdMonitorManager(Context context){
        this.context = context;
    }
    /**
     * Saving the same URL again replaces its file, so the stored date moves to the day the task
     * runs. A null url gets through buildMonitorJson but throws in getFilePath; the exception is
     * caught and only logged.
     */
    public void saveMonitorInfo(final String url){
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 26389, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26396, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String jsonString = buildMonitorJson(url);
                    String filePathString = getFilePath(url);
                    if(TextUtils.isEmpty(filePathString)){
                        LogUtils.error("adlog monitor save filePathString " + filePathString);
                        return;
                    }
                    File writenFile = new File(filePathString);
                    // Deleting and then recreating means an older entry for the same URL is
                    // replaced rather than appended to.
                    if(writenFile.exists()){
                        writenFile.delete();
                    }
                    writenFile.createNewFile();
                    if (!writenFile.exists() || !writenFile.canWrite()) {
                        LogUtils.error("adlog monitor save writenFile.exists(): " + writenFile.exists() + " writenFile.canWrite(): " + writenFile.canWrite());
                        return;
                    }
                    LogUtils.info("adlog monitor save jsonString: " + jsonString);
                    // Stored form is the 3DES output percent-encoded by Uri.encode;
                    // sendSavedMonitors undoes this in reverse order with URLDecoder.decode, then
                    // ThreeDESUtil.Decode with the same 5. An empty result at either step leaves
                    // the just-created empty file behind, which the send loop skips.
                    String weatherInfoEncode = ThreeDESUtil.Encode(jsonString, 5);
                    if (TextUtils.isEmpty(weatherInfoEncode)) {
                        return;
                    }
                    weatherInfoEncode = Uri.encode(weatherInfoEncode, "utf-8");
                    if (TextUtils.isEmpty(weatherInfoEncode)) {
                        return;
                    }
                    AdUtils.writeStringToFile(weatherInfoEncode, writenFile, false);

                } catch (Exception e) {
                    LogUtils.error("adlog monitor save info error: " + e);
                }
            }
        });
    }

    /**
     * Walks every regular file in the monitor directory and skips subdirectories and files that
     * are empty, or become empty, after URL decoding. A file dated other than today yields no URL,
     * and parseMonitorUrl queues its deletion. Any exception, even one from a single bad file,
     * ends the whole loop and is logged.
     */
    public void sendSavedMonitors(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26397, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String filePathString = DirectoryManager.getMonitorDir();
                    if(TextUtils.isEmpty(filePathString)){
                        LogUtils.error("adlog monitor send filePathString " + filePathString);
                        return;
                    }
                    File readFile = new File(filePathString);
                    if (!readFile.exists() || !readFile.canRead()) {
                        LogUtils.error("adlog monitor send readFile.exists(): " + readFile.exists() + " readFile.canRead(): " + readFile.canRead());
                        return;
                    }
                    File[] subFs = readFile.listFiles();
                    for (File f: subFs) {
                        if(f.isDirectory()){
                            continue;
                        }
                        String weatherInfoIncode = AdUtils.readFileToString(f);
                        if(TextUtils.isEmpty(weatherInfoIncode)){
                            continue;
                        }
                        weatherInfoIncode = URLDecoder.decode(weatherInfoIncode, "utf-8");
                        if(TextUtils.isEmpty(weatherInfoIncode)){
                            continue;
                        }
                        String jsonString = ThreeDESUtil.Decode(weatherInfoIncode, 5);
                        LogUtils.info("adlog monitor send jsonString: " + jsonString);
                        String url = parseMonitorUrl(jsonString);
                        if(TextUtils.isEmpty(url)){
                            continue;
                        }
                        // Nothing in this loop deletes the file after sending it.
                        SendMonitorRequest.sendSingleMonitor(context, url, true);
                    }
                }catch (Exception e){
                    LogUtils.error("adlog monitor send info error: " + e);
                }
            }
        });
    }


    /**
     * The path comes from getFilePath, so url must be the exact string that was saved, because any
     * other string hashes to a different name. A missing or unreadable file is logged and left
     * alone.
     */
    public void deleteMonitorFile(final String url){
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 26391, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26398, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String filePathString = getFilePath(url);
                    if(TextUtils.isEmpty(filePathString)){
                        LogUtils.error("adlog monitor delete filePathString " + filePathString);
                        return;
                    }
                    File readFile = new File(filePathString);
                    if (!readFile.exists() || !readFile.canRead()) {
                        LogUtils.error("adlog monitor delete readFile.exists(): " + readFile.exists() + " readFile.canRead(): " + readFile.canRead());
                        return;
                    }
                    if(readFile.exists()){
                        LogUtils.info("adlog monitor delete file " + filePathString);
                        readFile.delete();
                    }
                } catch (Exception e) {
                    LogUtils.error("adlog monitor delete info error: " + e);
                }
            }
        });
    }

    /**
     * Builds the JSON by string concatenation; for example, url u gives {"time":"<today as
     * yyyyMMdd>","url":"u"}.
     */
    private String buildMonitorJson(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 26392, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String jsonString = "{";
        String todayString = getTodayDate();
        jsonString += "\"time\":\"" + todayString +"\",";
        jsonString += "\"url\":\"" + url + "\"";
        jsonString += "}";
        return jsonString;
    }

    /**
     * Returns the url only when its time field equals today's date string. Otherwise it queues
     * deleteMonitorFile for that url and returns an empty string, as it also does for unparsable
     * JSON, so the caller skips the file. A missing time field reads as an empty string and so
     * counts as stale.
     */
    private String parseMonitorUrl(String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 26393, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String time = jsonObject.optString("time");
            String url = jsonObject.optString("url");
            String todayString = getTodayDate();
            if(time.equals(todayString)){
                return url;
            }
            deleteMonitorFile(url);
        }catch (Exception e){
            LogUtils.error("adlog monitor parse info error: " + e);
        }
        return "";
    }

    private String getTodayDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26394, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the device's default time zone and locale, so "today" follows the device clock; the
        // saved and compared strings are both eight digits, year first.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
        return dateformat1.format(new Date());
    }

    private String getFilePath(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 26395, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String.hashCode is fixed for a given string, so saving and deleting the same url reach
        // the same file. For example, "a" gives 97, so the path is <monitor dir>/97; a negative
        // hash gives a name starting with a minus sign.
        String filename = url.hashCode() + "";
        return DirectoryManager.getMonitorDir() + "/" + filename;
    }
}
