package android.slkmedia.mediaplayer;

/**
 * Stand-in for the native player kernel (android.slkmedia, not served by any registry):
 * the kernel version.
 */
public class Version {

    public static String getVersionCode() {
        return "stand-in";
    }
}
