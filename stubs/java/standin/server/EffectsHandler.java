// Stand-in for the app's remote effect store (not part of the tree), served by StandInServer under
// "/effects". Each effect is a folder under stubs/data/effects/<folder_name>/ laid out as the app
// unpacks it: theme.png plus <folder_name>1/ (square) and <folder_name>2/ (9:16) numbered PNGs.
//   POST /effects                    list; header Authorization must equal the value "loveeffect.auth"
//                                    held when the server started (what the native Effect()
//                                    returns unless that setting changes), else 401.
//                                    {"success":true,"eff":[{"id","name","thumb","zip","folder_name"}]}
//   GET  /effects/thumb/<folder_name>  the effect's theme.png
//   GET  /effects/zip/<folder_name>.zip the effect folder zipped on request (<folder_name>/...)
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EffectsHandler implements HttpHandler {
    public static final String THEME_IMAGE = "theme.png";
    private final StandInServer server;
    private final File effectsDir;
    /** The Authorization value this server accepts. */
    public final String token;

    public EffectsHandler(StandInServer server) {
        this.server = server;
        this.effectsDir = new File(server.dataDir.getParentFile(), "effects");
        if (System.getProperty("loveeffect.auth") == null) {
            System.setProperty("loveeffect.auth", "standin-" + UUID.randomUUID());
        }
        this.token = System.getProperty("loveeffect.auth");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/effects") || path.equals("/effects/")) {
            StandInServer.readBody(exchange);
            if (!"POST".equals(exchange.getRequestMethod())
                    || !token.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                StandInServer.send(exchange, 401, "application/json", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", list().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/effects/thumb/") && effect(path.substring(15)) != null) {
            StandInServer.send(exchange, 200, "image/png", Files.readAllBytes(new File(effect(path.substring(15)), THEME_IMAGE).toPath()));
        } else if (path.startsWith("/effects/zip/") && path.endsWith(".zip") && effect(path.substring(13, path.length() - 4)) != null) {
            StandInServer.send(exchange, 200, "application/zip", zip(effect(path.substring(13, path.length() - 4))));
        } else {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The effect folder of that name, or null. */
    private File effect(String name) {
        File dir = new File(effectsDir, name);
        return name.matches("[A-Za-z0-9_]+") && dir.isDirectory() ? dir : null;
    }

    private String[] names() {
        String[] names = effectsDir.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    private String list() {
        StringBuilder json = new StringBuilder("{\"success\":true,\"eff\":[");
        String[] names = names();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":\"").append(i + 1)
                    .append("\",\"name\":\"").append(Character.toUpperCase(name.charAt(0))).append(name.substring(1))
                    .append("\",\"thumb\":\"").append(server.baseUrl()).append("/effects/thumb/").append(name)
                    .append("\",\"zip\":\"").append(server.baseUrl()).append("/effects/zip/").append(name).append(".zip")
                    .append("\",\"folder_name\":\"").append(name).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, folder, folder.getName() + "/");
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        zip.putNextEntry(new ZipEntry(prefix));
        zip.closeEntry();
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }
}
