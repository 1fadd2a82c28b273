/*
 * Picks one media file from a VAST linear creative's list for playback. It reads the saved player
 * quality from shared preferences and turns it into a target bitrate through the ad settings. It
 * then scans for the video-typed file whose bitrate is closest to that target. If nothing
 * qualifies, it falls back to the first list entry.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

public class VastMediaFileChooser {

    public static MediaFile chooseMediaFile(List<MediaFile> mediaFiles, Context context) {
        MediaFile result = null;

        if (null != mediaFiles && !mediaFiles.isEmpty()) {
            // The target bitrate depends on the stored player quality, so changing that preference
            // changes which rendition is picked.
            int targetBitrate = SettingConfig.AdInfo.getAdMultiStream(context, getPlayerQuality(context));

            // Starting at the largest int means the first video file seen always passes the strict
            // less-than test and becomes the first candidate.
            int optimizedBitrateDelta = Integer.MAX_VALUE;

            for (MediaFile mediaFile : mediaFiles) {
                if (null != mediaFile && AdUtils.isVideoMime(mediaFile.getType())) {
                    int bitrateDelta = Math.abs(mediaFile.getBitrate() - targetBitrate);
                    if (bitrateDelta < optimizedBitrateDelta) {
                        optimizedBitrateDelta = bitrateDelta;
                        result = mediaFile;
                    } else if (bitrateDelta == optimizedBitrateDelta) {
                        // On a tie the lower bitrate wins, whatever the order. With a target of
                        // 800, files at 1000 and 600 both have delta 200, and 600 is kept. With
                        // equal bitrates the later entry replaces the earlier one.
                        if (null == result || result.getBitrate() >= mediaFile.getBitrate()) {
                            result = mediaFile;
                        }
                    }
                }
            }

            // When no entry is a non-null video file, the first element is returned as is, even if
            // it is null or not a video.
            if (null == result) {
                result = mediaFiles.get(0);
            }

            // Only video-typed results are logged, so the fallback case can pass silently.
            if (null != result && AdUtils.isVideoMime(result.getType())) {
                LogUtils.info(String.format("adlog: choosing media file with %d bitrate.", result.getBitrate()));
            }
        }

        return result;
    }

    private static int getPlayerQuality(Context context) {
        // Mode 0 is the private mode; when no quality was ever saved, the default of 1 is used.
        return context.getSharedPreferences("pptv", 0).getInt("player_quality", 1);
    }
}
