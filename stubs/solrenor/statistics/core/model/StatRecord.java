// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.StatRecord), which no
// registry serves: one statistics line.
package solrenor.statistics.core.model;

public class StatRecord {

    public String line;

    @Override
    public String toString() {
        return line;
    }
}
