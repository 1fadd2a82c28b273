/*
 * Builds a layered page-name string from layers 1 to 7 of a StatisticsData and stores it on that
 * same object. It does this only when the switch "pdsqiduanmaidian" reads "1"; the switch defaults
 * to "0". applyLayerPage returns the object it changed, and applyLayerPageWithParams also appends
 * extra key=value pairs through appendParams. buildLayerPageName pairs layer i with
 * layerNames[i-1], puts placeholders in for empty layers and joins the pairs with ";".
 */
package com.mivaro.mobile.ebuy.commodity.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.Map;

public class LayerPageTracker {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array is indexed by layer number minus one, so it must hold seven entries to match the
     * loop over layers 1 to 7.
     */
    private static final String[] layerNames = {"pgcate", "", "tag","pgtitle","prdid","shopid","supid"};

    public static StatisticsData applyLayerPage(StatisticsData statsData){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statsData}, null, changeQuickRedirect, true, 4852, new Class[]{StatisticsData.class}, StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData)proxyResult.result;
        } else {
            // The switch is looked up on every call; when it is not "1", statsData is returned
            // unchanged.
            String switchValue = SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("pdsqiduanmaidian", "0");
            if ("1".equals(switchValue)) {
                String layerPageName = buildLayerPageName(statsData);
                statsData.setLayerPageName(layerPageName);
            }

            return statsData;
        }
    }

    public static void applyLayerPageWithParams(StatisticsData statsData, Map<String, String> layerParams) {
        if (PatchProxy.proxy(new Object[]{statsData, layerParams}, null, changeQuickRedirect, true, 4853, new Class[]{StatisticsData.class, Map.class}, Void.TYPE).isSupported) {
            return;
        } else {
            String switchValue = SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("pdsqiduanmaidian", "0");
            if ("1".equals(switchValue)) {
                String basicLayerName = buildLayerPageName(statsData);
                basicLayerName = appendParams(basicLayerName, layerParams);
                statsData.setLayerPageName(basicLayerName);
            }

        }
    }

    private static String buildLayerPageName(StatisticsData statsData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statsData}, null, changeQuickRedirect, true, 4854, new Class[]{StatisticsData.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder(32);

            for (int i = 1; i < 8; i++) {
                String layer = statsData.getLayer(i);
                // An empty or null layer becomes "null", or "null/null" for layer 3, so every pair
                // gets a value.
                if (TextUtils.isEmpty(layer)) {
                    if (i == 3) {
                        layer = "null/null";
                    } else {
                        layer = "null";
                    }
                }
                // Layer 4 turns "-" into "/", and layers 3 and 4 also turn tabs and "|" into "/".
                // replaceAll takes a regex, hence the escaped "\\|". For example, layer 4 "a-b|c"
                // becomes "pgtitle=a/b/c".
                if (i == 4) {
                    layer = layer.replaceAll("-", "/");
                }
                if (i == 3|| i == 4) {
                    layer = layer.replaceAll("\t", "/").replaceAll("\\|", "/");
                }
                    builder.append(layerNames[i - 1]).append("=").append(layer);
                    // No separator is added after the seventh pair, so the string never ends in
                    // ";".
                    if (i < 7) {
                        builder.append(";");
                    }
            }

            return builder.toString();
        }
    }

    private static String appendParams(String basicName, Map<String, String> layerParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{basicName, layerParams}, null, changeQuickRedirect, true, 4855, new Class[]{String.class, Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // A null or empty base name is treated as "", so the result can start with ";" when
            // params are present.
            String result = TextUtils.isEmpty(basicName) ? "" : basicName;
            if (layerParams != null && !layerParams.isEmpty()) {
                StringBuilder param = new StringBuilder();
                param.append(result);

                // Each entry adds ";key=value" in the map's iteration order, so base "x" with
                // {k=v} gives "x;k=v"; a null value is written as "null".
                for (Map.Entry<String, String> entry : layerParams.entrySet()) {
                    param.append(";").append(entry.getKey()).append("=").append(entry.getValue());
                }

                result = param.toString();
            }

            return result;
        }
    }
}
