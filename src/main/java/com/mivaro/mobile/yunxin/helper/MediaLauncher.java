/*
 * Opens chat media from a SuningBaseActivity: an image pager for a list of URLs at a start index,
 * and a player for a local video file. Each entry point checks its input and then consults a
 * YxSwitchConfig switch before launching.
 */
package com.mivaro.mobile.yunxin.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.yunxin.activity.ImagePagerActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;

import java.io.File;
import java.util.ArrayList;

public class MediaLauncher {

    public static void openImagePager(SuningBaseActivity activity, ArrayList<String> imgUrls, int index) {
        // The index must fall inside the list; with three URLs, index 3 or -1 opens nothing.
        if (activity == null || imgUrls == null || imgUrls.isEmpty()
                || index < 0 || index >= imgUrls.size()) {
            return;
        }

        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", index);

        // The switch only picks which activity launch method is used; the intent is the same in
        // both cases.
        if (YxSwitchConfig.getInstance().isNeedActivityAnim(activity)) {
            activity.openActivity(intent);
        } else {
            activity.launchActivity(intent);
        }
    }

    public static void playVideo(SuningBaseActivity activity, String path) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }

        // When the switch is off, the user sees a toast and no player opens.
        if (!YxSwitchConfig.getInstance().isOnByDefault(activity)) {
            activity.displayToast("小视频业务暂时关闭，无法播放视频");
            return;
        }

        File localFile = new File(path);
        // Only an existing local file is played; a missing file does nothing and shows no message.
        if (localFile.exists()) {
            ActivityJumpUtils.openVideoPlay(activity, path);
        }
    }
}
