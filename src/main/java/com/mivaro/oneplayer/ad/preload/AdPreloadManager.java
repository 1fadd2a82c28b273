/*
 * Keeps a local cache of preloaded ad media. It fetches a list of up to 50 entries from the ad
 * server, merges it with the list saved on the previous run, downloads the files not yet on disk,
 * and deletes files from the end of the list once the counted cache size reaches the configured
 * limit. preload runs this sequence on a pool thread after a configured delay. The download
 * listener then updates the shared preloadAdList, cachedSize and downloadedSize as files arrive.
 * savePreloadAdList writes the list back through ThreeDESUtil and URL encoding, and
 * getLastPreloadAdList reads it on the next start; the user and mobile flags gate when downloading
 * may start or continue.
 */
package com.mivaro.oneplayer.ad.preload;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.PreloadAdInfo;
import com.mivaro.oneplayer.commonutils.download.DownloadParams;
import com.mivaro.oneplayer.commonutils.download.OPDownloadManager;
import com.mivaro.oneplayer.commonutils.download.OnDownloadListener;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One process-wide instance holds all state, and its fields are read and written both by
 * pool-thread tasks and by download callbacks.
 */
public class AdPreloadManager {

    /**
     * Created lazily by getInstance, so only the first caller's context is ever used.
     */
    private static AdPreloadManager instance;
    private Context context;
    private OPDownloadManager downloadManager;
    // 缓存大小
    private long cachedSize;
    // 最大缓存大小
    private int maxCacheSize;
    // 预加载列表
    private LinkedHashMap<String, PreloadAdInfo> preloadAdList;
    /**
     * Entries read from the saved list file; mergePreloadAdList removes each entry that it matches
     * or moves into preloadAdList.
     */
    private LinkedHashMap<String, PreloadAdInfo> lastPreloadAdList;
    // 缓存清理列表
    private ArrayList<String> reversedAdKeys;
    /**
     * Gates savePreloadAdList: a save task returns without writing while this is false, and every
     * save task sets it back to false when it ends.
     */
    private boolean needSave = true;
    // 延迟时间
    private int initDelay;
    // 用户与网络状态
    private boolean userPaused = false;
    /**
     * Read together with userPaused by isPaused, which decides whether startDownload and
     * pauseDownload may start or continue downloads.
     */
    private boolean mobilePaused = false;
    // 当前正在下载的文件的大小
    private long downloadedSize;

    private AdPreloadManager(Context context){
        // The application context is stored so the singleton holds no reference to the caller's
        // activity or service.
        this.context = context.getApplicationContext();
        // The setting is in megabytes and is converted to bytes here, so 50 becomes 52,428,800 and
        // compares directly with the byte counts in cachedSize.
        this.maxCacheSize = SettingConfig.AdInfo.getMaxPreloadCacheSize(context) * 1024 * 1024;
        // Passed to Thread.sleep in preload, so this is the delay in milliseconds before merging
        // and downloading begin.
        this.initDelay = SettingConfig.AdInfo.getPreloadTimeIntervalAfterLaunch(context);
    }

     public static AdPreloadManager getInstance(Context context){
         // The unsynchronized test skips the lock once the instance exists; the second test inside
         // the lock stops two racing first callers from each building an instance.
         if (instance == null) {
             synchronized (AdPreloadManager.class){
                 if (instance == null) {
                     instance = new AdPreloadManager(context);
                 }
             }
         }
         return instance;
     }

    /**
     * 启动预加载, 网络加载预加列表, 缓存列表, 下载列表
     */
    public void preload(final String pos, final String platform) {
        // Runs on a pool thread because it makes a network request, reads a file and sleeps. Any
        // exception, including an interrupt during the sleep, is only logged and ends this
        // preload.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取预加载列表
                    preloadAdList = getNewPreloadAdList(pos, platform);
                    LogUtils.info(" adlog preload newPreloadAdList size:" + (preloadAdList == null ? 0 : preloadAdList.size()));
                    // 读取缓存列表
                    lastPreloadAdList = getLastPreloadAdList();
                    LogUtils.info(" adlog preload lastPreloadAdList size:" + (lastPreloadAdList == null ? 0 : lastPreloadAdList.size()));
                    // 延迟下载
                    Thread.sleep(initDelay);
                    // 处理和开始下载
                    mergePreloadAdList();
                } catch (Exception e) {
                    LogUtils.error(" adlog preload init exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取缓存的预加载列表
     */
    public LinkedHashMap<String, PreloadAdInfo> getLastPreloadAdList() {
        LinkedHashMap<String, PreloadAdInfo> list = null;
        // Every failure returns null, including a missing or unreadable file, an empty file and
        // any exception, so callers treat null as no saved list.
        try {
            // 1. 取缓存文件路径
            String filePathString = getPreloadListFilePath();
            LogUtils.info("adlog preload getLastPreloadAdList filePathString " + filePathString);
            if (TextUtils.isEmpty(filePathString)) {
                return null;
            }
            // 2. 创建文件
            File readFile = new File(filePathString);
            if (!readFile.exists() || !readFile.canRead()) {
                LogUtils.error("adlog preload getLastPreloadAdList readFile.exists(): " + readFile.exists() + " readFile.canRead(): " + readFile.canRead());
                return null;
            }
            String fileStr = AdUtils.readFileToString(readFile);
            if (TextUtils.isEmpty(fileStr)) {
                return null;
            }
            // Undoes savePreloadAdList in reverse order: URL-decode first, then
            // ThreeDESUtil.Decode with the same argument that Encode was given.
            String encrypted = URLDecoder.decode(fileStr, "utf-8");
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String jsonString = ThreeDESUtil.Decode(encrypted, 5);
            LogUtils.info("adlog preload getLastPreloadAdList jsonString: " + jsonString);
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            // 3. 读取缓存文件
            list = parsePreloadAdList(jsonString);
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: getLastPreloadAdList " + e);
        }

        return list;
    }

    /**
     * 查询预加载列表
     */
    public LinkedHashMap<String, PreloadAdInfo> getNewPreloadAdList(String pos, String platform) {
        LinkedHashMap<String, PreloadAdInfo> list = null;
        // Returns null only when an exception escapes before parsing; an empty response body gives
        // an empty map from parsePreloadAdList.
        try {
            // 1. 向广告后台发请求获得预加载列表
            String requestUrl = "http://ads.example/delivery/preload/getMaterialUrl?";
            Bundle params = new Bundle();
            params.putString("pos", pos);
            params.putString("platform", platform);
            params.putString("callback", "");

            // 2. 解析
            list = parsePreloadAdList(HttpUtils.httpGets(requestUrl, params).getData());

        } catch (Exception e) {
            LogUtils.error("adlog preload ad: getNewPreloadAdList " + e);
        }

        return list;
    }

    /**
     * 来自缓存和来自网络的预加载列表, 解析成本地列表对象
     */
    private LinkedHashMap<String, PreloadAdInfo> parsePreloadAdList(String jsonText) {
        // Always returns a map, never null. If an entry fails, for example when a missing priority
        // makes Integer.valueOf throw, the exception is logged and the entries parsed before it
        // are kept.
        LinkedHashMap<String, PreloadAdInfo> list = new LinkedHashMap<String, PreloadAdInfo>();
        try {
            if (TextUtils.isEmpty(jsonText)) {
                return list;
            }
            // 1. 解析数据
            if (jsonText.startsWith("callback")) {
                // Strips a JSONP wrapper: for callback({"data":[...]}) the first 9 characters,
                // callback(, and the final ) are dropped, which leaves the JSON object.
                jsonText = jsonText.substring(9, jsonText.length() - 1);
            }
            JSONObject jsonObject = new JSONObject(jsonText);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing data array makes optJSONArray return null, so this line throws and the map
            // comes back empty.
            int len = jsonArray.length();
            if (len >= 50) {
                len = 50;
            } else {
                len = jsonArray.length();
            }
            // 2. 填充值, 最多50条
            for (int i = 0; i < len; i++) {
                JSONObject adJson = jsonArray.optJSONObject(i);
                if (adJson == null) {
                    continue;
                }
                PreloadAdInfo preloadAdData = new PreloadAdInfo();
                preloadAdData.setMaterialUrl(adJson.optString("materialUrl"));
                preloadAdData.setPriority(Integer.valueOf(adJson.optString("priority")));
                // The map key is always this name built from the material URL and its guessed MIME
                // type, because the download callbacks rebuild the same name from the source URL
                // to find the entry.
                String fileName = AdUtils.buildCacheFileName(preloadAdData.getMaterialUrl(), getMimeType(preloadAdData.getMaterialUrl()));
                String givenFileName = adJson.optString("fileName");
                // A supplied name becomes the stored file name only if it is a bare name;
                // otherwise the built name is used, so downloads land directly in the cache
                // directory.
                preloadAdData.setFileName(isPlainFileName(givenFileName) ? givenFileName : fileName);
                preloadAdData.setFileSize(adJson.optLong("fileSize"));
                // A missing or zero date is replaced by the current time.
                preloadAdData.setDate(adJson.optLong("date") == 0 ? System.currentTimeMillis() : adJson.optLong("date"));
                preloadAdData.setDownloadState(adJson.optInt("downloadState"));
                // A later entry with the same built name replaces the earlier value but keeps the
                // earlier key's position in the LinkedHashMap order.
                list.put(fileName, preloadAdData);
            }
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: preloadAdList parse: " + e.getMessage());
        }
        return list;
    }

    /**
     * 合并预加载列表与缓存预加载列表, 并开始下载
     */
    private void mergePreloadAdList() {
        // 1. 得到新旧预加载列表
        if (lastPreloadAdList == null || lastPreloadAdList.isEmpty()) {
            // With no saved list, the new list is downloaded as it is.
            startDownload();
            return;
        }
        // Example: new keys A,B and saved keys B,C give A,B,C. B keeps the server entry but takes
        // the saved size and state, C is appended, and both are removed from the saved map.
        Iterator<String> it = lastPreloadAdList.keySet().iterator();
        while (it.hasNext()) {
            String id = it.next();
            PreloadAdInfo adInfo = lastPreloadAdList.get(id);
            if (adInfo == null) {
                continue;
            }
            // If the server returned nothing, no saved entries are copied over, so startDownload
            // finds nothing to fetch.
            if (preloadAdList == null || preloadAdList.isEmpty()) {
                break;
            }
            if (preloadAdList.containsKey(id)) {
                PreloadAdInfo aInfo = preloadAdList.get(id);
                aInfo.setFileSize(adInfo.getFileSize());
                aInfo.setDownloadState(adInfo.getDownloadState());
                it.remove();
            } else if (preloadAdList.size() < 50){
                preloadAdList.put(id, adInfo);
                it.remove();
            }
        }

        // 2. 开始下载
        startDownload();
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Nothing starts while either pause flag is set; once both are cleared and no manager
        // exists, pauseDownload calls this again.
        if (isPaused()) {
            return;
        }
        // The reversed key order has to exist before downloads start, because trimCache walks it
        // from onSuccess.
        reversePreloadAdList();
        ArrayList<DownloadParams> downloadParams = filterPreloadAdList(preloadAdList);
        if (downloadParams != null && !downloadParams.isEmpty()) {
            LogUtils.info(" adlog preload download preloadAdList size:" + downloadParams.size());
            OPDownloadManager.Builder builder = new OPDownloadManager.Builder(context, downloadParams);
            builder.setSpeedLimit(200);
            builder.setListener(new OnDownloadListener() {
                @Override
                public void onDownloadError(String sourceUrl, String targetPath, int cause) {
                    // Marks the entry failed with state 3 and adds the byte count last reported by
                    // onProgress to cachedSize.
                    LogUtils.error("adlog preload download error: ");
                    String filename = AdUtils.buildCacheFileName(sourceUrl, getMimeType(sourceUrl));
                    if (TextUtils.isEmpty(filename)) {
                        return;
                    }
                    if (preloadAdList != null && preloadAdList.get(filename) != null) {
                        preloadAdList.get(filename).setDownloadState(3);
                        cachedSize += downloadedSize;
                    }
                }

                @Override
                public void onFinished(int numTotal, int numError) {
                    LogUtils.error("adlog preload download onComplete successNum: " + numTotal + " failNum: " + numError);
                    // needSave is set before saving because an earlier save task or pauseDownload
                    // may have cleared it.
                    needSave = true;
                    savePreloadAdList();
                }

                @Override
                public void onPreDownload(String sourceUrl, long fileSize, String targetPath) {
                    LogUtils.info("adlog preload download prepared: fileSize: " + fileSize);
                    String filename = AdUtils.buildCacheFileName(sourceUrl, getMimeType(sourceUrl));
                    if (TextUtils.isEmpty(filename)) {
                        return;
                    }
                    // Records the reported size and state 1 on the entry found by the rebuilt
                    // cache name.
                    if (preloadAdList != null && preloadAdList.get(filename) != null) {
                        preloadAdList.get(filename).setFileSize(fileSize);
                        preloadAdList.get(filename).setDownloadState(1);
                    }
                    // On a mobile network this sets the flag and calls resumeDownload, which
                    // pauses the running manager and saves the list.
                    if (NetworkUtils.isMobileNetwork(context)) {
                        mobilePaused = true;
                        resumeDownload();
                    }
                }

                @Override
                public void onSuccess(String sourceUrl, String targetPath) {
                    LogUtils.info("adlog preload download success filePath: " + targetPath);
                    // A callback with no file on disk changes nothing, so the entry keeps state 1.
                    if (TextUtils.isEmpty(targetPath) || !new File(targetPath).exists()) {
                        return;
                    }
                    needSave = true;
                    String filename = AdUtils.buildCacheFileName(sourceUrl, getMimeType(sourceUrl));
                    if (preloadAdList != null && preloadAdList.get(filename) != null) {
                        preloadAdList.get(filename).setDownloadState(2);
                        // The size counted here is the one recorded in onPreDownload; an entry not
                        // found by name adds nothing.
                        cachedSize += preloadAdList.get(filename).getFileSize();
                    }
                    // trim
                    trimCache(filename);
                }

                @Override
                public void onProgress(String sourceUrl, long downloadSize, int percent) {
                    LogUtils.info("adlog download onUpdate: downloadSize: " + downloadSize + " percent: " + percent);
                    // Only the latest value is kept; onDownloadError adds it to cachedSize.
                    downloadedSize = downloadSize;
                }
            });
            // The manager is kept so that resumeDownload and pauseDownload can pause or resume it
            // later.
            downloadManager = builder.build();
            downloadManager.start();
        }
    }

    /**
     * 获取需要下载的预加列表
     * @return ArrayList
     */
    private ArrayList<DownloadParams> filterPreloadAdList(LinkedHashMap<String, PreloadAdInfo> preloadAdList){
        // Returns null for an empty list or on any exception, and startDownload then starts
        // nothing.
        if (preloadAdList == null || preloadAdList.isEmpty()) {
            return null;
        }
        ArrayList<DownloadParams> downloadParams = null;
        try {
            downloadParams = new ArrayList<DownloadParams>();
            // Files already present add their recorded size to cachedSize instead of being
            // downloaded, so the count includes what earlier runs left on disk.
            for (String id : preloadAdList.keySet()) {
                PreloadAdInfo preloadAdData = preloadAdList.get(id);
                // This decides by the cache path of the file name stored in the entry, which is
                // the name the download is saved under.
                if (needsDownload(preloadAdData.getFileName())) {
                    // Each download is saved into DirectoryManager.vastAdDir under the entry's
                    // stored file name.
                    DownloadParams dp = new DownloadParams(preloadAdData.getMaterialUrl(), DirectoryManager.vastAdDir, preloadAdData.getFileName());
                    downloadParams.add(dp);
                } else {
                    // 已下载
                    cachedSize += preloadAdData.getFileSize();
                }
            }
        } catch (Exception e) {
            LogUtils.error("adlog preload filterPreloadAdList " + e);
            return null;
        }
        return downloadParams;
    }

    /**
     * When cachedSize has reached maxCacheSize, deletes files from the end of the list until the
     * count falls below the limit. Reaching the given key stops the loop and calls resumeDownload.
     * Example: with keys A,B,C,D and B just downloaded, D and then C are deleted; if the count is
     * still at or above the limit, reaching B pauses and saves, so B and A are kept.
     */
    public void trimCache(String downloadedUrl){
        try {
            if (cachedSize >= maxCacheSize) {
                for (String id : reversedAdKeys) {
                    if (TextUtils.isEmpty(downloadedUrl)) {
                        return;
                    }
                    if (downloadedUrl.equals(id)) {
                        resumeDownload();
                        return;
                    }
                    if (preloadAdList == null || preloadAdList.isEmpty()) {
                        return;
                    }
                    PreloadAdInfo preloadAdInfo = preloadAdList.get(id);
                    // Entries with no recorded size are skipped, so files that were never counted
                    // are not deleted here.
                    if (preloadAdInfo == null || preloadAdInfo.getFileSize() == 0) {
                        continue;
                    }
                    // 删除文件
                    File file = new File(AdUtils.getLocalCachePath(preloadAdInfo.getFileName()));
                    if (file.exists()) {
                        file.delete();
                    }
                    // 更新状态, 大小
                    cachedSize -= preloadAdInfo.getFileSize();
                    preloadAdInfo.setDownloadState(0);
                    preloadAdInfo.setFileSize(0);
                    if (cachedSize < maxCacheSize) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: checkSize " + e);
        }
    }

    /**
     * 删除列表逆向顺序
     */
    private void reversePreloadAdList() {
        // Rebuilt on each startDownload. Inserting every key at index 0 reverses the list order,
        // so A,B,C becomes C,B,A.
        try {
            reversedAdKeys = new ArrayList<String>();
            if (preloadAdList == null || preloadAdList.isEmpty()) {
                return;
            }
            for (String id : preloadAdList.keySet()) {
                reversedAdKeys.add(0, id);
            }
        } catch (Exception e) {
            LogUtils.error("adlog preload ad: reversePreloadAdList " + e);
        }
    }

    public void savePreloadAdList() {
        // Several calls can queue tasks; a task that runs after another has cleared needSave
        // returns without writing.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // 写文件
                    if (!needSave) {
                        return;
                    }
                    String jsonString = toJsonString();
                    if (TextUtils.isEmpty(jsonString)) {
                        return;
                    }
                    String writenFilePathString = getPreloadListFilePath();
                    if (TextUtils.isEmpty(writenFilePathString)) {
                        return;
                    }
                    File writenFile = new File(writenFilePathString);
                    // The old file is deleted and recreated so that the write replaces it
                    // entirely.
                    if (writenFile.exists()) {
                        writenFile.delete();
                    }
                    writenFile.createNewFile();
                    if (!writenFile.exists() || !writenFile.canWrite()) {
                        LogUtils.error("adlog preload savePreloadAdList writenFile.exists(): " + writenFile.exists() + " writenFile.canWrite(): " + writenFile.canWrite());
                        return;
                    }
                    LogUtils.info("adlog preload savePreloadAdList jsonString: " + jsonString);
                    // The reverse of getLastPreloadAdList: encode with ThreeDESUtil, then
                    // URL-encode the result.
                    String encodeString = ThreeDESUtil.Encode(jsonString, 5);
                    if (TextUtils.isEmpty(encodeString)) {
                        return;
                    }
                    String encodeStr = Uri.encode(encodeString, "utf-8");
                    if (TextUtils.isEmpty(encodeStr)) {
                        return;
                    }
                    AdUtils.writeStringToFile(encodeStr, writenFile, false);
                } catch (Exception e) {
                    LogUtils.error("adlog preload ad: savePreloadAdList " + e);
                }
                // Runs even after an exception, so a failed write is not retried until something
                // sets needSave again.
                needSave = false;
            }
        });
    }

    /**
     * An empty list gives an empty string, which savePreloadAdList treats as nothing to save, so
     * the old file stays. Otherwise each entry's PreloadAdInfo.toString text is joined in map
     * order inside a data array, the field that parsePreloadAdList reads.
     */
    private String toJsonString() {
        String jsonString = "";
        if (preloadAdList == null || preloadAdList.isEmpty()) {
            return jsonString;
        }
        int index = 0;
        jsonString = "{\"data\":[";
        for (String id : preloadAdList.keySet()) {
            if (index != 0) {
                jsonString += ",";
            }
            index++;
            PreloadAdInfo ad = preloadAdList.get(id);
            jsonString += ad.toString();
        }
        jsonString += "]}";
        return jsonString;
    }

    /**
     * @param paused
     *
     * true, 暂停下载
     * false, 继续/开始下载
     */
    public void setUserPaused(boolean paused) {
        // true calls resumeDownload, which pauses the running manager and saves the list. false
        // calls pauseDownload, which resumes or starts downloading only if mobilePaused is also
        // clear.
        this.userPaused = paused;
        // true, 用户主动暂停
        if (paused) {
            resumeDownload();
        } else {
            pauseDownload();
        }
    }

    /**
     * The same switch for the mobile flag; clearing it does nothing while userPaused is still set.
     */
    public void setMobilePaused(boolean paused) {
        this.mobilePaused = paused;
        if (paused) {
            resumeDownload();
        } else {
            pauseDownload();
        }
    }

    /**
     * Pauses the current manager, if there is one, and queues a save of the list with its current
     * states.
     */
    private void resumeDownload() {
        if (downloadManager != null) {
            downloadManager.pause();
        }
        needSave = true;
        savePreloadAdList();
    }

    /**
     * Continues the existing manager, or builds one through startDownload if none exists, then
     * clears needSave.
     */
    private void pauseDownload() {
        if (isPaused()) {
            return;
        }
        if (downloadManager != null) {
            downloadManager.resume();
        } else {
            startDownload();
        }
        needSave = false;
    }

    private boolean isPaused() {
        return userPaused || mobilePaused;
    }

    /**
     * Uses the text after the last dot as the subtype: a.mp4 gives video/mp4 and a.flv gives
     * video/x-flv. A URL with no dot uses the whole URL, and an empty URL gives an empty string.
     */
    private String getMimeType(String url) {
        String mime = "";
        if (TextUtils.isEmpty(url)) {
            return mime;
        }
        String mimeType = url.substring(url.lastIndexOf(".") + 1);
        if ("flv".equals(mimeType)){
            mimeType = "x-" + mimeType;
        }
        mime = "video/" + mimeType;
        return mime;
    }

    /**
     * The list file is named by the hashCode of the fixed request URL inside the preload
     * directory. String.hashCode is fixed by the Java specification, so the name is the same on
     * every run.
     */
    private String getPreloadListFilePath() {
        String pathString = "";
        String url = "http://ads.example/delivery/preload/getMaterialUrl?";
        pathString = "" + url.hashCode();
        pathString = DirectoryManager.getPreloadDir() + "/" + pathString;
        return pathString;
    }

    /**
     * Accepts only a name with no directory part. "ad.mp4" passes; "dir/ad.mp4" fails because
     * File.getName returns "ad.mp4", and ".", ".." and an empty string are excluded outright.
     */
    private boolean isPlainFileName(String name) {
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return false;
        }
        return name.equals(new File(name).getName());
    }

    /**
     * A file that is missing or unreadable at the local cache path counts as needing a download.
     */
    private boolean needsDownload(String id) {
        File file = new File(AdUtils.getLocalCachePath(id));
        if (!file.exists() || !file.canRead()) {
            return true;
        }
        return false;
    }
}
