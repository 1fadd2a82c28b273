package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back-end servers (which can't be had): an HTTP server on 127.0.0.1. The
 * app's URLs (SuningUrl) put every host under this server's address, and each part's handler
 * (a PartHandler, in the list below) answers that part's endpoints from the state it keeps.
 *
 * A test or the start runs: BackendServer server = BackendServer.start(); ... server.stop();
 * start() also points the app's URLs at the server (the mivaro.backend setting).
 */
public class BackendServer {

    /** The setting read by com.mivaro.service.ebuy.config.SuningUrl. */
    public static final String BACKEND_PROPERTY = "mivaro.backend";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<PartHandler> handlers = new ArrayList<PartHandler>();

    private BackendServer(int port) throws IOException {
        Collections.addAll(handlers, new NetworkHandler(), new UserServiceHandler(), new LibrariesHandler(),
                new PlayerHandler(), new MessagesHandler(), new CartHandler(), new OrdersHandler(),
                new CouponsHandler(), new MemberHandler(), new ProductHandler(), new SearchHandler(),
                new BarcodeHandler(), new RewardsHandler(), new WebPagesHandler(), new HostHandler());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on a free port and points the app's URLs at it.
     */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.pointApp();
        return backend;
    }

    /** "http://127.0.0.1:port". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Sets the mivaro.backend setting and re-points SuningUrl if it is loaded.
     */
    public void pointApp() {
        System.setProperty(BACKEND_PROPERTY, baseUrl());
        try {
            Class<?> suningUrl = Class.forName("com.mivaro.service.ebuy.config.SuningUrl", true,
                    BackendServer.class.getClassLoader());
            suningUrl.getMethod("setBackend", String.class).invoke(null, baseUrl());
        } catch (ReflectiveOperationException e) {
            // the app is not on the class path: the property alone is the setting
        }
    }

    /** Stops the server and what its parts started (the chat server). */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (PartHandler handler : handlers) {
            if (handler instanceof MessagesHandler) {
                ((MessagesHandler) handler).stop();
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            for (PartHandler handler : handlers) {
                if (handler.handle(call)) {
                    if (!call.answered()) {
                        call.send(204, null, new byte[0]);
                    }
                    return;
                }
            }
            call.json(404, "{\"code\":\"404\",\"msg\":\"no stand-in endpoint for " + call.host() + "/"
                    + call.path().replace("\"", "") + "\"}");
        } catch (RuntimeException e) {
            byte[] text = String.valueOf(e).getBytes("UTF-8");
            exchange.sendResponseHeaders(500, text.length);
            exchange.getResponseBody().write(text);
        } finally {
            exchange.close();
        }
    }
}
