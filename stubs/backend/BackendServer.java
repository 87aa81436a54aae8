/*
 * Stand-in for the app's backend server, which is not available for this rebuild. This is a small
 * working replacement using only the JDK. It serves the image files found directly in one folder:
 * GET /wallpapers answers {"WallpapersData":[{"ImagePath":url,"ImageThumb":url}, ...]}, listed at
 * request time and sorted by name, and GET /images/<name> answers that file's bytes. It binds
 * 127.0.0.1 only. Run: java backend.BackendServer <image folder> <port>
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class BackendServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java backend.BackendServer <image folder> <port>");
            System.exit(2);
        }
        File folder = new File(args[0]);
        HttpServer server = start(folder, Integer.parseInt(args[1]));
        System.out.println("Serving images from " + folder.getAbsolutePath() + " at http://127.0.0.1:"
                + server.getAddress().getPort() + "/wallpapers");
    }

    /** Starts the server on 127.0.0.1:port and returns it; stop it with server.stop(0). */
    public static HttpServer start(File folder, int port) throws IOException {
        if (!folder.isDirectory()) {
            throw new IOException("not a folder: " + folder);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wallpapers", exchange -> handleList(exchange, folder));
        server.createContext("/images/", exchange -> handleImage(exchange, folder));
        server.start();
        return server;
    }

    private static void handleList(HttpExchange exchange, File folder) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !"/wallpapers".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.:\\-\\[\\]]+")) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        File[] files = folder.listFiles(f -> f.isFile() && contentType(f.getName()) != null);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, (x, y) -> x.getName().compareTo(y.getName()));
        StringBuilder json = new StringBuilder("{\"WallpapersData\":[");
        for (int i = 0; i < files.length; i++) {
            String url = "http://" + host + "/images/"
                    + URLEncoder.encode(files[i].getName(), StandardCharsets.UTF_8).replace("+", "%20");
            json.append(i == 0 ? "" : ",").append("{\"ImagePath\":\"").append(url)
                    .append("\",\"ImageThumb\":\"").append(url).append("\"}");
        }
        json.append("]}");
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void handleImage(HttpExchange exchange, File folder) throws IOException {
        // getPath() decodes %XX escapes (UTF-8) but, unlike URLDecoder, leaves '+' as '+'.
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(folder, name);
        String type = contentType(name);
        if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/")
                || name.contains("\\") || name.contains("..") || type == null || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** Returns the content type for an image file name, or null if it is not one of ours. */
    private static String contentType(String name) {
        int dot = name.lastIndexOf('.');
        switch (dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "gif": return "image/gif";
            default: return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
