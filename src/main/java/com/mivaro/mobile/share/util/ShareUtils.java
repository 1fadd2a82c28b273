/*
 * Builds an ACTION_SEND_MULTIPLE intent aimed at a fixed screen inside WeChat or QQ, so several
 * local pictures go out in one share. The three public entry points differ only in package, screen
 * and optional text, and each goes through share. share keeps only files that exist and reports
 * whether the screen could be started.
 */
package com.mivaro.mobile.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares several local pictures at once through WeChat's or QQ's own share screens (the SDK sends
 * one picture a message).
 */
public class ShareUtils {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** Whether WeChat is installed. */
    public static boolean isInstallWeChart(Activity activity) {
        // A null activity counts as WeChat not installed.
        return activity != null && ShareUtil.isAppInstalled2(activity, WX_PACKAGE) == 1;
    }

    public static boolean shareMutiPicsToWXFriend(Activity activity, ArrayList<String> filePaths) {
        return share(activity, WX_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI", null, filePaths);
    }

    public static boolean shareMutiPicsToWXCircle(Activity activity, String text, ArrayList<String> filePaths) {
        // Only the timeline share passes text; the friend and QQ shares send pictures alone.
        return share(activity, WX_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI", text, filePaths);
    }

    public static boolean shareMutiPicsToQQ(Activity activity, ArrayList<String> filePaths) {
        return share(activity, QQ_PACKAGE, "com.tencent.mobileqq.activity.JumpActivity", null, filePaths);
    }

    /**
     * Sends the pictures that exist to the app's share screen; false when there are none or the
     * app can't take them.
     */
    private static boolean share(Activity activity, String packageName, String screen, String text, ArrayList<String> filePaths) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (filePaths != null) {
            for (String path : filePaths) {
                // Empty paths and files not on disk are dropped silently; for example, three paths
                // with one missing file send two pictures.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
        }
        // A null list, an empty list, or a list of only missing files ends here without starting
        // anything.
        if (uris.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The explicit component skips the system chooser; if that screen is absent or refuses the
        // start, startActivity throws and the catch below returns false.
        intent.setComponent(new ComponentName(packageName, screen));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        if (text != null) {
            // The text goes under this extra key only when a text was given.
            intent.putExtra("Kdescription", text);
        }
        try {
            activity.startActivity(intent);
            // True means only that the screen opened, not that the user finished sharing.
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            SuningLog.e("ShareUtils", e);
            return false;
        }
    }
}
