/*
 * Tracks timing sessions per module name through SolrenorStatisticsProcessor. moduleStart opens a
 * session and stores the id it returns; setMoudleName, viewStart and viewEnd report times against
 * that id; moduleEnd reports the end and drops the id. Calls for a module with no open session
 * find no id and do nothing, so moduleStart must come first and moduleEnd last. The map is shared
 * through one eagerly built singleton.
 */
package com.mivaro.mobile.statistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.SolrenorStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import java.util.HashMap;
import java.util.Map;

public class ModuleStatistic {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static fields initialize in textual order, so this null is assigned before instance's
     * constructor fills the map. Placing instance above this line would leave the map null.
     */
    private static Map<String, String> modules = null;
    private static ModuleStatistic instance = new ModuleStatistic();

    private ModuleStatistic() {
        modules = new HashMap<>();
    }

    public static ModuleStatistic getInstance() {
        return instance;
    }

    public synchronized void moduleStart(String module, String page) {
        if (PatchProxy.proxy(new Object[]{module, page}, this, changeQuickRedirect, false, 19622, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty module or page throws a RuntimeException.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(page)) {
            throw new RuntimeException("param is invalid");
        }
        // Starting a module again replaces its id, abandoning the earlier session without a
        // moduleEnd.
        if (modules.containsKey(module)) {
            modules.remove(module);
        }
        String id = SolrenorStatisticsProcessor.moduleStart(module, page);
        modules.put(module, id);
    }

    public void setMoudleName(String module, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, task}, this, changeQuickRedirect, false, 19623, new Class[]{String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(module);
        if (!TextUtils.isEmpty(id)) {
            long requestStart = 0;
            long requestEnd = 0;
            long parseStart = 0;
            long parseEnd = 0;
            long dataStart = 0;
            long dataEnd = 0;
            if (task != null) {
                requestStart = task.getRequestStartTime();
                requestEnd = task.getRequestFinishTime();
                parseStart = task.getParseStartTime();
                parseEnd = task.getParseFinishTime();
                dataStart = task.getDataStartTime();
                dataEnd = task.getDataEndTime();
            }
            // Without a task or a recorded request start, the request span collapses to the
            // current time, e.g. start = end = now. Parse and data times stay 0 unless the task
            // supplied them.
            if (requestStart == 0) {
                requestStart = System.currentTimeMillis();
                requestEnd = requestStart;
            }
            SolrenorStatisticsProcessor.setModuleTime(id, requestStart, requestEnd, parseStart, parseEnd, dataStart, dataEnd);
        }
    }

    public void viewStart(String module) {
        if (PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 19624, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(module);
        if (!TextUtils.isEmpty(id)) {
            SolrenorStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewStart, id);
        }
    }

    public void viewEnd(String module) {
        if (PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 19625, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(module);
        if (!TextUtils.isEmpty(id)) {
            SolrenorStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewEnd, id);
        }
    }

    public synchronized void moduleEnd(String module) {
        if (PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 19626, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(module);
        if (!TextUtils.isEmpty(id)) {
            SolrenorStatisticsProcessor.setModuleInitTimeData(ModuleDataType.moduleEnd, id);
            modules.remove(module);
        }
    }

    /**
     * Synchronized like moduleStart and moduleEnd, so every access to the HashMap happens under
     * the same lock, including the lookups from viewStart, viewEnd and setMoudleName.
     */
    private synchronized String getModuleId(String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 19627, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : modules.get(module);
    }
}
