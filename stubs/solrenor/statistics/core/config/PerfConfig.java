// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.config.PerfConfig), which no
// registry serves: the statistics settings, defaults until the server's settings arrive
// (SettingsFetcher.apply).
package solrenor.statistics.core.config;

import java.util.ArrayList;
import java.util.List;

import solrenor.statistics.StatisticsService;

public class PerfConfig extends apm.statistics.core.config.PerfConfig {

    public final StatisticsService service;

    public boolean collectEnabled = true;
    /** 0: the application is disabled on the server */
    public int appStatus = 1;
    /** 1: this user is in the sample */
    public int sampleHit = 1;
    /** percent of sampled custom data kept */
    public int customDataRatio = 100;
    public int normalLogRatio = 100;
    public int urgentLogRatio = 100;
    public boolean anrEnabled;
    public boolean adrEnabled;
    public boolean nativeCrashEnabled;
    public int sendIntervalSeconds;
    public int sendIntervalMinutes;
    public boolean businessExceptionEnabled = true;
    public boolean normalDataEnabled = true;
    public boolean miniProgramEnabled = true;
    public String customSampling = "";
    public boolean httpMonitorEnabled = true;
    public boolean httpErrorEnabled = true;
    /** record only requests that failed */
    public boolean addToErrorList;
    public List<String> httpWhiteList = new ArrayList<String>();

    public PerfConfig(StatisticsService service) {
        this.service = service;
    }

    public boolean isHttpMonitorEnabled() {
        return httpMonitorEnabled;
    }
}
