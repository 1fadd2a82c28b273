/*
 * Abstract base for play requests. Callers fill its public fields directly, and LiveRequest,
 * LocalSegmentRequest, UrlPlayRequest and VodRequest each add fields of their own. Defaults such
 * as -1 for ft and lastSelectFt, true for keepLastFrame and "0" for needPay hold until a caller
 * overwrites them. toString builds one log line from most fields, and every subclass shown appends
 * its own fields to that text.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.mivaro.oneplayer.utils.basemode.BaseModel;

public abstract class BaseRequest extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at -1 until a caller assigns it; lastSelectFt below uses the same default.
     */
    public int ft = -1;

    public boolean isAudio;

    public SourceType sourceType;

    public int seekTo;

    public String viewFrom;

    public boolean isLowDelay = false;

    public boolean fromCarrier = false;

    public int lastSelectFt = -1;

    public boolean keepLastFrame = true;
    /**
     * These string fields start as empty strings rather than null, so toString prints nothing
     * after their labels when they are unset. viewFrom has no initializer and prints "null".
     */
    public String tokenId = "";
    public String cataId = "";
    /**
     * needPay is a string, not a flag, and starts as the text "0".
     */
    public String needPay = "0";
    public String programNature = "";
    public int beginTime = 0;
    public int endTime = 0;
    public String source = "";

    /**
     * 画质
     */
    public int streamMode;

    /**
     * 终端类别
     */
    public int terminalCategory;
    //P2P后台模式专用标记
    public int isstartedp2psdk = 0;
    //网络播放协议
    public String playProtocol = "";

    public boolean prebuffering;

    //本地保存路径
    public String downloadPath = "";

    //离线下载清晰度
    public int downloadFt;

    @Override
    public String toString() {
        // Robust hotfix hook: a loaded patch may replace this method
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27192,
                new Class[0], String.class);
        // When a loaded patch handles the call, its result is returned as is and none of the text
        // below is built.
        if (result.isSupported) {
            return (String) result.result;
        }
        // sourceType and fromCarrier are not in this text, so two requests that differ only in
        // those fields log the same line.
        return "BaseRequest: "
                + " ft: " + ft
                + " isAudio: " + isAudio
                + " seekTo: " + seekTo
                + " viewFrom: " + viewFrom
                + " lastSelectFt: " + lastSelectFt
                + " keepLastFrame: " + keepLastFrame
                + " 灰度参数：  tokenId： " + tokenId + " cataId： " + cataId
                + " needPay： " + needPay + " needPay： " + needPay + " programNature： "
                + programNature + " beginTime： " + beginTime
                + " endTime： " + endTime + " source：" + source
                + " streamMode: " + streamMode
                + " terminalCategory: " + terminalCategory
                + "isLowDelay: " + isLowDelay
                + " isstartedp2psdk:" + isstartedp2psdk
                + " playProtocol:" + playProtocol
                + " prebuffering:" + prebuffering
                + " downloadPath:" + downloadPath
                + " downloadFt:" + downloadFt;


    }

}
