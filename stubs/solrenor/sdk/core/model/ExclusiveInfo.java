// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.model.ExclusiveInfo), which no
// registry serves: the app's ten own values sent with the statistics.
package solrenor.sdk.core.model;

public class ExclusiveInfo {

    public static volatile ExclusiveInfo current = new ExclusiveInfo();

    public String info1 = "";
    public String info2 = "";
    public String info3 = "";
    public String info4 = "";
    public String info5 = "";
    public String info6 = "";
    public String info7 = "";
    public String info8 = "";
    public String info9 = "";
    public String info10 = "";

    /** null becomes "", the field separator "|" can't stand in a value, and a value is kept to 256 characters */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String v = value.trim().replace("|", "_");
        return v.length() > 256 ? v.substring(0, 256) : v;
    }
}
