/*
 * Stand-in for the cloud config server (http://cloud-config.example/c/v2), answered from
 * stubs/standin/data/config.json; see StandInServer. A POST {"data":{...,"index":[{"m":module,"i":version}]}}
 * gets each module of the data file whose version is newer than the one the client sent, as
 * {module:{"index":version,"info":...}}. A POST of anything else (the client's index versions or
 * items it uploads) is taken and echoed; config is served through POST only (a GET gets 404).
 * Also the update server (http://update.example): /time gives the server time {"t":seconds}; an
 * update check (/update/check, /update) compares the version in its x-version header with the
 * latest of data/config-update.json and answers errno 1000 with "updateinfo" (newer), 998 (same or
 * older) or 999 with the server time when its x-timestamp is off by more than five minutes. The
 * timestamp and the reply are in the blockwise XOR form of the client's ServerTimeSync, keyed on
 * the product and version name the headers carry (the data file's product where x-product holds a version name).
 * And the analytics server (http://p.stats.example, /update/update.php and /pstat/plog.php): a POST
 * "p=sdk2&content=<base64 of gzipped JSON>" whose content holds a report with a "header" is taken
 * (200), anything else is refused (400).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

final class ConfigService implements StandInServer.Service {

    @Override
    public String[] hosts() {
        return new String[]{"cloud-config.example", "update.example", "p.stats.example"};
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        if ("update.example".equals(request.host)) {
            return update(request);
        }
        if ("p.stats.example".equals(request.host)) {
            return report(request);
        }
        if (!"/c/v2".equals(request.path) || !"POST".equals(request.method)) {
            return null;
        }
        String text = new String(request.body, StandardCharsets.UTF_8);
        try {
            Object body = text.isEmpty() ? null : new JSONTokener(text).nextValue();
            if (!(body instanceof JSONObject) || !((JSONObject) body).has("data")) {
                return StandInServer.Reply.json(text);
            }
            return StandInServer.Reply.json(changedModules(((JSONObject) body).getJSONObject("data").optJSONArray("index")).toString());
        } catch (JSONException e) {
            return new StandInServer.Reply(400, "application/json", "{\"errno\":1,\"errmsg\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The modules whose version in the data file is newer than the client's (0 when it sent none). */
    private static JSONObject changedModules(JSONArray clientIndex) throws IOException, JSONException {
        JSONObject modules = new JSONObject(StandInServer.data("config.json")).getJSONObject("modules");
        JSONObject reply = new JSONObject();
        for (Iterator<String> names = modules.keys(); names.hasNext(); ) {
            String name = names.next();
            long have = 0;
            for (int i = 0; clientIndex != null && i < clientIndex.length(); i++) {
                JSONObject entry = clientIndex.getJSONObject(i);
                if (name.equals(entry.optString("m"))) {
                    have = entry.optLong("i", 0);
                }
            }
            JSONObject module = modules.getJSONObject(name);
            if (Long.parseLong(module.getString("index")) > have) {
                reply.put(name, module);
            }
        }
        return reply;
    }

    private static StandInServer.Reply update(StandInServer.Request request) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        try {
            if ("/time".equals(request.path)) {
                return StandInServer.Reply.json(new JSONObject().put("t", now).toString());
            }
            if (!request.path.startsWith("/update")) {
                return null;
            }
            String version = request.headers.getOrDefault("x-version", "");
            String product = request.headers.getOrDefault("x-product", "");
            String versionName = version;
            JSONObject data = new JSONObject(StandInServer.data("config-update.json"));
            if (product.matches("[\\d.]+")) {
                // UpdateManager sends its version name as x-product and its version code as x-version
                versionName = product;
                product = data.getString("product");
            }
            String key = md5(product + versionName + "SALT_PLACEHOLDER");
            JSONObject reply = new JSONObject().put("t", now);
            String sent = xorBlocks(request.headers.getOrDefault("x-timestamp", ""), key.substring(0, 8));
            if (!sent.matches("\\d+") || Math.abs(Long.parseLong(sent) - now) > 300) {
                reply.put("errno", 999).put("errmsg", "timestamp expired");
            } else {
                JSONObject latest = data.getJSONObject("latest");
                // the browser sends its version name (7.0.1.0) or its version code (706)
                boolean newer = version.contains(".")
                        ? compareDotted(latest.getString("version_name"), version) > 0
                        : version.matches("\\d+") && latest.getInt("version") > Integer.parseInt(version);
                if (newer) {
                    reply.put("errno", 1000).put("errmsg", "new version").put("updateinfo", latest);
                } else {
                    reply.put("errno", 998).put("errmsg", "already latest");
                }
            }
            return new StandInServer.Reply(200, "text/plain; charset=utf-8",
                    xorBlocks(reply.toString(), key.substring(24, 32)).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static StandInServer.Reply report(StandInServer.Request request) {
        if (!"POST".equals(request.method)
                || !("/update/update.php".equals(request.path) || "/pstat/plog.php".equals(request.path))) {
            return null;
        }
        String body = new String(request.body, StandardCharsets.UTF_8);
        String prefix = "p=sdk2&content=";
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(body.startsWith(prefix) ? body.substring(prefix.length()) : "")))) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                json.write(buffer, 0, n);
            }
            if (new JSONObject(json.toString("UTF-8")).has("header")) {
                return new StandInServer.Reply(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | IllegalArgumentException | JSONException e) {
            // not a report: refused below
        }
        return new StandInServer.Reply(400, "text/plain", "bad report".getBytes(StandardCharsets.UTF_8));
    }

    private static int compareDotted(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** Block n (8 chars, from 1) is XORed with the zero-padded number n XORed with the 8-char key. */
    private static String xorBlocks(String text, String key) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char pad = String.format("%08d", i / 8 + 1).charAt(i % 8);
            out.append((char) (text.charAt(i) ^ pad ^ key.charAt(i % 8)));
        }
        return out.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
