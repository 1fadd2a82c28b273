// Stand-in for the apm statistics SDK (apm.statistics.core.config.PerfConfig), which no registry
// serves: the web view and page performance part of the statistics settings.
package apm.statistics.core.config;

public class PerfConfig {

    /** whether web view pages are monitored */
    public boolean webViewCollectEnabled = true;
    /** percent of page performance records kept */
    public int perfPercent = 100;
    /** web view loads slower than this (ms) are recorded */
    public long webviewLatency = 3000L;
}
