/*
 * Plain holder for one ad's parsed content: text, call-to-action, app details, image list, icon,
 * screen image and media.
 */
package unnamed;

public class AdContent {
    public String title;
    public String desc;
    public String type;
    public String cta;
    public String appMd5;
    public String appName;
    public String appPkg;
    public String appSize;
    public String appVersionCode;
    public String[] multiImgs;
    public AdIcon icon;
    public AdScreenImage screen;
    public AdMedia media;
}
