// Stand-in for the app's backend (appCameraApi, not reachable): a small local HTTP server answering its endpoints from the data files in stubs/stubserver/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's server calls from files, routing on the path only (query strings are read
 * for parameters, never for routing):
 * <ul>
 * <li>GET appCameraApi/materialforapp (type), subjectlist (subjectbao_id), applist (subject_id):
 * data/materialforapp/&lt;type&gt;.json, data/subjectlist/&lt;id&gt;.json,
 * data/applist/&lt;id&gt;.json, one page of showCount items at currentPage (clamped to the
 * existing pages) with totalsize; an unknown id gives an empty list;</li>
 * <li>GET appCameraApi/checkversion and Adconfiguration: data/checkversion.json,
 * data/adconfiguration.json;</li>
 * <li>GET appCameraApi/feedback, activeuser and POST errorLog (multipart): recorded, answered
 * with an empty data object;</li>
 * <li>GET appCameraApi/createuserid: a new user id, {"data":{"userid":"u..."}};</li>
 * <li>GET files/** and video/**: the files under data/files and data/video (the tutorial clips).</li>
 * </ul>
 * "{base}" in the data files becomes http://&lt;host the client asked&gt;/, so the links point
 * back at this server. Every call is kept in {@link #getRequests()}.
 * <p>
 * Start by hand: {@code java -cp <classes>:<gson.jar> stubserver.StubServer [port] [dataDir]}
 * (defaults 8080 and stubs/stubserver/data), then run the app with
 * -Dbkg.baseUrl=http://127.0.0.1:8080/ (an emulator reaches the host as 10.0.2.2). Tests call
 * {@link #start()} and {@link #stop()}.
 */
public class StubServer {
    private static final String API = "/appCameraApi/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Received> requests = new CopyOnWriteArrayList<>();

    /**
     * One call as the server saw it: method, path, and the query and form fields (a file part
     * is recorded as its field name with the file name as value).
     */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Received(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }
    }

    private StubServer(File dataDir, String host, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts on 127.0.0.1 on a free port with the data in stubs/stubserver/data (relative to the
     * working directory, the project folder).
     */
    public static StubServer start() throws IOException {
        return start(new File("stubs/stubserver/data"), "127.0.0.1", 0);
    }

    /**
     * Starts on host:port (port 0 picks a free one) with the data in dataDir.
     */
    public static StubServer start(File dataDir, String host, int port) throws IOException {
        return new StubServer(dataDir, host, port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/stubserver/data");
        StubServer stubServer = start(data, "127.0.0.1", port);
        System.out.println("Stand-in server at " + stubServer.getBaseUrl() + " serving " + data);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The address to give the app as bkg.baseUrl, ending in "/".
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + getPort() + "/";
    }

    /**
     * Every call received so far, oldest first.
     */
    public List<Received> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params);
            }
            requests.add(new Received(exchange.getRequestMethod(), path, params));
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";

            if ((path.startsWith("/files/") || path.startsWith("/video/")) && !path.contains("..")) {
                File file = new File(dataDir, path.substring(1));
                if (file.isFile()) {
                    send(exchange, 200, contentTypeOf(file.getName()), Files.readAllBytes(file.toPath()));
                    return;
                }
            } else if (path.startsWith(API)) {
                String json = answer(path.substring(API.length()), params);
                if (json != null) {
                    send(exchange, 200, "application/json; charset=utf-8",
                            json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "application/json; charset=utf-8",
                    "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The JSON reply for an appCameraApi call, or null for an unknown one.
     */
    private String answer(String name, Map<String, String> params) throws IOException {
        switch (name) {
            case "materialforapp":
                return page(new File(dataDir, "materialforapp/" + fileName(params.get("type"))), params);
            case "subjectlist":
                return page(new File(dataDir, "subjectlist/" + fileName(params.get("subjectbao_id"))), params);
            case "applist":
                return page(new File(dataDir, "applist/" + fileName(params.get("subject_id"))), params);
            case "checkversion":
                return data(new File(dataDir, "checkversion.json"));
            case "Adconfiguration":
                return data(new File(dataDir, "adconfiguration.json"));
            case "createuserid":
                return "{\"data\":{\"userid\":\"u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "\"}}";
            case "feedback":
            case "activeuser":
                return "{\"data\":{}}";
            case "errorLog":
                return "{}";
            default:
                return null;
        }
    }

    private static String fileName(String id) {
        return (id == null ? "" : id.replace("/", "").replace("\\", "")) + ".json";
    }

    /**
     * {"data": ...} of a data file, or an empty data object when the file is missing.
     */
    private static String data(File file) throws IOException {
        JsonObject reply = new JsonObject();
        reply.add("data", file.isFile() ? readData(file) : new JsonObject());
        return GSON.toJson(reply);
    }

    /**
     * One page of the file's data.list: showCount items (all when absent) of page currentPage,
     * clamped to 1..last page, with totalsize the length of the whole list.
     */
    private static String page(File file, Map<String, String> params) throws IOException {
        JsonObject data = file.isFile() ? readData(file) : new JsonObject();
        JsonArray list = data.has("list") ? data.getAsJsonArray("list") : new JsonArray();
        int total = list.size();
        int count = Math.max(1, toInt(params.get("showCount"), Math.max(1, total)));
        int pages = Math.max(1, (total + count - 1) / count);
        int current = Math.min(pages, Math.max(1, toInt(params.get("currentPage"), 1)));
        JsonArray slice = new JsonArray();
        for (int i = (current - 1) * count; i < Math.min(total, current * count); i++) {
            slice.add(list.get(i));
        }
        data.add("list", slice);
        data.addProperty("totalsize", total);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return GSON.toJson(reply);
    }

    private static JsonObject readData(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data");
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /**
     * Adds the form fields of a multipart body to params: text parts by value, file parts by
     * file name.
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 maps bytes one to one, so the text parts keep their bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            String fileName = headerValue(headers, "filename");
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            params.put(name, fileName != null ? fileName
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = headers.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static String contentTypeOf(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".zip")) {
            return "application/zip";
        } else if (name.endsWith(".ttf")) {
            return "font/ttf";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
