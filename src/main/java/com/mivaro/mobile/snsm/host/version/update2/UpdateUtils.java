/*
 * Persists the remote update description in shared preferences and reads it back. It also offers
 * helpers for the downloaded package: installing it, locating its file, reporting download
 * progress and comparing its version with the running app. saveUpdateInfo keeps the click and
 * prompt counters in step with the saved data, resetting them through UpdatePromptHelper when the
 * numeric version or the server's current time changes. A separate check reports whether a given
 * package's two share activities are installed.
 */
package com.mivaro.mobile.snsm.host.version.update2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.version.ui.UpdatePrefKeys;
import com.mivaro.mobile.snsm.host.version.ui.UpdatePromptHelper;
import com.mivaro.mobile.snsm.host.version.update.PackInfo;
import com.mivaro.mobile.util.ApkUtils;

import java.io.File;

public class UpdateUtils {

    /**
     * 加载更新信息
     *
     * @return 加载成功则返回远程更新的升级信息，否则返回的每个字段都是空，但不是空对象
     */
    public static PackInfo loadUpdateInfo() {
        SuningSP sharedPrefs = SuningSP.getInstance();
        PackInfo result = new PackInfo();
        // The pack id acts as the marker that update info was saved; without it every other field
        // stays unset and an empty PackInfo is returned. The current time and the click and prompt
        // limits are not read back here.
        String packId = sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_PACK_ID, "");
        if (!TextUtils.isEmpty(packId)) {
            result.setPackType(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_PACK_TYPE, ""));
            result.setSwitchType(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_SWITCH_TYPE, ""));
            result.setPackId(packId);
            result.setResourceAddr(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_RESOURCE_ADDR, ""));
            result.setPackVersion(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_PACK_VERSION, ""));
            int packNVersion = 0;
            try {
                // A failed read falls back to version 0 and is only logged.
                packNVersion = sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_PACK_N_VERSION, 0);
            } catch (Exception e) {
                SuningLog.e("UpdateUtils", e);
            }
            result.setPackNVersion(packNVersion);
            result.setDisplayName(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_DISPLAY_NAME, ""));
            result.setPackageName(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_PACKAGE_NAME, ""));
            result.setRemark(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_REMARK, ""));
            result.setSign(sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_SIGN, ""));
        }
        return result;
    }

    /**
     * 保存是否有更新的标识
     *
     * @param hasUpdate 是否有更新
     */
    public static void saveUpdateFlag(boolean hasUpdate) {
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.KEY_HAS_UPDATE, hasUpdate);
    }

    /**
     * 保存更新信息
     *
     * @param updateInfo 更新信息
     */
    public static void saveUpdateInfo(PackInfo updateInfo) {
        SuningSP sharedPrefs = SuningSP.getInstance();
        // 新的远程更新版本，清空点击更新数和强更提示数
        int oldNum = 0;
        try {
            // This must be read before the new numeric version is written below; if it differs
            // from the incoming one, both counters restart. A failed read leaves 0, which counts
            // as a change for any nonzero incoming version.
            oldNum = sharedPrefs.getPreferencesVal(UpdatePrefKeys.KEY_PACK_N_VERSION, 0);
        } catch (Exception e) {
            SuningLog.e("UpdateUtils", e);
        }
        if (oldNum != updateInfo.getPackNVersion()) {
            UpdatePromptHelper.resetClickCount();
            UpdatePromptHelper.resetPromptCount();
        }

        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_PACK_TYPE, updateInfo.getPackType());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_SWITCH_TYPE, updateInfo.getSwitchType());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_PACK_ID, updateInfo.getPackId());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_RESOURCE_ADDR, updateInfo.getResourceAddr());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_PACK_VERSION, updateInfo.getPackVersion());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_PACK_N_VERSION, updateInfo.getPackNVersion());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_DISPLAY_NAME, updateInfo.getDisplayName());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_PACKAGE_NAME, updateInfo.getPackageName());
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_REMARK, updateInfo.getRemark());

        //底层下发的点击更新次数设置
        String times = updateInfo.getTimes();
        // Integer.valueOf throws for a null or non-numeric string, so the limit stays 3 in those
        // cases.
        int click = 3;
        try {
            click = Integer.valueOf(times);
        } catch (Exception e) {
        }
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_CLICK_TIMES, click);

        //底层下发的强更提示次数设置，解析失败时沿用点击更新次数
        String dayTimes = updateInfo.getDayTimes();
        // Example: times "5" with dayTimes "abc" stores 5 for both limits; times "x" with dayTimes
        // null stores 3 for both.
        int limit = click;
        try {
            limit = Integer.valueOf(dayTimes);
        } catch (Exception e) {
        }
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_DAY_TIMES, limit);

        //当前时间与上次保存的不同时，清空提示次数
        String curDay = SuningSP.getInstance().getPreferencesVal(UpdatePrefKeys.KEY_CURRENT_TIME, "");
        if (!TextUtils.isEmpty(curDay) && !curDay.equals(updateInfo.getCurrentTime())) {
            UpdatePromptHelper.resetPromptCount();
        }

        //保存当前时间
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_CURRENT_TIME, updateInfo.getCurrentTime());

        //保存升级标识
        sharedPrefs.putPreferencesVal(UpdatePrefKeys.KEY_SIGN, updateInfo.getSign());
    }

    /**
     * 安装应用
     *
     * @param context 当前上下文
     * @param apkFile APK文件
     * @description 安装应用
     */
    public static void installApk(Context context, File apkFile) {
        if (context == null || apkFile == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            String packageName = context.getPackageName();

            if (Build.VERSION.SDK_INT >= 24) {
                // 适配安卓7.0及以上
                Uri fileUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", apkFile);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                // Setup intent
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }

            // This runs after setFlags, which replaces all flags, so reversing the order would
            // drop NEW_TASK; a non-Activity context needs NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Start
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler activity is caught; other exceptions, such as getUriForFile
            // rejecting a file outside the provider's paths, reach the caller.
            Toast.makeText(context, "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取当前安装包对应的保存在本地的安装包File对象
     *
     * @param context  当前上下文
     * @param promptId 安装包标识
     * @return 安装包文件
     * @description 获取文件路径
     */
    public static File getApkFile(Context context, String promptId) {
        int id = 0;
        try {
            // A non-numeric or null promptId is logged and id 0 is used, so a file name is still
            // built.
            id = Integer.parseInt(promptId);
        } catch (NumberFormatException e) {
            SuningLog.e("UpdateUtils", e);
        }
        return DownloadResIds.getFile(context, DownloadResIds.getFileName(id, 1000));
    }

    /**
     * 构造进度信息
     *
     * @param info 传递过来的下载信息
     * @return 进度信息
     * @description 构造进度信息
     */
    public static Bundle buildProgressBundle(DownloadInfo info) {
        if (info != null) {
            Bundle infoBundle = new Bundle();
            long total = info.getFilesize();
            int size = info.getDownlength();
            // The float cast applies only to the numerator, which is widened back to double.
            // Example: 512 of 2048 gives 0.25 and progress 25. A total of 0 gives NaN for size 0
            // or infinity otherwise, and the int cast turns these into 0 and Integer.MAX_VALUE.
            double percent = (float) (size * 1.0) / (total * 1.0);
            infoBundle.putLong("download_filesize", total);
            infoBundle.putInt("download_downloadsize", size);
            infoBundle.putInt("download_progress", (int) (percent * 100.0));
            infoBundle.putInt("download_status", info.getStatus());
            return infoBundle;
        }
        return null;
    }

    public static boolean isNewerApk(Context context, String filePath) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        // An archive the package manager cannot parse keeps -1. A strictly greater code than the
        // installed one is required, so an equal version is not newer.
        int localAppVersionCode = -1;
        if (packageInfo != null) {
            localAppVersionCode = packageInfo.versionCode;
        }
        return localAppVersionCode > ApkUtils.getCurrentVersionCode(context);
    }

    public static boolean isWeChatShareAvailable(Context context) {
        boolean available = false;
        // Returns true only when both activities of the given package resolve.
        boolean ShareImgUIAvailable = isActivityExist(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        boolean ShareToTimeLineUIAvailable = isActivityExist(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        if (ShareImgUIAvailable && ShareToTimeLineUIAvailable) {
            available = true;
        }
        return available;
    }

    private static boolean isActivityExist(Context context, String packageName, String className) {
        ActivityInfo activityInfo;
        try {
            ComponentName componentName = new ComponentName(packageName, className);
            // getActivityInfo throws NameNotFoundException when the package or activity is absent;
            // that and any other exception is logged and reported as false.
            activityInfo = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            SuningLog.e("UpdateUtils", e);
            return false;
        }
        return activityInfo != null;
    }
}
