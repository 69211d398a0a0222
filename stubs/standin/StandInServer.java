/*
 * Stand-in for the servers the program talks to (news feed, cloud config, search, home page icons),
 * which are not here. A small HTTP proxy on this machine; start() sets it as the JVM's HTTP and HTTPS
 * proxy (the platform settings http(s).proxyHost / http(s).proxyPort), so the code's own http:// and
 * https:// addresses stay as they are and reach it. An https address comes as CONNECT host:443; the
 * proxy then speaks TLS on that socket with the certificate of data/standin.p12 (made once with keytool
 * for *.example and *.<parent> of the program's hosts), which start() makes the JVM's trusted one. Each request goes to
 * the service that answers its host; a service computes its answer from the request and the data file
 * it holds (stubs/standin/data). A host that no service answers gets 502, as an unreachable server would.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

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

    private static final String KEYSTORE = "stubs/standin/data/standin.p12";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static ServerSocket server;

    private StandInServer() {
    }

    /** Starts the proxy once, points the HTTP and HTTPS proxy settings at it and trusts its certificate. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final Map<String, Service> services = new HashMap<>();
        for (Service service : new Service[]{new FeedService(), new ConfigService(), new SearchService(), new HomeService(), new ScanService(), new NovelService()}) {
            for (String host : service.hosts()) {
                services.put(host, service);
            }
        }
        final SSLContext tls;
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final ExecutorService pool = Executors.newCachedThreadPool();
        Thread accepter = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket, services, tls));
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in proxy");
        accepter.setDaemon(true);
        accepter.start();
        String port = String.valueOf(server.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", port);
        }
        // the program's TLS clients (HttpsURLConnection, and okhttp through the default trust store) trust the stand-in
        System.setProperty("javax.net.ssl.trustStore", Paths.get(KEYSTORE).toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** One request on one connection: a plain proxy request (absolute address), or CONNECT and then one request over TLS. */
    private static void serve(Socket plain, Map<String, Service> services, SSLContext tls) {
        Socket socket = plain;
        String tunnel = null;
        try {
            InputStream in = socket.getInputStream();
            String[] head = readHead(in);
            String[] line = head[0].split(" ");
            if (line[0].equals("CONNECT")) {
                tunnel = line[1].replaceAll(":\\d+$", "");
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                socket.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, tunnel, 443, true);
                secure.setUseClientMode(false);
                socket = secure;
                in = socket.getInputStream();
                head = readHead(in);
                line = head[0].split(" ");
            }
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < head.length; i++) {
                int colon = head[i].indexOf(':');
                headers.put(head[i].substring(0, colon).trim().toLowerCase(), head[i].substring(colon + 1).trim());
            }
            Request request = new Request(line[0], URI.create(line[1]), tunnel != null ? tunnel : String.valueOf(headers.get("host")), readBody(in, headers));
            request.headers.putAll(headers);
            Reply reply = answer(request, services);
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Stand-in") + "\r\nContent-Type: " + reply.contentType
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (!request.method.equals("HEAD")) {
                out.write(reply.body);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is not HTTP: drop the connection
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Reply answer(Request request, Map<String, Service> services) {
        try {
            Service service = services.get(request.host);
            Reply reply = service == null ? new Reply(502, "text/plain", new byte[0]) : service.answer(request);
            return reply != null ? reply : new Reply(404, "text/plain", new byte[0]);
        } catch (RuntimeException | IOException e) {
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The request line and the header lines, read up to the empty line (byte by byte, so nothing after it is taken). */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int c, last = 0; last != 0x0d0a0d0a; head.write(c)) {
            if ((c = in.read()) < 0) {
                throw new IOException("connection closed in the request head");
            }
            last = last << 8 | c;
        }
        return head.toString(StandardCharsets.UTF_8).trim().split("\r\n");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(in.readNBytes(size));
            }
            readLine(in);
            return body.toByteArray();
        }
        return in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1).trim();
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
}
