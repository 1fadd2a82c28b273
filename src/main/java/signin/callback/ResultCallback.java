/*
 * Callback that reports a success flag together with a message.
 */
package signin.callback;

public interface ResultCallback {
    void onResult(boolean result, String msg);
}
