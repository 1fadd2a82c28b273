/*
 * Adapts play statistics from the SaStatisticWrapper interface to StatisticsProcessor. init must
 * run first to configure and start the processor. After that, setTypeParams flattens each event's
 * params and union map through buildStatParams and passes the result to reportPlayEvent, which
 * sends type 15 to setPlay and type 16 to setPlaying. Every method except getVid first offers the
 * call to Robust's PatchProxy and returns early when a patch supports it.
 */
package com.mivaro.oneplayer.snstats;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.sastatistic.sdk.InitParam;
import com.mivaro.oneplayer.utils.sastatistic.sdk.SaStatisticWrapper;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

public class SaStatisticManager extends SaStatisticWrapper {
    /**
     * Robust hot-fix hook. PatchProxy.proxy checks it using each method's id (28112 to 28115), and
     * the original body runs when no patch supports that id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(InitParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 28112, new Class[]{InitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // start() comes last in the chain, after the other settings. The channel is always "test",
        // whatever InitParam holds. The application context is passed rather than the caller's own
        // context.
        StatisticsProcessor.init()
            .enableDebug(param.isDebug())
            .setAppKey(param.getAppName())
            .setChannel("test")
            .setUrlsitOrprd(param.getPrdorsit())
            .setHttpsSwitch(param.getHttpCode())
            .enableH5PV(false)
            .start(param.getContext().getApplicationContext());

        // Both globals are set after start(). The timely send value is 2*60, which is 120.
        StatisticsProcessor.setCellPhoneType("androidphone");
        StatisticsProcessor.setTimelySendMode(2*60);
    }


    @Override
    public void setTypeParams(Context context, int type, String eventId, Map<String, String> params, Map<String, String> unionMap) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), eventId, params, unionMap}, this, changeQuickRedirect, false, 28113, new Class[]{Context.class, Integer.TYPE, String.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map, which buildStatParams returns only when params is null, means nothing is
        // reported.
        Map<String, String> sastatistic = buildStatParams(params, unionMap);
        if (sastatistic != null) {
            reportPlayEvent(type, sastatistic, unionMap);
        }
    }

    // 15: play event, 16: playing event
    private void reportPlayEvent(int type, Map<String, String> params, Map<String, String> unionMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), params, unionMap}, this, changeQuickRedirect, false, 28114, new Class[]{Integer.TYPE, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than 15 or 16 falls to the default branch and is dropped without any
        // report.
        switch (type) {
            case 15:
                StatisticsProcessor.setPlay(params,unionMap);
                break;
            case 16:
                StatisticsProcessor.setPlaying(params,unionMap);
                break;
            default:
                break;
        }
    }

    // Copies the params and maps selected union keys onto the statistics platform's keys
    private Map<String, String> buildStatParams(Map<String, String> params, Map<String, String> unionMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params, unionMap}, this, changeQuickRedirect, false, 28115, new Class[]{Map.class, Map.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Without params there is nothing to send; the null result suppresses reporting.
        if (params == null) {
            return null;
        }
        // prdline is written into the caller's own map before the copy is made, so the caller's
        // map keeps it and the copy includes it.
        params.put("prdline","oneplayer");
        Map<String, String> sastatistic = new HashMap<String, String>(params);
        // With no union map, the result is params plus prdline, and udi is not added.
        if (unionMap == null) {
            return sastatistic;
        }
        try {
            if (unionMap.containsKey("vdnm")) {
                sastatistic.put("vdnm", unionMap.get("vdnm"));
            }
            if (unionMap.containsKey("cdnip")) {
                sastatistic.put("cdnip", unionMap.get("cdnip"));
            }
            // Some keys are renamed on the way: "bwtype" becomes "bwtp", "baikeid" becomes "bkid"
            // and "videoSecond" becomes "vdtm". A key present with a null value is copied as null.
            if (unionMap.containsKey("bwtype")) sastatistic.put("bwtp", unionMap.get("bwtype"));
            if (unionMap.containsKey("cate")) sastatistic.put("cate", unionMap.get("cate"));
            // When a union map exists, udi is always set to the device name, overwriting any udi
            // that came in params.
            sastatistic.put("udi", Build.DEVICE);
            if (unionMap.containsKey("sectionid")) {
                sastatistic.put("lvid", unionMap.get("sectionid"));
            }
            // If both sectionid and section_id are present, section_id is written second and
            // becomes lvid.
            if (unionMap.containsKey("section_id")) {
                sastatistic.put("lvid", unionMap.get("section_id"));
            }
            if (unionMap.containsKey("seriesid")) {
                sastatistic.put("srid", unionMap.get("seriesid"));
            }
            if (unionMap.containsKey("baikeid")) {
                sastatistic.put("bkid", unionMap.get("baikeid"));
            }


            if (unionMap.containsKey("setid")) {
                sastatistic.put("setid", unionMap.get("setid"));
            }
            if (unionMap.containsKey("setname")) {
                sastatistic.put("setnm", unionMap.get("setname"));
            }
            if (unionMap.containsKey("videoSecond")) {
                sastatistic.put("vdtm", unionMap.get("videoSecond"));
            }

            if (unionMap.containsKey("DRseq")) {
                sastatistic.put("rtsd", unionMap.get("DRseq"));
            }
            if (unionMap.containsKey("PlayStopReason")) {
                sastatistic.put("psrs", unionMap.get("PlayStopReason"));
            }
            if (unionMap.containsKey("errorcode")) {
                sastatistic.put("errorcode", unionMap.get("errorcode"));
            }

        } catch (NullPointerException e) {
        }
        return sastatistic;
    }

    @Override
    public String getVid() {
        return "";
    }
}
