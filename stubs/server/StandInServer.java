// Stand-in for the app's server: answers requests by op_path from the JSON data files in stubs/server/data and from what earlier requests stored.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import zhl.common.utils.AppTypeConfig;

/**
 * Data files: every *.json in the folder named by the system property qk.server.data (default
 * stubs/server/data, relative to the project root), each an object of op_path -> entry:
 * "data" the reply data; "code"/"msg" the envelope (default 0, ""); "select": a param whose value
 * picks the reply out of data (data is then an object keyed by that value); "store": a key under
 * which the request's params are saved ("by": a param that tells records apart); "read": a key whose
 * saved params are merged over the reply object, or over each element of a reply array whose "by"
 * field matches; "order": names of data fields that get a new order number (payments: never paid).
 * "after": store key -> the reply data once anything has been saved under that key (a claimed reward).
 */
public class StandInServer {
    private static HttpServer server;
    private static String baseUrl;
    private static final Map<String, JsonObject> entries = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> stored = new HashMap<>();
    private static long orders;

    /** Starts the server once on a free loopback port and points AppTypeConfig's hosts at it. */
    public static synchronized String start() {
        if (server == null) {
            load();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        AppTypeConfig.HOST_SERVER = baseUrl;
        AppTypeConfig.HOST_SAAS_SERVER = baseUrl + "/saas";
        return baseUrl;
    }

    /** Forgets what requests stored and reloads the data files. */
    public static synchronized void reset() {
        stored.clear();
        load();
    }

    private static void load() {
        entries.clear();
        File[] files = new File(System.getProperty("qk.server.data", "stubs/server/data"))
                .listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data folder for the stand-in server");
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                    entries.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException(file.toString(), e);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String opPath = params.remove("op_path");
        byte[] body;
        int status = 200;
        File file = opPath == null ? file(exchange.getRequestURI().getPath()) : null;
        if (file != null) {
            body = Files.readAllBytes(file.toPath());
        } else if (opPath == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = answer(opPath, params).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A file under /rj/files/ (point-reading books and audio), from the folder named by qk.server.files;
     * under /files/, one shipped in stubs/server/files (the app update's APK).
     */
    private static File file(String path) {
        String dir = System.getProperty("qk.server.files");
        File f = path.startsWith("/files/") ? new File("stubs/server/files", path.substring(7))
                : dir == null || !path.startsWith("/rj/files/") ? null : new File(dir, path.substring(10));
        return f != null && f.isFile() && !path.contains("..") ? f : null;
    }

    private static synchronized JsonObject answer(String opPath, Map<String, String> params) {
        JsonObject envelope = new JsonObject();
        JsonObject entry = entries.get(opPath);
        if (entry == null) {
            envelope.addProperty("code", 404);
            envelope.addProperty("msg", "no data for " + opPath);
            return envelope;
        }
        JsonElement data = entry.has("data") ? entry.get("data").deepCopy() : JsonNull.INSTANCE;
        if (entry.has("after")) {
            for (Map.Entry<String, JsonElement> e : entry.getAsJsonObject("after").entrySet()) {
                if (stored.containsKey(e.getKey())) {
                    data = e.getValue().deepCopy();
                }
            }
        }
        String by = string(entry, "by");
        if (entry.has("select")) {
            data = data.getAsJsonObject().get(String.valueOf(params.get(string(entry, "select"))));
            data = data == null ? JsonNull.INSTANCE : data;
        }
        if (entry.has("store")) {
            JsonObject record = stored.computeIfAbsent(string(entry, "store"), k -> new HashMap<>())
                    .computeIfAbsent(by == null ? "" : String.valueOf(params.get(by)), k -> new JsonObject());
            params.forEach(record::addProperty);
        }
        Map<String, JsonObject> records = entry.has("read") ? stored.get(string(entry, "read")) : null;
        if (records != null) {
            for (JsonElement item : data.isJsonArray() ? data.getAsJsonArray() : Arrays.asList(data)) {
                if (item.isJsonObject()) {
                    JsonObject o = item.getAsJsonObject();
                    JsonObject record = records.get(by == null ? "" : o.has(by) ? o.get(by).getAsString() : null);
                    if (record != null) {
                        record.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                    }
                }
            }
        }
        if (entry.has("order")) {
            String number = "QK" + System.currentTimeMillis() + (++orders);
            for (JsonElement field : entry.getAsJsonArray("order")) {
                data.getAsJsonObject().addProperty(field.getAsString(), number);
            }
        }
        if (entry.has("raw") && data.isJsonObject()) {
            return data.getAsJsonObject();
        }
        envelope.addProperty("code", entry.has("code") ? entry.get("code").getAsInt() : 0);
        envelope.addProperty("msg", entry.has("msg") ? entry.get("msg").getAsString() : "");
        envelope.add("data", data);
        return envelope;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : null;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
