// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.sampling.SamplingUtils), which no
// registry serves: the collection gate and string checks of the SDK's entry point.
package solrenor.sdk.core.sampling;

public class SamplingUtils {

    /** skip when collection is not allowed */
    public static boolean shouldSkip(boolean canCollect) {
        return !canCollect;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** a sub-version: letters, digits, "." "_" "-", at most 32 characters */
    public static boolean isValid(String version) {
        return version != null && version.matches("[A-Za-z0-9._-]{1,32}");
    }
}
