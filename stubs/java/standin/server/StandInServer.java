// Stand-in for the app's remote server (not part of the tree): a plain JDK HTTP server on a free
// 127.0.0.1 port. It answers the splash config request (POST, form field "package") from a JSON
// data file under stubs/data/server/, serves the promo icons and the effect store (EffectsHandler).
// Starting it sets the system properties the native stand-in reads: "loveeffect.server" (base URL)
// and, through EffectsHandler, "loveeffect.auth" (the Authorization value it accepts).
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    /** Endpoints added at run time (tests); path -> handler. */
    public static final Map<String, HttpHandler> EXTRA_HANDLERS = new LinkedHashMap<String, HttpHandler>();

    public final File dataDir;
    public volatile String configFile;
    public final AtomicInteger configRequests = new AtomicInteger();
    public volatile String lastPackage;
    private final HttpServer http;

    private StandInServer(File dataDir, String configFile) throws IOException {
        this.dataDir = dataDir;
        this.configFile = configFile;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    }

    /** Starts on a free loopback port with the data file named by "loveeffect.config" (default config.json). */
    public static StandInServer start() throws IOException {
        return start(System.getProperty("loveeffect.config", "config.json"));
    }

    public static StandInServer start(String configFile) throws IOException {
        StandInServer server = new StandInServer(findDataDir(), configFile);
        Map<String, HttpHandler> handlers = new LinkedHashMap<String, HttpHandler>();
        handlers.put("/config", server::handleConfig);
        handlers.put("/icons/", server::handleIcon);
        handlers.put("/effects", new EffectsHandler(server));
        handlers.putAll(EXTRA_HANDLERS);
        for (Map.Entry<String, HttpHandler> entry : handlers.entrySet()) {
            server.http.createContext(entry.getKey(), entry.getValue());
        }
        server.http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.http.start();
        System.setProperty("loveeffect.server", server.baseUrl());
        return server;
    }

    /** stubs/data/server, found from "loveeffect.data" or the working directory. */
    public static File findDataDir() {
        String configured = System.getProperty("loveeffect.data");
        if (configured != null) {
            return new File(configured);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/data/server");
            if (candidate.isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/data/server not found; set -Dloveeffect.data");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The value of a form field in an application/x-www-form-urlencoded body, or null. */
    public static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        String pkg = "POST".equals(exchange.getRequestMethod()) ? formField(readBody(exchange), "package") : null;
        if (pkg == null) {
            send(exchange, 400, "text/plain", "POST with form field package expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        configRequests.incrementAndGet();
        lastPackage = pkg;
        String json = new String(Files.readAllBytes(new File(dataDir, configFile).toPath()), StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", json.replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private void handleIcon(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File icon = new File(new File(dataDir, "icons"), name);
        if (!icon.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
    }
}
