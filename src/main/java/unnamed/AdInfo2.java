package unnamed;

/**
 * The promotion attached to a video ("tg_data"), as VideoInfo parses it. type 1 is an app to
 * download; type 2 a page (appUrl) that may also open an app (openAppSwitch, the app fields).
 */
public class AdInfo2 {
    public String icon;
    public String description;
    public String buttonDescription;
    public int type;
    public String appUrl;
    public int windowSize;
    public String titleBar;
    public int openAppSwitch;
    public String sid360sz;
    public String scheme;
    public String softName;
    public String downloadUrls;
    public String apkMd5s;
    public String signatureMd5s;
    public String pname;
    public String logoUrl;
    public String singleWord;
}
