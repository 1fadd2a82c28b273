package android.mediastation;

/**
 * Stand-in for the native preload engine's listener (android.mediastation, not served by any
 * registry): status codes 1 preparing, 2 prepared, 3 downloading, 4 paused, 5 stopped, 6 saved,
 * 7 error.
 */
public interface MediaStationListener {

    void onError(int what, int extra);

    void onInfo(int info, int status);
}
