/*
 * Stand-in for the content site that the app loads its lists from (ringtones.example and
 * content.example). It serves, on 127.0.0.1, one page per folder of its root: the page
 * /2024/07/<folder>.html holds a div.post-body.entry-content.float-container with a JSON array
 * built from the folder's files (images become wallpaper entries, other files ringtone entries),
 * and /files/<folder>/<file> serves the files themselves. A page without a folder is not found.
 */
package contentsite;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentSite {
    private static final Pattern PAGE = Pattern.compile("/2024/07/([a-z0-9-]+)\\.html");
    private static final Pattern FILE = Pattern.compile("/files/([a-z0-9-]+)/([A-Za-z0-9_.-]+)");

    private final File root;
    private final HttpServer server;

    private ContentSite(File root) throws IOException {
        this.root = root;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /** Starts the site on a free port of 127.0.0.1, serving the folders under root. */
    public static ContentSite start(File root) throws IOException {
        return new ContentSite(root);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher page = PAGE.matcher(path);
        Matcher file = FILE.matcher(path);
        File[] pageFiles = page.matches() ? listFiles(page.group(1)) : new File[0];
        File served = file.matches() ? new File(new File(root, file.group(1)), file.group(2)) : null;
        if (pageFiles.length > 0) {
            String html = "<html><body><div class=\"post-body entry-content float-container\">"
                    + escape(entries(page.group(1), pageFiles).toString()) + "</div></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (served != null && served.isFile()) {
            String type = isImage(served.getName()) ? "image/png" : "audio/mpeg";
            send(exchange, 200, type, Files.readAllBytes(served.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private File[] listFiles(String folder) {
        File[] files = new File(root, folder).listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** The page's entries, with the field names that the app's list loader reads. */
    private JsonArray entries(String folder, File[] files) {
        String category = words(folder.replace('-', '_'));
        JsonArray array = new JsonArray();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            String title = words(name.substring(0, name.lastIndexOf('.')));
            String url = address() + "/files/" + folder + "/" + name;
            JsonObject entry = new JsonObject();
            if (isImage(name)) {
                entry.addProperty("wallpaperdetailsid", i + 1);
                entry.addProperty("wallpapercategoryid", 1);
                entry.addProperty("wallpapercategoryname", category);
                entry.addProperty("wallpaperurl", url);
                entry.addProperty("wallpapername", title);
            } else {
                entry.addProperty("ringtonedetailsid", i + 1);
                entry.addProperty("ringtonecategoryname", category);
                entry.addProperty("toneurl", url);
                entry.addProperty("ringtonename", title);
            }
            array.add(entry);
        }
        return array;
    }

    /** "monsoon_melody" becomes "Monsoon Melody". */
    private static String words(String name) {
        StringBuilder words = new StringBuilder();
        for (String word : name.split("_")) {
            if (words.length() > 0) {
                words.append(' ');
            }
            words.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return words.toString();
    }

    private static boolean isImage(String name) {
        return name.endsWith(".png");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
