package standin.backend;

import java.io.IOException;

/**
 * Stand-in for the app's back-end servers: one part's endpoints. BackendServer keeps one
 * instance of each part's handler, with its state, per server, and asks them in its list's order.
 */
public interface PartHandler {

    /**
     * Answers the call and returns true, or returns false to leave it to the other parts.
     */
    boolean handle(Call call) throws IOException;
}
