package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the outside servers the app calls (the md5 virus report API, the vendor md5
 * query/upload backend, Safe Browsing threatMatches:find, the IP-country API, the Wi-Fi json and
 * speed-test file endpoints, the push-notice config). It listens on 127.0.0.1 only; the app is
 * pointed at it through the system property "antivirus.server" (see NetworkModule.redirect).
 * Its answers come from what it holds: a signature list (md5 -> malware type and family) that the
 * vendor upload adds to, a list of unsafe URLs, a table of address prefixes to country codes, and
 * the notices added to it, whose image addresses get a small PNG it makes.
 */
public class LocalServer {
    /** md5 -> {malware_type, malware_family}. */
    private final Map<String, String[]> signatures = new ConcurrentHashMap<>();
    /** md5 -> report text uploaded by the app (POST /v2/upload). */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<String> unsafeUrls = new CopyOnWriteArrayList<>();
    private final Map<String, String> countryByAddressPrefix = new LinkedHashMap<>();
    private final JsonArray notices = new JsonArray();
    private HttpServer server;
    /** Size of the speed-test image (CentOS 7 boot.iso is about this big). */
    private static final long SPEED_FILE_BYTES = 600L * 1024 * 1024;

    public LocalServer() {
        countryByAddressPrefix.put("127.", "US");
        countryByAddressPrefix.put("0:0:0:0:0:0:0:1", "US");
        countryByAddressPrefix.put("10.", "US");
        countryByAddressPrefix.put("192.168.", "US");
    }

    public LocalServer addSignature(String md5, String malwareType, String malwareFamily) {
        signatures.put(md5.toLowerCase(), new String[]{malwareType, malwareFamily});
        return this;
    }

    public LocalServer addUnsafeUrl(String url) {
        unsafeUrls.add(url);
        return this;
    }

    public LocalServer addCountry(String addressPrefix, String countryCode) {
        countryByAddressPrefix.put(addressPrefix, countryCode);
        return this;
    }

    public LocalServer addNotice(JsonObject notice) {
        synchronized (notices) {
            notices.add(notice);
        }
        return this;
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // Each exchange on its own thread, so a streaming download does not hold up the others.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/api/v3/file/report/multiengines")) {
                send(exchange, 200, report(query.get("md5")).toString());
            } else if (path.equals("/api/v2/file/upload")) {
                send(exchange, 200, fileUpload(body).toString());
            } else if (path.equals("/v2/query")) {
                send(exchange, 200, vendorQuery(query.get("md5")).toString());
            } else if (path.equals("/v2/upload")) {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                uploads.put(form.get("md5").toLowerCase(), form.get("result"));
                send(exchange, 200, "{\"code\":1}");
            } else if (path.equals("/v4/threatMatches:find")) {
                send(exchange, 200, threatMatches(new String(body, StandardCharsets.UTF_8)).toString());
            } else if (path.equals("/json")) {
                send(exchange, 200, country(exchange.getRemoteAddress().getAddress().getHostAddress()).toString());
            } else if (path.endsWith("json_gcm.json")) {
                send(exchange, 200, gcmCounts().toString());
            } else if (path.endsWith("speed_test_urls.json")) {
                send(exchange, 200, "[\"" + "http://127.0.0.1:" + server.getAddress().getPort() + "/speed/sample.bin\"]");
            } else if (path.startsWith("/tmnoti/")) {
                send(exchange, 200, noticeConfig().toString());
            } else if (path.endsWith(".iso")) {
                // The Wi-Fi speed test's boot image: streamed at about 3 MB/s, a phone link's pace,
                // until the app stops reading after its 10 s sample.
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, SPEED_FILE_BYTES);
                try (OutputStream out = exchange.getResponseBody()) {
                    byte[] chunk = new byte[32 * 1024];
                    for (long sent = 0; sent < SPEED_FILE_BYTES; sent += chunk.length) {
                        out.write(chunk);
                        Thread.sleep(10);
                    }
                }
            } else if (exchange.getRequestMethod().equals("GET") && noticeNames(path)) {
                byte[] png = noticeImage();
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            } else if (exchange.getRequestMethod().equals("GET")) {
                // Any other GET is a file download (the speed test streams it): 1 MiB of data.
                byte[] data = new byte[1024 * 1024];
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            } else {
                send(exchange, 404, "{}");
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    /** The multi-engine report of one md5: a known signature gives positives, any other is clean. */
    private JsonObject report(String md5) {
        String[] signature = md5 == null ? null : signatures.get(md5.toLowerCase());
        JsonObject multiengines = new JsonObject();
        JsonObject scans = new JsonObject();
        String[] engines = {"engine_a", "engine_b", "engine_c"};
        for (String engine : engines) {
            scans.addProperty(engine, signature == null ? "safe" : signature[1]);
        }
        multiengines.addProperty("total", engines.length);
        multiengines.addProperty("total2", engines.length);
        multiengines.addProperty("positives", signature == null ? 0 : engines.length);
        multiengines.addProperty("is_white", signature == null);
        multiengines.addProperty("scan_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        if (signature != null) {
            multiengines.addProperty("malware_type", signature[0]);
            multiengines.addProperty("malware_family", signature[1]);
        }
        multiengines.add("scans", scans);
        JsonObject data = new JsonObject();
        data.add("multiengines", multiengines);
        JsonObject response = new JsonObject();
        response.addProperty("response_code", 0);
        response.addProperty("md5", md5);
        response.addProperty("msg", "OK");
        response.add("data", data);
        return response;
    }

    private JsonObject fileUpload(byte[] multipart) throws Exception {
        // The md5 of the whole part content (headers between the boundaries stripped).
        String text = new String(multipart, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        byte[] content = start >= 0 && end > start
                ? text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1) : multipart;
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            md5.append(String.format("%02x", b));
        }
        JsonObject response = new JsonObject();
        response.addProperty("response_code", 0);
        response.addProperty("msg", "OK");
        response.addProperty("md5", md5.toString());
        return response;
    }

    /** The vendor backend answers with what was uploaded for the md5, or with no result. */
    private JsonObject vendorQuery(String md5) {
        JsonObject response = new JsonObject();
        JsonArray result = new JsonArray();
        String uploaded = md5 == null ? null : uploads.get(md5.toLowerCase());
        if (uploaded != null) {
            JsonObject item = new JsonObject();
            item.addProperty("result", uploaded);
            result.add(item);
        }
        response.addProperty("code", uploaded == null ? 0 : 1);
        response.add("result", result);
        return response;
    }

    /**
     * The key query parameter is never read, while Safe Browsing rejects a request without a valid
     * key.
     */
    private JsonObject threatMatches(String requestJson) {
        JsonArray matches = new JsonArray();
        JsonObject request = new JsonParser().parse(requestJson).getAsJsonObject();
        JsonArray entries = request.getAsJsonObject("threatInfo").getAsJsonArray("threatEntries");
        for (JsonElement entry : entries) {
            String url = entry.getAsJsonObject().get("url").getAsString();
            for (String unsafe : unsafeUrls) {
                // A URL matches if it contains a listed one, and every match is SOCIAL_ENGINEERING
                // whatever types were asked for. Safe Browsing matches hashed, canonicalized URL
                // expressions and returns only the requested types.
                if (url.contains(unsafe)) {
                    JsonObject threat = new JsonObject();
                    threat.addProperty("url", url);
                    JsonObject match = new JsonObject();
                    match.addProperty("threatType", "SOCIAL_ENGINEERING");
                    match.addProperty("platformType", "ANY_PLATFORM");
                    match.add("threat", threat);
                    matches.add(match);
                    break;
                }
            }
        }
        // With no match this still sends an empty matches array, where Safe Browsing answers with
        // an empty object.
        JsonObject response = new JsonObject();
        response.add("matches", matches);
        return response;
    }

    private JsonObject country(String address) {
        JsonObject response = new JsonObject();
        response.addProperty("query", address);
        for (Map.Entry<String, String> entry : countryByAddressPrefix.entrySet()) {
            if (address.startsWith(entry.getKey())) {
                response.addProperty("status", "success");
                response.addProperty("countryCode", entry.getValue());
                return response;
            }
        }
        response.addProperty("status", "fail");
        return response;
    }

    /** Default per-country counts for each home card: one entry per country of the table. */
    private JsonObject gcmCounts() {
        JsonObject response = new JsonObject();
        String[] lists = {"antivirus_list", "junk_list", "memory_list", "charge_list", "temp_list", "wifi_list"};
        for (int i = 0; i < lists.length; i++) {
            JsonArray list = new JsonArray();
            for (String country : new java.util.TreeSet<>(countryByAddressPrefix.values())) {
                JsonObject item = new JsonObject();
                item.addProperty("country_code", country);
                item.addProperty("count", i + 1);
                list.add(item);
            }
            response.add(lists[i], list);
        }
        return response;
    }

    private JsonObject noticeConfig() {
        JsonObject response = new JsonObject();
        response.addProperty("status_code", 200);
        synchronized (notices) {
            response.addProperty("modify_time", notices.size());
            response.add("list", notices.deepCopy());
        }
        return response;
    }

    /** Whether a held notice names this path: a string value, at any depth, that ends with it. */
    private boolean noticeNames(String path) {
        synchronized (notices) {
            return path.length() > 1 && names(notices, path);
        }
    }

    private static boolean names(JsonElement element, String path) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                if (names(child, path)) {
                    return true;
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                if (names(child.getValue(), path)) {
                    return true;
                }
            }
        }
        return element.isJsonPrimitive() && element.getAsString().endsWith(path);
    }

    /** The notices' image: a 96x48 PNG in one solid teal. */
    private static byte[] noticeImage() throws IOException {
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0x00bfa7);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server by itself: java -cp ... localserver.LocalServer [port]. */
    public static void main(String[] args) throws IOException {
        String base = new LocalServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("local server at " + base);
    }
}
