/*
 * Stand-in for the servers the program talks to (news feed, cloud config, search, home page icons),
 * which are not here. A small HTTP server on this machine; start() sets it as the JVM's HTTP proxy
 * (the platform settings http.proxyHost / http.proxyPort), so the code's own http:// addresses stay
 * as they are and reach it. Each request goes to the service that answers its host; a service
 * computes its answer from the request and the data file it holds (stubs/standin/data). A host that
 * no service answers gets 502, as an unreachable server would.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Answers the requests of its hosts; null means the path is not one it serves (404). */
    public interface Service {
        String[] hosts();

        Reply answer(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        Request(String method, URI uri, String hostHeader, byte[] body) {
            this.method = method;
            this.host = uri.getHost() != null ? uri.getHost() : hostHeader.replaceAll(":\\d+$", "");
            this.path = uri.getRawPath();
            this.query = parseForm(uri.getRawQuery());
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        /** The body's form fields (a POST of application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once and points the HTTP proxy settings at it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final Map<String, Service> services = new HashMap<>();
        for (Service service : new Service[]{new FeedService(), new ConfigService(), new SearchService(), new HomeService()}) {
            for (String host : service.hosts()) {
                services.put(host, service);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> handle(exchange, services));
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange, Map<String, Service> services) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                    String.valueOf(exchange.getRequestHeaders().getFirst("Host")), readAll(exchange.getRequestBody()));
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Service service = services.get(request.host);
            reply = service == null ? new Reply(502, "text/plain", new byte[0]) : service.answer(request);
            if (reply == null) {
                reply = new Reply(404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | IOException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A data file of stubs/standin/data, read from the project folder the tests run in. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "standin", "data", name)), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                values.put(key, value);
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
