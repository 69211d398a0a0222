/*
 * One shared BannerManager, built when this class is first initialized.
 */
package unnamed;

public class BannerManagerHolder {
    public static BannerManager manager = new BannerManager();
}
