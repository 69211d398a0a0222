package unnamed;

/** The self-media account that published a video, from the "zmt" object of its info. */
public class ZmtInfo {
    public String id;
    public String mediaId;
    public String name;
    public String desc;
    public String pic;
    public String avatarUrl;
    public String portalUrl;
    public String homeUrl;
    /** The follow request urls. */
    public String attAdd;
    public String attGet;
    public String followKey;
    public boolean followed;
}
