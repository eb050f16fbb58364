/*
 * Stand-in for the app's backend (about 390 endpoints on some 70 hosts, not to be had here): a
 * loopback HTTP server that answers each request with the reply handed to it for that host and
 * path (and, where given, parameter values), and records what the app sent. It holds no replies
 * of its own.
 */
package com.example.stubs;

import com.google.gson.JsonElement;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests arrive as {@code <base>/<host>/<path>}, which is where the app sends them when its
 * setting {@code OkHttpUtil.apiBase} (system property {@code api.base}) is {@link #base()}.
 * Replies are keyed by {@code host/path}, e.g. {@code www.backend.example/api/mobile/ValidateUser},
 * or by {@code host/path?name=value&...}, e.g. {@code <host>/<path>?Page=2}: such a reply answers
 * only a request whose query or form parameters hold those values, and is looked up before the
 * reply keyed by the path alone. A request with no reply gets 404.
 */
public class BackendStub implements AutoCloseable {

    /** One reply: status, body and headers. */
    public static class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers;

        public Reply(int status, byte[] body, Map<String, String> headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }
    }

    /** One request the app sent. */
    public static class Request {
        public final String method;
        public final String key;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String key, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.key = key;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A form or query parameter of the request, URL-decoded; null when it has none such. */
        public String param(String name) {
            for (String source : new String[]{query, body}) {
                if (source == null) {
                    continue;
                }
                for (String pair : source.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                        return decode(pair.substring(eq + 1));
                    }
                }
            }
            return null;
        }

        /** Whether the request's parameters hold each {@code name=value} of {@code params}. */
        boolean holds(String params) {
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.substring(eq + 1).equals(param(pair.substring(0, eq)))) {
                    return false;
                }
            }
            return true;
        }

        private static String decode(String s) {
            try {
                return java.net.URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final HttpServer server;
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    /** Starts on a free port of the loopback address. */
    public BackendStub() throws IOException {
        this(0);
    }

    public BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base the app's setting points at, e.g. {@code http://127.0.0.1:40123}. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public BackendStub reply(String key, int status, String body, Map<String, String> headers) {
        replies.put(key, new Reply(status, body.getBytes(StandardCharsets.UTF_8), headers));
        return this;
    }

    /** A 200 reply with the given body and no extra headers. */
    public BackendStub reply(String key, String body) {
        return reply(key, 200, body, new HashMap<String, String>());
    }

    public BackendStub replyBytes(String key, byte[] body) {
        replies.put(key, new Reply(200, body, new HashMap<String, String>()));
        return this;
    }

    /** Takes replies from a JSON file, or from every JSON file of a folder (see below). */
    public BackendStub load(File file) throws IOException {
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        java.util.Arrays.sort(files);
        for (File json : files) {
            if (json.getName().endsWith(".json")) {
                loadFile(json);
            }
        }
        return this;
    }

    /**
     * Takes replies from a JSON file: an object of {@code "host/path": {"status": 200, "body":
     * <JSON or text>, "headers": {...}}}; status defaults to 200, a body that is not a string is
     * sent as its JSON text.
     */
    private void loadFile(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject all = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                JsonObject reply = entry.getValue().getAsJsonObject();
                int status = reply.has("status") ? reply.get("status").getAsInt() : 200;
                JsonElement body = reply.get("body");
                String text = body == null ? "" : body.isJsonPrimitive() ? body.getAsString() : body.toString();
                Map<String, String> headers = new HashMap<>();
                if (reply.has("headers")) {
                    for (Map.Entry<String, JsonElement> header : reply.getAsJsonObject("headers").entrySet()) {
                        headers.put(header.getKey(), header.getValue().getAsString());
                    }
                }
                reply(entry.getKey(), status, text, headers);
            }
        }
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The newest request for a key, or null. */
    public Request last(String key) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).key.equals(key)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Whether some request for a key carried a parameter with this value. */
    public boolean sent(String key, String param, String value) {
        for (Request request : requests()) {
            if (request.key.equals(key) && value.equals(request.param(param))) {
                return true;
            }
        }
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String key = path.startsWith("/") ? path.substring(1) : path;
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), header.getValue().get(0));
        }
        Request request = new Request(exchange.getRequestMethod(), key, exchange.getRequestURI().getRawQuery(),
                headers, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        requests.add(request);
        Reply reply = replies.get(key);
        for (Map.Entry<String, Reply> entry : replies.entrySet()) {
            if (entry.getKey().startsWith(key + "?") && request.holds(entry.getKey().substring(key.length() + 1))) {
                reply = entry.getValue();
            }
        }
        if (reply == null) {
            reply = new Reply(404, new byte[0], new HashMap<String, String>());
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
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

    @Override
    public void close() {
        server.stop(0);
    }
}
