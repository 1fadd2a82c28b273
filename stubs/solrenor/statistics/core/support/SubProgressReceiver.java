// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.SubProgressReceiver),
// which no registry serves: the app's main process went to the background; this other process
// sends what it saved.
package solrenor.statistics.core.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.util.DebugLog;

public class SubProgressReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.debug("SubProgressReceiver", "from pid " + intent.getIntExtra("process_pid", -1));
        StatisticsService.getInstance().sendAllData();
    }
}
