/*
 * Wraps a ControlCore behind the AbsBasePlayerController interface. The constructor turns an
 * optional PlayerConfig and the app's stored settings into one PlayerOptions object and builds the
 * core from it. Each overridden method then forwards its call to that single core. Before
 * forwarding, most methods first hand their arguments to Robust's PatchProxy. If the proxy result
 * reports the call as supported, the method returns that result, or simply returns, and the core
 * is not called.
 */
package com.mivaro.oneplayer.player;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.player.core.ControlCore;
import com.mivaro.oneplayer.player.core.PlayerOptions;

public class PlayerControl extends AbsBasePlayerController {

    /**
     * Shared by all instances and passed to each PatchProxy.proxy call, together with this
     * instance and a fixed per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once, in the constructor, to a ControlCore. Playback state such as position,
     * duration and playing status lives in the core and is read through it, not kept here.
     */
    private AbsBasePlayerController playerCore;

    /**
     * Both context and config may be null. Each null case falls back to defaults below instead of
     * failing early.
     */
    public PlayerControl(Context context, String playerCoreName,
                         PlayerConfig config) {
        // Defaults apply when config is null: -1 for every numeric option, path play off, looping
        // on. For example, with no config the builder receives bufferSize -1, activateTimeout -1,
        // reconnectCount -1, connectTimeout -1 and loop true.
        int activateTimeoutInMs = -1;
        int readDataTimeoutInMs = -1;
        int reconnectCount = -1;
        boolean pathPlayEnable = false;
        int connectTimeOut = -1;
        boolean loop = true;
        int bufferSize = -1;
        // All seven options come from the same config in one block, so they are either all taken
        // from it or all left at their defaults.
        if (config != null) {
            bufferSize = config.getBufferSize(context);
            activateTimeoutInMs = config.getActivateTimeout(context);
            readDataTimeoutInMs = config.getReadDataTimeout(context);
            reconnectCount = config.getReconnectCount(context);
            pathPlayEnable = config.isPathPlayEnable();
            connectTimeOut = config.getConnectTimeout();
            loop = config.isLooping();
        }

        // Stays the empty string when there is no config, so the builder never receives a null
        // from this path.
        String userAgent = "";
        if (config != null) {
            userAgent = config.getUserAgent();
        }
        // The cache directory is taken from DirectoryManager whether or not a config was given.
        // The other setters copy the locals prepared above.
        PlayerOptions.Builder builder = new PlayerOptions.Builder(context)
                .setActivateTimeout(activateTimeoutInMs)
                .setBufferSize(bufferSize)
                .setReadDataTimeout(readDataTimeoutInMs)
                .setCacheDir(DirectoryManager.getPlayerDir(context))
                .setReconnectCount(reconnectCount)
                .setPlayerCoreName(playerCoreName)
                .setPathPlayEnable(pathPlayEnable)
                .setUserAgent(userAgent)
                .setConnectTimeout(connectTimeOut)
                .setLoop(loop);

        // Declared final and assigned exactly once in each branch below, so both are set before
        // the builder reads them.
        final int useCacheSource;
        final boolean supportDlna;

        // Without a context the stored settings cannot be read, so the cache source falls back to
        // 0 and DLNA support is turned off.
        if (context != null) {
            useCacheSource = SettingConfig.PlayerInfo.getUseCacheSource(context);
            // Only a stored value of exactly 1 turns DLNA support on. For example, 0 or 2 both
            // give false.
            supportDlna = SettingConfig.ASIaclrt.getAsiaclrt(context) == 1;
        } else {
            useCacheSource = 0;
            supportDlna = false;
        }
        builder.setUseCacheSource(useCacheSource);

        builder.setSupportDlna(supportDlna);
        // The options are fixed here, after every setter has run. This class has no method to
        // change them later.
        final PlayerOptions playerOptions = builder.build();
        // This is the only place the core is created. Every method below depends on it.
        playerCore = new ControlCore(context, playerOptions);

    }

    @Override
    public int getCurrentPosition() {
        // The pattern for methods that return a value: no arguments, Integer.TYPE as the declared
        // return type. If a patch handles the call, its boxed result is unboxed and returned;
        // otherwise the core answers.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27909, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return this.playerCore.getCurrentPosition();
        }
    }

    @Override
    public void setDataSource(String uri) {
        // The pattern for void methods: if the proxy reports the call as supported, it returns at
        // once and the core never sees the call.
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 27910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setDataSource(uri);
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27911, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return playerCore.isPlaying();
        }
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27912, new Class[]{PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setPlayerListener(listener);
    }

    @Override
    public View getPlayerView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27913, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return playerCore.getPlayerView();
        }
    }

    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerCore.play();
    }

    @Override
    public void setAutoPlay(boolean isLooping) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false, while the
        // class array still declares Boolean.TYPE. For example, true becomes (byte) 1.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLooping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27915, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setAutoPlay(isLooping);
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerCore.pause();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerCore.stop();
    }

    @Override
    public void openSource(String extatarget, int extapolict, boolean async) {
        // The arguments are packed into the Object array in parameter order: the String, then the
        // boxed int, then the boolean as a byte. This order matches the Class array that follows.
        if (PatchProxy.proxy(new Object[]{extatarget, Integer.valueOf(extapolict), Byte.valueOf(async ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27918, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.openSource(extatarget, extapolict, async);
    }

    @Override
    public void prepareWithParams(String path, int code, int cid, boolean checkTime) {
        // There are four arguments here: path, code, cid, and checkTime encoded as byte 1 or 0.
        // Their order must match the four entries of the Class array.
        if (PatchProxy.proxy(new Object[]{path, Integer.valueOf(code), Integer.valueOf(cid), Byte.valueOf(checkTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27919, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.prepareWithParams(path, code, cid, checkTime);
    }

    @Override
    public void seekTo(int pos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 27920, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.seekTo(pos);
    }

    @Override
    public void setBrightness(float speed) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false, 27921, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setBrightness(speed);
    }

    @Override
    public void setReferer(String rouse) {
        if (PatchProxy.proxy(new Object[]{rouse}, this, changeQuickRedirect, false, 27922, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setReferer(rouse);
    }

    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27923, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return playerCore.getDuration();
        }
    }

    @Override
    public int getPlayState() {
        // There is no proxy step here. The state value always comes straight from the core.
        return playerCore.getPlayState();
    }

    @Override
    public int getVideoWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27924, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return playerCore.getVideoWidth();
        }
    }

    @Override
    public int getVideoHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27925, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return playerCore.getVideoHeight();
        }
    }

    @Override
    public void setDecodeType(int config) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(config)}, this, changeQuickRedirect, false, 27926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setDecodeType(config);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerCore.release();
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerCore.reset();
    }

    @Override
    public void setPlaybackRate(float speed) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false, 27929, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setPlaybackRate(speed);
    }

    @Override
    public void setVolume(float speed) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false, 27930, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setVolume(speed);
    }

    @Override
    public void setTitle(String moduleTag) {
        if (PatchProxy.proxy(new Object[]{moduleTag}, this, changeQuickRedirect, false, 27931, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setTitle(moduleTag);
    }

    @Override
    public void setRecorderOptions(AccurateRecorderOptions recCarrier) {
        if (PatchProxy.proxy(new Object[]{recCarrier}, this, changeQuickRedirect, false, 27932, new Class[]{AccurateRecorderOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setRecorderOptions(recCarrier);
    }

    @Override
    public void setMute(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27933, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setMute(enable);
    }

    @Override
    public void setFullScreen(boolean fullscreen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27934, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playerCore.setFullScreen(fullscreen);
    }

    @Override
    public void setBitstream(int vodSteamId) {
        // The int is boxed with Integer.valueOf and declared as Integer.TYPE, the same way seekTo
        // and setDecodeType pass theirs.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(vodSteamId)}, this, changeQuickRedirect, false, 27937, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bitstream call is skipped when the core is null. No other forwarding method here
        // checks for null.
        if (playerCore != null) {
            playerCore.setBitstream(vodSteamId);
        }
    }

}
