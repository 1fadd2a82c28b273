/*
 * Bridges the player's UnionSdkWrapper API to the PPTVSdkHelper held in sdkHelper, converting
 * result, status and error types between the two sides. getPlayUrl and changeFt forward to the
 * helper and copy fields from its StreamingSDKResult into a StreamingResult. setPlayerState maps
 * PpboxPlayStatus codes onto the PPboxPlayStatus enum. Several overrides only delegate to the
 * superclass, and the last three return constants. Every method with a PatchProxy check lets an
 * installed Robust patch supply the result before the body runs.
 */
package com.mivaro.oneplayer.unionsdk;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.sdk.PPTVSdkHelper;
import com.zalnera.sdk.base.model.ErrorSourceEnum;
import com.zalnera.sdk.base.model.PPTVPrePlayInfo;
import com.zalnera.unionsdk.ChangFtCallBack;
import com.zalnera.unionsdk.interfaces.PPboxPlayStatus;
import com.zalnera.unionsdk.streaming.StreamingSDKResult;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.ErrorSource;
import com.mivaro.oneplayer.utils.unionsdk.sdk.FtChangeCallBack;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;
import com.mivaro.oneplayer.utils.unionsdk.sdk.StreamingResult;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionPrePlayInfo;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkListenter;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

public class UnionSdkManager extends UnionSdkWrapper{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One helper is created per manager instance, and every forwarding call uses this same helper.
     */
    PPTVSdkHelper sdkHelper = new PPTVSdkHelper();

    @Override
    public String antiHotlinkingSign(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28116, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Logs on every call. Any Exception from the helper is swallowed and null is returned, so
        // callers must handle a null signed URL.
        LogUtils.error("-------UnionSdkmodule antiHotlinkingSign");
        try {
            return sdkHelper.antiHotlinkingSign(url);
        }catch (Exception e){
            LogUtils.error("没有这个方法或者类");
            return null;
        }
    }

    //播放信息获取
    @Override
    public StreamingResult getPlayUrl(Context context, String videoId, String encrypt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, videoId, encrypt}, this, changeQuickRedirect, false, 28117, new Class[]{Context.class, String.class, String.class}, StreamingResult.class);
        if (proxy.isSupported) {
            return (StreamingResult) proxy.result;
        }
        // Copies only the error code, URL and DRM flag. If the helper returns null, getErrorCode
        // throws, and the catch turns that into a null return, the same as for any other
        // exception.
        try {
            StreamingSDKResult reselt = sdkHelper.getPlayUrl(context,videoId,encrypt);
            StreamingResult result = new StreamingResult();
            result.setErrCode(reselt.getErrorCode());
            result.setUrl(reselt.getUrl());
            result.setDrmVideo(reselt.isDrmVideo());
            return  result;
        }catch (Exception e){
            LogUtils.error("没有这个方法或者类");
            return null;
        }
    }

    @Override
    public void UnblockForLicense() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs and then relies entirely on the superclass; the helper is not called.
        LogUtils.error("没有这个方法或者类 --> UnblockForLicense");
        super.UnblockForLicense();
    }

    @Override
    public void closeStream(String encrypt) {
        if (PatchProxy.proxy(new Object[]{encrypt}, this, changeQuickRedirect, false, 28119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards only to the superclass; sdkHelper takes no part in closing.
        super.closeStream(encrypt);
    }

    @Override
    public void changeFtSeamless(String url, String ct, String videotype, String encrypt, String id, FtChangeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, ct, videotype, encrypt, id, callBack}, this, changeQuickRedirect, false, 28120, new Class[]{String.class, String.class, String.class, String.class, String.class, FtChangeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        super.changeFtSeamless(url, ct, videotype, encrypt, id, callBack);
        // Wraps the app's FtChangeCallBack in the SDK's ChangFtCallBack. callBack is captured by
        // the anonymous class, and the success value ft is passed on unchanged.
        ChangFtCallBack listnter = new ChangFtCallBack() {
            @Override
            public void onChangFtSeamlessSuccess(String ft) {
                if (PatchProxy.proxy(new Object[]{ft}, this, changeQuickRedirect, false, 28127, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callBack.onChangFtSeamlessSuccess(ft);
            }

            @Override
            public void onChangFtSeamlessFail(String errorInfo, int errorCode, ErrorSourceEnum errorSourceEnum) {
                if (PatchProxy.proxy(new Object[]{errorInfo, new Integer(errorCode), errorSourceEnum}, this, changeQuickRedirect, false, 28128, new Class[]{String.class, Integer.TYPE, ErrorSourceEnum.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Maps the SDK error source to a numeric ErrorSource: UNKNOWN is 0,
                // STREAMSDK_ERROR 1, PLAYER_ERROR 2 and P2P_ERROR 3. Any other value, including
                // null, also becomes 0. For example, P2P_ERROR produces new ErrorSource(3).
                ErrorSource error;
                if (errorSourceEnum == ErrorSourceEnum.UNKNOWN){
                    error =  new ErrorSource(0);
                }else if (errorSourceEnum == ErrorSourceEnum.STREAMSDK_ERROR){
                    error =  new ErrorSource(1);
                }else if (errorSourceEnum == ErrorSourceEnum.PLAYER_ERROR){
                    error =  new ErrorSource(2);
                }else if (errorSourceEnum == ErrorSourceEnum.P2P_ERROR){
                    error =  new ErrorSource(3);
                } else {
                    error =  new ErrorSource(0);
                }
                callBack.onChangFtSeamlessFail(errorInfo,errorCode, error);
            }
        };
    }

    @Override
    public StreamingResult changeFt(Context context, String url, String videotype, int fType, String vid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, videotype, new Integer(fType), vid}, this, changeQuickRedirect, false, 28121, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class}, StreamingResult.class);
        if (proxy.isSupported) {
            return (StreamingResult) proxy.result;
        }
        // The superclass receives every argument. fType never reaches the helper, which gets only
        // context, url, videotype and vid.
        super.changeFt(context, url, videotype, fType, vid);
        // Unlike getPlayUrl, there is no try/catch here, so exceptions from the helper propagate
        // to the caller.
        StreamingSDKResult result = sdkHelper.changeFt(context,url,videotype,vid);
        StreamingResult streamingResult = new StreamingResult();
        // A null helper result still gives a non-null StreamingResult with default fields. The DRM
        // flag is not copied on this path.
        if (result != null){
            streamingResult.setErrCode(result.getErrorCode());
            streamingResult.setUrl(result.getUrl());
        }
        return streamingResult;
    }

    @Override
    public void setUnionSdkListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setUnionSdkListener();
    }

    @Override
    public void setPlayerState(String playerID, PpboxPlayStatus status) {
        if (PatchProxy.proxy(new Object[]{playerID, status}, this, changeQuickRedirect, false, 28123, new Class[]{String.class, PpboxPlayStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass is always told first; the helper is called only when the status maps to
        // an enum value.
        super.setPlayerState(playerID, status);
        PPboxPlayStatus ppboxPlayStatus = null;
        // Only the CLOSED, PLAYING, BUFFERING and PAUSED codes are translated. A null status or
        // any other code leaves ppboxPlayStatus null, and the helper call is skipped.
        if (status != null){
            if (status.getPlayStatus() == PpboxPlayStatus.PPBOX_CLOSED){
                ppboxPlayStatus = PPboxPlayStatus.PPBOX_CLOSED;
            }else if (status.getPlayStatus() == PpboxPlayStatus.PPBOX_PLAYING){
                ppboxPlayStatus = PPboxPlayStatus.PPBOX_PLAYING;
            }else if (status.getPlayStatus() == PpboxPlayStatus.PPBOX_BUFFERING){
                ppboxPlayStatus = PPboxPlayStatus.PPBOX_BUFFERING;
            }else if (status.getPlayStatus() == PpboxPlayStatus.PPBOX_PAUSED){
                ppboxPlayStatus = PPboxPlayStatus.PPBOX_PAUSED;
            }
        }
        if (ppboxPlayStatus != null)
            sdkHelper.setPlayerState(playerID,ppboxPlayStatus);
    }

    @Override
    public UnionPrePlayInfo getUnionPrePlayInfo(String videoType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoType}, this, changeQuickRedirect, false, 28124, new Class[]{String.class}, UnionPrePlayInfo.class);
        if (proxy.isSupported) {
            return (UnionPrePlayInfo) proxy.result;
        }
        // The values come from a newly constructed PPTVPrePlayInfo, so the result holds that
        // object's initial p2pBeginTime and p2pEndTime. videoType has no effect on it.
        PPTVPrePlayInfo info = new PPTVPrePlayInfo();
        UnionPrePlayInfo prePlayInfo = new UnionPrePlayInfo();
        prePlayInfo.p2pBeginTime = info.p2pBeginTime;
        prePlayInfo.p2pEndTime = info.p2pEndTime;
        return prePlayInfo;
    }

    @Override
    public void stopDrmProxy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stopDrmProxy();
    }

    @Override
    public void setListenter(UnionSdkListenter listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28126, new Class[]{UnionSdkListenter.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setListenter(listener);
    }

    @Override
    public int getDownLoadSpeed(String playerId) {
        // Neither this method nor the two below has a PatchProxy check. Each returns a constant
        // whatever its argument: 0 here and the empty string below.
        return 0;
    }

    @Override
    public String getPPBoxPeerStartDataStatic(int ctrlflag) {
        return "";
    }

    @Override
    public String getPPBoxPeerStartTimeStatic(int ctrlflag) {
        return "";
    }
}
