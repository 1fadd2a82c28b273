package standin.backend;

import java.io.IOException;

/**
 * Stand-in for the app's back-end servers: one part's endpoints. A part's handler is the class
 * standin.backend.P&lt;n&gt;Handler (n = the part's number) with a public no-argument
 * constructor; BackendServer finds it by that name and keeps one instance, with its state, per
 * server.
 */
public interface PartHandler {

    /**
     * Answers the call and returns true, or returns false to leave it to the other parts.
     */
    boolean handle(Call call) throws IOException;
}
