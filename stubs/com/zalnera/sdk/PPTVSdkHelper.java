package com.zalnera.sdk;

import android.content.Context;

import com.zalnera.unionsdk.interfaces.PPboxPlayStatus;
import com.zalnera.unionsdk.streaming.StreamingSDKResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * the union streaming engine. No streaming engine runs here: play url and definition requests
 * answer with error STREAM_UNAVAILABLE and no url, urls go out unsigned, and player states are
 * only remembered.
 */
public class PPTVSdkHelper {
    public static final int STREAM_UNAVAILABLE = -1;

    private final Map<String, PPboxPlayStatus> playerStates = new HashMap<>();

    public String antiHotlinkingSign(String url) {
        return url;
    }

    public StreamingSDKResult getPlayUrl(Context context, String videoId, String encrypt) {
        return new StreamingSDKResult(STREAM_UNAVAILABLE, null, false);
    }

    public StreamingSDKResult changeFt(Context context, String url, String videoType, String vid) {
        return new StreamingSDKResult(STREAM_UNAVAILABLE, null, false);
    }

    public void setPlayerState(String playerId, PPboxPlayStatus status) {
        playerStates.put(playerId, status);
    }

    public PPboxPlayStatus getPlayerState(String playerId) {
        return playerStates.get(playerId);
    }
}
