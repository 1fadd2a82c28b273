/*
 * Turns app-facing ad, info and player calls into calls on a single IControl that ControlFactory
 * builds. The constructor first checks that the PlayerSDK singleton is initialized. initPlayer
 * then wraps each callback from PlayerParam in a callback implementation, packs them with the
 * container and player config into a ControlParam, and creates control. Every later method logs
 * and forwards to control when it exists, and otherwise returns a fixed fallback. play turns a
 * BaseRequest into a PlayInfo through buildPlayInfo and registers a connection receiver on the app
 * context, which only stop unregisters. Each method first checks PatchProxy and, if PatchProxy
 * takes the call, skips its own body.
 */
package com.mivaro.oneplayer.control.bridge;

import android.net.Uri;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.battery.PowerUtil;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.callbackmanager.AdCallBackImpl;
import com.mivaro.oneplayer.control.bridge.callbackmanager.CarrierCallBackImpl;
import com.mivaro.oneplayer.control.bridge.callbackmanager.PlayerCallBackImpl;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;
import com.mivaro.oneplayer.control.bridge.model.LiveRequest;
import com.mivaro.oneplayer.control.bridge.model.LocalSegmentRequest;
import com.mivaro.oneplayer.control.bridge.model.UrlPlayRequest;
import com.mivaro.oneplayer.control.bridge.model.VodRequest;
import com.mivaro.oneplayer.control.control.ControlFactory;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.IControl;
import com.mivaro.oneplayer.utils.FileUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * One object serves all three interfaces, so ad, info and player calls all reach the same control
 * instance.
 */
public class PlayerSDKBridge implements IAdBridge, IInfoProvider, IPlayerBridge {
    /**
     * This static redirect is read by every PatchProxy check in the class and is shared by all
     * instances. When PatchProxy reports support for a method's id, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four ad callback wrappers wrap the ad status, pre-ad, mid-ad and pause-ad callbacks, in
     * that order, and are handed to ControlParam as AdCallBack1 to AdCallBack4.
     */
    private AdCallBackImpl firstAdCallBack;
    private AdCallBackImpl secondAdCallBack;
    private AdCallBackImpl thirdAdCallBack;
    private AdCallBackImpl fourthAdCallBack;

    private PlayerCallBackImpl playerCallBack;
    private CarrierCallBackImpl carrierCallBack;

    private IAppInfoProvider appInfoProvider;

    private PlayerParam playerParam;

    /**
     * Stays null when the SDK was not initialized at construction. Every forwarding method checks
     * it, so on an unready bridge those methods do nothing or return their fallback.
     */
    private IControl control;

    /**
     * Must be assigned before initPlayer runs, because initPlayer reads this field into
     * ControlParam.
     */
    private ViewGroup container;

    /**
     * True only when the PlayerSDK singleton exists and reports itself initialized; getInstance is
     * called once for each check.
     */
    private boolean isSdkReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27062, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27062, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return PlayerSDK.getInstance() != null && PlayerSDK.getInstance().isInitialized();
    }

    /**
     * If the SDK is not ready, the constructor returns before any field is set, which leaves
     * playerParam, container, every callback and control as null.
     */
    public PlayerSDKBridge(ViewGroup container, PlayerParam param) {
        if (!isSdkReady()) {
            LogUtils.error("sdk not init return");
            return;
        }
        this.playerParam = param;
        // The container is set before initPlayer, because the ControlParam builder inside
        // initPlayer reads this.container; swapping the two lines would pass a null container to
        // the control.
        this.container = container;
        initPlayer(param);
    }

    @Override
    public void play(BaseRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 27063, new Class[]{BaseRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 27063, new Class[]{BaseRequest.class}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge play");
        // A null request returns at once: nothing is played and no connection receiver is
        // registered.
        if (request == null) {
            LogUtils.error("参数设置错误 return");
            return;
        }
        // A non-null request is still accepted when control is null: no PlayInfo is built, but the
        // connection receiver below is registered anyway.
        if (control != null) {
            control.play(buildPlayInfo(request));
        }
        // This registration is paired with the unregister call in stop. stopWithReason, destroy
        // and destroyWithReason do not unregister it.
        PowerUtil.registerConnectionReceiver(PlayerSDK.appContext);
    }

    /**
     * Copies the request into a fresh PlayInfo. Every field, including the request type, comes
     * from the argument.
     */
    private PlayInfo buildPlayInfo(BaseRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 27064, new Class[]{BaseRequest.class}, PlayInfo.class)) {
            return (PlayInfo) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 27064, new Class[]{BaseRequest.class}, PlayInfo.class);
        }
        // The fields shared by all request types are copied first. The subtype branches below then
        // add their own fields and may override the stream mode chosen here.
        PlayInfo playInfo = new PlayInfo();
        playInfo.setAudio(request.isAudio);
        playInfo.setFormatType(request.ft);
        playInfo.setSeekTime((long) request.seekTo);

        playInfo.setLastSelectFt(request.lastSelectFt);
        playInfo.setViewFrom(request.viewFrom);
        playInfo.setTokenId(request.tokenId);
        playInfo.setCataId(request.cataId);
        playInfo.setNeedPay(request.needPay);
        playInfo.setProgramNature(request.programNature);
        playInfo.setBeginTime(request.beginTime);
        playInfo.setEndTime(request.endTime);
        playInfo.setSource(request.source);
        playInfo.setKeepLastFrame(request.keepLastFrame);
        playInfo.setFromCarrier(request.fromCarrier);
        playInfo.setSourceType(request.sourceType);
        playInfo.setTerminalCategory(request.terminalCategory);
        playInfo.setLowDelay(request.isLowDelay);
        playInfo.setPrebuffering(request.prebuffering);
        playInfo.setStartedP2pSdk(request.isstartedp2psdk);
        playInfo.setPlayProtocol(request.playProtocol);
        playInfo.setDownloadPath(request.downloadPath);
        playInfo.setDownloadFormat(request.downloadFt);

        // a low-delay request without an explicit stream mode uses mode 7
        if (request.streamMode == 0 && request.isLowDelay) {
            playInfo.setStreamMode(7);
        } else {
            playInfo.setStreamMode(request.streamMode);
        }

        // Only the first matching branch runs, so a request class that extends one of these types
        // is handled by whichever branch comes first. Any other subtype gets only the shared
        // fields.
        if (request instanceof UrlPlayRequest) {
            LogUtils.error("urlPlayRequest url: " + ((UrlPlayRequest) request).url);
            // The URL stored in PlayInfo is the path that FileUtils derives from the parsed URI,
            // not the raw request string; the raw string and the result are both logged.
            String path = FileUtils.getFilePathByUri(PlayerSDK.appContext, Uri.parse(((UrlPlayRequest) request).url));
            LogUtils.error("urlPlayRequest path: " + path);

            playInfo.setUrl(path);
        } else if (request instanceof VodRequest) {
            playInfo.setVid(((VodRequest) request).vid);
            playInfo.setSid(((VodRequest) request).sid);
            playInfo.setCidPreload(((VodRequest) request).cidPreload);
            playInfo.setCid2url(((VodRequest) request).cid2url);
            // cidPreload overrides any stream mode chosen above, including the low-delay 7. For
            // example, a VodRequest with streamMode 0, isLowDelay and cidPreload ends up with 23.
            if (((VodRequest) request).cidPreload) {
                playInfo.setStreamMode(23);
            }
        } else if (request instanceof LiveRequest) {
            // Only live requests set the live flag. The live videoId goes into the same vid field
            // that a VodRequest's vid uses.
            playInfo.setLive(true);
            playInfo.setSectionId(((LiveRequest) request).sectionId);
            playInfo.setVid(((LiveRequest) request).videoId);
            playInfo.setStreamFormat(((LiveRequest) request).streamFormat);
        } else if (request instanceof LocalSegmentRequest) {
            playInfo.setPlaylist(((LocalSegmentRequest) request).playlist);
        }

        return playInfo;
    }

    @Override
    public void pause(boolean withAd) {
        if (PatchProxy.isSupport(new Object[]{new Byte(withAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27066, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(withAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27066, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge pause withAd: " + withAd);
        if (control != null) {
            // withAd is passed through unchanged; the control decides what it does with it.
            control.pause(withAd);
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27067, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27067, new Class[0], Void.TYPE);
            return;
        }
        LogUtils.error("bridge stop");
        // The stop reason is always AdErrorEnum.OTHER_USER_CLOSE. After the control stops, the
        // connection receiver registered by play is removed.
        stopWithReason(AdErrorEnum.OTHER_USER_CLOSE.val());
        PowerUtil.unregisterConnectionReceiver(PlayerSDK.appContext);

    }

    @Override
    public void stopWithReason(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 27068, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 27068, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge stop");
        if (control != null) {
            control.stop(reason);
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27069, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27069, new Class[0], Void.TYPE);
            return;
        }
        LogUtils.error("bridge resume");
        if (control != null) {
            control.resume();
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27070, new Class[0], Void.TYPE);
            return;
        }
        LogUtils.error("bridge destroy");
        // Forwards through destroyWithReason with OTHER_USER_CLOSE, which already calls clean, and
        // then calls clean again here.
        destroyWithReason(AdErrorEnum.OTHER_USER_CLOSE.val());
        clean();
    }

    @Override
    public void destroyWithReason(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 27071, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 27071, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge destroy");
        if (control != null) {
            control.destroy(reason);
        }
        // clean only logs, so after destroy, control and the callbacks keep their references and
        // later calls still reach control.
        clean();
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27072, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27072, new Class[0], Boolean.TYPE)).booleanValue();
        }
        LogUtils.info("bridge isPlaying");
        // Returns false when no control exists.
        return control != null ? control.isPlaying() : false;
    }

    @Override
    public boolean isAdPlaying(int event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 27073, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 27073, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        LogUtils.info("bridge isAdPlaying");
        if (control != null) {
            return control.checkState(event);
        }
        return false;
    }


    @Override
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27074, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27074, new Class[0], Integer.TYPE)).intValue();
        }
        LogUtils.info("bridge getDuration");
        // Returns 0 when there is no control.
        return control != null ? control.getDuration() : 0;
    }

    @Override
    public void setAdVolume(float volume) {
        if (PatchProxy.isSupport(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 27076, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 27076, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setAdVolume");
        if (control != null) {
            // Ad volume and video volume go to separate control methods: setAdVolume here,
            // setVolume in setVideoVolume.
            control.setAdVolume(volume);
        }
    }

    @Override
    public void setVideoVolume(float volume) {
        if (PatchProxy.isSupport(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 27079, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 27079, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setVideoVolume:" + volume);
        if (control != null) {
            control.setVolume(volume);
        }

    }

    @Override
    public void setVideoMute(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27080, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27080, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setVideoMute:" + mute);
        if (control != null) {
            control.setMute(mute);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27081, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27081, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setLooping:" + looping);
        if (control != null) {
            control.setLooping(looping);
        }
    }


    @Override
    public long getLiveCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27082, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27082, new Class[0], Long.TYPE)).longValue();
        }
        long curPosition = 0;
        if (control != null) {
            curPosition = control.getLiveCurrentPosition();
        }
        LogUtils.info("bridge getLiveCurrentPosition:" + curPosition);
        return curPosition;
    }


    @Override
    public void preLoadStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27086, new Class[0], Void.TYPE);
            return;
        }
        LogUtils.error("bridge preLoadStart");
        if (control != null) {
            // Forwards to control.startPreload.
            control.startPreload();
        }
    }



    @Override
    public int getCurrentState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27089, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27089, new Class[0], Integer.TYPE)).intValue();
        }
        LogUtils.info("bridge getCurrentState");
        if (control != null) {
            return control.getCurrentState();
        }
        // Returns Constant.PlayState.STATE_UNKNOWN when there is no control, so callers can tell
        // this case apart from a control-reported state.
        return Constant.PlayState.STATE_UNKNOWN;
    }



    @Override
    public int getCurrentFt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27090, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27090, new Class[0], Integer.TYPE)).intValue();
        }
        LogUtils.info("bridge getCurrentFt");
        if (control != null) {
            return control.getCurrentFt();
        }
        // The fallback is -1, not 0, so a missing control is not mistaken for a real format value.
        return -1;
    }

    @Override
    public SNStatsStartPlayParams getStartPlayStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27091, new Class[0], SNStatsStartPlayParams.class)) {
            return (SNStatsStartPlayParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27091, new Class[0], SNStatsStartPlayParams.class);
        }
        LogUtils.info("bridge getStartPlayStats");
        if (control != null) {
            return control.getStartPlayParams();
        }
        // Callers must handle null, which is returned whenever control is absent.
        return null;
    }



    @Override
    public SNStatsPlayParams getPlayStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27092, new Class[0], SNStatsPlayParams.class)) {
            return (SNStatsPlayParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27092, new Class[0], SNStatsPlayParams.class);
        }
        LogUtils.info("bridge getPlayStats");
        if (control != null) {
            return control.getPlayParams();
        }
        return null;
    }


    @Override
    public String getPlayerStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27095, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27095, new Class[0], String.class);
        }
        LogUtils.info("bridge getPlayerStr");
        if (control != null) {
            // The player string is the control's current play URL, or null when there is no
            // control.
            return control.getPlayUrl();
        }
        return null;
    }

    @Override
    public void keepLastFrame(boolean keepLastFrame) {
        if (PatchProxy.isSupport(new Object[]{new Byte(keepLastFrame ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27096, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(keepLastFrame ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27096, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge keepLastFrame");
        if (control != null) {
            // The keep-last-frame choice is passed to control.setStopFlag.
            control.setStopFlag(keepLastFrame);
        }
    }

    @Override
    public void setSsaBeanInfo(SNStatsInfoBean snStatsInfoBean) {
        if (PatchProxy.isSupport(new Object[]{snStatsInfoBean}, this, changeQuickRedirect, false, 27097, new Class[]{SNStatsInfoBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{snStatsInfoBean}, this, changeQuickRedirect, false, 27097, new Class[]{SNStatsInfoBean.class}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setSsaBeanInfo");
        if (control != null) {
            // The stats bean is passed to control.setSnStatsInfoBean as given.
            control.setSnStatsInfoBean(snStatsInfoBean);
        }
    }

    @Override
    public void requestBoxplay(BaseRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 27101, new Class[]{BaseRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 27101, new Class[]{BaseRequest.class}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge requestBoxplay");
        if (control != null) {
            control.loadBoxPlayInfo(buildPlayInfo(request));
        }
    }

    @Override
    public void vodSeek(int seekTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seekTime)}, this, changeQuickRedirect, false, 27109, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(seekTime)}, this, changeQuickRedirect, false, 27109, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge vodSeek");
        if (control != null) {
            // Both vodSeek and liveSeek pass the seek time through unchanged; only the control
            // method they call differs.
            control.seekTo(seekTime);
        }
    }


    @Override
    public void liveSeek(int seekTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seekTime)}, this, changeQuickRedirect, false, 27110, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(seekTime)}, this, changeQuickRedirect, false, 27110, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge liveSeek");
        if (control != null) {
            control.liveSeek(seekTime);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27111, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27111, new Class[0], Integer.TYPE)).intValue();
        }
        LogUtils.info("bridge getCurrentPosition");
        if (control != null) {
            return control.getCurrentPosition();
        }
        // The fallback is -1 so that a missing control is not read as position 0.
        return -1;
    }

    @Override
    public void changeFt(int ft, String fileId, int sdkPlayerId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(ft), fileId, new Integer(sdkPlayerId)}, this, changeQuickRedirect, false, 27113, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(ft), fileId, new Integer(sdkPlayerId)}, this, changeQuickRedirect, false, 27113, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge changeFt");
        if (control != null) {
            // The format, file id and SDK player id are passed to control.switchQuality in the
            // same order.
            control.switchQuality(ft, fileId, sdkPlayerId);
        }
    }

    @Override
    public void changeFitType(int fitType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fitType)}, this, changeQuickRedirect, false, 27115, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fitType)}, this, changeQuickRedirect, false, 27115, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The non-patched path always uses playerType 0.
            setFitTypeAndPlayer(fitType, 0);
        }
    }

    @Override
    public void setFitTypeAndPlayer(int fitType, int playerType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fitType), new Integer(playerType)}, this, changeQuickRedirect, false, 27116, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fitType), new Integer(playerType)}, this, changeQuickRedirect, false, 27116, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge fitType::" + fitType + " player::" + playerType);
        if (control != null) {
            // Both values go unchanged to control.setVideoScalingMode.
            control.setVideoScalingMode(fitType, playerType);
        }
    }

    @Override
    public void setVideoScaleRate(float scaleRate) {
        if (PatchProxy.isSupport(new Object[]{new Float(scaleRate)}, this, changeQuickRedirect, false, 27117, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(scaleRate)}, this, changeQuickRedirect, false, 27117, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setVideoScaleRate::scaleRate= " + scaleRate);
        if (control != null) {
            control.setVideoScaleRate(scaleRate);
        }
    }

    @Override
    public void startRecord(String tofileUrl) {
        if (PatchProxy.isSupport(new Object[]{tofileUrl}, this, changeQuickRedirect, false, 27118, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tofileUrl}, this, changeQuickRedirect, false, 27118, new Class[]{String.class}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge startRecord::url= " + tofileUrl);
        if (control != null) {
            // The target path goes unchanged to control.startAccurateRecord; stopRecord's isCancel
            // goes to stopAccurateRecord.
            control.startAccurateRecord(tofileUrl);
        }
    }

    @Override
    public void stopRecord(boolean isCancel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27120, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27120, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge stopRecord::isCancel= " + isCancel);
        if (control != null) {
            control.stopAccurateRecord(isCancel);
        }
    }



    @Override
    public void setPlayRate(float rate) {
        if (PatchProxy.isSupport(new Object[]{new Float(rate)}, this, changeQuickRedirect, false, 27121, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rate)}, this, changeQuickRedirect, false, 27121, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge setPlayRate");
        if (control != null) {
            control.setPlayRate(rate);
        }
    }

    @Override
    public int getScaleMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27125, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27125, new Class[0], Integer.TYPE)).intValue();
        }
        LogUtils.info("bridge getScaleMode");
        if (control != null) {
            return control.getScaleMode();
        }
        // Returns Constant.ScreenFitType.FIT_TO_SCREEN as the default when there is no control.
        return Constant.ScreenFitType.FIT_TO_SCREEN;
    }

    // player private method
    private void initPlayer(PlayerParam playerParam) {
        if (PatchProxy.isSupport(new Object[]{playerParam}, this, changeQuickRedirect, false, 27127, new Class[]{PlayerParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playerParam}, this, changeQuickRedirect, false, 27127, new Class[]{PlayerParam.class}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge init");
        // PlayerParam must be non-null here. Each callback from it is wrapped even when it is
        // null, and whatever getAppInfoProvider returns is stored as is.
        firstAdCallBack = new AdCallBackImpl(playerParam.getAdStatusCallback());
        secondAdCallBack = new AdCallBackImpl(playerParam.getPreAdStatusCallback());
        thirdAdCallBack = new AdCallBackImpl(playerParam.getMidAdStatusCallback());
        fourthAdCallBack = new AdCallBackImpl(playerParam.getPauseAdStatusCallback());
        playerCallBack = new PlayerCallBackImpl(playerParam.getPlayingCallback());
        carrierCallBack = new CarrierCallBackImpl(playerParam.getCarrierSdkCallBack());
        appInfoProvider = playerParam.getAppInfoProvider();

        // Builder call order does not matter. playWhenReady comes from isDefaultEnabled and
        // autoStart from isEnableFlag, so the two flags are easy to swap by mistake.
        ControlParam controlParam = new ControlParam.Builder()
                .setCarrierCallBack(carrierCallBack)
                .setAdCallBack3(thirdAdCallBack)
                .setAdCallBack4(fourthAdCallBack)
                .setAppInfoProvider(appInfoProvider)
                .setPlayerCallBack(playerCallBack)
                .setAdCallBack1(firstAdCallBack)
                .setAdCallBack2(secondAdCallBack)
                .setContainer(container)
                .setPlayWhenReady(playerParam.isDefaultEnabled())
                .setAutoStart(playerParam.isEnableFlag())
                .setPlayerConfig(playerParam.getPlayerConfig())
                .build();

        // getPlayerConfig must be non-null at this point. SettingConfig.defaultSid is static, so
        // the bridge constructed most recently sets the value that every user of SettingConfig
        // sees.
        SettingConfig.defaultSid = playerParam.getPlayerConfig().getDefaultSid();

        // control is assigned last, so it stays null if any earlier step in this method throws.
        control = ControlFactory.createControl(controlParam);

    }

    private void clean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27128, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27128, new Class[0], Void.TYPE);
            return;
        }
        // Only logs: no field is reset or released.
        LogUtils.error("bridge clean");
    }

    @Override
    public void stopAdByCode(int event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 27130, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 27130, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The non-patched path stops the ad for the event with OTHER_USER_CLOSE as the code.
            stopAd(event, AdErrorEnum.OTHER_USER_CLOSE.val());
        }
    }

    @Override
    public void stopAd(int event, int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(event), new Integer(code)}, this, changeQuickRedirect, false, 27131, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(event), new Integer(code)}, this, changeQuickRedirect, false, 27131, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge stopAd");
        if (control != null) {
            control.stopAd(event, code);
        }
    }

    @Override
    public void performClickAd(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 27135, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 27135, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        LogUtils.error("bridge performClickAd");
        // performClickAd checks SDK readiness again at call time; no other method after the
        // constructor does. It returns without forwarding if the SDK is not ready.
        if (!isSdkReady()) {
            return;
        }
        if (control != null) {
            // The click id is forwarded to control.skipAd.
            control.skipAd(id);
        }
    }

}
