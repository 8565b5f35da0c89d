// Stand-in of the academy's LMS server, for tests and runs on this machine: answers the app's endpoints from data.json.
package com.galdavia.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public interface Handler { Object handle(Call c) throws Exception; }

    /** Thrown when a request needs a session it does not carry; answered with HTTP 401. */
    public static class Refused extends Exception {}

    /** A download answer: content type and bytes. */
    public static class Download {
        final String type;
        final byte[] bytes;
        public Download(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    /** One part of a multipart/form-data body. */
    public static class Part {
        public final String filename, type;
        public final byte[] bytes;
        Part(String filename, String type, byte[] bytes) { this.filename = filename; this.type = type; this.bytes = bytes; }
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    final ObjectNode data;
    final Map<String, ObjectNode> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        data = (ObjectNode) JSON.readTree(new File(System.getProperty("stub.data", "stubs/server/data.json")));
        AuthApi.register(this);
        NotificationApi.register(this);
        CourseApi.register(this);
        OmbookApi.register(this);
        BookToolsApi.register(this);
        QuizApi.register(this);
        VimeoApi.register(this);
        CatalogApi.register(this);
        BlogApi.register(this);
        ProfileApi.register(this);
        AssessmentApi.register(this);
        TeacherApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public String getBaseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
    }

    /** Registers a handler; a path ending in "/*" serves every path below it. */
    public void route(String path, Handler h) { routes.put(norm(path), h); }

    /** The element of the top-level array {@code list} whose {@code field} equals {@code value} (ignoring case), or null. */
    public ObjectNode find(String list, String field, String value) {
        for (JsonNode n : data.path(list))
            if (value != null && n.path(field).asText().equalsIgnoreCase(value)) return (ObjectNode) n;
        return null;
    }

    /** Starts a session for the user node and returns its id. */
    public String newSession(ObjectNode user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    /** An ordered JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String norm(String p) {
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.startsWith("/") ? p : "/" + p;
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = norm(x.getRequestURI().getPath());
            Handler h = routes.get(path);
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String k = e.getKey();
                if (h == null && k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))) h = e.getValue();
            }
            if (h == null) {
                answer(x, 404, map("status", 0, "error_description", "Not found"));
                return;
            }
            Object r = h.handle(new Call(this, x, path));
            if (r instanceof File) r = new Download(Files.probeContentType(((File) r).toPath()), Files.readAllBytes(((File) r).toPath()));
            if (r instanceof byte[]) r = new Download("application/octet-stream", (byte[]) r);
            if (r instanceof Download) send(x, 200, ((Download) r).type, ((Download) r).bytes);
            else answer(x, 200, r);
        } catch (Refused e) {
            answer(x, 401, map("status", 0, "error_description", "Your session has expired. Please log in again."));
        } catch (Exception e) {
            e.printStackTrace();
            answer(x, 500, map("status", 0, "error_description", String.valueOf(e)));
        }
    }

    private static void answer(HttpExchange x, int code, Object body) throws IOException {
        send(x, code, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    /** One request: method, path, merged query/form/JSON/multipart parameters, body, parts, session. */
    public static class Call {
        private final StubServer server;
        private final Headers headers;
        private final String method, path;
        private final byte[] body;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, Part> parts = new LinkedHashMap<>();

        Call(StubServer server, HttpExchange x, String path) throws IOException {
            this.server = server;
            this.headers = x.getRequestHeaders();
            this.method = x.getRequestMethod();
            this.path = path;
            this.body = x.getRequestBody().readAllBytes();
            form(x.getRequestURI().getRawQuery());
            String type = String.valueOf(headers.getFirst("Content-Type")).toLowerCase();
            if (type.contains("json") && body.length > 0) {
                Iterator<Map.Entry<String, JsonNode>> it = JSON.readTree(body).getFields();
                while (it.hasNext()) {
                    Map.Entry<String, JsonNode> e = it.next();
                    for (JsonNode v : e.getValue().isArray() ? e.getValue() : Arrays.asList(e.getValue()))
                        add(e.getKey(), v.isValueNode() ? v.asText() : v.toString());
                }
            } else if (type.startsWith("multipart/form-data")) {
                multipart(type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String method() { return method; }
        public String path() { return path; }
        public byte[] body() { return body; }
        public Map<String, Part> parts() { return parts; }
        public String header(String name) { return headers.getFirst(name); }

        /** This server's address as the client sees it (from the Host header). */
        public String baseUrl() {
            String host = headers.getFirst("Host");
            return host == null ? server.getBaseUrl() : "http://" + host;
        }

        public String param(String name) {
            List<String> l = paramList(name);
            return l.isEmpty() ? null : l.get(0);
        }

        public int paramInt(String name) {
            String v = param(name);
            return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
        }

        public List<String> paramList(String name) {
            List<String> l = params.get(name);
            return l != null ? l : params.getOrDefault(name + "[]", new ArrayList<>());
        }

        public String sessionId() {
            String c = headers.getFirst("Cookie");
            if (c != null)
                for (String kv : c.split(";"))
                    if (kv.trim().startsWith("sessionid=")) return kv.trim().substring(10);
            return null;
        }

        /** The signed-in user's data node; refused (401) without a known session. */
        public ObjectNode user() throws Refused {
            String id = sessionId();
            ObjectNode u = id == null ? null : server.sessions.get(id);
            if (u == null) throw new Refused();
            return u;
        }

        private void add(String k, String v) { params.computeIfAbsent(k, n -> new ArrayList<>()).add(v); }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) add(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            }
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\""),
                TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

        private void multipart(String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int i = indexOf(body, sep, 0);
            while (i >= 0 && i + sep.length + 2 <= body.length && body[i + sep.length] != '-') {
                int start = i + sep.length + 2, next = indexOf(body, sep, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0) return;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher n = NAME.matcher(head), f = FILE.matcher(head), t = TYPE.matcher(head);
                if (n.find()) {
                    String file = f.find() ? f.group(1) : null;
                    parts.put(n.group(1), new Part(file, t.find() ? t.group(1) : null, content));
                    if (file == null) add(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
                i = next;
            }
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
