package unnamed;

import org.json.JSONObject;

/**
 * One icon of a top-template card: its label and icon, where a click goes (url and target:
 * "browser", "blank" or an in-app page; "activity://" URLs take intentParams) and the report
 * links for show (pv) and click.
 */
public class IconCardDataVo {
    public String label;
    public String icon;
    public String url;
    public String urlTarget;
    public JSONObject intentParams;
    public JSONObject pv;
    public JSONObject click;
    public String channel;
    public int scene;
    public int subscene;

    /** The names the mini card reads: its title, the icon URL, the show and click report links, subscene. */
    public String title;
    public String iconUrl;
    public JSONObject firstLink;
    public JSONObject secondLink;
    public int subScene;
}
