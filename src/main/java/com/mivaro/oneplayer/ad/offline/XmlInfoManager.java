/*
 * Caches ad XML responses on disk and turns a cached response back into the list of ads that may
 * play offline. saveXmlFile encrypts and URI-encodes the content and overwrites a file named from
 * the hash of the given name. loadAdInfos reverses those steps, parses the XML with
 * VastAdInfoParser, and filters the ads by AdService state, the ignore flag, end date and,
 * optionally, local material. hasValidAds and deleteXmlFile build on loadAdInfos. All file access
 * holds the static fileLock, which every instance shares.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdService;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoParser;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class XmlInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so separate XmlInfoManager instances serialize their file access. deleteXmlFile
     * relies on reentry, because it calls hasValidAds while holding this lock and the lock is
     * taken again on the same thread.
     */
    private static final Object fileLock = new Object();//文件锁对象
    /**
     * Passed to ThreeDESUtil both when writing and when reading the cache; the two must match.
     */
    private final int cipherMode = 5;
    /**
     * xml是否有效
     * @param context
     * @param fileName 文件名
     * @param isCheckMD5 是否检查本地素材
     * @return boolean true 有效 false 无效
     */
    public boolean hasValidAds(Context context,String fileName,boolean isCheckMD5){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName, new Byte(isCheckMD5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26421, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when loadAdInfos returns at least one ad, so a missing, unreadable, expired or
        // fully filtered cache counts as invalid. Every call repeats the full read, decrypt and
        // parse.
        ArrayList<VastAdInfo> infos = this.loadAdInfos(context, fileName,isCheckMD5);
        return infos != null && infos.size() > 0;
    }

    /**
     * 保存文件xml
     *
     * @param fileName 文件名
     * @param content  xml内容
     */
    public void saveXmlFile(final String fileName, final String content) {
        if (PatchProxy.proxy(new Object[]{fileName, content}, this, changeQuickRedirect, false, 26417, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written on a pool thread, so the caller returns before the file exists.
        ThreadPool.add(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26423, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (fileLock) {
                    try {
                        // An empty name or empty content leaves any existing file unchanged.
                        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
                            return;
                        }
                        String filePathString = getXmlFilePath(fileName);
                        if (TextUtils.isEmpty(filePathString)) {
                            return;
                        }
                        LogUtils.info("adlog offline: save xml file: fileName " + fileName + " filePathString " + filePathString);

                        File writenFile = new File(filePathString);
                        // createNewFile leaves an existing file as it is and only adds a missing
                        // one, so the check below covers both cases.
                        writenFile.createNewFile();

                        if (writenFile.exists() && writenFile.canWrite()) {
                            String encodeContent = ThreeDESUtil.Encode(content, cipherMode);
                            // If encryption yields nothing, the write is skipped and the previous
                            // cache content stays.
                            if (TextUtils.isEmpty(encodeContent)){
                                return;
                            }
                            encodeContent = Uri.encode(encodeContent, "utf-8");
                            LogUtils.debug("adlog: save xml encodeContent: " +encodeContent);
                            if (TextUtils.isEmpty(encodeContent)){
                                return;
                            }
                            // false means overwrite, so the file holds only the latest content
                            // saved for this name.
                            AdUtils.writeStringToFile(encodeContent, writenFile, false);
                        } else {
                            LogUtils.debug("adlog: writenFile.exists(): " + writenFile.exists() + " writenFile.canWrite(): " + writenFile.canWrite());
                        }
                    } catch (Exception e) {
                        LogUtils.error("adlog: save file exception " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 返回可用的VastAdInfo集合对象
     *
     * @param fileName 文件名
     * @param isCheckMD5 是否检查本地素材
     * @return ArrayList<VastAdInfo>
     */
    public ArrayList<VastAdInfo> loadAdInfos(Context context,String fileName, boolean isCheckMD5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName, new Byte(isCheckMD5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26418, new Class[]{Context.class, String.class, Boolean.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Runs on the caller's thread and blocks while a save or delete task holds fileLock.
        synchronized (fileLock) {
            try {
                String filePathString = this.getXmlFilePath(fileName);
                if (!TextUtils.isEmpty(filePathString)) {
                    LogUtils.info("adlog offline: get xml file: fileName " + fileName + " filePathString " + filePathString);
                    File file = new File(filePathString);
                    if (!file.exists() || !file.canRead()) {
                        LogUtils.error("adlog:getUsefullAdInfo file !exists || !canRead ");
                        return null;
                    }
                    String contentString = AdUtils.readFileToString(file);
                    // Undoes the encoding step of saveXmlFile before decryption. An empty result,
                    // like a missing or unreadable file, gives null.
                    contentString = URLDecoder.decode(contentString, "utf-8");
                    if (TextUtils.isEmpty(contentString)) {
                        return null;
                    }
                    contentString = ThreeDESUtil.Decode(contentString, this.cipherMode);
                    LogUtils.debug("adlog: get xml file content: " + contentString);
                    if (TextUtils.isEmpty(contentString)) {
                        return null;
                    }

                    VastAdInfoParser parser = new VastAdInfoParser(contentString);

                    ArrayList<VastAdInfo> vastAdInfos = parser.parse();
                    AdService adService = AdService.getInstance(context);
                    // filterAds gets the full parsed list. updateAdState is then called for each
                    // parsed ad with its index in that list, before any ad is dropped below.
                    List<VastAdInfo> playedAdInfos = adService.filterAds(vastAdInfos);
                    for (int i = 0; i < vastAdInfos.size(); ++i) {
                        VastAdInfo adInfo = vastAdInfos.get(i);
                        LogUtils.debug("adlog: " + adInfo.getId());
                        adService.updateAdState(adInfo, playedAdInfos, i, false);
                    }

                    ArrayList<VastAdInfo> adInfos = new ArrayList();
                    for (int index = 0; index < vastAdInfos.size(); ++index) {
                        VastAdInfo info = vastAdInfos.get(index);
                        // Only ads whose ignoreAdvert is 0 are kept.
                        if (info.ignoreAdvert == 0) {
                            adInfos.add(info);
                        }
                    }

                    // Each kept ad gets its position as playIndex, copied to its backup ad, and
                    // the numbering is redone after the later filters. For example, parsed ads A,
                    // B and C with B ignored give A=0 and C=1. If A has then expired, C alone
                    // remains and is renumbered 0.
                    for (int i = 0; i < adInfos.size(); ++i) {
                        VastAdInfo adInfo = adInfos.get(i);
                        adInfo.playIndex = i;
                        if (adInfo.getBackupAd() != null) {
                            adInfo.getBackupAd().playIndex = i;
                        }
                    }

                    if (adInfos.size() <= 0) {
                        return null;
                    }

                    ArrayList<VastAdInfo> playAdInfos = new ArrayList();
                    int size = adInfos.size();
                    for (int i = 0; i < size; ++i) {
                        if (adInfos.get(i) != null) {
                            // An ad stays only while the current time is before its end time. A
                            // missing or unparseable endDate yields 0, which drops the ad.
                            long endTime = this.parseEndTime(adInfos.get(i).endDate);
                            if (endTime > System.currentTimeMillis()) {
                                playAdInfos.add(adInfos.get(i));
                            } else {
                                LogUtils.error("adlog offline: ad out date: endTime " + endTime + " currentTime " + System.currentTimeMillis());
                            }
                        }
                    }

                    // With isCheckMD5 set, ads whose material AdUtils.hasLocalAdMaterial does not
                    // find locally are removed as well.
                    if (isCheckMD5 && playAdInfos.size() > 0) {
                        Iterator<VastAdInfo> iterator = playAdInfos.iterator();
                        while (iterator != null && iterator.hasNext()) {
                            VastAdInfo baseAd = iterator.next();
                            if (baseAd == null || !AdUtils.hasLocalAdMaterial(context, baseAd)) {
                                LogUtils.debug("adlog: no material remove: " + baseAd.getId());
                                iterator.remove();
                            }
                        }
                    }

                    for (int i = 0; i < playAdInfos.size(); ++i) {
                        VastAdInfo adInfo = playAdInfos.get(i);
                        adInfo.playIndex = i;
                        if (adInfo.getBackupAd() != null) {
                            adInfo.getBackupAd().playIndex = i;
                        }
                    }
                    // This can be an empty list when the end-date or material checks dropped every
                    // ad. An empty list after the ignore filter returns null instead.
                    return playAdInfos;
                }
            } catch (Exception e) {
                // Any failure in reading, decoding, decrypting, parsing or filtering gives null;
                // the file is not deleted here.
                LogUtils.error("" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * 删除存有缓存的xml
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param isForce  是否直接删除，false不直接删除，判断如果xml中无效广告，删除，true直接删除
     */
    public void deleteXmlFile(final Context context, final String fileName, final boolean isForce) {
        if (PatchProxy.proxy(new Object[]{context, fileName, new Byte(isForce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26419, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.add(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26424, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (fileLock) {
                    String filePathString = getXmlFilePath(fileName);
                    if (TextUtils.isEmpty(filePathString)) {
                        return;
                    }
                    LogUtils.info("adlog offline: delete xml file: fileName " + fileName + " filePathString " + filePathString);
                    File file = new File(filePathString);
                    if (!file.exists()) {
                        LogUtils.debug("adlog: delete xml file: not exist");
                        return;
                    }

                    // isForce removes the file outright. Otherwise the file is removed only when
                    // hasValidAds, with the material check on, finds no playable ad, which
                    // includes a file that can no longer be read or decrypted.
                    if (isForce) {
                        file.delete();
                    } else {
                        if (!hasValidAds(context, fileName,true)) {
                            file.delete();
                        }
                    }
                }

            }
        });
    }


    private String getXmlFilePath(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 26420, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            // The file name is the decimal hashCode of the given name, so "a" maps to offlineDir +
            // "/97". Names can start with "-" for negative hashes, and two names with the same
            // hashCode share one file.
            fileName = fileName.hashCode() + "";
            return DirectoryManager.getOfflineDir() + "/" + fileName;
        }
    }


    /**
     * 将结束日期转化为结束时间（结束日期的下一天）
     * @param endDate yyyy-MM-dd
     * @return 毫秒结束时间
     */
    private long parseEndTime(String endDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{endDate}, this, changeQuickRedirect, false, 26422, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else if (TextUtils.isEmpty(endDate)) {
            // An empty endDate gives 0, which the caller treats as already expired.
            return 0L;
        } else {
            // The date is read as midnight at the start of that day in the default time zone, and
            // 86400000 ms (one day) is added. The ad therefore stays playable through its whole
            // end date: a parsed midnight T gives T + 86400000.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long time = 0L;
            try {
                Date date = format.parse(endDate);
                time = date.getTime();
            } catch (Exception e) {
                LogUtils.error("adlog offline: getEndTime ParseException: " + e.getMessage());
                return 0L;
            }

            return time + 86400000L;
        }
    }
}
