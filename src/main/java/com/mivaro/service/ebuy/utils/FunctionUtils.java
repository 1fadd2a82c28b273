package com.mivaro.service.ebuy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * The app's distribution channel: its id and name come from the manifest's meta-data
 * (CHANNEL_ID and CHANNEL_NAME). A channel file left in the app's files by an update is
 * deleted with delChannelTmpFile.
 */
public class FunctionUtils {

    private static final String DEFAULT_CHANNEL_ID = "1";
    private static final String CHANNEL_TMP_FILE = "channel.tmp";

    private FunctionUtils() {
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls through to the default.
        }
        return null;
    }

    public static String getChannelId(Context context) {
        String id = getMetaData(context, "CHANNEL_ID");
        return TextUtils.isEmpty(id) ? DEFAULT_CHANNEL_ID : id;
    }

    public static String getChannelName(Context context) {
        String name = getMetaData(context, "CHANNEL_NAME");
        return name == null ? "" : name;
    }

    public static void delChannelTmpFile(Context context) {
        File file = new File(context.getFilesDir(), CHANNEL_TMP_FILE);
        if (file.exists()) {
            file.delete();
        }
    }
}
