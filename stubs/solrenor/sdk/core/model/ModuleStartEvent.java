// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.model.ModuleStartEvent), which no
// registry serves: a module load just started, cached until it ends.
package solrenor.sdk.core.model;

import solrenor.statistics.core.model.ModuleTimeRecord;

public class ModuleStartEvent extends ModuleTimeRecord {

    public ModuleStartEvent(String moduleName, String url, long startTime, String id) {
        super(id);
        this.pageId = moduleName;
        this.url = url;
        this.initStart = startTime;
    }
}
