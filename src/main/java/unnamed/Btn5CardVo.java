package unnamed;

import org.json.JSONObject;

/**
 * Data of one Btn5Card: the button's label and jump target from the 8002 template item, and the
 * links that are reported when the card is shown and clicked.
 */
public class Btn5CardVo {
    public String title;
    public String label;
    public String url;
    /** "browser", "blank" or empty (the news web view). */
    public String urlTarget;
    public JSONObject intentParams;
    public JSONObject pv;
    public JSONObject click;
    public JSONObject firstLink;
    public JSONObject secondLink;
    public int scene;
    public int subscene;
    public String channel;
}
