/*
 * Stand-in for the home page's icon server (icons.example): the icon lookup that adding a custom
 * frequent site makes (FrequentVisitHelper.fetchIcon: /suggest?category=icon&word=HOST), and the
 * icons it names. Answered from stubs/standin/data/home-icons.json; see StandInServer.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class HomeService implements StandInServer.Service {

    private static final String HOST = "icons.example";

    @Override
    public String[] hosts() {
        return new String[]{HOST};
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        try {
            if (request.path.equals("/suggest") && "icon".equals(request.param("category"))) {
                // {"result":[{"icon":...}]} for a known site (its own domain or a subdomain), else an empty result
                JSONArray result = new JSONArray();
                JSONObject site = siteOf(request.param("word"));
                if (site != null) {
                    result.put(new JSONObject().put("icon", "http://" + HOST + "/icon/" + site.getString("icon") + ".png"));
                }
                return StandInServer.Reply.json(new JSONObject().put("result", result).toString());
            }
            if (request.path.startsWith("/icon/") && request.path.endsWith(".png")) {
                String name = request.path.substring("/icon/".length(), request.path.length() - ".png".length());
                JSONArray sites = sites();
                for (int i = 0; i < sites.length(); i++) {
                    if (sites.getJSONObject(i).getString("icon").equals(name)) {
                        return new StandInServer.Reply(200, "image/png", png(Color.decode(sites.getJSONObject(i).getString("color"))));
                    }
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONArray sites() throws IOException, JSONException {
        return new JSONObject(StandInServer.data("home-icons.json")).getJSONArray("sites");
    }

    private static JSONObject siteOf(String host) throws IOException, JSONException {
        if (host == null) {
            return null;
        }
        JSONArray sites = sites();
        for (int i = 0; i < sites.length(); i++) {
            String domain = sites.getJSONObject(i).getString("domain");
            if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain)) {
                return sites.getJSONObject(i);
            }
        }
        return null;
    }

    /** A small square icon of one colour. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
