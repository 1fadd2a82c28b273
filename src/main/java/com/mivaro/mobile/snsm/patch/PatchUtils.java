/*
 * Drives the hot patch life cycle around an app update check, gated by a remote switch. When the
 * check reports incomplete hotfix info, or the update fails, a patch jar already on disk is
 * applied. Otherwise the patch file is downloaded silently, with its name, version and md5 kept in
 * temporary preferences. When the download finishes, onDownloaded fills missing fields from those
 * temporary values, renames the file after the current app version code, records it as installed,
 * and applies it if it is a jar.
 */
package com.mivaro.mobile.snsm.patch;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.PatchExecutor;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.request.DownloadRequest;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.update.HotfixInfo;
import com.mivaro.mobile.snsm.host.version.view.DownloadReceiver;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.mobile.util.FileUtil;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.io.File;

public class PatchUtils {
    private static boolean isPatchEnabled() {
        // The switch must be exactly the string 1 to enable patching; the default 0, or any other
        // value, turns off every public entry point.
        String enablePatchSwitch = (SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("enablePatch", "0"));
        SuningLog.i("PatchUtils", "switch enablePatch =" + enablePatchSwitch);
        return "1".equals(enablePatchSwitch);
    }

    // 执行补丁流程
    private static void applyPatch() {
        SuningLog.d("PatchUtils", "execute");
        // The same callback goes to both the manipulator and the executor, so manipulator messages
        // and framework results land in one log.
        PatchCallBack callBack = new PatchCallBack();
        PatchExecutor patchExecutor = new PatchExecutor(SuningApplication.getInstance(), new PatchManipulator(callBack), callBack);
        patchExecutor.run();
    }

    // 返回补丁包的存放文件目录
    static String getDownloadDir() {
        SuningLog.d("PatchUtils", "getDownloadFileDir");
        // Context.getDir creates the private directory named fix if it does not exist, so the
        // returned path is usable right away.
        return SuningApplication.getInstance().getDir("fix", Context.MODE_PRIVATE).getPath();
    }

    //获取约定的 jar 文件路径
    private static File getPatchFile() {
        SuningLog.d("PatchUtils", "getPatchFile");
        int versionCode = ApkUtils.getCurrentVersionCode(SuningApplication.getInstance().getApplicationContext());
        // Must match the name PatchManipulator checks and onDownloaded renames to, for example
        // 120.jar for version code 120.
        String jarPath = getDownloadDir() + File.separator + versionCode + ".jar";
        return new File(jarPath);
    }

    //判断本地jar包是否存在
    public static boolean isPatchFilePresent() {
        boolean isFilePresent = FileUtil.fileExists(getPatchFile());
        SuningLog.i("PatchUtils", "exists=" + isFilePresent);
        if (!isFilePresent) {
            // Side effect: a missing jar wipes the installed version, sign and apk version, so a
            // later download is not skipped as already installed.
            clearPatchPrefs();
        }
        return isFilePresent;
    }

    /**
     * 清理补丁相关的所有SP
     */
    static void clearPatchPrefs() {
        SuningLog.d("PatchUtils", "clearSP");
        // Temporary download keys are left alone; only installed state is reset, with the apk
        // version set to 0.
        SuningSP.getInstance().putPreferencesVal(PatchKeys.APK_VERSION_KEY, 0);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.VERSION_KEY, "");
        SuningSP.getInstance().putPreferencesVal(PatchKeys.SIGN_KEY, "");
    }

    /**
     * apk版本更新失败
     */
    public static void onUpdateFail() {
        if (!isPatchEnabled()) {
            return;
        }
        if (isPatchFilePresent()) {
            SuningLog.d("PatchUtils", "onUpdateFail execute");
            applyPatch();
        }
    }

    /**
     * apk版本更新成功
     */
    public static void onUpdateSuccess(Context context, HotfixInfo fixInfo) {
        if (!isPatchEnabled()) {
            return;
        }
        // Incomplete hotfix info means no new download is started; an existing jar is applied if
        // present.
        if (fixInfo.isIncomplete()) {
            if (isPatchFilePresent()) {
                SuningLog.d("PatchUtils", "onUpdateSuccess execute");
                applyPatch();
            }
        } else {
            //保存待下载补丁的名称、版本和签名到sp中，下载完成后作为备用值
            String fileAddr = fixInfo.getFileAddr();
            // Takes the part after the last slash, so a/b/p2.jar gives p2.jar; with no slash,
            // lastIndexOf gives -1 and the whole address is kept.
            String fileName = fileAddr.substring(fileAddr.lastIndexOf("/") + 1);
            // These temporary values are the fallbacks that resolveFileName, resolveVersion and
            // resolveSign use when the download info lacks a field.
            SuningSP.getInstance().putPreferencesVal(PatchKeys.TEMP_NAME_KEY, fileName);
            SuningSP.getInstance().putPreferencesVal(PatchKeys.TEMP_VERSION_KEY, fixInfo.getFileVersion());
            SuningSP.getInstance().putPreferencesVal(PatchKeys.TEMP_SIGN_KEY, fixInfo.getSign());
            String downloadDir = PatchUtils.getDownloadDir();
            File fileDir = new File(downloadDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setUrl(fixInfo.getFileAddr());
            downloadRequest.setFileDir(downloadDir);
            downloadRequest.setVersion(fixInfo.getFileVersion());
            // The file version must parse as an int, or Integer.valueOf throws
            // NumberFormatException before the download starts.
            downloadRequest.setResId(DownloadResIds.getResId(Integer.valueOf(fixInfo.getFileVersion()), 4000));
            downloadRequest.setMd5(fixInfo.getSign());
            downloadRequest.setSilent(true);
            DownloadDbManager.startDownload(context, downloadRequest, DownloadReceiver.hotPluginUpdateAction);
            SuningLog.d("PatchUtils", "onUpdateSuccess startDownload");
        }
    }

    /**
     * 下载完毕的时候会回调到这里,重命名文件并保存补丁信息,jar包则执行加载
     */
    public static void onDownloaded(DownloadInfo downloadInfo) {
        SuningLog.d("PatchUtils", "downloaded");
        // An empty name from the download falls back to the stored temporary name; if both are
        // empty, nothing is done.
        String fileName = PatchUtils.resolveFileName(downloadInfo.getFileName());
        if (TextUtils.isEmpty(fileName)) {
            SuningLog.d("PatchUtils", "downloaded fileName isEmpty");
            return;
        }
        String filedir = downloadInfo.getFiledir();

        File downloadFile = new File(filedir, fileName);
        if (!downloadFile.exists()) {
            SuningLog.d("PatchUtils", "downloaded file not exists");
            return;
        }
        String version = PatchUtils.resolveVersion(downloadInfo.getVerison());
        if (TextUtils.isEmpty(version)) {
            SuningLog.d("PatchUtils", "downloaded version is empty");
            return;
        }
        String oldVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.VERSION_KEY, "");
        int apkVersion = ApkUtils.getCurrentVersionCode(SuningApplication.getInstance().getApplicationContext());
        int oldApkVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.APK_VERSION_KEY, 0);
        // Skips a download that matches what is already installed for this app version, for
        // example stored apk 120 and version 3 against current apk 120 and version 3.
        if (oldApkVersion == apkVersion && oldVersion.equals(version)) {
            SuningLog.d("PatchUtils", "oldApkVersion == apkVersion && oldVersion.equals(version)");
            return;
        }
        // Any name not ending in .apk is treated as a jar.
        String suffix = fileName.endsWith(".apk") ? ".apk" : ".jar";
        // Removes the file named after the previously stored apk version, for example 110.jar
        // after an app update to 120; after clearPatchPrefs this looks for 0.jar.
        File oldFile = new File(filedir, oldApkVersion + suffix);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File newFile = new File(filedir, apkVersion + suffix);
        if (newFile.exists()) {
            newFile.delete();
        }
        // Preferences are saved and the patch applied only if the rename works. On failure the
        // downloaded file keeps its download name and nothing is recorded.
        boolean renameSuccess = downloadFile.renameTo(newFile);
        if (renameSuccess) {
            savePatchPrefs(apkVersion, version, PatchUtils.resolveSign(downloadInfo.getMd5()));
            HotfixInfo.enabled = true;
            // An apk download is recorded but not applied here.
            if (".jar".equals(suffix)) {
                SuningLog.d("PatchUtils", "downloaded execute");
                applyPatch();
            }
        }

    }

    /**
     * resolveVersion and resolveSign follow the same rule as this method: use the passed value
     * unless it is empty, otherwise use the temporary preference, which may itself be empty.
     */
    private static String resolveFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = SuningSP.getInstance().getPreferencesVal(PatchKeys.TEMP_NAME_KEY, "");
        }
        SuningLog.d("PatchUtils", "getNameWithTemp fileName:" + fileName);
        return fileName;
    }

    private static String resolveVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            version = SuningSP.getInstance().getPreferencesVal(PatchKeys.TEMP_VERSION_KEY, "");
        }

        SuningLog.d("PatchUtils", "getVersionWithTemp fileVersion:" + version);
        return version;
    }

    private static String resolveSign(String sign) {
        if (TextUtils.isEmpty(sign)) {
            sign = SuningSP.getInstance().getPreferencesVal(PatchKeys.TEMP_SIGN_KEY, "");
        }

        SuningLog.d("PatchUtils", "getSignWithTemp fileSign:" + sign);
        return sign;
    }

    /**
     * 保存补丁安装情况的数据到sp
     */
    private static void savePatchPrefs(int apkVersion, String version, String sign) {
        SuningLog.d("PatchUtils", "saveSP version:" + version + ",sign:" + sign);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.APK_VERSION_KEY, apkVersion);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.VERSION_KEY, version);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.SIGN_KEY, sign);
    }
}
